/*
 * Shows four photos in a collage layout and lets the user edit, restyle and rearrange them.
 * onCreateView binds the four TouchImageViews to the first four entries of the activity's shared
 * Uri list, loads each through Glide and tags each view with a path or Uri string. A tap records
 * which cell is being edited, and its image, in static fields of CollageEditingActivity, then
 * opens ImageEditActivity with request code 20; onActivityResult reads those same fields back to
 * replace that cell. A long press starts a drag whose drop swaps two cells through ImageUtils, and
 * the public setters change corners, margins, rotation and background.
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
import com.bumptech.glide.RequestManager;
import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur.collage.Custom.TouchImageView;
import com.syneno.image.blur.collage.ImageEditActivity;
import com.syneno.image.blur_smart.R;

import java.util.ArrayList;

public class CollageFourFragment3 extends Fragment implements View.OnClickListener, View.OnDragListener {

    public View rootView;
    /**
     * The four collage cells in layout order: entry i of imageUris feeds imageView(i+1), and
     * onClick and onActivityResult use the same mapping through the keys "img1" to "img4".
     */
    public TouchImageView imageView1;
    public TouchImageView imageView2;
    public TouchImageView imageView3;
    public TouchImageView imageView4;
    /**
     * Like the two-cell fragment, this is reassigned in onCreateView to
     * CollageEditingActivity.selectedUris, and later edits write to that shared list.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    /**
     * Drawn behind the cells; setBackgroundImage sets both its image and its fill color.
     */
    public ImageView backgroundView;
    /**
     * Outer group of the cells, whose margins setContainerMargins changes; its layout params are
     * cast to FrameLayout's there, so its parent must be a FrameLayout.
     */
    public LinearLayout container;
    /**
     * One background shape per cell, kept as fields so that setCornerRadius can reshape them after
     * creation; with clipToOutline on, the shape's outline also clips the photo drawn in that
     * cell.
     */
    public GradientDrawable placeholder1;
    public GradientDrawable placeholder2;
    public GradientDrawable placeholder3;
    public GradientDrawable placeholder4;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_collage_4_15, container, false);
        // This assigns a reference and does not copy, so the list must already hold at least four
        // entries here, or the get(0) to get(3) calls below throw IndexOutOfBoundsException.
        imageUris = CollageEditingActivity.selectedUris;

        // set Corner radius placeholder
        placeholder1 = new GradientDrawable();
        placeholder1.setShape(GradientDrawable.RECTANGLE);
        placeholder1.setCornerRadius(0f);
        placeholder1.setColor(getResources().getColor(R.color.colorPrimary));

        placeholder2 = new GradientDrawable();
        placeholder2.setShape(GradientDrawable.RECTANGLE);
        placeholder2.setCornerRadius(0f);
        placeholder2.setColor(getResources().getColor(R.color.colorPrimary));

        placeholder3 = new GradientDrawable();
        placeholder3.setShape(GradientDrawable.RECTANGLE);
        placeholder3.setCornerRadius(0f);
        placeholder3.setColor(getResources().getColor(R.color.colorPrimary));

        placeholder4 = new GradientDrawable();
        placeholder4.setShape(GradientDrawable.RECTANGLE);
        placeholder4.setCornerRadius(0f);
        placeholder4.setColor(getResources().getColor(R.color.colorPrimary));

        // These ids must exist in fragment_collage_4_15, since every view found here is used
        // without a null check.
        this.container = rootView.findViewById(R.id.fl_Container_Fragment);
        this.backgroundView = rootView.findViewById(R.id.iv_Background);
        this.imageView1 = rootView.findViewById(R.id.iv_Image1);
        // Each cell gets the same three listeners: a long press starts a drag, a tap opens the
        // editor, and the cell also accepts drops from the other cells.
        this.imageView1.setOnLongClickListener(new DragStarter());
        this.imageView1.setOnClickListener(this);
        this.imageView1.setOnDragListener(this);
        imageView1.setBackground(placeholder1);
        // On API 21 and up the cell is clipped to its background's outline, so a rounded
        // placeholder also rounds the photo; on older devices only the background shape changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            imageView1.setClipToOutline(true);

        this.imageView2 = rootView.findViewById(R.id.iv_Image2);
        this.imageView2.setOnLongClickListener(new DragStarter());
        this.imageView2.setOnClickListener(this);
        this.imageView2.setOnDragListener(this);
        this.imageView2.setBackground(placeholder2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            this.imageView2.setClipToOutline(true);

        this.imageView3 = rootView.findViewById(R.id.iv_Image3);
        this.imageView3.setOnLongClickListener(new DragStarter());
        this.imageView3.setOnClickListener(this);
        this.imageView3.setOnDragListener(this);
        this.imageView3.setBackground(placeholder3);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            this.imageView3.setClipToOutline(true);

        this.imageView4 = rootView.findViewById(R.id.iv_Image4);
        this.imageView4.setOnLongClickListener(new DragStarter());
        this.imageView4.setOnClickListener(this);
        this.imageView4.setOnDragListener(this);
        this.imageView4.setBackground(placeholder4);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            this.imageView4.setClipToOutline(true);

        // A cell loads through loadWithContext when a file path can be resolved from its Uri, and
        // otherwise falls back to loadUri. If the entry is null, the cell keeps only its
        // placeholder and no tag.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadWithContext(getActivity(), imageUris.get(0), requestManager, R.drawable.no_image)).into(this.imageView1);
            // The tag holds the resolved path as a String; it is computed a second time here
            // rather than reused from the check above.
            this.imageView1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        } else if (imageUris.get(0) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadUri(imageUris.get(0), requestManager, R.drawable.no_image)).into(this.imageView1);
            // With no resolvable path, the tag is the Uri's string form instead.
            this.imageView1.setTag(imageUris.get(0).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadWithContext(getActivity(), imageUris.get(1), requestManager, R.drawable.no_image)).into(this.imageView2);
            this.imageView2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
        } else if (imageUris.get(1) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadUri(imageUris.get(1), requestManager, R.drawable.no_image)).into(this.imageView2);
            this.imageView2.setTag(imageUris.get(1).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadWithContext(getActivity(), imageUris.get(2), requestManager, R.drawable.no_image)).into(this.imageView3);
            this.imageView3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));
        } else if (imageUris.get(2) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadUri(imageUris.get(2), requestManager, R.drawable.no_image)).into(this.imageView3);
            this.imageView3.setTag(imageUris.get(2).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadWithContext(getActivity(), imageUris.get(3), requestManager, R.drawable.no_image)).into(this.imageView4);
            this.imageView4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)));
        } else if (imageUris.get(3) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadUri(imageUris.get(3), requestManager, R.drawable.no_image)).into(this.imageView4);
            this.imageView4.setTag(imageUris.get(3).toString());
        }

        return rootView;
    }

    /**
     * Changes the radius of the four placeholder shapes in place; the cells pick up the new
     * outline because the shapes are their backgrounds.
     */
    public void setCornerRadius(int cornerRadius) {
        this.placeholder1.setCornerRadius(cornerRadius);
        this.placeholder2.setCornerRadius(cornerRadius);
        this.placeholder3.setCornerRadius(cornerRadius);
        this.placeholder4.setCornerRadius(cornerRadius);
    }

    /**
     * The image resource is drawn over the fill color, so the color shows only where the image is
     * transparent or absent.
     */
    public void setBackgroundImage(int resourceId, int color) {
        this.backgroundView.setImageResource(resourceId);
        this.backgroundView.setBackgroundColor(color);
    }

    /**
     * Each cell gets half the margin on every side, so two neighbouring cells are a full margin
     * apart while the outer edges get half. For example, margin 10 gives 5 per side and a gap of
     * 10; margin 7 gives 3 per side after integer division, so the gap is 6. This overwrites the
     * margins set by setImageRotation.
     */
    public void setImageMargins(int margin) {
        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) this.imageView1.getLayoutParams();
        lp1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        this.imageView1.setLayoutParams(lp1);
        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) this.imageView2.getLayoutParams();
        lp2.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        this.imageView2.setLayoutParams(lp2);
        LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) this.imageView3.getLayoutParams();
        lp3.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        this.imageView3.setLayoutParams(lp3);
        LinearLayout.LayoutParams lp4 = (LinearLayout.LayoutParams) this.imageView4.getLayoutParams();
        lp4.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        this.imageView4.setLayoutParams(lp4);
    }

    /**
     * Uses the same halving as setImageMargins, e.g. margin 20 gives 10 on each side of the whole
     * group.
     */
    public void setContainerMargins(int margin) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.container.getLayoutParams();
        lp.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        this.container.setLayoutParams(lp);
    }

    /**
     * Rotates every cell by the given degrees and sets each margin to its absolute value, giving
     * the tilted corners room; for example, -15 rotates each cell 15 degrees counter-clockwise
     * with 15 px margins. A later setImageMargins call replaces these margins but keeps the
     * rotation.
     */
    public void setImageRotation(int rotation) {
        int margin = Math.abs(rotation);
        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) this.imageView1.getLayoutParams();
        lp1.setMargins(margin, margin, margin, margin);
        this.imageView1.setLayoutParams(lp1);
        this.imageView1.setRotation(rotation);
        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) this.imageView2.getLayoutParams();
        lp2.setMargins(margin, margin, margin, margin);
        this.imageView2.setLayoutParams(lp2);
        this.imageView2.setRotation(rotation);
        LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) this.imageView3.getLayoutParams();
        lp3.setMargins(margin, margin, margin, margin);
        this.imageView3.setLayoutParams(lp3);
        this.imageView3.setRotation(rotation);
        LinearLayout.LayoutParams lp4 = (LinearLayout.LayoutParams) this.imageView4.getLayoutParams();
        lp4.setMargins(margin, margin, margin, margin);
        this.imageView4.setLayoutParams(lp4);
        this.imageView4.setRotation(rotation);
    }

    /**
     * Acts only on an OK result for request code 20, the code used in onClick, and only while
     * CollageEditingActivity.isEnabled is true; other results leave every cell unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 20 && CollageEditingActivity.isEnabled) {

            // pendingPath, set in onClick, picks the cell. That cell's entry in the shared list is
            // replaced by outputUri, and the view shows it directly without Glide.
            if (CollageEditingActivity.pendingPath.equals("img1")) {
                imageUris.set(0, CollageEditingActivity.outputUri);
                imageView1.setImageURI(CollageEditingActivity.outputUri);
                // Unlike onCreateView, which tags with a String, this stores the Uri object
                // itself, so code reading the tags can receive either type.
                imageView1.setTag(CollageEditingActivity.outputUri);
                // pendingPath is cleared only when one of the four keys matched.
                CollageEditingActivity.pendingPath = "";

            } else if (CollageEditingActivity.pendingPath.equals("img2")) {
                imageUris.set(1, CollageEditingActivity.outputUri);
                imageView2.setImageURI(CollageEditingActivity.outputUri);
                imageView2.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            } else if (CollageEditingActivity.pendingPath.equals("img3")) {
                imageUris.set(2, CollageEditingActivity.outputUri);
                imageView3.setImageURI(CollageEditingActivity.outputUri);
                imageView3.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            } else if (CollageEditingActivity.pendingPath.equals("img4")) {
                imageUris.set(3, CollageEditingActivity.outputUri);
                imageView4.setImageURI(CollageEditingActivity.outputUri);
                imageView4.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            }
            // Reset after every accepted result, even when no key matched, so a repeated result is
            // ignored until isEnabled is set again.
            CollageEditingActivity.isEnabled = false;

        }
    }

    /**
     * Records in static fields which cell was tapped and the Uri ImageUtils derives from its view,
     * then opens the editor. onActivityResult relies on these fields still holding those values
     * when the result returns.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(imageView1);

                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(imageView2);

                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(imageView3);

                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image4:
                CollageEditingActivity.pendingPath = "img4";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(imageView4);

                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            // A click from any other view returns here, so startActivityForResult never receives a
            // null intent.
            default:
                return;
        }
        startActivityForResult(intent, 20);

    }

    /**
     * Returns true for every event, so the cell accepts the drag from its start and keeps
     * receiving events through the drop. Only the drop itself does any work.
     */
    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        if (dragEvent.getAction() == DragEvent.ACTION_DROP) {
            final ImageView target = (ImageView) view;
            // The local state must be the DragPayload set by DragStarter; it carries the view the
            // drag started from.
            final View dragView = ((DragPayload) dragEvent.getLocalState()).dragView;
            final ImageView source = (ImageView) dragView;
            // The target, the source and the source's current drawable go to prepareSwap, and its
            // result goes to applySwap, which updates both views.
            ImageUtils.applySwap(source, view, ImageUtils.prepareSwap(target, source, source.getDrawable(), view));
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Starts a drag on long press and returns true, which consumes the press so the cell's click
     * listener does not also fire and open the editor.
     */
    public final class DragStarter implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            // The ClipData holds only empty text; the source view travels in the DragPayload local
            // state, which drop handlers in the same activity can read.
            v.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(v), new DragPayload(v), 0);
            return true;
        }

    }

    /**
     * Holds the view a drag started from so that onDrag can find the source cell on drop.
     */
    public class DragPayload {
        public View dragView;

        public DragPayload(View dragView) {
            this.dragView = dragView;
        }
    }

}
