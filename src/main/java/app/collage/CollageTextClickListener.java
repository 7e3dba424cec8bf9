package app.collage;

import android.content.Intent;
import android.view.View;

import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur.collage.TextSticker.TextActivity;

/**
 * Opens the text editor from the collage editor and hides every option panel.
 */
public class CollageTextClickListener implements View.OnClickListener {
    public final CollageEditingActivity activity;

    public CollageTextClickListener(CollageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.resetSelection();

        // Start Text Activity for Text Drawing
        Intent intent = new Intent(this.activity, TextActivity.class);
        // Request code 1000 must match what the activity's result handler checks for text.
        this.activity.startActivityForResult(intent, 1000);

        // Gone All Edit Option Layout
        this.activity.optionFiveLayout.setVisibility(8);
        this.activity.secondExtraOptionLayout.setVisibility(8);
        this.activity.optionFourLayout.setVisibility(8);
        this.activity.extraOptionLayout.setVisibility(8);
        this.activity.optionOneLayout.setVisibility(8);
        this.activity.optionThreeLayout.setVisibility(8);

    }
}
