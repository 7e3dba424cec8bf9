// Stand-in for the Google Mobile Ads VideoController (b.f.b.a.a.k) of a native ad: a() = has video content,
// a(k.a_2) sets the video callbacks. No ad is ever served, so there is no implementation here.
package b.f.b.a.a;

public abstract class k {
    public abstract boolean a();

    public abstract void a(a_2 callbacks);

    public abstract static class a_2 {
        public void a() {
        }
    }
}
