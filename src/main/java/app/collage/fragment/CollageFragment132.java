/*
 * Shows one photo in a collage frame: onCreateView shares CollageEditingActivity's static URI
 * list, loads its first entry into a TouchImageView and backs it with a colorPrimary
 * GradientDrawable. The public setters restyle that view afterwards, so they need onCreateView to
 * have run. A tap hands the image to ImageEditActivity through static fields on
 * CollageEditingActivity, and onActivityResult reads those fields back to show the edited image. A
 * long press starts a drag that the ImageUtils swap helpers finish on drop.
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

public class CollageFragment132 extends Fragment implements View.OnClickListener, View.OnDragListener {
    public TouchImageView image1View;
    public View rootView;
    public ImageView backgroundView;
    public static ArrayList<Uri> selectedUris = new ArrayList();
    public LinearLayout containerLayout;
    public GradientDrawable frameDrawable;

    @Override
    public void onResume() {

        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_collage_1_13, container, false);

        // Points the field at the activity's list rather than copying it, so the later set(0, ...)
        // also changes that list. The list must hold at least one entry or get(0) below throws.
        selectedUris = CollageEditingActivity.selectedUris;

        frameDrawable = new GradientDrawable();
        frameDrawable.setShape(GradientDrawable.RECTANGLE);
        frameDrawable.setCornerRadius(0f);
        frameDrawable.setColor(getResources().getColor(R.color.colorPrimary));

        containerLayout = (LinearLayout) rootView.findViewById(R.id.fl_Container_Fragment);
        backgroundView = (ImageView) rootView.findViewById(R.id.iv_Background);
        image1View = (TouchImageView) rootView.findViewById(R.id.iv_Image1);

        image1View.setOnLongClickListener(new LongClickDragListener());
        image1View.setOnClickListener(this);
        image1View.setOnDragListener(this);
        image1View.setBackground(frameDrawable);

        if (Build.VERSION.SDK_INT >= 21) {
            image1View.setClipToOutline(true);
        }

        // A resolvable file path wins: the image loads through the Context overload and the path
        // becomes the tag. Otherwise the URI itself is loaded and its string is the tag, and a
        // null entry leaves the view empty and untagged.
        if (SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(0)) != null) {

            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), selectedUris.get(0), requestManager, R.drawable.no_image)).into(image1View);
            image1View.setTag(SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(0)));
        } else if (selectedUris.get(0) != null) {

            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadImage(selectedUris.get(0), requestManager, R.drawable.no_image)).into(image1View);
            image1View.setTag(selectedUris.get(0).toString());
        }

        return rootView;
    }

    public void setCornerRadius(int cornerRadius) {
        frameDrawable.setCornerRadius(cornerRadius);

    }

    public void setBackgroundStyle(int drawable, int color) {
        backgroundView.setImageResource(drawable);
        backgroundView.setBackgroundColor(color);
    }



    /**
     * Margins equal to the absolute angle in pixels leave room for the turned view: rotation -15
     * gives 15 px on each side and a 15-degree counterclockwise turn. The cast needs a
     * LinearLayout parent.
     */
    public void setImageRotation(int rotation) {
        int abs = Math.abs(rotation);

        LinearLayout.LayoutParams image1params = (LinearLayout.LayoutParams) image1View.getLayoutParams();
        image1params.setMargins(abs, abs, abs, abs);
        image1View.setLayoutParams(image1params);
        image1View.setRotation((float) rotation);
    }

    /**
     * Acts only on request code 20, the one onClick sends, with RESULT_OK and isEnabled set. The
     * edited image is taken from the static outputUri, not from the returned Intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 20) {
            if (CollageEditingActivity.isEnabled) {
                if (CollageEditingActivity.pendingPath.equals("img1")) {
                    selectedUris.set(0, CollageEditingActivity.outputUri);
                    image1View.setImageURI(CollageEditingActivity.outputUri);
                    image1View.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }

                // Cleared whether or not pendingPath matched, so each enabled result is handled
                // once.
                CollageEditingActivity.isEnabled = false;
            }
        }
    }

    @Override
    public void onClick( View v) {
        if (v.getId() == R.id.iv_Image1) {
            CollageEditingActivity.pendingPath = "img1";
            CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1View);

            Intent intent = new Intent(getActivity(), ImageEditActivity.class);
            startActivityForResult(intent, 20);
            return;
        }
    }

    public final class LongClickDragListener implements View.OnLongClickListener {
        public LongClickDragListener() {

        }

        @Override
        public boolean onLongClick(View v) {

            // The clip data is empty. The dragged view travels as the DragSource local state,
            // which Android delivers only to views in the same activity.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder builder = new View.DragShadowBuilder(v);
            v.startDrag(data, builder, new DragSource(v), 0);
            return true;
        }
    }

    /**
     * Returning true for every action, ACTION_DRAG_STARTED included, keeps this view receiving the
     * rest of the drag, the drop among it.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DROP:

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

    public class DragSource {
        public View view;

        public DragSource(View view) {
            this.view = view;
        }
    }
}
