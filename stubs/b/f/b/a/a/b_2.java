// Stand-in for the Google Mobile Ads AdListener, under the name the code calls it (b.f.b.a.a.b_2):
// d() = ad loaded, a() = ad closed, a(int) = ad failed to load with an error code.
package b.f.b.a.a;

public abstract class b_2 {
    public void d() {
    }

    public void a() {
    }

    public void a(int errorCode) {
    }
}
