// Stand-in for the Google Mobile Ads AdSize (b.f.b.a.a.e_2); a(context, widthDp) is the anchored adaptive banner
// size for that width: the 320x50 banner scaled to the width, kept between 50 and 90 dp high.
package b.f.b.a.a;

import android.content.Context;

public final class e_2 {
    public final int width;
    public final int height;

    public e_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static e_2 a(Context context, int widthDp) {
        return new e_2(widthDp, Math.min(90, Math.max(50, widthDp * 50 / 320)));
    }
}
