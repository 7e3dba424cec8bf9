/*
 * Shows one picture from the collage's shared Uri list inside a framed, outline-clipped image
 * view, and lets the host change its corner radius, background, margin and tilt. onCreateView must
 * run first: it binds imageUris to CollageEditingActivity.selectedUris, builds the corner drawable
 * and loads entry 0 through Glide. A tap stores "img1" and the image's Uri in
 * CollageEditingActivity's static fields, then starts ImageEditActivity with request code 20.
 * onActivityResult reads those same statics back to write the edited Uri into slot 0. A long press
 * starts a drag whose local state is a DragData, which onDrag unpacks on drop.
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

import app.util.ImageUtils;

import java.util.ArrayList;

public class CollageOneFragment3 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Rebound in onCreateView to the activity's list, so set() here writes straight into
     * CollageEditingActivity.selectedUris.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    public View rootView;

    public LinearLayout container;
    public ImageView background;
    public TouchImageView image;

    /**
     * Set as the image's background; because the image clips to its outline, changing this
     * drawable's radius in applyCornerRadius also rounds the picture itself.
     */
    public GradientDrawable cornerBackground;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_collage_1_18, container, false);

        // The activity's list must already hold at least one entry when this view is built, since
        // get(0) below throws IndexOutOfBoundsException on an empty list.
        imageUris = CollageEditingActivity.selectedUris;

        cornerBackground = new GradientDrawable();
        cornerBackground.setShape(GradientDrawable.RECTANGLE);
        cornerBackground.setCornerRadius(0);
        cornerBackground.setColor(getResources().getColor(R.color.colorPrimary));
        this.container = rootView.findViewById(R.id.fl_Container_Fragment);
        background = rootView.findViewById(R.id.iv_Background);

        image = rootView.findViewById(R.id.iv_Image1);
        image.setOnLongClickListener(new DragStarter());
        image.setOnClickListener(this);
        image.setOnDragListener(this);
        image.setBackground(cornerBackground);
        // Outline clipping needs API 21; on older versions the corner radius shapes only the
        // background, not the picture.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image.setClipToOutline(true);
        }

        // Load from the resolved path when there is one, otherwise from the Uri itself
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder requestBuilder = (RequestBuilder) ImageUtils.loadFromPath(getActivity(),imageUris.get(0),requestManager, R.drawable.no_image);
            requestBuilder.into(image);
            // The tag is the resolved file path in this branch and the Uri string in the other, so
            // code that reads the tag can get either form.
            image.setTag(SingleCollageFragment.getPathFromUri(getActivity() , imageUris.get(0)));
        } else if (imageUris.get(0) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder requestBuilder = (RequestBuilder) ImageUtils.loadFromUri(imageUris.get(0),requestManager, R.drawable.no_image);
            requestBuilder.into(image);
            image.setTag(imageUris.get(0).toString());
        }

        return rootView;
    }

    /**
     * The radius is in pixels, and 0 gives square corners; the change shows through the clipped
     * outline without reloading the image.
     */
    public void applyCornerRadius(int cornerRadius) {
        cornerBackground.setCornerRadius(cornerRadius);
    }

    /**
     * drawableId goes to setImageResource, while colorId is passed straight to setBackgroundColor
     * and so is read as a packed color value, not a resource id.
     */
    public void setBackgroundStyle(int drawableId, int colorId) {
        background.setImageResource(drawableId);
        background.setBackgroundColor(colorId);
    }

    /**
     * The margin is the absolute angle in pixels and the rotation is the signed angle in degrees:
     * angle -15 gives 15 px on every side and a 15° counter-clockwise tilt. The cast requires the
     * image's parent to be a LinearLayout.
     */
    public void applyMarginAndRotation(int angle) {
        int spacing = Math.abs(angle);
        LinearLayout.LayoutParams params =
                (LinearLayout.LayoutParams) image.getLayoutParams();
        params.setMargins(spacing, spacing, spacing, spacing);
        image.setLayoutParams(params);
        image.setRotation(angle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // 20 matches the request code that onClick launches with; this class only clears
            // isEnabled and never sets it.
            if (requestCode == 20) {
                if (CollageEditingActivity.isEnabled) {
                    if (CollageEditingActivity.pendingPath.equals("img1")) {

                        // imageUris is the activity's list, so this write also updates
                        // CollageEditingActivity.selectedUris; the tag below stores the Uri
                        // object, unlike the String tags set in onCreateView.
                        imageUris.set(0, CollageEditingActivity.outputUri);
                        image.setImageURI(CollageEditingActivity.outputUri);
                        image.setTag(CollageEditingActivity.outputUri);

                        // Clearing the label stops a later result from being applied to this slot
                        // again.
                        CollageEditingActivity.pendingPath = "";

                    }

                    // Reset even when pendingPath did not match, so each enabled result is used
                    // only once.
                    CollageEditingActivity.isEnabled = false;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_Image1:
                // Both statics must be set before the launch, because onActivityResult uses
                // pendingPath to pick the slot and outputUri as the edited image, and ignores the
                // returned Intent.
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;

        }

    }

    /**
     * Starts a system drag of the pressed view with an empty text clip; returning true consumes
     * the long press, so the same press is not also handled as a tap.
     */
    public final class DragStarter implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            v.startDrag(data, shadowBuilder, new DragData(v), 0);
            return true;
        }
    }

    /**
     * Passed as the drag's local state, which only the starting process sees, so onDrag can reach
     * the source view directly instead of through the ClipData.
     */
    public class DragData {

        public DragData(View view) {
            this.view = view;
        }

        public View view;
    }

    /**
     * Returns true for every event, including ACTION_DRAG_STARTED, which the framework requires
     * before it delivers ACTION_DROP to this view. On a drop, both views must be ImageViews and
     * the local state a DragData, since all three are cast.
     */
    @Override
    public boolean onDrag(View receivingView, DragEvent event) {

        if (event.getAction() == DragEvent.ACTION_DROP) {

            ImageView receiver = (ImageView) receivingView;
            DragData state = (DragData) event.getLocalState();
            ImageView giver = (ImageView) state.view;

            // The giver's current drawable is read first and passed with both views to
            // ImageUtils.swapDrawables; that call's result, together with the giver and the
            // receiver, then goes to ImageUtils.finishSwap.
            Drawable giverDrawable = giver.getDrawable();
            ImageUtils.finishSwap(giver, receivingView, ImageUtils.swapDrawables(receiver, giver, giverDrawable, receivingView));
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

}
