// Stand-in for the Google Mobile Ads UnifiedNativeAd (b.f.b.a.a.n.j) and its loaded-listener (j.b_2). No ad is
// ever served, so there is no implementation here: h() video controller, d() headline, b() body,
// c() call to action, e() price, g() store, getImages(), getIcon().
package b.f.b.a.a.n;

import java.util.List;

public abstract class j {
    public abstract b.f.b.a.a.k h();

    public abstract String d();

    public abstract String b();

    public abstract String c();

    public abstract String e();

    public abstract String g();

    public abstract List<b.f.b.a.a.n.b_2.b_3> getImages();

    public abstract b.f.b.a.a.n.b_2.b_3 getIcon();

    public interface b_2 {
        void a(j ad);
    }
}
