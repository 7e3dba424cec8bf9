/*
 * Builds and runs a nine-cell collage grid. onCreateView inflates the layout, gives each
 * TouchImageView a flat colored GradientDrawable background, wires click, long-press and drag
 * listeners, and loads the first nine entries of CollageEditingActivity.selectedUris through
 * Glide. Public setters let the host change corner radius, background, spacing, container inset
 * and rotation for all cells at once. A tap stores which cell is being edited in static fields of
 * CollageEditingActivity and launches ImageEditActivity with request code 20; onActivityResult
 * reads those same fields to put the edited image back into the right cell and list slot. A long
 * press starts a drag that names the dragged view, and a drop onto another cell swaps their images
 * through ImageUtils.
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

/**
 * Serves as the click and drag listener for all nine cells itself, so onClick tells cells apart by
 * view id and onDrag by the views it is given, not by separate listener objects.
 */
public class CollageLayout9Fragment extends Fragment implements View.OnClickListener, View.OnDragListener{

    public View view;
    public ImageView backgroundImage;
    /**
     * The nine cells in order: cell n is filled from imageUris index n-1 and is keyed as imgN in
     * pendingPath.
     */
    public TouchImageView image1,image2,image3,image4,image5,image6,image7,image8,image9;
    /**
     * Static, so it outlives any one fragment instance; onCreateView points it at the same list
     * object as CollageEditingActivity.selectedUris, so the set calls in onActivityResult change
     * that list too.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();

    /**
     * One drawable per cell, kept as fields so setAllCornerRadius can change every cell's rounding
     * later without looking the backgrounds up again.
     */
    public GradientDrawable background1,background2,background3,background4,background5,background6,background7,background8,background9;

    /**
     * setContainerMargin casts its layout params to FrameLayout.LayoutParams, so the view with
     * this id must sit directly inside a FrameLayout.
     */
    public LinearLayout containerLayout;

