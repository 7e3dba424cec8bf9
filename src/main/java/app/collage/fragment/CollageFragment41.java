/*
 * Builds a six-slot collage screen from an inflated layout and loads the first six entries of a
 * static URI list into the slots with Glide, tagging each slot with either a resolved file path or
 * the URI string. Tapping a slot records which slot and which image in static fields of
 * CollageEditingActivity, then opens ImageEditActivity with request code 20; onActivityResult
 * reads those same fields back to update the list and the view. A long press starts a drag that
 * carries the source view, and dropping it on another slot swaps their images through ImageUtils.
 * The styling setters read fields that onCreateView assigns, so they must not be called before the
 * view exists.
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
 * Collage layout with six images.
 *The images can be switched by dragging
 */

public class CollageFragment41 extends Fragment implements View.OnClickListener,View.OnDragListener {
    /**
     * One rectangle drawable per slot, used as that slot's background; with outline clipping on,
     * its corner radius also rounds the image, which is why setCornerRadius edits these rather
     * than the views.
     */
    public GradientDrawable bgDrawable1;
    public GradientDrawable bgDrawable2;
    public GradientDrawable bgDrawable3;
    public GradientDrawable bgDrawable4;
    public GradientDrawable bgDrawable5;
    public GradientDrawable bgDrawable6;
    public View rootView;
    public TouchImageView image1;
    public TouchImageView image2;
    public TouchImageView image3;
    public TouchImageView image4;
    public TouchImageView image5;
    public TouchImageView image6;
    /**
     * Sits behind the image container; setBackgroundImageAndColor draws both its picture and its
     * fill colour.
     */
    public ImageView background;

    /**
     * Static, so every instance of this fragment sees the same list; onCreateView points it at the
     * activity's selection, and onActivityResult writes edited images back into it by slot index.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
   /**
    * Root LinearLayout holding the six slots; setContainerMargin changes its margins inside its
    * FrameLayout parent.
    */
   public LinearLayout container;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView =inflater.inflate(R.layout.fragment_collage_6_7,container, false);

        // This copies the reference, not the list, so the set calls in onActivityResult also
        // change CollageEditingActivity.selectedUris. The list must hold at least six entries, or
        // the get(5) call below throws IndexOutOfBoundsException.
        imageUris=CollageEditingActivity.selectedUris;

        // Each slot starts with square corners in the primary colour, which shows wherever the
        // image does not cover the view.
        bgDrawable1 = new GradientDrawable();
        bgDrawable1.setShape(GradientDrawable.RECTANGLE);
        bgDrawable1.setCornerRadius(0);
        bgDrawable1.setColor(getResources().getColor(R.color.colorPrimary));
        bgDrawable2 = new GradientDrawable();
        bgDrawable2.setShape(GradientDrawable.RECTANGLE);
        bgDrawable2.setCornerRadius(0);
        bgDrawable2.setColor(getResources().getColor(R.color.colorPrimary));
        bgDrawable3 = new GradientDrawable();
        bgDrawable3.setShape(GradientDrawable.RECTANGLE);
        bgDrawable3.setCornerRadius(0);
        bgDrawable3.setColor(getResources().getColor(R.color.colorPrimary));
        bgDrawable4 = new GradientDrawable();
        bgDrawable4.setShape(GradientDrawable.RECTANGLE);
        bgDrawable4.setCornerRadius(0);
        bgDrawable4.setColor(getResources().getColor(R.color.colorPrimary));
        bgDrawable5 = new GradientDrawable();
        bgDrawable5.setShape(GradientDrawable.RECTANGLE);
        bgDrawable5.setCornerRadius(0);
        bgDrawable5.setColor(getResources().getColor(R.color.colorPrimary));
        bgDrawable6 = new GradientDrawable();
        bgDrawable6.setShape(GradientDrawable.RECTANGLE);
        bgDrawable6.setCornerRadius(0);
        bgDrawable6.setColor(getResources().getColor(R.color.colorPrimary));


        // The ids must be present in fragment_collage_6_7 with these view types, or the casts and
        // the listener calls below fail.
        this.container = (LinearLayout) rootView.findViewById(R.id.fl_Container_Fragment);
        background = (ImageView) rootView.findViewById(R.id.iv_Background);
        image1 = (TouchImageView) rootView.findViewById(R.id.iv_Image1);
        // Each slot gets a long-click listener to start a drag, this fragment as its click
        // listener to open the editor, and this fragment as its drag listener to accept drops.
        image1.setOnLongClickListener(new LongClickDragStarter());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(bgDrawable1);
        // setClipToOutline only exists from API 21, so on older devices the image is drawn with
        // square corners whatever radius the background has.
        if (Build.VERSION.SDK_INT >= 21) {
            image1.setClipToOutline(true);
        }

