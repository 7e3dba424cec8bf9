/*
 * Shows eight photos from the shared selection list in an eight-slot collage and lets the user
 * restyle, rearrange and edit them. onCreateView binds the eight image views, gives each its own
 * rectangular background drawable, and loads entries 0 to 7 of CollageEditingActivity.selectedUris
 * into slots 1 to 8. The public setters restyle all eight slots at once: corner radius, gaps,
 * container margin, tilt and background. A long press starts a drag whose local state names the
 * source view, and dropping it on another slot swaps their pictures through ImageUtils. A tap
 * records the slot and its image in static fields of CollageEditingActivity and opens
 * ImageEditActivity, and onActivityResult reads those same fields back to put the edited image
 * into that slot and into the shared list.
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

import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur.collage.Custom.TouchImageView;
import com.syneno.image.blur.collage.ImageEditActivity;
import com.syneno.image.blur_smart.R;

import java.util.ArrayList;

/**
 * One instance serves as the click listener and the drag listener for all eight slots, so onClick
 * tells slots apart by view id and onDrag by the view it is given.
 */
public class CollageFragment25 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * The inflated layout; it is returned from onCreateView and used only there to find the other
     * views.
     */
    public View rootView;
    /**
     * Slot views 1 to 8, paired by number with border1 to border8, with list indices 0 to 7 in
     * imageUris, and with the keys "img1" to "img8" shared by onClick and onActivityResult.
     */
    public TouchImageView imageView1,imageView2, imageView3, imageView4,
            imageView5, imageView6, imageView7, imageView8;
    /**
     * Parent of the slots; setContainerMargins casts its layout params to
     * FrameLayout.LayoutParams, so it must sit directly inside a FrameLayout.
     */
    public LinearLayout container;
    /**
     * Full-size image behind the slots, changed only by setBackgroundImage.
     */
    public ImageView background;
    /**
     * Backgrounds of the eight slots, one per view; with clip-to-outline on, their shape also
     * trims the photo, so changing their radius rounds the visible images.
     */
    public GradientDrawable border1, border2, border3, border4, border5,
            border6, border7, border8;

    /**
     * Static, so every instance shares it; onCreateView replaces the initial empty list with
     * CollageEditingActivity.selectedUris itself, after which changes made here or in the activity
     * touch the same list.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();

    /**
     * Must run before any setter, since the setters dereference the borders and views created
     * here. The selection list must hold at least eight entries, or get(0) to get(7) throw; an
     * entry for which getPathFromUri returns null and that is itself null leaves its slot with no
     * image and no tag.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to its
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_collage_8_8, container, false);

        // Done before any loading, since every load below reads from this list.
        imageUris = CollageEditingActivity.selectedUris;

        // Each drawable starts as a plain rectangle with radius 0 and a colorPrimary fill;
        // setCornerRadius later changes only the radius.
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

        this.container = rootView.findViewById(R.id.fl_Container_Fragment);
        background = rootView.findViewById(R.id.iv_Background);

        imageView1 = rootView.findViewById(R.id.iv_Image1);
        // Each slot gets a fresh long-click listener that starts a drag, plus this fragment as
        // click listener (open the editor) and drag listener (accept drops).
        imageView1.setOnLongClickListener(new LongClickDragListener());
        imageView1.setOnClickListener(this);
        imageView1.setOnDragListener(this);
        imageView1.setBackground(border1);
        // setClipToOutline exists only from Lollipop (API 21); below that the background still
        // follows setCornerRadius but the picture is not clipped to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView1.setClipToOutline(true);
        }

        imageView2 = rootView.findViewById(R.id.iv_Image2);
        imageView2.setOnLongClickListener(new LongClickDragListener());
        imageView2.setOnClickListener(this);
        imageView2.setOnDragListener(this);
        imageView2.setBackground(border2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView2.setClipToOutline(true);
        }

        imageView3 = rootView.findViewById(R.id.iv_Image3);
        imageView3.setOnLongClickListener(new LongClickDragListener());
        imageView3.setOnClickListener(this);
        imageView3.setOnDragListener(this);
        imageView3.setBackground(border3);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView3.setClipToOutline(true);
        }

        imageView4 = rootView.findViewById(R.id.iv_Image4);
        imageView4.setOnLongClickListener(new LongClickDragListener());
        imageView4.setOnClickListener(this);
        imageView4.setOnDragListener(this);
        imageView4.setBackground(border4);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView4.setClipToOutline(true);
        }

        imageView5 = rootView.findViewById(R.id.iv_Image5);
        imageView5.setOnLongClickListener(new LongClickDragListener());
        imageView5.setOnClickListener(this);
        imageView5.setOnDragListener(this);
        imageView5.setBackground(border5);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView5.setClipToOutline(true);
        }

        imageView6 = rootView.findViewById(R.id.iv_Image6);
        imageView6.setOnLongClickListener(new LongClickDragListener());
        imageView6.setOnClickListener(this);
        imageView6.setOnDragListener(this);
        imageView6.setBackground(border6);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView6.setClipToOutline(true);
        }

        imageView7 = rootView.findViewById(R.id.iv_Image7);
        imageView7.setOnLongClickListener(new LongClickDragListener());
        imageView7.setOnClickListener(this);
        imageView7.setOnDragListener(this);
        imageView7.setBackground(border7);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView7.setClipToOutline(true);
        }

        imageView8 = rootView.findViewById(R.id.iv_Image8);
        imageView8.setOnLongClickListener(new LongClickDragListener());
        imageView8.setOnClickListener(this);
        imageView8.setOnDragListener(this);
        imageView8.setBackground(border8);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView8.setClipToOutline(true);
        }

        // Load each image by its file path when one can be resolved, otherwise by its Uri
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(0), Glide.with(getActivity()), R.drawable.no_image)).into(imageView1);
            // The tag records where the slot's image came from. Example: a Uri that resolves to a
            // file path is loaded by path and tagged with that path string; one that does not
            // resolve falls through to the Uri branch below.
            imageView1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        } else if (imageUris.get(0) != null) {
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(0), Glide.with(getActivity()), R.drawable.no_image)).into(imageView1);
            // In the fallback the tag is the Uri's string form, so in both branches of
            // onCreateView the tag is a String.
            imageView1.setTag(imageUris.get(0).toString());
        }

        // Slots 2 to 8 repeat the same two-way load with list indices 1 to 7.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null) {
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(1), Glide.with(getActivity()), R.drawable.no_image)).into(imageView2);
            imageView2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
        } else if (imageUris.get(1) != null) {
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(1), Glide.with(getActivity()), R.drawable.no_image)).into(imageView2);
            imageView2.setTag(imageUris.get(1).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null) {
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(2), Glide.with(getActivity()), R.drawable.no_image)).into(imageView3);
            imageView3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));
        } else if (imageUris.get(2) != null) {
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(2), Glide.with(getActivity()), R.drawable.no_image)).into(imageView3);
            imageView3.setTag(imageUris.get(2).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)) != null) {
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(3), Glide.with(getActivity()), R.drawable.no_image)).into(imageView4);
            imageView4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)));
        } else if (imageUris.get(3) != null) {
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(3), Glide.with(getActivity()), R.drawable.no_image)).into(imageView4);
            imageView4.setTag(imageUris.get(3).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)) != null) {
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(4), Glide.with(getActivity()), R.drawable.no_image)).into(imageView5);
            imageView5.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)));
        } else if (imageUris.get(4) != null) {
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(4), Glide.with(getActivity()), R.drawable.no_image)).into(imageView5);
            imageView5.setTag(imageUris.get(4).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5)) != null) {
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(5), Glide.with(getActivity()), R.drawable.no_image)).into(imageView6);
            imageView6.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5)));
        } else if (imageUris.get(5) != null) {
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(5), Glide.with(getActivity()), R.drawable.no_image)).into(imageView6);
            imageView6.setTag(imageUris.get(5).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(6)) != null) {
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(6), Glide.with(getActivity()), R.drawable.no_image)).into(imageView7);
            imageView7.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(6)));
        } else if (imageUris.get(6) != null) {
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(6), Glide.with(getActivity()), R.drawable.no_image)).into(imageView7);
            imageView7.setTag(imageUris.get(6).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(7)) != null) {
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(7), Glide.with(getActivity()), R.drawable.no_image)).into(imageView8);
            imageView8.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(7)));
        } else if (imageUris.get(7) != null) {
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(7), Glide.with(getActivity()), R.drawable.no_image)).into(imageView8);
            imageView8.setTag(imageUris.get(7).toString());
        }

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs only for the edit request started by onClick (code 20), and only while
        // CollageEditingActivity.isEnabled is set; it is cleared at the end, so a repeated delivery of the
        // same result is ignored.
        if(resultCode==Activity.RESULT_OK && requestCode==20 && CollageEditingActivity.isEnabled){
            // pendingPath holds the key onClick set, "img1" to "img8"; any other value matches no
            // branch, and only isEnabled is cleared.
            if(CollageEditingActivity.pendingPath.equals("img1")){
                // imageUris is the same list object as CollageEditingActivity.selectedUris, so this set is
                // also seen by the activity.
                imageUris.set(0,CollageEditingActivity.outputUri);
                // setImageURI shows the edited image directly, without Glide; the tag becomes the
                // Uri object rather than the String stored in onCreateView, so code that reads
                // tags must accept both types.
                imageView1.setImageURI(CollageEditingActivity.outputUri);
                imageView1.setTag(CollageEditingActivity.outputUri);
                // Clearing the key keeps a later result from landing in this slot again.
                CollageEditingActivity.pendingPath="";
            }
            else if(CollageEditingActivity.pendingPath.equals("img2")){
                // Slots 2 to 8 follow the same three steps with indices 1 to 7.
                imageUris.set(1,CollageEditingActivity.outputUri);
                imageView2.setImageURI(CollageEditingActivity.outputUri);
                imageView2.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath="";
            }
            else if(CollageEditingActivity.pendingPath.equals("img3")){
                imageUris.set(2,CollageEditingActivity.outputUri);
                imageView3.setImageURI(CollageEditingActivity.outputUri);
                imageView3.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath="";
            }
            else if(CollageEditingActivity.pendingPath.equals("img4")){
                imageUris.set(3,CollageEditingActivity.outputUri);
                imageView4.setImageURI(CollageEditingActivity.outputUri);
                imageView4.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath="";
            }
            else if(CollageEditingActivity.pendingPath.equals("img5")){
                imageUris.set(4,CollageEditingActivity.outputUri);
                imageView5.setImageURI(CollageEditingActivity.outputUri);
                imageView5.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath="";
            }
            else if(CollageEditingActivity.pendingPath.equals("img6")){
                imageUris.set(5,CollageEditingActivity.outputUri);
                imageView6.setImageURI(CollageEditingActivity.outputUri);
                imageView6.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath="";
            }
            else if(CollageEditingActivity.pendingPath.equals("img7")){
                imageUris.set(6,CollageEditingActivity.outputUri);
                imageView7.setImageURI(CollageEditingActivity.outputUri);
                imageView7.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath="";
            }
            else if(CollageEditingActivity.pendingPath.equals("img8")){
                imageUris.set(7,CollageEditingActivity.outputUri);
                imageView8.setImageURI(CollageEditingActivity.outputUri);
                imageView8.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath="";
            }
            CollageEditingActivity.isEnabled=false;
        }
    }

    /**
     * Changes only the radius of the eight background drawables; because the views clip to their
     * outline on Lollipop and later, the photos are rounded too. For example, i = 24 gives every
     * slot 24-pixel corners, and 0 restores square corners.
     */
    public void setCornerRadius(int i) {
        border1.setCornerRadius(i);
        border2.setCornerRadius(i);
        border3.setCornerRadius(i);
        border4.setCornerRadius(i);
        border5.setCornerRadius(i);
        border6.setCornerRadius(i);
        border7.setCornerRadius(i);
        border8.setCornerRadius(i);
    }

    /**
     * backgroundImage is a drawable resource id drawn by the background view, and backgroundColor
     * fills behind it; each call sets both.
     */
    public void setBackgroundImage(int backgroundImage, int backgroundColor) {
        background.setImageResource(backgroundImage);
        background.setBackgroundColor(backgroundColor);
    }

    /**
     * Gives each slot a margin of i/2 on every side, so two neighbouring slots end up about i
     * apart. Integer division drops odd remainders: i = 10 gives 5 per side and a 10-pixel gap,
     * while i = 7 gives 3 per side and a 6-pixel gap. Each slot's parent must be a LinearLayout or
     * the cast throws, and this overwrites margins left by setImageRotation.
     */
    public void setImageMargins(int i) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                imageView1.getLayoutParams();
        params.setMargins(i / 2, i / 2, i / 2, i / 2);
        // Setting the params back is what requests a new layout with the changed margins.
        imageView1.setLayoutParams(params);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams)
                imageView2.getLayoutParams();
        params2.setMargins(i / 2, i / 2, i / 2, i / 2);
        imageView2.setLayoutParams(params2);

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams)
                imageView3.getLayoutParams();
        params3.setMargins(i / 2, i / 2, i / 2, i / 2);
        imageView3.setLayoutParams(params3);

        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams)
                imageView4.getLayoutParams();
        params4.setMargins(i / 2, i / 2, i / 2, i / 2);
        imageView4.setLayoutParams(params4);

        LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams)
                imageView5.getLayoutParams();
        params5.setMargins(i / 2, i / 2, i / 2, i / 2);
        imageView5.setLayoutParams(params5);

        LinearLayout.LayoutParams params6 = (LinearLayout.LayoutParams)
                imageView6.getLayoutParams();
        params6.setMargins(i / 2, i / 2, i / 2, i / 2);
        imageView6.setLayoutParams(params6);

        LinearLayout.LayoutParams params7 = (LinearLayout.LayoutParams)
                imageView7.getLayoutParams();
        params7.setMargins(i / 2, i / 2, i / 2, i / 2);
        imageView7.setLayoutParams(params7);

        LinearLayout.LayoutParams params8 = (LinearLayout.LayoutParams)
                imageView8.getLayoutParams();
        params8.setMargins(i / 2, i / 2, i / 2, i / 2);
        imageView8.setLayoutParams(params8);

    }

    /**
     * Same halving as setImageMargins: i = 30 puts 15 pixels between the container and each edge
     * of its FrameLayout parent.
     */
    public void setContainerMargins(int i) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)
                container.getLayoutParams();
        params.setMargins(i / 2, i / 2, i / 2, i / 2);
        container.setLayoutParams(params);
    }

    /**
     * Tilts every slot by i degrees and insets it by |i| pixels on each side. For example, i = -12
     * rotates each slot 12 degrees counter-clockwise with 12-pixel margins, and i = 0 straightens
     * them and removes all margins, undoing any setImageMargins value.
     */
    public void setImageRotation(int i) {
        // the signed value is the rotation angle, its magnitude the margin
        float angle = i;
        // The absolute value is taken only after the signed angle is saved, so both tilt
        // directions get the same margin.
        i = Math.abs(i);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                imageView1.getLayoutParams();
        // The full value is used here, unlike setImageMargins, which uses half.
        params.setMargins(i, i, i, i);
        imageView1.setLayoutParams(params);
        // Rotation is a draw-time transform about the view's pivot, the centre unless set
        // otherwise, so it does not move neighbouring slots; only the margins change the layout.
        imageView1.setRotation(angle);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams)
                imageView2.getLayoutParams();
        params2.setMargins(i, i, i, i);
        imageView2.setLayoutParams(params2);
        imageView2.setRotation(angle);

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams)
                imageView3.getLayoutParams();
        params3.setMargins(i, i, i, i);
        imageView3.setLayoutParams(params3);
        imageView3.setRotation(angle);

        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams)
                imageView4.getLayoutParams();
        params4.setMargins(i, i, i, i);
        imageView4.setLayoutParams(params4);
        imageView4.setRotation(angle);

        LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams)
                imageView5.getLayoutParams();
        params5.setMargins(i, i, i, i);
        imageView5.setLayoutParams(params5);
        imageView5.setRotation(angle);

        LinearLayout.LayoutParams params6 = (LinearLayout.LayoutParams)
                imageView6.getLayoutParams();
        params6.setMargins(i, i, i, i);
        imageView6.setLayoutParams(params6);
        imageView6.setRotation(angle);

        LinearLayout.LayoutParams params7 = (LinearLayout.LayoutParams)
                imageView7.getLayoutParams();
        params7.setMargins(i, i, i, i);
        imageView7.setLayoutParams(params7);
        imageView7.setRotation(angle);

        LinearLayout.LayoutParams params8 = (LinearLayout.LayoutParams)
                imageView8.getLayoutParams();
        params8.setMargins(i, i, i, i);
        imageView8.setLayoutParams(params8);
        imageView8.setRotation(angle);

    }

    /**
     * Only forwards to the base class; the slots are not reloaded on resume, so they keep whatever
     * the last drop or edit gave them.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returning true for every event, including ACTION_DRAG_STARTED, is what makes each slot go on
     * to receive the drop; all other actions are otherwise ignored.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        // on drop, exchange the images of the dragged view and this one
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ImageView target = (ImageView) v;
            // The local state is the DragData built in LongClickDragListener; its view is the slot
            // that was long-pressed.
            DragData dragData = (DragData) event.getLocalState();
            ImageView source = (ImageView) dragData.view;
            // The source's drawable is read before anything is swapped, so it is still the dragged
            // picture when handed on.
            Drawable sourceDrawable = source.getDrawable();

            // swapDrawables receives the target twice, as ImageView and as View, and the drawable
            // it returns goes with the source and target into applySwap to complete the exchange.
            Drawable sourceBitmapStr = ImageUtils.swapDrawables(target, source, sourceDrawable, v);
            ImageUtils.applySwap(source, v, sourceBitmapStr);

        }
        return true;
    }


    /**
     * Starts a drag from the pressed slot. The ClipData is empty because the source view travels
     * in the local state instead, and the shadow is the view drawn as it is. Flags 0 mean the drag
     * is not offered to other apps. Returning true consumes the long press, so the click handler
     * does not also open the editor.
     */
    public final class LongClickDragListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                    v);
            DragData dragData = new DragData(v);
            v.startDrag(data, shadowBuilder, dragData, 0);
            return true;
        }
    }

    /**
     * Before opening the editor, records which slot was tapped and its image Uri in static fields,
     * because onActivityResult reads those fields rather than anything in the returned Intent. A
     * click on any other view returns without starting an activity.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()){
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath="img1";
                // outputUri starts as the slot's current image; onActivityResult shows whatever
                // outputUri holds when the result arrives.
                CollageEditingActivity.outputUri= ImageUtils.getImageUri(imageView1);
                intent=new Intent(getActivity(),ImageEditActivity.class);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath="img2";
                CollageEditingActivity.outputUri= ImageUtils.getImageUri(imageView2);
                intent=new Intent(getActivity(),ImageEditActivity.class);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.pendingPath="img3";
                CollageEditingActivity.outputUri= ImageUtils.getImageUri(imageView3);
                intent=new Intent(getActivity(),ImageEditActivity.class);
                break;
            case R.id.iv_Image4:
                CollageEditingActivity.pendingPath="img4";
                CollageEditingActivity.outputUri= ImageUtils.getImageUri(imageView4);
                intent=new Intent(getActivity(),ImageEditActivity.class);
                break;
            case R.id.iv_Image5:
                CollageEditingActivity.pendingPath="img5";
                CollageEditingActivity.outputUri= ImageUtils.getImageUri(imageView5);
                intent=new Intent(getActivity(),ImageEditActivity.class);
                break;
            case R.id.iv_Image6:
                CollageEditingActivity.pendingPath="img6";
                CollageEditingActivity.outputUri= ImageUtils.getImageUri(imageView6);
                intent=new Intent(getActivity(),ImageEditActivity.class);
                break;
            case R.id.iv_Image7:
                CollageEditingActivity.pendingPath="img7";
                CollageEditingActivity.outputUri= ImageUtils.getImageUri(imageView7);
                intent=new Intent(getActivity(),ImageEditActivity.class);
                break;
            case R.id.iv_Image8:
                CollageEditingActivity.pendingPath="img8";
                CollageEditingActivity.outputUri= ImageUtils.getImageUri(imageView8);
                intent=new Intent(getActivity(),ImageEditActivity.class);
                break;
            default:
                return;
        }
        // Request code 20 must match the check in onActivityResult, which also requires
        // CollageEditingActivity.isEnabled; onClick leaves that flag as it is.
        startActivityForResult(intent,20);
    }

    /**
     * Carries the dragged view as the drag's local state; being a non-static inner class, it also
     * keeps a reference to this fragment.
     */
    public class DragData {

        public View view;

        public DragData(View view) {
            this.view = view;

        }

    }

}
