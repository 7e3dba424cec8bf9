/*
 * Shows eight selected images in an inflated collage layout and lets the user restyle, edit and
 * rearrange them. onCreateView shares the list held in CollageEditingActivity.selectedUris, gives
 * each of the eight TouchImageView slots its own rectangular GradientDrawable background, and
 * loads image N from list index N-1 through Glide. The public setters change corner radius,
 * spacing, outer margin, rotation and backdrop on views that already exist, so they only work
 * after onCreateView has run. A tap opens ImageEditActivity, and the result comes back through
 * static fields on CollageEditingActivity. A long press starts a drag that swaps images between
 * two slots.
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

/**
 * The fragment itself is the click and drag listener for all eight slots, and each handler tells
 * the slots apart by view id or by the view it is given.
 */
public class CollageFragment6 extends Fragment implements View.OnClickListener, View.OnDragListener {

    public View rootView;
    public LinearLayout container;
    public ImageView backgroundImage;

    public TouchImageView image1;
    public TouchImageView image2;
    public TouchImageView image3;
    public TouchImageView image4;
    public TouchImageView image5;
    public TouchImageView image6;
    public TouchImageView image7;
    public TouchImageView image8;

    /**
     * Static, so the list outlives any single fragment instance. onCreateView points it at the
     * same list object as CollageEditingActivity.selectedUris, so set() calls in onActivityResult
     * also change what the activity sees.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();

    /**
     * Each slot has its own drawable so that it can act as both background and clip outline.
     * setCornerRadius is the only place the radius changes after creation.
     */
    public GradientDrawable background1;
    public GradientDrawable background2;
    public GradientDrawable background3;
    public GradientDrawable background4;
    public GradientDrawable background5;
    public GradientDrawable background6;
    public GradientDrawable background7;
    public GradientDrawable background8;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_collage_8_1, container, false);

        // The list must hold at least eight entries, because indices 0 to 7 are read below without
        // a size check. Fewer entries make get() throw IndexOutOfBoundsException.
        imageUris = CollageEditingActivity.selectedUris;

        // The radius starts at 0, giving square corners until setCornerRadius is called. Every
        // slot is filled with colorPrimary, which shows wherever the loaded image does not cover
        // the view.
        background1 = new GradientDrawable();
        background1.setShape(GradientDrawable.RECTANGLE);
        background1.setCornerRadius(0);
        background1.setColor(getResources().getColor(R.color.colorPrimary));

        background2 = new GradientDrawable();
        background2.setShape(GradientDrawable.RECTANGLE);
        background2.setCornerRadius(0);
        background2.setColor(getResources().getColor(R.color.colorPrimary));

        background3 = new GradientDrawable();
        background3.setShape(GradientDrawable.RECTANGLE);
        background3.setCornerRadius(0);
        background3.setColor(getResources().getColor(R.color.colorPrimary));


        background4 = new GradientDrawable();
        background4.setShape(GradientDrawable.RECTANGLE);
        background4.setCornerRadius(0);
        background4.setColor(getResources().getColor(R.color.colorPrimary));

        background5 = new GradientDrawable();
        background5.setShape(GradientDrawable.RECTANGLE);
        background5.setCornerRadius(0);
        background5.setColor(getResources().getColor(R.color.colorPrimary));

        background6 = new GradientDrawable();
        background6.setShape(GradientDrawable.RECTANGLE);
        background6.setCornerRadius(0);
        background6.setColor(getResources().getColor(R.color.colorPrimary));

        background7 = new GradientDrawable();
        background7.setShape(GradientDrawable.RECTANGLE);
        background7.setCornerRadius(0);
        background7.setColor(getResources().getColor(R.color.colorPrimary));

        background8 = new GradientDrawable();
        background8.setShape(GradientDrawable.RECTANGLE);
        background8.setCornerRadius(0);
        background8.setColor(getResources().getColor(R.color.colorPrimary));


        // The container's layout params are later cast to FrameLayout.LayoutParams in
        // setContainerMargin, so its parent in the layout must be a FrameLayout.
        this.container = rootView.findViewById(R.id.fl_Container_Fragment);
        this.backgroundImage = rootView.findViewById(R.id.iv_Background);


        // Every slot is wired the same way: long press starts a drag, tap opens the editor, and
        // the slot accepts drops. The slot's own background drawable then becomes its outline.
        image1 = rootView.findViewById(R.id.iv_Image1);
        image1.setOnLongClickListener(new LongClickDragListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(background1);
        // setClipToOutline exists only from API 21, so older devices draw the image with square
        // corners whatever radius is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            image1.setClipToOutline(true);

        image2 = rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new LongClickDragListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(background2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            image2.setClipToOutline(true);

        image3 = rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new LongClickDragListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(background3);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            image3.setClipToOutline(true);

        image4 = rootView.findViewById(R.id.iv_Image4);
        image4.setOnLongClickListener(new LongClickDragListener());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setBackground(background4);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            image4.setClipToOutline(true);

        image5 = rootView.findViewById(R.id.iv_Image5);
        image5.setOnLongClickListener(new LongClickDragListener());
        image5.setOnClickListener(this);
        image5.setOnDragListener(this);
        image5.setBackground(background5);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            image5.setClipToOutline(true);

        image6 = rootView.findViewById(R.id.iv_Image6);
        image6.setOnLongClickListener(new LongClickDragListener());
        image6.setOnClickListener(this);
        image6.setOnDragListener(this);
        image6.setBackground(background6);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            image6.setClipToOutline(true);

        image7 = rootView.findViewById(R.id.iv_Image7);
        image7.setOnLongClickListener(new LongClickDragListener());
        image7.setOnClickListener(this);
        image7.setOnDragListener(this);
        image7.setBackground(background7);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            image7.setClipToOutline(true);

        image8 = rootView.findViewById(R.id.iv_Image8);
        image8.setOnLongClickListener(new LongClickDragListener());
        image8.setOnClickListener(this);
        image8.setOnDragListener(this);
        image8.setBackground(background8);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            image8.setClipToOutline(true);

        // Each slot first tries a file-system path. When getPathFromUri returns non-null, the
        // image is loaded by path and the path string is stored as the view tag. Otherwise a
        // non-null Uri is loaded directly and its string form becomes the tag. If the Uri itself
        // is null, the slot keeps only its colored background and gets no tag. R.drawable.no_image
        // is passed to both request builders as the drawable to use for the slot.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            RequestManager manager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.buildPathRequest(getActivity(), imageUris.get(0), manager, R.drawable.no_image)).into(image1);
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        } else {
            if (imageUris.get(0) != null) {
                RequestManager manager = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.buildUriRequest(imageUris.get(0), manager, R.drawable.no_image)).into(image1);
                image1.setTag(imageUris.get(0).toString());
            }
        }
        // Same path-then-Uri fallback as slot 1, for list index 1 and image2.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null) {
            RequestManager manager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.buildPathRequest(getActivity(), imageUris.get(1), manager, R.drawable.no_image)).into(image2);
            image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
        } else {
            if (imageUris.get(1) != null) {
                RequestManager manager = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.buildUriRequest(imageUris.get(1), manager, R.drawable.no_image)).into(image2);
                image2.setTag(imageUris.get(1).toString());
            }
        }
        // Same pattern for index 2 and image3.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null) {
            RequestManager manager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.buildPathRequest(getActivity(), imageUris.get(2), manager, R.drawable.no_image)).into(image3);
            image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));
        } else {
            if (imageUris.get(2) != null) {
                RequestManager manager = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.buildUriRequest(imageUris.get(2), manager, R.drawable.no_image)).into(image3);
                image3.setTag(imageUris.get(2).toString());
            }
        }
        // Same pattern for index 3 and image4.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)) != null) {
            RequestManager manager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.buildPathRequest(getActivity(), imageUris.get(3), manager, R.drawable.no_image)).into(image4);
            image4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)));
        } else {
            if (imageUris.get(3) != null) {
                RequestManager manager = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.buildUriRequest(imageUris.get(3), manager, R.drawable.no_image)).into(image4);
                image4.setTag(imageUris.get(3).toString());
            }
        }
        // Same pattern for index 4 and image5.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)) != null) {
            RequestManager manager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.buildPathRequest(getActivity(), imageUris.get(4), manager, R.drawable.no_image)).into(image5);
            image5.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)));
        } else {
            if (imageUris.get(4) != null) {
                RequestManager manager = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.buildUriRequest(imageUris.get(4), manager, R.drawable.no_image)).into(image5);
                image5.setTag(imageUris.get(4).toString());
            }
        }
        // Same pattern for index 5 and image6.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5)) != null) {
            RequestManager manager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.buildPathRequest(getActivity(), imageUris.get(5), manager, R.drawable.no_image)).into(image6);
            image6.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5)));
        } else {
            if (imageUris.get(5) != null) {
                RequestManager manager = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.buildUriRequest(imageUris.get(5), manager, R.drawable.no_image)).into(image6);
                image6.setTag(imageUris.get(5).toString());
            }
        }
        // Same pattern for index 6 and image7.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(6)) != null) {
            RequestManager manager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.buildPathRequest(getActivity(), imageUris.get(6), manager, R.drawable.no_image)).into(image7);
            image7.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(6)));
        } else {
            if (imageUris.get(6) != null) {
                RequestManager manager = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.buildUriRequest(imageUris.get(6), manager, R.drawable.no_image)).into(image7);
                image7.setTag(imageUris.get(6).toString());
            }
        }
        // Same pattern for index 7 and image8, the last entry this layout reads.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(7)) != null) {
            RequestManager manager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.buildPathRequest(getActivity(), imageUris.get(7), manager, R.drawable.no_image)).into(image8);
            image8.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(7)));
        } else {
            if (imageUris.get(7) != null) {
                RequestManager manager = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.buildUriRequest(imageUris.get(7), manager, R.drawable.no_image)).into(image8);
                image8.setTag(imageUris.get(7).toString());
            }
        }
        return rootView;
    }

    /**
     * Mutates the eight background drawables in place. On API 21 and above the clip outline
     * follows the background, so the corner rounding is applied to the images too. A value of 0
     * restores square corners.
     */
    public void setCornerRadius(int value) {
        background1.setCornerRadius(value);
        background2.setCornerRadius(value);
        background3.setCornerRadius(value);
        background4.setCornerRadius(value);
        background5.setCornerRadius(value);
        background6.setCornerRadius(value);
        background7.setCornerRadius(value);
        background8.setCornerRadius(value);
    }

    /**
     * resId is drawn as the backdrop image, and color fills the area behind it, which shows
     * through any transparent parts of the resource.
     */
    public void setBackgroundImage(int resId, int color) {
        backgroundImage.setImageResource(resId);
        backgroundImage.setBackgroundColor(color);
    }

    /**
     * Each slot gets half the spacing on every side, so two neighbouring slots together leave the
     * full GridSpacing between them. For example, 10 gives 5 per side and a gap of 10 between
     * cells, but only 5 against the container edge. Integer division drops odd remainders: 7 gives
     * 3 per side and a gap of 6. These margins overwrite any set by setImageRotation, and the
     * other way round, so whichever is called last wins.
     */
    public void setGridMargins(int GridSpacing) {
        int halfSpace = GridSpacing / 2;

        // The cast requires each slot's parent in the layout to be a LinearLayout. setLayoutParams
        // is called again so that the margin change triggers a new layout pass.
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) image1.getLayoutParams();
        params1.setMargins(halfSpace, halfSpace, halfSpace, halfSpace);
        image1.setLayoutParams(params1);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        params2.setMargins(halfSpace, halfSpace, halfSpace, halfSpace);
        image2.setLayoutParams(params2);

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        params3.setMargins(halfSpace, halfSpace, halfSpace, halfSpace);
        image3.setLayoutParams(params3);

        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        params4.setMargins(halfSpace, halfSpace, halfSpace, halfSpace);
        image4.setLayoutParams(params4);

        LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) image5.getLayoutParams();
        params5.setMargins(halfSpace, halfSpace, halfSpace, halfSpace);
        image5.setLayoutParams(params5);

        LinearLayout.LayoutParams params6 = (LinearLayout.LayoutParams) image6.getLayoutParams();
        params6.setMargins(halfSpace, halfSpace, halfSpace, halfSpace);
        image6.setLayoutParams(params6);

        LinearLayout.LayoutParams params7 = (LinearLayout.LayoutParams) image7.getLayoutParams();
        params7.setMargins(halfSpace, halfSpace, halfSpace, halfSpace);
        image7.setLayoutParams(params7);

        LinearLayout.LayoutParams params8 = (LinearLayout.LayoutParams) image8.getLayoutParams();
        params8.setMargins(halfSpace, halfSpace, halfSpace, halfSpace);
        image8.setLayoutParams(params8);
    }

    /**
     * Halves the value the same way as setGridMargins, for example 20 gives 10 on each side. Only
     * the container's margin changes, not the slot margins inside it.
     */
    public void setContainerMargin(int ContainerMargin) {
        int halfMargin = ContainerMargin / 2;

        FrameLayout.LayoutParams params0 = (FrameLayout.LayoutParams) container.getLayoutParams();
        params0.setMargins(halfMargin, halfMargin, halfMargin, halfMargin);
        container.setLayoutParams(params0);
    }

    /**
     * Rotates every slot by the same number of degrees and sets each margin to the absolute angle
     * in pixels, so -15 and 15 both give 15 px margins. This replaces the margins from
     * setGridMargins. Passing 0 removes both the rotation and the margins.
     */
    public void setImageRotation(int ImageRotation) {
        int offset = Math.abs(ImageRotation);

        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) image1.getLayoutParams();
        params1.setMargins(offset, offset, offset, offset);
        image1.setLayoutParams(params1);
        // The rotation is a view transform around the view's pivot. It changes how the slot is
        // drawn, not its measured size, which is why the enlarged margins are used to give the
        // turned corners room.
        image1.setRotation(ImageRotation);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        params2.setMargins(offset, offset, offset, offset);
        image2.setLayoutParams(params2);
        image2.setRotation(ImageRotation);

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        params3.setMargins(offset, offset, offset, offset);
        image3.setLayoutParams(params3);
        image3.setRotation(ImageRotation);

        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        params4.setMargins(offset, offset, offset, offset);
        image4.setLayoutParams(params4);
        image4.setRotation(ImageRotation);

        LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) image5.getLayoutParams();
        params5.setMargins(offset, offset, offset, offset);
        image5.setLayoutParams(params5);
        image5.setRotation(ImageRotation);

        LinearLayout.LayoutParams params6 = (LinearLayout.LayoutParams) image6.getLayoutParams();
        params6.setMargins(offset, offset, offset, offset);
        image6.setLayoutParams(params6);
        image6.setRotation(ImageRotation);

        LinearLayout.LayoutParams params7 = (LinearLayout.LayoutParams) image7.getLayoutParams();
        params7.setMargins(offset, offset, offset, offset);
        image7.setLayoutParams(params7);
        image7.setRotation(ImageRotation);

        LinearLayout.LayoutParams params8 = (LinearLayout.LayoutParams) image8.getLayoutParams();
        params8.setMargins(offset, offset, offset, offset);
        image8.setLayoutParams(params8);
        image8.setRotation(ImageRotation);

    }

    /**
     * Handles only a successful result for request code 20, the code onClick uses.
     * CollageEditingActivity.isEnabled must also be true, and that flag is set outside this file.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == 20) {
            if (CollageEditingActivity.isEnabled) {
                // pendingPath was set by onClick to the key of the tapped slot. The matching
                // branch replaces that list entry and redraws the slot from outputUri. Here the
                // tag becomes the Uri object itself, while onCreateView stores a String.
                if (CollageEditingActivity.pendingPath.equals("img1")) {
                    imageUris.set(0, CollageEditingActivity.outputUri);
                    // setImageURI decodes synchronously on the calling thread instead of going
                    // through Glide as in onCreateView.
                    image1.setImageURI(CollageEditingActivity.outputUri);
                    image1.setTag(CollageEditingActivity.outputUri);
                    // Clearing the key stops the same result from being applied to this slot again
                    // until another tap sets a new key.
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
                // Runs after any branch, matched or not, so the flag is spent by the first
                // accepted result whatever pendingPath held.
                CollageEditingActivity.isEnabled = false;
            }
        }
    }

    //For Image Adjustment
    @Override
    public void onClick(View view) {

        // The tap target is identified by resource id. Any id not listed leaves editIntent null
        // and starts nothing.
        Intent editIntent = null;
        switch (view.getId()) {
            case R.id.iv_Image1:
                // pendingPath and outputUri are static fields on CollageEditingActivity, so they
                // have to be set before the edit activity starts. onActivityResult reads them back
                // when it returns. outputUri starts as the Uri that ImageUtils.getImageUri gives
                // for this slot's current image.
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1);
                editIntent = new Intent(getActivity(), ImageEditActivity.class);
                // Calling the fragment's own startActivityForResult sends the result back to this
                // fragment's onActivityResult, and 20 is the code checked there.
                startActivityForResult(editIntent, 20);
                break;

            // Slot 2 follows the same sequence: store key, store current Uri, launch editor.
            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image2);
                editIntent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(editIntent, 20);
                break;
            // Slot 3, same sequence.
            case R.id.iv_Image3:
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image3);
                editIntent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(editIntent, 20);
                break;
            // Slot 4, same sequence.
            case R.id.iv_Image4:
                CollageEditingActivity.pendingPath = "img4";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image4);
                editIntent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(editIntent, 20);
                break;
            // Slot 5, same sequence.
            case R.id.iv_Image5:
                CollageEditingActivity.pendingPath = "img5";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image5);
                editIntent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(editIntent, 20);
                break;
            // Slot 6, same sequence.
            case R.id.iv_Image6:
                CollageEditingActivity.pendingPath = "img6";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image6);
                editIntent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(editIntent, 20);
                break;
            // Slot 7, same sequence.
            case R.id.iv_Image7:
                CollageEditingActivity.pendingPath = "img7";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image7);
                editIntent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(editIntent, 20);
                break;
            // Slot 8 is the last case, so reaching the end of the switch ends the method.
            case R.id.iv_Image8:
                CollageEditingActivity.pendingPath = "img8";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image8);
                editIntent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(editIntent, 20);
        }
    }

    //For Drag and Drop
    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Every drag event for a slot comes here. Only ACTION_DROP does any work, and the start,
        // enter, exit and end events fall through to the return.
        int action = event.getAction();
        if (action == DragEvent.ACTION_DROP) {
            // Only the eight slots register this listener, so v is always an ImageView here.
            ImageView newView = (ImageView) v;
            // The local state is the DragItem created in onLongClick. It only exists for drags
            // started in this process, which is the only case this code handles.
            DragItem item = (DragItem) event.getLocalState();
            ImageView viewSource = (ImageView) item.view;
            // ImageUtils.swapDrawable is given the target, the source, the source's current
            // drawable and the target again. Its result is passed to ImageUtils.applySwap together
            // with source and target to exchange the two slots' content.
            ImageUtils.applySwap(viewSource, v, ImageUtils.swapDrawable(newView, viewSource, viewSource.getDrawable(), v));
        }
        // Returning true for every event, including ACTION_DRAG_STARTED, keeps the slot subscribed
        // for the rest of the drag. Returning false at start would mean the slot never receives
        // the drop.
        return true;
    }

    //For Drag and Drop
    public final class LongClickDragListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            // The clip data is empty because the dragged view travels in the local state instead.
            // Only onDrag in this fragment reads it.
            ClipData data = ClipData.newPlainText("", "");
            // The default shadow builder draws a copy of the pressed slot under the finger.
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            DragItem dragItem = new DragItem(view);
            // Flags 0 keep the drag inside this app's window. startDrag is deprecated from API 24
            // in favour of startDragAndDrop but still works.
            view.startDrag(data, shadowBuilder, dragItem, 0);
            // Returning true consumes the long press, so the slot's onClick does not also fire and
            // open the editor.
            return true;
        }
    }

    /**
     * A holder that carries the view where the drag began to the drop target through
     * DragEvent.getLocalState.
     */
    public class DragItem {
        public View view;

        public DragItem(View derp) {
            view = derp;
        }
    }

    /**
     * Only calls through to the framework. No state is refreshed when the fragment returns to the
     * foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

}
