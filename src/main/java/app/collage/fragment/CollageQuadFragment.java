/*
 * Builds a four-tile collage panel, fills each tile from the shared URI list and lets the host
 * restyle it through the corner, background, margin and rotation setters. Tapping a tile stores
 * the slot name and the tile's URI in static fields of CollageEditingActivity and opens
 * ImageEditActivity with request code 20. onActivityResult reads those same statics to put the
 * edited URI into the matching slot of the list and tile. A long press starts a drag that carries
 * the source view, and a drop on another tile swaps their pictures through ImageUtils.
 * onCreateView must run before any setter, because the setters use the views and drawables it
 * creates.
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

import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur.collage.Custom.TouchImageView;
import com.syneno.image.blur.collage.ImageEditActivity;
import com.syneno.image.blur_smart.R;

import java.util.ArrayList;

public class CollageQuadFragment extends Fragment implements View.OnClickListener, View.OnDragListener {
    public View root;
    public ImageView background;

    public TouchImageView image1;
    public TouchImageView image2;
    public TouchImageView image3;
    public TouchImageView image4;

    public LinearLayout container;
    /**
     * Static and replaced in onCreateView with the activity's list, so updates in onActivityResult
     * write through to CollageEditingActivity.selectedUris.
     */
    public static ArrayList<Uri> selectedUris = new ArrayList<Uri>();
    /**
     * Each tile gets its own GradientDrawable as background, so setCornerRadius can round all four
     * at once, and on API 21+ clipping to the outline trims the picture to that rounded shape.
     */
    public GradientDrawable border1;
    public GradientDrawable border2;
    public GradientDrawable border3;
    public GradientDrawable border4;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework attaches the returned view itself.
        root = inflater.inflate(R.layout.fragment_collage_4_13, container, false);
        // The list must hold at least four entries at this point, since get(0) through get(3)
        // below are read with no size check.
        this.selectedUris = CollageEditingActivity.selectedUris;
        border1 = new GradientDrawable();
        border1.setShape(GradientDrawable.RECTANGLE);
        border1.setCornerRadius(0f);
        border1.setColor(getResources().getColor(R.color.colorPrimary));
        border2 = new GradientDrawable();
        border2.setShape(GradientDrawable.RECTANGLE);
        border2.setCornerRadius(0f);
        border2.setColor(getResources().getColor(R.color.colorPrimary));
        border3 = new GradientDrawable();
        border3.setShape(GradientDrawable.RECTANGLE);
        border3.setCornerRadius(0f);
        border3.setColor(getResources().getColor(R.color.colorPrimary));
        border4 = new GradientDrawable();
        border4.setShape(GradientDrawable.RECTANGLE);
        border4.setCornerRadius(0f);
        border4.setColor(getResources().getColor(R.color.colorPrimary));
        this.container = (LinearLayout) root.findViewById(R.id.fl_Container_Fragment);
        this.background = (ImageView) root.findViewById(R.id.iv_Background);
        this.image1 = (TouchImageView) root.findViewById(R.id.iv_Image1);
        // Each tile takes three roles: long press starts a drag, tap opens the editor, and the
        // drag listener makes it a drop target.
        this.image1.setOnLongClickListener(new DragStartListener());
        this.image1.setOnClickListener(this);
        this.image1.setOnDragListener(this);
        this.image1.setBackground(border1);
        // setClipToOutline exists only from API 21, so older devices show square image corners
        // even when the border is rounded.
        if (Build.VERSION.SDK_INT >= 21) {
            this.image1.setClipToOutline(true);
        }
        // A resolvable file path is preferred: the image loads through the context-taking overload
        // and the tag becomes the path string. Otherwise a non-null URI is loaded directly and
        // tagged with its toString(). If the path is null and the URI is null, neither branch runs
        // and the tile keeps its layout defaults.
        if(SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(0))!=null){
            ((RequestBuilder) ImageUtils.loadWithPlaceholder(getActivity(), selectedUris.get(0), Glide.with(getActivity()), R.drawable.no_image)).into(this.image1);
            // The tag is a String here, but onActivityResult stores the Uri object itself, so code
            // reading a tile's tag can meet either type.
            this.image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(0)));
        }
        else if(selectedUris.get(0)!=null){
            ((RequestBuilder) ImageUtils.loadWithPlaceholder(selectedUris.get(0), Glide.with(getActivity()), R.drawable.no_image)).into(this.image1);
            this.image1.setTag(selectedUris.get(0).toString());
        }
        this.image2 = (TouchImageView) root.findViewById(R.id.iv_Image2);
        this.image2.setOnLongClickListener(new DragStartListener());
        this.image2.setOnClickListener(this);
        this.image2.setOnDragListener(this);
        this.image2.setBackground(border2);
        if (Build.VERSION.SDK_INT >= 21) {
            this.image2.setClipToOutline(true);
        }
        if(SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(1))!=null){
            ((RequestBuilder) ImageUtils.loadWithPlaceholder(getActivity(), selectedUris.get(1), Glide.with(getActivity()), R.drawable.no_image)).into(this.image2);
            this.image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(1)));
        }
        else if(selectedUris.get(1)!=null){
            ((RequestBuilder) ImageUtils.loadWithPlaceholder(selectedUris.get(1), Glide.with(getActivity()), R.drawable.no_image)).into(this.image2);
            this.image2.setTag(selectedUris.get(1).toString());
        }
        this.image3 = (TouchImageView) root.findViewById(R.id.iv_Image3);
        this.image3.setOnLongClickListener(new DragStartListener());
        this.image3.setOnClickListener(this);
        this.image3.setOnDragListener(this);
        this.image3.setBackground(border3);
        if (Build.VERSION.SDK_INT >= 21) {
            this.image3.setClipToOutline(true);
        }
        if(SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(2))!=null){
            ((RequestBuilder) ImageUtils.loadWithPlaceholder(getActivity(), selectedUris.get(2), Glide.with(getActivity()), R.drawable.no_image)).into(this.image3);
            this.image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(2)));
        }
        else if(selectedUris.get(2)!=null){
            ((RequestBuilder) ImageUtils.loadWithPlaceholder(selectedUris.get(2), Glide.with(getActivity()), R.drawable.no_image)).into(this.image3);
            this.image3.setTag(selectedUris.get(2).toString());
        }
        this.image4 = (TouchImageView) root.findViewById(R.id.iv_Image4);
        this.image4.setOnLongClickListener(new DragStartListener());
        this.image4.setOnClickListener(this);
        this.image4.setOnDragListener(this);
        this.image4.setBackground(border4);
        if (Build.VERSION.SDK_INT >= 21) {
            this.image4.setClipToOutline(true);
        }
        if(SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(3))!=null){
            ((RequestBuilder) ImageUtils.loadWithPlaceholder(getActivity(), selectedUris.get(3), Glide.with(getActivity()), R.drawable.no_image)).into(this.image4);
            this.image4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(3)));
        }
        else if(selectedUris.get(3)!=null){
            ((RequestBuilder) ImageUtils.loadWithPlaceholder(selectedUris.get(3), Glide.with(getActivity()), R.drawable.no_image)).into(this.image4);
            this.image4.setTag(selectedUris.get(3).toString());
        }


        return this.root;
    }

    /**
     * The same four drawables are the tiles' backgrounds, so changing them restyles the visible
     * tiles.
     */
    public void setCornerRadius(int radius) {
        border1.setCornerRadius(radius);
        border2.setCornerRadius(radius);
        border3.setCornerRadius(radius);
        border4.setCornerRadius(radius);
    }

    /**
     * gradient is a drawable resource drawn as the image, and color is painted behind it, showing
     * wherever that drawable is transparent.
     */
    public void setBackground(int gradient, int color) {
        this.background.setImageResource(gradient);
        this.background.setBackgroundColor(color);
    }

    /**
     * Each tile gets half the value on every side, so two neighbours together are separated by the
     * full value. For example, margin 10 gives 5 per side and 10 between tiles, while margin 7
     * gives 3 per side and 6 between because of integer division. This replaces any margins set by
     * applyRotation.
     */
    public void setImageMargins(int margin) {
        LinearLayout.LayoutParams l1 = (LinearLayout.LayoutParams) this.image1.getLayoutParams();
        l1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        this.image1.setLayoutParams(l1);

        LinearLayout.LayoutParams l2 = (LinearLayout.LayoutParams) this.image2.getLayoutParams();
        l2.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        this.image2.setLayoutParams(l2);

        LinearLayout.LayoutParams l3 = (LinearLayout.LayoutParams) this.image3.getLayoutParams();
        l3.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        this.image3.setLayoutParams(l3);

        LinearLayout.LayoutParams l4 = (LinearLayout.LayoutParams) this.image4.getLayoutParams();
        l4.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        this.image4.setLayoutParams(l4);
    }

    /**
     * The container's parent must be a FrameLayout for this cast. Margin 20 insets the whole grid
     * by 10 on each edge.
     */
    public void setContainerMargin(int margin) {
        FrameLayout.LayoutParams l1 = (FrameLayout.LayoutParams) this.container.getLayoutParams();
        l1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        this.container.setLayoutParams(l1);
    }

    /**
     * The margin equals the absolute angle, so tiles shrink as they tilt and their corners stay
     * clear of their neighbours. For example, degree -15 gives every tile a margin of 15 and a
     * rotation of -15. Any margins from setImageMargins are overwritten.
     */
    public void applyRotation(int degree) {
        int margin = Math.abs(degree);
        LinearLayout.LayoutParams l1 = (LinearLayout.LayoutParams) this.image1.getLayoutParams();
        l1.setMargins(margin, margin, margin, margin);
        this.image1.setLayoutParams(l1);
        this.image1.setRotation((float) degree);

        LinearLayout.LayoutParams l2 = (LinearLayout.LayoutParams) this.image2.getLayoutParams();
        l2.setMargins(margin, margin, margin, margin);
        this.image2.setLayoutParams(l2);
        this.image2.setRotation((float) degree);

        LinearLayout.LayoutParams l3 = (LinearLayout.LayoutParams) this.image3.getLayoutParams();
        l3.setMargins(margin, margin, margin, margin);
        this.image3.setLayoutParams(l3);
        this.image3.setRotation((float) degree);

        LinearLayout.LayoutParams l4 = (LinearLayout.LayoutParams) this.image4.getLayoutParams();
        l4.setMargins(margin, margin, margin, margin);
        this.image4.setLayoutParams(l4);
        this.image4.setRotation((float) degree);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is applied only for request code 20 with RESULT_OK while the isEnabled flag is
        // set. The flag is cleared afterwards whether or not a slot name matched.
        if (requestCode == 20 && resultCode == Activity.RESULT_OK && CollageEditingActivity.isEnabled) {
            // pendingPath must be non-null here because equals is called on it. Each branch writes
            // the edited URI into both the shared list and the tile, then empties pendingPath so
            // no later result can target the slot again.
            if (CollageEditingActivity.pendingPath.equals("img1")) {
                selectedUris.set(0, CollageEditingActivity.outputUri);
                this.image1.setImageURI(CollageEditingActivity.outputUri);
                this.image1.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            } else if (CollageEditingActivity.pendingPath.equals("img2")) {
                selectedUris.set(1, CollageEditingActivity.outputUri);
                this.image2.setImageURI(CollageEditingActivity.outputUri);
                this.image2.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            } else if (CollageEditingActivity.pendingPath.equals("img3")) {
                selectedUris.set(2, CollageEditingActivity.outputUri);
                this.image3.setImageURI(CollageEditingActivity.outputUri);
                this.image3.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            } else if (CollageEditingActivity.pendingPath.equals("img4")) {
                selectedUris.set(3, CollageEditingActivity.outputUri);
                this.image4.setImageURI(CollageEditingActivity.outputUri);
                this.image4.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            }
            CollageEditingActivity.isEnabled = false;
        }
    }

    /**
     * The Intent carries no extras. The slot name and the tile's current URI travel through
     * CollageEditingActivity's statics, which onActivityResult reads back. Request code 20 must
     * match the check there.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getUriFromIV((ImageView) this.image1);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                return;
            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getUriFromIV((ImageView) this.image2);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                return;
            case R.id.iv_Image3:
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getUriFromIV((ImageView) this.image3);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                return;
            case R.id.iv_Image4:
                CollageEditingActivity.pendingPath = "img4";
                CollageEditingActivity.outputUri = ImageUtils.getUriFromIV((ImageView) this.image4);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                return;
            default:
                return;
        }
    }

    /**
     * Returning true for every event keeps this tile receiving the drag after ACTION_DRAG_STARTED,
     * and only ACTION_DROP acts. The source tile is recovered from the DragData local state set on
     * long press. Its drawable is passed to prepareSwap, whose result completeSwap applies to the
     * source view.
     */
    @Override
    public boolean onDrag(View view, DragEvent event) {
        // Swap the dragged image with the drop target
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ImageView iv = (ImageView) view;
            ImageView iv2 = (ImageView) ((DragData) event.getLocalState()).view;
            Drawable tmp_dw = iv2.getDrawable();
            Drawable tmp_bm = ImageUtils.prepareSwap(iv, iv2, tmp_dw, view);
            ImageUtils.completeSwap(iv2, view, tmp_bm);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The pressed view travels only as local state, so the clip data is empty plain text.
     * Returning true consumes the long press.
     */
    public final class DragStartListener implements View.OnLongClickListener {
        private DragStartListener() {
        }

        @Override
        public boolean onLongClick(View view) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder dragShadowBuilder = new View.DragShadowBuilder(view);
            view.startDrag(data, dragShadowBuilder, new DragData(view), 0);
            return true;
        }
    }

    /**
     * Wraps the dragged view so onDrag can recover it via getLocalState, which is only delivered
     * to views in the same activity.
     */
    public class DragData {

        public View view;

        public DragData(View view) {
            this.view = view;
        }
    }
}
