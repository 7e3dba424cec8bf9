/*
 * Shows an eight-slot collage whose slots all share the same border, margin and rotation settings.
 * onCreateView inflates the layout, gives each of eight TouchImageViews its own solid rectangular
 * GradientDrawable background, and makes every slot a click target, drag source and drop target.
 * It then loads the first eight URIs from CollageEditingActivity.selectedUris. A tap records the
 * slot key and that slot's current image URI in static fields of CollageEditingActivity and opens
 * ImageEditActivity with request code 20, and onActivityResult reads those same static fields back
 * to refill the slot. A long press starts a drag whose DragState carries the source view, and a
 * drop on another slot swaps the two images through ImageUtils.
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
import com.bumptech.glide.RequestManager;
import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur.collage.Custom.TouchImageView;
import com.syneno.image.blur.collage.ImageEditActivity;
import com.syneno.image.blur_smart.R;

import java.util.ArrayList;

public class CollageFragment9 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Static, so it is shared by every instance of this fragment. onCreateView replaces the
     * initial empty list with a reference to CollageEditingActivity.selectedUris, so later set()
     * calls in onActivityResult write straight into that activity's list.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    public LinearLayout container;
    public ImageView background;
    public TouchImageView image1, image2, image3, image4, image5, image6, image7, image8;
    public View rootView;
    /**
     * Kept as fields so setBorderRadius can reshape the backgrounds after creation. Each slot owns
     * a separate drawable, so no two views share drawable state.
     */
    public GradientDrawable border1, border2, border3, border4, border5, border6, border7, border8;

    /**
     * Builds the view tree, wires every slot and starts the image loads. The list of selected URIs
     * must hold at least eight entries, because indexes 0 to 7 are read without a size check and a
     * shorter list throws IndexOutOfBoundsException.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned view to the container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_collage_8_2, container, false);
        imageUris = CollageEditingActivity.selectedUris;

        // Each border starts as a square-cornered rectangle filled with colorPrimary. Once set as
        // a slot background, it also supplies the outline that clipToOutline uses, so any later
        // corner radius rounds the visible image as well as the fill.
        border1 = new GradientDrawable();
        border1.setShape(GradientDrawable.RECTANGLE);
        border1.setCornerRadius(0);
        border1.setColor(getResources().getColor(R.color.colorPrimary));

        border2 = new GradientDrawable();
        border2.setShape(GradientDrawable.RECTANGLE);
        border2.setCornerRadius(0);
        border2.setColor(getResources().getColor(R.color.colorPrimary));

        border3 = new GradientDrawable();
        border3.setShape(GradientDrawable.RECTANGLE);
        border3.setCornerRadius(0);
        border3.setColor(getResources().getColor(R.color.colorPrimary));

        border4 = new GradientDrawable();
        border4.setShape(GradientDrawable.RECTANGLE);
        border4.setCornerRadius(0);
        border4.setColor(getResources().getColor(R.color.colorPrimary));

        border5 = new GradientDrawable();
        border5.setShape(GradientDrawable.RECTANGLE);
        border5.setCornerRadius(0);
        border5.setColor(getResources().getColor(R.color.colorPrimary));

        border6 = new GradientDrawable();
        border6.setShape(GradientDrawable.RECTANGLE);
        border6.setCornerRadius(0);
        border6.setColor(getResources().getColor(R.color.colorPrimary));

        border7 = new GradientDrawable();
        border7.setShape(GradientDrawable.RECTANGLE);
        border7.setCornerRadius(0);
        border7.setColor(getResources().getColor(R.color.colorPrimary));

        border8 = new GradientDrawable();
        border8.setShape(GradientDrawable.RECTANGLE);
        border8.setCornerRadius(0);
        border8.setColor(getResources().getColor(R.color.colorPrimary));

        // The field is typed as a LinearLayout, but setContainerMargin casts its layout params to
        // FrameLayout.LayoutParams, so the layout must place this view directly inside a
        // FrameLayout.
        this.container = rootView.findViewById(R.id.fl_Container_Fragment);

        background = rootView.findViewById(R.id.iv_Background);
        image1 = rootView.findViewById(R.id.iv_Image1);
        // Every slot gets the same three listeners, so any slot can be tapped to edit,
        // long-pressed to drag, and dropped onto. The fragment itself handles clicks and drops,
        // while each DragStarter only begins the drag.
        image1.setOnLongClickListener(new DragStarter());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(border1);
        // setClipToOutline exists only from API 21. On older devices the rounded background is
        // still drawn, but the image content is not clipped to it.
        if (Build.VERSION.SDK_INT >= 21) {
            image1.setClipToOutline(true);
        }

        image2 = rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new DragStarter());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(border2);
        if (Build.VERSION.SDK_INT >= 21) {
            image2.setClipToOutline(true);
        }

        image3 = rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new DragStarter());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(border3);
        if (Build.VERSION.SDK_INT >= 21) {
            image3.setClipToOutline(true);
        }

        image4 = rootView.findViewById(R.id.iv_Image4);
        image4.setOnLongClickListener(new DragStarter());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setBackground(border4);
        if (Build.VERSION.SDK_INT >= 21) {
            image4.setClipToOutline(true);
        }

        image5 = rootView.findViewById(R.id.iv_Image5);
        image5.setOnLongClickListener(new DragStarter());
        image5.setOnClickListener(this);
        image5.setOnDragListener(this);
        image5.setBackground(border5);
        if (Build.VERSION.SDK_INT >= 21) {
            image5.setClipToOutline(true);
        }

        image6 = rootView.findViewById(R.id.iv_Image6);
        image6.setOnLongClickListener(new DragStarter());
        image6.setOnClickListener(this);
        image6.setOnDragListener(this);
        image6.setBackground(border6);
        if (Build.VERSION.SDK_INT >= 21) {
            image6.setClipToOutline(true);
        }

        image7 = rootView.findViewById(R.id.iv_Image7);
        image7.setOnLongClickListener(new DragStarter());
        image7.setOnClickListener(this);
        image7.setOnDragListener(this);
        image7.setBackground(border7);
        if (Build.VERSION.SDK_INT >= 21) {
            image7.setClipToOutline(true);
        }

        image8 = rootView.findViewById(R.id.iv_Image8);
        image8.setOnLongClickListener(new DragStarter());
        image8.setOnClickListener(this);
        image8.setOnDragListener(this);
        image8.setBackground(border8);
        if (Build.VERSION.SDK_INT >= 21) {
            image8.setClipToOutline(true);
        }

        // Each slot tries a file-path load first and tags the view with that path string. If no
        // path resolves but the URI is non-null, it loads from the URI and tags the view with the
        // URI's string form. If neither applies, the slot keeps whatever the layout gave it and
        // has no tag. getPathFromUri is called a second time to build the tag, so it runs twice
        // for each slot that has a path.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            // Binding Glide to the activity ties these loads to the activity's lifecycle rather
            // than the fragment's.
            RequestManager glide = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(0), glide, R.drawable.no_image)).into(image1);
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        } else if (imageUris.get(0) != null) {
            RequestManager glide = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(0), glide, R.drawable.no_image)).into(image1);
            image1.setTag(imageUris.get(0).toString());
        }

        // Same path-then-URI loading as the first slot, for index 1 into image2.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null) {
            RequestManager glide = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(1), glide, R.drawable.no_image)).into(image2);
            image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
        } else if (imageUris.get(1) != null) {
            RequestManager glide = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(1), glide, R.drawable.no_image)).into(image2);
            image2.setTag(imageUris.get(1).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null) {
            RequestManager glide = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(2), glide, R.drawable.no_image)).into(image3);
            image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));
        } else if (imageUris.get(2) != null) {
            RequestManager glide = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(2), glide, R.drawable.no_image)).into(image3);
            image3.setTag(imageUris.get(2).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)) != null) {
            RequestManager glide = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(3), glide, R.drawable.no_image)).into(image4);
            image4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)));
        } else if (imageUris.get(3) != null) {
            RequestManager glide = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(3), glide, R.drawable.no_image)).into(image4);
            image4.setTag(imageUris.get(3).toString());
        }

        // Same path-then-URI loading, for index 4 into image5.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)) != null) {
            RequestManager glide = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(4), glide, R.drawable.no_image)).into(image5);
            image5.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)));
        } else if (imageUris.get(4) != null) {
            RequestManager glide = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(4), glide, R.drawable.no_image)).into(image5);
            image5.setTag(imageUris.get(4).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5)) != null) {
            RequestManager glide = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(5), glide, R.drawable.no_image)).into(image6);
            image6.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5)));
        } else if (imageUris.get(5) != null) {
            RequestManager glide = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(5), glide, R.drawable.no_image)).into(image6);
            image6.setTag(imageUris.get(5).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(6)) != null) {
            RequestManager glide = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(6), glide, R.drawable.no_image)).into(image7);
            image7.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(6)));
        } else if (imageUris.get(6) != null) {
            RequestManager glide = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(6), glide, R.drawable.no_image)).into(image7);
            image7.setTag(imageUris.get(6).toString());
        }

        // Last slot, index 7 into image8. This is the highest index read, which is why the list
        // needs eight entries.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(7)) != null) {
            RequestManager glide = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(7), glide, R.drawable.no_image)).into(image8);
            image8.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(7)));
        } else if (imageUris.get(7) != null) {
            RequestManager glide = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(7), glide, R.drawable.no_image)).into(image8);
            image8.setTag(imageUris.get(7).toString());
        }
        return rootView;
    }

    /**
     * Applies one radius, in pixels, to all eight backgrounds. Because the views clip to their
     * outlines on API 21 and later, for example a value of 24 visibly rounds both the fill and the
     * photo corners of every slot.
     */
    public void setBorderRadius(int value) {
        border1.setCornerRadius(value);
        border2.setCornerRadius(value);
        border3.setCornerRadius(value);
        border4.setCornerRadius(value);
        border5.setCornerRadius(value);
        border6.setCornerRadius(value);
        border7.setCornerRadius(value);
        border8.setCornerRadius(value);
    }

    /**
     * res is drawn as the background image's content and color fills behind it, so a transparent
     * resource lets the color show through.
     */
    public void setBackgroundImage(int res, int color) {
        background.setImageResource(res);
        background.setBackgroundColor(color);
    }

    /**
     * Gives every slot half the value on each side, so two neighbouring slots end up exactly value
     * apart. For example, value 10 puts 5 px on each side, giving a 10 px gap between slots and 5
     * px at the outer edge. Integer division drops the remainder, so 7 gives 3 per side and a 6 px
     * gap. The cast requires each image's parent to be a LinearLayout. These margins are
     * overwritten by setImageRotation, so whichever of the two runs last decides the margins.
     */
    public void setImageMargins(int value) {
        LinearLayout.LayoutParams imageParams1 = (LinearLayout.LayoutParams) image1.getLayoutParams();
        imageParams1.setMargins(value / 2, value / 2, value / 2, value / 2);
        image1.setLayoutParams(imageParams1);

        LinearLayout.LayoutParams imageParams2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        imageParams2.setMargins(value / 2, value / 2, value / 2, value / 2);
        image2.setLayoutParams(imageParams2);

        LinearLayout.LayoutParams imageParams3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        imageParams3.setMargins(value / 2, value / 2, value / 2, value / 2);
        image3.setLayoutParams(imageParams3);

        LinearLayout.LayoutParams imageParams4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        imageParams4.setMargins(value / 2, value / 2, value / 2, value / 2);
        image4.setLayoutParams(imageParams4);

        LinearLayout.LayoutParams imageParams5 = (LinearLayout.LayoutParams) image5.getLayoutParams();
        imageParams5.setMargins(value / 2, value / 2, value / 2, value / 2);
        image5.setLayoutParams(imageParams5);

        LinearLayout.LayoutParams imageParams6 = (LinearLayout.LayoutParams) image6.getLayoutParams();
        imageParams6.setMargins(value / 2, value / 2, value / 2, value / 2);
        image6.setLayoutParams(imageParams6);

        LinearLayout.LayoutParams imageParams7 = (LinearLayout.LayoutParams) image7.getLayoutParams();
        imageParams7.setMargins(value / 2, value / 2, value / 2, value / 2);
        image7.setLayoutParams(imageParams7);

        LinearLayout.LayoutParams imageParams8 = (LinearLayout.LayoutParams) image8.getLayoutParams();
        imageParams8.setMargins(value / 2, value / 2, value / 2, value / 2);
        image8.setLayoutParams(imageParams8);
    }

    /**
     * Insets the whole grid by half the value on every side. For example, 20 gives 10 px, and an
     * odd value such as 15 rounds down to 7.
     */
    public void setContainerMargin(int value) {
        FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        containerParams.setMargins(value / 2, value / 2, value / 2, value / 2);
        container.setLayoutParams(containerParams);
    }

    /**
     * Rotates every slot by the given degrees and sets each margin to the absolute angle in
     * pixels, so a stronger tilt shrinks the slots and leaves room for the rotated corners. For
     * example, -15 rotates counter-clockwise with 15 px margins, and 0 resets both rotation and
     * margins to zero.
     */
    public void setImageRotation(int rotationValue) {
        int margin = Math.abs(rotationValue);

        LinearLayout.LayoutParams imageParams1 = (LinearLayout.LayoutParams) image1.getLayoutParams();
        imageParams1.setMargins(margin, margin, margin, margin);
        image1.setLayoutParams(imageParams1);
        image1.setRotation(rotationValue);

        LinearLayout.LayoutParams imageParams2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        imageParams2.setMargins(margin, margin, margin, margin);
        image2.setLayoutParams(imageParams2);
        image2.setRotation(rotationValue);

        LinearLayout.LayoutParams imageParams3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        imageParams3.setMargins(margin, margin, margin, margin);
        image3.setLayoutParams(imageParams3);
        image3.setRotation(rotationValue);

        LinearLayout.LayoutParams imageParams4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        imageParams4.setMargins(margin, margin, margin, margin);
        image4.setLayoutParams(imageParams4);
        image4.setRotation(rotationValue);

        LinearLayout.LayoutParams imageParams5 = (LinearLayout.LayoutParams) image5.getLayoutParams();
        imageParams5.setMargins(margin, margin, margin, margin);
        image5.setLayoutParams(imageParams5);
        image5.setRotation(rotationValue);

        LinearLayout.LayoutParams imageParams6 = (LinearLayout.LayoutParams) image6.getLayoutParams();
        imageParams6.setMargins(margin, margin, margin, margin);
        image6.setLayoutParams(imageParams6);
        image6.setRotation(rotationValue);

        LinearLayout.LayoutParams imageParams7 = (LinearLayout.LayoutParams) image7.getLayoutParams();
        imageParams7.setMargins(margin, margin, margin, margin);
        image7.setLayoutParams(imageParams7);
        image7.setRotation(rotationValue);

        LinearLayout.LayoutParams imageParams8 = (LinearLayout.LayoutParams) image8.getLayoutParams();
        imageParams8.setMargins(margin, margin, margin, margin);
        image8.setLayoutParams(imageParams8);
        image8.setRotation(rotationValue);
    }

    /**
     * Takes its result from CollageEditingActivity.outputUri rather than the returned Intent, so
     * that static field must hold the edited image by the time this runs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Put the edited image back into the slot that opened the editor
        if (resultCode == Activity.RESULT_OK && requestCode == 20 && CollageEditingActivity.isEnabled) {
            // The key written by onClick picks the slot. "img1" maps to list index 0 and image1,
            // and so on up to "img8" with index 7. Each branch updates the shared list, the
            // displayed image and the tag together.
            if (CollageEditingActivity.pendingPath.equals("img1")) {
                imageUris.set(0, CollageEditingActivity.outputUri);
                image1.setImageURI(CollageEditingActivity.outputUri);
                // Here the tag becomes the Uri object itself, whereas onCreateView stores a
                // String, so code that reads these tags sees either type depending on whether the
                // slot was edited.
                image1.setTag(CollageEditingActivity.outputUri);
                // Clearing the key means a later result cannot be routed to this slot again unless
                // a new tap sets it.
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
            // Reset whenever the three conditions passed, even when no key matched, so each enable
            // flag covers at most one result.
            CollageEditingActivity.isEnabled = false;
        }
    }

    /**
     * The slot's current image URI is placed in the shared outputUri before the editor opens, and
     * the editor is started from the fragment so that its result comes back to this fragment's
     * onActivityResult. Views with any other id start nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_Image1:
                // The key here must match the string that onActivityResult compares against, or
                // the edited image will not be placed in any slot.
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri((image1));
                intent = new Intent(getActivity(), ImageEditActivity.class);
                // Request code 20 is the value onActivityResult checks, and every slot uses the
                // same code because the slot is identified by pendingPath.
                startActivityForResult(intent, 20);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri((image2));
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri((image3));
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            case R.id.iv_Image4:
                CollageEditingActivity.pendingPath = "img4";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri((image4));
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            case R.id.iv_Image5:
                CollageEditingActivity.pendingPath = "img5";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri((image5));
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            case R.id.iv_Image6:
                CollageEditingActivity.pendingPath = "img6";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri((image6));
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            case R.id.iv_Image7:
                CollageEditingActivity.pendingPath = "img7";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri((image7));
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            case R.id.iv_Image8:
                CollageEditingActivity.pendingPath = "img8";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri((image8));
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
        }
    }

    /**
     * Returning true for every action, including ACTION_DRAG_STARTED, keeps each slot registered
     * for the rest of the drag so it can receive ACTION_DROP. Only the drop itself does any work.
     */
    @Override
    public boolean onDrag(View destination, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                ImageView destinationView = (ImageView) destination;
                // The local state is the DragState built by DragStarter, so this cast only holds
                // for drags that started from slots in this fragment.
                ImageView sourceView = (ImageView) ((DragState) event.getLocalState()).view;
                // exchangeImages runs first, taking both views and the source's drawable captured
                // before the swap, and its result is then handed to finishExchange together with
                // the source and destination.
                ImageUtils.finishExchange(sourceView, destination, ImageUtils.exchangeImages(destinationView, sourceView, sourceView.getDrawable(), destination));
                break;
        }
        return true;
    }

    /**
     * Starts a drag from the pressed slot using an empty plain-text ClipData. The real payload is
     * the DragState local state, which can be read only inside the same activity. Returning true
     * consumes the long press, so a click is not also delivered to the slot.
     */
    public final class DragStarter implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            // The shadow is the view's own rendering, and flag 0 means a plain drag inside this
            // window.
            view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), new DragState(view), 0);
            return true;
        }
    }

    /**
     * Holds the view the drag started from, so the drop handler knows which slot to swap with. As
     * a non-static inner class, it also keeps a reference to this fragment for as long as the drag
     * holds it.
     */
    public class DragState {
        public View view;

        public DragState(View view) {
            this.view = view;
        }
    }

    /**
     * Adds nothing beyond the superclass call, so resuming the fragment does not reload images or
     * reapply settings.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
