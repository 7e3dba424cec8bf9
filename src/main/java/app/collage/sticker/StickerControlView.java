/*
 * Draws one bitmap through a Matrix across the whole view and changes that matrix in response to
 * touch. placeBitmap centres the bitmap once the view has both a size and a bitmap; after that
 * only gestures move it. ACTION_DOWN picks a mode from where the finger lands: the cross at the
 * mapped top-left corner, the handle at the bottom-right corner, or the bitmap's body. Anywhere
 * else the gesture is declined. Moving and scaling report down, each applied move and up to the
 * Callback, and a release without movement performs a click.
 */
package app.collage.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A sticker (or text) bitmap laid over the collage. It fills its parent and draws the bitmap where
 * the user puts it: drag the bitmap to move it, drag the corner handle (bottom right) to scale and
 * turn it, tap the cross (top left) to remove it. Touches outside the
 * bitmap pass through to the views below. Each step is reported to the Callback.
 */
public class StickerControlView extends View {
    /**
     * Gesture modes, chosen on ACTION_DOWN and reset to NONE on release or cancel.
     */
    private static final int NONE = 0;
    private static final int MOVE = 1;
    private static final int SCALE = 2;
    private static final int DELETE = 3;

    public final StickerListener.Callback callback;
    public Bitmap bitmap;
    /**
     * Maps bitmap pixels to view coordinates; drawing, hit tests and the handle positions all read
     * it.
     */
    public final Matrix matrix = new Matrix();
    /**
     * When true, the border and handles are neither drawn nor hit-tested, so the only gesture left
     * is moving the body.
     */
    public boolean controlItemsHidden;
    /**
     * Guards the first placement: once it is true, placeBitmap leaves the matrix alone until
     * setImageBitmap clears it.
     */
    public boolean placed;

    /**
     * Snapshot of matrix taken when a scale gesture starts; each move rebuilds the transform from
     * this snapshot.
     */
    private final Matrix startMatrix = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;
    private final float touchSlop;
    private int mode = NONE;
    /**
     * Becomes true once the finger passes touchSlop. From then on every move is applied, and the
     * release no longer counts as a click.
     */
    private boolean moved;
    private float downX, downY, lastX, lastY;
    private float startDistance, startAngle, pivotX, pivotY;

    public StickerControlView(Context context, StickerListener.Callback callback) {
        super(context);
        this.callback = callback;
        float density = getResources().getDisplayMetrics().density;
        // Both sizes are in dp: at density 3 the handle radius is 36px and the slop is 12px.
        handleRadius = 12 * density;
        touchSlop = 4 * density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(Color.WHITE);
        iconPaint.setStyle(Paint.Style.STROKE);
        iconPaint.setStrokeWidth(2 * density);
        iconPaint.setColor(Color.WHITE);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.placed = false;
        // Before layout the view's size is 0, so placement waits for onSizeChanged.
        placeBitmap();
        invalidate();
    }

    public void setControlItemsHidden(boolean hidden) {
        this.controlItemsHidden = hidden;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Once the bitmap is placed, a resize leaves the sticker where the user put it.
        placeBitmap();
    }

    // First placement: centred, at most half the view's width and height.
    private void placeBitmap() {
        if (placed || bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Example: an 800x600 bitmap in a 1080x1920 view gives min(540/800, 960/600) = 0.675, so
        // it is drawn 540x405 with its top left at (270, 757.5). A 200x100 bitmap would get 2.7,
        // capped at 1, so it is never enlarged.
        float scale = Math.min(1f, Math.min(getWidth() / 2f / bitmap.getWidth(), getHeight() / 2f / bitmap.getHeight()));
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f, (getHeight() - bitmap.getHeight() * scale) / 2f);
        placed = true;
    }

