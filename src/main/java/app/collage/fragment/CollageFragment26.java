/*
 * Shows a six-cell collage in which each cell holds one picture from a shared URI list, and lets
 * the user restyle, edit and rearrange the cells. onCreateView inflates the layout and gives each
 * TouchImageView its own rectangular GradientDrawable background plus click, long-click and drag
 * listeners. It then loads picture i of imageUris into image i+1 through Glide. The public setters
 * change the corner radius, backdrop, spacing or rotation of all six cells together, and they use
 * fields that onCreateView assigns, so they must run after it. A tap stores which cell is being
 * edited in static fields of CollageEditingActivity and opens ImageEditActivity, and
 * onActivityResult reads those fields back to update the same cell and list slot. A long press
 * starts a drag that carries the pressed view, and a drop on another cell hands both views and the
 * dragged drawable to ImageUtils.
 */
package app.collage.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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

/**
 * The fragment is its own click and drag listener for all six cells, so onClick and onDrag tell
 * the cells apart by view id or by the view passed in.
 */
public class CollageFragment26 extends Fragment implements View.OnClickListener, View.OnDragListener {

    public ImageView backgroundView;
    /**
     * Cells in layout order; cell n shows imageUris.get(n-1), and its tag holds a file path or URI
     * for that picture.
     */
    public TouchImageView image1, image2, image3, image4, image5, image6;
    /**
     * One drawable per cell, kept as fields so that applyCornerRadius can change the radius later
     * without rebuilding the backgrounds.
     */
    public GradientDrawable cornerBackground1, cornerBackground2, cornerBackground3, cornerBackground4, cornerBackground5, cornerBackground6;
    /**
     * Its layout params are cast to FrameLayout.LayoutParams in setContainerMargins, so its parent
     * in the layout must be a FrameLayout.
     */
    public LinearLayout containerLayout;
    public View rootView;

