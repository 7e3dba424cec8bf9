/*
 * Lays out two images in one collage, lets the user swap them by long-pressing one and dropping it
 * on the other, and opens ImageEditActivity when an image is tapped. onCreateView inflates the
 * layout, gives each TouchImageView its own background drawable, wires the listeners and loads
 * entries 0 and 1 of the shared URI list through Glide. The style setters change those views, so
 * they need onCreateView to have run first. onClick and onActivityResult pass the pending slot and
 * its URI through static fields on CollageEditingActivity.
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

public class CollageTwoImageFragment extends Fragment implements View.OnClickListener, View.OnDragListener{

    public View rootView;
    /**
     * Static and shared by all instances; onCreateView replaces it with the activity's list before
     * any use.
     */
    public static ArrayList<Uri> selectedImages = new ArrayList<>();

    public GradientDrawable drawable1, drawable2;
    /**
     * Starts a drag on long press and carries the pressed view as local state for onDrag.
     * Returning true keeps the long press from also firing a click.
     */
    public final class DragStartListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View view) {

            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            view.startDrag(data, shadowBuilder, new DragPayload(view), 0);
            return true;
        }
    }

    // Dropping one image onto another swaps their contents
    @Override
    public boolean onDrag(View view, DragEvent e) {

        final int action = e.getAction();
        // Returning true for every action keeps this view receiving the drag after
        // ACTION_DRAG_STARTED; only a drop changes anything.
        switch (action) {
            case DragEvent.ACTION_DROP:
                ImageView iv = (ImageView) view;
                DragPayload payload = (DragPayload) e.getLocalState();
                ImageView draggedImage = (ImageView) payload.view;

                // The source drawable is read before swapImages runs, and prepareSwap's result is
                // passed into swapImages.
                Drawable bitmap1 = ImageUtils.prepareSwap(iv, draggedImage,
                        draggedImage.getDrawable(), view);

                ImageUtils.swapImages(draggedImage, view, bitmap1);
                break;
        }
        return true;
    }

    public class DragPayload {
        public View view;

        public DragPayload(View view) {
            this.view = view;
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Not attached here; the framework adds the returned view to the container.
        rootView = inflater.inflate(R.layout.fragment_collage_2_4, container, false);

        // This shares the activity's list object instead of copying it, so the selectedImages.set
        // calls in onActivityResult also change CollageEditingActivity.selectedUris. The list
        // must hold at least two entries before the view is created, or get(1) throws.
        selectedImages = CollageEditingActivity.selectedUris;

        // Separate drawables let applyCornerRadius change each background in place. Both start
        // square in the primary color.
        drawable1 = new GradientDrawable();
        drawable1.setShape(GradientDrawable.RECTANGLE);
        drawable1.setCornerRadius(0);
        drawable1.setColor(getResources().getColor(R.color.colorPrimary));


        drawable2 = new GradientDrawable();
        drawable2.setShape(GradientDrawable.RECTANGLE);
        drawable2.setCornerRadius(0);
        drawable2.setColor(getResources().getColor(R.color.colorPrimary));

        // this.container is the field, not the parent parameter that has the same name.
        this.container = (LinearLayout)rootView.findViewById(R.id.fl_Container_Fragment);

        backgroundView = (ImageView)rootView.findViewById(R.id.iv_Background);
        image1 = (TouchImageView)rootView.findViewById(R.id.iv_Image1);
        image1.setOnLongClickListener(new DragStartListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(drawable1);

        // Clip-to-outline needs API 21 or later. With it, the corner radius applies to the image
        // itself, not only its background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image1.setClipToOutline(true);
        }

        image2 = (TouchImageView)rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new DragStartListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(drawable2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image2.setClipToOutline(true);
        }

        // A file path is tried first and, when found, is used both to load and as the tag.
        // Otherwise a non-null URI is loaded and its string form is stored as the tag.
        if (SingleCollageFragment.getPathFromUri(getActivity(), selectedImages.get(0)) != null) {
            RequestManager glide = Glide.with(getActivity());

            ((RequestBuilder) ImageUtils.buildPathRequest(
                    getActivity(), selectedImages.get(0), glide, R.drawable.no_image)).into(image1);
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), selectedImages.get(0)));
        } else {
            if (selectedImages.get(0) != null) {
                RequestManager glide = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.buildUriRequest(selectedImages.get(0), glide, R.drawable.no_image)).into(image1);
                image1.setTag(selectedImages.get(0).toString());
            }
        }

        // Entry 1 goes into image2 the same way. A null entry with no path leaves the view as
        // inflated.
        if (SingleCollageFragment.getPathFromUri(getActivity(), selectedImages.get(1)) != null) {
            RequestManager glide = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.buildPathRequest(
                    getActivity(), selectedImages.get(1), glide, R.drawable.no_image)).into(image2);
            image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), selectedImages.get(1)));
        } else {
            if (selectedImages.get(1) != null) {
                RequestManager glide = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.buildUriRequest(selectedImages.get(1), glide, R.drawable.no_image)).into(image2);
                image2.setTag(selectedImages.get(1).toString());
            }
        }


        return rootView;
    }

    /**
     * Rounds both backgrounds, and both images as well from API 21, since they clip to those
     * backgrounds.
     */
    public void applyCornerRadius(int radius){
        drawable1.setCornerRadius(radius);
        drawable2.setCornerRadius(radius);
    }

    public void setBackgroundImageAndColor(int backgroundImage, int backgroundColor){
        backgroundView.setImageResource(backgroundImage);
        backgroundView.setBackgroundColor(backgroundColor);
    }

    public LinearLayout container;
    public TouchImageView image1, image2;
    public ImageView backgroundView;

    /**
     * Half of margin goes on each side of each image, so the two images sit a full margin apart.
     * For example, 8 gives 4 per side, and an odd 5 gives 2 per side.
     */
    public void setImageMargins(int margin){

        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) image1.getLayoutParams();
        params1.setMargins(margin/2, margin/2, margin/2, margin/2);
        image1.setLayoutParams(params1);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        params2.setMargins(margin/2, margin/2, margin/2, margin/2);
        image2.setLayoutParams(params2);

    }

    /**
     * Half the margin on each side of the container. The cast requires its parent to be a
     * FrameLayout.
     */
    public void setContainerMargin(int margin) {

        FrameLayout.LayoutParams paramsContainer = (FrameLayout.LayoutParams) container.getLayoutParams();
        paramsContainer.setMargins(margin/2, margin/2, margin/2, margin/2);
        container.setLayoutParams(paramsContainer);
    }

    /**
     * The margin on each side equals the absolute angle, so -20 and 20 both give 20. This replaces
     * what setImageMargins set.
     */
    public void applyRotation(int rotationAngle){

        int moveMargin = Math.abs(rotationAngle);

        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) image1.getLayoutParams();
        params1.setMargins(moveMargin, moveMargin, moveMargin, moveMargin);
        image1.setLayoutParams(params1);
        image1.setRotation(rotationAngle);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        params2.setMargins(moveMargin, moveMargin, moveMargin, moveMargin);
        image2.setLayoutParams(params2);
        image2.setRotation(rotationAngle);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only for request code 20 from onClick, an OK result and isEnabled true. isEnabled
        // is then cleared whichever slot matched.
        if (resultCode == Activity.RESULT_OK && requestCode == 20 && CollageEditingActivity.isEnabled) {

            // The slot named by pendingPath receives outputUri in the list, view and tag, and
            // pendingPath is emptied so the slot is filled once.
            if (CollageEditingActivity.pendingPath.equals("img1")){
                selectedImages.set(0, CollageEditingActivity.outputUri);
                image1.setImageURI(CollageEditingActivity.outputUri);
                image1.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            } else if (CollageEditingActivity.pendingPath.equals("img2")){
                selectedImages.set(1, CollageEditingActivity.outputUri);
                image2.setImageURI(CollageEditingActivity.outputUri);
                image2.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            }

            CollageEditingActivity.isEnabled = false;
        }
    }

    @Override
    public void onClick(View view) {
        Intent resultIntent;

        // The static fields are set before launch because the result handler reads them instead of
        // the returned Intent.
        switch (view.getId()){
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1);
                resultIntent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(resultIntent, 20);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image2);
                resultIntent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(resultIntent, 20);
                break;

        }
    }

    /**
     * Only defers to the superclass.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
