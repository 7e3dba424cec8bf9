/*
 * Shows a five-slot collage whose images come from a URI list shared with CollageEditingActivity,
 * and lets the user edit or rearrange them. onCreateView styles and wires each slot and loads its
 * image. A tap stores the slot name and image URI in static fields on CollageEditingActivity, then
 * opens ImageEditActivity; onActivityResult reads those fields back to put the edited image in the
 * right slot. A long press starts a drag, and onDrag hands a drop to ImageUtils so two slots can
 * swap. The public setters change corners, margins, rotation and background, and they only work
 * after onCreateView has set the view and drawable fields.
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

import app.util.ImageUtils;

/**
 * Acts as the click and drag listener for all five image slots, and its callbacks tell the slots
 * apart by view id or by the view passed in.
 */
public class CollageFragment33 extends Fragment implements View.OnClickListener, View.OnDragListener {

    public LinearLayout containerLayout;
    public ImageView backgroundView;
    public TouchImageView image1, image2, image3, image4,
            image5;

    /**
     * Each slot gets its own drawable as its background, so setCornerRadius can reshape all five,
     * and outline clipping then rounds the images as well.
     */
    public GradientDrawable cornerDrawable1, cornerDrawable2, cornerDrawable3, cornerDrawable4, cornerDrawable5;

