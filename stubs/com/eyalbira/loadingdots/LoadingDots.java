// Stand-in for the loading-dots view com.eyalbira.loadingdots.LoadingDots: a plain view.
package com.eyalbira.loadingdots;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class LoadingDots extends View {
    public LoadingDots(Context context) {
        super(context);
    }

    public LoadingDots(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
