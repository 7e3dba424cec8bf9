/*
 * Lays out three framed image slots over a background image, each with its own tap-to-edit and
 * drag-to-swap behavior. onCreateView inflates the layout, wires the same listeners on all three
 * slots and loads the first three shared URIs into them through Glide. Tapping a slot stores its
 * key and a target URI in static fields of CollageEditingActivity before the editor starts.
 * onActivityResult reads those fields to pick which slot and which list entry to replace. The
 * public setters restyle frames, margins and rotation, and depend on the views and drawables that
 * onCreateView creates, so they must not run before it.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur.collage.Custom.TouchImageView;
import com.syneno.image.blur.collage.ImageEditActivity;
import com.syneno.image.blur_smart.R;

import app.util.ImageUtils;

import java.util.ArrayList;

public class CollageThreeFragment extends Fragment implements View.OnClickListener, View.OnDragListener {

    public View root;
    /**
     * Static and shared by every instance; onCreateView makes it refer to the activity's own list.
     */
    public static ArrayList<Uri> selectedImages = new ArrayList<>();
    public TouchImageView image1, image2, image3;
    public ImageView backgroundImage;
    public LinearLayout container;
    /**
     * One per slot, because a single Drawable instance holds only one set of bounds and one
     * callback view.
     */
    public GradientDrawable frame1Drawable,frame2Drawable,frame3Drawable;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        root = inflater.inflate(R.layout.fragment_collage_3_12, container, false);
        // The same list object as CollageEditingActivity.selectedUris, not a copy. It needs at
        // least three entries, or one of the get() calls below throws.
        selectedImages = CollageEditingActivity.selectedUris;
        frame1Drawable = new GradientDrawable();
        frame1Drawable.setShape(GradientDrawable.RECTANGLE);
        frame1Drawable.setCornerRadius(0);
        frame1Drawable.setColor(getResources().getColor(R.color.colorPrimary));

        frame2Drawable = new GradientDrawable();
        frame2Drawable.setShape(GradientDrawable.RECTANGLE);
        frame2Drawable.setCornerRadius(0);
        frame2Drawable.setColor(getResources().getColor(R.color.colorPrimary));

        frame3Drawable = new GradientDrawable();
        frame3Drawable.setShape(GradientDrawable.RECTANGLE);
        frame3Drawable.setCornerRadius(0);
        frame3Drawable.setColor(getResources().getColor(R.color.colorPrimary));

        // Each slot gets the same four listeners and its own frame, so all three behave
        // identically apart from their list index.
        this.container = root.findViewById(R.id.fl_Container_Fragment);
        this.backgroundImage = root.findViewById(R.id.iv_Background);
        this.image1 = root.findViewById(R.id.iv_Image1);
        this.image1.setOnLongClickListener(new LongClickDragStarter());
        this.image1.setOnClickListener(this);
        this.image1.setOnDragListener(this);
        this.image1.setBackground(frame1Drawable);
        // Clipping to the outline needs API 21 or later; below that, only the background corners
        // are rounded and the image keeps square corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.image1.setClipToOutline(true);
        }

        this.image2 = root.findViewById(R.id.iv_Image2);
        this.image2.setOnLongClickListener(new LongClickDragStarter());
        this.image2.setOnClickListener(this);
        this.image2.setOnDragListener(this);
        this.image2.setBackground(frame2Drawable);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.image2.setClipToOutline(true);
        }

        this.image3 = root.findViewById(R.id.iv_Image3);
        this.image3.setOnLongClickListener(new LongClickDragStarter());
        this.image3.setOnClickListener(this);
        this.image3.setOnDragListener(this);
        this.image3.setBackground(frame3Drawable);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.image3.setClipToOutline(true);
        }

        RequestManager manager;
        // For each slot, a resolvable file path is loaded and becomes the tag. Otherwise a
        // non-null URI is loaded directly and tagged with its string form. A slot whose entry is
        // null with no path stays empty and untagged.
        if (SingleCollageFragment.getPathFromUri(getActivity(), selectedImages.get(0)) != null){
            manager=Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByPath(getActivity(), (selectedImages.get(0)), manager, R.drawable.no_image)).into(image1);
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(),selectedImages.get(0)));
        }else if (selectedImages.get(0) != null){
            manager=Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByUri(selectedImages.get(0), manager, R.drawable.no_image)).into(image1);
            image1.setTag(selectedImages.get(0).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), selectedImages.get(1)) != null){
            manager=Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByPath(getActivity(), (selectedImages.get(1)), manager, R.drawable.no_image)).into(image2);
            image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(),selectedImages.get(1)));
        }else if (selectedImages.get(1) != null){
            manager=Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByUri(selectedImages.get(1), manager, R.drawable.no_image)).into(image2);
            image2.setTag(selectedImages.get(1).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), selectedImages.get(2)) != null){
            manager=Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByPath(getActivity(), (selectedImages.get(2)), manager, R.drawable.no_image)).into(image3);
            image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(),selectedImages.get(2)));
        }else if (selectedImages.get(2) != null){
            manager=Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByUri(selectedImages.get(2), manager, R.drawable.no_image)).into(image3);
            image3.setTag(selectedImages.get(2).toString());
        }

        return root;
    }

    /**
     * All three frames share one radius, so slots always match each other.
     */
    public void setCornerRadius(int cornerRadius) {
        frame1Drawable.setCornerRadius(cornerRadius);
        frame2Drawable.setCornerRadius(cornerRadius);
        frame3Drawable.setCornerRadius(cornerRadius);
    }

    public void setBackgroundImage(int id, int color) {
        backgroundImage.setImageResource(id);
        backgroundImage.setBackgroundColor(color);
    }

    /**
     * Each side of each slot gets half the requested margin, so neighbours end up about a full
     * margin apart: margin 9 gives 4 px per side by integer division and an 8 px gap.
     * applyRotation writes these same margin fields, so whichever runs last decides the spacing.
     */
    public void setImageMargins(int margin) {
        LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) image1.getLayoutParams();
        int hhalfMargin = margin/2;
        imageParams.setMargins(hhalfMargin,hhalfMargin,hhalfMargin,hhalfMargin);
        image1.setLayoutParams(imageParams);

        imageParams =(LinearLayout.LayoutParams) image2.getLayoutParams();
        imageParams.setMargins(hhalfMargin,hhalfMargin,hhalfMargin,hhalfMargin);
        image2.setLayoutParams(imageParams);

        imageParams = (LinearLayout.LayoutParams) image3.getLayoutParams();
        imageParams.setMargins(hhalfMargin,hhalfMargin,hhalfMargin,hhalfMargin);
        image3.setLayoutParams(imageParams);
    }

    /**
     * The outer inset is halved the same way, e.g. 10 gives 5 px per side. The cast needs the
     * container's parent to be a FrameLayout, while the slots need a LinearLayout parent.
     */
    public void setContainerMargins(int margin){
        FrameLayout.LayoutParams contanierParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        int halfMargin = margin/2;
        contanierParams.setMargins(halfMargin,halfMargin,halfMargin,halfMargin);
        container.setLayoutParams(contanierParams);
    }

    /**
     * Every slot turns by the same angle and gets a margin equal to its absolute value, e.g. -20
     * gives 20 px on each side and a -20 degree turn. This replaces any margin from
     * setImageMargins.
     */
    public void applyRotation(int angle) {
        int rotation = Math.abs(angle);
        LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) image1.getLayoutParams();
        imageParams.setMargins(rotation, rotation, rotation, rotation);
        image1.setLayoutParams(imageParams);
        image1.setRotation(angle);

        imageParams = (LinearLayout.LayoutParams) image2.getLayoutParams();
        imageParams.setMargins(rotation, rotation, rotation, rotation);
        image2.setLayoutParams(imageParams);
        image2.setRotation(angle);

        imageParams = (LinearLayout.LayoutParams) image3.getLayoutParams();
        imageParams.setMargins(rotation, rotation, rotation, rotation);
        image3.setLayoutParams(imageParams);
        image3.setRotation(angle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 20 must match onClick's. The edited image arrives through the static
        // outputUri rather than the result Intent, and only while isEnabled is set.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 20) {
                if (CollageEditingActivity.isEnabled) {
                    // Keys map to list indices img1 to 0, img2 to 1 and img3 to 2. The list entry
                    // is updated together with the view so that list and screen agree.
                    if (CollageEditingActivity.pendingPath.equals("img1")) {
                        selectedImages.set(0, CollageEditingActivity.outputUri);
                        this.image1.setImageURI(CollageEditingActivity.outputUri);
                        // The tag becomes the Uri object here, whereas onCreateView stores a
                        // String.
                        this.image1.setTag(CollageEditingActivity.outputUri);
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
                    }
                    // Reset even when no key matched, so the same result is not applied twice;
                    // pendingPath is cleared only inside a matched branch.
                    CollageEditingActivity.isEnabled = false;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each case stores the key that onActivityResult checks, plus the URI for that slot,
        // before starting the editor. Ids other than the three slots do nothing.
        switch (v.getId()) {
            case R.id.iv_Image1: {
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            }
            case R.id.iv_Image2: {
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image2);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            }
            case R.id.iv_Image3: {
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image3);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            }
        }
    }

    @Override
    public boolean onDrag(View draggedTo, DragEvent event) {
        // Returning true for every event keeps this view registered for the drag; a false reply to
        // ACTION_DRAG_STARTED would mean no drop arrives.
        if (event.getAction() == android.view.DragEvent.ACTION_DROP) {
            // swap the dragged image with the one it was dropped on
            ImageView target = (ImageView) draggedTo;
            // The source comes from local state, which only views in the same activity receive; a
            // drag from elsewhere gives null here.
            ImageView source = (ImageView) ((DragPayload) event.getLocalState()).view;
            Drawable drawable = source.getDrawable();
            ImageUtils.completeSwap(source, draggedTo, ImageUtils.swapDrawable(target, source, drawable, draggedTo));
        }
        return true;
    }

    public final class LongClickDragStarter implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // The clip data is an empty placeholder; the real payload is the DragPayload passed as
            // local state.
            v.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(v), new DragPayload(v), 0);
            return true;
        }
    }

    /**
     * Wraps the view that started a drag so onDrag can find the source.
     */
    public class DragPayload {
        public View view;
        public DragPayload(View v) {
            this.view = v;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
