/*
 * Shows a nine-slot photo collage and lets the user restyle, rearrange and edit the photos in it.
 * onCreateView inflates the layout and gives each TouchImageView slot its own rectangle background
 * and listeners. It then loads photoUris entries 0 to 8 into slots 1 to 9 through Glide. The
 * public apply and set methods change corner radius, spacing, rotation and backdrop for every slot
 * at once, and work only after onCreateView has created the views and drawables they use. A long
 * press starts a drag that ends in ImageUtils.prepareSwap and completeSwap. A tap sends the slot
 * to ImageEditActivity, with static fields of CollageEditingActivity carrying the slot key and
 * image Uri there and back.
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
 * Registers itself as the click and drag listener of all nine slots, so onClick tells slots apart
 * by view id and onDrag by the view the drop lands on.
 */
public class CollageFragment98 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * This is the same list object as CollageEditingActivity.selectedUris once onCreateView runs, so
     * photoUris.set() in onActivityResult also changes the activity's list. Slots 1 to 9 read
     * indices 0 to 8, so the list must hold at least nine entries or get() throws
     * IndexOutOfBoundsException.
     */
    public static ArrayList<Uri> photoUris = new ArrayList<>();
    /**
     * One rectangle drawable per slot, set as that slot's background, whose corner radius
     * applyCornerRadius changes. Each view gets its own instance because a Drawable keeps a single
     * callback view, and sharing one would stop invalidations from reaching the other slots.
     */
    public GradientDrawable cornerBackground1, cornerBackground2, cornerBackground3, cornerBackground4, cornerBackground5, cornerBackground6, cornerBackground7, cornerBackground8, cornerBackground9;
    /**
     * setContainerMargin casts its layout params to FrameLayout.LayoutParams, so this view must
     * sit directly inside a FrameLayout.
     */
    public LinearLayout frameContainer;
    /**
     * Backdrop behind the slots; setBackgroundImage sets both its image resource and its
     * background colour.
     */
    public ImageView backgroundImage;
    /**
     * Slot N shows photoUris entry N-1 and answers to pendingPath key imgN in onActivityResult.
     * Its tag holds the path or Uri string of the loaded photo, or the Uri returned after an edit.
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
     * The inflated layout that onCreateView returns; all view fields are looked up from it.
     */
    public View rootView;

    /**
     * Starts a drag from a long-pressed slot. The ClipData is empty, so the drop side learns the
     * source slot only through the local state, a DragPayload, which the framework hands only to
     * views in the activity that started the drag.
     */
    public final class LongPressDragListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            ClipData data = ClipData.newPlainText("", "");
            // The drag shadow is drawn from the pressed slot itself, so the user sees the photo
            // move under the finger.
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            // Flags 0 makes this a plain in-app drag with no cross-app data or permissions.
            v.startDrag(data, shadowBuilder, new DragPayload(v), 0);
            // Returning true consumes the long press, so onClick does not also fire when the
            // finger lifts.
            return true;
        }
    }

    /**
     * Carries the dragged slot view to onDrag, which casts event.getLocalState() to this type to
     * find where the drag began.
     */
    public class DragPayload {
        public View view;

        public DragPayload(View view) {
            this.view = view;
        }
    }

    /**
     * Builds the slot state in a fixed order: drawables first so they can become backgrounds, then
     * views and listeners, then the photo loads. The fragment must be attached here, because
     * getActivity() supplies the context for Glide and for the path lookup. photoUris is read at
     * indices 0 to 8 only, after it has been pointed at the activity's list.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_collage_9_8, container, false);
        // This must come before the loads below, which read the list by index.
        photoUris = CollageEditingActivity.selectedUris;

        // Shape 0 is GradientDrawable.RECTANGLE, and radius 0 gives square corners until
        // applyCornerRadius changes them. Each slot starts filled with colorPrimary, which stays
        // visible wherever no photo is drawn over it.
        this.cornerBackground1 = new GradientDrawable();
        this.cornerBackground1.setShape(0);
        this.cornerBackground1.setCornerRadius(0.0f);
        this.cornerBackground1.setColor(getResources().getColor(R.color.colorPrimary));

        this.cornerBackground2 = new GradientDrawable();
        this.cornerBackground2.setShape(0);
        this.cornerBackground2.setCornerRadius(0.0f);
        this.cornerBackground2.setColor(getResources().getColor(R.color.colorPrimary));

        this.cornerBackground3 = new GradientDrawable();
        this.cornerBackground3.setShape(0);
        this.cornerBackground3.setCornerRadius(0.0f);
        this.cornerBackground3.setColor(getResources().getColor(R.color.colorPrimary));

        this.cornerBackground4 = new GradientDrawable();
        this.cornerBackground4.setShape(0);
        this.cornerBackground4.setCornerRadius(0.0f);
        this.cornerBackground4.setColor(getResources().getColor(R.color.colorPrimary));

        this.cornerBackground5 = new GradientDrawable();
        this.cornerBackground5.setShape(0);
        this.cornerBackground5.setCornerRadius(0.0f);
        this.cornerBackground5.setColor(getResources().getColor(R.color.colorPrimary));

        this.cornerBackground6 = new GradientDrawable();
        this.cornerBackground6.setShape(0);
        this.cornerBackground6.setCornerRadius(0.0f);
        this.cornerBackground6.setColor(getResources().getColor(R.color.colorPrimary));

        this.cornerBackground7 = new GradientDrawable();
        this.cornerBackground7.setShape(0);
        this.cornerBackground7.setCornerRadius(0.0f);
        this.cornerBackground7.setColor(getResources().getColor(R.color.colorPrimary));

        this.cornerBackground8 = new GradientDrawable();
        this.cornerBackground8.setShape(0);
        this.cornerBackground8.setCornerRadius(0.0f);
        this.cornerBackground8.setColor(getResources().getColor(R.color.colorPrimary));

        this.cornerBackground9 = new GradientDrawable();
        this.cornerBackground9.setShape(0);
        this.cornerBackground9.setCornerRadius(0.0f);
        this.cornerBackground9.setColor(getResources().getColor(R.color.colorPrimary));

        // The wrapper around all slots whose outer margin setContainerMargin adjusts.
        this.frameContainer = rootView.findViewById(R.id.fl_Container_Fragment);
        this.backgroundImage = rootView.findViewById(R.id.iv_Background);
        // Every slot gets the same wiring. A long press starts a drag, a tap opens the editor, and
        // the slot accepts drops from other slots.
        this.image1 = rootView.findViewById(R.id.iv_Image1);
        image1.setOnLongClickListener(new LongPressDragListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(cornerBackground1);
        // setClipToOutline exists from API 21. It clips the slot's drawing to the outline its
        // background drawable gives, so the photo takes the background's corner shape. Older
        // devices skip the clipping.
        if (Build.VERSION.SDK_INT >= 21) {
            image1.setClipToOutline(true);
        }
        this.image2 =  rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new LongPressDragListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(cornerBackground2);
        if (Build.VERSION.SDK_INT >= 21) {
            image2.setClipToOutline(true);
        }
        this.image3 =  rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new LongPressDragListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(cornerBackground3);
        if (Build.VERSION.SDK_INT >= 21) {
            image3.setClipToOutline(true);
        }
        this.image4 =  rootView.findViewById(R.id.iv_Image4);
        image4.setOnLongClickListener(new LongPressDragListener());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setBackground(cornerBackground4);
        if (Build.VERSION.SDK_INT >= 21) {
            image4.setClipToOutline(true);
        }
        this.image5 =  rootView.findViewById(R.id.iv_Image5);
        image5.setOnLongClickListener(new LongPressDragListener());
        image5.setOnClickListener(this);
        image5.setOnDragListener(this);
        image5.setBackground(cornerBackground5);
        if (Build.VERSION.SDK_INT >= 21) {
            image5.setClipToOutline(true);
        }
        this.image6 =  rootView.findViewById(R.id.iv_Image6);
        image6.setOnLongClickListener(new LongPressDragListener());
        image6.setOnClickListener(this);
        image6.setOnDragListener(this);
        image6.setBackground(cornerBackground6);
        if (Build.VERSION.SDK_INT >= 21) {
            image6.setClipToOutline(true);
        }
        this.image7 =  rootView.findViewById(R.id.iv_Image7);
        image7.setOnLongClickListener(new LongPressDragListener());
        image7.setOnClickListener(this);
        image7.setOnDragListener(this);
        image7.setBackground(cornerBackground7);
        if (Build.VERSION.SDK_INT >= 21) {
            image7.setClipToOutline(true);
        }
        this.image8 =  rootView.findViewById(R.id.iv_Image8);
        image8.setOnLongClickListener(new LongPressDragListener());
        image8.setOnClickListener(this);
        image8.setOnDragListener(this);
        image8.setBackground(cornerBackground8);
        if (Build.VERSION.SDK_INT >= 21) {
            image8.setClipToOutline(true);
        }
        this.image9 =  rootView.findViewById(R.id.iv_Image9);
        image9.setOnLongClickListener(new LongPressDragListener());
        image9.setOnClickListener(this);
        image9.setOnDragListener(this);
        image9.setBackground(cornerBackground9);
        if (Build.VERSION.SDK_INT >= 21) {
            image9.setClipToOutline(true);
        }
        // A resolvable file path wins. In that case the photo loads through loadFromPath, which
        // still receives the Uri, and the path string becomes the tag. Otherwise a non-null Uri
        // loads through loadFromUri and its string becomes the tag. When no path resolves and the
        // Uri is null, the slot gets no photo and no tag.
        if (SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(0)) != null) {
            // The path is looked up again here instead of reusing the result of the test above.
            String mFinalPathForSave = SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(0));
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), photoUris.get(0), Glide.with(getActivity()),  R.drawable.no_image)).into(image1);
            // The tag is set right away, while the Glide load that into() started finishes
            // asynchronously.
            image1.setTag(mFinalPathForSave);
        } else {
            if (photoUris.get(0) != null) {
                ((RequestBuilder) ImageUtils.loadFromUri(photoUris.get(0), Glide.with(getActivity()),  R.drawable.no_image)).into(image1);
                image1.setTag(photoUris.get(0).toString());
            }
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(1)) != null) {
            String mFinalPathForSave1 = SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(1));
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), photoUris.get(1), Glide.with(getActivity()),  R.drawable.no_image)).into(this.image2);
            this.image2.setTag(mFinalPathForSave1);
        } else {
            if (photoUris.get(1) != null) {
                ((RequestBuilder) ImageUtils.loadFromUri(photoUris.get(1), Glide.with(getActivity()),  R.drawable.no_image)).into(this.image2);
                this.image2.setTag(photoUris.get(1).toString());
            }
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(2)) != null) {
            String mFinalPathForSave2 = SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(2));
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), photoUris.get(2), Glide.with(getActivity()),  R.drawable.no_image)).into(this.image3);
            this.image3.setTag(mFinalPathForSave2);
        } else {
            if (photoUris.get(2) != null) {
                ((RequestBuilder) ImageUtils.loadFromUri(photoUris.get(2), Glide.with(getActivity()),  R.drawable.no_image)).into(this.image3);
                this.image3.setTag(photoUris.get(2).toString());
            }
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(3)) != null) {
            String mFinalPathForSave3 = SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(3));
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), photoUris.get(3), Glide.with(getActivity()),  R.drawable.no_image)).into(this.image4);
            this.image4.setTag(mFinalPathForSave3);
        } else {
            if (photoUris.get(3) != null) {
                ((RequestBuilder) ImageUtils.loadFromUri(photoUris.get(3), Glide.with(getActivity()),  R.drawable.no_image)).into(this.image4);
                this.image4.setTag(photoUris.get(3).toString());
            }
        }
        // Same rule as above, e.g. list entry 4 goes to image5 and is tagged with its path when
        // one resolves.
        if (SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(4)) != null) {
            String mFinalPathForSave4 = SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(4));
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), photoUris.get(4), Glide.with(getActivity()),  R.drawable.no_image)).into(this.image5);
            this.image5.setTag(mFinalPathForSave4);
        } else {
            if (photoUris.get(4) != null) {
                ((RequestBuilder) ImageUtils.loadFromUri(photoUris.get(4), Glide.with(getActivity()),  R.drawable.no_image)).into(this.image5);
                this.image5.setTag(photoUris.get(4).toString());
            }
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(5)) != null) {
            String mFinalPathForSave5 = SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(5));
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), photoUris.get(5), Glide.with(getActivity()),  R.drawable.no_image)).into(this.image6);
            this.image6.setTag(mFinalPathForSave5);
        } else {
            if (photoUris.get(5) != null) {
                ((RequestBuilder) ImageUtils.loadFromUri(photoUris.get(5), Glide.with(getActivity()),  R.drawable.no_image)).into(this.image6);
                this.image6.setTag(photoUris.get(5).toString());
            }
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(6)) != null) {
            String mFinalPathForSave6 = SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(6));
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), photoUris.get(6), Glide.with(getActivity()),  R.drawable.no_image)).into(this.image7);
            this.image7.setTag(mFinalPathForSave6);
        } else {
            if (photoUris.get(6) != null) {
                ((RequestBuilder) ImageUtils.loadFromUri(photoUris.get(6), Glide.with(getActivity()),  R.drawable.no_image)).into(this.image7);
                this.image7.setTag(photoUris.get(6).toString());
            }
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(7)) != null) {
            String mFinalPathForSave7 = SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(7));
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), photoUris.get(7), Glide.with(getActivity()),  R.drawable.no_image)).into(this.image8);
            this.image8.setTag(mFinalPathForSave7);
        } else {
            if (photoUris.get(7) != null) {
                ((RequestBuilder) ImageUtils.loadFromUri(photoUris.get(7), Glide.with(getActivity()),  R.drawable.no_image)).into(this.image8);
                this.image8.setTag(photoUris.get(7).toString());
            }
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(8)) != null) {
            String mFinalPathForSave8 = SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(8));
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), photoUris.get(8), Glide.with(getActivity()),  R.drawable.no_image)).into(this.image9);
            this.image9.setTag(mFinalPathForSave8);
        } else {
            if (photoUris.get(8) != null) {
                ((RequestBuilder) ImageUtils.loadFromUri(photoUris.get(8), Glide.with(getActivity()),  R.drawable.no_image)).into(this.image9);
                this.image9.setTag(photoUris.get(8).toString());
            }
        }
        // The caller attaches this view itself, as inflate was given attachToRoot false.
        return rootView;
    }

    /**
     * Gives all nine slot backgrounds the same corner radius in pixels. On API 21 and up the slots
     * clip to that background outline. Example: 24 gives every slot 24-pixel corners, and 0
     * returns them to square. Calling this before onCreateView finds the drawables still null.
     */
    public void applyCornerRadius(int position) {
        float radius = (float) position;
        this.cornerBackground1.setCornerRadius(radius);
        this.cornerBackground2.setCornerRadius(radius);
        this.cornerBackground3.setCornerRadius(radius);
        this.cornerBackground4.setCornerRadius(radius);
        this.cornerBackground5.setCornerRadius(radius);
        this.cornerBackground6.setCornerRadius(radius);
        this.cornerBackground7.setCornerRadius(radius);
        this.cornerBackground8.setCornerRadius(radius);
        this.cornerBackground9.setCornerRadius(radius);
    }

    /**
     * The first argument goes in as a drawable resource id and the second as a colour int. The
     * colour is drawn behind the image, so it shows wherever the resource is transparent or
     * absent.
     */
    public void setBackgroundImage(int position, int position1) {
        this.backgroundImage.setImageResource(position);
        this.backgroundImage.setBackgroundColor(position1);
    }

    /**
     * Spaces the slots by giving each one half the value on all four sides, so two neighbouring
     * slots end up about the full value apart. Example: 15 gives 7 per side after integer
     * division, so neighbours sit 14 pixels apart. Each slot's parent must be a LinearLayout, or
     * the cast throws ClassCastException.
     */
    public void applyImageMargins(int position) {
        LinearLayout.LayoutParams linearParams1 = (LinearLayout.LayoutParams) image1.getLayoutParams();
        linearParams1.setMargins(position / 2, position / 2, position / 2, position / 2);
        // Passing the changed params back through setLayoutParams requests a new layout; changing
        // the object alone would not.
        image1.setLayoutParams(linearParams1);
        LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        linearParams2.setMargins(position / 2, position / 2, position / 2, position / 2);
        image2.setLayoutParams(linearParams2);
        LinearLayout.LayoutParams linearParams3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        linearParams3.setMargins(position / 2, position / 2, position / 2, position / 2);
        image3.setLayoutParams(linearParams3);
        LinearLayout.LayoutParams linearParams4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        linearParams4.setMargins(position / 2, position / 2, position / 2, position / 2);
        image4.setLayoutParams(linearParams4);
        LinearLayout.LayoutParams linearParams5 = (LinearLayout.LayoutParams) image5.getLayoutParams();
        linearParams5.setMargins(position / 2, position / 2, position / 2, position / 2);
        image5.setLayoutParams(linearParams5);
        LinearLayout.LayoutParams linearParams6 = (LinearLayout.LayoutParams) image6.getLayoutParams();
        linearParams6.setMargins(position / 2, position / 2, position / 2, position / 2);
        image6.setLayoutParams(linearParams6);
        LinearLayout.LayoutParams linearParams7 = (LinearLayout.LayoutParams) image7.getLayoutParams();
        linearParams7.setMargins(position / 2, position / 2, position / 2, position / 2);
        image7.setLayoutParams(linearParams7);
        LinearLayout.LayoutParams linearParams8 = (LinearLayout.LayoutParams) image8.getLayoutParams();
        linearParams8.setMargins(position / 2, position / 2, position / 2, position / 2);
        image8.setLayoutParams(linearParams8);
        LinearLayout.LayoutParams linearParams9 = (LinearLayout.LayoutParams) image9.getLayoutParams();
        linearParams9.setMargins(position / 2, position / 2, position / 2, position / 2);
        image9.setLayoutParams(linearParams9);
    }

    /**
     * Insets the whole collage inside its FrameLayout parent by half the value on each side. For
     * example, 10 leaves 5 pixels all round, and 11 also gives 5 after integer division.
     */
    public void setContainerMargin(int position) {
        FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) frameContainer.getLayoutParams();
        frameParams.setMargins(position / 2, position / 2, position / 2, position / 2);
        frameContainer.setLayoutParams(frameParams);
    }

    /**
     * Tilts every slot by the value in degrees and sets all four of its margins to the value's
     * absolute size, so a tilted slot is pulled in from its neighbours. Example: -12 gives a
     * 12-pixel margin on each side and a 12-degree anticlockwise turn. These margins replace those
     * from applyImageMargins, so whichever of the two runs last decides the spacing.
     */
    public void applyImageRotation(int position) {
        // abs keeps the margin non-negative when the angle is negative.
        int margin = Math.abs(position);
        LinearLayout.LayoutParams linearParams1 = (LinearLayout.LayoutParams) image1.getLayoutParams();
        linearParams1.setMargins(margin, margin, margin, margin);
        image1.setLayoutParams(linearParams1);
        // Rotation turns the slot about its pivot, by default the centre, without changing its
        // layout bounds; only the margin above moves slots apart.
        image1.setRotation((float) position);
        LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        linearParams2.setMargins(margin, margin, margin, margin);
        image2.setLayoutParams(linearParams2);
        image2.setRotation((float) position);
        LinearLayout.LayoutParams linearParams3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        linearParams3.setMargins(margin, margin, margin, margin);
        image3.setLayoutParams(linearParams3);
        image3.setRotation((float) position);
        LinearLayout.LayoutParams linearParams4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        linearParams4.setMargins(margin, margin, margin, margin);
        image4.setLayoutParams(linearParams4);
        image4.setRotation((float) position);
        LinearLayout.LayoutParams linearParams5 = (LinearLayout.LayoutParams) image5.getLayoutParams();
        linearParams5.setMargins(margin, margin, margin, margin);
        image5.setLayoutParams(linearParams5);
        image5.setRotation((float) position);
        LinearLayout.LayoutParams linearParams6 = (LinearLayout.LayoutParams) image6.getLayoutParams();
        linearParams6.setMargins(margin, margin, margin, margin);
        image6.setLayoutParams(linearParams6);
        image6.setRotation((float) position);
        LinearLayout.LayoutParams linearParams7 = (LinearLayout.LayoutParams) image7.getLayoutParams();
        linearParams7.setMargins(margin, margin, margin, margin);
        image7.setLayoutParams(linearParams7);
        image7.setRotation((float) position);
        LinearLayout.LayoutParams linearParams8 = (LinearLayout.LayoutParams) image8.getLayoutParams();
        linearParams8.setMargins(margin, margin, margin, margin);
        image8.setLayoutParams(linearParams8);
        image8.setRotation((float) position);
        LinearLayout.LayoutParams linearParams9 = (LinearLayout.LayoutParams) image9.getLayoutParams();
        linearParams9.setMargins(margin, margin, margin, margin);
        image9.setLayoutParams(linearParams9);
        image9.setRotation((float) position);
    }
    /**
     * Puts the edited image back into the slot that onClick recorded. It acts only on an OK result
     * for request 20 while CollageEditingActivity.isEnabled is true; otherwise the list and the
     * slots stay as they were. pendingPath picks the slot, e.g. img3 writes outputUri into list
     * index 2 and into image3.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Calling super first keeps the base Fragment result handling in place before this slot
        // update.
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; 20 is the request code used in onClick
        if (resultCode == Activity.RESULT_OK) {
            // isEnabled is cleared after any attempt, so one result is applied once. A pendingPath
            // matching no key changes no slot but still clears the flag.
            if (requestCode == 20 && CollageEditingActivity.isEnabled) {
                if (CollageEditingActivity.pendingPath.equals("img1")) {
                    photoUris.set(0, CollageEditingActivity.outputUri);
                    // The edited image is shown with setImageURI directly rather than through
                    // Glide, and the tag becomes the Uri itself.
                    this.image1.setImageURI(CollageEditingActivity.outputUri);
                    this.image1.setTag(CollageEditingActivity.outputUri);
                    // Clearing the key means a later result, with no new tap, matches no slot.
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img2")) {
                    photoUris.set(1, CollageEditingActivity.outputUri);
                    this.image2.setImageURI(CollageEditingActivity.outputUri);
                    this.image2.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img3")) {
                    photoUris.set(2, CollageEditingActivity.outputUri);
                    this.image3.setImageURI(CollageEditingActivity.outputUri);
                    this.image3.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img4")) {
                    photoUris.set(3, CollageEditingActivity.outputUri);
                    this.image4.setImageURI(CollageEditingActivity.outputUri);
                    this.image4.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img5")) {
                    photoUris.set(4, CollageEditingActivity.outputUri);
                    this.image5.setImageURI(CollageEditingActivity.outputUri);
                    this.image5.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img6")) {
                    photoUris.set(5, CollageEditingActivity.outputUri);
                    this.image6.setImageURI(CollageEditingActivity.outputUri);
                    this.image6.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img7")) {
                    photoUris.set(6, CollageEditingActivity.outputUri);
                    this.image7.setImageURI(CollageEditingActivity.outputUri);
                    this.image7.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img8")) {
                    photoUris.set(7, CollageEditingActivity.outputUri);
                    this.image8.setImageURI(CollageEditingActivity.outputUri);
                    this.image8.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img9")) {
                    photoUris.set(8, CollageEditingActivity.outputUri);
                    this.image9.setImageURI(CollageEditingActivity.outputUri);
                    this.image9.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }
                // Reset whether or not a key matched, so isEnabled has to be true again before
                // another result is taken.
                CollageEditingActivity.isEnabled = false;
            }
        }
    }
    /**
     * Opens ImageEditActivity for the tapped slot. First it stores the slot key, img1 to img9, in
     * pendingPath. Then it stores the slot's current image Uri from ImageUtils.getImageUri in
     * outputUri. Both are static fields that onActivityResult reads back. The fragment's own
     * startActivityForResult routes the result to this fragment, and request code 20 is the value
     * onActivityResult checks.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_Image1:
                // The key has to be stored before the activity starts, as onActivityResult chooses
                // the slot from it alone.
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1);
                intent = new Intent(getActivity(), ImageEditActivity.class);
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
            // Views other than the nine slots are ignored.
            default:
                return;
        }
    }

    /**
     * Returns true for every event, because the framework delivers ACTION_DROP only to views that
     * answered true to ACTION_DRAG_STARTED. Only the drop does work. v is the slot under the
     * finger, and the payload's view is the slot the long press started on.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ImageView container = (ImageView) v;
            // The casts expect a drag started by LongPressDragListener, whose local state is a
            // DragPayload holding an ImageView slot.
            ImageView view = (ImageView) ((DragPayload) event.getLocalState()).view;
            // prepareSwap runs first, reading the dragged view's current drawable along with both
            // views. Its result is then passed with both views to completeSwap.
            ImageUtils.completeSwap(view, v, ImageUtils.prepareSwap(container, view, view.getDrawable(), v));
        }
        return true;
    }
    /**
     * Adds nothing to the base lifecycle step, so photos and styling set earlier stay as they are
     * when the screen resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
