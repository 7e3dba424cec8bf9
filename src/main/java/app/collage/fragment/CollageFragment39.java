/*
 * Lays out a nine-cell collage in which each cell is a TouchImageView filled from the shared
 * selection list, and exposes public setters the host uses to change corner radius, spacing,
 * rotation and the background picture. Tapping a cell stores which cell is pending, and its
 * current Uri, in static fields of CollageEditingActivity, then launches ImageEditActivity with
 * request code 20. onActivityResult reads those same static fields back to put the edited image
 * into the matching cell and list slot. A long press starts a drag that carries a DragData wrapper
 * of the pressed cell, and dropping it on another cell hands both views to ImageUtils to exchange
 * their drawables. onCreateView must run before any setter, because the setters use views and
 * drawables that only it creates.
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
 * The fragment is the click listener and drag listener for all nine cells at once, so onClick
 * tells cells apart by view id and onDrag treats its view argument as the drop target.
 */
public class CollageFragment39 extends Fragment implements View.OnClickListener, View.OnDragListener
{

    /**
     * This field is static, so every instance shares it. onCreateView points it at
     * CollageEditingActivity.selectedUris, which means the set() calls in onActivityResult write into that
     * same list rather than a copy.
     */
    public static ArrayList<Uri> photoUris = new ArrayList<>();
    /**
     * Holds the inflated root, which is the same object onCreateView returns; the parameters named
     * v in onClick, onDrag and onLongClick shadow this field.
     */
    public View v;

