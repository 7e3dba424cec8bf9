/*
 * Fills three slots from entries 0 to 2 of CollageEditingActivity's shared URI list and applies
 * the collage's style settings to them. onCreateView wires each slot for tap, long press and drop,
 * and loads its picture with Glide. A tap passes the slot key and image URI to the editor through
 * the activity's static fields, and onActivityResult puts the edited URI back into that slot.
 * Dropping one slot's dragged view onto another swaps their images.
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

public class ThreeImageCollageFragment extends Fragment
        implements View.OnClickListener, View.OnDragListener {

    /**
     * Same value as the four-image layout; only results with this code are handled below.
     */
    private static final int CODE_IMG_EDITOR = 20;

    /**
     * image1 to image3 match list indexes 0 to 2 and the keys "img1" to "img3".
     */
    public TouchImageView image1, image2, image3;
    public View rootView;
    public LinearLayout containerLayout;
    public ImageView backgroundImage;
    /**
     * Each slot owns one of these as its background, and all three are later reshaped together by
     * setCornerRadius.
     */
    public GradientDrawable background1, background2, background3;

    /**
     * After onCreateView this points at the same list object as CollageEditingActivity.selectedUris,
     * not at a copy. A slot that is set here after an edit is therefore also visible to the
     * activity.
     */
    public static ArrayList<Uri> selectedUris = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_collage_3_1, container, false);
        // This aliases the activity's list, so it must happen before the loads below. The list
        // must hold at least three entries.
        selectedUris = CollageEditingActivity.selectedUris;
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

        containerLayout = (LinearLayout) rootView.findViewById(R.id.fl_Container_Fragment);
        backgroundImage = (ImageView) rootView.findViewById(R.id.iv_Background);
        image1 = (TouchImageView) rootView.findViewById(R.id.iv_Image1);
        image1.setOnLongClickListener(new DragStartListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(background1);
        // On API 21+ the image is clipped to its background's outline, so the rounded corners
        // apply to the picture as well.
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

        // A resolved file path is preferred and becomes the tag. Otherwise a non-null Uri is
        // loaded directly and tagged with its string form. With a null entry the slot keeps its
        // inflated content.
        if (SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(0)) != null) {
            // Glide.with(activity) ties the load to the activity's lifecycle.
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
        return rootView;
    }

    /**
     * A radius of 0 restores square corners.
     */
    public void setCornerRadius(int value) {
        background1.setCornerRadius(value);
        background2.setCornerRadius(value);
        background3.setCornerRadius(value);
    }

    public void setBackgroundImage(int id, int color) {
        backgroundImage.setImageResource(id);
        backgroundImage.setBackgroundColor(color);
    }

    /**
     * Half the value goes on each side, so 12 gives 6 per side and a 12 px gap between neighbours.
     * The slots must sit directly in a LinearLayout for the cast to succeed.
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
    }

    /**
     * 8 insets the grid by 4 px on each side inside its FrameLayout parent.
     */
    public void setContainerMargin(int value) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
        layoutParams.setMargins(value / 2, value / 2, value / 2, value / 2);
        containerLayout.setLayoutParams(layoutParams);
    }

    /**
     * A value of 20 rotates each slot 20 degrees clockwise and gives it a 20 px margin all round,
     * replacing margins from setImageMargins.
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
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK continues; any other result leaves the shared static fields unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case CODE_IMG_EDITOR:
                // Without braces, only the if-chain depends on isEnabled; the reset below runs for
                // any OK result with this code. pendingPath must not be null.
                if (CollageEditingActivity.isEnabled)
                    if (CollageEditingActivity.pendingPath.equals("img1")) {
                        // Updates the shared list, the shown image and the tag, which now holds a
                        // Uri rather than the String set in onCreateView. It then clears the key
                        // so no slot is chosen until the next tap.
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
                    }
                CollageEditingActivity.isEnabled = false;
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Stores the tapped slot's key and current URI before launching ImageEditActivity;
        // onActivityResult depends on both.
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
        }
    }

    /**
     * True is returned for every event so that drops keep arriving; only ACTION_DROP swaps images.
     */
    @Override
    public boolean onDrag(View targetView, DragEvent event) {
        // Swap the dragged image with the drop target
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ImageView target = (ImageView) targetView;
            // The local state must be a DragPayload, as set by DragStartListener in this fragment.
            ImageView source = (ImageView) ((DragPayload) event.getLocalState()).view;

            // prepareSwap receives the target, the source and the source's current drawable, and
            // its result goes to finishSwap along with both views.
            ImageUtils.finishSwap(source, targetView, ImageUtils.prepareSwap(target, source, source.getDrawable(), targetView));
        }
        return true;
    }

    /**
     * The payload rides in the local state, so the ClipData is empty text. Returning true keeps
     * the long press from also firing a click.
     */
    public final class DragStartListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), new DragPayload(view), 0);
            return true;
        }
    }

    /**
     * Holds the long-pressed view that onDrag reads back as the swap source.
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
