/*
 * Shows a five-cell photo collage in which each cell can have its image edited, be restyled or be
 * swapped with another cell. onCreateView inflates the layout, gives every cell its own rectangle
 * background drawable and loads its image from the list shared with CollageEditingActivity, using
 * Glide. Public setters change corner radius, spacing, outer border and rotation, and they work
 * only after onCreateView has filled the view fields. A tap records the cell in the static
 * CollageEditingActivity.pendingPath and outputUri, then starts ImageEditActivity with request
 * code 20. onActivityResult reads those statics back to update the same cell, and a long press
 * followed by a drop onto another cell exchanges the two images.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import app.util.ImageUtils;

import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur.collage.Custom.TouchImageView;
import com.syneno.image.blur.collage.ImageEditActivity;
import com.syneno.image.blur_smart.R;

import java.util.ArrayList;

/**
 * The fragment is the click listener and the drag listener for all five cells, while each cell
 * gets its own DragStartListener for long presses, so a single cell can start a drag, receive a
 * drop and open the editor.
 */
public class CollageFragment56 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Set in onCreateView and returned from it, so it stays null before the fragment's view is
     * created.
     */
    public View rootView;
    /**
     * Static, so it is shared by every instance of this fragment class; the empty list made here
     * is replaced in onCreateView before any read.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    public LinearLayout container;
    public ImageView background;
    public TouchImageView image1, image2, image3, image4, image5;
    /**
     * One drawable per cell, kept as fields so setCornerRadius can reshape all five later; each is
     * set as a cell background, and clipToOutline then makes the image follow the rounded outline.
     */
    public GradientDrawable backgroundDrawable1, backgroundDrawable2, backgroundDrawable3, backgroundDrawable4, backgroundDrawable5;

    public CollageFragment56() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; adding it here as well would attach it twice.
        rootView = inflater.inflate(R.layout.fragment_collage_5_8, container, false);

        // The field is pointed at the activity's list itself, so the set() calls in
        // onActivityResult also change CollageEditingActivity.selectedUris. The list must
        // hold at least five entries, because indices 0 to 4 are read below.
        imageUris = CollageEditingActivity.selectedUris;

        // Each cell starts as a square-cornered rectangle filled with colorPrimary; the radius of
        // zero is replaced later by setCornerRadius.
        backgroundDrawable1 = new GradientDrawable();
        backgroundDrawable1.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable1.setCornerRadius(0);
        backgroundDrawable1.setColor(getResources().getColor(R.color.colorPrimary));

        backgroundDrawable2 = new GradientDrawable();
        backgroundDrawable2.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable2.setCornerRadius(0);
        backgroundDrawable2.setColor(getResources().getColor(R.color.colorPrimary));

        backgroundDrawable3 = new GradientDrawable();
        backgroundDrawable3.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable3.setCornerRadius(0);
        backgroundDrawable3.setColor(getResources().getColor(R.color.colorPrimary));

        backgroundDrawable4 = new GradientDrawable();
        backgroundDrawable4.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable4.setCornerRadius(0);
        backgroundDrawable4.setColor(getResources().getColor(R.color.colorPrimary));

        backgroundDrawable5 = new GradientDrawable();
        backgroundDrawable5.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable5.setCornerRadius(0);
        backgroundDrawable5.setColor(getResources().getColor(R.color.colorPrimary));

        // The field is typed LinearLayout, but setContainerMargins casts its layout params to
        // FrameLayout.LayoutParams, so the layout must place this view inside a FrameLayout.
        this.container = rootView.findViewById(R.id.fl_Container_Fragment);
        background = rootView.findViewById(R.id.iv_Background);

        image1 = rootView.findViewById(R.id.iv_Image1);
        // Long press starts a drag, tap opens the editor, and the drag listener makes the cell a
        // drop target; the other four cells are wired the same way.
        image1.setOnLongClickListener(new DragStartListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(backgroundDrawable1);
        // setClipToOutline exists only from API 21, so on older devices the image is not clipped
        // to the rounded background and its corners stay square.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            image1.setClipToOutline(true);
        }

        image2 = rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new DragStartListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(backgroundDrawable2);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            image2.setClipToOutline(true);
        }

        image3 = rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new DragStartListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(backgroundDrawable3);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            image3.setClipToOutline(true);
        }

        image4 = rootView.findViewById(R.id.iv_Image4);
        image4.setOnLongClickListener(new DragStartListener());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setBackground(backgroundDrawable4);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            image4.setClipToOutline(true);
        }

        image5 = rootView.findViewById(R.id.iv_Image5);
        image5.setOnLongClickListener(new DragStartListener());
        image5.setOnClickListener(this);
        image5.setOnDragListener(this);
        image5.setBackground(backgroundDrawable5);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            image5.setClipToOutline(true);
        }

        // Load each cell from its resolved path if one exists, otherwise from the raw uri
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null)
        {
            // When a path resolves, the image is loaded through loadByPath, which is still given
            // the uri, with no_image as the fallback resource passed to ImageUtils.
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder requestBuilder = (RequestBuilder) ImageUtils.loadByPath(getActivity(), imageUris.get(0), requestManager, R.drawable.no_image);
            requestBuilder.into(image1);

            // The tag holds the resolved path, so getPathFromUri runs a second time here for the
            // same uri.
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        }
        else if (imageUris.get(0) != null)
        {
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder requestBuilder = (RequestBuilder) ImageUtils.loadByUri(imageUris.get(0), requestManager, R.drawable.no_image);
            requestBuilder.into(image1);

            // In this branch the tag holds the uri's string form rather than a file path.
            image1.setTag(imageUris.get(0).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null)
        {
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder requestBuilder = (RequestBuilder) ImageUtils.loadByPath(getActivity(), imageUris.get(1), requestManager, R.drawable.no_image);
            requestBuilder.into(image2);

            image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
        }
        else if (imageUris.get(1) != null)
        {
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder requestBuilder = (RequestBuilder) ImageUtils.loadByUri(imageUris.get(1), requestManager, R.drawable.no_image);
            requestBuilder.into(image2);

            image2.setTag(imageUris.get(1).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null)
        {
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder requestBuilder = (RequestBuilder) ImageUtils.loadByPath(getActivity(), imageUris.get(2), requestManager, R.drawable.no_image);
            requestBuilder.into(image3);

            image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));
        }
        else if (imageUris.get(2) != null)
        {
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder requestBuilder = (RequestBuilder) ImageUtils.loadByUri(imageUris.get(2), requestManager, R.drawable.no_image);
            requestBuilder.into(image3);

            image3.setTag(imageUris.get(2).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)) != null)
        {
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder requestBuilder = (RequestBuilder) ImageUtils.loadByPath(getActivity(), imageUris.get(3), requestManager, R.drawable.no_image);
            requestBuilder.into(image4);

            image4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)));
        }
        else if (imageUris.get(3) != null)
        {
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder requestBuilder = (RequestBuilder) ImageUtils.loadByUri(imageUris.get(3), requestManager, R.drawable.no_image);
            requestBuilder.into(image4);

            image4.setTag(imageUris.get(3).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)) != null)
        {
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder requestBuilder = (RequestBuilder) ImageUtils.loadByPath(getActivity(), imageUris.get(4), requestManager, R.drawable.no_image);
            requestBuilder.into(image5);

            image5.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)));
        }
        else if (imageUris.get(4) != null)
        {
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder requestBuilder = (RequestBuilder) ImageUtils.loadByUri(imageUris.get(4), requestManager, R.drawable.no_image);
            requestBuilder.into(image5);

            image5.setTag(imageUris.get(4).toString());
        }

        // The returned view is what the other methods act on, through the fields set above.
        return rootView;
    }

    /**
     * The first argument is used as a drawable resource id for the background ImageView, and the
     * second as the colour painted behind that image.
     */
    public void setBackgroundImage(int color, int background) {
        this.background.setImageResource(color);
        this.background.setBackgroundColor(background);
    }

    /**
     * GradientDrawable takes the radius in pixels; since the drawables are already attached as
     * cell backgrounds, the cells redraw with the new corners without being set again.
     */
    public void setCornerRadius(int radius) {
        backgroundDrawable1.setCornerRadius(radius);
        backgroundDrawable2.setCornerRadius(radius);
        backgroundDrawable3.setCornerRadius(radius);
        backgroundDrawable4.setCornerRadius(radius);
        backgroundDrawable5.setCornerRadius(radius);
    }

    /**
     * Each cell gets half the spacing on every side, so two neighbouring cells add up to the full
     * gap: spacing 10 gives 5 per side and 10 between cells. Integer division rounds down, so
     * spacing 7 gives 3 per side and 6 between cells.
     */
    public void setImageMargins(int spacing) {
        // The cast requires each cell's parent to be a LinearLayout; any other parent throws
        // ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image1.getLayoutParams();
        params.setMargins(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
        image1.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) image2.getLayoutParams();
        params.setMargins(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
        image2.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) image3.getLayoutParams();
        params.setMargins(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
        image3.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) image4.getLayoutParams();
        params.setMargins(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
        image4.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) image5.getLayoutParams();
        params.setMargins(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
        image5.setLayoutParams(params);
    }

    /**
     * The border is halved the same way, so a border of 9 puts a margin of 4 pixels on each side
     * of the container.
     */
    public void setContainerMargins(int border) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        params.setMargins(border / 2, border / 2, border / 2, border / 2);
        container.setLayoutParams(params);
    }

    // Rotates every cell and pads it by the angle's magnitude
    public void setImageRotation(int angle) {
        // Rotated corners stick out past the cell bounds, so the margin grows with the angle. Both
        // -15 and 15 give a margin of 15 on each side. These margins replace any set by
        // setImageMargins, and the reverse is also true.
        int margin = Math.abs(angle);
        // The margin is in pixels, like the values in setImageMargins, and it overwrites them for
        // this cell.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image1.getLayoutParams();
        params.setMargins(margin, margin, margin, margin);
        image1.setLayoutParams(params);
        // setRotation takes degrees and turns the cell about its pivot, which is the view's centre
        // unless a pivot has been set.
        image1.setRotation(angle);

        params = (LinearLayout.LayoutParams) image2.getLayoutParams();
        params.setMargins(margin, margin, margin, margin);
        image2.setLayoutParams(params);
        image2.setRotation(angle);

        params = (LinearLayout.LayoutParams) image3.getLayoutParams();
        params.setMargins(margin, margin, margin, margin);
        image3.setLayoutParams(params);
        image3.setRotation(angle);

        params = (LinearLayout.LayoutParams) image4.getLayoutParams();
        params.setMargins(margin, margin, margin, margin);
        image4.setLayoutParams(params);
        image4.setRotation(angle);

        params = (LinearLayout.LayoutParams) image5.getLayoutParams();
        params.setMargins(margin, margin, margin, margin);
        image5.setLayoutParams(params);
        image5.setRotation(angle);

    }


    /**
     * Acts only on RESULT_OK for request code 20, and only while CollageEditingActivity.isEnabled
     * is true, so a cancelled edit changes no cell and leaves pendingPath as onClick set it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //nai sara image idhar
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 20) {
                if (CollageEditingActivity.isEnabled) {
                    // pendingPath, set in onClick before the editor started, selects which cell
                    // and which list index receive outputUri.
                    if (CollageEditingActivity.pendingPath.equals("img1")) {
                        imageUris.set(0, CollageEditingActivity.outputUri);
                        image1.setImageURI(CollageEditingActivity.outputUri);
                        // The tag here is the Uri object itself, while onCreateView stores a
                        // String, so code that reads a cell's tag has to handle both types.
                        image1.setTag(CollageEditingActivity.outputUri);
                        // Clearing pendingPath means a later result cannot be applied to this cell
                        // again unless onClick sets it anew.
                        CollageEditingActivity.pendingPath = "";
                    }
                    else if (CollageEditingActivity.pendingPath.equals("img2")) {
                        imageUris.set(1, CollageEditingActivity.outputUri);
                        image2.setImageURI(CollageEditingActivity.outputUri);
                        image2.setTag(CollageEditingActivity.outputUri);
                        CollageEditingActivity.pendingPath = "";
                    }
                    else if (CollageEditingActivity.pendingPath.equals("img3")) {
                        imageUris.set(2, CollageEditingActivity.outputUri);
                        image3.setImageURI(CollageEditingActivity.outputUri);
                        image3.setTag(CollageEditingActivity.outputUri);
                        CollageEditingActivity.pendingPath = "";
                    }
                    else if (CollageEditingActivity.pendingPath.equals("img4")) {
                        imageUris.set(3, CollageEditingActivity.outputUri);
                        image4.setImageURI(CollageEditingActivity.outputUri);
                        image4.setTag(CollageEditingActivity.outputUri);
                        CollageEditingActivity.pendingPath = "";
                    }
                    else if (CollageEditingActivity.pendingPath.equals("img5")) {
                        imageUris.set(4, CollageEditingActivity.outputUri);
                        image5.setImageURI(CollageEditingActivity.outputUri);
                        image5.setTag(CollageEditingActivity.outputUri);
                        CollageEditingActivity.pendingPath = "";
                    }
                    // Reset even when pendingPath matched no cell, so each edit is applied at most
                    // once and only after the flag is set to true again.
                    CollageEditingActivity.isEnabled = false;
                }
            }
        }
    }

    /**
     * Only the five cell ids are handled; a click from any other view falls through the switch and
     * does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_Image1:

                // The static tag and uri carry state across the editor round trip:
                // onActivityResult reads both back, so they must be set before
                // startActivityForResult.
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1);
                // The request code 20 has to match the check in onActivityResult, or the edited
                // image is never applied.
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

            case R.id.iv_Image5:

                CollageEditingActivity.pendingPath = "img5";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image5);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
        }
    }

    /**
     * Returns true for every drag action, including ACTION_DRAG_STARTED, which a view must accept
     * to keep receiving events for that drag; only ACTION_DROP does anything.
     */
    @Override
    public boolean onDrag(View view, DragEvent event) {
        switch (event.getAction())
        {
            case DragEvent.ACTION_DROP:

                // Exchange the dragged cell's image with the one it was dropped on
                ImageView dropZoneView = (ImageView) view;
                // The local state is the DragData built in DragStartListener, which is how the
                // drop learns which cell was dragged; the clip data carries nothing useful.
                DragData dragData = (DragData) event.getLocalState();
                ImageView dragView = (ImageView) dragData.view;

                // prepareSwap gets the target, the dragged view and the dragged drawable, and its
                // result is passed to swapImages together with both views.
                ImageUtils.swapImages(dragView, view, ImageUtils.prepareSwap(dropZoneView, dragView, dragView.getDrawable(), view));
                break;

        }

        return true;
    }

    /**
     * A non-static inner class, so each instance keeps a reference to the fragment that created
     * it.
     */
    public final class DragStartListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            // The clip data is only a placeholder that startDrag requires; the dragged cell
            // travels as the local state.
            final String TEMP_CLIP_DATA = "";
            ClipData data = ClipData.newPlainText(TEMP_CLIP_DATA, TEMP_CLIP_DATA);

            DragData dragData = new DragData(v);
            View.DragShadowBuilder builder = new View.DragShadowBuilder(v);
            // The shadow is drawn from the pressed cell itself; a flags value of 0 keeps the drag
            // inside this app's windows.
            v.startDrag(data, builder, dragData, 0);

            // Returning true consumes the long press, so the click listener does not also open the
            // editor when the finger lifts.
            return true;
        }
    }

    /**
     * Wraps the dragged view so onDrag can recover it from DragEvent.getLocalState; it stores only
     * the view.
     */
    public class DragData {

        public View view;
        public DragData(View v) {
            view = v;
        }
    }

    /**
     * Adds nothing beyond the superclass call, so resuming the fragment does not reload the cells
     * from the shared list.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
