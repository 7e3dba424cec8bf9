/*
 * Lets the user browse gallery albums and pick several photos. onCreate starts a gallery scan, and
 * when the scanner reports back, the album list is filled from the shared bucket store. Tapping an
 * album shows its photos in one PhotoGridFragment that is added to the container once and later
 * reused by hide and show. Tapping a photo adds it to the choose bar and updates the counter. OK
 * asks the bar to confirm, which calls onChoose and onChooseItems. Both are empty here, and the
 * collage selector overrides onChoose. Back steps from the grid to the album list before leaving
 * the screen.
 */
package com.syneno.image.blur.gallery;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import app.NetworkUtil;
import app.photopicker.BucketAdapter;
import app.photopicker.BucketStore;
import app.photopicker.BucketsCallback;
import app.photopicker.GalleryQuery;
import app.photopicker.GalleryScanner;
import app.photopicker.PhotoGridFragment;
import app.photopicker.PhotoItem;
import app.photopicker.ThumbnailLoader;

import com.syneno.image.blur.App;
import com.syneno.image.blur_smart.R;

import java.util.List;

public class Photo_MultiPhotoSelectorActivity extends
        Photo_FragmentActivityTemplate  implements
        PhotoChooseBarView.OnChooseClickListener , PhotoGridFragment.OnPhotoClickListener {

    public PhotoGridFragment gridFragment;
    public ImageView okButton;
    public RelativeLayout backButton;
    public ListView listView;
    public TextView titleText,  counterText;
    public BucketAdapter bucketAdapter;
    public PhotoChooseBarView chooseBar;
    /**
     * Both this field and the choose bar's own cap start at 9, and setMaxCount changes both
     * together.
     */
    public int maxCount = 9;
    public String selectedFormat;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_selector);

        ThumbnailLoader.init();

        listView = (ListView) findViewById(R.id.listView1);
        okButton = (ImageView) findViewById(R.id.btOK);
        // Formatted with two ints, the chosen count and then the cap, e.g. 2 and 9.
        selectedFormat = getResources().getString(R.string.photo_selected);
        counterText = (TextView) findViewById(R.id.tx_middle);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.container);

        counterText.setText(String.format(selectedFormat,
                0, maxCount));

        okButton.setOnClickListener(new OkClickListener());

        int sdkInt = Build.VERSION.SDK_INT;

        // Until BucketsListener fires, the list has no adapter, so no album can be tapped and
        // bucketAdapter stays null.
        GalleryScanner.init(this, new GalleryQuery());
        GalleryScanner s = GalleryScanner.getInstance();
        s.setCallback(new BucketsListener());
        s.startScan();

        titleText = (TextView) findViewById(R.id.tx_title);
        backButton = (RelativeLayout) findViewById(R.id.btBack);
        backButton.setOnClickListener(new BackClickListener());

        chooseBar = (PhotoChooseBarView) findViewById(R.id.photoChooseBarView1);
        chooseBar.setOnChooseClickListener(this);

        listView.setOnItemClickListener(new ItemClickListener());
    }



    /**
     * Needs onCreate to have run, since it writes to counterText and chooseBar. It resets the
     * shown count to 0 of the new cap.
     */
    public void setMaxCount(int maxCount) {
        counterText.setText(String.format(selectedFormat, 0, maxCount));
        chooseBar.setMax(maxCount);
        this.maxCount = maxCount;
    }

    @Override
    public void onPhotoClick(PhotoItem item, View button) {
        //show thumbnail bar
        chooseBar.addPhoto(item);
        // The count is read back from the bar, so a click ignored at the cap leaves the text
        // unchanged.
        counterText.setText(String.format(selectedFormat, chooseBar.getItemCount(), maxCount));
    }

    @Override
    public void onChoose(List<Uri> uris) {

    }

    @Override
    public void onChooseItems(List<Uri> uris, List<PhotoItem> items) {
    }

    @Override
    public void onSelectionChanged() {
        counterText.setText(String.format(selectedFormat, chooseBar.getItemCount(), maxCount));

    }

    public class BucketsListener implements BucketsCallback {
        @Override
        public void onBucketsLoaded(BucketStore store) {
            // The list is filled from NetworkUtil.bucketStore rather than the passed store. The
            // scanner singleton is then destroyed, and the template is told the gallery has
            // loaded.
            showBuckets(NetworkUtil.bucketStore);
            GalleryScanner.destroy();
            Photo_MultiPhotoSelectorActivity.this.onGalleryLoaded();
        }
    }

    public class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            // The tapped row's position indexes the adapter's bucket list directly.
            List<PhotoItem> list = bucketAdapter.buckets.get(position);
            if (gridFragment == null) {
                gridFragment = new PhotoGridFragment();
                gridFragment.context = Photo_MultiPhotoSelectorActivity.this;
                gridFragment.callback = Photo_MultiPhotoSelectorActivity.this;
                gridFragment.setPhotos(list);
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.container, gridFragment)
                        .commitAllowingStateLoss();
            } else {
                // Clears the previous album's thumbnails before the grid is given the new photos
                // and shown again.
                gridFragment.recycleItems();
                gridFragment.context = Photo_MultiPhotoSelectorActivity.this;
                gridFragment.setPhotos(list);
                getSupportFragmentManager().beginTransaction()
                        .show(gridFragment).commitAllowingStateLoss();
            }

            // The title comes from the first photo's bucketName, so this relies on the bucket
            // holding at least one photo.
            titleText.setText(bucketAdapter.buckets.get(position).get(0).bucketName);

            // Hiding the list marks grid mode. onBackPressed leaves the screen only while the list
            // is visible.
            listView.setVisibility(View.GONE);

        }

    }

    public void showBuckets(BucketStore bucketStore) {
        // With no store, only a toast is shown and the list keeps no adapter.
        if (bucketStore == null) {
            Toast.makeText(this, "No picture!", Toast.LENGTH_SHORT).show();
            return;
        }

        bucketAdapter = new BucketAdapter(this);

        if (listView!=null)
            bucketAdapter.listView = listView;
        bucketAdapter.bucketStore = bucketStore;
        bucketAdapter.buckets = bucketAdapter.bucketStore.getBuckets();

        listView.setAdapter(bucketAdapter);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    public class OkClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            chooseBar.confirm();
        }
    }

    public class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // With no grid yet, the list was never hidden, so onBackPressed calls the default back
            // handling and the screen closes.
            if (gridFragment != null) {
                if (listView.getVisibility() == View.VISIBLE
                        && gridFragment.isHidden()) {
                    Photo_MultiPhotoSelectorActivity.this.finish();
                } else {
                    // With the grid shown, this hides it, recycles its thumbnails, restores the
                    // album title and shows the list again.
                    if (!gridFragment.isHidden()) {

                        titleText
                                .setText(getResources().getString(R.string.lib_album));

                        FragmentTransaction transaction = getSupportFragmentManager()
                                .beginTransaction();
                        gridFragment.recycleItems();
                        gridFragment.context = Photo_MultiPhotoSelectorActivity.this;
                        transaction.hide(gridFragment).commitAllowingStateLoss();
                        listView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                onBackPressed();
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Only leaves the activity when the album list is visible; with an album open it goes
        // back to the albums, as the back button does.
        if (listView.getVisibility() == View.VISIBLE) {
            listView.setVisibility(View.VISIBLE);
            super.onBackPressed();
        } else {
            backButton.performClick();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        // Paired with destroy in onStop, so the thumbnail loader is rebuilt each time the screen
        // returns to the foreground. onCreate also calls init.
        ThumbnailLoader.init();
        super.onStart();
    }

    @Override
    public void onStop() {
        ThumbnailLoader.destroy();
        super.onStop();
    }

    @Override
    public void onResume() {
        // On each resume the App places its ad view into the relative_ad layout.
        LinearLayout linearLayout = findViewById(R.id.relative_ad);
        App app = (App) getApplication();
        app.attachAdView(linearLayout);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
