/*
 * Builds a one-image collage page that shows the first entry of CollageEditingActivity's shared
 * Uri list in a TouchImageView over a background image. The host calls setCornerRadius,
 * setBackgroundImage and applyRotation to restyle the page after onCreateView has run. A tap
 * stores the slot key and the image's Uri in static fields of CollageEditingActivity and opens
 * ImageEditActivity. onActivityResult reads those same fields back to put the edited image into
 * the view and the list. A long press starts a drag, and a drop on an image view hands both views
 * to ImageUtils to swap their images.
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

public class CollageSingleFragment2 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Static, so every instance of this fragment shares it. onCreateView points it at
     * CollageEditingActivity.selectedUris, which makes it the same list object, so writes here
     * also change that list.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    public View rootView;
    public LinearLayout containerLayout;
    public ImageView backgroundView;
    public TouchImageView image1;
    /**
     * Background of image1, filled with colorPrimary; on API 21 and up the image is clipped to its
     * outline, so its corner radius shapes the visible picture.
     */
    public GradientDrawable cornerDrawable;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_collage_1_19, container, false);
        imageUris = CollageEditingActivity.selectedUris;

        cornerDrawable = new GradientDrawable();
        cornerDrawable.setShape(GradientDrawable.RECTANGLE);
        cornerDrawable.setCornerRadius(0);
        cornerDrawable.setColor(getResources().getColor(R.color.colorPrimary));

        containerLayout = rootView.findViewById(R.id.fl_Container_Fragment);
        backgroundView = rootView.findViewById(R.id.iv_Background);
        image1 = rootView.findViewById(R.id.iv_Image1);

        image1.setOnLongClickListener(new ImageLongClickListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(cornerDrawable);

        if (android.os.Build.VERSION.SDK_INT >= 21)
            image1.setClipToOutline(true);

        // Index 0 must exist or get throws. A Uri that resolves to a file path is loaded by the
        // Activity-aware loader and tagged with that path. Otherwise a non-null Uri is loaded
        // directly and tagged with its string form. A null Uri leaves the view empty and untagged.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(0), requestManager, R.drawable.no_image)).into(image1);
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        } else if (imageUris.get(0) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadImage(imageUris.get(0), requestManager, R.drawable.no_image)).into(image1);
            image1.setTag(imageUris.get(0).toString());
        }

        return rootView;
    }

    public void setCornerRadius(int radius) {
        cornerDrawable.setCornerRadius((float) radius);
    }

    public void setBackgroundImage(int id, int color) {
        backgroundView.setImageResource(id);
        backgroundView.setBackgroundColor(color);
    }

    /**
     * Margin equals the absolute angle in pixels; for example, -15 degrees gives 15 px on every
     * side and rotates the view by -15. This replaces any margins set earlier.
     */
    public void applyRotation(int degree) {

        // The margin grows with the angle so the rotated image keeps inside its frame
        int margin = Math.abs(degree);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image1.getLayoutParams();
        params.setMargins(margin, margin, margin, margin);
        image1.setLayoutParams(params);
        image1.setRotation(degree);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 20 is the one onClick uses. isEnabled must also be set, so a result is
        // taken only while that flag is true.
        if (resultCode == Activity.RESULT_OK && requestCode == 20 && CollageEditingActivity.isEnabled) {
            if (CollageEditingActivity.pendingPath.equals("img1")) {
                imageUris.set(0, CollageEditingActivity.outputUri);
                image1.setImageURI(CollageEditingActivity.outputUri);
                // The tag now holds the Uri object itself, where onCreateView stored a String.
                image1.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            }
            // Cleared even when pendingPath names no slot, so each result is handled at most once.
            CollageEditingActivity.isEnabled = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_Image1:
                // These statics are the only way the slot and source image reach onActivityResult,
                // so they must be set before the edit screen starts.
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getUri(image1);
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
            // The dragged view travels as the drag's local state inside DragData; onDrag casts the
            // local state back to DragData. Returning true consumes the long press.
            v.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(v), new DragData(v), 0);
            return true;
        }
    }

    public class DragData {
        public View view;

        public DragData(View param) {
            this.view = param;
        }
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        // The local names shadow the fields: image2 is the drop target and image1 is the view
        // being dragged.
        if (event.getAction() == DragEvent.ACTION_DROP) {
            // Swap the dragged image with the one it was dropped on
            ImageView image2 = (ImageView) view;
            View obj = ((DragData) event.getLocalState()).view;
            ImageView image1 = (ImageView) obj;
            ImageUtils.swapImages(image1, view, ImageUtils.prepareSwap(image2, image1, image1.getDrawable(), view));
        }
        // Returning true for every action, including the drag-start event, keeps this view
        // receiving the drag events that lead to the drop.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
