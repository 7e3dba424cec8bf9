/*
 * Builds a four-cell collage screen. onCreateView inflates the layout and gives each
 * TouchImageView its own rounded-rectangle GradientDrawable background. It also wires click,
 * long-click and drag listeners to each cell and loads the first four entries of the shared
 * selected-URI list through Glide. The public setters change corner radius, background, margins
 * and rotation on views that onCreateView creates, so they must run only after it. Tapping a cell
 * records its slot in static fields of CollageEditingActivity and opens ImageEditActivity;
 * onActivityResult reads the same fields back to replace that one cell. Long-pressing a cell
 * starts a drag, and dropping it on a cell hands both views to ImageUtils.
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
 * The fragment itself is the click and drag listener for all four cells, so the handlers tell
 * cells apart by view id or by the view passed in.
 */
public class QuadCollageFragment extends Fragment implements View.OnClickListener, View.OnDragListener {

    public View rootView;
    public ImageView background;
    public LinearLayout container;
    public TouchImageView image1;
    public TouchImageView image2;
    public TouchImageView image3;
    public TouchImageView image4;
    /**
     * Static, so every instance of this class shares it; onCreateView points it at the same list
     * object as CollageEditingActivity.selectedUris, so the set() calls in onActivityResult change
     * that list too.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    /**
     * Each cell gets its own drawable instance rather than one shared background;
     * updateCornerRadius changes all four together.
     */
    public GradientDrawable drawable1;
    public GradientDrawable drawable2;
    public GradientDrawable drawable3;
    public GradientDrawable drawable4;

    /**
     * Carries the dragged view as the drag's local state; onDrag casts getLocalState() back to
     * this type to find the source cell, so any drag that reaches these cells must carry a
     * DragData.
     */
    public class DragData {
        public View view;

        public DragData(View view) {
            this.view = view;
        }
    }

