/*
 * ImageView used as a collage photo slot that takes part in drag-and-drop only when the drag
 * carries local state. Drags started outside the app never reach its listeners.
 */
package com.syneno.image.blur.collage.Custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.widget.ImageView;

/** One photo slot of a collage layout, declared in the fragment_collage_* layouts. */
public class TouchImageView extends ImageView {

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only drags that a slot started carry the dragged slot as local state; a drag from another
     * app carries none, so the slot takes no part in it and its fragment never reads it.
     */
    @Override
    public boolean dispatchDragEvent(DragEvent event) {
        // When the local state is null, super is never called, so no listener runs and false is
        // returned.
        return event.getLocalState() != null && super.dispatchDragEvent(event);
    }
}
