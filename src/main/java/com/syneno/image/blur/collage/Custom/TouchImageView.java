package com.syneno.image.blur.collage.Custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** One photo slot of a collage layout, declared in the fragment_collage_* layouts. */
public class TouchImageView extends ImageView {

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
