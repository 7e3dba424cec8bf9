/*
 * Shows a single collage cell filled from index 0 of the Uri list that CollageEditingActivity
 * holds. Tapping the cell writes a pending tag and the current image's Uri into static fields of
 * CollageEditingActivity and opens ImageEditActivity with request code 20. onActivityResult reads
 * those same fields back to replace the image and the list entry. A long press starts a drag that
 * carries the pressed view as local state, and a drop on the cell swaps images through ImageUtils.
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
import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur.collage.Custom.TouchImageView;
import com.syneno.image.blur.collage.ImageEditActivity;
import com.syneno.image.blur_smart.R;

import java.util.ArrayList;

public class CollageOneFragment5 extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * Points at CollageEditingActivity.selectedUris after onCreateView, so set(0, ...) in
     * onActivityResult also changes that shared list. Index 0 must exist.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    public View rootView;
    public TouchImageView image1;
    public LinearLayout container;
    public ImageView background;
    /**
     * Background of image1 and, where clipping is on, the outline its content is cut to; kept as a
     * field so applyCornerRadius can change the radius after the view exists.
     */
    public GradientDrawable shape;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_collage_1_9, container, false);
        imageUris = CollageEditingActivity.selectedUris;
        shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(0);
        shape.setColor(getResources().getColor(R.color.colorPrimary));

        this.container = rootView.findViewById(R.id.fl_Container_Fragment);
        background = rootView.findViewById(R.id.iv_Background);
        image1 = rootView.findViewById(R.id.iv_Image1);
        image1.setOnLongClickListener(new DragStartListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(shape);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image1.setClipToOutline(true);
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) { //use the resolved path if there is one, else the raw Uri
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(0), Glide.with(getActivity()), R.drawable.no_image)).into(image1);
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        } else {
            if (imageUris.get(0) != null) {
                ((RequestBuilder) ImageUtils.loadImage(imageUris.get(0), Glide.with(getActivity()), R.drawable.no_image)).into(image1);
                image1.setTag(imageUris.get(0).toString());
            }
        }
        return rootView;
    }

    /**
     * Changes the drawable already set as image1's background, so the cell updates without
     * rebinding; the value is in pixels, e.g. 12 rounds each corner by 12 px.
     */
    public void applyCornerRadius(int radius) {
        shape.setCornerRadius(radius);
    }

    public void setBackgroundImage(int resId, int backgroundColor) {
        background.setImageResource(resId);
        background.setBackgroundColor(backgroundColor);
    }

    /**
     * The margin on each side equals the angle's size whatever its sign: -15 and 15 both give 15
     * px, then the view turns by that many degrees about its pivot.
     */
    public void setImageRotation(int degree) {
        int margins = Math.abs(degree);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) image1.getLayoutParams();
        layoutParams.setMargins(margins, margins, margins, margins);
        image1.setLayoutParams(layoutParams);
        image1.setRotation(degree);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful return from request 20 while CollageEditingActivity.isEnabled
        // is set; every other result is ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 20) {
                if (CollageEditingActivity.isEnabled) {
                    if (CollageEditingActivity.pendingPath.equals("img1")) {
                        imageUris.set(0, CollageEditingActivity.outputUri);
                        image1.setImageURI(CollageEditingActivity.outputUri);
                        // The tag becomes the Uri object itself, while onCreateView stores a
                        // String, so code reading this tag can get either type.
                        image1.setTag(CollageEditingActivity.outputUri);
                        CollageEditingActivity.pendingPath = "";
                    }
                    // Cleared even when pendingPath named no cell here, so one result is applied
                    // at most once.
                    CollageEditingActivity.isEnabled = false;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                // outputUri is seeded with the current image's Uri before the editor opens;
                // onActivityResult later reads the same static field as the edited image.
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                ImageView dropTarget = (ImageView) v;
                // Only drags begun by DragStartListener carry a DragSource as local state, and
                // this cast depends on that.
                ImageView dragSource = (ImageView) ((DragSource) event.getLocalState()).view;
                ImageUtils.swapImages(dragSource, v, ImageUtils.createSwapDrawable(dropTarget, dragSource, dragSource.getDrawable(), v));
                break;
        }
        // Returning true for every action, ACTION_DRAG_STARTED included, keeps this view receiving
        // the rest of the drag, ACTION_DROP among it.
        return true;
    }

    public final class DragStartListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            View.DragShadowBuilder dragShadowBuilder = new View.DragShadowBuilder(v);
            // The clip data is empty; the dragged view travels only as local state, which drag
            // listeners in the same activity receive.
            v.startDrag(ClipData.newPlainText("", ""), dragShadowBuilder, new DragSource(v), 0);
            return true;
        }
    }

    public class DragSource {
        public View view;

        public DragSource(View view) {
            this.view = view;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
