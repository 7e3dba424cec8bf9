/*
 * Shows a five-slot collage page and wires each slot for editing and swapping. onCreateView
 * inflates the layout, points imageUris at the activity's shared list and loads each slot's image
 * from it. Tapping a slot stores its key and current image URI in static fields of
 * CollageEditingActivity and opens ImageEditActivity with request code 20; onActivityResult reads
 * those same fields back to update the matching slot. Long-pressing a slot starts a drag whose
 * local state names the source view, and dropping it on another slot swaps their images through
 * ImageUtils. The corner, margin, rotation and background setters work on the views and drawables
 * made in onCreateView, so they must not be called before it has run.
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
 * Each of the five slot views uses this fragment as both its click listener and its drag listener,
 * so onClick and onDrag must tell the slots apart by view id or by the view passed in.
 */
public class CollageFragment52 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Holds the slot URIs in order, index 0 to 4 for image1 to image5. It is replaced in
     * onCreateView by the activity's list, so writes through set() also change
     * CollageEditingActivity.selectedUris.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    /**
     * Inflated layout that onCreateView returns.
     */
    public View rootView;
    /**
     * The setContainerMargins cast means this view's parent must be a FrameLayout, or that method
     * throws ClassCastException.
     */
    public LinearLayout container;
    /**
     * Backdrop drawn behind the slots; only setBackgroundImage changes it.
     */
    public ImageView background;
    /**
     * Slot views in order; slot n matches index n-1 of imageUris and the key "imgn" in
     * pendingPath.
     */
    public TouchImageView image1, image2, image3, image4, image5;
    /**
     * One drawable per slot, so setCornerRadius can reshape all five outlines at once.
     */
    public GradientDrawable imageBackground1, imageBackground2, imageBackground3,
            imageBackground4, imageBackground5;

    /**
     * Precondition: the shared list must hold at least five entries, or get(4) throws
     * IndexOutOfBoundsException. Entries may be null, and a null entry leaves that slot with
     * whatever the layout gives it.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_collage_5_6, container, false);
        // The same list object is shared from here on, so a later set() on imageUris changes the
        // activity's list too.
        imageUris = CollageEditingActivity.selectedUris;

        // Each slot starts as a sharp primary-coloured rectangle; the colour shows wherever the
        // image does not cover the view, and setCornerRadius later rounds it.
        imageBackground1 = new GradientDrawable();
        imageBackground1.setShape(GradientDrawable.RECTANGLE);
        imageBackground1.setCornerRadius(0f);
        imageBackground1.setColor(getResources().getColor(R.color.colorPrimary));

        imageBackground2 = new GradientDrawable();
        imageBackground2.setShape(GradientDrawable.RECTANGLE);
        imageBackground2.setCornerRadius(0f);
        imageBackground2.setColor(getResources().getColor(R.color.colorPrimary));

        imageBackground3 = new GradientDrawable();
        imageBackground3.setShape(GradientDrawable.RECTANGLE);
        imageBackground3.setCornerRadius(0f);
        imageBackground3.setColor(getResources().getColor(R.color.colorPrimary));

        imageBackground4 = new GradientDrawable();
        imageBackground4.setShape(GradientDrawable.RECTANGLE);
        imageBackground4.setCornerRadius(0f);
        imageBackground4.setColor(getResources().getColor(R.color.colorPrimary));

        imageBackground5 = new GradientDrawable();
        imageBackground5.setShape(GradientDrawable.RECTANGLE);
        imageBackground5.setCornerRadius(0f);
        imageBackground5.setColor(getResources().getColor(R.color.colorPrimary));

        // this. is needed because the container parameter hides the field.
        this.container = rootView.findViewById(R.id.fl_Container_Fragment);
        background = rootView.findViewById(R.id.iv_Background);

        image1 = rootView.findViewById(R.id.iv_Image1);
        // A new listener object per slot; it holds no state, so this only means five instances.
        image1.setOnLongClickListener(new LongClickDragStarter());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(imageBackground1);
        // setClipToOutline exists only from API 21. By default a view's outline comes from its
        // background, so on those devices the image is clipped to the rounded drawable; older
        // devices show square corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image1.setClipToOutline(true);
        }

        image2 = rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new LongClickDragStarter());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(imageBackground2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image2.setClipToOutline(true);
        }

        image3 = rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new LongClickDragStarter());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(imageBackground3);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image3.setClipToOutline(true);
        }

        image4 = rootView.findViewById(R.id.iv_Image4);
        image4.setOnLongClickListener(new LongClickDragStarter());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setBackground(imageBackground4);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image4.setClipToOutline(true);
        }

        image5 = rootView.findViewById(R.id.iv_Image5);
        image5.setOnLongClickListener(new LongClickDragStarter());
        image5.setOnClickListener(this);
        image5.setOnDragListener(this);
        image5.setBackground(imageBackground5);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image5.setClipToOutline(true);
        }

        // A resolvable file path is tried first: the image loads from the path and the path
        // becomes the tag. Otherwise a non-null URI loads directly and its string form becomes the
        // tag. A null entry gets neither.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            // The no_image drawable is passed to ImageUtils as the fallback image for this load.
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(0), requestManager, R.drawable.no_image))
                    .into(image1);
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        } else if (imageUris.get(0) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(0), requestManager, R.drawable.no_image))
                    .into(image1);
            image1.setTag(imageUris.get(0).toString());
        }
        // Slot 2 uses the same path-then-URI order with index 1.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(1), requestManager, R.drawable.no_image))
                    .into(image2);
            image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
        } else if (imageUris.get(1) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(1), requestManager, R.drawable.no_image))
                    .into(image2);
            image2.setTag(imageUris.get(1).toString());
        }
        // Slot 3, index 2, same order.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(2), requestManager, R.drawable.no_image))
                    .into(image3);
            image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));
        } else if (imageUris.get(2) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(2), requestManager, R.drawable.no_image))
                    .into(image3);
            image3.setTag(imageUris.get(2).toString());
        }
        // Slot 4, index 3, same order.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(3), requestManager, R.drawable.no_image))
                    .into(image4);
            image4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)));
        } else if (imageUris.get(3) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(3), requestManager, R.drawable.no_image))
                    .into(image4);
            image4.setTag(imageUris.get(3).toString());
        }
        // Slot 5, index 4, same order.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(4), requestManager, R.drawable.no_image))
                    .into(image5);
            image5.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)));
        } else if (imageUris.get(4) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(4), requestManager, R.drawable.no_image))
                    .into(image5);
            image5.setTag(imageUris.get(4).toString());
        }

        return rootView;
    }

    /**
     * The int becomes a float radius on all five drawables. The visible clipping only follows it
     * where onCreateView enabled setClipToOutline.
     */
    public void setCornerRadius(int innerCorner) {
        imageBackground1.setCornerRadius(innerCorner);
        imageBackground2.setCornerRadius(innerCorner);
        imageBackground3.setCornerRadius(innerCorner);
        imageBackground4.setCornerRadius(innerCorner);
        imageBackground5.setCornerRadius(innerCorner);
    }

    /**
     * The resource is the image content and the colour fills the view's background behind it, so
     * transparent parts of the resource show the colour.
     */
    public void setBackgroundImage(int resId, int color) {
        background.setImageResource(resId);
        background.setBackgroundColor(color);
    }

    /**
     * Each side gets half the margin, so two neighbouring slots are a full margin apart: 10 gives
     * 5 per side and 10 between slots. Integer division drops the odd unit, so 7 gives 3 per side.
     * The casts need each slot's parent to be a LinearLayout.
     */
    public void setImageMargins(int margin) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) image1.getLayoutParams();
        layoutParams.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image1.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        layoutParams2.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image2.setLayoutParams(layoutParams2);

        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        layoutParams3.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image3.setLayoutParams(layoutParams3);

        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        layoutParams4.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image4.setLayoutParams(layoutParams4);

        LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) image5.getLayoutParams();
        layoutParams5.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image5.setLayoutParams(layoutParams5);
    }

    /**
     * Half the value goes on each side, e.g. 20 puts the container 10 pixels in from every edge of
     * its frame.
     */
    public void setContainerMargins(int margin) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        layoutParams.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        container.setLayoutParams(layoutParams);
    }

    // Rotates every image by the given angle and uses its absolute value as margin
    public void setImageRotation(int angle) {
        // A negative angle still gives a positive margin, e.g. -15 gives 15. These margins
        // overwrite whatever setImageMargins last applied.
        int margin = Math.abs(angle);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) image1.getLayoutParams();
        layoutParams.setMargins(margin, margin, margin, margin);
        image1.setLayoutParams(layoutParams);
        // Rotation is in degrees about the view's pivot, which by default is its centre. The
        // margin is set first, so a bigger angle also adds more space around each slot, e.g. 30
        // gives 30 pixels per side.
        image1.setRotation(angle);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        layoutParams2.setMargins(margin, margin, margin, margin);
        image2.setLayoutParams(layoutParams2);
        image2.setRotation(angle);

        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        layoutParams3.setMargins(margin, margin, margin, margin);
        image3.setLayoutParams(layoutParams3);
        image3.setRotation(angle);

        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        layoutParams4.setMargins(margin, margin, margin, margin);
        image4.setLayoutParams(layoutParams4);
        image4.setRotation(angle);

        LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) image5.getLayoutParams();
        layoutParams5.setMargins(margin, margin, margin, margin);
        image5.setLayoutParams(layoutParams5);
        image5.setRotation(angle);
    }

    /**
     * Adds nothing beyond the base lifecycle call.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Applies an edit only when it succeeded, came from the onClick request (code 20) and
     * CollageEditingActivity.isEnabled is true. pendingPath must not be null here, since equals is
     * called on it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 20 && CollageEditingActivity.isEnabled) {
                // The key stored by onClick picks the slot. Its list entry, image and tag all take
                // the edited URI. This tag is a Uri object, while onCreateView stores String tags.
                if (CollageEditingActivity.pendingPath.equals("img1")) {
                    imageUris.set(0, CollageEditingActivity.outputUri);
                    image1.setImageURI(CollageEditingActivity.outputUri);
                    image1.setTag(CollageEditingActivity.outputUri);
                    // Clearing the key stops a later result from landing on this slot again.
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
                }
                // Reset even when no key matched, so one result is used at most once.
                CollageEditingActivity.isEnabled = false;
            }
        }
    }

    /**
     * pendingPath and outputUri are static, so only one edit can be pending at a time; a second
     * tap before the result comes back overwrites them. Ids other than the five slots do nothing.
     */
    @Override
    public void onClick(View v) {
        Intent action = null;
        switch (v.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                // The slot's current image URI is stored here so the edit screen and
                // onActivityResult can read it back through the same field.
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1);
                action = new Intent(getActivity(), ImageEditActivity.class);
                // Calling startActivityForResult on the fragment sends the result to this
                // fragment's onActivityResult, not only to the activity.
                startActivityForResult(action, 20);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image2);
                action = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(action, 20);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image3);
                action = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(action, 20);
                break;
            case R.id.iv_Image4:
                CollageEditingActivity.pendingPath = "img4";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image4);
                action = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(action, 20);
                break;
            case R.id.iv_Image5:
                CollageEditingActivity.pendingPath = "img5";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image5);
                action = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(action, 20);
                break;
        }
    }

    /**
     * Returns true for every event; accepting ACTION_DRAG_STARTED is what keeps each slot getting
     * later events, including the drop. Every other action is ignored.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ImageView targetView = (ImageView) v;
            // The local state can only be the DragData set by LongClickDragStarter, since only
            // that class starts drags on these views; a drag from elsewhere would fail this cast.
            DragData dragData = (DragData) event.getLocalState();
            ImageView sourcetView = (ImageView) dragData.view;
            // The source's drawable is read before any swap, and swapImages gets target, source,
            // that drawable and the target view. completeSwap then gets the source, the target and
            // swapImages' result, in that order.
            ImageUtils.completeSwap(sourcetView, v,
                    ImageUtils.swapImages(targetView, sourcetView, sourcetView.getDrawable(), v));
        }

        return true;
    }

    /**
     * Attached to each slot; the dragged view travels as local state instead of clip data.
     */
    public final class LongClickDragStarter implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            // The clip is empty plain text because the drop handler reads only the local state.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            // Flags 0 means a plain drag inside this app's window, and the shadow is a copy of the
            // pressed view.
            v.startDrag(data, shadowBuilder, new DragData(v), 0);

            // Returning true consumes the long press, so releasing the finger does not also fire
            // onClick and open the editor.
            return true;
        }
    }

    /**
     * Holds the view a drag started from, so onDrag can find the swap source.
     */
    public class DragData {
        public View view;

        public DragData(View view) {
            this.view = view;
        }
    }
}
