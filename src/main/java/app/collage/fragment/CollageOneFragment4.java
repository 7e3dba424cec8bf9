/*
 * Builds a one-cell collage screen that loads the first entry of
 * CollageEditingActivity.selectedUris into a single image through Glide. It shares the tap-to-edit
 * flow with the multi-cell fragments: onClick stores "img1" and the current URI in static fields
 * of CollageEditingActivity and opens ImageEditActivity with request code 20, and onActivityResult
 * reads those statics back. A long press starts a drag, and a drop hands the views to ImageUtils
 * as in the other collage fragments.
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

public class CollageOneFragment4 extends Fragment implements View.OnClickListener, View.OnDragListener {

    public View rootView;
    public LinearLayout container;
    public TouchImageView image1;
    /**
     * Static and shared across instances. onCreateView makes it the same list object as
     * CollageEditingActivity.selectedUris, so edits written here change that list.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    public ImageView background;
    public GradientDrawable cornerDrawable;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_collage_1_5, container, false);
        // The list must be non-empty, because get(0) below throws otherwise.
        imageUris = CollageEditingActivity.selectedUris;

        // The drawable is kept in a field so setCornerRadius can later change the radius of the
        // cell that already shows it.
        cornerDrawable = new GradientDrawable();
        cornerDrawable.setShape(GradientDrawable.RECTANGLE);
        cornerDrawable.setCornerRadius(0);
        cornerDrawable.setColor(getResources().getColor(R.color.colorPrimary));

        this.container = rootView.findViewById(R.id.fl_Container_Fragment);
        background = rootView.findViewById(R.id.iv_Background);

        image1 = rootView.findViewById(R.id.iv_Image1);
        image1.setOnLongClickListener(new DragStartListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(cornerDrawable);
        // Outline clipping, and with it the rounded corners, applies only on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image1.setClipToOutline(true);
        }

        // A resolvable file path is loaded and used as the String tag. Otherwise a non-null URI is
        // loaded and tagged with its toString(). A null entry leaves only the background colour.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder requestBuilder = (RequestBuilder) ImageUtils.loadByPath(getActivity(), imageUris.get(0), requestManager, R.drawable.no_image);
            requestBuilder.into(image1);
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        } else {
            if (imageUris.get(0) != null) {
                RequestManager requestManager = Glide.with(getActivity());
                RequestBuilder requestBuilder = (RequestBuilder) ImageUtils.loadByUri(imageUris.get(0), requestManager, R.drawable.no_image);
                requestBuilder.into(image1);
                image1.setTag(imageUris.get(0).toString());
            }
        }
        return rootView;
    }

    /**
     * Changing the shared drawable updates the cell directly. Calling this before onCreateView
     * throws, because the field is still null.
     */
    public void setCornerRadius(int radius) {
        cornerDrawable.setCornerRadius(radius);
    }


    public void setBackground(int resourceId, int color) {
        background.setImageResource(resourceId);

        background.setBackgroundColor(color);
    }

    /**
     * The magnitude becomes the margin and the sign the rotation. For example, 20 gives 20px
     * margins and a 20 degree turn, while -20 gives the same margins with the opposite turn.
     */
    public void applyMarginAndRotation(int margin) {
        int absMargin = Math.abs(margin);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) image1.getLayoutParams();
        layoutParams.setMargins(absMargin, absMargin, absMargin, absMargin);
        image1.setLayoutParams(layoutParams);
        image1.setRotation(margin);
    }


    /**
     * The update applies only when the result is RESULT_OK, the request code is 20 and isEnabled
     * is true. The edited image comes from the static outputUri. The tag becomes a Uri object,
     * unlike the String set in onCreateView.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 20) {
                if (CollageEditingActivity.isEnabled) {
                    if (CollageEditingActivity.pendingPath.equals("img1")) {
                        imageUris.set(0, CollageEditingActivity.outputUri);
                        image1.setImageURI(CollageEditingActivity.outputUri);
                        image1.setTag(CollageEditingActivity.outputUri);
                        CollageEditingActivity.pendingPath = "";
                    }
                    // The flag resets whether or not "img1" matched.
                    CollageEditingActivity.isEnabled = false;
                }
            }
        }
    }

    /**
     * The Intent has no extras, so the static fields set here are the only way the cell identity
     * and its URI pass to the editor and back to onActivityResult.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        int i = v.getId();
        if (i == R.id.iv_Image1) {
            CollageEditingActivity.pendingPath = "img1";
            CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1);
            intent = new Intent(getActivity(), ImageEditActivity.class);
            startActivityForResult(intent, 20);
        }
    }

    /**
     * Returning true for every event keeps the cell receiving the whole drag. Only ACTION_DROP
     * acts, and it requires a DragPayload as local state.
     */
    @Override
    public boolean onDrag(View dropView, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ImageView dropTarget = (ImageView) dropView;
            DragPayload dragPayload = (DragPayload) event.getLocalState();
            View dragColorView = dragPayload.dragSource;
            ImageView dragSource = (ImageView) dragColorView;
            ImageUtils.swapIntoSource(dragSource, dropView, ImageUtils.swapIntoTarget(dropTarget, dragSource, dragSource.getDrawable(), dropView));
        }
        return true;
    }

    /**
     * The empty ClipData works because the source view travels in the DragPayload. Returning true
     * stops the click from firing after the long press.
     */
    public final class DragStartListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder dragShadowBuilder = new View.DragShadowBuilder(v);
            v.startDrag(data, dragShadowBuilder, new DragPayload(v), 0);
            return true;
        }
    }

    public class DragPayload {
        public View dragSource;

        public DragPayload(View dragSource) {
            super();
            this.dragSource = dragSource;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
