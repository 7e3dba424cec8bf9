// Stand-in for the Google Mobile Ads InterstitialAd (b.f.b.a.a.i): a(String) sets the unit id, a(b_2) the
// listener; field a is the ad's loader, with a(request) = load and c() = show. It serves no ad: every load fails
// at once (no fill) through the listener's a(int), posted to the main thread as the SDK does, and show has
// nothing to show.
package b.f.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class i {
    public final Loader a = new Loader();
    public String adUnitId;
    private b_2 listener;

    public i(Context context) {
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(b_2 listener) {
        this.listener = listener;
    }

    public final class Loader {
        /**
         * No check that an ad unit id was set, unlike the real InterstitialAd, whose load throws
         * without one.
         */
        public void a(List<String> request) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.a(c_2.ERROR_CODE_NO_FILL);
                    }
                }
            });
        }

        public void c() {
        }
    }
}
