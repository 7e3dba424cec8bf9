/*
 * Shows a five-cell collage: onCreateView inflates the layout, gives each of five TouchImageViews
 * its own rectangular GradientDrawable background, and loads each cell from the shared list of
 * selected URIs. Tapping a cell stores which cell it was in CollageEditingActivity's static
 * pendingPath and outputUri, then opens ImageEditActivity with request code 20. onActivityResult
 * reads those same static fields to replace that cell's image and its entry in the list.
 * Long-pressing a cell starts a drag whose local state is a DragPayload holding the source view,
 * and dropping it on another cell hands both views to ImageUtils. The public setters use fields
 * assigned in onCreateView, so they must only be called after it has run.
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
 * One instance serves as the click and drag listener for all five cells, and each handler tells
 * the cells apart by the view it receives.
 */
public class CollageFragment3 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Root of the inflated layout, kept so onCreateView can return it.
     */
    public View view;
    //Collage-Image
    public TouchImageView imageView1, imageView2, imageView3, imageView4, imageView5;
    /**
     * Drawn behind the cells, and changed only through setBackgroundImage.
     */
    public ImageView ivBackground;
    /**
     * Declared as a LinearLayout, but setContainerMargins casts its layout params to
     * FrameLayout.LayoutParams, so its parent in the layout must be a FrameLayout.
     */
    public LinearLayout llContainer;
    //Collage-Background-Image
    public GradientDrawable bgViewGradient1, bgViewGradient2, bgViewGradient3, bgViewGradient4, bgViewGradient5;
    /**
     * Static, so every instance of this fragment shares one field; the empty list created here is
     * replaced as soon as onCreateView runs.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = layoutInflater.inflate(R.layout.fragment_collage_5_9, viewGroup, false);
        // imageUris points at the same list as CollageEditingActivity.selectedUris, not a
        // copy, so the set calls in onActivityResult change that activity's list too.
        imageUris = CollageEditingActivity.selectedUris;
        // Each cell gets its own drawable object, and these same objects are the cell backgrounds,
        // so later changes in applyCornerRadius reshape the cells without setting backgrounds
        // again.
        bgViewGradient1 = new GradientDrawable();
        bgViewGradient1.setShape(GradientDrawable.RECTANGLE);//make sure that the shape of this GradientDrawable is a rectangle
        bgViewGradient1.setCornerRadius(0f);//start without rounded corners
        bgViewGradient1.setColor(getResources().getColor(R.color.colorPrimary));
        bgViewGradient2 = new GradientDrawable();
        bgViewGradient2.setShape(GradientDrawable.RECTANGLE);//make sure that the shape of this GradientDrawable is a rectangle
        bgViewGradient2.setCornerRadius(0f);//start without rounded corners
        bgViewGradient2.setColor(getResources().getColor(R.color.colorPrimary));
        bgViewGradient3 = new GradientDrawable();
        bgViewGradient3.setShape(GradientDrawable.RECTANGLE);//make sure that the shape of this GradientDrawable is a rectangle
        bgViewGradient3.setCornerRadius(0f);//start without rounded corners
        bgViewGradient3.setColor(getResources().getColor(R.color.colorPrimary));
        bgViewGradient4 = new GradientDrawable();
        bgViewGradient4.setShape(GradientDrawable.RECTANGLE);//make sure that the shape of this GradientDrawable is a rectangle
        bgViewGradient4.setCornerRadius(0f);//start without rounded corners
        bgViewGradient4.setColor(getResources().getColor(R.color.colorPrimary));
        bgViewGradient5 = new GradientDrawable();
        bgViewGradient5.setShape(GradientDrawable.RECTANGLE);//make sure that the shape of this GradientDrawable is a rectangle
        bgViewGradient5.setCornerRadius(0f);//start without rounded corners
        bgViewGradient5.setColor(getResources().getColor(R.color.colorPrimary));
        //Container LinearLayout, Collage-Background-Image
        llContainer = view.findViewById(R.id.fl_Container_Fragment);
        ivBackground = view.findViewById(R.id.iv_Background);

        imageView1 = view.findViewById(R.id.iv_Image1);
        imageView1.setOnLongClickListener(new LongPressDragListener());
        imageView1.setOnClickListener(this);
        imageView1.setOnDragListener(this);
        imageView1.setBackground(bgViewGradient1);
        // setClipToOutline needs API 21. It clips the image to its background's outline, so the
        // image follows the corners set by applyCornerRadius; below API 21 only the background is
        // rounded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView1.setClipToOutline(true);
        }

        imageView2 = view.findViewById(R.id.iv_Image2);
        imageView2.setOnLongClickListener(new LongPressDragListener());
        imageView2.setOnClickListener(this);
        imageView2.setOnDragListener(this);
        imageView2.setBackground(bgViewGradient2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView2.setClipToOutline(true);
        }

        imageView3 = view.findViewById(R.id.iv_Image3);
        imageView3.setOnLongClickListener(new LongPressDragListener());
        imageView3.setOnClickListener(this);
        imageView3.setOnDragListener(this);
        imageView3.setBackground(bgViewGradient3);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView3.setClipToOutline(true);
        }

        imageView4 = view.findViewById(R.id.iv_Image4);
        imageView4.setOnLongClickListener(new LongPressDragListener());
        imageView4.setOnClickListener(this);
        imageView4.setOnDragListener(this);
        imageView4.setBackground(bgViewGradient4);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView4.setClipToOutline(true);
        }

        imageView5 = view.findViewById(R.id.iv_Image5);
        imageView5.setOnLongClickListener(new LongPressDragListener());
        imageView5.setOnClickListener(this);
        imageView5.setOnDragListener(this);
        imageView5.setBackground(bgViewGradient5);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView5.setClipToOutline(true);
        }

        // imageUris must hold at least five entries or get(4) throws IndexOutOfBoundsException. If
        // getPathFromUri resolves a file path, the image loads through the overload that takes the
        // activity and the tag holds that path. Otherwise a non-null URI loads without the
        // activity and the tag holds the URI string. A null entry leaves the cell with neither
        // image nor tag.
        if(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) !=null) {
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(0), Glide.with(getActivity()),
                    R.drawable.no_image)).into(imageView1);
            imageView1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        }else{
            if (imageUris.get(0) !=null) {
                ((RequestBuilder) ImageUtils.loadImage(imageUris.get(0), Glide.with(getActivity()), R.drawable.no_image)).into(imageView1);
                imageView1.setTag(imageUris.get(0).toString());
            }
        }

        // Cells two to five repeat the same path-or-URI choice with indices 1 to 4.
        if(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) !=null) {
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(1), Glide.with(getActivity()),
                    R.drawable.no_image)).into(imageView2);
            imageView2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
        }else{
            if (imageUris.get(1) !=null) {
                ((RequestBuilder) ImageUtils.loadImage(imageUris.get(1), Glide.with(getActivity()), R.drawable.no_image)).into(imageView2);
                imageView2.setTag(imageUris.get(1).toString());
            }
        }

        if(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) !=null) {
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(2), Glide.with(getActivity()),
                    R.drawable.no_image)).into(imageView3);
            imageView3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));
        }else {
            if (imageUris.get(2) !=null) {
                ((RequestBuilder) ImageUtils.loadImage(imageUris.get(2), Glide.with(getActivity()), R.drawable.no_image)).into(imageView3);
                imageView3.setTag(imageUris.get(2).toString());
            }
        }

        if(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)) !=null) {
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(3), Glide.with(getActivity()),
                    R.drawable.no_image)).into(imageView4);
            imageView4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)));
        }else {
            if (imageUris.get(3) !=null) {
                ((RequestBuilder) ImageUtils.loadImage(imageUris.get(3), Glide.with(getActivity()), R.drawable.no_image)).into(imageView4);
                imageView4.setTag(imageUris.get(3).toString());
            }
        }

        if(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)) !=null) {
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(4), Glide.with(getActivity()),
                    R.drawable.no_image)).into(imageView5);
            imageView5.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)));
        }else {
            if (imageUris.get(4) !=null) {
                ((RequestBuilder) ImageUtils.loadImage(imageUris.get(4), Glide.with(getActivity()), R.drawable.no_image)).into(imageView5);
                imageView5.setTag(imageUris.get(4).toString());
            }
        }

        return view;
    }

    /**
     * The int radius in pixels is widened to float and set on all five shared background
     * drawables. For example, 0 restores the square corners set in onCreateView.
     */
    public void applyCornerRadius(int i) {
        bgViewGradient1.setCornerRadius(i);
        bgViewGradient2.setCornerRadius(i);
        bgViewGradient3.setCornerRadius(i);
        bgViewGradient4.setCornerRadius(i);
        bgViewGradient5.setCornerRadius(i);
    }

    /**
     * The resource image is drawn over the solid background color, so any transparent parts of the
     * image show the color.
     */
    public void setBackgroundImage(int backgroundImage, int backgroundColor) {
        ivBackground.setImageResource(backgroundImage);
        ivBackground.setBackgroundColor(backgroundColor);
    }

    /**
     * Each cell gets i/2 on every side, so two neighbouring cells end up i apart while an outer
     * cell sits only i/2 from the container edge. Integer division drops odd remainders: i = 5
     * gives 2 per side and a gap of 4. The casts require every cell's parent to be a LinearLayout.
     * setImageRotation overwrites these same margins, so whichever of the two runs last decides
     * them.
     */
    public void setImageMargins(int i) {
        //imageView1
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) imageView1.getLayoutParams();
        layoutParams1.setMargins(i / 2, i / 2, i / 2, i /2);
        imageView1.setLayoutParams(layoutParams1);
        //imageView2
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) imageView2.getLayoutParams();
        layoutParams2.setMargins(i / 2, i / 2, i / 2, i /2);
        imageView2.setLayoutParams(layoutParams2);
        //imageView3
        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) imageView3.getLayoutParams();
        layoutParams3.setMargins(i / 2, i / 2, i / 2, i /2);
        imageView3.setLayoutParams(layoutParams3);
        //imageView4
        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) imageView4.getLayoutParams();
        layoutParams4.setMargins(i / 2, i / 2, i / 2, i /2);
        imageView4.setLayoutParams(layoutParams4);
        //imageView5
        LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) imageView5.getLayoutParams();
        layoutParams5.setMargins(i / 2, i / 2, i / 2, i /2);
        imageView5.setLayoutParams(layoutParams5);
    }

    /**
     * The container gets i/2 on every side; for example, i = 10 gives 5 pixels.
     */
    public void setContainerMargins(int i) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) llContainer.getLayoutParams();
        layoutParams.setMargins(i / 2, i / 2, i / 2, i / 2);
        llContainer.setLayoutParams(layoutParams);
    }

    /**
     * Each cell rotates by i degrees, and its margin on every side becomes |i| to leave room for
     * the turned corners. For example, i = -15 gives rotation -15 and margins of 15. This replaces
     * any margins set by setImageMargins.
     */
    public void setImageRotation(int i) {
        int abs = Math.abs(i);
        //imageView1
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) imageView1.getLayoutParams();
        layoutParams1.setMargins(abs, abs, abs, abs);
        this.imageView1.setLayoutParams(layoutParams1);
        imageView1.setRotation(i);
        //imageView2
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) imageView2.getLayoutParams();
        layoutParams2.setMargins(abs, abs, abs, abs);
        this.imageView2.setLayoutParams(layoutParams2);
        imageView2.setRotation(i);
        //imageView3
        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) imageView3.getLayoutParams();
        layoutParams3.setMargins(abs, abs, abs, abs);
        this.imageView3.setLayoutParams(layoutParams3);
        imageView3.setRotation(i);
        //imageView4
        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) imageView4.getLayoutParams();
        layoutParams4.setMargins(abs, abs, abs, abs);
        this.imageView4.setLayoutParams(layoutParams4);
        imageView4.setRotation(i);
        //imageView5
        LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) imageView5.getLayoutParams();
        layoutParams5.setMargins(abs, abs, abs, abs);
        this.imageView5.setLayoutParams(layoutParams5);
        imageView5.setRotation(i);
    }

    /**
     * Acts only on an OK result for request code 20 while CollageEditingActivity.isEnabled is
     * true; any other result is ignored apart from the super call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
	    super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        if (resultCode == Activity.RESULT_OK && requestCode == 20 && CollageEditingActivity.isEnabled) {
            // pendingPath holds one of the keys "img1" to "img5" written by onClick, and it picks
            // which cell and list index to update.
            if (CollageEditingActivity.pendingPath.equals("img1")) {
                // Writing into the shared list also changes CollageEditingActivity.selectedUris,
                // because both names refer to the same list object.
                imageUris.set(0, CollageEditingActivity.outputUri);
                imageView1.setImageURI(CollageEditingActivity.outputUri);
                // The tag here is the Uri object itself, whereas onCreateView stores a String path
                // or URI string.
                imageView1.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            } else if (CollageEditingActivity.pendingPath.equals("img2")) {
                imageUris.set(1, CollageEditingActivity.outputUri);
                imageView2.setImageURI(CollageEditingActivity.outputUri);
                imageView2.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            } else if (CollageEditingActivity.pendingPath.equals("img3")) {
                imageUris.set(2, CollageEditingActivity.outputUri);
                imageView3.setImageURI(CollageEditingActivity.outputUri);
                imageView3.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            } else if (CollageEditingActivity.pendingPath.equals("img4")) {
                imageUris.set(3, CollageEditingActivity.outputUri);
                imageView4.setImageURI(CollageEditingActivity.outputUri);
                imageView4.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            } else if (CollageEditingActivity.pendingPath.equals("img5")) {
                imageUris.set(4, CollageEditingActivity.outputUri);
                imageView5.setImageURI(CollageEditingActivity.outputUri);
                imageView5.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            }
            // Cleared after every result that passes the check, including one where pendingPath
            // matches no cell.
            CollageEditingActivity.isEnabled = false;
        }
    }

    /**
     * Each case stores the cell's key, plus the URI that ImageUtils.getImageUri gives for the
     * cell's current image, in static fields before launching the editor with code 20.
     * onActivityResult reads these fields back. A second tap before the result returns overwrites
     * them, so the result then applies to the later cell.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(imageView1);
                Intent imageEditIntent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(imageEditIntent, 20);
                break;

            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(imageView2);
                Intent imageEditIntent1 = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(imageEditIntent1, 20);
                break;

            case R.id.iv_Image3:
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(imageView3);
                Intent imageEditIntent2 = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(imageEditIntent2, 20);
                break;

            case R.id.iv_Image4:
                CollageEditingActivity.pendingPath = "img4";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(imageView4);
                Intent imageEditIntent4 = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(imageEditIntent4, 20);
                break;

            case R.id.iv_Image5:
                CollageEditingActivity.pendingPath = "img5";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(imageView5);
                Intent imageEditIntent5 = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(imageEditIntent5, 20);
                break;

        }

    }

    /**
     * Returns true for every event type, including ACTION_DRAG_STARTED, so each cell keeps
     * receiving events for the whole drag. Only ACTION_DROP does any work. The casts require the
     * drop target to be an ImageView and the drag to have been started by LongPressDragListener,
     * which puts a DragPayload in the local state.
     */
    @Override
    public boolean onDrag(View destinationView, DragEvent dragEvent) {
        if (dragEvent.getAction() == DragEvent.ACTION_DROP) {
            // The local state carries the view the drag was started from
            ImageView destinationImageView = (ImageView) destinationView;
            ImageView sourceImageView = (ImageView) ((DragPayload) dragEvent.getLocalState()).view;
            // The source drawable is read before either helper runs. prepareSwap's return value
            // feeds completeSwap, so the two calls must happen in this order.
            Drawable draggedDrawable = sourceImageView.getDrawable();
            ImageUtils.completeSwap(sourceImageView, destinationView,
                    ImageUtils.prepareSwap(destinationImageView, sourceImageView, draggedDrawable, destinationView));
        }

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Wraps the source view as the drag's local state. Local state stays inside this process and
     * is not carried in the ClipData. As an inner class, each payload also keeps a reference to
     * the fragment that created it.
     */
    public class DragPayload {

        public View view;

        public DragPayload(View view) {
            this.view = view;
        }

    }

    /**
     * Holds no state; onCreateView still creates a separate instance for each cell.
     */
    public final class LongPressDragListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            // The clip carries empty text, because the drop handler reads only the local state.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            // Flags of 0 keep the drag inside this app's window. Returning true consumes the long
            // press, so the cell's click handler does not also fire and open the editor.
            v.startDrag(data, shadowBuilder, new DragPayload(v), 0);
            return true;
        }

    }

}