    /**
     * Each cell gets its own GradientDrawable as its background. On API 21+ the cell also clips to
     * its outline, which by default follows the background's shape, so the radius set here rounds
     * the picture itself as well as the colored backing.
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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_collage_9_7, container, false);

        this.v = rootView;

        // This swaps the static list reference rather than copying entries. The nine get calls
        // further down need at least nine entries; a shorter list makes get throw
        // IndexOutOfBoundsException before any view is returned.
        photoUris = CollageEditingActivity.selectedUris;

        // Every drawable starts as a square-cornered rectangle in colorPrimary, which shows
        // through wherever the image leaves the cell uncovered, and it keeps a radius of 0 until
        // setCornerRadius is called.
        cornerBackground1 = new GradientDrawable();
        cornerBackground1.setShape(GradientDrawable.RECTANGLE);
        cornerBackground1.setCornerRadius(0);
        cornerBackground1.setColor(getResources().getColor(R.color.colorPrimary));

        cornerBackground2 = new GradientDrawable();
        cornerBackground2.setShape(GradientDrawable.RECTANGLE);
        cornerBackground2.setCornerRadius(0);
        cornerBackground2.setColor(getResources().getColor(R.color.colorPrimary));

        cornerBackground3 = new GradientDrawable();
        cornerBackground3.setShape(GradientDrawable.RECTANGLE);
        cornerBackground3.setCornerRadius(0);
        cornerBackground3.setColor(getResources().getColor(R.color.colorPrimary));

        cornerBackground4 = new GradientDrawable();
        cornerBackground4.setShape(GradientDrawable.RECTANGLE);
        cornerBackground4.setCornerRadius(0);
        cornerBackground4.setColor(getResources().getColor(R.color.colorPrimary));

        cornerBackground5 = new GradientDrawable();
        cornerBackground5.setShape(GradientDrawable.RECTANGLE);
        cornerBackground5.setCornerRadius(0);
        cornerBackground5.setColor(getResources().getColor(R.color.colorPrimary));

        cornerBackground6 = new GradientDrawable();
        cornerBackground6.setShape(GradientDrawable.RECTANGLE);
        cornerBackground6.setCornerRadius(0);
        cornerBackground6.setColor(getResources().getColor(R.color.colorPrimary));

        cornerBackground7 = new GradientDrawable();
        cornerBackground7.setShape(GradientDrawable.RECTANGLE);
        cornerBackground7.setCornerRadius(0);
        cornerBackground7.setColor(getResources().getColor(R.color.colorPrimary));

        cornerBackground8 = new GradientDrawable();
        cornerBackground8.setShape(GradientDrawable.RECTANGLE);
        cornerBackground8.setCornerRadius(0);
        cornerBackground8.setColor(getResources().getColor(R.color.colorPrimary));

        cornerBackground9 = new GradientDrawable();
        cornerBackground9.setShape(GradientDrawable.RECTANGLE);
        cornerBackground9.setCornerRadius(0);
        cornerBackground9.setColor(getResources().getColor(R.color.colorPrimary));

        // setContainerMargins casts this view's params to FrameLayout.LayoutParams, so the layout
        // must keep this LinearLayout as a direct child of a FrameLayout.
        containerLayout = (LinearLayout) rootView.findViewById(R.id.fl_Container_Fragment);
        background = (ImageView) rootView.findViewById(R.id.iv_Background);

        // All nine cells are wired the same way: a long press starts a drag, a tap opens the
        // editor, and the cell accepts drops. setImageMargins and rotateImages cast each cell's
        // params to LinearLayout.LayoutParams, so every cell's parent must be a LinearLayout.
        image1 = (TouchImageView) rootView.findViewById(R.id.iv_Image1);
        image1.setOnLongClickListener(new DragStarter());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(cornerBackground1);
        // setClipToOutline only exists from API 21. Below that the image is not clipped, so a
        // corner radius only reshapes the background drawable behind it.
        if (Build.VERSION.SDK_INT>=21)
        {
            image1.setClipToOutline(true);
        }

        image2 = (TouchImageView) rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new DragStarter());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(cornerBackground2);
        if (Build.VERSION.SDK_INT>=21)
        {
            image2.setClipToOutline(true);
        }

        image3 = (TouchImageView) rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new DragStarter());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(cornerBackground3);
        if (Build.VERSION.SDK_INT>=21)
        {
            image3.setClipToOutline(true);
        }

        image4 = (TouchImageView) rootView.findViewById(R.id.iv_Image4);
        image4.setOnLongClickListener(new DragStarter());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setBackground(cornerBackground4);
        if (Build.VERSION.SDK_INT>=21)
        {
            image4.setClipToOutline(true);
        }

        image5 = (TouchImageView) rootView.findViewById(R.id.iv_Image5);
        image5.setOnLongClickListener(new DragStarter());
        image5.setOnClickListener(this);
        image5.setOnDragListener(this);
        image5.setBackground(cornerBackground5);
        if (Build.VERSION.SDK_INT>=21)
        {
            image5.setClipToOutline(true);
        }

        image6 = (TouchImageView) rootView.findViewById(R.id.iv_Image6);
        image6.setOnLongClickListener(new DragStarter());
        image6.setOnClickListener(this);
        image6.setOnDragListener(this);
        image6.setBackground(cornerBackground6);
        if (Build.VERSION.SDK_INT>=21)
        {
            image6.setClipToOutline(true);
        }

        image7 = (TouchImageView) rootView.findViewById(R.id.iv_Image7);
        image7.setOnLongClickListener(new DragStarter());
        image7.setOnClickListener(this);
        image7.setOnDragListener(this);
        image7.setBackground(cornerBackground7);
        if (Build.VERSION.SDK_INT>=21)
        {
            image7.setClipToOutline(true);
        }

        image8 = (TouchImageView) rootView.findViewById(R.id.iv_Image8);
        image8.setOnLongClickListener(new DragStarter());
        image8.setOnClickListener(this);
        image8.setOnDragListener(this);
        image8.setBackground(cornerBackground8);
        if (Build.VERSION.SDK_INT>=21)
        {
            image8.setClipToOutline(true);
        }

        image9 = (TouchImageView) rootView.findViewById(R.id.iv_Image9);
        image9.setOnLongClickListener(new DragStarter());
        image9.setOnClickListener(this);
        image9.setOnDragListener(this);
        image9.setBackground(cornerBackground9);
        if (Build.VERSION.SDK_INT>=21)
        {
            image9.setClipToOutline(true);
        }

        // Each slot is loaded in one of two ways. If getPathFromUri resolves a path, the image
        // goes through ImageUtils.loadImage and the path string becomes the tag. Otherwise, if the
        // Uri itself is non-null, it goes through loadImageUri and the Uri's string becomes the
        // tag. If both checks fail, the cell gets neither an image nor a tag from this block.
        if (SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(0))!=null)
        {
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), photoUris.get(0), Glide.with(getActivity()), R.drawable.no_image)).into(image1);
            // getPathFromUri is called a second time here to produce the tag, with the same
            // arguments the condition used.
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(0)));
        }
        else if (photoUris.get(0)!=null)
        {
            ((RequestBuilder) ImageUtils.loadImageUri(photoUris.get(0), Glide.with(getActivity()), R.drawable.no_image)).into(image1);
            // After an edit, onActivityResult stores the Uri object itself as the tag. Code that
            // reads the tag can therefore see either a String from this block or a Uri.
            image1.setTag(photoUris.get(0).toString());
        }

        // The same pattern repeats for every remaining slot, with list index i always feeding
        // imageN where N = i + 1; for example, index 8 fills image9.
        if (SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(1))!=null)
        {
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), photoUris.get(1), Glide.with(getActivity()), R.drawable.no_image)).into(image2);
            image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(1)));
        }
        else if (photoUris.get(1)!=null)
        {
            ((RequestBuilder) ImageUtils.loadImageUri(photoUris.get(1), Glide.with(getActivity()), R.drawable.no_image)).into(image2);
            image2.setTag(photoUris.get(1).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(2))!=null)
        {
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), photoUris.get(2), Glide.with(getActivity()), R.drawable.no_image)).into(image3);
            image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(2)));
        }
        else if (photoUris.get(2)!=null)
        {
            ((RequestBuilder) ImageUtils.loadImageUri(photoUris.get(2), Glide.with(getActivity()), R.drawable.no_image)).into(image3);
            image3.setTag(photoUris.get(2).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(3))!=null)
        {
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), photoUris.get(3), Glide.with(getActivity()), R.drawable.no_image)).into(image4);
            image4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(3)));
        }
        else if (photoUris.get(3)!=null)
        {
            ((RequestBuilder) ImageUtils.loadImageUri(photoUris.get(3), Glide.with(getActivity()), R.drawable.no_image)).into(image4);
            image4.setTag(photoUris.get(3).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(4))!=null)
        {
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), photoUris.get(4), Glide.with(getActivity()), R.drawable.no_image)).into(image5);
            image5.setTag(SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(4)));
        }
        else if (photoUris.get(4)!=null)
        {
            ((RequestBuilder) ImageUtils.loadImageUri(photoUris.get(4), Glide.with(getActivity()), R.drawable.no_image)).into(image5);
            image5.setTag(photoUris.get(4).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(5))!=null)
        {
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), photoUris.get(5), Glide.with(getActivity()), R.drawable.no_image)).into(image6);
            image6.setTag(SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(5)));
        }
        else if (photoUris.get(5)!=null)
        {
            ((RequestBuilder) ImageUtils.loadImageUri(photoUris.get(5), Glide.with(getActivity()), R.drawable.no_image)).into(image6);
            image6.setTag(photoUris.get(5).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(6))!=null)
        {
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), photoUris.get(6), Glide.with(getActivity()), R.drawable.no_image)).into(image7);
            image7.setTag(SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(6)));
        }
        else if (photoUris.get(6)!=null)
        {
            ((RequestBuilder) ImageUtils.loadImageUri(photoUris.get(6), Glide.with(getActivity()), R.drawable.no_image)).into(image7);
            image7.setTag(photoUris.get(6).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(7))!=null)
        {
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), photoUris.get(7), Glide.with(getActivity()), R.drawable.no_image)).into(image8);
            image8.setTag(SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(7)));
        }
        else if (photoUris.get(7)!=null)
        {
            ((RequestBuilder) ImageUtils.loadImageUri(photoUris.get(7), Glide.with(getActivity()), R.drawable.no_image)).into(image8);
            image8.setTag(photoUris.get(7).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(8))!=null)
        {
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), photoUris.get(8), Glide.with(getActivity()), R.drawable.no_image)).into(image9);
            image9.setTag(SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(8)));
        }
        else if (photoUris.get(8)!=null)
        {
            ((RequestBuilder) ImageUtils.loadImageUri(photoUris.get(8), Glide.with(getActivity()), R.drawable.no_image)).into(image9);
            image9.setTag(photoUris.get(8).toString());
        }
        return rootView;
    }

    /**
     * The drawables are already the cells' backgrounds, so this only changes them in place and
     * reassigns nothing. GradientDrawable takes the radius in pixels. Calling this before
     * onCreateView throws NullPointerException, because the drawables do not exist yet.
     */
    public void setCornerRadius(int value)
    {
        cornerBackground1.setCornerRadius(value);
        cornerBackground2.setCornerRadius(value);
        cornerBackground3.setCornerRadius(value);
        cornerBackground4.setCornerRadius(value);
        cornerBackground5.setCornerRadius(value);
        cornerBackground6.setCornerRadius(value);
        cornerBackground7.setCornerRadius(value);
        cornerBackground8.setCornerRadius(value);
        cornerBackground9.setCornerRadius(value);
    }

