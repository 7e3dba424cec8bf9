/*
 * Shows a six-slot photo collage and lets the user rearrange and edit its photos. onCreateView
 * inflates the layout, gives each slot its own rectangular frame drawable, wires click, long-click
 * and drag handling, and loads the first six entries of the selected-image list into the slots
 * through Glide. A long press starts a drag that swaps two slots on drop, and a tap launches the
 * editing activity for that slot. The edit result comes back through static fields of
 * CollageEditingActivity: onClick sets them, and onActivityResult reads them and then resets them.
 * The setter methods restyle all six slots at once and need onCreateView to have run first,
 * because the views and drawables they use are only assigned there.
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

public class CollageSixFragment extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Static, so every instance of this fragment shares one list. onCreateView replaces it with
     * the activity's own list reference rather than a copy, so the replacements made in
     * onActivityResult also change CollageEditingActivity.selectedUris.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    public View rootView;
    public LinearLayout containerLayout;
    public ImageView background;
    public TouchImageView image1, image2, image3, image4, image5, image6;
    /**
     * Each slot has its own drawable as its background, so setCorners can reshape all six frames
     * by changing the drawables and never touching the views.
     */
    public GradientDrawable frameDrawable1, frameDrawable2, frameDrawable3, frameDrawable4, frameDrawable5, frameDrawable6;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The inflated layout must contain the container, the background and six views with the
        // ids looked up below. The image views' parents must be LinearLayouts and the container's
        // parent a FrameLayout, or the casts in the margin setters fail.
        rootView = inflater.inflate(R.layout.fragment_collage_6_12, container, false);

        // The list needs at least six entries, because the loading code below reads indexes 0 to 5
        // with no size check and would throw IndexOutOfBoundsException with fewer.
        imageUris = CollageEditingActivity.selectedUris;

        frameDrawable1 = new GradientDrawable();
        frameDrawable1.setShape(GradientDrawable.RECTANGLE);
        frameDrawable1.setCornerRadius(0);
        // Every frame starts square-cornered and filled with the primary color. That fill shows
        // around a photo wherever margins or rotation leave the view's edge uncovered.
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

        containerLayout = rootView.findViewById(R.id.fl_Container_Fragment);
        background = rootView.findViewById(R.id.iv_Background);

        image1 = rootView.findViewById(R.id.iv_Image1);
        // Each slot is both a drag source, through the long-click listener, and a drop target,
        // through this fragment's onDrag. Any slot can therefore be dragged onto any other.
        image1.setOnLongClickListener(new DragStartListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(frameDrawable1);

        // On Lollipop and later the view is clipped to the outline of its background drawable, so
        // a radius set through setCorners rounds the photo itself and not only the colored frame
        // behind it. Older versions skip this and keep square photo corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image1.setClipToOutline(true);
        }

        image2 = rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new DragStartListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(frameDrawable2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image2.setClipToOutline(true);
        }
        image3 = rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new DragStartListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(frameDrawable3);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image3.setClipToOutline(true);
        }
        image4 = rootView.findViewById(R.id.iv_Image4);
        image4.setOnLongClickListener(new DragStartListener());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setBackground(frameDrawable4);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image4.setClipToOutline(true);
        }

        image5 = rootView.findViewById(R.id.iv_Image5);
        image5.setOnLongClickListener(new DragStartListener());
        image5.setOnClickListener(this);
        image5.setOnDragListener(this);
        image5.setBackground(frameDrawable5);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image5.setClipToOutline(true);
        }

        image6 = rootView.findViewById(R.id.iv_Image6);
        image6.setOnLongClickListener(new DragStartListener());
        image6.setOnClickListener(this);
        image6.setOnDragListener(this);
        image6.setBackground(frameDrawable6);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image6.setClipToOutline(true);
        }


        // Each slot prefers a resolved path. If getPathFromUri returns one, the image loads
        // through ImageUtils.loadImage and the tag holds that path string. Otherwise a non-null
        // Uri loads directly and the tag holds uri.toString(). If both checks fail, the slot keeps
        // whatever the layout gives it and has no tag. The same pattern repeats for slots two to
        // six.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(0), requestManager, R.drawable.no_image))
                    .into(image1);
            // The path is looked up a second time here rather than reused from the condition, so
            // each loaded slot does two lookups.
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        } else if (imageUris.get(0) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadImageFromUri(imageUris.get(0), requestManager, R.drawable.no_image))
                    .into(image1);
            // In this branch the tag is the Uri's string form, not a file path, so code reading
            // tags sees either kind of string.
            image1.setTag(imageUris.get(0).toString());
        }

        // Image 2
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(1), requestManager, R.drawable.no_image))
                    .into(image2);
            image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
        } else if (imageUris.get(1) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadImageFromUri(imageUris.get(1), requestManager, R.drawable.no_image))
                    .into(image2);
            image2.setTag(imageUris.get(1).toString());
        }

        // Image 3
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(2), requestManager, R.drawable.no_image))
                    .into(image3);
            image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));
        } else if (imageUris.get(2) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadImageFromUri(imageUris.get(2), requestManager, R.drawable.no_image))
                    .into(image3);
            image3.setTag(imageUris.get(2).toString());
        }

        // Image 4
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(3), requestManager, R.drawable.no_image))
                    .into(image4);
            image4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)));
        } else if (imageUris.get(3) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadImageFromUri(imageUris.get(3), requestManager, R.drawable.no_image))
                    .into(image4);
            image4.setTag(imageUris.get(3).toString());
        }

        // Image 5
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(4), requestManager, R.drawable.no_image))
                    .into(image5);
            image5.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)));
        } else if (imageUris.get(4) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadImageFromUri(imageUris.get(4), requestManager, R.drawable.no_image))
                    .into(image5);
            image5.setTag(imageUris.get(4).toString());
        }

        // Image 6
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(5), requestManager, R.drawable.no_image))
                    .into(image6);
            image6.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5)));
        } else if (imageUris.get(5) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadImageFromUri(imageUris.get(5), requestManager, R.drawable.no_image))
                    .into(image6);
            image6.setTag(imageUris.get(5).toString());
        }

        // Glide loads the images asynchronously. The view is returned at once, and each slot shows
        // the no_image drawable or its photo once its request finishes.
        return rootView;
    }

    /**
     * Carries the view a drag began on, passed to startDrag as local state. onDrop reads it back
     * to know which slot to swap with the drop target.
     */
    public class DragData {
        public View view;

        public DragData(View v) {
            view = v;
        }
    }

    /**
     * Used as the long-click listener on all six slots.
     */
    public final class DragStartListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            View.DragShadowBuilder dragShadowBuilder = new View.DragShadowBuilder(v);
            // The ClipData is empty text because the real payload travels as local state in
            // DragData, which only this app's own drop handler can read. The shadow is a snapshot
            // of the pressed view.
            v.startDrag(ClipData.newPlainText("", ""), dragShadowBuilder, new DragData(v), 0);

            // Returning true consumes the long press, so the slot's click listener does not also
            // fire and open the editor.
            return true;
        }
    }


    /**
     * Sets the same radius in pixels on all six frame drawables. Together with clipToOutline this
     * also rounds the photos on Lollipop and later. A value of 0 gives square corners again.
     */
    public void setCorners(int corners) {
        frameDrawable1.setCornerRadius(corners);
        frameDrawable2.setCornerRadius(corners);
        frameDrawable3.setCornerRadius(corners);
        frameDrawable4.setCornerRadius(corners);
        frameDrawable5.setCornerRadius(corners);
        frameDrawable6.setCornerRadius(corners);
    }

    /**
     * The resource image is drawn above the background color, so the color shows only where the
     * image is transparent or does not fill the view.
     */
    public void setBackgroundImage(int idRes, int colors) {
        background.setImageResource(idRes);
        background.setBackgroundColor(colors);
    }

    /**
     * Puts half of the requested value on every side of each slot, so two neighboring slots end up
     * a full margin apart. For example, 10 gives 5 on each side and a gap of 10, while an odd 7
     * gives 3 on each side and a gap of 6, because of integer division. These are the same
     * LayoutParams that setImageRotation overwrites, so whichever of the two runs last decides the
     * margins.
     */
    public void setImageMargins(int margins) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image1.getLayoutParams();
        params.setMargins(margins / 2, margins / 2, margins / 2, margins / 2);
        image1.setLayoutParams(params);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        params2.setMargins(margins / 2, margins / 2, margins / 2, margins / 2);
        image2.setLayoutParams(params2);

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        params3.setMargins(margins / 2, margins / 2, margins / 2, margins / 2);
        image3.setLayoutParams(params3);

        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        params4.setMargins(margins / 2, margins / 2, margins / 2, margins / 2);
        image4.setLayoutParams(params4);

        LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) image5.getLayoutParams();
        params5.setMargins(margins / 2, margins / 2, margins / 2, margins / 2);
        image5.setLayoutParams(params5);

        LinearLayout.LayoutParams params6 = (LinearLayout.LayoutParams) image6.getLayoutParams();
        params6.setMargins(margins / 2, margins / 2, margins / 2, margins / 2);
        image6.setLayoutParams(params6);

    }

    /**
     * Halves the value the same way for the whole collage, so 20 leaves 10 pixels between the
     * container and each edge of its parent.
     */
    public void setContainerMargins(int margins) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
        params.setMargins(margins / 2, margins / 2, margins / 2, margins / 2);
        containerLayout.setLayoutParams(params);
    }

    /**
     * Turns every slot by the same angle in degrees and sets its margin on every side to the size
     * of that angle. A rotation of -15 gives a 15-pixel margin and a tilt of -15 degrees, which
     * shrinks each slot and keeps its corners more inside the collage. This replaces any margins
     * set through setImageMargins.
     */
    public void setImageRotation(int rotation) {

        int margins = Math.abs(rotation);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image1.getLayoutParams();
        params.setMargins(margins, margins, margins, margins);
        image1.setLayoutParams(params);
        image1.setRotation(rotation);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        params2.setMargins(margins, margins, margins, margins);
        image2.setLayoutParams(params2);
        image2.setRotation(rotation);

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        params3.setMargins(margins, margins, margins, margins);
        image3.setLayoutParams(params3);
        image3.setRotation(rotation);

        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        params4.setMargins(margins, margins, margins, margins);
        image4.setLayoutParams(params4);
        image4.setRotation(rotation);

        LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) image5.getLayoutParams();
        params5.setMargins(margins, margins, margins, margins);
        image5.setLayoutParams(params5);
        image5.setRotation(rotation);

        LinearLayout.LayoutParams params6 = (LinearLayout.LayoutParams) image6.getLayoutParams();
        params6.setMargins(margins, margins, margins, margins);
        image6.setLayoutParams(params6);
        image6.setRotation(rotation);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 20 matches the code used in onClick, so results from other requests are
        // ignored. isEnabled must also be true; it is set outside this fragment and cleared at the
        // end of this branch, so one edit is applied at most once.
        if (resultCode == Activity.RESULT_OK && requestCode == 20) {
            if (CollageEditingActivity.isEnabled == true) {
                // pendingPath was set by onClick to name the tapped slot, and it must not be null
                // here because equals is called on it. If it matches no slot, nothing is replaced
                // but isEnabled is still cleared.
                if (CollageEditingActivity.pendingPath.equals("img1")) {

                    //Replacing the image in the arraylist
                    imageUris.set(0, CollageEditingActivity.outputUri);
                    image1.setImageURI(CollageEditingActivity.outputUri);
                    // Unlike onCreateView, which stores strings, this tag holds the Uri object
                    // itself.
                    image1.setTag(CollageEditingActivity.outputUri);

                    // Clearing pendingPath means a later result cannot be applied to this slot
                    // again unless onClick runs first.
                    CollageEditingActivity.pendingPath = "";

                } else if (CollageEditingActivity.pendingPath.equals("img2")) {

                    //Replacing the image in the arraylist
                    imageUris.set(1, CollageEditingActivity.outputUri);
                    image2.setImageURI(CollageEditingActivity.outputUri);
                    image2.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";

                } else if (CollageEditingActivity.pendingPath.equals("img3")) {

                    //Replacing the image in the arraylist
                    imageUris.set(2, CollageEditingActivity.outputUri);
                    image3.setImageURI(CollageEditingActivity.outputUri);
                    image3.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";

                } else if (CollageEditingActivity.pendingPath.equals("img4")) {

                    //Replacing the image in the arraylist
                    imageUris.set(3, CollageEditingActivity.outputUri);
                    image4.setImageURI(CollageEditingActivity.outputUri);
                    image4.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";

                } else if (CollageEditingActivity.pendingPath.equals("img5")) {

                    //Replacing the image in the arraylist
                    imageUris.set(4, CollageEditingActivity.outputUri);
                    image5.setImageURI(CollageEditingActivity.outputUri);
                    image5.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";

                } else if (CollageEditingActivity.pendingPath.equals("img6")) {

                    //Replacing the image in the arraylist
                    imageUris.set(5, CollageEditingActivity.outputUri);
                    image6.setImageURI(CollageEditingActivity.outputUri);
                    image6.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";

                }
                CollageEditingActivity.isEnabled = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;

        // Each case records which slot was tapped in the shared pendingPath and stores
        // ImageUtils.getImageUri for that view in outputUri. It then launches ImageEditActivity
        // with request code 20. These static fields are what onActivityResult reads when the
        // result comes back.
        switch (v.getId()) {

            case R.id.iv_Image1:


                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                // Starting the activity from the fragment rather than the host activity routes the
                // result to this fragment's onActivityResult.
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
            case R.id.iv_Image6:

                CollageEditingActivity.pendingPath = "img6";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image6);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);

                break;

            default:
                break;

        }

    }

    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        // Returning true for ACTION_DRAG_STARTED, as the return below does for every event, is
        // what makes Android send this view the later events of the drag, including the drop.
        switch (dragEvent.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DROP:

                // Both casts require the drop target to be an ImageView and the drag to have been
                // started by DragStartListener, since only that sets DragData as the local state.
                ImageView dropZoneImageView = (ImageView) view;
                DragData dragData = (DragData) dragEvent.getLocalState();

                ImageView droppedImageView = (ImageView) dragData.view;
                Drawable droppedImageViewDrawable = droppedImageView.getDrawable();
                // The dragged view's current drawable goes to ImageUtils.createSwapDrawable along
                // with both views. The result is then passed to ImageUtils.swapImages to exchange
                // the two slots' pictures.
                ImageUtils.swapImages(droppedImageView, view, ImageUtils.createSwapDrawable(dropZoneImageView, droppedImageView, droppedImageViewDrawable, view));

            // After the swap, execution falls through to this case and breaks, so nothing else
            // runs after a drop.
            case DragEvent.ACTION_DRAG_ENDED:
            default:
                break;
        }

        return true;
    }

    /**
     * Does nothing beyond the superclass; slots are filled only in onCreateView, not again on
     * resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
