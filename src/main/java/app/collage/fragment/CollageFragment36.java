/*
 * Shows a six-image collage page whose images come from the shared list
 * CollageEditingActivity.selectedUris, in slots image1 to image6 matching list indices 0 to 5.
 * onCreateView must run first, because it creates the border drawables and looks up the views that
 * every other method reads. The editing activity then restyles the page through the public
 * setters: corner radius, background, image and container margins, and a combined margin and tilt.
 * A tap records the slot name and the image's Uri in static fields of CollageEditingActivity and
 * opens ImageEditActivity; onActivityResult reads those fields back to replace that slot. A long
 * press starts a drag, and dropping on another slot hands both views to ImageUtils to swap their
 * contents.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur.collage.Custom.TouchImageView;
import com.syneno.image.blur.collage.ImageEditActivity;
import com.syneno.image.blur_smart.R;

import app.util.ImageUtils;

import java.util.ArrayList;

/**
 * It is its own click and drag listener, so onClick and onDrag both receive events from all six
 * image views and tell them apart by view id or by the view passed in.
 */
public class CollageFragment36 extends Fragment implements View.OnClickListener, View.OnDragListener {

    public View rootView;
    /**
     * Slot order matters: imageN shows imageUris index N-1 and is named "imgN" in
     * CollageEditingActivity.pendingPath.
     */
    public TouchImageView image1, image2, image3, image4, image5, image6;

    /**
     * Static, so every instance shares it. onCreateView points it at the same list object as
     * CollageEditingActivity.selectedUris, so the set calls in onActivityResult change that
     * activity's list too.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();

    public LinearLayout containerLayout;
    public ImageView backgroundView;

    /**
     * Each image gets its own drawable instead of one shared instance, so each view has its own
     * background object; applyCornerRadius has to update all six to keep them matching.
     */
    public GradientDrawable borderDrawable1;
    public GradientDrawable borderDrawable2;
    public GradientDrawable borderDrawable3;
    public GradientDrawable borderDrawable4;
    public GradientDrawable borderDrawable5;
    public GradientDrawable borderDrawable6;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views are inflated with attachToRoot false because the fragment framework attaches
        // the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_collage_6_5, container, false);

        //get images
        imageUris = CollageEditingActivity.selectedUris;

        //set a 'GradientDrawable' as the background of each image; the images are clipped to
        //their outline so that a corner radius on the drawable rounds the image too
        borderDrawable1 = new GradientDrawable();
        borderDrawable1.setShape(GradientDrawable.RECTANGLE);
        borderDrawable1.setCornerRadius(0);
        borderDrawable1.setColor(getResources().getColor(R.color.colorPrimary));

        borderDrawable2 = new GradientDrawable();
        borderDrawable2.setShape(GradientDrawable.RECTANGLE);
        borderDrawable2.setCornerRadius(0);
        borderDrawable2.setColor(getResources().getColor(R.color.colorPrimary));

        borderDrawable3 = new GradientDrawable();
        borderDrawable3.setShape(GradientDrawable.RECTANGLE);
        borderDrawable3.setCornerRadius(0);
        borderDrawable3.setColor(getResources().getColor(R.color.colorPrimary));

        borderDrawable4 = new GradientDrawable();
        borderDrawable4.setShape(GradientDrawable.RECTANGLE);
        borderDrawable4.setCornerRadius(0);
        borderDrawable4.setColor(getResources().getColor(R.color.colorPrimary));

        borderDrawable5 = new GradientDrawable();
        borderDrawable5.setShape(GradientDrawable.RECTANGLE);
        borderDrawable5.setCornerRadius(0);
        borderDrawable5.setColor(getResources().getColor(R.color.colorPrimary));

        borderDrawable6 = new GradientDrawable();
        borderDrawable6.setShape(GradientDrawable.RECTANGLE);
        borderDrawable6.setCornerRadius(0);
        borderDrawable6.setColor(getResources().getColor(R.color.colorPrimary));

        // The container is cast to LinearLayout here, and setContainerMargins then casts its
        // layout params to FrameLayout.LayoutParams, so the layout must keep a LinearLayout inside
        // a FrameLayout.
        containerLayout = (LinearLayout) rootView.findViewById(R.id.fl_Container_Fragment);
        backgroundView = (ImageView) rootView.findViewById(R.id.iv_Background);

