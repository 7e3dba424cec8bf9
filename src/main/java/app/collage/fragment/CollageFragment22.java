/*
 * Shows eight collage cells in an inflated layout and lets the user edit, swap and style them.
 * onCreateView builds one background drawable per cell, wires every cell to the same click,
 * long-click and drag handling, and loads the first eight entries of the activity's shared URI
 * list into the cells with Glide. Tapping a cell records which cell it was and its image URI in
 * static fields of CollageEditingActivity and opens ImageEditActivity; onActivityResult reads
 * those fields back to write the edited URI into the cell and the shared list. Long-pressing one
 * cell and dropping it on another swaps their images through ImageUtils. The public style methods
 * dereference fields assigned in onCreateView, so they can only be called after the view exists.
 */
package app.collage.fragment;

import android.annotation.SuppressLint;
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

/**
 * Acts as the click listener and the drag listener for all eight cells itself, so those callbacks
 * tell cells apart by view id or by the view passed in, not by separate listener objects.
 */
public class CollageFragment22 extends Fragment implements View.OnClickListener, View.OnDragListener {

    public LinearLayout container;
    public View rootView;
    /**
     * Assigned in onCreateView and null before it, so any public method here that is called
     * earlier throws NullPointerException.
     */
    public TouchImageView image1, image2, image3, image4, image5, image6, image7, image8;
    /**
     * One drawable per cell, each set as that cell's background; updateCornerRadius later changes
     * these same objects, so the cells must keep them as their backgrounds for the radius to show.
     */
    public GradientDrawable imageBackground2, imageBackground1, imageBackground3, imageBackground4, imageBackground5, imageBackground6, imageBackground7, imageBackground8;
    /**
     * Static, so every instance of this fragment sees the same reference; onCreateView replaces
     * the initial empty list with the activity's list, and the entry at index i is shown in the
     * cell named image(i+1).
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    /**
     * Backdrop view whose image and color are set by setBackgroundImage.
     */
    public ImageView background;

