// Stand-in for the colour picker library com.flask.colorpicker (not served from Maven Central):
// a colour wheel of dots (hue round the circle, saturation from the white centre out to the rim,
// `density` rings); touching a dot selects its colour, lifting the finger reports it.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class ColorPickerView extends View {

    public enum WHEEL_TYPE {
        /**
         * Only FLOWER exists here; the real library's enum also has CIRCLE.
         */
        FLOWER
    }

    private int density = 10;
    private int selectedColor = Color.WHITE;
    private final ArrayList<OnColorSelectedListener> listeners = new ArrayList<OnColorSelectedListener>();
    private final ArrayList<float[]> dots = new ArrayList<float[]>();
    private final ArrayList<Integer> dotColors = new ArrayList<Integer>();
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context) {
        super(context);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.GRAY);
        outlinePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
        buildDots();
    }

    public void setInitialColor(int color) {
        this.selectedColor = color;
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void addOnColorSelectedListener(OnColorSelectedListener listener) {
        listeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int side = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (300 * getResources().getDisplayMetrics().density) : MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            side = Math.min(side, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        buildDots();
    }

    // One dot in the middle (white), then rings of dots; each dot is {x, y, radius}.
    private void buildDots() {
        dots.clear();
        dotColors.clear();
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            invalidate();
            return;
        }
        float step = size / 2f / density;
        for (int ring = 0; ring < density; ring++) {
            float radius = ring * step;
            float saturation = ring / (float) (density - 1);
            float dotRadius = step * (0.25f + 0.25f * saturation);
            int count = ring == 0 ? 1 : (int) (2 * Math.PI * radius / step);
            for (int i = 0; i < count; i++) {
                double angle = 2 * Math.PI * i / count;
                float hue = (float) Math.toDegrees(angle);
                dots.add(new float[]{getWidth() / 2f + (float) (radius * Math.cos(angle)),
                        getHeight() / 2f - (float) (radius * Math.sin(angle)), dotRadius});
                dotColors.add(Color.HSVToColor(new float[]{hue, saturation, 1f}));
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < dots.size(); i++) {
            float[] dot = dots.get(i);
            fillPaint.setColor(dotColors.get(i));
            canvas.drawCircle(dot[0], dot[1], dot[2], fillPaint);
            if (dotColors.get(i) == selectedColor) {
                canvas.drawCircle(dot[0], dot[1], dot[2] + outlinePaint.getStrokeWidth(), outlinePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            int nearest = -1;
            float best = Float.MAX_VALUE;
            for (int i = 0; i < dots.size(); i++) {
                float dx = dots.get(i)[0] - event.getX();
                float dy = dots.get(i)[1] - event.getY();
                if (dx * dx + dy * dy < best) {
                    best = dx * dx + dy * dy;
                    nearest = i;
                }
            }
            if (nearest >= 0) {
                selectedColor = dotColors.get(nearest);
                invalidate();
            }
            if (action == MotionEvent.ACTION_UP && nearest >= 0) {
                for (OnColorSelectedListener listener : listeners) {
                    listener.onColorSelected(selectedColor);
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
