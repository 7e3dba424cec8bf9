/*
 * Shows an eight-slot photo collage and lets the user edit, restyle and rearrange the slots.
 * onCreateView takes the shared URI list from CollageEditingActivity.selectedUris and gives each
 * TouchImageView its own rectangular GradientDrawable background. It then loads each slot through
 * Glide, by file path when one can be resolved and by URI otherwise. The public setters change
 * corner radius, margins, rotation and the backdrop on the views built there, so they only work
 * after onCreateView has run. Tapping a slot records its key and image URI in static fields of
 * CollageEditingActivity and opens ImageEditActivity, and onActivityResult reads those fields
 * back. A long press starts a drag, and dropping it on another slot hands both views to
 * ImageUtils.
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
 * The fragment is itself the click and drag listener for all eight slots, so onClick and onDrag
 * must work out from the view they receive which slot is involved. onClick does this by view id;
 * onDrag works with the view objects directly.
 */
public class CollageFragment16 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * This static list is shared by every instance of the class. The empty list here is replaced
     * in onCreateView by a reference to CollageEditingActivity.selectedUris, so the set() calls in
     * onActivityResult write into that same list object.
     */
    public static ArrayList<Uri> imageUris = new ArrayList();
    /**
     * findViewById returns this as a LinearLayout, but setContainerMargin casts its layout params
     * to FrameLayout.LayoutParams, so its parent in the layout has to be a FrameLayout.
     */
    public LinearLayout flContainer;
    public ImageView backgroundView;
    /**
     * Slot imageN corresponds to index N-1 in imageUris and to the key "imgN" in
     * CollageEditingActivity.pendingPath.
     */
    public TouchImageView image1, image2, image3, image4, image5, image6, image7, image8;
    public View rootView;
    /**
     * These drawables are kept as fields so setCornerRadius can reshape the slots after creation.
     * They stay null until onCreateView runs, so calling setCornerRadius before that throws a
     * NullPointerException.
     */
    public GradientDrawable cornerDrawable1,cornerDrawable2,cornerDrawable3,cornerDrawable4,cornerDrawable5,cornerDrawable6,cornerDrawable7,cornerDrawable8;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        this.rootView = layoutInflater.inflate(R.layout.fragment_collage_8_5, viewGroup, false);

        // The code below reads indices 0 through 7 without checking the size, so the shared list
        // must hold at least eight entries or get() throws IndexOutOfBoundsException.
        imageUris = CollageEditingActivity.selectedUris;

        // Each slot gets its own drawable instance, which is set as that image's background below.
        // The radius starts at 0 (square corners) until setCornerRadius(int) changes it.
        cornerDrawable1 = new GradientDrawable();
        cornerDrawable1.setShape(GradientDrawable.RECTANGLE);
        cornerDrawable1.setCornerRadius(0.0F);
        // The fill colour shows wherever the loaded image does not cover the slot, and it also
        // shows with no image loaded.
        cornerDrawable1.setColor(this.getResources().getColor(R.color.colorPrimary));

        cornerDrawable2 = new GradientDrawable();
        cornerDrawable2.setShape(GradientDrawable.RECTANGLE);
        cornerDrawable2.setCornerRadius(0.0F);
        cornerDrawable2.setColor(this.getResources().getColor(R.color.colorPrimary));

        cornerDrawable3 = new GradientDrawable();
        cornerDrawable3.setShape(GradientDrawable.RECTANGLE);
        cornerDrawable3.setCornerRadius(0.0F);
        cornerDrawable3.setColor(this.getResources().getColor(R.color.colorPrimary));

        cornerDrawable4 = new GradientDrawable();
        cornerDrawable4.setShape(GradientDrawable.RECTANGLE);
        cornerDrawable4.setCornerRadius(0.0F);
        cornerDrawable4.setColor(this.getResources().getColor(R.color.colorPrimary));

        cornerDrawable5 = new GradientDrawable();
        cornerDrawable5.setShape(GradientDrawable.RECTANGLE);
        cornerDrawable5.setCornerRadius(0.0F);
        cornerDrawable5.setColor(this.getResources().getColor(R.color.colorPrimary));

        cornerDrawable6 = new GradientDrawable();
        cornerDrawable6.setShape(GradientDrawable.RECTANGLE);
        cornerDrawable6.setCornerRadius(0.0F);
        cornerDrawable6.setColor(this.getResources().getColor(R.color.colorPrimary));

        cornerDrawable7 = new GradientDrawable();
        cornerDrawable7.setShape(GradientDrawable.RECTANGLE);
        cornerDrawable7.setCornerRadius(0.0F);
        cornerDrawable7.setColor(this.getResources().getColor(R.color.colorPrimary));

        cornerDrawable8 = new GradientDrawable();
        cornerDrawable8.setShape(GradientDrawable.RECTANGLE);
        cornerDrawable8.setCornerRadius(0.0F);
        cornerDrawable8.setColor(this.getResources().getColor(R.color.colorPrimary));

        // The container and background view are looked up here for the margin and background
        // setters further down.
        flContainer =  this.rootView.findViewById(R.id.fl_Container_Fragment);
        backgroundView =  this.rootView.findViewById(R.id.iv_Background);

        image1 =  this.rootView.findViewById(R.id.iv_Image1);
        image1.setOnLongClickListener(new ImageLongClickListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        // Once this drawable is the background, it supplies the outline that setClipToOutline
        // clips against. That is how the corner radius set later also rounds the image content.
        image1.setBackground(cornerDrawable1);

        // View.setClipToOutline only exists from API 21, so the guard is needed. On older devices
        // only the background gets rounded corners and the image content is drawn unclipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image1.setClipToOutline(true);
        }
        image2 = this.rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new ImageLongClickListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(cornerDrawable2);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image2.setClipToOutline(true);
        }
        image3 = this.rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new ImageLongClickListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(cornerDrawable3);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image3.setClipToOutline(true);
        }
        image4 = this.rootView.findViewById(R.id.iv_Image4);
        image4.setOnLongClickListener(new ImageLongClickListener());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setBackground(cornerDrawable4);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image4.setClipToOutline(true);
        }
        image5 =  this.rootView.findViewById(R.id.iv_Image5);
        image5.setOnLongClickListener(new ImageLongClickListener());
        image5.setOnClickListener(this);
        image5.setOnDragListener(this);
        image5.setBackground(cornerDrawable5);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image5.setClipToOutline(true);
        }
        image6 =  this.rootView.findViewById(R.id.iv_Image6);
        image6.setOnLongClickListener(new ImageLongClickListener());
        image6.setOnClickListener(this);
        image6.setOnDragListener(this);
        image6.setBackground(cornerDrawable6);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image6.setClipToOutline(true);
        }
        image7 =  this.rootView.findViewById(R.id.iv_Image7);
        image7.setOnLongClickListener(new ImageLongClickListener());
        image7.setOnClickListener(this);
        image7.setOnDragListener(this);
        image7.setBackground(cornerDrawable7);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image7.setClipToOutline(true);
        }
        image8 =  this.rootView.findViewById(R.id.iv_Image8);
        image8.setOnLongClickListener(new ImageLongClickListener());
        image8.setOnClickListener(this);
        image8.setOnDragListener(this);
        image8.setBackground(cornerDrawable8);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image8.setClipToOutline(true);
        }
        // Each slot first tries to resolve a file path. If one is found, it loads by path and tags
        // the view with that path string. Otherwise, if the URI is not null, it loads by URI and
        // tags the view with uri.toString(). If neither branch runs, the slot keeps no image and
        // no tag. For example, a URI with no resolvable path takes the second branch.
        if (SingleCollageFragment.getPathFromUri(this.getActivity(), (Uri) imageUris.get(0)) != null) {
            // Glide.with(activity) ties the request to the activity's lifecycle. no_image is
            // handed to ImageUtils together with the request manager.
            RequestManager imageLoader = Glide.with(this.getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(this.getActivity(), (Uri) imageUris.get(0), imageLoader, R.drawable.no_image)).into(image1);
            // getPathFromUri runs a second time here only to produce the tag, so the tag matches
            // the path used for loading.
            image1.setTag(SingleCollageFragment.getPathFromUri(this.getActivity(), (Uri) imageUris.get(0)));
        } else if (imageUris.get(0) != null) {
            RequestManager imageLoader = Glide.with(this.getActivity());
            ((RequestBuilder) ImageUtils.loadFromUri((Uri) imageUris.get(0), imageLoader, R.drawable.no_image)).into(image1);
            // Here the tag is a String, but onActivityResult later stores the Uri object itself.
            // Code that reads these tags has to handle both types.
            image1.setTag(((Uri) imageUris.get(0)).toString());
        }
        if (SingleCollageFragment.getPathFromUri(this.getActivity(), (Uri) imageUris.get(1)) != null) {
            RequestManager imageLoader = Glide.with(this.getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(this.getActivity(), (Uri) imageUris.get(1), imageLoader, R.drawable.no_image)).into(image2);
            image2.setTag(SingleCollageFragment.getPathFromUri(this.getActivity(), (Uri) imageUris.get(1)));
        } else if (imageUris.get(1) != null) {
            RequestManager imageLoader = Glide.with(this.getActivity());
            ((RequestBuilder) ImageUtils.loadFromUri((Uri) imageUris.get(1), imageLoader, R.drawable.no_image)).into(image2);
            image2.setTag(((Uri) imageUris.get(1)).toString());
        }
        if (SingleCollageFragment.getPathFromUri(this.getActivity(), (Uri) imageUris.get(2)) != null) {
            RequestManager imageLoader = Glide.with(this.getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(this.getActivity(), (Uri) imageUris.get(2), imageLoader, R.drawable.no_image)).into(image3);
            image3.setTag(SingleCollageFragment.getPathFromUri(this.getActivity(), (Uri) imageUris.get(2)));
        } else if (imageUris.get(2) != null) {
            RequestManager imageLoader = Glide.with(this.getActivity());
            ((RequestBuilder) ImageUtils.loadFromUri((Uri) imageUris.get(2), imageLoader, R.drawable.no_image)).into(image3);
            image3.setTag(((Uri) imageUris.get(2)).toString());
        }
        if (SingleCollageFragment.getPathFromUri(this.getActivity(), (Uri) imageUris.get(3)) != null) {
            RequestManager imageLoader = Glide.with(this.getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(this.getActivity(), (Uri) imageUris.get(3), imageLoader, R.drawable.no_image)).into(image4);
            image4.setTag(SingleCollageFragment.getPathFromUri(this.getActivity(), (Uri) imageUris.get(3)));
        } else if (imageUris.get(3) != null) {
            RequestManager imageLoader = Glide.with(this.getActivity());
            ((RequestBuilder) ImageUtils.loadFromUri((Uri) imageUris.get(3), imageLoader, R.drawable.no_image)).into(image4);
            image4.setTag(((Uri) imageUris.get(3)).toString());
        }
        if (SingleCollageFragment.getPathFromUri(this.getActivity(), (Uri) imageUris.get(4)) != null) {
            RequestManager imageLoader = Glide.with(this.getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(this.getActivity(), (Uri) imageUris.get(4), imageLoader, R.drawable.no_image)).into(image5);
            image5.setTag(SingleCollageFragment.getPathFromUri(this.getActivity(), (Uri) imageUris.get(4)));
        } else if (imageUris.get(4) != null) {
            RequestManager imageLoader = Glide.with(this.getActivity());
            ((RequestBuilder) ImageUtils.loadFromUri((Uri) imageUris.get(4), imageLoader, R.drawable.no_image)).into(image5);
            image5.setTag(((Uri) imageUris.get(4)).toString());
        }
        if (SingleCollageFragment.getPathFromUri(this.getActivity(), (Uri) imageUris.get(5)) != null) {
            RequestManager imageLoader = Glide.with(this.getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(this.getActivity(), (Uri) imageUris.get(5), imageLoader, R.drawable.no_image)).into(image6);
            image6.setTag(SingleCollageFragment.getPathFromUri(this.getActivity(), (Uri) imageUris.get(5)));
        } else if (imageUris.get(5) != null) {
            RequestManager imageLoader = Glide.with(this.getActivity());
            ((RequestBuilder) ImageUtils.loadFromUri((Uri) imageUris.get(5), imageLoader, R.drawable.no_image)).into(image6);
            image6.setTag(((Uri) imageUris.get(5)).toString());
        }
        if (SingleCollageFragment.getPathFromUri(this.getActivity(), (Uri) imageUris.get(6)) != null) {
            RequestManager imageLoader = Glide.with(this.getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(this.getActivity(), (Uri) imageUris.get(6), imageLoader, R.drawable.no_image)).into(image7);
            image7.setTag(SingleCollageFragment.getPathFromUri(this.getActivity(), (Uri) imageUris.get(6)));
        } else if (imageUris.get(6) != null) {
            RequestManager imageLoader = Glide.with(this.getActivity());
            ((RequestBuilder) ImageUtils.loadFromUri((Uri) imageUris.get(6), imageLoader, R.drawable.no_image)).into(image7);
            image7.setTag(((Uri) imageUris.get(6)).toString());
        }
        if (SingleCollageFragment.getPathFromUri(this.getActivity(), (Uri) imageUris.get(7)) != null) {
            RequestManager imageLoader = Glide.with(this.getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(this.getActivity(), (Uri) imageUris.get(7), imageLoader, R.drawable.no_image)).into(image8);
            image8.setTag(SingleCollageFragment.getPathFromUri(this.getActivity(), (Uri) imageUris.get(7)));
        } else if (imageUris.get(7) != null) {
            RequestManager imageLoader = Glide.with(this.getActivity());
            ((RequestBuilder) ImageUtils.loadFromUri((Uri) imageUris.get(7), imageLoader, R.drawable.no_image)).into(image8);
            image8.setTag(((Uri) imageUris.get(7)).toString());
        }
        // At this point every slot has its listeners, its background and whatever load request its
        // URI allowed.
        return this.rootView;
    }

    /**
     * The radius is in pixels, because that is the unit of GradientDrawable.setCornerRadius. The
     * change is visible because each drawable is the live background of its slot, and on API 21+
     * the image clip follows it too.
     */
    public void setCornerRadius(int radius) {
        cornerDrawable1.setCornerRadius((float) radius);
        cornerDrawable2.setCornerRadius((float) radius);
        cornerDrawable3.setCornerRadius((float) radius);
        cornerDrawable4.setCornerRadius((float) radius);
        cornerDrawable5.setCornerRadius((float) radius);
        cornerDrawable6.setCornerRadius((float) radius);
        cornerDrawable7.setCornerRadius((float) radius);
        cornerDrawable8.setCornerRadius((float) radius);
    }

    /**
     * The image comes from a drawable resource and is drawn over a solid fill. colorId goes
     * straight into setBackgroundColor, which treats it as a colour value, not as a resource id to
     * look up.
     */
    public void setBackgroundImage(int resourceId, int colorId) {
        backgroundView.setImageResource(resourceId);
        backgroundView.setBackgroundColor(colorId);

    }

    /**
     * Each side gets opacity / 2 with integer division. For example, 9 gives 4 on each side, so
     * two neighbouring slots end up 8 apart. The cast requires every image's parent to be a
     * LinearLayout. This overwrites margins set by setImageRotation().
     */
    public void setImageMargins(int opacity) {
        // The same steps repeat for all eight slots: read the params, change the margins, then
        // assign the params back.
        LinearLayout.LayoutParams layoutParamsImage1 = (LinearLayout.LayoutParams) image1.getLayoutParams();
        layoutParamsImage1.setMargins(opacity / 2, opacity / 2, opacity / 2, opacity / 2);
        // Calling setLayoutParams again is what triggers a new layout pass. Changing the params
        // object alone would not move the view.
        image1.setLayoutParams(layoutParamsImage1);
        LinearLayout.LayoutParams layoutParamsImage2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        layoutParamsImage2.setMargins(opacity / 2, opacity / 2, opacity / 2, opacity / 2);
        image2.setLayoutParams(layoutParamsImage2);
        LinearLayout.LayoutParams layoutParamsImage3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        layoutParamsImage3.setMargins(opacity / 2, opacity / 2, opacity / 2, opacity / 2);
        image3.setLayoutParams(layoutParamsImage3);
        LinearLayout.LayoutParams layoutParamsImage4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        layoutParamsImage4.setMargins(opacity / 2, opacity / 2, opacity / 2, opacity / 2);
        image4.setLayoutParams(layoutParamsImage4);
        LinearLayout.LayoutParams layoutParamsImage5 = (LinearLayout.LayoutParams) image5.getLayoutParams();
        layoutParamsImage5.setMargins(opacity / 2, opacity / 2, opacity / 2, opacity / 2);
        image5.setLayoutParams(layoutParamsImage5);
        LinearLayout.LayoutParams layoutParamsImage6 = (LinearLayout.LayoutParams) image6.getLayoutParams();
        layoutParamsImage6.setMargins(opacity / 2, opacity / 2, opacity / 2, opacity / 2);
        image6.setLayoutParams(layoutParamsImage6);
        LinearLayout.LayoutParams layoutParamsImage7 = (LinearLayout.LayoutParams) image7.getLayoutParams();
        layoutParamsImage7.setMargins(opacity / 2, opacity / 2, opacity / 2, opacity / 2);
        image7.setLayoutParams(layoutParamsImage7);
        LinearLayout.LayoutParams layoutParamsImage8 = (LinearLayout.LayoutParams) image8.getLayoutParams();
        layoutParamsImage8.setMargins(opacity / 2, opacity / 2, opacity / 2, opacity / 2);
        image8.setLayoutParams(layoutParamsImage8);
    }

    /**
     * This uses the same halving as setImageMargins(): 10 gives 5 on every side of flContainer. flContainer's
     * parent must be a FrameLayout for this cast to hold.
     */
    public void setContainerMargin(int opacity) {
        // Only the container's outer margin changes here. The spacing between slots is handled by
        // setImageMargins.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) flContainer.getLayoutParams();
        // Integer division truncates toward zero, so an odd negative input such as -3 gives -1 on
        // each side.
        layoutParams.setMargins(opacity / 2, opacity / 2, opacity / 2, opacity / 2);
        flContainer.setLayoutParams(layoutParams);
    }

    /**
     * The margin on all four sides equals the absolute rotation, so the spacing grows in either
     * direction. For example, rotation -15 gives 15 on each side and -15 degrees of rotation.
     * These margins replace any set by setImageMargins().
     */
    public void setImageRotation(int rotation) {
        // Math.abs(Integer.MIN_VALUE) overflows and stays negative, so that single input would
        // produce negative margins.
        int i = Math.abs(rotation);
        LinearLayout.LayoutParams layoutParamsImage0 = (LinearLayout.LayoutParams) image1.getLayoutParams();
        layoutParamsImage0.setMargins(i, i, i, i);
        image1.setLayoutParams(layoutParamsImage0);
        // setRotation turns the view about its pivot, which is the centre by default, and does not
        // change its layout size. The margins set just above leave room for the rotated corners.
        image1.setRotation((float) rotation);
        LinearLayout.LayoutParams layoutParamsImage1 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        layoutParamsImage1.setMargins(i, i, i, i);
        image2.setLayoutParams(layoutParamsImage1);
        image2.setRotation((float) rotation);
        LinearLayout.LayoutParams layoutParamsImage2 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        layoutParamsImage2.setMargins(i, i, i, i);
        image3.setLayoutParams(layoutParamsImage2);
        image3.setRotation((float) rotation);
        LinearLayout.LayoutParams layoutParamsImage3 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        layoutParamsImage3.setMargins(i, i, i, i);
        image4.setLayoutParams(layoutParamsImage3);
        image4.setRotation((float) rotation);
        LinearLayout.LayoutParams layoutParamsImage4 = (LinearLayout.LayoutParams) image5.getLayoutParams();
        layoutParamsImage4.setMargins(i, i, i, i);
        image5.setLayoutParams(layoutParamsImage4);
        image5.setRotation((float) rotation);
        LinearLayout.LayoutParams layoutParamsImage5 = (LinearLayout.LayoutParams) image6.getLayoutParams();
        layoutParamsImage5.setMargins(i, i, i, i);
        image6.setLayoutParams(layoutParamsImage5);
        image6.setRotation((float) rotation);
        LinearLayout.LayoutParams layoutParamsImage6 = (LinearLayout.LayoutParams) image7.getLayoutParams();
        layoutParamsImage6.setMargins(i, i, i, i);
        image7.setLayoutParams(layoutParamsImage6);
        image7.setRotation((float) rotation);
        LinearLayout.LayoutParams layoutParamsImage7 = (LinearLayout.LayoutParams) image8.getLayoutParams();
        layoutParamsImage7.setMargins(i, i, i, i);
        image8.setLayoutParams(layoutParamsImage7);
        image8.setRotation((float) rotation);
    }

    /**
     * This runs after the editor that onClick started. Request code 20 matches the one passed
     * there, and -1 is Activity.RESULT_OK. CollageEditingActivity.isEnabled must also be set, or the
     * result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // All three conditions must hold. A cancelled edit, another request code, or a result that
        // arrives while isEnabled is false all leave the slots unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 20 && CollageEditingActivity.isEnabled) {
            // The chain maps key "imgN" to index N-1 and view imageN. A key that matches none of
            // them updates nothing, yet isEnabled is still cleared below.
            if (CollageEditingActivity.pendingPath.equals("img1")) {
                imageUris.set(0, CollageEditingActivity.outputUri);
                // setImageURI loads the image directly into the view instead of going through
                // Glide as onCreateView does, so the no_image drawable plays no part here.
                image1.setImageURI(CollageEditingActivity.outputUri);
                // The tag now holds a Uri object, replacing the String tag that onCreateView set.
                image1.setTag(CollageEditingActivity.outputUri);
                // Clearing the key means a later result cannot be applied to this slot again
                // without a new tap.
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
            // Nothing in this class sets isEnabled back to true, so results are applied only after
            // some other code sets it again.
            CollageEditingActivity.isEnabled = false;
        }
    }

    @Override
    public void onClick(View view) {

        Intent intent;
        // The switch identifies the tapped slot by view id and prepares the shared static fields
        // before the editor starts.
        switch (view.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                // The static outputUri takes the slot's current image URI here. onActivityResult
                // later writes whatever value this field holds when the result arrives into the
                // list and the view.
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1);
                intent = new Intent(this.getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image2);
                intent = new Intent(this.getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image3);
                intent = new Intent(this.getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image4:
                CollageEditingActivity.pendingPath = "img4";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image4);
                intent = new Intent(this.getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image5:
                CollageEditingActivity.pendingPath = "img5";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image5);
                intent = new Intent(this.getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image6:
                CollageEditingActivity.pendingPath = "img6";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image6);
                intent = new Intent(this.getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image7:
                CollageEditingActivity.pendingPath = "img7";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image7);
                intent = new Intent(this.getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image8:
                CollageEditingActivity.pendingPath = "img8";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image8);
                intent = new Intent(this.getActivity(), ImageEditActivity.class);
                break;

            // Any other view id returns early. Without this return, intent would be unassigned at
            // the startActivityForResult call.
            default:
                return;
        }
        // Fragment.startActivityForResult sends the result back to this fragment's
        // onActivityResult with the same request code 20.
        startActivityForResult(intent, 20);
    }


    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        // Returning true for every action, ACTION_DRAG_STARTED included, is what keeps this view
        // receiving the later ACTION_DROP. Every event other than a drop is simply accepted.
        if (dragEvent.getAction() == DragEvent.ACTION_DROP) {
            // view is the slot under the drop. The local state has to be the DragData created in
            // ImageLongClickListener, because both the cast and the .view read depend on it.
            ImageView imageView = (ImageView) view;
            ImageView imageView2 = (ImageView) ((DragData) dragEvent.getLocalState()).view;
            // The argument order matters: prepareSwap gets the target, the source, the source's
            // drawable and the target, and its result goes to completeSwap together with the
            // source and the target. When a slot is dropped on itself, the same view fills both
            // roles.
            ImageUtils.completeSwap(imageView2, view, ImageUtils.prepareSwap(imageView, imageView2, imageView2.getDrawable(), view));
        }
        return true;
    }

    /**
     * Resuming the fragment only runs the framework behaviour; it does not reload slots or reapply
     * styling.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * DragData is a non-static inner class, so each instance also holds a reference to the
     * fragment. It carries the dragged view as in-process local state rather than inside the
     * ClipData.
     */
    public class DragData {
        public View view;

        public DragData(View view2) {
            this.view = view2;
        }
    }

    /**
     * A separate instance is attached to each slot. The instance keeps no state of its own;
     * everything comes from the view passed in.
     */
    public final class ImageLongClickListener implements View.OnLongClickListener {
        public ImageLongClickListener() {
        }

        @Override
        public boolean onLongClick(View view) {
            // The ClipData holds only empty text because the source view travels in DragData.
            // Flags of 0 keep the drag inside this app's window.
            view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), new DragData(view), 0);
            // Returning true consumes the long press, so releasing the finger does not also fire
            // onClick and open the editor.
            return true;
        }
    }
}
