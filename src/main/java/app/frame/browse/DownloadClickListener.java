/*
 * Starts a download for one sub-category row. It copies the row's magazine id and title into
 * static fields of SubCategoriesActivity and NetworkUtil, and remembers the row in
 * CategoryAdapter.downloadPosition. It then runs the adapter's DownloadTask with the row's file
 * path when the network is available, and shows a toast otherwise.
 */
package app.frame.browse;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.syneno.image.blur.frame.SubCategoriesActivity;

import app.NetworkUtil;

public class DownloadClickListener implements View.OnClickListener {
    public final SubCategoriesActivity.CategoryAdapter adapter;
    public final int position;

    @Override   // android.view.View.OnClickListener
    public void onClick(final View view) {

        SubCategoriesActivity.od_MagazineId = adapter.categoryList.get(position).magazineId;
        NetworkUtil.folderName = adapter.categoryList.get(position).title;
        // parseInt throws NumberFormatException if magazineId is not a decimal integer, and the
        // click then ends before any download starts.
        NetworkUtil.selectedMagazineId = Integer.parseInt(SubCategoriesActivity.od_MagazineId);
        String filePath = adapter.categoryList.get(position).filePath;
        SubCategoriesActivity.CategoryAdapter.downloadPosition = position;
        Log.e("uri", "jjjj" + adapter.categoryList.get(position).filePath);
        if (NetworkUtil.isNetworkAvailable(SubCategoriesActivity.CategoryAdapter.context)) {
            adapter.new DownloadTask().execute(new String[]{filePath});
        } else {
            Toast.makeText(SubCategoriesActivity.CategoryAdapter.context, "Please Check your internet Connection", 0).show();
        }
    }

    public DownloadClickListener(final SubCategoriesActivity.CategoryAdapter categoryAdapter, final int i) {
        this.adapter = categoryAdapter;
        this.position = i;
    }
}
