/*
 * Lays out six collage cells, each filled from the matching index 0 to 5 of the Uri list shared
 * with CollageEditingActivity. Each cell loads through a resolved file path when one exists and
 * through the raw Uri otherwise, and the chosen value is kept as the view's tag. Tapping a cell
 * stores its tag name and current Uri in static fields of CollageEditingActivity and opens
 * ImageEditActivity with request code 20. On return, onActivityResult uses that tag name to pick
 * which cell and list index receive the edited Uri. Long-pressing a cell drags it, and dropping it
 * on another cell swaps the two images through ImageUtils, while public setters let the host
 * change corner radius, margins, rotation and background for all cells at once.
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
import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur.collage.Custom.TouchImageView;
import com.syneno.image.blur.collage.ImageEditActivity;
import com.syneno.image.blur_smart.R;

import java.util.ArrayList;

public class CollageSixFragment2 extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * Reassigned in onCreateView to the same list object as CollageEditingActivity.selectedUris,
     * so writes made in onActivityResult also change the activity's list. The list must hold at
     * least six entries or get(5) throws IndexOutOfBoundsException.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    public View rootView;
    /**
     * Cells image1 to image6 match list indexes 0 to 5 and pendingPath values img1 to img6; that
     * mapping appears in onCreateView, onClick and onActivityResult, so all three must change
     * together when a cell is added or reordered.
     */
    public TouchImageView image1, image2, image3, image4, image5, image6;
    public LinearLayout container;
    public ImageView background;
    /**
     * One drawable per cell, each set as that cell's background, so applyCornerRadius can reshape
     * every cell by updating these six objects.
     */
    public GradientDrawable shape1, shape2, shape3, shape4, shape5, shape6;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to its parent itself
        // once onCreateView returns.
        rootView = inflater.inflate(R.layout.fragment_collage_6_8, container, false);
        // Must run before any get(i) below, since the loading code reads the activity's list, not
        // the empty one the field starts with.
        imageUris = CollageEditingActivity.selectedUris;
        // Every cell starts as a square-cornered rectangle filled with colorPrimary; the six
        // blocks differ only in which field they fill.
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

        shape5 = new GradientDrawable();
        shape5.setShape(GradientDrawable.RECTANGLE);
        shape5.setCornerRadius(0);
        shape5.setColor(getResources().getColor(R.color.colorPrimary));

        shape6 = new GradientDrawable();
        shape6.setShape(GradientDrawable.RECTANGLE);
        shape6.setCornerRadius(0);
        shape6.setColor(getResources().getColor(R.color.colorPrimary));

        // The container's layout params are later cast to FrameLayout.LayoutParams in
        // setContainerMargins, so its parent in the layout has to be a FrameLayout.
        this.container = rootView.findViewById(R.id.fl_Container_Fragment);
        background = rootView.findViewById(R.id.iv_Background);
        image1 = rootView.findViewById(R.id.iv_Image1);
        // Every cell gets the same three listeners: long press starts a drag, tap opens the
        // editor, and this fragment handles drops on it.
        image1.setOnLongClickListener(new DragStartListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(shape1);
        // setClipToOutline exists only from API 21; on older devices the picture is not cut to the
        // rounded background, though the background itself still rounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image1.setClipToOutline(true);
        }
        image2 = rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new DragStartListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(shape2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image2.setClipToOutline(true);
        }
        image3 = rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new DragStartListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(shape3);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image3.setClipToOutline(true);
        }
        image4 = rootView.findViewById(R.id.iv_Image4);
        image4.setOnLongClickListener(new DragStartListener());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setBackground(shape4);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image4.setClipToOutline(true);
        }
        image5 = rootView.findViewById(R.id.iv_Image5);
        image5.setOnLongClickListener(new DragStartListener());
        image5.setOnClickListener(this);
        image5.setOnDragListener(this);
        image5.setBackground(shape5);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image5.setClipToOutline(true);
        }
        image6 = rootView.findViewById(R.id.iv_Image6);
        image6.setOnLongClickListener(new DragStartListener());
        image6.setOnClickListener(this);
        image6.setOnDragListener(this);
        image6.setBackground(shape6);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image6.setClipToOutline(true);
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) { //use the resolved path if there is one, else the raw Uri
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(0), Glide.with(getActivity()), R.drawable.no_image)).into(image1);
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        } else {
            if (imageUris.get(0) != null) {
                ((RequestBuilder) ImageUtils.loadImage(imageUris.get(0), Glide.with(getActivity()), R.drawable.no_image)).into(image1);
                image1.setTag(imageUris.get(0).toString());
            }
        }
        // Same choice for index 1 into image2: the resolved path wins, else a non-null raw Uri
        // loads and its string becomes the tag, else the cell keeps no image and no tag.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null) {
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(1), Glide.with(getActivity()), R.drawable.no_image)).into(image2);
            image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
        } else {
            if (imageUris.get(1) != null) {
                ((RequestBuilder) ImageUtils.loadImage(imageUris.get(1), Glide.with(getActivity()), R.drawable.no_image)).into(image2);
                image2.setTag(imageUris.get(1).toString());
            }
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null) {
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(2), Glide.with(getActivity()), R.drawable.no_image)).into(image3);
            image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));
        } else {
            if (imageUris.get(2) != null) {
                ((RequestBuilder) ImageUtils.loadImage(imageUris.get(2), Glide.with(getActivity()), R.drawable.no_image)).into(image3);
                image3.setTag(imageUris.get(2).toString());
            }
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)) != null) {
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(3), Glide.with(getActivity()), R.drawable.no_image)).into(image4);
            image4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)));
        } else {
            if (imageUris.get(3) != null) {
                ((RequestBuilder) ImageUtils.loadImage(imageUris.get(3), Glide.with(getActivity()), R.drawable.no_image)).into(image4);
                image4.setTag(imageUris.get(3).toString());
            }
        }
        // With the raw Uri branch, the tag is the Uri's string form rather than a file path, so a
        // tag does not always name a file.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)) != null) {
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(4), Glide.with(getActivity()), R.drawable.no_image)).into(image5);
            image5.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)));
        } else {
            if (imageUris.get(4) != null) {
                ((RequestBuilder) ImageUtils.loadImage( imageUris.get(4), Glide.with(getActivity()), R.drawable.no_image)).into(image5);
                image5.setTag(imageUris.get(4).toString());
            }
        }
        // Index 5 is the last read; the list needs six entries before this fragment's view is
        // built.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5)) != null) {
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(5), Glide.with(getActivity()), R.drawable.no_image)).into(image6);
            image6.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5)));
        } else {
            if (imageUris.get(5) != null) {
                ((RequestBuilder) ImageUtils.loadImage(imageUris.get(5), Glide.with(getActivity()), R.drawable.no_image)).into(image6);
                image6.setTag(imageUris.get(5).toString());
            }
        }
        return rootView;
    }

    /**
     * All six drawables take the same radius in pixels, e.g. 16 rounds every corner of every cell
     * by 16 px.
     */
    public void applyCornerRadius(int radius) {
        shape1.setCornerRadius(radius);
        shape2.setCornerRadius(radius);
        shape3.setCornerRadius(radius);
        shape4.setCornerRadius(radius);
        shape5.setCornerRadius(radius);
        shape6.setCornerRadius(radius);
    }

    public void setBackgroundImage(int resId, int backgroundColor) {
        background.setImageResource(resId);
        background.setBackgroundColor(backgroundColor);
    }

    /**
     * The value is halved with integer division because neighbouring cells each add their own
     * margin: 15 gives 7 per side, so two adjacent cells sit 14 px apart.
     */
    public void setImageMargins(int margins) {
        margins = margins / 2;
        // The cast requires each cell's parent to be a LinearLayout; a different parent type
        // throws ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) image1.getLayoutParams();
        layoutParams.setMargins(margins, margins, margins, margins);
        image1.setLayoutParams(layoutParams);
        layoutParams = (LinearLayout.LayoutParams) image2.getLayoutParams();
        layoutParams.setMargins(margins, margins, margins, margins);
        image2.setLayoutParams(layoutParams);
        layoutParams = (LinearLayout.LayoutParams) image3.getLayoutParams();
        layoutParams.setMargins(margins, margins, margins, margins);
        image3.setLayoutParams(layoutParams);
        layoutParams = (LinearLayout.LayoutParams) image4.getLayoutParams();
        layoutParams.setMargins(margins, margins, margins, margins);
        image4.setLayoutParams(layoutParams);
        layoutParams = (LinearLayout.LayoutParams) image5.getLayoutParams();
        layoutParams.setMargins(margins, margins, margins, margins);
        image5.setLayoutParams(layoutParams);
        layoutParams = (LinearLayout.LayoutParams) image6.getLayoutParams();
        layoutParams.setMargins(margins, margins, margins, margins);
        image6.setLayoutParams(layoutParams);
    }

    /**
     * Halved like the cell margins, e.g. 10 gives the container 5 px on every side within its
     * FrameLayout parent.
     */
    public void setContainerMargins(int margins) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        margins = margins / 2;
        layoutParams.setMargins(margins, margins, margins, margins);
        container.setLayoutParams(layoutParams);
    }

    /**
     * Sets the same margins that setImageMargins writes, so the later call wins:
     * setImageMargins(20) gives 10 px, then setImageRotation(-5) leaves 5 px.
     */
    public void setImageRotation(int degree) {
        int margins = Math.abs(degree);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) image1.getLayoutParams();
        layoutParams.setMargins(margins, margins, margins, margins);
        image1.setLayoutParams(layoutParams);
        image1.setRotation(degree);
        layoutParams = (LinearLayout.LayoutParams) image2.getLayoutParams();
        layoutParams.setMargins(margins, margins, margins, margins);
        image2.setLayoutParams(layoutParams);
        image2.setRotation(degree);
        layoutParams = (LinearLayout.LayoutParams) image3.getLayoutParams();
        layoutParams.setMargins(margins, margins, margins, margins);
        image3.setLayoutParams(layoutParams);
        image3.setRotation(degree);
        layoutParams = (LinearLayout.LayoutParams) image4.getLayoutParams();
        layoutParams.setMargins(margins, margins, margins, margins);
        image4.setLayoutParams(layoutParams);
        image4.setRotation(degree);
        layoutParams = (LinearLayout.LayoutParams) image5.getLayoutParams();
        layoutParams.setMargins(margins, margins, margins, margins);
        image5.setLayoutParams(layoutParams);
        image5.setRotation(degree);
        layoutParams = (LinearLayout.LayoutParams) image6.getLayoutParams();
        layoutParams.setMargins(margins, margins, margins, margins);
        image6.setLayoutParams(layoutParams);
        image6.setRotation(degree);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 20 while CollageEditingActivity.isEnabled is set
        // gets through; everything else is ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 20) {
                if (CollageEditingActivity.isEnabled) {
                    // The else-if chain updates at most one cell, chosen by the tag that onClick
                    // stored in pendingPath before the editor opened.
                    if (CollageEditingActivity.pendingPath.equals("img1")) {
                        imageUris.set(0, CollageEditingActivity.outputUri);
                        image1.setImageURI(CollageEditingActivity.outputUri);
                        // The tag now holds the Uri object, while onCreateView stores a String, so
                        // code reading tags can meet either type.
                        image1.setTag(CollageEditingActivity.outputUri);
                        // Clearing pendingPath stops a later result from writing into this cell
                        // again.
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
                    } else if (CollageEditingActivity.pendingPath.equals("img5")) {
                        imageUris.set(4, CollageEditingActivity.outputUri);
                        image5.setImageURI(CollageEditingActivity.outputUri);
                        image5.setTag(CollageEditingActivity.outputUri);
                        CollageEditingActivity.pendingPath = "";
                    } else if (CollageEditingActivity.pendingPath.equals("img6")) {
                        imageUris.set(5, CollageEditingActivity.outputUri);
                        image6.setImageURI(CollageEditingActivity.outputUri);
                        image6.setTag(CollageEditingActivity.outputUri);
                        CollageEditingActivity.pendingPath = "";
                    }
                    // Cleared even when pendingPath matched no cell here, so a result is never
                    // applied twice.
                    CollageEditingActivity.isEnabled = false;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            // Each case records which cell is pending and seeds outputUri with that cell's current
            // image before the editor starts.
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                // The request code 20 passed here is the value onActivityResult checks, and the
                // two must stay equal.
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

            case R.id.iv_Image5:
                CollageEditingActivity.pendingPath = "img5";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image5);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;

            case R.id.iv_Image6:
                CollageEditingActivity.pendingPath = "img6";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image6);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            // Only the drop is handled; start, enter, exit and end events fall through with no
            // effect on the cells.
            case DragEvent.ACTION_DROP:
                ImageView dropTarget = (ImageView) v;
                // The view being dragged comes from the DragSource built in DragStartListener; a
                // drag started without one would fail this cast.
                ImageView dragSource = (ImageView) ((DragSource) event.getLocalState()).view;
                ImageUtils.swapImages(dragSource, v, ImageUtils.createSwapDrawable(dropTarget, dragSource, dragSource.getDrawable(), v));
                break;
        }
        // Returning true for ACTION_DRAG_STARTED is what keeps this cell receiving the rest of the
        // drag, the drop included.
        return true;
    }

    public final class DragStartListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            View.DragShadowBuilder dragShadowBuilder = new View.DragShadowBuilder(v);
            // The clip data is empty because the dragged view travels as local state, which only
            // listeners in the same activity receive; flags are 0, so the drag stays inside this
            // app.
            v.startDrag(ClipData.newPlainText("", ""), dragShadowBuilder, new DragSource(v), 0);
            return true;
        }
    }

    /**
     * Wraps the dragged view so onDrag can get it back from the event's local state on drop.
     */
    public class DragSource {
        public View view;

        public DragSource(View view) {
            this.view = view;
        }
    }

    /**
     * Adds nothing beyond the base class; images load only in onCreateView and are not reloaded on
     * resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
