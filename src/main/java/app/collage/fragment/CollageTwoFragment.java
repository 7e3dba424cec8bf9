/*
 * Shows two photos side by side and lets the user edit, restyle and swap them. onCreateView binds
 * the two TouchImageViews to the first two entries of CollageEditingActivity's shared Uri list,
 * loads each through Glide and tags each view with a path or Uri string. A tap stores the chosen
 * cell and its image in static fields of CollageEditingActivity and opens ImageEditActivity with
 * request code 20; onActivityResult reads the same fields to put the edited image back. A long
 * press drags a cell, and a drop on the other cell swaps the two through ImageUtils.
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

public class CollageTwoFragment extends Fragment implements View.OnClickListener, View.OnDragListener {
    public View rootView;
    /**
     * This is reassigned in onCreateView to the activity's own list rather than copied, so the
     * set() calls in onActivityResult also change CollageEditingActivity.selectedUris.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    /**
     * Cell 1 shows entry 0 of imageUris and cell 2 shows entry 1; the keys "img1" and "img2" in
     * onClick and onActivityResult follow the same order.
     */
    public TouchImageView imageView1;
    public TouchImageView imageView2;
    public ImageView backgroundView;
    public LinearLayout container;
    /**
     * Per-cell background shapes, kept so setCornerRadius can change them; with clipToOutline on,
     * they also shape the photo's corners.
     */
    public GradientDrawable placeholder1;
    public GradientDrawable placeholder2;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_collage_2_1, container, false);
        // The shared list must hold at least two entries before this view is created, since the
        // get(0) and get(1) calls below have no size check.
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

        this.container = rootView.findViewById(R.id.fl_Container_Fragment);
        this.backgroundView = rootView.findViewById(R.id.iv_Background);
        this.imageView1 = rootView.findViewById(R.id.iv_Image1);
        // Each cell drags on long press, opens the editor on tap and accepts drops from the other
        // cell.
        this.imageView1.setOnLongClickListener(new DragStarter());
        this.imageView1.setOnClickListener(this);
        this.imageView1.setOnDragListener(this);
        imageView1.setBackground(placeholder1);
        // Clipping to the background's outline exists only from API 21; below that, a corner
        // radius rounds the background but not the photo.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            imageView1.setClipToOutline(true);

        this.imageView2 = rootView.findViewById(R.id.iv_Image2);
        this.imageView2.setOnLongClickListener(new DragStarter());
        this.imageView2.setOnClickListener(this);
        this.imageView2.setOnDragListener(this);
        this.imageView2.setBackground(placeholder2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            this.imageView2.setClipToOutline(true);

        // get(0) throws on an empty list, and a null first entry prints as "null". This
        // happens before the null check below.
        System.out.println(ImageUtils.stringBuilderOf("hello====").append(String.valueOf(imageUris.get(0))).toString());

        // With a resolvable file path, the cell loads through loadWithContext and is tagged with
        // that path; otherwise a non-null Uri loads through loadUri and is tagged with its string.
        // A null entry leaves just the placeholder and no tag.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadWithContext(getActivity(), imageUris.get(0), requestManager, R.drawable.no_image)).into(this.imageView1);
            this.imageView1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        } else if (imageUris.get(0) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadUri(imageUris.get(0), requestManager, R.drawable.no_image)).into(imageView1);
            imageView1.setTag(imageUris.get(0).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadWithContext(getActivity(), imageUris.get(1), requestManager, R.drawable.no_image)).into(this.imageView2);
            this.imageView2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
        } else if (imageUris.get(1) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadUri(imageUris.get(1), requestManager, R.drawable.no_image)).into(imageView2);
            imageView2.setTag(imageUris.get(1).toString());
        }

        return rootView;
    }

    /**
     * Rounds both cells by changing their placeholder shapes in place, since those shapes are the
     * views' backgrounds.
     */
    public void setCornerRadius(int cornerRadius) {
        this.placeholder1.setCornerRadius(cornerRadius);
        placeholder2.setCornerRadius(cornerRadius);
    }

    /**
     * The fill color shows only where the background image is transparent or missing.
     */
    public void setBackgroundImage(int resourceId, int color) {
        this.backgroundView.setImageResource(resourceId);
        this.backgroundView.setBackgroundColor(color);
    }

    /**
     * Uses the rotation's absolute value as an equal margin on all sides, so tilted corners have
     * room; for example, rotation 10 gives 10 px margins and a 10 degree clockwise turn. The cast
     * requires each cell's parent to be a LinearLayout.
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
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only an OK result for request code 20 while CollageEditingActivity.isEnabled
        // holds; pendingPath then picks which cell gets outputUri.
        if (resultCode == Activity.RESULT_OK && requestCode == 20 && CollageEditingActivity.isEnabled) {

            if (CollageEditingActivity.pendingPath.equals("img1")) {
                // This set() writes through to the activity's list, and the view is updated
                // directly with setImageURI instead of Glide.
                imageUris.set(0, CollageEditingActivity.outputUri);
                imageView1.setImageURI(CollageEditingActivity.outputUri);
                // The tag becomes the Uri object here, whereas onCreateView stores a String.
                imageView1.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";

            } else if (CollageEditingActivity.pendingPath.equals("img2")) {
                imageUris.set(1, CollageEditingActivity.outputUri);
                imageView2.setImageURI(CollageEditingActivity.outputUri);
                imageView2.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            }

            // Cleared even when pendingPath matched neither key, so later results are ignored
            // until isEnabled is set again.
            CollageEditingActivity.isEnabled = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Saves the tapped cell's key and the Uri ImageUtils takes from its view in static fields
     * before opening the editor; those fields must be unchanged when onActivityResult runs.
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
            // Other views return early, so the intent is never null at startActivityForResult.
            default:
                return;
        }
        startActivityForResult(intent, 20);

    }

    /**
     * Returning true for every event keeps both cells receiving the drag through to the drop; on
     * ACTION_DROP the source comes from the DragPayload local state, and ImageUtils swaps it with
     * the target.
     */
    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        if (dragEvent.getAction() == DragEvent.ACTION_DROP) {
            final ImageView target = (ImageView) view;
            final View dragView = ((DragPayload) dragEvent.getLocalState()).dragView;
            final ImageView source = (ImageView) dragView;
            ImageUtils.applySwap(source, view, ImageUtils.prepareSwap(target, source, source.getDrawable(), view));
        }
        return true;
    }

    /**
     * Returning true from the long press consumes it, so the tap handler does not also open the
     * editor.
     */
    public final class DragStarter implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            // The clip data carries only empty text; the dragged view is passed as local state in
            // a DragPayload for onDrag to read.
            v.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(v), new DragPayload(v), 0);
            return true;
        }

    }

    /**
     * Carries the source view of a drag so the drop handler can find which cell it came from.
     */
    public class DragPayload {
        public View dragView;

        public DragPayload(View dragView) {
            this.dragView = dragView;
        }
    }

}
