/*
 * Reacts to a tap on a frame category by storing that category's id in the static
 * FrameCatagoryActivity.categoryId and starting SubCategoriesActivity.
 * SubCategoryRequest.getParams reads the same static field as its category parameter.
 */
package app.frame.browse;

import android.content.Intent;
import android.view.View;

import com.syneno.image.blur.frame.FrameCatagoryActivity;
import com.syneno.image.blur.frame.SubCategoriesActivity;
import com.syneno.image.blur_smart.R;

public class CategoryClickHandler implements FrameAdapter.OnFrameClickListener {

    public final FrameCatagoryActivity activity;

    public CategoryClickHandler(FrameCatagoryActivity frameCategoryActivity) {
        this.activity = frameCategoryActivity;
    }

    public void openCategory(View view, final int position) {

        FrameCatagoryActivity.categoryId = ((CategoryItem) activity.categories.get(position)).categoryId;
        // Both branches open SubCategoriesActivity; only ids other than "16" add the slide-in
        // transition.
        if (FrameCatagoryActivity.categoryId.equals("16")) {
            Intent intent = new Intent(activity, SubCategoriesActivity.class);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, SubCategoriesActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);

        }
    }
}
