/*
 * Offers the same album browser as the multi-photo selector, but it caps the choose bar at one
 * photo. The gallery scan fills the album list, and tapping an album shows one reused
 * PhotoGridFragment. Tapping a photo adds it to the bar, and OK asks the bar to confirm, which
 * calls the empty onChoose and onChooseItems here. Unlike the multi selector, the album list stays
 * visible under the grid. So the back handlers use gridFragment.isHidden() to tell which view is
 * in front. ThumbnailLoader is set up on start and torn down on stop.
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

public class Photo_SinglePhotoSelectorActivity extends Photo_FragmentActivityTemplate implements
        PhotoChooseBarView.OnChooseClickListener, PhotoGridFragment.OnPhotoClickListener {

    public PhotoGridFragment gridFragment;
    public ImageView okButton;
    public RelativeLayout backButton;
    public ListView listView;
    public TextView titleText;
    public BucketAdapter bucketAdapter;
    public PhotoChooseBarView chooseBar;
    public TextView counterText;
    /**
     * A cap of 1 is pushed into the choose bar in onCreate, so a second photo is ignored until the
     * first is removed from the strip.
     */
    public int maxCount = 1;
    public String selectedFormat;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_selector);

        ThumbnailLoader.init();

        listView = (ListView) findViewById(R.id.listView1);
        okButton = (ImageView) findViewById(R.id.btOK);

        // Formatted with the chosen count and the cap, e.g. 0 and 1 at start.
        selectedFormat = getResources().getString(R.string.photo_selected);
        counterText = (TextView) findViewById(R.id.tx_middle);
        counterText.setText(String.format(selectedFormat, 0, maxCount));
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.container);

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
        // The bar's own default is 9, so without this call it would accept up to nine photos.
        chooseBar.setMax(maxCount);

        listView.setOnItemClickListener(new ItemClickListener());
    }

    public class BucketsListener implements BucketsCallback {
        @Override
        public void onBucketsLoaded(BucketStore store) {
            // The list is filled from the shared NetworkUtil.bucketStore rather than the argument.
            // The scanner singleton is then destroyed, and the template's onGalleryLoaded runs.
            showBuckets(NetworkUtil.bucketStore);
            GalleryScanner.destroy();
            Photo_SinglePhotoSelectorActivity.this.onGalleryLoaded();
        }
    }

    /**
     * Must run after onCreate, which sets counterText and chooseBar. It shows 0 of the new cap and
     * updates both caps.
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
        // The count is read back from the bar, so a tap ignored at the cap leaves the text as it
        // was.
        counterText.setText(String.format(selectedFormat, chooseBar.getItemCount(), maxCount));
    }

    public void onCountChanged(int count) {
    }

    @Override
    public void onChoose(List<Uri> uris) {

    }

    @Override
    public void onChooseItems(List<Uri> uris, List<PhotoItem> items) {
    }

    @Override
    public void onSelectionChanged() {
        // Called through the bar when its strip reports a change, so the counter follows removals
        // too.
        counterText.setText(String.format(selectedFormat, chooseBar.getItemCount(), maxCount));

    }

    public class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            // The tapped position indexes the adapter's bucket list directly.
            List<PhotoItem> list = bucketAdapter.buckets.get(position);
            // The first album tap adds the grid to the container. Later taps recycle its old
            // thumbnails, load the new photos and show it again.
            if (gridFragment == null) {
                gridFragment = new PhotoGridFragment();
                gridFragment.context = Photo_SinglePhotoSelectorActivity.this;
                gridFragment.callback = Photo_SinglePhotoSelectorActivity.this;
                gridFragment.setPhotos(list);
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.container, gridFragment)
                        .commitAllowingStateLoss();
            } else {
                gridFragment.recycleItems();
                gridFragment.context = Photo_SinglePhotoSelectorActivity.this;
                gridFragment.setPhotos(list);

                getSupportFragmentManager().beginTransaction()
                        .show(gridFragment).commitAllowingStateLoss();
            }

            // The title is taken from the first photo's bucketName, which relies on the bucket
            // holding at least one photo.
            titleText.setText(bucketAdapter.buckets.get(position).get(0).bucketName);

            // The list stays visible behind the grid, so visibility alone does not tell grid mode
            // apart.
            listView.setVisibility(View.VISIBLE);

        }

    }

    public void showBuckets(BucketStore bucketStore) {
        // With no store, only a toast is shown and the list has no adapter.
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
            // Any exception during back handling is printed and swallowed, so the tap then does
            // nothing.
            try {
                // With no grid yet, this falls through to onBackPressed, whose grid check fails,
                // so the default back handling closes the screen.
                if (gridFragment != null) {
                    if (listView.getVisibility() == View.VISIBLE
                            && gridFragment.isHidden()) {
                        Photo_SinglePhotoSelectorActivity.this.finish();
                    } else {
                        // Since the list stays visible, a shown grid reaches this branch. It is
                        // hidden and its thumbnails recycled, and the album title is restored.
                        if (!gridFragment.isHidden()) {

                            titleText
                                    .setText(getResources().getString(R.string.lib_album));

                            FragmentTransaction transaction = getSupportFragmentManager()
                                    .beginTransaction();
                            gridFragment.recycleItems();
                            gridFragment.context = Photo_SinglePhotoSelectorActivity.this;
                            transaction.hide(gridFragment).commitAllowingStateLoss();
                            listView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    onBackPressed();
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onBackPressed() {
        // With an album open, back goes to the albums, as the back button does.
        if (gridFragment != null && !gridFragment.isHidden()) {
            backButton.performClick();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onStart() {
        // Paired with destroy in onStop, so thumbnails are reloaded after each return to the
        // foreground. onCreate also calls init.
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
        // On every resume the App attaches its ad view into the relative_ad layout.
        LinearLayout linearLayout = findViewById(R.id.relative_ad);
        App app = (App) getApplication();
        app.attachAdView(linearLayout);
        super.onResume();
    }

}