    /**
     * Static, so every instance of this fragment shares it; onCreateView points it at
     * CollageEditingActivity.selectedUris, and set() calls in onActivityResult therefore write
     * into that same list object.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();

    /**
     * Builds the six cells, and each needs a slot in imageUris: the list must have at least six
     * entries, or get() throws before the view is returned.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_collage_6_17, container, false);

        // Plain reference assignment with no copy, so edits made here through imageUris are also
        // seen through CollageEditingActivity.selectedUris.
        imageUris = CollageEditingActivity.selectedUris;

        // Radius starts at 0, giving square corners until applyCornerRadius is called; each cell
        // gets a separate drawable because a Drawable keeps a single callback view.
        cornerBackground1 = new GradientDrawable();
        cornerBackground1.setShape(GradientDrawable.RECTANGLE);
        cornerBackground1.setCornerRadius(0);
        cornerBackground1.setColor(getResources().getColor(R.color.colorPrimary));

        cornerBackground2 = new GradientDrawable();
        cornerBackground2.setShape(GradientDrawable.RECTANGLE);
        cornerBackground2.setCornerRadius(0);
        cornerBackground2.setColor(getResources().getColor(R.color.colorPrimary));

        cornerBackground3 = new GradientDrawable();
        cornerBackground3.setShape(GradientDrawable.RECTANGLE);
        cornerBackground3.setCornerRadius(0);
        cornerBackground3.setColor(getResources().getColor(R.color.colorPrimary));

        cornerBackground4 = new GradientDrawable();
        cornerBackground4.setShape(GradientDrawable.RECTANGLE);
        cornerBackground4.setCornerRadius(0);
        cornerBackground4.setColor(getResources().getColor(R.color.colorPrimary));

        cornerBackground5 = new GradientDrawable();
        cornerBackground5.setShape(GradientDrawable.RECTANGLE);
        cornerBackground5.setCornerRadius(0);
        cornerBackground5.setColor(getResources().getColor(R.color.colorPrimary));

        cornerBackground6 = new GradientDrawable();
        cornerBackground6.setShape(GradientDrawable.RECTANGLE);
        cornerBackground6.setCornerRadius(0);
        cornerBackground6.setColor(getResources().getColor(R.color.colorPrimary));

        containerLayout = rootView.findViewById(R.id.fl_Container_Fragment);
        backgroundView = rootView.findViewById(R.id.iv_Background);

        // Every cell is wired the same way: long click starts a drag, click opens the editor, drag
        // events go to onDrag, and the shared-style background is attached.
        image1 = rootView.findViewById(R.id.iv_Image1);
        image1.setOnLongClickListener(new DragStarter());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(cornerBackground1);
        // View.setClipToOutline exists only from API 21; with it the image content is clipped to
        // the background outline, so rounded corners also cut the picture. Below API 21 only the
        // background itself changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image1.setClipToOutline(true);
        }

        image2 = rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new DragStarter());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(cornerBackground2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image2.setClipToOutline(true);
        }

        image3 = rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new DragStarter());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(cornerBackground3);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image3.setClipToOutline(true);
        }

        image4 = rootView.findViewById(R.id.iv_Image4);
        image4.setOnLongClickListener(new DragStarter());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setBackground(cornerBackground4);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image4.setClipToOutline(true);
        }

        image5 = rootView.findViewById(R.id.iv_Image5);
        image5.setOnLongClickListener(new DragStarter());
        image5.setOnClickListener(this);
        image5.setOnDragListener(this);
        image5.setBackground(cornerBackground5);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image5.setClipToOutline(true);
        }

        image6 = rootView.findViewById(R.id.iv_Image6);
        image6.setOnLongClickListener(new DragStarter());
        image6.setOnClickListener(this);
        image6.setOnDragListener(this);
        image6.setBackground(cornerBackground6);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image6.setClipToOutline(true);
        }

        // A resolvable file path takes priority: the picture is loaded by path and the tag holds
        // that path. getPathFromUri is called twice here, once for the test and once for the tag.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(0), requestManager, R.drawable.no_image)).into(image1);
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        } else {
            // Fallback when no path resolves: load straight from the URI and store its string form
            // as the tag. If the slot is null, nothing is loaded and the tag stays unset.
            if (imageUris.get(0) != null) {
                RequestManager requestManager = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.loadUri(imageUris.get(0), requestManager, R.drawable.no_image)).into(image1);
                image1.setTag(String.valueOf(imageUris.get(0)));
            }
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(1), requestManager, R.drawable.no_image)).into(image2);
            image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
        } else {
            if (imageUris.get(1) != null) {
                RequestManager requestManager = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.loadUri(imageUris.get(1), requestManager, R.drawable.no_image)).into(image2);
                image2.setTag(String.valueOf(imageUris.get(1)));
            }
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(2), requestManager, R.drawable.no_image)).into(image3);
            image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));
        } else {
            if (imageUris.get(2) != null) {
                RequestManager requestManager = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.loadUri(imageUris.get(2), requestManager, R.drawable.no_image)).into(image3);
                image3.setTag(String.valueOf(imageUris.get(2)));
            }
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(3), requestManager, R.drawable.no_image)).into(image4);
            image4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)));
        } else {
            if (imageUris.get(3) != null) {
                RequestManager requestManager = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.loadUri(imageUris.get(3), requestManager, R.drawable.no_image)).into(image4);
                image4.setTag(String.valueOf(imageUris.get(3)));
            }
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(4), requestManager, R.drawable.no_image)).into(image5);
            image5.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)));
        } else {
            if (imageUris.get(4) != null) {
                RequestManager requestManager = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.loadUri(imageUris.get(4), requestManager, R.drawable.no_image)).into(image5);
                image5.setTag(String.valueOf(imageUris.get(4)));
            }
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(5), requestManager, R.drawable.no_image)).into(image6);
            image6.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5)));
        } else {
            if (imageUris.get(5) != null) {
                RequestManager requestManager = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.loadUri(imageUris.get(5), requestManager, R.drawable.no_image)).into(image6);
                image6.setTag(String.valueOf(imageUris.get(5)));
            }
        }

        return rootView;
    }

    /**
     * Changes all six backgrounds in place, and the views keep those same drawable instances. The
     * radius is in pixels, and 0 restores square corners.
     */
    public void applyCornerRadius(int radius) {
        cornerBackground1.setCornerRadius(radius);
        cornerBackground2.setCornerRadius(radius);
        cornerBackground3.setCornerRadius(radius);
        cornerBackground4.setCornerRadius(radius);
        cornerBackground5.setCornerRadius(radius);
        cornerBackground6.setCornerRadius(radius);
    }

    /**
     * The resource image is drawn over the solid color, so the color shows only where the image is
     * transparent or does not cover the view.
     */
    public void setBackgroundStyle(int resId, int color) {
        backgroundView.setImageResource(resId);
        backgroundView.setBackgroundColor(color);
    }

    /**
     * Each side gets half of size, so two neighbouring cells end up size apart. For example, size
     * 10 gives 5 per side and a 10-pixel gap, while size 7 gives 3 per side and a 6-pixel gap
     * because of integer division. The cast requires each cell to sit directly in a LinearLayout.
     */
    public void setImageMargins(int size) {
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) image1.getLayoutParams();
        params1.setMargins(size / 2, size / 2, size / 2, size / 2);
        image1.setLayoutParams(params1);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        params2.setMargins(size / 2, size / 2, size / 2, size / 2);
        image2.setLayoutParams(params2);

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        params3.setMargins(size / 2, size / 2, size / 2, size / 2);
        image3.setLayoutParams(params3);

        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        params4.setMargins(size / 2, size / 2, size / 2, size / 2);
        image4.setLayoutParams(params4);

        LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) image5.getLayoutParams();
        params5.setMargins(size / 2, size / 2, size / 2, size / 2);
        image5.setLayoutParams(params5);

        LinearLayout.LayoutParams params6 = (LinearLayout.LayoutParams) image6.getLayoutParams();
        params6.setMargins(size / 2, size / 2, size / 2, size / 2);
        image6.setLayoutParams(params6);
    }


    /**
     * Same halving as setImageMargins but applied once around the whole container, so size 10
     * insets it by 5 pixels on each side.
     */
    public void setContainerMargins(int size) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
        layoutParams.setMargins(size / 2, size / 2, size / 2, size / 2);
        containerLayout.setLayoutParams(layoutParams);
    }

    /**
     * Rotation is in degrees, and every cell gets the same angle. This rewrites all four margins,
     * so it overrides any spacing set earlier by setImageMargins, and the reverse is also true.
     */
    public void setImageRotation(int rotation) {
        // The margin grows with the size of the angle whatever its sign: rotation -15 and rotation
        // 15 both give a 15-pixel margin on every side.
        int paddingInPixels = Math.abs(rotation);

        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) image1.getLayoutParams();
        params1.setMargins(paddingInPixels, paddingInPixels, paddingInPixels, paddingInPixels);
        image1.setLayoutParams(params1);
        image1.setRotation(rotation);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        params2.setMargins(paddingInPixels, paddingInPixels, paddingInPixels, paddingInPixels);
        image2.setLayoutParams(params2);
        image2.setRotation(rotation);

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        params3.setMargins(paddingInPixels, paddingInPixels, paddingInPixels, paddingInPixels);
        image3.setLayoutParams(params3);
        image3.setRotation(rotation);

        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        params4.setMargins(paddingInPixels, paddingInPixels, paddingInPixels, paddingInPixels);
        image4.setLayoutParams(params4);
        image4.setRotation(rotation);

        LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) image5.getLayoutParams();
        params5.setMargins(paddingInPixels, paddingInPixels, paddingInPixels, paddingInPixels);
        image5.setLayoutParams(params5);
        image5.setRotation(rotation);

        LinearLayout.LayoutParams params6 = (LinearLayout.LayoutParams) image6.getLayoutParams();
        params6.setMargins(paddingInPixels, paddingInPixels, paddingInPixels, paddingInPixels);
        image6.setLayoutParams(params6);
        image6.setRotation(rotation);
    }

    /**
     * Applies an edit only when three things hold: the result is OK, the request code is the 20
     * used in onClick, and CollageEditingActivity.isEnabled is set. Any other result leaves the
     * cells and static fields untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // pendingPath selects which cell and list slot get the new picture. "img1" maps to image1
        // and index 0, and so on up to "img6" and index 5.
        if (resultCode == Activity.RESULT_OK && requestCode == 20 && CollageEditingActivity.isEnabled) {
            if (CollageEditingActivity.pendingPath.equals("img1")) {
                imageUris.set(0, CollageEditingActivity.outputUri);
                image1.setImageURI(CollageEditingActivity.outputUri);
                // Here the tag is the Uri object itself, whereas onCreateView stores a String, so
                // code that reads tags must handle both types.
                image1.setTag(CollageEditingActivity.outputUri);

                // Clearing pendingPath means a later result that arrives without a new tap matches
                // no branch.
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

            // Reset even when no pendingPath matched, so another result with code 20 is ignored
            // until isEnabled is set true again.
            CollageEditingActivity.isEnabled = false;
        }
    }

    /**
     * Every branch does the same three steps for its own cell: mark the cell in pendingPath, put
     * its current picture's URI in outputUri, and start the editor. These static fields are the
     * only link to onActivityResult.
     */
    @Override
    public void onClick(View view) {
        Intent intent;

        switch (view.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                // Set before the editor starts because the value is read through the shared static
                // field, not passed in the Intent.
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                // Request code 20 must match the check in onActivityResult, or the edited picture
                // is never applied.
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
                intent = new Intent(getActivity(),  ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            case R.id.iv_Image6:
                CollageEditingActivity.pendingPath = "img6";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image6);
                intent = new Intent(getActivity(),  ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
        }
    }

    /**
     * Handles drops only, and every cell uses this same method as both source and target.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ImageView destImage = (ImageView) v;
            // The local state is the DragData built by DragStarter, so only drags started from one
            // of these cells can be cast here.
            DragData dragData = (DragData) event.getLocalState();
            ImageView sourceImage = (ImageView) dragData.view;

            Drawable sourceDrawable = sourceImage.getDrawable();

            // On drop, hand the dragged view and the drop target to the image helper
            ImageUtils.swapImages(sourceImage, v, ImageUtils.prepareSwap(destImage, sourceImage, sourceDrawable, v));
        }
        // Returning true for every action, including ACTION_DRAG_STARTED, is what keeps this view
        // receiving later events of the drag, including the drop.
        return true;
    }

    /**
     * Adds nothing beyond the framework behaviour.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * One new instance is attached to each cell; it keeps no state of its own.
     */
    public final class DragStarter implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            ClipData clipData = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            // The pressed view travels as local state inside DragData rather than in the ClipData,
            // so onDrag gets the actual source view. Returning true marks the long click as
            // handled.
            view.startDrag(clipData, shadowBuilder, new DragData(view), 0);
            return true;
        }
    }

    /**
     * Wraps the dragged view so that onDrag can get it back from DragEvent.getLocalState().
     */
    public class DragData {
        public View view;

        public DragData(View view2) {
            this.view = view2;
        }

    }
}
