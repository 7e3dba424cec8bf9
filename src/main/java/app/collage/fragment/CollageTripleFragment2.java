/*
 * Builds a three-image collage page that fills three TouchImageViews from the first three entries
 * of CollageEditingActivity's shared Uri list. Each image has its own rounded-corner background
 * and the same click, long-click and drag handlers. After onCreateView, the host restyles the page
 * through setCornerRadius, setBackgroundImage, setImageMargins, setContainerMargin and
 * applyRotation. setImageMargins and applyRotation write the same margin fields, so whichever runs
 * last decides the spacing. Taps hand the slot key ("img1" to "img3") and the image's Uri to
 * ImageEditActivity through CollageEditingActivity's static fields, and onActivityResult writes
 * the edited Uri back into the matching view and list index. A long press followed by a drop on
 * another image swaps the two images through ImageUtils.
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

public class CollageTripleFragment2 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Static and shared by all instances. onCreateView points it at
     * CollageEditingActivity.selectedUris, so set calls here change that same list.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    public View rootView;
    public LinearLayout containerLayout;
    public ImageView backgroundView;
    public TouchImageView image1, image2, image3;
    /**
     * One drawable per image, each starting square-cornered in colorPrimary; setCornerRadius
     * changes all three to the same radius.
     */
    public GradientDrawable cornerDrawable1, cornerDrawable2, cornerDrawable3;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_collage_3_7, container, false);
        // The list must hold at least three entries, because indexes 0, 1 and 2 are read below.
        imageUris = CollageEditingActivity.selectedUris;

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

        containerLayout = rootView.findViewById(R.id.fl_Container_Fragment);
        backgroundView = rootView.findViewById(R.id.iv_Background);
        image1 = rootView.findViewById(R.id.iv_Image1);

        image1.setOnLongClickListener(new ImageLongClickListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(cornerDrawable1);

        // Clipping to the outline makes each picture take the rounded shape of its background
        // drawable; below API 21 the corners stay square.
        if (Build.VERSION.SDK_INT >= 21)
            image1.setClipToOutline(true);


        image2 = rootView.findViewById(R.id.iv_Image2);

        image2.setOnLongClickListener(new ImageLongClickListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(cornerDrawable2);

        if (Build.VERSION.SDK_INT >= 21)
            image2.setClipToOutline(true);


        image3 = rootView.findViewById(R.id.iv_Image3);

        image3.setOnLongClickListener(new ImageLongClickListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(cornerDrawable3);

        if (Build.VERSION.SDK_INT >= 21)
            image3.setClipToOutline(true);


        // Each slot follows the same rule. A Uri with a resolvable file path goes through the
        // Activity-aware loader and is tagged with the path. Any other non-null Uri is loaded
        // directly and tagged with its string. A null Uri leaves that slot blank and untagged.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(0), requestManager, R.drawable.no_image)).into(image1);
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        } else if (imageUris.get(0) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadImage(imageUris.get(0), requestManager, R.drawable.no_image)).into(image1);
            image1.setTag(imageUris.get(0).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(1), requestManager, R.drawable.no_image)).into(image2);
            image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
        } else if (imageUris.get(1) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadImage(imageUris.get(1), requestManager, R.drawable.no_image)).into(image2);
            image2.setTag(imageUris.get(1).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(2), requestManager, R.drawable.no_image)).into(image3);
            image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));
        } else if (imageUris.get(2) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadImage(imageUris.get(2), requestManager, R.drawable.no_image)).into(image3);
            image3.setTag(imageUris.get(2).toString());
        }
        return rootView;
    }

    /**
     * The int radius is applied as a float to all three backgrounds, so the images always share
     * one corner shape.
     */
    public void setCornerRadius(int radius) {
        cornerDrawable1.setCornerRadius((float) radius);
        cornerDrawable2.setCornerRadius((float) radius);
        cornerDrawable3.setCornerRadius((float) radius);
    }

    /**
     * The resource is drawn in the background view and the color fills behind it.
     */
    public void setBackgroundImage(int id, int color) {
        backgroundView.setImageResource(id);
        backgroundView.setBackgroundColor(color);
    }

    /**
     * Each side gets half the value, so two neighbouring images are separated by the full margin
     * while the outer edges get half. For example, 10 gives 5 px per side and a 10 px gap between
     * images. Integer division drops odd remainders, so 7 gives 3 px per side. The images' layout
     * params must be LinearLayout.LayoutParams for the casts to succeed.
     */
    public void setImageMargins(int margin) {
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) image1.getLayoutParams();
        params1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image1.setLayoutParams(params1);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        params2.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image2.setLayoutParams(params2);

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        params3.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image3.setLayoutParams(params3);
    }

    /**
     * The cast requires the container's parent to lay it out with FrameLayout.LayoutParams.
     * Halving follows the same rule as setImageMargins; for example, 12 gives 6 px per side.
     */
    public void setContainerMargin(int margin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
        params.setMargins(margin / 2, margin / 2,
                margin / 2, margin / 2);
        containerLayout.setLayoutParams(params);
    }

    /**
     * All three images get the same rotation and a margin in pixels equal to the absolute angle.
     * For example, 20 or -20 degrees both give 20 px per side. These margins overwrite any set by
     * setImageMargins.
     */
    public void applyRotation(int degree) {

        // The margin grows with the angle so the rotated images keep inside their frames
        int margin = Math.abs(degree);
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) image1.getLayoutParams();
        params1.setMargins(margin, margin, margin, margin);
        image1.setLayoutParams(params1);
        image1.setRotation(degree);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        params2.setMargins(margin, margin, margin, margin);
        image2.setLayoutParams(params2);
        image2.setRotation(degree);

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        params3.setMargins(margin, margin, margin, margin);
        image3.setLayoutParams(params3);
        image3.setRotation(degree);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only results for request code 20 are handled, and only while isEnabled is true.
        // pendingPath, set by onClick, picks the slot: "img1", "img2" and "img3" map to list
        // indexes 0, 1 and 2.
        if (resultCode == Activity.RESULT_OK && requestCode == 20 && CollageEditingActivity.isEnabled) {
            if (CollageEditingActivity.pendingPath.equals("img1")) {
                imageUris.set(0, CollageEditingActivity.outputUri);
                image1.setImageURI(CollageEditingActivity.outputUri);
                // The tag holds the Uri object here, whereas onCreateView stored a String path or
                // Uri string.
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
            // Reset whether or not a slot matched, so a later result is ignored until the flag is
            // set again.
            CollageEditingActivity.isEnabled = false;
        }
    }

    @Override
    public void onClick(View v) {
        // Each case records which slot is being edited and that image's current Uri before
        // launching the editor. onActivityResult relies on both values to route the result back to
        // the right view.
        switch (v.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getUri(image1);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                return;
            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getUri(image2);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                return;
            case R.id.iv_Image3:
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getUri(image3);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                return;
            default:
                return;
        }
    }

    public final class ImageLongClickListener implements View.OnLongClickListener {
        public ImageLongClickListener() {
        }

        @Override
        public boolean onLongClick(View v) {
            // The empty plain-text clip carries no data; the dragged view travels as local state
            // in a DragData. onDrag casts that local state back to DragData, so drags started
            // elsewhere are not expected here.
            v.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(v), new DragData(v), 0);
            return true;
        }
    }

    /**
     * Wraps the view where the drag began so the drop target can reach it through getLocalState.
     */
    public class DragData {
        public View view;

        public DragData(View param) {
            this.view = param;
        }
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        // The local names shadow the fields: image2 is the view dropped onto and image1 is the
        // view being dragged. Dropping an image on itself passes the same view as both source and
        // target.
        if (event.getAction() == DragEvent.ACTION_DROP) {
            // Swap the dragged image with the one it was dropped on
            ImageView image2 = (ImageView) view;
            ImageView image1 = (ImageView) ((DragData) event.getLocalState()).view;
            ImageUtils.swapImages(image1, view, ImageUtils.prepareSwap(image2, image1, image1.getDrawable(), view));
        }
        // Returning true for every action, starting with the drag-start event, keeps each image
        // registered for the rest of the drag, including the drop.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
