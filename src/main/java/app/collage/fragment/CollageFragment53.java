/*
 * Shows seven collage cells, fills them with images from a shared list, and lets the host screen
 * restyle them. onCreateView must run first, since it builds the views and drawables that every
 * public setter mutates. Tapping a cell stores a slot key and that cell's image URI in static
 * fields of CollageEditingActivity, then opens ImageEditActivity. onActivityResult reads those
 * same statics to put the returned URI into the matching list slot and view. Long-pressing a cell
 * starts a drag that carries a DragState, and dropping it on another cell hands both views to
 * ImageUtils to swap their images.
 */
package app.collage.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
 * Acts as its own click and drag listener for all seven cells, and a fresh DragStartListener
 * handles each cell's long press.
 */
public class CollageFragment53 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * The inflated layout returned by onCreateView; it and every view field below stay null until
     * onCreateView has run.
     */
    public View rootView;

    /**
     * One rectangle per cell, set as that cell's background; applyCornerRadius mutates these same
     * objects, so the cells redraw with the new corners without being rebuilt.
     */
    public GradientDrawable background1;
    public GradientDrawable background2;
    public GradientDrawable background3;
    public GradientDrawable background4;
    public GradientDrawable background5;
    public GradientDrawable background6;
    public GradientDrawable background7;

    /**
     * Parent of the seven cells; setContainerMargins casts its layout params to
     * FrameLayout.LayoutParams, so in the layout it must sit inside a FrameLayout.
     */
    public LinearLayout imageContainer;

    /**
     * Full-size backdrop behind the cells; setBackgroundImage sets both its picture and its fill
     * color.
     */
    public ImageView backgroundView;

    /**
     * The seven cells, looked up by ids iv_Image1 to iv_Image7; onClick switches on those same
     * ids, and the setters below cast their params to LinearLayout.LayoutParams.
     */
    public TouchImageView image1;
    public TouchImageView image2;
    public TouchImageView image3;
    public TouchImageView image4;
    public TouchImageView image5;
    public TouchImageView image6;
    public TouchImageView image7;

    /**
     * Static, so every instance shares one reference; onCreateView reads indices 0 to 6, so the
     * list needs at least seven entries or get throws IndexOutOfBoundsException.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the framework adds the returned view to the container
        // itself; attaching here too would add it twice.
        rootView = inflater.inflate(R.layout.fragment_collage_7_5, container, false);

        // This holds the same list object as CollageEditingActivity.selectedUris, not a copy, so the
        // imageUris.set calls in onActivityResult also change the activity's list.
        imageUris = CollageEditingActivity.selectedUris;

        // Each cell background starts as a square-cornered rectangle filled with colorPrimary,
        // which is what shows behind a cell whose image is transparent or not yet loaded.
        background1 = new GradientDrawable();
        background1.setShape(GradientDrawable.RECTANGLE);
        background1.setCornerRadius(0f);
        background1.setColor(getResources().getColor(R.color.colorPrimary));

        background2 = new GradientDrawable();
        background2.setShape(GradientDrawable.RECTANGLE);
        background2.setCornerRadius(0f);
        background2.setColor(getResources().getColor(R.color.colorPrimary));

        background3 = new GradientDrawable();
        background3.setShape(GradientDrawable.RECTANGLE);
        background3.setCornerRadius(0f);
        background3.setColor(getResources().getColor(R.color.colorPrimary));

        background4 = new GradientDrawable();
        background4.setShape(GradientDrawable.RECTANGLE);
        background4.setCornerRadius(0f);
        background4.setColor(getResources().getColor(R.color.colorPrimary));

        background5 = new GradientDrawable();
        background5.setShape(GradientDrawable.RECTANGLE);
        background5.setCornerRadius(0f);
        background5.setColor(getResources().getColor(R.color.colorPrimary));

        background6 = new GradientDrawable();
        background6.setShape(GradientDrawable.RECTANGLE);
        background6.setCornerRadius(0f);
        background6.setColor(getResources().getColor(R.color.colorPrimary));

        background7 = new GradientDrawable();
        background7.setShape(GradientDrawable.RECTANGLE);
        background7.setCornerRadius(0f);
        background7.setColor(getResources().getColor(R.color.colorPrimary));

        // The container and backdrop are only stored here; the margin and background setters act
        // on them later.
        imageContainer = (LinearLayout) rootView.findViewById(R.id.fl_Container_Fragment);

        backgroundView = (ImageView) rootView.findViewById(R.id.iv_Background);

        // Every cell gets the same wiring: long press starts a drag, a tap opens the editor, the
        // cell accepts drops, and it takes its own background drawable.
        image1 = (TouchImageView) rootView.findViewById(R.id.iv_Image1);
        image1.setOnLongClickListener(new DragStartListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(background1);

        // setClipToOutline exists only from API 21; the default outline comes from the background,
        // so there the image is cut to the rounded rectangle, while older devices round only the
        // background.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
        {
            image1.setClipToOutline(true);
        }

        image2 = (TouchImageView) rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new DragStartListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(background2);

        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
        {
            image2.setClipToOutline(true);
        }

        image3 = (TouchImageView) rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new DragStartListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(background3);

        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
        {
            image3.setClipToOutline(true);
        }

        image4 = (TouchImageView) rootView.findViewById(R.id.iv_Image4);
        image4.setOnLongClickListener(new DragStartListener());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setBackground(background4);

        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
        {
            image4.setClipToOutline(true);
        }

        image5 = (TouchImageView) rootView.findViewById(R.id.iv_Image5);
        image5.setOnLongClickListener(new DragStartListener());
        image5.setOnClickListener(this);
        image5.setOnDragListener(this);
        image5.setBackground(background5);

        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
        {
            image5.setClipToOutline(true);
        }

        image6 = (TouchImageView) rootView.findViewById(R.id.iv_Image6);
        image6.setOnLongClickListener(new DragStartListener());
        image6.setOnClickListener(this);
        image6.setOnDragListener(this);
        image6.setBackground(background6);

        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
        {
            image6.setClipToOutline(true);
        }

        image7 = (TouchImageView) rootView.findViewById(R.id.iv_Image7);
        image7.setOnLongClickListener(new DragStartListener());
        image7.setOnClickListener(this);
        image7.setOnDragListener(this);
        image7.setBackground(background7);

        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
        {
            image7.setClipToOutline(true);
        }

        // Each slot tries two routes: if getPathFromUri yields a file path, ImageUtils.loadImage
        // loads it and the tag holds that path; else a non-null URI is loaded with loadFromUri and
        // tagged with its string form; a null entry leaves the cell empty and untagged.
        if(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null)
        {
            RequestManager requestManager = Glide.with(getActivity());

            ((RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(0), requestManager, R.drawable.no_image)).into(image1);

            // The path is computed a second time here rather than reused from the if test.
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        }
        else if(imageUris.get(0) != null)
        {
            RequestManager requestManager = Glide.with(getActivity());

            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(0), requestManager, R.drawable.no_image)).into(image1);

            // Tag is a String in both branches here, whereas onActivityResult later stores a Uri
            // object as the tag.
            image1.setTag(imageUris.get(0).toString());
        }

        // Same two-branch load for slot 1 into image2.
        if(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null)
        {
            RequestManager requestManager = Glide.with(getActivity());

            ((RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(1), requestManager, R.drawable.no_image)).into(image2);

            image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
        }
        else if(imageUris.get(1) != null)
        {
            RequestManager requestManager = Glide.with(getActivity());

            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(1), requestManager, R.drawable.no_image)).into(image2);

            image2.setTag(imageUris.get(1).toString());
        }

        // Same load for slot 2 into image3.
        if(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null)
        {
            RequestManager requestManager = Glide.with(getActivity());

            ((RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(2), requestManager, R.drawable.no_image)).into(image3);

            image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));
        }
        else if(imageUris.get(2) != null)
        {
            RequestManager requestManager = Glide.with(getActivity());

            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(2), requestManager, R.drawable.no_image)).into(image3);

            image3.setTag(imageUris.get(2).toString());
        }

        // Same load for slot 3 into image4.
        if(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)) != null)
        {
            RequestManager requestManager = Glide.with(getActivity());

            ((RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(3), requestManager, R.drawable.no_image)).into(image4);

            image4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)));
        }
        else if(imageUris.get(3) != null)
        {
            RequestManager requestManager = Glide.with(getActivity());

            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(3), requestManager, R.drawable.no_image)).into(image4);

            image4.setTag(imageUris.get(3).toString());
        }

        // Same load for slot 4 into image5.
        if(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)) != null)
        {
            RequestManager requestManager = Glide.with(getActivity());

            ((RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(4), requestManager, R.drawable.no_image)).into(image5);

            image5.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)));
        }
        else if(imageUris.get(4) != null)
        {
            RequestManager requestManager = Glide.with(getActivity());

            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(4), requestManager, R.drawable.no_image)).into(image5);

            image5.setTag(imageUris.get(4).toString());
        }

        // Same load for slot 5 into image6.
        if(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5)) != null)
        {
            RequestManager requestManager = Glide.with(getActivity());

            ((RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(5), requestManager, R.drawable.no_image)).into(image6);

            image6.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5)));
        }
        else if(imageUris.get(5) != null)
        {
            RequestManager requestManager = Glide.with(getActivity());

            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(5), requestManager, R.drawable.no_image)).into(image6);

            image6.setTag(imageUris.get(5).toString());
        }

        // Same load for slot 6 into image7.
        if(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(6)) != null)
        {
            RequestManager requestManager = Glide.with(getActivity());

            ((RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(6), requestManager, R.drawable.no_image)).into(image7);

            image7.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(6)));
        }
        else if(imageUris.get(6) != null)
        {
            RequestManager requestManager = Glide.with(getActivity());

            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(6), requestManager, R.drawable.no_image)).into(image7);

            image7.setTag(imageUris.get(6).toString());
        }

        return rootView;
    }

    /**
     * Applies one radius in pixels to all seven backgrounds; the int widens to the float the
     * drawable takes, so 12 becomes 12.0f.
     */
    public void applyCornerRadius(int CornerRadius)
    {
        background1.setCornerRadius(CornerRadius);
        background2.setCornerRadius(CornerRadius);
        background3.setCornerRadius(CornerRadius);
        background4.setCornerRadius(CornerRadius);
        background5.setCornerRadius(CornerRadius);
        background6.setCornerRadius(CornerRadius);
        background7.setCornerRadius(CornerRadius);
    }

    /**
     * image is a drawable resource id drawn as the picture, and color fills the view behind it, so
     * it shows wherever that resource is transparent.
     */
    public void setBackgroundImage(int image, int color)
    {
        backgroundView.setImageResource(image);
        backgroundView.setBackgroundColor(color);
    }

    /**
     * Each cell gets half the value on every side, so two neighbours add up to the full gap: 10
     * gives 5 per side and 10 between cells. Integer division drops odd remainders, so 7 gives 3
     * per side and 6 between. setImageRotation overwrites these margins, so whichever of the two
     * runs last wins.
     */
    public void setImageMargins(int ImageMargin)
    {
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) image1.getLayoutParams();
        params1.setMargins(ImageMargin / 2, ImageMargin / 2, ImageMargin / 2, ImageMargin / 2);
        image1.setLayoutParams(params1);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        params2.setMargins(ImageMargin / 2, ImageMargin / 2, ImageMargin / 2, ImageMargin / 2);
        image2.setLayoutParams(params2);

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        params3.setMargins(ImageMargin / 2, ImageMargin / 2, ImageMargin / 2, ImageMargin / 2);
        image3.setLayoutParams(params3);

        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        params4.setMargins(ImageMargin / 2, ImageMargin / 2, ImageMargin / 2, ImageMargin / 2);
        image4.setLayoutParams(params4);

        LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) image5.getLayoutParams();
        params5.setMargins(ImageMargin / 2, ImageMargin / 2, ImageMargin / 2, ImageMargin / 2);
        image5.setLayoutParams(params5);

        LinearLayout.LayoutParams params6 = (LinearLayout.LayoutParams) image6.getLayoutParams();
        params6.setMargins(ImageMargin / 2, ImageMargin / 2, ImageMargin / 2, ImageMargin / 2);
        image6.setLayoutParams(params6);

        LinearLayout.LayoutParams params7 = (LinearLayout.LayoutParams) image7.getLayoutParams();
        params7.setMargins(ImageMargin / 2, ImageMargin / 2, ImageMargin / 2, ImageMargin / 2);
        image7.setLayoutParams(params7);
    }

    /**
     * Same halving for the container: 20 puts 10 pixels on each side between it and its parent.
     */
    public void setContainerMargins(int ContainerMargin)
    {
        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) imageContainer.getLayoutParams();
        params1.setMargins(ContainerMargin / 2, ContainerMargin / 2, ContainerMargin / 2, ContainerMargin / 2);
        imageContainer.setLayoutParams(params1);
    }

    /**
     * Tilts every cell by rotate degrees and sets each margin to the absolute angle, so -15 and 15
     * both leave 15 pixels per side around the turned cells. These margins replace any from
     * setImageMargins.
     */
    public void setImageRotation(int rotate)
    {
        int margin = Math.abs(rotate);

        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) image1.getLayoutParams();
        params1.setMargins(margin, margin, margin, margin);
        image1.setLayoutParams(params1);
        image1.setRotation(rotate);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        params2.setMargins(margin, margin, margin, margin);
        image2.setLayoutParams(params2);
        image2.setRotation(rotate);

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        params3.setMargins(margin, margin, margin, margin);
        image3.setLayoutParams(params3);
        image3.setRotation(rotate);

        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        params4.setMargins(margin, margin, margin, margin);
        image4.setLayoutParams(params4);
        image4.setRotation(rotate);

        LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) image5.getLayoutParams();
        params5.setMargins(margin, margin, margin, margin);
        image5.setLayoutParams(params5);
        image5.setRotation(rotate);

        LinearLayout.LayoutParams params6 = (LinearLayout.LayoutParams) image6.getLayoutParams();
        params6.setMargins(margin, margin, margin, margin);
        image6.setLayoutParams(params6);
        image6.setRotation(rotate);

        LinearLayout.LayoutParams params7 = (LinearLayout.LayoutParams) image7.getLayoutParams();
        params7.setMargins(margin, margin, margin, margin);
        image7.setLayoutParams(params7);
        image7.setRotation(rotate);
    }

    /**
     * Acts only on an OK result for request code 20, the code onClick uses, and only while
     * CollageEditingActivity.isEnabled is true. The slot key left by onClick picks the cell; the
     * new URI goes into the shared list and is shown at once with setImageURI, not through Glide.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 20 && CollageEditingActivity.isEnabled) {
            // For example, a tap on image3 stored "img3", so the result lands in index 2 and
            // image3.
            if (CollageEditingActivity.pendingPath.equals("img1")) {
                imageUris.set(0, CollageEditingActivity.outputUri);
                image1.setImageURI(CollageEditingActivity.outputUri);
                image1.setTag(CollageEditingActivity.outputUri);
                // Clearing the key keeps a later result from reaching this same slot again.
                CollageEditingActivity.pendingPath = "";
            } else  if (CollageEditingActivity.pendingPath.equals("img2")) {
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
            // Cleared even when no key matched, so any result after this one is ignored until
            // isEnabled is set again.
            CollageEditingActivity.isEnabled = false;
        }
    }

    /**
     * Nothing is refreshed here; the cells keep what onCreateView and onActivityResult gave them.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Sets pendingPath to the tapped cell's key and outputUri to that cell's current image URI
     * before launching; onActivityResult later writes back whatever outputUri holds.
     * Fragment.startActivityForResult sends the result to this fragment's onActivityResult.
     */
    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.iv_Image1 : {
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            }
            case R.id.iv_Image2 : {
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image2);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            }
            case R.id.iv_Image3 : {
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image3);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            }
            case R.id.iv_Image4 : {
                CollageEditingActivity.pendingPath = "img4";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image4);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            }
            case R.id.iv_Image5 : {
                CollageEditingActivity.pendingPath = "img5";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image5);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            }
            case R.id.iv_Image6 : {
                CollageEditingActivity.pendingPath = "img6";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image6);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            }
            case R.id.iv_Image7 : {
                CollageEditingActivity.pendingPath = "img7";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image7);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            }
            // An unknown id returns here, so startActivityForResult is never reached with a null
            // intent.
            default:
                return;
        }
        startActivityForResult(intent, 20);
    }

    /**
     * Returns true for every event, including ACTION_DRAG_STARTED; that is what keeps this cell
     * receiving events for the rest of the drag, the drop among them. Only the drop does any work.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {

            // v is the cell under the finger on release, and the cast assumes the listener is
            // attached only to ImageViews.
            ImageView dragTarget = (ImageView) v;

            // The local state is the DragState built in onLongClick, so the cast holds only for
            // drags started by DragStartListener.
            DragState state = (DragState) event.getLocalState();

            ImageView dragSource = (ImageView) state.view;

            // The source's current drawable goes in with both views, and the drawable prepareSwap
            // returns is what swapImages receives next.
            Drawable shaowView = ImageUtils.prepareSwap(dragTarget, dragSource, dragSource.getDrawable(), v);

            ImageUtils.swapImages(dragSource, v, shaowView);
        }
        return true;
    }

    // Holds the view being dragged; passed as the drag's local state.
    public class DragState {
        /**
         * The view the long press started on, read back in onDrag as the drag source.
         */
        public View view;

        public DragState(View view) {
            this.view = view;
        }
    }

    // Listens for long presses and starts a drag of the pressed view.

    public final class DragStartListener implements View.OnLongClickListener {

        /**
         * Stateless, so each cell gets its own instance with nothing to configure.
         */
        public DragStartListener() {
        }

        // Called when a view has been clicked and held.
        @Override
        public boolean onLongClick(View v) {

            // The clip data is an empty plain-text item because the source view travels as local
            // state instead. Flags 0 keep the drag inside this app.
            v.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(v),
                    new CollageFragment53.DragState(v), 0);
            // Returning true consumes the long press, so the cell's click listener does not also
            // open the editor when the finger lifts.
            return true;
        }

    }
}
