/*
 * Shows one photo as a collage cell. onCreateView inflates the layout and points imageUris at the
 * activity's selected-URI list. It then loads the first entry into a TouchImageView that has a
 * rounded, outline-clipped background. Tapping the image stores slot "img1" and the image's URI in
 * static fields of CollageEditingActivity, then opens ImageEditActivity with request code 20;
 * onActivityResult reads those same statics back to place the edited URI. A long press starts a
 * drag carrying a DragData, and onDrag hands the drop to ImageUtils for swapping. setCornerRadius,
 * setBackgroundImage and applyRotation use fields that onCreateView assigns, so they must run
 * after it.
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

import app.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur.collage.Custom.TouchImageView;
import com.syneno.image.blur.collage.ImageEditActivity;
import com.syneno.image.blur_smart.R;

import java.util.ArrayList;

public class SingleCollageFragment2 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Static, so every instance shares it; onCreateView makes it the same list object as
     * CollageEditingActivity.selectedUris, so the set() in onActivityResult also changes that
     * list.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    public TouchImageView firstImageView;
    public ImageView iv_Background;
    public LinearLayout containerLayout;
    /**
     * Background of the image view; with clip-to-outline it also gives the outline, so its corner
     * radius decides how the image corners are cut.
     */
    public GradientDrawable shape;

    public View v;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_collage_1_15, container, false);
        // Index 0 is read below, so the list must hold at least one entry or get(0) throws.
        imageUris = CollageEditingActivity.selectedUris;

        shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(0);
        shape.setColor(getResources().getColor(R.color.colorPrimary));

        containerLayout = (LinearLayout) v.findViewById(R.id.fl_Container_Fragment);
        iv_Background = (ImageView) v.findViewById(R.id.iv_Background);


        firstImageView = (TouchImageView) v.findViewById(R.id.iv_Image1);
        firstImageView.setOnLongClickListener(new DragStarter());
        firstImageView.setOnClickListener(this);
        firstImageView.setOnDragListener(this);
        firstImageView.setBackground(shape);

        // setClipToOutline exists only from API 21; on older devices the image is drawn without
        // being clipped to the shape.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            firstImageView.setClipToOutline(true);
        }

        // load uri
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(0), requestManager, R.drawable.no_image)).into(firstImageView);
            firstImageView.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        } else {
            if (imageUris.get(0) != null) {
                RequestManager requestManager = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.loadImage(imageUris.get(0), requestManager, R.drawable.no_image)).into(firstImageView);
                firstImageView.setTag(imageUris.get(0).toString());
            }
        }

        return v;
    }

    /**
     * Radius is in pixels; 0 gives the square corners set in onCreateView, and the clipped image
     * follows the change.
     */
    public void setCornerRadius(int radius) {
        shape.setCornerRadius(radius);
    }

    public void setBackgroundImage(int resId, int color) {
        iv_Background.setImageResource(resId);
        iv_Background.setBackgroundColor(color);

    }

    /**
     * Rotates the image by i degrees and sets all four margins to |i| pixels; for example i = -15
     * turns it 15 degrees counter-clockwise with 15-pixel margins.
     */
    public void applyRotation(int i) {
        int margin = Math.abs(i);
        LinearLayout.LayoutParams lp1 =
                (LinearLayout.LayoutParams) firstImageView.getLayoutParams();
        lp1.setMargins(margin, margin, margin, margin);
        firstImageView.setLayoutParams(lp1);
        firstImageView.setRotation(i);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 20 is the request onClick sends; CollageEditingActivity.isEnabled must also be
        // true, and it is reset afterwards whether or not pendingPath matched.
        if (resultCode == Activity.RESULT_OK && requestCode == 20) {
            if (CollageEditingActivity.isEnabled) {

                    if (CollageEditingActivity.pendingPath.equals("img1")) {
                        imageUris.set(0, CollageEditingActivity.outputUri);
                        firstImageView.setImageURI(CollageEditingActivity.outputUri);
                        // The tag here becomes the Uri object itself, whereas onCreateView stores
                        // a String.
                        firstImageView.setTag(CollageEditingActivity.outputUri);
                        CollageEditingActivity.pendingPath = "";
                    }
                CollageEditingActivity.isEnabled = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_Image1:
                // edit image
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(firstImageView);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
        }
    }

    /*drag a view*/

    public final class DragStarter implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // The clip data is empty; the source view travels as local state in DragData, which
            // onDrag reads on drop.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            v.startDrag(data, shadowBuilder, new DragData(v), 0);

            // Returning true consumes the long press, so onClick does not also fire for it.
            return true;
        }
    }

    /**
     * Implements {@link DragEvent} handling from the user dragging one image template preview into another.
     */
    @Override
    public boolean onDrag(final View v, final DragEvent e) {
        // Only a drop does work; returning true for every event, including drag start, keeps this
        // view receiving the rest of the drag.
        if (e.getAction() == DragEvent.ACTION_DROP) {
            final ImageView imageViewA = (ImageView) v;
            // v is the drop target and DragData holds the view the drag began on; drawableA is
            // that source view's drawable, handed to prepareSwap with both views.
            final ImageView imageViewB = (ImageView) ((DragData) e.getLocalState()).view;
            final Drawable drawableA = imageViewB.getDrawable();

            ImageUtils.swapImages(imageViewB, v, ImageUtils.prepareSwap(imageViewA, imageViewB, drawableA, v));

        }
        return true;
    }

    public class DragData {
        public View view;

        public DragData(final View view) {
            this.view = view;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
