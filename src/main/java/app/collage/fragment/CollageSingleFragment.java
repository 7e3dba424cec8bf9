/*
 * Shows one photo from the collage's shared list of selected uris in a single-image layout, and
 * lets the host change its corner radius, background and rotation. A tap records the slot as
 * "img1" and the current image uri in CollageEditingActivity's static fields, then opens
 * ImageEditActivity with request code 20. onActivityResult reads those same fields back to put the
 * edited image in place. A long press starts a drag that carries the pressed view, and a drop onto
 * the image exchanges drawables through ImageUtils.
 */
package app.collage.fragment;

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

public class CollageSingleFragment extends Fragment implements View.OnClickListener, View.OnDragListener {

    public TouchImageView image1;
    public View rootView;
    public GradientDrawable cornerBackground;
    public ImageView background;
    /**
     * Static, and in onCreateView it is pointed at the list object
     * CollageEditingActivity.selectedUris held then, so set() in onActivityResult changes that
     * shared list rather than a private copy.
     */
    public static ArrayList<Uri> photoUris =  new ArrayList<>();
    public LinearLayout container;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_collage_1_17,container,false);
        // The list must hold at least one element, since photoUris.get(0) below throws on an empty
        // list.
        this.photoUris = CollageEditingActivity.selectedUris;

        // Starts as a square rectangle in the primary colour. setCornerRadius later changes this
        // same drawable, and with clipping to the outline on API 21+ the photo itself is cut to
        // the rounded shape.
        cornerBackground = new GradientDrawable();
        cornerBackground.setShape(GradientDrawable.RECTANGLE);
        cornerBackground.setCornerRadius(0);
        cornerBackground.setColor(getResources().getColor(R.color.colorPrimary));

        this.container = rootView.findViewById(R.id.fl_Container_Fragment);
        background = rootView.findViewById(R.id.iv_Background);

        image1 = rootView.findViewById(R.id.iv_Image1);
        image1.setOnLongClickListener(new ImageLongClickListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(cornerBackground);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            image1.setClipToOutline(true);

        // Prefer the resolved path of the uri; fall back to the uri itself.
        if (SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(0)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder requestBuilder = (RequestBuilder) ImageUtils.loadWithPlaceholder(getActivity(), photoUris.get(0), requestManager, R.drawable.no_image);
                requestBuilder.into(image1);
                // The tag holds the resolved path. The fallback branch stores the uri string
                // instead, and when the uri is null neither branch runs, so the view keeps its
                // layout image and has no tag.
                image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(0)));
        } else if (photoUris.get(0) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder requestBuilder = (RequestBuilder) ImageUtils.loadWithPlaceholder(photoUris.get(0), requestManager, R.drawable.no_image);
                requestBuilder.into(image1);
                image1.setTag(photoUris.get(0).toString());
        }

        return rootView;
    }

    public void setCornerRadius(int radius){
        cornerBackground.setCornerRadius(radius);
    }

    public void setBackgroundImage(int id, int color){
        background.setImageResource(id);
        background.setBackgroundColor(color);
    }

    /**
     * Tilts the image by the given degrees and sets a margin equal to the absolute angle on every
     * side, so the view shrinks as the tilt grows. For example, -12 gives 12 px margins and a -12
     * degree rotation. The parent must use LinearLayout.LayoutParams or the cast fails.
     */
    public void applyRotation(int rotation) {
        int margin = Math.abs(rotation);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) image1.getLayoutParams();
        lp.setMargins(margin, margin, margin, margin);
        image1.setLayoutParams(lp);
        image1.setRotation(rotation);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the edit request started in onClick (code 20) is handled. isEnabled must already be
        // true for the result to apply, and it is reset afterwards so later results are ignored
        // until it is set again.
        if (resultCode == getActivity().RESULT_OK && requestCode == 20) {
            if (CollageEditingActivity.isEnabled) {
                if (CollageEditingActivity.pendingPath.equals("img1")) {
                    photoUris.set(0,CollageEditingActivity.outputUri);
                    image1.setImageURI(CollageEditingActivity.outputUri);
                    image1.setTag(CollageEditingActivity.outputUri);
                    // Clearing pendingPath stops a repeated result from being applied to this slot
                    // again.
                    CollageEditingActivity.pendingPath ="";
                }
                CollageEditingActivity.isEnabled=false;
            }
        }
    }

    public final class ImageLongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            // The clip data is empty because the drop handler reads only the DragData local state
            // to find the source view.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            view.startDrag(data, shadowBuilder,  new DragData(view), 0);
            return true;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_Image1:
                // onActivityResult reads back pendingPath and outputUri, so both must be set
                // before the editor starts.
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
        }
    }

    public class DragData{
        public View view;
        public DragData(View v)
        {
            view = v;
        }
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {

        // On drop, exchange the images of the dragged view and the target view.
        if (event.getAction() == DragEvent.ACTION_DROP)
        {
            ImageView target = (ImageView) view;
            ImageView source = (ImageView) ((DragData)event.getLocalState()).view;
            ImageUtils.completeSwap(source, view, ImageUtils.replaceDrawable(target, source, source.getDrawable(), view));
        }

        // Returning true for every event, including ACTION_DRAG_STARTED, keeps this view in the
        // drag so that it receives the drop.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
