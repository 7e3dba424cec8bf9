/*
 * Shows five selected pictures in a collage layout and lets the user restyle, edit and rearrange
 * them. onCreateView must run first: it inflates the layout, gives each TouchImageView its own
 * rectangle background and the same click, long-click and drag listeners, and loads the first five
 * entries of the activity's shared URI list. The style setters then change corner radius,
 * backdrop, margins and rotation on all five images at once. A tap records the slot in static
 * fields of CollageEditingActivity and opens ImageEditActivity, and onActivityResult reads those
 * fields back to replace that slot. A long press starts a drag whose drop hands both views to
 * ImageUtils for a swap.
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

public class CollageFragment48 extends Fragment implements View.OnClickListener, View.OnDragListener {
    public LinearLayout containerLayout;
    public ImageView backgroundImage;
    public TouchImageView image1, image2, image3, image4, image5;
    public GradientDrawable imageBackground1, imageBackground2, imageBackground3;
    public GradientDrawable imageBackground4, imageBackground5;
    /**
     * Static, so it is shared by every instance of this fragment. onCreateView points it at the
     * activity's selectedUris list itself, not a copy, so slot replacements in onActivityResult
     * change that list too.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    public View v;
    /**
     * Starts a drag on long press. The clip data is an empty plain-text item, the shadow is drawn
     * from the pressed view, and a DragPayload wrapping that view becomes the local state that
     * onDrag reads back on drop. Returning true consumes the long press, so the tap handler does
     * not also fire.
     */
    public final class DragStarter implements View.OnLongClickListener
    {
        @Override
        public boolean onLongClick(View view) {
            view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), new DragPayload(view), 0);
            return true;
        }

    }
    // Carries the dragged view as the drag's local state
    public class DragPayload
    {
        public View view;

        public DragPayload(View view) {
            this.view = view;
        }
    }
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_collage_5_3, container, false);
        // Slots map to indexes 0 to 4, so this list must hold at least five entries; otherwise the
        // get calls below throw IndexOutOfBoundsException.
        imageUris = CollageEditingActivity.selectedUris;
        // Each image gets its own GradientDrawable so that applyCornerRadius can round all five.
        // Radius 0 starts them square, and colorPrimary shows behind any transparent or unfilled
        // part of a picture.
        imageBackground1 = new GradientDrawable();
        imageBackground1.setShape(GradientDrawable.RECTANGLE);
        imageBackground1.setCornerRadius(0);
        imageBackground1.setColor(getResources().getColor(R.color.colorPrimary));
        imageBackground2 = new GradientDrawable();
        imageBackground2.setShape(GradientDrawable.RECTANGLE);
        imageBackground2.setCornerRadius(0);
        imageBackground2.setColor(getResources().getColor(R.color.colorPrimary));
        imageBackground3 = new GradientDrawable();
        imageBackground3.setShape(GradientDrawable.RECTANGLE);
        imageBackground3.setCornerRadius(0);
        imageBackground3.setColor(getResources().getColor(R.color.colorPrimary));
        imageBackground4 = new GradientDrawable();
        imageBackground4.setShape(GradientDrawable.RECTANGLE);
        imageBackground4.setCornerRadius(0);
        imageBackground4.setColor(getResources().getColor(R.color.colorPrimary));
        imageBackground5 = new GradientDrawable();
        imageBackground5.setShape(GradientDrawable.RECTANGLE);
        imageBackground5.setCornerRadius(0);
        imageBackground5.setColor(getResources().getColor(R.color.colorPrimary));
        // setContainerMargin casts this view's params to FrameLayout.LayoutParams, so in the
        // inflated layout its parent must be a FrameLayout.
        containerLayout = (LinearLayout) v.findViewById(R.id.fl_Container_Fragment);
        backgroundImage = (ImageView) v.findViewById(R.id.iv_Background);
        image1 = (TouchImageView) v.findViewById(R.id.iv_Image1);
        image1.setOnLongClickListener(new DragStarter());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(imageBackground1);
        // Clipping to the outline trims the picture to the background's shape, so rounded corners
        // cut the image itself. Below API 21 only the background rounds.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image1.setClipToOutline(true);
        }
        image2 = (TouchImageView) v.findViewById(R.id.iv_Image2);

        image2.setOnLongClickListener(new DragStarter());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(imageBackground2);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image2.setClipToOutline(true);
        }
        image3 = (TouchImageView) v.findViewById(R.id.iv_Image3);

        image3.setOnLongClickListener(new DragStarter());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(imageBackground3);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image3.setClipToOutline(true);
        }

        image4 = (TouchImageView) v.findViewById(R.id.iv_Image4);
        image4.setOnLongClickListener(new DragStarter());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setBackground(imageBackground4);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image4.setClipToOutline(true);
        }

        image5 = (TouchImageView) v.findViewById(R.id.iv_Image5);
        image5.setOnLongClickListener(new DragStarter());
        image5.setOnClickListener(this);
        image5.setOnDragListener(this);
        image5.setBackground(imageBackground5);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image5.setClipToOutline(true);
        }


        // A file path is preferred. If one resolves, Glide loads from it and the view is tagged
        // with the path string. Otherwise a non-null URI is loaded directly and tagged with its
        // string form. A null entry leaves the slot with no image and no tag. The same pattern
        // repeats for slots 2 to 5 with indexes 1 to 4.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(0), Glide.with(getActivity()),R.drawable.no_image)).into(image1);

            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        } else {
            if (imageUris.get(0) != null) {
                ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(0), Glide.with(getActivity()),R.drawable.no_image)).into(image1);
                image1.setTag(imageUris.get(0).toString());
            }
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null) {
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(1), Glide.with(getActivity()),R.drawable.no_image)).into(image2);
            image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));

        } else {
            if (imageUris.get(1) != null) {
                ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(1), Glide.with(getActivity()),R.drawable.no_image)).into(image2);
                image2.setTag(imageUris.get(1).toString());

            }
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null) {
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(2), Glide.with(getActivity()),R.drawable.no_image)).into(image3);
            image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));

        } else {
            if (imageUris.get(2) != null) {
                ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(2), Glide.with(getActivity()),R.drawable.no_image)).into(image3);
                image3.setTag(imageUris.get(2).toString());

            }
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)) != null) {


            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(3), Glide.with(getActivity()),R.drawable.no_image)).into(image4);
            image4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)));

        } else {
            if (imageUris.get(3) != null) {
                ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(3), Glide.with(getActivity()),R.drawable.no_image)).into(image4);
                image4.setTag(imageUris.get(3).toString());

            }
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)) != null) {

            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(4), Glide.with(getActivity()),R.drawable.no_image)).into(image5);
            image5.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)));

        } else {
            if (imageUris.get(4) != null) {
                ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(4), Glide.with(getActivity()),R.drawable.no_image)).into(image5);
                image5.setTag(imageUris.get(4).toString());

            }
        }
        return v;
    }
    /**
     * The int is used directly as the corner radius in pixels for all five backgrounds. With
     * clipToOutline set, the visible pictures follow the new corners.
     */
    public void applyCornerRadius(int position)
    {
        imageBackground1.setCornerRadius(position);
        imageBackground2.setCornerRadius(position);
        imageBackground3.setCornerRadius(position);
        imageBackground4.setCornerRadius(position);
        imageBackground5.setCornerRadius(position);
    }
    /**
     * The drawable resource is drawn over the solid colour, so the colour shows through any
     * transparent parts of it.
     */
    public void setBackgroundImage(int shader_id,int color)
    {
        backgroundImage.setImageResource(shader_id);
        backgroundImage.setBackgroundColor(color);
    }
    /**
     * Halves the requested gap because neighbouring images each add their own margin. Margin 9
     * gives 9/2 = 4 on every side, so two adjacent images sit 8 pixels apart. Every image's params
     * must be LinearLayout.LayoutParams, or the cast throws ClassCastException.
     */
    public void setImageMargins(int margin)
    {
        LinearLayout.LayoutParams p1 = (LinearLayout.LayoutParams) image1.getLayoutParams();
        margin = margin/2;
        p1.setMargins(margin,margin,margin,margin);
        image1.setLayoutParams(p1);
        LinearLayout.LayoutParams p2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        p2.setMargins(margin,margin,margin,margin);
        image2.setLayoutParams(p2);
        LinearLayout.LayoutParams p3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        p3.setMargins(margin,margin,margin,margin);
        image3.setLayoutParams(p3);
        LinearLayout.LayoutParams p4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        p4.setMargins(margin,margin,margin,margin);
        image4.setLayoutParams(p4);
        LinearLayout.LayoutParams p5 = (LinearLayout.LayoutParams) image5.getLayoutParams();
        p5.setMargins(margin,margin,margin,margin);
        image5.setLayoutParams(p5);
    }
    /**
     * Also halved by integer division, so an odd value loses one pixel: 7 becomes a 3-pixel inset
     * on each side.
     */
    public void setContainerMargin(int margin)
    {
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
        margin = margin/2;
        p.setMargins(margin,margin,margin,margin);
        containerLayout.setLayoutParams(p);
    }
    /**
     * The same value sets both the rotation in degrees and, as its absolute value, the margin on
     * each side. For example, -10 turns every image 10 degrees counter-clockwise with 10-pixel
     * margins. These margins overwrite any set by setImageMargins.
     */
    public void rotateImages(int margin)
    {
        int marginInt = Math.abs(margin);
        LinearLayout.LayoutParams p1 = (LinearLayout.LayoutParams) image1.getLayoutParams();
        p1.setMargins(marginInt,marginInt,marginInt,marginInt);
        image1.setLayoutParams(p1);
        image1.setRotation(margin);

        LinearLayout.LayoutParams p2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        p2.setMargins(marginInt,marginInt,marginInt,marginInt);
        image2.setLayoutParams(p2);
        image2.setRotation(margin);

        LinearLayout.LayoutParams p3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        p3.setMargins(marginInt,marginInt,marginInt,marginInt);
        image3.setLayoutParams(p3);
        image3.setRotation(margin);
        LinearLayout.LayoutParams p4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        p4.setMargins(marginInt,marginInt,marginInt,marginInt);
        image4.setLayoutParams(p4);
        image4.setRotation(margin);
        LinearLayout.LayoutParams p5 = (LinearLayout.LayoutParams) image5.getLayoutParams();
        p5.setMargins(marginInt,marginInt,marginInt,marginInt);
        image5.setLayoutParams(p5);
        image5.setRotation(margin);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 20, which onClick uses, and only while
        // CollageEditingActivity.isEnabled is set. A cancelled edit leaves every slot and both
        // flags unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 20 && CollageEditingActivity.isEnabled) {
            // pendingPath names the slot that was tapped. Removing and then re-adding at the same
            // index keeps the list size and the other slots' order; for img3, the edited URI takes
            // index 2. The view is tagged with the Uri object itself, and pendingPath is cleared
            // so a later result matches no branch.
            if (CollageEditingActivity.pendingPath.equals("img1")) {

                imageUris.remove(0);
                imageUris.add(0, CollageEditingActivity.outputUri);
                image1.setImageURI(CollageEditingActivity.outputUri);

                image1.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            } else if (CollageEditingActivity.pendingPath.equals("img2")) {

                imageUris.remove(1);
                imageUris.add(1, CollageEditingActivity.outputUri);
                image2.setImageURI(CollageEditingActivity.outputUri);
                image2.setTag(CollageEditingActivity.outputUri);

                CollageEditingActivity.pendingPath = "";
            } else if (CollageEditingActivity.pendingPath.equals("img3")) {

                imageUris.remove(2);
                imageUris.add(2, CollageEditingActivity.outputUri);
                image3.setImageURI(CollageEditingActivity.outputUri);
                image3.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            } else if (CollageEditingActivity.pendingPath.equals("img4")) {
                imageUris.remove(3);
                imageUris.add(3, CollageEditingActivity.outputUri);
                image4.setImageURI(CollageEditingActivity.outputUri);
                image4.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            } else if (CollageEditingActivity.pendingPath.equals("img5")) {
                imageUris.remove(4);
                imageUris.add(4, CollageEditingActivity.outputUri);
                image5.setImageURI(CollageEditingActivity.outputUri);
                image5.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            }
            // Cleared even when pendingPath matched no slot, so later results are ignored until
            // isEnabled is set again.
            CollageEditingActivity.isEnabled = false;
        }
    }
    @Override
    public void onClick(View view) {
        // Each case stores the slot name and the tapped image's URI from ImageUtils.getImageUri in
        // static fields before launching. The intent carries no extras, so those fields, not the
        // intent, hold the slot and its image. Starting from the fragment routes the result back
        // to this fragment's onActivityResult. A view with any other ID matches no case, and
        // nothing starts.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.iv_Image1 :
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent,20);
                break;
            case R.id.iv_Image2 :
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image2);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent,20);
                break;
            case R.id.iv_Image3 :
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image3);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent,20);
                break;
            case R.id.iv_Image4 :
                CollageEditingActivity.pendingPath = "img4";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image4);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent,20);
                break;
            case R.id.iv_Image5 :
                CollageEditingActivity.pendingPath = "img5";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image5);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent,20);
                break;
        }


    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Returning true for every action, including ACTION_DRAG_STARTED, keeps each image
        // receiving events for the rest of the drag. Only ACTION_DROP does any work.
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ImageView view = (ImageView) v;

            // The local state must be the DragPayload built by DragStarter for this cast to work.
            // prepareSwap is evaluated first with the drop target, the dragged view and its
            // current drawable, and its result is passed to finishSwap along with the same two
            // views.
            ImageView dragged = (ImageView) ((DragPayload) event.getLocalState()).view;
            ImageUtils.finishSwap(dragged, v, ImageUtils.prepareSwap(view, dragged, dragged.getDrawable(),v));
        }
        return true;
    }
    /**
     * Adds nothing to the default behaviour. Slots change only in onCreateView, onActivityResult
     * and on drops.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
