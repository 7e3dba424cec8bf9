/*
 * Shows a three-cell collage filled from the first three Uris of
 * CollageEditingActivity.selectedUris, reusing SingleCollageFragment.getPathFromUri to choose a
 * path-based or Uri-based Glide load for each cell. Each cell has its own GradientDrawable
 * background, so setCornerRadius rounds all three at once. setImageMargin, setContainerMargin and
 * applyRotation adjust the layout. A tap stores img1, img2 or img3 in
 * CollageEditingActivity.pendingPath plus the cell's current Uri before starting ImageEditActivity
 * with request code 20, and onActivityResult maps that tag back to list slot 0, 1 or 2. Long-press
 * drags carry a DragData so that a drop swaps images between cells.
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

public class TripleCollageFragment extends Fragment implements View.OnClickListener, View.OnDragListener {

    //Variables...
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    public View rootView;
    public LinearLayout container;
    public ImageView background;
    public TouchImageView image1, image2, image3;
    /**
     * One background per cell, each starting with the primary color and a zero radius. Outline
     * clipping on API 21 and above makes their radius show on the images.
     */
    public GradientDrawable drawable1, drawable2, drawable3;

    /**
     * Needs at least three Uris in selectedUris, otherwise get(2) throws
     * IndexOutOfBoundsException.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_collage_3_11, container, false);

        // Shares the activity's list, so edits written back in onActivityResult change
        // CollageEditingActivity.selectedUris too.
        imageUris = CollageEditingActivity.selectedUris;

        drawable1 = new GradientDrawable();
        drawable1.setShape(GradientDrawable.RECTANGLE);
        drawable1.setCornerRadius(0f);
        drawable1.setColor(getResources().getColor(R.color.colorPrimary));

        drawable2 = new GradientDrawable();
        drawable2.setShape(GradientDrawable.RECTANGLE);
        drawable2.setCornerRadius(0f);
        drawable2.setColor(getResources().getColor(R.color.colorPrimary));

        drawable3 = new GradientDrawable();
        drawable3.setShape(GradientDrawable.RECTANGLE);
        drawable3.setCornerRadius(0f);
        drawable3.setColor(getResources().getColor(R.color.colorPrimary));

        this.container = rootView.findViewById(R.id.fl_Container_Fragment);
        background = rootView.findViewById(R.id.iv_Background);
        image1 = rootView.findViewById(R.id.iv_Image1);

        // Each cell gets its own LongClickDragListener but shares this fragment as click and drag
        // listener. The handlers therefore tell cells apart by view id or by the dragged view.
        image1.setOnLongClickListener(new LongClickDragListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(drawable1);
        if (Build.VERSION.SDK_INT >= 21) image1.setClipToOutline(true);

        image2 = rootView.findViewById(R.id.iv_Image2);

        image2.setOnLongClickListener(new LongClickDragListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(drawable2);
        if (Build.VERSION.SDK_INT >= 21) image2.setClipToOutline(true);

        image3 = rootView.findViewById(R.id.iv_Image3);

        image3.setOnLongClickListener(new LongClickDragListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(drawable3);
        if (Build.VERSION.SDK_INT >= 21) image3.setClipToOutline(true);

        //Image 0...
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            // Slot 0 fills image1 the same way SingleCollageFragment does: a path request and path
            // tag when getPathFromUri resolves, otherwise a Uri request and the Uri string as the
            // tag.
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.buildPathRequest(getActivity(), imageUris.get(0), requestManager, R.drawable.no_image)).into(image1);
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        } else if (imageUris.get(0) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.buildUriRequest(imageUris.get(0), requestManager, R.drawable.no_image)).into(image1);
            image1.setTag(imageUris.get(0).toString());
        }

        //Image 1...
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null) {
            // Slot 1 fills image2 the same way, again resolving the path twice.
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.buildPathRequest(getActivity(), imageUris.get(1), requestManager, R.drawable.no_image)).into(image2);
            image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
        } else if (imageUris.get(1) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.buildUriRequest(imageUris.get(1), requestManager, R.drawable.no_image)).into(image2);
            image2.setTag(imageUris.get(1).toString());
        }

        //Image 2...
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null) {
            // Slot 2 fills image3 the same way.
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.buildPathRequest(getActivity(), imageUris.get(2), requestManager, R.drawable.no_image)).into(image3);
            image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));
        } else if (imageUris.get(2) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.buildUriRequest(imageUris.get(2), requestManager, R.drawable.no_image)).into(image3);
            image3.setTag(imageUris.get(2).toString());
        }

        return rootView;
    }

    /**
     * Requires onCreateView to have run. All three cells get the same radius.
     */
    public void setCornerRadius(int cornerRadius) {
        drawable1.setCornerRadius(cornerRadius);

        drawable2.setCornerRadius(cornerRadius);

        drawable3.setCornerRadius(cornerRadius);
    }

    //Click Events...
    @Override
    public void onClick(View view) {
        // Each cell stores its own pendingPath tag, img1 to img3, which onActivityResult maps to
        // list slots 0 to 2. All three use request code 20.
        switch (view.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1);
                Intent editIntent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(editIntent, 20);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image2);
                Intent editIntent2 = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(editIntent2, 20);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image3);
                Intent editIntent3 = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(editIntent3, 20);
                break;
        }
    }

    public void setBackgroundImage(int imagId, int color) {
        background.setImageResource(imagId);
        background.setBackgroundColor(color);
    }

    /**
     * Halves the value for each side using integer division. For example, 15 gives 7 px on every
     * side, so two touching cells sit 14 px apart, and an odd margin loses 1 px. Each cell's
     * parent must be a LinearLayout.
     */
    public void setImageMargin(int margin) {
        LinearLayout.LayoutParams layoutParams;

        layoutParams = (LinearLayout.LayoutParams) image1.getLayoutParams();
        layoutParams.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image1.setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) image2.getLayoutParams();
        layoutParams.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image2.setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) image3.getLayoutParams();
        layoutParams.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image3.setLayoutParams(layoutParams);
    }

    /**
     * Applies the same halving to the outer container, which must sit in a FrameLayout. For
     * example, 20 gives 10 px around the whole grid.
     */
    public void setContainerMargin(int margin) {
        FrameLayout.LayoutParams layoutParams;

        layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        layoutParams.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        container.setLayoutParams(layoutParams);
    }

    /**
     * Rotates every cell about its own centre by the same angle and pads it by the absolute angle
     * value. For example, 10 or -10 both give 10 px margins.
     */
    public void applyRotation(int margin) {
        LinearLayout.LayoutParams layoutParams;
        int value = Math.abs(margin);

        layoutParams = (LinearLayout.LayoutParams) image1.getLayoutParams();
        layoutParams.setMargins(value, value, value, value);
        image1.setLayoutParams(layoutParams);
        image1.setRotation(margin);

        layoutParams = (LinearLayout.LayoutParams) image2.getLayoutParams();
        layoutParams.setMargins(value, value, value, value);
        image2.setLayoutParams(layoutParams);
        image2.setRotation(margin);

        layoutParams = (LinearLayout.LayoutParams) image3.getLayoutParams();
        layoutParams.setMargins(value, value, value, value);
        image3.setLayoutParams(layoutParams);
        image3.setRotation(margin);
    }

    /**
     * Only the cell named by pendingPath is updated. An empty or unknown pendingPath still clears
     * isEnabled without changing any cell.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == 20) {
            if (CollageEditingActivity.isEnabled) {
                if (CollageEditingActivity.pendingPath.equals("img1")) {
                    imageUris.set(0, CollageEditingActivity.outputUri);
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
                }
                CollageEditingActivity.isEnabled = false;
            }
        }
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        // Returns true for every action so that all three cells stay drop targets. Only
        // ACTION_DROP acts.
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DROP:
                // Exchange the images of the dragged view and the drop target
                ImageView source = (ImageView) view;
                // The dragged cell can be any of the three. Dropping a cell onto itself passes the
                // same view as both sides of the swap.
                ImageView image = (ImageView) ((DragData) event.getLocalState()).view;

                Drawable source_drawable = image.getDrawable();

                ImageUtils.completeSwap(image, view, ImageUtils.swapImages(source, image, source_drawable, view));
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //Drag Click Events...
    private final class LongClickDragListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            // The ClipData stays empty because the dragged view is passed through DragData local
            // state instead.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            view.startDrag(data, shadowBuilder, new DragData(view), 0);
            return true;
        }
    }

    //DragData Class...
    public class DragData {
        /**
         * The cell being dragged, read back in onDrag when it is dropped.
         */
        public View view;

        public DragData(View v) {
            this.view = v;
        }
    }
}
