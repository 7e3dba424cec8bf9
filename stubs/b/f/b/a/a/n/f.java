// Stand-in for the other Google Mobile Ads native format (b.f.b.a.a.n.f) and its loaded-listener (f.a_2).
// No ad is ever served, so there is no implementation here.
package b.f.b.a.a.n;

public abstract class f {
    public interface a_2 {
        void a(f ad);
    }
}
