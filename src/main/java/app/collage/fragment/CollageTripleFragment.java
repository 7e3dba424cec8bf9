/*
 * Loads the first three uris of CollageEditingActivity's shared selected list into three image
 * views and lets the host change their corner radius, spacing, container margin, rotation and
 * background. Tapping a view stores its slot tag ("img1" to "img3") and its current image uri in
 * CollageEditingActivity's static fields, then opens ImageEditActivity with request code 20.
 * onActivityResult uses the tag to choose which view and list index receive the edited uri.
 * Long-pressing a view starts a drag that carries it, and dropping it onto another view exchanges
 * their drawables through ImageUtils.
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

public class CollageTripleFragment extends Fragment implements View.OnClickListener, View.OnDragListener {

    public TouchImageView image1, image2, image3;
    public GradientDrawable cornerBackground1, cornerBackground2, cornerBackground3;
    public ImageView background;
    /**
     * Static, and in onCreateView it is pointed at the list object
     * CollageEditingActivity.selectedUris held then, so set() in onActivityResult writes into that
     * shared list.
     */
    public static ArrayList<Uri> photoUris =  new ArrayList<>();
    public LinearLayout container;

    public View root;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_collage_3_5,container,false);
        // Indices 0, 1 and 2 are read below, so the list needs at least three elements or get()
        // throws.
        this.photoUris = CollageEditingActivity.selectedUris;

        // Each view gets its own GradientDrawable, and setCornerRadius updates all three together.
        // A radius of 0 starts every cell square.
        cornerBackground1 = new GradientDrawable();
        cornerBackground1.setShape(GradientDrawable.RECTANGLE);
        cornerBackground1.setCornerRadius(0);
        cornerBackground1.setColor(getResources().getColor(R.color.colorPrimary));

        cornerBackground2 = new GradientDrawable();
        cornerBackground2.setShape(GradientDrawable.RECTANGLE);
        cornerBackground2.setCornerRadius(0);
        cornerBackground2.setColor(getResources().getColor(R.color.colorPrimary));

        cornerBackground3 = new GradientDrawable();
        cornerBackground3.setShape(GradientDrawable.RECTANGLE);
        cornerBackground3.setCornerRadius(0);
        cornerBackground3.setColor(getResources().getColor(R.color.colorPrimary));

        this.container = root.findViewById(R.id.fl_Container_Fragment);
        background = root.findViewById(R.id.iv_Background);

        // All three image views get the same wiring: a long press starts a drag, a tap opens the
        // editor, and the drag listener accepts drops from the other views.
        image1 = root.findViewById(R.id.iv_Image1);
        image1.setOnLongClickListener(new ImageLongClickListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(cornerBackground1);

        // Clipping to the background outline on API 21+ makes the photo follow the rounded
        // corners. On older versions only the background drawable is rounded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            image1.setClipToOutline(true);

        image2 = root.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new ImageLongClickListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(cornerBackground2);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            image2.setClipToOutline(true);

        image3 = root.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new ImageLongClickListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(cornerBackground3);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            image3.setClipToOutline(true);

        // Prefer the resolved path of each uri; fall back to the uri itself.
        if (SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(0)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder requestBuilder = (RequestBuilder) ImageUtils.loadWithPlaceholder(getActivity(), photoUris.get(0), requestManager, R.drawable.no_image);
            requestBuilder.into(image1);
            // The tag holds the resolved path. The fallback branch stores the uri string instead,
            // and a null uri leaves the view with its layout image and no tag.
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(0)));
        } else if (photoUris.get(0) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder requestBuilder = (RequestBuilder) ImageUtils.loadWithPlaceholder(photoUris.get(0), requestManager, R.drawable.no_image);
            requestBuilder.into(image1);
            image1.setTag(photoUris.get(0).toString());
        }


        // The second slot makes the same choice between path and uri, using list index 1.
        if (SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(1)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder requestBuilder = (RequestBuilder) ImageUtils.loadWithPlaceholder(getActivity(), photoUris.get(1), requestManager, R.drawable.no_image);
            requestBuilder.into(image2);
            image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(1)));
        } else if (photoUris.get(1) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder requestBuilder = (RequestBuilder) ImageUtils.loadWithPlaceholder(photoUris.get(1), requestManager, R.drawable.no_image);
            requestBuilder.into(image2);
            image2.setTag(photoUris.get(1).toString());
        }


        // The third slot makes the same choice, using list index 2.
        if (SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(2)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder requestBuilder = (RequestBuilder) ImageUtils.loadWithPlaceholder(getActivity(), photoUris.get(2), requestManager, R.drawable.no_image);
            requestBuilder.into(image3);
            image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(2)));
        } else if (photoUris.get(2) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder requestBuilder = (RequestBuilder) ImageUtils.loadWithPlaceholder(photoUris.get(2), requestManager, R.drawable.no_image);
            requestBuilder.into(image3);
            image3.setTag(photoUris.get(2).toString());
        }

        return root;
    }

    /**
     * Applies one radius, in pixels, to the background drawables of all three cells.
     */
    public void setCornerRadius(int radius){
        cornerBackground1.setCornerRadius(radius);
        cornerBackground2.setCornerRadius(radius);
        cornerBackground3.setCornerRadius(radius);
    }

    public void setBackgroundImage(int id, int color){
        background.setImageResource(id);
        background.setBackgroundColor(color);
    }

    /**
     * Gives each side of each image half the margin, so where two cells meet their margins add up
     * to about the requested gap. For example, 10 gives 5 per side and 10 between neighbours,
     * while 7 gives 3 per side because of integer division. Each view's parent must use
     * LinearLayout.LayoutParams.
     */
    public void setImageMargins(int margin){
        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) image1.getLayoutParams();
        lp1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image1.setLayoutParams(lp1);

        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        lp2.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image2.setLayoutParams(lp2);

        LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        lp3.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image3.setLayoutParams(lp3);

    }

    /**
     * The container also gets half the margin on every side. Its parent must use
     * FrameLayout.LayoutParams for the cast to succeed.
     */
    public void setContainerMargins(int margin) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) container.getLayoutParams();
        lp.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        container.setLayoutParams(lp);
    }

    /**
     * Rotates all three images by the same angle and gives each a margin equal to the absolute
     * angle on every side, so rotation 8 and rotation -8 both give 8 px. These margins replace
     * those set by setImageMargins, and a later setImageMargins call replaces them in turn.
     */
    public void applyRotation(int rotation) {
        int margin = Math.abs(rotation);

        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) image1.getLayoutParams();
        lp1.setMargins(margin, margin, margin, margin);
        image1.setLayoutParams(lp1);
        image1.setRotation(rotation);

        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        lp2.setMargins(margin, margin, margin, margin);
        image2.setLayoutParams(lp2);
        image2.setRotation(rotation);

        LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        lp3.setMargins(margin, margin, margin, margin);
        image3.setLayoutParams(lp3);
        image3.setRotation(rotation);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the edit request from onClick (code 20) is handled, and only while isEnabled is
        // true. The flag is cleared afterwards.
        if (resultCode == getActivity().RESULT_OK && requestCode == 20) {
            if (CollageEditingActivity.isEnabled) {
                // pendingPath picks the slot, and the list index must match it: 0 for img1, 1 for
                // img2, 2 for img3. Any other value changes no view but still clears isEnabled
                // below.
                if (CollageEditingActivity.pendingPath.equals("img1")) {
                    photoUris.set(0,CollageEditingActivity.outputUri);
                    image1.setImageURI(CollageEditingActivity.outputUri);
                    // The tag is now the Uri object itself, while onCreateView stored a String.
                    image1.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath ="";
                } else if (CollageEditingActivity.pendingPath.equals("img2")) {
                    photoUris.set(1,CollageEditingActivity.outputUri);
                    image2.setImageURI(CollageEditingActivity.outputUri);
                    image2.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath ="";
                } else if (CollageEditingActivity.pendingPath.equals("img3")) {
                    photoUris.set(2,CollageEditingActivity.outputUri);
                    image3.setImageURI(CollageEditingActivity.outputUri);
                    image3.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath ="";
                }
                CollageEditingActivity.isEnabled=false;
            }
        }
    }

    public final class ImageLongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            // The clip data is empty because onDrag reads only the DragData local state.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            // Local state reaches only drag listeners in the same activity. onDrag unwraps it to
            // get the source view.
            view.startDrag(data, shadowBuilder,  new DragData(view), 0);
            return true;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_Image1:
                // pendingPath and outputUri must be set before the editor starts, because
                // onActivityResult reads both back.
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image2);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image3);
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
            // Both casts expect the drag to have come from ImageLongClickListener on an ImageView.
            // The replacement drawable is computed first and then passed to completeSwap along
            // with both views.
            ImageView target = (ImageView) view;
            ImageView source = (ImageView) ((DragData)event.getLocalState()).view;
            ImageUtils.completeSwap(source, view, ImageUtils.replaceDrawable(target, source, source.getDrawable(), view));
        }

        // Returning true for every event keeps each image view in the drag, so a drop can land on
        // any of the three.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
