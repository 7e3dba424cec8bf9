/*
 * Builds a one-cell variant of the collage screen. onCreateView inflates the single-image layout
 * and gives the lone TouchImageView a GradientDrawable background plus click, long-click and drag
 * listeners. It then loads the first entry of the shared selected-URI list through Glide. A tap
 * records slot "img1" and the image's URI in static fields of CollageEditingActivity and opens
 * ImageEditActivity with request code 20; onActivityResult reads those fields back to replace the
 * image. The corner, background and margin/rotation setters use views from onCreateView, so they
 * must run after it.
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

public class SingleCollageFragment4 extends Fragment implements View.OnClickListener, View.OnDragListener {

    public View rootView;
    public ImageView background;
    public LinearLayout container;
    public TouchImageView image1;
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    /**
     * updateCornerRadius changes this drawable's radius; with clipToOutline on API 21 and up, the
     * picture is rounded too.
     */
    public GradientDrawable placeholderDrawable;

    public class DragData {
        public View view;

        public DragData(View view) {
            this.view = view;
        }
    }

    public final class LongClickDragStarter implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            // The clip data is empty; the source view travels only as DragData local state, which
            // onDrag casts back.
            view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), new DragData(view), 0);
            return true;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_collage_1_6, container, false);

        // This shares the activity's list object rather than a copy; only index 0 is read, so the
        // list must be non-empty.
        imageUris = CollageEditingActivity.selectedUris;

        // Create background drawable for the image view
        placeholderDrawable = new GradientDrawable();
        placeholderDrawable.setShape(GradientDrawable.RECTANGLE);
        placeholderDrawable.setCornerRadius(0f);
        placeholderDrawable.setColor(getResources().getColor(R.color.colorPrimary));

        this.container = (LinearLayout) this.rootView.findViewById(R.id.fl_Container_Fragment);
        this.background = (ImageView) this.rootView.findViewById(R.id.iv_Background);

        // Initialize first image view with its background
        this.image1 = (TouchImageView) this.rootView.findViewById(R.id.iv_Image1);
        this.image1.setOnLongClickListener(new LongClickDragStarter());
        this.image1.setOnClickListener(this);
        this.image1.setOnDragListener(this);
        this.image1.setBackground(placeholderDrawable);
        if (Build.VERSION.SDK_INT >= 21) {
            this.image1.setClipToOutline(true);
        }

        // Load the image by its resolved path if there is one, else by its URI
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            // A resolved path selects the context-taking loadImage overload and becomes the tag;
            // otherwise a non-null URI is loaded and tagged with its string form, and a null one
            // leaves only the background.
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder<Drawable> requestBuilder = (RequestBuilder<Drawable>) ImageUtils.loadImage(getActivity(), imageUris.get(0), requestManager, R.drawable.no_image);
            requestBuilder.into(image1);
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        } else {
            if (imageUris.get(0) != null) {
                RequestManager requestManager = Glide.with(getActivity());
                RequestBuilder<Drawable> requestBuilder = (RequestBuilder<Drawable>) ImageUtils.loadImage(imageUris.get(0), requestManager, R.drawable.no_image);
                requestBuilder.into(image1);
                image1.setTag(imageUris.get(0).toString());
            }
        }
        return rootView;
    }

    // Method to update corner radius
    public void updateCornerRadius(int cornerRadius) {
        placeholderDrawable.setCornerRadius(cornerRadius);
    }

    // Method to set background image
    public void setBackgroundImage(int backgroundImageId, int color) {
        this.background.setImageResource(backgroundImageId);
        this.background.setBackgroundColor(color);
    }

    // Method to apply margin and rotation
    public void applyMarginAndRotation(int value) {
        // Convert negative value to positive for margin (ensuring margins are non-negative)
        int marginValue = Math.abs(value);

        // The cast requires image1's parent to be a LinearLayout; a value of -20 gives a margin of
        // 20 on every side and a 20-degree counter-clockwise rotation.
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) this.image1.getLayoutParams();
        params1.setMargins(marginValue, marginValue, marginValue, marginValue);
        this.image1.setLayoutParams(params1);
        this.image1.setRotation(value);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 20) {
            if (CollageEditingActivity.isEnabled) {
                // Resetting pendingPath and isEnabled applies each result once; a second RESULT_OK
                // with code 20 is ignored until the flag is set again.
                if (CollageEditingActivity.pendingPath.equals("img1")) {
                    imageUris.set(0, CollageEditingActivity.outputUri);
                    this.image1.setImageURI(CollageEditingActivity.outputUri);
                    // The tag becomes the Uri object here, where onCreateView stored a String.
                    this.image1.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }
                CollageEditingActivity.isEnabled = false;
            }
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Only iv_Image1 launches the editor; the intent has no extras, and the static fields
        // carry the slot and URI.
        switch (view.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getUriFromView(this.image1);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            default:
                return;
        }
        startActivityForResult(intent, 20);
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {
            // Swap the images of the dragged view and the drop target
            ImageView image2 = (ImageView) v;
            // These locals shadow the fields: image2 is the drop target and image1 the dragged
            // source; with one cell, a drop on itself makes both the same view.
            ImageView image1 = (ImageView) ((DragData) event.getLocalState()).view;
            ImageUtils.swapImages(image1, v, ImageUtils.prepareSwap(image2, image1, image1.getDrawable(), v));
        }
        // Returning true for all actions keeps the cell receiving drag events up to the drop.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
