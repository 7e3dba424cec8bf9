/*
 * Shows a six-cell photo collage and lets the user restyle, edit and rearrange its cells.
 * onCreateView inflates the layout, gives each TouchImageView its own rectangular
 * GradientDrawable, and loads each cell from the shared list CollageEditingActivity.selectedUris
 * with Glide. The public apply/set methods adjust corner radius, backdrop, margins and rotation on
 * the live views, so they are only usable after onCreateView. A tap records the chosen cell in
 * static fields of CollageEditingActivity and starts ImageEditActivity with request code 20;
 * onActivityResult reads those same fields back to decide which cell to update. A long press
 * starts a drag whose local state carries the source view, and a drop hands both views to
 * ImageUtils helpers.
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

public class CollageFragment27 extends Fragment implements View.OnDragListener, View.OnClickListener {

    /**
     * Static, so every instance of this fragment shares it. onCreateView points it at
     * CollageEditingActivity.selectedUris itself, so later set() calls write straight into that
     * list.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    public LinearLayout frameContainer;
    public ImageView backgroundImage;
    public TouchImageView image1;
    public TouchImageView image2;
    public TouchImageView image3;
    public TouchImageView image4;
    public TouchImageView image5;
    public TouchImageView image6;
    public View rootView;

    /**
     * One drawable per cell is kept so applyCornerRadius can reshape all six later without
     * touching the views again.
     */
    public GradientDrawable background1;
    public GradientDrawable background2;
    public GradientDrawable background3;
    public GradientDrawable background4;
    public GradientDrawable background5;
    public GradientDrawable background6;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_collage_6_18, container, false);

        // From here on the list must hold at least six entries, since get(0) to get(5) are called
        // below and a shorter list throws IndexOutOfBoundsException.
        imageUris = CollageEditingActivity.selectedUris;

        background1 = new GradientDrawable();
        background1.setShape(GradientDrawable.RECTANGLE);
        background1.setCornerRadius(0);
        // A radius of 0 gives square corners until applyCornerRadius is called.
        background1.setColor(getResources().getColor(R.color.colorPrimary));

        background2 = new GradientDrawable();
        background2.setShape(GradientDrawable.RECTANGLE);
        background2.setCornerRadius(0);
        background2.setColor(getResources().getColor(R.color.colorPrimary));

        background3 = new GradientDrawable();
        background3.setShape(GradientDrawable.RECTANGLE);
        background3.setCornerRadius(0);
        background3.setColor(getResources().getColor(R.color.colorPrimary));

        background4 = new GradientDrawable();
        background4.setShape(GradientDrawable.RECTANGLE);
        background4.setCornerRadius(0);
        background4.setColor(getResources().getColor(R.color.colorPrimary));

        background5 = new GradientDrawable();
        background5.setShape(GradientDrawable.RECTANGLE);
        background5.setCornerRadius(0);
        background5.setColor(getResources().getColor(R.color.colorPrimary));

        background6 = new GradientDrawable();
        background6.setShape(GradientDrawable.RECTANGLE);
        background6.setCornerRadius(0);
        background6.setColor(getResources().getColor(R.color.colorPrimary));


        // setContainerMargins casts this view's layout params to FrameLayout.LayoutParams, so its
        // parent in the layout must be a FrameLayout.
        frameContainer = rootView.findViewById(R.id.fl_Container_Fragment);

        backgroundImage = rootView.findViewById(R.id.iv_Background);
        image1 = rootView.findViewById(R.id.iv_Image1);
        // Each cell gets its own long-press listener to start a drag, while taps and drops are
        // handled by this fragment.
        image1.setOnLongClickListener(new ImageLongClickListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        // The backgrounds are assigned in order, so background1 to background6 match image1 to
        // image6 and a radius change reaches every cell.
        image1.setBackground(background1);
        // On API 21 and up the view is clipped to its background's outline, so a rounded
        // background also rounds the photo; on older versions only the background corners change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image1.setClipToOutline(true);
        }
        image2 = rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new ImageLongClickListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(background2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image2.setClipToOutline(true);
        }
        image3 = rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new ImageLongClickListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(background3);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image3.setClipToOutline(true);
        }
        image4 = rootView.findViewById(R.id.iv_Image4);
        image4.setOnLongClickListener(new ImageLongClickListener());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setBackground(background4);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image4.setClipToOutline(true);
        }
        image5 = rootView.findViewById(R.id.iv_Image5);
        image5.setOnLongClickListener(new ImageLongClickListener());
        image5.setOnClickListener(this);
        image5.setOnDragListener(this);
        image5.setBackground(background5);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image5.setClipToOutline(true);
        }
        image6 = rootView.findViewById(R.id.iv_Image6);
        image6.setOnLongClickListener(new ImageLongClickListener());
        image6.setOnClickListener(this);
        image6.setOnDragListener(this);
        image6.setBackground(background6);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image6.setClipToOutline(true);
        }

        // A cell loads from a file path when one can be resolved from the URI, and from the URI
        // itself otherwise; the tag records whichever source was used. If the path fails and the
        // entry is null, the cell keeps the layout's image and gets no tag.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            ((RequestBuilder) ImageUtils.loadByPath(getActivity(), imageUris.get(0), Glide.with(getActivity()), R.drawable.no_image)).into(image1);
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        } else if (imageUris.get(0) != null) {
            ((RequestBuilder) ImageUtils.loadByUri(imageUris.get(0), Glide.with(getActivity()), R.drawable.no_image)).into(image1);
            image1.setTag(imageUris.get(0).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null) {
            ((RequestBuilder) ImageUtils.loadByPath(getActivity(), imageUris.get(1), Glide.with(getActivity()), R.drawable.no_image)).into(image2);
            image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
        } else if (imageUris.get(1) != null) {
            ((RequestBuilder) ImageUtils.loadByUri(imageUris.get(1), Glide.with(getActivity()), R.drawable.no_image)).into(image2);
            image2.setTag(imageUris.get(1).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null) {
            ((RequestBuilder) ImageUtils.loadByPath(getActivity(), imageUris.get(2), Glide.with(getActivity()), R.drawable.no_image)).into(image3);
            image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));
        } else if (imageUris.get(2) != null) {
            ((RequestBuilder) ImageUtils.loadByUri(imageUris.get(2), Glide.with(getActivity()), R.drawable.no_image)).into(image3);
            image3.setTag(imageUris.get(2).toString());
        }


        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)) != null) {
            ((RequestBuilder) ImageUtils.loadByPath(getActivity(), imageUris.get(3), Glide.with(getActivity()), R.drawable.no_image)).into(image4);
            image4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)));
        } else if (imageUris.get(3) != null) {
            ((RequestBuilder) ImageUtils.loadByUri(imageUris.get(3), Glide.with(getActivity()), R.drawable.no_image)).into(image4);
            image4.setTag(imageUris.get(3).toString());
        }


        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)) != null) {
            ((RequestBuilder) ImageUtils.loadByPath(getActivity(), imageUris.get(4), Glide.with(getActivity()), R.drawable.no_image)).into(image5);
            image5.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)));
        } else if (imageUris.get(4) != null) {
            ((RequestBuilder) ImageUtils.loadByUri(imageUris.get(4), Glide.with(getActivity()), R.drawable.no_image)).into(image5);
            image5.setTag(imageUris.get(4).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5)) != null) {
            ((RequestBuilder) ImageUtils.loadByPath(getActivity(), imageUris.get(5), Glide.with(getActivity()), R.drawable.no_image)).into(image6);
            image6.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5)));
        } else if (imageUris.get(5) != null) {
            ((RequestBuilder) ImageUtils.loadByUri(imageUris.get(5), Glide.with(getActivity()), R.drawable.no_image)).into(image6);
            image6.setTag(imageUris.get(5).toString());
        }

        return rootView;
    }

    /**
     * Changes the radius on the shared drawables in place; with clipping on, a value of 20 rounds
     * every cell's corners by 20 pixels.
     */
    public void applyCornerRadius(int cornerRadius) {
        background1.setCornerRadius(cornerRadius);
        background2.setCornerRadius(cornerRadius);
        background3.setCornerRadius(cornerRadius);
        background4.setCornerRadius(cornerRadius);
        background5.setCornerRadius(cornerRadius);
        background6.setCornerRadius(cornerRadius);
    }

    /**
     * The first argument is a drawable resource id shown in the backdrop view, and bgColor fills
     * that view behind it.
     */
    public void applyBackground(int background, int bgColor) {
        backgroundImage.setImageResource(background);
        backgroundImage.setBackgroundColor(bgColor);
    }

    /**
     * Each side gets half the margin so two neighbouring cells together leave a gap of the full
     * value; margin 10 gives 5 per side and a 10-pixel gap. Integer division drops odd remainders,
     * so 7 gives 3 per side. The casts need each cell's parent to be a LinearLayout.
     */
    public void setImageMargins(int margin) {

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image1.getLayoutParams();
        int marginM = margin / 2;
        params.setMargins(marginM, marginM, marginM, marginM);
        image1.setLayoutParams(params);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        params2.setMargins(marginM, marginM, marginM, marginM);
        image2.setLayoutParams(params2);

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        params3.setMargins(marginM, marginM, marginM, marginM);
        image3.setLayoutParams(params3);

        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        params4.setMargins(marginM, marginM, marginM, marginM);
        image4.setLayoutParams(params4);

        LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) image5.getLayoutParams();
        params5.setMargins(marginM, marginM, marginM, marginM);
        image5.setLayoutParams(params5);

        LinearLayout.LayoutParams params6 = (LinearLayout.LayoutParams) image6.getLayoutParams();
        params6.setMargins(marginM, marginM, marginM, marginM);
        image6.setLayoutParams(params6);

    }

    /**
     * Also halved, so margin 7 gives 3 on every side of the container; the outer edge of a cell is
     * this plus its own half margin.
     */
    public void setContainerMargins(int margin) {
        FrameLayout.LayoutParams params3 = (FrameLayout.LayoutParams) frameContainer.getLayoutParams();
        int marginM = margin / 2;
        params3.setMargins(marginM, marginM, marginM, marginM);
        frameContainer.setLayoutParams(params3);
    }

    /**
     * Uses the absolute angle as the margin on every side, giving a rotated cell room inside its
     * slot; angle -15 sets a 15-pixel margin and -15 degrees of rotation. This replaces any
     * margins set by setImageMargins, and a later setImageMargins call keeps the rotation but
     * resets these margins.
     */
    public void setImageRotation(int angle) {

        int margin = Math.abs(angle);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image1.getLayoutParams();
        params.setMargins(margin, margin, margin, margin);
        image1.setLayoutParams(params);
        image1.setRotation(angle);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        params2.setMargins(margin, margin, margin, margin);
        image2.setLayoutParams(params2);
        image2.setRotation(angle);

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        params3.setMargins(margin, margin, margin, margin);
        image3.setLayoutParams(params3);
        image3.setRotation(angle);

        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        params4.setMargins(margin, margin, margin, margin);
        image4.setLayoutParams(params4);
        image4.setRotation(angle);

        LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) image5.getLayoutParams();
        params5.setMargins(margin, margin, margin, margin);
        image5.setLayoutParams(params5);
        image5.setRotation(angle);

        LinearLayout.LayoutParams params6 = (LinearLayout.LayoutParams) image6.getLayoutParams();
        params6.setMargins(margin, margin, margin, margin);
        image6.setLayoutParams(params6);
        image6.setRotation(angle);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on a successful result for request code 20 while
        // CollageEditingActivity.isEnabled is true.
        if (resultCode == Activity.RESULT_OK && requestCode == 20 && CollageEditingActivity.isEnabled) {

            // pendingPath holds the key onClick stored for the tapped cell, so only that cell and
            // its list slot are replaced by the edited image.
            if (CollageEditingActivity.pendingPath.equals("img1")) {
                imageUris.set(0, CollageEditingActivity.outputUri);
                image1.setImageURI(CollageEditingActivity.outputUri);
                // The tag here is the Uri object itself, not the path or string stored by
                // onCreateView.
                image1.setTag(CollageEditingActivity.outputUri);
                // Clearing the key keeps a later result from landing on this cell again.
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
            // Cleared after any matching result, even when no key matched, so the next result is
            // ignored until the flag is set again.
            CollageEditingActivity.isEnabled = false;
        }
    }

    @Override
    public void onClick(View view) {

        // Each case stores the cell key and the cell's current image URI in static fields of
        // CollageEditingActivity before launching the editor; onActivityResult relies on those
        // values still being there when the result arrives. Starting from the fragment sends the
        // result back to this fragment's onActivityResult.
        switch (view.getId()) {

            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1);
                // Request code 20 must match the check in onActivityResult or the edited image is
                // never applied.
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image2);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image3);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
            case R.id.iv_Image4:
                CollageEditingActivity.pendingPath = "img4";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image4);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
            case R.id.iv_Image5:
                CollageEditingActivity.pendingPath = "img5";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image5);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
            case R.id.iv_Image6:
                CollageEditingActivity.pendingPath = "img6";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image6);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;


        }
    }

    @Override
    public boolean onDrag(View targetView, DragEvent dragEvent) {

        // Only the drop does work; returning true for every event, including ACTION_DRAG_STARTED,
        // keeps this view receiving the rest of the drag events.
        if (dragEvent.getAction() == DragEvent.ACTION_DROP) {
            ImageView targetImg = (ImageView) targetView;
            // The local state is the DragData built in onLongClick, so the dragged view is
            // whichever cell was long-pressed; the casts assume both source and target are image
            // views. Dropping a cell onto itself passes the same view as both arguments.
            ImageView draggedImg = (ImageView) ((DragData) dragEvent.getLocalState()).view;

            // Handle an image dropped onto this view
            ImageUtils.completeSwap(draggedImg, targetView, ImageUtils.prepareDrop(targetImg, draggedImg, draggedImg.getDrawable(), targetView));

        }

        return true;
    }

    /**
     * Adds nothing beyond the base class's resume handling.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Turns a long press on a cell into a drag of that cell.
     */
    public final class ImageLongClickListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(final View view) {
            // The clip data is empty because the source view travels in the local state, and flag
            // 0 keeps the drag inside this window; returning true consumes the long press.
            view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), new DragData(view), 0);

            return true;
        }
    }

    /**
     * Carries the dragged view from startDrag to onDrag through DragEvent.getLocalState.
     */
    public class DragData {

        public View view;

        public DragData(View view) {

            this.view = view;
        }
    }


}
