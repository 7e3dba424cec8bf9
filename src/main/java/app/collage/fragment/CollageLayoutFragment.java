/*
 * Builds a five-image collage screen from the URI list shared with CollageEditingActivity, loading
 * each entry into its own TouchImageView through Glide and tagging the view with the path or URI
 * it shows. Public setters let the hosting screen restyle every cell at once: corner radius,
 * background, margins and rotation. A click stores the chosen slot and its image URI in static
 * fields on CollageEditingActivity and then opens ImageEditActivity; onActivityResult reads those
 * same fields to put the edited image back into the slot. A long press starts a drag carrying the
 * pressed view, and dropping it on another cell swaps the two cells' drawables and tags through
 * ImageUtils.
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
import com.bumptech.glide.RequestManager;
import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur.collage.Custom.TouchImageView;
import com.syneno.image.blur.collage.ImageEditActivity;
import com.syneno.image.blur_smart.R;
import app.util.ImageUtils;

import java.util.ArrayList;

public class CollageLayoutFragment extends Fragment
        implements View.OnClickListener, View.OnDragListener {
    /**
     * Static, so every instance of this fragment shares it; onCreateView replaces it with
     * CollageEditingActivity.selectedUris, so the initial empty list is only seen before the first
     * view is built.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    public LinearLayout containerLayout;
    /**
     * The five collage cells, filled in order from imageUris entries 0 to 4; each one is also a
     * click and drag source and a drop target.
     */
    public TouchImageView imageView1, imageView2, imageView3, imageView4, imageView5;
    public ImageView backgroundView;
    /**
     * One drawable per cell, used as that cell's background, so that applyCornerRadius can reshape
     * all five cells by changing these objects alone.
     */
    public GradientDrawable backgroundDrawable1, backgroundDrawable2, backgroundDrawable3
            , backgroundDrawable4, backgroundDrawable5;
    public View rootView;


    /**
     * Adds nothing beyond the framework's own onResume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Needs imageUris to hold at least five entries, because indexes 0 to 4 are read with get,
     * which throws IndexOutOfBoundsException on a shorter list. A null entry is allowed and simply
     * leaves its cell empty and untagged.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_collage_5_10, container, false);

        imageUris = CollageEditingActivity.selectedUris;

        // Each drawable starts as a square-cornered rectangle in the primary color, so that a cell
        // shows that color while its image loads or when it has none.
        backgroundDrawable1 = new GradientDrawable();
        backgroundDrawable1.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable1.setCornerRadius(0);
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

        containerLayout = rootView.findViewById(R.id.fl_Container_Fragment);

        backgroundView = rootView.findViewById(R.id.iv_Background);
        imageView1 = rootView.findViewById(R.id.iv_Image1);

        imageView1.setOnLongClickListener(new LongClickDragListener());
        imageView1.setOnClickListener(this);
        imageView1.setOnDragListener(this);

        imageView1.setBackground(backgroundDrawable1);
        // Outline clipping exists only from API 21 on; it clips the image to the background's
        // outline, which is what makes a later corner radius visible on the picture itself.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            imageView1.setClipToOutline(true);
        }

        imageView2 = rootView.findViewById(R.id.iv_Image2);

        imageView2.setOnLongClickListener(new LongClickDragListener());
        imageView2.setOnClickListener(this);
        imageView2.setOnDragListener(this);

        imageView2.setBackground(backgroundDrawable2);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            imageView2.setClipToOutline(true);
        }

        imageView3 = rootView.findViewById(R.id.iv_Image3);

        imageView3.setOnLongClickListener(new LongClickDragListener());
        imageView3.setOnClickListener(this);
        imageView3.setOnDragListener(this);

        imageView3.setBackground(backgroundDrawable3);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            imageView3.setClipToOutline(true);
        }

        imageView4 = rootView.findViewById(R.id.iv_Image4);

        imageView4.setOnLongClickListener(new LongClickDragListener());
        imageView4.setOnClickListener(this);
        imageView4.setOnDragListener(this);

        imageView4.setBackground(backgroundDrawable4);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            imageView4.setClipToOutline(true);
        }

        imageView5 = rootView.findViewById(R.id.iv_Image5);

        imageView5.setOnLongClickListener(new LongClickDragListener());
        imageView5.setOnClickListener(this);
        imageView5.setOnDragListener(this);

        imageView5.setBackground(backgroundDrawable5);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            imageView5.setClipToOutline(true);
        }

        // A local file path is tried first and used when getPathFromUri returns one. Otherwise the
        // raw URI is loaded. In both cases R.drawable.no_image is the placeholder, and the tag is
        // set to the same string that was loaded, so drags and edits can find the source again.
        if (SingleCollageFragment.getPathFromUri(getActivity(),
                imageUris.get(0)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ImageUtils.loadByPath(
                            getActivity(),
                            imageUris.get(0),
                            requestManager,
                            R.drawable.no_image)

                    .into(imageView1);
            imageView1.setTag(
                    SingleCollageFragment.getPathFromUri(
                            getActivity(),
                            imageUris.get(0)));
        } else if (imageUris.get(0) != null) {
            // This branch runs when no file path could be resolved, so the tag holds the URI's
            // string form rather than a path.
            RequestManager requestManager = Glide.with(getActivity());
            ImageUtils.loadByUri(
                            imageUris.get(0),
                            requestManager,
                            R.drawable.no_image)

                    .into(imageView1);
            imageView1.setTag(
                    imageUris.get(0).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(),
                imageUris.get(1)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ImageUtils.loadByPath(
                            getActivity(),
                            imageUris.get(1),
                            requestManager,
                            R.drawable.no_image)

                    .into(imageView2);
            imageView2.setTag(
                    SingleCollageFragment.getPathFromUri(
                            getActivity(),
                            imageUris.get(1)));
        } else if (imageUris.get(1) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ImageUtils.loadByUri(
                            imageUris.get(1),
                            requestManager,
                            R.drawable.no_image)

                    .into(imageView2);
            imageView2.setTag(
                    imageUris.get(1).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(),
                imageUris.get(2)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ImageUtils.loadByPath(
                            getActivity(),
                            imageUris.get(2),
                            requestManager,
                            R.drawable.no_image)

                    .into(imageView3);
            imageView3.setTag(
                    SingleCollageFragment.getPathFromUri(
                            getActivity(),
                            imageUris.get(2)));
        } else if (imageUris.get(2) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ImageUtils.loadByUri(
                            imageUris.get(2),
                            requestManager,
                            R.drawable.no_image)

                    .into(imageView3);
            imageView3.setTag(
                    imageUris.get(2).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(),
                imageUris.get(3)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ImageUtils.loadByPath(
                            getActivity(),
                            imageUris.get(3),
                            requestManager,
                            R.drawable.no_image)

                    .into(imageView4);
            imageView4.setTag(
                    SingleCollageFragment.getPathFromUri(
                            getActivity(),
                            imageUris.get(3)));
        } else if (imageUris.get(3) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ImageUtils.loadByUri(
                            imageUris.get(3),
                            requestManager,
                            R.drawable.no_image)

                    .into(imageView4);
            imageView4.setTag(
                    imageUris.get(3).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(),
                imageUris.get(4)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ImageUtils.loadByPath(
                            getActivity(),
                            imageUris.get(4),
                            requestManager,
                            R.drawable.no_image)

                    .into(imageView5);
            imageView5.setTag(
                    SingleCollageFragment.getPathFromUri(
                            getActivity(),
                            imageUris.get(4)));
        } else if (imageUris.get(4) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ImageUtils.loadByUri(
                            imageUris.get(4),
                            requestManager,
                            R.drawable.no_image)

                    .into(imageView5);
            imageView5.setTag(
                    imageUris.get(4).toString());
        }

        // The view is returned with image loads still running in Glide, so cells may briefly show
        // the placeholder.
        return rootView;
    }


    /**
     * The value is passed to GradientDrawable in pixels. Because each drawable is a live cell
     * background and the cells clip to their outline, all five cells round their corners together.
     * For example, 24 rounds every cell corner with a 24-pixel radius.
     */
    public void applyCornerRadius(int cornerRadius) {
        backgroundDrawable1.setCornerRadius(cornerRadius);
        backgroundDrawable2.setCornerRadius(cornerRadius);
        backgroundDrawable3.setCornerRadius(cornerRadius);
        backgroundDrawable4.setCornerRadius(cornerRadius);
        backgroundDrawable5.setCornerRadius(cornerRadius);
    }

    /**
     * Sets an image and a color on the view behind the grid; the color shows wherever the resource
     * is transparent or smaller than the view.
     */
    public void setBackgroundImage(int resource, int color) {
        backgroundView.setImageResource(resource);
        backgroundView.setBackgroundColor(color);
    }

    /**
     * Each cell gets half the margin on every side, so two neighbouring cells end up a full margin
     * apart. For example, 10 gives 5 per side and a 10-pixel gap. Integer division drops odd
     * remainders, so 7 gives 3 per side and a 6-pixel gap. The cast needs every cell's parent to
     * be a LinearLayout.
     */
    public void setImageMargins(int margin) {
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) imageView1.getLayoutParams();
        params1.setMargins(margin / 2, margin / 2,
                margin / 2, margin / 2);
        imageView1.setLayoutParams(params1);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) imageView2.getLayoutParams();
        params2.setMargins(margin / 2, margin / 2,
                margin / 2, margin / 2);
        imageView2.setLayoutParams(params2);

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) imageView3.getLayoutParams();
        params3.setMargins(margin / 2, margin / 2,
                margin / 2, margin / 2);
        imageView3.setLayoutParams(params3);

        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) imageView4.getLayoutParams();
        params4.setMargins(margin / 2, margin / 2,
                margin / 2, margin / 2);
        imageView4.setLayoutParams(params4);

        LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) imageView5.getLayoutParams();
        params5.setMargins(margin / 2, margin / 2,
                margin / 2, margin / 2);
        imageView5.setLayoutParams(params5);
    }

    /**
     * Halves the value on each side in the same way as setImageMargins, so 20 insets the grid by
     * 10 pixels from each edge. The cast needs the container's parent to be a FrameLayout.
     */
    public void setContainerMargin(int Containermargin) {
        FrameLayout.LayoutParams Cparams = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
        Cparams.setMargins(Containermargin / 2, Containermargin / 2,
                Containermargin / 2, Containermargin / 2);
        containerLayout.setLayoutParams(Cparams);
    }

    /**
     * Rotates each cell by the given degrees and uses the absolute value as its margin on every
     * side, so a tilted cell has room to turn. For example, -15 tilts every cell 15 degrees
     * counter-clockwise with a 15-pixel margin all round. This replaces any margin set by
     * setImageMargins, so whichever of the two runs last decides the spacing.
     */
    public void setImageRotation(int rotation) {
        int rotationnegative = Math.abs(rotation);

        LinearLayout.LayoutParams rotparams1 = (LinearLayout.LayoutParams) imageView1.getLayoutParams();
        rotparams1.setMargins(rotationnegative, rotationnegative,
                rotationnegative, rotationnegative);
        imageView1.setLayoutParams(rotparams1);
        imageView1.setRotation(rotation);

        LinearLayout.LayoutParams rotparams2 = (LinearLayout.LayoutParams) imageView2.getLayoutParams();
        rotparams2.setMargins(rotationnegative, rotationnegative,
                rotationnegative, rotationnegative);
        imageView2.setLayoutParams(rotparams2);
        imageView2.setRotation(rotation);

        LinearLayout.LayoutParams rotparams3 = (LinearLayout.LayoutParams) imageView3.getLayoutParams();
        rotparams3.setMargins(rotationnegative, rotationnegative,
                rotationnegative, rotationnegative);
        imageView3.setLayoutParams(rotparams3);
        imageView3.setRotation(rotation);

        LinearLayout.LayoutParams rotparams4 = (LinearLayout.LayoutParams) imageView4.getLayoutParams();
        rotparams4.setMargins(rotationnegative, rotationnegative,
                rotationnegative, rotationnegative);
        imageView4.setLayoutParams(rotparams4);
        imageView4.setRotation(rotation);

        LinearLayout.LayoutParams rotparams5 = (LinearLayout.LayoutParams) imageView5.getLayoutParams();
        rotparams5.setMargins(rotationnegative, rotationnegative,
                rotationnegative, rotationnegative);
        imageView5.setLayoutParams(rotparams5);
        imageView5.setRotation(rotation);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Request code 20 is the one onClick uses, so results from other requests are ignored.
        // isEnabled acts as a one-shot gate: it is cleared after any handled result, even when
        // pendingPath names no slot, so a later result is applied only after something sets it
        // again.
        if (resultCode == Activity.RESULT_OK && requestCode == 20) {
            if (CollageEditingActivity.isEnabled) {
                // pendingPath was set by onClick to the slot that was tapped, and outputUri holds
                // the image to show there. Clearing pendingPath after use stops a later result
                // from writing into the same slot.
                if (CollageEditingActivity.pendingPath.equals("img1")) {
                    // Writing back into imageUris keeps the shared list in step with what is
                    // shown, since this field refers to the same list object as
                    // CollageEditingActivity.selectedUris.
                    imageUris.set(0, CollageEditingActivity.outputUri);
                    imageView1.setImageURI(CollageEditingActivity.outputUri);
                    // The tag here is a Uri object, while onCreateView stores strings, so code
                    // reading tags can see either type.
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
                CollageEditingActivity.isEnabled = false;
            }
        }
    }


    /**
     * Stores the slot name and that cell's image URI in CollageEditingActivity's static fields
     * before the edit screen starts, because onActivityResult reads those fields, not the returned
     * Intent, to decide which cell to update. Clicks on any other view fall through without
     * effect.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {

            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(imageView1);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                // Starting the activity from the fragment, rather than from its activity, sends
                // the result back to this fragment's onActivityResult.
                startActivityForResult(intent, 20);
                break;

            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(imageView2);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;

            case R.id.iv_Image3:
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(imageView3);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;

            case R.id.iv_Image4:
                CollageEditingActivity.pendingPath = "img4";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(imageView4);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;

            case R.id.iv_Image5:
                CollageEditingActivity.pendingPath = "img5";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(imageView5);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;

            default:
                break;
        }
    }

    /**
     * Turns a long press on any cell into a drag whose local state names the pressed view, which
     * onDrag then reads on the drop target.
     */
    public final class LongClickDragListener implements View.OnLongClickListener {
        public LongClickDragListener() {
        }

        @Override
        public boolean onLongClick(View view) {
            // The clip data is empty because onDrag takes what it needs from the local state, not
            // from the clip.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder dragShadowBuilder = new View.DragShadowBuilder(view);
            // Flags of 0 give an ordinary drag that ends within this app.
            view.startDrag(data, dragShadowBuilder,
                    new DragItem(view), 0);
            // Returning true marks the long press as handled, so the view does not also run its
            // click action and open the editor.
            return true;
        }
    }

    /**
     * Registered on all five cells, so dropTarget is always one of them and the ImageView cast
     * holds. Returning true for every event, including ACTION_DRAG_STARTED, keeps each cell listed
     * as a drop target for the rest of the drag. Only ACTION_DROP changes anything.
     */
    @Override
    public boolean onDrag(View dropTarget, DragEvent event) {
        int action = event.getAction();
        switch (action) {
            case DragEvent.ACTION_DRAG_STARTED:
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DROP:
                ImageView targetView = (ImageView) dropTarget;

                // Exchange the images of the dragged view and the drop target
                DragItem dragItem = (DragItem) event.getLocalState();
                ImageView draggedView = (ImageView) dragItem.view;
                // The drawables are swapped first, and the result of swapDrawables is passed to
                // swapTags, so each cell's tag moves along with its picture.
                ImageUtils.swapTags(draggedView, dropTarget, ImageUtils.
                        swapDrawables(targetView, draggedView, draggedView.getDrawable(), dropTarget));

                break;
            case DragEvent.ACTION_DRAG_ENDED:
                break;
        }

        return true;
    }

    /**
     * Holds the view a drag started from, passed as drag local state so the drop handler can find
     * the source cell.
     */
    public class DragItem {
        public View view;

        public DragItem(View view) {
            this.view = view;
        }
    }

}
