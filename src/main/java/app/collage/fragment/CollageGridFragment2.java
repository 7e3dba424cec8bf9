/*
 * Shows a four-cell photo collage whose cells are TouchImageViews filled from the shared list of
 * picked image URIs, and lets the user restyle, edit and rearrange them. onCreateView must run
 * first: it inflates the layout, builds one GradientDrawable per cell and loads the first four
 * URIs, and every setter below reads the views and drawables it assigns. A tap records which cell
 * ("img1".."img4") and its image uri in static fields of CollageEditingActivity, then starts
 * ImageEditActivity with request code 20. onActivityResult reads those same fields back to put the
 * edited uri into both the list and the cell. A long press starts a drag whose local state names
 * the source cell, and a drop on a cell hands both cells and the source's drawable to
 * ImageUtils.exchangeImages and finishExchange.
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

import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur.collage.Custom.TouchImageView;
import com.syneno.image.blur.collage.ImageEditActivity;
import com.syneno.image.blur_smart.R;
import app.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

public class CollageGridFragment2 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Static, and after onCreateView it is the same list object as
     * CollageEditingActivity.selectedUris, so setting an entry here also changes what the activity
     * holds.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    public View vi;
    /**
     * One background per cell, kept as fields so setCornerRadius can change the drawables already
     * in use without rebuilding any background.
     */
    public GradientDrawable gd1, gd2, gd3, gd4;
    public ImageView iv_Background;
    public TouchImageView iv_Image1, iv_Image2, iv_Image3, iv_Image4;

    public LinearLayout fl_Container_Fragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        vi = inflater.inflate(R.layout.fragment_collage_4_1, container, false);

        // Assigns the reference, not a copy; the list must hold at least four entries, since
        // get(0) through get(3) below throw IndexOutOfBoundsException otherwise.
        imageUris = CollageEditingActivity.selectedUris;

        // Square corners (radius 0) and a colorPrimary fill until setCornerRadius is called; each
        // cell gets its own instance even though all four start identical.
        gd1 = new GradientDrawable();
        gd1.setShape(GradientDrawable.RECTANGLE);
        gd1.setCornerRadius(0f);
        gd1.setColor(getResources().getColor(R.color.colorPrimary));

        gd2 = new GradientDrawable();
        gd2.setShape(GradientDrawable.RECTANGLE);
        gd2.setCornerRadius(0f);
        gd2.setColor(getResources().getColor(R.color.colorPrimary));

        gd3 = new GradientDrawable();
        gd3.setShape(GradientDrawable.RECTANGLE);
        gd3.setCornerRadius(0f);
        gd3.setColor(getResources().getColor(R.color.colorPrimary));

        gd4 = new GradientDrawable();
        gd4.setShape(GradientDrawable.RECTANGLE);
        gd4.setCornerRadius(0f);
        gd4.setColor(getResources().getColor(R.color.colorPrimary));

        fl_Container_Fragment = (LinearLayout) vi.findViewById(R.id.fl_Container_Fragment);

        iv_Background = (ImageView) vi.findViewById(R.id.iv_Background);

        iv_Image1 = (TouchImageView) vi.findViewById(R.id.iv_Image1);
        // Each cell is a long-press drag source, a tap target that opens the editor, and a drop
        // target at once.
        iv_Image1.setOnLongClickListener(new DragStartListener());
        iv_Image1.setOnClickListener(this);
        iv_Image1.setOnDragListener(this);
        iv_Image1.setBackground(gd1);
        // From API 21 the view is clipped to its outline, which by default follows the background
        // drawable, so rounding gd1 also rounds the picture; older versions keep square image
        // corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            iv_Image1.setClipToOutline(true);
        }

        iv_Image2 = (TouchImageView) vi.findViewById(R.id.iv_Image2);
        iv_Image2.setOnLongClickListener(new DragStartListener());
        iv_Image2.setOnClickListener(this);
        iv_Image2.setOnDragListener(this);
        iv_Image2.setBackground(gd2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            iv_Image2.setClipToOutline(true);
        }

        iv_Image3 = (TouchImageView) vi.findViewById(R.id.iv_Image3);
        iv_Image3.setOnLongClickListener(new DragStartListener());
        iv_Image3.setOnClickListener(this);
        iv_Image3.setOnDragListener(this);
        iv_Image3.setBackground(gd3);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            iv_Image3.setClipToOutline(true);
        }

        iv_Image4 = (TouchImageView) vi.findViewById(R.id.iv_Image4);
        iv_Image4.setOnLongClickListener(new DragStartListener());
        iv_Image4.setOnClickListener(this);
        iv_Image4.setOnDragListener(this);
        iv_Image4.setBackground(gd4);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            iv_Image4.setClipToOutline(true);
        }

        // Load by file path when the uri resolves to one, otherwise by the uri itself
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByPath(getActivity(),
                    imageUris.get(0), requestManager, R.drawable.no_image)).into(iv_Image1);
            // The tag records where the image came from: the resolved file path here, the uri
            // string in the else branch.
            iv_Image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        } else {
            // A null entry is skipped, leaving the cell with no loaded image and no tag.
            if (imageUris.get(0) != null) {
                RequestManager requestManager = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.loadByUri(imageUris.get(0),
                        requestManager, R.drawable.no_image)).into(iv_Image1);
                iv_Image1.setTag(imageUris.get(0).toString());
            }
        }

        // Same path-or-uri choice for the second to fourth cells, each reading its own index of
        // the list.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByPath(getActivity(),
                    imageUris.get(1), requestManager, R.drawable.no_image)).into(iv_Image2);
            iv_Image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
        } else {
            if (imageUris.get(1) != null) {
                RequestManager requestManager = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.loadByUri(imageUris.get(1),
                        requestManager, R.drawable.no_image)).into(iv_Image2);
                iv_Image2.setTag(imageUris.get(1).toString());
            }
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByPath(getActivity(),
                    imageUris.get(2), requestManager, R.drawable.no_image)).into(iv_Image3);
            iv_Image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));
        } else {
            if (imageUris.get(2) != null) {
                RequestManager requestManager = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.loadByUri(imageUris.get(2),
                        requestManager, R.drawable.no_image)).into(iv_Image3);
                iv_Image3.setTag(imageUris.get(2).toString());
            }
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByPath(getActivity(),
                    imageUris.get(3), requestManager, R.drawable.no_image)).into(iv_Image4);
            iv_Image4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)));
        } else {
            if (imageUris.get(3) != null) {
                RequestManager requestManager = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.loadByUri(imageUris.get(3),
                        requestManager, R.drawable.no_image)).into(iv_Image4);
                iv_Image4.setTag(imageUris.get(3).toString());
            }
        }

        return vi;
    }

    /**
     * Updates all four backgrounds in place; because they are also the clip outlines, a radius of
     * 20 rounds every cell's corners by 20 pixels on API 21 and later.
     */
    public void setCornerRadius(int radius) {
        gd1.setCornerRadius((float) radius);
        gd2.setCornerRadius((float) radius);
        gd3.setCornerRadius((float) radius);
        gd4.setCornerRadius((float) radius);
    }

    /**
     * The first argument is used as a drawable resource id and the second as a color int, both
     * applied to the view behind the cells.
     */
    public void setPlaceholder(int ImagePosition, int ImageColor) {
        iv_Background.setImageResource(ImagePosition);
        iv_Background.setBackgroundColor(ImageColor);
    }

    /**
     * Each side gets half of marginOuter, so two neighbouring cells end up marginOuter apart;
     * integer division drops odd remainders, e.g. 7 gives 3 per side and a 6-pixel gap. The cast
     * requires each cell's parent to be a LinearLayout.
     */
    public void setImageMargins(int marginOuter) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_Image1.getLayoutParams();
        params.setMargins(marginOuter / 2, marginOuter / 2, marginOuter / 2, marginOuter / 2);
        // setLayoutParams is called after editing the params so the view requests a new layout
        // with the new margins.
        iv_Image1.setLayoutParams(params);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) iv_Image2.getLayoutParams();
        params2.setMargins(marginOuter / 2, marginOuter / 2, marginOuter / 2, marginOuter / 2);
        iv_Image2.setLayoutParams(params2);

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) iv_Image3.getLayoutParams();
        params3.setMargins(marginOuter / 2, marginOuter / 2, marginOuter / 2, marginOuter / 2);
        iv_Image3.setLayoutParams(params3);

        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) iv_Image4.getLayoutParams();
        params4.setMargins(marginOuter / 2, marginOuter / 2, marginOuter / 2, marginOuter / 2);
        iv_Image4.setLayoutParams(params4);
    }

    /**
     * Halves marginFrame for each side of the container like setImageMargins; the cast requires
     * the container's parent to be a FrameLayout, otherwise it throws ClassCastException.
     */
    public void setContainerMargins(int marginFrame) {

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        params.setMargins(marginFrame / 2, marginFrame / 2, marginFrame / 2, marginFrame / 2);
        fl_Container_Fragment.setLayoutParams(params);

    }

    /**
     * One value drives both spacing and tilt: the margin is its absolute value and the rotation is
     * the signed value in degrees, so -8 gives 8 pixels of margin on every side and tilts each
     * cell 8 degrees counterclockwise. These margins replace, rather than add to, those from
     * setImageMargins.
     */
    public void applyMarginAndRotation(int marginFrame) {

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_Image1.getLayoutParams();
        params.setMargins(Math.abs(marginFrame), Math.abs(marginFrame), Math.abs(marginFrame), Math.abs(marginFrame));
        iv_Image1.setLayoutParams(params);
        iv_Image1.setRotation((float) marginFrame);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) iv_Image2.getLayoutParams();
        params2.setMargins(Math.abs(marginFrame), Math.abs(marginFrame), Math.abs(marginFrame), Math.abs(marginFrame));
        iv_Image2.setLayoutParams(params2);
        iv_Image2.setRotation((float) marginFrame);

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) iv_Image3.getLayoutParams();
        params3.setMargins(Math.abs(marginFrame), Math.abs(marginFrame), Math.abs(marginFrame), Math.abs(marginFrame));
        iv_Image3.setLayoutParams(params3);
        iv_Image3.setRotation((float) marginFrame);

        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) iv_Image4.getLayoutParams();
        params4.setMargins(Math.abs(marginFrame), Math.abs(marginFrame), Math.abs(marginFrame), Math.abs(marginFrame));
        iv_Image4.setLayoutParams(params4);
        iv_Image4.setRotation((float) marginFrame);

    }

    /**
     * Acts only on request code 20 from onClick, a RESULT_OK, and CollageEditingActivity.isEnabled
     * being true; pendingPath picks the cell and outputUri supplies the new image.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK && requestCode == 20 && CollageEditingActivity.isEnabled) {
            if (CollageEditingActivity.pendingPath.equals("img1")) {
                // Writing to the shared list keeps the activity's selection in step with what the
                // cell shows.
                imageUris.set(0, CollageEditingActivity.outputUri);
                iv_Image1.setImageURI(CollageEditingActivity.outputUri);
                iv_Image1.setTag(CollageEditingActivity.outputUri);
                // Clearing pendingPath stops a later result from landing in this cell again.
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
            } else if (CollageEditingActivity.pendingPath.equals("img4")) {
                imageUris.set(3, CollageEditingActivity.outputUri);
                iv_Image4.setImageURI(CollageEditingActivity.outputUri);
                iv_Image4.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            }
            // Reset even when pendingPath matched no cell, so each result is used at most once
            // until isEnabled is set again.
            CollageEditingActivity.isEnabled = false;
        }
    }

    /**
     * Stores which cell was tapped and its image uri in static fields before launching the editor,
     * because onActivityResult reads them back instead of reading the result intent.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(iv_Image1);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(iv_Image2);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(iv_Image3);
                break;
            case R.id.iv_Image4:
                CollageEditingActivity.pendingPath = "img4";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(iv_Image4);
                break;
            // Any other view returns early, so no editor is started.
            default:
                return;
        }
        // Request code 20 must match the check in onActivityResult.
        startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
    }

    /**
     * Returns true for every event so the cell keeps receiving the drag after ACTION_DRAG_STARTED
     * and is sent the drop; only ACTION_DROP does any work.
     */
    @Override
    public boolean onDrag(View view, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ImageView imageView = (ImageView) view;
            // The source cell comes from the DragData passed as local state by DragStartListener,
            // while view is the cell it was dropped on.
            ImageView imageView2 = (ImageView) ((DragData) event.getLocalState()).dragView;
            ImageUtils.finishExchange(imageView2, view, ImageUtils.exchangeImages(imageView, imageView2, imageView2.getDrawable(), view));
        }
        return true;
    }


    /**
     * Shared by all four cells; starts a drag with an empty plain-text clip, a shadow drawn from
     * the pressed view, a DragData naming that view, and no flags.
     */
    public final class DragStartListener implements View.OnLongClickListener {
        public DragStartListener() {
        }

        @Override
        public boolean onLongClick(View v) {
            v.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(v), new DragData(v), 0);
            // Consumes the long press so onClick does not also open the editor.
            return true;
        }

    }

    // Local state of a drag: the view it started from
    public class DragData {
        public View dragView;

        public DragData(View view) {
            this.dragView = view;
        }
    }

    /**
     * Adds no work beyond the base class.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

}
