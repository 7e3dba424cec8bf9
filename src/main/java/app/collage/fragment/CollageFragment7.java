/*
 * Lays out four images from the shared selected-URI list in a collage, and lets the user edit,
 * swap and restyle them. onCreateView takes the list from CollageEditingActivity.selectedUris,
 * loads its first four entries into the four TouchImageViews and tags each view with the path or
 * URI it shows. A tap records the slot name and the image URI in static fields of
 * CollageEditingActivity, then starts ImageEditActivity with request code 20. onActivityResult
 * reads those same fields back to replace that slot's image and list entry. A long press starts a
 * drag carrying a DragSource, and a drop onto another slot swaps the two images. The public
 * control methods use fields set in onCreateView, so they must run after the view exists.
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

public class CollageFragment7 extends Fragment implements
        View.OnClickListener,
        View.OnDragListener {
    // CollageFragment ViewContainer
    public View rootView;
    /**
     * Inner LinearLayout holding the image rows; setContainerMargin casts its layout params to
     * FrameLayout.LayoutParams, so its parent in the layout must be a FrameLayout.
     */
    public  LinearLayout container;
    public ImageView background;

    // Four TouchImageViews for Collage
    public TouchImageView image1;
    public TouchImageView image2;
    public TouchImageView image3;
    public TouchImageView image4;

    // Round Corner Drawable
    public GradientDrawable frameDrawable1;
    public GradientDrawable frameDrawable2;
    public GradientDrawable frameDrawable3;
    public GradientDrawable frameDrawable4;

    // imageUris
    public static ArrayList<Uri> imageUris = new ArrayList<>();

    /**
     * Requires the selected list to hold at least four entries, since indexes 0 to 3 are read
     * unguarded. Because imageUris is assigned the very list object of
     * CollageEditingActivity.selectedUris, later set calls here change the activity's list as
     * well.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_collage_4_23, container, false);

        // imageUris List
        imageUris = CollageEditingActivity.selectedUris;

        // Round Corner Drawable
        frameDrawable1 = new GradientDrawable();
        // Each slot gets its own drawable so that applyCornerRadius can reshape all four later.
        // Radius 0 gives square corners until then, and the primary colour fills any area the
        // picture leaves uncovered.
        frameDrawable1.setShape(GradientDrawable.RECTANGLE);
        frameDrawable1.setCornerRadius(0);
        frameDrawable1.setColor(getResources().getColor(R.color.colorPrimary));

        frameDrawable2 = new GradientDrawable();
        frameDrawable2.setShape(GradientDrawable.RECTANGLE);
        frameDrawable2.setCornerRadius(0);
        frameDrawable2.setColor(getResources().getColor(R.color.colorPrimary));

        frameDrawable3 = new GradientDrawable();
        frameDrawable3.setShape(GradientDrawable.RECTANGLE);
        frameDrawable3.setCornerRadius(0);
        frameDrawable3.setColor(getResources().getColor(R.color.colorPrimary));

        frameDrawable4 = new GradientDrawable();
        frameDrawable4.setShape(GradientDrawable.RECTANGLE);
        frameDrawable4.setCornerRadius(0);
        frameDrawable4.setColor(getResources().getColor(R.color.colorPrimary));



        // Base Container
        this.container = rootView.findViewById(R.id.fl_Container_Fragment);

        // Background Image
        background = rootView.findViewById(R.id.iv_Background);

        // image1
        image1 = rootView.findViewById(R.id.iv_Image1);
        image1.setOnLongClickListener(new ImageLongClickListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(frameDrawable1);
        // setClipToOutline exists only from API 21. With the GradientDrawable as background, it
        // clips the picture to the drawable's outline, so rounded corners cut the image itself. On
        // older devices only the background is rounded.
        if (Build.VERSION.SDK_INT >= 21) {
            image1.setClipToOutline(true);
        }

        // image2
        image2 = rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new ImageLongClickListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(frameDrawable2);
        if (Build.VERSION.SDK_INT >= 21) {
            image2.setClipToOutline(true);
        }

        // image3
        image3 = rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new ImageLongClickListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(frameDrawable3);
        if (Build.VERSION.SDK_INT >= 21) {
            image3.setClipToOutline(true);
        }

        // image4
        image4 = rootView.findViewById(R.id.iv_Image4);
        image4.setOnLongClickListener(new ImageLongClickListener());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setBackground(frameDrawable4);
        if (Build.VERSION.SDK_INT >= 21) {
            image4.setClipToOutline(true);
        }

        // Collage Images
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            ((RequestBuilder) ImageUtils.loadImage(getActivity()
                    , imageUris.get(0)
                    , Glide.with(getActivity())
                    , R.drawable.no_image))
                    .into(image1);

            // A file path resolved through SingleCollageFragment.getPathFromUri takes priority for
            // both loading and the tag. Otherwise the raw URI string is used. If the entry is null
            // as well, the view keeps its layout default and gets no tag.
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        } else if (imageUris.get(0) != null) {
            ((RequestBuilder) ImageUtils.loadImage(imageUris.get(0)
                    , Glide.with(getActivity())
                    , R.drawable.no_image))
                    .into(image1);

            image1.setTag(imageUris.get(0).toString());
        }

        // Same fallback as slot one, applied to list index 1 and image2; the next two blocks
        // repeat it for indexes 2 and 3.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null) {
            ((RequestBuilder) ImageUtils.loadImage(getActivity()
                    , imageUris.get(1)
                    , Glide.with(getActivity())
                    , R.drawable.no_image))
                    .into(image2);

            image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
        } else if (imageUris.get(1) != null) {
            ((RequestBuilder) ImageUtils.loadImage(imageUris.get(1)
                    , Glide.with(getActivity())
                    , R.drawable.no_image))
                    .into(image2);

            image2.setTag(imageUris.get(1).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null) {
            ((RequestBuilder) ImageUtils.loadImage(getActivity()
                    , imageUris.get(2)
                    , Glide.with(getActivity())
                    , R.drawable.no_image))
                    .into(image3);

            image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));
        } else if (imageUris.get(2) != null) {
            ((RequestBuilder) ImageUtils.loadImage(imageUris.get(2)
                    , Glide.with(getActivity())
                    , R.drawable.no_image))
                    .into(image3);

            image3.setTag(imageUris.get(2).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)) != null) {
            ((RequestBuilder) ImageUtils.loadImage(getActivity()
                    , imageUris.get(3)
                    , Glide.with(getActivity())
                    , R.drawable.no_image))
                    .into(image4);

            image4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)));
        } else if (imageUris.get(3) != null) {
            ((RequestBuilder) ImageUtils.loadImage(imageUris.get(3)
                    , Glide.with(getActivity())
                    , R.drawable.no_image))
                    .into(image4);

            image4.setTag(imageUris.get(3).toString());
        }

        return rootView;
    }

    // Fragment Images Control Methods
    public void applyCornerRadius(int radius) {
        // The drawables are the live backgrounds of the views, so changing the radius reshapes
        // them in place. On API 21 and later, the outline clipping rounds the pictures too.
        frameDrawable1.setCornerRadius(radius);
        frameDrawable2.setCornerRadius(radius);
        frameDrawable3.setCornerRadius(radius);
        frameDrawable4.setCornerRadius(radius);
    }

    /**
     * The resource is drawn as the image content, while the colour fills the view background and
     * shows wherever that content is transparent or does not reach.
     */
    public void setBackgroundImage(int drawable, int color) {
        background.setImageResource(drawable);
        background.setBackgroundColor(color);
    }

    /**
     * Each image gets half the size on every side, so two neighbours end up a full size apart.
     * Integer division drops odd remainders: size 15 gives 7 per side, a gap of 14. rotateImages
     * later overwrites these margins.
     */
    public void setImageMargins(int size) {
        // Image 1
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) image1.getLayoutParams();
        layoutParams.setMargins(size/2, size/2, size/2, size/2);
        image1.setLayoutParams(layoutParams);

        // Image 2
        layoutParams = (LinearLayout.LayoutParams) image2.getLayoutParams();
        layoutParams.setMargins(size/2, size/2, size/2, size/2);
        image2.setLayoutParams(layoutParams);

        // Image 3
        layoutParams = (LinearLayout.LayoutParams) image3.getLayoutParams();
        layoutParams.setMargins(size/2, size/2, size/2, size/2);
        image3.setLayoutParams(layoutParams);

        // Image 4
        layoutParams = (LinearLayout.LayoutParams) image4.getLayoutParams();
        layoutParams.setMargins(size/2, size/2, size/2, size/2);
        image4.setLayoutParams(layoutParams);

    }

    /**
     * Together with setImageMargins called with the same size, the outer border matches the inner
     * gaps. For example, size 10 gives 5 here plus 5 on the image, equal to the 5 + 5 between
     * neighbours.
     */
    public void setContainerMargin(int size) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        layoutParams.setMargins(size/2, size/2, size/2, size/2);
        container.setLayoutParams(layoutParams);
    }

    /**
     * Margins are set to the absolute value, so a rotation in either direction shrinks each image
     * by the same amount before it is turned. For example, value -15 gives margins of 15 on every
     * side and a rotation of -15 degrees about each view's pivot. Margins from setImageMargins are
     * replaced, not added to.
     */
    public void rotateImages(int value) {
        LinearLayout.LayoutParams layoutParams;
        int tempValue = Math.abs(value);

        // Image 1
        layoutParams = (LinearLayout.LayoutParams) image1.getLayoutParams();
        layoutParams.setMargins(tempValue, tempValue, tempValue, tempValue);
        image1.setLayoutParams(layoutParams);
        image1.setRotation(value);

        // Image 2
        layoutParams = (LinearLayout.LayoutParams) image2.getLayoutParams();
        layoutParams.setMargins(tempValue, tempValue, tempValue, tempValue);
        image2.setLayoutParams(layoutParams);
        image2.setRotation(value);

        // Image 3
        layoutParams = (LinearLayout.LayoutParams) image3.getLayoutParams();
        layoutParams.setMargins(tempValue, tempValue, tempValue, tempValue);
        image3.setLayoutParams(layoutParams);
        image3.setRotation(value);

        // Image 4
        layoutParams = (LinearLayout.LayoutParams) image4.getLayoutParams();
        layoutParams.setMargins(tempValue, tempValue, tempValue, tempValue);
        image4.setLayoutParams(layoutParams);
        image4.setRotation(value);
    }



    // Image Edit Methods
    public final class ImageLongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // startDrag needs a ClipData, but its text is never read. The dragged view travels in
            // the local state instead.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder dragShadowBuilder = new View.DragShadowBuilder(v);

            // The DragSource is passed as local state, which only listeners in this app's process
            // can read through getLocalState. Returning true consumes the long press, so no click
            // follows it.
            v.startDrag(data, dragShadowBuilder, new DragSource(v), 0);
            return true;
        }
    }

    /**
     * Wraps the dragged view so that onDrag can get the source back out of the drop event.
     */
    public class DragSource {
        public View view;

        public DragSource(View view) {
            this.view = view;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 20 is the request code onClick uses. pendingPath names the slot that was tapped,
        // and outputUri is read as the edited result.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == 20) {
            if (CollageEditingActivity.isEnabled) {
                // Clearing pendingPath after a match keeps a later result from being applied to
                // the same slot again. Here the tag holds the Uri object itself, whereas
                // onCreateView stored a String.
                if (CollageEditingActivity.pendingPath.equals("img1")) {
                    // The shared URI list is updated as well as the view, so index 0 keeps
                    // matching image1 for later reads of CollageEditingActivity.selectedUris.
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
                }

                // Reset whether or not pendingPath matched a slot, so an unmatched result is
                // dropped.
                CollageEditingActivity.isEnabled = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;

        // The intent carries no extras. The slot and the current image URI are passed only through
        // the static fields of CollageEditingActivity, which onActivityResult reads back. They
        // must therefore be set before the activity starts.
        switch (v.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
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
        }
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        // Returning true for every action, including ACTION_DRAG_STARTED, keeps each slot
        // registered for the drag so it still receives ACTION_DROP. Only the drop itself does any
        // work.
        int action = event.getAction();

        if (action == DragEvent.ACTION_DROP) {
            // Swap the dragged image with the drop target
            ImageView destImage = (ImageView) view;
            // Assumes the drag began in ImageLongClickListener, since only there is a DragSource
            // set as local state. The drawable swap is handed to ImageUtils.swapDrawables, and its
            // result to applySwap.
            ImageView sourceImage = (ImageView) ((DragSource) event.getLocalState()).view;
            ImageUtils.applySwap(sourceImage, view, ImageUtils.swapDrawables(destImage
                    , sourceImage
                    , sourceImage.getDrawable()
                    , view));
        }
        return true;
    }

    @Override
    public void onResume() {
        // Adds nothing beyond the superclass; image state lives in the views and the shared list.
        super.onResume();
    }

}
