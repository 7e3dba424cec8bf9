/*
 * Lays out three picked images in one collage template and lets the host change their corner
 * radius, spacing, container margin, background and rotation. onCreateView wires the three
 * TouchImageViews the same way and loads entries 0 to 2 of the shared URI list through Glide. A
 * tap stores the slot name ("img1" to "img3") and that image's URI in CollageEditingActivity's
 * static fields, then opens ImageEditActivity with request code 20. onActivityResult uses
 * pendingPath to choose which slot gets the edited URI. A long press starts a drag that carries
 * the source view, and a drop on another image swaps their pictures.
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

public class CollageThreeFragment2 extends Fragment implements View.OnClickListener,
        View.OnDragListener {

    public View rootView;

    /**
     * Static and shared across instances. It aliases CollageEditingActivity.selectedUris
     * after onCreateView, so set() calls change the activity's list too.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();

    /**
     * Each image gets its own drawable so each view owns its background and clip outline, yet
     * setCornerRadius always gives all three the same value.
     */
    public GradientDrawable drawable1;
    public GradientDrawable drawable2;
    public GradientDrawable drawable3;

    public LinearLayout containerLayout;

    public ImageView backgroundView;
    public TouchImageView image1;
    public TouchImageView image2;
    public TouchImageView image3;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_collage_3_13, container, false);
        imageUris = CollageEditingActivity.selectedUris;

        drawable1 = new GradientDrawable();
        drawable1.setShape(GradientDrawable.RECTANGLE);
        drawable1.setCornerRadius(0);
        drawable1.setColor(getResources().getColor(R.color.colorPrimary));

        drawable2 = new GradientDrawable();
        drawable2.setShape(GradientDrawable.RECTANGLE);
        drawable2.setCornerRadius(0);
        drawable2.setColor(getResources().getColor(R.color.colorPrimary));

        drawable3 = new GradientDrawable();
        drawable3.setShape(GradientDrawable.RECTANGLE);
        drawable3.setCornerRadius(0);
        drawable3.setColor(getResources().getColor(R.color.colorPrimary));

        containerLayout = rootView.findViewById(R.id.fl_Container_Fragment);
        backgroundView = rootView.findViewById(R.id.iv_Background);

        // Each image gets a fresh DragStarter and shares this fragment as click and drag listener,
        // so onClick and onDrag tell the images apart by view id or by the view passed in.
        image1 = rootView.findViewById(R.id.iv_Image1);
        image1.setOnLongClickListener(new DragStarter());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(drawable1);

        // Outline clipping exists only from API 21; on older devices the corner radius does not
        // crop the picture.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image1.setClipToOutline(true);
        }

        image2 = rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new DragStarter());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(drawable2);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image2.setClipToOutline(true);
        }

        image3 = rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new DragStarter());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(drawable3);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image3.setClipToOutline(true);
        }

            // The list must hold at least three entries, since indexes 0, 1 and 2 are read
            // unconditionally. Each slot prefers a resolved file path, falls back to the raw URI,
            // and keeps its layout image with no tag when both are null.
            String uriOrImagePath = SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0));
            if (uriOrImagePath != null) {

                RequestManager requestManager = Glide.with(getActivity());
                RequestBuilder requestBuilder = ImageUtils.loadFromPath(getActivity(), imageUris.get(0), requestManager, R.drawable.no_image);
                requestBuilder.into(image1);

                // The tag holds the source path string; after an edit it holds a Uri object
                // instead.
                image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
            } else if (imageUris.get(0) != null) {

                RequestManager requestManager = Glide.with(getActivity());
                RequestBuilder requestBuilder = ImageUtils.loadFromUri(imageUris.get(0), requestManager, R.drawable.no_image);
                requestBuilder.into(image1);


                image1.setTag(imageUris.get(0).toString());
            }

            String uriOrImagePath1 = SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1));
            if (uriOrImagePath1 != null) {

                RequestManager requestManager = Glide.with(getActivity());
                RequestBuilder requestBuilder = ImageUtils.loadFromPath(getActivity(), imageUris.get(1), requestManager, R.drawable.no_image);
                requestBuilder.into(image2);

                image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
            } else if (imageUris.get(1) != null) {

                RequestManager requestManager = Glide.with(getActivity());
                RequestBuilder requestBuilder = ImageUtils.loadFromUri(imageUris.get(1), requestManager, R.drawable.no_image);
                requestBuilder.into(image2);

                image2.setTag(imageUris.get(1).toString());
            }

            String uriOrImagePath2 = SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2));
            if (uriOrImagePath2 != null) {

                RequestManager requestManager = Glide.with(getActivity());
                RequestBuilder requestBuilder = ImageUtils.loadFromPath(getActivity(), imageUris.get(2), requestManager, R.drawable.no_image);
                requestBuilder.into(image3);

                image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));
            } else if (imageUris.get(2) != null) {

                RequestManager requestManager = Glide.with(getActivity());
                RequestBuilder requestBuilder = ImageUtils.loadFromUri(imageUris.get(2), requestManager, R.drawable.no_image);
                requestBuilder.into(image3);


                image3.setTag(imageUris.get(2).toString());
            }

        return this.rootView;
    }

    /**
     * Corners update in place, since each drawable is both the background and the clip outline of
     * its image.
     */
    public void setCornerRadius(int radius) {
        drawable1.setCornerRadius(radius);
        drawable2.setCornerRadius(radius);
        drawable3.setCornerRadius(radius);
    }

    /**
     * The solid color shows through wherever the drawable resource is transparent.
     */
    public void setBackground(int drawable, int color) {
        backgroundView.setImageResource(drawable);
        backgroundView.setBackgroundColor(color);
    }

    /**
     * Halves the value per side so neighbouring images end up the full value apart. Margin 10
     * gives 5 px per side and a 5 + 5 = 10 px gap, but only 5 px at the outer edge. Odd values
     * round down: 7 gives 3 per side. Each image's parent must be a LinearLayout for the casts.
     */
    public void setImageMargins(int margin) {
        LinearLayout.LayoutParams imgaeView0Params = (LinearLayout.LayoutParams) image1.getLayoutParams();
        imgaeView0Params.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image1.setLayoutParams(imgaeView0Params);

        LinearLayout.LayoutParams imgaeView1Params = (LinearLayout.LayoutParams) image2.getLayoutParams();
        imgaeView1Params.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image2.setLayoutParams(imgaeView1Params);

        LinearLayout.LayoutParams imgaeView2Params = (LinearLayout.LayoutParams) image3.getLayoutParams();
        imgaeView2Params.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image3.setLayoutParams(imgaeView2Params);




    }

    /**
     * Also uses half the value, so with setImageMargins at the same value the outer edge gets 5 +
     * 5 = 10 px for margin 10, matching the gap between images. The container's parent must be a
     * FrameLayout for the cast.
     */
    public void setContainerMargin(int margin) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
        layoutParams.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        containerLayout.setLayoutParams(layoutParams);
    }

    /**
     * Overwrites any margins from setImageMargins with the angle's absolute value. For example,
     * rotation 20 or -20 gives 20 px on every side of each image, and all three then tilt by the
     * same angle.
     */
    public void applyRotation(int rotation) {
        int margin = Math.abs(rotation);

        LinearLayout.LayoutParams imgaeView0Params = (LinearLayout.LayoutParams) image1.getLayoutParams();
        imgaeView0Params.setMargins(margin, margin, margin, margin);
        image1.setLayoutParams(imgaeView0Params);
        image1.setRotation(rotation);

        LinearLayout.LayoutParams imgaeView1Params = (LinearLayout.LayoutParams) image2.getLayoutParams();
        imgaeView1Params.setMargins(margin, margin, margin, margin);
        image2.setLayoutParams(imgaeView1Params);
        image2.setRotation(rotation);

        LinearLayout.LayoutParams imgaeView2Params = (LinearLayout.LayoutParams) image3.getLayoutParams();
        imgaeView2Params.setMargins(margin, margin, margin, margin);
        image3.setLayoutParams(imgaeView2Params);
        image3.setRotation(rotation);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Acts only on request code 20 and only while isEnabled is set, so a cancelled or foreign
        // result leaves every slot unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 20 && CollageEditingActivity.isEnabled) {
            if (CollageEditingActivity.pendingPath.equals("img1")) {
                // Since the list is CollageEditingActivity.selectedUris itself, the activity sees
                // the edited URI at the same index.
                imageUris.set(0, CollageEditingActivity.outputUri);
                image1.setImageURI(CollageEditingActivity.outputUri);
                image1.setTag(CollageEditingActivity.outputUri);
                // Clearing the slot name stops a later result from landing in this slot again.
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
            }
            // The flag is cleared even when pendingPath matches none of the three slots.
            CollageEditingActivity.isEnabled = false;
        }

    }

    @Override
    public void onClick(View view) {

        // Each case stores its slot name and URI in static fields before launching the editor,
        // because onActivityResult never reads the returned Intent and relies on those fields
        // alone.
        switch (view.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                return;
            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image2);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                return;
            case R.id.iv_Image3:
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image3);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                return;
            // Views other than the three images open nothing.
            default:
                return;
        }
    }

    @Override
    public boolean onDrag(View destView, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ImageView destImageView = (ImageView) destView;
            // Only drags begun by DragStarter carry a DragPayload, so other local state would fail
            // this cast. Dropping an image on itself makes source and destination the same view.
            ImageView sourceImageView = (ImageView) ((DragPayload) event.getLocalState()).view;

            // Swap the images of the dragged view and the drop target
            ImageUtils.completeSwap(sourceImageView, destView, ImageUtils.swapImages(destImageView, sourceImageView, sourceImageView.getDrawable(), destView));
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returning true consumes the long press, so the tap that opens the editor does not also fire.
     * The dragged view rides in the local state rather than the clip data.
     */
    public final class DragStarter implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            DragPayload dragPayload = new DragPayload(v);
            v.startDrag(data, shadowBuilder, dragPayload, 0);
            return true;
        }
    }

    /**
     * Holds the dragged view so onDrag can find which image the drag started from.
     */
    public class DragPayload {
        public View view;

        public DragPayload(View view) {
            this.view = view;
        }
    }
}
