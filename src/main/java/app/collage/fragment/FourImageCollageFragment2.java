/*
 * Builds a four-slot collage screen. onCreateView inflates the layout and gives each
 * TouchImageView its own rectangular GradientDrawable as background, then loads the images listed
 * in CollageEditingActivity.selectedUris with Glide. The public setters restyle those views in
 * place, so they work only after onCreateView has filled the fields. Tapping a slot stores the
 * slot's name and image in static fields of CollageEditingActivity and launches ImageEditActivity
 * with request code 20; onActivityResult reads those same statics to put the edited image back
 * into that slot and into the shared list. Long-pressing a slot starts a drag whose local state
 * names the source view, and dropping it on a slot swaps the images through ImageUtils.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur.collage.Custom.TouchImageView;
import com.syneno.image.blur.collage.ImageEditActivity;
import com.syneno.image.blur_smart.R;

import java.util.ArrayList;

public class FourImageCollageFragment2 extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * This field is pointed at CollageEditingActivity.selectedUris in onCreateView, so writes through
     * set() reach the activity's list.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    /**
     * The four image slots, filled by findViewById in onCreateView and null until then; clicks,
     * long presses and drops on all of them are handled by this fragment.
     */
    public TouchImageView imageView1;
    public TouchImageView imageView2;
    public TouchImageView imageView3;
    public TouchImageView imageView4;
    /**
     * Holds the image slots; setContainerMargins casts its layout params to
     * FrameLayout.LayoutParams, so its parent in the layout must be a FrameLayout.
     */
    public LinearLayout layoutContainer;
    /**
     * Backdrop behind the slots, changed only through setBackgroundStyle.
     */
    public ImageView backgroundView;

    /**
     * Each slot has its own frame drawable, so setCornerRadius reshapes all four by changing these
     * objects rather than the views.
     */
    public GradientDrawable frame1;
    public GradientDrawable frame2;
    public GradientDrawable frame3;
    public GradientDrawable frame4;

    public View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_collage_4_19, container, false);
        // The list is read at indexes 0 to 3 below, so it must already hold at least four entries
        // or get() throws IndexOutOfBoundsException.
        imageUris = CollageEditingActivity.selectedUris;
        frame1 = new GradientDrawable();
        frame1.setShape(GradientDrawable.RECTANGLE);
        frame1.setCornerRadius(0f);
        // Frames start square and in the primary colour; the radius changes later only through
        // setCornerRadius.
        frame1.setColor(getResources().getColor(R.color.colorPrimary));

        frame2 = new GradientDrawable();
        frame2.setShape(GradientDrawable.RECTANGLE);
        frame2.setCornerRadius(0f);
        frame2.setColor(getResources().getColor(R.color.colorPrimary));

        frame3 = new GradientDrawable();
        frame3.setShape(GradientDrawable.RECTANGLE);
        frame3.setCornerRadius(0f);
        frame3.setColor(getResources().getColor(R.color.colorPrimary));

        frame4 = new GradientDrawable();
        frame4.setShape(GradientDrawable.RECTANGLE);
        frame4.setCornerRadius(0f);
        frame4.setColor(getResources().getColor(R.color.colorPrimary));

        layoutContainer = (LinearLayout) rootView.findViewById(R.id.fl_Container_Fragment);
        backgroundView = (ImageView) rootView.findViewById(R.id.iv_Background);

        imageView1 = (TouchImageView) rootView.findViewById(R.id.iv_Image1);
        imageView1.setOnLongClickListener(new ImageLongClickListener());
        imageView1.setOnClickListener(this);
        imageView1.setOnDragListener(this);
        imageView1.setBackground(frame1);
        // On API 21 and up the view clips its drawn image to the outline of its background, so a
        // rounded frame also rounds the picture; older devices round only the background.
        if(Build.VERSION.SDK_INT >=21){
            imageView1.setClipToOutline(true);
        }

        imageView2 = (TouchImageView) rootView.findViewById(R.id.iv_Image2);
        imageView2.setOnLongClickListener(new ImageLongClickListener());
        imageView2.setOnClickListener(this);
        imageView2.setOnDragListener(this);
        imageView2.setBackground(frame2);
        if(Build.VERSION.SDK_INT >=21){
            imageView2.setClipToOutline(true);
        }

        imageView3 = (TouchImageView) rootView.findViewById(R.id.iv_Image3);
        imageView3.setOnLongClickListener(new ImageLongClickListener());
        imageView3.setOnClickListener(this);
        imageView3.setOnDragListener(this);
        imageView3.setBackground(frame3);

        if(Build.VERSION.SDK_INT >=21){
            imageView3.setClipToOutline(true);
        }

        imageView4 = (TouchImageView) rootView.findViewById(R.id.iv_Image4);
        imageView4.setOnLongClickListener(new ImageLongClickListener());
        imageView4.setOnClickListener(this);
        imageView4.setOnDragListener(this);
        imageView4.setBackground(frame4);

        if(Build.VERSION.SDK_INT >=21){
            imageView4.setClipToOutline(true);
        }

        // Load each slot from its file path if one resolves, else from the raw Uri
        if(SingleCollageFragment.getPathFromUri(getActivity(),imageUris.get(0))!=null){
            // getPathFromUri runs twice per slot, once to pick the loader and once for the tag, so
            // in this branch the tag is the resolved path string.
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) app.util.ImageUtils.loadFromPath(getActivity(), imageUris.get(0), requestManager, R.drawable.no_image)).into(imageView1);
            imageView1.setTag(SingleCollageFragment.getPathFromUri(getActivity(),imageUris.get(0)));
        } else{
            // When no path resolves, a null entry leaves the slot with no image and no tag, while
            // a non-null Uri is loaded directly and its string form becomes the tag.
            if (imageUris.get(0) != null) {
                RequestManager requestManager = Glide.with(getActivity());
                ((RequestBuilder) app.util.ImageUtils.loadFromUri(imageUris.get(0), requestManager, R.drawable.no_image)).into(imageView1);
                imageView1.setTag(imageUris.get(0).toString());
            }
        }
        // Slots two to four repeat the same choice for indexes 1, 2 and 3 into imageView2,
        // imageView3 and imageView4.
        if(SingleCollageFragment.getPathFromUri(getActivity(),imageUris.get(1))!=null){
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) app.util.ImageUtils.loadFromPath(getActivity(), imageUris.get(1), requestManager, R.drawable.no_image)).into(imageView2);
            imageView2.setTag(SingleCollageFragment.getPathFromUri(getActivity(),imageUris.get(1)));
        }else{
            if (imageUris.get(1)!=null){
                RequestManager requestManager = Glide.with(getActivity());
                ((RequestBuilder) app.util.ImageUtils.loadFromUri(imageUris.get(1), requestManager, R.drawable.no_image)).into(imageView2);
                imageView2.setTag(imageUris.get(1).toString());
            }
        }
        if(SingleCollageFragment.getPathFromUri(getActivity(),imageUris.get(2))!=null){
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) app.util.ImageUtils.loadFromPath(getActivity(), imageUris.get(2), requestManager, R.drawable.no_image)).into(imageView3);
            imageView3.setTag(SingleCollageFragment.getPathFromUri(getActivity(),imageUris.get(2)));
        }else{
            if (imageUris.get(2)!=null){
                RequestManager requestManager = Glide.with(getActivity());
                ((RequestBuilder) app.util.ImageUtils.loadFromUri(imageUris.get(2), requestManager, R.drawable.no_image)).into(imageView3);
                imageView3.setTag(imageUris.get(2).toString());
            }
        }
        if(SingleCollageFragment.getPathFromUri(getActivity(),imageUris.get(3))!=null){
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) app.util.ImageUtils.loadFromPath(getActivity(), imageUris.get(3), requestManager, R.drawable.no_image)).into(imageView4);
            imageView4.setTag(SingleCollageFragment.getPathFromUri(getActivity(),imageUris.get(3)));
        }else{
            if (imageUris.get(3)!=null){
                RequestManager requestManager = Glide.with(getActivity());
                ((RequestBuilder) app.util.ImageUtils.loadFromUri(imageUris.get(3), requestManager, R.drawable.no_image)).into(imageView4);
                imageView4.setTag(imageUris.get(3).toString());
            }
        }

        return rootView;
    }

    /**
     * Applies one radius to all four frames; a GradientDrawable redraws itself on this change, and
     * with outline clipping on API 21 and up the images follow the new corners. A radius of 0
     * restores square corners.
     */
    public void setCornerRadius(int radius) {
        frame1.setCornerRadius((float) radius);
        frame2.setCornerRadius((float) radius);
        frame3.setCornerRadius((float) radius);
        frame4.setCornerRadius((float) radius);
    }

    /**
     * Sets both the backdrop's image and its background colour; the colour shows wherever the
     * drawable is transparent or does not cover the view.
     */
    public void setBackgroundStyle(int resDrawable,int color) {
        backgroundView.setImageResource(resDrawable);
        backgroundView.setBackgroundColor(color);
    }

    /**
     * Gives every slot margin/2 pixels on each side, so two neighbouring slots end up a full
     * margin apart: 10 gives 5 per side and a 10 px gap, while an odd value such as 7 truncates to
     * 3 per side, a gap of 6. The casts require each slot's parent to be a LinearLayout.
     */
    public void setImageMargins(int margin) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView1.getLayoutParams();
        layoutParams.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        imageView1.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) imageView2.getLayoutParams();
        layoutParams2.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        imageView2.setLayoutParams(layoutParams2);

        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) imageView3.getLayoutParams();
        layoutParams3.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        imageView3.setLayoutParams(layoutParams3);

        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) imageView4.getLayoutParams();
        layoutParams4.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        imageView4.setLayoutParams(layoutParams4);
    }

    /**
     * Uses the same halving on the container itself, so a margin of 20 insets it by 10 px on every
     * side.
     */
    public void setContainerMargins(int margin) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layoutContainer.getLayoutParams();
        layoutParams.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        layoutContainer.setLayoutParams(layoutParams);
    }

    /**
     * Rotates every slot by the same angle in degrees and sets each slot's margin on all sides to
     * the angle's absolute value, so a larger tilt pulls the edges further in: -15 gives 15 px
     * margins and a -15 degree turn. These margins overwrite those from setImageMargins and the
     * reverse holds too, so whichever call runs last decides the spacing.
     */
    public void setImageRotation(int rotation) {
        int sizeOfImage = Math.abs(rotation);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView1.getLayoutParams();
        layoutParams.setMargins(sizeOfImage, sizeOfImage, sizeOfImage, sizeOfImage);
        imageView1.setLayoutParams(layoutParams);
        imageView1.setRotation((float)rotation);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) imageView2.getLayoutParams();
        layoutParams2.setMargins(sizeOfImage, sizeOfImage, sizeOfImage, sizeOfImage);
        imageView2.setLayoutParams(layoutParams2);
        imageView2.setRotation((float)rotation);

        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) imageView3.getLayoutParams();
        layoutParams3.setMargins(sizeOfImage, sizeOfImage, sizeOfImage, sizeOfImage);
        imageView3.setLayoutParams(layoutParams3);
        imageView3.setRotation((float)rotation);


        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) imageView4.getLayoutParams();
        layoutParams4.setMargins(sizeOfImage, sizeOfImage, sizeOfImage, sizeOfImage);
        imageView4.setLayoutParams(layoutParams4);
        imageView4.setRotation((float)rotation);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on a successful return from the request made in onClick with code 20, and only
        // while CollageEditingActivity.isEnabled is true; pendingPath must be non-null here
        // because equals is called on it.
        if (resultCode == Activity.RESULT_OK && requestCode == 20) {
            if (CollageEditingActivity.isEnabled) {
                if (CollageEditingActivity.pendingPath.equals("img1")) {
                    // The edited image is taken from CollageEditingActivity.outputUri and written
                    // into the shared list, so the activity sees the change. The tag becomes the
                    // Uri object itself, whereas onCreateView stores a String, so code reading
                    // tags can meet either type.
                    imageUris.set(0, CollageEditingActivity.outputUri);
                    imageView1.setImageURI(CollageEditingActivity.outputUri);
                    imageView1.setTag(CollageEditingActivity.outputUri);
                    // Clearing pendingPath means a later result matches no slot until a new tap
                    // sets it again.
                    CollageEditingActivity.pendingPath="";
                } else if (CollageEditingActivity.pendingPath.equals("img2")) {
                    imageUris.set(1, CollageEditingActivity.outputUri);
                    imageView2.setImageURI(CollageEditingActivity.outputUri);
                    imageView2.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath="";
                } else if (CollageEditingActivity.pendingPath.equals("img3")) {
                    imageUris.set(2, CollageEditingActivity.outputUri);
                    imageView3.setImageURI(CollageEditingActivity.outputUri);
                    imageView3.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath="";
                } else if (CollageEditingActivity.pendingPath.equals("img4")) {
                    imageUris.set(3, CollageEditingActivity.outputUri);
                    imageView4.setImageURI(CollageEditingActivity.outputUri);
                    imageView4.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath="";
                }
                // The flag is cleared even when pendingPath matched no slot, so each enabling
                // applies at most one result.
                CollageEditingActivity.isEnabled =false;
            }
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // All four slots share this listener and are told apart by view id; any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.iv_Image1:
                // pendingPath and outputUri are static fields of CollageEditingActivity, written
                // here before the editor starts and read back in onActivityResult; outputUri
                // starts as whatever ImageUtils.getImageUri returns for the tapped view.
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = app.util.ImageUtils.getImageUri(imageView1);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                // Started from the fragment, so the result is delivered to this fragment's
                // onActivityResult; the code 20 must match the check there.
                startActivityForResult(intent, 20);
                break;

            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = app.util.ImageUtils.getImageUri(imageView2);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = app.util.ImageUtils.getImageUri(imageView3);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            case R.id.iv_Image4:
                CollageEditingActivity.pendingPath = "img4";
                CollageEditingActivity.outputUri = app.util.ImageUtils.getImageUri(imageView4);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        // Only the drop is acted on; every other drag event falls through to return true.
        if (dragEvent.getAction() == DragEvent.ACTION_DROP) {
            ImageView target = (ImageView) view;
            // The local state must be the DragPayload made by ImageLongClickListener, or the cast
            // throws ClassCastException.
            ImageView source = (ImageView) ((DragPayload) dragEvent.getLocalState()).view;
            // prepareSwap is given the target, the source, the source's current drawable and the
            // target view, and its result goes to completeSwap together with source and target.
            app.util.ImageUtils.completeSwap(source, view, app.util.ImageUtils.prepareSwap(target, source, source.getDrawable(), view));
        }
        // Returning true for every event, including ACTION_DRAG_STARTED, keeps this slot
        // registered for the rest of the drag; without it the slot would never receive
        // ACTION_DROP.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Local drag state carrying the view the drag started from.
     */
    public class DragPayload {
        /**
         * Source view of the drag, set once in the constructor.
         */
        public View view;

        public DragPayload(View view) {
            this.view = view;
        }
    }

    /**
     * Starts dragging the long-pressed image so it can be dropped on another slot.
     */
    public final class ImageLongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            // The clip data is empty; the source view travels only as local state, which the
            // system hands only to views in the same activity.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            view.startDrag(data, shadowBuilder, new FourImageCollageFragment2.DragPayload(view), 0);
            // Returning true consumes the long press, so the slot's click listener does not also
            // fire for it.
            return true;
        }
    }
}
