/*
 * Shows a two-image collage, with the same flow as the four-image layout but with two slots. On
 * view creation it binds the CollageEditingActivity.selectedUris list, loads its first two entries
 * into two TouchImageViews with Glide, and tags each view with its file path or Uri string.
 * Outside callers adjust the corner radius, margins, rotation and backdrop through the setters. A
 * tap records the slot in CollageEditingActivity's static fields and opens ImageEditActivity, and
 * onActivityResult writes the edited Uri back to that slot. A long press starts a drag, and a drop
 * onto the other image swaps the two.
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

public class CollageTwoFragment2 extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * This static field is shared by all instances. onCreateView replaces it with the activity's
     * list, so edits made here show up in CollageEditingActivity.selectedUris.
     */
    public static ArrayList<Uri> selectedImages = new ArrayList<>();
    public GradientDrawable background1;
    public GradientDrawable background2;
    public ImageView background;
    public LinearLayout container;
    public TouchImageView image1;
    public TouchImageView image2;
    public View rootView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_collage_2_6, viewGroup, false);
        // The code below reads indices 0 and 1, so the list needs at least two entries or get
        // throws IndexOutOfBoundsException.
        selectedImages = CollageEditingActivity.selectedUris;
        this.background1 = new GradientDrawable();
        // Shape 0 is a rectangle. The corner radius starts at zero until setCornerRadius changes
        // it.
        this.background1.setShape(0);
        this.background1.setCornerRadius(0.0f);
        this.background1.setColor(getResources().getColor(R.color.colorPrimary));
        this.background2 = new GradientDrawable();
        this.background2.setShape(0);
        this.background2.setCornerRadius(0.0f);
        this.background2.setColor(getResources().getColor(R.color.colorPrimary));
        this.container = this.rootView.findViewById(R.id.fl_Container_Fragment);
        this.background = this.rootView.findViewById(R.id.iv_Background);
        this.image1 = this.rootView.findViewById(R.id.iv_Image1);
        this.image1.setOnLongClickListener(new DragStarter());
        this.image1.setOnClickListener(this);
        this.image1.setOnDragListener(this);
        this.image1.setBackground(this.background1);
        // Clipping to the outline lets the background's rounded corners also trim the picture on
        // API 21 and up.
        if (Build.VERSION.SDK_INT >= 21) {
            this.image1.setClipToOutline(true);
        }
        this.image2 = this.rootView.findViewById(R.id.iv_Image2);
        this.image2.setOnLongClickListener(new DragStarter());
        this.image2.setOnClickListener(this);
        this.image2.setOnDragListener(this);
        this.image2.setBackground(this.background2);
        if (Build.VERSION.SDK_INT >= 21) {
            this.image2.setClipToOutline(true);
        }
        // The slot shows the file at the resolved path when there is one, with the path as the
        // tag. Otherwise it shows a non-null Uri, with its string as the tag. With neither, it
        // stays empty and untagged.
        if (SingleCollageFragment.getPathFromUri(getActivity(), (Uri) selectedImages.get(0)) != null) {
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), (Uri) selectedImages.get(0), Glide.with(getActivity()), (int) R.drawable.no_image)).into(this.image1);
            this.image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), (Uri) selectedImages.get(0)));
        } else if (selectedImages.get(0) != null) {
            ((RequestBuilder) ImageUtils.loadFromUri((Uri) selectedImages.get(0), Glide.with(getActivity()), (int) R.drawable.no_image)).into(this.image1);
            this.image1.setTag(((Uri) selectedImages.get(0)).toString());
        }
        // The same choice is made for entry 1 and image2.
        if (SingleCollageFragment.getPathFromUri(getActivity(), (Uri) selectedImages.get(1)) != null) {
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), (Uri) selectedImages.get(1), Glide.with(getActivity()), (int) R.drawable.no_image)).into(this.image2);
            this.image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), (Uri) selectedImages.get(1)));
        } else if (selectedImages.get(1) != null) {
            ((RequestBuilder) ImageUtils.loadFromUri((Uri) selectedImages.get(1), Glide.with(getActivity()), (int) R.drawable.no_image)).into(this.image2);
            this.image2.setTag(((Uri) selectedImages.get(1)).toString());
        }
        return this.rootView;
    }

    /**
     * Both drawables are live backgrounds, so the new pixel radius takes effect without
     * reassigning them.
     */
    public void setCornerRadius(int radius) {
        this.background1.setCornerRadius((float) radius);
        this.background2.setCornerRadius((float) radius);
    }

    /**
     * The color paints the view behind whatever the resource draws.
     */
    public void setBackgroundImage(int resId, int color) {
        this.background.setImageResource(resId);
        this.background.setBackgroundColor(color);
    }

    public void setImageMargins(int margin) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.image1.getLayoutParams();
        // Half per side makes the gap between the two images equal the full value. Odd values lose
        // one: 5 gives 2 per side and a 4 gap.
        int halfMargin = margin / 2;
        layoutParams.setMargins(halfMargin, halfMargin, halfMargin, halfMargin);
        this.image1.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) this.image2.getLayoutParams();
        layoutParams2.setMargins(halfMargin, halfMargin, halfMargin, halfMargin);
        this.image2.setLayoutParams(layoutParams2);
    }

    /**
     * Half the value on each side of the container, so the outer border matches the inner gap from
     * setImageMargins.
     */
    public void setContainerMargins(int margin) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.container.getLayoutParams();
        // Integer halving again: 5 gives 2 per side, matching setImageMargins(5).
        int halfMargin = margin / 2;
        layoutParams.setMargins(halfMargin, halfMargin, halfMargin, halfMargin);
        this.container.setLayoutParams(layoutParams);
    }

    /**
     * The margin equals the absolute angle so a rotated image has room inside its cell: 10 or -10
     * both give a 10 margin. This overwrites any margin set by setImageMargins, and the reverse
     * also holds.
     */
    public void setImageMarginsAndRotation(int angle) {
        // The sign only affects the rotation direction. A 0 angle removes both the rotation and
        // the margins.
        int abs = Math.abs(angle);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.image1.getLayoutParams();
        layoutParams.setMargins(abs, abs, abs, abs);
        this.image1.setLayoutParams(layoutParams);
        this.image1.setRotation((float) angle);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) this.image2.getLayoutParams();
        layoutParams2.setMargins(abs, abs, abs, abs);
        this.image2.setLayoutParams(layoutParams2);
        this.image2.setRotation((float) angle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is RESULT_OK; 20 is the request code used when opening the image editor
        if (resultCode == Activity.RESULT_OK) {
            // This acts only for request 20 while CollageEditingActivity.isEnabled is true.
            // pendingPath says which of the two slots to replace.
            if (requestCode == 20 && CollageEditingActivity.isEnabled) {
                if (CollageEditingActivity.pendingPath.equals("img1")) {
                    // The shared list is the activity's own, so this replaces the entry the
                    // activity holds.
                    selectedImages.set(0, CollageEditingActivity.outputUri);
                    this.image1.setImageURI(CollageEditingActivity.outputUri);
                    this.image1.setTag(CollageEditingActivity.outputUri);
                    // Clearing pendingPath means a second result is ignored until another tap sets
                    // it.
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img2")) {
                    selectedImages.set(1, CollageEditingActivity.outputUri);
                    this.image2.setImageURI(CollageEditingActivity.outputUri);
                    this.image2.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }
                // Reset even when no slot name matched, so one OK result is applied at most once.
                CollageEditingActivity.isEnabled = false;
            }
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // The slot name and its current image Uri are stored before launching, because
        // onActivityResult depends on both.
        switch (view.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(this.image1);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(this.image2);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            default:
                // Taps on other views open nothing.
                return;
        }
        // Started from the fragment so that this fragment receives the result.
        startActivityForResult(intent, 20);
    }

    @Override
    public boolean onDrag(View target, DragEvent event) {
        // Exchange the images of the dragged view and the drop target
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ImageView targetImage = (ImageView) target;
            // The local state is the DragPayload made by DragStarter, and its view is the
            // long-pressed image.
            ImageView source = (ImageView) ((DragPayload) event.getLocalState()).view;
            ImageUtils.completeSwap(source, target, ImageUtils.prepareSwap(targetImage, source, source.getDrawable(), target));
        }
        // Answering true to every event, including ACTION_DRAG_STARTED, keeps this view subscribed
        // until the drop.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final class DragStarter implements View.OnLongClickListener {
        private DragStarter() {
        }

        @Override
        public boolean onLongClick(View target) {
            // The drop does not read the empty text clip; the view travels as local state, and the
            // shadow is the view itself.
            target.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(target), new DragPayload(target), 0);
            // Consuming the long press stops the click from also opening the editor.
            return true;
        }
    }

    /**
     * Holds the dragged view between startDrag and the drop handler.
     */
    public class DragPayload {
        public View view;

        public DragPayload(View view) {
            this.view = view;
        }
    }
}