        // Each slot needs a long-click listener to start drags, a click listener to open the
        // editor and a drag listener to accept drops; a slot without the drag listener can be
        // dragged but cannot take a drop.
        image1 = (TouchImageView) rootView.findViewById(R.id.iv_Image1);
        image1.setOnLongClickListener(new DragStartListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);

        image1.setBackground(borderDrawable1);
        // Outline clipping exists only from API 21, so on older devices a corner radius rounds the
        // background but not the image drawn on top of it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            image1.setClipToOutline(true);
        }

        image2 = (TouchImageView) rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new DragStartListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);

        image2.setBackground(borderDrawable2);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            image2.setClipToOutline(true);
        }

        image3 = (TouchImageView) rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new DragStartListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);

        image3.setBackground(borderDrawable3);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            image3.setClipToOutline(true);
        }

        image4 = (TouchImageView) rootView.findViewById(R.id.iv_Image4);
        image4.setOnLongClickListener(new DragStartListener());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);

        image4.setBackground(borderDrawable4);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            image4.setClipToOutline(true);
        }

        image5 = (TouchImageView) rootView.findViewById(R.id.iv_Image5);
        image5.setOnLongClickListener(new DragStartListener());
        image5.setOnClickListener(this);
        image5.setOnDragListener(this);

        image5.setBackground(borderDrawable5);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            image5.setClipToOutline(true);
        }

        image6 = (TouchImageView) rootView.findViewById(R.id.iv_Image6);
        image6.setOnLongClickListener(new DragStartListener());
        image6.setOnClickListener(this);
        image6.setOnDragListener(this);

        image6.setBackground(borderDrawable6);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            image6.setClipToOutline(true);
        }

        // Requires at least six entries in imageUris, or get(5) throws IndexOutOfBoundsException.
        // Each slot first tries to resolve its Uri to a file path and loads by path; only if that
        // returns null does it load from the Uri itself. Glide finishes the load asynchronously,
        // after this method has returned.
        if(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            RequestManager requestManager = Glide.with(this.getActivity());
            ((RequestBuilder<?>) ImageUtils.buildPathRequest(getActivity(), imageUris.get(0), requestManager, R.drawable.no_image))
                    .into(image1);

            // The tag holds the path String for path loads and the Uri's String form for Uri
            // loads; onActivityResult later stores a Uri object instead, so code reading these
            // tags gets both kinds.
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        }

        else {
            // If both the path lookup and the Uri are null, the slot loads nothing and its tag
            // stays unset.
            if(imageUris.get(0) != null) {
                RequestManager requestManager = Glide.with(this.getActivity());
                ((RequestBuilder<?>) ImageUtils.buildUriRequest(imageUris.get(0), requestManager, R.drawable.no_image))
                        .into(image1);

                image1.setTag(imageUris.get(0).toString());
            }
        }

        if(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null) {
            RequestManager requestManager = Glide.with(this.getActivity());
            ((RequestBuilder<?>) ImageUtils.buildPathRequest(getActivity(), imageUris.get(1), requestManager, R.drawable.no_image))
                    .into(image2);

            image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
        }

        else {
            if(imageUris.get(1) != null) {
                RequestManager requestManager = Glide.with(this.getActivity());
                ((RequestBuilder<?>) ImageUtils.buildUriRequest(imageUris.get(1), requestManager, R.drawable.no_image))
                        .into(image2);

                image2.setTag(imageUris.get(1).toString());
            }
        }

        if(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null) {
            RequestManager requestManager = Glide.with(this.getActivity());
            ((RequestBuilder<?>) ImageUtils.buildPathRequest(getActivity(), imageUris.get(2), requestManager, R.drawable.no_image))
                    .into(image3);

            image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));
        }

        else {
            if(imageUris.get(2) != null) {
                RequestManager requestManager = Glide.with(this.getActivity());
                ((RequestBuilder<?>) ImageUtils.buildUriRequest(imageUris.get(2), requestManager, R.drawable.no_image))
                        .into(image3);

                image3.setTag(imageUris.get(2).toString());
            }
        }

        if(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)) != null) {
            RequestManager requestManager = Glide.with(this.getActivity());
            ((RequestBuilder<?>) ImageUtils.buildPathRequest(getActivity(), imageUris.get(3), requestManager, R.drawable.no_image))
                    .into(image4);

            image4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)));
        }

        else {
            if(imageUris.get(3) != null) {
                RequestManager requestManager = Glide.with(this.getActivity());
                ((RequestBuilder<?>) ImageUtils.buildUriRequest(imageUris.get(3), requestManager, R.drawable.no_image))
                        .into(image4);

                image4.setTag(imageUris.get(3).toString());
            }
        }

        if(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)) != null) {
            RequestManager requestManager = Glide.with(this.getActivity());
            ((RequestBuilder<?>) ImageUtils.buildPathRequest(getActivity(), imageUris.get(4), requestManager, R.drawable.no_image))
                    .into(image5);

            image5.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)));
        }

        else {
            if(imageUris.get(4) != null) {
                RequestManager requestManager = Glide.with(this.getActivity());
                ((RequestBuilder<?>) ImageUtils.buildUriRequest(imageUris.get(4), requestManager, R.drawable.no_image))
                        .into(image5);

                image5.setTag(imageUris.get(4).toString());
            }
        }

        if(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5)) != null) {
            RequestManager requestManager = Glide.with(this.getActivity());
            ((RequestBuilder<?>) ImageUtils.buildPathRequest(getActivity(), imageUris.get(5), requestManager, R.drawable.no_image))
                    .into(image6);

            image6.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5)));
        }

        else {
            if(imageUris.get(5) != null) {
                RequestManager requestManager = Glide.with(this.getActivity());
                ((RequestBuilder<?>) ImageUtils.buildUriRequest(imageUris.get(5), requestManager, R.drawable.no_image))
                        .into(image6);

                image6.setTag(imageUris.get(5).toString());
            }
        }

        // The remaining slots repeat the same path-then-Uri pattern at indices 1 to 5.
        return rootView;
    }

    /**
     * The radius is in pixels, and views refresh because each drawable notifies the view it is
     * attached to when it changes. With the clipping set in onCreateView, the image corners follow
     * on API 21 and later.
     */
    public void applyCornerRadius(int radius) {
        borderDrawable1.setCornerRadius(radius);
        borderDrawable2.setCornerRadius(radius);
        borderDrawable3.setCornerRadius(radius);
        borderDrawable4.setCornerRadius(radius);
        borderDrawable5.setCornerRadius(radius);
        borderDrawable6.setCornerRadius(radius);

    }

    /**
     * The first argument goes to setImageResource, so it must be a drawable resource id, not a
     * position. The colour fills the view's background, which shows around or through that image.
     */
    public void setBackgroundImageAndColor(int index, int borderColor) {
        backgroundView.setImageResource(index);

        backgroundView.setBackgroundColor(borderColor);
    }

    /**
     * Each image gets half the margin on every side. LinearLayout does not merge the margins of
     * adjacent children, so two neighbours end up a full margin apart: 10 gives 5 per side and a
     * 10-pixel gap. Integer division drops odd remainders, so 7 gives 3 per side and a 6-pixel
     * gap. The casts assume every image's parent is a LinearLayout.
     */
    public void setImageMargins(int margin) {
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams)image1.getLayoutParams();
        params1.setMargins(margin/2, margin/2, margin/2, margin/2);
        image1.setLayoutParams(params1);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams)image2.getLayoutParams();
        params2.setMargins(margin/2, margin/2, margin/2, margin/2);
        image2.setLayoutParams(params2);

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams)image3.getLayoutParams();
        params3.setMargins(margin/2, margin/2, margin/2, margin/2);
        image3.setLayoutParams(params3);

        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams)image4.getLayoutParams();
        params4.setMargins(margin/2, margin/2, margin/2, margin/2);
        image4.setLayoutParams(params4);

        LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams)image5.getLayoutParams();
        params5.setMargins(margin/2, margin/2, margin/2, margin/2);
        image5.setLayoutParams(params5);

        LinearLayout.LayoutParams params6 = (LinearLayout.LayoutParams)image6.getLayoutParams();
        params6.setMargins(margin/2, margin/2, margin/2, margin/2);
        image6.setLayoutParams(params6);
    }

    /**
     * Also uses half the value, so if this and setImageMargins get the same number, the outer gap
     * (container half plus image half) matches the gap between images; for 10, that is 5 + 5 = 10
     * pixels at the edge.
     */
    public void setContainerMargins(int margin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
        params.setMargins(margin/2, margin/2, margin/2, margin/2);
        containerLayout.setLayoutParams(params);
    }

    /**
     * One value drives two things: its size becomes the margin in pixels and its signed value the
     * rotation in degrees. For -8, each image gets 8-pixel margins and is rotated 8 degrees
     * counter-clockwise. It overwrites whatever margins setImageMargins set, and unlike that
     * method it does not halve the value.
     */
    public void applyMarginAndRotation(int margin) {
        // Margins cannot be negative, so the absolute value is taken, while the rotation keeps the
        // sign to choose the tilt direction.
        int absoluteMargin = Math.abs(margin);

        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams)image1.getLayoutParams();
        params1.setMargins(absoluteMargin, absoluteMargin, absoluteMargin, absoluteMargin);
        image1.setLayoutParams(params1);
        image1.setRotation(margin);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams)image2.getLayoutParams();
        params2.setMargins(absoluteMargin, absoluteMargin, absoluteMargin, absoluteMargin);
        image2.setLayoutParams(params2);
        image2.setRotation(margin);

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams)image3.getLayoutParams();
        params3.setMargins(absoluteMargin, absoluteMargin, absoluteMargin, absoluteMargin);
        image3.setLayoutParams(params3);
        image3.setRotation(margin);

        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams)image4.getLayoutParams();
        params4.setMargins(absoluteMargin, absoluteMargin, absoluteMargin, absoluteMargin);
        image4.setLayoutParams(params4);
        image4.setRotation(margin);

        LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams)image5.getLayoutParams();
        params5.setMargins(absoluteMargin, absoluteMargin, absoluteMargin, absoluteMargin);
        image5.setLayoutParams(params5);
        image5.setRotation(margin);

        LinearLayout.LayoutParams params6 = (LinearLayout.LayoutParams)image6.getLayoutParams();
        params6.setMargins(absoluteMargin, absoluteMargin, absoluteMargin, absoluteMargin);
        image6.setLayoutParams(params6);
        image6.setRotation(margin);

    }

    /**
     * Handles only a successful return from the request started in onClick with the same code 20;
     * cancelled results and other codes leave everything unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 20) {
                // isEnabled must be true for anything to apply. Whichever branch runs, it is
                // cleared at the end, so a later result with the same code does nothing until it
                // is set again.
                if(CollageEditingActivity.isEnabled == true) {
                    // pendingPath was set by onClick before the editor opened, and it picks which
                    // slot takes CollageEditingActivity.outputUri. A value other than "img1" to
                    // "img6" updates no slot.
                    if(CollageEditingActivity.pendingPath.equals("img1")) {
                        // The list entry and the view are both updated, so the shared list stays
                        // in step with what is shown.
                        imageUris.set(0,CollageEditingActivity.outputUri);
                        image1.setImageURI(CollageEditingActivity.outputUri);
                        image1.setTag(CollageEditingActivity.outputUri);
                        // Clearing the slot name keeps a later result from replacing this slot
                        // again.
                        CollageEditingActivity.pendingPath = "";
                    }

                    else if(CollageEditingActivity.pendingPath.equals("img2")) {
                        imageUris.set(1,CollageEditingActivity.outputUri);
                        image2.setImageURI(CollageEditingActivity.outputUri);
                        image2.setTag(CollageEditingActivity.outputUri);
                        CollageEditingActivity.pendingPath = "";
                    }

                    else if(CollageEditingActivity.pendingPath.equals("img3")) {
                        imageUris.set(2,CollageEditingActivity.outputUri);
                        image3.setImageURI(CollageEditingActivity.outputUri);
                        image3.setTag(CollageEditingActivity.outputUri);
                        CollageEditingActivity.pendingPath = "";
                    }

                    else if(CollageEditingActivity.pendingPath.equals("img4")) {
                        imageUris.set(3,CollageEditingActivity.outputUri);
                        image4.setImageURI(CollageEditingActivity.outputUri);
                        image4.setTag(CollageEditingActivity.outputUri);
                        CollageEditingActivity.pendingPath = "";
                    }

                    else if(CollageEditingActivity.pendingPath.equals("img5")) {
                        imageUris.set(4,CollageEditingActivity.outputUri);
                        image5.setImageURI(CollageEditingActivity.outputUri);
                        image5.setTag(CollageEditingActivity.outputUri);
                        CollageEditingActivity.pendingPath = "";
                    }

                    else if(CollageEditingActivity.pendingPath.equals("img6")) {
                        imageUris.set(5, CollageEditingActivity.outputUri);
                        image6.setImageURI(CollageEditingActivity.outputUri);
                        image6.setTag(CollageEditingActivity.outputUri);
                        CollageEditingActivity.pendingPath = "";
                    }

                    // This runs even when no slot name matched, so an unmatched result still uses
                    // up the enabled flag.
                    CollageEditingActivity.isEnabled = false;
                }
            }
        }
    }

    /**
     * The tapped slot is handed to the editor only through static fields: pendingPath names the
     * slot and outputUri starts as that image's Uri from ImageUtils.getImageUri. onActivityResult
     * reads both fields back, so whatever outputUri holds when the editor returns is what the slot
     * shows.
     */
    @Override
    public void onClick(View v) {
        Intent it;

        switch (v.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1);
                break;

            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image2);
                break;

            case R.id.iv_Image3:
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image3);
                break;

            case R.id.iv_Image4:
                CollageEditingActivity.pendingPath = "img4";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image4);
                break;

            case R.id.iv_Image5:
                CollageEditingActivity.pendingPath = "img5";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image5);
                break;

            case R.id.iv_Image6:
                CollageEditingActivity.pendingPath = "img6";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image6);
                break;

            // Views other than the six images return here, so no editor is started and the static
            // fields keep their values.
            default:
                return;
        }

        // startActivityForResult is called on the fragment, not the activity, so the result comes
        // back to this fragment's onActivityResult.
        it = new Intent(getActivity(), ImageEditActivity.class);
        startActivityForResult(it, 20);
    }

    /**
     * Returning true consumes the long press, so the view's click listener does not also fire and
     * open the editor after the drag starts.
     */
    public final class DragStartListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            // The clip data is empty because the dragged view travels as local state, which only
            // drag listeners in the same activity can read.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            // The whole view becomes the shadow image under the finger, and flags 0 means a plain
            // drag within this window.
            view.startDrag(data, shadowBuilder, new DragPayload(view), 0);
            return true;
        }
    }

    /**
     * Carries the dragged view from onLongClick to onDrag through the drag event's local state.
     */
    public class DragPayload {
        public View view;
        public DragPayload(View view) {
            this.view = view;
        }
    }

    /**
     * Returning true for every action, including ACTION_DRAG_STARTED, is what lets each image keep
     * receiving events up to ACTION_DROP; all other actions are accepted and ignored.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        int dragEvent = event.getAction();

        switch(dragEvent)
        {
            // The casts hold only because this listener is set on the six image views alone, and
            // only DragStartListener starts the drags it receives.
            case DragEvent.ACTION_DROP:
                // get dropped view
                ImageView dropTarget = (ImageView) v;

                // retrieve the dragged view
                DragPayload dragPayload = (DragPayload) event.getLocalState();
                // The drop target and the dragged view can be the same view when an image is
                // dropped on itself; this code passes both to ImageUtils either way.
                ImageView dragged = (ImageView) dragPayload.view;

                // Dropped, update the dragged view and the drop target
                ImageUtils.completeSwap(dragged, v, ImageUtils.prepareDrop(dropTarget, dragged, dragged.getDrawable(), v));
                break;
        }

        // The returned value also tells the system the drop was accepted.
        return true;
    }

    /**
     * Adds nothing beyond the framework's own resume handling.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