    /**
     * Static, so every instance of this fragment shares it; onCreateView points it at the
     * activity's list each time a view is built.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();

    public View rootView;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passes attachToRoot as false because the framework attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_collage_5_11, container, false);
        // The list is shared with the activity's static field rather than copied. Assigning into
        // it in onActivityResult therefore also changes CollageEditingActivity.selectedUris.
        imageUris = CollageEditingActivity.selectedUris;

        // The radius starts at zero, so slots are square until setCornerRadius is called. The
        // primary colour fills any part of a slot that its image leaves uncovered.
        cornerDrawable1 = new GradientDrawable();
        cornerDrawable1.setShape(GradientDrawable.RECTANGLE);
        cornerDrawable1.setCornerRadius(0);
        cornerDrawable1.setColor(getResources().getColor(R.color.colorPrimary));

        cornerDrawable2 = new GradientDrawable();
        cornerDrawable2.setShape(GradientDrawable.RECTANGLE);
        cornerDrawable2.setCornerRadius(0);
        cornerDrawable2.setColor(getResources().getColor(R.color.colorPrimary));

        cornerDrawable3 = new GradientDrawable();
        cornerDrawable3.setShape(GradientDrawable.RECTANGLE);
        cornerDrawable3.setCornerRadius(0);
        cornerDrawable3.setColor(getResources().getColor(R.color.colorPrimary));

        cornerDrawable4 = new GradientDrawable();
        cornerDrawable4.setShape(GradientDrawable.RECTANGLE);
        cornerDrawable4.setCornerRadius(0);
        cornerDrawable4.setColor(getResources().getColor(R.color.colorPrimary));

        cornerDrawable5 = new GradientDrawable();
        cornerDrawable5.setShape(GradientDrawable.RECTANGLE);
        cornerDrawable5.setCornerRadius(0);
        cornerDrawable5.setColor(getResources().getColor(R.color.colorPrimary));

        containerLayout = rootView.findViewById(R.id.fl_Container_Fragment);
        backgroundView = rootView.findViewById(R.id.iv_Background);

        image1 = rootView.findViewById(R.id.iv_Image1);
        image1.setOnLongClickListener(new ImageLongClickListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(cornerDrawable1);
        // setClipToOutline exists only from API 21. On older devices the images are not clipped,
        // so rounded corners show only on the background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image1.setClipToOutline(true);
        }

        image2 = rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new ImageLongClickListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(cornerDrawable2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image2.setClipToOutline(true);
        }

        image3 = rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new ImageLongClickListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(cornerDrawable3);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image3.setClipToOutline(true);
        }

        image4 = rootView.findViewById(R.id.iv_Image4);
        image4.setOnLongClickListener(new ImageLongClickListener());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setBackground(cornerDrawable4);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image4.setClipToOutline(true);
        }

        image5 = rootView.findViewById(R.id.iv_Image5);
        image5.setOnLongClickListener(new ImageLongClickListener());
        image5.setOnClickListener(this);
        image5.setOnDragListener(this);
        image5.setBackground(cornerDrawable5);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image5.setClipToOutline(true);
        }


        // Needs at least five entries in imageUris, or get throws IndexOutOfBoundsException. If
        // the URI resolves to a file path, the image loads by path and the tag stores that path
        // string. Otherwise a non-null URI loads directly and the tag stores its toString. If
        // neither holds, the slot keeps its layout content and gets no tag. The same rule repeats
        // for slots two to five at indexes 1 to 4.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByPath(getActivity(), imageUris.get(0), requestManager, R.drawable.no_image)).into(image1);
            // The tag is a String here, but onActivityResult stores a Uri object, so code that
            // reads these tags must accept both types.
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        } else if (imageUris.get(0) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByUri(imageUris.get(0), requestManager, R.drawable.no_image)).into(image1);
            image1.setTag(imageUris.get(0).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null) {
            RequestManager requestManager2 = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByPath(getActivity(), imageUris.get(1), requestManager2, R.drawable.no_image)).into(image2);
            image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
        } else if (imageUris.get(1) != null) {
            RequestManager requestManager2 = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByUri(imageUris.get(1), requestManager2, R.drawable.no_image)).into(image2);
            image2.setTag(imageUris.get(1).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null) {
            RequestManager requestManager3 = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByPath(getActivity(), imageUris.get(2), requestManager3, R.drawable.no_image)).into(image3);
            image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));
        } else if (imageUris.get(2) != null) {
            RequestManager requestManager3 = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByUri(imageUris.get(2), requestManager3, R.drawable.no_image)).into(image3);
            image3.setTag(imageUris.get(2).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)) != null) {
            RequestManager requestManager4 = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByPath(getActivity(), imageUris.get(3), requestManager4, R.drawable.no_image)).into(image4);
            image4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)));
        } else if (imageUris.get(3) != null) {
            RequestManager requestManager4 = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByUri(imageUris.get(3), requestManager4, R.drawable.no_image)).into(image4);
            image4.setTag(imageUris.get(3).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)) != null) {
            RequestManager requestManager5 = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByPath(getActivity(), imageUris.get(4), requestManager5, R.drawable.no_image)).into(image5);
            image5.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)));
        } else if (imageUris.get(4) != null) {
            RequestManager requestManager5 = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByUri(imageUris.get(4), requestManager5, R.drawable.no_image)).into(image5);
            image5.setTag(imageUris.get(4).toString());
        }

        return rootView;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 20 matches the request code onClick passes to startActivityForResult. The result is
        // also ignored unless CollageEditingActivity.isEnabled is true; in that case pendingPath
        // is left as it was.
        if (resultCode == Activity.RESULT_OK && requestCode == 20 && CollageEditingActivity.isEnabled) {

            // pendingPath must be non-null here, since equals is called on it. Names "img1" to
            // "img5" map to list indexes 0 to 4: for example, tapping image3 sets "img3", which
            // updates index 2 and image3. The slot name is cleared afterwards so a later result
            // cannot land in the same slot by mistake.
            if (CollageEditingActivity.pendingPath.equals("img1")) {
                // Writes into the list shared with CollageEditingActivity.selectedUris, so the
                // activity also sees the edited image.
                imageUris.set(0, CollageEditingActivity.outputUri);
                // Decodes the URI directly on the view instead of going through Glide as
                // onCreateView does.
                image1.setImageURI(CollageEditingActivity.outputUri);
                image1.setTag(CollageEditingActivity.outputUri);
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
            // Cleared even when pendingPath matched no slot, so every accepted result uses up the
            // flag.
            CollageEditingActivity.isEnabled = false;
        }
    }

    @Override
    public void onClick(View v) {

        // Each case records which slot was tapped and that slot's current image URI in the static
        // fields, then starts the editor with request code 20. The Intent carries no extras, so
        // these fields are the only record of the slot that onActivityResult uses later.
        switch (v.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1);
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

    /**
     * Sets one radius on all five background drawables; with outline clipping on, the images
     * themselves get rounded corners. Calling this before onCreateView throws a
     * NullPointerException.
     */
    public void setCornerRadius(int radius) {
        cornerDrawable1.setCornerRadius(radius);
        cornerDrawable2.setCornerRadius(radius);
        cornerDrawable3.setCornerRadius(radius);
        cornerDrawable4.setCornerRadius(radius);
        cornerDrawable5.setCornerRadius(radius);
    }

