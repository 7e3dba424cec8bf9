/*
 * Shows a six-cell photo collage and lets the user restyle it, edit one cell at a time, or swap
 * two cells by dragging. onCreateView inflates the layout, gives every cell its own solid
 * rounded-rectangle background, and loads the first six shared URIs with Glide. setCornerRadius,
 * setImageMargins, setContainerMargins, setImageRotation and setBackgroundImage restyle the views
 * and are meant to be called after onCreateView. A tap records which cell is pending in static
 * fields of CollageEditingActivity and opens ImageEditActivity with request code 20;
 * onActivityResult reads those same fields to update that cell. A long press starts a drag, and
 * onDrag swaps the images when one cell is dropped on another.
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

public class CollageFragment5 extends Fragment implements View.OnClickListener, View.OnDragListener {
    public View rootView;
    public LinearLayout containerLayout;
    public ImageView backgroundView;
    /**
     * Cells in layout order; index i in imageUris feeds image(i+1), and onClick and
     * onActivityResult use the same pairing through the names img1 to img6.
     */
    public TouchImageView image1, image2, image3, image4, image5, image6;
    /**
     * One background per cell so setCornerRadius can reshape all cells; with outline clipping on
     * API 21 and up, the picture is clipped to the same rounded shape.
     */
    public GradientDrawable cornerDrawable1, cornerDrawable2, cornerDrawable3, cornerDrawable4, cornerDrawable5, cornerDrawable6;

    /**
     * Static and shared across instances; onCreateView replaces it with the activity's list, so
     * later set calls write into that same list object.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<Uri>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_collage_6_1, container, false);

        // Plain reference assignment, so edits made in onActivityResult are also seen through
        // CollageEditingActivity.selectedUris. The list must hold at least six entries or the get
        // calls below throw IndexOutOfBoundsException.
        imageUris = CollageEditingActivity.selectedUris;

        // Radius starts at 0, giving square corners until setCornerRadius is called.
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

        cornerDrawable6 = new GradientDrawable();
        cornerDrawable6.setShape(GradientDrawable.RECTANGLE);
        cornerDrawable6.setCornerRadius(0);
        cornerDrawable6.setColor(getResources().getColor(R.color.colorPrimary));

        // The container's LayoutParams are later cast to FrameLayout.LayoutParams, so its parent
        // in the layout must be a FrameLayout.
        containerLayout = rootView.findViewById(R.id.fl_Container_Fragment);
        backgroundView = rootView.findViewById(R.id.iv_Background);

        image1 = rootView.findViewById(R.id.iv_Image1);
        // Every cell gets the same three listeners: long press starts a drag, tap opens the
        // editor, and drop performs a swap.
        image1.setOnLongClickListener(new ImageLongClickListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(cornerDrawable1);
        // setClipToOutline exists only from API 21, so on older devices the corners round only the
        // background, not the picture.
        if (Build.VERSION.SDK_INT >= 21) {
            image1.setClipToOutline(true);
        }

        image2 = rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new ImageLongClickListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(cornerDrawable2);
        if (Build.VERSION.SDK_INT >= 21) {
            image2.setClipToOutline(true);
        }

        image3 = rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new ImageLongClickListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(cornerDrawable3);
        if (Build.VERSION.SDK_INT >= 21) {
            image3.setClipToOutline(true);
        }

        image4 = rootView.findViewById(R.id.iv_Image4);
        image4.setOnLongClickListener(new ImageLongClickListener());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setBackground(cornerDrawable4);
        if (Build.VERSION.SDK_INT >= 21) {
            image4.setClipToOutline(true);
        }

        image5 = rootView.findViewById(R.id.iv_Image5);
        image5.setOnLongClickListener(new ImageLongClickListener());
        image5.setOnClickListener(this);
        image5.setOnDragListener(this);
        image5.setBackground(cornerDrawable5);
        if (Build.VERSION.SDK_INT >= 21) {
            image5.setClipToOutline(true);
        }

        image6 = rootView.findViewById(R.id.iv_Image6);
        image6.setOnLongClickListener(new ImageLongClickListener());
        image6.setOnClickListener(this);
        image6.setOnDragListener(this);
        image6.setBackground(cornerDrawable6);
        if (Build.VERSION.SDK_INT >= 21) {
            image6.setClipToOutline(true);
        }
        // A resolvable file path is preferred; the tag then holds that path string. getPathFromUri
        // is called a second time for the tag instead of reusing the first result.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(0), requestManager, R.drawable.no_image)).into(image1);
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        } else {
            // Fallback for URIs with no file path, such as some content URIs; the tag holds the
            // URI string. A null entry leaves the cell blank and untagged.
            if (imageUris.get(0) != null) {
                RequestManager requestManager = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(0), requestManager, R.drawable.no_image)).into(image1);
                image1.setTag(imageUris.get(0).toString());
            }
        }

        // Same path-then-URI loading as for the first cell, applied to entries 1 through 5 and
        // cells 2 through 6.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(1), requestManager, R.drawable.no_image)).into(image2);
            image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
        } else {
            if (imageUris.get(1) != null) {
                RequestManager requestManager = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(1), requestManager, R.drawable.no_image)).into(image2);
                image2.setTag(imageUris.get(1).toString());
            }
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(2), requestManager, R.drawable.no_image)).into(image3);
            image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));
        } else {
            if (imageUris.get(2) != null) {
                RequestManager requestManager = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(2), requestManager, R.drawable.no_image)).into(image3);
                image3.setTag(imageUris.get(2).toString());
            }
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(3), requestManager, R.drawable.no_image)).into(image4);
            image4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)));
        } else {
            if (imageUris.get(3) != null) {
                RequestManager requestManager = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(3), requestManager, R.drawable.no_image)).into(image4);
                image4.setTag(imageUris.get(3).toString());
            }
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(4), requestManager, R.drawable.no_image)).into(image5);
            image5.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)));
        } else {
            if (imageUris.get(4) != null) {
                RequestManager requestManager = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(4), requestManager, R.drawable.no_image)).into(image5);
                image5.setTag(imageUris.get(4).toString());
            }
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(5), requestManager, R.drawable.no_image)).into(image6);
            image6.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5)));
        } else {
            if (imageUris.get(5) != null) {
                RequestManager requestManager = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(5), requestManager, R.drawable.no_image)).into(image6);
                image6.setTag(imageUris.get(5).toString());
            }
        }


        return rootView;
    }


    /**
     * Changes only the shared background drawables. For example, radius 20 rounds all four corners
     * of every cell by 20 pixels.
     */
    public void setCornerRadius(int radius) {
        cornerDrawable1.setCornerRadius(radius);
        cornerDrawable2.setCornerRadius(radius);
        cornerDrawable3.setCornerRadius(radius);
        cornerDrawable4.setCornerRadius(radius);
        cornerDrawable5.setCornerRadius(radius);
        cornerDrawable6.setCornerRadius(radius);
    }

    /**
     * origin is a drawable resource drawn in the background view, and colorPrimary is a color int
     * painted behind it, visible where the drawable is transparent or absent.
     */
    public void setBackgroundImage(int origin, int colorPrimary) {
        this.backgroundView.setImageResource(origin);
        this.backgroundView.setBackgroundColor(colorPrimary);
    }

    /**
     * Each side gets half the margin, so two neighbouring cells end up a full margin apart. For
     * example, margin 10 gives 5 per side and a 10 px gap. Integer division drops odd remainders:
     * margin 5 gives 2 per side and a 4 px gap.
     */
    public void setImageMargins(int margin) {
        // The cast needs each cell to sit directly inside a LinearLayout. Writing the params back
        // with setLayoutParams is what triggers a new layout pass.
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) image1.getLayoutParams();
        layoutParams1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image1.setLayoutParams(layoutParams1);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        layoutParams2.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image2.setLayoutParams(layoutParams2);

        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        layoutParams3.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image3.setLayoutParams(layoutParams3);

        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        layoutParams4.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image4.setLayoutParams(layoutParams4);

        LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) image5.getLayoutParams();
        layoutParams5.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image5.setLayoutParams(layoutParams5);

        LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) image6.getLayoutParams();
        layoutParams6.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image6.setLayoutParams(layoutParams6);
    }

    /**
     * Also uses half the value per side; if the caller passes the same margin here and to
     * setImageMargins, the outer edge (5 + 5 for margin 10) matches the gap between cells.
     */
    public void setContainerMargins(int margin) {
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
        layoutParams1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        containerLayout.setLayoutParams(layoutParams1);
    }

    /**
     * Rotates every cell by the same number of degrees and replaces any margins set by
     * setImageMargins.
     */
    public void setImageRotation(int rotation) {
        // The margin uses the absolute angle so it is never negative. For example, rotation -15
        // gives 15 px margins on every side and a 15 degree counter-clockwise tilt.
        int rotate = Math.abs(rotation);
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) image1.getLayoutParams();
        layoutParams1.setMargins(rotate, rotate, rotate, rotate);
        image1.setLayoutParams(layoutParams1);
        image1.setRotation(rotation);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        layoutParams2.setMargins(rotate, rotate, rotate, rotate);
        image2.setLayoutParams(layoutParams2);
        image2.setRotation(rotation);

        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        layoutParams3.setMargins(rotate, rotate, rotate, rotate);
        image3.setLayoutParams(layoutParams3);
        image3.setRotation(rotation);

        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        layoutParams4.setMargins(rotate, rotate, rotate, rotate);
        image4.setLayoutParams(layoutParams4);
        image4.setRotation(rotation);

        LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) image5.getLayoutParams();
        layoutParams5.setMargins(rotate, rotate, rotate, rotate);
        image5.setLayoutParams(layoutParams5);
        image5.setRotation(rotation);

        LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) image6.getLayoutParams();
        layoutParams6.setMargins(rotate, rotate, rotate, rotate);
        image6.setLayoutParams(layoutParams6);
        image6.setRotation(rotation);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three checks are needed: a successful result, the request code 20 used in onClick,
        // and the isEnabled flag, which the code here only clears.
        if (resultCode == Activity.RESULT_OK && requestCode == 20 && CollageEditingActivity.isEnabled) {
            // pendingPath was set by onClick before the editor opened and selects which cell
            // receives the edited image.
            if (CollageEditingActivity.pendingPath.equals("img1")) {
                // Writes into the shared list so the activity sees the edited URI at the same
                // index.
                imageUris.set(0, CollageEditingActivity.outputUri);
                image1.setImageURI(CollageEditingActivity.outputUri);
                // Here the tag is set to the Uri object itself, while onCreateView stores a
                // String, so code reading tags may get either type.
                image1.setTag(CollageEditingActivity.outputUri);
                // Clearing pendingPath stops a later result from being applied to this cell again.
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
            } else if (CollageEditingActivity.pendingPath.equals("img6")) {
                imageUris.set(5, CollageEditingActivity.outputUri);
                image6.setImageURI(CollageEditingActivity.outputUri);
                image6.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            }
            // Reset even when pendingPath matched no cell, so each enabled result is consumed at
            // most once.
            CollageEditingActivity.isEnabled = false;
        }
    }

    @Override
    public void onClick(View v) {
        // Switching on the view id works because only the six cells register this fragment as
        // their click listener.
        switch (v.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                // outputUri is set before the editor starts, so ImageEditActivity can read the
                // current image through the same static field that onActivityResult later reads
                // back.
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1);
                // Request code 20 must stay in step with the check in onActivityResult. Calling
                // the fragment's startActivityForResult sends the result to this fragment's
                // onActivityResult.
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
            case R.id.iv_Image6:
                CollageEditingActivity.pendingPath = "img6";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image6);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
        }
    }

    @Override
    public boolean onDrag(View receivingView, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) { // event when an image is dropped in the imageView
            ImageView targetImage = (ImageView) receivingView; // the imageView being drop upon
            // Local state is the DragPayload passed to startDrag in ImageLongClickListener, which
            // is how the drop side learns which cell the drag began on.
            DragPayload payload = (DragPayload) event.getLocalState();// packet of object being dragged
            ImageView sourceImage = (ImageView) payload.dragView; // image being dragged
            // prepareSwap gets both views and the dragged drawable, and its result is handed to
            // completeSwap along with the source and the view receiving the drop.
            ImageUtils.completeSwap(sourceImage, receivingView,
                    ImageUtils.prepareSwap(targetImage, sourceImage, sourceImage.getDrawable(), receivingView));
        }
        // Returning true for every action, including ACTION_DRAG_STARTED, keeps this view
        // registered for the rest of the drag so it receives ACTION_DROP.
        return true;
    }

    /**
     * Holds the view being dragged; it travels only as local state inside this process, not in the
     * ClipData.
     */
    public class DragPayload {
        public View dragView;

        public DragPayload(View v) {
            this.dragView = v;
        }
    }

    /**
     * Shared behaviour for all six cells; a new instance is created for each cell in onCreateView.
     */
    public final class ImageLongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            // startDrag needs a ClipData argument, but the drop handler reads only the local
            // state, so this clip carries no data that the code uses.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            DragPayload payload = new DragPayload(view);
            // The default shadow builder draws a copy of the pressed view under the finger, and
            // flag 0 keeps the drag inside this app.
            view.startDrag(data, shadowBuilder, payload, 0);
            // Returning true consumes the long press so the click listener does not fire as well.
            return true;
        }
    }


    /**
     * Delegates to the superclass only and does no extra work on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