    /**
     * Inflates the layout, builds the cell backgrounds, wires the listeners, then starts loading
     * images; the listener and background steps need the cell views found first, and the loading
     * reads imageUris, which is assigned right after inflation.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_collage_8_7, container, false);
        // Both names now refer to the one list object held in CollageEditingActivity.selectedUris, so the
        // set() calls in onActivityResult also write into that list. The loading code below reads
        // indices 0 to 7, so the list must hold at least eight entries or get() throws
        // IndexOutOfBoundsException.
        imageUris = CollageEditingActivity.selectedUris;

        // Starts square (radius 0) and filled with colorPrimary, which is what shows in a cell
        // before its image loads or wherever the image does not cover it.
        imageBackground1 = new GradientDrawable();
        imageBackground1.setShape(GradientDrawable.RECTANGLE);
        imageBackground1.setCornerRadius(0);
        imageBackground1.setColor(getResources().getColor(R.color.colorPrimary));

        imageBackground2 = new GradientDrawable();
        imageBackground2.setShape(GradientDrawable.RECTANGLE);
        imageBackground2.setCornerRadius(0);
        imageBackground2.setColor(getResources().getColor(R.color.colorPrimary));

        imageBackground3 = new GradientDrawable();
        imageBackground3.setShape(GradientDrawable.RECTANGLE);
        imageBackground3.setCornerRadius(0);
        imageBackground3.setColor(getResources().getColor(R.color.colorPrimary));

        imageBackground4 = new GradientDrawable();
        imageBackground4.setShape(GradientDrawable.RECTANGLE);
        imageBackground4.setCornerRadius(0);
        imageBackground4.setColor(getResources().getColor(R.color.colorPrimary));

        imageBackground5 = new GradientDrawable();
        imageBackground5.setShape(GradientDrawable.RECTANGLE);
        imageBackground5.setCornerRadius(0);
        imageBackground5.setColor(getResources().getColor(R.color.colorPrimary));

        imageBackground6 = new GradientDrawable();
        imageBackground6.setShape(GradientDrawable.RECTANGLE);
        imageBackground6.setCornerRadius(0);
        imageBackground6.setColor(getResources().getColor(R.color.colorPrimary));

        imageBackground7 = new GradientDrawable();
        imageBackground7.setShape(GradientDrawable.RECTANGLE);
        imageBackground7.setCornerRadius(0);
        imageBackground7.setColor(getResources().getColor(R.color.colorPrimary));

        imageBackground8 = new GradientDrawable();
        imageBackground8.setShape(GradientDrawable.RECTANGLE);
        imageBackground8.setCornerRadius(0);
        imageBackground8.setColor(getResources().getColor(R.color.colorPrimary));

        // setContainerMargins casts this view's layout params to FrameLayout.LayoutParams, so the
        // view with this id must sit directly inside a FrameLayout.
        this.container = rootView.findViewById(R.id.fl_Container_Fragment);
        background = rootView.findViewById(R.id.iv_Background);

        // Each cell gets its own long-click listener instance, while clicks and drops go to this
        // fragment; the same steps repeat for cells 2 to 8.
        image1 = rootView.findViewById(R.id.iv_Image1);
        image1.setOnLongClickListener(new ImageLongClickListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(imageBackground1);

        // Clipping to the outline makes the image follow the background's rounded corners; below
        // API 21 the method does not exist, so there the radius shapes only the background and the
        // image keeps square corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image1.setClipToOutline(true);
        }

        image2 = rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new ImageLongClickListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(imageBackground2);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image2.setClipToOutline(true);
        }

        image3 = rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new ImageLongClickListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(imageBackground3);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image3.setClipToOutline(true);
        }

        image4 = rootView.findViewById(R.id.iv_Image4);
        image4.setOnLongClickListener(new ImageLongClickListener());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setBackground(imageBackground4);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image4.setClipToOutline(true);
        }

        image5 = rootView.findViewById(R.id.iv_Image5);
        image5.setOnLongClickListener(new ImageLongClickListener());
        image5.setOnClickListener(this);
        image5.setOnDragListener(this);
        image5.setBackground(imageBackground5);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image5.setClipToOutline(true);
        }

        image6 = rootView.findViewById(R.id.iv_Image6);
        image6.setOnLongClickListener(new ImageLongClickListener());
        image6.setOnClickListener(this);
        image6.setOnDragListener(this);
        image6.setBackground(imageBackground6);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image6.setClipToOutline(true);
        }

        image7 = rootView.findViewById(R.id.iv_Image7);
        image7.setOnLongClickListener(new ImageLongClickListener());
        image7.setOnClickListener(this);
        image7.setOnDragListener(this);
        image7.setBackground(imageBackground7);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image7.setClipToOutline(true);
        }

        image8 = rootView.findViewById(R.id.iv_Image8);
        image8.setOnLongClickListener(new ImageLongClickListener());
        image8.setOnClickListener(this);
        image8.setOnDragListener(this);
        image8.setBackground(imageBackground8);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image8.setClipToOutline(true);
        }

        // Cell 1 from index 0. When SingleCollageFragment.getPathFromUri resolves a path, the
        // image goes through ImageUtils.loadFromPath and the tag is that path string; otherwise a
        // non-null URI goes through loadFromUri and is tagged with its string form; a null entry
        // leaves the cell with no image and no tag. Both helpers are passed R.drawable.no_image,
        // and the cast to RequestBuilder is what lets into() be called on their result.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(0), requestManager, R.drawable.no_image)).into(image1);
            // The tag is whatever getPathFromUri returns on this second call, not the value tested
            // in the condition above.
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        } else {
            if (imageUris.get(0) != null) {
                RequestManager requestManager = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(0), requestManager, R.drawable.no_image)).into(image1);
                image1.setTag(imageUris.get(0).toString());
            }
        }

        // Same three-way choice as cell 1, for index 1 into image2.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(1), requestManager, R.drawable.no_image)).into(image2);
            image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
        } else {
            if (imageUris.get(1) != null) {
                RequestManager requestManager = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(1), requestManager, R.drawable.no_image)).into(image2);
                image2.setTag(imageUris.get(1).toString());
            }
        }

        // Index 2 into image3 by the same rules.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(2), requestManager, R.drawable.no_image)).into(image3);
            image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));
        } else {
            if (imageUris.get(2) != null) {
                RequestManager requestManager = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(2), requestManager, R.drawable.no_image)).into(image3);
                image3.setTag(imageUris.get(2).toString());
            }
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(3), requestManager, R.drawable.no_image)).into(image4);
            image4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)));
        } else {
            if (imageUris.get(3) != null) {
                RequestManager requestManager = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(3), requestManager, R.drawable.no_image)).into(image4);
                image4.setTag(imageUris.get(3).toString());
            }
        }

        // Index 4 into image5 by the same rules.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(4), requestManager, R.drawable.no_image)).into(image5);
            image5.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)));
        } else {
            if (imageUris.get(4) != null) {
                RequestManager requestManager = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(4), requestManager, R.drawable.no_image)).into(image5);
                image5.setTag(imageUris.get(4).toString());
            }
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(5), requestManager, R.drawable.no_image)).into(image6);
            image6.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5)));
        } else {
            if (imageUris.get(5) != null) {
                RequestManager requestManager = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(5), requestManager, R.drawable.no_image)).into(image6);
                image6.setTag(imageUris.get(5).toString());
            }
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(6)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(6), requestManager, R.drawable.no_image)).into(image7);
            image7.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(6)));
        } else {
            if (imageUris.get(6) != null) {
                RequestManager requestManager = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(6), requestManager, R.drawable.no_image)).into(image7);
                image7.setTag(imageUris.get(6).toString());
            }
        }

        // Index 7 into image8; this is the highest index read, which is why the shared list needs
        // at least eight entries.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(7)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(7), requestManager, R.drawable.no_image)).into(image8);
            image8.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(7)));
        } else {
            if (imageUris.get(7) != null) {
                RequestManager requestManager = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(7), requestManager, R.drawable.no_image)).into(image8);
                image8.setTag(imageUris.get(7).toString());
            }
        }
        // Glide loads finish asynchronously, so the cells may still be empty when the view is
        // returned.
        return rootView;
    }

    /**
     * Sets the same radius on all eight background drawables; since each cell still holds its
     * drawable as its background, the change shows on the next draw without setting backgrounds
     * again, and on API 21 and later the clipped images round with it. The int is used as a float
     * pixel radius, and 0 restores square corners.
     */
    public void updateCornerRadius(int corRadius) {
        imageBackground1.setCornerRadius(corRadius);
        imageBackground2.setCornerRadius(corRadius);
        imageBackground3.setCornerRadius(corRadius);
        imageBackground4.setCornerRadius(corRadius);
        imageBackground5.setCornerRadius(corRadius);
        imageBackground6.setCornerRadius(corRadius);
        imageBackground7.setCornerRadius(corRadius);
        imageBackground8.setCornerRadius(corRadius);
    }

