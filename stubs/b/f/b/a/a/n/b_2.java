// Stand-in for the Google Mobile Ads NativeAd (b.f.b.a.a.n.b_2) and its Image (b_2.b_3: a() = the drawable).
// No ad is ever served, so there is no implementation here.
package b.f.b.a.a.n;

import android.graphics.drawable.Drawable;

public abstract class b_2 {
    public abstract static class b_3 {
        public abstract Drawable a();
    }
}
