/*
 * Builds a five-image collage screen from the activity's shared list of selected image URIs. It
 * loads the first five entries into their own touch image views, laid out over a background image
 * inside a container. Each image has its own rectangle background drawable, so the setters the
 * host calls after onCreateView can change corner radius, margins, rotation and background. A tap
 * records the slot and its URI in CollageEditingActivity's static fields and starts
 * ImageEditActivity for a result; onActivityResult reads those statics back to put the edited URI
 * into that slot and into the shared list. A long press starts a drag carrying the pressed view,
 * and a drop on an image hands both views to ImageUtils to swap their images.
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

public class CollageFragment46 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Inflated root view. It is null until onCreateView runs, as are all the view and drawable
     * fields below.
     */
    public View rootView;

    public ImageView background;

    public TouchImageView image1;
    public TouchImageView image2;
    public TouchImageView image3;
    public TouchImageView image4;
    public TouchImageView image5;

    public LinearLayout container;

    /**
     * Static, so every instance of this fragment shares it; onCreateView points it at the
     * activity's list.
     */
    public static ArrayList<Uri> sourceUris = new ArrayList<>();

    /**
     * Each view gets its own drawable instance as its background, and setImageCornerRadius changes
     * all five together.
     */
    public GradientDrawable cornerDrawable1;
    public GradientDrawable cornerDrawable2;
    public GradientDrawable cornerDrawable3;
    public GradientDrawable cornerDrawable4;
    public GradientDrawable cornerDrawable5;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_collage_5_2, container, false);

        // This assigns the activity's static list itself, not a copy, so the sourceUris.set calls
        // after an edit also change CollageEditingActivity.selectedUris.
        sourceUris = CollageEditingActivity.selectedUris;

        // The radius starts at 0, giving square corners until setImageCornerRadius is called; the
        // colour shows wherever the picture does not cover the view.
        cornerDrawable1 = new GradientDrawable();
        cornerDrawable1.setShape(GradientDrawable.RECTANGLE);
        cornerDrawable1.setCornerRadius(0);
        cornerDrawable1.setColor(getResources().getColor(R.color.colorPrimary));
        cornerDrawable2 = new GradientDrawable();
        cornerDrawable2.setShape(GradientDrawable.RECTANGLE);
        cornerDrawable2.setCornerRadius(0);
        cornerDrawable2.setColor(getResources().getColor(R.color.colorPrimary));
        cornerDrawable3 = new GradientDrawable();
        cornerDrawable3.setShape(GradientDrawable.RECTANGLE);
        cornerDrawable3.setCornerRadius(0);
        cornerDrawable3.setColor(getResources().getColor(R.color.colorPrimary));
        cornerDrawable4 = new GradientDrawable();
        cornerDrawable4.setShape(GradientDrawable.RECTANGLE);
        cornerDrawable4.setCornerRadius(0);
        cornerDrawable4.setColor(getResources().getColor(R.color.colorPrimary));
        cornerDrawable5 = new GradientDrawable();
        cornerDrawable5.setShape(GradientDrawable.RECTANGLE);
        cornerDrawable5.setCornerRadius(0);
        cornerDrawable5.setColor(getResources().getColor(R.color.colorPrimary));

        this.container = (LinearLayout) rootView.findViewById(R.id.fl_Container_Fragment);
        background = (ImageView) rootView.findViewById(R.id.iv_Background);

        image1 = (TouchImageView) rootView.findViewById(R.id.iv_Image1);
        image1.setOnLongClickListener(new DragStarter());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(cornerDrawable1);
        // setClipToOutline exists only from API 21. There the view is clipped to the outline of
        // its background drawable, so changing that drawable's radius rounds the picture as well;
        // on older versions the picture itself is not clipped.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image1.setClipToOutline(true);
        }

        image2 = (TouchImageView) rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new DragStarter());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(cornerDrawable2);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image2.setClipToOutline(true);
        }

        image3 = (TouchImageView) rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new DragStarter());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(cornerDrawable3);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image3.setClipToOutline(true);
        }

        image4 = (TouchImageView) rootView.findViewById(R.id.iv_Image4);
        image4.setOnLongClickListener(new DragStarter());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setBackground(cornerDrawable4);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image4.setClipToOutline(true);
        }

        image5 = (TouchImageView) rootView.findViewById(R.id.iv_Image5);
        image5.setOnLongClickListener(new DragStarter());
        image5.setOnClickListener(this);
        image5.setOnDragListener(this);
        image5.setBackground(cornerDrawable5);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image5.setClipToOutline(true);
        }

        // The list needs at least five entries, since get(0) to get(4) throw
        // IndexOutOfBoundsException otherwise. A resolvable file path is preferred and also stored
        // as the tag. Failing that, a non-null URI is loaded directly and its string form becomes
        // the tag. If the path is null and the URI is null, the view gets no image and no tag.
        // Both loaders are given R.drawable.no_image.
        if (SingleCollageFragment.getPathFromUri(getActivity(), sourceUris.get(0))!=null) {
            ((RequestBuilder) ImageUtils.loadByPath(getActivity(), sourceUris.get(0), Glide.with(getActivity()), R.drawable.no_image)).into(image1);
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), sourceUris.get(0)));
        } else if (sourceUris.get(0)!=null) {
            ((RequestBuilder) ImageUtils.loadByUri(sourceUris.get(0), Glide.with(getActivity()), R.drawable.no_image)).into(image1);
            image1.setTag(sourceUris.get(0).toString());
        }

        // Same path-then-URI choice as the first slot, for list index 1.
        if (SingleCollageFragment.getPathFromUri(getActivity(), sourceUris.get(1))!=null) {
            ((RequestBuilder) ImageUtils.loadByPath(getActivity(), sourceUris.get(1), Glide.with(getActivity()), R.drawable.no_image)).into(image2);
            image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), sourceUris.get(1)));
        } else if (sourceUris.get(1)!=null) {
            ((RequestBuilder) ImageUtils.loadByUri(sourceUris.get(1), Glide.with(getActivity()), R.drawable.no_image)).into(image2);
            image2.setTag(sourceUris.get(1).toString());
        }

        // Same choice for list index 2.
        if (SingleCollageFragment.getPathFromUri(getActivity(), sourceUris.get(2))!=null) {
            ((RequestBuilder) ImageUtils.loadByPath(getActivity(), sourceUris.get(2), Glide.with(getActivity()), R.drawable.no_image)).into(image3);
            image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), sourceUris.get(2)));
        } else if (sourceUris.get(2)!=null) {
            ((RequestBuilder) ImageUtils.loadByUri(sourceUris.get(2), Glide.with(getActivity()), R.drawable.no_image)).into(image3);
            image3.setTag(sourceUris.get(2).toString());
        }

        // Same choice for list index 3.
        if (SingleCollageFragment.getPathFromUri(getActivity(), sourceUris.get(3))!=null) {
            ((RequestBuilder) ImageUtils.loadByPath(getActivity(), sourceUris.get(3), Glide.with(getActivity()), R.drawable.no_image)).into(image4);
            image4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), sourceUris.get(3)));
        } else if (sourceUris.get(3)!=null) {
            ((RequestBuilder) ImageUtils.loadByUri(sourceUris.get(3), Glide.with(getActivity()), R.drawable.no_image)).into(image4);
            image4.setTag(sourceUris.get(3).toString());
        }

        // Same choice for list index 4, the last entry this layout reads.
        if (SingleCollageFragment.getPathFromUri(getActivity(), sourceUris.get(4))!=null) {
            ((RequestBuilder) ImageUtils.loadByPath(getActivity(), sourceUris.get(4), Glide.with(getActivity()), R.drawable.no_image)).into(image5);
            image5.setTag(SingleCollageFragment.getPathFromUri(getActivity(), sourceUris.get(4)));
        } else if (sourceUris.get(4)!=null) {
            ((RequestBuilder) ImageUtils.loadByUri(sourceUris.get(4), Glide.with(getActivity()), R.drawable.no_image)).into(image5);
            image5.setTag(sourceUris.get(4).toString());
        }

        return rootView;
    }

    /**
     * Call this only after onCreateView, because the drawables are created there and are null
     * before. The radius is in pixels: for example, 20 rounds all four corners of each of the five
     * images by 20 px, and on API 21+ clips the pictures to match.
     */
    public void setImageCornerRadius(int value){
        cornerDrawable1.setCornerRadius(value);
        cornerDrawable2.setCornerRadius(value);
        cornerDrawable3.setCornerRadius(value);
        cornerDrawable4.setCornerRadius(value);
        cornerDrawable5.setCornerRadius(value);
    }

    /**
     * image is a drawable resource id drawn by the background view. The colour fills behind it and
     * shows where the resource is transparent or does not fill the view.
     */
    public void setBackgroundImageAndColor(int image, int color) {
        background.setImageResource(image);
        background.setBackgroundColor(color);
    }

    /**
     * Each side gets half the value, so two neighbouring images end up about value apart. Integer
     * division means 9 gives 4 per side and a gap of 8. The casts need the images' parent to be a
     * LinearLayout. setImageMarginsAndRotation writes the same margins, so whichever of the two
     * runs last wins.
     */
    public void setImageMargins(int value) {

        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) image1.getLayoutParams();
        params1.setMargins(value / 2, value / 2,
                value / 2, value / 2);
        // setLayoutParams requests a new layout; changing the params object alone would not re-lay
        // out the view.
        image1.setLayoutParams(params1);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        params2.setMargins(value / 2, value / 2,
                value / 2, value / 2);
        image2.setLayoutParams(params2);

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        params3.setMargins(value / 2, value / 2,
                value / 2, value / 2);
        image3.setLayoutParams(params3);

        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        params4.setMargins(value / 2, value / 2,
                value / 2, value / 2);
        image4.setLayoutParams(params4);

        LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) image5.getLayoutParams();
        params5.setMargins(value / 2, value / 2,
                value / 2, value / 2);
        image5.setLayoutParams(params5);
    }

    /**
     * The container's parent must be a FrameLayout for the cast to work. For example, 10 gives 5
     * px on each side between the container and its parent's edges.
     */
    public void setContainerMargins(int value) {
        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) container.getLayoutParams();

        params1.setMargins(value / 2, value / 2,
                value / 2, value / 2);
        container.setLayoutParams(params1);
    }

    /**
     * Unlike setImageMargins, this uses the full magnitude on each side rather than half. For
     * example, -15 gives 15 px margins on all sides and rotates every image 15 degrees
     * counter-clockwise about its pivot, which is the view centre by default.
     */
    public void setImageMarginsAndRotation(int value) {

        // Margins use the magnitude, rotation keeps the sign
        int margin = Math.abs(value);

        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) image1.getLayoutParams();
        params1.setMargins(margin, margin,
                margin, margin);
        image1.setLayoutParams(params1);
        image1.setRotation(value);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        params2.setMargins(margin, margin,
                margin, margin);
        image2.setLayoutParams(params2);
        image2.setRotation(value);

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        params3.setMargins(margin, margin,
                margin, margin);
        image3.setLayoutParams(params3);
        image3.setRotation(value);

        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        params4.setMargins(margin, margin,
                margin, margin);
        image4.setLayoutParams(params4);
        image4.setRotation(value);

        LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) image5.getLayoutParams();
        params5.setMargins(margin, margin,
                margin, margin);
        image5.setLayoutParams(params5);
        image5.setRotation(value);
    }

    /**
     * Set as the long-click listener of each of the five images.
     */
    public final class DragStarter implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {

            // The ClipData is empty because onDrag reads only the local state, a DragState
            // wrapping the pressed view; local state is delivered only to views in this same
            // activity. The drag shadow is drawn from the pressed view itself.
            v.startDrag(ClipData.newPlainText("",""), new View.DragShadowBuilder(v), new DragState(v),
                    0);

            // Returning true consumes the long press, so the view's click listener does not also
            // fire and open the editor.
            return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the result code and request code 20, the code used in onClick, must match before
        // anything is applied.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 20) {
            // isEnabled must be true, and it is set outside this class. It is cleared below
            // whether or not any slot matched, so each enabled result is applied at most once.
            if (CollageEditingActivity.isEnabled) {
                // pendingPath, set in onClick, selects the slot, and it must be non-null here or
                // equals throws. Each branch writes outputUri into the shared list at that slot's
                // index, shows it, stores it as the tag and clears pendingPath. The tag here is
                // the Uri object itself, whereas onCreateView stores strings, so anything reading
                // tags sees either form.
                if (CollageEditingActivity.pendingPath.equals("img1")) {
                    sourceUris.set(0, CollageEditingActivity.outputUri);
                    image1.setImageURI(CollageEditingActivity.outputUri);
                    image1.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img2")) {
                    sourceUris.set(1, CollageEditingActivity.outputUri);
                    image2.setImageURI(CollageEditingActivity.outputUri);
                    image2.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img3")) {
                    sourceUris.set(2, CollageEditingActivity.outputUri);
                    image3.setImageURI(CollageEditingActivity.outputUri);
                    image3.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img4")) {
                    sourceUris.set(3, CollageEditingActivity.outputUri);
                    image4.setImageURI(CollageEditingActivity.outputUri);
                    image4.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img5")) {
                    sourceUris.set(4, CollageEditingActivity.outputUri);
                    image5.setImageURI(CollageEditingActivity.outputUri);
                    image5.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }
                CollageEditingActivity.isEnabled = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Only the five image ids have a case; a click from any other view does nothing.
        switch (v.getId()) {
            case R.id.iv_Image1 :
                // "img1" to "img5" are the keys onActivityResult compares against, so both places
                // must change together. outputUri starts as the URI ImageUtils derives from the
                // shown image, and onActivityResult writes whatever it holds then into the slot.
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                // Launching through the fragment's startActivityForResult routes the result to
                // this fragment's onActivityResult. Request code 20 ties it to the check made
                // there.
                startActivityForResult(intent, 20);
                break;
            case R.id.iv_Image2 :
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image2);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            case R.id.iv_Image3 :
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image3);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            case R.id.iv_Image4 :
                CollageEditingActivity.pendingPath = "img4";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image4);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            case R.id.iv_Image5 :
                CollageEditingActivity.pendingPath = "img5";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image5);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Every event returns true, including ACTION_DRAG_STARTED. A view that returns false there
        // receives no further events of that drag, including the drop.
        if (event.getAction() == DragEvent.ACTION_DROP) {
            // Exchange the images of the dragged view and the drop target
            ImageView targetImage = (ImageView) v;
            // The local state is the DragState built in DragStarter, so this is the long-pressed
            // view; v is the view it was dropped on.
            ImageView sourceImage = (ImageView) ((DragState) event.getLocalState()).view;
             ImageUtils.completeSwap(sourceImage, v, ImageUtils.prepareSwap(targetImage, sourceImage, sourceImage.getDrawable(), v));
        }
        return true;
    }

    @Override
    public void onResume() {
        // Nothing extra happens on resume; state is set up in onCreateView and changed by the
        // setters and callbacks.
        super.onResume();
    }

    /**
     * Carries the drag's local state so onDrag can get back the view that started the drag.
     */
    public class DragState {

        public View view;

        public DragState(View view) {
            this.view = view;
        }
    }
}
