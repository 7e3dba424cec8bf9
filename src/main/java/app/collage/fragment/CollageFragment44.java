/*
 * Shows five images in one collage layout and lets the user edit, restyle and rearrange them.
 * onCreateView must run first: it inflates the layout, gives each image view its own border
 * drawable and listeners, and loads each slot from the URI list shared with
 * CollageEditingActivity. The public setters for corner radius, margins, rotation and background
 * all use the views it stores, so they can only be called after it. A tap opens ImageEditActivity,
 * with static fields on CollageEditingActivity recording which slot is being edited, and
 * onActivityResult writes the result back into that slot and into the shared list. A long press
 * starts a drag, and dropping onto another image swaps the two images through ImageUtils.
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
 * The fragment itself is the click and drag listener for all five image views. onClick tells the
 * views apart by resource id, while onDrag works from whichever view receives the drop.
 */
public class CollageFragment44 extends Fragment implements View.OnClickListener, View.OnDragListener  {
   public View rootView;
    public TouchImageView imageView1;
    public TouchImageView imageView2;
    public TouchImageView imageView3;
    public TouchImageView imageView4;
    public TouchImageView imageView5;



    /**
     * Each view gets its own drawable because a drawable keeps a single set of bounds, and sharing
     * one would size it to whichever view was laid out last. setCornerRadius later changes all
     * five.
     */
    public GradientDrawable border1;
    public GradientDrawable border2;
    public GradientDrawable border3;
    public GradientDrawable border4;
    public GradientDrawable border5;

    public LinearLayout container;
    public ImageView background;


