/*
 * Shows four collage tiles filled from the list of picked images, and lets the user restyle, edit
 * or rearrange them. onCreateView takes the activity's list of picked images, loads the first four
 * entries into the tiles with Glide, and gives each tile a rectangle background of its own. The
 * public setters then change corner radius, margins, rotation and background. A tap hands the
 * tile's image to ImageEditActivity, and onActivityResult writes the edited image back. It uses
 * request code 20 and static fields on CollageEditingActivity (pendingPath, outputUri, isEnabled).
 * A long press starts a drag, and dropping onto another tile swaps their images through
 * ImageUtils.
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
 * One instance acts as the click and drag listener for all four tiles; onClick tells them apart by
 * view id, and onDrag treats the view it gets as the drop target.
 */
public class CollageFragment20 extends Fragment implements android.view.View.OnClickListener, android.view.View.OnDragListener {

    public View rootView;
    public LinearLayout container;
    public ImageView backgroundView;
    public TouchImageView image1;
    public TouchImageView image2;
    public TouchImageView image3;
    public TouchImageView image4;

    /**
     * Starts a drag from the pressed tile and returns true, which consumes the long press so the
     * tile's click listener does not also fire.
     */
    public final class DragLongClickListener implements android.view.View.OnLongClickListener {
        private DragLongClickListener() {
        }

        @Override
        public boolean onLongClick(View v) {
            // onDrag never reads the clip data; it finds the dragged tile through the local state
            // passed to startDrag.
            android.content.ClipData data = android.content.ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            // The DragInfo local state reaches the drag listeners of this app's views, and onDrag
            // casts it back to find the source tile.
            v.startDrag(data, shadowBuilder, new DragInfo(v), 0);
            return true;
        }
    }

    /**
     * Carries the dragged view from DragLongClickListener to onDrag.
     */
    public class DragInfo {
        public View view;

        public DragInfo(final View view) {
            super();
            this.view = view;
        }
    }

    /**
     * Static, so every instance shares it; onCreateView replaces it with the activity's list, and
     * onActivityResult writes edited URIs into it by slot index 0 to 3.
     */
    public static ArrayList<Uri> selectedImages = new ArrayList<>();

