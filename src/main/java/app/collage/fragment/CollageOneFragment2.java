/*
 * Shows one picked image in a single-cell collage and lets the host change its corner radius,
 * background and rotation. onCreateView inflates the layout, points the static URI list at
 * CollageEditingActivity.selectedUris and loads entry 0 into image1 through Glide. A tap stores
 * "img1" and the image's URI in CollageEditingActivity's static fields and opens ImageEditActivity
 * with request code 20. onActivityResult reads those same static fields back to swap in the edited
 * image. A long press starts a drag whose local state names the source view, and a drop onto the
 * image swaps the two pictures.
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

public class CollageOneFragment2 extends Fragment implements View.OnClickListener,
        View.OnDragListener {



    public View rootView;
    public ImageView backgroundView;
    /**
     * Static, so every instance shares it; onCreateView points it at
     * CollageEditingActivity.selectedUris, and after that set() writes into the activity's list as
     * well.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    /**
     * Serves as image1's background, and with outline clipping on its corner radius also crops the
     * picture itself.
     */
    public GradientDrawable cornerDrawable;
    public LinearLayout containerLayout;
    public TouchImageView image1;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_collage_1_11, container, false);
        imageUris = CollageEditingActivity.selectedUris;

        cornerDrawable = new GradientDrawable();
        cornerDrawable.setShape(GradientDrawable.RECTANGLE);
        cornerDrawable.setCornerRadius(0);
        cornerDrawable.setColor(getResources().getColor(R.color.colorPrimary));

        containerLayout = rootView.findViewById(R.id.fl_Container_Fragment);

        backgroundView = rootView.findViewById(R.id.iv_Background);

        image1 = rootView.findViewById(R.id.iv_Image1);
        image1.setOnLongClickListener(new DragStarter());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(cornerDrawable);

        // Outline clipping exists only from API 21; older devices keep square corners whatever
        // radius is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image1.setClipToOutline(true);
        }


        // The list must hold at least one entry or get(0) throws. A resolved file path is
        // preferred, the raw URI is the fallback, and if both are null the view keeps its layout
        // image and gets no tag.
        String uriOrImagePath = SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0));
        if (uriOrImagePath != null) {

            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder requestBuilder = ImageUtils.loadFromPath(getActivity(), imageUris.get(0), requestManager, R.drawable.no_image);
            requestBuilder.into(image1);

            // The tag holds the path string here, while onActivityResult later stores a Uri object
            // in it instead.
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        } else if (imageUris.get(0) != null) {

            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder requestBuilder = ImageUtils.loadFromUri(imageUris.get(0), requestManager, R.drawable.no_image);
            requestBuilder.into(image1);


            image1.setTag(imageUris.get(0).toString());
        }

        return rootView;
    }


    /**
     * Takes effect at once because the same drawable is both image1's background and its clipping
     * outline.
     */
    public void setCornerRadius(int value) {
        cornerDrawable.setCornerRadius(value);
    }

    public void setBackground(int drawable, int color) {
        backgroundView.setImageResource(drawable);
        backgroundView.setBackgroundColor(color);


    }


    /**
     * Uses the angle's size as an equal margin on every side, so rotation -15 gives 15 px margins
     * and a -15 degree tilt. image1's parent must be a LinearLayout for the cast to succeed.
     */
    public void applyRotation(int rotation) {
        int margin = Math.abs(rotation);

        LinearLayout.LayoutParams imgaeView0Params = (LinearLayout.LayoutParams) image1.getLayoutParams();
        imgaeView0Params.setMargins(margin, margin, margin, margin);
        image1.setLayoutParams(imgaeView0Params);
        image1.setRotation(rotation);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Acts only on this fragment's request code 20 and only while isEnabled is set. The flag
        // is cleared afterwards even when pendingPath names no image in this layout.
        if (resultCode == Activity.RESULT_OK && requestCode == 20 && CollageEditingActivity.isEnabled) {
            if (CollageEditingActivity.pendingPath.equals("img1")) {
                // Because the two lists are the same object, this also changes
                // CollageEditingActivity.selectedUris.
                imageUris.set(0, CollageEditingActivity.outputUri);
                image1.setImageURI(CollageEditingActivity.outputUri);
                image1.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            }
            CollageEditingActivity.isEnabled = false;
        }

    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_Image1:
                // pendingPath and outputUri are static, so they carry the choice across the trip
                // to the editor; the result Intent's data is never read.
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                return;
        }
    }

    @Override
    public boolean onDrag(View destView, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ImageView destImageView = (ImageView) destView;
            // Only drags begun by DragStarter carry a DragPayload, so any other local state would
            // fail this cast.
            ImageView sourceImageView = (ImageView) ((DragPayload) event.getLocalState()).view;

            // Swap the images of the dragged view and the drop target
            ImageUtils.completeSwap(sourceImageView, destView, ImageUtils.swapImages(destImageView, sourceImageView, sourceImageView.getDrawable(), destView));
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    /**
     * Returning true consumes the long press, so the click that opens the editor does not also
     * fire. The dragged view travels as local state, not in the clip data.
     */
    public final class DragStarter implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            DragPayload dragPayload = new DragPayload(v);
            v.startDrag(data, shadowBuilder, dragPayload, 0);
            return true;
        }
    }

    /**
     * Wraps the dragged view so onDrag can recover the source image from the event's local state.
     */
    public class DragPayload {
        public View view;

        public DragPayload(View view) {
            this.view = view;
        }
    }


}
