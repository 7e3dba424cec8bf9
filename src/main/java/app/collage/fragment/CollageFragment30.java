/*
 * Shows a six-cell image collage and keeps each cell in step with the list of URIs that
 * CollageEditingActivity exposes as a static field. onCreateView builds the cells, gives each a
 * rounded-rectangle background, and loads its image by file path or by URI. Tapping a cell stores
 * which cell it is and its image URI in static fields of CollageEditingActivity, then opens
 * ImageEditActivity with request code 20. onActivityResult reads those same fields back to update
 * the cell, so the click must come before the result. Long-pressing a cell starts a drag, and
 * dropping it on another cell swaps the two images through ImageUtils. The public setters change
 * corner radius, margins, rotation and background after the view exists.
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

/**
 * Acts as the click, drag and long-click handler for all six cells, so one instance serves every
 * cell and tells them apart by view id or by the drag's local state.
 */
public class CollageFragment30 extends Fragment implements View.OnClickListener, View.OnDragListener {
    public View rootView;
    /**
     * Static, so every instance of this fragment shares one list. onCreateView replaces it with
     * the activity's list, and onActivityResult later writes into that list by cell index.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();

    public LinearLayout containerLayout;
    public TouchImageView image1, image2, image3, image4, image5, image6;
    public ImageView backgroundView;
    /**
     * Each drawable is the background of the cell with the same number. Cells clip to their
     * outline on API 21 and later, so changing these drawables' corner radius also rounds the
     * image inside.
     */
    public GradientDrawable frameDrawable1, frameDrawable2, frameDrawable3, frameDrawable4, frameDrawable5, frameDrawable6;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself; attaching it here as well would add it twice.
        rootView = inflater.inflate(R.layout.fragment_collage_6_2, container, false);
        // The field is pointed at the activity's list rather than a copy, so the imageUris.set
        // calls in onActivityResult also change CollageEditingActivity.selectedUris. The list
        // must hold at least six entries, since get(0) through get(5) below throw
        // IndexOutOfBoundsException otherwise.
        imageUris = CollageEditingActivity.selectedUris;

        //region Create Frame
        frameDrawable1 = new GradientDrawable();
        frameDrawable1.setShape(GradientDrawable.RECTANGLE);
        // Corners start square and stay that way until setImageCornerRadius is called.
        frameDrawable1.setCornerRadius(0f);
        // The primary color fills any part of a cell that its image does not cover, and it is the
        // whole cell when no image loads.
        frameDrawable1.setColor(getResources().getColor(R.color.colorPrimary));
        frameDrawable2 = new GradientDrawable();
        frameDrawable2.setShape(GradientDrawable.RECTANGLE);
        frameDrawable2.setCornerRadius(0f);
        frameDrawable2.setColor(getResources().getColor(R.color.colorPrimary));
        frameDrawable3 = new GradientDrawable();
        frameDrawable3.setShape(GradientDrawable.RECTANGLE);
        frameDrawable3.setCornerRadius(0f);
        frameDrawable3.setColor(getResources().getColor(R.color.colorPrimary));
        frameDrawable4 = new GradientDrawable();
        frameDrawable4.setShape(GradientDrawable.RECTANGLE);
        frameDrawable4.setCornerRadius(0f);
        frameDrawable4.setColor(getResources().getColor(R.color.colorPrimary));
        frameDrawable5 = new GradientDrawable();
        frameDrawable5.setShape(GradientDrawable.RECTANGLE);
        frameDrawable5.setCornerRadius(0f);
        frameDrawable5.setColor(getResources().getColor(R.color.colorPrimary));
        frameDrawable6 = new GradientDrawable();
        frameDrawable6.setShape(GradientDrawable.RECTANGLE);
        frameDrawable6.setCornerRadius(0f);
        frameDrawable6.setColor(getResources().getColor(R.color.colorPrimary));
        //endregion

        containerLayout = rootView.findViewById(R.id.fl_Container_Fragment);

