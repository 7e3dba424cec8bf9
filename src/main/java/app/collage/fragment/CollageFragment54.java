/*
 * Shows a five-image collage, loads each slot from a shared static Uri list and lets the user
 * restyle, edit or rearrange the slots. onCreateView inflates the layout, gives each
 * TouchImageView its own rectangular GradientDrawable background, wires click, long-click and drag
 * listeners, and loads images 0 to 4 with Glide. The public setters change corner radius, margins,
 * rotation and backdrop of the inflated views, so they must run after onCreateView. A click writes
 * the slot key and its Uri into static fields of CollageEditingActivity and starts
 * ImageEditActivity with request code 20. onActivityResult reads those same fields back to replace
 * the slot, and a long press starts a drag whose drop swaps two slots' images.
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

/**
 * Fragment for the five-slot layout fragment_collage_5_7; it is its own click and drag listener
 * for all five slots, and onClick tells the slots apart by view id.
 */
public class CollageFragment54 extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * Shared static list. onCreateView sets it to CollageEditingActivity.selectedUris, so it
     * is the same list object, and the set calls in onActivityResult change that activity's list
     * as well.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    /**
     * Slot views in order; image1 to image5 match list indices 0 to 4 and the keys "img1" to
     * "img5" used in onClick and onActivityResult.
     */
    public TouchImageView image1;
    public TouchImageView image2;
    public TouchImageView image3;
    public TouchImageView image4;
    public TouchImageView image5;
    /**
     * One background drawable per slot, kept as a field so applyCornerRadius can change the radius
     * later; with clipToOutline the image is clipped to that shape on API 21 and up.
     */
    public GradientDrawable shape1;
    public GradientDrawable shape2;
    public GradientDrawable shape3;
    public GradientDrawable shape4;
    public GradientDrawable shape5;
    /**
     * Its layout params are cast to FrameLayout.LayoutParams in applyContainerMargin, so its
     * parent in the layout must be a FrameLayout.
     */
    public LinearLayout container;
    public ImageView background;
    public View rootView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        this.rootView = inflater.inflate(R.layout.fragment_collage_5_7, container, false);
        // The list must hold at least five entries, or get(4) below throws
        // IndexOutOfBoundsException.
        imageUris = CollageEditingActivity.selectedUris;
        // Every shape starts as a square-cornered rectangle filled with colorPrimary; the fill
        // shows wherever the loaded image leaves the slot uncovered.
        this.shape1 = new GradientDrawable();
        this.shape1.setShape(GradientDrawable.RECTANGLE);
        this.shape1.setCornerRadius(0.0f);
        this.shape1.setColor(getResources().getColor(R.color.colorPrimary));
        this.shape2 = new GradientDrawable();
        this.shape2.setShape(GradientDrawable.RECTANGLE);
        this.shape2.setCornerRadius(0.0f);
        this.shape2.setColor(getResources().getColor(R.color.colorPrimary));
        this.shape3 = new GradientDrawable();
        this.shape3.setShape(GradientDrawable.RECTANGLE);
        this.shape3.setCornerRadius(0.0f);
        this.shape3.setColor(getResources().getColor(R.color.colorPrimary));
        this.shape4 = new GradientDrawable();
        this.shape4.setShape(GradientDrawable.RECTANGLE);
        this.shape4.setCornerRadius(0.0f);
        this.shape4.setColor(getResources().getColor(R.color.colorPrimary));
        this.shape5 = new GradientDrawable();
        this.shape5.setShape(GradientDrawable.RECTANGLE);
        this.shape5.setCornerRadius(0.0f);
        this.shape5.setColor(getResources().getColor(R.color.colorPrimary));
        this.container = (LinearLayout) this.rootView.findViewById(R.id.fl_Container_Fragment);
        this.background = (ImageView) this.rootView.findViewById(R.id.iv_Background);
        this.image1 = (TouchImageView) this.rootView.findViewById(R.id.iv_Image1);
        // Each slot gets its own ImageLongClickListener, which starts the drag that onDrag
        // finishes.
        this.image1.setOnLongClickListener(new ImageLongClickListener());
        this.image1.setOnClickListener(this);
        this.image1.setOnDragListener(this);
        this.image1.setBackground(this.shape1);
        // setClipToOutline exists only from API 21; on older devices corners are drawn on the
        // background but the image is not clipped to them.
        if (Build.VERSION.SDK_INT >= 21) {
            this.image1.setClipToOutline(true);
        }
        this.image2 = (TouchImageView) this.rootView.findViewById(R.id.iv_Image2);
        this.image2.setOnLongClickListener(new ImageLongClickListener());
        this.image2.setOnClickListener(this);
        this.image2.setOnDragListener(this);
        this.image2.setBackground(this.shape2);
        if (Build.VERSION.SDK_INT >= 21) {
            this.image2.setClipToOutline(true);
        }
        this.image3 = (TouchImageView) this.rootView.findViewById(R.id.iv_Image3);
        this.image3.setOnLongClickListener(new ImageLongClickListener());
        this.image3.setOnClickListener(this);
        this.image3.setOnDragListener(this);
        this.image3.setBackground(this.shape3);
        if (Build.VERSION.SDK_INT >= 21) {
            this.image3.setClipToOutline(true);
        }
        this.image4 = (TouchImageView) this.rootView.findViewById(R.id.iv_Image4);
        this.image4.setOnLongClickListener(new ImageLongClickListener());
        this.image4.setOnClickListener(this);
        this.image4.setOnDragListener(this);
        this.image4.setBackground(this.shape4);
        if (Build.VERSION.SDK_INT >= 21) {
            this.image4.setClipToOutline(true);
        }
        this.image5 = (TouchImageView) this.rootView.findViewById(R.id.iv_Image5);
        this.image5.setOnLongClickListener(new ImageLongClickListener());
        this.image5.setOnClickListener(this);
        this.image5.setOnDragListener(this);
        this.image5.setBackground(this.shape5);
        if (Build.VERSION.SDK_INT >= 21) {
            this.image5.setClipToOutline(true);
        }
        // Each slot is loaded the same way: if the Uri resolves to a file path, Glide loads that
        // path and the tag is the path; otherwise a non-null Uri is loaded directly and the tag is
        // its string. If both fail, the slot keeps its layout image and has no tag.
        // R.drawable.no_image is passed to both builders.
        RequestManager with;
        // getPathFromUri runs twice per slot, once for the check and again for the tag.
        if (SingleCollageFragment.getPathFromUri(getActivity(), (Uri) imageUris.get(0)) != null) {
            with = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.buildPathRequest(getActivity(), (Uri) imageUris.get(0), with, (int) R.drawable.no_image)).into(this.image1);
            this.image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), (Uri) imageUris.get(0)));
        } else if (imageUris.get(0) != null) {
            with = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.buildUriRequest((Uri) imageUris.get(0), with, (int) R.drawable.no_image)).into(this.image1);
            this.image1.setTag(((Uri) imageUris.get(0)).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), (Uri) imageUris.get(1)) != null) {
            with = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.buildPathRequest(getActivity(), (Uri) imageUris.get(1), with, (int) R.drawable.no_image)).into(this.image2);
            this.image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), (Uri) imageUris.get(1)));
        } else if (imageUris.get(1) != null) {
            with = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.buildUriRequest((Uri) imageUris.get(1), with, (int) R.drawable.no_image)).into(this.image2);
            this.image2.setTag(((Uri) imageUris.get(1)).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), (Uri) imageUris.get(2)) != null) {
            with = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.buildPathRequest(getActivity(), (Uri) imageUris.get(2), with, (int) R.drawable.no_image)).into(this.image3);
            this.image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), (Uri) imageUris.get(2)));
        } else if (imageUris.get(2) != null) {
            with = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.buildUriRequest((Uri) imageUris.get(2), with, (int) R.drawable.no_image)).into(this.image3);
            this.image3.setTag(((Uri) imageUris.get(2)).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), (Uri) imageUris.get(3)) != null) {
            with = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.buildPathRequest(getActivity(), (Uri) imageUris.get(3), with, (int) R.drawable.no_image)).into(this.image4);
            this.image4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), (Uri) imageUris.get(3)));
        } else if (imageUris.get(3) != null) {
            with = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.buildUriRequest((Uri) imageUris.get(3), with, (int) R.drawable.no_image)).into(this.image4);
            this.image4.setTag(((Uri) imageUris.get(3)).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), (Uri) imageUris.get(4)) != null) {
            with = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.buildPathRequest(getActivity(), (Uri) imageUris.get(4), with, (int) R.drawable.no_image)).into(this.image5);
            this.image5.setTag(SingleCollageFragment.getPathFromUri(getActivity(), (Uri) imageUris.get(4)));
        } else if (imageUris.get(4) != null) {
            with = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.buildUriRequest((Uri) imageUris.get(4), with, (int) R.drawable.no_image)).into(this.image5);
            this.image5.setTag(((Uri) imageUris.get(4)).toString());
        }
        return this.rootView;
    }

    /**
     * All five shapes share one radius, cast from int to float, so 12 gives 12f on every slot
     * corner.
     */
    public void applyCornerRadius(int value) {
        this.shape1.setCornerRadius((float) value);
        this.shape2.setCornerRadius((float) value);
        this.shape3.setCornerRadius((float) value);
        this.shape4.setCornerRadius((float) value);
        this.shape5.setCornerRadius((float) value);
    }

    /**
     * Sets both the image resource and the view's background color; the color shows through any
     * transparent part of the resource.
     */
    public void setBackgroundImage(int id, int color) {
        this.background.setImageResource(id);
        this.background.setBackgroundColor(color);
    }

    /**
     * The value is halved because each slot's margin adds to its neighbour's; 20 gives 10 per side
     * and 20 between two slots. Integer division rounds down, so 5 gives 2. Each cast requires the
     * slot's parent to be a LinearLayout.
     */
    public void setImageMargins(int margin) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.image1.getLayoutParams();
        margin /= 2;
        // The params object is changed in place, and setLayoutParams is then called so the new
        // margins take effect in the next layout.
        params.setMargins(margin, margin, margin, margin);
        this.image1.setLayoutParams(params);
        params = (LinearLayout.LayoutParams) this.image2.getLayoutParams();
        params.setMargins(margin, margin, margin, margin);
        this.image2.setLayoutParams(params);
        params = (LinearLayout.LayoutParams) this.image3.getLayoutParams();
        params.setMargins(margin, margin, margin, margin);
        this.image3.setLayoutParams(params);
        params = (LinearLayout.LayoutParams) this.image4.getLayoutParams();
        params.setMargins(margin, margin, margin, margin);
        this.image4.setLayoutParams(params);
        params = (LinearLayout.LayoutParams) this.image5.getLayoutParams();
        params.setMargins(margin, margin, margin, margin);
        this.image5.setLayoutParams(params);
    }

    /**
     * Halves the value like setImageMargins, so 15 gives 7 on each side of the whole container.
     */
    public void applyContainerMargin(int margin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.container.getLayoutParams();
        margin /= 2;
        params.setMargins(margin, margin, margin, margin);
        this.container.setLayoutParams(params);
    }

    /**
     * Uses the absolute angle as each slot's margin, so rotation -8 gives 8 on every side and -8
     * degrees of rotation. This replaces any margins from setImageMargins, and the reverse is also
     * true: the last call wins.
     */
    public void setImageRotation(int rotation) {
        int margin = Math.abs(rotation);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.image1.getLayoutParams();
        params.setMargins(margin, margin, margin, margin);
        this.image1.setLayoutParams(params);
        this.image1.setRotation((float) rotation);
        params = (LinearLayout.LayoutParams) this.image2.getLayoutParams();
        params.setMargins(margin, margin, margin, margin);
        this.image2.setLayoutParams(params);
        this.image2.setRotation((float) rotation);
        params = (LinearLayout.LayoutParams) this.image3.getLayoutParams();
        params.setMargins(margin, margin, margin, margin);
        this.image3.setLayoutParams(params);
        this.image3.setRotation((float) rotation);
        params = (LinearLayout.LayoutParams) this.image4.getLayoutParams();
        params.setMargins(margin, margin, margin, margin);
        this.image4.setLayoutParams(params);
        this.image4.setRotation((float) rotation);
        params = (LinearLayout.LayoutParams) this.image5.getLayoutParams();
        params.setMargins(margin, margin, margin, margin);
        this.image5.setLayoutParams(params);
        this.image5.setRotation((float) rotation);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 20, the code onClick uses, is handled.
        if (resultCode == Activity.RESULT_OK && requestCode == 20) {
            // The static flag gates the update; clearing it at the end means a later result is not
            // applied unless the flag is set true again. It is cleared even when pendingPath
            // matches no slot.
            if (CollageEditingActivity.isEnabled) {
                // pendingPath, set in onClick, picks the slot: "img1" to "img5" map to indices 0
                // to 4 and views image1 to image5.
                if (CollageEditingActivity.pendingPath.equals("img1")) {
                    // Writes the new Uri into the shared list so a rebuilt view loads the updated
                    // image, then shows it and clears pendingPath.
                    imageUris.set(0, CollageEditingActivity.outputUri);
                    this.image1.setImageURI(CollageEditingActivity.outputUri);
                    // The tag here is a Uri, while onCreateView stores a String, so code that
                    // reads slot tags can receive either type.
                    this.image1.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img2")) {
                    imageUris.set(1, CollageEditingActivity.outputUri);
                    this.image2.setImageURI(CollageEditingActivity.outputUri);
                    this.image2.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img3")) {
                    imageUris.set(2, CollageEditingActivity.outputUri);
                    this.image3.setImageURI(CollageEditingActivity.outputUri);
                    this.image3.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img4")) {
                    imageUris.set(3, CollageEditingActivity.outputUri);
                    this.image4.setImageURI(CollageEditingActivity.outputUri);
                    this.image4.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img5")) {
                    imageUris.set(4, CollageEditingActivity.outputUri);
                    this.image5.setImageURI(CollageEditingActivity.outputUri);
                    this.image5.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }
                CollageEditingActivity.isEnabled = false;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The slot key and its current Uri go into static fields before the activity starts;
        // onActivityResult depends on them still holding these values when the result arrives.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(this.image1);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(this.image2);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(this.image3);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image4:
                CollageEditingActivity.pendingPath = "img4";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(this.image4);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image5:
                CollageEditingActivity.pendingPath = "img5";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(this.image5);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
        }
        // A click on any other view leaves intent null, so nothing is started.
        if (intent != null) {
            // Request code 20 must match the check in onActivityResult.
            startActivityForResult(intent, 20);
        }
    }

    @Override
    public boolean onDrag(View draggedview, DragEvent event) {
        // Swap the images of the source and target views
        if (event.getAction() == DragEvent.ACTION_DROP) {
            // The view passed in is the one receiving the drop, and the DragPayload in the local
            // state carries the view the drag started from; both casts assume they are ImageViews.
            ImageView imageView = (ImageView) draggedview;
            ImageView droppedView = (ImageView) ((DragPayload) event.getLocalState()).view;
            // swapImages gets the target, the source, the source's current drawable and the
            // target; its result goes to completeSwap with the source and target.
            ImageUtils.completeSwap(droppedView, draggedview, ImageUtils.swapImages(imageView, droppedView, droppedView.getDrawable(), draggedview));
        }
        // Returning true for every action, ACTION_DRAG_STARTED included, is what keeps each slot
        // receiving the later events of the drag, so ACTION_DROP can reach it.
        return true;
    }

    @Override
    public void onResume() {
        // Adds nothing to the default resume behaviour.
        super.onResume();
    }

    /**
     * Starts a drag from a slot on long press; the private constructor means only this fragment
     * creates it.
     */
    public final class ImageLongClickListener implements View.OnLongClickListener {
        private ImageLongClickListener() {
        }

        @Override
        public boolean onLongClick(View view) {
            // The ClipData is empty plain text; the real payload is the DragPayload local state,
            // which onDrag reads through getLocalState. Returning true consumes the long press.
            view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), new DragPayload(view), 0);
            return true;
        }
    }

    /**
     * Holder for the drag's source view, passed as local state so onDrag knows which slot the drag
     * came from.
     */
    public class DragPayload {
        public View view;

        public DragPayload(View view) {
            this.view = view;
        }
    }
}
