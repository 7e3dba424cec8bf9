/*
 * Lays out seven image cells for a collage, fills each one from a shared list of picked Uris, and
 * lets the host restyle the cells. onCreateView builds one rectangle drawable per cell, wires
 * click, long-click and drag listeners, and loads each Uri through Glide. The public setters then
 * change those drawables and layout params, so they work only after the view exists. A click
 * records which cell is being edited in static fields of CollageEditingActivity and opens
 * ImageEditActivity with request code 20, and onActivityResult reads the same fields back to put
 * the result into that cell and list slot. A long press followed by a drop on another cell swaps
 * images through ImageUtils.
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

public class CollageGridFragment3 extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * Static, so one list is shared by every instance of this class. onCreateView points it at
     * CollageEditingActivity.selectedUris, so later set calls write into that same list object.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    public LinearLayout frameContainer;
    public ImageView backgroundView;
    public TouchImageView image1;
    public TouchImageView image2;
    public TouchImageView image3;
    public TouchImageView image4;
    public TouchImageView image5;
    public TouchImageView image6;
    public TouchImageView image7;
    public View rootView;
    /**
     * One drawable per cell, kept as fields so setCornerRadius can reshape backgrounds that are
     * already attached to the cells.
     */
    public GradientDrawable cellBackground1;
    public GradientDrawable cellBackground2;
    public GradientDrawable cellBackground3;
    public GradientDrawable cellBackground4;
    public GradientDrawable cellBackground5;
    public GradientDrawable cellBackground6;
    public GradientDrawable cellBackground7;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_collage_7_4, container, false);
        // Assigns the reference, not a copy, so edits made in onActivityResult also show up
        // through CollageEditingActivity.selectedUris.
        imageUris = CollageEditingActivity.selectedUris;

        // Each cell gets its own drawable instance. A zero radius gives square corners until
        // setCornerRadius changes them.
        cellBackground1 = new GradientDrawable();
        cellBackground1.setShape(GradientDrawable.RECTANGLE);
        cellBackground1.setCornerRadius(0);
        cellBackground1.setColor(getResources().getColor(R.color.colorPrimary));

        cellBackground2 = new GradientDrawable();
        cellBackground2.setShape(GradientDrawable.RECTANGLE);
        cellBackground2.setCornerRadius(0);
        cellBackground2.setColor(getResources().getColor(R.color.colorPrimary));

        cellBackground3 = new GradientDrawable();
        cellBackground3.setShape(GradientDrawable.RECTANGLE);
        cellBackground3.setCornerRadius(0);
        cellBackground3.setColor(getResources().getColor(R.color.colorPrimary));

        cellBackground4 = new GradientDrawable();
        cellBackground4.setShape(GradientDrawable.RECTANGLE);
        cellBackground4.setCornerRadius(0);
        cellBackground4.setColor(getResources().getColor(R.color.colorPrimary));

        cellBackground5 = new GradientDrawable();
        cellBackground5.setShape(GradientDrawable.RECTANGLE);
        cellBackground5.setCornerRadius(0);
        cellBackground5.setColor(getResources().getColor(R.color.colorPrimary));

        cellBackground6 = new GradientDrawable();
        cellBackground6.setShape(GradientDrawable.RECTANGLE);
        cellBackground6.setCornerRadius(0);
        cellBackground6.setColor(getResources().getColor(R.color.colorPrimary));

        cellBackground7 = new GradientDrawable();
        cellBackground7.setShape(GradientDrawable.RECTANGLE);
        cellBackground7.setCornerRadius(0);
        cellBackground7.setColor(getResources().getColor(R.color.colorPrimary));

        frameContainer = (LinearLayout) rootView.findViewById(R.id.fl_Container_Fragment);
        backgroundView = (ImageView) rootView.findViewById(R.id.iv_Background);
        // Each cell is a click target for editing, the long-press source of a drag and a drop
        // target. All seven share this fragment as click and drag listener, and onClick tells them
        // apart by view id.
        image1 = (TouchImageView) rootView.findViewById(R.id.iv_Image1);
        image1.setOnLongClickListener(new ImageLongClickListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(cellBackground1);
        // setClipToOutline exists only from API 21. It clips the image to the background's
        // outline, so corners rounded by setCornerRadius also cut the picture; on older versions
        // the image is not clipped.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            image1.setClipToOutline(true);

        image2 = (TouchImageView) rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new ImageLongClickListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(cellBackground2);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            image2.setClipToOutline(true);

        image3 = (TouchImageView) rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new ImageLongClickListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(cellBackground3);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            image3.setClipToOutline(true);

        image4 = (TouchImageView) rootView.findViewById(R.id.iv_Image4);
        image4.setOnLongClickListener(new ImageLongClickListener());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setBackground(cellBackground4);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            image4.setClipToOutline(true);

        image5 = (TouchImageView) rootView.findViewById(R.id.iv_Image5);
        image5.setOnLongClickListener(new ImageLongClickListener());
        image5.setOnClickListener(this);
        image5.setOnDragListener(this);
        image5.setBackground(cellBackground5);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            image5.setClipToOutline(true);

        image6 = (TouchImageView) rootView.findViewById(R.id.iv_Image6);
        image6.setOnLongClickListener(new ImageLongClickListener());
        image6.setOnClickListener(this);
        image6.setOnDragListener(this);
        image6.setBackground(cellBackground6);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            image6.setClipToOutline(true);

        image7 = (TouchImageView) rootView.findViewById(R.id.iv_Image7);
        image7.setOnLongClickListener(new ImageLongClickListener());
        image7.setOnClickListener(this);
        image7.setOnDragListener(this);
        image7.setBackground(cellBackground7);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            image7.setClipToOutline(true);
        // Indexes 0 to 6 are read, so the list must hold at least seven entries or get throws
        // IndexOutOfBoundsException. When a file path resolves, the image loads through loadImage
        // and the tag holds that path. Otherwise a non-null Uri loads through loadImageUri and the
        // tag holds its string form. If both are null, the cell keeps no image and no tag.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(0), Glide.with(getActivity()),
                    R.drawable.no_image)).into(image1);
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        } else if (imageUris.get(0) != null) {
            ((RequestBuilder) ImageUtils.loadImageUri(imageUris.get(0), Glide.with(getActivity()),
                    R.drawable.no_image)).into(image1);
            image1.setTag(imageUris.get(0).toString());
        }
        // Same pattern for each remaining cell: cell n reads list index n - 1.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null) {
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(1), Glide.with(getActivity()),
                    R.drawable.no_image)).into(image2);
            image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
        } else if (imageUris.get(1) != null) {
            ((RequestBuilder) ImageUtils.loadImageUri(imageUris.get(1), Glide.with(getActivity()),
                    R.drawable.no_image)).into(image2);
            image2.setTag(imageUris.get(1).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null) {
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(2), Glide.with(getActivity()),
                    R.drawable.no_image)).into(image3);
            image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));
        } else if (imageUris.get(2) != null) {
            ((RequestBuilder) ImageUtils.loadImageUri(imageUris.get(2), Glide.with(getActivity()),
                    R.drawable.no_image)).into(image3);
            image3.setTag(imageUris.get(2).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)) != null) {
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(3), Glide.with(getActivity()),
                    R.drawable.no_image)).into(image4);
            image4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)));
        } else if (imageUris.get(3) != null) {
            ((RequestBuilder) ImageUtils.loadImageUri(imageUris.get(3), Glide.with(getActivity()),
                    R.drawable.no_image)).into(image4);
            image4.setTag(imageUris.get(3).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)) != null) {
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(4), Glide.with(getActivity()),
                    R.drawable.no_image)).into(image5);
            image5.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)));
        } else if (imageUris.get(4) != null) {
            ((RequestBuilder) ImageUtils.loadImageUri(imageUris.get(4), Glide.with(getActivity()),
                    R.drawable.no_image)).into(image5);
            image5.setTag(imageUris.get(4).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5)) != null) {
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(5), Glide.with(getActivity()),
                    R.drawable.no_image)).into(image6);
            image6.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5)));
        } else if (imageUris.get(5) != null) {
            ((RequestBuilder) ImageUtils.loadImageUri(imageUris.get(5), Glide.with(getActivity()),
                    R.drawable.no_image)).into(image6);
            image6.setTag(imageUris.get(5).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(6)) != null) {
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(6), Glide.with(getActivity()),
                    R.drawable.no_image)).into(image7);
            image7.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(6)));
        } else if (imageUris.get(6) != null) {
            ((RequestBuilder) ImageUtils.loadImageUri(imageUris.get(6), Glide.with(getActivity()),
                    R.drawable.no_image)).into(image7);
            image7.setTag(imageUris.get(6).toString());
        }
        return rootView;
    }

    /**
     * Changes the seven drawables already set as cell backgrounds, so the new radius shows without
     * reassigning them. The view must have been created first, or these fields are still null. The
     * radius is in pixels; for example, 12 rounds every corner by 12 px.
     */
    public void setCornerRadius(int radius) {
        cellBackground1.setCornerRadius(radius);
        cellBackground2.setCornerRadius(radius);
        cellBackground3.setCornerRadius(radius);
        cellBackground4.setCornerRadius(radius);
        cellBackground5.setCornerRadius(radius);
        cellBackground6.setCornerRadius(radius);
        cellBackground7.setCornerRadius(radius);
    }

    /**
     * resId is drawn by the ImageView and color fills its background, so the color shows wherever
     * the resource is transparent or does not cover the view.
     */
    public void setBackgroundImage(int resId, int color) {
        backgroundView.setImageResource(resId);
        backgroundView.setBackgroundColor(color);
    }

    /**
     * Each cell gets px / 2 on every side, so two neighbouring cells end up px apart. Integer
     * division drops the odd remainder: px = 5 gives 2 per side and a gap of 4. The cast requires
     * each cell's parent to be a LinearLayout. rotateImages also sets these margins, so whichever
     * of the two runs last decides them.
     */
    public void setImageMargins(int px) {
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) image1.getLayoutParams();
        layoutParams1.setMargins(px / 2, px / 2, px / 2, px / 2);
        image1.setLayoutParams(layoutParams1);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        layoutParams2.setMargins(px / 2, px / 2, px / 2, px / 2);
        image2.setLayoutParams(layoutParams2);

        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        layoutParams3.setMargins(px / 2, px / 2, px / 2, px / 2);
        image3.setLayoutParams(layoutParams3);

        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        layoutParams4.setMargins(px / 2, px / 2, px / 2, px / 2);
        image4.setLayoutParams(layoutParams4);

        LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) image5.getLayoutParams();
        layoutParams5.setMargins(px / 2, px / 2, px / 2, px / 2);
        image5.setLayoutParams(layoutParams5);

        LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) image6.getLayoutParams();
        layoutParams6.setMargins(px / 2, px / 2, px / 2, px / 2);
        image6.setLayoutParams(layoutParams6);

        LinearLayout.LayoutParams layoutParams7 = (LinearLayout.LayoutParams) image7.getLayoutParams();
        layoutParams7.setMargins(px / 2, px / 2, px / 2, px / 2);
        image7.setLayoutParams(layoutParams7);
    }

    /**
     * Uses the same halving as setImageMargins but applies it to the whole grid. The cast requires
     * the container's parent to be a FrameLayout.
     */
    public void setContainerMargin(int px) {
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) frameContainer.getLayoutParams();
        layoutParams1.setMargins(px / 2, px / 2, px / 2, px / 2);
        frameContainer.setLayoutParams(layoutParams1);
    }

    /**
     * Rotates every cell by i degrees, where positive is clockwise. It also sets a margin of |i|
     * px on each side, so the margin grows with the tilt in either direction: i = -8 turns the
     * cells 8 degrees anticlockwise with 8 px margins. This replaces any margins set by
     * setImageMargins.
     */
    public void rotateImages(int i) {
        int abs = Math.abs(i);
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) image1.getLayoutParams();
        layoutParams1.setMargins(abs, abs, abs, abs);
        image1.setLayoutParams(layoutParams1);
        image1.setRotation(i);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        layoutParams2.setMargins(abs, abs, abs, abs);
        image2.setLayoutParams(layoutParams2);
        image2.setRotation(i);

        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        layoutParams3.setMargins(abs, abs, abs, abs);
        image3.setLayoutParams(layoutParams3);
        image3.setRotation(i);

        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        layoutParams4.setMargins(abs, abs, abs, abs);
        image4.setLayoutParams(layoutParams4);
        image4.setRotation(i);

        LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) image5.getLayoutParams();
        layoutParams5.setMargins(abs, abs, abs, abs);
        image5.setLayoutParams(layoutParams5);
        image5.setRotation(i);

        LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) image6.getLayoutParams();
        layoutParams6.setMargins(abs, abs, abs, abs);
        image6.setLayoutParams(layoutParams6);
        image6.setRotation(i);

        LinearLayout.LayoutParams layoutParams7 = (LinearLayout.LayoutParams) image7.getLayoutParams();
        layoutParams7.setMargins(abs, abs, abs, abs);
        image7.setLayoutParams(layoutParams7);
        image7.setRotation(i);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Put the edited image back into the cell that opened the editor
        if (resultCode == Activity.RESULT_OK && requestCode == 20 && CollageEditingActivity.isEnabled) {
            ImageView selectImage = null;
            // pendingPath names the cell chosen in onClick, with img1 to img7 mapping to list
            // indexes 0 to 6. It must not be null, since equals is called on it. The edited Uri
            // replaces the entry in the shared list and is shown directly with setImageURI rather
            // than through Glide.
            if (CollageEditingActivity.pendingPath.equals("img1")) {
                imageUris.set(0, CollageEditingActivity.outputUri);
                image1.setImageURI(CollageEditingActivity.outputUri);
                selectImage = image1;
            } else if (CollageEditingActivity.pendingPath.equals("img2")) {
                imageUris.set(1, CollageEditingActivity.outputUri);
                image2.setImageURI(CollageEditingActivity.outputUri);
                selectImage = image2;
            } else if (CollageEditingActivity.pendingPath.equals("img3")) {
                imageUris.set(2, CollageEditingActivity.outputUri);
                image3.setImageURI(CollageEditingActivity.outputUri);
                selectImage = image3;
            } else if (CollageEditingActivity.pendingPath.equals("img4")) {
                imageUris.set(3, CollageEditingActivity.outputUri);
                image4.setImageURI(CollageEditingActivity.outputUri);
                selectImage = image4;
            } else if (CollageEditingActivity.pendingPath.equals("img5")) {
                imageUris.set(4, CollageEditingActivity.outputUri);
                image5.setImageURI(CollageEditingActivity.outputUri);
                selectImage = image5;
            } else if (CollageEditingActivity.pendingPath.equals("img6")) {
                imageUris.set(5, CollageEditingActivity.outputUri);
                image6.setImageURI(CollageEditingActivity.outputUri);
                selectImage = image6;
            } else if (CollageEditingActivity.pendingPath.equals("img7")) {
                imageUris.set(6, CollageEditingActivity.outputUri);
                image7.setImageURI(CollageEditingActivity.outputUri);
                selectImage = image7;
            }
            // Here the tag becomes the Uri object, while onCreateView stores a String, so code
            // reading the tag can see either type. pendingPath is cleared only when a cell
            // matched; an unknown value is left in place.
            if (selectImage != null) {
                selectImage.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            }
            // Reset on every handled result, so a later result with code 20 is ignored until
            // something sets the flag to true again.
            CollageEditingActivity.isEnabled = false;
        }
    }

    @Override
    public void onClick(View view) {
        // Records the cell and its current image Uri in static fields before starting the editor,
        // because onActivityResult reads pendingPath and outputUri after the editor returns rather
        // than anything in the result Intent.
        switch (view.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1);
                // Request code 20 is the value onActivityResult checks before applying the edit.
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
            case R.id.iv_Image4:
                CollageEditingActivity.pendingPath = "img4";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image4);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                return;
            case R.id.iv_Image5:
                CollageEditingActivity.pendingPath = "img5";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image5);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                return;
            case R.id.iv_Image6:
                CollageEditingActivity.pendingPath = "img6";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image6);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                return;
            case R.id.iv_Image7:
                CollageEditingActivity.pendingPath = "img7";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image7);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                return;
            // Views other than the seven cells do nothing.
            default:
        }
    }


    /**
     * Starts a drag from a long-pressed cell. The ClipData is empty text; the cell itself travels
     * as local state inside DragData, which onDrag reads on drop. Returning true consumes the long
     * press, so the cell's click listener does not also open the editor.
     */
    public final class ImageLongClickListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View view) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            DragData dragData = new DragData(view);
            // Flags of 0 ask for no global drag or Uri permissions. The local state is only
            // delivered to views in the same activity, which is where the cells live.
            view.startDrag(data, shadowBuilder, dragData, 0);
            return true;
        }
    }


    /**
     * Holds the view that started a drag. It is non-static, so each instance also keeps a
     * reference to this fragment.
     */
    public class DragData {
        public View view;

        public DragData(View view) {
            this.view = view;
        }
    }

    /**
     * Returning true for every action, including ACTION_DRAG_STARTED, keeps the cell registered
     * for the rest of the drag so it receives ACTION_DROP. Only the drop is acted on: the receiver
     * must be an ImageView and the local state a DragData, or the casts throw. The target, the
     * dragged view, the dragged view's current drawable and the receiver go to swapImages, and its
     * result is passed with the two views to finishSwap.
     */
    @Override
    public boolean onDrag(View receiver, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ImageView targetView = (ImageView) receiver;
            DragData dragData = (DragData) event.getLocalState();
            ImageView draggedView = (ImageView) dragData.view;
            ImageUtils.finishSwap(draggedView, receiver,
                    ImageUtils.swapImages(targetView, draggedView, draggedView.getDrawable(), receiver));
        }
        return true;
    }

    @Override
    public void onResume() {
        // Only defers to the superclass; nothing is reloaded or restored here.
        super.onResume();
    }
}
