/*
 * Shows the first four images of the activity's shared URI list in four slots, and lets the user
 * restyle, edit and rearrange them. onCreateView binds each TouchImageView, gives it its own
 * rounded-rectangle background and loads its picture with Glide. The setter methods then change
 * corner radius, margins, rotation and backdrop for all four slots at once. Tapping a slot stores
 * a slot key and that slot's image URI in CollageEditingActivity's static fields and opens
 * ImageEditActivity; onActivityResult reads the same fields back to update the slot and the shared
 * list. A long press starts a drag, and a drop on another slot swaps the two images through
 * ImageUtils.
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

public class FourImageCollageFragment3 extends Fragment
        implements View.OnClickListener, View.OnDragListener {

    /**
     * Request code for ImageEditActivity. android.app.Fragment delivers the result back to this
     * fragment's onActivityResult because the fragment itself called startActivityForResult.
     */
    private static final int CODE_IMG_EDITOR = 20;

    /**
     * Slots in index order: imageN shows selectedUris entry N-1, and the keys "img1" to "img4" in
     * onClick and onActivityResult follow the same mapping.
     */
    public TouchImageView image1, image2, image3, image4;
    public View rootView;
    public LinearLayout containerLayout;
    public ImageView backgroundImage;
    /**
     * One background drawable per slot; setCornerRadius reshapes these.
     */
    public GradientDrawable background1, background2, background3, background4;

    /**
     * Once onCreateView has run, this is the same list object as CollageEditingActivity.selectedUris.
     * Edits written to a slot here change the activity's list too.
     */
    public static ArrayList<Uri> selectedUris = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_collage_4_20, container, false);
        // Must run before the loading steps below, which read entries 0 to 3. The list needs at
        // least four entries or get throws IndexOutOfBoundsException.
        selectedUris = CollageEditingActivity.selectedUris;
        // Each drawable starts as a square-cornered rectangle in the primary colour, drawn behind
        // the slot's image.
        background1 = new GradientDrawable();
        background1.setShape(GradientDrawable.RECTANGLE);
        background1.setCornerRadius(0f);
        background1.setColor(getResources().getColor(R.color.colorPrimary));

        background2 = new GradientDrawable();
        background2.setShape(GradientDrawable.RECTANGLE);
        background2.setCornerRadius(0f);
        background2.setColor(getResources().getColor(R.color.colorPrimary));

        background3 = new GradientDrawable();
        background3.setShape(GradientDrawable.RECTANGLE);
        background3.setCornerRadius(0f);
        background3.setColor(getResources().getColor(R.color.colorPrimary));

        background4 = new GradientDrawable();
        background4.setShape(GradientDrawable.RECTANGLE);
        background4.setCornerRadius(0f);
        background4.setColor(getResources().getColor(R.color.colorPrimary));

        containerLayout = (LinearLayout) rootView.findViewById(R.id.fl_Container_Fragment);
        backgroundImage = (ImageView) rootView.findViewById(R.id.iv_Background);
        image1 = (TouchImageView) rootView.findViewById(R.id.iv_Image1);
        image1.setOnLongClickListener(new DragStartListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(background1);
        // setClipToOutline exists only from API 21. Below that, a corner radius rounds the
        // background but does not clip the image.
        if (Build.VERSION.SDK_INT >= 21) {
            image1.setClipToOutline(true);
        }

        image2 = (TouchImageView) rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new DragStartListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(background2);
        if (Build.VERSION.SDK_INT >= 21) {
            image2.setClipToOutline(true);
        }

        image3 = (TouchImageView) rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new DragStartListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(background3);
        if (Build.VERSION.SDK_INT >= 21) {
            image3.setClipToOutline(true);
        }

        image4 = (TouchImageView) rootView.findViewById(R.id.iv_Image4);
        image4.setOnLongClickListener(new DragStartListener());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setBackground(background4);
        if (Build.VERSION.SDK_INT >= 21) {
            image4.setClipToOutline(true);
        }


        // Each slot picks one of three cases. When getPathFromUri returns a path, the image loads
        // through buildPathRequest and the tag is that path. Otherwise a non-null Uri loads
        // through buildUriRequest and is tagged with its string form. A null entry leaves the slot
        // as inflated, with no tag.
        if (SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(0)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.buildPathRequest(getActivity(), selectedUris.get(0), requestManager, R.drawable.no_image)).into(image1);
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(0)));
        } else if (selectedUris.get(0) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.buildUriRequest(selectedUris.get(0), requestManager, R.drawable.no_image)).into(image1);
            image1.setTag(selectedUris.get(0).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(1)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.buildPathRequest(getActivity(), selectedUris.get(1), requestManager, R.drawable.no_image)).into(image2);
            image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(1)));
        } else if (selectedUris.get(1) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.buildUriRequest(selectedUris.get(1), requestManager, R.drawable.no_image)).into(image2);
            image2.setTag(selectedUris.get(1).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(2)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.buildPathRequest(getActivity(), selectedUris.get(2), requestManager, R.drawable.no_image)).into(image3);
            image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(2)));
        } else if (selectedUris.get(2) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.buildUriRequest(selectedUris.get(2), requestManager, R.drawable.no_image)).into(image3);
            image3.setTag(selectedUris.get(2).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(3)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.buildPathRequest(getActivity(), selectedUris.get(3), requestManager, R.drawable.no_image)).into(image4);
            image4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(3)));
        } else if (selectedUris.get(3) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.buildUriRequest(selectedUris.get(3), requestManager, R.drawable.no_image)).into(image4);
            image4.setTag(selectedUris.get(3).toString());
        }
        return rootView;
    }

    /**
     * Because each slot clips to its background's outline on API 21+, the images round along with
     * these drawables; 0 gives square corners again.
     */
    public void setCornerRadius(int value) {
        background1.setCornerRadius(value);
        background2.setCornerRadius(value);
        background3.setCornerRadius(value);
        background4.setCornerRadius(value);
    }

    /**
     * id is a drawable resource shown in the backdrop view behind the grid, and color fills that
     * view's background beneath it.
     */
    public void setBackgroundImage(int id, int color) {
        backgroundImage.setImageResource(id);
        backgroundImage.setBackgroundColor(color);
    }

    /**
     * Each side gets half the value, so two neighbouring slots add up to the full gap. For
     * example, 10 gives 5 per side: 10 between slots but only 5 at the outer edge. Integer
     * division drops the remainder, so 7 gives 3 per side. The cast requires each slot's parent to
     * be a LinearLayout.
     */
    public void setImageMargins(int value) {
        LinearLayout.LayoutParams imageLayoutParams = (LinearLayout.LayoutParams) image1.getLayoutParams();
        imageLayoutParams.setMargins(value / 2, value / 2, value / 2, value / 2);
        image1.setLayoutParams(imageLayoutParams);

        imageLayoutParams = (LinearLayout.LayoutParams) image2.getLayoutParams();
        imageLayoutParams.setMargins(value / 2, value / 2, value / 2, value / 2);
        image2.setLayoutParams(imageLayoutParams);

        imageLayoutParams = (LinearLayout.LayoutParams) image3.getLayoutParams();
        imageLayoutParams.setMargins(value / 2, value / 2, value / 2, value / 2);
        image3.setLayoutParams(imageLayoutParams);

        imageLayoutParams = (LinearLayout.LayoutParams) image4.getLayoutParams();
        imageLayoutParams.setMargins(value / 2, value / 2, value / 2, value / 2);
        image4.setLayoutParams(imageLayoutParams);
    }

    /**
     * Uses the same halving, applied to the whole grid: 20 gives a 10 px inset on every side. The
     * container's parent must be a FrameLayout for the cast to work.
     */
    public void setContainerMargin(int value) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
        layoutParams.setMargins(value / 2, value / 2, value / 2, value / 2);
        containerLayout.setLayoutParams(layoutParams);
    }

    /**
     * Rotates every slot by value degrees (positive is clockwise) and sets every margin to the
     * absolute angle in pixels. For example, -15 gives a 15 px margin all round. This overwrites
     * margins from setImageMargins, and the reverse also holds, since both write the same layout
     * params.
     */
    public void setImageRotation(int value) {
        int maxDimension = Math.abs(value);

        LinearLayout.LayoutParams imageLayoutParams = (LinearLayout.LayoutParams) image1.getLayoutParams();
        imageLayoutParams.setMargins(maxDimension, maxDimension, maxDimension, maxDimension);
        image1.setLayoutParams(imageLayoutParams);
        image1.setRotation(value);

        imageLayoutParams = (LinearLayout.LayoutParams) image2.getLayoutParams();
        imageLayoutParams.setMargins(maxDimension, maxDimension, maxDimension, maxDimension);
        image2.setLayoutParams(imageLayoutParams);
        image2.setRotation(value);

        imageLayoutParams = (LinearLayout.LayoutParams) image3.getLayoutParams();
        imageLayoutParams.setMargins(maxDimension, maxDimension, maxDimension, maxDimension);
        image3.setLayoutParams(imageLayoutParams);
        image3.setRotation(value);

        imageLayoutParams = (LinearLayout.LayoutParams) image4.getLayoutParams();
        imageLayoutParams.setMargins(maxDimension, maxDimension, maxDimension, maxDimension);
        image4.setLayoutParams(imageLayoutParams);
        image4.setRotation(value);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result returns here and leaves isEnabled and pendingPath as they were.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case CODE_IMG_EDITOR:
                // The nested if has no braces: the slot update runs only while isEnabled is true,
                // but isEnabled is reset below for every OK result with this code. pendingPath
                // must be non-null, and a key that matches no slot changes nothing.
                if (CollageEditingActivity.isEnabled)
                    if (CollageEditingActivity.pendingPath.equals("img1")) {
                        // The write lands in the list shared with the activity, and the slot shows
                        // whatever outputUri holds when the result arrives. The tag here is the
                        // Uri object, whereas onCreateView stores a String, so a slot's tag can be
                        // of either type. Clearing pendingPath means a later result without a new
                        // tap updates no slot.
                        selectedUris.set(0, CollageEditingActivity.outputUri);
                        image1.setImageURI(CollageEditingActivity.outputUri);
                        image1.setTag(CollageEditingActivity.outputUri);
                        CollageEditingActivity.pendingPath = "";
                    } else if (CollageEditingActivity.pendingPath.equals("img2")) {
                        selectedUris.set(1, CollageEditingActivity.outputUri);
                        image2.setImageURI(CollageEditingActivity.outputUri);
                        image2.setTag(CollageEditingActivity.outputUri);
                        CollageEditingActivity.pendingPath = "";
                    } else if (CollageEditingActivity.pendingPath.equals("img3")) {
                        selectedUris.set(2, CollageEditingActivity.outputUri);
                        image3.setImageURI(CollageEditingActivity.outputUri);
                        image3.setTag(CollageEditingActivity.outputUri);
                        CollageEditingActivity.pendingPath = "";
                    } else if (CollageEditingActivity.pendingPath.equals("img4")) {
                        selectedUris.set(3, CollageEditingActivity.outputUri);
                        image4.setImageURI(CollageEditingActivity.outputUri);
                        image4.setTag(CollageEditingActivity.outputUri);
                        CollageEditingActivity.pendingPath = "";
                    }
                CollageEditingActivity.isEnabled = false;
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // The slot key and that slot's current URI from ImageUtils.getImageUri must be stored
        // before the editor starts, because onActivityResult chooses the slot from pendingPath.
        // Views with other ids do nothing.
        switch ((view.getId())) {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath  = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), CODE_IMG_EDITOR);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath  = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image2);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), CODE_IMG_EDITOR);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.pendingPath  = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image3);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), CODE_IMG_EDITOR);
                break;
            case R.id.iv_Image4:
                CollageEditingActivity.pendingPath  = "img4";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image4);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), CODE_IMG_EDITOR);
                break;
        }
    }

    /**
     * Returns true for every event, including ACTION_DRAG_STARTED, so this view keeps receiving
     * the drag and gets ACTION_DROP. Only the drop does any work.
     */
    @Override
    public boolean onDrag(View targetView, DragEvent event) {
        // Swap the dragged image with the drop target
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ImageView target = (ImageView) targetView;
            // The local state must be the DragPayload set by DragStartListener, or the cast
            // throws. getLocalState is only available for drags started in the same activity.
            ImageView source = (ImageView) ((DragPayload) event.getLocalState()).view;

            ImageUtils.finishSwap(source, targetView, ImageUtils.prepareSwap(target, source, source.getDrawable(), targetView));
        }
        return true;
    }

    /**
     * The ClipData is empty because the dragged view travels in the local state. Returning true
     * consumes the long press, so no click follows it.
     */
    public final class DragStartListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), new DragPayload(view), 0);
            return true;
        }
    }

    /**
     * Carries the long-pressed view through the drag, so the drop handler knows which slot is the
     * swap source.
     */
    public class DragPayload {
        public View view;

        public DragPayload(View view) {
            this.view = view;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
