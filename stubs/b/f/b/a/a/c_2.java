// Stand-in for the Google Mobile Ads AdLoader (b.f.b.a.a.c_2) and its Builder (c_2.a_2: a(listener) for the
// native formats and the AdListener, a() builds). It serves no ad: every load fails at once (no fill) through
// the AdListener's a(int), posted to the main thread as the SDK does.
package b.f.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class c_2 {
    public static final int ERROR_CODE_NO_FILL = 3;
    private final b_2 listener;

    public c_2(b_2 listener) {
        this.listener = listener;
    }

    public void a(d_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public static class a_2 {
        private b_2 listener;

        /**
         * The context and ad unit id are dropped here, while the real builder keeps them for
         * loading.
         */
        public a_2(Context context, String adUnitId) {
        }

        // No ad is ever served, so the loaded-listeners of the native formats are never called.
        public a_2 a(b.f.b.a.a.n.j.b_2 loadedListener) {
            return this;
        }

        public a_2 a(b.f.b.a.a.n.f.a_2 loadedListener) {
            return this;
        }

        public a_2 a(b_2 adListener) {
            this.listener = adListener;
            return this;
        }

        public c_2 a() {
            return new c_2(listener);
        }
    }
}
