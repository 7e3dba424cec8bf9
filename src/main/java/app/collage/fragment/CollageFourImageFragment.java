/*
 * Lays out four images in one collage, lets the user swap two images by long-pressing one and
 * dropping it on another, and opens ImageEditActivity when an image is tapped. onCreateView
 * inflates the layout and gives each TouchImageView its own rectangle background. It also wires
 * the long-click, click and drag listeners and loads entries 0 to 3 of the shared URI list with
 * Glide. The public setters change those views and drawables, so they need onCreateView to have
 * run first. A tap and its result are linked through static fields on CollageEditingActivity:
 * onClick records the pending slot and its URI, and onActivityResult reads them back to fill that
 * slot.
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

public class CollageFourImageFragment extends Fragment implements View.OnClickListener, View.OnDragListener{

    public View rootView;
    /**
     * Static, so every instance of this fragment shares one reference; onCreateView points it at
     * the activity's list, and the empty list created here is used only until then.
     */
    public static ArrayList<Uri> selectedImages = new ArrayList<>();

    /**
     * One background per image slot, kept as fields so applyCornerRadius can later change the same
     * objects the views draw.
     */
    public GradientDrawable drawable1, drawable2, drawable3, drawable4;
    /**
     * Starts a drag on long press and puts the pressed view in a DragPayload as local state, so
     * onDrag can find where the drag came from. The clip data is empty because the drop never
     * reads it. Returning true consumes the long press, so no click fires after it.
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
        // Only ACTION_DROP does any work. Every other event still returns true, which keeps this
        // view receiving the rest of the drag after ACTION_DRAG_STARTED.
        switch (action) {
            case DragEvent.ACTION_DROP:
                ImageView iv = (ImageView) view;
                // This cast relies on DragStartListener having started the drag, since that is
                // where a DragPayload is set as local state.
                DragPayload payload = (DragPayload) e.getLocalState();
                ImageView draggedImage = (ImageView) payload.view;

                // The source view's drawable is read before swapImages runs, and prepareSwap's
                // result is passed on to swapImages together with the source and target views.
                Drawable bitmap1 = ImageUtils.prepareSwap(iv, draggedImage,
                        draggedImage.getDrawable(), view);

                ImageUtils.swapImages(draggedImage, view, bitmap1);
                break;
        }
        return true;
    }

    /**
     * Holds the view a drag began on. As a non-static inner class, each payload also keeps a
     * reference to this fragment.
     */
    public class DragPayload {
        public View view;

        public DragPayload(View view) {
            this.view = view;
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_collage_4_18, container, false);

        // This uses the same list instance as CollageEditingActivity.selectedUris, so edits
        // made here are visible there too. The list needs at least four entries, or get(3) throws.
        selectedImages = CollageEditingActivity.selectedUris;

        // Each slot gets its own GradientDrawable so each view has a separate background object.
        // All four start with square corners in the primary color.
        drawable1 = new GradientDrawable();
        drawable1.setShape(GradientDrawable.RECTANGLE);
        drawable1.setCornerRadius(0);
        drawable1.setColor(getResources().getColor(R.color.colorPrimary));


        drawable2 = new GradientDrawable();
        drawable2.setShape(GradientDrawable.RECTANGLE);
        drawable2.setCornerRadius(0);
        drawable2.setColor(getResources().getColor(R.color.colorPrimary));

        drawable3 = new GradientDrawable();
        drawable3.setShape(GradientDrawable.RECTANGLE);
        drawable3.setCornerRadius(0);
        drawable3.setColor(getResources().getColor(R.color.colorPrimary));

        drawable4 = new GradientDrawable();
        drawable4.setShape(GradientDrawable.RECTANGLE);
        drawable4.setCornerRadius(0);
        drawable4.setColor(getResources().getColor(R.color.colorPrimary));

        // this.container is the field; the parameter with the same name is the parent view the
        // framework passes in.
        this.container = (LinearLayout)rootView.findViewById(R.id.fl_Container_Fragment);

        backgroundView = (ImageView)rootView.findViewById(R.id.iv_Background);
        image1 = (TouchImageView)rootView.findViewById(R.id.iv_Image1);
        image1.setOnLongClickListener(new DragStartListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(drawable1);

        // setClipToOutline exists only from API 21. With it on, the image is clipped to its
        // background's outline, so a new corner radius rounds the picture as well as the
        // background.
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

        image3 = (TouchImageView)rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new DragStartListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(drawable3);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image3.setClipToOutline(true);
        }

        image4 = (TouchImageView)rootView.findViewById(R.id.iv_Image4);
        image4.setOnLongClickListener(new DragStartListener());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setBackground(drawable4);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image4.setClipToOutline(true);
        }

        // For each slot, a file path is tried first. If getPathFromUri returns one, Glide loads by
        // path and the tag holds that path. Otherwise a non-null URI is loaded directly and its
        // string form becomes the tag, with no_image shown by either request as its placeholder or
        // error image.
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

        // Same path-first, then-URI loading for entry 1 into image2.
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

        // Entry 2 goes into image3 the same way.
        if (SingleCollageFragment.getPathFromUri(getActivity(), selectedImages.get(2)) != null) {
            RequestManager glide = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.buildPathRequest(
                    getActivity(), selectedImages.get(2), glide, R.drawable.no_image)).into(image3);
            image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), selectedImages.get(2)));
        } else {
            if (selectedImages.get(2) != null) {
                RequestManager glide = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.buildUriRequest(selectedImages.get(2), glide, R.drawable.no_image)).into(image3);
                image3.setTag(selectedImages.get(2).toString());
            }
        }

        // Entry 3 goes into image4. If this entry is null and no path comes back, the view and its
        // tag stay as inflated.
        if (SingleCollageFragment.getPathFromUri(getActivity(), selectedImages.get(3)) != null) {
            RequestManager glide = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.buildPathRequest(
                    getActivity(), selectedImages.get(3), glide, R.drawable.no_image)).into(image4);
            image4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), selectedImages.get(3)));
        } else {
            if (selectedImages.get(3) != null) {
                RequestManager glide = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.buildUriRequest(selectedImages.get(3), glide, R.drawable.no_image)).into(image4);
                image4.setTag(selectedImages.get(3).toString());
            }
        }

        return rootView;
    }

    /**
     * Changes the radius on the four background drawables from onCreateView. Because
     * clip-to-outline is on from API 21, the images are cut to the new corners too.
     */
    public void applyCornerRadius(int radius){
        drawable1.setCornerRadius(radius);
        drawable2.setCornerRadius(radius);
        drawable3.setCornerRadius(radius);
        drawable4.setCornerRadius(radius);
    }

    /**
     * backgroundImage is a drawable resource shown in iv_Background, and backgroundColor is
     * painted behind it in the same view.
     */
    public void setBackgroundImageAndColor(int backgroundImage, int backgroundColor){
        backgroundView.setImageResource(backgroundImage);
        backgroundView.setBackgroundColor(backgroundColor);
    }

    public LinearLayout container;
    public TouchImageView image1, image2, image3, image4;
    public ImageView backgroundView;

    /**
     * Gives each image half of margin on every side, so two neighbours end up a full margin apart.
     * For example, 10 gives 5 per side and a gap of 10, and 7 gives 3 per side because the
     * division is on integers. The casts require each image's parent to be a LinearLayout.
     */
    public void setImageMargins(int margin){

        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) image1.getLayoutParams();
        params1.setMargins(margin/2, margin/2, margin/2, margin/2);
        image1.setLayoutParams(params1);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        params2.setMargins(margin/2, margin/2, margin/2, margin/2);
        image2.setLayoutParams(params2);

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        params3.setMargins(margin/2, margin/2, margin/2, margin/2);
        image3.setLayoutParams(params3);

        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        params4.setMargins(margin/2, margin/2, margin/2, margin/2);
        image4.setLayoutParams(params4);

    }

    /**
     * Puts half the margin on each side of the container, matching the half-margin around each
     * image. The cast requires the container's parent to be a FrameLayout.
     */
    public void setContainerMargin(int margin) {

        FrameLayout.LayoutParams paramsContainer = (FrameLayout.LayoutParams) container.getLayoutParams();
        paramsContainer.setMargins(margin/2, margin/2, margin/2, margin/2);
        container.setLayoutParams(paramsContainer);
    }

    /**
     * Rotates every image by the same angle in degrees and sets its margin on all sides to the
     * absolute angle, so a bigger tilt pulls the images further inward. For example, -15 and 15
     * both give a margin of 15. This replaces margins from setImageMargins, and a later
     * setImageMargins call replaces these.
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

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        params3.setMargins(moveMargin, moveMargin, moveMargin, moveMargin);
        image3.setLayoutParams(params3);
        image3.setRotation(rotationAngle);

        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        params4.setMargins(moveMargin, moveMargin, moveMargin, moveMargin);
        image4.setLayoutParams(params4);
        image4.setRotation(rotationAngle);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on an OK result for request code 20, which is the code onClick uses, and only
        // while CollageEditingActivity.isEnabled is true. isEnabled is cleared afterwards even
        // when pendingPath matches no slot.
        if (resultCode == Activity.RESULT_OK && requestCode == 20 && CollageEditingActivity.isEnabled) {

            // pendingPath, set in onClick, picks the slot. outputUri goes into the shared list,
            // the view and its tag, then pendingPath is emptied so a later result can't land in
            // the same slot.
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
            } else if (CollageEditingActivity.pendingPath.equals("img3")){
                selectedImages.set(2, CollageEditingActivity.outputUri);
                image3.setImageURI(CollageEditingActivity.outputUri);
                image3.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            } else if (CollageEditingActivity.pendingPath.equals("img4")){
                selectedImages.set(3, CollageEditingActivity.outputUri);
                image4.setImageURI(CollageEditingActivity.outputUri);
                image4.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            }

            CollageEditingActivity.isEnabled = false;
        }
    }

    @Override
    public void onClick(View view) {
        Intent resultIntent;

        // Stores the tapped slot name and the image's current URI in static fields before
        // launching the editor, because onActivityResult reads those fields and never reads the
        // returned Intent.
        switch (view.getId()){
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1);
                resultIntent = new Intent(getActivity(), ImageEditActivity.class);
                // Calling startActivityForResult on the fragment sends the result back to this
                // fragment's onActivityResult.
                startActivityForResult(resultIntent, 20);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image2);
                resultIntent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(resultIntent, 20);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image3);
                resultIntent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(resultIntent, 20);
                break;
            case R.id.iv_Image4:
                CollageEditingActivity.pendingPath = "img4";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image4);
                resultIntent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(resultIntent, 20);
                break;
        }
    }

    /**
     * Only calls the superclass; nothing is reloaded on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
