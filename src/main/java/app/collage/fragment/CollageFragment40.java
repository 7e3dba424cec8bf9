/*
 * Shows a five-cell collage inside a fragment and lets the user edit or rearrange the pictures in
 * it. onCreateView fills each cell from the shared uri list in CollageEditingActivity, loading the
 * first five entries through Glide. A tap on a cell records which cell was tapped in static fields
 * of CollageEditingActivity and opens ImageEditActivity with request code 20. onActivityResult
 * reads those same fields back and puts the returned image into that cell and into the list. A
 * long press starts a drag, and a drop on another cell swaps the two images through ImageUtils.
 * The public apply and set methods only work after onCreateView has assigned the views and
 * drawables.
 */
package app.collage.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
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

import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur.collage.Custom.TouchImageView;
import com.syneno.image.blur.collage.ImageEditActivity;
import com.syneno.image.blur_smart.R;

import java.util.ArrayList;

/**
 * One fragment instance is the click and drag listener for all five cells, so each callback tells
 * the cells apart by view id or by the view it is given.
 */
public class CollageFragment40 extends Fragment implements View.OnClickListener, View.OnDragListener {

    public View rootView;
    public LinearLayout containerLayout;
    public ImageView backgroundImage;
    /**
     * Cell N shows imageUris entry N-1, so imageView1 maps to index 0 and imageView5 maps to index
     * 4.
     */
    public TouchImageView imageView1,imageView2, imageView3, imageView4, imageView5;
    /**
     * Each cell has its own drawable, created with the view in onCreateView, so applyCornerRadius
     * can change every cell's corners without setting the backgrounds again.
     */
    public GradientDrawable background1,background2,background3,background4,background5;
    /**
     * onCreateView points this at CollageEditingActivity.selectedUris itself, so set() calls made
     * here also change the activity's list.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must put the cells directly in a LinearLayout and fl_Container_Fragment
        // directly in a FrameLayout. The layout-params casts in the apply methods throw
        // ClassCastException otherwise.
        rootView = inflater.inflate(R.layout.fragment_collage_5_14, container, false);
        // The list needs at least five entries, because get(0) through get(4) below throw
        // IndexOutOfBoundsException on a shorter list.
        imageUris = CollageEditingActivity.selectedUris;

        // Every cell starts as a square colorPrimary rectangle, which shows in any part of the
        // cell the image leaves uncovered.
        background1 = new GradientDrawable();
        background1.setShape(GradientDrawable.RECTANGLE);
        background1.setCornerRadius(0f);
        background1.setColor(getResources().getColor(R.color.colorPrimary));
        background2 = new GradientDrawable();
        background2.setShape(GradientDrawable.RECTANGLE);
        background2.setCornerRadius(0f);
        background2.setColor(getResources().getColor(R.color.colorPrimary));
        background3 = new GradientDrawable();
        background3.setShape(GradientDrawable.RECTANGLE);
        background3.setCornerRadius(0f);
        background3.setColor(getResources().getColor(R.color.colorPrimary));
        background4 = new GradientDrawable();
        background4.setShape(GradientDrawable.RECTANGLE);
        background4.setCornerRadius(0f);
        background4.setColor(getResources().getColor(R.color.colorPrimary));
        background5 = new GradientDrawable();
        background5.setShape(GradientDrawable.RECTANGLE);
        background5.setCornerRadius(0f);
        background5.setColor(getResources().getColor(R.color.colorPrimary));
        containerLayout = rootView.findViewById(R.id.fl_Container_Fragment);
        backgroundImage = rootView.findViewById(R.id.iv_Background);
        imageView1 = rootView.findViewById(R.id.iv_Image1);
        // A new DragStartListener is made for each cell, but all five do the same thing and pass
        // the long-pressed view along as the drag's local state.
        imageView1.setOnLongClickListener(new DragStartListener());
        imageView1.setOnClickListener(this);
        imageView1.setOnDragListener(this);
        imageView1.setBackground(background1);
        // Clip-to-outline needs API 21. On older devices the picture keeps square corners even
        // when applyCornerRadius rounds the background.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            imageView1.setClipToOutline(true);
        }
        imageView2 = rootView.findViewById(R.id.iv_Image2);
        imageView2.setOnLongClickListener(new DragStartListener());
        imageView2.setOnClickListener(this);
        imageView2.setOnDragListener(this);
        imageView2.setBackground(background2);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            imageView2.setClipToOutline(true);
        }
        imageView3 = rootView.findViewById(R.id.iv_Image3);
        imageView3.setOnLongClickListener(new DragStartListener());
        imageView3.setOnClickListener(this);
        imageView3.setOnDragListener(this);
        imageView3.setBackground(background3);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            imageView3.setClipToOutline(true);
        }
        imageView4 = rootView.findViewById(R.id.iv_Image4);
        imageView4.setOnLongClickListener(new DragStartListener());
        imageView4.setOnClickListener(this);
        imageView4.setOnDragListener(this);
        imageView4.setBackground(background4);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            imageView4.setClipToOutline(true);
        }
        imageView5 = rootView.findViewById(R.id.iv_Image5);
        imageView5.setOnLongClickListener(new DragStartListener());
        imageView5.setOnClickListener(this);
        imageView5.setOnDragListener(this);
        imageView5.setBackground(background5);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            imageView5.setClipToOutline(true);
        }

        // Load by file path when one can be resolved, otherwise by the raw uri
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(0),  Glide.with(getActivity()), R.drawable.no_image)).into(imageView1);
            // The tag records the cell's source. It holds a file path string here, a uri string in
            // the else branch, and a Uri object after onActivityResult, so any code that reads the
            // tags must handle all three.
            imageView1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        }
        else if (imageUris.get(0) != null) {
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(0),  Glide.with(getActivity()), R.drawable.no_image)).into(imageView1);
            imageView1.setTag(imageUris.get(0).toString());
        }
        // Cells 2 to 5 repeat the same path-first, uri-second loading with list indices 1 to 4.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null) {
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(1),  Glide.with(getActivity()), R.drawable.no_image)).into(imageView2);
            imageView2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
        }
        else if (imageUris.get(1) != null) {
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(1),  Glide.with(getActivity()), R.drawable.no_image)).into(imageView2);
            imageView2.setTag(imageUris.get(1).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null) {
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(2),  Glide.with(getActivity()), R.drawable.no_image)).into(imageView3);
            imageView3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));
        }
        else if (imageUris.get(2) != null) {
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(2),  Glide.with(getActivity()), R.drawable.no_image)).into(imageView3);
            imageView3.setTag(imageUris.get(2).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)) != null) {
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(3),  Glide.with(getActivity()), R.drawable.no_image)).into(imageView4);
            imageView4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)));
        }
        else if (imageUris.get(3) != null) {
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(3),  Glide.with(getActivity()), R.drawable.no_image)).into(imageView4);
            imageView4.setTag(imageUris.get(3).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)) != null) {
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(4),  Glide.with(getActivity()), R.drawable.no_image)).into(imageView5);
            imageView5.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)));
        }
        else if (imageUris.get(4) != null) {
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(4),  Glide.with(getActivity()), R.drawable.no_image)).into(imageView5);
            imageView5.setTag(imageUris.get(4).toString());
        }
        return rootView;
    }

    /**
     * The radius is in pixels and goes onto all five shared drawables, which the clipped cells
     * follow. For example, i = 12 gives 12f on every cell, and i = 0 brings back square corners.
     */
    public void applyCornerRadius(int i) {
        background1.setCornerRadius((float) i);
        background2.setCornerRadius((float) i);
        background3.setCornerRadius((float) i);
        background4.setCornerRadius((float) i);
        background5.setCornerRadius((float) i);
    }

