/*
 * Shows a four-cell collage: onCreateView inflates the layout, gives each TouchImageView its own
 * rectangular GradientDrawable background and fills the cells from the first four entries of the
 * activity's shared URI list. The public setters then change corner radius, spacing, rotation and
 * background on those views, so they need onCreateView to have run first, since the fields stay
 * null until then. A tap stores the cell's key and URI in static fields of CollageEditingActivity
 * and opens ImageEditActivity with request code 20. onActivityResult reads those same fields back
 * to update the right cell and list entry. A long press starts a drag, and dropping on another
 * cell swaps the two images.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur.collage.Custom.TouchImageView;
import com.syneno.image.blur.collage.ImageEditActivity;
import com.syneno.image.blur_smart.R;

import app.util.ImageUtils;

import java.util.ArrayList;

public class Collage4Fragment2 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * The inflated layout, kept so the cell views can be found and returned from onCreateView.
     */
    public View rootView;
    /**
     * After onCreateView this refers to CollageEditingActivity.selectedUris itself, so edits here
     * change the activity's list.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    /**
     * Outer LinearLayout holding the cells; setContainerMargin changes its FrameLayout margins.
     */
    public LinearLayout container;
    public ImageView background;
    public TouchImageView image1, image2, image3, image4;

    /**
     * One drawable per cell, used as that cell's background; setCornerRadius changes these same
     * objects, so the visible corners update without setting the backgrounds again.
     */
    public GradientDrawable image1_gd, image2_gd, image3_gd, image4_gd;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Passing false for attachToRoot leaves attaching the view to the fragment framework.
        rootView = inflater.inflate(R.layout.fragment_collage_4_17, container, false);
        // From here on this class and CollageEditingActivity share one list, so the swaps made in
        // onActivityResult are seen by the activity.
        imageUris = CollageEditingActivity.selectedUris;

        image1_gd = new GradientDrawable();
        // Shape of this GradientDrawable is a RECTANGLE
        image1_gd.setShape(GradientDrawable.RECTANGLE);
        // Corners start square; setCornerRadius can round them later.
        image1_gd.setCornerRadius(0.0f);
        image1_gd.setColor(getResources().getColor(R.color.colorPrimary));

        image2_gd = new GradientDrawable();
        // Shape of this GradientDrawable is a RECTANGLE
        image2_gd.setShape(GradientDrawable.RECTANGLE);
        image2_gd.setCornerRadius(0.0f);
        image2_gd.setColor(getResources().getColor(R.color.colorPrimary));


        image3_gd = new GradientDrawable();
        // Shape of this GradientDrawable is a RECTANGLE
        image3_gd.setShape(GradientDrawable.RECTANGLE);
        image3_gd.setCornerRadius(0.0f);
        image3_gd.setColor(getResources().getColor(R.color.colorPrimary));

        image4_gd = new GradientDrawable();
        // Shape of this GradientDrawable is a RECTANGLE
        image4_gd.setShape(GradientDrawable.RECTANGLE);
        image4_gd.setCornerRadius(0.0f);
        image4_gd.setColor(getResources().getColor(R.color.colorPrimary));

        // The cast needs fl_Container_Fragment to be a LinearLayout in the layout, and
        // setContainerMargin needs its parent to be a FrameLayout.
        this.container = (LinearLayout) rootView.findViewById(R.id.fl_Container_Fragment);
        background = (ImageView) rootView.findViewById(R.id.iv_Background);

        // Each cell gets the same wiring: long press starts a drag, tap opens the editor, and the
        // view accepts drops.
        image1 = (TouchImageView) rootView.findViewById(R.id.iv_Image1);
        image1.setOnLongClickListener(new DragStarter());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        // This drawable is also the outline source used by clip-to-outline below.
        image1.setBackground(image1_gd);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later the picture is clipped to the background's outline, so a
            // rounded radius from setCornerRadius also rounds the image itself. Older versions
            // only round the background.
            image1.setClipToOutline(true);
        }

        image2 = (TouchImageView) rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new DragStarter());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(image2_gd);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image2.setClipToOutline(true);
        }

        image3 = (TouchImageView) rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new DragStarter());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(image3_gd);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image3.setClipToOutline(true);
        }

        image4 = (TouchImageView) rootView.findViewById(R.id.iv_Image4);
        image4.setOnLongClickListener(new DragStarter());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setBackground(image4_gd);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image4.setClipToOutline(true);
        }

        // Needs at least four entries in imageUris, or get throws IndexOutOfBoundsException. If a
        // file path can be resolved, the image is loaded by path and the tag holds that path
        // string. Otherwise a non-null URI is loaded directly and the tag holds its string form.
        // If neither branch runs, the cell keeps its layout image and has no tag.
        if(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            ((RequestBuilder) ImageUtils.loadFromPath(
                    getActivity(),
                    imageUris.get(0),
                    Glide.with(getActivity()),
                    R.drawable.no_image)).into(image1);

            // getPathFromUri runs a second time here to get the tag value.
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        }
        else if (imageUris.get(0) != null) {
            ((RequestBuilder) ImageUtils.loadFromUri(
                    imageUris.get(0),
                    Glide.with(getActivity()),
                    R.drawable.no_image)).into(image1);
            image1.setTag(imageUris.get(0).toString());
        }

        if(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null) {
            ((RequestBuilder) ImageUtils.loadFromPath(
                    getActivity(),
                    imageUris.get(1),
                    Glide.with(getActivity()),
                    R.drawable.no_image)).into(image2);

            image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
        }
        else if (imageUris.get(1) != null) {
            ((RequestBuilder) ImageUtils.loadFromUri(
                    imageUris.get(1),
                    Glide.with(getActivity()),
                    R.drawable.no_image)).into(image2);
            image2.setTag(imageUris.get(1).toString());
        }

        if(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null) {
            ((RequestBuilder) ImageUtils.loadFromPath(
                    getActivity(),
                    imageUris.get(2),
                    Glide.with(getActivity()),
                    R.drawable.no_image)).into(image3);

            image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));
        }
        else if (imageUris.get(2) != null) {
            ((RequestBuilder) ImageUtils.loadFromUri(
                    imageUris.get(2),
                    Glide.with(getActivity()),
                    R.drawable.no_image)).into(image3);
            image3.setTag(imageUris.get(2).toString());
        }

        if(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)) != null) {
            ((RequestBuilder) ImageUtils.loadFromPath(
                    getActivity(),
                    imageUris.get(3),
                    Glide.with(getActivity()),
                    R.drawable.no_image)).into(image4);

            image4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)));
        }
        else if (imageUris.get(3) != null) {
            ((RequestBuilder) ImageUtils.loadFromUri(
                    imageUris.get(3),
                    Glide.with(getActivity()),
                    R.drawable.no_image)).into(image4);
            image4.setTag(imageUris.get(3).toString());
        }

        return rootView;
    }

    /**
     * Radius in pixels, applied to all four backgrounds; for example 0 gives square corners and 20
     * rounds each corner with a 20-pixel radius.
     */
    public void setCornerRadius(int value) {
        image1_gd.setCornerRadius(value);
        image2_gd.setCornerRadius(value);
        image3_gd.setCornerRadius(value);
        image4_gd.setCornerRadius(value);
    }

    /**
     * The resource is drawn as the image, and the color fills behind it wherever the image leaves
     * the view uncovered.
     */
    public void setBackgroundImage(int wallpaperID, int backgroundPreviewColor) {
        background.setImageResource(wallpaperID);
        background.setBackgroundColor(backgroundPreviewColor);
    }

    /**
     * Each side of each cell gets half the value, so two neighbouring cells end up a full value
     * apart. For example 10 gives 5 per side and a 10-pixel gap. Integer division drops odd
     * remainders: 7 gives 3 per side. The casts need the cells' parents to be LinearLayouts.
     */
    public void setImageMargins(int value) {
        LinearLayout.LayoutParams layoutParams_image1 = (LinearLayout.LayoutParams) image1.getLayoutParams();
        layoutParams_image1.setMargins(value / 2, value / 2, value / 2, value / 2);
        image1.setLayoutParams( layoutParams_image1 );

        LinearLayout.LayoutParams layoutParams_image2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        layoutParams_image2.setMargins(value / 2, value / 2, value / 2, value / 2);
        image2.setLayoutParams( layoutParams_image2 );

        LinearLayout.LayoutParams layoutParams_image3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        layoutParams_image3.setMargins(value / 2, value / 2, value / 2, value / 2);
        image3.setLayoutParams( layoutParams_image3 );

        LinearLayout.LayoutParams layoutParams_image4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        layoutParams_image4.setMargins(value / 2, value / 2, value / 2, value / 2);
        image4.setLayoutParams( layoutParams_image4 );
    }

    /**
     * Same halving as setImageMargins, applied to the outer container; for example 30 gives 15 on
     * every side.
     */
    public void setContainerMargin(int value) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        layoutParams.setMargins(value / 2, value / 2, value / 2, value / 2);
        container.setLayoutParams(layoutParams);
    }

    /**
     * The margin is the absolute rotation value, so -15 and 15 both give a 15-pixel margin while
     * turning the cells opposite ways by 15 degrees. This replaces any margins set by
     * setImageMargins.
     */
    public void setImageRotation(int value) {
        int margin = Math.abs(value);
        LinearLayout.LayoutParams layoutParams_image1 = (LinearLayout.LayoutParams) image1.getLayoutParams();
        layoutParams_image1.setMargins(margin, margin, margin, margin);
        image1.setLayoutParams( layoutParams_image1 );
        image1.setRotation(value);

        LinearLayout.LayoutParams layoutParams_image2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        layoutParams_image2.setMargins(margin, margin, margin, margin);
        image2.setLayoutParams( layoutParams_image2 );
        image2.setRotation(value);

        LinearLayout.LayoutParams layoutParams_image3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        layoutParams_image3.setMargins(margin, margin, margin, margin);
        image3.setLayoutParams( layoutParams_image3 );
        image3.setRotation(value);

        LinearLayout.LayoutParams layoutParams_image4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        layoutParams_image4.setMargins(margin, margin, margin, margin);
        image4.setLayoutParams( layoutParams_image4 );
        image4.setRotation(value);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 20 is the request code onClick uses. Results with other codes, or results that are not
        // RESULT_OK, leave the cell and the static fields as they are.
        if (Activity.RESULT_OK == resultCode && requestCode == 20) {
            // isEnabled must be true before anything is applied, and it is reset to false at the
            // end whichever cell matched.
            if (CollageEditingActivity.isEnabled) {
                // pendingPath, set in onClick, picks the cell. Each branch replaces the list entry
                // and the shown image with outputUri, then clears pendingPath so a later result
                // cannot reuse it. Here the tag stores the Uri object, while onCreateView stores a
                // String.
                if (CollageEditingActivity.pendingPath.equals("img1")) {
                    imageUris.set(0, CollageEditingActivity.outputUri);
                    image1.setImageURI(CollageEditingActivity.outputUri);
                    image1.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img2")) {
                    imageUris.set(1, CollageEditingActivity.outputUri);
                    image2.setImageURI(CollageEditingActivity.outputUri);
                    image2.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img3")) {
                    imageUris.set(2, CollageEditingActivity.outputUri);
                    image3.setImageURI(CollageEditingActivity.outputUri);
                    image3.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img4")) {
                    imageUris.set(3, CollageEditingActivity.outputUri);
                    image4.setImageURI(CollageEditingActivity.outputUri);
                    image4.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }
                CollageEditingActivity.isEnabled = false;
            }
        }
    }

    /**
     * Long-click handler shared by all four cells.
     */
    public final class DragStarter implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // Starts the drag.
            v.startDrag(ClipData.newPlainText("", ""),
                    new View.DragShadowBuilder(v), new DragSource(v), 0);
            // Returning true consumes the long press, so no tap is also handled when it ends.
            return (true);
        }
    }

    /**
     * Before the editor opens, each case stores which cell was tapped and that cell's URI in
     * CollageEditingActivity's static fields, because onActivityResult reads them to decide what
     * to update. A tap on any other view does nothing.
     */
    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";

                // The URI comes from ImageUtils.getImageUri for this cell's view and is kept in
                // outputUri, which onActivityResult later puts into the list.
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath = "img2";

                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image2);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.pendingPath = "img3";

                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image3);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            case R.id.iv_Image4:
                CollageEditingActivity.pendingPath = "img4";

                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image4);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            default:
                break;
        }
    }

    /**
     * Holder for the view a drag started from, passed as the drag's local state.
     */
    public class DragSource {
        public View view;

        public DragSource(View v) {
            view = v;
        }
    }

    /**
     * Returns true for every event, so each cell keeps receiving the drag events up to the drop.
     * Only ACTION_DROP does any work.
     */
    @Override
    public boolean onDrag(View view, DragEvent event) {
        boolean result = true;

        if (event.getAction() == DragEvent.ACTION_DROP) {
            ImageView iv_dest = (ImageView) view;
            // The local state must be the DragSource that DragStarter supplies. The target is the
            // view this listener got the event for, and both must be ImageViews.
            ImageView iv_src = (ImageView) ((DragSource) event.getLocalState()).view;

            Drawable dr_src = iv_src.getDrawable();
            // The source's current drawable goes to swapIntoTarget with both views. The drawable
            // it returns is then given to swapIntoSource, so the source cell gets the target's
            // image and the two cells exchange pictures.
            Drawable dr_dest = ImageUtils.swapIntoTarget(iv_dest, iv_src, dr_src, view);
            ImageUtils.swapIntoSource(iv_src, view, dr_dest);
        }

        return (result);
    }

    /**
     * Only runs the framework's own resume handling.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