    /**
     * Must run before any public setter is called, because those setters dereference the views and
     * drawables assigned here and throw NullPointerException on a fragment whose view has not been
     * created.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

         // attachToRoot is false because the fragment framework adds the returned view to the
         // container itself.
         view = inflater.inflate(R.layout.fragment_collage_9_1, container, false);

         // This assigns a reference and makes no copy. The loading code below reads indices 0 to
         // 8, so the list must hold at least nine entries or get throws IndexOutOfBoundsException.
         imageUris = CollageEditingActivity.selectedUris;
        // Each cell starts as a square-cornered rectangle filled with colorPrimary. That fill
        // shows while Glide loads and stays visible in any slot whose URI is null.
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

        background9 = new GradientDrawable();
        background9.setShape(GradientDrawable.RECTANGLE);
        background9.setCornerRadius(0);
        background9.setColor(getResources().getColor(R.color.colorPrimary));

        // Views are looked up in the inflated view rather than through the activity, because the
        // layout is not yet attached to the window while onCreateView runs.
        containerLayout = view.findViewById(R.id.fl_Container_Fragment);
         backgroundImage = view.findViewById(R.id.iv_Background);
        image1 = view.findViewById(R.id.iv_Image1);
        // Each cell gets its own LongPressDragStarter; the class keeps no state, so one shared
        // instance would behave the same.
        image1.setOnLongClickListener(new LongPressDragStarter());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(background1);

        // setClipToOutline exists only from API 21. With it, the image content is clipped to the
        // background's outline, so a radius set later through setAllCornerRadius rounds the
        // picture as well; below 21 only the background is rounded.
        if (Build.VERSION.SDK_INT >= 21) {
            image1.setClipToOutline(true);
        }

        image2 = view.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new LongPressDragStarter());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(background2);
        if (Build.VERSION.SDK_INT >= 21) {
            image2.setClipToOutline(true);
        }
        image3 = view.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new LongPressDragStarter());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(background3);


        if (Build.VERSION.SDK_INT >= 21) {
            image3.setClipToOutline(true);
        }

        image4= view.findViewById(R.id.iv_Image4);
        image4.setOnLongClickListener(new LongPressDragStarter());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setBackground(background4);
        if (Build.VERSION.SDK_INT >= 21) {
            image4.setClipToOutline(true);
        }

        image5= view.findViewById(R.id.iv_Image5);
        image5.setOnLongClickListener(new LongPressDragStarter());
        image5.setOnClickListener(this);
        image5.setOnDragListener(this);
        image5.setBackground(background5);
        if (Build.VERSION.SDK_INT >= 21) {
            image5.setClipToOutline(true);
        }
        image6= view.findViewById(R.id.iv_Image6);
        image6.setOnLongClickListener(new LongPressDragStarter());
        image6.setOnClickListener(this);
        image6.setOnDragListener(this);
        image6.setBackground(background6);
        if (Build.VERSION.SDK_INT >= 21) {
            image6.setClipToOutline(true);
        }

        image7= view.findViewById(R.id.iv_Image7);
        image7.setOnLongClickListener(new LongPressDragStarter());
        image7.setOnClickListener(this);
        image7.setOnDragListener(this);
        image7.setBackground(background7);

        if (Build.VERSION.SDK_INT >= 21) {
            image7.setClipToOutline(true);
        }

        image8= view.findViewById(R.id.iv_Image8);
        image8.setOnLongClickListener(new LongPressDragStarter());
        image8.setOnClickListener(this);
        image8.setOnDragListener(this);
        image8.setBackground(background8);

        if (Build.VERSION.SDK_INT >= 21) {
            image8.setClipToOutline(true);
        }

        image9= view.findViewById(R.id.iv_Image9);
        image9.setOnLongClickListener(new LongPressDragStarter());
        image9.setOnClickListener(this);
        image9.setOnDragListener(this);
        image9.setBackground(background9);

        if (Build.VERSION.SDK_INT >= 21) {
            image9.setClipToOutline(true);
        }



        // There are two loading routes. When getPathFromUri finds no file path, the URI itself is
        // loaded with ImageUtils.loadUri and its string form becomes the tag. Otherwise
        // ImageUtils.loadImage is used and the resolved path becomes the tag. R.drawable.no_image
        // is passed in both routes.
        if(SingleCollageFragment.getPathFromUri(getActivity(),imageUris.get(0)) == null){
            // A null entry leaves the cell with no image and no tag, so only its colored
            // background shows.
            if(imageUris.get(0) != null){
                RequestManager requestManager = Glide.with(getActivity());
                // The cast is needed before into() can be called. into() starts the load
                // asynchronously and binds it to the view, so a newer Glide request for the same
                // view replaces this one.
                RequestBuilder<?> requestBuilder = (RequestBuilder<?>) ImageUtils.loadUri(imageUris.get(0), requestManager, R.drawable.no_image);
                requestBuilder.into(image1);
                image1.setTag(imageUris.get(0).toString());
            }
        }else {
            // The Glide request is tied to the activity, so loads follow the activity's lifecycle
            // rather than the fragment's.
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder<?> requestBuilder = (RequestBuilder<?>) ImageUtils.loadImage(getActivity(), imageUris.get(0), requestManager, R.drawable.no_image);
            requestBuilder.into(image1);
            // getPathFromUri runs a second time here to produce the tag, so each cell's path is
            // resolved twice.
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(),imageUris.get(0)));
        }

        // The same steps repeat for indices 1 to 8, each one filling the cell with the matching
        // number, image2 through image9.
        if(SingleCollageFragment.getPathFromUri(getActivity(),imageUris.get(1)) == null){
            if(imageUris.get(1) != null){
                RequestManager requestManager = Glide.with(getActivity());
                RequestBuilder<?> requestBuilder = (RequestBuilder<?>) ImageUtils.loadUri(imageUris.get(1), requestManager, R.drawable.no_image);
                requestBuilder.into(image2);
                image2.setTag(imageUris.get(1).toString());
            }
        }else {
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder<?> requestBuilder = (RequestBuilder<?>) ImageUtils.loadImage(getActivity(), imageUris.get(1), requestManager, R.drawable.no_image);
            requestBuilder.into(image2);
            image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(),imageUris.get(1)));
        }

        if(SingleCollageFragment.getPathFromUri(getActivity(),imageUris.get(2)) == null){
            if(imageUris.get(2) != null){
                RequestManager requestManager = Glide.with(getActivity());
                RequestBuilder<?> requestBuilder = (RequestBuilder<?>) ImageUtils.loadUri(imageUris.get(2), requestManager, R.drawable.no_image);
                requestBuilder.into(image3);
                image3.setTag(imageUris.get(2).toString());
            }
        }else {
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder<?> requestBuilder = (RequestBuilder<?>) ImageUtils.loadImage(getActivity(), imageUris.get(2), requestManager, R.drawable.no_image);
            requestBuilder.into(image3);
            image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(),imageUris.get(2)));
        }

        if(SingleCollageFragment.getPathFromUri(getActivity(),imageUris.get(3)) == null){
            if(imageUris.get(3) != null){
                RequestManager requestManager = Glide.with(getActivity());
                RequestBuilder<?> requestBuilder = (RequestBuilder<?>) ImageUtils.loadUri(imageUris.get(3), requestManager, R.drawable.no_image);
                requestBuilder.into(image4);
                image4.setTag(imageUris.get(3).toString());
            }
        }else {
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder<?> requestBuilder = (RequestBuilder<?>) ImageUtils.loadImage(getActivity(), imageUris.get(3), requestManager, R.drawable.no_image);
            requestBuilder.into(image4);
            image4.setTag(SingleCollageFragment.getPathFromUri(getActivity(),imageUris.get(3)));
        }

        if(SingleCollageFragment.getPathFromUri(getActivity(),imageUris.get(4)) == null){
            if(imageUris.get(4) != null){
                RequestManager requestManager = Glide.with(getActivity());
                RequestBuilder<?> requestBuilder = (RequestBuilder<?>) ImageUtils.loadUri(imageUris.get(4), requestManager, R.drawable.no_image);
                requestBuilder.into(image5);
                image5.setTag(imageUris.get(4).toString());
            }
        }else {
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder<?> requestBuilder = (RequestBuilder<?>) ImageUtils.loadImage(getActivity(), imageUris.get(4), requestManager, R.drawable.no_image);
            requestBuilder.into(image5);
            image5.setTag(SingleCollageFragment.getPathFromUri(getActivity(),imageUris.get(4)));
        }

        if(SingleCollageFragment.getPathFromUri(getActivity(),imageUris.get(5)) == null){
            if(imageUris.get(5) != null){
                RequestManager requestManager = Glide.with(getActivity());
                RequestBuilder<?> requestBuilder = (RequestBuilder<?>) ImageUtils.loadUri(imageUris.get(5), requestManager, R.drawable.no_image);
                requestBuilder.into(image6);
                image6.setTag(imageUris.get(5).toString());
            }
        }else {
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder<?> requestBuilder = (RequestBuilder<?>) ImageUtils.loadImage(getActivity(), imageUris.get(5), requestManager, R.drawable.no_image);
            requestBuilder.into(image6);
            image6.setTag(SingleCollageFragment.getPathFromUri(getActivity(),imageUris.get(5)));
        }

        if(SingleCollageFragment.getPathFromUri(getActivity(),imageUris.get(6)) == null){
            if(imageUris.get(6) != null){
                RequestManager requestManager = Glide.with(getActivity());
                RequestBuilder<?> requestBuilder = (RequestBuilder<?>) ImageUtils.loadUri(imageUris.get(6), requestManager, R.drawable.no_image);
                requestBuilder.into(image7);
                image7.setTag(imageUris.get(6).toString());
            }
        }else {
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder<?> requestBuilder = (RequestBuilder<?>) ImageUtils.loadImage(getActivity(), imageUris.get(6), requestManager, R.drawable.no_image);
            requestBuilder.into(image7);
            image7.setTag(SingleCollageFragment.getPathFromUri(getActivity(),imageUris.get(6)));
        }

        if(SingleCollageFragment.getPathFromUri(getActivity(),imageUris.get(7)) == null){
            if(imageUris.get(7) != null){
                RequestManager requestManager = Glide.with(getActivity());
                RequestBuilder<?> requestBuilder = (RequestBuilder<?>) ImageUtils.loadUri(imageUris.get(7), requestManager, R.drawable.no_image);
                requestBuilder.into(image8);
                image8.setTag(imageUris.get(7).toString());
            }
        }else {
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder<?> requestBuilder = (RequestBuilder<?>) ImageUtils.loadImage(getActivity(), imageUris.get(7), requestManager, R.drawable.no_image);
            requestBuilder.into(image8);
            image8.setTag(SingleCollageFragment.getPathFromUri(getActivity(),imageUris.get(7)));
        }

        if(SingleCollageFragment.getPathFromUri(getActivity(),imageUris.get(8)) == null){
            if(imageUris.get(8) != null){
                RequestManager requestManager = Glide.with(getActivity());
                RequestBuilder<?> requestBuilder = (RequestBuilder<?>) ImageUtils.loadUri(imageUris.get(8), requestManager, R.drawable.no_image);
                requestBuilder.into(image9);
                image9.setTag(imageUris.get(8).toString());
            }
        }else {
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder<?> requestBuilder = (RequestBuilder<?>) ImageUtils.loadImage(getActivity(), imageUris.get(8), requestManager, R.drawable.no_image);
            requestBuilder.into(image9);
            image9.setTag(SingleCollageFragment.getPathFromUri(getActivity(),imageUris.get(8)));
        }



        // Glide finishes loading asynchronously, so cells may still show only their backgrounds
        // when the view is returned.
        return view;
    }

    /**
     * Changes the radius on the drawables already set as backgrounds, so every cell updates in
     * place without new backgrounds being created. The value is in pixels: 12 rounds every corner
     * of all nine cells by 12 px.
     */
    public void setAllCornerRadius(int val){
        background1.setCornerRadius(val);
        background2.setCornerRadius(val);
        background3.setCornerRadius(val);
        background4.setCornerRadius(val);
        background5.setCornerRadius(val);
        background6.setCornerRadius(val);
        background7.setCornerRadius(val);
        background8.setCornerRadius(val);
        background9.setCornerRadius(val);
    }