    /**
     * The colour becomes the view's background, so it fills any area that the drawable resource
     * leaves transparent or does not cover.
     */
    public void setBackgroundImage(int drawable, int color) {
        backgroundImage.setImageResource(drawable);
        backgroundImage.setBackgroundColor(color);
    }

    /**
     * Integer division puts half the margin on every side of each cell, so two neighbouring cells
     * end up the full margin apart. For example, margin 10 gives 5 per side, 10 between cells and
     * 5 to the container edge, while margin 7 gives 3. This call replaces any margins set by
     * applyRotation.
     */
    public void applyImageMargins(int margin) {
        int paddingValue = margin / 2;
        LinearLayout.LayoutParams params =(LinearLayout.LayoutParams) imageView1.getLayoutParams();
        params.setMargins(paddingValue, paddingValue, paddingValue, paddingValue);
        imageView1.setLayoutParams(params);

        LinearLayout.LayoutParams params2 =(LinearLayout.LayoutParams) imageView2.getLayoutParams();
        params2.setMargins(paddingValue, paddingValue, paddingValue, paddingValue);
        imageView2.setLayoutParams(params2);

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams)imageView3.getLayoutParams();
        params3.setMargins(paddingValue, paddingValue, paddingValue, paddingValue);
        imageView3.setLayoutParams(params3);

        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams)imageView4.getLayoutParams();
        params4.setMargins(paddingValue, paddingValue, paddingValue, paddingValue);
        imageView4.setLayoutParams(params4);

        LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams)imageView5.getLayoutParams();
        params5.setMargins(paddingValue, paddingValue, paddingValue, paddingValue);
        imageView5.setLayoutParams(params5);
    }

    /**
     * The container gets half the value on each side. For example, margin 20 gives 10 px on all
     * four sides, and this replaces the container's earlier margins.
     */
    public void applyContainerMargin(int margin) {
        FrameLayout.LayoutParams paramsContainer = (FrameLayout.LayoutParams)containerLayout.getLayoutParams();
        int paddingValue = margin / 2;
        paramsContainer.setMargins(paddingValue, paddingValue, paddingValue, paddingValue);
        containerLayout.setLayoutParams(paramsContainer);
    }

    /**
     * The margin equals the absolute angle, which leaves room for the tilted cell to turn inside
     * its slot. For example, angle -15 gives a 15 px margin on every side and a -15 degree turn
     * about the view's pivot. This call overwrites margins from applyImageMargins.
     */
    public void applyRotation(int angle) {
        int margin = Math.abs(angle);

        LinearLayout.LayoutParams params1 =(LinearLayout.LayoutParams) imageView1.getLayoutParams();
        params1.setMargins(margin, margin, margin, margin);
        imageView1.setLayoutParams(params1);
        imageView1.setRotation((float)angle);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams)imageView2.getLayoutParams();
        params2.setMargins(margin, margin, margin, margin);
        imageView2.setLayoutParams(params2);
        imageView2.setRotation((float)angle);

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams)imageView3.getLayoutParams();
        params3.setMargins(margin, margin, margin, margin);
        imageView3.setLayoutParams(params3);
        imageView3.setRotation((float)angle);

        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams)imageView4.getLayoutParams();
        params4.setMargins(margin, margin, margin, margin);
        imageView4.setLayoutParams(params4);
        imageView4.setRotation((float)angle);

        LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams)imageView5.getLayoutParams();
        params5.setMargins(margin, margin, margin, margin);
        imageView5.setLayoutParams(params5);
        imageView5.setRotation((float)angle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult( requestCode, resultCode, data);
        // Request code 20 pairs this with the launches in onClick. Nothing is done unless
        // CollageEditingActivity.isEnabled is true, and the flag is cleared after each handled
        // result.
        if (resultCode == Activity.RESULT_OK && requestCode == 20) {
            if (CollageEditingActivity.isEnabled) {
                // pendingPath, set by onClick, picks the cell: "img1" is list index 0 and
                // imageView1. Resetting it to an empty string means no branch matches again until
                // another tap sets it.
                if (CollageEditingActivity.pendingPath.equals("img1")) {
                    imageUris.set(0, CollageEditingActivity.outputUri);
                    imageView1.setImageURI(CollageEditingActivity.outputUri);
                    // Unlike onCreateView, this stores the Uri object rather than its string form.
                    imageView1.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img2")) {
                    imageUris.set(1, CollageEditingActivity.outputUri);
                    imageView2.setImageURI(CollageEditingActivity.outputUri);
                    imageView2.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img3")) {
                    imageUris.set(2, CollageEditingActivity.outputUri);
                    imageView3.setImageURI(CollageEditingActivity.outputUri);
                    imageView3.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img4")) {
                    imageUris.set(3, CollageEditingActivity.outputUri);
                    imageView4.setImageURI(CollageEditingActivity.outputUri);
                    imageView4.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img5")) {
                    imageUris.set(4, CollageEditingActivity.outputUri);
                    imageView5.setImageURI(CollageEditingActivity.outputUri);
                    imageView5.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }
                CollageEditingActivity.isEnabled = false;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Before launching, the tapped cell's name and ImageUtils.getImageUri of its view go into
        // the static fields. onActivityResult later reads these back, so the two callbacks share
        // state only through CollageEditingActivity.
        switch (view.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(imageView1);
                // This code must stay equal to the 20 checked in onActivityResult, or the result
                // is ignored.
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(imageView2);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(imageView3);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
            case R.id.iv_Image4:
                CollageEditingActivity.pendingPath = "img4";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(imageView4);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
            case R.id.iv_Image5:
                CollageEditingActivity.pendingPath = "img5";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(imageView5);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
        }
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        // Returning true for every action, including ACTION_DRAG_STARTED, is what keeps each cell
        // getting later events for the drag; returning false there means no ACTION_DROP would
        // arrive.
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP: {
                // Exchange images between the dragged view and the drop target
                ImageView targetImage = (ImageView) view;
                // The local state is the DragData built in DragStartListener. The cast to
                // ImageView assumes every drag began on one of this fragment's cells.
                DragData data = (DragData) event.getLocalState();
                ImageView sourceImage = (ImageView) data.view;

                // prepareSwap gets the target, the source and the source's current drawable, and
                // its result goes straight into finishSwap. The source drawable is read before
                // either call, while the source still shows its own picture.
                ImageUtils.finishSwap(sourceImage, view, ImageUtils.prepareSwap(targetImage, sourceImage, sourceImage.getDrawable(), view));
                break;
            }
            default:
                break;
        }
        return true;
    }

    /**
     * Holds the view that was long-pressed, so the drop handler can find which cell the drag came
     * from.
     */
    public class DragData {
        public View view;

        public DragData(View view) {
            this.view = view;
        }
    }

    public final class DragStartListener implements View.OnLongClickListener {
        public DragStartListener() {
        }

        @Override
        public boolean onLongClick(View v) {
            // The clip is an empty plain-text item because the data travels as local state. Flags
            // 0 start a drag that stays within this app, and returning true consumes the long
            // press.
            v.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(v), new DragData(v), 0);
            return true;
        }
    }

    /**
     * Only calls the superclass method; nothing is reloaded when the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
