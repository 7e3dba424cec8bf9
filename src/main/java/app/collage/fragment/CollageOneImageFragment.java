/*
 * Shows one selected image as a single collage cell: a tap opens it in the editor, and a long
 * press starts a drag that can be dropped back on the cell. onCreateView must run first, because
 * it binds the views, points the static imagesUri at the activity's list and loads slot 0 with
 * Glide. A tap stores the slot name and the current Uri in static fields of CollageEditingActivity
 * and starts ImageEditActivity with request code 20. onActivityResult reads those same fields back
 * to update slot 0. The public setters restyle the views that onCreateView bound.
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

public class CollageOneImageFragment extends Fragment implements View.OnClickListener, View.OnDragListener{
    /**
     * Background shape of imageView1; because the view clips to its outline, changing this
     * drawable's radius also rounds the image.
     */
    public GradientDrawable drawable;
    public View rootView;
    public TouchImageView imageView1;
    public ImageView background;
    /**
     * Static, so every instance shares one list; once onCreateView replaces it, it must hold at
     * least one entry, since get(0) is read without a check.
     */
    public static ArrayList<Uri> imagesUri = new ArrayList<>();
    public LinearLayout containerLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_collage_1_3, container, false);

        // The static list is replaced by the activity's list, not copied, so edits written back in
        // onActivityResult are visible through CollageEditingActivity.selectedUris too.
        imagesUri = CollageEditingActivity.selectedUris;

        // Starts as a zero-radius rectangle in the primary colour, so the cell has square corners
        // until setCornerRadius is called.
        drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(0);
        drawable.setColor(getResources().getColor(R.color.colorPrimary));

        containerLayout = rootView.findViewById(R.id.fl_Container_Fragment);
        background = rootView.findViewById(R.id.iv_Background);
        imageView1 = rootView.findViewById(R.id.iv_Image1);
        // The same view starts drags on long press, opens the editor on tap and accepts drops.
        imageView1.setOnLongClickListener(new LongPressDragListener());
        imageView1.setOnClickListener(this);
        imageView1.setOnDragListener(this);

        imageView1.setBackground(drawable);
        // Outline clipping exists only from API 21; below that the background shape is drawn but
        // the image is not clipped to its corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView1.setClipToOutline(true);
        }

        // A resolvable file path is loaded with the context-based loader and kept as the tag;
        // otherwise the Uri itself is loaded and its string becomes the tag. When neither branch
        // matches, nothing is loaded and no tag is set.
        if(SingleCollageFragment.getPathFromUri(getActivity(),imagesUri.get(0)) != null){
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), imagesUri.get(0), requestManager, R.drawable.no_image)).into(imageView1);
            imageView1.setTag(SingleCollageFragment.getPathFromUri(getActivity(),imagesUri.get(0)));
        }else if(imagesUri.get(0) != null){
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadImage(imagesUri.get(0), requestManager, R.drawable.no_image)).into(imageView1);
            imageView1.setTag(imagesUri.get(0).toString());
        }
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applied only for an accepted result of request 20 while isEnabled is set; the flag is
        // cleared even when pendingPath names no slot here, so each later result needs it set
        // again.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 20 && CollageEditingActivity.isEnabled) {
                if (CollageEditingActivity.pendingPath.equals("img1")) {
                    // Writing into the shared list also changes the activity's selection; the tag
                    // becomes the Uri object here, not the String stored in onCreateView.
                    imagesUri.set(0,CollageEditingActivity.outputUri);
                    imageView1.setImageURI(CollageEditingActivity.outputUri);
                    imageView1.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }
                CollageEditingActivity.isEnabled = false;
            }
        }
    }

    /**
     * Radius is in pixels and, through outline clipping, rounds the image too; for example, 20
     * gives all four corners a 20 px radius.
     */
    public void setCornerRadius(int radius) {
        drawable.setCornerRadius(radius);
    }

    public void setBackgroundImage(int background_pattern, int color) {
        background.setImageResource(background_pattern);
        background.setBackgroundColor(color);
    }

    /**
     * Margins equal the absolute angle in pixels to leave room for the tilt, so deg -15 and deg 15
     * both give 15 px on every side. The cast needs a LinearLayout parent, and these margins
     * replace any set earlier.
     */
    public void setImageRotation(int deg) {
        int margin = Math.abs(deg);
        LinearLayout.LayoutParams params_view1 = (LinearLayout.LayoutParams) imageView1.getLayoutParams();
        params_view1.setMargins(margin, margin, margin, margin);
        imageView1.setLayoutParams(params_view1);
        imageView1.setRotation(deg);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Only iv_Image1 is handled; onActivityResult later reads pendingPath and outputUri from
        // the same static fields.
        switch (v.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(imageView1);
                Intent pictureIntent1 = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(pictureIntent1, 20);
                break;
        }
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        // Returning true for every event keeps the view receiving the drag up to the drop. Only
        // the drop acts: the local state must be a DragData from LongPressDragListener, and
        // prepareSwap's drawable is passed to swapImages with the source and this view.
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                ImageView target = (ImageView) view;
                DragData localState = (DragData) event.getLocalState();
                ImageView source = (ImageView) localState.view;
                Drawable resultImage = ImageUtils.prepareSwap(target, source, source.getDrawable(), view);
                ImageUtils.swapImages(source, view, resultImage);
                break;
            default:
                break;
        }
        return true;
    }

    public final class LongPressDragListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(final View view) {
            // The payload is empty because the dragged view travels as local state; returning true
            // consumes the long press so no click follows.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadow = new View.DragShadowBuilder(view);
            DragData dragData = new DragData(view);
            view.startDrag(data, shadow, dragData, 0);
            return true;
        }
    }

    /**
     * Carries the view that began a drag so onDrag can find the source image.
     */
    public class DragData {
        public View view;

        public DragData(View view) {
            this.view = view;
        }
    }
}