    public final class LongClickDragStarter implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            // The clip data is an empty plain-text value; the source view travels only in the
            // local state, which reaches listeners in the same activity, and flags 0 keep the drag
            // inside this window.
            view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), new DragData(view), 0);
            // Returning true consumes the long press, so the click listener does not also fire and
            // open the editor for the same touch.
            return true;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_collage_4_11, container, false);

        // This holds the same list reference, not a copy; the loading below reads indices 0 to 3,
        // so the list must hold at least four entries or get() throws IndexOutOfBoundsException.
        imageUris = CollageEditingActivity.selectedUris;

        // Create background drawables for each image view
        drawable1 = new GradientDrawable();
        drawable1.setShape(GradientDrawable.RECTANGLE);
        // The radius starts at 0, so cells have square corners until updateCornerRadius is called.
        drawable1.setCornerRadius(0f);
        drawable1.setColor(getResources().getColor(R.color.colorPrimary));
        
        drawable2 = new GradientDrawable();
        drawable2.setShape(GradientDrawable.RECTANGLE);
        drawable2.setCornerRadius(0f);
        drawable2.setColor(getResources().getColor(R.color.colorPrimary));
        
        drawable3 = new GradientDrawable();
        drawable3.setShape(GradientDrawable.RECTANGLE);
        drawable3.setCornerRadius(0f);
        drawable3.setColor(getResources().getColor(R.color.colorPrimary));
        
        drawable4 = new GradientDrawable();
        drawable4.setShape(GradientDrawable.RECTANGLE);
        drawable4.setCornerRadius(0f);
        drawable4.setColor(getResources().getColor(R.color.colorPrimary));
    
        this.container = (LinearLayout) this.rootView.findViewById(R.id.fl_Container_Fragment);
        this.background = (ImageView) this.rootView.findViewById(R.id.iv_Background);
        
        // Initialize image views with their backgrounds
        this.image1 = (TouchImageView) this.rootView.findViewById(R.id.iv_Image1);
        // Each cell gets its own LongClickDragStarter, while clicks and drops for all four go to
        // this fragment.
        this.image1.setOnLongClickListener(new LongClickDragStarter());
        this.image1.setOnClickListener(this);
        this.image1.setOnDragListener(this);
        this.image1.setBackground(drawable1);
        // setClipToOutline exists only from API 21; with it the image content is clipped to the
        // background drawable's outline, so rounded corners also cut the picture, while older
        // devices round only the background.
        if (Build.VERSION.SDK_INT >= 21) {
            this.image1.setClipToOutline(true);
        }
        
        this.image2 = (TouchImageView) this.rootView.findViewById(R.id.iv_Image2);
        this.image2.setOnLongClickListener(new LongClickDragStarter());
        this.image2.setOnClickListener(this);
        this.image2.setOnDragListener(this);
        this.image2.setBackground(drawable2);
        if (Build.VERSION.SDK_INT >= 21) {
            this.image2.setClipToOutline(true);
        }
        
        this.image3 = (TouchImageView) this.rootView.findViewById(R.id.iv_Image3);
        this.image3.setOnLongClickListener(new LongClickDragStarter());
        this.image3.setOnClickListener(this);
        this.image3.setOnDragListener(this);
        this.image3.setBackground(drawable3);
        if (Build.VERSION.SDK_INT >= 21) {
            this.image3.setClipToOutline(true);
        }
        
        this.image4 = (TouchImageView) this.rootView.findViewById(R.id.iv_Image4);
        this.image4.setOnLongClickListener(new LongClickDragStarter());
        this.image4.setOnClickListener(this);
        this.image4.setOnDragListener(this);
        this.image4.setBackground(drawable4);
        if (Build.VERSION.SDK_INT >= 21) {
            this.image4.setClipToOutline(true);
        }

        // Load each image by its resolved path if there is one, else by its URI
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            // A non-null resolved path selects the context-taking loadImage overload, and the
            // cell's tag then holds that path string; the path is resolved twice, once for the
            // test and once for the tag.
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder<Drawable> requestBuilder = (RequestBuilder<Drawable>) ImageUtils.loadImage(getActivity(), imageUris.get(0), requestManager, R.drawable.no_image);
            requestBuilder.into(image1);
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        } else {
            // Without a path, a null URI leaves the cell with only its background and no tag;
            // otherwise the URI is loaded and its string form becomes the tag.
            if (imageUris.get(0) != null) {
                RequestManager requestManager = Glide.with(getActivity());
                RequestBuilder<Drawable> requestBuilder = (RequestBuilder<Drawable>) ImageUtils.loadImage(imageUris.get(0), requestManager, R.drawable.no_image);
                requestBuilder.into(image1);
                image1.setTag(imageUris.get(0).toString());
            }
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder<Drawable> requestBuilder = (RequestBuilder<Drawable>) ImageUtils.loadImage(getActivity(), imageUris.get(1), requestManager, R.drawable.no_image);
            requestBuilder.into(image2);
            image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
        } else {
            if (imageUris.get(1) != null) {
                RequestManager requestManager = Glide.with(getActivity());
                RequestBuilder<Drawable> requestBuilder = (RequestBuilder<Drawable>) ImageUtils.loadImage(imageUris.get(1), requestManager, R.drawable.no_image);
                requestBuilder.into(image2);
                image2.setTag(imageUris.get(1).toString());
            }
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder<Drawable> requestBuilder = (RequestBuilder<Drawable>) ImageUtils.loadImage(getActivity(), imageUris.get(2), requestManager, R.drawable.no_image);
            requestBuilder.into(image3);
            image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));
        } else {
            if (imageUris.get(2) != null) {
                RequestManager requestManager = Glide.with(getActivity());
                RequestBuilder<Drawable> requestBuilder = (RequestBuilder<Drawable>) ImageUtils.loadImage(imageUris.get(2), requestManager, R.drawable.no_image);
                requestBuilder.into(image3);
                image3.setTag(imageUris.get(2).toString());
            }
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder<Drawable> requestBuilder = (RequestBuilder<Drawable>) ImageUtils.loadImage(getActivity(), imageUris.get(3), requestManager, R.drawable.no_image);
            requestBuilder.into(image4);
            image4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)));
        } else {
            if (imageUris.get(3) != null) {
                RequestManager requestManager = Glide.with(getActivity());
                RequestBuilder<Drawable> requestBuilder = (RequestBuilder<Drawable>) ImageUtils.loadImage(imageUris.get(3), requestManager, R.drawable.no_image);
                requestBuilder.into(image4);
                image4.setTag(imageUris.get(3).toString());
            }
        }
        return rootView;
    }

    // Method to update corner radius for all images
    public void updateCornerRadius(int cornerRadius) {
        // GradientDrawable takes the radius in pixels; for example, 12 rounds every corner of all
        // four cell backgrounds by 12 px, and with outline clipping the images follow.
        drawable1.setCornerRadius(cornerRadius);
        drawable2.setCornerRadius(cornerRadius);
        drawable3.setCornerRadius(cornerRadius);
        drawable4.setCornerRadius(cornerRadius);
    }

    // Method to set background image
    public void setBackgroundImage(int backgroundImageId, int color) {
        // The resource is drawn as the view's image and the colour fills its background behind it,
        // so transparent parts of the resource show the colour.
        this.background.setImageResource(backgroundImageId);
        this.background.setBackgroundColor(color);
    }

    // Method to apply margins to all images
    public void setImageMargins(int margin) {
        // The cast requires each cell's parent to be a LinearLayout; any other parent type in the
        // layout would throw ClassCastException.
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) this.image1.getLayoutParams();
        // Half goes on each side so that two neighbouring cells end up a full margin apart: a
        // margin of 10 gives 5 per side and 5 + 5 = 10 between neighbours, while 7 gives 3 because
        // of integer division.
        params1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        this.image1.setLayoutParams(params1);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) this.image2.getLayoutParams();
        params2.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        this.image2.setLayoutParams(params2);

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) this.image3.getLayoutParams();
        params3.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        this.image3.setLayoutParams(params3);

        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) this.image4.getLayoutParams();
        params4.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        this.image4.setLayoutParams(params4);

    }

    // Method to apply margins to the container
    public void setContainerMargin(int margin) {
        // The container must sit directly in a FrameLayout for this cast to hold; a margin of 9
        // becomes 4 px on each side after integer division.
        FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        containerParams.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        container.setLayoutParams(containerParams);

    }

    // Method to apply margin and rotation to all images
    public void applyMarginAndRotation(int value) {
        // Convert negative value to positive for margin (ensuring margins are non-negative)
        int marginValue = Math.abs(value);

        // These margins are not halved, unlike in setImageMargins, and both methods write the same
        // layout params, so whichever runs last decides the cells' margins.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.image1.getLayoutParams();
        params.setMargins(marginValue, marginValue, marginValue, marginValue);
        this.image1.setLayoutParams(params);
        // Rotation is in degrees about the view's pivot; a value of -15 gives a margin of 15 on
        // every side and a 15-degree counter-clockwise tilt.
        this.image1.setRotation(value);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) this.image2.getLayoutParams();
        params2.setMargins(marginValue, marginValue, marginValue, marginValue);
        this.image2.setLayoutParams(params2);
        this.image2.setRotation(value);

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) this.image3.getLayoutParams();
        params3.setMargins(marginValue, marginValue, marginValue, marginValue);
        this.image3.setLayoutParams(params3);
        this.image3.setRotation(value);

        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) this.image4.getLayoutParams();
        params4.setMargins(marginValue, marginValue, marginValue, marginValue);
        this.image4.setLayoutParams(params4);
        this.image4.setRotation(value);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 20 is the request code that onClick passes to startActivityForResult, so results from
        // any other request are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 20) {
            // This acts only while the static flag is set, and clears it at the end, so a repeated
            // result changes nothing until the flag is set again.
            if (CollageEditingActivity.isEnabled) {
                // pendingPath names the slot that onClick recorded; each matching branch resets it
                // to "" at once, so the later checks cannot match and at most one cell changes per
                // result.
                if (CollageEditingActivity.pendingPath.equals("img1")) {
                    // This writes into the shared list, so the edited URI replaces the old one for
                    // any other code that reads the selected URIs.
                    imageUris.set(0, CollageEditingActivity.outputUri);

                    this.image1.setImageURI(CollageEditingActivity.outputUri);
                    // Here the tag becomes the Uri object, whereas onCreateView stored a String.
                    this.image1.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }
                if (CollageEditingActivity.pendingPath.equals("img2")) {
                    imageUris.set(1, CollageEditingActivity.outputUri);

                    this.image2.setImageURI(CollageEditingActivity.outputUri);
                    this.image2.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }
                if (CollageEditingActivity.pendingPath.equals("img3")) {
                    imageUris.set(2, CollageEditingActivity.outputUri);

                    this.image3.setImageURI(CollageEditingActivity.outputUri);
                    this.image3.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }
                if (CollageEditingActivity.pendingPath.equals("img4")) {
                    imageUris.set(3, CollageEditingActivity.outputUri);

                    this.image4.setImageURI(CollageEditingActivity.outputUri);
                    this.image4.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }
                CollageEditingActivity.isEnabled = false;
            }
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Cells are told apart by view id; any other view returns without launching anything.
        switch (view.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                // No extras go on the intent; these static fields are the only link between this
                // click and the later onActivityResult.
                CollageEditingActivity.outputUri = ImageUtils.getUriFromView(this.image1);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getUriFromView(this.image2);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getUriFromView(this.image3);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image4:
                CollageEditingActivity.pendingPath = "img4";
                CollageEditingActivity.outputUri = ImageUtils.getUriFromView(this.image4);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            default:
                return;
        }
        // Called on the fragment, so the result comes back to this fragment's onActivityResult.
        startActivityForResult(intent, 20);
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {
            // Swap the images of the dragged view and the drop target
            ImageView image2 = (ImageView) v;
            // These locals shadow the fields: image2 is the drop target v and image1 is the
            // dragged source from the DragData; dropping a cell on itself makes both the same
            // view.
            ImageView image1 = (ImageView) ((DragData) event.getLocalState()).view;
            // The source's drawable is read before either helper runs, so it reflects the source
            // as it was at the drop; prepareSwap's result is then passed to swapImages with source
            // and target.
            ImageUtils.swapImages(image1, v, ImageUtils.prepareSwap(image2, image1, image1.getDrawable(), v));
        }
        // Returning true for every action, ACTION_DRAG_STARTED included, makes each cell accept
        // the drag so that it receives the later ACTION_DROP.
        return true;
    }

    @Override
    public void onResume() {
        // This only defers to the platform; nothing is reloaded on resume.
        super.onResume();
    }
}