    /**
     * The resource is drawn as the image and the colour as the view background, so the colour
     * shows through any transparent parts of the resource.
     */
    public void setBackgroundImage(int resourceId, int color) {
        backgroundView.setImageResource(resourceId);
        backgroundView.setBackgroundColor(color);
    }

    /**
     * Halves the value because two neighbouring slots each add their own margin. For example, 10
     * gives 5 on every side, which makes a 10 gap between neighbours and 5 at the outer edges.
     * Integer division drops odd remainders, so 7 gives 3. The cast needs each slot's parent to be
     * a LinearLayout.
     */
    public void setImageMargins(int margins) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image1.getLayoutParams();
        margins /= 2;
        params.setMargins(margins, margins, margins, margins);
        image1.setLayoutParams(params);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        params2.setMargins(margins, margins, margins, margins);
        image2.setLayoutParams(params2);

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        params3.setMargins(margins, margins, margins, margins);
        image3.setLayoutParams(params3);

        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        params4.setMargins(margins, margins, margins, margins);
        image4.setLayoutParams(params4);

        LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) image5.getLayoutParams();
        params5.setMargins(margins, margins, margins, margins);
        image5.setLayoutParams(params5);
    }

    /**
     * Halved to match setImageMargins: 10 moves the container 5 in from each frame edge. Added to
     * a slot's own outer half-margin, that gives the full value at the border. The cast needs the
     * container's parent to be a FrameLayout.
     */
    public void setContainerMargins(int margins) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
        margins /= 2;
        params.setMargins(margins, margins, margins, margins);
        containerLayout.setLayoutParams(params);
    }

    /**
     * Uses the size of the angle as a plain margin, without halving, so a rotated slot shrinks and
     * its corners stay inside its cell. For example, -15 gives a margin of 15 on every side and a
     * rotation of -15 degrees. This replaces any margins set by setImageMargins.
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
    }

    @Override
    public boolean onDrag(View targetImageView, DragEvent event) {
        // Returns true for every action, including ACTION_DRAG_STARTED. That tells the system the
        // view accepts the drag, so it later receives ACTION_DROP. Each slot is both a drag source
        // and a drop target.
        int action = event.getAction();
        switch (action) {

            case DragEvent.ACTION_DRAG_STARTED:
                break;

            case DragEvent.ACTION_DRAG_ENTERED:
                break;

            case DragEvent.ACTION_DRAG_EXITED:
                break;

            case DragEvent.ACTION_DROP:

                // Gets the drop target and the image view that was dragged
                ImageView imageViewContainer = (ImageView) targetImageView;
                // The local state is the DragData built in ImageLongClickListener, so the cast
                // assumes every drag comes from one of these slots. If a slot is dropped on
                // itself, the dragged and target views are the same object.
                DragData dragData = (DragData) event.getLocalState();
                // prepareSwap runs first, as an argument, and gets the dragged view's drawable
                // before anything changes. Its result is then passed to completeSwap along with
                // both views.
                ImageView imageViewDragged = (ImageView) dragData.dragView;

                // Hands both views and the dragged drawable to the drop helpers
                ImageUtils.completeSwap(
                        imageViewDragged,
                        targetImageView,
                        ImageUtils.prepareSwap(
                                imageViewContainer,
                                imageViewDragged,
                                imageViewDragged.getDrawable(),
                                targetImageView
                        )
                );
                break;

            case DragEvent.ACTION_DRAG_ENDED:
                break;

            default:
                break;
        }
        return true;
    }

    /**
     * Starts a drag on long press and returns true, which uses up the long click so no tap follows
     * it. The ClipData is an empty plain-text item because the source view travels as local state
     * instead. Flags of 0 keep the drag inside this app's window.
     */
    public final class ImageLongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {

            ClipData dragData = ClipData.newPlainText("", "");

            View.DragShadowBuilder dragShadowBuilder = new View.DragShadowBuilder(v);

            DragData dragData2 = new DragData(v);

            v.startDrag(dragData, dragShadowBuilder, dragData2, 0);

            return true;
        }

    }

    /**
     * Carries the source view from onLongClick to onDrag through DragEvent.getLocalState.
     */
    public class DragData {
        public DragData(View view) {
            this.dragView = view;
        }

        public View dragView;
    }
}