    /**
     * Static, so every instance of this fragment shares one reference. Indexes 0 to 4 belong to
     * imageView1 through imageView5, in that order.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_collage_5_16, container, false);
        // imageUris is replaced by the list held in CollageEditingActivity.selectedUris, so writes made here
        // through imageUris.set in onActivityResult change that shared list too. It must hold at
        // least five entries, because indexes 0 to 4 are read below without a size check.
        imageUris = CollageEditingActivity.selectedUris;

        border1 = new GradientDrawable();
        border1.setShape(GradientDrawable.RECTANGLE);
        // The radius starts at 0, so corners stay square until setCornerRadius is called.
        border1.setCornerRadius(0f);
        border1.setColor(getResources().getColor(R.color.colorPrimary));

        border2 = new GradientDrawable();
        border2.setShape(GradientDrawable.RECTANGLE);
        border2.setCornerRadius(0f);
        border2.setColor(getResources().getColor(R.color.colorPrimary));

        border3 = new GradientDrawable();
        border3.setShape(GradientDrawable.RECTANGLE);
        border3.setCornerRadius(0f);
        border3.setColor(getResources().getColor(R.color.colorPrimary));

        border4 = new GradientDrawable();
        border4.setShape(GradientDrawable.RECTANGLE);
        border4.setCornerRadius(0f);
        border4.setColor(getResources().getColor(R.color.colorPrimary));

        border5 = new GradientDrawable();
        border5.setShape(GradientDrawable.RECTANGLE);
        border5.setCornerRadius(0f);
        border5.setColor(getResources().getColor(R.color.colorPrimary));

        this.container = rootView.findViewById(R.id.fl_Container_Fragment);
        this.background = rootView.findViewById(R.id.iv_Background);

        this.imageView1 = rootView.findViewById(R.id.iv_Image1);
        imageView1.setOnLongClickListener(new LongClickDragListener());
        imageView1.setOnClickListener(this);
        imageView1.setOnDragListener(this);
        imageView1.setBackground(border1);
        // setClipToOutline exists only from API 21. It clips the image to the background
        // drawable's outline, so rounded borders also round the picture. On older devices only the
        // fill behind the image is rounded.
        if (Build.VERSION.SDK_INT >= 21)
        {
            imageView1.setClipToOutline(true);
        }

        imageView2 = rootView.findViewById(R.id.iv_Image2);
        imageView2.setOnLongClickListener(new LongClickDragListener());
        imageView2.setOnClickListener(this);
        imageView2.setOnDragListener(this);
        imageView2.setBackground(border2);
        if (Build.VERSION.SDK_INT >= 21)
        {
            imageView2.setClipToOutline(true);
        }

        imageView3 = rootView.findViewById(R.id.iv_Image3);
        imageView3.setOnLongClickListener(new LongClickDragListener());
        imageView3.setOnClickListener(this);
        imageView3.setOnDragListener(this);
        imageView3.setBackground(border3);
        if (Build.VERSION.SDK_INT >= 21)
        {
            imageView3.setClipToOutline(true);
        }

        imageView4 = rootView.findViewById(R.id.iv_Image4);
        imageView4.setOnLongClickListener(new LongClickDragListener());
        imageView4.setOnClickListener(this);
        imageView4.setOnDragListener(this);
        imageView4.setBackground(border4);
        if (Build.VERSION.SDK_INT >= 21)
        {
            imageView4.setClipToOutline(true);
        }

        imageView5 = rootView.findViewById(R.id.iv_Image5);
        imageView5.setOnLongClickListener(new LongClickDragListener());
        imageView5.setOnClickListener(this);
        imageView5.setOnDragListener(this);
        imageView5.setBackground(border5);
        if (Build.VERSION.SDK_INT >= 21)
        {
            imageView5.setClipToOutline(true);
        }

        // Load each image from its resolved file path if there is one, else from the raw URI.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadPath(getActivity(), imageUris.get(0), requestManager, R.drawable.no_image)).into(imageView1);
            // The tag holds the resolved file path in this branch and the URI string in the else
            // branch. getPathFromUri runs a second time here to get that value.
            imageView1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        } else if (imageUris.get(0) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadUri(imageUris.get(0), requestManager, R.drawable.no_image)).into(imageView1);
            imageView1.setTag(imageUris.get(0).toString());
        }

        // Slots two to five repeat the same two-branch load for indexes 1 to 4.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadPath(getActivity(), imageUris.get(1), requestManager, R.drawable.no_image)).into(imageView2);
            imageView2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
        } else if (imageUris.get(1) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadUri(imageUris.get(1), requestManager, R.drawable.no_image)).into(imageView2);
            imageView2.setTag(imageUris.get(1).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadPath(getActivity(), imageUris.get(2), requestManager, R.drawable.no_image)).into(imageView3);
            imageView3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));
        } else if (imageUris.get(2) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadUri(imageUris.get(2), requestManager, R.drawable.no_image)).into(imageView3);
            imageView3.setTag(imageUris.get(2).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadPath(getActivity(), imageUris.get(3), requestManager, R.drawable.no_image)).into(imageView4);
            imageView4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)));
        } else if (imageUris.get(3) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadUri(imageUris.get(3), requestManager, R.drawable.no_image)).into(imageView4);
            imageView4.setTag(imageUris.get(3).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadPath(getActivity(), imageUris.get(4), requestManager, R.drawable.no_image)).into(imageView5);
            imageView5.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)));
        } else if (imageUris.get(4) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadUri(imageUris.get(4), requestManager, R.drawable.no_image)).into(imageView5);
            imageView5.setTag(imageUris.get(4).toString());
        }





        return rootView;
    }



    /**
     * The int is used directly as pixels, with no density conversion: 12 gives a 12px radius on
     * every screen. All five borders get the same value.
     */
    public void setCornerRadius(int radius) {
        float radiusPx = (float) radius;
        border1.setCornerRadius(radiusPx);
        border2.setCornerRadius(radiusPx);
        border3.setCornerRadius(radiusPx);
        border4.setCornerRadius(radiusPx);
        border5.setCornerRadius(radiusPx);
    }


    /**
     * id is a drawable resource drawn as the image, and color fills the view behind it, so
     * transparent parts of the drawable show the color.
     */
    public void setBackgroundImage(int id, int color) {

        background.setImageResource(id);
        background.setBackgroundColor(color);
    }


