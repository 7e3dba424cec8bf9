/*
 * Builds a one-photo collage cell: onCreateView takes entry 0 of the activity's shared
 * selectedUris list and loads it with Glide, by file path when one resolves and by Uri otherwise.
 * A tap stores "img1" and the cell's Uri in static fields of CollageEditingActivity and starts the
 * editor with request code 20. onActivityResult then writes the returned Uri into the list, the
 * view and the tag. A long press starts a drag carrying a DragPayload, and a drop hands both views
 * to ImageUtils, which swaps their drawables, tags and list entries.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur.collage.Custom.TouchImageView;
import com.syneno.image.blur.collage.ImageEditActivity;
import com.syneno.image.blur_smart.R;

import java.util.ArrayList;

import app.util.ImageUtils;

/**
 * Collage layout with a single image cell. The cell can be tapped to open the editor, long-pressed
 * to start a drag, and can act as a drop target for swapping drawables.
 */
public class SingleCollageFragment5 extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * This is reassigned in onCreateView to the very same list object as
     * CollageEditingActivity.selectedUris, so set() calls here also change the activity's list.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    public LinearLayout containerLayout;
    /**
     * One drawable is both the cell's colored background and its outline, so setCornerRadius
     * reshapes the frame and, from API 21, the clip of the image as well.
     */
    public GradientDrawable cornerDrawable;
    /**
     * The backdrop behind the cell, changed only through setBackdrop.
     */
    public ImageView backgroundView;
    public TouchImageView image1View;
    public View rootView;

    /**
     * Starts a drag from whichever view it is attached to; in this class that is only image1View.
     */
    public final class LongClickDragStarter implements View.OnLongClickListener {
        public LongClickDragStarter() {
        }

        @Override
        public boolean onLongClick(View view) {
            // The ClipData is empty because the drop handler reads only the local state. The
            // DragPayload carries the source view to the drop target within this process.
            view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), new DragPayload(view), 0);
            // Returning true consumes the long press, so the click listener on the same view does
            // not also fire for it.
            return true;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // attachToRoot is false because the fragment returns the view and the framework adds it to
        // the container.
        this.rootView = layoutInflater.inflate(R.layout.fragment_collage_1_7, viewGroup, false);
        // Index 0 must exist before this runs, or get(0) throws. The list is shared, not copied.
        imageUris = CollageEditingActivity.selectedUris;
        this.cornerDrawable = new GradientDrawable();
        // Shape 0 is GradientDrawable.RECTANGLE, and the corner radius starts at 0, which means
        // square corners until setCornerRadius is called.
        this.cornerDrawable.setShape(0);
        this.cornerDrawable.setCornerRadius(0.0f);
        this.cornerDrawable.setColor(getResources().getColor(R.color.colorPrimary));
        this.containerLayout = (LinearLayout) this.rootView.findViewById(R.id.fl_Container_Fragment);
        this.backgroundView = (ImageView) this.rootView.findViewById(R.id.iv_Background);
        this.image1View = (TouchImageView) this.rootView.findViewById(R.id.iv_Image1);
        this.image1View.setOnLongClickListener(new LongClickDragStarter());
        this.image1View.setOnClickListener(this);
        // The same view is drag source and drop target, so dropping the cell on itself reaches
        // onDrag with both views equal.
        this.image1View.setOnDragListener(this);
        this.image1View.setBackground(this.cornerDrawable);
        // Outline clipping only exists from API 21 onward. With it on, the image is cut to the
        // rounded background; on older devices the corners stay square.
        if (Build.VERSION.SDK_INT >= 21) {
            this.image1View.setClipToOutline(true);
        }

        // A resolvable file path is tried first, and the raw Uri is the fallback. A null entry
        // leaves the cell without an image and without a tag.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.requestFromPath(getActivity(), imageUris.get(0), requestManager, R.drawable.no_image)).into(this.image1View);
            // The tag holds the image source as a String here, but onActivityResult stores a Uri
            // object in the same tag.
            this.image1View.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        } else if (imageUris.get(0) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.requestFromUri(imageUris.get(0), requestManager, R.drawable.no_image)).into(this.image1View);
            // getImageUri parses this string back into a Uri, so a later tap hands the editor the
            // same source that was loaded here.
            this.image1View.setTag(imageUris.get(0).toString());
        }
        return this.rootView;
    }

    /**
     * The value is in pixels and applies straight to the shared drawable, so the cell repaints
     * with the new radius.
     */
    public void setCornerRadius(int i) {
        // Must run after onCreateView, which creates the drawable; for example 20 gives corners
        // with a 20px radius.
        this.cornerDrawable.setCornerRadius((float) i);
    }

    public void setBackdrop(int backgroundImage, int backgroundColor) {
        // Both calls act on backgroundView: the resource is drawn as its image and the color fills
        // the background behind it, showing wherever the image is transparent or does not reach.
        this.backgroundView.setImageResource(backgroundImage);
        this.backgroundView.setBackgroundColor(backgroundColor);
    }

    /**
     * The margin grows with the magnitude of the angle, which shrinks the cell as it rotates. For
     * example, -15 gives a 15px margin on every side and a rotation of -15 degrees.
     */
    public void setRotationWithMargin(int i) {
        int abs = Math.abs(i);
        // This cast assumes the cell's parent in the layout is a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.image1View.getLayoutParams();
        // Only the magnitude sets the margin, so 30 and -30 give the same 30px inset and differ
        // just in the direction of the turn.
        layoutParams.setMargins(abs, abs, abs, abs);
        this.image1View.setLayoutParams(layoutParams);
        this.image1View.setRotation((float) i);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK and 20 matches the request code in onClick. The isEnabled flag
        // must also have been set to true by other code, or the result is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 20 && CollageEditingActivity.isEnabled) {
            if (CollageEditingActivity.pendingPath.equals("img1")) {
                // The edited Uri replaces entry 0 in place, so that entry must already exist in
                // the list.
                imageUris.set(0, CollageEditingActivity.outputUri);
                this.image1View.setImageURI(CollageEditingActivity.outputUri);
                // The tag now holds a Uri rather than a String; getImageUri calls toString on
                // either, so both forms read back the same way.
                this.image1View.setTag(CollageEditingActivity.outputUri);
                // Clearing pendingPath means a later result cannot be applied to this cell again.
                CollageEditingActivity.pendingPath = "";
            }
            // The flag is reset even if pendingPath did not match, so each result is used at most
            // once.
            CollageEditingActivity.isEnabled = false;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_Image1) {
            // pendingPath names the cell that is waiting for the result; onActivityResult applies
            // a result only while it equals "img1".
            CollageEditingActivity.pendingPath = "img1";
            // The editor reads outputUri, which holds the current image, and writes the edited Uri
            // back into it before this fragment receives the result.
            CollageEditingActivity.outputUri = ImageUtils.getImageUri(this.image1View);
            // Request code 20 is the code that onActivityResult checks for.
            startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
        }
    }

    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        if (dragEvent.getAction() == DragEvent.ACTION_DROP) {
            // Both the target and the source are cast to ImageView. A drop whose local state is
            // not a DragPayload will throw here.
            ImageView imageView = (ImageView) view;
            ImageView imageView2 = (ImageView) ((DragPayload) dragEvent.getLocalState()).view;
            // swapDrawable works on the drop target first and returns the target's old drawable,
            // and completeSwap then puts it on the dragged view. A drop of the cell on itself
            // changes nothing: the cell gets its own drawable back and entry 0 is swapped with
            // itself.
            ImageUtils.completeSwap(imageView2, view, ImageUtils.swapDrawable(imageView, imageView2, imageView2.getDrawable(), view));
        }
        // Returning true for every action keeps this view receiving the whole drag event sequence.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * This is a non-static inner class, so each payload keeps a reference to the fragment as well
     * as to the dragged view.
     */
    public class DragPayload {
        /**
         * The dragged view, which onDrag reads back as the source of the swap.
         */
        public View view;

        public DragPayload(View view) {
            this.view = view;
        }
    }
}
