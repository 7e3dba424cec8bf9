/*
 * Shows a four-image collage. onCreateView inflates the layout and loads the first four entries of
 * the activity's shared URI list into four touch image views. It also wires each view for
 * tap-to-edit, long-press drag and drop-to-swap. The style setters (corner radius, background,
 * margins, rotation) use views and shapes assigned in onCreateView, so they must not be called
 * before it runs. A tap stores the slot name and the image's URI in static fields of
 * CollageEditingActivity and starts ImageEditActivity. onActivityResult reads those same static
 * fields back to replace that slot's URI, image and tag.
 */
package app.collage.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur.collage.Custom.TouchImageView;
import com.syneno.image.blur.collage.ImageEditActivity;
import com.syneno.image.blur_smart.R;

import java.util.ArrayList;

public class CollageFourFragment extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Static and shared across instances. Until onCreateView runs it is an empty list of its own;
     * after that it is the same object as CollageEditingActivity.selectedUris.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();

    public View rootView;

    public ImageView background;

    public TouchImageView image1;

    public TouchImageView image2;

    public TouchImageView image3;

    public TouchImageView image4;

    /**
     * Held as a LinearLayout, but setContainerMargin casts its layout params to
     * FrameLayout.LayoutParams, so its parent in the layout must be a FrameLayout or that call
     * throws ClassCastException.
     */
    public LinearLayout container;

    /**
     * One background shape per image. Together with clip-to-outline, these shapes give each image
     * its rounded corners.
     */
    public android.graphics.drawable.GradientDrawable cornerShape1;
    public android.graphics.drawable.GradientDrawable cornerShape2;
    public android.graphics.drawable.GradientDrawable cornerShape3;
    public android.graphics.drawable.GradientDrawable cornerShape4;

    /**
     * Starts a drag on long press. Returning true consumes the long press, so the click listener
     * does not also open the editor.
     */
    public final class LongPressDragStarter implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            // The ClipData is empty because nothing is sent through it. The source view travels as
            // local state inside a DragState, which onDrag casts back.
            view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), new DragState(view), 0);
            return true;
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, @Nullable final Bundle bundle) {
        // attachToRoot is false because the fragment's view is added to the container by the
        // fragment manager, not here.
        rootView = layoutInflater.inflate(R.layout.fragment_collage_4_24, viewGroup, false);
        // Takes the activity's list itself, not a copy, so the edits in onActivityResult also
        // change CollageEditingActivity.selectedUris.
        imageUris = CollageEditingActivity.selectedUris;
        // Each image gets its own GradientDrawable, so setCornerRadius can reshape all four
        // later without touching the layout. Square corners are the starting state.
        this.cornerShape1 = new android.graphics.drawable.GradientDrawable();
        cornerShape1.setShape(android.graphics.drawable.GradientDrawable.RECTANGLE);
        cornerShape1.setCornerRadius(0);
        cornerShape1.setColor(getResources().getColor(R.color.colorPrimary));
        this.cornerShape2 = new android.graphics.drawable.GradientDrawable();
        cornerShape2.setShape(android.graphics.drawable.GradientDrawable.RECTANGLE);
        cornerShape2.setCornerRadius(0);
        cornerShape2.setColor(getResources().getColor(R.color.colorPrimary));
        this.cornerShape3 = new android.graphics.drawable.GradientDrawable();
        cornerShape3.setShape(android.graphics.drawable.GradientDrawable.RECTANGLE);
        cornerShape3.setCornerRadius(0);
        cornerShape3.setColor(getResources().getColor(R.color.colorPrimary));
        this.cornerShape4 = new android.graphics.drawable.GradientDrawable();
        cornerShape4.setShape(android.graphics.drawable.GradientDrawable.RECTANGLE);
        cornerShape4.setCornerRadius(0);
        cornerShape4.setColor(getResources().getColor(R.color.colorPrimary));
        container = rootView.findViewById(R.id.fl_Container_Fragment);
        background = rootView.findViewById(R.id.iv_Background);
        image1 = rootView.findViewById(R.id.iv_Image1);
        image1.setOnLongClickListener(new LongPressDragStarter());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(cornerShape1);
        // setClipToOutline exists only from API 21. On older devices only the background shape is
        // rounded, and the picture itself keeps square corners.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            image1.setClipToOutline(true);
        }
        image2 = rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new LongPressDragStarter());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(cornerShape2);
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            image2.setClipToOutline(true);
        }
        image3 = rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new LongPressDragStarter());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(cornerShape3);
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            image3.setClipToOutline(true);
        }
        image4 = rootView.findViewById(R.id.iv_Image4);
        image4.setOnLongClickListener(new LongPressDragStarter());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setBackground(cornerShape4);
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            image4.setClipToOutline(true);
        }
        // The list must hold at least four entries, or get(3) below throws
        // IndexOutOfBoundsException. Each slot first tries to resolve a file path. If one
        // resolves, it loads by path and tags the view with that path. Otherwise it loads the URI
        // directly and tags the view with the URI string. If the entry is null, the view keeps its
        // layout default and gets no tag.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(0), requestManager, R.drawable.no_image)).into(image1);
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        } else if (imageUris.get(0) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(0), requestManager, R.drawable.no_image)).into(image1);
            image1.setTag(imageUris.get(0).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(1), requestManager, R.drawable.no_image)).into(image2);
            image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
        } else if (imageUris.get(1) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(1), requestManager, R.drawable.no_image)).into(image2);
            image2.setTag(imageUris.get(1).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(2), requestManager, R.drawable.no_image)).into(image3);
            image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));
        } else if (imageUris.get(2) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(2), requestManager, R.drawable.no_image)).into(image3);
            image3.setTag(imageUris.get(2).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(3), requestManager, R.drawable.no_image)).into(image4);
            image4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)));
        } else if (imageUris.get(3) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(3), requestManager, R.drawable.no_image)).into(image4);
            image4.setTag(imageUris.get(3).toString());
        }
        return rootView;
    }

    /**
     * The same radius goes to all four shapes. GradientDrawable takes it in pixels, and 0 gives
     * square corners again.
     */
    public void setCornerRadius(int cornerRadius) {
        cornerShape1.setCornerRadius(cornerRadius);
        cornerShape2.setCornerRadius(cornerRadius);
        cornerShape3.setCornerRadius(cornerRadius);
        cornerShape4.setCornerRadius(cornerRadius);
    }

    /**
     * The resource is drawn as the view's content and the color as its background, so the color
     * shows through any transparent parts of the image.
     */
    public void setBackgroundImage(int resourceId, int color) {
        background.setImageResource(resourceId);
        background.setBackgroundColor(color);
    }

    /**
     * Each image gets half the width on all four sides, so two neighbours together are separated
     * by the full width. Example: width 10 gives 5 per side, 10 between neighbours and 5 at the
     * outer edge. Integer division drops odd remainders, so width 7 gives 3 per side and a gap of
     * 6. The cast needs each image's parent to be a LinearLayout.
     */
    public void setImageMargins(int width) {
        LinearLayout.LayoutParams Image1Params = (LinearLayout.LayoutParams) image1.getLayoutParams();
        Image1Params.setMargins(width / 2, width / 2, width / 2, width / 2);
        image1.setLayoutParams(Image1Params);
        LinearLayout.LayoutParams Image2Params = (LinearLayout.LayoutParams) image2.getLayoutParams();
        Image2Params.setMargins(width / 2, width / 2, width / 2, width / 2);
        image2.setLayoutParams(Image2Params);
        LinearLayout.LayoutParams Image3Params = (LinearLayout.LayoutParams) image3.getLayoutParams();
        Image3Params.setMargins(width / 2, width / 2, width / 2, width / 2);
        image3.setLayoutParams(Image3Params);
        LinearLayout.LayoutParams Image4Params = (LinearLayout.LayoutParams) image4.getLayoutParams();
        Image4Params.setMargins(width / 2, width / 2, width / 2, width / 2);
        image4.setLayoutParams(Image4Params);
    }

    /**
     * Integer halving as in setImageMargins. Width 9 puts 4 pixels of margin on every side of the
     * container.
     */
    public void setContainerMargin(int width) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        params.setMargins(width / 2, width / 2, width / 2, width / 2);
        container.setLayoutParams(params);
    }

    /**
     * One number serves as both the angle in degrees and the margin in pixels. Example: rotation
     * -15 turns each image 15 degrees counterclockwise and sets margins of 15 on every side. This
     * leaves room for the turned corners. These margins replace any set by setImageMargins, and a
     * later setImageMargins call replaces them in turn.
     */
    public void setImageRotation(int rotation) {
        int width = Math.abs(rotation);
        LinearLayout.LayoutParams Image1Params = (LinearLayout.LayoutParams) image1.getLayoutParams();
        Image1Params.setMargins(width, width, width, width);
        image1.setLayoutParams(Image1Params);
        image1.setRotation(rotation);
        LinearLayout.LayoutParams Image2Params = (LinearLayout.LayoutParams) image2.getLayoutParams();
        Image2Params.setMargins(width, width, width, width);
        image2.setLayoutParams(Image2Params);
        image2.setRotation(rotation);
        LinearLayout.LayoutParams Image3Params = (LinearLayout.LayoutParams) image3.getLayoutParams();
        Image3Params.setMargins(width, width, width, width);
        image3.setLayoutParams(Image3Params);
        image3.setRotation(rotation);
        LinearLayout.LayoutParams Image4Params = (LinearLayout.LayoutParams) image4.getLayoutParams();
        Image4Params.setMargins(width, width, width, width);
        image4.setLayoutParams(Image4Params);
        image4.setRotation(rotation);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 20 is the request code used when opening ImageEditActivity in onClick
        if (resultCode == Activity.RESULT_OK && requestCode == 20) {
            // The flag is cleared after any matching result, even when pendingPath names no slot.
            // A repeated or stray result therefore changes nothing until the flag is set again.
            if (CollageEditingActivity.isEnabled) {
                // pendingPath was written in onClick and picks the slot to update. Each branch
                // resets it to an empty string, so the same slot is not updated twice.
                if (CollageEditingActivity.pendingPath.equals("img1")) {
                    // Because imageUris is the activity's own list, this set also changes
                    // CollageEditingActivity.selectedUris.
                    imageUris.set(0, CollageEditingActivity.outputUri);
                    image1.setImageURI(CollageEditingActivity.outputUri);
                    image1.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img2")) {
                    imageUris.set(1, CollageEditingActivity.outputUri);
                    image2.setImageURI(CollageEditingActivity.outputUri);
                    image2.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img3")) {
                    imageUris.set(2, CollageEditingActivity.outputUri);
                    image3.setImageURI(CollageEditingActivity.outputUri);
                    image3.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img4")) {
                    imageUris.set(3, CollageEditingActivity.outputUri);
                    image4.setImageURI(CollageEditingActivity.outputUri);
                    image4.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }
                CollageEditingActivity.isEnabled = false;
            }
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Only the four image ids reach startActivityForResult. Any other id returns without
        // starting anything.
        switch (view.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                // Records the image's current URI in the static field that onActivityResult later
                // reads to refresh this slot.
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image2);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image3);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image4:
                CollageEditingActivity.pendingPath = "img4";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image4);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            default:
                return;
        }
        // Calling the fragment's own startActivityForResult sends the result back to this
        // fragment's onActivityResult, where code 20 is checked.
        startActivityForResult(intent, 20);
    }

    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        // Only a drop does any work. Returning true for every action, including
        // ACTION_DRAG_STARTED, is what keeps this view receiving the rest of the drag's events,
        // the drop among them.
        if (dragEvent.getAction() == DragEvent.ACTION_DROP) {
            ImageView dropView = (ImageView) view;
            // The source view comes from the DragState passed in by LongPressDragStarter. When an
            // image is dropped on itself, dragView and dropView are the same view.
            ImageView dragView = (ImageView) ((DragState) dragEvent.getLocalState()).view;
            // The dragged view's drawable is read before the swap runs, and prepareSwap receives
            // that value.
            Drawable dragDrawable = dragView.getDrawable();
            // prepareSwap takes the drop target, the dragged view and its drawable. applySwap then
            // applies that result to the dragged view and the drop target.
            ImageUtils.applySwap(dragView, view, ImageUtils.prepareSwap(dropView, dragView, dragDrawable, view));
        }
        return true;
    }

    /**
     * Adds nothing to the default resume handling.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Carries the view that started a drag as the drag's local state, so onDrag can tell which
     * image was picked up.
     */
    public class DragState {
        public View view;

        public DragState(View view) {
            this.view = view;
        }
    }
}
