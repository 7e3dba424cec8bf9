/*
 * Closes the collage editing activity when the view this listener is attached to is clicked.
 */
package app.collage;

import android.view.View;

import com.syneno.image.blur.collage.CollageEditingActivity;

public class FinishClickListener implements View.OnClickListener {

    public final CollageEditingActivity activity;

    public FinishClickListener(CollageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A click on any view ends the activity.
        activity.finish();
    }
}
