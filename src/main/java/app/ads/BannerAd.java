/*
 * load creates a builder with a fixed unit id and registers two callbacks: one stores what it
 * delivers in nativeAd, and one logs on failure. It then builds adLoader and calls it with a
 * freshly built argument. nativeAd stays null until the first callback runs.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

public class BannerAd extends Activity {

    public static b.f.b.a.a.c_2.a_2 builder;
    public static b.f.b.a.a.c_2 adLoader;
    public static b.f.b.a.a.n.f nativeAd;

    public static void load(final Activity activity) {
        builder = new b.f.b.a.a.c_2.a_2(activity, "ca-app-pub-0000000000000000/2222222222");

        builder.a(new b.f.b.a.a.n.f.a_2() {
            @Override
            public void a(b.f.b.a.a.n.f ad) {
                nativeAd = ad;
            }
        });

        builder.a(new b.f.b.a.a.b_2() {
            @Override
            public void a(int errorcode) {
                Log.e("janedoeBanner: ", "fail");
            }
        });

        adLoader = builder.a();
        adLoader.a(new b.f.b.a.a.d_2.a_2().a());
    }

}
