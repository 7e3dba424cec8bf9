/*
 * Builds a seven-slot collage page, fills each slot from a shared list of picked image Uris, and
 * offers setters that restyle all seven slots at once. onCreateView must run first, because it
 * creates the views and background drawables that setCornerRadius, setItemMargins,
 * setContainerMargin, setImagesRotation and setImageAndBackground change. A tap records the chosen
 * slot in static fields of CollageEditingActivity and opens ImageEditActivity. onActivityResult
 * reads those same fields to write the edited image back into that slot and into the list. A long
 * press starts a drag whose local state names the source view, and a drop on another slot hands
 * both views to ImageUtils.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur.collage.Custom.TouchImageView;
import com.syneno.image.blur.collage.ImageEditActivity;
import com.syneno.image.blur_smart.R;

import java.util.ArrayList;

import app.util.ImageUtils;

/**
 * This fragment is registered as both the click listener and the drag listener on each of its
 * seven image slots.
 */
public class CollageFragment57 extends Fragment implements View.OnClickListener, View.OnDragListener {

    public View rootView;
    /**
     * Slots map by position: imageN is loaded from imageUris index N-1 and is tagged "imgN" in
     * onClick and onActivityResult.
     */
    public TouchImageView image1;
    public TouchImageView image2;
    public TouchImageView image3;
    public TouchImageView image4;
    public TouchImageView image5;
    public TouchImageView image6;
    public TouchImageView image7;
    /**
     * Sits behind the slots and is changed only by setImageAndBackground.
     */
    public ImageView background;
    /**
     * Parent of the slots whose outer margin setContainerMargin changes; its layout params are
     * cast to FrameLayout.LayoutParams, so its own parent in the layout must be a FrameLayout or
     * that cast throws.
     */
    public LinearLayout container;

    /**
     * Static, so every instance shares it and it outlives this fragment; onCreateView points it at
     * the same list object as CollageEditingActivity.selectedUris, so the set calls in
     * onActivityResult change that list as well.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();

    /**
     * One background drawable per slot, B1 for image1 through B7 for image7, kept as fields so
     * setCornerRadius can reshape all seven after creation.
     */
    public GradientDrawable B1;
    public GradientDrawable B2;
    public GradientDrawable B3;
    public GradientDrawable B4;
    public GradientDrawable B5;
    public GradientDrawable B6;
    public GradientDrawable B7;


    /**
     * Turns a long press on a slot into a drag of that slot.
     */
    public final class LongClickDragListener implements View.OnLongClickListener {
        private LongClickDragListener() {
        }

