// Stand-in for the Google Mobile Ads banner AdView (b.f.b.a.a.f). It serves no ad: a(request) loads nothing, so
// the view stays empty.
package b.f.b.a.a;

import android.content.Context;
import android.widget.FrameLayout;

public class f extends FrameLayout {
    public String adUnitId;
    public e_2 adSize;

    public f(Context context) {
        super(context);
    }

    /**
     * Can be set again here; the real AdView throws on a second call.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(e_2 adSize) {
        this.adSize = adSize;
    }

    public void a(d_2 request) {
    }
}