    /**
     * Sets the backdrop's image from a resource and its background color; the image is drawn above
     * the color, so the color shows only where the image is transparent or does not reach.
     */
    public void setBackgroundImage(int resId, int color) {
        background.setImageResource(resId);
        background.setBackgroundColor(color);
    }

    /**
     * Gives each cell margin / 2 on every side, so two neighbouring cells end up margin apart
     * while the outer edge gets half that. Example: margin 10 gives 5 per side and a 10 gap
     * between cells; margin 7 gives 3 per side by integer division, so a 6 gap. The casts need
     * every cell's parent to be a LinearLayout. rotateImages writes the same margin fields, so
     * whichever of the two runs last decides the margins.
     */
    public void setImageMargins(int margin) {
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) image1.getLayoutParams();
        llp.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image1.setLayoutParams(llp);

        LinearLayout.LayoutParams llp2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        llp2.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image2.setLayoutParams(llp2);

        LinearLayout.LayoutParams llp3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        llp3.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image3.setLayoutParams(llp3);

        LinearLayout.LayoutParams llp4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        llp4.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image4.setLayoutParams(llp4);

        LinearLayout.LayoutParams llp5 = (LinearLayout.LayoutParams) image5.getLayoutParams();
        llp5.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image5.setLayoutParams(llp5);

        LinearLayout.LayoutParams llp6 = (LinearLayout.LayoutParams) image6.getLayoutParams();
        llp6.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image6.setLayoutParams(llp6);

        LinearLayout.LayoutParams llp7 = (LinearLayout.LayoutParams) image7.getLayoutParams();
        llp7.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image7.setLayoutParams(llp7);