    /**
     * The first argument goes straight to setImageResource, so it must be a drawable resource id.
     * The color is painted as the ImageView's own background, behind that image.
     */
    public void setBackgroundImage(int pos, int color)
    {
        background.setImageResource(pos);
        background.setBackgroundColor(color);
    }

    /**
     * Each cell gets half the value on every side, so two neighbouring cells end up separated by
     * the full value. With value 10, each side gets 5, neighbours sit 5 + 5 = 10 apart, and the
     * outer edge gets 5. Integer division drops odd remainders: value 7 gives 3 per side and a
     * 6-pixel gap. Passing the edited params back through setLayoutParams makes the cell lay out
     * again.
     */
    public void setImageMargins(int value)
    {
        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) image1.getLayoutParams();
        lp1.setMargins(value/2, value/2, value/2, value/2);
        image1.setLayoutParams(lp1);
        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        lp2.setMargins(value/2, value/2, value/2, value/2);
        image2.setLayoutParams(lp2);
        LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        lp3.setMargins(value/2, value/2, value/2, value/2);
        image3.setLayoutParams(lp3);
        LinearLayout.LayoutParams lp4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        lp4.setMargins(value/2, value/2, value/2, value/2);
        image4.setLayoutParams(lp4);
        LinearLayout.LayoutParams lp5 = (LinearLayout.LayoutParams) image5.getLayoutParams();
        lp5.setMargins(value/2, value/2, value/2, value/2);
        image5.setLayoutParams(lp5);
        LinearLayout.LayoutParams lp6 = (LinearLayout.LayoutParams) image6.getLayoutParams();
        lp6.setMargins(value/2, value/2, value/2, value/2);
        image6.setLayoutParams(lp6);
        LinearLayout.LayoutParams lp7 = (LinearLayout.LayoutParams) image7.getLayoutParams();
        lp7.setMargins(value/2, value/2, value/2, value/2);
        image7.setLayoutParams(lp7);
        LinearLayout.LayoutParams lp8 = (LinearLayout.LayoutParams) image8.getLayoutParams();
        lp8.setMargins(value/2, value/2, value/2, value/2);
        image8.setLayoutParams(lp8);
        LinearLayout.LayoutParams lp9 = (LinearLayout.LayoutParams) image9.getLayoutParams();
        lp9.setMargins(value/2, value/2, value/2, value/2);
        image9.setLayoutParams(lp9);
    }

    /**
     * The same halving applies to the grid inside its frame: value 20 leaves a 10-pixel margin on
     * each of the four edges.
     */
    public void setContainerMargins(int value)
    {
        FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
        lp1.setMargins(value/2, value/2, value/2, value/2);
        containerLayout.setLayoutParams(lp1);
    }

    /**
     * The magnitude of the angle is reused as a margin in pixels on all four sides, so the cells
     * shrink as the tilt grows in either direction. For example, value -15 gives 15-pixel margins
     * and a -15 degree rotation. This overwrites whatever setImageMargins set and vice versa, so
     * whichever of the two runs last decides the margins.
     */
    public void  rotateImages(int value)
    {
        int angle = Math.abs(value);
        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) image1.getLayoutParams();
        lp1.setMargins(angle, angle, angle, angle);
        image1.setLayoutParams(lp1);
        // setRotation takes degrees and turns the view about its pivot, which is the view's centre
        // unless a pivot has been set.
        image1.setRotation((float)value);
        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        lp2.setMargins(angle, angle, angle, angle);
        image2.setLayoutParams(lp2);
        image2.setRotation((float)value);
        LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        lp3.setMargins(angle, angle, angle, angle);
        image3.setLayoutParams(lp3);
        image3.setRotation((float)value);
        LinearLayout.LayoutParams lp4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        lp4.setMargins(angle, angle, angle, angle);
        image4.setLayoutParams(lp4);
        image4.setRotation((float)value);
        LinearLayout.LayoutParams lp5 = (LinearLayout.LayoutParams) image5.getLayoutParams();
        lp5.setMargins(angle, angle, angle, angle);
        image5.setLayoutParams(lp5);
        image5.setRotation((float)value);
        LinearLayout.LayoutParams lp6 = (LinearLayout.LayoutParams) image6.getLayoutParams();
        lp6.setMargins(angle, angle, angle, angle);
        image6.setLayoutParams(lp6);
        image6.setRotation((float)value);
        LinearLayout.LayoutParams lp7 = (LinearLayout.LayoutParams) image7.getLayoutParams();
        lp7.setMargins(angle, angle, angle, angle);
        image7.setLayoutParams(lp7);
        image7.setRotation((float)value);
        LinearLayout.LayoutParams lp8 = (LinearLayout.LayoutParams) image8.getLayoutParams();
        lp8.setMargins(angle, angle, angle, angle);
        image8.setLayoutParams(lp8);
        image8.setRotation((float)value);
        LinearLayout.LayoutParams lp9 = (LinearLayout.LayoutParams) image9.getLayoutParams();
        lp9.setMargins(angle, angle, angle, angle);
        image9.setLayoutParams(lp9);
        image9.setRotation((float)value);
    }

    /**
     * Nothing happens unless the result is RESULT_OK, the request code is the 20 that onClick
     * uses, and CollageEditingActivity.isEnabled is true. Nothing in this class sets that flag to
     * true, and the block clears it, so each raised flag lets at most one result through.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == 20)
        {
            if (CollageEditingActivity.isEnabled)
            {
                // pendingPath holds the cell name that onClick wrote. The matching branch stores
                // outputUri in the list slot one below the number in the name ("img3" writes index
                // 2). It shows the image with setImageURI directly rather than through Glide, then
                // empties pendingPath so that a later result with no new tap matches no branch.
                if (CollageEditingActivity.pendingPath.equals("img1"))
                {
                    photoUris.set(0, CollageEditingActivity.outputUri);
                    image1.setImageURI(CollageEditingActivity.outputUri);
                    image1.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }
                else if (CollageEditingActivity.pendingPath.equals("img2"))
                {
                    photoUris.set(1, CollageEditingActivity.outputUri);
                    image2.setImageURI(CollageEditingActivity.outputUri);
                    image2.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }
                else if (CollageEditingActivity.pendingPath.equals("img3"))
                {
                    photoUris.set(2, CollageEditingActivity.outputUri);
                    image3.setImageURI(CollageEditingActivity.outputUri);
                    image3.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }
                else if (CollageEditingActivity.pendingPath.equals("img4"))
                {
                    photoUris.set(3, CollageEditingActivity.outputUri);
                    image4.setImageURI(CollageEditingActivity.outputUri);
                    image4.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }
                else if (CollageEditingActivity.pendingPath.equals("img5"))
                {
                    photoUris.set(4, CollageEditingActivity.outputUri);
                    image5.setImageURI(CollageEditingActivity.outputUri);
                    image5.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }
                else if (CollageEditingActivity.pendingPath.equals("img6"))
                {
                    photoUris.set(5, CollageEditingActivity.outputUri);
                    image6.setImageURI(CollageEditingActivity.outputUri);
                    image6.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }
                else if (CollageEditingActivity.pendingPath.equals("img7"))
                {
                    photoUris.set(6, CollageEditingActivity.outputUri);
                    image7.setImageURI(CollageEditingActivity.outputUri);
                    image7.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }
                else if (CollageEditingActivity.pendingPath.equals("img8"))
                {
                    photoUris.set(7, CollageEditingActivity.outputUri);
                    image8.setImageURI(CollageEditingActivity.outputUri);
                    image8.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }
                else if (CollageEditingActivity.pendingPath.equals("img9"))
                {
                    photoUris.set(8, CollageEditingActivity.outputUri);
                    image9.setImageURI(CollageEditingActivity.outputUri);
                    image9.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }
                // The flag is cleared even when no branch matched, so a result with an unknown
                // pendingPath is dropped rather than kept for later.
                CollageEditingActivity.isEnabled = false;
            }
        }
    }

    /**
     * The editor's input and output travel through the static pendingPath and outputUri fields,
     * not through intent extras; the intent carries nothing but its target class. Calling the
     * fragment's own startActivityForResult routes the result back to this fragment's
     * onActivityResult. Ids outside the nine cells match no case and do nothing.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_Image1:
            {
                CollageEditingActivity.pendingPath = "img1";
                // outputUri is seeded with the cell's current image before the editor starts.
                // onActivityResult later reads the same field as the edited result.
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1);
                Intent intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            }
            case R.id.iv_Image2:
            {
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image2);
                Intent intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            }
            case R.id.iv_Image3:
            {
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image3);
                Intent intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            }
            case R.id.iv_Image4:
            {
                CollageEditingActivity.pendingPath = "img4";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image4);
                Intent intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            }
            case R.id.iv_Image5:
            {
                CollageEditingActivity.pendingPath = "img5";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image5);
                Intent intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            }
            case R.id.iv_Image6:
            {
                CollageEditingActivity.pendingPath = "img6";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image6);
                Intent intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            }
            case R.id.iv_Image7:
            {
                CollageEditingActivity.pendingPath = "img7";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image7);
                Intent intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            }
            case R.id.iv_Image8:
            {
                CollageEditingActivity.pendingPath = "img8";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image8);
                Intent intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            }
            case R.id.iv_Image9:
            {
                CollageEditingActivity.pendingPath = "img9";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image9);
                Intent intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            }
        }
    }

    /**
     * Returning true for every action, including ACTION_DRAG_STARTED, is what keeps each cell
     * receiving events for the rest of the drag. A view that returns false for STARTED gets no
     * further events, and so no drop. Only ACTION_DROP does any work.
     */
    @Override
    public boolean onDrag(View v, DragEvent event)
    {
        switch (event.getAction())
        {
            case DragEvent.ACTION_DRAG_STARTED:
            {
                break;
            }
            case DragEvent.ACTION_DRAG_ENTERED:
            {
                break;
            }
            case DragEvent.ACTION_DRAG_EXITED:
            {
                break;
            }
            case DragEvent.ACTION_DROP:
            {
                // exchange the images of the dragged view and the drop target
                ImageView viewTarget = (ImageView) v;
                // The local state is the DragData that DragStarter passed to startDrag, so its
                // view is the cell where the long press began. The clip data is never read.
                ImageView viewSource = (ImageView) ((DragData) event.getLocalState()).view;
                // The source's drawable is read before ImageUtils touches either view. The
                // drawable that exchangeDrawables returns is then passed to completeSwap together
                // with the source and the target.
                Drawable temp = viewSource.getDrawable();
                temp = ImageUtils.exchangeDrawables(viewTarget, viewSource, temp, v);
                ImageUtils.completeSwap(viewSource, v, temp);
                break;
            }
            default: break;
        }
        return true;
    }

    /**
     * Assigned in onCreateView and used only by setContainerMargins.
     */
    public LinearLayout containerLayout;

    /**
     * image1 shows list index 0, and each following field shows the next index, up to image9 with
     * index 8. onClick, onActivityResult and the setters all rely on that mapping.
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
     * The picture behind the grid; only setBackgroundImage changes it after inflation.
     */
    public ImageView background;

    /**
     * Only defers to the superclass. Nothing is reloaded here, so the cells keep whatever
     * onCreateView, edits or swaps last put in them.
     */
    @Override
    public void onResume()
    {

        super.onResume();
    }

    /**
     * A separate, stateless instance is attached to each cell. It starts a drag with empty
     * plain-text ClipData, a shadow drawn from the pressed view, a DragData wrapper as local state
     * and no flags. Returning true consumes the long press, so lifting the finger afterwards does
     * not also fire onClick and open the editor.
     */
    public final class DragStarter implements View.OnLongClickListener
    {
        @Override
        public boolean onLongClick(View v)
        {
            v.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(v), new DragData(v), 0);
            return true;
        }
    }

    /**
     * A non-static inner class, so besides the dragged view each instance also holds a reference
     * to the fragment that created it. It only lives as the drag's local state between DragStarter
     * and onDrag.
     */
    public class DragData
    {
        public View view;
        public DragData(View view)
        {
            this.view = view;
        }
    }
}
