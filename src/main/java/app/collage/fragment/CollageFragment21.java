/*
 * Lays out six TouchImageView slots from CollageEditingActivity.selectedUris, indexes 0 to 5, and
 * lets the host restyle, edit and rearrange them. The order of SLOT_IDS fixes the slots, so
 * images[i], cornerDrawables[i] and list entry i always refer to the same slot. A tap stores the
 * slot as "img1" to "img6", plus its current Uri, in CollageEditingActivity's statics and opens
 * ImageEditActivity with request code 20. onActivityResult matches that marker back to the slot. A
 * long press drags a slot, and a drop swaps pictures via ImageUtils.prepareSwap and completeSwap.
 */
package app.collage.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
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

import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur.collage.Custom.TouchImageView;
import com.syneno.image.blur.collage.ImageEditActivity;
import com.syneno.image.blur_smart.R;

import java.util.ArrayList;

/**
 * Six-image collage (tag Collage_6_15). Each slot can be tapped to open the editor, and
 * long-pressed to drag it onto another slot.
 */
public class CollageFragment21 extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * The order of these ids is the slot order. The list must hold at least six entries, because
     * onCreateView reads each index.
     */
    private static final int[] SLOT_IDS = {R.id.iv_Image1, R.id.iv_Image2, R.id.iv_Image3,
            R.id.iv_Image4, R.id.iv_Image5, R.id.iv_Image6};

    public View rootView;
    public LinearLayout containerLayout;
    public ImageView backgroundView;
    /**
     * Both arrays are filled in onCreateView; before that every entry is null, so the setters must
     * not run earlier.
     */
    public TouchImageView[] images = new TouchImageView[SLOT_IDS.length];
    public GradientDrawable[] cornerDrawables = new GradientDrawable[SLOT_IDS.length];

    /**
     * Replaced by the activity's list in onCreateView, so set() calls here change that shared
     * list.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<Uri>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_collage_6_15, container, false);
        imageUris = CollageEditingActivity.selectedUris;
        containerLayout = rootView.findViewById(R.id.fl_Container_Fragment);
        backgroundView = rootView.findViewById(R.id.iv_Background);

        for (int i = 0; i < SLOT_IDS.length; i++) {
            cornerDrawables[i] = new GradientDrawable();
            cornerDrawables[i].setShape(GradientDrawable.RECTANGLE);
            cornerDrawables[i].setCornerRadius(0);
            cornerDrawables[i].setColor(getResources().getColor(R.color.colorPrimary));

            images[i] = rootView.findViewById(SLOT_IDS[i]);
            images[i].setOnLongClickListener(new ImageLongClickListener());
            images[i].setOnClickListener(this);
            images[i].setOnDragListener(this);
            images[i].setBackground(cornerDrawables[i]);
            // Clipping to the outline lets the rounded corners of the slot's drawable trim the
            // picture.
            images[i].setClipToOutline(true);

            // The path is resolved once and reused for both the check and the tag. A null path
            // with a null Uri leaves the slot empty and untagged.
            String path = SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(i));
            if (path != null) {
                ImageUtils.loadFromPath(getActivity(), imageUris.get(i), Glide.with(getActivity()), R.drawable.no_image).into(images[i]);
                images[i].setTag(path);
            } else if (imageUris.get(i) != null) {
                ImageUtils.loadFromUri(imageUris.get(i), Glide.with(getActivity()), R.drawable.no_image).into(images[i]);
                images[i].setTag(imageUris.get(i).toString());
            }
        }
        return rootView;
    }

    public void setCornerRadius(int radius) {
        for (GradientDrawable drawable : cornerDrawables) {
            // Each slot's drawable is its live background, so the new radius appears without
            // setting the backgrounds again; 0 gives square corners.
            drawable.setCornerRadius(radius);
        }
    }

    public void setBackgroundImage(int drawableId, int color) {
        backgroundView.setImageResource(drawableId);
        backgroundView.setBackgroundColor(color);
    }

    /** Half the margin on each side, so neighbouring images end up a full margin apart. */
    public void setImageMargins(int margin) {
        for (TouchImageView image : images) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image.getLayoutParams();
            // For example, a margin of 10 gives 5 per side and 10 between neighbours; an odd 7
            // gives 3 per side because of integer division.
            params.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
            image.setLayoutParams(params);
        }
    }

    public void setContainerMargins(int margin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
        // The cast requires the container's parent to be a FrameLayout; half the margin goes on
        // each side.
        params.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        containerLayout.setLayoutParams(params);
    }

    /** Rotates every image by the angle, with a margin of the angle's size so it has room to turn. */
    public void setImageMarginsAndRotation(int rotation) {
        // Math.abs keeps the margin non-negative: -12 tilts each slot 12 degrees counter-clockwise
        // with a margin of 12 on every side. This replaces margins set by setImageMargins.
        int margin = Math.abs(rotation);
        for (TouchImageView image : images) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image.getLayoutParams();
            params.setMargins(margin, margin, margin, margin);
            image.setLayoutParams(params);
            image.setRotation(rotation);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold. With isEnabled false the result is ignored and nothing
        // is reset.
        if (resultCode == Activity.RESULT_OK && requestCode == 20 && CollageEditingActivity.isEnabled) {
            for (int i = 0; i < images.length; i++) {
                // Markers run from img1 to img6, matching slot i+1. Clearing pendingPath on a
                // match means no later slot in the loop matches as well.
                if (CollageEditingActivity.pendingPath.equals("img" + (i + 1))) {
                    imageUris.set(i, CollageEditingActivity.outputUri);
                    images[i].setImageURI(CollageEditingActivity.outputUri);
                    // The tag becomes a Uri object here, while onCreateView stores Strings.
                    images[i].setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }
            }
            // Reset even when no marker matched, so one result is applied at most once.
            CollageEditingActivity.isEnabled = false;
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < images.length; i++) {
            // Compared by identity with each slot view, so a view not in the array starts nothing.
            if (v == images[i]) {
                CollageEditingActivity.pendingPath = "img" + (i + 1);
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(images[i]);
                // Launched from the fragment, so the result returns to this fragment's
                // onActivityResult.
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
            }
        }
    }

    @Override
    public boolean onDrag(View receivingView, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ImageView targetImage = (ImageView) receivingView;
            // The local state must be a DragPayload, which only ImageLongClickListener supplies;
            // the ClipData is empty.
            ImageView sourceImage = (ImageView) ((DragPayload) event.getLocalState()).dragView;
            // prepareSwap runs first, and its return value is handed to completeSwap together with
            // the source slot.
            ImageUtils.completeSwap(sourceImage, receivingView,
                    ImageUtils.prepareSwap(targetImage, sourceImage, sourceImage.getDrawable(), receivingView));
        }
        // Every drag event is accepted, so each slot stays eligible as a drop target.
        return true;
    }

    /**
     * Carries the view a drag began from. It is passed as drag local state and read back on drop.
     */
    public class DragPayload {
        public View dragView;

        public DragPayload(View v) {
            this.dragView = v;
        }
    }

    public final class ImageLongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            // Returning true consumes the long press, so no click follows it.
            view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), new DragPayload(view), 0);
            return true;
        }
    }
}
