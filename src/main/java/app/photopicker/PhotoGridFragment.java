/*
 * Shows a list of photos in a grid and forwards a tap on a cell to an OnPhotoClickListener, along
 * with the tapped PhotoItem. setPhotos can run before or after the view exists. Before, the new
 * adapter only stores the photos, and onCreateView rebuilds it with the fragment's context and
 * attaches it. After, the new adapter is attached at once. Whenever the list is replaced and when
 * the fragment is destroyed, recycleItems resets every cell the old adapter made and empties the
 * shared ThumbnailCache. Cells fade and slide in through a layout animation.
 */
package app.photopicker;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.syneno.image.blur_smart.R;

import java.util.List;

public class PhotoGridFragment extends Fragment implements AdapterView.OnItemClickListener {
    public GridView gridView;
    public Context context;

    /**
     * Receives taps forwarded by ItemClickListener; taps are dropped while it is null.
     */
    public OnPhotoClickListener callback;

    public PhotoGridAdapter gridAdapter;

    public interface OnPhotoClickListener {
        public void onPhotoClick(PhotoItem item, View v);
    }

    /**
     * Resets every cell the current adapter created, dropping its bitmap, and clears the shared
     * ThumbnailCache only once, through the first cell, since clearCache acts on the singleton and
     * not on the cell.
     */
    public void recycleItems() {
        final PhotoGridAdapter a = gridAdapter;
        if (a != null) {
            Integer clear = null;
            for (final PhotoItemView v : a.viewMap.keySet()) {
                v.reset();
                if (clear == null) {
                    clear = 1;
                    v.clearCache();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An existing context is kept, so one set before the view is created takes precedence over
        // the activity.
        if(context == null) {
            context = getActivity();
        }
        View v = inflater.inflate(R.layout.fragment_photo_grid, container, false);

        // An adapter stored by setPhotos before the first view may lack a context, so it is rebuilt here.
        if(gridAdapter != null && gridView == null) {
            final List items = gridAdapter.items;
            gridAdapter = new PhotoGridAdapter(context);
            gridAdapter.registerDataSetObserver(new AdapterObserver());
            gridAdapter.items = items;
        }
        this.gridView = (GridView) v.findViewById(R.id.gridView);
        gridView.setOnItemClickListener(new ItemClickListener());
        // Reached only when setPhotos has not run yet, giving an empty adapter until photos
        // arrive.
        if(gridAdapter == null) {
            gridAdapter = new PhotoGridAdapter(getActivity());
            gridAdapter.registerDataSetObserver(new AdapterObserver());
        }

        PhotoGridAdapter adapter = gridAdapter;
        adapter.gridView = gridView;

        // The counts assume cells of about 80 pixels, plus one for a partial cell; a 1080 by 1920
        // screen gives 13 + 1 = 14 columns and 24 + 1 = 25 rows, so maxCache is 350.
        int columns = (context.getResources().getDisplayMetrics().widthPixels / 80) + 1;
        int rows = (context.getResources().getDisplayMetrics().heightPixels / 80) + 1;

        adapter.rotation = 90;
        adapter.maxCache = rows * columns;
        AnimationSet animationSet = new AnimationSet(true);

        // Now use an AlphaAnimation to fade in the items
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(500);
        animationSet.addAnimation(alphaAnimation);

        // And a TranslateAnimation to slide items down into place
        TranslateAnimation slideLeftAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        slideLeftAnimation.setDuration(100);
        animationSet.addAnimation(slideLeftAnimation);

        // A delay of 0.5 starts each cell half of the set's 500 ms duration after the previous
        // one.
        LayoutAnimationController controller = new LayoutAnimationController(animationSet, 0.5f);
        gridView.setLayoutAnimation(controller);

        // Finally set the adapter to the gridview
        gridView.setAdapter(gridAdapter);

        return v;
    }

    public void setPhotos(List photos)
    {
        // The old adapter's cells are reset before the adapter is replaced, so their bitmaps are
        // freed even though the grid will get new cells from the new adapter.
        recycleItems();

        // A fresh adapter on each call means the new list starts with an empty viewMap.
        gridAdapter = new PhotoGridAdapter(context);
        PhotoGridAdapter adapter = gridAdapter;
        adapter.gridView = gridView;
        adapter.registerDataSetObserver(new AdapterObserver());

        adapter.items = photos;
        // Before the view exists the photos are only stored and attached in onCreateView.
        if(gridView != null) {
            gridView.setAdapter(gridAdapter);

            int columns = (context.getResources().getDisplayMetrics().widthPixels / 80) + 1;
            int rows = (context.getResources().getDisplayMetrics().heightPixels / 80) + 1;

            adapter.rotation = 90;
            adapter.maxCache = rows * columns;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onDestroy() {
        recycleItems();
        super.onDestroy();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Set as the grid's click listener in onCreateView, so taps come here rather than to the
     * fragment's own onItemClick.
     */
    public class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            final OnPhotoClickListener ad = callback;
            if (ad != null) {
                // The position is looked up in the items of the adapter current at tap time.
                ad.onPhotoClick(gridAdapter.items.get(position), view);
            }

        }
    }

    /**
     * Registered on each new adapter; both notifications are ignored.
     */
    public class AdapterObserver extends DataSetObserver {

        @Override
        public void onChanged() {
        }

        @Override
        public void onInvalidated() {
        }
    }
}
