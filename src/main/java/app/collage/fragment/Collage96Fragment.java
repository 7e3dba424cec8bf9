/*
 * Shows a nine-slot photo collage built from the URI list shared with CollageEditingActivity, and
 * lets the user rearrange and edit the photos in it. onCreateView must run first, because it
 * inflates the layout, creates the per-slot background drawables, wires the listeners and loads
 * each of the first nine URIs into its slot; every later method uses those views and drawables. A
 * long press starts a drag, and dropping onto another slot swaps the two images through
 * ImageUtils. A tap stores the slot name and its current URI in static fields of
 * CollageEditingActivity, then launches ImageEditActivity with request code 20; onActivityResult
 * reads those same static fields to put the result back into the matching slot and list index. The
 * host calls the remaining public methods to restyle the grid's margins, corner radius, rotation
 * and background.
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

import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur.collage.Custom.TouchImageView;
import com.syneno.image.blur.collage.ImageEditActivity;
import com.syneno.image.blur_smart.R;

import java.util.ArrayList;

/**
 * Acts as the click and drag listener for all nine image views, so onClick and onDrag receive
 * every slot and tell the slots apart by view id or by the view passed in.
 */
public class Collage96Fragment extends Fragment implements View.OnClickListener, View.OnDragListener {

    public View rootView;

    /**
     * There is one drawable per slot, and each is set as its view's background. They are kept as
     * fields so that setCornerRadius can reshape all of them after the views exist.
     */
    public GradientDrawable cornerBackground1;
    public GradientDrawable cornerBackground2;
    public GradientDrawable cornerBackground3;
    public GradientDrawable cornerBackground4;
    public GradientDrawable cornerBackground5;
    public GradientDrawable cornerBackground6;
    public GradientDrawable cornerBackground7;
    public GradientDrawable cornerBackground8;
    public GradientDrawable cornerBackground9;

    /**
     * This becomes the same list object as CollageEditingActivity.selectedUris in onCreateView, so
     * set() in onActivityResult changes the activity's list too.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();

    /**
     * The nine slots, bound in onCreateView; they stay null until the view is created. Slot N
     * shows imageUris index N-1.
     */
    public TouchImageView image1;
    public TouchImageView image2;
    public TouchImageView image3;
    public TouchImageView image4;
    public TouchImageView image5;
    public TouchImageView image6;
    public TouchImageView image7;
    public TouchImageView image8;
    public TouchImageView image9;
    /**
     * Sits behind the grid and is filled by setBackgroundImage.
     */
    public ImageView backgroundView;
    /**
     * Bound from the layout as a LinearLayout, although setContainerMargins casts its layout
     * params to FrameLayout params, so its parent in the layout has to be a FrameLayout.
     */
    public LinearLayout container;

    /**
     * Begins a drag from whichever slot is long-pressed; onCreateView gives each slot its own
     * instance.
     */
    public final class DragStartListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // The shadow is a copy of the pressed view, which the system draws under the finger
            // while the drag lasts.
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            // The clip data is an empty plain-text item; the information that matters travels as
            // the local state, a DragState holding the source view. onDrag reads it back through
            // getLocalState, which only works for drags started within the same activity.
            v.startDrag(ClipData.newPlainText("", ""), shadowBuilder, new DragState(v), 0);

