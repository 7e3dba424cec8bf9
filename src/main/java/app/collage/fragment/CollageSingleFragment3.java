/*
 * Shows one TouchImageView over a background image, filled from the first entry of
 * CollageEditingActivity.selectedUris. The fragment exposes setters for the corner radius, the
 * background and the tilt. onCreateView builds the rounded background drawable, wires the click,
 * long-click and drag listeners, and loads the picture through Glide from a resolved path or the
 * Uri. A tap stores "img1" and the current Uri in CollageEditingActivity's statics and opens
 * ImageEditActivity with request code 20. onActivityResult reads them back to write the edited Uri
 * into the view and list index 0.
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
 * Single-slot collage fragment; reads and writes the shared CollageEditingActivity statics to run
 * edits through ImageEditActivity and route the result back to its one image.
 */
public class CollageSingleFragment3 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Every view field is null until onCreateView runs, so the setters must not be called before
     * it.
     */
    public View rootView;
    public LinearLayout container;
    /**
     * Reassigned in onCreateView to the activity's selectedImageUris, so set() calls here change
     * that same list object.
     */
    public static ArrayList<Uri> images = new ArrayList<>();
    public TouchImageView image1;
    public ImageView background;
    /**
     * Background of image1; setCornerRadius changes its radius.
     */
    public GradientDrawable cornerDrawable;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_collage_1_2, container,false);
        // Assumes the list holds at least one entry; an empty list throws
        // IndexOutOfBoundsException in the loading step below.
        images = CollageEditingActivity.selectedUris;

        // Kept as a field so setCornerRadius can reshape the same drawable the image uses as its
        // background.
        cornerDrawable = new GradientDrawable();
        cornerDrawable.setShape(GradientDrawable.RECTANGLE);
        cornerDrawable.setCornerRadius(0);
        // The primary color fills the image's background wherever the picture leaves it uncovered.
        cornerDrawable.setColor(getResources().getColor(R.color.colorPrimary));

        this.container = (LinearLayout) rootView.findViewById(R.id.fl_Container_Fragment);
        background = (ImageView) rootView.findViewById(R.id.iv_Background);
        image1 = (TouchImageView) rootView.findViewById(R.id.iv_Image1);

        // A fresh listener object with no state; the pressed view arrives as its argument.
        this.image1.setOnLongClickListener(new CollageSingleFragment3.ImageLongClickListener());
        image1.setOnClickListener(this);
        // The image is its own drop target, being the only view here that listens for drags.
        image1.setOnDragListener(this);
        image1.setBackground(cornerDrawable);
        // Outline clipping exists only from Lollipop on; older devices show square image corners
        // whatever the radius.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image1.setClipToOutline(true);
        }

       // Load from the resolved file path when there is one, otherwise from the Uri itself
       if(SingleCollageFragment.getPathFromUri(getActivity(),images.get(0)) != null)
       {
           RequestManager requestManager = Glide.with(getActivity());
           ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), images.get(0), requestManager, R.drawable.no_image)).into(this.image1);
           // The tag records what the image shows, a file path here or the Uri string below; a
           // null first entry leaves both image and tag unset.
           image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(),images.get(0)));
       }
       else {
           if(images.get(0)!=null)
           {
               RequestManager requestManager = Glide.with(getActivity());
               ((RequestBuilder) ImageUtils.loadFromUri(images.get(0), requestManager, R.drawable.no_image)).into(this.image1);
               image1.setTag(String.valueOf(images.get(0)));

           }
       }

        return rootView;
    }

    public void setCornerRadius(int cornerRadius) {
        // Takes effect at once because the drawable is the image's live background; 0 gives square
        // corners.
        cornerDrawable.setCornerRadius(cornerRadius);
    }
    public void setBackgroundImage(int backgroundImageId, int borderColor) {
        // backgroundImageId is a drawable resource, and borderColor fills the background view
        // behind that image.
        background.setImageResource(backgroundImageId);
        background.setBackgroundColor(borderColor);
    }

    // Also rotates the image by the given value
    public void rotateImage(int margins) {
        // Margins must be non-negative, so a negative value still yields the same inset, e.g. -8
        // gives 8 on every side while rotation stays -8.
        int positiveMargins = Math.abs(margins);
        // The existing params object is edited and set back, so other layout values stay and the
        // view lays itself out again.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) image1.getLayoutParams();
        layoutParams.setMargins(positiveMargins, positiveMargins, positiveMargins, positiveMargins);
        image1.setLayoutParams(layoutParams);
        // The view turns about its pivot, which is its centre by default, inside the inset just
        // applied.
        image1.setRotation(margins);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result code, such as a cancelled edit, leaves the image, the list and the
        // static fields untouched.
        if (resultCode == Activity.RESULT_OK) {
            // 20 is the request code onClick passes to startActivityForResult; keep the two in
            // step.
            if (requestCode == 20) {
                if (CollageEditingActivity.isEnabled) {
                    // The "img1" marker set in onClick tells which slot the edited result belongs
                    // to; clearing it afterwards stops a later result from landing here.
                    if (CollageEditingActivity.pendingPath.equals("img1")) {
                        // Writing the shared list keeps index 0 in step with what the view shows.
                        images.set(0, CollageEditingActivity.outputUri);
                        image1.setImageURI(CollageEditingActivity.outputUri);
                        // Unlike the String tags from onCreateView, this tag is a Uri object.
                        image1.setTag(CollageEditingActivity.outputUri);
                        CollageEditingActivity.pendingPath = "";
                    }
                    // Reset whether or not the marker matched, so one edit result is applied at
                    // most once.
                    CollageEditingActivity.isEnabled = false;

                }

            }
        }
    }


    @Override
    public void onClick(View view) {
        // Only iv_Image1 has a case; any other id does nothing.
        int id = view.getId();
        switch (id) {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                // Stores the current image Uri before launching the editor, which shares it
                // through the static outputUri.
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1);
                Intent intent = new Intent(getActivity(), ImageEditActivity.class);
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult.
                startActivityForResult(intent, 20);
                break;


        }
    }

    public final class ImageLongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            ClipData clipData = ClipData.newPlainText("", "");
            View.DragShadowBuilder dragShadowBuilder = new View.DragShadowBuilder(view);
            // The dragged view travels as local state so the drop target can read its drawable;
            // the ClipData is empty.
            view.startDrag(clipData, dragShadowBuilder, new CollageSingleFragment3.DragItem(view), 0);
            return true;
        }
    }

    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        if (dragEvent.getAction() == DragEvent.ACTION_DROP) {
            ImageView view1 = (ImageView) view;
            // Local state is only a DragItem when the drag began from an ImageLongClickListener;
            // any other source would fail this cast.
            ImageView draggedView = (ImageView) ((DragItem) dragEvent.getLocalState()).view;
            // createSwapDrawable runs first, and its return value is passed to swapImages with the
            // dragged view; keep this order.
            Drawable replaceImage = ImageUtils.createSwapDrawable(view1, draggedView, draggedView.getDrawable(), view);
            ImageUtils.swapImages(draggedView, view, replaceImage);
        }

        // Returning true for every event, including ACTION_DRAG_STARTED, keeps this view receiving
        // the drop.
        return true;
    }

    @Override
    public void onResume() {
        // Adds nothing to the base behaviour; the image is not reloaded on resume.
        super.onResume();

    }

    /**
     * Carries the dragged view as drag local state so onDrag can read it back on drop.
     */
    public class DragItem {
        public View view;

        public DragItem(View view) {
            this.view = view;
        }
    }
}
