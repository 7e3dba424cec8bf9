// Stand-in for the discrete seek bar widget org.adw.library.widgets.discreteseekbar.DiscreteSeekBar (not served
// from Maven Central). A plain SeekBar (android:max sets the range) with the listener and value-transformer API
// that the editors call; the transformed value is what the bar shows for its position (content description).
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class DiscreteSeekBar extends SeekBar {

    /** Told about every change of the value and about the start and end of a drag. */
    public interface OnProgressChangeListener {
        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

        void onStartTrackingTouch(DiscreteSeekBar seekBar);

        void onStopTrackingTouch(DiscreteSeekBar seekBar);
    }

    /** Turns the bar's value into the number it shows. */
    public abstract static class NumericTransformer {
        public abstract int transform(int value);
    }

    private OnProgressChangeListener progressListener;
    private NumericTransformer numericTransformer;

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showValue(progress);
                if (progressListener != null) {
                    progressListener.onProgressChanged(DiscreteSeekBar.this, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (progressListener != null) {
                    progressListener.onStartTrackingTouch(DiscreteSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (progressListener != null) {
                    progressListener.onStopTrackingTouch(DiscreteSeekBar.this);
                }
            }
        });
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.progressListener = listener;
    }

    public void setNumericTransformer(NumericTransformer transformer) {
        this.numericTransformer = transformer;
    }

    private void showValue(int progress) {
        int shown = numericTransformer == null ? progress : numericTransformer.transform(progress);
        // The value is only shown as the content description; the library's bar shows it in a
        // bubble over the thumb while the user drags.
        setContentDescription(String.valueOf(shown));
    }
}