        @Override
        public boolean onLongClick(View view) {
            // The clip data is empty text; the source view travels only in the local state, which
            // onDrag reads back as a DragPayload, and the shadow is drawn from the pressed view.
            view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), new DragPayload(view), 0);
            // Returning true consumes the long press, so the click listener does not also fire and
            // open the editor.
            return true;
        }
    }

    /**
     * Carries the view a drag started from, so the drop target can reach it through getLocalState.
     */
    public class DragPayload {
        public View view;

        public DragPayload(View view) {
            this.view = view;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup group, @Nullable Bundle bundle) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        this.rootView = inflater.inflate(R.layout.fragment_collage_7_7, group, false);
        // The list must hold at least seven entries, since the loading steps below read indices 0
        // to 6 and List.get throws IndexOutOfBoundsException otherwise.
        imageUris = CollageEditingActivity.selectedUris;
        this.B1 = new GradientDrawable();
        // Shape 0 is GradientDrawable.RECTANGLE. The radius starts at 0 for square corners, and
        // each slot gets the same primary colour, which shows wherever no picture covers it.
        this.B1.setShape(0);
        this.B1.setCornerRadius(0.0F);
        this.B1.setColor(getResources().getColor(R.color.colorPrimary));
        this.B2 = new GradientDrawable();
        this.B2.setShape(0);
        this.B2.setCornerRadius(0.0F);
        this.B2.setColor(getResources().getColor(R.color.colorPrimary));
        this.B3 = new GradientDrawable();
        this.B3.setShape(0);
        this.B3.setCornerRadius(0.0F);
        this.B3.setColor(getResources().getColor(R.color.colorPrimary));
        this.B4 = new GradientDrawable();
        this.B4.setShape(0);
        this.B4.setCornerRadius(0.0F);
        this.B4.setColor(getResources().getColor(R.color.colorPrimary));
        this.B5 = new GradientDrawable();
        this.B5.setShape(0);
        this.B5.setCornerRadius(0.0F);
        this.B5.setColor(getResources().getColor(R.color.colorPrimary));
        this.B6 = new GradientDrawable();
        this.B6.setShape(0);
        this.B6.setCornerRadius(0.0F);
        this.B6.setColor(getResources().getColor(R.color.colorPrimary));
        this.B7 = new GradientDrawable();
        this.B7.setShape(0);
        this.B7.setCornerRadius(0.0F);
        this.B7.setColor(getResources().getColor(R.color.colorPrimary));
        this.container = (LinearLayout) this.rootView.findViewById(R.id.fl_Container_Fragment);
        this.background = (ImageView) this.rootView.findViewById(R.id.iv_Background);
        this.image1 = (TouchImageView) this.rootView.findViewById(R.id.iv_Image1);
        // Each slot gets its own long-press listener but shares this fragment for clicks and
        // drops; the same setup is repeated for image2 to image7.
        this.image1.setOnLongClickListener(new LongClickDragListener());
        this.image1.setOnClickListener(this);
        this.image1.setOnDragListener(this);
        // The slot's own drawable becomes its background, so a later setCornerRadius call reshapes
        // this slot.
        this.image1.setBackground(this.B1);
        // On API 21 and above the view is clipped to its outline, which by default comes from its
        // background, so the picture itself takes the drawable's rounded corners; below 21 only
        // the coloured backdrop is rounded.
        if (Build.VERSION.SDK_INT >= 21) {
            this.image1.setClipToOutline(true);
        }
        this.image2 = (TouchImageView) this.rootView.findViewById(R.id.iv_Image2);
        this.image2.setOnLongClickListener(new LongClickDragListener());
        this.image2.setOnClickListener(this);
        this.image2.setOnDragListener(this);
        this.image2.setBackground(this.B2);
        if (Build.VERSION.SDK_INT >= 21) {
            this.image2.setClipToOutline(true);
        }
        this.image3 = (TouchImageView) this.rootView.findViewById(R.id.iv_Image3);
        this.image3.setOnLongClickListener(new LongClickDragListener());
        this.image3.setOnClickListener(this);
        this.image3.setOnDragListener(this);
        this.image3.setBackground(this.B3);
        if (Build.VERSION.SDK_INT >= 21) {
            this.image3.setClipToOutline(true);
        }
        this.image4 = (TouchImageView) this.rootView.findViewById(R.id.iv_Image4);
        this.image4.setOnLongClickListener(new LongClickDragListener());
        this.image4.setOnClickListener(this);
        this.image4.setOnDragListener(this);
        this.image4.setBackground(this.B4);
        if (Build.VERSION.SDK_INT >= 21) {
            this.image4.setClipToOutline(true);
        }
        this.image5 = (TouchImageView) this.rootView.findViewById(R.id.iv_Image5);
        this.image5.setOnLongClickListener(new LongClickDragListener());
        this.image5.setOnClickListener(this);
        this.image5.setOnDragListener(this);
        this.image5.setBackground(this.B5);
        if (Build.VERSION.SDK_INT >= 21) {
            this.image5.setClipToOutline(true);
        }
        this.image6 = (TouchImageView) this.rootView.findViewById(R.id.iv_Image6);
        this.image6.setOnLongClickListener(new LongClickDragListener());
        this.image6.setOnClickListener(this);
        this.image6.setOnDragListener(this);
        this.image6.setBackground(this.B6);
        if (Build.VERSION.SDK_INT >= 21) {
            this.image6.setClipToOutline(true);
        }
        this.image7 = (TouchImageView) this.rootView.findViewById(R.id.iv_Image7);
        this.image7.setOnLongClickListener(new LongClickDragListener());
        this.image7.setOnClickListener(this);
        this.image7.setOnDragListener(this);
        this.image7.setBackground(this.B7);
        if (Build.VERSION.SDK_INT >= 21) {
            this.image7.setClipToOutline(true);
        }
        // Each slot is loaded from a resolvable path when there is one, else straight from its Uri.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            // Glide.with(getActivity()) ties the image request to the host activity's lifecycle.
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(0), requestManager, R.drawable.no_image)).into(this.image1);
            // The tag holds the resolved file path in this branch and the Uri's string form in the
            // branch below; when neither branch runs, the slot keeps no picture and no tag.
            this.image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        } else if (imageUris.get(0) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(0), requestManager, R.drawable.no_image)).into(this.image1);
            this.image1.setTag(imageUris.get(0).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(1), requestManager, R.drawable.no_image)).into(this.image2);
            this.image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
        } else if (imageUris.get(1) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(1), requestManager, R.drawable.no_image)).into(this.image2);
            this.image2.setTag(imageUris.get(1).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(2), requestManager, R.drawable.no_image)).into(this.image3);
            this.image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));
        } else if (imageUris.get(2) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(2), requestManager, R.drawable.no_image)).into(this.image3);
            this.image3.setTag(imageUris.get(2).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(3), requestManager, R.drawable.no_image)).into(this.image4);
            this.image4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)));
        } else if (imageUris.get(3) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(3), requestManager, R.drawable.no_image)).into(this.image4);
            this.image4.setTag(imageUris.get(3).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(4), requestManager, R.drawable.no_image)).into(this.image5);
            this.image5.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)));
        } else if (imageUris.get(4) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(4), requestManager, R.drawable.no_image)).into(this.image5);
            this.image5.setTag(imageUris.get(4).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(5), requestManager, R.drawable.no_image)).into(this.image6);
            this.image6.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5)));
        } else if (imageUris.get(5) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(5), requestManager, R.drawable.no_image)).into(this.image6);
            this.image6.setTag(imageUris.get(5).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(6)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(6), requestManager, R.drawable.no_image)).into(this.image7);
            this.image7.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(6)));
        } else if (imageUris.get(6) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(6), requestManager, R.drawable.no_image)).into(this.image7);
            this.image7.setTag(imageUris.get(6).toString());
        }
        return this.rootView;
    }

    /**
     * GradientDrawable radii are in pixels. Each drawable is already attached as a slot
     * background, so this reshapes all seven slots without touching the views, and it needs
     * onCreateView to have created B1 to B7.
     */
    public void setCornerRadius(int i) {
        this.B1.setCornerRadius((float) i);
        this.B2.setCornerRadius((float) i);
        this.B3.setCornerRadius((float) i);
        this.B4.setCornerRadius((float) i);
        this.B5.setCornerRadius((float) i);
        this.B6.setCornerRadius((float) i);
        this.B7.setCornerRadius((float) i);
    }

    /**
     * backgroundImage is a drawable resource drawn over the background, and backgroundColor is
     * the colour behind it.
     */
    public void setImageAndBackground(int backgroundImage, int backgroundColor) {
        this.background.setImageResource(backgroundImage);
        this.background.setBackgroundColor(backgroundColor);
    }

    /**
     * Gives every slot a margin of i/2 on each side, so two neighbouring slots end up about i
     * apart. Integer division drops an odd remainder: i = 5 gives 2 per side and a gap of 4. The
     * cast requires each slot's parent to be a LinearLayout.
     */
    public void setItemMargins(int i) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.image1.getLayoutParams();
        layoutParams.setMargins(i / 2, i / 2, i / 2, i / 2);
        // setLayoutParams makes the view lay itself out again after its params object has been
        // changed.
        this.image1.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) this.image2.getLayoutParams();
        layoutParams2.setMargins(i / 2, i / 2, i / 2, i / 2);
        this.image2.setLayoutParams(layoutParams2);
        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) this.image3.getLayoutParams();
        layoutParams3.setMargins(i / 2, i / 2, i / 2, i / 2);
        this.image3.setLayoutParams(layoutParams3);
        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) this.image4.getLayoutParams();
        layoutParams4.setMargins(i / 2, i / 2, i / 2, i / 2);
        this.image4.setLayoutParams(layoutParams4);
        LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) this.image5.getLayoutParams();
        layoutParams5.setMargins(i / 2, i / 2, i / 2, i / 2);
        this.image5.setLayoutParams(layoutParams5);
        LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) this.image6.getLayoutParams();
        layoutParams6.setMargins(i / 2, i / 2, i / 2, i / 2);
        this.image6.setLayoutParams(layoutParams6);
        LinearLayout.LayoutParams layoutParams7 = (LinearLayout.LayoutParams) this.image7.getLayoutParams();
        layoutParams7.setMargins(i / 2, i / 2, i / 2, i / 2);
        this.image7.setLayoutParams(layoutParams7);
    }

    /**
     * Half of i goes on each edge of the container, so i = 10 leaves 5 around the whole grid, the
     * same amount setItemMargins puts on the outer side of each edge slot for that i.
     */
    public void setContainerMargin(int i) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.container.getLayoutParams();
        layoutParams.setMargins(i / 2, i / 2, i / 2, i / 2);
        this.container.setLayoutParams(layoutParams);
    }

    /**
     * Rotates every slot by i degrees about its centre and sets each of its margins to |i|. For
     * example, i = -15 tilts each slot 15 degrees counter-clockwise with a margin of 15 on every
     * side. These margins replace any that setItemMargins set, so whichever of the two runs last
     * wins.
     */
    public void setImagesRotation(int i) {
        // Using the absolute value means a negative angle still yields the same positive margin as
        // its mirror angle.
        int abs = Math.abs(i);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.image1.getLayoutParams();
        layoutParams.setMargins(abs, abs, abs, abs);
        this.image1.setLayoutParams(layoutParams);
        this.image1.setRotation((float) i);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) this.image2.getLayoutParams();
        layoutParams2.setMargins(abs, abs, abs, abs);
        this.image2.setLayoutParams(layoutParams2);
        this.image2.setRotation((float) i);
        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) this.image3.getLayoutParams();
        layoutParams3.setMargins(abs, abs, abs, abs);
        this.image3.setLayoutParams(layoutParams3);
        this.image3.setRotation((float) i);
        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) this.image4.getLayoutParams();
        layoutParams4.setMargins(abs, abs, abs, abs);
        this.image4.setLayoutParams(layoutParams4);
        this.image4.setRotation((float) i);
        LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) this.image5.getLayoutParams();
        layoutParams5.setMargins(abs, abs, abs, abs);
        this.image5.setLayoutParams(layoutParams5);
        this.image5.setRotation((float) i);
        LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) this.image6.getLayoutParams();
        layoutParams6.setMargins(abs, abs, abs, abs);
        this.image6.setLayoutParams(layoutParams6);
        this.image6.setRotation((float) i);
        LinearLayout.LayoutParams layoutParams7 = (LinearLayout.LayoutParams) this.image7.getLayoutParams();
        layoutParams7.setMargins(abs, abs, abs, abs);
        this.image7.setLayoutParams(layoutParams7);
        this.image7.setRotation((float) i);
    }

    /**
     * Reacts only to the return from the editor opened by onClick. The result must be RESULT_OK,
     * the request code must equal the 20 passed in onClick, and CollageEditingActivity.isEnabled
     * must be true.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK && requestCode == 20 && CollageEditingActivity.isEnabled) {
            // pendingPath, set in onClick, selects the slot; it must not be null here, because
            // equals is called on it.
            if (CollageEditingActivity.pendingPath.equals("img1")) {
                // Index N-1 of the shared list and slot N both take
                // CollageEditingActivity.outputUri. The tag now holds the Uri object itself rather
                // than the String stored in onCreateView.
                imageUris.set(0, CollageEditingActivity.outputUri);
                this.image1.setImageURI(CollageEditingActivity.outputUri);
                this.image1.setTag(CollageEditingActivity.outputUri);
                // With pendingPath cleared, a later result that arrives without a new tap matches
                // no slot.
                CollageEditingActivity.pendingPath = "";
            } else if (CollageEditingActivity.pendingPath.equals("img2")) {
                imageUris.set(1, CollageEditingActivity.outputUri);
                this.image2.setImageURI(CollageEditingActivity.outputUri);
                this.image2.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            } else if (CollageEditingActivity.pendingPath.equals("img3")) {
                imageUris.set(2, CollageEditingActivity.outputUri);
                this.image3.setImageURI(CollageEditingActivity.outputUri);
                this.image3.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            } else if (CollageEditingActivity.pendingPath.equals("img4")) {
                imageUris.set(3, CollageEditingActivity.outputUri);
                this.image4.setImageURI(CollageEditingActivity.outputUri);
                this.image4.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            } else if (CollageEditingActivity.pendingPath.equals("img5")) {
                imageUris.set(4, CollageEditingActivity.outputUri);
                this.image5.setImageURI(CollageEditingActivity.outputUri);
                this.image5.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            } else if (CollageEditingActivity.pendingPath.equals("img6")) {
                imageUris.set(5, CollageEditingActivity.outputUri);
                this.image6.setImageURI(CollageEditingActivity.outputUri);
                this.image6.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            } else if (CollageEditingActivity.pendingPath.equals("img7")) {
                imageUris.set(6, CollageEditingActivity.outputUri);
                this.image7.setImageURI(CollageEditingActivity.outputUri);
                this.image7.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            }
            // isEnabled is reset whatever pendingPath held, so further results are ignored until
            // it is set true again.
            CollageEditingActivity.isEnabled = false;
        }
    }

    /**
     * Taps on any view other than the seven slots return early without starting an activity.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                // outputUri is seeded with the slot's current image Uri, which ImageUtils derives
                // from the view; onActivityResult later reads the same field back.
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(this.image1);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(this.image2);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(this.image3);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image4:
                CollageEditingActivity.pendingPath = "img4";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(this.image4);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image5:
                CollageEditingActivity.pendingPath = "img5";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(this.image5);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image6:
                CollageEditingActivity.pendingPath = "img6";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(this.image6);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image7:
                CollageEditingActivity.pendingPath = "img7";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(this.image7);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            default:
                return;
        }
        // Starting the editor from the fragment sends its result to this fragment's
        // onActivityResult with the same code 20.
        startActivityForResult(intent, 20);
    }

    /**
     * Returns true for every event; a true reply to ACTION_DRAG_STARTED is what lets a slot
     * receive the later drop, and only the drop itself does anything.
     */
    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        // Swap the dragged image with the one it was dropped on
        if (dragEvent.getAction() == DragEvent.ACTION_DROP) {
            ImageView imageView = (ImageView) view;
            // view is the slot the drag ended on. The local state is the DragPayload built in
            // LongClickDragListener, so imageView2 is the slot the drag started from; dropping a
            // slot onto itself passes the same view twice.
            ImageView imageView2 = (ImageView) ((DragPayload) dragEvent.getLocalState()).view;
            // swapDrawable receives both views and the source's current drawable, and its result
            // goes to applyDrop together with the same two views.
            ImageUtils.applyDrop(imageView2, view, ImageUtils.swapDrawable(imageView, imageView2, imageView2.getDrawable(), view));
        }
        return true;
    }

    /**
     * Adds nothing beyond the superclass call; the slots are filled only in onCreateView, not
     * again on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
