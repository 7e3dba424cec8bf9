/*
 * Shows an eight-slot collage whose images come from the list shared with CollageEditingActivity,
 * and lets the user edit or swap them. onCreateView builds a rounded-rectangle background for each
 * slot, wires click, long-click and drag listeners, and loads each Uri with Glide. A tap records
 * the pending slot and its image Uri in static fields of CollageEditingActivity, then opens
 * ImageEditActivity with request code 20. onActivityResult reads those same fields to put the
 * edited image back into the slot and the shared list. A long press starts a drag that carries the
 * source view, and a drop on another slot swaps the two images.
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

public class CollageFragment11 extends Fragment implements View.OnClickListener, View.OnDragListener {
    
    /**
     * Static and public. onCreateView points it at CollageEditingActivity.selectedUris, so it then
     * holds the same list object, not a copy.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    /**
     * Eight slots, filled from imageUris indices 0 to 7 in order, so image1 shows index 0 and
     * image8 shows index 7. All are null until onCreateView runs, so every apply method below must
     * only be called after the view exists.
     */
    public TouchImageView image1;
    public TouchImageView image2;
    public TouchImageView image3;
    public TouchImageView image4;
    public TouchImageView image5;
    public TouchImageView image6;
    public TouchImageView image7;
    public TouchImageView image8;
    
    /**
     * Sits behind the slots; only setBackgroundImage changes it after inflation.
     */
    public ImageView backgroundView;
    
    /**
     * Wraps all slots; applyContainerMargins casts its params to FrameLayout.LayoutParams, so its
     * parent in the layout must be a FrameLayout.
     */
    public LinearLayout containerLayout;
    
    /**
     * One background drawable per slot, each set as that slot's background. applyCornerRadius
     * changes their radius, and with clip-to-outline on, the image content is cut to that rounded
     * shape.
     */
    public GradientDrawable backgroundShape1;
    public GradientDrawable backgroundShape2;
    public GradientDrawable backgroundShape3;
    public GradientDrawable backgroundShape4;
    public GradientDrawable backgroundShape5;
    public GradientDrawable backgroundShape6;
    public GradientDrawable backgroundShape7;
    public GradientDrawable backgroundShape8;
    
    /**
     * Kept so onCreateView can look up children and return the same view.
     */
    public View rootView;
    
    /**
     * Sets the same radius, in pixels, on all eight backgrounds; for example 20 rounds every
     * corner of every slot by 20 px. A value of 0 gives square corners again, matching the start
     * state from onCreateView.
     */
    public void applyCornerRadius(int value) {
        float valNew = (float) value;
        backgroundShape1.setCornerRadius(valNew);
        backgroundShape2.setCornerRadius(valNew);
        backgroundShape3.setCornerRadius(valNew);
        backgroundShape4.setCornerRadius(valNew);
        backgroundShape5.setCornerRadius(valNew);
        backgroundShape6.setCornerRadius(valNew);
        backgroundShape7.setCornerRadius(valNew);
        backgroundShape8.setCornerRadius(valNew);
    }
    
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_collage_8_3, container, false);
        
        // After this, set() calls in onActivityResult change the activity's list directly.
        imageUris = CollageEditingActivity.selectedUris;
        
        // Each slot gets its own drawable, all starting as square rectangles in the primary color
        // until applyCornerRadius changes them.
        backgroundShape1 = new GradientDrawable();
        backgroundShape1.setShape(GradientDrawable.RECTANGLE);
        backgroundShape1.setCornerRadius(0);
        backgroundShape1.setColor(this.getResources().getColor(R.color.colorPrimary));
        backgroundShape2 = new GradientDrawable();
        backgroundShape2.setShape(GradientDrawable.RECTANGLE);
        backgroundShape2.setCornerRadius(0);
        backgroundShape2.setColor(this.getResources().getColor(R.color.colorPrimary));
        backgroundShape3 = new GradientDrawable();
        backgroundShape3.setShape(GradientDrawable.RECTANGLE);
        backgroundShape3.setCornerRadius(0);
        backgroundShape3.setColor(this.getResources().getColor(R.color.colorPrimary));
        
        backgroundShape4 = new GradientDrawable();
        backgroundShape4.setShape(GradientDrawable.RECTANGLE);
        backgroundShape4.setCornerRadius(0);
        backgroundShape4.setColor(this.getResources().getColor(R.color.colorPrimary));
        
        backgroundShape5 = new GradientDrawable();
        backgroundShape5.setShape(GradientDrawable.RECTANGLE);
        backgroundShape5.setCornerRadius(0);
        backgroundShape5.setColor(this.getResources().getColor(R.color.colorPrimary));
        
        backgroundShape6 = new GradientDrawable();
        backgroundShape6.setShape(GradientDrawable.RECTANGLE);
        backgroundShape6.setCornerRadius(0);
        backgroundShape6.setColor(this.getResources().getColor(R.color.colorPrimary));
        
        backgroundShape7 = new GradientDrawable();
        backgroundShape7.setShape(GradientDrawable.RECTANGLE);
        backgroundShape7.setCornerRadius(0);
        backgroundShape7.setColor(this.getResources().getColor(R.color.colorPrimary));
        
        backgroundShape8 = new GradientDrawable();
        backgroundShape8.setShape(GradientDrawable.RECTANGLE);
        backgroundShape8.setCornerRadius(0);
        backgroundShape8.setColor(this.getResources().getColor(R.color.colorPrimary));
        
        containerLayout = (LinearLayout) rootView.findViewById(R.id.fl_Container_Fragment);
        
        backgroundView = (ImageView) rootView.findViewById(R.id.iv_Background);
        
        // Each slot gets a fresh long-click listener to start a drag, the fragment as click and
        // drag listener, and its own background shape.
        image1 = (TouchImageView) rootView.findViewById(R.id.iv_Image1);
        image1.setOnLongClickListener(new ImageLongClickListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(backgroundShape1);
        // setClipToOutline only exists from API 21. On older devices the background still rounds,
        // but the image drawn over it is not clipped to the corners.
        if (Build.VERSION.SDK_INT >= 21) {
            image1.setClipToOutline(true);
        }
        image2 = rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new ImageLongClickListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(backgroundShape2);
        if (Build.VERSION.SDK_INT >= 21) {
            image2.setClipToOutline(true);
        }
        
        image3 = rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new ImageLongClickListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(backgroundShape3);
        if (Build.VERSION.SDK_INT >= 21) {
            image3.setClipToOutline(true);
        }
        
        image4 = rootView.findViewById(R.id.iv_Image4);
        image4.setOnLongClickListener(new ImageLongClickListener());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setBackground(backgroundShape4);
        if (Build.VERSION.SDK_INT >= 21) {
            image4.setClipToOutline(true);
        }
        image5 = rootView.findViewById(R.id.iv_Image5);
        image5.setOnLongClickListener(new ImageLongClickListener());
        image5.setOnClickListener(this);
        image5.setOnDragListener(this);
        image5.setBackground(backgroundShape5);
        if (Build.VERSION.SDK_INT >= 21) {
            image5.setClipToOutline(true);
        }
        
        image6 = rootView.findViewById(R.id.iv_Image6);
        image6.setOnLongClickListener(new ImageLongClickListener());
        image6.setOnClickListener(this);
        image6.setOnDragListener(this);
        image6.setBackground(backgroundShape6);
        if (Build.VERSION.SDK_INT >= 21) {
            image6.setClipToOutline(true);
        }
        
        image7 = rootView.findViewById(R.id.iv_Image7);
        image7.setOnLongClickListener(new ImageLongClickListener());
        image7.setOnClickListener(this);
        image7.setOnDragListener(this);
        image7.setBackground(backgroundShape7);
        if (Build.VERSION.SDK_INT >= 21) {
            image7.setClipToOutline(true);
        }
        
        image8 = rootView.findViewById(R.id.iv_Image8);
        image8.setOnLongClickListener(new ImageLongClickListener());
        image8.setOnClickListener(this);
        image8.setOnDragListener(this);
        image8.setBackground(backgroundShape8);
        if (Build.VERSION.SDK_INT >= 21) {
            image8.setClipToOutline(true);
        }
        
        // Reads indices 0 to 7 without a size check, so the shared list must hold at least eight
        // entries or get() throws IndexOutOfBoundsException. When a file path can be resolved, the
        // image loads by path and the path string becomes the tag. Otherwise a non-null Uri loads
        // directly and its string form becomes the tag. A null Uri leaves the slot empty and
        // untagged.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            RequestManager mRequestmanager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadPath(getActivity(), imageUris.get(0), mRequestmanager, R.drawable.no_image)).into(image1);
            // The path is resolved a second time here to store it as the tag.
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        } else {
            if (imageUris.get(0) != null) {
                RequestManager mRequestmanager = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.loadUri(imageUris.get(0), mRequestmanager, R.drawable.no_image)).into(image1);
                image1.setTag(imageUris.get(0).toString());
            }
        }
        
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null) {
            RequestManager mRequestmanager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadPath(getActivity(), imageUris.get(1), mRequestmanager, R.drawable.no_image)).into(image2);
            image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
        } else {
            if (imageUris.get(1) != null) {
                RequestManager mRequestmanager = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.loadUri(imageUris.get(1), mRequestmanager, R.drawable.no_image)).into(image2);
                image2.setTag(imageUris.get(1).toString());
            }
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null) {
            RequestManager mRequestmanager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadPath(getActivity(), imageUris.get(2), mRequestmanager, R.drawable.no_image)).into(image3);
            image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));
        } else {
            if (imageUris.get(2) != null) {
                RequestManager mRequestmanager = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.loadUri(imageUris.get(2), mRequestmanager, R.drawable.no_image)).into(image3);
                image3.setTag(imageUris.get(2).toString());
            }
        }
        
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)) != null) {
            RequestManager mRequestmanager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadPath(getActivity(), imageUris.get(3), mRequestmanager, R.drawable.no_image)).into(image4);
            image4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)));
        } else {
            if (imageUris.get(3) != null) {
                RequestManager mRequestmanager = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.loadUri(imageUris.get(3), mRequestmanager, R.drawable.no_image)).into(image4);
                image4.setTag(imageUris.get(3).toString());
            }
        }
        
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)) != null) {
            RequestManager mRequestmanager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadPath(getActivity(), imageUris.get(4), mRequestmanager, R.drawable.no_image)).into(image5);
            image5.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)));
        } else {
            if (imageUris.get(4) != null) {
                RequestManager mRequestmanager = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.loadUri(imageUris.get(4), mRequestmanager, R.drawable.no_image)).into(image5);
                image5.setTag(imageUris.get(4).toString());
            }
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5)) != null) {
            RequestManager mRequestmanager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadPath(getActivity(), imageUris.get(5), mRequestmanager, R.drawable.no_image)).into(image6);
            image6.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5)));
        } else {
            if (imageUris.get(5) != null) {
                RequestManager mRequestmanager = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.loadUri(imageUris.get(5), mRequestmanager, R.drawable.no_image)).into(image6);
                image6.setTag(imageUris.get(5).toString());
            }
        }
        
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(6)) != null) {
            RequestManager mRequestmanager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadPath(getActivity(), imageUris.get(6), mRequestmanager, R.drawable.no_image)).into(image7);
            image7.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(6)));
        } else {
            if (imageUris.get(6) != null) {
                RequestManager mRequestmanager = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.loadUri(imageUris.get(6), mRequestmanager, R.drawable.no_image)).into(image7);
                image7.setTag(imageUris.get(6).toString());
            }
        }
        
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(7)) != null) {
            RequestManager mRequestmanager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadPath(getActivity(), imageUris.get(7), mRequestmanager, R.drawable.no_image)).into(image8);
            image8.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(7)));
        } else {
            if (imageUris.get(7) != null) {
                RequestManager mRequestmanager = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.loadUri(imageUris.get(7), mRequestmanager, R.drawable.no_image)).into(image8);
                image8.setTag(imageUris.get(7).toString());
            }
        }
        
        // The same inflated view stored in rootView is returned to the fragment system.
        return rootView;
    }
    
    /**
     * drawable is a resource id shown in the background view, and bgColor is a color value painted
     * behind it.
     */
    public void setBackgroundImage(int drawable, int bgColor) {
        backgroundView.setImageResource(drawable);
        backgroundView.setBackgroundColor(bgColor);
    }
    
    /**
     * Each side gets half of value through integer division, so neighbouring slots end up about
     * value apart. For example, 10 gives 5 px per side, a 10 px gap between two slots; 5 gives 2
     * px per side, a 4 px gap. These are the same params that applyImageRotation overwrites, so
     * whichever method is called last decides the margins.
     */
    public void applyImageMargins(int value) {
        LinearLayout.LayoutParams param1 = (LinearLayout.LayoutParams) image1.getLayoutParams();
        param1.setMargins(value / 2, value / 2, value / 2, value / 2);
        image1.setLayoutParams(param1);
        
        LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        param2.setMargins(value / 2, value / 2, value / 2, value / 2);
        image2.setLayoutParams(param2);
        
        LinearLayout.LayoutParams param3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        param3.setMargins(value / 2, value / 2, value / 2, value / 2);
        image3.setLayoutParams(param3);
        
        LinearLayout.LayoutParams param4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        param4.setMargins(value / 2, value / 2, value / 2, value / 2);
        image4.setLayoutParams(param4);
        
        LinearLayout.LayoutParams param5 = (LinearLayout.LayoutParams) image5.getLayoutParams();
        param5.setMargins(value / 2, value / 2, value / 2, value / 2);
        image5.setLayoutParams(param5);
        
        LinearLayout.LayoutParams param6 = (LinearLayout.LayoutParams) image6.getLayoutParams();
        param6.setMargins(value / 2, value / 2, value / 2, value / 2);
        image6.setLayoutParams(param6);
        
        LinearLayout.LayoutParams param7 = (LinearLayout.LayoutParams) image7.getLayoutParams();
        param7.setMargins(value / 2, value / 2, value / 2, value / 2);
        image7.setLayoutParams(param7);
        
        LinearLayout.LayoutParams param8 = (LinearLayout.LayoutParams) image8.getLayoutParams();
        param8.setMargins(value / 2, value / 2, value / 2, value / 2);
        image8.setLayoutParams(param8);
        
    }
    
    /**
     * Uses the same halving as applyImageMargins: 8 gives a 4 px margin on every side of the
     * container.
     */
    public void applyContainerMargins(int value) {
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
        param.setMargins(value / 2, value / 2, value / 2, value / 2);
        containerLayout.setLayoutParams(param);
    }
    
    /**
     * Rotates every slot by value degrees around its centre. It also sets each margin to the
     * absolute value of value, so rotated corners have room inside the cell. For example, -15
     * gives a margin of 15 px and a rotation of -15 degrees, and 0 resets both. This replaces any
     * margins set by applyImageMargins.
     */
    public void applyImageRotation(int value) {
        int marginVal = Math.abs(value);
        
        LinearLayout.LayoutParams param1 = (LinearLayout.LayoutParams) image1.getLayoutParams();
        param1.setMargins(marginVal, marginVal, marginVal, marginVal);
        image1.setLayoutParams(param1);
        image1.setRotation((float) value);
        
        LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        param2.setMargins(marginVal, marginVal, marginVal, marginVal);
        image2.setLayoutParams(param2);
        image2.setRotation((float) value);
        
        LinearLayout.LayoutParams param3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        param3.setMargins(marginVal, marginVal, marginVal, marginVal);
        image3.setLayoutParams(param3);
        image3.setRotation((float) value);
        
        LinearLayout.LayoutParams param4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        param4.setMargins(marginVal, marginVal, marginVal, marginVal);
        image4.setLayoutParams(param4);
        image4.setRotation((float) value);
        
        LinearLayout.LayoutParams param5 = (LinearLayout.LayoutParams) image5.getLayoutParams();
        param5.setMargins(marginVal, marginVal, marginVal, marginVal);
        image5.setLayoutParams(param5);
        image5.setRotation((float) value);
        
        LinearLayout.LayoutParams param6 = (LinearLayout.LayoutParams) image6.getLayoutParams();
        param6.setMargins(marginVal, marginVal, marginVal, marginVal);
        image6.setLayoutParams(param6);
        image6.setRotation((float) value);
        
        LinearLayout.LayoutParams param7 = (LinearLayout.LayoutParams) image7.getLayoutParams();
        param7.setMargins(marginVal, marginVal, marginVal, marginVal);
        image7.setLayoutParams(param7);
        image7.setRotation((float) value);
        
        LinearLayout.LayoutParams param8 = (LinearLayout.LayoutParams) image8.getLayoutParams();
        param8.setMargins(marginVal, marginVal, marginVal, marginVal);
        image8.setLayoutParams(param8);
        image8.setRotation((float) value);
        
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageData) {
        // Proceeds only for a successful result with request code 20, matching the launch in
        // onClick, and only while CollageEditingActivity.isEnabled is true.
        super.onActivityResult(requestCode, resultCode, imageData);
        if (resultCode == Activity.RESULT_OK && requestCode == 20 && CollageEditingActivity.isEnabled) {
            // pendingPath "img1" to "img8", written by onClick, chooses the slot; the slot number
            // minus one is the list index. The edited image is shown with setImageURI instead of
            // Glide, and the tag becomes the Uri object itself, not a string as in onCreateView.
            // pendingPath is cleared so a later result cannot land in the same slot.
            if (CollageEditingActivity.pendingPath.equals("img1")) {
                imageUris.set(0, CollageEditingActivity.outputUri);
                image1.setImageURI(CollageEditingActivity.outputUri);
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
            }
            // Cleared whether or not a slot matched, so a second result is ignored until isEnabled
            // is set true again.
            CollageEditingActivity.isEnabled = false;
        }
    }
    
    /**
     * Stores the tapped slot's name and the Uri from ImageUtils.getImageUri in static fields
     * before launching the editor. onActivityResult depends on both, since the request itself
     * carries no data.
     */
    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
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
            
            case R.id.iv_Image8:
                CollageEditingActivity.pendingPath = "img8";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image8);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            // Views other than the eight slots return here, so startActivityForResult only ever
            // receives a non-null intent.
            default:
                return;
        }
        // The request code 20 must stay equal to the one checked in onActivityResult, or edits are
        // never applied.
        startActivityForResult(intent, 20);
    }
    
    /**
     * Returning true for every action, including ACTION_DRAG_STARTED, keeps the view receiving
     * later events of the drag, ACTION_DROP among them. Only the drop does any work.
     */
    @Override
    public boolean onDrag(View view, DragEvent motionEvent) {
        if (motionEvent.getAction() == DragEvent.ACTION_DROP) {
            ImageView dropImage = (ImageView) view;
            // The local state is the DragData made in ImageLongClickListener, so it only works for
            // drags started by that listener. A drop onto the slot that started the drag passes
            // the same view as both source and target.
            DragData dragData = (DragData) motionEvent.getLocalState();
            ImageView imageData = (ImageView) dragData.view;
            
            // Exchange images between the dragged view and the drop target
            ImageUtils.completeSwap(imageData, view, ImageUtils.prepareSwap(dropImage, imageData, imageData.getDrawable(), view));
        }
        return true;
    }
    
    /**
     * Adds nothing beyond the default behaviour.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
    
    /**
     * Carries the view where a drag began, passed as drag local state so the drop target can reach
     * it without any clip data.
     */
    public class DragData {
        public View view;
        
        public DragData(View view2) {
            view = view2;
        }
    }
    
    /**
     * Starts a drag from the pressed slot, with a shadow drawn from that view.
     */
    public final class ImageLongClickListener implements View.OnLongClickListener {
        
        @Override
        public boolean onLongClick(View view) {
            // The clip data is empty because the source view travels in the local state instead.
            ClipData clipData = ClipData.newPlainText("", "");
            android.view.View.DragShadowBuilder dragShadowBuilder = new android.view.View.DragShadowBuilder(view);
            view.startDrag(clipData, dragShadowBuilder, new DragData(view), 0);
            // Returning true consumes the long press, so onClick does not also open the editor for
            // the same touch.
            return true;
        }
    }
}
