/*
 * Shows a six-slot photo collage: it fills six framed image views from the shared list of picked
 * images and exposes setters for corner radius, background, spacing and tilt. Each slot has its
 * own GradientDrawable background, so corner changes reach all six frames at once. Tapping a slot
 * records which slot it was and its image in static fields of CollageEditingActivity, then opens
 * ImageEditActivity with request code 20. onActivityResult reads those same fields back to put the
 * edited image into that slot. Long-pressing a slot starts a drag, and dropping it on another slot
 * hands both views to ImageUtils to swap their images.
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

public class CollageLayoutFragment2 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Inflated layout. It is kept so the other setters can reach views after onCreateView returns.
     */
    public View rootView;
    public ImageView iv_Background;
    /**
     * The six collage slots, numbered in the same order as imageUris indexes 0 to 5. Each one is a
     * click target, a drag source and a drop target.
     */
    public TouchImageView iv_Image1,iv_Image2,iv_Image3,iv_Image4,iv_Image5,iv_Image6;
    public LinearLayout container;
    /**
     * Static, so every instance of this fragment shares one reference. onCreateView points it at
     * CollageEditingActivity.selectedUris, so later set() calls change that same list object.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    /**
     * One background drawable per slot rather than a shared one. setFrameCornerRadius changes all
     * six together, and each view's outline comes from its own drawable.
     */
    public GradientDrawable frameDrawable1,frameDrawable2,frameDrawable3,frameDrawable4,frameDrawable5,frameDrawable6;

    /**
     * Builds the view tree, styles and wires the six slots, and starts loading an image into each
     * one. imageUris must hold at least six entries, because indexes 0 to 5 are read with no size
     * check and a shorter list throws IndexOutOfBoundsException.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // attachToRoot is false, so the fragment machinery adds the returned view to the container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_collage_6_3, container,false);
        // Shares the activity's list rather than copying it, so replacements made in
        // onActivityResult are seen through CollageEditingActivity.selectedUris as well.
        imageUris = CollageEditingActivity.selectedUris;

        // Square corners and the theme's primary colour to start with. The colour shows around an
        // image wherever the image does not fill the frame, and setFrameCornerRadius later rounds
        // the corners.
        frameDrawable1 = new GradientDrawable();
        frameDrawable1.setShape(GradientDrawable.RECTANGLE);
        frameDrawable1.setCornerRadius(0);
        frameDrawable1.setColor(getResources().getColor(R.color.colorPrimary));

        frameDrawable2 = new GradientDrawable();
        frameDrawable2.setShape(GradientDrawable.RECTANGLE);
        frameDrawable2.setCornerRadius(0);
        frameDrawable2.setColor(getResources().getColor(R.color.colorPrimary));

        frameDrawable3 = new GradientDrawable();
        frameDrawable3.setShape(GradientDrawable.RECTANGLE);
        frameDrawable3.setCornerRadius(0);
        frameDrawable3.setColor(getResources().getColor(R.color.colorPrimary));

        frameDrawable4 = new GradientDrawable();
        frameDrawable4.setShape(GradientDrawable.RECTANGLE);
        frameDrawable4.setCornerRadius(0);
        frameDrawable4.setColor(getResources().getColor(R.color.colorPrimary));

        frameDrawable5 = new GradientDrawable();
        frameDrawable5.setShape(GradientDrawable.RECTANGLE);
        frameDrawable5.setCornerRadius(0);
        frameDrawable5.setColor(getResources().getColor(R.color.colorPrimary));

        frameDrawable6 = new GradientDrawable();
        frameDrawable6.setShape(GradientDrawable.RECTANGLE);
        frameDrawable6.setCornerRadius(0);
        frameDrawable6.setColor(getResources().getColor(R.color.colorPrimary));


        // The LinearLayout holding the slots. setContainerMargins casts its layout params to
        // FrameLayout.LayoutParams, so its parent in the layout must be a FrameLayout.
        this.container = rootView.findViewById(R.id.fl_Container_Fragment);

        iv_Background = rootView.findViewById(R.id.iv_Background);
        iv_Image1 = rootView.findViewById(R.id.iv_Image1);
        // A new listener per slot. It keeps no state, so one shared instance would behave the
        // same.
        iv_Image1.setOnLongClickListener(new DragStartListener());
        iv_Image1.setOnClickListener(this);
        iv_Image1.setOnDragListener(this);
        iv_Image1.setBackground(frameDrawable1);
        // clipToOutline exists from API 21. With it the image is clipped to the background
        // drawable's outline, so a rounded frame also rounds the photo. Below API 21 the photo
        // keeps square corners over the rounded frame.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            iv_Image1.setClipToOutline(true);
        }


        iv_Image2 = rootView.findViewById(R.id.iv_Image2);
        iv_Image2.setOnLongClickListener(new DragStartListener());
        iv_Image2.setOnClickListener(this);
        iv_Image2.setOnDragListener(this);
        iv_Image2.setBackground(frameDrawable2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            iv_Image2.setClipToOutline(true);
        }

        iv_Image3 = rootView.findViewById(R.id.iv_Image3);
        iv_Image3.setOnLongClickListener(new DragStartListener());
        iv_Image3.setOnClickListener(this);
        iv_Image3.setOnDragListener(this);
        iv_Image3.setBackground(frameDrawable3);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            iv_Image3.setClipToOutline(true);
        }

        iv_Image4 = rootView.findViewById(R.id.iv_Image4);
        iv_Image4.setOnLongClickListener(new DragStartListener());
        iv_Image4.setOnClickListener(this);
        iv_Image4.setOnDragListener(this);
        iv_Image4.setBackground(frameDrawable4);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            iv_Image4.setClipToOutline(true);
        }

        iv_Image5 = rootView.findViewById(R.id.iv_Image5);
        iv_Image5.setOnLongClickListener(new DragStartListener());
        iv_Image5.setOnClickListener(this);
        iv_Image5.setOnDragListener(this);
        iv_Image5.setBackground(frameDrawable5);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            iv_Image5.setClipToOutline(true);
        }

        iv_Image6 = rootView.findViewById(R.id.iv_Image6);
        iv_Image6.setOnLongClickListener(new DragStartListener());
        iv_Image6.setOnClickListener(this);
        iv_Image6.setOnDragListener(this);
        iv_Image6.setBackground(frameDrawable6);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            iv_Image6.setClipToOutline(true);
        }

        // Each slot loads from the resolved file path when there is one, else from the raw uri
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0))!=null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByPath(getActivity(), imageUris.get(0), requestManager,
                    R.drawable.no_image)).into(this.iv_Image1);
            // The tag holds the resolved file path as a String, which lets other code read which
            // file a slot shows. getPathFromUri is called a second time here to produce it.
            iv_Image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(),imageUris.get(0)));
        } else if (imageUris.get(0) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByUri(imageUris.get(0), requestManager,
                    R.drawable.no_image)).into(this.iv_Image1);
            // With no path, the tag is the uri's string form. If both the path and the uri are
            // null, the slot gets no image and no tag.
            iv_Image1.setTag(imageUris.get(0).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1))!=null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByPath(getActivity(), imageUris.get(1), requestManager,
                    R.drawable.no_image)).into(this.iv_Image2);
            iv_Image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(),imageUris.get(1)));
        } else if (imageUris.get(1) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByUri(imageUris.get(1), requestManager,
                    R.drawable.no_image)).into(this.iv_Image2);
            iv_Image2.setTag(imageUris.get(1).toString());
        }


        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2))!=null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByPath(getActivity(), imageUris.get(2), requestManager,
                    R.drawable.no_image)).into(this.iv_Image3);
            iv_Image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(),imageUris.get(2)));
        } else if (imageUris.get(2) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByUri(imageUris.get(2), requestManager,
                    R.drawable.no_image)).into(this.iv_Image3);
            iv_Image3.setTag(imageUris.get(2).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3))!=null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByPath(getActivity(), imageUris.get(3), requestManager,
                    R.drawable.no_image)).into(this.iv_Image4);
            iv_Image4.setTag(SingleCollageFragment.getPathFromUri(getActivity(),imageUris.get(3)));
        } else if (imageUris.get(3) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByUri(imageUris.get(3), requestManager,
                    R.drawable.no_image)).into(this.iv_Image4);
            iv_Image4.setTag(imageUris.get(3).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4))!=null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByPath(getActivity(), imageUris.get(4), requestManager,
                    R.drawable.no_image)).into(this.iv_Image5);
            iv_Image5.setTag(SingleCollageFragment.getPathFromUri(getActivity(),imageUris.get(4)));
        } else if (imageUris.get(4) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByUri(imageUris.get(4), requestManager,
                    R.drawable.no_image)).into(this.iv_Image5);
            iv_Image5.setTag(imageUris.get(4).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5))!=null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByPath(getActivity(), imageUris.get(5), requestManager,
                    R.drawable.no_image)).into(this.iv_Image6);
            iv_Image6.setTag(SingleCollageFragment.getPathFromUri(getActivity(),imageUris.get(5)));
        } else if (imageUris.get(5) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByUri(imageUris.get(5), requestManager,
                    R.drawable.no_image)).into(this.iv_Image6);
            iv_Image6.setTag(imageUris.get(5).toString());
        }

        // The Glide requests above load in the background, so images may show up after the view is
        // returned.
        return rootView;
    }

    /**
     * Gives all six frames the same radius, in pixels. On API 21+ the clip to outline rounds the
     * photos too. For example, c = 24 rounds every corner of every slot by 24 px, and c = 0 brings
     * back square corners.
     */
    public void setFrameCornerRadius(int c) {
        frameDrawable1.setCornerRadius(c);
        frameDrawable2.setCornerRadius(c);
        frameDrawable3.setCornerRadius(c);
        frameDrawable4.setCornerRadius(c);
        frameDrawable5.setCornerRadius(c);
        frameDrawable6.setCornerRadius(c);
    }


    /**
     * Sets both the image drawn by iv_Background and the colour behind it. The colour shows
     * wherever the image is transparent or does not cover the view.
     */
    public void setBackgroundImageAndColor(int bgImageId, int bgColor) {
        iv_Background.setImageResource(bgImageId);
        iv_Background.setBackgroundColor(bgColor);
    }

    /**
     * Gives each slot half the margin on every side, so where two slots meet their halves add up
     * to the full gap. Integer division rounds down: margin 5 gives 2 px per side and a 4 px gap,
     * and margin 1 gives no gap at all. The cast needs each slot's parent to be a LinearLayout.
     * Calling setLayoutParams again is what makes the view lay out with the changed margins.
     */
    public void setImageMargins(int margin) {
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) iv_Image1.getLayoutParams();
        layoutParams1.setMargins((margin/2), (margin/2), (margin/2), (margin/2));
        iv_Image1.setLayoutParams(layoutParams1);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) iv_Image2.getLayoutParams();
        layoutParams2.setMargins((margin/2), (margin/2), (margin/2), (margin/2));
        iv_Image2.setLayoutParams(layoutParams2);

        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) iv_Image3.getLayoutParams();
        layoutParams3.setMargins((margin/2), (margin/2), (margin/2), (margin/2));
        iv_Image3.setLayoutParams(layoutParams3);

        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) iv_Image4.getLayoutParams();
        layoutParams4.setMargins((margin/2), (margin/2), (margin/2), (margin/2));
        iv_Image4.setLayoutParams(layoutParams4);

        LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) iv_Image5.getLayoutParams();
        layoutParams5.setMargins((margin/2), (margin/2), (margin/2), (margin/2));
        iv_Image5.setLayoutParams(layoutParams5);

        LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) iv_Image6.getLayoutParams();
        layoutParams6.setMargins((margin/2), (margin/2), (margin/2), (margin/2));
        iv_Image6.setLayoutParams(layoutParams6);
    }

    /**
     * Insets the whole slot container from its parent by half the value on each side. For example,
     * 30 gives 15 px on each edge. It does not touch the margins between slots.
     */
    public void setContainerMargins(int margin) {

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        layoutParams.setMargins((margin/2), (margin/2), (margin/2), (margin/2));
        container.setLayoutParams(layoutParams);

    }

    /**
     * Tilts every slot by the same number of degrees and sets each slot's margins to the tilt's
     * magnitude in pixels, so a rotated slot has room around it. For example, -15 rotates each
     * slot 15 degrees counter-clockwise with 15 px margins on all sides. This replaces whatever
     * setImageMargins set, and a later setImageMargins call replaces these margins while keeping
     * the rotation.
     */
    public void setImageRotation(int rotationValue) {
        // abs keeps the margin positive for negative angles.
        int marginValue = Math.abs(rotationValue);

        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) iv_Image1.getLayoutParams();
        layoutParams1.setMargins(marginValue, marginValue, marginValue, marginValue);
        iv_Image1.setLayoutParams(layoutParams1);
        iv_Image1.setRotation(rotationValue);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) iv_Image2.getLayoutParams();
        layoutParams2.setMargins(marginValue, marginValue, marginValue, marginValue);
        iv_Image2.setLayoutParams(layoutParams2);
        iv_Image2.setRotation(rotationValue);

        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) iv_Image3.getLayoutParams();
        layoutParams3.setMargins(marginValue, marginValue, marginValue, marginValue);
        iv_Image3.setLayoutParams(layoutParams3);
        iv_Image3.setRotation(rotationValue);

        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) iv_Image4.getLayoutParams();
        layoutParams4.setMargins(marginValue, marginValue, marginValue, marginValue);
        iv_Image4.setLayoutParams(layoutParams4);
        iv_Image4.setRotation(rotationValue);

        LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) iv_Image5.getLayoutParams();
        layoutParams5.setMargins(marginValue, marginValue, marginValue, marginValue);
        iv_Image5.setLayoutParams(layoutParams5);
        iv_Image5.setRotation(rotationValue);

        LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) iv_Image6.getLayoutParams();
        layoutParams6.setMargins(marginValue, marginValue, marginValue, marginValue);
        iv_Image6.setLayoutParams(layoutParams6);
        iv_Image6.setRotation(rotationValue);

    }

    /**
     * Starts a drag from a long-pressed slot. It is attached to each of the six slots in
     * onCreateView.
     */
    public final class DragStartListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            // The clip data is empty. The drop is handled through local state, which reaches only
            // drag listeners in the same app process.
            final ClipData data = ClipData.newPlainText("", "");
            final View.DragShadowBuilder dragShadow = new View.DragShadowBuilder(v);

            // the dragged view travels as local state so the drop target can reach it
            final DragData dragData = new DragData(v);

            // Flags 0 keeps the drag inside this app. Since the local state stays in this process,
            // onDrag can cast it back to DragData.
            v.startDrag(data, dragShadow, dragData, 0);

            // Returning true consumes the long press, so the slot's click listener does not also
            // open the editor when the finger lifts.
            return true;
        }
    }

    /**
     * Holds the view a drag started from. It is passed as the drag's local state and read again in
     * onDrag.
     */
    public class DragData {

        public View dragView;

        public DragData(final View dragView) {
            this.dragView = dragView;
        }
    }





    /**
     * Runs when ImageEditActivity returns. It uses the slot name that onClick stored in
     * CollageEditingActivity.pendingPath to decide which slot gets
     * CollageEditingActivity.outputUri. If the result is not RESULT_OK, or the request code is not
     * 20, nothing changes and pendingPath keeps its value.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 20) {
                // isEnabled is a static flag on CollageEditingActivity. Unless it is true, the
                // result is ignored even when the edit succeeded.
                if (CollageEditingActivity.isEnabled) {
                    if (CollageEditingActivity.pendingPath.equals("img1")) {
                        // Updates both the shared uri list and the visible slot. Here the tag
                        // becomes the Uri object itself, whereas onCreateView stores a String.
                        imageUris.set(0, CollageEditingActivity.outputUri);
                        iv_Image1.setImageURI(CollageEditingActivity.outputUri);
                        iv_Image1.setTag(CollageEditingActivity.outputUri);
                        // Clearing pendingPath stops a later result from being applied to this
                        // slot by mistake.
                        CollageEditingActivity.pendingPath = "";
                    } else if (CollageEditingActivity.pendingPath.equals("img2")) {
                        imageUris.set(1, CollageEditingActivity.outputUri);
                        iv_Image2.setImageURI(CollageEditingActivity.outputUri);
                        iv_Image2.setTag(CollageEditingActivity.outputUri);
                        CollageEditingActivity.pendingPath = "";
                    } else if (CollageEditingActivity.pendingPath.equals("img3")) {
                        imageUris.set(2, CollageEditingActivity.outputUri);
                        iv_Image3.setImageURI(CollageEditingActivity.outputUri);
                        iv_Image3.setTag(CollageEditingActivity.outputUri);
                        CollageEditingActivity.pendingPath = "";
                    } else if (CollageEditingActivity.pendingPath.equals("img4")) {
                        imageUris.set(3, CollageEditingActivity.outputUri);
                        iv_Image4.setImageURI(CollageEditingActivity.outputUri);
                        iv_Image4.setTag(CollageEditingActivity.outputUri);
                        CollageEditingActivity.pendingPath = "";
                    } else if (CollageEditingActivity.pendingPath.equals("img5")) {
                        imageUris.set(4, CollageEditingActivity.outputUri);
                        iv_Image5.setImageURI(CollageEditingActivity.outputUri);
                        iv_Image5.setTag(CollageEditingActivity.outputUri);
                        CollageEditingActivity.pendingPath = "";
                    } else if (CollageEditingActivity.pendingPath.equals("img6")) {
                        imageUris.set(5, CollageEditingActivity.outputUri);
                        iv_Image6.setImageURI(CollageEditingActivity.outputUri);
                        iv_Image6.setTag(CollageEditingActivity.outputUri);
                        CollageEditingActivity.pendingPath = "";
                    }
                    // Reset whether or not pendingPath matched a slot, so each result is applied
                    // at most once until something sets the flag again.
                    CollageEditingActivity.isEnabled = false;
                }
            }
        }
    }






    /**
     * Opens the image editor for the tapped slot. The Intent carries no extras: the slot name and
     * its image travel through the static pendingPath and outputUri fields, which onActivityResult
     * reads back. The request code 20 must match the one checked there.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                // outputUri is built from the image the slot currently shows and is read by
                // ImageEditActivity. If the edit succeeds, onActivityResult puts the same field's
                // value into the slot.
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(iv_Image1);
                // Starting from the fragment sends the result to this fragment's onActivityResult
                // rather than only to the host activity.
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(iv_Image2);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(iv_Image3);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
            case R.id.iv_Image4:
                CollageEditingActivity.pendingPath = "img4";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(iv_Image4);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
            case R.id.iv_Image5:
                CollageEditingActivity.pendingPath = "img5";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(iv_Image5);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
            case R.id.iv_Image6:
                CollageEditingActivity.pendingPath = "img6";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(iv_Image6);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
        }

    }



    /**
     * Handles drag events on every slot. It returns true for every action, including
     * ACTION_DRAG_STARTED, which the framework needs before it will send this view the later drop.
     */
    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        final int action = dragEvent.getAction();
        if (action == DragEvent.ACTION_DROP) {
            // view is the slot that received the drop and is held as iv_drag. The local state
            // names the slot the drag started from, held as iv_drop.
            ImageView iv_drag = (ImageView) view;
            final DragData data = (DragData) dragEvent.getLocalState();
            ImageView iv_drop = (ImageView) data.dragView;
            // The image of the slot the drag started from. ImageUtils uses it to exchange the two
            // slots' pictures.
            Drawable image1 = iv_drop.getDrawable();
            // prepareSwap gets the drop target, the source, the source's drawable and the target
            // again, and returns a drawable. completeSwap then applies that drawable to the source
            // slot and the target view. Dropping a slot on itself gives the same view for both
            // roles.
            Drawable bitmap_drop = ImageUtils.prepareSwap(iv_drag, iv_drop, image1, view);
            ImageUtils.completeSwap(iv_drop, view, bitmap_drop);
        }
        return true;
    }



    /**
     * Adds nothing to the default resume behaviour.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

}
