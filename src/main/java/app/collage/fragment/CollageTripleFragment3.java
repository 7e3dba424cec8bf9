/*
 * Builds a three-image collage. onCreateView inflates the layout, gives each of the three
 * TouchImageViews its own rectangular GradientDrawable background with clipping to its outline,
 * and loads the images from the list that CollageEditingActivity.selectedUris refers to. The
 * public setters then change corner radius, margins, rotation or background for all three images
 * at once. A tap stores the slot name and that image's Uri in static fields of
 * CollageEditingActivity and opens ImageEditActivity with request code 20, and onActivityResult
 * reads the same fields back to fill the slot. A long press starts a drag that carries a DragItem,
 * and dropping it on another image swaps the two through ImageUtils.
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

public class CollageTripleFragment3 extends Fragment implements View.OnClickListener, View.OnDragListener {

    public View rootView;
    public LinearLayout container;
    /**
     * Static, so every instance shares it; after onCreateView it is the same list object as
     * CollageEditingActivity.selectedUris, so the set calls in onActivityResult change that list
     * as well.
     */
    public static ArrayList<Uri> images = new ArrayList<>();
    public TouchImageView image1;
    public TouchImageView image2;
    public TouchImageView image3;
    public ImageView background;
    /**
     * Kept as fields so setCornerRadius can change them after creation; each view's default
     * outline comes from its background, so the radius set here also shapes the clip.
     */
    public GradientDrawable image1Drawable;
    public GradientDrawable image2Drawable;
    public GradientDrawable image3Drawable;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_collage_3_8, container, false);
        // The list must hold at least three entries, since indices 0 to 2 are read below without a
        // size check.
        images = CollageEditingActivity.selectedUris;

        // Each image has its own drawable so all three can take a new radius together in
        // setCornerRadius.
        this.image1Drawable = new GradientDrawable();
        this.image1Drawable.setShape(GradientDrawable.RECTANGLE);
        this.image1Drawable.setCornerRadius(0);
        this.image1Drawable.setColor(getResources().getColor(R.color.colorPrimary));

        this.image2Drawable = new GradientDrawable();
        this.image2Drawable.setShape(GradientDrawable.RECTANGLE);
        this.image2Drawable.setCornerRadius(0);
        this.image2Drawable.setColor(getResources().getColor(R.color.colorPrimary));
        this.image3Drawable = new GradientDrawable();
        this.image3Drawable.setShape(GradientDrawable.RECTANGLE);
        this.image3Drawable.setCornerRadius(0);
        this.image3Drawable.setColor(getResources().getColor(R.color.colorPrimary));

        this.container = (LinearLayout) rootView.findViewById(R.id.fl_Container_Fragment);
        background = (ImageView) rootView.findViewById(R.id.iv_Background);

        this.image1 = (TouchImageView) rootView.findViewById(R.id.iv_Image1);
        // Every image gets a long-click listener to start a drag, a click listener to open the
        // editor and a drag listener so it can take a drop.
        this.image1.setOnLongClickListener(new CollageTripleFragment3.ImageLongClickListener());
        this.image1.setOnClickListener(this);
        this.image1.setOnDragListener(this);
        this.image1.setBackground(this.image1Drawable);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setClipToOutline exists from API 21; below that the background can be rounded but
            // the image itself is not clipped to it.
            this.image1.setClipToOutline(true);
        }

        this.image2 = (TouchImageView) rootView.findViewById(R.id.iv_Image2);
        this.image2.setOnLongClickListener(new CollageTripleFragment3.ImageLongClickListener());
        this.image2.setOnClickListener(this);
        this.image2.setOnDragListener(this);
        this.image2.setBackground(this.image2Drawable);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.image2.setClipToOutline(true);
        }

        this.image3 = (TouchImageView) rootView.findViewById(R.id.iv_Image3);
        this.image3.setOnLongClickListener(new CollageTripleFragment3.ImageLongClickListener());
        this.image3.setOnClickListener(this);
        this.image3.setOnDragListener(this);
        this.image3.setBackground(this.image3Drawable);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.image3.setClipToOutline(true);
        }

        // Each image loads from its resolved file path when there is one, otherwise from the Uri itself
        if (SingleCollageFragment.getPathFromUri(getActivity(), images.get(0)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), images.get(0), requestManager, R.drawable.no_image)).into(image1);
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), images.get(0)));
        } else {
            if (images.get(0) != null) {
                RequestManager requestManager = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.loadFromUri(images.get(0), requestManager, R.drawable.no_image)).into(image1);
                image1.setTag(String.valueOf(images.get(0)));
            }
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), images.get(1)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), images.get(1), requestManager, R.drawable.no_image)).into(image2);
            image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), images.get(1)));
        } else {
            if (images.get(1) != null) {
                RequestManager requestManager = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.loadFromUri(images.get(1), requestManager, R.drawable.no_image)).into(image2);
                image2.setTag(String.valueOf(images.get(1)));
            }
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), images.get(2)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), images.get(2), requestManager, R.drawable.no_image)).into(image3);

            image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), images.get(2)));
        } else {
            if (images.get(2) != null) {
                RequestManager requestManager = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.loadFromUri(images.get(2), requestManager, R.drawable.no_image)).into(image3);
                image3.setTag(String.valueOf(images.get(2)));
            }
        }

        return rootView;

    }

    /**
     * Example: setCornerRadius(12) sets 12f on all three drawables; since the views clip to their
     * background outlines, the images show the same rounded corners.
     */
    public void setCornerRadius(int cornerRadius) {
        float radius = (float) cornerRadius;
        this.image1Drawable.setCornerRadius(radius);
        this.image2Drawable.setCornerRadius(radius);
        this.image3Drawable.setCornerRadius(radius);
    }

    public void setBackgroundImage(int backgroundImageId, int borderColor) {
        background.setImageResource(backgroundImageId);
        background.setBackgroundColor(borderColor);
    }

    /**
     * The value is split between neighbours: margins 10 gives 5 on every side of each image, so
     * two adjacent images sit 10 apart while the outer edges get only 5. The casts require the
     * images to be direct children of a LinearLayout.
     */
    public void setImageMargins(int margins) {

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) image1.getLayoutParams();
        int s = (margins / 2);
        layoutParams.setMargins(s, s, s, s);
        image1.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        layoutParams2.setMargins(s, s, s, s);
        image2.setLayoutParams(layoutParams2);

        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        layoutParams3.setMargins(s, s, s, s);
        image3.setLayoutParams(layoutParams3);

    }

    /**
     * Halved the same way as setImageMargins; with both set to 10 the outer edge of an image ends
     * up 5 + 5 = 10 from the frame. The container must be a child of a FrameLayout for this cast.
     */
    public void setContainerMargin(int margins) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        int s = (margins / 2);
        layoutParams.setMargins(s, s, s, s);
        container.setLayoutParams(layoutParams);
    }

    /**
     * Replaces whatever margins setImageMargins set: the margin on each side equals the angle's
     * size, so -8 rotates each image 8 degrees counter-clockwise and gives margins of 8.
     */
    public void rotateImages(int rotationValue){
        int s = Math.abs(rotationValue);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) image1.getLayoutParams();
        layoutParams.setMargins(s, s, s, s);
        image1.setLayoutParams(layoutParams);
        image1.setRotation(rotationValue);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        layoutParams2.setMargins(s, s, s, s);
        image2.setLayoutParams(layoutParams2);
        image2.setRotation(rotationValue);

        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        layoutParams3.setMargins(s, s, s, s);
        image3.setLayoutParams(layoutParams3);
        image3.setRotation(rotationValue);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {

            // 20 is the request code onClick uses. The result is applied only while
            // CollageEditingActivity.isEnabled is true, and the flag is cleared afterwards even
            // when pendingPath matches no slot.
            if (requestCode == 20) {
                if (CollageEditingActivity.isEnabled) {
                    // pendingPath holds the slot name onClick stored: "img1" maps to index 0,
                    // "img2" to 1, "img3" to 2; the returned Intent data is not read.
                    if (CollageEditingActivity.pendingPath.equals("img1")) {
                        images.set(0, CollageEditingActivity.outputUri);
                        image1.setImageURI(CollageEditingActivity.outputUri);
                        // From here the tag holds a Uri object, whereas onCreateView stored a
                        // String, so code reading these tags can meet either type.
                        image1.setTag(CollageEditingActivity.outputUri);
                        // Cleared so a later result cannot be applied to this slot again.
                        CollageEditingActivity.pendingPath = "";
                    } else if (CollageEditingActivity.pendingPath.equals("img2")) {
                        images.set(1, CollageEditingActivity.outputUri);
                        image2.setImageURI(CollageEditingActivity.outputUri);
                        image2.setTag(CollageEditingActivity.outputUri);
                        CollageEditingActivity.pendingPath = "";
                    } else if (CollageEditingActivity.pendingPath.equals("img3")) {
                        images.set(2, CollageEditingActivity.outputUri);
                        image3.setImageURI(CollageEditingActivity.outputUri);
                        image3.setTag(CollageEditingActivity.outputUri);
                        CollageEditingActivity.pendingPath = "";
                    }
                    CollageEditingActivity.isEnabled = false;

                }
            }

        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        Intent intent;
        switch (id) {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                // The current image's Uri is placed in the shared static field before the editor
                // starts; onActivityResult later shows whatever Uri that field holds.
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

        }
    }

    public final class ImageLongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            // The clip data is empty; the dragged view travels as local state inside a DragItem,
            // which onDrag reads back.
            ClipData clipData = ClipData.newPlainText("", "");
            View.DragShadowBuilder dragShadowBuilder = new View.DragShadowBuilder(view);
            view.startDrag(clipData, dragShadowBuilder, new CollageTripleFragment3.DragItem(view), 0);
            // Returning true consumes the long press, so no click and no editor launch follows the
            // drag start.
            return true;
        }
    }

    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        // Only a drop does work, and it assumes both the target and the dragged view are
        // ImageViews and that the local state is a DragItem. Returning true for every event,
        // ACTION_DRAG_STARTED included, keeps this view receiving the later events of the drag.
        if (dragEvent.getAction() == DragEvent.ACTION_DROP) {
            ImageView view1 = (ImageView) view;
            ImageView draggedView = (ImageView) ((DragItem) dragEvent.getLocalState()).view;
            // The target is passed twice, once cast as an ImageView and once as the raw view,
            // together with the dragged view's current drawable.
            Drawable replaceImage = ImageUtils.createSwapDrawable(view1, draggedView, draggedView.getDrawable(), view);
            ImageUtils.swapImages(draggedView, view, replaceImage);
        }

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Wraps the view a drag started from, so onDrag can find the source from getLocalState.
     */
    public class DragItem {
        public View view;

        public DragItem(View view) {
            this.view = view;
        }
    }
}
