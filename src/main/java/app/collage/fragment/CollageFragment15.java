/*
 * Shows six chosen images in a fixed collage layout and lets the hosting screen restyle all six
 * slots together. onCreateView inflates the layout, gives each slot its own solid rectangle
 * background, wires tap, long-press and drag listeners, and loads slot n from entry n-1 of the
 * shared URI list. A tap stores the slot key and that slot's image URI in static fields of
 * CollageEditingActivity, then opens ImageEditActivity with request code 20. onActivityResult
 * reads those same static fields back to update the matching slot, so the two methods must stay
 * paired. A long-press starts a drag that carries the source view, and a drop on a slot swaps the
 * two images through ImageUtils.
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

public class CollageFragment15 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Reassigned in every onCreateView to CollageEditingActivity.selectedUris, so both names then
     * refer to one list object, and a replacement made in onActivityResult is visible through
     * either name.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();

    public View rootView;
    public LinearLayout containerLayout;

    public ImageView backgroundView;

    /**
     * Slot n matches index n-1 in imageUris and the key "imgn" used by onClick and
     * onActivityResult.
     */
    public TouchImageView imageView1, imageView2, imageView3, imageView4, imageView5, imageView6;

    /**
     * One drawable per slot, kept as fields so setCornerRadius can reshape the backgrounds already
     * attached to the views without building new ones.
     */
    public GradientDrawable borderDrawable1, borderDrawable2, borderDrawable3,
                             borderDrawable4, borderDrawable5, borderDrawable6;

    /**
     * Needs at least six entries in CollageEditingActivity.selectedUris, because slots 0 to 5 are
     * read by index. A shorter list throws IndexOutOfBoundsException.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_collage_6_13, container, false);
        imageUris = CollageEditingActivity.selectedUris;

        // Each slot gets a separate square-cornered rectangle filled with the primary color, used
        // as that view's background; it shows wherever the loaded image does not cover the view.
        borderDrawable1 = new GradientDrawable();
        borderDrawable1.setShape(GradientDrawable.RECTANGLE);
        borderDrawable1.setCornerRadius(0);
        borderDrawable1.setColor(getResources().getColor(R.color.colorPrimary));

        borderDrawable2 = new GradientDrawable();
        borderDrawable2.setShape(GradientDrawable.RECTANGLE);
        borderDrawable2.setCornerRadius(0);
        borderDrawable2.setColor(getResources().getColor(R.color.colorPrimary));

        borderDrawable3 = new GradientDrawable();
        borderDrawable3.setShape(GradientDrawable.RECTANGLE);
        borderDrawable3.setCornerRadius(0);
        borderDrawable3.setColor(getResources().getColor(R.color.colorPrimary));

        borderDrawable4 = new GradientDrawable();
        borderDrawable4.setShape(GradientDrawable.RECTANGLE);
        borderDrawable4.setCornerRadius(0);
        borderDrawable4.setColor(getResources().getColor(R.color.colorPrimary));

        borderDrawable5 = new GradientDrawable();
        borderDrawable5.setShape(GradientDrawable.RECTANGLE);
        borderDrawable5.setCornerRadius(0);
        borderDrawable5.setColor(getResources().getColor(R.color.colorPrimary));

        borderDrawable6 = new GradientDrawable();
        borderDrawable6.setShape(GradientDrawable.RECTANGLE);
        borderDrawable6.setCornerRadius(0);
        borderDrawable6.setColor(getResources().getColor(R.color.colorPrimary));

        // setContainerMargins casts this view's layout params to FrameLayout.LayoutParams, so the
        // layout must place the container directly inside a FrameLayout or that call throws
        // ClassCastException.
        containerLayout = rootView.findViewById(R.id.fl_Container_Fragment);

        backgroundView = rootView.findViewById(R.id.iv_Background);

        // Every slot gets the same four settings: long-press starts a drag, tap opens the editor,
        // the drag listener accepts drops, and its own drawable becomes the background.
        imageView1 = rootView.findViewById(R.id.iv_Image1);
        imageView1.setOnLongClickListener(new DragStartListener());
        imageView1.setOnClickListener(this);
        imageView1.setOnDragListener(this);
        imageView1.setBackground(borderDrawable1);

        // setClipToOutline exists from API 21; it clips the view's content to the outline of its
        // background drawable, so a corner radius set later rounds the picture itself and not only
        // the colored background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView1.setClipToOutline(true);
        }

        imageView2 = rootView.findViewById(R.id.iv_Image2);
        imageView2.setOnLongClickListener(new DragStartListener());
        imageView2.setOnClickListener(this);
        imageView2.setOnDragListener(this);
        imageView2.setBackground(borderDrawable2);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView2.setClipToOutline(true);
        }

        imageView3 = rootView.findViewById(R.id.iv_Image3);
        imageView3.setOnLongClickListener(new DragStartListener());
        imageView3.setOnClickListener(this);
        imageView3.setOnDragListener(this);
        imageView3.setBackground(borderDrawable3);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView3.setClipToOutline(true);
        }

        imageView4 = rootView.findViewById(R.id.iv_Image4);
        imageView4.setOnLongClickListener(new DragStartListener());
        imageView4.setOnClickListener(this);
        imageView4.setOnDragListener(this);
        imageView4.setBackground(borderDrawable4);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView4.setClipToOutline(true);
        }

        imageView5 = rootView.findViewById(R.id.iv_Image5);
        imageView5.setOnLongClickListener(new DragStartListener());
        imageView5.setOnClickListener(this);
        imageView5.setOnDragListener(this);
        imageView5.setBackground(borderDrawable5);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView5.setClipToOutline(true);
        }

        imageView6 = rootView.findViewById(R.id.iv_Image6);
        imageView6.setOnLongClickListener(new DragStartListener());
        imageView6.setOnClickListener(this);
        imageView6.setOnDragListener(this);
        imageView6.setBackground(borderDrawable6);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView6.setClipToOutline(true);
        }

        // When getPathFromUri resolves a path, the image is loaded through the context-taking
        // overload and the tag holds that path; otherwise a non-null URI is loaded through the
        // other overload and the tag holds the URI string. A null entry leaves the slot with no
        // image and no tag.
        if(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(0), Glide.with(getActivity()),
                    R.drawable.no_image)).into(imageView1);

            imageView1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        }
        else {
            if (imageUris.get(0) != null) {
                ((RequestBuilder) ImageUtils.loadImage(imageUris.get(0), Glide.with(getActivity()),
                        R.drawable.no_image)).into(imageView1);

                imageView1.setTag(imageUris.get(0).toString());
            }
        }

        // Slot 2 applies the same rule to index 1.
        if(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null) {
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(1), Glide.with(getActivity()),
                    R.drawable.no_image)).into(imageView2);

            imageView2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
        }
        else {
            if (imageUris.get(1) != null) {
                ((RequestBuilder) ImageUtils.loadImage(imageUris.get(1), Glide.with(getActivity()),
                        R.drawable.no_image)).into(imageView2);

                imageView2.setTag(imageUris.get(1).toString());
            }
        }

        // Slot 3 applies the same rule to index 2.
        if(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null) {
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(2), Glide.with(getActivity()),
                    R.drawable.no_image)).into(imageView3);

            imageView3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));
        }
        else {
            if (imageUris.get(2) != null) {
                ((RequestBuilder) ImageUtils.loadImage(imageUris.get(2), Glide.with(getActivity()),
                        R.drawable.no_image)).into(imageView3);

                imageView3.setTag(imageUris.get(2).toString());
            }
        }

        // Slot 4 applies the same rule to index 3.
        if(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)) != null) {
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(3), Glide.with(getActivity()),
                    R.drawable.no_image)).into(imageView4);

            imageView4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)));
        }
        else {
            if (imageUris.get(3) != null) {
                ((RequestBuilder) ImageUtils.loadImage(imageUris.get(3), Glide.with(getActivity()),
                        R.drawable.no_image)).into(imageView4);

                imageView4.setTag(imageUris.get(3).toString());
            }
        }

        // Slot 5 applies the same rule to index 4.
        if(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)) != null) {
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(4), Glide.with(getActivity()),
                    R.drawable.no_image)).into(imageView5);

            imageView5.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)));
        }
        else {
            if (imageUris.get(4) != null) {
                ((RequestBuilder) ImageUtils.loadImage(imageUris.get(4), Glide.with(getActivity()),
                        R.drawable.no_image)).into(imageView5);

                imageView5.setTag(imageUris.get(4).toString());
            }
        }

        // Slot 6 applies the same rule to index 5.
        if(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5)) != null) {
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(5), Glide.with(getActivity()),
                    R.drawable.no_image)).into(imageView6);

            imageView6.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5)));
        }
        else {
            if (imageUris.get(5) != null) {
                ((RequestBuilder) ImageUtils.loadImage(imageUris.get(5), Glide.with(getActivity()),
                        R.drawable.no_image)).into(imageView6);

                imageView6.setTag(imageUris.get(5).toString());
            }
        }

        return rootView;
    }

    /**
     * Changes the radius on the drawables the views already use, so on API 21 and later the
     * clipped images round along with them. It must run after onCreateView, because before that
     * the drawable fields are null and the first line throws NullPointerException.
     */
    public void setCornerRadius(int cornerRadius) {
        borderDrawable1.setCornerRadius(cornerRadius);
        borderDrawable2.setCornerRadius(cornerRadius);
        borderDrawable3.setCornerRadius(cornerRadius);
        borderDrawable4.setCornerRadius(cornerRadius);
        borderDrawable5.setCornerRadius(cornerRadius);
        borderDrawable6.setCornerRadius(cornerRadius);
    }

    /**
     * selectImage is a drawable resource id drawn as the view's image, and selectColor is a color
     * int painted behind it, so it shows wherever the image is transparent or does not cover the
     * view.
     */
    public void setBackgroundImageAndColor(int selectImage, int selectColor) {
        backgroundView.setImageResource(selectImage);
        backgroundView.setBackgroundColor(selectColor);
    }

    /**
     * Each side of each slot gets half the value, so the margins of two neighbouring slots add up
     * to the full gap. With imgMargin 10, each side gets 5, the gap between slots is 10 and the
     * gap at the outer edge is 5. Integer division rounds down, so 7 gives 3 per side. The cast
     * requires each slot's parent to be a LinearLayout.
     */
    public void setImageMargins(int imgMargin) {
        LinearLayout.LayoutParams paramsImage1 = (LinearLayout.LayoutParams) imageView1.getLayoutParams();
        // Reassigning the layout params on the next line makes the view lay itself out again with
        // the new margins.
        paramsImage1.setMargins(imgMargin / 2, imgMargin / 2, imgMargin / 2, imgMargin / 2);
        imageView1.setLayoutParams(paramsImage1);

        LinearLayout.LayoutParams paramsImage2 = (LinearLayout.LayoutParams) imageView2.getLayoutParams();
        paramsImage2.setMargins(imgMargin / 2, imgMargin / 2, imgMargin / 2, imgMargin / 2);
        imageView2.setLayoutParams(paramsImage2);

        LinearLayout.LayoutParams paramsImage3 = (LinearLayout.LayoutParams) imageView3.getLayoutParams();
        paramsImage3.setMargins(imgMargin / 2, imgMargin / 2, imgMargin / 2, imgMargin / 2);
        imageView3.setLayoutParams(paramsImage3);

        LinearLayout.LayoutParams paramsImage4 = (LinearLayout.LayoutParams) imageView4.getLayoutParams();
        paramsImage4.setMargins(imgMargin / 2, imgMargin / 2, imgMargin / 2, imgMargin / 2);
        imageView4.setLayoutParams(paramsImage4);

        LinearLayout.LayoutParams paramsImage5 = (LinearLayout.LayoutParams) imageView5.getLayoutParams();
        paramsImage5.setMargins(imgMargin / 2, imgMargin / 2, imgMargin / 2, imgMargin / 2);
        imageView5.setLayoutParams(paramsImage5);

        LinearLayout.LayoutParams paramsImage6 = (LinearLayout.LayoutParams) imageView6.getLayoutParams();
        paramsImage6.setMargins(imgMargin / 2, imgMargin / 2, imgMargin / 2, imgMargin / 2);
        imageView6.setLayoutParams(paramsImage6);
    }

    /**
     * Halves the value per side in the same way, so 20 gives 10 on each side. This spacing adds to
     * the outer half-margin of the slots.
     */
    public void setContainerMargins(int containerMargin) {
        FrameLayout.LayoutParams paramsContainer = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
        paramsContainer.setMargins(containerMargin / 2, containerMargin / 2, containerMargin / 2, containerMargin / 2);
        containerLayout.setLayoutParams(paramsContainer);
    }

    /**
     * The same number serves as both the angle in degrees and the margin on every side. For
     * example, -15 rotates each slot 15 degrees counter-clockwise and sets a 15-pixel margin all
     * round. These margins replace any set by setImageMargins, so whichever of the two methods
     * runs last decides the spacing.
     */
    public void setImageRotation(int imgRotate) {
        int imgMargin = Math.abs(imgRotate);

        LinearLayout.LayoutParams paramsImage1 = (LinearLayout.LayoutParams) imageView1.getLayoutParams();
        paramsImage1.setMargins(imgMargin, imgMargin, imgMargin, imgMargin);
        imageView1.setLayoutParams(paramsImage1);
        imageView1.setRotation(imgRotate);

        LinearLayout.LayoutParams paramsImage2 = (LinearLayout.LayoutParams) imageView2.getLayoutParams();
        paramsImage2.setMargins(imgMargin, imgMargin, imgMargin, imgMargin);
        imageView2.setLayoutParams(paramsImage2);
        imageView2.setRotation(imgRotate);

        LinearLayout.LayoutParams paramsImage3 = (LinearLayout.LayoutParams) imageView3.getLayoutParams();
        paramsImage3.setMargins(imgMargin, imgMargin, imgMargin, imgMargin);
        imageView3.setLayoutParams(paramsImage3);
        imageView3.setRotation(imgRotate);

        LinearLayout.LayoutParams paramsImage4 = (LinearLayout.LayoutParams) imageView4.getLayoutParams();
        paramsImage4.setMargins(imgMargin, imgMargin, imgMargin, imgMargin);
        imageView4.setLayoutParams(paramsImage4);
        imageView4.setRotation(imgRotate);

        LinearLayout.LayoutParams paramsImage5 = (LinearLayout.LayoutParams) imageView5.getLayoutParams();
        paramsImage5.setMargins(imgMargin, imgMargin, imgMargin, imgMargin);
        imageView5.setLayoutParams(paramsImage5);
        imageView5.setRotation(imgRotate);

        LinearLayout.LayoutParams paramsImage6 = (LinearLayout.LayoutParams) imageView6.getLayoutParams();
        paramsImage6.setMargins(imgMargin, imgMargin, imgMargin, imgMargin);
        imageView6.setLayoutParams(paramsImage6);
        imageView6.setRotation(imgRotate);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful result for request code 20, the code onClick uses, and only
        // while CollageEditingActivity.isEnabled is true. pendingPath then selects the slot, and
        // that slot's list entry, displayed image and tag are all replaced with outputUri.
        if (resultCode == Activity.RESULT_OK && requestCode == 20) {
            if(CollageEditingActivity.isEnabled) {
                // The key "img1" is written by onClick when slot 1 is tapped. The tag here becomes
                // a Uri, while onCreateView stores a String, so code that reads tags can meet
                // either type.
                if(CollageEditingActivity.pendingPath.equals("img1")) {
                    imageUris.set(0, CollageEditingActivity.outputUri);
                    imageView1.setImageURI(CollageEditingActivity.outputUri);
                    imageView1.setTag(CollageEditingActivity.outputUri);
                    // Clearing the key keeps a later result from being applied to this slot again.
                    CollageEditingActivity.pendingPath = "";
                }
                else if(CollageEditingActivity.pendingPath.equals("img2")) {
                    imageUris.set(1, CollageEditingActivity.outputUri);
                    imageView2.setImageURI(CollageEditingActivity.outputUri);
                    imageView2.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }
                else if(CollageEditingActivity.pendingPath.equals("img3")) {
                    imageUris.set(2, CollageEditingActivity.outputUri);
                    imageView3.setImageURI(CollageEditingActivity.outputUri);
                    imageView3.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }
                else if(CollageEditingActivity.pendingPath.equals("img4")) {
                    imageUris.set(3, CollageEditingActivity.outputUri);
                    imageView4.setImageURI(CollageEditingActivity.outputUri);
                    imageView4.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }
                else if(CollageEditingActivity.pendingPath.equals("img5")) {
                    imageUris.set(4, CollageEditingActivity.outputUri);
                    imageView5.setImageURI(CollageEditingActivity.outputUri);
                    imageView5.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }
                else if(CollageEditingActivity.pendingPath.equals("img6")) {
                    imageUris.set(5, CollageEditingActivity.outputUri);
                    imageView6.setImageURI(CollageEditingActivity.outputUri);
                    imageView6.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }
                // Cleared whether or not any key matched, so later results are ignored until the
                // flag is set to true again.
                CollageEditingActivity.isEnabled = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Stays null for any view id outside the six cases, so only the slots can launch the
        // editor.
        Intent intent = null;
        switch (v.getId()) {
            // Both static fields are written before the editor starts: pendingPath names the slot
            // to update, and outputUri starts as the URI that ImageUtils.getImageUri gives for the
            // slot's current image. onActivityResult later reads outputUri as the image to show.
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(imageView1);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;

            case R.id.iv_Image2:
                 CollageEditingActivity.pendingPath = "img2";
                 CollageEditingActivity.outputUri = ImageUtils.getImageUri(imageView2);
                 intent = new Intent(getActivity(), ImageEditActivity.class);
                 break;

            case R.id.iv_Image3:
                 CollageEditingActivity.pendingPath = "img3";
                 CollageEditingActivity.outputUri = ImageUtils.getImageUri(imageView3);
                 intent = new Intent(getActivity(), ImageEditActivity.class);
                 break;

            case R.id.iv_Image4:
                 CollageEditingActivity.pendingPath = "img4";
                 CollageEditingActivity.outputUri = ImageUtils.getImageUri(imageView4);
                 intent = new Intent(getActivity(), ImageEditActivity.class);
                 break;

            case R.id.iv_Image5:
                 CollageEditingActivity.pendingPath = "img5";
                 CollageEditingActivity.outputUri = ImageUtils.getImageUri(imageView5);
                 intent = new Intent(getActivity(), ImageEditActivity.class);
                 break;

            case R.id.iv_Image6:
                 CollageEditingActivity.pendingPath = "img6";
                 CollageEditingActivity.outputUri = ImageUtils.getImageUri(imageView6);
                 intent = new Intent(getActivity(), ImageEditActivity.class);
                 break;
        }

        // Starting from the fragment, not the activity, sends the result back to this fragment's
        // onActivityResult with the same request code 20.
        if(intent != null)
            startActivityForResult(intent, 20);
    }

    /**
     * Shared by all six slots. Returning true marks the long-press as consumed, so releasing the
     * finger does not also fire onClick and open the editor.
     */
    public final class DragStartListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);

            // The clip data is an empty plain-text placeholder, and the shadow is a copy of the
            // pressed view. The DragState local state is how onDrag finds the source view, because
            // local state is delivered only to views in the same activity. Flags 0 keep the drag
            // inside this app's window.
            v.startDrag(ClipData.newPlainText("",""),
                    shadowBuilder,
                    new DragState(v),
                    0);
            return true;
        }
    }

    /**
     * Holds the view where the drag began so the drop handler can reach it through getLocalState.
     */
    public class DragState {
        public View view;

        public DragState(View view) {
            this.view = view;
        }
    }

    /**
     * Returning true for every event, including ACTION_DRAG_STARTED, keeps each slot registered
     * for the rest of the drag. A slot that returned false at the start would never receive the
     * drop.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {
            // Only the drop changes anything. Both casts assume the drag began in
            // DragStartListener on one of the six ImageView slots.
            ImageView target = (ImageView) v;

            ImageView dragged = (ImageView) ((DragState) event.getLocalState()).view;
            // The source drawable is read before any change and passed to prepareSwap together
            // with both views. The value prepareSwap returns then goes to swapImages along with
            // the source view and the drop target.
            Drawable tmpDrawable = dragged.getDrawable();

            ImageUtils.swapImages(dragged, v, ImageUtils.prepareSwap(target, dragged, tmpDrawable, v));
        }
        return true;
    }

    /**
     * Adds nothing to the base class behaviour when the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
