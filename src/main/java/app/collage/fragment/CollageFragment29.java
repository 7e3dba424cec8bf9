/*
 * Shows a collage of five images and lets the user edit them. onCreateView inflates the layout. It
 * gives each of the five TouchImageViews its own colorPrimary rectangle background and loads into
 * them the first five URIs of the list shared with CollageEditingActivity. Public setters change
 * corner radius, background, margins and rotation. They read the view and drawable fields, so they
 * only work after onCreateView has run. Tapping an image stores its slot and URI in static fields
 * of CollageEditingActivity and opens ImageEditActivity. onActivityResult then writes the edited
 * URI back into that slot. A long press starts a drag, and dropping it on another slot swaps the
 * two images and their tags.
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
 * One instance is the click and drag listener for all five image views, so onClick tells them
 * apart by view id and onDrag by the view it is given.
 */
public class CollageFragment29 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Kept so onCreateView can look up every child view from the layout it inflated.
     */
    public View rootView;

    /**
     * setContainerMargin casts this view's layout params to FrameLayout.LayoutParams, so the
     * layout must place it directly inside a FrameLayout.
     */
    public LinearLayout container;
    /**
     * Sits behind the image slots, and setBackgroundImage sets both its image and its background
     * colour.
     */
    public ImageView backgroundView;

    /**
     * Slot N shows imageUris index N-1. Its tag holds a String path or URI string after loading,
     * but a Uri object after an edit comes back, so code that reads tags must handle both types.
     */
    public TouchImageView image1;
    public TouchImageView image2;
    public TouchImageView image3;
    public TouchImageView image4;
    public TouchImageView image5;

    /**
     * Each slot owns its drawable so setCornerRadius can reshape all five in place. With
     * clipToOutline on, the view's content is clipped to this drawable's outline, so the radius
     * rounds the picture too, not only the fill.
     */
    public GradientDrawable border1;
    public GradientDrawable border2;
    public GradientDrawable border3;
    public GradientDrawable border4;
    public GradientDrawable border5;

    /**
     * Static, so it is shared by every instance of this fragment. The empty list is replaced in
     * onCreateView.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();

    /**
     * Only delegates to the superclass and adds no behaviour.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_collage_5_1, container, false);
        // Makes this fragment's static list the same object as CollageEditingActivity.selectedUris,
        // so later set() calls change the activity's list as well. Below, indices 0 to 4 are read
        // directly, so the list must already hold at least five entries or get() throws.
        imageUris = CollageEditingActivity.selectedUris;

        // Starts with square corners (radius 0) until setCornerRadius is called. The other four
        // borders are built the same way.
        border1 = new GradientDrawable();
        border1.setShape(GradientDrawable.RECTANGLE);
        border1.setCornerRadius(0);
        border1.setColor(getResources().getColor(R.color.colorPrimary));

        border2 = new GradientDrawable();
        border2.setShape(GradientDrawable.RECTANGLE);
        border2.setCornerRadius(0);
        border2.setColor(getResources().getColor(R.color.colorPrimary));

        border3 = new GradientDrawable();
        border3.setShape(GradientDrawable.RECTANGLE);
        border3.setCornerRadius(0);
        border3.setColor(getResources().getColor(R.color.colorPrimary));

        border4 = new GradientDrawable();
        border4.setShape(GradientDrawable.RECTANGLE);
        border4.setCornerRadius(0);
        border4.setColor(getResources().getColor(R.color.colorPrimary));

        border5 = new GradientDrawable();
        border5.setShape(GradientDrawable.RECTANGLE);
        border5.setCornerRadius(0);
        border5.setColor(getResources().getColor(R.color.colorPrimary));

        this.container =  rootView.findViewById(R.id.fl_Container_Fragment);
        backgroundView = rootView.findViewById(R.id.iv_Background);
        image1 = rootView.findViewById(R.id.iv_Image1);
        // Each slot gets its own LongClickListener, though they all behave the same. The click and
        // drag callbacks all come back to this fragment.
        image1.setOnLongClickListener(new LongClickListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(border1);
        // setClipToOutline only exists from API 21. On older devices the images keep square
        // corners whatever radius is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            image1.setClipToOutline(true);

        image2 = rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new LongClickListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(border2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            image2.setClipToOutline(true);

        image3 = rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new LongClickListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(border3);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            image3.setClipToOutline(true);

        image4 = rootView.findViewById(R.id.iv_Image4);
        image4.setOnLongClickListener(new LongClickListener());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setBackground(border4);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            image4.setClipToOutline(true);

        image5 = rootView.findViewById(R.id.iv_Image5);
        image5.setOnLongClickListener(new LongClickListener());
        image5.setOnClickListener(this);
        image5.setOnDragListener(this);
        image5.setBackground(border5);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            image5.setClipToOutline(true);

        // Load from the resolved file path when there is one, else from the URI itself
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            // getPathFromUri is called again below for the tag, so the path is resolved twice per
            // slot. If the path and the URI are both null, the slot gets no image and no tag.
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(0), requestManager, R.drawable.no_image)).into(image1);
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        } else if (imageUris.get(0) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(0), requestManager, R.drawable.no_image)).into(image1);
            image1.setTag(imageUris.get(0).toString());
        }

        // Same steps as slot 1, for index 1 into image2.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(1), requestManager, R.drawable.no_image)).into(image2);
            image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
        } else if (imageUris.get(1) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(1), requestManager, R.drawable.no_image)).into(image2);
            image2.setTag(imageUris.get(1).toString());
        }

        // Same steps, for index 2 into image3.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(2), requestManager, R.drawable.no_image)).into(image3);
            image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));
        } else if (imageUris.get(2) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(2), requestManager, R.drawable.no_image)).into(image3);
            image3.setTag(imageUris.get(2).toString());
        }

        // Same steps, for index 3 into image4.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(3), requestManager, R.drawable.no_image)).into(image4);
            image4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)));
        } else if (imageUris.get(3) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(3), requestManager, R.drawable.no_image)).into(image4);
            image4.setTag(imageUris.get(3).toString());
        }

        // Same steps, for index 4 into image5.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(4), requestManager, R.drawable.no_image)).into(image5);
            image5.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)));
        } else if (imageUris.get(4) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(4), requestManager, R.drawable.no_image)).into(image5);
            image5.setTag(imageUris.get(4).toString());
        }

        return rootView;
    }

    /**
     * Applies one radius, in pixels, to all five borders. The int widens to the float that
     * GradientDrawable takes, so 12 becomes 12.0f.
     */
    public void setCornerRadius(int borderRadius) {
        border1.setCornerRadius(borderRadius);
        border2.setCornerRadius(borderRadius);
        border3.setCornerRadius(borderRadius);
        border4.setCornerRadius(borderRadius);
        border5.setCornerRadius(borderRadius);
    }

    /**
     * imgId is a drawable resource shown over the solid colour, so any transparent parts of the
     * image let the colour show through.
     */
    public void setBackgroundImage(int imgId, int color) {
        backgroundView.setImageResource(imgId);
        backgroundView.setBackgroundColor(color);
    }

    /**
     * Each side gets half the value, so two neighbouring slots end up the full value apart. For
     * example, 10 gives 5 per side and a 10 px gap. Integer division truncates odd values: 7 gives
     * 3 per side and a 6 px gap. Each cast needs the slot's parent to be a LinearLayout.
     */
    public void setImageMargins(int margins) {
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) image1.getLayoutParams();
        layoutParams1.setMargins(margins / 2, margins / 2, margins / 2, margins / 2);
        image1.setLayoutParams(layoutParams1);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        layoutParams2.setMargins(margins / 2, margins / 2, margins / 2, margins / 2);
        image2.setLayoutParams(layoutParams2);

        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        layoutParams3.setMargins(margins / 2, margins / 2, margins / 2, margins / 2);
        image3.setLayoutParams(layoutParams3);

        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        layoutParams4.setMargins(margins / 2, margins / 2, margins / 2, margins / 2);
        image4.setLayoutParams(layoutParams4);

        LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) image5.getLayoutParams();
        layoutParams5.setMargins(margins / 2, margins / 2, margins / 2, margins / 2);
        image5.setLayoutParams(layoutParams5);
    }

    /**
     * Halves the value the same way as setImageMargins: 20 gives a 10 px inset on every side of
     * the container inside its FrameLayout.
     */
    public void setContainerMargin(int margins) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        layoutParams.setMargins(margins / 2, margins / 2, margins / 2, margins / 2);
        container.setLayoutParams(layoutParams);
    }

    /**
     * Rotation is in degrees. For example, -15 tilts every slot by -15° and gives each slot 15 px
     * margins on all sides. This writes the same layout params as setImageMargins, so whichever of
     * the two runs last decides the margins.
     */
    public void setRotationAndMargins(int rotation) {
        // Margins use the magnitude, the rotation keeps its sign
        int margin = Math.abs(rotation);

        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) image1.getLayoutParams();
        layoutParams1.setMargins(margin, margin, margin, margin);
        image1.setLayoutParams(layoutParams1);
        image1.setRotation(rotation);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        layoutParams2.setMargins(margin, margin, margin, margin);
        image2.setLayoutParams(layoutParams2);
        image2.setRotation(rotation);

        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        layoutParams3.setMargins(margin, margin, margin, margin);
        image3.setLayoutParams(layoutParams3);
        image3.setRotation(rotation);

        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        layoutParams4.setMargins(margin, margin, margin, margin);
        image4.setLayoutParams(layoutParams4);
        image4.setRotation(rotation);

        LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) image5.getLayoutParams();
        layoutParams5.setMargins(margin, margin, margin, margin);
        image5.setLayoutParams(layoutParams5);
        image5.setRotation(rotation);
    }

    /**
     * Passes data to the editor through static fields instead of intent extras. pendingPath names
     * the slot ("img1" to "img5"), and outputUri starts as the URI ImageUtils reads from that
     * view.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1);
                // Starting from the fragment sends the result to this fragment's onActivityResult.
                // Request code 20 must match the check there.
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
            case R.id.iv_Image5:
                CollageEditingActivity.pendingPath = "img5";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image5);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
        }
    }

    /**
     * Acts only when the result is OK, the code is 20 and CollageEditingActivity.isEnabled is
     * true. A result with any other pendingPath value changes no slot, but it still clears
     * isEnabled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 20 && CollageEditingActivity.isEnabled) {
            if(CollageEditingActivity.pendingPath.equals("img1")) {
                // Writing into imageUris also writes into CollageEditingActivity.selectedUris,
                // because onCreateView made both fields refer to the same list object.
                imageUris.set(0, CollageEditingActivity.outputUri);
                // Loads the edited image with setImageURI directly instead of through Glide.
                image1.setImageURI(CollageEditingActivity.outputUri);
                // The tag now holds a Uri object, not the String set in onCreateView.
                image1.setTag(CollageEditingActivity.outputUri);
                // Cleared so a later result cannot be applied to the same slot again.
                CollageEditingActivity.pendingPath = "";
            } else if(CollageEditingActivity.pendingPath.equals("img2")) {
                imageUris.set(1, CollageEditingActivity.outputUri);
                image2.setImageURI(CollageEditingActivity.outputUri);
                image2.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            } else if(CollageEditingActivity.pendingPath.equals("img3")) {
                imageUris.set(2, CollageEditingActivity.outputUri);
                image3.setImageURI(CollageEditingActivity.outputUri);
                image3.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            } else if(CollageEditingActivity.pendingPath.equals("img4")) {
                imageUris.set(3, CollageEditingActivity.outputUri);
                image4.setImageURI(CollageEditingActivity.outputUri);
                image4.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            } else if(CollageEditingActivity.pendingPath.equals("img5")) {
                imageUris.set(4, CollageEditingActivity.outputUri);
                image5.setImageURI(CollageEditingActivity.outputUri);
                image5.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            }
            // Turned off after each accepted result, so later results are ignored until something
            // sets the flag true again.
            CollageEditingActivity.isEnabled = false;
        }
    }

    /**
     * Returning true for every event, including ACTION_DRAG_STARTED, keeps each slot subscribed to
     * the drag so it can receive ACTION_DROP. Dropping an image back onto its own slot swaps it
     * with itself.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ImageView receiveView = (ImageView) v;
            // The local state is the DragData that LongClickListener passed to startDrag, and it
            // carries the source view.
            DragData dragData = (DragData) event.getLocalState();
            ImageView dragView = (ImageView) dragData.view;
            // Exchange the dragged image with the one it was dropped on
            ImageUtils.swapTags(dragView, v, ImageUtils.swapDrawables(receiveView, dragView, dragView.getDrawable(), v));
        }
        return true;
    }

    /**
     * Starts a drag whose payload travels in the local state, so the ClipData is just an empty
     * placeholder. The shadow is a snapshot of the pressed view. Returning true consumes the long
     * press, so the normal click does not also fire.
     */
    public final class LongClickListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View view) {
            ClipData dragData = ClipData.newPlainText("", "");
            View.DragShadowBuilder myShadow = new View.DragShadowBuilder(view);
            // Passes the pressed view as local state, which onDrag reads back on drop. Flag 0 sets
            // no drag options.
            view.startDrag(dragData, myShadow, new DragData(view), 0);
            return true;
        }
    }

    /**
     * Wraps the view being dragged so onDrag can find the source slot at drop time.
     */
    public class DragData {
        public View view;

        public DragData(View view) {
            this.view = view;
        }
    }
}
