// Stand-in for the colour picker library com.flask.colorpicker (not served from Maven Central):
// the positive button of the colour dialog hands the picked colour to this listener.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int lastSelectedColor, Integer[] allColors);
}
