/*
 * Shows a six-cell photo collage. onCreateView inflates the layout, takes the shared URI list from
 * CollageEditingActivity, gives each TouchImageView its own rectangle background, wires long-click
 * dragging, tap-to-edit and drop handling, and loads the first six URIs through Glide. The public
 * setters change corner radius, backdrop, spacing and rotation for all cells at once. A tap stores
 * the cell key and its image URI in static fields of CollageEditingActivity and starts
 * ImageEditActivity with request code 20. onActivityResult reads those same fields to put the
 * result back into the matching cell, so nothing may change them between the two calls.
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

public class CollageFragment45 extends Fragment implements View.OnClickListener,
        View.OnDragListener {

    /**
     * Grid container. setContainerMargins casts its layout params to FrameLayout.LayoutParams, so
     * its parent in the layout must be a FrameLayout.
     */
    public LinearLayout containerLayout;
    public View rootView;

    /**
     * Layer behind the grid; only setBackdrop changes it after inflation.
     */
    public ImageView backgroundView;

    /**
     * Cell N shows photoUris index N-1 everywhere in this class: on load, after an edit, and in
     * the "imgN" keys.
     */
    public TouchImageView image1, image2, image3,
            image4, image5, image6;

    /**
     * One drawable per cell, all null until onCreateView runs, so setCornerRadius must not be
     * called before the view exists.
     */
    public GradientDrawable cornerBackground1, cornerBackground2, cornerBackground3, cornerBackground4, cornerBackground5, cornerBackground6;

    /**
     * Static, so it outlives fragment instances. After onCreateView it is the same list object as
     * CollageEditingActivity.selectedUris, and set() calls here change that list too.
     */
    public static ArrayList<Uri> photoUris = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_collage_6_9, container, false);

        // The list must hold at least six entries, because get(0) through get(5) below throw
        // IndexOutOfBoundsException otherwise. Entries may be null.
        photoUris = CollageEditingActivity.selectedUris;

        // Each cell gets its own drawable, so a later radius change through setCornerRadius(int) reaches all six
        // backgrounds. The radius starts at 0, giving square corners.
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

        containerLayout = (LinearLayout) rootView.findViewById(R.id.fl_Container_Fragment);
        backgroundView = (ImageView) rootView.findViewById(R.id.iv_Background);

        // Each cell does three jobs: a long-click starts a drag, a tap opens the editor, and the
        // cell accepts drops from the other cells.
        image1 = (TouchImageView) rootView.findViewById(R.id.iv_Image1);
        image1.setOnLongClickListener(new DragStartListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(cornerBackground1);

        // setClipToOutline exists from API 21. It crops the photo to the background's outline, so
        // a rounded radius also rounds the image. Older devices show square photo corners over a
        // rounded background.
        if (Build.VERSION.SDK_INT >= 21) {
            image1.setClipToOutline(true);
        }

        image2 = (TouchImageView) rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new DragStartListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(cornerBackground2);

        if (Build.VERSION.SDK_INT >= 21) {
            image2.setClipToOutline(true);
        }

        image3 = (TouchImageView) rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new DragStartListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(cornerBackground3);

        if (Build.VERSION.SDK_INT >= 21) {
            image3.setClipToOutline(true);
        }

        image4 = (TouchImageView) rootView.findViewById(R.id.iv_Image4);
        image4.setOnLongClickListener(new DragStartListener());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setBackground(cornerBackground4);

        if (Build.VERSION.SDK_INT >= 21) {
            image4.setClipToOutline(true);
        }

        image5 = (TouchImageView) rootView.findViewById(R.id.iv_Image5);
        image5.setOnLongClickListener(new DragStartListener());
        image5.setOnClickListener(this);
        image5.setOnDragListener(this);
        image5.setBackground(cornerBackground5);

        if (Build.VERSION.SDK_INT >= 21) {
            image5.setClipToOutline(true);
        }

        image6 = (TouchImageView) rootView.findViewById(R.id.iv_Image6);
        image6.setOnLongClickListener(new DragStartListener());
        image6.setOnClickListener(this);
        image6.setOnDragListener(this);
        image6.setBackground(cornerBackground6);

        if (Build.VERSION.SDK_INT >= 21) {
            image6.setClipToOutline(true);
        }

        // A resolvable file path wins and becomes the tag. Otherwise a non-null URI is loaded
        // directly and its string becomes the tag. If both fail, the cell keeps its layout content
        // and gets no tag. getPathFromUri runs twice per cell, once to test and once for the tag.
        if (SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(0)) != null) {
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), photoUris.get(0), Glide.with(getActivity()), R.drawable.no_image)).into(image1);
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(0)));
        } else if (photoUris.get(0) != null) {
            ((RequestBuilder) ImageUtils.loadFromUri(photoUris.get(0), Glide.with(getActivity()), R.drawable.no_image)).into(image1);
            image1.setTag(photoUris.get(0).toString());

        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(1)) != null) {
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), photoUris.get(1), Glide.with(getActivity()), R.drawable.no_image)).into(image2);
            image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(1)));
        } else if (photoUris.get(1) != null) {
            ((RequestBuilder) ImageUtils.loadFromUri(photoUris.get(1), Glide.with(getActivity()), R.drawable.no_image)).into(image2);
            image2.setTag(photoUris.get(1).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(2)) != null) {
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), photoUris.get(2), Glide.with(getActivity()), R.drawable.no_image)).into(image3);
            image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(2)));
        } else if (photoUris.get(2) != null) {
            ((RequestBuilder) ImageUtils.loadFromUri(photoUris.get(2), Glide.with(getActivity()), R.drawable.no_image)).into(image3);
            image3.setTag(photoUris.get(2).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(3)) != null) {
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), photoUris.get(3), Glide.with(getActivity()), R.drawable.no_image)).into(image4);
            image4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(3)));
        } else if (photoUris.get(3) != null) {
            ((RequestBuilder) ImageUtils.loadFromUri(photoUris.get(3), Glide.with(getActivity()), R.drawable.no_image)).into(image4);
            image4.setTag(photoUris.get(3).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(4)) != null) {
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), photoUris.get(4), Glide.with(getActivity()), R.drawable.no_image)).into(image5);
            image5.setTag(SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(4)));
        } else if (photoUris.get(4) != null) {
            ((RequestBuilder) ImageUtils.loadFromUri(photoUris.get(4), Glide.with(getActivity()), R.drawable.no_image)).into(image5);
            image5.setTag(photoUris.get(4).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(5)) != null) {
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), photoUris.get(5), Glide.with(getActivity()), R.drawable.no_image)).into(image6);
            image6.setTag(SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(5)));
        } else if (photoUris.get(5) != null) {
            ((RequestBuilder) ImageUtils.loadFromUri(photoUris.get(5), Glide.with(getActivity()), R.drawable.no_image)).into(image6);
            image6.setTag(photoUris.get(5).toString());
        }

        return rootView;
    }

    /**
     * Uses one radius in pixels for every cell. For example, 20 gives all six backgrounds 20 px
     * corners. Because the cells clip to their outline, the photos follow on API 21 and above.
     */
    public void setCornerRadius(int radius) {

        cornerBackground1.setCornerRadius(radius);
        cornerBackground2.setCornerRadius(radius);
        cornerBackground3.setCornerRadius(radius);
        cornerBackground4.setCornerRadius(radius);
        cornerBackground5.setCornerRadius(radius);
        cornerBackground6.setCornerRadius(radius);

    }

    /**
     * backgroundId is a drawable resource shown as the image. colorId goes straight to
     * setBackgroundColor, which expects a packed ARGB color value, so callers pass a resolved
     * color and not an R.color id.
     */
    public void setBackdrop(int backgroundId, int colorId) {

        backgroundView.setImageResource(backgroundId);
        backgroundView.setBackgroundColor(colorId);

    }

    /**
     * Each side gets half the amount, so two neighbouring cells end up a full borderAmount apart,
     * while the outer edge gets half. For example, 10 gives 5 px per side, 10 px between cells and
     * 5 px at the rim. Integer division drops odd remainders: 7 gives 3 per side. The params cast
     * needs every cell's parent to be a LinearLayout.
     */
    public void setImageMargins(int borderAmount) {

        LinearLayout.LayoutParams imgLayoutParams = (LinearLayout.LayoutParams) image1.getLayoutParams();
        imgLayoutParams.setMargins(borderAmount / 2, borderAmount / 2, borderAmount / 2, borderAmount / 2);
        image1.setLayoutParams(imgLayoutParams);

        imgLayoutParams = (LinearLayout.LayoutParams) image2.getLayoutParams();
        imgLayoutParams.setMargins(borderAmount / 2, borderAmount / 2, borderAmount / 2, borderAmount / 2);
        image2.setLayoutParams(imgLayoutParams);

        imgLayoutParams = (LinearLayout.LayoutParams) image3.getLayoutParams();
        imgLayoutParams.setMargins(borderAmount / 2, borderAmount / 2, borderAmount / 2, borderAmount / 2);
        image3.setLayoutParams(imgLayoutParams);

        imgLayoutParams = (LinearLayout.LayoutParams) image4.getLayoutParams();
        imgLayoutParams.setMargins(borderAmount / 2, borderAmount / 2, borderAmount / 2, borderAmount / 2);
        image4.setLayoutParams(imgLayoutParams);

        imgLayoutParams = (LinearLayout.LayoutParams) image5.getLayoutParams();
        imgLayoutParams.setMargins(borderAmount / 2, borderAmount / 2, borderAmount / 2, borderAmount / 2);
        image5.setLayoutParams(imgLayoutParams);

        imgLayoutParams = (LinearLayout.LayoutParams) image6.getLayoutParams();
        imgLayoutParams.setMargins(borderAmount / 2, borderAmount / 2, borderAmount / 2, borderAmount / 2);
        image6.setLayoutParams(imgLayoutParams);

    }

    /**
     * Outer border around the whole grid, halved per side like setImageMargins(int). The container's parent must
     * be a FrameLayout for the cast to hold.
     */
    public void setContainerMargins(int marginAmount) {

        // Example: 30 gives 15 px on every side of the grid. This is independent of the per-cell
        // margins.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
        layoutParams.setMargins(marginAmount / 2, marginAmount / 2, marginAmount / 2, marginAmount / 2);
        containerLayout.setLayoutParams(layoutParams);

    }

    /**
     * Rotates every cell by the same angle and sets each margin to the angle's absolute value.
     * Example: -12 rotates by -12 degrees with a 12 px margin on each side. This replaces any
     * margin set by setImageMargins(int).
     */
    public void setImageRotation(int angle) {

        int margin = Math.abs(angle);

        LinearLayout.LayoutParams imgLayoutParams = (LinearLayout.LayoutParams) image1.getLayoutParams();
        imgLayoutParams.setMargins(margin, margin, margin, margin);
        image1.setLayoutParams(imgLayoutParams);
        // Rotation is a draw-time transform around the view's pivot and does not change its
        // measured size. Only the margins set just above change the layout.
        image1.setRotation(angle);

        imgLayoutParams = (LinearLayout.LayoutParams) image2.getLayoutParams();
        imgLayoutParams.setMargins(margin, margin, margin, margin);
        image2.setLayoutParams(imgLayoutParams);
        image2.setRotation(angle);

        imgLayoutParams = (LinearLayout.LayoutParams) image3.getLayoutParams();
        imgLayoutParams.setMargins(margin, margin, margin, margin);
        image3.setLayoutParams(imgLayoutParams);
        image3.setRotation(angle);

        imgLayoutParams = (LinearLayout.LayoutParams) image4.getLayoutParams();
        imgLayoutParams.setMargins(margin, margin, margin, margin);
        image4.setLayoutParams(imgLayoutParams);
        image4.setRotation(angle);

        imgLayoutParams = (LinearLayout.LayoutParams) image5.getLayoutParams();
        imgLayoutParams.setMargins(margin, margin, margin, margin);
        image5.setLayoutParams(imgLayoutParams);
        image5.setRotation(angle);

        imgLayoutParams = (LinearLayout.LayoutParams) image6.getLayoutParams();
        imgLayoutParams.setMargins(margin, margin, margin, margin);
        image6.setLayoutParams(imgLayoutParams);
        image6.setRotation(angle);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 20 matches the request code used in onClick, and results from anything else are ignored.
        // The whole branch runs only while isEnabled is true. It is reset to false at the end, so
        // a single result is applied once.
        if (resultCode == Activity.RESULT_OK && requestCode == 20) {

            if (CollageEditingActivity.isEnabled) {

                // pendingPath was written by onClick. The "imgN" key picks index N-1 and cell
                // imageN. A key that matches no case leaves every cell unchanged, but isEnabled is
                // still cleared.
                if (CollageEditingActivity.pendingPath.equals("img1")) {

                    photoUris.set(0,
                            CollageEditingActivity.outputUri);
                    image1.setImageURI(CollageEditingActivity.outputUri);
                    // Here the tag becomes the Uri object, while onCreateView stores a String.
                    // Code that reads a cell's tag has to accept both types.
                    image1.setTag(CollageEditingActivity.outputUri);
                    // Clearing the key stops a later result with an empty or stale key from
                    // overwriting this cell.
                    CollageEditingActivity.pendingPath = "";

                } else if (CollageEditingActivity.pendingPath.equals("img2")) {

                    photoUris.set(1,
                            CollageEditingActivity.outputUri);
                    image2.setImageURI(CollageEditingActivity.outputUri);
                    image2.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";

                } else if (CollageEditingActivity.pendingPath.equals("img3")) {

                    photoUris.set(2,
                            CollageEditingActivity.outputUri);
                    image3.setImageURI(CollageEditingActivity.outputUri);
                    image3.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";

                } else if (CollageEditingActivity.pendingPath.equals("img4")) {

                    photoUris.set(3,
                            CollageEditingActivity.outputUri);
                    image4.setImageURI(CollageEditingActivity.outputUri);
                    image4.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";

                } else if (CollageEditingActivity.pendingPath.equals("img5")) {

                    photoUris.set(4,
                            CollageEditingActivity.outputUri);
                    image5.setImageURI(CollageEditingActivity.outputUri);
                    image5.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";

                } else if (CollageEditingActivity.pendingPath.equals("img6")) {

                    photoUris.set(5,
                            CollageEditingActivity.outputUri);
                    image6.setImageURI(CollageEditingActivity.outputUri);
                    image6.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";

                }

                // Cleared even when no key matched, so each result is applied once until isEnabled
                // is set again.
                CollageEditingActivity.isEnabled = false;
            }
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.iv_Image1:
                // Declared in the first case but used in later ones, which is legal because all
                // switch cases share one scope and each case assigns before use.
                Intent editImg;
                CollageEditingActivity.pendingPath = "img1";

                // Same static field that onActivityResult later reads back and puts into the cell.
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1);

                editImg = new Intent(getActivity(), ImageEditActivity.class);

                startActivityForResult(editImg, 20);

                break;

            case R.id.iv_Image2:

                CollageEditingActivity.pendingPath = "img2";

                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image2);

                editImg = new Intent(getActivity(), ImageEditActivity.class);

                startActivityForResult(editImg, 20);

                break;

            case R.id.iv_Image3:

                CollageEditingActivity.pendingPath = "img3";

                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image3);

                editImg = new Intent(getActivity(), ImageEditActivity.class);

                startActivityForResult(editImg, 20);

                break;
            case R.id.iv_Image4:

                CollageEditingActivity.pendingPath = "img4";

                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image4);

                editImg = new Intent(getActivity(), ImageEditActivity.class);

                startActivityForResult(editImg, 20);

                break;

            case R.id.iv_Image5:

                CollageEditingActivity.pendingPath = "img5";

                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image5);

                editImg = new Intent(getActivity(), ImageEditActivity.class);

                startActivityForResult(editImg, 20);

                break;

            case R.id.iv_Image6:

                CollageEditingActivity.pendingPath = "img6";

                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image6);

                editImg = new Intent(getActivity(), ImageEditActivity.class);

                startActivityForResult(editImg, 20);

                break;
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                // v is the cell the finger was released over, which is not necessarily the one
                // that was tapped.
                ImageView clickedImageView = (ImageView) v;
                // Gets the item containing the dragged data
                DragData dragState = (DragData) event.getLocalState();
                // The local state is the DragData built in DragStartListener. Its view is the cell
                // that was long-pressed, so the cast holds for drags started by this fragment.
                ImageView draggedImageView = (ImageView) dragState.view;
                // prepareDrop runs first and reads the source drawable before applyDrop gets the
                // source, the target and prepareDrop's result.
                ImageUtils.applyDrop(draggedImageView, v, ImageUtils.prepareDrop(clickedImageView, draggedImageView, draggedImageView.getDrawable(), v));
                break;
        }
        return true;
    }

    /**
     * Each cell gets its own instance. The ClipData is empty plain text because the dragged cell
     * travels through the local state instead. Flags 0 keeps the drag inside this app. Returning
     * true consumes the long-click, so the tap-to-edit listener does not also fire.
     */
    public final class DragStartListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View view) {
            view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), new DragData(view), 0);
            return true;
        }
    }

    /**
     * Wraps the dragged view as the drag's local state. As an inner class it also holds a
     * reference to this fragment.
     */
    public class DragData {
        public View view;

        public DragData(View view) {
            this.view = view;
        }
    }
}