        image2 = (TouchImageView) rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new LongClickDragStarter());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(bgDrawable2);
        if(Build.VERSION.SDK_INT >= 21){
            image2.setClipToOutline(true);
        }

        image3 = (TouchImageView) rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new LongClickDragStarter());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(bgDrawable3);
        if(Build.VERSION.SDK_INT >= 21){
            image3.setClipToOutline(true);
        }

        image4 = (TouchImageView) rootView.findViewById(R.id.iv_Image4);
        image4.setOnLongClickListener(new LongClickDragStarter());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setBackground(bgDrawable4);
        if(Build.VERSION.SDK_INT >= 21){
            image4.setClipToOutline(true);
        }

        image5 = (TouchImageView) rootView.findViewById(R.id.iv_Image5);
        image5.setOnLongClickListener(new LongClickDragStarter());
        image5.setOnClickListener(this);
        image5.setOnDragListener(this);
        image5.setBackground(bgDrawable5);
        if(Build.VERSION.SDK_INT >= 21){
            image5.setClipToOutline(true);
        }

        image6 = (TouchImageView) rootView.findViewById(R.id.iv_Image6);
        image6.setOnLongClickListener(new LongClickDragStarter());
        image6.setOnClickListener(this);
        image6.setOnDragListener(this);
        image6.setBackground(bgDrawable6);
        if(Build.VERSION.SDK_INT >= 21){
            image6.setClipToOutline(true);
        }
        // Images with a resolvable file path are tagged with that path, the others with their uri
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            // Path branch: getPathFromUri is called once here in the condition and again for the
            // tag, so it runs twice for each slot.
            RequestManager with = Glide.with(getActivity());
            int i = R.drawable.no_image;
            ((RequestBuilder) ImageUtils.buildPathRequest(getActivity(),imageUris.get(0), with, i)).into((ImageView) image1);
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        } else if(imageUris.get(0)!=null){
            RequestManager with = Glide.with(getActivity());
            int i = R.drawable.no_image;
            ((RequestBuilder) ImageUtils.buildUriRequest(imageUris.get(0), with, i)).into((ImageView) image1);
            image1.setTag(imageUris.get(0).toString());
        }
        // Slots two to six repeat the same path-or-URI choice, reading list indices 1 to 5 into
        // image2 to image6.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null) {
            RequestManager with = Glide.with(getActivity());
            int i = R.drawable.no_image;
            ((RequestBuilder) ImageUtils.buildPathRequest(getActivity(),imageUris.get(1), with, i)).into((ImageView) image2);
            image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
        } else if(imageUris.get(1)!=null){
            RequestManager with = Glide.with(getActivity());
            int i = R.drawable.no_image;
            ((RequestBuilder) ImageUtils.buildUriRequest(imageUris.get(1), with, i)).into((ImageView) image2);
            image2.setTag(imageUris.get(1).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null) {
            RequestManager with = Glide.with(getActivity());
            int i = R.drawable.no_image;
            ((RequestBuilder) ImageUtils.buildPathRequest(getActivity(),imageUris.get(2), with, i)).into((ImageView) image3);
            image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));
        } else if(imageUris.get(2)!=null){
            RequestManager with = Glide.with(getActivity());
            int i = R.drawable.no_image;
            ((RequestBuilder) ImageUtils.buildUriRequest(imageUris.get(2), with, i)).into((ImageView) image3);
            image3.setTag(imageUris.get(2).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)) != null) {
            RequestManager with = Glide.with(getActivity());
            int i = R.drawable.no_image;
            ((RequestBuilder) ImageUtils.buildPathRequest(getActivity(),imageUris.get(3), with, i)).into((ImageView) image4);
            image4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)));
        } else if (imageUris.get(3) != null) {
            RequestManager with = Glide.with(getActivity());
            int i = R.drawable.no_image;
            ((RequestBuilder) ImageUtils.buildUriRequest(imageUris.get(3), with, i)).into((ImageView) image4);
            image4.setTag(imageUris.get(3).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)) != null) {
            RequestManager with = Glide.with(getActivity());
            int i = R.drawable.no_image;
            ((RequestBuilder) ImageUtils.buildPathRequest(getActivity(),imageUris.get(4), with, i)).into((ImageView) image5);
            image5.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)));
        } else if (imageUris.get(4) != null) {
            RequestManager with = Glide.with(getActivity());
            int i = R.drawable.no_image;
            ((RequestBuilder) ImageUtils.buildUriRequest(imageUris.get(4), with, i)).into((ImageView) image5);
            image5.setTag(imageUris.get(4).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5)) != null) {
            RequestManager with = Glide.with(getActivity());
            int i = R.drawable.no_image;
            ((RequestBuilder) ImageUtils.buildPathRequest(getActivity(),imageUris.get(5), with, i)).into((ImageView) image6);
            image6.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5)));
        } else if (imageUris.get(5) != null) {
            RequestManager with = Glide.with(getActivity());
            int i = R.drawable.no_image;
            ((RequestBuilder) ImageUtils.buildUriRequest(imageUris.get(5), with, i)).into((ImageView) image6);
            image6.setTag(imageUris.get(5).toString());
        }
        // Image loads go through Glide, so they may still be running when the view is returned.
        return rootView;
    }

    /**
     * Applies the same radius to all six backgrounds. For example, 12 rounds every slot by 12
     * pixels, and on API 21+ the images are clipped to match. Calling this before onCreateView
     * throws a NullPointerException because the drawables are not yet created.
     */
    public void setCornerRadius(int cornerRadius){
        bgDrawable1.setCornerRadius(cornerRadius);
        bgDrawable2.setCornerRadius(cornerRadius);
        bgDrawable3.setCornerRadius(cornerRadius);
        bgDrawable4.setCornerRadius(cornerRadius);
        bgDrawable5.setCornerRadius(cornerRadius);
        bgDrawable6.setCornerRadius(cornerRadius);

    }

    /**
     * resId is a drawable resource drawn as the picture, while resColor is passed straight to
     * setBackgroundColor, so it must be a colour value rather than a colour resource id.
     */
    public void setBackgroundImageAndColor(int resId, int resColor) {
        background.setImageResource(resId);
        background.setBackgroundColor(resColor);
    }

    /**
     * Gives every side of every slot half the requested margin, so two neighbouring slots end up
     * separated by about the full value. Integer division drops the remainder: 5 gives 2 per side,
     * so the gap is 4. Each slot must sit directly in a LinearLayout for the cast to hold.
     */
    public void setImageMargins(int imageMargin) {
        LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) image1.getLayoutParams();
        imageParams.setMargins(imageMargin / 2, imageMargin / 2, imageMargin / 2, imageMargin / 2);
        image1.setLayoutParams(imageParams);

        LinearLayout.LayoutParams image2Params = (LinearLayout.LayoutParams) image2.getLayoutParams();
        image2Params.setMargins(imageMargin / 2, imageMargin / 2, imageMargin / 2, imageMargin / 2);
        image2.setLayoutParams(image2Params);
        LinearLayout.LayoutParams image3Params = (LinearLayout.LayoutParams) image3.getLayoutParams();
        image3Params.setMargins(imageMargin / 2, imageMargin / 2, imageMargin / 2, imageMargin / 2);
        image3.setLayoutParams(image3Params);

        LinearLayout.LayoutParams image4Params = (LinearLayout.LayoutParams) image4.getLayoutParams();
        image4Params.setMargins(imageMargin / 2, imageMargin / 2, imageMargin / 2, imageMargin / 2);
        image4.setLayoutParams(image4Params);
        LinearLayout.LayoutParams image5Params = (LinearLayout.LayoutParams) image5.getLayoutParams();
        image5Params.setMargins(imageMargin / 2, imageMargin / 2, imageMargin / 2, imageMargin / 2);
        image5.setLayoutParams(image5Params);

        LinearLayout.LayoutParams image6Params = (LinearLayout.LayoutParams) image6.getLayoutParams();
        image6Params.setMargins(imageMargin / 2, imageMargin / 2, imageMargin / 2, imageMargin / 2);
        image6.setLayoutParams(image6Params);
    }

    /**
     * Halves the value for each side, so 10 gives a 5-pixel inset on all four edges. The
     * container's parent must be a FrameLayout for the cast to work.
     */
    public void setContainerMargin(int containerMargin) {
        FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        containerParams.setMargins(containerMargin / 2, containerMargin / 2, containerMargin / 2, containerMargin / 2);
        container.setLayoutParams(containerParams);
    }

    /**
     * posX is used both as a rotation angle in degrees and, as an absolute value, as the margin on
     * every side. For example, -8 tilts each slot 8 degrees anticlockwise with an 8-pixel margin.
     * It overwrites the margins from setImageMargins, and that method overwrites these, so
     * whichever runs last decides the margins.
     */
    public void setImageRotation(int posX) {
        LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) image1.getLayoutParams();
        int margin = Math.abs(posX);
        imageParams.setMargins(margin, margin, margin, margin);
        image1.setLayoutParams(imageParams);
        image1.setRotation(posX);

        LinearLayout.LayoutParams image2Params = (LinearLayout.LayoutParams) image2.getLayoutParams();
        image2Params.setMargins(margin, margin, margin, margin);
        image2.setLayoutParams(image2Params);
        image2.setRotation(posX);

        LinearLayout.LayoutParams image3Params = (LinearLayout.LayoutParams) image3.getLayoutParams();
        image3Params.setMargins(margin, margin, margin, margin);
        image3.setLayoutParams(image3Params);
        image3.setRotation(posX);

        LinearLayout.LayoutParams image4Params = (LinearLayout.LayoutParams) image4.getLayoutParams();
        image4Params.setMargins(margin, margin, margin, margin);
        image4.setLayoutParams(image4Params);
        image4.setRotation(posX);

        LinearLayout.LayoutParams image5Params = (LinearLayout.LayoutParams) image5.getLayoutParams();
        image5Params.setMargins(margin, margin, margin, margin);
        image5.setLayoutParams(image5Params);
        image5.setRotation(posX);

        LinearLayout.LayoutParams image6Params = (LinearLayout.LayoutParams) image6.getLayoutParams();
        image6Params.setMargins(margin, margin, margin, margin);
        image6.setLayoutParams(image6Params);
        image6.setRotation(posX);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 20 && CollageEditingActivity.isEnabled) {
            // pendingPath was set to "img1" through "img6" by onClick. The matching branch
            // replaces list entry n-1 and the view's image with outputUri, then clears pendingPath
            // so a later result cannot update the same slot.
            if (CollageEditingActivity.pendingPath.equals("img1")) {
                imageUris.set(0,CollageEditingActivity.outputUri);
                image1.setImageURI(CollageEditingActivity.outputUri);
                // Unlike onCreateView, which stores a String, this tags the view with the Uri
                // object itself.
                image1.setTag(CollageEditingActivity.outputUri);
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
            } else if (CollageEditingActivity.pendingPath.equals("img6")) {
                imageUris.set(5,CollageEditingActivity.outputUri);
                image6.setImageURI(CollageEditingActivity.outputUri);
                image6.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            }
            // Reset whether or not a slot matched, so a repeated result is ignored until isEnabled
            // is set true again elsewhere.
            CollageEditingActivity.isEnabled = false;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                // Stores the slot name and the URI from getImageUri in static fields before
                // starting the editor. onActivityResult reads them back, because the intent
                // carries no extras.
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
            case R.id.iv_Image3:
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image3);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            case R.id.iv_Image4:
                CollageEditingActivity.pendingPath = "img4";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image4);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            case R.id.iv_Image5:
                CollageEditingActivity.pendingPath = "img5";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image5);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            case R.id.iv_Image6:
                CollageEditingActivity.pendingPath = "img6";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image6);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
        }
    }

    /**
     * The listener keeps no state, so each slot has its own instance with no shared data.
     */
    public final class LongClickDragStarter implements View.OnLongClickListener {
        public LongClickDragStarter() {
        }

        @Override
        public boolean onLongClick(View view) {
            // The ClipData is empty; the source view reaches onDrag only through the DragPayload
            // passed as local state, which Android gives only to views in the same activity.
            view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), new DragPayload(view), 0);
            // Returning true consumes the long press, so the same press does not also trigger
            // onClick and open the editor.
            return true;
        }
    }

    /**
     * Wraps the view where the drag started so onDrag can tell drags from these slots apart from
     * other local state.
     */
    public class DragPayload {
        public View view;

        public DragPayload(View view) {
            this.view = view;
        }
    }

    @Override
    public boolean onDrag(View targetView, DragEvent dragEvent) {
        switch (dragEvent.getAction()) {
            case DragEvent.ACTION_DROP:
                // This cast runs before the payload check. It holds because this listener is only
                // set on the six TouchImageView slots.
                ImageView targetImageView = (ImageView) targetView;
                // Drops that carry no DragPayload are ignored and leave both views unchanged.
                if (!(dragEvent.getLocalState() instanceof DragPayload)) {
                    break;
                }
                DragPayload dragPayload = (DragPayload) dragEvent.getLocalState();
                ImageView sourceImageView = (ImageView) dragPayload.view;
                // swapDrawables takes the target, the source, the source's current drawable and
                // the target again, and its result is passed straight to finishSwap with both
                // views.
                ImageUtils.finishSwap(sourceImageView, targetView, ImageUtils.swapDrawables(targetImageView, sourceImageView, sourceImageView.getDrawable(), targetView));
                break;
        }
        return true;
    }
    @Override
    public  void onResume(){
        super.onResume();

    }
}
