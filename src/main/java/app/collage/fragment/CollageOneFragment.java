/*
 * Shows one picked image in a framed, rotatable slot over a background image. onCreateView
 * inflates the layout, gives the slot a colored rectangular frame and loads the first shared URI
 * into it through Glide. A tap hands the slot to an editing screen through static fields of
 * CollageEditingActivity, and onActivityResult reads those same fields back to swap in the edited
 * image. A long press starts a drag whose drop swaps drawables between views. The setters restyle
 * the slot after onCreateView has created its views.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur.collage.Custom.TouchImageView;
import com.syneno.image.blur.collage.ImageEditActivity;
import com.syneno.image.blur_smart.R;

import app.util.ImageUtils;

import java.util.ArrayList;

public class CollageOneFragment extends Fragment implements View.OnClickListener, View.OnDragListener {

    public View root;
    public ImageView backgroundImage;
    public TouchImageView image1;
    public LinearLayout container;
    /**
     * Static, so it is shared by every instance; onCreateView points it at the activity's list, so
     * set() on it changes that same list.
     */
    public static ArrayList<Uri> selectedImages = new ArrayList<>();
    /**
     * Kept as a field so setCornerRadius can reshape the existing frame in place.
     */
    public GradientDrawable frameDrawable;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        root = inflater.inflate(R.layout.fragment_collage_1_10, container, false);
        // Reference assignment, not a copy, so edits in onActivityResult land in
        // CollageEditingActivity.selectedUris. The list needs at least one entry or get(0) below
        // throws.
        selectedImages = CollageEditingActivity.selectedUris;
        frameDrawable = new GradientDrawable();
        frameDrawable.setShape(GradientDrawable.RECTANGLE);
        frameDrawable.setCornerRadius(0);
        frameDrawable.setColor(getResources().getColor(R.color.colorPrimary));


        this.container = root.findViewById(R.id.fl_Container_Fragment);
        this.backgroundImage = root.findViewById(R.id.iv_Background);
        this.image1 = root.findViewById(R.id.iv_Image1);
        this.image1.setOnLongClickListener(new LongClickDragStarter());
        this.image1.setOnClickListener(this);
        this.image1.setOnDragListener(this);
        this.image1.setBackground(frameDrawable);
        // Outline clipping exists from API 21 on; it trims the picture to the frame's rounded
        // corners, while older devices round only the background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.image1.setClipToOutline(true);
        }
        RequestManager manager;
        // A resolvable file path wins and becomes the tag; otherwise a non-null URI is loaded
        // directly and its string form is the tag. If both fail, the slot stays empty and
        // untagged.
        if (SingleCollageFragment.getPathFromUri(getActivity(), selectedImages.get(0)) != null) {
            manager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByPath(getActivity(), (selectedImages.get(0)), manager, R.drawable.no_image)).into(image1);
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), selectedImages.get(0)));
        } else if (selectedImages.get(0) != null) {
            manager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByUri(selectedImages.get(0), manager, R.drawable.no_image)).into(image1);
            image1.setTag(selectedImages.get(0).toString());
        }

        return root;
    }

    public void setCornerRadius(int cornerRadius) {
        frameDrawable.setCornerRadius(cornerRadius);
    }

    public void setBackgroundImage(int id, int color) {
        backgroundImage.setImageResource(id);
        backgroundImage.setBackgroundColor(color);
    }

    /**
     * The margin equals the absolute angle in pixels so the tilted image has room, e.g. angle -15
     * gives 15 px on every side and a -15 degree turn. The cast needs the slot's parent to be a
     * LinearLayout.
     */
    public void applyRotation(int angle) {
        int rotation = Math.abs(angle);
        LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) image1.getLayoutParams();
        imageParams.setMargins(rotation, rotation, rotation, rotation);
        image1.setLayoutParams(imageParams);
        image1.setRotation(angle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 20 must match the one used in onClick. The edited image comes back through
        // static outputUri rather than the result Intent, and is used only while isEnabled is set.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 20) {
                if (CollageEditingActivity.isEnabled) {
                    if (CollageEditingActivity.pendingPath.equals("img1")) {
                        selectedImages.set(0, CollageEditingActivity.outputUri);
                        this.image1.setImageURI(CollageEditingActivity.outputUri);
                        // The tag here is the Uri object itself, whereas onCreateView stores a
                        // String.
                        this.image1.setTag(CollageEditingActivity.outputUri);
                        CollageEditingActivity.pendingPath = "";
                    }
                    // Reset whether or not the key matched, so the same result is not applied
                    // again.
                    CollageEditingActivity.isEnabled = false;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_Image1) {
            // The slot key and target URI must be stored before the editor starts, because
            // onActivityResult reads them back.
            CollageEditingActivity.pendingPath = "img1";
            CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1);
            Intent intent = new Intent(getActivity(), ImageEditActivity.class);
            startActivityForResult(intent, 20);
        }
    }

    @Override
    public boolean onDrag(View draggedTo, DragEvent event) {
        // Only the drop does work, but true is returned for every event: a view that returns false
        // for ACTION_DRAG_STARTED gets no further events from that drag, including the drop.
        if (event.getAction() == android.view.DragEvent.ACTION_DROP) {
            // swap the dragged image with the one it was dropped on
            ImageView target = (ImageView) draggedTo;
            // Local state reaches only views in the same activity; a drag started elsewhere gives
            // null here.
            ImageView source = (ImageView) ((DragPayload) event.getLocalState()).view;
            Drawable drawable = source.getDrawable();
            ImageUtils.completeSwap(source, draggedTo, ImageUtils.swapDrawable(target, source, drawable, draggedTo));
        }
        return true;
    }

    public final class LongClickDragStarter implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // The clip data is an empty placeholder; onDrag reads the DragPayload local state
            // instead.
            v.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(v), new DragPayload(v), 0);
            return true;
        }
    }

    /**
     * Carries the view that started a drag through to onDrag.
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
