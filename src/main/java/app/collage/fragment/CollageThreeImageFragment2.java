/*
 * Lays out three selected images as collage cells, each with its own rounded background,
 * tap-to-edit and drag-and-drop between cells. onCreateView must run first. It makes this fragment
 * the click, long-click and drag listener of all three views, points the static imagesUri at the
 * activity's list and loads slots 0 to 2 with Glide. A tap records the cell name (img1 to img3)
 * and its current Uri in static fields of CollageEditingActivity and starts ImageEditActivity with
 * request code 20. onActivityResult then uses the recorded name to pick which list slot and view
 * to update. The public setters restyle all three cells together.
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

public class CollageThreeImageFragment2 extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * One shape per cell, so each view has its own drawable instance, though setCornerRadius
     * changes all three at once.
     */
    public GradientDrawable drawable1;
    public GradientDrawable drawable2;
    public GradientDrawable drawable3;
    public View rootView;
    public TouchImageView imageView1;
    public TouchImageView imageView2;
    public TouchImageView imageView3;
    public ImageView background;
    /**
     * Shared by every instance and replaced in onCreateView; it must then hold at least three
     * entries, because get(0), get(1) and get(2) are read without a check.
     */
    public static ArrayList<Uri> imagesUri = new ArrayList<>();
    /**
     * Holds the three cells; setContainerMargins requires its parent to be a FrameLayout.
     */
    public LinearLayout fl_Container_Fragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_collage_3_9, container, false);

        // The same list object as the activity's, so the set calls in onActivityResult also change
        // the activity's selection.
        imagesUri = CollageEditingActivity.selectedUris;

        // Each shape starts as a square-cornered rectangle in the primary colour until
        // setCornerRadius changes it.
        drawable1 = new GradientDrawable();
        drawable1.setShape(GradientDrawable.RECTANGLE);
        drawable1.setCornerRadius(0);
        drawable1.setColor(getResources().getColor(R.color.colorPrimary));

        drawable2 = new GradientDrawable();
        drawable2.setShape(GradientDrawable.RECTANGLE);
        drawable2.setCornerRadius(0);
        drawable2.setColor(getResources().getColor(R.color.colorPrimary));

        drawable3 = new GradientDrawable();
        drawable3.setShape(GradientDrawable.RECTANGLE);
        drawable3.setCornerRadius(0);
        drawable3.setColor(getResources().getColor(R.color.colorPrimary));

        fl_Container_Fragment = rootView.findViewById(R.id.fl_Container_Fragment);
        background = rootView.findViewById(R.id.iv_Background);
        // Every cell gets the same three listeners, so any cell can start a drag, receive a drop
        // or open the editor.
        imageView1 = rootView.findViewById(R.id.iv_Image1);
        imageView1.setOnLongClickListener(new LongPressDragListener());
        imageView1.setOnClickListener(this);
        imageView1.setOnDragListener(this);

        imageView1.setBackground(drawable1);
        // Clipping to the outline makes the image follow the drawable's corners; this is only
        // available from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView1.setClipToOutline(true);
        }

        imageView2 = rootView.findViewById(R.id.iv_Image2);
        imageView2.setOnLongClickListener(new LongPressDragListener());
        imageView2.setOnClickListener(this);
        imageView2.setOnDragListener(this);

        imageView2.setBackground(drawable2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView2.setClipToOutline(true);
        }

        imageView3 = rootView.findViewById(R.id.iv_Image3);
        imageView3.setOnLongClickListener(new LongPressDragListener());
        imageView3.setOnClickListener(this);
        imageView3.setOnDragListener(this);

        imageView3.setBackground(drawable3);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView3.setClipToOutline(true);
        }

        // For each slot, a resolvable file path is loaded with the context-based loader and kept
        // as the tag; otherwise the Uri itself is loaded and its string becomes the tag. A slot
        // that matches neither branch leaves its view empty and untagged.
        if(SingleCollageFragment.getPathFromUri(getActivity(),imagesUri.get(0)) != null){
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), imagesUri.get(0), requestManager, R.drawable.no_image)).into(imageView1);
            imageView1.setTag(SingleCollageFragment.getPathFromUri(getActivity(),imagesUri.get(0)));
        }else if(imagesUri.get(0) != null){
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadImage(imagesUri.get(0), requestManager, R.drawable.no_image)).into(imageView1);
            imageView1.setTag(imagesUri.get(0).toString());
        }

        // Slot 1 feeds imageView2 by the same rule.
        if(SingleCollageFragment.getPathFromUri(getActivity(),imagesUri.get(1)) != null){
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), imagesUri.get(1), requestManager, R.drawable.no_image)).into(imageView2);
            imageView2.setTag(SingleCollageFragment.getPathFromUri(getActivity(),imagesUri.get(1)));
        }else if(imagesUri.get(1) != null){
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadImage(imagesUri.get(1), requestManager, R.drawable.no_image)).into(imageView2);
            imageView2.setTag(imagesUri.get(1).toString());
        }

        // Slot 2 feeds imageView3 by the same rule.
        if(SingleCollageFragment.getPathFromUri(getActivity(),imagesUri.get(2)) != null){
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), imagesUri.get(2), requestManager, R.drawable.no_image)).into(imageView3);
            imageView3.setTag(SingleCollageFragment.getPathFromUri(getActivity(),imagesUri.get(2)));
        }else if(imagesUri.get(2) != null){
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadImage(imagesUri.get(2), requestManager, R.drawable.no_image)).into(imageView3);
            imageView3.setTag(imagesUri.get(2).toString());
        }

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applied only for an accepted result of request 20 while isEnabled is set; pendingPath
        // picks the cell, so img2 writes slot 1 and imageView2.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 20 && CollageEditingActivity.isEnabled) {
                if (CollageEditingActivity.pendingPath.equals("img1")) {
                    imagesUri.set(0,CollageEditingActivity.outputUri);
                    imageView1.setImageURI(CollageEditingActivity.outputUri);
                    // The tag becomes the Uri object here, whereas onCreateView stores a String,
                    // so code reading these tags sees both types.
                    imageView1.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img2")) {
                    imagesUri.set(1,CollageEditingActivity.outputUri);
                    imageView2.setImageURI(CollageEditingActivity.outputUri);
                    imageView2.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img3")) {
                    imagesUri.set(2,CollageEditingActivity.outputUri);
                    imageView3.setImageURI(CollageEditingActivity.outputUri);
                    imageView3.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }
                // Cleared even if pendingPath matched no cell, so each further result needs the
                // flag set again.
                CollageEditingActivity.isEnabled = false;
            }
        }
    }

    /**
     * All three shapes take the same radius in pixels, and through outline clipping the images
     * follow on API 21 and later.
     */
    public void setCornerRadius(int radius) {
        drawable1.setCornerRadius(radius);
        drawable2.setCornerRadius(radius);
        drawable3.setCornerRadius(radius);
    }

    public void setBackgroundImage(int background_pattern, int color) {
        background.setImageResource(background_pattern);
        background.setBackgroundColor(color);
    }

    /**
     * Each cell gets half the value on every side, so two adjoining margins add up to the full
     * value. For example, margin 10 gives 5 px per side, while an odd 7 gives 3 px because of
     * integer division. The casts need LinearLayout parents, and a later setImageRotation
     * overwrites these margins.
     */
    public void setImageMargins(int margin) {
        LinearLayout.LayoutParams params_view1 = (LinearLayout.LayoutParams) imageView1.getLayoutParams();
        params_view1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        imageView1.setLayoutParams(params_view1);

        LinearLayout.LayoutParams params_view2 = (LinearLayout.LayoutParams) imageView2.getLayoutParams();
        params_view2.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        imageView2.setLayoutParams(params_view2);

        LinearLayout.LayoutParams params_view3 = (LinearLayout.LayoutParams) imageView3.getLayoutParams();
        params_view3.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        imageView3.setLayoutParams(params_view3);
    }

    /**
     * The container's margin is halved the same way, so 12 gives 6 px per side; the cast needs a
     * FrameLayout parent.
     */
    public void setContainerMargins(int margin) {
        FrameLayout.LayoutParams params_view1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        params_view1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(params_view1);
    }

    /**
     * Margins equal the absolute angle in pixels to leave room for the tilt, so deg -8 gives 8 px
     * per side and a -8 degree rotation on each cell. These margins replace those from
     * setImageMargins, so whichever setter runs last decides the spacing.
     */
    public void setImageRotation(int deg) {
        int margin = Math.abs(deg);
        LinearLayout.LayoutParams params_view1 = (LinearLayout.LayoutParams) imageView1.getLayoutParams();
        params_view1.setMargins(margin, margin, margin, margin);
        imageView1.setLayoutParams(params_view1);
        imageView1.setRotation(deg);

        LinearLayout.LayoutParams params_view2 = (LinearLayout.LayoutParams) imageView2.getLayoutParams();
        params_view2.setMargins(margin, margin, margin, margin);
        imageView2.setLayoutParams(params_view2);
        imageView2.setRotation(deg);

        LinearLayout.LayoutParams params_view3 = (LinearLayout.LayoutParams) imageView3.getLayoutParams();
        params_view3.setMargins(margin, margin, margin, margin);
        imageView3.setLayoutParams(params_view3);
        imageView3.setRotation(deg);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Each case stores its cell name and current Uri before launching the editor;
        // onActivityResult reads pendingPath and outputUri back from these same static fields.
        switch (v.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(imageView1);
                Intent pictureIntent1 = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(pictureIntent1, 20);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(imageView2);
                Intent pictureIntent2 = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(pictureIntent2, 20);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(imageView3);
                Intent pictureIntent3 = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(pictureIntent3, 20);
                break;
        }
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        // Returning true for every event keeps the cell receiving the drag so it gets the drop. On
        // drop, the cell under the finger is the target and the local state names the cell that
        // began the drag; prepareSwap builds the drawable that is passed to swapImages with both
        // views.
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                ImageView target = (ImageView) view;
                // The cast holds only for drags started by this class's LongPressDragListener.
                DragData localState = (DragData) event.getLocalState();
                ImageView source = (ImageView) localState.view;
                Drawable resultImage = ImageUtils.prepareSwap(target, source, source.getDrawable(), view);
                ImageUtils.swapImages(source, view, resultImage);
                break;
            default:
                break;
        }
        return true;
    }

    public final class LongPressDragListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(final View view) {
            // The payload is empty because the dragged view travels as DragData local state;
            // returning true consumes the long press so no click follows.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadow = new View.DragShadowBuilder(view);
            DragData dragData = new DragData(view);
            view.startDrag(data, shadow, dragData, 0);
            return true;
        }
    }

    /**
     * Carries the cell that began a drag to whichever cell receives the drop.
     */
    public class DragData {
        public View view;

        public DragData(View view) {
            this.view = view;
        }
    }
}
