/*
 * Opens an unpacked sub-category when its folder exists. The row's magazine id and title are
 * copied into static fields of SubCategoriesActivity and NetworkUtil, and the folder
 * unzipFolderPath/title is checked. If the folder is there, Photo_Single_BlurActivity is started;
 * if it is missing, a short "try again" toast is shown instead.
 */
package app.frame.browse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.syneno.image.blur.frame.SubCategoriesActivity;
import com.syneno.image.blur.gallery.Photo_Single_BlurActivity;

import java.io.File;

import app.NetworkUtil;

public class OpenFileToastListener implements View.OnClickListener {
    public final SubCategoriesActivity.CategoryAdapter adapter;
    public final int position;

    @Override   // android.view.View.OnClickListener
    public void onClick(final View view) {

        SubCategoriesActivity.od_MagazineId = adapter.categoryList.get(position).magazineId;
        // The id is parsed before the folder check, so a non-numeric id throws
        // NumberFormatException and neither the activity nor the toast appears.
        NetworkUtil.selectedMagazineId = Integer.parseInt(SubCategoriesActivity.od_MagazineId);
        NetworkUtil.folderName = adapter.categoryList.get(position).title;

        final File f1 = new File(SubCategoriesActivity.unzipFolderPath + File.separator + adapter.categoryList.get(position).title);
        if (f1.exists()) {
            Intent intent = new Intent((Activity) SubCategoriesActivity.CategoryAdapter.context, Photo_Single_BlurActivity.class);
            ((Activity) SubCategoriesActivity.CategoryAdapter.context).startActivity(intent);
        } else {
            Toast.makeText(SubCategoriesActivity.CategoryAdapter.context, "try again", Toast.LENGTH_SHORT).show();
        }
    }

    public OpenFileToastListener(final SubCategoriesActivity.CategoryAdapter categoryAdapter, final int i) {
        this.adapter = categoryAdapter;
        this.position = i;
    }
}
