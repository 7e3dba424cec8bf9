/*
 * Single-tile collage panel: it loads one image from the first entry of the shared URI list into a
 * bordered tile and exposes corner, background and rotation setters. A tap sends the tile to
 * ImageEditActivity through CollageEditingActivity's static slot name and URI, and
 * onActivityResult writes the edited URI back to slot 0. Long press and drop run the same
 * drag-and-swap path as the multi-tile panels.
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

import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur.collage.Custom.TouchImageView;
import com.syneno.image.blur.collage.ImageEditActivity;
import com.syneno.image.blur_smart.R;

import java.util.ArrayList;

public class CollageSingleFragment5 extends Fragment implements View.OnClickListener, View.OnDragListener {

    public View root;
    public LinearLayout container;
    public ImageView background;
    public TouchImageView image1;

    /**
     * Static and reassigned in onCreateView to the activity's list, so writes through it (as in
     * onActivityResult) change CollageEditingActivity.selectedUris too.
     */
    public static ArrayList<Uri> selectedUris = new ArrayList<Uri>();
    public GradientDrawable border;


    /**
     * The framework re-creates fragments through a public no-argument constructor.
     */
    public CollageSingleFragment5() {

    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        root = inflater.inflate(R.layout.fragment_collage_1_8, container, false);

        // The list must hold at least one entry, since get(0) below is read with no size check.
        selectedUris = CollageEditingActivity.selectedUris;
        border = new GradientDrawable();
        border.setShape(GradientDrawable.RECTANGLE);
        border.setCornerRadius(0f);
        border.setColor(getResources().getColor(R.color.colorPrimary));
        this.container = (LinearLayout) root.findViewById(R.id.fl_Container_Fragment);
        this.background = (ImageView) root.findViewById(R.id.iv_Background);
        this.image1 = (TouchImageView) root.findViewById(R.id.iv_Image1);
        this.image1.setOnLongClickListener(new DragStartListener());
        this.image1.setOnClickListener(this);
        this.image1.setOnDragListener(this);
        this.image1.setBackground(border);
        // setClipToOutline exists only from API 21, so the rounded border clips the picture only
        // there.
        if (Build.VERSION.SDK_INT >= 21) {
            this.image1.setClipToOutline(true);
        }
        // A resolvable file path is preferred, and the tag becomes that path string. Otherwise a
        // non-null URI is loaded and tagged with its toString(). When both are null, the tile
        // keeps its layout defaults.
        if(SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(0))!=null){
            ((RequestBuilder) ImageUtils.loadWithPlaceholder(getActivity(), selectedUris.get(0), Glide.with(getActivity()), R.drawable.no_image)).into(this.image1);
            this.image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(0)));
        }
        else if(selectedUris.get(0)!=null){
            ((RequestBuilder) ImageUtils.loadWithPlaceholder(selectedUris.get(0), Glide.with(getActivity()), R.drawable.no_image)).into(this.image1);
            this.image1.setTag(selectedUris.get(0).toString());
        }

        return this.root;
    }





    /**
     * This drawable is the tile's background, so the new radius restyles the tile.
     */
    public void setCornerRadius(int radius) {
        border.setCornerRadius(radius);
    }

    /**
     * color fills behind the gradient drawable and shows where that drawable is transparent.
     */
    public void setBackground(int gradient, int color) {
        this.background.setImageResource(gradient);
        this.background.setBackgroundColor(color);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The margin equals the absolute angle, so the tilted tile shrinks inward. For example, degree
     * 20 gives a margin of 20 on every side and a rotation of 20.
     */
    public void applyRotation(int degree) {
        int margin = Math.abs(degree);
        LinearLayout.LayoutParams l1 = (LinearLayout.LayoutParams) this.image1.getLayoutParams();
        l1.setMargins(margin, margin, margin, margin);
        this.image1.setLayoutParams(l1);
        this.image1.setRotation(degree);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is applied only for request code 20 with RESULT_OK while isEnabled is set,
        // and only when pendingPath names "img1". The flag is cleared either way.
        if (requestCode == 20 && resultCode == Activity.RESULT_OK && CollageEditingActivity.isEnabled) {
            if (CollageEditingActivity.pendingPath.equals("img1")) {
                selectedUris.set(0, CollageEditingActivity.outputUri);
                this.image1.setImageURI(CollageEditingActivity.outputUri);
                this.image1.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            }
            CollageEditingActivity.isEnabled = false;
        }
    }

    public final class DragStartListener implements View.OnLongClickListener {
        private DragStartListener() {
        }

        @Override
        public boolean onLongClick(View view) {
            // The dragged view travels as local state, so the clip data carries nothing.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder dragShadowBuilder = new View.DragShadowBuilder(view);
            view.startDrag(data, dragShadowBuilder, new DragData(view), 0);
            return true;
        }

    }

    public class DragData {

        public View view;

        public DragData(View view) {
            this.view = view;
        }
    }

    @Override
    public void onClick(View view) {
        // Stores the slot name and current URI in the activity's statics, which onActivityResult
        // reads back once the editor returns with request code 20.
        int viewId = view.getId();
        if (viewId == R.id.iv_Image1) {
            CollageEditingActivity.pendingPath = "img1";
            CollageEditingActivity.outputUri = ImageUtils.getUriFromIV((ImageView) this.image1);
            startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
        }
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        // Swap the dragged image with the drop target
        if (event.getAction() == DragEvent.ACTION_DROP) {
            final ImageView iv = (ImageView) view;
            ImageView iv2 = (ImageView) ((DragData) event.getLocalState()).view;
            Drawable tmp_dw = iv2.getDrawable();
            Drawable tmp_bm = ImageUtils.prepareSwap(iv, iv2, tmp_dw, view);
            ImageUtils.completeSwap(iv2, view, tmp_bm);


        }
        return true;
    }
}
