/*
 * Builds a four-cell photo collage from the first four entries of the shared selection list and
 * lets the user restyle, edit and rearrange the cells. onCreateView loads each entry into a cell,
 * and the setters let the host change corner radius, background, spacing and tilt. Tapping a cell
 * stores that cell's key and its image URI in static fields of CollageEditingActivity and starts
 * ImageEditActivity with request code 20. onActivityResult reads those same statics back to
 * replace the cell and its list entry. A long press starts a drag that carries the pressed view,
 * and dropping it on another cell swaps their drawables and tags.
 */
package app.collage.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.util.ImageUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur.collage.Custom.TouchImageView;
import com.syneno.image.blur.collage.ImageEditActivity;
import com.syneno.image.blur_smart.R;

import java.util.ArrayList;

public class CollageFragment43 extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * Static, and replaced in onCreateView by CollageEditingActivity.selectedUris, so after
     * that point it refers to the activity's list and edits made here through set() are seen there
     * as well.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    public View rootView;
    /**
     * The four cells, bound in onCreateView to iv_Image1 through iv_Image4. Each cell is a click
     * target, a drag source and a drop target. Its tag holds the path or URI it shows: a String
     * after loading, or a Uri after an edit.
     */
    public TouchImageView image1;
    public TouchImageView image2;
    public TouchImageView image4;
    public TouchImageView image3;
    public ImageView backgroundImage;
    /**
     * Each cell gets its own background drawable so that setCorners can reshape all four. On API
     * 21 and above the image is clipped to that outline as well.
     */
    public GradientDrawable shape1;
    public GradientDrawable shape2;
    public GradientDrawable shape3;
    public GradientDrawable shape4;
    /**
     * The cells' parent, looked up by id. setContainerMargin casts its params to
     * FrameLayout.LayoutParams, so it must sit inside a FrameLayout.
     */
    public LinearLayout container;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_collage_4_14, container, false);
        // Indices 0 to 3 are read below, so the list must hold at least four entries; otherwise
        // get throws IndexOutOfBoundsException.
        imageUris = CollageEditingActivity.selectedUris;

        // Shapes start square (radius 0) and filled with colorPrimary, which shows wherever the
        // image does not cover the cell.
        shape1 = new GradientDrawable();
        shape1.setShape(GradientDrawable.RECTANGLE);
        shape1.setCornerRadius(0);
        shape1.setColor(getResources().getColor(R.color.colorPrimary));

        shape2 = new GradientDrawable();
        shape2.setShape(GradientDrawable.RECTANGLE);
        shape2.setCornerRadius(0);
        shape2.setColor(getResources().getColor(R.color.colorPrimary));

        shape3 = new GradientDrawable();
        shape3.setShape(GradientDrawable.RECTANGLE);
        shape3.setCornerRadius(0);
        shape3.setColor(getResources().getColor(R.color.colorPrimary));

        shape4 = new GradientDrawable();
        shape4.setShape(GradientDrawable.RECTANGLE);
        shape4.setCornerRadius(0);
        shape4.setColor(getResources().getColor(R.color.colorPrimary));

        this.container = rootView.findViewById(R.id.fl_Container_Fragment);
        backgroundImage = rootView.findViewById(R.id.iv_Background);
        image1 = rootView.findViewById(R.id.iv_Image1);
        // Each cell gets a fresh long-click listener that starts a drag. This fragment is the
        // shared click and drag listener, and onClick tells the cells apart by view id.
        image1.setOnLongClickListener(new ImageLongClickListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(shape1);

        // setClipToOutline exists only from API 21. On older devices the rounded corners apply to
        // the background alone and the image keeps its square edges.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            image1.setClipToOutline(true);
        }

        image2 = rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new ImageLongClickListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(shape2);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            image2.setClipToOutline(true);
        }

        image3 = rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new ImageLongClickListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(shape3);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            image3.setClipToOutline(true);
        }

        image4 = rootView.findViewById(R.id.iv_Image4);
        image4.setOnLongClickListener(new ImageLongClickListener());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setBackground(shape4);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            image4.setClipToOutline(true);
        }

        // Load by resolved file path when available, otherwise by the URI itself
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder requestBuilder = (RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(0), requestManager, R.drawable.no_image);
            requestBuilder.into(image1);
            // getPathFromUri is evaluated a second time here, so the tag holds the resolved file
            // path, not the URI.
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        } else if (imageUris.get(0) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder requestBuilder = (RequestBuilder) ImageUtils.loadFromUri(imageUris.get(0), requestManager, R.drawable.no_image);
            requestBuilder.into(image1);
            image1.setTag(imageUris.get(0).toString());
        }

        // The same path-or-URI choice is repeated for cells two to four, with list indices 1 to 3.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder requestBuilder = (RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(1), requestManager, R.drawable.no_image);
            requestBuilder.into(image2);
            image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
        } else if (imageUris.get(1) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder requestBuilder = (RequestBuilder) ImageUtils.loadFromUri(imageUris.get(1), requestManager, R.drawable.no_image);
            requestBuilder.into(image2);
            image2.setTag(imageUris.get(1).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder requestBuilder = (RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(2), requestManager, R.drawable.no_image);
            requestBuilder.into(image3);
            image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));
        } else if (imageUris.get(2) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder requestBuilder = (RequestBuilder) ImageUtils.loadFromUri(imageUris.get(2), requestManager, R.drawable.no_image);
            requestBuilder.into(image3);
            image3.setTag(imageUris.get(2).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder requestBuilder = (RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(3), requestManager, R.drawable.no_image);
            requestBuilder.into(image4);
            image4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)));
        } else if (imageUris.get(3) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder requestBuilder = (RequestBuilder) ImageUtils.loadFromUri(imageUris.get(3), requestManager, R.drawable.no_image);
            requestBuilder.into(image4);
            image4.setTag(imageUris.get(3).toString());
        }

        return rootView;
    }

    /**
     * The radius is passed to every shape at once, so all cells always share one corner radius.
     * Cells on API 21 and above clip their images to it too.
     */
    public void setCorners(int corners) {
        shape1.setCornerRadius(corners);
        shape2.setCornerRadius(corners);
        shape3.setCornerRadius(corners);
        shape4.setCornerRadius(corners);
    }

    /**
     * The image resource is drawn over the solid colour, so a pattern with transparent areas lets
     * the colour show through.
     */
    public void setBackgroundImage(int image, int color) {
        backgroundImage.setImageResource(image);
        backgroundImage.setBackgroundColor(color);
    }

    /**
     * Each cell gets half the margin on every side, so two neighbours end up a full margin apart.
     * For example, 20 gives 10 per side and a gap of 20. Integer division drops odd remainders: 15
     * gives 7 per side and a gap of 14. The casts require the cells' parent to be a LinearLayout.
     */
    public void setImageMargins(int margin) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) image1.getLayoutParams();
        layoutParams.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image1.setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) image2.getLayoutParams();
        layoutParams.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image2.setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) image3.getLayoutParams();
        layoutParams.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image3.setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) image4.getLayoutParams();
        layoutParams.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image4.setLayoutParams(layoutParams);
    }

    /**
     * Only half the margin is applied here as well; for example, 20 puts 10 pixels around the
     * whole grid.
     */
    public void setContainerMargin(int margin) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        layoutParams.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        container.setLayoutParams(layoutParams);
    }

    /**
     * Rotation is in degrees about each cell's centre. The margin is set to the absolute angle in
     * pixels, so -15 and 15 both give 15 on every side and the cells shrink as the tilt grows.
     * These margins overwrite those from setImageMargins, and a later setImageMargins call
     * overwrites these.
     */
    public void setImageRotation(int angle) {
        int i = Math.abs(angle);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) image1.getLayoutParams();
        layoutParams.setMargins(i, i, i, i);
        image1.setLayoutParams(layoutParams);
        image1.setRotation(angle);

        layoutParams = (LinearLayout.LayoutParams) image2.getLayoutParams();
        layoutParams.setMargins(i, i, i, i);
        image2.setLayoutParams(layoutParams);
        image2.setRotation(angle);

        layoutParams = (LinearLayout.LayoutParams) image3.getLayoutParams();
        layoutParams.setMargins(i, i, i, i);
        image3.setLayoutParams(layoutParams);
        image3.setRotation(angle);

        layoutParams = (LinearLayout.LayoutParams) image4.getLayoutParams();
        layoutParams.setMargins(i, i, i, i);
        image4.setLayoutParams(layoutParams);
        image4.setRotation(angle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result is applied only if it is OK, its request code is 20 (the one onClick uses), and
        // the isEnabled flag is set. pendingPath, written in onClick, picks the cell. The new URI
        // goes into the shared list, so the activity sees it too.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 20 && CollageEditingActivity.isEnabled) {
                if (CollageEditingActivity.pendingPath.equals("img1")) {
                    imageUris.set(0, CollageEditingActivity.outputUri);
                    image1.setImageURI(CollageEditingActivity.outputUri);
                    // The tag is now a Uri object rather than the String set in onCreateView.
                    image1.setTag(CollageEditingActivity.outputUri);
                    // Clearing the key stops a later result from being applied to this cell again.
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img2")) {
                    imageUris.set(1, CollageEditingActivity.outputUri);
                    image2.setImageURI(CollageEditingActivity.outputUri);
                    image2.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img3")) {
                    imageUris.set(2, CollageEditingActivity.outputUri);
                    image3.setImageURI(CollageEditingActivity.outputUri);
                    image3.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img4")) {
                    imageUris.set(3, CollageEditingActivity.outputUri);
                    image4.setImageURI(CollageEditingActivity.outputUri);
                    image4.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }
                // The flag is cleared even when pendingPath matched no cell, so any stale key is
                // ignored until the flag is set again.
                CollageEditingActivity.isEnabled = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Before launching the editor, the cell's key and its current image URI are stored in the
        // static fields that onActivityResult reads back. They must be written before
        // startActivityForResult.
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image2);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image3);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            case R.id.iv_Image4:
                CollageEditingActivity.pendingPath = "img4";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image4);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Only ACTION_DROP does any work. Returning true for every event, including
        // ACTION_DRAG_STARTED, keeps each cell receiving the rest of the drag's events, including
        // the drop.
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                // Swap the dragged image with the one it was dropped on
                ImageView targetView = (ImageView) v;
                // The local state is the DragData created in onLongClick, and it holds the view
                // that was long-pressed. Drawables are swapped first, and swapDrawables' return
                // value is then passed to swapTags.
                DragData dragData = (CollageFragment43.DragData) event.getLocalState();
                ImageView sourceView = (ImageView) dragData.view;
                ImageUtils.swapTags(sourceView, v, ImageUtils.swapDrawables(targetView, sourceView, sourceView.getDrawable(), v));
                break;
        }

        return true;
    }

    /**
     * Returning true consumes the long press, so the cell's click does not also fire. The ClipData
     * is empty because the drop reads only the local state.
     */
    public final class ImageLongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            DragData dragData = new DragData(view);

            // The shadow is drawn from the pressed view, and DragData rides along as local state.
            // Flags are 0, so this is a plain drag within this activity.
            view.startDrag(data, shadowBuilder, dragData, 0);
            return true;
        }
    }

    /**
     * Wraps the drag source view so it can be passed as the drag's local state. Being a non-static
     * inner class, each instance also keeps a reference to this fragment.
     */
    public class DragData {
        public View view;

        public DragData(View v) {
            view = v;
        }
    }

    /**
     * Does nothing beyond the framework's resume work; cells are filled in onCreateView and
     * onActivityResult.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
