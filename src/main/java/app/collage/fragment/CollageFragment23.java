/*
 * Shows a four-cell photo collage: onCreateView inflates the layout, gives each of the four
 * TouchImageViews its own flat rectangular background drawable, and loads the first four entries
 * of the shared selected-URI list into them through Glide. The setters may only be called after
 * onCreateView, because they work on the views and drawables it creates, and the owning screen
 * uses them to change rounding, spacing, rotation and backdrop. Tapping a cell stores the cell's
 * name and image URI in static fields of CollageEditingActivity and opens ImageEditActivity with
 * request code 20, and onActivityResult reads those same fields back to replace that cell's image.
 * Long-pressing a cell starts a drag that carries the view, and dropping it on another cell passes
 * both views to ImageUtils.
 */
package app.collage.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.ClipDescription;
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

import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur.collage.Custom.TouchImageView;
import com.syneno.image.blur.collage.ImageEditActivity;
import com.syneno.image.blur_smart.R;

import java.util.ArrayList;

public class CollageFragment23 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * onCreateView makes this refer to CollageEditingActivity.selectedUris itself, not a copy, so
     * the set() calls in onActivityResult change that shared list too.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();

    public View rootView;
    public LinearLayout container;
    public ImageView background;
    public TouchImageView image1, image2, image3, image4;
    /**
     * Each cell has its own drawable so that setCornerRadius can reshape all four backgrounds, and
     * with clip-to-outline the images follow the same rounded shape.
     */
    public GradientDrawable imageBackground1,imageBackground2,imageBackground3,imageBackground4;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // parent itself.
        rootView = inflater.inflate(R.layout.fragment_collage_4_7, container, false);

        // The four loads below read indexes 0 to 3, so the list must hold at least four entries or
        // get() throws IndexOutOfBoundsException.
        imageUris = CollageEditingActivity.selectedUris;
        imageBackground1 = new GradientDrawable();
        imageBackground1.setShape(GradientDrawable.RECTANGLE);
        imageBackground1.setCornerRadius(0f);
        imageBackground1.setColor(getResources().getColor(R.color.colorPrimary));

        imageBackground2 = new GradientDrawable();
        imageBackground2.setShape(GradientDrawable.RECTANGLE);
        imageBackground2.setCornerRadius(0f);
        imageBackground2.setColor(getResources().getColor(R.color.colorPrimary));

        imageBackground3 = new GradientDrawable();
        imageBackground3.setShape(GradientDrawable.RECTANGLE);
        imageBackground3.setCornerRadius(0f);
        imageBackground3.setColor(getResources().getColor(R.color.colorPrimary));

        imageBackground4 = new GradientDrawable();
        imageBackground4.setShape(GradientDrawable.RECTANGLE);
        imageBackground4.setCornerRadius(0f);
        imageBackground4.setColor(getResources().getColor(R.color.colorPrimary));

        // The container's parent must be a FrameLayout, because setContainerMargin casts its
        // layout params to FrameLayout.LayoutParams.
        this.container = (LinearLayout) rootView.findViewById(R.id.fl_Container_Fragment);
        background = (ImageView) rootView.findViewById(R.id.iv_Background);

        image1 = (TouchImageView) rootView.findViewById(R.id.iv_Image1);
        // A new listener instance is created for each cell, but all taps go to this fragment's
        // onClick, which tells the cells apart by view id.
        image1.setOnLongClickListener(new ImageLongClickListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(imageBackground1);
        // setClipToOutline only exists from API 21, so older devices show square image corners
        // even when the background is rounded.
        if (Build.VERSION.SDK_INT >= 21) {
            image1.setClipToOutline(true);
        }

        image2 = (TouchImageView) rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new ImageLongClickListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(imageBackground2);
        if (Build.VERSION.SDK_INT >= 21) {
            image2.setClipToOutline(true);
        }

        image3 = (TouchImageView) rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new ImageLongClickListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(imageBackground3);
        if (Build.VERSION.SDK_INT >= 21) {
            image3.setClipToOutline(true);
        }

        image4 = (TouchImageView) rootView.findViewById(R.id.iv_Image4);
        image4.setOnLongClickListener(new ImageLongClickListener());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setBackground(imageBackground4);
        if (Build.VERSION.SDK_INT >= 21) {
            image4.setClipToOutline(true);
        }

        // Load each image from its resolved path when there is one, else from the URI itself
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(0), Glide.with(getActivity()), R.drawable.no_image)).into(image1);
            // The tag holds the resolved path string here, the URI string in the else branch, and
            // the Uri object itself after an edit in onActivityResult.
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        } else if (imageUris.get(0) != null) {
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(0), Glide.with(getActivity()), R.drawable.no_image)).into(image1);
            image1.setTag(imageUris.get(0).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null) {
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(1), Glide.with(getActivity()), R.drawable.no_image)).into(image2);
            image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
        } else if (imageUris.get(1) != null) {
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(1), Glide.with(getActivity()), R.drawable.no_image)).into(image2);
            image2.setTag(imageUris.get(1).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null) {
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(2), Glide.with(getActivity()), R.drawable.no_image)).into(image3);
            image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));
        } else if (imageUris.get(2) != null) {
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(2), Glide.with(getActivity()), R.drawable.no_image)).into(image3);
            image3.setTag(imageUris.get(2).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)) != null) {
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(3), Glide.with(getActivity()), R.drawable.no_image)).into(image4);
            image4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)));
        } else if (imageUris.get(3) != null) {
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(3), Glide.with(getActivity()), R.drawable.no_image)).into(image4);
            image4.setTag(imageUris.get(3).toString());
        }

        return rootView;
    }

    /**
     * The radius is in pixels, and the views keep these same drawables as their backgrounds, so a
     * new value shows on every cell without setting the backgrounds again.
     */
    public void setCornerRadius(int radius) {
        imageBackground1.setCornerRadius(radius);
        imageBackground2.setCornerRadius(radius);
        imageBackground3.setCornerRadius(radius);
        imageBackground4.setCornerRadius(radius);
    }

    /**
     * The first argument is passed on as a drawable resource id, whatever its name suggests, and
     * the color fills the space behind that drawable.
     */
    public void setBackgroundImage(int blurRadius, int bgColor) {
        background.setImageResource(blurRadius);
        background.setBackgroundColor(bgColor);
    }

    /**
     * Each cell gets half the value on every side, so two neighboring cells are the full value
     * apart. For example, 20 gives 10 on each side and a 20-pixel gap, while 15 gives 7 on each
     * side and a 14-pixel gap because of integer division.
     */
    public void setImageMargins(int imageMargins) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) image1.getLayoutParams();
        layoutParams.setMargins(imageMargins / 2, imageMargins / 2, imageMargins / 2, imageMargins / 2);
        image1.setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) image2.getLayoutParams();
        layoutParams.setMargins(imageMargins / 2, imageMargins / 2, imageMargins / 2, imageMargins / 2);
        image2.setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) image3.getLayoutParams();
        layoutParams.setMargins(imageMargins / 2, imageMargins / 2, imageMargins / 2, imageMargins / 2);
        image3.setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) image4.getLayoutParams();
        layoutParams.setMargins(imageMargins / 2, imageMargins / 2, imageMargins / 2, imageMargins / 2);
        image4.setLayoutParams(layoutParams);
    }

    /**
     * Half the value goes on each side of the container, so 30 insets the whole grid by 15 pixels
     * from the frame edges.
     */
    public void setContainerMargin(int containerMarginVal) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        layoutParams.setMargins(containerMarginVal / 2, containerMarginVal / 2, containerMarginVal / 2, containerMarginVal / 2);
        container.setLayoutParams(layoutParams);
    }

    /**
     * The margin equals the absolute angle, so -15 and 15 both give a 15-pixel margin that shrinks
     * each cell to leave room for its turned corners. This overwrites any margins set by
     * setImageMargins, and a later setImageMargins call overwrites these in turn.
     */
    public void setImageRotation(int rotationVal) {
        int marginRatation = Math.abs(rotationVal);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) image1.getLayoutParams();
        layoutParams.setMargins(marginRatation, marginRatation, marginRatation, marginRatation);
        image1.setLayoutParams(layoutParams);
        image1.setRotation(rotationVal);

        layoutParams = (LinearLayout.LayoutParams) image2.getLayoutParams();
        layoutParams.setMargins(marginRatation, marginRatation, marginRatation, marginRatation);
        image2.setLayoutParams(layoutParams);
        image2.setRotation(rotationVal);

        layoutParams = (LinearLayout.LayoutParams) image3.getLayoutParams();
        layoutParams.setMargins(marginRatation, marginRatation, marginRatation, marginRatation);
        image3.setLayoutParams(layoutParams);
        image3.setRotation(rotationVal);

        layoutParams = (LinearLayout.LayoutParams) image4.getLayoutParams();
        layoutParams.setMargins(marginRatation, marginRatation, marginRatation, marginRatation);
        image4.setLayoutParams(layoutParams);
        image4.setRotation(rotationVal);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are only applied when the edit screen returns OK for request code 20 and
        // CollageEditingActivity.isEnabled is true.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 20) {
                if (CollageEditingActivity.isEnabled) {
                    // pendingPath names the cell that was tapped in onClick, and outputUri is read
                    // here as that cell's new image.
                    if (CollageEditingActivity.pendingPath.equals("img1")) {
                        // Writing into the shared list keeps the activity's selected URIs the same
                        // as what each cell now shows.
                        imageUris.set(0, CollageEditingActivity.outputUri);
                        image1.setImageURI(CollageEditingActivity.outputUri);
                        image1.setTag(CollageEditingActivity.outputUri);
                        // pendingPath is only cleared when it matches a cell, so a value that
                        // matches none is left as it was.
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
                    // isEnabled is reset even when no cell matched, so a later OK result is
                    // ignored until the flag is set to true again.
                    CollageEditingActivity.isEnabled = false;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Any view other than the four cells falls through without effect.
        switch (v.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                // The cell's current image URI is stored in the static field before the editor
                // opens, and onActivityResult reads that same field when the editor returns.
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image2);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image3);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
            case R.id.iv_Image4:
                 CollageEditingActivity.pendingPath = "img4";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image4);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
        }
    }

    @Override
    public boolean onDrag(View dropView, DragEvent dragEvent) {
        // Handle an image view dropped onto this one
        if (dragEvent.getAction() == DragEvent.ACTION_DROP) {
            ImageView dropImageView = (ImageView) dropView;

            // The local state is the DragData given to startDrag in ImageLongClickListener, and it
            // carries the view that was long-pressed.
            DragData dragData = (DragData) dragEvent.getLocalState();
            ImageView dragImageView = (ImageView) dragData.view;
            // prepareDrop receives the target view, the dragged view and the dragged view's
            // current drawable, and applyDrop then applies its result to the dragged and target
            // views. A cell dropped onto itself goes through the same calls.
            ImageUtils.applyDrop(dragImageView, dropView, ImageUtils.prepareDrop(dropImageView, dragImageView,
                    dragImageView.getDrawable(), dropView));
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Starts a drag with the long-pressed cell as both the shadow and the local state.
     */
    public final class ImageLongClickListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View view) {
            // The clip data is just an empty plain-text item, because the real payload is the view
            // passed as local state.
            String data = "";
            ClipData.Item item = new ClipData.Item(data);
            ClipData dragDate = new ClipData(data, new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN},
                    item);
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            view.startDrag(dragDate, shadowBuilder, new DragData(view), 0);
            // Returning true consumes the long press, so no tap, and so no editor launch, follows
            // when the finger lifts.
            return true;
        }
    }

    /**
     * Holder for the view being dragged, read back by onDrag through DragEvent.getLocalState.
     */
    public class DragData {
        public View view;

        public DragData(View view) {
            this.view = view;
        }
    }
}
