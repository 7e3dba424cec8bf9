/*
 * Shows a four-image collage. On view creation it takes the CollageEditingActivity.selectedUris
 * list, loads its first four entries into four TouchImageViews with Glide, and tags each view with
 * the file path or Uri string it came from. Setters called from outside change the corner radius,
 * the image and container margins, the rotation and the backdrop. Tapping an image records its
 * slot and Uri in static fields of CollageEditingActivity and opens ImageEditActivity, and
 * onActivityResult reads those fields to put the edited image back in the same slot. Long-pressing
 * an image starts a drag, and dropping it on another image swaps the two through ImageUtils.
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

public class CollageFourFragment4 extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * This field is static, so every instance shares one reference. onCreateView points it at
     * CollageEditingActivity.selectedUris, so later set calls write into that same list.
     */
    public static ArrayList<Uri> selectedImages = new ArrayList<>();
    public ImageView background;
    /**
     * Each image has its own drawable so each view gets a separate background. setCornerRadius
     * changes all four together.
     */
    public GradientDrawable background1;
    public GradientDrawable background2;
    public GradientDrawable background3;
    public GradientDrawable background4;
    public LinearLayout container;
    public TouchImageView image1;
    public TouchImageView image2;
    public TouchImageView image3;
    public TouchImageView image4;
    public View rootView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_collage_4_2, viewGroup, false);
        // The shared list itself is assigned, not a copy. The loads below read indices 0 to 3, so
        // the list must hold at least four entries or get throws IndexOutOfBoundsException.
        selectedImages = CollageEditingActivity.selectedUris;
        this.background1 = new GradientDrawable();
        // Shape 0 is GradientDrawable.RECTANGLE. The radius starts at 0 and is changed later by
        // setCornerRadius.
        this.background1.setShape(0);
        this.background1.setCornerRadius(0.0f);
        this.background1.setColor(getResources().getColor(R.color.colorPrimary));
        this.background2 = new GradientDrawable();
        this.background2.setShape(0);
        this.background2.setCornerRadius(0.0f);
        this.background2.setColor(getResources().getColor(R.color.colorPrimary));
        this.background3 = new GradientDrawable();
        this.background3.setShape(0);
        this.background3.setCornerRadius(0.0f);
        this.background3.setColor(getResources().getColor(R.color.colorPrimary));
        this.background4 = new GradientDrawable();
        this.background4.setShape(0);
        this.background4.setCornerRadius(0.0f);
        this.background4.setColor(getResources().getColor(R.color.colorPrimary));
        this.container = this.rootView.findViewById(R.id.fl_Container_Fragment);
        this.background = this.rootView.findViewById(R.id.iv_Background);
        this.image1 = (TouchImageView) this.rootView.findViewById(R.id.iv_Image1);
        // Each image gets its own DragStarter for long presses, this fragment as click listener to
        // open the editor, and this fragment as drag listener so it can take drops.
        this.image1.setOnLongClickListener(new DragStarter());
        this.image1.setOnClickListener(this);
        this.image1.setOnDragListener(this);
        this.image1.setBackground(this.background1);
        // With clipping on, the picture is cut to the outline of background1, so a rounded corner
        // radius rounds the image as well. Below API 21 the corners of the picture stay square.
        if (Build.VERSION.SDK_INT >= 21) {
            this.image1.setClipToOutline(true);
        }
        this.image2 = (TouchImageView) this.rootView.findViewById(R.id.iv_Image2);
        this.image2.setOnLongClickListener(new DragStarter());
        this.image2.setOnClickListener(this);
        this.image2.setOnDragListener(this);
        this.image2.setBackground(this.background2);
        if (Build.VERSION.SDK_INT >= 21) {
            this.image2.setClipToOutline(true);
        }
        this.image3 = (TouchImageView) this.rootView.findViewById(R.id.iv_Image3);
        this.image3.setOnLongClickListener(new DragStarter());
        this.image3.setOnClickListener(this);
        this.image3.setOnDragListener(this);
        this.image3.setBackground(this.background3);
        if (Build.VERSION.SDK_INT >= 21) {
            this.image3.setClipToOutline(true);
        }
        this.image4 = (TouchImageView) this.rootView.findViewById(R.id.iv_Image4);
        this.image4.setOnLongClickListener(new DragStarter());
        this.image4.setOnClickListener(this);
        this.image4.setOnDragListener(this);
        this.image4.setBackground(this.background4);
        if (Build.VERSION.SDK_INT >= 21) {
            this.image4.setClipToOutline(true);
        }
        // A resolvable file path is preferred: the image is loaded with loadFromPath and the path
        // becomes the tag. Otherwise a non-null Uri is loaded directly and its string form becomes
        // the tag. If neither holds, the slot keeps no image and no tag.
        if (SingleCollageFragment.getPathFromUri(getActivity(), (Uri) selectedImages.get(0)) != null) {
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), (Uri) selectedImages.get(0), Glide.with(getActivity()), (int) R.drawable.no_image)).into(this.image1);
            this.image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), (Uri) selectedImages.get(0)));
        } else if (selectedImages.get(0) != null) {
            ((RequestBuilder) ImageUtils.loadFromUri((Uri) selectedImages.get(0), Glide.with(getActivity()), (int) R.drawable.no_image)).into(this.image1);
            this.image1.setTag(((Uri) selectedImages.get(0)).toString());
        }
        // The same path-first, then-Uri choice applies to entry 1 and image2.
        if (SingleCollageFragment.getPathFromUri(getActivity(), (Uri) selectedImages.get(1)) != null) {
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), (Uri) selectedImages.get(1), Glide.with(getActivity()), (int) R.drawable.no_image)).into(this.image2);
            this.image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), (Uri) selectedImages.get(1)));
        } else if (selectedImages.get(1) != null) {
            ((RequestBuilder) ImageUtils.loadFromUri((Uri) selectedImages.get(1), Glide.with(getActivity()), (int) R.drawable.no_image)).into(this.image2);
            this.image2.setTag(((Uri) selectedImages.get(1)).toString());
        }
        // The same choice applies to entry 2 and image3.
        if (SingleCollageFragment.getPathFromUri(getActivity(), (Uri) selectedImages.get(2)) != null) {
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), (Uri) selectedImages.get(2), Glide.with(getActivity()), (int) R.drawable.no_image)).into(this.image3);
            this.image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), (Uri) selectedImages.get(2)));
        } else if (selectedImages.get(2) != null) {
            ((RequestBuilder) ImageUtils.loadFromUri((Uri) selectedImages.get(2), Glide.with(getActivity()), (int) R.drawable.no_image)).into(this.image3);
            this.image3.setTag(((Uri) selectedImages.get(2)).toString());
        }
        // The same choice applies to entry 3 and image4.
        if (SingleCollageFragment.getPathFromUri(getActivity(), (Uri) selectedImages.get(3)) != null) {
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), (Uri) selectedImages.get(3), Glide.with(getActivity()), (int) R.drawable.no_image)).into(this.image4);
            this.image4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), (Uri) selectedImages.get(3)));
        } else if (selectedImages.get(3) != null) {
            ((RequestBuilder) ImageUtils.loadFromUri((Uri) selectedImages.get(3), Glide.with(getActivity()), (int) R.drawable.no_image)).into(this.image4);
            this.image4.setTag(((Uri) selectedImages.get(3)).toString());
        }
        return this.rootView;
    }

    /**
     * This changes the drawables that are already the image backgrounds, so the views redraw with
     * the new radius without setting backgrounds again. GradientDrawable takes the value in
     * pixels.
     */
    public void setCornerRadius(int radius) {
        this.background1.setCornerRadius((float) radius);
        this.background2.setCornerRadius((float) radius);
        this.background3.setCornerRadius((float) radius);
        this.background4.setCornerRadius((float) radius);
    }

    /**
     * The resource is drawn as the view's image and the color fills the view behind it, so
     * transparent parts of the resource show the color.
     */
    public void setBackgroundImage(int resId, int color) {
        this.background.setImageResource(resId);
        this.background.setBackgroundColor(color);
    }

    public void setImageMargins(int margin) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.image1.getLayoutParams();
        // Each image gets half the value on every side, so two neighbours add up to the full gap.
        // Integer division drops the remainder: 9 gives 4 per side and a gap of 8 between images.
        int halfMargin = margin / 2;
        layoutParams.setMargins(halfMargin, halfMargin, halfMargin, halfMargin);
        this.image1.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) this.image2.getLayoutParams();
        layoutParams2.setMargins(halfMargin, halfMargin, halfMargin, halfMargin);
        this.image2.setLayoutParams(layoutParams2);
        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) this.image3.getLayoutParams();
        layoutParams3.setMargins(halfMargin, halfMargin, halfMargin, halfMargin);
        this.image3.setLayoutParams(layoutParams3);
        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) this.image4.getLayoutParams();
        layoutParams4.setMargins(halfMargin, halfMargin, halfMargin, halfMargin);
        this.image4.setLayoutParams(layoutParams4);
    }

    /**
     * Half the value per side of the container, so the outer border matches the inner gap from
     * setImageMargins.
     */
    public void setContainerMargins(int margin) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.container.getLayoutParams();
        // Integer division applies here too: 7 gives 3 per side, the same 3 each image gets from
        // setImageMargins(7).
        int halfMargin = margin / 2;
        layoutParams.setMargins(halfMargin, halfMargin, halfMargin, halfMargin);
        this.container.setLayoutParams(layoutParams);
    }

    /**
     * The margin equals the absolute angle so a rotated image stays clear of its neighbours: -15
     * gives a 15 margin. This replaces the margin from setImageMargins.
     */
    public void setImageMarginsAndRotation(int angle) {
        // Rotation uses the signed angle while the margin uses its magnitude, so an angle of 0
        // resets both the rotation and the margins to zero.
        int abs = Math.abs(angle);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.image1.getLayoutParams();
        layoutParams.setMargins(abs, abs, abs, abs);
        this.image1.setLayoutParams(layoutParams);
        this.image1.setRotation((float) angle);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) this.image2.getLayoutParams();
        layoutParams2.setMargins(abs, abs, abs, abs);
        this.image2.setLayoutParams(layoutParams2);
        this.image2.setRotation((float) angle);
        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) this.image3.getLayoutParams();
        layoutParams3.setMargins(abs, abs, abs, abs);
        this.image3.setLayoutParams(layoutParams3);
        this.image3.setRotation((float) angle);
        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) this.image4.getLayoutParams();
        layoutParams4.setMargins(abs, abs, abs, abs);
        this.image4.setLayoutParams(layoutParams4);
        this.image4.setRotation((float) angle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is RESULT_OK; 20 is the request code used when opening the image editor
        if (resultCode == Activity.RESULT_OK) {
            // Work is done only for the editor's request code and only while
            // CollageEditingActivity.isEnabled is true. pendingPath, set by onClick, names the
            // slot to replace.
            if (requestCode == 20 && CollageEditingActivity.isEnabled) {
                if (CollageEditingActivity.pendingPath.equals("img1")) {
                    // Writing into selectedImages also changes
                    // CollageEditingActivity.selectedUris, because both name the same list.
                    selectedImages.set(0, CollageEditingActivity.outputUri);
                    this.image1.setImageURI(CollageEditingActivity.outputUri);
                    this.image1.setTag(CollageEditingActivity.outputUri);
                    // Clearing the slot name stops a repeated result from replacing an image until
                    // onClick sets a slot again.
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img2")) {
                    selectedImages.set(1, CollageEditingActivity.outputUri);
                    this.image2.setImageURI(CollageEditingActivity.outputUri);
                    this.image2.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img3")) {
                    selectedImages.set(2, CollageEditingActivity.outputUri);
                    this.image3.setImageURI(CollageEditingActivity.outputUri);
                    this.image3.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img4")) {
                    selectedImages.set(3, CollageEditingActivity.outputUri);
                    this.image4.setImageURI(CollageEditingActivity.outputUri);
                    this.image4.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }
                // This is cleared whether or not a slot matched, so only the first OK result after
                // isEnabled is set gets applied.
                CollageEditingActivity.isEnabled = false;
            }
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Records the tapped slot and the Uri of its current image in static fields.
        // onActivityResult reads them back when the editor returns.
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
            case R.id.iv_Image3:
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(this.image3);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image4:
                CollageEditingActivity.pendingPath = "img4";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(this.image4);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            default:
                // Any other view starts nothing.
                return;
        }
        // Because the fragment starts the activity, the result comes back to this fragment's
        // onActivityResult with the same code 20.
        startActivityForResult(intent, 20);
    }

    @Override
    public boolean onDrag(View target, DragEvent event) {
        // Exchange the images of the dragged view and the drop target
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ImageView targetImage = (ImageView) target;
            // getLocalState returns the DragPayload given to startDrag, and its view is the image
            // that was long-pressed.
            ImageView source = (ImageView) ((DragPayload) event.getLocalState()).view;
            ImageUtils.completeSwap(source, target, ImageUtils.prepareSwap(targetImage, source, source.getDrawable(), target));
        }
        // Returning true for every event, including ACTION_DRAG_STARTED, keeps this view receiving
        // the rest of the drag up to the drop.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Handles a long press by starting a drag of the pressed image.
     */
    public final class DragStarter implements View.OnLongClickListener {
        private DragStarter() {
        }

        @Override
        public boolean onLongClick(View target) {
            // The clip is empty plain text because the drop reads the dragged view from the local
            // state. The shadow is drawn from the view itself, and no flags are set.
            target.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(target), new DragPayload(target), 0);
            // Returning true consumes the long press, so the click that would open the editor does
            // not also fire.
            return true;
        }
    }

    /**
     * Carries the dragged view from startDrag to onDrag as the drag's local state.
     */
    public class DragPayload {
        public View view;

        public DragPayload(View view) {
            this.view = view;
        }
    }
}