    /**
     * res fills the background ImageView's content and col sets its background color behind that
     * content, so a transparent or partly transparent resource lets the color show through.
     */
    public void setBackgroundImageAndColor(int res, int col){
        backgroundImage.setImageResource(res);
        backgroundImage.setBackgroundColor(col);
    }

    /**
     * Gives every cell the same margin of half the requested spacing on each side, so two
     * neighbouring cells are separated by the full value. With margin 10, each side gets 5 and the
     * gap between cells is 10. Integer division drops odd remainders, so margin 7 gives 3 per side
     * and a gap of 6.
     */
    public void setImageMargins(int margin){

  // The cast requires each cell's parent to be a LinearLayout; any other parent type throws
  // ClassCastException here.
  LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image1.getLayoutParams();
        params.setMargins(margin/2,margin/2,margin/2,margin/2);
        image1.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) image2.getLayoutParams();
        params.setMargins(margin/2,margin/2,margin/2,margin/2);
        image2.setLayoutParams(params);

       

        params = (LinearLayout.LayoutParams) image3.getLayoutParams();
        params.setMargins(margin/2,margin/2,margin/2,margin/2);
        image3.setLayoutParams(params);

        

        params = (LinearLayout.LayoutParams) image4.getLayoutParams();
        params.setMargins(margin/2,margin/2,margin/2,margin/2);
        image4.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) image5.getLayoutParams();
        params.setMargins(margin/2,margin/2,margin/2,margin/2);
        image5.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) image6.getLayoutParams();
        params.setMargins(margin/2,margin/2,margin/2,margin/2);
        image6.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) image7.getLayoutParams();
        params.setMargins(margin/2,margin/2,margin/2,margin/2);
        image7.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) image8.getLayoutParams();
        params.setMargins(margin/2,margin/2,margin/2,margin/2);
        image8.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) image9.getLayoutParams();
        params.setMargins(margin/2,margin/2,margin/2,margin/2);
        image9.setLayoutParams(params);

    }

    /**
     * Uses the same halving as setImageMargins, so 20 insets the whole grid container by 10 px on
     * every side.
     */
    public void setContainerMargin(int margin){
        FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
        containerParams.setMargins(margin/2,margin/2,margin/2,margin/2);
        containerLayout.setLayoutParams(containerParams);
    }

    /**
     * Rotates every cell by value degrees around its pivot and replaces its margins with
     * abs(value) on all sides, leaving room for the tilted corners. For value -15, each cell turns
     * 15 degrees counterclockwise with 15 px margins. This method and setImageMargins write the
     * same margins, so whichever is called last decides the spacing.
     */
    public void setImageRotation(int value){
        // Math.abs keeps the margin positive when the angle is negative, so rotating either way
        // leaves the same spacing.
        int val = Math.abs(value);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image1.getLayoutParams();
        params.setMargins(val,val,val,val);
        image1.setLayoutParams(params);
        image1.setRotation(value);
        params = (LinearLayout.LayoutParams) image2.getLayoutParams();
        params.setMargins(val,val,val,val);
        image2.setLayoutParams(params);
        image2.setRotation(value);
        params = (LinearLayout.LayoutParams) image3.getLayoutParams();
        params.setMargins(val,val,val,val);
        image3.setLayoutParams(params);
        image3.setRotation(value);
        params = (LinearLayout.LayoutParams) image4.getLayoutParams();
        params.setMargins(val,val,val,val);
        image4.setLayoutParams(params);
        image4.setRotation(value);
        params = (LinearLayout.LayoutParams) image5.getLayoutParams();
        params.setMargins(val,val,val,val);
        image5.setLayoutParams(params);
        image5.setRotation(value);
        params = (LinearLayout.LayoutParams) image6.getLayoutParams();
        params.setMargins(val,val,val,val);
        image6.setLayoutParams(params);
        image6.setRotation(value);
        params = (LinearLayout.LayoutParams) image7.getLayoutParams();
        params.setMargins(val,val,val,val);
        image7.setLayoutParams(params);
        image7.setRotation(value);
        params = (LinearLayout.LayoutParams) image8.getLayoutParams();
        params.setMargins(val,val,val,val);
        image8.setLayoutParams(params);
        image8.setRotation(value);
        params = (LinearLayout.LayoutParams) image9.getLayoutParams();
        params.setMargins(val,val,val,val);
        image9.setLayoutParams(params);
        image9.setRotation(value);

    }

    /**
     * Finishes the edit started in onClick. The request code and result must both match, and the
     * static pendingPath set at tap time selects which cell and list index receive
     * CollageEditingActivity.outputUri.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result with any other request code or a non-OK result changes nothing and leaves
        // pendingPath and isEnabled as they were.
        if (resultCode == Activity.RESULT_OK && requestCode == 20) {
            // isEnabled is read here but set elsewhere; when it is false, an OK result is ignored
            // except for the reset below.
            if (CollageEditingActivity.isEnabled){
                // Matching is by exact string, "img1" to "img9" as set in onClick; a pendingPath
                // with no match leaves every cell unchanged.
                if (CollageEditingActivity.pendingPath.equals("img1")) {
                    // Writing through imageUris updates the shared selection list, so the edited
                    // URI replaces the original for any other code that reads
                    // CollageEditingActivity.selectedUris.
                    imageUris.set(0,CollageEditingActivity.outputUri);
                    image1.setImageURI(CollageEditingActivity.outputUri);
                    // Here the tag holds the Uri object, while onCreateView stores a String, so
                    // code reading a cell's tag may see either type.
                    image1.setTag(CollageEditingActivity.outputUri);
                    // Clearing pendingPath means a later result cannot be applied to this cell
                    // again without a new tap.
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img2")) {
                    imageUris.set(1,CollageEditingActivity.outputUri);
                    image2.setImageURI(CollageEditingActivity.outputUri);
                    image2.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img3")) {
                    imageUris.set(2,CollageEditingActivity.outputUri);
                    image3.setImageURI(CollageEditingActivity.outputUri);
                    image3.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img4")) {
                    imageUris.set(3,CollageEditingActivity.outputUri);
                    image4.setImageURI(CollageEditingActivity.outputUri);
                    image4.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img5")) {
                    imageUris.set(4,CollageEditingActivity.outputUri);
                    image5.setImageURI(CollageEditingActivity.outputUri);
                    image5.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }else if (CollageEditingActivity.pendingPath.equals("img6")) {
                    imageUris.set(5,CollageEditingActivity.outputUri);
                    image6.setImageURI(CollageEditingActivity.outputUri);
                    image6.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }else if (CollageEditingActivity.pendingPath.equals("img7")) {
                    imageUris.set(6,CollageEditingActivity.outputUri);
                    image7.setImageURI(CollageEditingActivity.outputUri);
                    image7.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }else if (CollageEditingActivity.pendingPath.equals("img8")) {
                    imageUris.set(7,CollageEditingActivity.outputUri);
                    image8.setImageURI(CollageEditingActivity.outputUri);
                    image8.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }else if (CollageEditingActivity.pendingPath.equals("img9")) {
                    imageUris.set(8,CollageEditingActivity.outputUri);
                    image9.setImageURI(CollageEditingActivity.outputUri);
                    image9.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }
            }
            // Reset after every OK result for request 20, whether or not a cell was updated.
            CollageEditingActivity.isEnabled = false;
        }
    }

    /**
     * Starts a system drag from the long-pressed cell and returns true, so the long press counts
     * as handled and no click follows when the finger lifts.
     */
    public final class LongPressDragStarter implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            String clipText = "";
            // The clip data holds no useful content; onDrag finds the source view through the
            // DragPayload local state, not through the clip.
            ClipData data = ClipData.newPlainText(clipText, clipText);

            // The shadow is drawn from the pressed view itself, so the user drags a picture of the
            // cell as it currently looks.
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            DragPayload dragPayload = new DragPayload(v);
            // With flags 0, the drag stays within this app's window, and the local state can be
            // read through getLocalState only by views in the same activity.
            v.startDrag(data, shadowBuilder, dragPayload, 0);
            return true;
        }
    }

    /**
     * A cell tap stores the cell's key and current image URI in CollageEditingActivity's static
     * fields before launching ImageEditActivity. onActivityResult depends on those fields still
     * describing the tapped cell when the result arrives. Taps on any other view match no case and
     * do nothing.
     */
    @Override
    public void onClick(View v) {
        Intent i;
        switch (v.getId()){
            case R.id.iv_Image1: {
                CollageEditingActivity.pendingPath = "img1";
                // ImageUtils decides what getImageUri derives from the view; the result goes into
                // outputUri, the same field onActivityResult later writes into the cell.
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1);

                i = new Intent(getActivity(), ImageEditActivity.class);
                // onActivityResult acts only on request code 20, so changing the code here means
                // changing it there too.
                startActivityForResult(i, 20);
                break;
            }
            case R.id.iv_Image2: {
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image2);
                i = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(i, 20);
                break;
            }
            case R.id.iv_Image3: {
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image3);
                i = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(i, 20);
                break;
            }
            case R.id.iv_Image4: {
                CollageEditingActivity.pendingPath = "img4";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image4);
                i = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(i, 20);
                break;
            }
            case R.id.iv_Image5: {
                CollageEditingActivity.pendingPath = "img5";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image5);
                i = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(i, 20);
                break;
            }
            case R.id.iv_Image6: {
                CollageEditingActivity.pendingPath = "img6";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image6);
                i = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(i, 20);
                break;
            }
            case R.id.iv_Image7: {
                CollageEditingActivity.pendingPath = "img7";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image7);
                i = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(i, 20);
                break;
            }
            case R.id.iv_Image8: {
                CollageEditingActivity.pendingPath = "img8";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image8);
                i = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(i, 20);
                break;
            }
            case R.id.iv_Image9: {
                CollageEditingActivity.pendingPath = "img9";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image9);
                i = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(i, 20);
                break;
            }

        }


    }

    /**
     * Returns true for every event, including ACTION_DRAG_STARTED, which Android requires before a
     * view keeps receiving the rest of that drag, the drop included. Only ACTION_DROP does any
     * work.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {

        if (event.getAction() == DragEvent.ACTION_DROP) {
            // previous is the cell under the drop, cast from v, so drop targets are expected to be
            // ImageViews. target is the view that started the drag, taken from the DragPayload
            // created in LongPressDragStarter.
            ImageView previous = (ImageView) v;
            ImageView target = (ImageView) (((DragPayload) event.getLocalState()).view);

            // The dragged cell's drawable is read here and passed to prepareSwap together with
            // both views. Dropping a cell onto itself passes the same view as both previous and
            // target.
            Drawable dragDrawable = target.getDrawable();

            // swap the images of the dragged view and the drop target
            ImageUtils.applySwap(target,v,ImageUtils.prepareSwap(previous, target, dragDrawable, v));
        }
        return true;
    }

    /**
     * Drag local state carrying the view that is being dragged.
     */
    public class DragPayload {
        /**
         * Public and mutable, and read directly by onDrag when the drop arrives.
         */
        public View view;


        public DragPayload(View view) {
            this.view = view;
        }
    }

    /**
     * Adds nothing to the superclass behaviour; the fragment does no work of its own on resume.
     */
    @Override
    public void onResume() {
        super.onResume();

    }
}
