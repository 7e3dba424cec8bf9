/*
 * Shows one selected image in an inflated layout over a background view, and lets the host change
 * corner rounding, background and rotation through public setters. onCreateView points the static
 * list at CollageEditingActivity.selectedUris and loads its first entry with Glide into a view
 * backed by a rectangle drawable. Tapping the image stores "img1" and the image's URI in static
 * fields of CollageEditingActivity, then starts ImageEditActivity with request code 20.
 * onActivityResult reads those same static fields back and clears them. A long press starts a
 * drag, and onDrag swaps images when the drag is dropped.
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
import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur.collage.Custom.TouchImageView;
import com.syneno.image.blur.collage.ImageEditActivity;
import com.syneno.image.blur_smart.R;

import java.util.ArrayList;

public class SingleCollageFragment3 extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * Static, so it is shared by every instance; onCreateView rebinds it to the activity's list
     * object, so the set() in onActivityResult writes into that same list.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    public TouchImageView image1View;
    public LinearLayout containerLayout;
    public ImageView backgroundView;
    public View rootView;
    public GradientDrawable cornerDrawable;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_collage_1_16, container, false);
        imageUris = CollageEditingActivity.selectedUris;

        // Kept in a field so setCornerRadius can change this same instance later. On API 21 and
        // up, setClipToOutline clips the image to this background's outline, so the radius rounds
        // the picture as well.
        cornerDrawable = new GradientDrawable();
        cornerDrawable.setShape(GradientDrawable.RECTANGLE);
        cornerDrawable.setCornerRadius(0f);
        cornerDrawable.setColor(getResources().getColor(R.color.colorPrimary));

        containerLayout = rootView.findViewById(R.id.fl_Container_Fragment);
        backgroundView = rootView.findViewById(R.id.iv_Background);

        image1View = rootView.findViewById(R.id.iv_Image1);
        image1View.setOnLongClickListener(new DragStarter());
        image1View.setOnClickListener(this);
        image1View.setOnDragListener(this);
        image1View.setBackground(cornerDrawable);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image1View.setClipToOutline(true);
        }

        // The resolved file path is preferred: the image loads through the activity-context
        // overload and the path becomes the tag. Otherwise the URI loads directly and its string
        // form is the tag. A null URI leaves the view unloaded and untagged.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(0), Glide.with(getActivity()), R.drawable.no_image))
                    .into(image1View);
            image1View.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        } else {
            if (imageUris.get(0) != null) {
                ((RequestBuilder) ImageUtils.loadImage(imageUris.get(0), Glide.with(getActivity()), R.drawable.no_image))
                        .into(image1View);
                image1View.setTag(imageUris.get(0).toString());
            }
        }
        return rootView;
    }

    /**
     * Changes the drawable the view already uses as its background, so no new background has to be
     * set.
     */
    public void setCornerRadius(int value) {
        cornerDrawable.setCornerRadius(value);
    }

    public void setBackgroundImage(int value, int type) {
        backgroundView.setImageResource(value);
        // type is used as a color int and is painted behind the image resource.
        backgroundView.setBackgroundColor(type);
    }

    /**
     * The margin is the absolute angle, so -15 and 15 both give 15 px on every side while rotating
     * opposite ways. The view shrinks as the tilt grows in either direction. The cast requires a
     * LinearLayout parent.
     */
    public void setImageRotation(int value) {
        int margin = Math.abs(value);
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) image1View.getLayoutParams();
        params1.setMargins(margin, margin, margin, margin);
        image1View.setLayoutParams(params1);
        image1View.setRotation(value);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on an OK result for request code 20, and only while isEnabled is true.
        // isEnabled is then cleared even if pendingPath names no slot here.
        if (resultCode == Activity.RESULT_OK && requestCode == 20) {
            if (CollageEditingActivity.isEnabled) {
                if (CollageEditingActivity.pendingPath.equals("img1")) {
                    imageUris.set(0, CollageEditingActivity.outputUri);
                    image1View.setImageURI(CollageEditingActivity.outputUri);
                    // The tag becomes a Uri object here, whereas onCreateView stores a String.
                    image1View.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }
                CollageEditingActivity.isEnabled = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_Image1) {
            CollageEditingActivity.pendingPath = "img1";
            // Set before launching because onActivityResult relies on these static fields to know
            // which slot the result replaces.
            CollageEditingActivity.outputUri = ImageUtils.getUriFromImageView(image1View);
            startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
        }
    }

    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        if (dragEvent.getAction() == DragEvent.ACTION_DROP) {
            // Swap the dragged image with the one it was dropped on
            ImageView targetView = (ImageView) view;
            // The local state is the DragData that DragStarter attached, so its view is the image
            // that was long-pressed.
            ImageView sourceView = (ImageView) ((DragData) dragEvent.getLocalState()).view;
            ImageUtils.completeSwap(sourceView, view, ImageUtils.createSwapDrawable(targetView, sourceView, sourceView.getDrawable(), view));
        }
        // Returning true for every event, including ACTION_DRAG_STARTED, keeps this view receiving
        // the later events of the drag, so ACTION_DROP arrives.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public class DragData {
        public View view;

        public DragData(View view2) {
            this.view = view2;
        }
    }

    public final class DragStarter implements View.OnLongClickListener {
        public DragStarter() {
        }

        @Override
        public boolean onLongClick(View view) {
            // The ClipData is empty plain text; the real payload travels as the local state, which
            // is readable only inside this activity.
            view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), new DragData(view), 0);
            return true;
        }
    }
}
