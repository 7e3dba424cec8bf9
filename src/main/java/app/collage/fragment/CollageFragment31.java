/*
 * Shows a nine-cell photo collage whose cells read and write the list shared with
 * CollageEditingActivity, so edits made here are visible to that activity. onCreateView must run
 * first: it inflates the layout, gives each cell its own rounded-rectangle background, wires
 * listeners and loads each picture by file path or by Uri. After that, public setters reshape the
 * cells (corner radius, margins, rotation) and the container. A tap records the cell in
 * CollageEditingActivity's static pendingPath and outputUri and opens ImageEditActivity;
 * onActivityResult reads those statics back to put the result in the right cell. A long press
 * starts a drag, and a drop swaps the two cells' images.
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
 * One instance serves as the click and drag listener for all nine cells, so onClick and onDrag
 * tell cells apart by view id or by the view passed in.
 */
public class CollageFragment31 extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * setContainerMargins casts this view's layout params to FrameLayout.LayoutParams, so its
     * parent in the layout has to be a FrameLayout.
     */
    public LinearLayout container;
    /**
     * Sits behind the cells and is changed only through setBackgroundImageAndColor.
     */
    public ImageView background;
    /**
     * Cell imageK pairs with imageUris index K-1 and with the pendingPath label "imgK", for
     * example image4 with index 3 and "img4".
     */
    public TouchImageView image1, image2, image3, image4, image5, image6, image7, image8, image9;
    /**
     * These are the same objects set as the cells' backgrounds, so changing them reshapes the
     * views directly; they stay null until onCreateView runs, and setCornerRadius dereferences
     * them.
     */
    public GradientDrawable
            background1,
            background2,
            background3,
            background4,
            background5,
            background6,
            background7,
            background8,
            background9;
    /**
     * Kept so onCreateView can look up every child view and return the inflated tree.
     */
    public View rootView;
    /**
     * This field is re-pointed to CollageEditingActivity.selectedUris in onCreateView, so set() calls
     * here write into the activity's list rather than a copy. That list must hold at least nine
     * entries, since indices 0 to 8 are read unconditionally.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();

    @Override
    @Nullable
    public View onCreateView(final LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        rootView = layoutInflater.inflate(R.layout.fragment_collage_9_3, viewGroup, false);
        // This has to happen before the loads further down so that every cell reads the activity's
        // current list.
        imageUris = CollageEditingActivity.selectedUris;

        // Each cell gets its own GradientDrawable so setCornerRadius can reshape all of them
        // later through the background fields. The radius starts at 0, giving square corners until
        // a radius is applied.
        final GradientDrawable gd1 = new GradientDrawable();
        gd1.setShape(GradientDrawable.RECTANGLE);
        gd1.setCornerRadius(0);
        // Every cell starts with the same solid color, which stays visible wherever a cell's
        // picture is missing or does not fill it.
        gd1.setColor(getResources().getColor(R.color.colorPrimary));

        background1 = gd1;

        final GradientDrawable gd2 = new GradientDrawable();
        gd2.setShape(GradientDrawable.RECTANGLE);
        gd2.setCornerRadius(0);
        gd2.setColor(getResources().getColor(R.color.colorPrimary));

        background2 = gd2;

        final GradientDrawable gd3 = new GradientDrawable();
        gd3.setShape(GradientDrawable.RECTANGLE);
        gd3.setCornerRadius(0);
        gd3.setColor(getResources().getColor(R.color.colorPrimary));

        background3 = gd3;

        final GradientDrawable gd4 = new GradientDrawable();
        gd4.setShape(GradientDrawable.RECTANGLE);
        gd4.setCornerRadius(0);
        gd4.setColor(getResources().getColor(R.color.colorPrimary));

        background4 = gd4;

        final GradientDrawable gd5 = new GradientDrawable();
        gd5.setShape(GradientDrawable.RECTANGLE);
        gd5.setCornerRadius(0);
        gd5.setColor(getResources().getColor(R.color.colorPrimary));

        background5 = gd5;

        final GradientDrawable gd6 = new GradientDrawable();
        gd6.setShape(GradientDrawable.RECTANGLE);
        gd6.setCornerRadius(0);
        gd6.setColor(getResources().getColor(R.color.colorPrimary));

        background6 = gd6;

        final GradientDrawable gd7 = new GradientDrawable();
        gd7.setShape(GradientDrawable.RECTANGLE);
        gd7.setCornerRadius(0);
        gd7.setColor(getResources().getColor(R.color.colorPrimary));

        background7 = gd7;

        final GradientDrawable gd8 = new GradientDrawable();
        gd8.setShape(GradientDrawable.RECTANGLE);
        gd8.setCornerRadius(0);
        gd8.setColor(getResources().getColor(R.color.colorPrimary));

        background8 = gd8;

        final GradientDrawable gd9 = new GradientDrawable();
        gd9.setShape(GradientDrawable.RECTANGLE);
        gd9.setCornerRadius(0);
        gd9.setColor(getResources().getColor(R.color.colorPrimary));

        background9 = gd9;

        // The cell views have to be looked up after the drawables exist, since each one is given
        // its drawable right away.
        container = rootView.findViewById(R.id.fl_Container_Fragment);
        background = rootView.findViewById(R.id.iv_Background);
        image1 = rootView.findViewById(R.id.iv_Image1);
        // Every cell gets the same three roles: a long press starts a drag from it, a tap opens
        // the editor for it, and it can receive drops from other cells.
        image1.setOnLongClickListener(new DragStarter());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(gd1);
        // On API 21 and later, clipping to the outline crops the picture to the GradientDrawable's
        // shape, so a later setCornerRadius rounds the image itself; on older versions only the
        // background is rounded.
        if (Build.VERSION.SDK_INT >= 21)
            image1.setClipToOutline(true);


        image2 = rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new DragStarter());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(gd2);
        if (Build.VERSION.SDK_INT >= 21)
            image2.setClipToOutline(true);


        image3 = rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new DragStarter());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(gd3);
        if (Build.VERSION.SDK_INT >= 21)
            image3.setClipToOutline(true);


        image4 = rootView.findViewById(R.id.iv_Image4);
        image4.setOnLongClickListener(new DragStarter());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setBackground(gd4);
        if (Build.VERSION.SDK_INT >= 21)
            image4.setClipToOutline(true);


        image5 = rootView.findViewById(R.id.iv_Image5);
        image5.setOnLongClickListener(new DragStarter());
        image5.setOnClickListener(this);
        image5.setOnDragListener(this);
        image5.setBackground(gd5);
        if (Build.VERSION.SDK_INT >= 21)
            image5.setClipToOutline(true);


        image6 = rootView.findViewById(R.id.iv_Image6);
        image6.setOnLongClickListener(new DragStarter());
        image6.setOnClickListener(this);
        image6.setOnDragListener(this);
        image6.setBackground(gd6);
        if (Build.VERSION.SDK_INT >= 21)
            image6.setClipToOutline(true);


        image7 = rootView.findViewById(R.id.iv_Image7);
        image7.setOnLongClickListener(new DragStarter());
        image7.setOnClickListener(this);
        image7.setOnDragListener(this);
        image7.setBackground(gd7);
        if (Build.VERSION.SDK_INT >= 21)
            image7.setClipToOutline(true);


        image8 = rootView.findViewById(R.id.iv_Image8);
        image8.setOnLongClickListener(new DragStarter());
        image8.setOnClickListener(this);
        image8.setOnDragListener(this);
        image8.setBackground(gd8);
        if (Build.VERSION.SDK_INT >= 21)
            image8.setClipToOutline(true);


        image9 = rootView.findViewById(R.id.iv_Image9);
        image9.setOnLongClickListener(new DragStarter());
        image9.setOnClickListener(this);
        image9.setOnDragListener(this);
        image9.setBackground(gd9);
        if (Build.VERSION.SDK_INT >= 21)
            image9.setClipToOutline(true);


        // The path is tried first: if one resolves, the cell loads from that path and its tag is
        // the path String; if not, a non-null Uri is loaded directly and tagged with its String
        // form; a null entry leaves the cell showing only the layout's default, with no tag.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            ImageUtils.loadFromPath(getActivity(), imageUris.get(0), Glide.with(getActivity()), R.drawable.no_image).into(image1);
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        } else if (imageUris.get(0) != null) {
             // R.drawable.no_image is handed to the loader as the fallback image for this cell.
             ImageUtils.loadFromUri(imageUris.get(0), Glide.with(getActivity()), R.drawable.no_image).into(image1);
            image1.setTag(imageUris.get(0).toString());
        }

        // The same path-then-Uri choice repeats for each later cell, with list index K-1 feeding
        // imageK.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null) {
             ImageUtils.loadFromPath(getActivity(), imageUris.get(1), Glide.with(getActivity()), R.drawable.no_image).into(image2);
            image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
        } else if (imageUris.get(1) != null) {
             ImageUtils.loadFromUri(imageUris.get(1), Glide.with(getActivity()), R.drawable.no_image).into(image2);
            image2.setTag(imageUris.get(1).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null) {
             ImageUtils.loadFromPath(getActivity(), imageUris.get(2), Glide.with(getActivity()), R.drawable.no_image).into(image3);
            image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));
        } else if (imageUris.get(2) != null) {
             ImageUtils.loadFromUri(imageUris.get(2), Glide.with(getActivity()), R.drawable.no_image).into(image3);
            image3.setTag(imageUris.get(2).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)) != null) {
             ImageUtils.loadFromPath(getActivity(), imageUris.get(3), Glide.with(getActivity()), R.drawable.no_image).into(image4);
            image4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)));
        } else if (imageUris.get(3) != null) {
             ImageUtils.loadFromUri(imageUris.get(3), Glide.with(getActivity()), R.drawable.no_image).into(image4);
            image4.setTag(imageUris.get(3).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)) != null) {
             ImageUtils.loadFromPath(getActivity(), imageUris.get(4), Glide.with(getActivity()), R.drawable.no_image).into(image5);
            image5.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)));
        } else if (imageUris.get(4) != null) {
            ImageUtils.loadFromUri(imageUris.get(4), Glide.with(getActivity()), R.drawable.no_image).into(image5);
            image5.setTag(imageUris.get(4).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5)) != null) {
             ImageUtils.loadFromPath(getActivity(), imageUris.get(5), Glide.with(getActivity()), R.drawable.no_image).into(image6);
            image6.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5)));
        } else if (imageUris.get(5) != null) {
             ImageUtils.loadFromUri(imageUris.get(5), Glide.with(getActivity()), R.drawable.no_image).into(image6);
            image6.setTag(imageUris.get(5).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(6)) != null) {
             ImageUtils.loadFromPath(getActivity(), imageUris.get(6), Glide.with(getActivity()), R.drawable.no_image).into(image7);
            image7.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(6)));
        } else if (imageUris.get(6) != null) {
             ImageUtils.loadFromUri(imageUris.get(6), Glide.with(getActivity()), R.drawable.no_image).into(image7);
            image7.setTag(imageUris.get(6).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(7)) != null) {
             ImageUtils.loadFromPath(getActivity(), imageUris.get(7), Glide.with(getActivity()), R.drawable.no_image).into(image8);
            image8.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(7)));
        } else if (imageUris.get(7) != null) {
             ImageUtils.loadFromUri(imageUris.get(7), Glide.with(getActivity()), R.drawable.no_image).into(image8);
            image8.setTag(imageUris.get(7).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(8)) != null) {
             ImageUtils.loadFromPath(getActivity(), imageUris.get(8), Glide.with(getActivity()), R.drawable.no_image).into(image9);
            image9.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(8)));
        } else if (imageUris.get(8) != null) {
             ImageUtils.loadFromUri(imageUris.get(8), Glide.with(getActivity()), R.drawable.no_image).into(image9);
            image9.setTag(imageUris.get(8).toString());
        }

        // This is the tree inflated above; the cells' images may still be loading when it returns.
        return rootView;
    }

    /**
     * The int is widened to the float radius each GradientDrawable takes; because those drawables
     * are the cells' live backgrounds, all nine cells change shape together, and with outline
     * clipping the pictures follow. Calling this before onCreateView fails, since the fields are
     * still null.
     */
    public void setCornerRadius(int i) {
        background1.setCornerRadius(i);
        background2.setCornerRadius(i);
        background3.setCornerRadius(i);
        background4.setCornerRadius(i);
        background5.setCornerRadius(i);
        background6.setCornerRadius(i);
        background7.setCornerRadius(i);
        background8.setCornerRadius(i);
        background9.setCornerRadius(i);
    }

    /**
     * backgroundImage is a drawable resource id and backgroundColor is a color int. The color is
     * drawn behind the image, so it shows through any transparent areas.
     */
    public void setBackgroundImageAndColor(int backgroundImage, int backgroundColor) {
        background.setImageResource(backgroundImage);
        background.setBackgroundColor(backgroundColor);
    }

    /**
     * Each cell gets half of i on every side, so two neighbouring cells end up i apart and the
     * outer edge gets half; for example, i = 10 gives 5 per side and a gap of 10 between cells.
     * These margins replace any set by setImageRotation, and the reverse is also true, so the call
     * made last wins.
     */
    public void setImageMargins(int i) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) image1.getLayoutParams();
        // Integer division drops the remainder: i = 7 gives 3 per side and a gap of 6, not 7.
        int i2 = i / 2;
        layoutParams.setMargins(i2, i2, i2, i2);
        // Setting the params again makes the parent lay the cell out anew with the changed
        // margins.
        image1.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        layoutParams2.setMargins(i2, i2, i2, i2);
        image2.setLayoutParams(layoutParams2);

        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        layoutParams3.setMargins(i2, i2, i2, i2);
        image3.setLayoutParams(layoutParams3);

        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        layoutParams4.setMargins(i2, i2, i2, i2);
        image4.setLayoutParams(layoutParams4);

        LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) image5.getLayoutParams();
        layoutParams5.setMargins(i2, i2, i2, i2);
        image5.setLayoutParams(layoutParams5);

        LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) image6.getLayoutParams();
        layoutParams6.setMargins(i2, i2, i2, i2);
        image6.setLayoutParams(layoutParams6);

        LinearLayout.LayoutParams layoutParams7 = (LinearLayout.LayoutParams) image7.getLayoutParams();
        layoutParams7.setMargins(i2, i2, i2, i2);
        image7.setLayoutParams(layoutParams7);

        LinearLayout.LayoutParams layoutParams8 = (LinearLayout.LayoutParams) image8.getLayoutParams();
        layoutParams8.setMargins(i2, i2, i2, i2);
        image8.setLayoutParams(layoutParams8);

        LinearLayout.LayoutParams layoutParams9 = (LinearLayout.LayoutParams) image9.getLayoutParams();
        layoutParams9.setMargins(i2, i2, i2, i2);
        image9.setLayoutParams(layoutParams9);
    }

    /**
     * As with the cells, half of i goes on each side of the container: i = 10 adds 5 around it, on
     * top of the cells' own outer half-margins.
     */
    public void setContainerMargins(int i) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        int i2 = i / 2;
        layoutParams.setMargins(i2, i2, i2, i2);
        container.setLayoutParams(layoutParams);
    }

    /**
     * Rotates every cell by i degrees about its pivot and insets it by |i| pixels on all sides,
     * which pulls each cell farther in from its neighbours as the angle grows. For example, i =
     * -15 gives 15-pixel margins and a -15 degree rotation. This overwrites any margins from
     * setImageMargins.
     */
    public void setImageRotation(int i) {
        // The absolute value makes a negative angle give the same inset as the positive one.
        int abs = Math.abs(i);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) image1.getLayoutParams();
        layoutParams.setMargins(abs, abs, abs, abs);
        image1.setLayoutParams(layoutParams);
        image1.setRotation((float) i);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        layoutParams2.setMargins(abs, abs, abs, abs);
        image2.setLayoutParams(layoutParams2);
        image2.setRotation((float) i);

        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        layoutParams3.setMargins(abs, abs, abs, abs);
        image3.setLayoutParams(layoutParams3);
        image3.setRotation((float) i);

        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        layoutParams4.setMargins(abs, abs, abs, abs);
        image4.setLayoutParams(layoutParams4);
        image4.setRotation((float) i);

        LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) image5.getLayoutParams();
        layoutParams5.setMargins(abs, abs, abs, abs);
        image5.setLayoutParams(layoutParams5);
        image5.setRotation((float) i);

        LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) image6.getLayoutParams();
        layoutParams6.setMargins(abs, abs, abs, abs);
        image6.setLayoutParams(layoutParams6);
        image6.setRotation((float) i);

        LinearLayout.LayoutParams layoutParams7 = (LinearLayout.LayoutParams) image7.getLayoutParams();
        layoutParams7.setMargins(abs, abs, abs, abs);
        image7.setLayoutParams(layoutParams7);
        image7.setRotation((float) i);

        LinearLayout.LayoutParams layoutParams8 = (LinearLayout.LayoutParams) image8.getLayoutParams();
        layoutParams8.setMargins(abs, abs, abs, abs);
        image8.setLayoutParams(layoutParams8);
        image8.setRotation((float) i);

        LinearLayout.LayoutParams layoutParams9 = (LinearLayout.LayoutParams) image9.getLayoutParams();
        layoutParams9.setMargins(abs, abs, abs, abs);
        image9.setLayoutParams(layoutParams9);
        image9.setRotation((float) i);
    }

    /**
     * The method acts only when all three conditions hold. The pendingPath label set in onClick
     * then picks the cell: for example, "img3" writes outputUri into imageUris index 2, shows it
     * in image3 and clears the label. Because imageUris is the activity's list, the replacement
     * also lands there. The tag set here is the Uri object itself, whereas onCreateView stores
     * Strings, so any code reading these tags has to accept both kinds.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 20 is the request code used when opening the image editor
        if (resultCode == Activity.RESULT_OK && requestCode == 20 && CollageEditingActivity.isEnabled) {
            // pendingPath must not be null whenever the guard above passes, since equals is called
            // on it.
            if (CollageEditingActivity.pendingPath.equals("img1")) {
                imageUris.set(0, CollageEditingActivity.outputUri);
                image1.setImageURI(CollageEditingActivity.outputUri);
                // The tag has to change along with the picture, because the swap and the editor
                // handoff go through these cells rather than the list.
                image1.setTag(CollageEditingActivity.outputUri);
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
            // The flag is cleared even if no label matched, so one accepted result cannot be
            // applied a second time.
            CollageEditingActivity.isEnabled = false;
        }
    }

    /**
     * Before the editor opens, onClick writes down which cell was tapped (the label) and the Uri
     * that ImageUtils.getImageUri derives from that cell. Views that are not cells return without
     * starting anything. onActivityResult also needs CollageEditingActivity.isEnabled, which this
     * method does not set.
     */
    @Override
    public void onClick(View view) {
        // Each cell case assigns intent and the default case returns, so intent is always assigned
        // when startActivityForResult runs.
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1);
                // The intent carries no extras; which cell is being edited travels only through
                // the static fields set above.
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
            case R.id.iv_Image8:
                CollageEditingActivity.pendingPath = "img8";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image8);
                intent = new Intent(getActivity(), ImageEditActivity.class);

                break;
            case R.id.iv_Image9:
                CollageEditingActivity.pendingPath = "img9";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image9);
                intent = new Intent(getActivity(), ImageEditActivity.class);

                break;
            default:
                return;
        }
        // Starting through the fragment sends the result to this fragment's onActivityResult,
        // where the same code 20 is checked.
        startActivityForResult(intent, 20);
    }

    /**
     * Returning true for every event, including ACTION_DRAG_STARTED, keeps each cell signed up for
     * the drag's later events, the drop among them.
     */
    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        // on drop, exchange the images of the dragged view and the view it was dropped on
        if (dragEvent.getAction() == DragEvent.ACTION_DROP) {
            // The view receiving the drop has to be an ImageView, and the drag's local state has
            // to be the DragData that DragStarter supplies.
            ImageView targetView = (ImageView) view;
            ImageView draggedView = (ImageView) ((DragData) dragEvent.getLocalState()).view;
            // The dragged view's drawable is read before the swap starts, and whatever swapImages
            // returns is passed straight to finishSwap, so the two calls have to happen in this
            // order.
            ImageUtils.finishSwap(draggedView, view, ImageUtils.swapImages(targetView, draggedView, draggedView.getDrawable(), view));
        }
        return true;
    }

    /**
     * It only hands off to the superclass; images are not reloaded on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A long press starts a platform drag with the pressed view as its own shadow. Returning true
     * consumes the long press, so no click is sent for the same touch and the editor does not
     * open.
     */
    public final class DragStarter implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            // The ClipData carries only empty text; onDrag identifies the source view through the
            // DragData local state, which only views in the same activity receive.
            view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), new DragData(view), 0);
            return true;
        }

        /**
         * The constructor takes no arguments, and each cell is given its own instance in
         * onCreateView.
         */
        public DragStarter() {
        }
    }

    /**
     * Holds the view a drag started from so onDrag can find it at drop time; as a non-static inner
     * class, each instance also keeps a reference to the enclosing fragment.
     */
    public class DragData {
        public View view;

        public DragData(View view) {
            this.view = view;
        }
    }

}
