/*
 * Custom view that draws a photo through one matrix that all gestures change, then cuts it to the
 * frame's mask. Scale gestures call postScale around the fingers' focus point, and single-finger
 * moves call postTranslate. fitImage resets the matrix whenever the size of the view or of the
 * picture changes. onDraw uses an offscreen layer so the mask trims only the photo and not what
 * lies beneath the view.
 */
package com.syneno.image.blur.frame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * The photo inside a downloaded frame: one finger drags it, two fingers zoom it, and it is drawn
 * only where the frame's mask is opaque (the mask is stretched over the whole view).
 */
public class PanZoomViewDraw extends View {

    public Bitmap bitmap;
    public Bitmap mask;
    /**
     * Maps bitmap pixels to view coordinates, and all pan and zoom steps accumulate in it.
     */
    public Matrix imageMatrix = new Matrix();
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * With DST_IN, the photo already in the layer is kept only where the mask has alpha, scaled by
     * that alpha.
     */
    public Paint maskPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public ScaleGestureDetector scaleDetector;
    /**
     * Position of the pointer that the drag follows, as of the previous event.
     */
    public float lastX;
    public float lastY;

    public PanZoomViewDraw(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is the change since the last scale event, so repeated postScale calls
                // multiply. Scaling about the focus point keeps the spot between the fingers in
                // place.
                imageMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                invalidate();
                return true;
            }
        });
    }

    /** A picture of another size (a new photo) is fitted again; a filtered or flipped one keeps the position. */
    public void setImageBitmap(Bitmap newBitmap) {
        // False when either bitmap is null, so the first picture and a cleared one are always
        // fitted again.
        boolean sameSize = bitmap != null && newBitmap != null
                && bitmap.getWidth() == newBitmap.getWidth() && bitmap.getHeight() == newBitmap.getHeight();
        bitmap = newBitmap;
        if (!sameSize) {
            fitImage();
        }
        invalidate();
    }

    public void setMask(Bitmap maskBitmap) {
        mask = maskBitmap;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /** Scales the photo to cover the view and centres it. */
    public void fitImage() {
        imageMatrix.reset();
        // The reset comes first, so with no bitmap or no size yet the matrix is left as identity
        // until onSizeChanged or setImageBitmap calls this again.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Uses the larger ratio, so the photo covers the view and may be cropped. For example, a
        // 400x300 view and a 200x200 bitmap give scale 2, a 400x400 image, and a translation of
        // (0, -50).
        float scale = Math.max((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        imageMatrix.postScale(scale, scale);
        imageMatrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        // Without this layer, DST_IN would also erase whatever was drawn beneath the view.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawBitmap(bitmap, imageMatrix, paint);
        if (mask != null) {
            // A null source rect stretches the whole mask over the view, whatever the mask's own
            // size.
            canvas.drawBitmap(mask, null, new Rect(0, 0, getWidth(), getHeight()), maskPaint);
        }
        canvas.restoreToCount(layer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fed first so that isInProgress below already reflects this event.
        scaleDetector.onTouchEvent(event);
        int index = event.getActionIndex();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays down becomes the one the drag follows.
                int other = index == 0 ? 1 : 0;
                lastX = event.getX(other);
                lastY = event.getY(other);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves are applied only with a single finger and no scale in progress. lastX and
                // lastY are still updated on every move, so the photo does not jump when the
                // second finger lifts.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    invalidate();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
        }
        // Always consumes the event so the view keeps receiving the rest of the gesture.
        return true;
    }
}
