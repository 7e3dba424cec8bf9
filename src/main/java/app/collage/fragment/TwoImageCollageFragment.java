/*
 * Two-slot version of the collage screen. onCreateView loads the first two entries of
 * CollageEditingActivity.selectedUris into imageView1 and imageView2, each drawn over its own
 * GradientDrawable frame. The setters change frames, margins, rotation and backdrop and must
 * follow onCreateView. A tap stores the slot name and image Uri in CollageEditingActivity statics
 * before launching ImageEditActivity with request code 20, and onActivityResult writes the edited
 * Uri back to the slot and the shared list. A long press drags a slot, and a drop swaps the two
 * images through ImageUtils.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur.collage.Custom.TouchImageView;
import com.syneno.image.blur.collage.ImageEditActivity;
import com.syneno.image.blur_smart.R;

import java.util.ArrayList;

public class TwoImageCollageFragment extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * Replaced in onCreateView by a reference to CollageEditingActivity.selectedUris, so set() in
     * onActivityResult changes the activity's own list; being static, it is shared by every
     * instance of this fragment.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    /**
     * The two slots, null until onCreateView runs.
     */
    public TouchImageView imageView1;
    public TouchImageView imageView2;
    /**
     * Its parent must be a FrameLayout for the cast in setContainerMargins to succeed.
     */
    public LinearLayout layoutContainer;
    public ImageView backgroundView;

    /**
     * One frame per slot, each used as the background of one image view.
     */
    public GradientDrawable frame1;
    public GradientDrawable frame2;

    public View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reads two Uris by index, so CollageEditingActivity.selectedUris must hold at least two
        // entries or get() throws.
        rootView = inflater.inflate(R.layout.fragment_collage_2_5, container, false);

        imageUris = CollageEditingActivity.selectedUris;

        frame1 = new GradientDrawable();
        frame1.setShape(GradientDrawable.RECTANGLE);
        frame1.setCornerRadius(0f);
        frame1.setColor(getResources().getColor(R.color.colorPrimary));

        frame2 = new GradientDrawable();
        frame2.setShape(GradientDrawable.RECTANGLE);
        frame2.setCornerRadius(0f);
        frame2.setColor(getResources().getColor(R.color.colorPrimary));

        layoutContainer = (LinearLayout) rootView.findViewById(R.id.fl_Container_Fragment);
        backgroundView = (ImageView) rootView.findViewById(R.id.iv_Background);

        imageView1 = (TouchImageView) rootView.findViewById(R.id.iv_Image1);
        imageView1.setOnLongClickListener(new ImageLongClickListener());
        imageView1.setOnClickListener(this);
        imageView1.setOnDragListener(this);
        imageView1.setBackground(frame1);
        // With outline clipping on API 21 and up, the image is cut to the frame's shape, so the
        // corner radius affects the picture too.
        if(Build.VERSION.SDK_INT >=21){
            imageView1.setClipToOutline(true);
        }

        imageView2 = (TouchImageView) rootView.findViewById(R.id.iv_Image2);
        imageView2.setOnLongClickListener(new ImageLongClickListener());
        imageView2.setOnClickListener(this);
        imageView2.setOnDragListener(this);
        imageView2.setBackground(frame2);
        if(Build.VERSION.SDK_INT >=21){
            imageView2.setClipToOutline(true);
        }

        // Load each slot from its file path if one resolves, else from the raw Uri
        if(SingleCollageFragment.getPathFromUri(getActivity(),imageUris.get(0))!=null){
            // In this branch the tag is the resolved path string, and getPathFromUri is evaluated
            // a second time to produce it.
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) app.util.ImageUtils.loadFromPath(getActivity(), imageUris.get(0), requestManager, R.drawable.no_image)).into(imageView1);
            imageView1.setTag(SingleCollageFragment.getPathFromUri(getActivity(),imageUris.get(0)));
        } else{
            // A null Uri whose path lookup returns null leaves imageView1 empty and untagged.
            if (imageUris.get(0) != null) {
                RequestManager requestManager = Glide.with(getActivity());
                ((RequestBuilder) app.util.ImageUtils.loadFromUri(imageUris.get(0), requestManager, R.drawable.no_image)).into(imageView1);
                imageView1.setTag(imageUris.get(0).toString());
            }
        }
        // Same path-or-Uri choice for the second slot.
        if(SingleCollageFragment.getPathFromUri(getActivity(),imageUris.get(1))!=null){
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) app.util.ImageUtils.loadFromPath(getActivity(), imageUris.get(1), requestManager, R.drawable.no_image)).into(imageView2);
            imageView2.setTag(SingleCollageFragment.getPathFromUri(getActivity(),imageUris.get(1)));
        }else{
            if (imageUris.get(1)!=null){
                RequestManager requestManager = Glide.with(getActivity());
                ((RequestBuilder) app.util.ImageUtils.loadFromUri(imageUris.get(1), requestManager, R.drawable.no_image)).into(imageView2);
                imageView2.setTag(imageUris.get(1).toString());
            }
        }

        return rootView;
    }

    /**
     * The radius applies to both frames; 0 restores square corners.
     */
    public void setCornerRadius(int radius) {
        frame1.setCornerRadius((float) radius);
        frame2.setCornerRadius((float) radius);
    }

    public void setBackgroundStyle(int resDrawable,int color) {
        backgroundView.setImageResource(resDrawable);
        backgroundView.setBackgroundColor(color);
    }

    /**
     * Halved per side so the gap between the two slots totals the requested margin: 12 gives 6 px
     * per side and 12 between them.
     */
    public void setImageMargins(int margin) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView1.getLayoutParams();
        layoutParams.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        imageView1.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) imageView2.getLayoutParams();
        layoutParams2.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        imageView2.setLayoutParams(layoutParams2);
    }

    /**
     * Insets the container by margin/2 pixels on every side.
     */
    public void setContainerMargins(int margin) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layoutContainer.getLayoutParams();
        layoutParams.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        layoutContainer.setLayoutParams(layoutParams);
    }

    /**
     * The margin on every side equals the absolute angle, so 20 gives 20 px margins and a 20
     * degree clockwise turn; this replaces any margin set by setImageMargins.
     */
    public void setImageRotation(int rotation) {
        int sizeOfImage = Math.abs(rotation);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView1.getLayoutParams();
        layoutParams.setMargins(sizeOfImage, sizeOfImage, sizeOfImage, sizeOfImage);
        imageView1.setLayoutParams(layoutParams);
        imageView1.setRotation((float)rotation);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) imageView2.getLayoutParams();
        layoutParams2.setMargins(sizeOfImage, sizeOfImage, sizeOfImage, sizeOfImage);
        imageView2.setLayoutParams(layoutParams2);
        imageView2.setRotation((float)rotation);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 20 ties this to onClick; isEnabled and pendingPath are statics of
        // CollageEditingActivity, and pendingPath must be non-null here.
        if (resultCode == Activity.RESULT_OK && requestCode == 20) {
            if (CollageEditingActivity.isEnabled) {
                if (CollageEditingActivity.pendingPath.equals("img1")) {
                    // The edited Uri comes from the static outputUri, and the tag is now a Uri
                    // object rather than the String set in onCreateView.
                    imageUris.set(0, CollageEditingActivity.outputUri);
                    imageView1.setImageURI(CollageEditingActivity.outputUri);
                    imageView1.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath="";
                } else if (CollageEditingActivity.pendingPath.equals("img2")) {
                    imageUris.set(1, CollageEditingActivity.outputUri);
                    imageView2.setImageURI(CollageEditingActivity.outputUri);
                    imageView2.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath="";
                }
                // Cleared whether or not a slot matched.
                CollageEditingActivity.isEnabled =false;
            }
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Both slots share this listener; the view id picks which slot name and image are stored.
        switch (view.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = app.util.ImageUtils.getImageUri(imageView1);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                // The code 20 must match the check in onActivityResult.
                startActivityForResult(intent, 20);
                break;

            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = app.util.ImageUtils.getImageUri(imageView2);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        if (dragEvent.getAction() == DragEvent.ACTION_DROP) {
            ImageView target = (ImageView) view;
            // The cast requires this class's DragPayload, as created by its
            // ImageLongClickListener.
            ImageView source = (ImageView) ((TwoImageCollageFragment.DragPayload) dragEvent.getLocalState()).view;
            app.util.ImageUtils.completeSwap(source, view, app.util.ImageUtils.prepareSwap(target, source, source.getDrawable(), view));
        }
        // Returning true keeps the slot receiving the drag's later events up to the drop.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Local drag state carrying the view the drag started from.
     */
    public class DragPayload {
        /**
         * Source view of the drag.
         */
        public View view;

        public DragPayload(View view) {
            this.view = view;
        }
    }

    /**
     * Starts dragging the long-pressed image so it can be dropped on another slot.
     */
    public final class ImageLongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            // The local state carries the source view; the ClipData itself is empty.
            view.startDrag(data, shadowBuilder, new TwoImageCollageFragment.DragPayload(view), 0);
            // Consuming the long press stops a click from also firing.
            return true;
        }
    }
}
