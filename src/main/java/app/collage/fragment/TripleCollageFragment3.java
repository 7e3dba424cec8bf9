/*
 * Lays out three selected images in an inflated layout over a background view. Public setters
 * adjust corner rounding, background, container margin, image spacing and rotation for all three
 * at once. onCreateView binds the static list to CollageEditingActivity.selectedUris and loads
 * entries 0 to 2 into the three views with Glide, so that list must hold at least three entries. A
 * tap stores a slot key ("img1" to "img3") and that image's URI in static fields of
 * CollageEditingActivity, then starts ImageEditActivity with request code 20. onActivityResult
 * reads those fields back to replace the matching slot. Long press and drop swap images between
 * views through DragStarter and onDrag.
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
import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur.collage.Custom.TouchImageView;
import com.syneno.image.blur.collage.ImageEditActivity;
import com.syneno.image.blur_smart.R;

import java.util.ArrayList;

public class TripleCollageFragment3 extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * Static and shared by every instance. onCreateView rebinds it to the activity's list, so
     * set() in onActivityResult updates that list too.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    public TouchImageView image1View, image2View, image3View;
    public LinearLayout containerLayout;
    public ImageView backgroundView;
    public View rootView;
    /**
     * There is one drawable per image, so each view has its own background instance, and
     * setCornerRadius updates all three together.
     */
    public GradientDrawable cornerDrawable1, cornerDrawable2, cornerDrawable3;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_collage_3_4, container, false);

        imageUris = CollageEditingActivity.selectedUris;

        cornerDrawable1 = new GradientDrawable();
        cornerDrawable1.setShape(GradientDrawable.RECTANGLE);
        cornerDrawable1.setCornerRadius(0f);
        cornerDrawable1.setColor(getResources().getColor(R.color.colorPrimary));
        cornerDrawable2 = new GradientDrawable();
        cornerDrawable2.setShape(GradientDrawable.RECTANGLE);
        cornerDrawable2.setCornerRadius(0f);
        cornerDrawable2.setColor(getResources().getColor(R.color.colorPrimary));
        cornerDrawable3 = new GradientDrawable();
        cornerDrawable3.setShape(GradientDrawable.RECTANGLE);
        cornerDrawable3.setCornerRadius(0f);
        cornerDrawable3.setColor(getResources().getColor(R.color.colorPrimary));

        containerLayout = rootView.findViewById(R.id.fl_Container_Fragment);
        backgroundView = rootView.findViewById(R.id.iv_Background);

        // Each view gets its own DragStarter and uses this fragment as click and drag listener, so
        // any image can be tapped, dragged, or dropped onto.
        image1View = rootView.findViewById(R.id.iv_Image1);
        image1View.setOnLongClickListener(new DragStarter());
        image1View.setOnClickListener(this);
        image1View.setOnDragListener(this);
        image1View.setBackground(cornerDrawable1);
        // Outline clipping exists only from API 21; earlier versions draw the rounded background,
        // but the image itself is not clipped.
        if (Build.VERSION.SDK_INT >= 21)
            image1View.setClipToOutline(true);

        image2View = rootView.findViewById(R.id.iv_Image2);
        image2View.setOnLongClickListener(new DragStarter());
        image2View.setOnClickListener(this);
        image2View.setOnDragListener(this);
        image2View.setBackground(cornerDrawable2);
        if (Build.VERSION.SDK_INT >= 21) {
            image2View.setClipToOutline(true);
        }

        image3View = rootView.findViewById(R.id.iv_Image3);
        image3View.setOnLongClickListener(new DragStarter());
        image3View.setOnClickListener(this);
        image3View.setOnDragListener(this);
        image3View.setBackground(cornerDrawable3);
        if (Build.VERSION.SDK_INT >= 21) {
            image3View.setClipToOutline(true);
        }

        // The same rule applies to each slot. If getPathFromUri resolves a path, the image loads
        // with the activity-context overload and the path is the tag. Otherwise a non-null URI
        // loads directly and its string is the tag. A null entry leaves that view empty and
        // untagged.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(0), Glide.with(getActivity()), R.drawable.no_image))
                    .into(image1View);
            image1View.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        } else {
            if (imageUris.get(0) != null) {
                ((RequestBuilder) ImageUtils.loadImage(imageUris.get(0), Glide.with(getActivity()), R.drawable.no_image))
                        .into(image1View);
                image1View.setTag(imageUris.get(0).toString());
            }
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null) {
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(1), Glide.with(getActivity()), R.drawable.no_image))
                    .into(image2View);
            image2View.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
        } else {
            if (imageUris.get(1) != null) {
                ((RequestBuilder) ImageUtils.loadImage(imageUris.get(1), Glide.with(getActivity()), R.drawable.no_image))
                        .into(image2View);
                image2View.setTag(imageUris.get(1).toString());
            }
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null) {
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(2), Glide.with(getActivity()), R.drawable.no_image))
                    .into(image3View);
            image3View.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));
        } else {
            if (imageUris.get(2) != null) {
                ((RequestBuilder) ImageUtils.loadImage(imageUris.get(2), Glide.with(getActivity()), R.drawable.no_image))
                        .into(image3View);
                image3View.setTag(imageUris.get(2).toString());
            }
        }
        return rootView;
    }

    /**
     * The value is applied in pixels to all three backgrounds, so the images always share one
     * radius.
     */
    public void setCornerRadius(int value) {
        cornerDrawable1.setCornerRadius(value);
        cornerDrawable2.setCornerRadius(value);
        cornerDrawable3.setCornerRadius(value);
    }

    public void setBackgroundImage(int value, int type) {
        backgroundView.setImageResource(value);
        // type is taken as a color int and fills behind the background image resource.
        backgroundView.setBackgroundColor(type);
    }

    /**
     * Halves the value per side: 10 gives 5 px on each edge of the container. The cast requires a
     * FrameLayout parent.
     */
    public void setContainerMargin(int value) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
        params.setMargins(value / 2, value / 2, value / 2, value / 2);
        containerLayout.setLayoutParams(params);
    }

    /**
     * Each image gets half the value on every side, so neighbouring images end up the full value
     * apart. For example, 10 gives 5 + 5. Integer division drops odd remainders, so 7 gives 3 per
     * side.
     */
    public void setImageMargins(int value) {
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) image1View.getLayoutParams();
        params1.setMargins(value / 2, value / 2, value / 2, value / 2);
        image1View.setLayoutParams(params1);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) image2View.getLayoutParams();
        params2.setMargins(value / 2, value / 2, value / 2, value / 2);
        image2View.setLayoutParams(params2);
        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) image3View.getLayoutParams();
        params3.setMargins(value / 2, value / 2, value / 2, value / 2);
        image3View.setLayoutParams(params3);
    }

    /**
     * The margin equals the absolute angle, so a tilt of -20 or 20 gives 20 px on every side. This
     * overwrites the margins from setImageMargins, and the later of the two calls wins.
     */
    public void setImageRotation(int value) {
        int margin = Math.abs(value);
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) image1View.getLayoutParams();
        params1.setMargins(margin, margin, margin, margin);
        image1View.setLayoutParams(params1);
        image1View.setRotation(value);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) image2View.getLayoutParams();
        params2.setMargins(margin, margin, margin, margin);
        image2View.setLayoutParams(params2);
        image2View.setRotation(value);
        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) image3View.getLayoutParams();
        params3.setMargins(margin, margin, margin, margin);
        image3View.setLayoutParams(params3);
        image3View.setRotation(value);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only an OK result for request code 20, and only while isEnabled is true.
        if (resultCode == Activity.RESULT_OK && requestCode == 20) {
            if (CollageEditingActivity.isEnabled) {
                // pendingPath selects the slot: "img1" to "img3" map to indices 0 to 2 and their
                // views. The tag becomes a Uri object rather than a String, and pendingPath is
                // reset so a repeat result cannot hit the same slot.
                if (CollageEditingActivity.pendingPath.equals("img1")) {
                    imageUris.set(0, CollageEditingActivity.outputUri);
                    image1View.setImageURI(CollageEditingActivity.outputUri);
                    image1View.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img2")) {
                    imageUris.set(1, CollageEditingActivity.outputUri);
                    image2View.setImageURI(CollageEditingActivity.outputUri);
                    image2View.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img3")) {
                    imageUris.set(2, CollageEditingActivity.outputUri);
                    image3View.setImageURI(CollageEditingActivity.outputUri);
                    image3View.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }
                // Cleared even when pendingPath matched no slot, so a single result is handled
                // only once.
                CollageEditingActivity.isEnabled = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // All three cases run the same steps for their own view and key.
        switch (v.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                // Stored before launching because onActivityResult depends on these static fields
                // to place the edited image.
                CollageEditingActivity.outputUri = ImageUtils.getUriFromImageView(image1View);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getUriFromImageView(image2View);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getUriFromImageView(image3View);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
        }
    }

    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        // Only ACTION_DROP changes anything; the view receiving the event is the target, and the
        // dragged view comes from the local state.
        if (dragEvent.getAction() == DragEvent.ACTION_DROP) {
            // Swap the dragged image with the one it was dropped on
            ImageView targetView = (ImageView) view;
            // The cast relies on every drag here being started by DragStarter, which always
            // attaches a DragData.
            ImageView sourceView = (ImageView) ((DragData) dragEvent.getLocalState()).view;
            ImageUtils.completeSwap(sourceView, view, ImageUtils.createSwapDrawable(targetView, sourceView, sourceView.getDrawable(), view));
        }
        // Returning true for ACTION_DRAG_STARTED is what keeps later events, including the drop,
        // coming to this view.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Carries the pressed view as the drag's local state, which onDrag reads back as the swap
     * source.
     */
    public class DragData {
        public View view;

        public DragData(View view2) {
            this.view = view2;
        }
    }

    public final class DragStarter implements View.OnLongClickListener {
        public DragStarter() {
        }

        @Override
        public boolean onLongClick(View view) {
            // The ClipData is empty plain text because the view itself travels as local state; the
            // pressed view also serves as its own drag shadow.
            view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), new DragData(view), 0);
            return true;
        }
    }
}
