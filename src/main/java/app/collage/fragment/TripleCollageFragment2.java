/*
 * Lays out three photos as collage cells, each a TouchImageView with its own rounded,
 * outline-clipped background. onCreateView inflates the layout, points imageUris at
 * CollageEditingActivity.selectedUris and loads entries 0, 1 and 2 into the three views. Tapping a
 * cell records its slot name ("img1" to "img3") and URI in static fields of CollageEditingActivity
 * and opens ImageEditActivity with request code 20. onActivityResult then uses the recorded slot
 * to write the edited URI back to both the list and the matching view. Long press and drop let the
 * user swap two cells through ImageUtils. The setters for corner radius, margins, background and
 * rotation apply layout changes to all cells together and need onCreateView to have run first.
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

public class TripleCollageFragment2 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Static and shared by every instance; after onCreateView it is the same list object as
     * CollageEditingActivity.selectedUris, so onActivityResult's set() calls also update that
     * list.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    /**
     * Cells 1 to 3 map to list indexes 0 to 2 and to the slot names "img1" to "img3" used by
     * onClick and onActivityResult.
     */
    public TouchImageView iv_Image1, iv_Image2, iv_Image3;
    public ImageView iv_Background;
    public LinearLayout fl_Container_Fragment;
    /**
     * One GradientDrawable per cell; setCornerRadius updates all three, so the cells keep matching
     * corners.
     */
    public GradientDrawable shape;
    public GradientDrawable shape1;
    public GradientDrawable shape2;

    public View v;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_collage_3_3, container, false);
        // Indexes 0, 1 and 2 are read below, so the list must hold at least three entries or get()
        // throws.
        imageUris = CollageEditingActivity.selectedUris;

        shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(0);
        shape.setColor(getResources().getColor(R.color.colorPrimary));

        shape1 = new GradientDrawable();
        shape1.setShape(GradientDrawable.RECTANGLE);
        shape1.setCornerRadius(0);
        shape1.setColor(getResources().getColor(R.color.colorPrimary));

        shape2 = new GradientDrawable();
        shape2.setShape(GradientDrawable.RECTANGLE);
        shape2.setCornerRadius(0);
        shape2.setColor(getResources().getColor(R.color.colorPrimary));

        fl_Container_Fragment = (LinearLayout) v.findViewById(R.id.fl_Container_Fragment);
        iv_Background = (ImageView) v.findViewById(R.id.iv_Background);


        iv_Image1 = (TouchImageView) v.findViewById(R.id.iv_Image1);
        iv_Image1.setOnLongClickListener(new DragStarter());
        iv_Image1.setOnClickListener(this);
        iv_Image1.setOnDragListener(this);
        iv_Image1.setBackground(shape);

        // setClipToOutline exists only from API 21; below that the images are not cut to the
        // rounded background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            iv_Image1.setClipToOutline(true);
        }

        iv_Image2 = (TouchImageView) v.findViewById(R.id.iv_Image2);
        iv_Image2.setOnLongClickListener(new DragStarter());
        iv_Image2.setOnClickListener(this);
        iv_Image2.setOnDragListener(this);
        iv_Image2.setBackground(shape1);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            iv_Image2.setClipToOutline(true);
        }

        iv_Image3 = (TouchImageView) v.findViewById(R.id.iv_Image3);
        iv_Image3.setOnLongClickListener(new DragStarter());
        iv_Image3.setOnClickListener(this);
        iv_Image3.setOnDragListener(this);
        iv_Image3.setBackground(shape2);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            iv_Image3.setClipToOutline(true);
        }

        // load uri
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(0), requestManager, R.drawable.no_image)).into(iv_Image1);
            iv_Image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        } else {
            if (imageUris.get(0) != null) {
                RequestManager requestManager = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.loadImage(imageUris.get(0), requestManager, R.drawable.no_image)).into(iv_Image1);
                iv_Image1.setTag(imageUris.get(0).toString());
            }
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(1), requestManager, R.drawable.no_image)).into(iv_Image2);
            iv_Image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
        } else {
            if (imageUris.get(1) != null) {
                RequestManager requestManager = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.loadImage(imageUris.get(1), requestManager, R.drawable.no_image)).into(iv_Image2);
                iv_Image2.setTag(imageUris.get(1).toString());
            }
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(2), requestManager, R.drawable.no_image)).into(iv_Image3);
            iv_Image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));
        } else {
            if (imageUris.get(2) != null) {
                RequestManager requestManager = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.loadImage(imageUris.get(2), requestManager, R.drawable.no_image)).into(iv_Image3);
                iv_Image3.setTag(imageUris.get(2).toString());
            }
        }



        return v;
    }

    /**
     * Radius is in pixels and applies to all three backgrounds at once; 0 restores the square
     * corners set in onCreateView.
     */
    public void setCornerRadius(int radius) {
        shape.setCornerRadius(radius);
        shape1.setCornerRadius(radius);
        shape2.setCornerRadius(radius);
    }

    /**
     * The color fills the background view behind the resource image.
     */
    public void setBackgroundImage(int resId, int color) {
        iv_Background.setImageResource(resId);
        iv_Background.setBackgroundColor(color);

    }

    /**
     * Each cell gets space / 2 on every side, so two neighbouring cells end up about space apart.
     * Integer division drops the remainder: space = 5 gives 2-pixel margins and a 4-pixel gap.
     */
    public void setImageMargins(int space) {
        LinearLayout.LayoutParams lp1 =
                (LinearLayout.LayoutParams) iv_Image1.getLayoutParams();
        lp1.setMargins(space / 2, space / 2, space / 2, space / 2);
        iv_Image1.setLayoutParams(lp1);

        LinearLayout.LayoutParams lp2 =
                (LinearLayout.LayoutParams) iv_Image2.getLayoutParams();
        lp2.setMargins(space / 2, space / 2, space / 2, space / 2);
        iv_Image2.setLayoutParams(lp2);

        LinearLayout.LayoutParams lp3 =
                (LinearLayout.LayoutParams) iv_Image3.getLayoutParams();
        lp3.setMargins(space / 2, space / 2, space / 2, space / 2);
        iv_Image3.setLayoutParams(lp3);

    }

    /**
     * The container's layout params are cast to FrameLayout.LayoutParams, so its parent in the
     * layout must be a FrameLayout. It uses the same space / 2 rule as setImageMargins, e.g. space
     * = 10 gives a 5-pixel margin on each side.
     */
    public void setContainerMargin(int space) {
        FrameLayout.LayoutParams lp =
                (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        lp.setMargins(space / 2, space / 2, space / 2, space / 2);
        fl_Container_Fragment.setLayoutParams(lp);

    }

    /**
     * Rotates every cell by i degrees and sets its margins to |i| pixels; for example i = 20 turns
     * each cell 20 degrees clockwise with 20-pixel margins. This replaces any margins set by
     * setImageMargins.
     */
    public void applyRotation(int i) {
        int margin = Math.abs(i);
        LinearLayout.LayoutParams lp1 =
                (LinearLayout.LayoutParams) iv_Image1.getLayoutParams();
        lp1.setMargins(margin, margin, margin, margin);
        iv_Image1.setLayoutParams(lp1);
        iv_Image1.setRotation(i);

        LinearLayout.LayoutParams lp2 =
                (LinearLayout.LayoutParams) iv_Image2.getLayoutParams();
        lp2.setMargins(margin, margin, margin, margin);
        iv_Image2.setLayoutParams(lp2);
        iv_Image2.setRotation(i);

        LinearLayout.LayoutParams lp3 =
                (LinearLayout.LayoutParams) iv_Image3.getLayoutParams();
        lp3.setMargins(margin, margin, margin, margin);
        iv_Image3.setLayoutParams(lp3);
        iv_Image3.setRotation(i);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reacts only to a successful code-20 result while CollageEditingActivity.isEnabled is
        // true; isEnabled is then cleared even when pendingPath names no slot.
        if (resultCode == Activity.RESULT_OK && requestCode == 20) {
            if (CollageEditingActivity.isEnabled) {

                // The branches compare pendingPath with the slot name onClick stored, so only the
                // tapped cell's list entry and view receive outputUri. The tag becomes the Uri
                // object rather than the String that onCreateView stored, and clearing pendingPath
                // keeps a later result from landing in the same slot.
                if (CollageEditingActivity.pendingPath.equals("img1")) {
                    imageUris.set(0, CollageEditingActivity.outputUri);
                    iv_Image1.setImageURI(CollageEditingActivity.outputUri);
                    iv_Image1.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img2")) {
                    imageUris.set(1, CollageEditingActivity.outputUri);
                    iv_Image2.setImageURI(CollageEditingActivity.outputUri);
                    iv_Image2.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img3")) {
                    imageUris.set(2, CollageEditingActivity.outputUri);
                    iv_Image3.setImageURI(CollageEditingActivity.outputUri);
                    iv_Image3.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }

                CollageEditingActivity.isEnabled = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every branch sets pendingPath and outputUri before starting the editor, because
        // onActivityResult reads them once the editor finishes.
        switch (v.getId()) {
            case R.id.iv_Image1:
                // edit image
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(iv_Image1);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
            case R.id.iv_Image2:
                // edit image
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(iv_Image2);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
            case R.id.iv_Image3:
                // edit image
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(iv_Image3);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
        }
    }

    /*drag a view*/

    public final class DragStarter implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // Empty clip data; the source cell is carried as local state in DragData, and onDrag
            // reads it back when the drop happens.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            v.startDrag(data, shadowBuilder, new DragData(v), 0);

            // Returning true consumes the long press, so the click that opens the editor does not
            // also fire.
            return true;
        }
    }

    /**
     * Implements {@link DragEvent} handling from the user dragging one image template preview into another.
     */
    @Override
    public boolean onDrag(final View v, final DragEvent e) {
        // Only ACTION_DROP triggers a swap, but true is returned for every event so each cell
        // keeps receiving the events of a drag that has started.
        if (e.getAction() == DragEvent.ACTION_DROP) {
            final ImageView imageViewA = (ImageView) v;
            // v is the cell dropped on and the DragData view is the cell the drag began on;
            // drawableA is the source cell's drawable. Dropping a cell on itself passes the same
            // view as both source and target.
            final ImageView imageViewB = (ImageView) ((DragData) e.getLocalState()).view;
            final Drawable drawableA = imageViewB.getDrawable();

            ImageUtils.swapImages(imageViewB, v, ImageUtils.prepareSwap(imageViewA, imageViewB, drawableA, v));

        }
        return true;
    }

    /**
     * Wraps the view whose long press began the drag, so the drop target can find the source cell.
     */
    public class DragData {
        public View view;

        public DragData(final View view) {
            this.view = view;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
