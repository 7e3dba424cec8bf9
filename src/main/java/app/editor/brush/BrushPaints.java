/*
 * Bundles a black stroke paint 8 pixels wide, a gray fill paint with the same width, and an empty
 * Path, all built in the constructor; every field is public and mutable.
 */
package app.editor.brush;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

public class BrushPaints {
        public Paint strokePaint = new Paint();
        public Paint fillPaint;
        public Path path;

        public BrushPaints() {
            new Shader();
            this.strokePaint.setColor(-16777216);
            this.strokePaint.setStrokeWidth(8.0f);
            this.strokePaint.setStyle(Paint.Style.STROKE);

            this.fillPaint = new Paint();
            this.fillPaint.setColor(-7829368);
            this.fillPaint.setStrokeWidth(8.0f);
            this.fillPaint.setStyle(Paint.Style.FILL);

            this.path = new Path();
        }
}
