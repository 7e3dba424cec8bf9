// Stand-in for the native-ad template view (TemplateView of Google's native templates): setStyles applies the
// panel background, setNativeAd keeps the ad. It serves no ad: no ad ever loads, so it stays an empty panel.
package com.syneno.image.blur.store;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.ui.widget.TextStyle;
import b.f.b.a.a.n.j;

public class TemplateView extends FrameLayout {
    private j nativeAd;

    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(TextStyle styles) {
        if (styles.panelBackground != null) {
            setBackground(styles.panelBackground);
        }
    }

    public void setNativeAd(j ad) {
        // Only stores it; Google's template fills its headline, body and icon from it.
        nativeAd = ad;
    }
}
