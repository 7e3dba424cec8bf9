// Stand-in for the colour picker library com.flask.colorpicker (not served from Maven Central):
// told each time the user picks a colour on the wheel.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
