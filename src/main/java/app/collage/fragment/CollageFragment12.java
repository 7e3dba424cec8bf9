/*
 * Shows a four-slot image collage and lets the host restyle it through public setters for corner
 * radius, slot margins, container margin, rotation and backdrop. onCreateView must run first,
 * because it creates the slot drawables, finds the views and fills each slot from the editing
 * activity's shared URI list. Tapping a slot records which slot is pending, and its image URI, in
 * static fields on CollageEditingActivity, then opens ImageEditActivity with request code 20.
 * onActivityResult reads those same static fields back to replace that slot. Long-pressing a slot
 * starts a drag that carries a DragData holder, and dropping it on another slot hands both views
 * to ImageUtils.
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

/**
 * Acts as its own click and drag listener for all four slots; long presses go to a separate
 * DragStarter instance per slot.
 */
public class CollageFragment12 extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * Starts as an empty list but is replaced in onCreateView, so it is only meaningful after the
     * view has been created.
     */
    public static ArrayList<Uri> imageUris = new ArrayList();
    public View rootView;

    /**
     * Sits behind the slot container; only setBackdrop changes it.
     */
    public ImageView backdropView;

    /**
     * Kept as fields so applyCornerRadius can change the radius after creation; each slot has its
     * own drawable, so the four radii always move together but never share one object.
     */
    public GradientDrawable background1;
    public GradientDrawable background2;
    public GradientDrawable background3;
    public GradientDrawable background4;

    /**
     * Its layout params are cast to FrameLayout.LayoutParams in setContainerMargin, so its parent
     * in the layout must be a FrameLayout.
     */
    public LinearLayout container;

    /**
     * Slots 1 to 4 map to list indices 0 to 3 and to the pending names "img1" to "img4" used by
     * onClick and onActivityResult.
     */
    public TouchImageView image1;
    public TouchImageView image2;
    public TouchImageView image3;
    public TouchImageView image4;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the parent attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_collage_4_3, container, false);

        // Aliases the activity's static list rather than copying it, so the slot writes in
        // onActivityResult also change CollageEditingActivity.selectedUris. The list must hold at
        // least four entries or the loads below throw IndexOutOfBoundsException.
        imageUris = CollageEditingActivity.selectedUris;

        // Each slot starts with a square primary-colour rectangle; the radius set here is what
        // applyCornerRadius later changes.
        background1 = new GradientDrawable();
        background1.setShape(GradientDrawable.RECTANGLE);
        background1.setCornerRadius(0);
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


        // Every setter below dereferences these view fields, so calling one before onCreateView
        // throws NullPointerException.
        this.container = (LinearLayout) this.rootView.findViewById(R.id.fl_Container_Fragment);

        this.backdropView = (ImageView) this.rootView.findViewById(R.id.iv_Background);

        this.image1 = (TouchImageView) this.rootView.findViewById(R.id.iv_Image1);
        // Each slot gets the same wiring: a long press starts a drag, a tap opens the editor, and
        // the slot accepts drops; clipToOutline on API 21 and later clips the image to the rounded
        // background, while older devices round only the background.
        this.image1.setOnLongClickListener(new DragStarter());
        this.image1.setOnClickListener(this);
        this.image1.setOnDragListener(this);
        this.image1.setBackground(background1);
        if (Build.VERSION.SDK_INT >= 21) {
            this.image1.setClipToOutline(true);
        }

        this.image2 = (TouchImageView) this.rootView.findViewById(R.id.iv_Image2);
        this.image2.setOnLongClickListener(new DragStarter());
        this.image2.setOnClickListener(this);
        this.image2.setOnDragListener(this);
        this.image2.setBackground(background2);
        if (Build.VERSION.SDK_INT >= 21) {
            this.image2.setClipToOutline(true);
        }

        this.image3 = (TouchImageView) this.rootView.findViewById(R.id.iv_Image3);
        this.image3.setOnLongClickListener(new DragStarter());
        this.image3.setOnClickListener(this);
        this.image3.setOnDragListener(this);
        this.image3.setBackground(background3);
        if (Build.VERSION.SDK_INT >= 21) {
            this.image3.setClipToOutline(true);
        }

        this.image4 = (TouchImageView) this.rootView.findViewById(R.id.iv_Image4);
        this.image4.setOnLongClickListener(new DragStarter());
        this.image4.setOnClickListener(this);
        this.image4.setOnDragListener(this);
        this.image4.setBackground(background4);
        if (Build.VERSION.SDK_INT >= 21) {
            this.image4.setClipToOutline(true);
        }

        // Prefer the resolved file path; fall back to the raw uri
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {

            ((RequestBuilder) ImageUtils.buildPathRequest(getActivity(), imageUris.get(0), Glide.with(getActivity()), R.drawable.no_image)).into(image1);
            // On the path branch the tag is the resolved path String, and getPathFromUri is called
            // a second time to get it.
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));

        } else if (imageUris.get(0) != null) {

            ((RequestBuilder) ImageUtils.buildUriRequest(imageUris.get(0), Glide.with(getActivity()), R.drawable.no_image)).into(image1);
            // On the fallback branch the tag is the URI's string form; if getPathFromUri returns
            // null and the element is also null, neither branch runs and the slot keeps whatever
            // the layout gave it.
            image1.setTag(imageUris.get(0).toString());

        }
        // Slots 2 to 4 repeat the slot 1 logic with indices 1 to 3.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null) {

            ((RequestBuilder) ImageUtils.buildPathRequest(getActivity(), imageUris.get(1), Glide.with(getActivity()), R.drawable.no_image)).into(image2);
            image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));

        } else if (imageUris.get(1) != null) {

            ((RequestBuilder) ImageUtils.buildUriRequest(imageUris.get(1), Glide.with(getActivity()), R.drawable.no_image)).into(image2);
            image2.setTag(imageUris.get(1).toString());


        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null) {

            ((RequestBuilder) ImageUtils.buildPathRequest(getActivity(), imageUris.get(2), Glide.with(getActivity()), R.drawable.no_image)).into(image3);
            image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));

        } else if (imageUris.get(2) != null) {

            ((RequestBuilder) ImageUtils.buildUriRequest(imageUris.get(2), Glide.with(getActivity()), R.drawable.no_image)).into(image3);
            image3.setTag(imageUris.get(2).toString());


        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)) != null) {

            ((RequestBuilder) ImageUtils.buildPathRequest(getActivity(), imageUris.get(3), Glide.with(getActivity()), R.drawable.no_image)).into(image4);
            image4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)));

        } else if (imageUris.get(3) != null) {

            ((RequestBuilder) ImageUtils.buildUriRequest(imageUris.get(3), Glide.with(getActivity()), R.drawable.no_image)).into(image4);
            image4.setTag(imageUris.get(3).toString());


        }

        // The same inflated view is kept in rootView for later lookups.
        return this.rootView;
    }

    /**
     * The progress value becomes the radius in pixels for all four backgrounds; for example, 24
     * gives a 24 px radius on every corner.
     */
    public void applyCornerRadius(int progress) {

        background1.setCornerRadius((float) progress);
        background2.setCornerRadius((float) progress);
        background3.setCornerRadius((float) progress);
        background4.setCornerRadius((float) progress);

    }

    /**
     * The second argument goes straight to setBackgroundColor, so it must be a resolved colour
     * value, not a colour resource id.
     */
    public void setBackdrop(int resId, int coldId) {
        this.backdropView.setImageResource(resId);
        this.backdropView.setBackgroundColor(coldId);
    }

    /**
     * Integer halving puts half the value on every side of each slot, so two neighbouring slots
     * are separated by about the full value; for example, 15 gives 7 px per side and a 14 px gap,
     * because odd values lose one pixel. The casts require each slot's parent to be a
     * LinearLayout.
     */
    public void setImageMargins(int progress) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.image1.getLayoutParams();
        layoutParams.setMargins(progress / 2, progress / 2, progress / 2, progress / 2);
        this.image1.setLayoutParams(layoutParams);
        layoutParams = (LinearLayout.LayoutParams) this.image2.getLayoutParams();
        layoutParams.setMargins(progress / 2, progress / 2, progress / 2, progress / 2);
        this.image2.setLayoutParams(layoutParams);
        layoutParams = (LinearLayout.LayoutParams) this.image3.getLayoutParams();
        layoutParams.setMargins(progress / 2, progress / 2, progress / 2, progress / 2);
        this.image3.setLayoutParams(layoutParams);
        layoutParams = (LinearLayout.LayoutParams) this.image4.getLayoutParams();
        layoutParams.setMargins(progress / 2, progress / 2, progress / 2, progress / 2);
        this.image4.setLayoutParams(layoutParams);
    }

    /**
     * Uses the same halving as the slot margins; for example, 9 gives a 4 px margin on each side
     * of the container.
     */
    public void setContainerMargin(int progress) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.container.getLayoutParams();
        layoutParams.setMargins(progress / 2, progress / 2, progress / 2, progress / 2);
        this.container.setLayoutParams(layoutParams);
    }

    /**
     * The margin is the absolute angle in pixels, so the value -30 rotates each slot by -30
     * degrees and gives it a 30 px margin on every side. This overwrites any margin from
     * setImageMargins, and a later setImageMargins call replaces these margins but keeps the
     * rotation.
     */
    public void rotateImages(int progress) {
        int abs = Math.abs(progress);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.image1.getLayoutParams();
        layoutParams.setMargins(abs, abs, abs, abs);
        this.image1.setLayoutParams(layoutParams);
        this.image1.setRotation((float) progress);
        layoutParams = (LinearLayout.LayoutParams) this.image2.getLayoutParams();
        layoutParams.setMargins(abs, abs, abs, abs);
        this.image2.setLayoutParams(layoutParams);
        this.image2.setRotation((float) progress);
        layoutParams = (LinearLayout.LayoutParams) this.image3.getLayoutParams();
        layoutParams.setMargins(abs, abs, abs, abs);
        this.image3.setLayoutParams(layoutParams);
        this.image3.setRotation((float) progress);
        layoutParams = (LinearLayout.LayoutParams) this.image4.getLayoutParams();
        layoutParams.setMargins(abs, abs, abs, abs);
        this.image4.setLayoutParams(layoutParams);
        this.image4.setRotation((float) progress);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on a successful result for request code 20 while
        // CollageEditingActivity.isEnabled is true; any other result leaves the slots and the
        // static fields unchanged.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 20 && CollageEditingActivity.isEnabled) {


                // The pending name set in onClick picks the slot; the write goes into the list
                // aliased from CollageEditingActivity, so that list changes too.
                if (CollageEditingActivity.pendingPath.equals("img1")) {
                    imageUris.set(0, CollageEditingActivity.outputUri);
                    this.image1.setImageURI(CollageEditingActivity.outputUri);
                    // The tag here is the Uri object itself, not a String as set in onCreateView,
                    // so code that reads tags must handle both types.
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
                }

                // The flag is cleared even when no pending name matched, so any later result is
                // ignored until the flag is set true again.
                CollageEditingActivity.isEnabled = false;
            }

        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Before launching the editor, each case stores the slot's name and its current image URI
        // in the static fields that onActivityResult reads back.
        switch (view.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                // Launching from the fragment rather than the activity routes the result back to
                // this fragment's onActivityResult; code 20 matches the check there.
                startActivityForResult(intent, 20);
                return;
            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image2);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                return;
            case R.id.iv_Image3:
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image3);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                return;
            case R.id.iv_Image4:
                CollageEditingActivity.pendingPath = "img4";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image4);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                return;
            default:
                return;
        }
    }

    /**
     * Returns true for every event, including ACTION_DRAG_STARTED, which keeps this slot receiving
     * the rest of the drag's events; only ACTION_DROP does any work.
     */
    @Override
    public boolean onDrag(View dropView, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ImageView dropImageView = (ImageView) dropView;
            // The local state must be a DragData, as DragStarter always supplies; a drag started
            // elsewhere would fail this cast.
            ImageView dragView = (ImageView) ((DragData) event.getLocalState()).dragView;
            // The drop view, the dragged view and the dragged view's current drawable go to
            // prepareSwap, and its result is passed on to finishSwap together with both views.
            ImageUtils.finishSwap(dragView, dropView, ImageUtils.prepareSwap(dropImageView, dragView, dragView.getDrawable(), dropView));
        }
        return true;
    }


    /**
     * Does nothing beyond the framework call.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Starts a drag with an empty plain-text clip and the slot's own image as the shadow, carrying
     * the source view as local state. Returning true consumes the long press, so the slot's click
     * handler does not also fire.
     */
    public final class DragStarter implements View.OnLongClickListener {
        public DragStarter() {
        }

        @Override
        public boolean onLongClick(View view) {
            view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), new DragData(view), 0);
            return true;
        }
    }

    /**
     * Holds the view a drag started from, so that the drop handler can find it through the event's
     * local state.
     */
    public class DragData {
        public View dragView;

        public DragData(View dragView) {
            this.dragView = dragView;
        }
    }
}
