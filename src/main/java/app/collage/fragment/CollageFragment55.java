/*
 * Builds a seven-cell collage screen. onCreateView inflates the layout, gives each TouchImageView
 * its own rectangle background and listeners, and fills cell n from entry n-1 of the shared URI
 * list. Tapping a cell records the cell and its image URI in static fields of
 * CollageEditingActivity and launches ImageEditActivity. onActivityResult reads those same statics
 * back to put the edited image into the right cell and list slot. Long-pressing a cell starts a
 * drag, and dropping it on another cell exchanges the two images. The public setters restyle all
 * seven cells at once and need onCreateView to have run first, because every view and shape field
 * is null before it.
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

/**
 * Acts as the single click and drag listener for all seven image cells; onClick tells the cells
 * apart by view id, and onDrag by the view passed in.
 */
public class CollageFragment55 extends Fragment implements View.OnClickListener, View.OnDragListener {

    public View rootView;

    public LinearLayout container;

    public ImageView background;

    public TouchImageView image1;

    public TouchImageView image2;

    public TouchImageView image3;

    public TouchImageView image4;

    public TouchImageView image5;

    public TouchImageView image6;

    /**
     * Static, so every instance shares it. onCreateView replaces it with the same list object held
     * in CollageEditingActivity.selectedUris, so the set calls in onActivityResult change that
     * list too.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();

    /**
     * One drawable per cell, kept as fields so setCornerRadius can change them after creation.
     * Each one is its cell's background and the cell clips to its outline, so the radius also
     * rounds the picture itself.
     */
    public GradientDrawable shape1;

    public GradientDrawable shape2;

    public GradientDrawable shape3;

    public GradientDrawable shape4;

    public GradientDrawable shape5;

    public GradientDrawable shape6;

    public TouchImageView image7;

    public GradientDrawable shape7;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself; passing the container still lets the layout's root parameters resolve.
        rootView = inflater.inflate(R.layout.fragment_collage_7_6, container, false);

        // The loading code below reads indices 0 through 6 without a size check, so the list must
        // hold at least seven entries by now, or get throws IndexOutOfBoundsException.
        imageUris = CollageEditingActivity.selectedUris;

        {
            // Each shape starts as a square-cornered rectangle in the primary color, and that
            // color shows wherever the loaded picture does not cover its cell.
            shape1 = new GradientDrawable();
            shape1.setShape(GradientDrawable.RECTANGLE);
            shape1.setCornerRadius(0);
            shape1.setColor(getResources().getColor(R.color.colorPrimary));

            shape2 = new GradientDrawable();
            shape2.setShape(GradientDrawable.RECTANGLE);
            shape2.setCornerRadius(0);
            shape2.setColor(getResources().getColor(R.color.colorPrimary));

            shape3 = new GradientDrawable();
            shape3.setShape(GradientDrawable.RECTANGLE);
            shape3.setCornerRadius(0);
            shape3.setColor(getResources().getColor(R.color.colorPrimary));

            shape4 = new GradientDrawable();
            shape4.setShape(GradientDrawable.RECTANGLE);
            shape4.setCornerRadius(0);
            shape4.setColor(getResources().getColor(R.color.colorPrimary));

            shape5 = new GradientDrawable();
            shape5.setShape(GradientDrawable.RECTANGLE);
            shape5.setCornerRadius(0);
            shape5.setColor(getResources().getColor(R.color.colorPrimary));

            shape6 = new GradientDrawable();
            shape6.setShape(GradientDrawable.RECTANGLE);
            shape6.setCornerRadius(0);
            shape6.setColor(getResources().getColor(R.color.colorPrimary));

            shape7 = new GradientDrawable();
            shape7.setShape(GradientDrawable.RECTANGLE);
            shape7.setCornerRadius(0);
            shape7.setColor(getResources().getColor(R.color.colorPrimary));

        }

        // The this prefix is needed because the method parameter is also named container.
        // setContainerMargins casts this view's parameters to FrameLayout.LayoutParams, so its
        // parent in the layout must be a FrameLayout.
        this.container = rootView.findViewById(R.id.fl_Container_Fragment);

        background = rootView.findViewById(R.id.iv_Background);