            // Returning true consumes the long press, so the tap handler does not also open the
            // editor when a drag begins.
            return true;
        }
    }

    /**
     * Carries the view that started the drag, so the drop handler can find the source slot.
     */
    public class DragState {
        public View view;

        public DragState(View v) {
            view = v;
        }
    }

    /**
     * Handles every drag event on every slot, but acts only on the drop; all other events just
     * return true.
     */
    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        // Drops are the only events handled here. Started, entered and exited events only need the
        // true return value below.
        if (dragEvent.getAction() == DragEvent.ACTION_DROP) {
            // The view passed in is the slot being dropped on. Any view registered with this
            // listener has to be an ImageView, or this cast throws.
            ImageView dropTarget = (ImageView) view;
            // Any drag that reaches a slot must carry a DragState, as those from DragStartListener
            // do. A drag started elsewhere with other local state would fail on this cast.
            ImageView dropped = (ImageView) (((DragState) dragEvent.getLocalState()).view);

            // exchange the dragged image with the image it was dropped on
            ImageUtils.finishExchange(dropped, view, ImageUtils.exchangeImages(dropTarget, dropped, dropped.getDrawable(), view));
        }
        // Returning true for ACTION_DRAG_STARTED is what makes the system keep sending this view
        // the later events of the drag, the drop included.
        return true;
    }

    /**
     * Sets up the whole grid and fills it from the shared URI list. Every other member depends on
     * the fields assigned here.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container9_6, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container on its own.
        rootView = inflater.inflate(R.layout.fragment_collage_9_6, container9_6, false);
        // Precondition: the selected list must hold at least nine entries, because the loads below
        // call get(0) through get(8) and ArrayList.get throws IndexOutOfBoundsException for a
        // missing index. Entries may be null; a null entry leaves its slot as the layout defines
        // it, with no tag.
        imageUris = CollageEditingActivity.selectedUris;

        // Each of the nine drawables starts as a square-cornered rectangle filled with the primary
        // color. A radius of 0 means sharp corners until setCornerRadius changes it.
        cornerBackground1 = new GradientDrawable();
        cornerBackground1.setShape(GradientDrawable.RECTANGLE);
        cornerBackground1.setCornerRadius(0.0F);
        cornerBackground1.setColor(getResources().getColor(R.color.colorPrimary));

        cornerBackground2 = new GradientDrawable();
        cornerBackground2.setShape(GradientDrawable.RECTANGLE);
        cornerBackground2.setCornerRadius(0.0F);
        cornerBackground2.setColor(getResources().getColor(R.color.colorPrimary));

        cornerBackground3 = new GradientDrawable();
        cornerBackground3.setShape(GradientDrawable.RECTANGLE);
        cornerBackground3.setCornerRadius(0.0F);
        cornerBackground3.setColor(getResources().getColor(R.color.colorPrimary));

        cornerBackground4 = new GradientDrawable();
        cornerBackground4.setShape(GradientDrawable.RECTANGLE);
        cornerBackground4.setCornerRadius(0.0F);
        cornerBackground4.setColor(getResources().getColor(R.color.colorPrimary));

        cornerBackground5 = new GradientDrawable();
        cornerBackground5.setShape(GradientDrawable.RECTANGLE);
        cornerBackground5.setCornerRadius(0.0F);
        cornerBackground5.setColor(getResources().getColor(R.color.colorPrimary));

        cornerBackground6 = new GradientDrawable();
        cornerBackground6.setShape(GradientDrawable.RECTANGLE);
        cornerBackground6.setCornerRadius(0.0F);
        cornerBackground6.setColor(getResources().getColor(R.color.colorPrimary));

        cornerBackground7 = new GradientDrawable();
        cornerBackground7.setShape(GradientDrawable.RECTANGLE);
        cornerBackground7.setCornerRadius(0.0F);
        cornerBackground7.setColor(getResources().getColor(R.color.colorPrimary));

        cornerBackground8 = new GradientDrawable();
        cornerBackground8.setShape(GradientDrawable.RECTANGLE);
        cornerBackground8.setCornerRadius(0.0F);
        cornerBackground8.setColor(getResources().getColor(R.color.colorPrimary));


        cornerBackground9 = new GradientDrawable();
        cornerBackground9.setShape(GradientDrawable.RECTANGLE);
        cornerBackground9.setCornerRadius(0.0F);
        cornerBackground9.setColor(getResources().getColor(R.color.colorPrimary));

        // Both lookups need the inflated rootView, so they must follow the inflate call above.
        container = rootView.findViewById(R.id.fl_Container_Fragment);
        backgroundView = rootView.findViewById( R.id.iv_Background );

        // Every slot gets the same four-step setup: a drag starter on long press, this fragment
        // for taps and drops, and its own corner drawable as background.
        image1 = rootView.findViewById( R.id.iv_Image1);
        image1.setOnLongClickListener(new Collage96Fragment.DragStartListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        // The background drawable also supplies the view's outline. Clipping to that outline below
        // is what makes the photo itself follow the rounded corners.
        image1.setBackground(cornerBackground1);
        // setClipToOutline first appeared in API 21. On older devices the call is skipped, and
        // only the background shows rounded corners while the image keeps square ones.
        if(Build.VERSION.SDK_INT >= 21)
        image1.setClipToOutline(true);

        image2 = (TouchImageView) rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new DragStartListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(cornerBackground2);
        if(Build.VERSION.SDK_INT >= 21)
        image2.setClipToOutline(true);

        image3 = (TouchImageView) rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new DragStartListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(cornerBackground3);
        if(Build.VERSION.SDK_INT >= 21)
        image3.setClipToOutline(true);

        image4 = rootView.findViewById( R.id.iv_Image4);
        image4.setOnLongClickListener(new DragStartListener());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setBackground(cornerBackground4);
        if(Build.VERSION.SDK_INT >= 21)
        image4.setClipToOutline(true);

        image5 = rootView.findViewById( R.id.iv_Image5);
        image5.setOnLongClickListener(new Collage96Fragment.DragStartListener());
        image5.setOnClickListener(this);
        image5.setOnDragListener(this);
        image5.setBackground(cornerBackground5);
        if(Build.VERSION.SDK_INT >= 21)
        image5.setClipToOutline(true);

        image6 = rootView.findViewById( R.id.iv_Image6);
        image6.setOnLongClickListener(new Collage96Fragment.DragStartListener());
        image6.setOnClickListener(this);
        image6.setOnDragListener(this);
        image6.setBackground(cornerBackground6);
        if(Build.VERSION.SDK_INT >= 21)
        image6.setClipToOutline(true);

        image7 = rootView.findViewById( R.id.iv_Image7);
        image7.setOnLongClickListener(new Collage96Fragment.DragStartListener());
        image7.setOnClickListener(this);
        image7.setOnDragListener(this);
        image7.setBackground(cornerBackground7);
        if(Build.VERSION.SDK_INT >= 21)
        image7.setClipToOutline(true);

        image8 = rootView.findViewById(R.id.iv_Image8);
        image8.setOnLongClickListener(new Collage96Fragment.DragStartListener());
        image8.setOnClickListener(this);
        image8.setOnDragListener(this);
        image8.setBackground(cornerBackground8);
        if(Build.VERSION.SDK_INT >= 21)
        image8.setClipToOutline(true);

        image9 = rootView.findViewById( R.id.iv_Image9);
        image9.setOnLongClickListener(new Collage96Fragment.DragStartListener());
        image9.setOnClickListener(this);
        image9.setOnDragListener(this);
        image9.setBackground(cornerBackground9);
        if(Build.VERSION.SDK_INT >= 21)
        image9.setClipToOutline(true);

        // prefer the resolved file path, fall back to the raw uri
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            // getPathFromUri runs twice for each slot, once in the test and once for the tag, and
            // the same branch is repeated for slots 2 through 9 with indexes 1 through 8. The
            // loader gets a Glide request manager tied to the activity and no_image as its
            // fallback drawable, and into() binds the result to the slot.
            ImageUtils.loadFromPath(getActivity(), imageUris.get(0),
                    Glide.with(getActivity()), R.drawable.no_image).into(image1);
            // In this branch the tag holds the resolved file path as a String; other code can read
            // the tag to find out which file the slot shows.
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        } else if (imageUris.get(0) != null) {
            // This branch is reached when no path resolves but the URI exists. The load then goes
            // straight from the URI.
            ImageUtils.loadFromUri(imageUris.get(0),
                    Glide.with(getActivity()), R.drawable.no_image).into(image1);
            // In this branch the tag is the URI's string form. A slot's tag is therefore either a
            // file path or a URI string, depending on which branch ran.
            image1.setTag(imageUris.get(0).toString());
        }

        // Slot 2, index 1; the logic matches slot 1.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null) {
            ImageUtils.loadFromPath(getActivity(), imageUris.get(1),
                    Glide.with(getActivity()), R.drawable.no_image).into(image2);
            image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
        } else if (imageUris.get(1) != null) {
            ImageUtils.loadFromUri(imageUris.get(1),
                    Glide.with(getActivity()), R.drawable.no_image).into(image2);
            image2.setTag(imageUris.get(1).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null) {
            ImageUtils.loadFromPath(getActivity(), imageUris.get(2),
                    Glide.with(getActivity()), R.drawable.no_image).into(image3);
            image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));
        } else if (imageUris.get(2) != null) {
            ImageUtils.loadFromUri(imageUris.get(2),
                    Glide.with(getActivity()), R.drawable.no_image).into(image3);
            image3.setTag(imageUris.get(2).toString());
        }


        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)) != null) {
            ImageUtils.loadFromPath(getActivity(), imageUris.get(3),
                    Glide.with(getActivity()), R.drawable.no_image).into(image4);
            image4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)));
        } else if (imageUris.get(3) != null) {
            ImageUtils.loadFromUri(imageUris.get(3),
                    Glide.with(getActivity()), R.drawable.no_image).into(image4);
            image4.setTag(imageUris.get(3).toString());
        }

        // Slot 5, index 4; the logic matches slot 1.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)) != null) {
            ImageUtils.loadFromPath(getActivity(), imageUris.get(4),
                    Glide.with(getActivity()), R.drawable.no_image).into(image5);
            image5.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)));
        } else if (imageUris.get(4) != null) {
            ImageUtils.loadFromUri(imageUris.get(4),
                    Glide.with(getActivity()), R.drawable.no_image).into(image5);
            image5.setTag(imageUris.get(4).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5)) != null) {
            ImageUtils.loadFromPath(getActivity(), imageUris.get(5),
                    Glide.with(getActivity()), R.drawable.no_image).into(image6);

            image6.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5)));
        } else if (imageUris.get(5) != null) {
            ImageUtils.loadFromUri(imageUris.get(5),
                    Glide.with(getActivity()), R.drawable.no_image).into(image6);
            image6.setTag(imageUris.get(5).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(6)) != null) {
            ImageUtils.loadFromPath(getActivity(), imageUris.get(6),
                    Glide.with(getActivity()), R.drawable.no_image).into(image7);
            image7.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(6)));
        } else if (imageUris.get(6) != null) {
            ImageUtils.loadFromUri(imageUris.get(6),
                    Glide.with(getActivity()), R.drawable.no_image).into(image7);
            image7.setTag(imageUris.get(6).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(7)) != null) {
            ImageUtils.loadFromPath(getActivity(), imageUris.get(7),
                    Glide.with(getActivity()), R.drawable.no_image).into(image8);
            image8.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(7)));
        } else if (imageUris.get(7) != null) {
            ImageUtils.loadFromUri(imageUris.get(7),
                    Glide.with(getActivity()), R.drawable.no_image).into(image8);
            image8.setTag(imageUris.get(7).toString());
        }

        // Slot 9, index 8, is the highest index read, so the list must hold at least nine items.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(8)) != null) {
            ImageUtils.loadFromPath(getActivity(), imageUris.get(8),
                    Glide.with(getActivity()), R.drawable.no_image).into(image9);
            image9.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(8)));
        } else if (imageUris.get(8) != null) {
            ImageUtils.loadFromUri(imageUris.get(8),
                    Glide.with(getActivity()), R.drawable.no_image).into(image9);
            image9.setTag(imageUris.get(8).toString());
        }

        // The fragment framework attaches this view, because inflate was called with attachToRoot
        // false.
        return rootView;
    }

    /**
     * Receives the result of the editor launched from onClick and puts the edited image back into
     * the slot that was tapped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful result for request code 20 is handled. Code 20 is the code onClick
        // uses, so results for other requests pass through untouched.
        if (resultCode == Activity.RESULT_OK &&
                requestCode == 20) {

            // The isEnabled flag gates the update. It is cleared at the end of the block, so a
            // later result with the same code does nothing until something sets the flag again.
            if (CollageEditingActivity.isEnabled) {
                // pendingPath has to be non-null here, or equals throws. onClick sets it to one of
                // img1 to img9, and each branch resets it to an empty string. Example: after a tap
                // on slot 3 it is img3, so index 2 and image3 receive outputUri.
                if (CollageEditingActivity.pendingPath.equals("img1")) {
                    // Because imageUris is the activity's own list, this set also replaces the URI
                    // that the activity holds for this slot.
                    imageUris.set(0, CollageEditingActivity.outputUri);
                    // setImageURI decodes the image inside ImageView itself rather than through
                    // Glide, so the no_image fallback from onCreateView does not apply here.
                    image1.setImageURI(CollageEditingActivity.outputUri);
                    // Here the tag holds the Uri object itself, whereas onCreateView stores a
                    // String, so code that reads slot tags must handle both types.
                    image1.setTag(CollageEditingActivity.outputUri);
                    // Clearing the slot name keeps this result from being applied to the same slot
                    // again by a later result.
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
                } else if (CollageEditingActivity.pendingPath.equals("img9")) {
                    imageUris.set(8, CollageEditingActivity.outputUri);
                    image9.setImageURI(CollageEditingActivity.outputUri);
                    image9.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }
                // The flag is reset even when pendingPath matched no slot. A result with an empty
                // or unknown slot name is used up without changing anything.
                CollageEditingActivity.isEnabled = false;
            }
        }
    }

    /**
     * Opens the editor for the tapped slot. The Intent carries no extras; the slot name and its
     * current URI go through static fields of CollageEditingActivity, which onActivityResult reads
     * later.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        // Only the nine image ids are handled. Any other view routed here does nothing.
        switch (v.getId()) {
            case R.id.iv_Image1:
                // The name written here is the one onActivityResult compares against, so the two
                // lists of strings must stay in step.
                CollageEditingActivity.pendingPath = "img1";
                // The slot's current image URI is stored here. onActivityResult puts outputUri
                // into the slot, so outputUri must hold the result by the time the editor returns.
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                // Calling startActivityForResult on the fragment rather than the activity is what
                // sends the result back to this fragment's onActivityResult.
                startActivityForResult(intent, 20);
                break;

            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image2);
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

            case R.id.iv_Image9:
                CollageEditingActivity.pendingPath = "img9";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image9);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
        }
    }

    /**
     * image is a drawable resource id shown in the background view, and color fills that view's
     * background behind it, visible wherever the image is transparent.
     */
    public void setBackgroundImage(int image, int color) {
        backgroundView.setImageResource(image);
        backgroundView.setBackgroundColor(color);
    }

    /**
     * border is split evenly between neighbors. Integer division gives each image border / 2
     * pixels on every side; for border 10 that is 5 px each, so two adjacent images end up 10 px
     * apart.
     */
    public void setImageMargins(int border) {
        LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) image1.getLayoutParams();
        // Odd values lose a pixel. With border 7 each side gets 3, which makes a 6 px gap between
        // images.
        imgParams.setMargins(border / 2, border / 2, border / 2, border / 2);
        image1.setLayoutParams(imgParams);

        LinearLayout.LayoutParams imgParams2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        imgParams2.setMargins(border / 2, border / 2, border / 2, border / 2);
        image2.setLayoutParams(imgParams2);

        LinearLayout.LayoutParams imgParams3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        imgParams3.setMargins(border / 2, border / 2, border / 2, border / 2);
        image3.setLayoutParams(imgParams3);

        LinearLayout.LayoutParams imgParams4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        imgParams4.setMargins(border / 2, border / 2, border / 2, border / 2);
        image4.setLayoutParams(imgParams4);

        LinearLayout.LayoutParams imgParams5 = (LinearLayout.LayoutParams) image5.getLayoutParams();
        imgParams5.setMargins(border / 2, border / 2, border / 2, border / 2);
        image5.setLayoutParams(imgParams5);

        LinearLayout.LayoutParams imgParams6 = (LinearLayout.LayoutParams) image6.getLayoutParams();
        imgParams6.setMargins(border / 2, border / 2, border / 2, border / 2);
        image6.setLayoutParams(imgParams6);

        LinearLayout.LayoutParams imgParams7 = (LinearLayout.LayoutParams) image7.getLayoutParams();
        imgParams7.setMargins(border / 2, border / 2, border / 2, border / 2);
        image7.setLayoutParams(imgParams7);

        LinearLayout.LayoutParams imgParams8 = (LinearLayout.LayoutParams) image8.getLayoutParams();
        imgParams8.setMargins(border / 2, border / 2, border / 2, border / 2);
        image8.setLayoutParams(imgParams8);

        LinearLayout.LayoutParams imgParams9 = (LinearLayout.LayoutParams) image9.getLayoutParams();
        imgParams9.setMargins(border / 2, border / 2, border / 2, border / 2);
        image9.setLayoutParams(imgParams9);
    }

    /**
     * Sets the corner radius in pixels on all nine drawables at once; the int is widened to the
     * float the drawable expects. Views clipped to their outline on API 21 and up follow the new
     * shape.
     */
    public void setCornerRadius(int radius) {

        // Changing the drawable is enough to update the view, because each view uses its drawable
        // as its background and outline.
        cornerBackground1.setCornerRadius(radius);
        cornerBackground2.setCornerRadius(radius);
        cornerBackground3.setCornerRadius(radius);
        cornerBackground4.setCornerRadius(radius);
        cornerBackground5.setCornerRadius(radius);
        cornerBackground6.setCornerRadius(radius);
        cornerBackground7.setCornerRadius(radius);
        cornerBackground8.setCornerRadius(radius);
        cornerBackground9.setCornerRadius(radius);

    }

    /**
     * Applies border / 2 as the container's outer margin. Together with the border / 2 margin that
     * setImageMargins gives each image, the outer edge gets the full border: for border 10, 5 + 5
     * = 10 px, the same as the gap between images.
     */
    public void setContainerMargins(int border) {
        FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        // The cast requires the container's parent to be a FrameLayout; a different parent would
        // raise ClassCastException here.
        containerParams.setMargins(border / 2, border / 2, border / 2, border / 2);
        container.setLayoutParams(containerParams);
    }

    // rotates every image and uses the absolute angle as margin
    public void setImageRotation(int angle) {
        // For angle -15 the margin is 15 px on every side and each view turns 15 degrees
        // counterclockwise. These margins replace any margins set by setImageMargins, since both
        // methods write the same layout params.
        int margin = Math.abs(angle);

        LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) image1.getLayoutParams();
        imgParams.setMargins(margin, margin, margin, margin);
        image1.setLayoutParams(imgParams);
        // View.setRotation takes degrees and turns the view about its pivot, which by default is
        // its center. Rotation does not change layout size, so the margin above is what leaves the
        // tilted corners room.
        image1.setRotation(angle);


        LinearLayout.LayoutParams imgParams2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        imgParams2.setMargins(margin, margin, margin, margin);
        image2.setLayoutParams(imgParams2);
        image2.setRotation(angle);

        LinearLayout.LayoutParams imgParams3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        imgParams3.setMargins(margin, margin, margin, margin);
        image3.setLayoutParams(imgParams3);
        image3.setRotation(angle);

        LinearLayout.LayoutParams imgParams4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        imgParams4.setMargins(margin, margin, margin, margin);
        image4.setLayoutParams(imgParams4);
        image4.setRotation(angle);

        LinearLayout.LayoutParams imgParams5 = (LinearLayout.LayoutParams) image5.getLayoutParams();
        imgParams5.setMargins(margin, margin, margin, margin);
        image5.setLayoutParams(imgParams5);
        image5.setRotation(angle);

        LinearLayout.LayoutParams imgParams6 = (LinearLayout.LayoutParams) image6.getLayoutParams();
        imgParams6.setMargins(margin, margin, margin, margin);
        image6.setLayoutParams(imgParams6);
        image6.setRotation(angle);

        LinearLayout.LayoutParams imgParams7 = (LinearLayout.LayoutParams) image7.getLayoutParams();
        imgParams7.setMargins(margin, margin, margin, margin);
        image7.setLayoutParams(imgParams7);
        image7.setRotation(angle);

        LinearLayout.LayoutParams imgParams8 = (LinearLayout.LayoutParams) image8.getLayoutParams();
        imgParams8.setMargins(margin, margin, margin, margin);
        image8.setLayoutParams(imgParams8);
        image8.setRotation(angle);

        LinearLayout.LayoutParams imgParams9 = (LinearLayout.LayoutParams) image9.getLayoutParams();
        imgParams9.setMargins(margin, margin, margin, margin);
        image9.setLayoutParams(imgParams9);
        image9.setRotation(angle);
    }

    /**
     * Adds nothing beyond the framework's own resume handling. Images are loaded in onCreateView
     * and onActivityResult, not here.
     */
    @Override
    public void onResume() {
        super.onResume();

    }
}
