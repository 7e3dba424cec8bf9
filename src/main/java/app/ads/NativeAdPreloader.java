/*
 * load creates a builder for a fixed unit id and registers two callbacks: one stores what it
 * delivers in the static nativeAd, and a failure callback does nothing. It then builds adLoader
 * and calls it, so a failed load leaves nativeAd unchanged.
 */
package app.ads;

import android.app.Activity;

public class NativeAdPreloader extends Activity {

    public static b.f.b.a.a.c_2.a_2 builder;
    public static b.f.b.a.a.c_2 adLoader;
    public static b.f.b.a.a.n.j nativeAd;

    public static void load(final Activity activity) {
        builder = new b.f.b.a.a.c_2.a_2(activity, "ca-app-pub-0000000000000000/1111111111");

        builder.a(new b.f.b.a.a.n.j.b_2() {
            @Override
            public void a(b.f.b.a.a.n.j ad) {
                nativeAd = ad;
            }
        });

        builder.a(new b.f.b.a.a.b_2() {
            @Override
            public void a(int errorcode) {
            }
        });

        adLoader = builder.a();
        adLoader.a(new b.f.b.a.a.d_2.a_2().a());
    }
}