    /** The bitmap's corners on screen: top left, top right, bottom right, bottom left (x, y pairs). */
    public float[] getCorners() {
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    private boolean isOnBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        // Mapping the touch back into bitmap pixels makes the test exact for any rotation or
        // scale. A matrix that cannot be inverted, such as one scaled to 0, counts as off the
        // bitmap.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    private boolean isNear(float x, float y, float px, float py) {
        // The hit area is 1.5 handle radii, larger than the drawn circle; for example 54px at
        // density 3.
        return Math.hypot(x - px, y - py) <= handleRadius * 1.5f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        // The border is built from the mapped corners, so it stays on the sticker's edges when the
        // sticker is turned.
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (controlItemsHidden) {
            return;
        }
        float[] c = getCorners();
        Path border = new Path();
        border.moveTo(c[0], c[1]);
        border.lineTo(c[2], c[3]);
        border.lineTo(c[4], c[5]);
        border.lineTo(c[6], c[7]);
        border.close();
        canvas.drawPath(border, borderPaint);
        float arm = handleRadius / 2;
        // delete: a red circle with a cross
        handlePaint.setColor(Color.RED);
        // handlePaint keeps its default fill style, so the circle is solid and the white strokes
        // of the icon are drawn on top of it.
        canvas.drawCircle(c[0], c[1], handleRadius, handlePaint);
        canvas.drawLine(c[0] - arm, c[1] - arm, c[0] + arm, c[1] + arm, iconPaint);
        canvas.drawLine(c[0] - arm, c[1] + arm, c[0] + arm, c[1] - arm, iconPaint);
        // scale and turn: a blue circle with a diagonal arrow
        handlePaint.setColor(Color.BLUE);
        canvas.drawCircle(c[4], c[5], handleRadius, handlePaint);
        canvas.drawLine(c[4] - arm, c[5] - arm, c[4] + arm, c[5] + arm, iconPaint);
        // These two short lines form the arrowhead at the lower-right end of the diagonal.
        canvas.drawLine(c[4] + arm, c[5] + arm, c[4], c[5] + arm, iconPaint);
        canvas.drawLine(c[4] + arm, c[5] + arm, c[4] + arm, c[5], iconPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (bitmap == null) {
                    return false;
                }
                float[] c = getCorners();
                // The cross is tested before the scale handle, so when a small sticker brings the
                // two hit areas together, a touch in the overlap deletes.
                if (!controlItemsHidden && isNear(x, y, c[0], c[1])) {
                    mode = DELETE;
                    return true;
                }
                if (!controlItemsHidden && isNear(x, y, c[4], c[5])) {
                    mode = SCALE;
                    // The midpoint of the diagonal is the sticker's centre for any scale, turn or
                    // shift, so scaling and turning happen about the centre.
                    pivotX = (c[0] + c[4]) / 2;
                    pivotY = (c[1] + c[5]) / 2;
                    startDistance = (float) Math.hypot(x - pivotX, y - pivotY);
                    startAngle = angle(pivotX, pivotY, x, y);
                    startMatrix.set(matrix);
                } else if (isOnBitmap(x, y)) {
                    mode = MOVE;
                } else {
                    // Declining ACTION_DOWN means this view gets no further events of the gesture;
                    // they go to the views underneath.
                    return false;
                }
                moved = false;
                downX = lastX = x;
                downY = lastY = y;
                callback.onTouchDown(this, event);
                return true;
            case MotionEvent.ACTION_MOVE:
                // DELETE ignores movement; the decision is made on release.
                if (mode == NONE || mode == DELETE) {
                    return true;
                }
                // lastX and lastY stay at the down point until the slop is passed, so the first
                // applied move includes the distance covered inside the slop.
                if (!moved && Math.hypot(x - downX, y - downY) < touchSlop) {
                    return true;
                }
                moved = true;
                if (mode == MOVE) {
                    // Moves are incremental: each one shifts the bitmap by the distance since the
                    // previous event.
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == SCALE && startDistance > 0) {
                    // Scale and turn are computed from startMatrix each time, so rounding errors
                    // do not build up. For example, a finger going from 100px to 150px from the
                    // pivot, and from 45 to 90 degrees, gives scale 1.5 and a 45-degree turn. A
                    // startDistance of zero, from a down exactly on the pivot, skips this step so
                    // there is no division by zero.
                    float scale = (float) Math.hypot(x - pivotX, y - pivotY) / startDistance;
                    matrix.set(startMatrix);
                    matrix.postScale(scale, scale, pivotX, pivotY);
                    matrix.postRotate(angle(pivotX, pivotY, x, y) - startAngle, pivotX, pivotY);
                }
                lastX = x;
                lastY = y;
                invalidate();
                callback.onMove(this, event);
                return true;
            case MotionEvent.ACTION_UP:
                if (mode == DELETE) {
                    mode = NONE;
                    float[] corners = getCorners();
                    // The matrix does not change in DELETE mode, so this checks that the release
                    // is still on the cross; sliding off cancels the delete.
                    if (isNear(x, y, corners[0], corners[1])) {
                        ViewGroup parent = (ViewGroup) getParent();
                        if (parent != null) {
                            // The view leaves its parent before onDelete runs, so the callback
                            // sees it already detached.
                            parent.removeView(this);
                        }
                        callback.onDelete(this);
                    }
                    return true;
                }
                mode = NONE;
                callback.onTouchUp(this, event);
                if (!moved) {
                    // Only a release with no applied movement counts as a click, which also runs
                    // any OnClickListener.
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture ends without calling onTouchUp.
                mode = NONE;
                return true;
            default:
                return true;
        }
    }

    private static float angle(float x1, float y1, float x2, float y2) {
        // Returns degrees from atan2, in the range (-180, 180]. Because y grows downward, positive
        // angles turn clockwise. Crossing ±180 jumps by 360, which rotates to the same place.
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }
}
