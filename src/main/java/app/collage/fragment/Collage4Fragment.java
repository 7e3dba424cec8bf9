/*
 * Builds a four-image collage in a 2-by-2 style layout. onCreateView reads entries 0 to 3 of the
 * selection list, loads each into a TouchImageView with Glide, and gives each its own background
 * drawable so corner radius, margins and rotation can be adjusted later. A tap stores the slot key
 * ("img1" to "img4") and the image's Uri in static fields of CollageEditingActivity and starts
 * ImageEditActivity. onActivityResult uses the same statics to write the edited Uri into the
 * matching slot and list entry. A long press starts a drag carrying the source view, and a drop on
 * any slot swaps the two pictures through ImageUtils.
 */
package app.collage.fragment;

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

public class Collage4Fragment extends Fragment implements View.OnClickListener, View.OnDragListener {
    public View rootView;
    /**
     * Shared by all instances. It is pointed at CollageEditingActivity.selectedUris on creation,
     * so updates from onActivityResult land in that same list.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    public LinearLayout container;
    public ImageView backgroundImage;
    public TouchImageView image1, image2, image3, image4;
    /**
     * One drawable per slot. applyCornerRadius edits all four, and with clip-to-outline each
     * view's outline follows its own background.
     */
    public GradientDrawable image1Background, image2Background, image3Background, image4Background;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_collage_4_16, container, false);
        // The list needs at least four entries, since indexes 0 to 3 are read below. With fewer,
        // get throws IndexOutOfBoundsException before the view is returned.
        imageUris = CollageEditingActivity.selectedUris;
        // Every background starts square (radius 0) and filled with colorPrimary, which stays
        // visible where a slot has no picture or the picture doesn't cover it.
        image1Background = new GradientDrawable();
        image1Background.setShape(GradientDrawable.RECTANGLE);
        image1Background.setCornerRadius(0f);
        image1Background.setColor(getResources().getColor(R.color.colorPrimary));

        image2Background = new GradientDrawable();
        image2Background.setShape(GradientDrawable.RECTANGLE);
        image2Background.setCornerRadius(0f);
        image2Background.setColor(getResources().getColor(R.color.colorPrimary));

        image3Background = new GradientDrawable();
        image3Background.setShape(GradientDrawable.RECTANGLE);
        image3Background.setCornerRadius(0f);
        image3Background.setColor(getResources().getColor(R.color.colorPrimary));

        image4Background = new GradientDrawable();
        image4Background.setShape(GradientDrawable.RECTANGLE);
        image4Background.setCornerRadius(0f);
        image4Background.setColor(getResources().getColor(R.color.colorPrimary));

        // The cast needs the view with this id to be a LinearLayout. applyContainerMargins further
        // needs its parent to be a FrameLayout.
        this.container = (LinearLayout) rootView.findViewById(R.id.fl_Container_Fragment);
        backgroundImage = (ImageView) rootView.findViewById(R.id.iv_Background);
        // Every slot gets the same three listeners and its own background. A long press drags, a
        // tap edits, and the drag listener accepts drops.
        image1 = (TouchImageView) rootView.findViewById(R.id.iv_Image1);
        image1.setOnLongClickListener(new ImageLongClickListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(image1Background);
        // Clipping to the outline needs API 21. Below that, rounded backgrounds still draw but the
        // picture keeps square corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image1.setClipToOutline(true);
        }

        // The second slot, wired like the first.
        image2 = (TouchImageView) rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new ImageLongClickListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(image2Background);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image2.setClipToOutline(true);
        }

        // The third slot, with the same wiring.
        image3 = (TouchImageView) rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new ImageLongClickListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(image3Background);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image3.setClipToOutline(true);
        }

        // The fourth slot, with the same wiring.
        image4 = (TouchImageView) rootView.findViewById(R.id.iv_Image4);
        image4.setOnLongClickListener(new ImageLongClickListener());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setBackground(image4Background);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image4.setClipToOutline(true);
        }


        // The path is tried first: a resolved file path loads by path and becomes the tag, as a
        // String. Otherwise a non-null Uri loads directly and its toString becomes the tag. If the
        // Uri is null, nothing loads and the tag stays unset.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            RequestManager loader = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByPath(getActivity(), imageUris.get(0), loader, R.drawable.no_image))
                    .into(image1);
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        } else {
            if (imageUris.get(0) != null) {
                RequestManager loader = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.loadByUri(imageUris.get(0), loader, R.drawable.no_image)).into(image1);
                image1.setTag(imageUris.get(0).toString());
            }
        }

        // Slot two, index 1, with the same path-then-Uri choice.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null) {
            RequestManager loader = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByPath(getActivity(), imageUris.get(1), loader, R.drawable.no_image))
                    .into(image2);
            image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
        } else {
            if (imageUris.get(1) != null) {
                RequestManager loader = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.loadByUri(imageUris.get(1), loader, R.drawable.no_image)).into(image2);
                image2.setTag(imageUris.get(1).toString());
            }
        }

        // Slot three, index 2. getPathFromUri runs twice here, once for the test and once for the
        // tag.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null) {
            RequestManager loader = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByPath(getActivity(), imageUris.get(2), loader, R.drawable.no_image))
                    .into(image3);
            image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));
        } else {
            if (imageUris.get(2) != null) {
                RequestManager loader = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.loadByUri(imageUris.get(2), loader, R.drawable.no_image)).into(image3);
                image3.setTag(imageUris.get(2).toString());
            }
        }

        // Slot four, index 3, with the same logic.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)) != null) {
            RequestManager loader = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByPath(getActivity(), imageUris.get(3), loader, R.drawable.no_image))
                    .into(image4);
            image4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)));
        } else {
            if (imageUris.get(3) != null) {
                RequestManager loader = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.loadByUri(imageUris.get(3), loader, R.drawable.no_image)).into(image4);
                image4.setTag(imageUris.get(3).toString());
            }
        }

        return rootView;
    }

    /**
     * The pixel radius goes on all four background drawables at once, so every slot shares one
     * corner shape.
     */
    public void applyCornerRadius(int value) {
        image1Background.setCornerRadius(value);
        image2Background.setCornerRadius(value);
        image3Background.setCornerRadius(value);
        image4Background.setCornerRadius(value);
    }

    /**
     * Sets the background view's image resource and paints color behind it. Neither the slots nor
     * the list change.
     */
    public void applyBackground(int drawable, int color) {
        backgroundImage.setImageResource(drawable);
        backgroundImage.setBackgroundColor(color);
    }

    /**
     * Each image gets value / 2 on every side, so neighbours end up value apart. For example, 12
     * gives 6 per side and a 12 px gap, while 5 gives 2 per side and a 4 px gap after truncation.
     * This replaces any margins applyRotation set, and each image must be a direct child of a
     * LinearLayout.
     */
    public void applyMargins(int value) {
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) image1.getLayoutParams();
        int m = value / 2;
        params1.setMargins(m, m, m, m);
        image1.setLayoutParams(params1);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        params2.setMargins(m, m, m, m);
        image2.setLayoutParams(params2);

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        params3.setMargins(m, m, m, m);
        image3.setLayoutParams(params3);

        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        params4.setMargins(m, m, m, m);
        image4.setLayoutParams(params4);
    }

    /**
     * Insets the whole grid inside its FrameLayout parent by half the value on each side, for
     * example 20 gives 10. This is separate from the per-image margins, so the two settings add up
     * at the outer edge.
     */
    public void applyContainerMargins(int value) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        int m = value / 2;
        params.setMargins(m, m, m, m);
        container.setLayoutParams(params);
    }

    /**
     * Every image gets margins equal to the angle's magnitude and the same rotation. For example,
     * 30 or -30 both give 30 px margins, with rotations of 30 and -30 degrees. A later
     * applyMargins call overwrites these margins but not the rotation.
     */
    public void applyRotation(int value) {
        int abs = Math.abs(value);

        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) image1.getLayoutParams();
        params1.setMargins(abs, abs, abs, abs);
        image1.setLayoutParams(params1);
        image1.setRotation(value);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        params2.setMargins(abs, abs, abs, abs);
        image2.setLayoutParams(params2);
        image2.setRotation(value);

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        params3.setMargins(abs, abs, abs, abs);
        image3.setLayoutParams(params3);
        image3.setRotation(value);

        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        params4.setMargins(abs, abs, abs, abs);
        image4.setLayoutParams(params4);
        image4.setRotation(value);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 20 is the request onClick sends. The Intent data is not read, because the edited
        // Uri is taken from the static outputUri.
        if (resultCode == Activity.RESULT_OK && requestCode == 20) {
            // The result is ignored unless isEnabled is true. The flag is reset at the end whether
            // or not pendingPath matched, so one enabling admits at most one result.
            if (CollageEditingActivity.isEnabled) {
                if (CollageEditingActivity.pendingPath.equals("img1")) {
                    // Writing here also changes selectedUris, the same list. The tag becomes a Uri
                    // object, not the String that onCreateView stored.
                    imageUris.set(0, CollageEditingActivity.outputUri);
                    image1.setImageURI(CollageEditingActivity.outputUri);
                    image1.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img2")) {
                    // Slot two, matched by "img2", updates index 1.
                    imageUris.set(1, CollageEditingActivity.outputUri);
                    image2.setImageURI(CollageEditingActivity.outputUri);
                    image2.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img3")) {
                    // Slot three, matched by "img3", updates index 2.
                    imageUris.set(2, CollageEditingActivity.outputUri);
                    image3.setImageURI(CollageEditingActivity.outputUri);
                    image3.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img4")) {
                    // Slot four, matched by "img4", updates index 3.
                    imageUris.set(3, CollageEditingActivity.outputUri);
                    image4.setImageURI(CollageEditingActivity.outputUri);
                    image4.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }

                // Resetting here, after whichever branch ran, closes the window until isEnabled is
                // set true again.
                CollageEditingActivity.isEnabled = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each case records its slot key and the tapped image's Uri before starting the editor.
        // onActivityResult depends on these statics, because nothing is put in the Intent.
        switch (v.getId()) {
            // Slot one. The key "img1" must match the string checked in onActivityResult.
            case R.id.iv_Image1:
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
            // Slot three. Its key "img3" maps back to index 2.
            case R.id.iv_Image3:
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image3);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            // Slot four. Its key "img4" maps back to index 3.
            case R.id.iv_Image4:
                CollageEditingActivity.pendingPath = "img4";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image4);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
        }
    }

    // Handles dropping a dragged image onto another image
    @Override
    public boolean onDrag(View v, DragEvent event) {
        // The method returns true for every action, including ACTION_DRAG_STARTED, which keeps
        // each slot receiving the drag up to ACTION_DROP. Only the drop does any work.
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                ImageView view = (ImageView) v;
                // This only works for drags whose local state is a DragData. Drags started by
                // ImageLongClickListener always carry one.
                ImageView sourceView = (ImageView) ((DragData) event.getLocalState()).view;
                Drawable drawableSource = sourceView.getDrawable();
                // The source drawable is read before the exchange. The drawable exchangeDrawables
                // returns is passed to completeSwap with the source and target views.
                Drawable drawableTarget = ImageUtils.exchangeDrawables(view, sourceView, drawableSource, v);
                ImageUtils.completeSwap(sourceView, v, drawableTarget);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Returning true consumes the long press, so the tap handler does not also fire and open the
     * editor.
     */
    public final class ImageLongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadow = new View.DragShadowBuilder(v);
            // The ClipData is empty because the source view travels as local state. Flags 0 keep
            // the drag within this app's window.
            v.startDrag(data, shadow, new DragData(v), 0);
            return true;
        }
    }

    /**
     * Carries the pressed view as the drag's local state, so onDrag can tell which slot the
     * picture came from.
     */
    public class DragData {
        public View view;

        public DragData(View view) {
            this.view = view;
        }
    }
}
