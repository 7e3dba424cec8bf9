/*
 * Builds a six-cell collage screen from the first six URIs in CollageEditingActivity.selectedUris,
 * loading each one into its own cell view with Glide and tagging that view with a file path or URI
 * string. The host calls setCornerRadius, setImageMargins, setContainerMargin, setImageRotation
 * and setBackgroundImage after onCreateView has run, because they all use the views and drawables
 * created there. A tap stores the cell's key and image URI in static fields of
 * CollageEditingActivity and opens ImageEditActivity with request code 20. onActivityResult later
 * reads those same static fields, plus isEnabled, to put the edited image back into the matching
 * cell and list slot. A long press starts a drag carrying a DragState, and dropping on another
 * cell hands both views to ImageUtils to swap their images and tags.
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
import com.bumptech.glide.RequestManager;

import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur.collage.Custom.TouchImageView;
import com.syneno.image.blur.collage.ImageEditActivity;
import com.syneno.image.blur_smart.R;

import java.util.ArrayList;

public class CollageFragment18 extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * Static, so one list is shared by every instance of this class; onCreateView points it at
     * CollageEditingActivity.selectedUris rather than copying it, and onActivityResult writes
     * edited URIs back into slots 0 to 5 of that same list.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    /**
     * The grid holding the six cells, inset from its parent's edges by setContainerMargin.
     */
    public LinearLayout containerLayout;
    /**
     * The six cells in order: imageN shows imageUris entry N-1, and the keys "img1" to "img6" used
     * by onClick and onActivityResult map to the same order.
     */
    public TouchImageView image1, image2, image3, image4, image5, image6;
    /**
     * Backdrop drawn behind the grid, changed only through setBackgroundImage.
     */
    public ImageView backgroundView;
    public View rootView;
    /**
     * One background per cell, so setCornerRadius can reshape every cell; on API 21 and later each
     * cell also clips to its background's outline, so the radius rounds the picture itself and not
     * only the fill behind it.
     */
    public GradientDrawable background1, background2, background3, background4, background5, background6;

    /**
     * Order matters here: each cell must be found and wired before the loads below target it, and
     * every public setter in the class relies on the fields assigned in this method.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; attaching it here as well would add it twice.
        rootView = inflater.inflate(R.layout.fragment_collage_6_14, container, false);
        // Needs at least six entries: the loads below read indices 0 to 5 with get, which throws
        // IndexOutOfBoundsException on a shorter list.
        imageUris = CollageEditingActivity.selectedUris;

        // Each cell needs its own drawable instance; all six are built alike here with radius 0,
        // so the cells start with square corners until setCornerRadius is called.
        background1 = new GradientDrawable();
        background1.setShape(GradientDrawable.RECTANGLE);
        background1.setCornerRadius(0);
        background1.setColor(getResources().getColor(R.color.colorPrimary));

        background2 = new GradientDrawable();
        background2.setShape(GradientDrawable.RECTANGLE);
        background2.setCornerRadius(0);
        background2.setColor(getResources().getColor(R.color.colorPrimary));

        background3 = new GradientDrawable();
        background3.setShape(GradientDrawable.RECTANGLE);
        background3.setCornerRadius(0);
        background3.setColor(getResources().getColor(R.color.colorPrimary));

        background4 = new GradientDrawable();
        background4.setShape(GradientDrawable.RECTANGLE);
        background4.setCornerRadius(0);
        background4.setColor(getResources().getColor(R.color.colorPrimary));

        background5 = new GradientDrawable();
        background5.setShape(GradientDrawable.RECTANGLE);
        background5.setCornerRadius(0);
        background5.setColor(getResources().getColor(R.color.colorPrimary));

        background6 = new GradientDrawable();
        background6.setShape(GradientDrawable.RECTANGLE);
        background6.setCornerRadius(0);
        background6.setColor(getResources().getColor(R.color.colorPrimary));

        // Held as a LinearLayout but resized in setContainerMargin through
        // FrameLayout.LayoutParams, so its parent in the layout must be a FrameLayout.
        containerLayout = rootView.findViewById(R.id.fl_Container_Fragment);
        backgroundView = rootView.findViewById(R.id.iv_Background);

        // Every cell gets the same three listeners: a long press starts a drag, a tap opens the
        // editor, and the cell itself accepts drops. The handlers tell cells apart by view id or
        // by the view passed in.
        image1 = rootView.findViewById(R.id.iv_Image1);
        image1.setOnLongClickListener(new DragStarter());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(background1);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image1.setClipToOutline(true); // work only for version 5.0 and later
        }

        image2 = rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new DragStarter());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(background2);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image2.setClipToOutline(true); // work only for version 5.0 and later
        }

        image3 = rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new DragStarter());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(background3);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image3.setClipToOutline(true); // work only for version 5.0 and later
        }

        image4 = rootView.findViewById(R.id.iv_Image4);
        image4.setOnLongClickListener(new DragStarter());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setBackground(background4);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image4.setClipToOutline(true); // work only for version 5.0 and later
        }

        image5 = rootView.findViewById(R.id.iv_Image5);
        image5.setOnLongClickListener(new DragStarter());
        image5.setOnClickListener(this);
        image5.setOnDragListener(this);
        image5.setBackground(background5);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image5.setClipToOutline(true); // work only for version 5.0 and later
        }

        image6 = rootView.findViewById(R.id.iv_Image6);
        image6.setOnLongClickListener(new DragStarter());
        image6.setOnClickListener(this);
        image6.setOnDragListener(this);
        image6.setBackground(background6);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image6.setClipToOutline(true); // work only for version 5.0 and later
        }

        //1
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            RequestManager mGlideRequestManager = Glide.with(getActivity());
            ImageUtils.loadImage(getActivity(), imageUris.get(0), mGlideRequestManager, R.drawable.no_image).into(image1);
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        } else if (imageUris.get(0) != null) {
            RequestManager mGlideRequestManager = Glide.with(getActivity());
            ImageUtils.loadImage(imageUris.get(0), mGlideRequestManager, R.drawable.no_image).into(image1);
            image1.setTag(imageUris.get(0).toString());
        }

        //2
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null) {
            RequestManager mGlideRequestManager = Glide.with(getActivity());
            ImageUtils.loadImage(getActivity(), imageUris.get(1), mGlideRequestManager, R.drawable.no_image).into(image2);
            image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
        } else if (imageUris.get(1) != null) {
            RequestManager mGlideRequestManager = Glide.with(getActivity());
            ImageUtils.loadImage(imageUris.get(1), mGlideRequestManager, R.drawable.no_image).into(image2);
            image2.setTag(imageUris.get(1).toString());
        }

        //3
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null) {
            RequestManager mGlideRequestManager = Glide.with(getActivity());
            ImageUtils.loadImage(getActivity(), imageUris.get(2), mGlideRequestManager, R.drawable.no_image).into(image3);
            image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));
        } else if (imageUris.get(2) != null) {
            RequestManager mGlideRequestManager = Glide.with(getActivity());
            ImageUtils.loadImage(imageUris.get(2), mGlideRequestManager, R.drawable.no_image).into(image3);
            image3.setTag(imageUris.get(2).toString());
        }

        //4
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)) != null) {
            RequestManager mGlideRequestManager = Glide.with(getActivity());
            ImageUtils.loadImage(getActivity(), imageUris.get(3), mGlideRequestManager, R.drawable.no_image).into(image4);
            image4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)));
        } else if (imageUris.get(3) != null) {
            RequestManager mGlideRequestManager = Glide.with(getActivity());
            ImageUtils.loadImage(imageUris.get(3), mGlideRequestManager, R.drawable.no_image).into(image4);
            image4.setTag(imageUris.get(3).toString());
        }

        //5
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)) != null) {
            RequestManager mGlideRequestManager = Glide.with(getActivity());
            ImageUtils.loadImage(getActivity(), imageUris.get(4), mGlideRequestManager, R.drawable.no_image).into(image5);
            image5.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)));
        } else if (imageUris.get(4) != null) {
            RequestManager mGlideRequestManager = Glide.with(getActivity());
            ImageUtils.loadImage(imageUris.get(4), mGlideRequestManager, R.drawable.no_image).into(image5);
            image5.setTag(imageUris.get(4).toString());
        }

        //6
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5)) != null) {
            RequestManager mGlideRequestManager = Glide.with(getActivity());
            ImageUtils.loadImage(getActivity(), imageUris.get(5), mGlideRequestManager, R.drawable.no_image).into(image6);
            image6.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5)));
        } else if (imageUris.get(5) != null) {
            RequestManager mGlideRequestManager = Glide.with(getActivity());
            ImageUtils.loadImage(imageUris.get(5), mGlideRequestManager, R.drawable.no_image).into(image6);
            image6.setTag(imageUris.get(5).toString());
        }

        return rootView;
    }

    /**
     * Sets the same radius on all six backgrounds: with radius 20, every cell's fill, and on API
     * 21 and later its clipped image, gets 20-pixel rounded corners. The drawables are null until
     * onCreateView has run.
     */
    public void setCornerRadius(int radius) {
        background1.setCornerRadius(radius);
        background2.setCornerRadius(radius);
        background3.setCornerRadius(radius);
        background4.setCornerRadius(radius);
        background5.setCornerRadius(radius);
        background6.setCornerRadius(radius);
    }

    /**
     * bg is a drawable resource id shown as the picture and color is an ARGB color drawn behind
     * it, so transparent areas of bg let the color show through.
     */
    public void setBackgroundImage(int bg, int color) {
        backgroundView.setImageResource(bg);
        backgroundView.setBackgroundColor(color);
    }

    /**
     * Gives each cell half of newMargin on every side, so two neighbouring cells end up newMargin
     * apart while the outer edge gets half: newMargin 10 gives 5 per side and a 10-pixel gap.
     * Integer division drops the odd remainder, so 7 gives 3 per side and a 6-pixel gap. Each
     * cell's parent must be a LinearLayout for the cast to hold, and these margins replace any set
     * by setImageRotation, and the other way round.
     */
    public void setImageMargins(int newMargin) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image1.getLayoutParams();
        params.setMargins(newMargin / 2, newMargin / 2, newMargin / 2, newMargin / 2);
        // Passing the params back requests a new layout, so the changed margins take effect.
        image1.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) image2.getLayoutParams();
        params.setMargins(newMargin / 2, newMargin / 2, newMargin / 2, newMargin / 2);
        image2.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) image3.getLayoutParams();
        params.setMargins(newMargin / 2, newMargin / 2, newMargin / 2, newMargin / 2);
        image3.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) image4.getLayoutParams();
        params.setMargins(newMargin / 2, newMargin / 2, newMargin / 2, newMargin / 2);
        image4.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) image5.getLayoutParams();
        params.setMargins(newMargin / 2, newMargin / 2, newMargin / 2, newMargin / 2);
        image5.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) image6.getLayoutParams();
        params.setMargins(newMargin / 2, newMargin / 2, newMargin / 2, newMargin / 2);
        image6.setLayoutParams(params);
    }

    /**
     * Insets the whole grid by half of newMargin on each side, so 20 gives 10 pixels all round;
     * the same integer halving as in setImageMargins applies.
     */
    public void setContainerMargin(int newMargin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
        params.setMargins(newMargin / 2, newMargin / 2, newMargin / 2, newMargin / 2);
        containerLayout.setLayoutParams(params);
    }

    /**
     * Tilts all six cells by the same angle in degrees about each view's pivot, and sets every
     * side's margin to the angle's absolute value: rotation -15 gives a 15-degree
     * counter-clockwise tilt with 15-pixel margins. Any margins set by setImageMargins are
     * overwritten.
     */
    public void setImageRotation(int rotation) {
        // margins grow with the tilt so rotated images stay inside their cells
        int margin = Math.abs(rotation);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image1.getLayoutParams();
        params.setMargins(margin, margin, margin, margin);
        image1.setLayoutParams(params);
        image1.setRotation(rotation);

        params = (LinearLayout.LayoutParams) image2.getLayoutParams();
        params.setMargins(margin, margin, margin, margin);
        image2.setLayoutParams(params);
        image2.setRotation(rotation);

        params = (LinearLayout.LayoutParams) image3.getLayoutParams();
        params.setMargins(margin, margin, margin, margin);
        image3.setLayoutParams(params);
        image3.setRotation(rotation);

        params = (LinearLayout.LayoutParams) image4.getLayoutParams();
        params.setMargins(margin, margin, margin, margin);
        image4.setLayoutParams(params);
        image4.setRotation(rotation);

        params = (LinearLayout.LayoutParams) image5.getLayoutParams();
        params.setMargins(margin, margin, margin, margin);
        image5.setLayoutParams(params);
        image5.setRotation(rotation);

        params = (LinearLayout.LayoutParams) image6.getLayoutParams();
        params.setMargins(margin, margin, margin, margin);
        image6.setLayoutParams(params);
        image6.setRotation(rotation);
    }

    /**
     * Acts only on a successful return for request code 20, the code onClick uses, and only while
     * CollageEditingActivity.isEnabled is true; that flag is set outside this class. The slot
     * comes from the pendingPath key that onClick stored, so "img3" writes outputUri to imageUris
     * index 2 and shows it in image3. The new image is shown directly with setImageURI rather than
     * through Glide, and the tag holds the Uri object itself.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 20 && CollageEditingActivity.isEnabled == true) {
                //If Type = Image
                if (CollageEditingActivity.pendingPath.equals("img1")) {
                    // imageUris is the same list object as
                    // CollageEditingActivity.selectedUris (assigned in onCreateView), so this
                    // set also changes the activity's list.
                    imageUris.set(0, CollageEditingActivity.outputUri);
                    image1.setImageURI(CollageEditingActivity.outputUri);
                    image1.setTag(CollageEditingActivity.outputUri);
                    // Clearing the key means a later result with no new tap matches no slot.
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
                }

                // Reset whether or not a slot matched, so further results with this request code
                // are ignored until the flag is set again.
                CollageEditingActivity.isEnabled = false;
            }
        }
    }

    /**
     * Records which cell was tapped, as a key from "img1" to "img6", and that cell's current image
     * URI from ImageUtils.getImageUri, both in static fields of CollageEditingActivity. It then
     * starts ImageEditActivity for a result with code 20. Those static fields are the only link to
     * onActivityResult, so a second tap before the result arrives overwrites them.
     */
    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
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

            default:
                // Views other than the six cells return here, so startActivityForResult never
                // receives the null intent.
                return;
        }
        startActivityForResult(intent, 20);
    }

    /**
     * Returns true for every event, because a listener that returns false for ACTION_DRAG_STARTED
     * gets no further events for that drag, including the drop. Only ACTION_DROP does any work.
     */
    @Override
    public boolean onDrag(View view, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                // Getting the view that is dropped on the current view
                ImageView thisView = (ImageView) view;
                // Getting the information of the view from which it is dropped
                DragState state = (DragState) event.getLocalState();
                // Also getting the view from which it is dropped
                ImageView dragView = (ImageView) state.view;
                // Swap the images and tags of the two views with the helper
                ImageUtils.swapImages(dragView, view, ImageUtils.prepareDrop(thisView, dragView, dragView.getDrawable(), view));
                break;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The ClipData is empty because the drop handler reads only the local DragState. Returning
     * true consumes the long press, so the cell's tap listener does not also fire and open the
     * editor.
     */
    public final class DragStarter implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            // Creates a new drag shadow builder from the passed-in view.
            view.startDrag(
                    // data to be dragged
                    ClipData.newPlainText("", ""),

                    // drag shadow built from the pressed view
                    new View.DragShadowBuilder(view),

                    // our DragState class that will contain extra information of the drag, such as which view is being dragged
                    new DragState(view),

                    // no drag flags
                    0);
            return true;
        }
    }

    /**
     * Carries a drag's source view from onLongClick to onDrag through the drag's local state; as
     * an inner class, each instance also keeps a reference to its fragment.
     */
    public class DragState {
        public View view;

        public DragState(View v) {
            view = v;
        }
    }
}