        {
            // Every cell gets the same wiring: a long press starts a drag, a tap opens the editor,
            // the cell accepts drops, and its own shape is the background. Clip to outline exists
            // only from API 21, so on older devices the background shows rounded corners but the
            // picture keeps square ones.
            image1 = rootView.findViewById(R.id.iv_Image1);
            image1.setOnLongClickListener(new ImageLongClickListener());
            image1.setOnClickListener(this);
            image1.setOnDragListener(this);
            image1.setBackground(shape1);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                image1.setClipToOutline(true);
            }
        }

        {
            image2 = rootView.findViewById(R.id.iv_Image2);
            image2.setOnLongClickListener(new ImageLongClickListener());
            image2.setOnClickListener(this);
            image2.setOnDragListener(this);
            image2.setBackground(shape2);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                image2.setClipToOutline(true);
            }
        }

        {
            image3 = rootView.findViewById(R.id.iv_Image3);
            image3.setOnLongClickListener(new ImageLongClickListener());
            image3.setOnClickListener(this);
            image3.setOnDragListener(this);
            image3.setBackground(shape3);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                image3.setClipToOutline(true);
            }
        }

        {
            image4 = rootView.findViewById(R.id.iv_Image4);
            image4.setOnLongClickListener(new ImageLongClickListener());
            image4.setOnClickListener(this);
            image4.setOnDragListener(this);
            image4.setBackground(shape4);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                image4.setClipToOutline(true);
            }
        }

        {
            image5 = rootView.findViewById(R.id.iv_Image5);
            image5.setOnLongClickListener(new ImageLongClickListener());
            image5.setOnClickListener(this);
            image5.setOnDragListener(this);
            image5.setBackground(shape5);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                image5.setClipToOutline(true);
            }
        }

        {
            image6 = rootView.findViewById(R.id.iv_Image6);
            image6.setOnLongClickListener(new ImageLongClickListener());
            image6.setOnClickListener(this);
            image6.setOnDragListener(this);
            image6.setBackground(shape6);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                image6.setClipToOutline(true);
            }
        }

        {
            image7 = rootView.findViewById(R.id.iv_Image7);
            image7.setOnLongClickListener(new ImageLongClickListener());
            image7.setOnClickListener(this);
            image7.setOnDragListener(this);
            image7.setBackground(shape7);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                image7.setClipToOutline(true);
            }
        }

        // Load Images into View
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            ((RequestBuilder) ImageUtils.loadPath(getActivity(),
                    imageUris.get(0), Glide.with(getActivity()), R.drawable.no_image)).into(image1);
            // When the URI resolves to a file path, the picture is loaded from that path and the
            // tag holds the path string. Otherwise the URI is loaded directly and the tag holds
            // its string form. In both cases ImageUtils is given no_image as its placeholder
            // resource.
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));

        } else if (imageUris.get(0) != null) {
            ((RequestBuilder) ImageUtils.loadUri(imageUris.get(0), Glide.with(getActivity()), R.drawable.no_image)).into(image1);
            // If both checks fail, neither branch runs, and the cell keeps the layout's own
            // content with no tag set.
            image1.setTag(imageUris.get(0).toString());
        }

        // The same path-first, URI-second order repeats for each cell: list index 1 feeds image2,
        // index 2 feeds image3, and so on up to index 6 for image7.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null) {
            ((RequestBuilder) ImageUtils.loadPath(getActivity(),
                    imageUris.get(1), Glide.with(getActivity()), R.drawable.no_image)).into(image2);
            image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));

        } else if (imageUris.get(1) != null) {
            ((RequestBuilder) ImageUtils.loadUri(imageUris.get(1), Glide.with(getActivity()), R.drawable.no_image)).into(image2);
            image2.setTag(imageUris.get(1).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null) {
            ((RequestBuilder) ImageUtils.loadPath(getActivity(),
                    imageUris.get(2), Glide.with(getActivity()), R.drawable.no_image)).into(image3);
            image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));

        } else if (imageUris.get(2) != null) {
            ((RequestBuilder) ImageUtils.loadUri(imageUris.get(2), Glide.with(getActivity()), R.drawable.no_image)).into(image3);
            image3.setTag(imageUris.get(2).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)) != null) {
            ((RequestBuilder) ImageUtils.loadPath(getActivity(),
                    imageUris.get(3), Glide.with(getActivity()), R.drawable.no_image)).into(image4);
            image4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)));

        } else if (imageUris.get(3) != null) {
            ((RequestBuilder) ImageUtils.loadUri(imageUris.get(3), Glide.with(getActivity()), R.drawable.no_image)).into(image4);
            image4.setTag(imageUris.get(3).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)) != null) {
            ((RequestBuilder) ImageUtils.loadPath(getActivity(),
                    imageUris.get(4), Glide.with(getActivity()), R.drawable.no_image)).into(image5);
            image5.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)));

        } else if (imageUris.get(4) != null) {
            ((RequestBuilder) ImageUtils.loadUri(imageUris.get(4), Glide.with(getActivity()), R.drawable.no_image)).into(image5);
            image5.setTag(imageUris.get(4).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5)) != null) {
            ((RequestBuilder) ImageUtils.loadPath(getActivity(),
                    imageUris.get(5), Glide.with(getActivity()), R.drawable.no_image)).into(image6);
            image6.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5)));

        } else if (imageUris.get(5) != null) {
            ((RequestBuilder) ImageUtils.loadUri(imageUris.get(5), Glide.with(getActivity()), R.drawable.no_image)).into(image6);
            image6.setTag(imageUris.get(5).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(6)) != null) {
            ((RequestBuilder) ImageUtils.loadPath(getActivity(),
                    imageUris.get(6), Glide.with(getActivity()), R.drawable.no_image)).into(image7);
            image7.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(6)));

        } else if (imageUris.get(6) != null) {
            ((RequestBuilder) ImageUtils.loadUri(imageUris.get(6), Glide.with(getActivity()), R.drawable.no_image)).into(image7);
            image7.setTag(imageUris.get(6).toString());
        }

        return rootView;
    }

    // Dynamic Image Settings
    public void setCornerRadius ( int cornerRadius){
        // Changing the drawables is enough, and no view needs to be reset. The value is in pixels
        // and applies to all four corners of every cell. For example, 24 gives each corner of all
        // seven cells a 24-pixel radius, and 0 restores square corners.
        shape1.setCornerRadius(cornerRadius);
        shape2.setCornerRadius(cornerRadius);
        shape3.setCornerRadius(cornerRadius);
        shape4.setCornerRadius(cornerRadius);
        shape5.setCornerRadius(cornerRadius);
        shape6.setCornerRadius(cornerRadius);
        shape7.setCornerRadius(cornerRadius);
    }

    public void setBackdrop ( int resourceId, int color){
        // The resource image is drawn over the background color, so the color shows only where the
        // resource is transparent or does not fill the view.
        background.setImageResource(resourceId);
        background.setBackgroundColor(color);
    }

    public void setImageMargins ( int margin){
        // Each side of each cell gets half the requested margin, so two neighbouring cells end up
        // a full margin apart: 10 gives 5 per side and a 10-pixel gap. Integer division drops odd
        // remainders, so 5 gives 2 per side and a 4-pixel gap. Reassigning the params triggers a
        // relayout, and the cast requires each cell's parent to be a LinearLayout.
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) image1.getLayoutParams();
        params1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image1.setLayoutParams(params1);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        params2.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image2.setLayoutParams(params2);

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        params3.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image3.setLayoutParams(params3);

        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        params4.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image4.setLayoutParams(params4);

        LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) image5.getLayoutParams();
        params5.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image5.setLayoutParams(params5);

        LinearLayout.LayoutParams params6 = (LinearLayout.LayoutParams) image6.getLayoutParams();
        params6.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image6.setLayoutParams(params6);

        LinearLayout.LayoutParams params7 = (LinearLayout.LayoutParams) image7.getLayoutParams();
        params7.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image7.setLayoutParams(params7);
    }

    public void setContainerMargins ( int margin){
        // Uses the same halving as setImageMargins, so a margin of 20 leaves a 10-pixel border on
        // every side between the container and its parent.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        params.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        container.setLayoutParams(params);
    }

    // Margins use the absolute angle so rotated images keep room; the rotation itself keeps its sign
    public void setImageRotation ( int rotation){
        // Example: -15 sets a 15-pixel margin on every side of each cell and turns each cell 15
        // degrees counter-clockwise about its center. These margins overwrite those from
        // setImageMargins, and the reverse is also true, so whichever setter runs last decides the
        // spacing.
        int margin = Math.abs(rotation);

        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) image1.getLayoutParams();
        params1.setMargins(margin, margin, margin, margin);
        image1.setLayoutParams(params1);
        image1.setRotation(rotation);


        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        params2.setMargins(margin, margin, margin, margin);
        image2.setLayoutParams(params2);
        image2.setRotation(rotation);

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        params3.setMargins(margin, margin, margin, margin);
        image3.setLayoutParams(params3);
        image3.setRotation(rotation);

        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        params4.setMargins(margin, margin, margin, margin);
        image4.setLayoutParams(params4);
        image4.setRotation(rotation);

        LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) image5.getLayoutParams();
        params5.setMargins(margin, margin, margin, margin);
        image5.setLayoutParams(params5);
        image5.setRotation(rotation);

        LinearLayout.LayoutParams params6 = (LinearLayout.LayoutParams) image6.getLayoutParams();
        params6.setMargins(margin, margin, margin, margin);
        image6.setLayoutParams(params6);
        image6.setRotation(rotation);

        LinearLayout.LayoutParams params7 = (LinearLayout.LayoutParams) image7.getLayoutParams();
        params7.setMargins(margin, margin, margin, margin);
        image7.setLayoutParams(params7);
        image7.setRotation(rotation);
    }


    // Apply the image returned by the editor
    @Override
    public void onActivityResult ( int requestCode, int resultCode, Intent data){
        // Only a successful result with request code 20, the code onClick launches with, is
        // handled, and only while CollageEditingActivity.isEnabled is true. The pendingPath that
        // onClick set picks the cell, and outputUri becomes that cell's list entry, image and tag.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == 20 && CollageEditingActivity.isEnabled) {

                if (CollageEditingActivity.pendingPath.equals("img1")) {

                    // Example: after a tap on image1, pendingPath is img1, so list index 0 and
                    // image1 take outputUri. setImageURI decodes the image directly rather than
                    // through Glide. The tag now holds a Uri object instead of the String set in
                    // onCreateView, so code that reads tags must accept both. Clearing pendingPath
                    // keeps a later result from landing in this cell again.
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
                }

                // The flag is cleared even when pendingPath matched no cell, so any further result
                // is ignored until the flag is set to true again.
                CollageEditingActivity.isEnabled = false;
            }
        }
    }


    // Opens the editor for the tapped image; the result arrives with request code 20
    @Override
    public void onClick ( View view){
        // The result Intent is never read, so recording pendingPath and outputUri before launching
        // is the only way onActivityResult can find the cell later. The default case returns
        // early, so intent is never null by the time it reaches startActivityForResult.
        Intent intent = null;

        switch (view.getId()) {

            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                // outputUri starts as the URI that ImageUtils derives from this cell's current
                // image. onActivityResult later writes outputUri, whatever it holds by then, into
                // the cell.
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

            case R.id.iv_Image5:
                CollageEditingActivity.pendingPath = "img5";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image5);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;

            case R.id.iv_Image6:
                CollageEditingActivity.pendingPath = "img6";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image6);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;

            case R.id.iv_Image7:
                CollageEditingActivity.pendingPath = "img7";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image7);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;

            default:
                return;
        }
        // Calling the fragment's own startActivityForResult routes the answer back to this
        // fragment's onActivityResult, which checks for code 20.
        startActivityForResult(intent, 20);
    }

    @Override
    public boolean onDrag ( View v, DragEvent event){
        // Returning true for every event, ACTION_DRAG_STARTED included, is what keeps each cell
        // receiving the later events of a drag, including the drop. The entered and exited cases
        // do nothing.
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DROP:
                // Dropped: exchange the images of the dragged view and the target view
                ImageView target = (ImageView) v;

                // The local state is the DragPayload built in ImageLongClickListener, so source is
                // the long-pressed cell and target is the cell under the finger.
                ImageView source = (ImageView) ((DragPayload) event.getLocalState()).view;

                // swapImages gets both views and the source's current drawable, and its result
                // goes with both views to applySwap, which exchanges what the two cells show.
                // There is no break after this call, so control falls into the ACTION_DRAG_ENDED
                // case, which only breaks.
                ImageUtils.applySwap(source, v, ImageUtils.swapImages(target, source, source.getDrawable(), v));


            case DragEvent.ACTION_DRAG_ENDED:
            default:
                break;
        }
        return true;
    }


    @Override
    public void onResume () {
        // Only defers to the base class; images are loaded in onCreateView, not here.
        super.onResume();

    }

    /**
     * Attached to every cell in onCreateView, so a long press starts a drag of that cell.
     */
    public final class ImageLongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick ( View v){
            // The ClipData is empty text because the drop handler reads only the local state. The
            // drag shadow is drawn from the cell itself, and with flags 0 the drag is not offered
            // to other apps. Returning true consumes the long press, so the tap handler does not
            // also open the editor.
            v.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(v), new DragPayload(v), 0);
            return true;
        }
    }

    /**
     * Carries the dragged view as the drag's local state so that onDrag can tell which cell the
     * drop came from.
     */
    public class DragPayload {
        public View view;

        public DragPayload ( View view){
            this.view = view;
        }
    }
}