    /**
     * One background per tile, kept as fields so applyCornerRadius can reshape backgrounds that
     * are already attached.
     */
    public GradientDrawable bgDrawable1, bgDrawable2, bgDrawable3, bgDrawable4;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_collage_4_6, container, false);

        // This stores the activity's list itself, not a copy, so the set() calls in
        // onActivityResult also change CollageEditingActivity.selectedUris.
        selectedImages = CollageEditingActivity.selectedUris;

        // Each tile starts as a square-cornered rectangle in the primary color, which shows
        // wherever no image covers it.
        bgDrawable1 = new GradientDrawable();
        bgDrawable1.setShape(GradientDrawable.RECTANGLE);
        bgDrawable1.setCornerRadius(0);
        bgDrawable1.setColor(getResources().getColor(R.color.colorPrimary));

        bgDrawable2 = new GradientDrawable();
        bgDrawable2.setShape(GradientDrawable.RECTANGLE);
        bgDrawable2.setCornerRadius(0);
        bgDrawable2.setColor(getResources().getColor(R.color.colorPrimary));

        bgDrawable3 = new GradientDrawable();
        bgDrawable3.setShape(GradientDrawable.RECTANGLE);
        bgDrawable3.setCornerRadius(0);
        bgDrawable3.setColor(getResources().getColor(R.color.colorPrimary));

        bgDrawable4 = new GradientDrawable();
        bgDrawable4.setShape(GradientDrawable.RECTANGLE);
        bgDrawable4.setCornerRadius(0);
        bgDrawable4.setColor(getResources().getColor(R.color.colorPrimary));

        this.container = rootView.findViewById(R.id.fl_Container_Fragment);
        this.backgroundView = rootView.findViewById(R.id.iv_Background);

        image1 = rootView.findViewById(R.id.iv_Image1);
        image1.setOnLongClickListener(new DragLongClickListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(bgDrawable1);

        // Clipping to the outline needs API 21. The outline comes from the rounded background, so
        // the image is cut to the same corners; older devices round only the background.
        if (Build.VERSION.SDK_INT >= 21) {
            image1.setClipToOutline(true);
        }

        image2 = rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new DragLongClickListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(bgDrawable2);

        if (Build.VERSION.SDK_INT >= 21) {
            image2.setClipToOutline(true);
        }

        image3 = rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new DragLongClickListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(bgDrawable3);

        if (Build.VERSION.SDK_INT >= 21) {
            image3.setClipToOutline(true);
        }

        image4 = rootView.findViewById(R.id.iv_Image4);
        image4.setOnLongClickListener(new DragLongClickListener());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setBackground(bgDrawable4);

        if (Build.VERSION.SDK_INT >= 21) {
            image4.setClipToOutline(true);
        }

        // Each slot prefers a file path and falls back to the raw URI. If both are null, the tile
        // keeps its layout default and gets no tag. The list must hold at least four entries, or
        // get throws IndexOutOfBoundsException.
        if (SingleCollageFragment.getPathFromUri(getActivity(), selectedImages.get(0)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), selectedImages.get(0), requestManager, R.drawable.no_image))
                    .into(image1);

            // The tag holds the path string here, or the URI string in the fallback branch; after
            // an edit, onActivityResult stores a Uri object instead.
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), selectedImages.get(0)));
        } else if (selectedImages.get(0) != null) {

            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromUri(selectedImages.get(0), requestManager, R.drawable.no_image))
                    .into(image1);

            image1.setTag(selectedImages.get(0).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), selectedImages.get(1)) != null) {

            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), selectedImages.get(1), requestManager, R.drawable.no_image))
                    .into(image2);

            image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), selectedImages.get(1)));
        } else if (selectedImages.get(1) != null) {

            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromUri(selectedImages.get(1), requestManager, R.drawable.no_image))
                    .into(image2);

            image2.setTag(selectedImages.get(1).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), selectedImages.get(2)) != null) {

            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), selectedImages.get(2), requestManager, R.drawable.no_image))
                    .into(image3);

            image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), selectedImages.get(2)));
        } else if (selectedImages.get(2) != null) {

            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromUri(selectedImages.get(2), requestManager, R.drawable.no_image))
                    .into(image3);

            image3.setTag(selectedImages.get(2).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), selectedImages.get(3)) != null) {

            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), selectedImages.get(3), requestManager, R.drawable.no_image))
                    .into(image4);

            image4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), selectedImages.get(3)));
        } else if (selectedImages.get(3) != null) {

            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromUri(selectedImages.get(3), requestManager, R.drawable.no_image))
                    .into(image4);

            image4.setTag(selectedImages.get(3).toString());
        }

        return rootView;
    }

    /**
     * Changes only the shared drawables, which are already the tile backgrounds, so the tiles need
     * no new background.
     */
    public void applyCornerRadius(int cornerRadius) {
        bgDrawable1.setCornerRadius(cornerRadius);
        bgDrawable2.setCornerRadius(cornerRadius);
        bgDrawable3.setCornerRadius(cornerRadius);
        bgDrawable4.setCornerRadius(cornerRadius);
    }

    /**
     * The resource image is drawn over the background color, which shows through any transparent
     * areas.
     */
    public void setBackgroundImage(int imageId, int backgroundColor) {
        backgroundView.setImageResource(imageId);
        backgroundView.setBackgroundColor(backgroundColor);
    }

    /**
     * Each tile gets half the margin on every side, so two neighbours add up to the full gap. For
     * example, margin 10 gives 5 per side and 10 between tiles, and an odd margin such as 7 rounds
     * down to 3. The cast requires the tiles' parent to be a LinearLayout.
     */
    public void setImageMargins(int margin) {
        int dividedMargin = margin / 2;
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) image1.getLayoutParams();
        layoutParams1.setMargins(dividedMargin, dividedMargin, dividedMargin, dividedMargin);
        image1.setLayoutParams(layoutParams1);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        layoutParams2.setMargins(dividedMargin, dividedMargin, dividedMargin, dividedMargin);
        image2.setLayoutParams(layoutParams2);

        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        layoutParams3.setMargins(dividedMargin, dividedMargin, dividedMargin, dividedMargin);
        image3.setLayoutParams(layoutParams3);

        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        layoutParams4.setMargins(dividedMargin, dividedMargin, dividedMargin, dividedMargin);
        image4.setLayoutParams(layoutParams4);
    }

    /**
     * Together with setImageMargins, this makes the outer border match the inner gaps. For margin
     * 10, the container inset of 5 plus a tile's own 5 gives 10 at the edge. The cast requires the
     * container's parent to be a FrameLayout.
     */
    public void setContainerMargins(int margin) {
        int dividedMargin = margin / 2;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        layoutParams.setMargins(dividedMargin, dividedMargin, dividedMargin, dividedMargin);
        container.setLayoutParams(layoutParams);
    }

    /**
     * The argument is used as the rotation in degrees and its absolute value as a margin in
     * pixels. For example, -15 turns each tile 15 degrees counter-clockwise with 15 px on every
     * side. These margins replace those set by setImageMargins.
     */
    public void setImageRotation(int margin) {
        int verticalMargin = Math.abs(margin);

        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) image1.getLayoutParams();
        layoutParams1.setMargins(verticalMargin, verticalMargin, verticalMargin, verticalMargin);
        image1.setLayoutParams(layoutParams1);
        image1.setRotation(margin);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        layoutParams2.setMargins(verticalMargin, verticalMargin, verticalMargin, verticalMargin);
        image2.setLayoutParams(layoutParams2);
        image2.setRotation(margin);

        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        layoutParams3.setMargins(verticalMargin, verticalMargin, verticalMargin, verticalMargin);
        image3.setLayoutParams(layoutParams3);
        image3.setRotation(margin);

        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        layoutParams4.setMargins(verticalMargin, verticalMargin, verticalMargin, verticalMargin);
        image4.setLayoutParams(layoutParams4);
        image4.setRotation(margin);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 20 matches the one sent in onClick. isEnabled must also be true for the
        // result to be applied, and it is cleared afterwards.
        if (resultCode == Activity.RESULT_OK && requestCode == 20) {
            if (CollageEditingActivity.isEnabled) {
                // pendingPath, set in onClick, names the tile being edited, and outputUri holds
                // the image to show. Both the shared list and the tile are updated, so the
                // activity sees the new image. If pendingPath matches none of the four names, only
                // isEnabled is reset.
                if (CollageEditingActivity.pendingPath.equals("img1")) {

                    selectedImages.set(0, CollageEditingActivity.outputUri);
                    image1.setImageURI(CollageEditingActivity.outputUri);
                    image1.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img2")) {

                    selectedImages.set(1, CollageEditingActivity.outputUri);
                    image2.setImageURI(CollageEditingActivity.outputUri);
                    image2.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img3")) {

                    selectedImages.set(2, CollageEditingActivity.outputUri);
                    image3.setImageURI(CollageEditingActivity.outputUri);
                    image3.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img4")) {

                    selectedImages.set(3, CollageEditingActivity.outputUri);
                    image4.setImageURI(CollageEditingActivity.outputUri);
                    image4.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }

                CollageEditingActivity.isEnabled = false;
            }
        }
    }


    /**
     * Before launching, each case records which tile is being edited and that tile's image URI in
     * CollageEditingActivity's static fields. Launching through the fragment sends the result back
     * to this fragment's onActivityResult.
     */
    @Override
    public void onClick(View v) {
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

    /**
     * Returns true for every event, including drag start, so each tile keeps receiving events
     * through to the drop.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ImageView imageView1 = (ImageView) v;
            // The cast assumes the drag began in DragLongClickListener; v is the tile dropped on,
            // and a drop on the same tile passes that tile as both source and target.
            ImageView imageView2 = (ImageView) ((DragInfo) event.getLocalState()).view;

            // The source drawable is read before ImageUtils swaps the two images, and is passed to
            // the swap along with both views.
            Drawable drawable2 = imageView2.getDrawable();

            ImageUtils.finishSwap(imageView2, v, ImageUtils.swapImages(imageView1, imageView2, drawable2, v));
        }

        return true;
    }

    /**
     * Only calls the superclass; the tiles are loaded in onCreateView, not here.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
