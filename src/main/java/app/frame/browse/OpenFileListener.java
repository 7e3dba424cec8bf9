/*
 * Opens an already-unpacked sub-category. It copies the row's magazine id and title into static
 * fields of SubCategoriesActivity and NetworkUtil, then checks for a folder named after the title
 * under SubCategoriesActivity.unzipFolderPath. Photo_Single_BlurActivity starts only if that
 * folder exists; otherwise the tap does nothing further.
 */
package app.frame.browse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.syneno.image.blur.frame.SubCategoriesActivity;
import com.syneno.image.blur.gallery.Photo_Single_BlurActivity;

import java.io.File;

import app.NetworkUtil;

public class OpenFileListener implements View.OnClickListener {
    public final SubCategoriesActivity.CategoryAdapter adapter;
    public final int position;

    @Override   // android.view.View.OnClickListener
    public void onClick(final View view) {

        SubCategoriesActivity.od_MagazineId = adapter.categoryList.get(position).magazineId;
        NetworkUtil.folderName = adapter.categoryList.get(position).title;
        NetworkUtil.selectedMagazineId = Integer.parseInt(SubCategoriesActivity.od_MagazineId);

        // For example, unzipFolderPath /data/frames and title Summer give /data/frames/Summer.
        final File f = new File(SubCategoriesActivity.unzipFolderPath + File.separator + adapter.categoryList.get(position).title);
        if (f.exists()) {
            Intent intent = new Intent((Activity) SubCategoriesActivity.CategoryAdapter.context, Photo_Single_BlurActivity.class);
            ((Activity) SubCategoriesActivity.CategoryAdapter.context).startActivity(intent);
        }
    }

    public OpenFileListener(final SubCategoriesActivity.CategoryAdapter categoryAdapter, final int i) {
        this.adapter = categoryAdapter;
        this.position = i;
    }
}
