/*
 * Lays out five user-picked photos in a five-slot collage and lets the host restyle, edit and
 * rearrange them. onCreateView takes the photo list from CollageEditingActivity.selectedUris,
 * loads each entry into one of five TouchImageViews through Glide, and tags each view with the
 * path or Uri it shows. The public setters change the corner radius, margins, rotation and
 * backdrop of the inflated views, so they only work after onCreateView has run. A tap stores the
 * slot and its image in static fields of CollageEditingActivity and then opens ImageEditActivity;
 * onActivityResult reads those same fields back. A long press starts a drag, and the drop swaps
 * two images.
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

public class CollageFragment35 extends Fragment implements View.OnClickListener,
        View.OnDragListener {
    /**
     * Static, so every instance shares one list. onCreateView replaces this empty starting list
     * with the activity's own list object, so the set calls in onActivityResult also change
     * CollageEditingActivity.selectedUris.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    /**
     * One background per image, kept as fields so setCornerRadius can reshape all five after
     * creation; each field number matches its image number.
     */
    public GradientDrawable backgroundDrawable5;
    public GradientDrawable backgroundDrawable3;
    public GradientDrawable backgroundDrawable2;
    public GradientDrawable backgroundDrawable1;
    public GradientDrawable backgroundDrawable4;
    public View rootView;
    /**
     * Image slots 1 to 5 match imageUris indexes 0 to 4 and the tags "img1" to "img5" used by
     * onClick and onActivityResult.
     */
    public TouchImageView image1, image2, image3, image4, image5;
    /**
     * Holds the image views. setContainerMargin casts its layout params to
     * FrameLayout.LayoutParams, so its parent in the layout must be a FrameLayout.
     */
    public LinearLayout container;
    public ImageView backgroundView;

    /**
     * Needs imageUris to hold at least five entries, because indexes 0 to 4 are read with no size
     * check and ArrayList.get throws IndexOutOfBoundsException otherwise.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_collage_5_12, container,
                false);
        // Copies the reference, not the contents, so both names point at one list.
        imageUris = CollageEditingActivity.selectedUris;

        // Each image gets its own drawable so a view's outline follows its own background. The
        // radius starts at 0, which gives square corners until setCornerRadius runs.
        backgroundDrawable1 = new GradientDrawable();
        backgroundDrawable1.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable1.setCornerRadius(0);
        // All five start with the same primary color, which shows only where the photo leaves its
        // view uncovered.
        backgroundDrawable1.setColor(getResources().getColor(R.color.colorPrimary));
        backgroundDrawable2 = new GradientDrawable();
        backgroundDrawable2.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable2.setCornerRadius(0);
        backgroundDrawable2.setColor(getResources().getColor(R.color.colorPrimary));
        backgroundDrawable3 = new GradientDrawable();
        backgroundDrawable3.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable3.setCornerRadius(0);
        backgroundDrawable3.setColor(getResources().getColor(R.color.colorPrimary));
        backgroundDrawable4 = new GradientDrawable();
        backgroundDrawable4.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable4.setCornerRadius(0);
        backgroundDrawable4.setColor(getResources().getColor(R.color.colorPrimary));
        backgroundDrawable5 = new GradientDrawable();
        backgroundDrawable5.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable5.setCornerRadius(0);
        backgroundDrawable5.setColor(getResources().getColor(R.color.colorPrimary));

        this.container = rootView.findViewById(R.id.fl_Container_Fragment);

        backgroundView = rootView.findViewById(R.id.iv_Background);

        image1 = rootView.findViewById(R.id.iv_Image1);
        // Each view gets its own long-press drag starter but shares this fragment as click and
        // drag listener, so any image can be both the source and the drop target of a swap.
        image1.setOnLongClickListener(new LongClickDragStarter());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(backgroundDrawable1);
        // setClipToOutline exists from API 21. Below that the photo is drawn unclipped, so rounded
        // corners from setCornerRadius shape only the colored background and not the picture.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image1.setClipToOutline(true);
        }
        image2 = rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new LongClickDragStarter());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(backgroundDrawable2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image2.setClipToOutline(true);
        }
        image3 = rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new LongClickDragStarter());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(backgroundDrawable3);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image3.setClipToOutline(true);
        }
        image4 = rootView.findViewById(R.id.iv_Image4);
        image4.setOnLongClickListener(new LongClickDragStarter());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setBackground(backgroundDrawable4);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image4.setClipToOutline(true);
        }
        image5 = rootView.findViewById(R.id.iv_Image5);
        image5.setOnLongClickListener(new LongClickDragStarter());
        image5.setOnClickListener(this);
        image5.setOnDragListener(this);
        image5.setBackground(backgroundDrawable5);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image5.setClipToOutline(true);
        }

        // Prefer the resolved file path; fall back to the raw Uri
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            // With a resolved path the loader also gets the activity; the else branch calls the
            // overload without it. Both use no_image as the placeholder.
            RequestManager kImage = Glide.with(getActivity());
            RequestBuilder kImageLoad = (RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(0), kImage, R.drawable.no_image);
            kImageLoad.into(image1);
            // The tag is the resolved path String here and the Uri's string form in the else
            // branch. When both checks fail, the view gets no load and no tag. getPathFromUri runs
            // a second time here just to produce the tag.
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        } else if (imageUris.get(0) != null) {
            RequestManager kImage = Glide.with(getActivity());
            RequestBuilder kImageLoad = (RequestBuilder) ImageUtils.loadImage(imageUris.get(0), kImage, R.drawable.no_image);
            kImageLoad.into(image1);
            image1.setTag(imageUris.get(0).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null) {
            RequestManager kImage = Glide.with(getActivity());
            RequestBuilder kImageLoad = (RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(1), kImage, R.drawable.no_image);
            kImageLoad.into(image2);
            image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
        } else if (imageUris.get(1) != null) {
            RequestManager kImage = Glide.with(getActivity());
            RequestBuilder kImageLoad = (RequestBuilder) ImageUtils.loadImage(imageUris.get(1), kImage, R.drawable.no_image);
            kImageLoad.into(image2);
            image2.setTag(imageUris.get(1).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null) {
            RequestManager kImage = Glide.with(getActivity());
            RequestBuilder kImageLoad = (RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(2), kImage, R.drawable.no_image);
            kImageLoad.into(image3);
            image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));
        } else if (imageUris.get(2) != null) {
            RequestManager kImage = Glide.with(getActivity());
            RequestBuilder kImageLoad = (RequestBuilder) ImageUtils.loadImage(imageUris.get(2), kImage, R.drawable.no_image);
            kImageLoad.into(image3);
            image3.setTag(imageUris.get(2).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)) != null) {
            RequestManager kImage = Glide.with(getActivity());
            RequestBuilder kImageLoad = (RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(3), kImage, R.drawable.no_image);
            kImageLoad.into(image4);
            image4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)));
        } else if (imageUris.get(3) != null) {
            RequestManager kImage = Glide.with(getActivity());
            RequestBuilder kImageLoad = (RequestBuilder) ImageUtils.loadImage(imageUris.get(3), kImage, R.drawable.no_image);
            kImageLoad.into(image4);
            image4.setTag(imageUris.get(3).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)) != null) {
            RequestManager kImage = Glide.with(getActivity());
            RequestBuilder kImageLoad = (RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(4), kImage, R.drawable.no_image);
            kImageLoad.into(image5);
            image5.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)));
        } else if (imageUris.get(4) != null) {
            RequestManager kImage = Glide.with(getActivity());
            RequestBuilder kImageLoad = (RequestBuilder) ImageUtils.loadImage(imageUris.get(4), kImage, R.drawable.no_image);
            kImageLoad.into(image5);
            image5.setTag(imageUris.get(4).toString());
        }

        return rootView;
    }

    /**
     * The radius is in pixels and goes to all five backgrounds. For example, 24 gives each
     * background 24 px rounded corners, and 0 restores square corners.
     */
    public void setCornerRadius(int radius) {
        backgroundDrawable1.setCornerRadius(radius);
        backgroundDrawable2.setCornerRadius(radius);
        backgroundDrawable3.setCornerRadius(radius);
        backgroundDrawable4.setCornerRadius(radius);
        backgroundDrawable5.setCornerRadius(radius);
    }

    /**
     * imageId is a drawable resource drawn by the backdrop view. photoBgColor fills the view's
     * background behind that drawable, where any transparent parts show through.
     */
    public void setBackgroundImage(int imageId, int photoBgColor) {
        backgroundView.setImageResource(imageId);
        backgroundView.setBackgroundColor(photoBgColor);
    }

    /**
     * Each image gets margin/2 on every side, so two images side by side end up margin apart: 10
     * gives 5 px per side and a 10 px gap. Integer division drops the odd remainder, so 7 gives 3
     * px per side and a 6 px gap. The image parents must be LinearLayouts for the casts to hold.
     */
    public void setImageMargins(int margin) {
        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) image1
                .getLayoutParams();
        // This replaces the margins set by setImageRotation, and that method replaces these;
        // whichever setter runs last wins.
        lp1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        // Passing the params back through setLayoutParams requests a new layout; changing the
        // margins alone would not move anything on screen.
        image1.setLayoutParams(lp1);

        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) image2
                .getLayoutParams();
        lp2.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image2.setLayoutParams(lp2);

        LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) image3
                .getLayoutParams();
        lp3.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image3.setLayoutParams(lp3);

        LinearLayout.LayoutParams lp4 = (LinearLayout.LayoutParams) image4
                .getLayoutParams();
        lp4.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image4.setLayoutParams(lp4);

        LinearLayout.LayoutParams lp5 = (LinearLayout.LayoutParams) image5
                .getLayoutParams();
        lp5.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image5.setLayoutParams(lp5);
    }

    /**
     * Uses the same halving as setImageMargins, but on the grid container: margin 20 insets the
     * grid by 10 px on each side within its FrameLayout parent.
     */
    public void setContainerMargin(int margin) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) container
                .getLayoutParams();
        lp.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        container.setLayoutParams(lp);
    }

    /**
     * deg is in degrees, clockwise for positive values as View.setRotation defines, and every
     * image gets the same angle.
     */
    public void setImageRotation(int deg) {
        // The margin grows with the rotation angle
        int padding = Math.abs(deg);

        // The margin equals |deg| in pixels, so -15 and 15 both give 15 px per side. It overwrites
        // the margins from setImageMargins, and deg 0 clears both the rotation and the margins.
        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) image1
                .getLayoutParams();
        lp1.setMargins(padding, padding, padding, padding);
        image1.setLayoutParams(lp1);
        image1.setRotation(deg);

        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) image2
                .getLayoutParams();
        lp2.setMargins(padding, padding, padding, padding);
        image2.setLayoutParams(lp2);
        image2.setRotation(deg);

        LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) image3
                .getLayoutParams();
        lp3.setMargins(padding, padding, padding, padding);
        image3.setLayoutParams(lp3);
        image3.setRotation(deg);

        LinearLayout.LayoutParams lp4 = (LinearLayout.LayoutParams) image4
                .getLayoutParams();
        lp4.setMargins(padding, padding, padding, padding);
        image4.setLayoutParams(lp4);
        image4.setRotation(deg);

        LinearLayout.LayoutParams lp5 = (LinearLayout.LayoutParams) image5
                .getLayoutParams();
        lp5.setMargins(padding, padding, padding, padding);
        image5.setLayoutParams(lp5);
        image5.setRotation(deg);

    }

    /**
     * Acts only when RESULT_OK, request code 20 and CollageEditingActivity.isEnabled all hold.
     * Otherwise nothing changes, pendingPath included.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 20 && CollageEditingActivity.isEnabled) {
                // pendingPath holds the slot tag written by onClick. The matching branch writes
                // the current CollageEditingActivity.outputUri into the shared list and into the
                // view.
                if (CollageEditingActivity.pendingPath.equals("img1")) {
                    imageUris.set(0, CollageEditingActivity.outputUri);
                    // setImageURI draws the result directly, bypassing Glide and its placeholder.
                    image1.setImageURI(CollageEditingActivity.outputUri);
                    // Here the tag becomes a Uri object, while onCreateView stores Strings, so any
                    // code that reads these tags sees either type.
                    image1.setTag(CollageEditingActivity.outputUri);
                    // Clearing the slot tag keeps a later result from landing in the same image.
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
                // Cleared even when pendingPath matched no slot, so one launch yields at most one
                // update.
                CollageEditingActivity.isEnabled = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                // The image to edit reaches ImageEditActivity only through this static field; the
                // intent below carries no extras.
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1);
                // Calling the fragment's own startActivityForResult routes the result back to
                // onActivityResult here, and 20 is the request code that method checks for.
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image2);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image3);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
            case R.id.iv_Image4:
                CollageEditingActivity.pendingPath = "img4";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image4);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
            case R.id.iv_Image5:
                CollageEditingActivity.pendingPath = "img5";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image5);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
        }
    }

    // Dropping one image onto another swaps them
    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        // Only the drop is acted on; every other drag event falls through to the return below.
        if (dragEvent.getAction() == DragEvent.ACTION_DROP) {
            ImageView target = (ImageView) view;

            // The cast assumes the local state is the DragState built by LongClickDragStarter,
            // which carries the view that was long-pressed.
            ImageView draggedImage = (ImageView) ((DragState) dragEvent
                    .getLocalState()).view;

            ImageUtils.completeSwap(draggedImage, view, ImageUtils.prepareSwap(target, draggedImage,
                    draggedImage.getDrawable(), view));
        }
        // Returning true, in particular for ACTION_DRAG_STARTED, tells the framework this view
        // wants the rest of the drag's events. Returning false there would keep ACTION_DROP from
        // ever arriving.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Carries the source view as the drag's local state from onLongClick to onDrag. It is a
     * non-static inner class, so each instance also holds a reference to the fragment.
     */
    public class DragState {
        public View view;

        public DragState(View view) {
            this.view = view;
        }
    }

    public final class LongClickDragStarter implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                    view);
            // The ClipData is an empty placeholder because the source travels in DragState. Flags
            // 0 leave out DRAG_FLAG_GLOBAL, so the drag stays within this app.
            view.startDrag(ClipData.newPlainText("", ""), shadowBuilder,
                    new DragState(view), 0);

            // Consuming the long press stops the click listener from also firing when the finger
            // lifts, so a drag does not open the editor.
            return true;
        }
    }
}
