/*
 * Shows seven image slots from an inflated collage layout, fills them from the shared list of
 * selected uris, and lets the host restyle them through public setters for corner radius, spacing,
 * container margin, rotation and background. Each slot gets its own colored rectangle background
 * and three listeners: a tap, a long press and a drag target. A tap records the slot name and an
 * image uri in static fields of CollageEditingActivity and starts ImageEditActivity with request
 * code 20, and onActivityResult reads those same static fields back to pick which slot and list
 * entry to replace. A long press starts a drag that carries the source view as local state, and a
 * drop onto another slot passes both views to the ImageUtils swap helpers. Every field used by the
 * setters is assigned in onCreateView, so those setters must not run before the view exists.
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
import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur.collage.Custom.TouchImageView;
import com.syneno.image.blur.collage.ImageEditActivity;
import com.syneno.image.blur_smart.R;

import app.util.ImageUtils;

import java.util.ArrayList;

public class CollageImageFragment2 extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * Replaced in onCreateView by the very list CollageEditingActivity.selectedUris refers to, so
     * writes through imageUris.set are seen through that field too, as long as neither has been
     * reassigned since. Index 0 to 6 maps to image1 to image7, so the list needs at least seven
     * elements, or get throws IndexOutOfBoundsException while the view is being built.
     */
    public static ArrayList<Uri> imageUris= new ArrayList<>();
    /**
     * One background per slot, in the same order as image1 to image7; setCornerRadiusAll reshapes
     * them after creation.
     */
    public GradientDrawable borderDrawable1, borderDrawable2, borderDrawable3, borderDrawable4, borderDrawable5, borderDrawable6, borderDrawable7;
    public View rootView;
    public ImageView backgroundImage;
    /**
     * The seven slots. Their layout params are cast to LinearLayout.LayoutParams in the margin and
     * rotation setters, so each slot's parent in the layout must be a LinearLayout.
     */
    public TouchImageView image1, image2, image3, image4, image5, image6, image7;
    /**
     * Its layout params are cast to FrameLayout.LayoutParams in setContainerMargin, so its parent
     * must be a FrameLayout.
     */
    public LinearLayout container;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container2, @Nullable Bundle bundle) {

        // attachToRoot is false because the fragment machinery attaches the returned view to
        // container2 itself.
        this.rootView = inflater.inflate(R.layout.fragment_collage_7_3, container2, false);
        // Copies a reference, not the elements, which is what lets onActivityResult update the
        // activity's selection in place.
        imageUris = CollageEditingActivity.selectedUris;
        // Each slot gets its own drawable so setCornerRadiusAll can change all seven while each view
        // keeps an independent background instance.
        borderDrawable1 = new GradientDrawable();
        borderDrawable1.setShape(GradientDrawable.RECTANGLE);
        // Radius 0 gives square corners until setCornerRadiusAll runs, and the primary color fill
        // shows wherever the loaded image does not cover the view.
        borderDrawable1.setCornerRadius(0);
        borderDrawable1.setColor(getResources().getColor(R.color.colorPrimary));

        borderDrawable2 = new GradientDrawable();
        borderDrawable2.setShape(GradientDrawable.RECTANGLE);
        borderDrawable2.setCornerRadius(0);
        borderDrawable2.setColor(getResources().getColor(R.color.colorPrimary));

        borderDrawable3 = new GradientDrawable();
        borderDrawable3.setShape(GradientDrawable.RECTANGLE);
        borderDrawable3.setCornerRadius(0);
        borderDrawable3.setColor(getResources().getColor(R.color.colorPrimary));

        borderDrawable4 = new GradientDrawable();
        borderDrawable4.setShape(GradientDrawable.RECTANGLE);
        borderDrawable4.setCornerRadius(0);
        borderDrawable4.setColor(getResources().getColor(R.color.colorPrimary));

        borderDrawable5 = new GradientDrawable();
        borderDrawable5.setShape(GradientDrawable.RECTANGLE);
        borderDrawable5.setCornerRadius(0);
        borderDrawable5.setColor(getResources().getColor(R.color.colorPrimary));

        borderDrawable6 = new GradientDrawable();
        borderDrawable6.setShape(GradientDrawable.RECTANGLE);
        borderDrawable6.setCornerRadius(0);
        borderDrawable6.setColor(getResources().getColor(R.color.colorPrimary));

        borderDrawable7 = new GradientDrawable();
        borderDrawable7.setShape(GradientDrawable.RECTANGLE);
        borderDrawable7.setCornerRadius(0);
        borderDrawable7.setColor(getResources().getColor(R.color.colorPrimary));
        // The container and background lookups come before the slots so every field the setters
        // touch is set once this method returns.
        this.container = this.rootView.findViewById(R.id.fl_Container_Fragment);
        backgroundImage = this.rootView.findViewById(R.id.iv_Background);
        image1 = this.rootView.findViewById(R.id.iv_Image1);
        // A new listener per slot; the listener reads the view it is given, so one instance could
        // be shared, but each slot gets its own.
        image1.setOnLongClickListener(new LongClickDragListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(borderDrawable1);
        // setClipToOutline exists only from API 21. With it, the image is cut to the background
        // drawable's outline, so rounded corners from setCornerRadiusAll also round the picture;
        // on older devices only the background rounds.
        if (Build.VERSION.SDK_INT >= 21) {
            image1.setClipToOutline(true);
        }
        image2 = this.rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new LongClickDragListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(borderDrawable2);
        if (Build.VERSION.SDK_INT >= 21) {
            image2.setClipToOutline(true);
        }
        image3 = this.rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new LongClickDragListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(borderDrawable3);
        if (Build.VERSION.SDK_INT >= 21) {
            image3.setClipToOutline(true);
        }
        image4 = this.rootView.findViewById(R.id.iv_Image4);
        image4.setOnLongClickListener(new LongClickDragListener());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setBackground(borderDrawable4);
        if (Build.VERSION.SDK_INT >= 21) {
            image4.setClipToOutline(true);
        }
        image5 = this.rootView.findViewById(R.id.iv_Image5);
        image5.setOnLongClickListener(new LongClickDragListener());
        image5.setOnClickListener(this);
        image5.setOnDragListener(this);
        image5.setBackground(borderDrawable5);
        if (Build.VERSION.SDK_INT >= 21) {
            image5.setClipToOutline(true);
        }
        image6 = this.rootView.findViewById(R.id.iv_Image6);
        image6.setOnLongClickListener(new LongClickDragListener());
        image6.setOnClickListener(this);
        image6.setOnDragListener(this);
        image6.setBackground(borderDrawable6);
        if (Build.VERSION.SDK_INT >= 21) {
            image6.setClipToOutline(true);
        }
        image7 = this.rootView.findViewById(R.id.iv_Image7);
        image7.setOnLongClickListener(new LongClickDragListener());
        image7.setOnClickListener(this);
        image7.setOnDragListener(this);
        image7.setBackground(borderDrawable7);
        if (Build.VERSION.SDK_INT >= 21) {
            image7.setClipToOutline(true);
        }
        // Load each image by its resolved path if there is one, otherwise by the raw uri
        if (!(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) == null)) {
            ((RequestBuilder) ImageUtils.loadByPath(getActivity(), imageUris.get(0), Glide.with(getActivity()), R.drawable.no_image)).into(image1);
            // When a file path resolves, the load goes through loadByPath (still given the uri)
            // and the tag holds the path string; getPathFromUri is called a second time here just
            // to fill the tag.
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        } else if (!(imageUris.get(0) == null)) {
            ((RequestBuilder) ImageUtils.loadByUri(imageUris.get(0), Glide.with(getActivity()), R.drawable.no_image)).into(image1);
            // Fallback when no path resolves: the uri string is the tag. If both checks fail, the
            // slot keeps no image and no tag.
            image1.setTag(imageUris.get(0).toString());
        }

        // Same path-first, uri-second rule for the second list entry and image2; the five blocks
        // below repeat it for entries 2 to 6.
        if (!(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) == null)) {
            ((RequestBuilder) ImageUtils.loadByPath(getActivity(), imageUris.get(1), Glide.with(getActivity()), R.drawable.no_image)).into(image2);

            image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
        } else if (!(imageUris.get(1) == null)) {
            ((RequestBuilder) ImageUtils.loadByUri(imageUris.get(1), Glide.with(getActivity()), R.drawable.no_image)).into(image2);
            image2.setTag(imageUris.get(1).toString());
        }

        if (!(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) == null)) {
            ((RequestBuilder) ImageUtils.loadByPath(getActivity(), imageUris.get(2), Glide.with(getActivity()), R.drawable.no_image)).into(image3);

            image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));
        } else if (!(imageUris.get(2) == null)) {
            ((RequestBuilder) ImageUtils.loadByUri(imageUris.get(2), Glide.with(getActivity()), R.drawable.no_image)).into(image3);
            image3.setTag(imageUris.get(2).toString());
        }

        if (!(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)) == null)) {
            ((RequestBuilder) ImageUtils.loadByPath(getActivity(), imageUris.get(3), Glide.with(getActivity()), R.drawable.no_image)).into(image4);

            image4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)));
        } else if (!(imageUris.get(3) == null)) {
            ((RequestBuilder) ImageUtils.loadByUri(imageUris.get(3), Glide.with(getActivity()), R.drawable.no_image)).into(image4);
            image4.setTag(imageUris.get(3).toString());
        }

        if (!(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)) == null)) {
            ((RequestBuilder) ImageUtils.loadByPath(getActivity(), imageUris.get(4), Glide.with(getActivity()), R.drawable.no_image)).into(image5);

            image5.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)));
        } else if (!(imageUris.get(4) == null)) {
            ((RequestBuilder) ImageUtils.loadByUri(imageUris.get(4), Glide.with(getActivity()), R.drawable.no_image)).into(image5);
            image5.setTag(imageUris.get(4).toString());
        }

        if (!(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5)) == null)) {
            ((RequestBuilder) ImageUtils.loadByPath(getActivity(), imageUris.get(5), Glide.with(getActivity()), R.drawable.no_image)).into(image6);

            image6.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5)));
        } else if (!(imageUris.get(5) == null)) {
            ((RequestBuilder) ImageUtils.loadByUri(imageUris.get(5), Glide.with(getActivity()), R.drawable.no_image)).into(image6);
            image6.setTag(imageUris.get(5).toString());
        }

        if (!(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(6)) == null)) {
            ((RequestBuilder) ImageUtils.loadByPath(getActivity(), imageUris.get(6), Glide.with(getActivity()), R.drawable.no_image)).into(image7);

            image7.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(6)));
        } else if (!(imageUris.get(6) == null)) {
            ((RequestBuilder) ImageUtils.loadByUri(imageUris.get(6), Glide.with(getActivity()), R.drawable.no_image)).into(image7);
            image7.setTag(imageUris.get(6).toString());
        }
        // The Glide loads started above finish asynchronously into the slots, tied to the
        // activity's lifecycle through Glide.with.
        return this.rootView;
    }

    /**
     * Attached as the long-press handler of all seven slots; the private constructor is still
     * reachable from the enclosing fragment because it is an inner class.
     */
    public final class LongClickDragListener implements View.OnLongClickListener {
        private LongClickDragListener() {
        }


        @Override
        public boolean onLongClick(View view) {
            // The clip data carries nothing the drop reads; the source view travels as local state
            // in a DragPayload, which onDrag gets back with getLocalState. Local state is only
            // delivered to views in the same activity.
            view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), new DragPayload(view), 0);
            // Returning true consumes the long press, so the click that would open the editor does
            // not also fire.
            return true;
        }
    }

    /**
     * Holds the view that started a drag so the drop handler knows which slot to swap from.
     */
    public class DragPayload {
        public View view;

        public DragPayload(View view) {
            this.view = view;
        }
    }

    /**
     * Radius is in pixels and applies to all seven backgrounds at once. Values must be
     * non-negative for GradientDrawable to draw rounded corners; 0 returns to square corners.
     */
    public void setCornerRadiusAll(int radius) {
        borderDrawable1.setCornerRadius((float) radius);
        borderDrawable2.setCornerRadius((float) radius);
        borderDrawable3.setCornerRadius((float) radius);
        borderDrawable4.setCornerRadius((float) radius);
        borderDrawable5.setCornerRadius((float) radius);
        borderDrawable6.setCornerRadius((float) radius);
        borderDrawable7.setCornerRadius((float) radius);
    }

    /**
     * The resource is the image content and the color is drawn behind it, so the color shows
     * through any transparent areas of the resource.
     */
    public void setBackgroundImage(int resourceId, int color) {
        backgroundImage.setImageResource(resourceId);

        backgroundImage.setBackgroundColor(color);
    }

    /**
     * Each side gets half the spacing, so two neighbouring slots sum to the full gap. Integer
     * division drops odd remainders: spacing 7 gives 3 on each side, a gap of 6 between slots.
     * These margins are replaced by setImageRotation and vice versa.
     */
    public void setImageMargins(int spacing) {
        LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) image1.getLayoutParams();
        layoutparams.setMargins(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
        // setLayoutParams is needed after mutating the params so the layout is requested again
        // with the new margins.
        image1.setLayoutParams(layoutparams);

        LinearLayout.LayoutParams layoutparams2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        layoutparams2.setMargins(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
        image2.setLayoutParams(layoutparams2);

        LinearLayout.LayoutParams layoutparams3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        layoutparams3.setMargins(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
        image3.setLayoutParams(layoutparams3);

        LinearLayout.LayoutParams layoutparams4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        layoutparams4.setMargins(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
        image4.setLayoutParams(layoutparams4);

        LinearLayout.LayoutParams layoutparams5 = (LinearLayout.LayoutParams) image5.getLayoutParams();
        layoutparams5.setMargins(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
        image5.setLayoutParams(layoutparams5);

        LinearLayout.LayoutParams layoutparams6 = (LinearLayout.LayoutParams) image6.getLayoutParams();
        layoutparams6.setMargins(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
        image6.setLayoutParams(layoutparams6);

        LinearLayout.LayoutParams layoutparams7 = (LinearLayout.LayoutParams) image7.getLayoutParams();
        layoutparams7.setMargins(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
        image7.setLayoutParams(layoutparams7);
    }


    /**
     * Same halving as setImageMargins but on the outer container only: size 10 gives 5 on every
     * side; size 1 gives 0.
     */
    public void setContainerMargin(int size) {
        FrameLayout.LayoutParams layoutparams = (FrameLayout.LayoutParams) container.getLayoutParams();
        layoutparams.setMargins(size / 2, size / 2, size / 2, size / 2);
        container.setLayoutParams(layoutparams);
    }

    /**
     * Rotation replaces any margins set by setImageMargins, and setImageMargins likewise
     * overwrites these, so whichever of the two runs last wins.
     */
    public void setImageRotation(int degrees) {
        // Margins grow with the angle so the rotated images keep room
        int abs = Math.abs(degrees);
        // Example: degrees -15 gives abs 15, so every slot gets margin 15 on all sides and is
        // turned 15 degrees counterclockwise.
        LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) image1.getLayoutParams();
        layoutparams.setMargins(abs, abs, abs, abs);
        image1.setLayoutParams(layoutparams);
        // Rotation turns the view about its pivot, which by default is its centre; it does not
        // change the view's layout size.
        image1.setRotation(degrees);

        LinearLayout.LayoutParams layoutparams2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        layoutparams2.setMargins(abs, abs, abs, abs);
        image2.setLayoutParams(layoutparams2);
        image2.setRotation(degrees);

        LinearLayout.LayoutParams layoutparams3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        layoutparams3.setMargins(abs, abs, abs, abs);
        image3.setLayoutParams(layoutparams3);
        image3.setRotation(degrees);

        LinearLayout.LayoutParams layoutparams4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        layoutparams4.setMargins(abs, abs, abs, abs);
        image4.setLayoutParams(layoutparams4);
        image4.setRotation(degrees);

        LinearLayout.LayoutParams layoutparams5 = (LinearLayout.LayoutParams) image5.getLayoutParams();
        layoutparams5.setMargins(abs, abs, abs, abs);
        image5.setLayoutParams(layoutparams5);
        image5.setRotation(degrees);

        LinearLayout.LayoutParams layoutparams6 = (LinearLayout.LayoutParams) image6.getLayoutParams();
        layoutparams6.setMargins(abs, abs, abs, abs);
        image6.setLayoutParams(layoutparams6);
        image6.setRotation(degrees);

        LinearLayout.LayoutParams layoutparams7 = (LinearLayout.LayoutParams) image7.getLayoutParams();
        layoutparams7.setMargins(abs, abs, abs, abs);
        image7.setLayoutParams(layoutparams7);
        image7.setRotation(degrees);
    }

    /**
     * Finishes the round trip started in onClick, reading the same static fields that onClick
     * wrote before launching the editor.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 20 is the request code used when opening the image editor
        if (resultCode == Activity.RESULT_OK && requestCode == 20 && CollageEditingActivity.isEnabled) {
            // pendingPath names the tapped slot, "img1" to "img7"; a name outside that set updates
            // no slot.
            if (CollageEditingActivity.pendingPath.equals("img1")) {
                // Writes the new uri into the shared selection list so the activity sees the
                // edited slot.
                imageUris.set(0, CollageEditingActivity.outputUri);
                image1.setImageURI(CollageEditingActivity.outputUri);
                // Here the tag is the Uri object itself, while onCreateView stores strings, so
                // code reading a slot tag may get either type.
                image1.setTag(CollageEditingActivity.outputUri);
                // Reset after the slot is updated so the slot name is not reused by a later
                // result.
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
            // Cleared whenever the outer check passed, even if pendingPath matched no slot, so a
            // further result is ignored until isEnabled is set true again.
            CollageEditingActivity.isEnabled = false;
        }
    }

    /**
     * The intent carries no extras; the slot name and image uri reach the editor and come back
     * only through the static fields on CollageEditingActivity.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                // The uri is taken from the tapped view through ImageUtils.getImageUri and stored
                // before the editor starts, since onActivityResult later reads this same field.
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
            // Clicks from any view other than the seven slots start nothing.
            default:
                return;
        }
        // Request code 20 is what onActivityResult checks to recognise the answer.
        startActivityForResult(intent, 20);
    }

    /**
     * Registered on all seven slots, so view is always the slot the finger is over when the event
     * arrives.
     */
    @Override
    public boolean onDrag(View view, DragEvent dragevent) {
        // Swap the dragged image with the target
        if (dragevent.getAction() == DragEvent.ACTION_DROP) {
            // Both casts assume the drag came from LongClickDragListener: getLocalState must be a
            // DragPayload holding an ImageView, or a ClassCastException is thrown.
            ImageView targetImage = (ImageView) view;
            ImageView draggedImage = (ImageView) ((DragPayload) dragevent.getLocalState()).view;
            // prepareSwap is given the target, the dragged view and the dragged view's current
            // drawable, and its result is passed to applySwap together with both views. Dropping a
            // slot onto itself passes the same view as both source and target.
            ImageUtils.applySwap(draggedImage, view, ImageUtils.prepareSwap(targetImage, draggedImage, draggedImage.getDrawable(), view));
        }
        // Returning true for every event, including ACTION_DRAG_STARTED, keeps each slot
        // registered for the drag so it later receives ACTION_DROP.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
