/*
 * Shows a four-cell photo collage and lets the user edit, swap and restyle the cells. onCreateView
 * points the static imageUris list at CollageEditingActivity.selectedUris and loads entries 0 to 3
 * into four TouchImageViews through Glide. A tap records which cell was chosen in the activity's
 * static pendingPath and outputUri fields and launches ImageEditActivity with request code 20.
 * onActivityResult reads those same fields back to write the edited image into the cell and the
 * shared list. A long press starts a drag whose drop on another cell swaps the pictures, and the
 * public setters restyle the views, so they need onCreateView to have run first.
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

public class Collage44Fragment extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * View fields stay null until onCreateView assigns them, so every public setter below depends
     * on that call having happened.
     */
    public View rootView;
    public TouchImageView image1, image2, image3, image4;
    public ImageView background;
    public LinearLayout container;
    /**
     * Static, so all instances of this fragment share it; the empty list it starts with is
     * replaced in onCreateView.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    /**
     * Kept as fields rather than locals so that applyCornerRadius can later change the shape of
     * the backgrounds already attached to the four cells.
     */
    public GradientDrawable cornerDrawable1, cornerDrawable2, cornerDrawable3, cornerDrawable4;


    public Collage44Fragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework adds it to
        // the container.
        rootView = inflater.inflate(R.layout.fragment_collage_4_4, container, false);
        // The static list is replaced with the activity's list object rather than copied, so the
        // set() calls in onActivityResult write straight into CollageEditingActivity.selectedUris.
        imageUris = CollageEditingActivity.selectedUris;

        // Each cell gets its own drawable, all starting with square corners (radius 0) and filled
        // with colorPrimary.
        cornerDrawable1 = new GradientDrawable();
        cornerDrawable1.setShape(GradientDrawable.RECTANGLE);
        cornerDrawable1.setCornerRadius(0);
        cornerDrawable1.setColor(getResources().getColor(R.color.colorPrimary));

        cornerDrawable2 = new GradientDrawable();
        cornerDrawable2.setShape(GradientDrawable.RECTANGLE);
        cornerDrawable2.setCornerRadius(0);
        cornerDrawable2.setColor(getResources().getColor(R.color.colorPrimary));

        cornerDrawable3 = new GradientDrawable();
        cornerDrawable3.setShape(GradientDrawable.RECTANGLE);
        cornerDrawable3.setCornerRadius(0);
        cornerDrawable3.setColor(getResources().getColor(R.color.colorPrimary));

        cornerDrawable4 = new GradientDrawable();
        cornerDrawable4.setShape(GradientDrawable.RECTANGLE);
        cornerDrawable4.setCornerRadius(0);
        cornerDrawable4.setColor(getResources().getColor(R.color.colorPrimary));

        this.container = (LinearLayout) rootView.findViewById(R.id.fl_Container_Fragment);
        background = (ImageView) rootView.findViewById(R.id.iv_Background);
        image1 = (TouchImageView) rootView.findViewById(R.id.iv_Image1);
        image1.setOnLongClickListener(new ImageLongClickListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(cornerDrawable1);
        // On API 21 and later the image is clipped to its background's outline, so a radius
        // applied through applyCornerRadius also rounds the picture, not just the fill behind it.
        if (Build.VERSION.SDK_INT >= 21) {
            image1.setClipToOutline(true);
        }
        image2 = (TouchImageView) rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new ImageLongClickListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(cornerDrawable2);
        if (Build.VERSION.SDK_INT >= 21) {
            image2.setClipToOutline(true);
        }
        image3 = (TouchImageView) rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new ImageLongClickListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(cornerDrawable3);
        if (Build.VERSION.SDK_INT >= 21) {
            image3.setClipToOutline(true);
        }
        image4 = (TouchImageView) rootView.findViewById(R.id.iv_Image4);
        image4.setOnLongClickListener(new ImageLongClickListener());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setBackground(cornerDrawable4);
        if (Build.VERSION.SDK_INT >= 21) {
            image4.setClipToOutline(true);
        }

        // imageUris must hold at least four entries here. A resolvable file path is preferred: the
        // cell loads by path and is tagged with that path string; otherwise a non-null Uri is
        // loaded directly and tagged with its string form; a null entry leaves the cell without an
        // image or tag.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            // The helper's result is cast to a raw RequestBuilder so it can be loaded into the
            // view; R.drawable.no_image is passed to the helper along with the Uri.
            RequestBuilder builder = (RequestBuilder) ImageUtils.buildPathRequest(getActivity(), imageUris.get(0), requestManager, R.drawable.no_image);
            builder.into(image1);
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));

        } else if (imageUris.get(0) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder builder = (RequestBuilder) ImageUtils.buildUriRequest(imageUris.get(0), requestManager, R.drawable.no_image);
            builder.into(image1);
            image1.setTag(imageUris.get(0).toString());
        }

        // Same path-first, Uri-second loading as the first cell, for list index 1.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder builder = (RequestBuilder) ImageUtils.buildPathRequest(getActivity(), imageUris.get(1), requestManager, R.drawable.no_image);
            builder.into(image2);
            image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
        } else if (imageUris.get(1) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder builder = (RequestBuilder) ImageUtils.buildUriRequest(imageUris.get(1), requestManager, R.drawable.no_image);
            builder.into(image2);
            image2.setTag(imageUris.get(1).toString());
        }
        // Same loading for list index 2 into the third cell.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder builder = (RequestBuilder) ImageUtils.buildPathRequest(getActivity(), imageUris.get(2), requestManager, R.drawable.no_image);
            builder.into(image3);
            image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));
        } else if (imageUris.get(2) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder builder = (RequestBuilder) ImageUtils.buildUriRequest(imageUris.get(2), requestManager, R.drawable.no_image);
            builder.into(image3);
            image3.setTag(imageUris.get(2).toString());
        }
        // Same loading for list index 3 into the fourth cell.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder builder = (RequestBuilder) ImageUtils.buildPathRequest(getActivity(), imageUris.get(3), requestManager, R.drawable.no_image);
            builder.into(image4);
            image4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)));
        } else if (imageUris.get(3) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder builder = (RequestBuilder) ImageUtils.buildUriRequest(imageUris.get(3), requestManager, R.drawable.no_image);
            builder.into(image4);
            image4.setTag(imageUris.get(3).toString());
        }
        return rootView;
    }

    /**
     * Changes the radius on the four drawables that are already the cells' backgrounds, so no view
     * needs to be set again; for example 20 rounds every corner of all four cells by 20 pixels.
     */
    public void applyCornerRadius(int radios) {
        cornerDrawable1.setCornerRadius(radios);
        cornerDrawable2.setCornerRadius(radios);
        cornerDrawable3.setCornerRadius(radios);
        cornerDrawable4.setCornerRadius(radios);
    }

    /**
     * The resource is the image content and colorCode fills the view's background behind it.
     */
    public void setBackgroundImage(int backgroundImage, int colorCode) {
        background.setImageResource(backgroundImage);
        background.setBackgroundColor(colorCode);
    }

    /**
     * Each side gets half the value, so two neighbouring cells together leave the full value
     * between them: 10 gives 5 per side and a 10 pixel gap. Integer division truncates, so 7 gives
     * 3 per side and a 6 pixel gap. The casts require each cell's parent to be a LinearLayout.
     */
    public void applyImageMargins(int layoutRatio) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image1.getLayoutParams();
        params.setMargins(layoutRatio / 2, layoutRatio / 2, layoutRatio / 2, layoutRatio / 2);
        image1.setLayoutParams(params);

        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        params1.setMargins(layoutRatio / 2, layoutRatio / 2, layoutRatio / 2, layoutRatio / 2);
        image2.setLayoutParams(params1);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        params2.setMargins(layoutRatio / 2, layoutRatio / 2, layoutRatio / 2, layoutRatio / 2);
        image3.setLayoutParams(params2);

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        params3.setMargins(layoutRatio / 2, layoutRatio / 2, layoutRatio / 2, layoutRatio / 2);
        image4.setLayoutParams(params3);
    }

    /**
     * The container's parent must be a FrameLayout for this cast; the value is halved the same
     * way, so 15 gives a 7 pixel margin on each side.
     */
    public void setContainerMargin(int containerMargin) {
        FrameLayout.LayoutParams mParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        mParams.setMargins(containerMargin / 2, containerMargin / 2, containerMargin / 2, containerMargin / 2);
        container.setLayoutParams(mParams);
    }

    /**
     * The margin is set equal to the absolute rotation value, so a larger tilt in either direction
     * adds more space around each image. This replaces any margins set by applyImageMargins.
     */
    public void setImageRotation(int imageRotation) {

        // Negative angles tilt the other way but still need room, so the margin uses the
        // magnitude: -12 gives a 12 pixel margin on every side and a rotation of -12 degrees.
        int absoluteImageRotation = Math.abs(imageRotation);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image1.getLayoutParams();
        params.setMargins(absoluteImageRotation, absoluteImageRotation, absoluteImageRotation, absoluteImageRotation);
        image1.setLayoutParams(params);
        image1.setRotation(imageRotation);

        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        params1.setMargins(absoluteImageRotation, absoluteImageRotation, absoluteImageRotation, absoluteImageRotation);
        image2.setLayoutParams(params1);
        image2.setRotation(imageRotation);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        params2.setMargins(absoluteImageRotation, absoluteImageRotation, absoluteImageRotation, absoluteImageRotation);
        image3.setLayoutParams(params2);
        image3.setRotation(imageRotation);

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        params3.setMargins(absoluteImageRotation, absoluteImageRotation, absoluteImageRotation, absoluteImageRotation);
        image4.setLayoutParams(params3);
        image4.setRotation(imageRotation);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 20 is handled, the code onClick uses when it starts the editor.
        switch (requestCode) {
            case 20:
                if (resultCode == Activity.RESULT_OK) {
                    // The edit is applied only when the result is OK and
                    // CollageEditingActivity.isEnabled is true; pendingPath, set by onClick, picks
                    // which cell and list index receive outputUri.
                    if (CollageEditingActivity.isEnabled) {
                        if (CollageEditingActivity.pendingPath.equals("img1")) {
                            // Writing into imageUris also updates
                            // CollageEditingActivity.selectedUris, because both names point to the
                            // same list.
                            imageUris.set(0, CollageEditingActivity.outputUri);
                            image1.setImageURI(CollageEditingActivity.outputUri);
                            // The tag becomes the Uri object itself, whereas onCreateView stores a
                            // String.
                            image1.setTag(CollageEditingActivity.outputUri);
                            // Clearing pendingPath means a later result cannot match this cell
                            // again unless another tap sets it.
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
                        // Reset whether or not any of the four names matched, so each enabled
                        // result is consumed once.
                        CollageEditingActivity.isEnabled = false;
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each branch follows the same order: set pendingPath and outputUri first, then start the
        // editor. The editor and onActivityResult read these static fields, because no extras are
        // placed on the Intent.
        switch (v.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                // outputUri is seeded with whatever ImageUtils.getImageUri returns for the tapped
                // cell's current image.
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

    /**
     * This is the method to make drag functionality
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Returning true for every action, including the drag start, keeps this view receiving the
        // later events of the drag, so a drop can reach it; every action other than a drop is
        // otherwise ignored.
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                ImageView dragTarget = (ImageView) v;
                // The local state is the DragData created by ImageLongClickListener, so the source
                // is the cell where the long press began; a drop onto that same cell still goes
                // through the swap helpers.
                DragData data = (DragData) event.getLocalState();
                ImageView dragSource = (ImageView) data.view;
                // swapDrawable receives both views and the source's current drawable, and its
                // result is passed to applySwap together with the source and target.
                ImageUtils.applySwap(dragSource, v, ImageUtils.swapDrawable(dragTarget, dragSource, dragSource.getDrawable(), v));
                break;
        }
        return true;
    }

    /**
     * Starts a drag for the pressed cell; attached to each cell in onCreateView.
     */
    public final class ImageLongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            // The clip data is empty because the dropped-on cell finds the source through the
            // local state, not the clipboard content.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            // Flags are 0, so the drag stays inside this app's window; returning true marks the
            // long press as handled, so no click follows it.
            view.startDrag(data, shadowBuilder, new DragData(view), 0);
            return true;
        }
    }

    /**
     * Holds the view that began a drag so onDrag can get it back through getLocalState.
     */
    public class DragData {
        public View view;

        public DragData(View view) {
            this.view = view;
        }

    }

    /**
     * Adds nothing beyond the base Fragment behaviour.
     */
    @Override
    public void onResume() {
        super.onResume();
    }


}
