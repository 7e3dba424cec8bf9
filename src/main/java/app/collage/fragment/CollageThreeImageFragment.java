/*
 * Lays out three photos for a collage and keeps them editable. onCreateView gives each
 * TouchImageView its own colorPrimary GradientDrawable and the same click, long-click and drag
 * listeners, then loads entries 0 to 2 of CollageEditingActivity's shared URI list into them in
 * order. The public setters restyle all three slots at once, changing corner radius, background,
 * image and container margins, and rotation, and they rely on onCreateView having filled the
 * fields. A tap sends that slot's image to ImageEditActivity through static fields on
 * CollageEditingActivity, which onActivityResult reads back to choose the slot. Dropping one image
 * on another calls the ImageUtils swap helpers.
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

public class CollageThreeImageFragment extends Fragment implements View.OnClickListener, View.OnDragListener {
    public TouchImageView image1View;
    public TouchImageView image2View;
    public TouchImageView image3View;
    public View rootView;
    public ImageView backgroundView;
    /**
     * Static, so it is shared by every instance of this class. Once onCreateView runs, it is the
     * same object as CollageEditingActivity.selectedUris, not a copy.
     */
    public static ArrayList<Uri> selectedUris = new ArrayList();
    public LinearLayout containerLayout;
    /**
     * One drawable per view, each set as that view's background. setCornerRadius keeps all three
     * at the same radius.
     */
    public GradientDrawable image1Drawable;
    public GradientDrawable image2Drawable;
    public GradientDrawable image3Drawable;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The list needs at least three entries, because get(0), get(1) and get(2) below run
        // without a size check.
        rootView = inflater.inflate(R.layout.fragment_collage_3_2, container, false);

        // The images chosen for the collage are shared through CollageEditingActivity.
        selectedUris = CollageEditingActivity.selectedUris;

        image1Drawable = new GradientDrawable();
        image1Drawable.setShape(GradientDrawable.RECTANGLE);
        image1Drawable.setCornerRadius(0f);
        image1Drawable.setColor(getResources().getColor(R.color.colorPrimary));

        image2Drawable = new GradientDrawable();
        image2Drawable.setShape(GradientDrawable.RECTANGLE);
        image2Drawable.setCornerRadius(0f);
        image2Drawable.setColor(getResources().getColor(R.color.colorPrimary));

        image3Drawable = new GradientDrawable();
        image3Drawable.setShape(GradientDrawable.RECTANGLE);
        image3Drawable.setCornerRadius(0f);
        image3Drawable.setColor(getResources().getColor(R.color.colorPrimary));

        containerLayout = (LinearLayout) rootView.findViewById(R.id.fl_Container_Fragment);
        backgroundView = (ImageView) rootView.findViewById(R.id.iv_Background);
        image1View = (TouchImageView) rootView.findViewById(R.id.iv_Image1);
        image1View.setOnLongClickListener(new LongClickDragListener());
        image1View.setOnClickListener(this);
        image1View.setOnDragListener(this);
        image1View.setBackground(image1Drawable);
        // Outline clipping exists only from API 21. With it, the view's outline follows its
        // GradientDrawable background, so the corner radius rounds the photo too.
        if (Build.VERSION.SDK_INT >= 21) {
            image1View.setClipToOutline(true);
        }
        image2View = (TouchImageView) rootView.findViewById(R.id.iv_Image2);
        image2View.setOnLongClickListener(new LongClickDragListener());
        image2View.setOnClickListener(this);
        image2View.setOnDragListener(this);
        image2View.setBackground(image2Drawable);
        if (Build.VERSION.SDK_INT >= 21) {
            image2View.setClipToOutline(true);
        }
        image3View = (TouchImageView) rootView.findViewById(R.id.iv_Image3);
        image3View.setOnLongClickListener(new LongClickDragListener());
        image3View.setOnClickListener(this);
        image3View.setOnDragListener(this);
        image3View.setBackground(image3Drawable);
        if (Build.VERSION.SDK_INT >= 21) {
            image3View.setClipToOutline(true);
        }

        // Load each image by its file path, or by its URI when no path is found.
        if (SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(0)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), selectedUris.get(0), requestManager, R.drawable.no_image)).into(image1View);
            image1View.setTag(SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(0)));
        } else if (selectedUris.get(0) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadImage(selectedUris.get(0), requestManager, R.drawable.no_image)).into(image1View);
            image1View.setTag(selectedUris.get(0).toString());
        }

        // getPathFromUri is called twice per slot, once for the test and once for the tag. A null
        // entry skips both branches and leaves that view empty and untagged.
        if (SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(1)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), selectedUris.get(1), requestManager, R.drawable.no_image)).into(image2View);
            image2View.setTag(SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(1)));
        } else if (selectedUris.get(1) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadImage(selectedUris.get(1), requestManager, R.drawable.no_image)).into(image2View);
            image2View.setTag(selectedUris.get(1).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(2)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), selectedUris.get(2), requestManager, R.drawable.no_image)).into(image3View);
            image3View.setTag(SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(2)));
        } else if (selectedUris.get(2) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadImage(selectedUris.get(2), requestManager, R.drawable.no_image)).into(image3View);
            image3View.setTag(selectedUris.get(2).toString());
        }
        return rootView;
    }

    public void setCornerRadius(int cornerRadius) {
        image1Drawable.setCornerRadius((float)cornerRadius);
        image2Drawable.setCornerRadius((float)cornerRadius);
        image3Drawable.setCornerRadius((float)cornerRadius);
    }

    public void setBackgroundStyle(int drawable, int color) {
        backgroundView.setImageResource(drawable);
        backgroundView.setBackgroundColor(color);
    }

    /**
     * Halving the margin makes the gap between two neighbouring images equal to the requested
     * value. Margin 10 puts 5 px on every side of each image, so adjacent edges sit 10 px apart.
     * The images' parent must be a LinearLayout for the casts to hold.
     */
    public void setImageMargins(int margin) {
        LinearLayout.LayoutParams image1params = (LinearLayout.LayoutParams) image1View.getLayoutParams();
        margin /= 2;
        image1params.setMargins(margin, margin, margin, margin);
        image1View.setLayoutParams(image1params);

        LinearLayout.LayoutParams image2params = (LinearLayout.LayoutParams) image2View.getLayoutParams();
        image2params.setMargins(margin, margin, margin, margin);
        image2View.setLayoutParams(image2params);

        LinearLayout.LayoutParams image3params = (LinearLayout.LayoutParams) image3View.getLayoutParams();
        image3params.setMargins(margin, margin, margin, margin);
        image3View.setLayoutParams(image3params);
    }

    /**
     * The container gets half the value too, so 10 becomes 5 px on each side. Its parent must be a
     * FrameLayout for the cast to hold.
     */
    public void setContainerMargins(int margin) {
        FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
        margin /= 2;
        containerParams.setMargins(margin, margin, margin, margin);
        containerLayout.setLayoutParams(containerParams);
    }

    /**
     * These margins overwrite any set by setImageMargins, and setImageMargins overwrites them in
     * turn, so the last call wins. Each image gets margins equal to the absolute angle: rotation
     * 12 gives 12 px on all sides and a 12-degree clockwise turn, and each view turns about its
     * own centre.
     */
    public void setImageRotation(int rotation) {
        int abs = Math.abs(rotation);

        LinearLayout.LayoutParams image1params = (LinearLayout.LayoutParams) image1View.getLayoutParams();
        image1params.setMargins(abs, abs, abs, abs);
        image1View.setLayoutParams(image1params);
        image1View.setRotation((float) rotation);

        LinearLayout.LayoutParams image2params = (LinearLayout.LayoutParams) image2View.getLayoutParams();
        image2params.setMargins(abs, abs, abs, abs);
        image2View.setLayoutParams(image2params);
        image2View.setRotation((float) rotation);

        LinearLayout.LayoutParams image3params = (LinearLayout.LayoutParams) image3View.getLayoutParams();
        image3params.setMargins(abs, abs, abs, abs);
        image3View.setLayoutParams(image3params);
        image3View.setRotation((float) rotation);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 20, which onClick uses for every slot, is handled, and only with
        // RESULT_OK and isEnabled set. The image comes from the static outputUri rather than the
        // returned Intent.
        if (resultCode == Activity.RESULT_OK && requestCode == 20) {
            if (CollageEditingActivity.isEnabled) {
                // pendingPath picks the slot: "img1", "img2" and "img3" map to list entries 0, 1
                // and 2. The view is tagged with the Uri object here, where onCreateView used a
                // String, and pendingPath is emptied so the result is applied once.
                if (CollageEditingActivity.pendingPath.equals("img1")) {
                    selectedUris.set(0, CollageEditingActivity.outputUri);
                    image1View.setImageURI(CollageEditingActivity.outputUri);
                    image1View.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img2")) {
                    selectedUris.set(1, CollageEditingActivity.outputUri);
                    image2View.setImageURI(CollageEditingActivity.outputUri);
                    image2View.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img3")) {
                    selectedUris.set(2, CollageEditingActivity.outputUri);
                    image3View.setImageURI(CollageEditingActivity.outputUri);
                    image3View.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }

                // Reset even when pendingPath named no slot, so an enabled result is consumed
                // either way.
                CollageEditingActivity.isEnabled = false;
            }
        }
    }

    @Override
    public void onClick( View v) {
        // Each case records the slot name and that view's current image URI before launching the
        // editor, because onActivityResult depends on both to place the edited image.
        switch (v.getId()) {
            case R.id.iv_Image1: {
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1View);

                Intent intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            }
            case R.id.iv_Image2: {
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image2View);

                Intent intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            }
            case R.id.iv_Image3: {
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image3View);

                Intent intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            }
        }
    }

    public final class LongClickDragListener implements View.OnLongClickListener {
        public LongClickDragListener() {

        }

        /**
         * Returning true consumes the long press so no click follows. Flags 0 keep the drag inside
         * this app, and the DragSource local state reaches only views in the same activity.
         */
        @Override
        public boolean onLongClick(View v) {

            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder builder = new View.DragShadowBuilder(v);
            v.startDrag(data, builder, new DragSource(v), 0);
            return true;
        }
    }

    /**
     * All three views use this handler. Returning true for all actions, ACTION_DRAG_STARTED
     * included, keeps each view receiving the drag's later events, the drop among them.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {  //Drag and drop functionality
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DROP:

                // The drop target is v, and the dragged view comes from the local state; dropping
                // a view on itself passes the same view twice. A drag whose local state is not a
                // DragSource would fail the cast.
                ImageView newpic = (ImageView) v;
                ImageView oldpic = (ImageView) ((DragSource) event.getLocalState()).view;
                ImageUtils.swapImages(oldpic, v, ImageUtils.prepareSwap(newpic, oldpic, oldpic.getDrawable(), v));
                break;
            case DragEvent.ACTION_DRAG_ENDED:
            default:
                break;
        }
        return true;
    }

    /**
     * Carries the view a drag began from, as the drag's local state, so onDrag can find the source
     * on drop.
     */
    public class DragSource {
        public View view;

        public DragSource(View view) {
            this.view = view;
        }
    }
}
