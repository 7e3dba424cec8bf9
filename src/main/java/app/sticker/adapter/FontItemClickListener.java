/*
 * Reacts to a tap in the font grid by applying that font to the activity's text field and closing
 * the font dialog.
 */
package app.sticker.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;

import com.syneno.image.blur.collage.TextSticker.TextActivity;

/**
 * Sets the tapped font on the text and closes the font dialog.
 */
public class FontItemClickListener implements AdapterView.OnItemClickListener {
    public final TextActivity activity;

    public FontItemClickListener(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes activity.fontList, so that list must be in the same order as the list
        // the grid's adapter shows.
        activity.tvEnterText.setTypeface(Typeface.createFromAsset(activity.getAssets(), activity.fontList.get(position)));
        activity.fontDialog.dismiss();
    }
}