        LinearLayout.LayoutParams llp8 = (LinearLayout.LayoutParams) image8.getLayoutParams();
        llp8.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image8.setLayoutParams(llp8);
    }

    /**
     * Applies margin / 2 to each side of the cell container inside its FrameLayout parent; for
     * example margin 9 insets it by 4 on every side.
     */
    public void setContainerMargins(int margin) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) container.getLayoutParams();
        lp.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        container.setLayoutParams(lp);
    }

    /**
     * Rotates every cell by the same angle in degrees about its pivot and sets each cell's four
     * margins to the angle's absolute value, so -15 and 15 both give a 15 pixel margin and the
     * space around a cell grows with its tilt. These margins replace any set by setImageMargins.
     */
    public void rotateImages(int rotation) {
        int divMargin = Math.abs(rotation);

        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) image1.getLayoutParams();
        llp.setMargins(divMargin, divMargin, divMargin, divMargin);
        image1.setLayoutParams(llp);
        image1.setRotation(rotation);

        LinearLayout.LayoutParams llp2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        llp2.setMargins(divMargin, divMargin, divMargin, divMargin);
        image2.setLayoutParams(llp2);
        image2.setRotation(rotation);

        LinearLayout.LayoutParams llp3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        llp3.setMargins(divMargin, divMargin, divMargin, divMargin);
        image3.setLayoutParams(llp3);
        image3.setRotation(rotation);

        LinearLayout.LayoutParams llp4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        llp4.setMargins(divMargin, divMargin, divMargin, divMargin);
        image4.setLayoutParams(llp4);
        image4.setRotation(rotation);

        LinearLayout.LayoutParams llp5 = (LinearLayout.LayoutParams) image5.getLayoutParams();
        llp5.setMargins(divMargin, divMargin, divMargin, divMargin);
        image5.setLayoutParams(llp5);
        image5.setRotation(rotation);

        LinearLayout.LayoutParams llp6 = (LinearLayout.LayoutParams) image6.getLayoutParams();
        llp6.setMargins(divMargin, divMargin, divMargin, divMargin);
        image6.setLayoutParams(llp6);
        image6.setRotation(rotation);

        LinearLayout.LayoutParams llp7 = (LinearLayout.LayoutParams) image7.getLayoutParams();
        llp7.setMargins(divMargin, divMargin, divMargin, divMargin);
        image7.setLayoutParams(llp7);
        image7.setRotation(rotation);

        LinearLayout.LayoutParams llp8 = (LinearLayout.LayoutParams) image8.getLayoutParams();
        llp8.setMargins(divMargin, divMargin, divMargin, divMargin);
        image8.setLayoutParams(llp8);
        image8.setRotation(rotation);
    }

    /**
     * Starts a drag from the pressed cell. The ClipData carries only empty strings; what matters
     * travels as the local state, a DragData holding the source view, which onDrag reads back.
     * Local state reaches only views in the same activity, and flags 0 keep the drag inside this
     * app. Returning true consumes the long press, so the click handler does not also open the
     * editor.
     */
    public final class ImageLongClickListener implements View.OnLongClickListener {
        @SuppressLint("NewApi")
        @Override
        public boolean onLongClick(View v) {
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            v.startDrag(ClipData.newPlainText("", ""), shadowBuilder, new DragData(v), 0);
            return true;
        }
    }

    /**
     * Carries the view a drag started from, so the drop target can reach the source without
     * searching the cells.
     */
    public class DragData {
        public View view;

        public DragData(View view) {
            this.view = view;
        }
    }

    /**
     * Returns true for every event, including ACTION_DRAG_STARTED; that return is what keeps each
     * cell receiving events for the drag, and returning false there would stop it from ever
     * getting ACTION_DROP. Only the drop is acted on.
     */
    @Override
    public boolean onDrag(View target, DragEvent dragEvent) {
        switch (dragEvent.getAction()) {
            case DragEvent.ACTION_DROP: {
                // Swap the dragged image with the one it was dropped on
                ImageView targetImage = (ImageView) target;
                DragData dragData = (DragData) dragEvent.getLocalState();
                // The casts assume both the cell dropped on and the cell dragged from are
                // ImageViews, which holds here because only the eight cells start drags or listen
                // for them.
                ImageView draggedImageView = (ImageView) dragData.view;
                Drawable draggedDrawable = draggedImageView.getDrawable();
                // swapImages takes the drawable that prepareSwap returns, so prepareSwap has to
                // run first; the dragged drawable is read before either helper is called.
                Drawable targetDrawable = ImageUtils.prepareSwap(targetImage, draggedImageView, draggedDrawable, target);
                ImageUtils.swapImages(draggedImageView, target, targetDrawable);
            }
            break;
        }
        return true;
    }

    @Override
    public void onResume() {
        // Only defers to the superclass; nothing is refreshed on resume.
        super.onResume();
    }

    /**
     * Runs when ImageEditActivity, started from onClick through this fragment with request code
     * 20, finishes. The returned Intent is not read: the edited image arrives through
     * CollageEditingActivity.outputUri. A result other than RESULT_OK leaves pendingPath and
     * isEnabled untouched.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 20 is the request code every cell uses in onClick. Which cell to update is
                // decided by the key in CollageEditingActivity.pendingPath, not by the request code.
                case 20:
                    // Nothing is updated unless CollageEditingActivity.isEnabled is set. It is reset to
                    // false at the end of this block whichever cell matched.
                    if (CollageEditingActivity.isEnabled) {
                        // Maps the key set in onClick back to a cell: imgN updates list index N-1
                        // and imageN. For example, tapping cell 3 stores img3, and an OK result
                        // then writes outputUri into index 2 and shows it in image3. A key
                        // matching no branch, such as the empty string left by a previous result,
                        // changes nothing except the isEnabled reset below.
                        if (CollageEditingActivity.pendingPath.equals("img1")) {
                            imageUris.set(0, CollageEditingActivity.outputUri);
                            // setImageURI shows the edited image directly rather than through
                            // Glide, and the tag becomes the Uri object itself, whereas
                            // onCreateView stores a String, so code that reads the tag must accept
                            // both.
                            image1.setImageURI(CollageEditingActivity.outputUri);
                            image1.setTag(CollageEditingActivity.outputUri);
                            // Clearing the key means a later result with no new tap cannot rewrite
                            // this cell.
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
                        } else if (CollageEditingActivity.pendingPath.equals("img5")) {
                            imageUris.set(4, CollageEditingActivity.outputUri);
                            image5.setImageURI(CollageEditingActivity.outputUri);
                            image5.setTag(CollageEditingActivity.outputUri);
                            CollageEditingActivity.pendingPath = "";
                        } else if (CollageEditingActivity.pendingPath.equals("img6")) {
                            imageUris.set(5, CollageEditingActivity.outputUri);
                            image6.setImageURI(CollageEditingActivity.outputUri);
                            image6.setTag(CollageEditingActivity.outputUri);
                            CollageEditingActivity.pendingPath = "";
                        } else if (CollageEditingActivity.pendingPath.equals("img7")) {
                            imageUris.set(6, CollageEditingActivity.outputUri);
                            image7.setImageURI(CollageEditingActivity.outputUri);
                            image7.setTag(CollageEditingActivity.outputUri);
                            CollageEditingActivity.pendingPath = "";
                        } else if (CollageEditingActivity.pendingPath.equals("img8")) {
                            imageUris.set(7, CollageEditingActivity.outputUri);
                            image8.setImageURI(CollageEditingActivity.outputUri);
                            image8.setTag(CollageEditingActivity.outputUri);
                            CollageEditingActivity.pendingPath = "";
                        }
                        CollageEditingActivity.isEnabled = false;
                    }
                    break;
            }
        }
    }

    /**
     * Each cell tap stores the cell's key in CollageEditingActivity.pendingPath and seeds
     * outputUri with ImageUtils.getImageUri for that cell before opening the editor, because
     * onActivityResult reads both static fields rather than the returned Intent. Every cell uses
     * request code 20.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1);
                Intent intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;

            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image2);
                // The intent variable is declared in the first case but its scope is the whole
                // switch, so the later cases only reassign it.
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;

            case R.id.iv_Image3:
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image3);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;

            case R.id.iv_Image4:
                CollageEditingActivity.pendingPath = "img4";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image4);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;

            case R.id.iv_Image5:
                CollageEditingActivity.pendingPath = "img5";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image5);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;

            case R.id.iv_Image6:
                CollageEditingActivity.pendingPath = "img6";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image6);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;

            case R.id.iv_Image7:
                CollageEditingActivity.pendingPath = "img7";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image7);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;

            case R.id.iv_Image8:
                CollageEditingActivity.pendingPath = "img8";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image8);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;

            // Views other than the eight cells are ignored.
            default:
                break;
        }
    }
}