    /**
     * Each side gets half the requested margin, so two neighbouring images end up marginPx apart.
     * For example, 10 gives 5 per side and a 10px gap, while 7 gives 3 per side (integer division)
     * and a 6px gap. The cast requires each image view's parent to be a LinearLayout.
     */
    public void setImageMargins(int marginPx) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView1.getLayoutParams();
        params.setMargins(marginPx / 2, marginPx / 2, marginPx / 2, marginPx / 2);
        imageView1.setLayoutParams(params);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) imageView2.getLayoutParams();
        params2.setMargins(marginPx / 2, marginPx / 2, marginPx / 2, marginPx / 2);
        imageView2.setLayoutParams(params2);
        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) imageView3.getLayoutParams();
        params3.setMargins(marginPx / 2, marginPx / 2, marginPx / 2, marginPx / 2);
        imageView3.setLayoutParams(params3);
        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) imageView4.getLayoutParams();
        params4.setMargins(marginPx / 2, marginPx / 2, marginPx / 2, marginPx / 2);
        imageView4.setLayoutParams(params4);
        LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) imageView5.getLayoutParams();
        params5.setMargins(marginPx / 2, marginPx / 2, marginPx / 2, marginPx / 2);
        imageView5.setLayoutParams(params5);
    }

    /**
     * The container uses the same halving as the images: 20 gives 10px on every side. The cast
     * requires the container's parent to be a FrameLayout, otherwise it throws ClassCastException.
     */
    public void setContainerMargin(int marginPx) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        params.setMargins(marginPx / 2, marginPx / 2, marginPx / 2, marginPx / 2);
        container.setLayoutParams(params);
    }

    /**
     * The margin is the size of the angle, so -15 and 15 both give 15px on every side, which
     * leaves room for the tilted corners. This overwrites any margins set by setImageMargins, and
     * a later setImageMargins call overwrites these in turn.
     */
    public void setImageRotation(int rotation) {
        int margin = Math.abs(rotation);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView1.getLayoutParams();
        params.setMargins(margin, margin, margin, margin);
        imageView1.setLayoutParams(params);
        imageView1.setRotation((float) rotation);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) imageView2.getLayoutParams();
        params2.setMargins(margin, margin, margin, margin);
        imageView2.setLayoutParams(params2);
        imageView2.setRotation((float) rotation);
        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) imageView3.getLayoutParams();
        params3.setMargins(margin, margin, margin, margin);
        imageView3.setLayoutParams(params3);
        imageView3.setRotation((float) rotation);
        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) imageView4.getLayoutParams();
        params4.setMargins(margin, margin, margin, margin);
        imageView4.setLayoutParams(params4);
        imageView4.setRotation((float) rotation);
        LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) imageView5.getLayoutParams();
        params5.setMargins(margin, margin, margin, margin);
        imageView5.setLayoutParams(params5);
        imageView5.setRotation((float) rotation);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is applied only when ImageEditActivity returned RESULT_OK (-1) for request
        // code 20, the code onClick uses, and CollageEditingActivity.isEnabled is set. It is cleared at the
        // end, so a second delivery of the same result changes nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 20 && CollageEditingActivity.isEnabled) {
            // pendingPath, set by onClick, picks the slot that receives the edited image. Any
            // other value changes no slot but still clears isEnabled below.
            if (CollageEditingActivity.pendingPath.equals("img1")) {
                // Writing into imageUris also changes CollageEditingActivity.selectedUris, since
                // both names refer to the same list.
                imageUris.set(0, CollageEditingActivity.outputUri);
                imageView1.setImageURI(CollageEditingActivity.outputUri);
                // The tag here is a Uri object, whereas onCreateView stores a String. Code that
                // reads tags back sees either type depending on whether the slot was edited.
                imageView1.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            } else if (CollageEditingActivity.pendingPath.equals("img2")) {
                imageUris.set(1, CollageEditingActivity.outputUri);
                imageView2.setImageURI(CollageEditingActivity.outputUri);
                imageView2.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            } else if (CollageEditingActivity.pendingPath.equals("img3")) {
                imageUris.set(2, CollageEditingActivity.outputUri);
                imageView3.setImageURI(CollageEditingActivity.outputUri);
                imageView3.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            } else if (CollageEditingActivity.pendingPath.equals("img4")) {
                imageUris.set(3, CollageEditingActivity.outputUri);
                imageView4.setImageURI(CollageEditingActivity.outputUri);
                imageView4.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            } else if (CollageEditingActivity.pendingPath.equals("img5")) {
                imageUris.set(4, CollageEditingActivity.outputUri);
                imageView5.setImageURI(CollageEditingActivity.outputUri);
                imageView5.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            }
            // Cleared even when no slot matched, so isEnabled must be set to true again before the
            // next result can be applied. This class never sets it to true.
            CollageEditingActivity.isEnabled = false;
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_Image1:
                // pendingPath and outputUri are static, so they carry the slot and its current
                // image across the trip to ImageEditActivity and back to onActivityResult. They
                // must be assigned before the activity starts. A second tap before the result
                // arrives overwrites them.
                CollageEditingActivity.pendingPath = "img1";
                // The value comes from whatever ImageUtils.getImageUri derives from the view, so
                // it depends on the image or tag loaded in onCreateView.
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(imageView1);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                // Using the fragment's own startActivityForResult sends the result to this
                // fragment's onActivityResult. The 20 here must match the request code checked
                // there.
                startActivityForResult(intent, 20);
                return;
            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(imageView2);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                return;
            case R.id.iv_Image3:
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(imageView3);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                return;
            case R.id.iv_Image4:
                CollageEditingActivity.pendingPath = "img4";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(imageView4);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                return;
            case R.id.iv_Image5:
                CollageEditingActivity.pendingPath = "img5";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(imageView5);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                return;
            // Clicks from views other than the five image ids do nothing.
            default:
                return;
        }
    }


    /**
     * Each image view gets its own instance, although the listener holds no state and works only
     * from the view it is passed.
     */
    public final class LongClickDragListener implements View.OnLongClickListener  {
        public LongClickDragListener( ) {
        }
        @Override
        public boolean onLongClick(View view) {
            View.DragShadowBuilder dragShadowBuilder = new View.DragShadowBuilder(view);
            // The ClipData is empty because the dragged view travels as local state. Only
            // listeners inside this app can read local state, which fits flags of 0, a drag that
            // stays within the app.
            ClipData clipData = ClipData.newPlainText("", "");
            view.startDrag(clipData, dragShadowBuilder, new DragSourceData(view), 0);
            // Returning true consumes the long press, so the click listener does not also fire and
            // open the editor at the end of the gesture.
            return true;
        }
    }

    /**
     * Wraps the view a drag started from. onDrag gets it back through getLocalState and needs it
     * to know which image to swap with the drop target.
     */
    public class DragSourceData {
        public View view;

        public DragSourceData(View view) {
            this.view = view;
        }
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        // Swap the images of the dragged view and the drop target.
        if (event.getAction() == DragEvent.ACTION_DROP) {
            // The cast holds because this listener is set only on the five image views. Dropping a
            // view onto itself passes the same view as both source and target.
            ImageView targetImageView = (ImageView) view;
            DragSourceData dragData = (DragSourceData) event.getLocalState();
            ImageView sourceImageView = (ImageView) dragData.view;

            // prepareSwap receives the target, the source, the source's current drawable and the
            // target view. Its result goes to swapImages together with the source and target
            // views, which carry out the exchange.
            ImageUtils.swapImages(sourceImageView, view, ImageUtils.prepareSwap(targetImageView, sourceImageView, sourceImageView.getDrawable(), view));
        }
        // Returning true for every action, ACTION_DRAG_STARTED included, is what keeps each view
        // receiving the drag. A false at the start would mean the view never gets ACTION_DROP.
        return true;
    }
    /**
     * Only passes through to the framework; nothing in this fragment is refreshed on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }





}
