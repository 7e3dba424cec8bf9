/*
 * Closes FrameCatagoryActivity when the view it is attached to is clicked, by calling finish on
 * the activity given to the constructor.
 */
package app.frame.browse;

import android.view.View;

import com.syneno.image.blur.frame.FrameCatagoryActivity;

public class FinishClickListener implements View.OnClickListener {
    public final FrameCatagoryActivity activity;

    public FinishClickListener(final FrameCatagoryActivity frameCatagoryActivity) {
        this.activity = frameCatagoryActivity;
    }

    @Override   // android.view.View.OnClickListener
    public void onClick(final View view) {
        this.activity.finish();
    }
}