        // A fixed background image and color drawn behind the cells, changed only through
        // setBackgroundImageAndColor.
        backgroundView = rootView.findViewById(R.id.iv_Background);

        //region image1
        image1 = rootView.findViewById(R.id.iv_Image1);
        // A new listener per cell; the listener holds no state, so each one behaves the same.
        // Returning true from it keeps the long press from also firing the click that opens the
        // editor.
        image1.setOnLongClickListener(new ImageLongClickListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(frameDrawable1);

        // setClipToOutline exists only from API 21. On older devices a rounded background does not
        // clip the image, so the image's corners stay square.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image1.setClipToOutline(true);
        }
        //endregion

        //region image2
        image2 = rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new ImageLongClickListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(frameDrawable2);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image2.setClipToOutline(true);
        }
        //endregion

        //region image3
        image3 = rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new ImageLongClickListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(frameDrawable3);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image3.setClipToOutline(true);
        }
        //endregion

        //region image4
        image4 = rootView.findViewById(R.id.iv_Image4);
        image4.setOnLongClickListener(new ImageLongClickListener());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setBackground(frameDrawable4);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image4.setClipToOutline(true);
        }
        //endregion

        //region image5
        image5 = rootView.findViewById(R.id.iv_Image5);
        image5.setOnLongClickListener(new ImageLongClickListener());
        image5.setOnClickListener(this);
        image5.setOnDragListener(this);
        image5.setBackground(frameDrawable5);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image5.setClipToOutline(true);
        }
        //endregion

        //region image6
        image6 = rootView.findViewById(R.id.iv_Image6);
        image6.setOnLongClickListener(new ImageLongClickListener());
        image6.setOnClickListener(this);
        image6.setOnDragListener(this);
        image6.setBackground(frameDrawable6);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image6.setClipToOutline(true);
        }
        //endregion

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            ((RequestBuilder) ImageUtils.loadImagePath(getActivity(), imageUris.get(0), Glide.with(getActivity()), R.drawable.no_image))
                    .into(image1);

            // The tag holds the file path when one can be resolved, else the URI string below; a
            // cell with a null URI gets no image and no tag. SingleCollageFragment.getPathFromUri is called twice
            // here, once for the test and once for the tag.
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        } else if (imageUris.get(0) != null) {
            ((RequestBuilder) ImageUtils.loadImageUri(imageUris.get(0), Glide.with(getActivity()), R.drawable.no_image))
                    .into(image1);

            image1.setTag(imageUris.get(0).toString());
        }

        // Same path-then-URI fallback as the first cell, for index 1. Each block reads its own
        // fixed index, which is why the list needs at least six entries.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null) {
            ((RequestBuilder) ImageUtils.loadImagePath(getActivity(), imageUris.get(1), Glide.with(getActivity()), R.drawable.no_image))
                    .into(image2);

            image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
        } else if (imageUris.get(1) != null) {
            ((RequestBuilder) ImageUtils.loadImageUri(imageUris.get(1), Glide.with(getActivity()), R.drawable.no_image))
                    .into(image2);

            image2.setTag(imageUris.get(1).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null) {
            ((RequestBuilder) ImageUtils.loadImagePath(getActivity(), imageUris.get(2), Glide.with(getActivity()), R.drawable.no_image))
                    .into(image3);

            image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));
        } else if (imageUris.get(2) != null) {
            ((RequestBuilder) ImageUtils.loadImageUri(imageUris.get(2), Glide.with(getActivity()), R.drawable.no_image))
                    .into(image3);

            image3.setTag(imageUris.get(2).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)) != null) {
            ((RequestBuilder) ImageUtils.loadImagePath(getActivity(), imageUris.get(3), Glide.with(getActivity()), R.drawable.no_image))
                    .into(image4);

            image4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)));
        } else if (imageUris.get(3) != null) {
            ((RequestBuilder) ImageUtils.loadImageUri(imageUris.get(3), Glide.with(getActivity()), R.drawable.no_image))
                    .into(image4);

            image4.setTag(imageUris.get(3).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)) != null) {
            ((RequestBuilder) ImageUtils.loadImagePath(getActivity(), imageUris.get(4), Glide.with(getActivity()), R.drawable.no_image))
                    .into(image5);

            image5.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)));
        } else if (imageUris.get(4) != null) {
            ((RequestBuilder) ImageUtils.loadImageUri(imageUris.get(4), Glide.with(getActivity()), R.drawable.no_image))
                    .into(image5);

            image5.setTag(imageUris.get(4).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5)) != null) {
            ((RequestBuilder) ImageUtils.loadImagePath(getActivity(), imageUris.get(5), Glide.with(getActivity()), R.drawable.no_image))
                    .into(image6);

            image6.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5)));
        } else if (imageUris.get(5) != null) {
            ((RequestBuilder) ImageUtils.loadImageUri(imageUris.get(5), Glide.with(getActivity()), R.drawable.no_image))
                    .into(image6);

            image6.setTag(imageUris.get(5).toString());
        }

        return rootView;
    }

    // Dynamic set corner radius for image
    public void setImageCornerRadius(int radius) {
        // Radius is in pixels, as GradientDrawable takes it. For example, 16 rounds every cell to
        // 16 px corners; because the views clip to these outlines, the images are rounded too.
        frameDrawable1.setCornerRadius(radius);
        frameDrawable2.setCornerRadius(radius);
        frameDrawable3.setCornerRadius(radius);
        frameDrawable4.setCornerRadius(radius);
        frameDrawable5.setCornerRadius(radius);
        frameDrawable6.setCornerRadius(radius);
    }

    // Set image background
    public void setBackgroundImageAndColor(int imgId, int backgroundColor) {
        // imgId must be a drawable resource id. The color is the view's background, so it shows
        // through any transparent parts of the image.
        backgroundView.setImageResource(imgId);
        backgroundView.setBackgroundColor(backgroundColor);
    }

    // Dynamic set margin for image
    public void setImageMargins(int margin) {
        // Each cell gets half the margin on every side, so two neighbours together leave the full
        // gap between them. For margin 10 that is 5 per side and 10 between cells; integer
        // division makes margin 7 give 3 per side and 6 between. The cast needs every cell's
        // parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image1.getLayoutParams();
        params.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image1.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) image2.getLayoutParams();
        params.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image2.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) image3.getLayoutParams();
        params.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image3.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) image4.getLayoutParams();
        params.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image4.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) image5.getLayoutParams();
        params.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image5.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) image6.getLayoutParams();
        params.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image6.setLayoutParams(params);
    }

    // Dynamic set containder margin for container
    public void setContainerMargins(int margin) {
        // Half the value on each side as well: margin 20 insets the container by 10 px all round.
        // The cast means the container's parent must be a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
        params.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        containerLayout.setLayoutParams(params);
    }

    // Dynamic set margin and rotation for images
    public void setImageMarginsAndRotation(int angle) {
        // The margin grows with the tilt in either direction. For angle -5, each side gets a 5 px
        // margin and each cell turns 5 degrees anticlockwise about its centre. This replaces any
        // margin set by setImageMargins.
        int margin = Math.abs(angle);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image1.getLayoutParams();
        params.setMargins(margin, margin, margin, margin);
        image1.setLayoutParams(params);
        image1.setRotation((float) angle);

        params = (LinearLayout.LayoutParams) image2.getLayoutParams();
        params.setMargins(margin, margin, margin, margin);
        image2.setLayoutParams(params);
        image2.setRotation((float) angle);

        params = (LinearLayout.LayoutParams) image3.getLayoutParams();
        params.setMargins(margin, margin, margin, margin);
        image3.setLayoutParams(params);
        image3.setRotation((float) angle);

        params = (LinearLayout.LayoutParams) image4.getLayoutParams();
        params.setMargins(margin, margin, margin, margin);
        image4.setLayoutParams(params);
        image4.setRotation((float) angle);

        params = (LinearLayout.LayoutParams) image5.getLayoutParams();
        params.setMargins(margin, margin, margin, margin);
        image5.setLayoutParams(params);
        image5.setRotation((float) angle);

        params = (LinearLayout.LayoutParams) image6.getLayoutParams();
        params.setMargins(margin, margin, margin, margin);
        image6.setLayoutParams(params);
        image6.setRotation((float) angle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 20 matches the one onClick uses, so only results from the editor it opened are
        // handled here.
        if (resultCode == Activity.RESULT_OK && requestCode == 20) {
            // Nothing happens unless isEnabled is true at this point; it is only reset to false in
            // this method.
            if (CollageEditingActivity.isEnabled) {
                // pendingPath names the cell that was tapped, for example "img3" maps to index 2
                // and image3. Setting it back to "" after a match means a later result cannot land
                // on the same cell again.
                if (CollageEditingActivity.pendingPath.equals("img1")) {
                    imageUris.set(0, CollageEditingActivity.outputUri);
                    image1.setImageURI(CollageEditingActivity.outputUri);
                    // Here the tag is the Uri object itself, while onCreateView stores a String.
                    image1.setTag(CollageEditingActivity.outputUri);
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
                // Cleared after every RESULT_OK result with code 20 once it gets this far, even
                // when pendingPath matched no cell.
                CollageEditingActivity.isEnabled = false;
            }

        }

    }

    @Override
    public void onClick(View v) {
        // The default branch returns early, so startActivityForResult is only reached with one of
        // the six intents built below.
        Intent intent = null;

        switch (v.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                // The editor is started with no extras, so which cell it is and its current image
                // reach the rest of the flow only through these static fields. onActivityResult
                // reads them back when the editor returns.
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image2);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image3);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image4:
                CollageEditingActivity.pendingPath = "img4";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image4);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image5:
                CollageEditingActivity.pendingPath = "img5";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image5);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image6:
                CollageEditingActivity.pendingPath = "img6";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image6);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            default:
                return;
        }
        startActivityForResult(intent, 20);
    }

    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        // Every other action also returns true. Returning true for ACTION_DRAG_STARTED is what
        // makes each cell receive the later drop.
        if (dragEvent.getAction() == DragEvent.ACTION_DROP) {
            ImageView targetView = (ImageView) view;
            // The local state is the ImageDragData built in onLongClick. Local state is only
            // available inside the same activity, and both views are cast to ImageView, so only
            // cells of this kind can take part in a drop.
            ImageView draggedView = (ImageView) ((ImageDragData) dragEvent.getLocalState()).view;

            // prepareSwap is evaluated first, taking the target, the dragged view and its current
            // drawable; its result is then handed to completeSwap. When a cell is dropped on
            // itself, the same view is passed as both source and target.
            ImageUtils.completeSwap(draggedView, view, ImageUtils.prepareSwap(targetView, draggedView, draggedView.getDrawable(), view));
        }
        return true;
    }

    @Override
    public void onResume() {
        // Does nothing beyond the framework call. Cells are filled in onCreateView, not reloaded
        // on resume.
        super.onResume();
    }

    /**
     * Wraps the dragged view so the drop handler can find the cell the drag began on. As an inner
     * class, each instance also holds a reference to this fragment.
     */
    public class ImageDragData {
        public View view;

        public ImageDragData(View theView) {
            super();
            view = theView;
        }
    }

    public final class ImageLongClickListener implements View.OnLongClickListener {


        // creates the drag shadow
        @Override
        public boolean onLongClick(View view) {
            // The clip data is an empty label and text, so the drag's real content is only the
            // local state. A flags value of 0 keeps the drag inside this app's window.
            view.startDrag(ClipData.newPlainText("", ""),
                    new View.DragShadowBuilder(view),
                    new ImageDragData(view),
                    0);
            return true;
        }

    }
}
