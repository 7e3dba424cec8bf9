/*
 * Builds a two-cell collage page from the first two entries of CollageEditingActivity.selectedUris
 * and lets the hosting screen restyle it. onCreateView inflates the layout, gives each
 * TouchImageView its own rounded background drawable and loads its picture through Glide. The
 * public setters then change radius, background, margins and rotation on those same views. A tap
 * records the cell in CollageEditingActivity's static fields and opens ImageEditActivity, and
 * onActivityResult reads those fields back to place the edited picture. A long press starts a
 * drag, and a drop swaps the pictures through ImageUtils.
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

/**
 * Two-cell collage page. Each cell is a TouchImageView that opens the editor on tap, starts a drag
 * on long press and accepts drops from the other cell to swap pictures.
 */
public class Collage2Fragment2 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Every view field here is null until onCreateView runs, so the setters below must not be
     * called before it.
     */
    public View rootView;
    /**
     * The static list is replaced in onCreateView by the activity's list, so both are the same
     * object and writes made here are seen by CollageEditingActivity.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    /**
     * The LinearLayout holding both cells; setContainerMargin moves it inside its FrameLayout
     * parent.
     */
    public LinearLayout container;
    /**
     * Drawn behind the cells; setBackgroundImage sets both its picture and its fill color.
     */
    public ImageView background;
    /**
     * The two cells; their ids iv_Image1 and iv_Image2 are what onClick switches on.
     */
    public TouchImageView image1, image2;

    /**
     * Each cell keeps its own drawable so setCornerRadius can change both later without rebuilding
     * the views.
     */
    public GradientDrawable image1_gd, image2_gd;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // The layout must contain fl_Container_Fragment as a LinearLayout inside a FrameLayout,
        // plus iv_Background, iv_Image1 and iv_Image2. The margin setters below cast to those
        // parent types.
        rootView = inflater.inflate(R.layout.fragment_collage_2_3, container, false);
        // The list must hold at least two entries before this view is created, because indexes 0
        // and 1 are read below.
        imageUris = CollageEditingActivity.selectedUris;

        // Both drawables are built before the views are looked up, so each one can be attached as
        // a background right after its cell is found.
        image1_gd = new GradientDrawable();
        // Shape of this GradientDrawable is a RECTANGLE
        image1_gd.setShape(GradientDrawable.RECTANGLE);
        // The radius starts at zero, so corners are square until setCornerRadius is called.
        image1_gd.setCornerRadius(0.0f);
        // The primary color fills the cell behind the picture wherever the picture leaves it
        // uncovered.
        image1_gd.setColor(getResources().getColor(R.color.colorPrimary));

        image2_gd = new GradientDrawable();
        // Shape of this GradientDrawable is a RECTANGLE
        image2_gd.setShape(GradientDrawable.RECTANGLE);
        image2_gd.setCornerRadius(0.0f);
        image2_gd.setColor(getResources().getColor(R.color.colorPrimary));

        this.container = (LinearLayout) rootView.findViewById(R.id.fl_Container_Fragment);
        background = (ImageView) rootView.findViewById(R.id.iv_Background);

        image1 = (TouchImageView) rootView.findViewById(R.id.iv_Image1);
        // A new DragStarter per cell. It keeps no state, because the long-pressed view arrives as
        // its argument.
        image1.setOnLongClickListener(new DragStarter());
        image1.setOnClickListener(this);
        // Both cells listen for drags, so either one can be the drop target for a drag started on
        // the other.
        image1.setOnDragListener(this);
        image1.setBackground(image1_gd);
        // Clipping to the outline is only available from Lollipop. On older devices the image is
        // not clipped to the rounded corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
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

        // A resolvable file path is preferred. The Uri is used only when no path resolves, and a
        // null entry leaves the cell empty and untagged.
        if(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            ((RequestBuilder) ImageUtils.loadFromPath(
                    getActivity(),
                    imageUris.get(0),
                    Glide.with(getActivity()),
                    R.drawable.no_image)).into(image1);

        // The tag records where the picture came from. It is a path string here and a Uri string
        // in the else branch.
        image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        }
        else if (imageUris.get(0) != null) {
            ((RequestBuilder) ImageUtils.loadFromUri(
                    imageUris.get(0),
                    Glide.with(getActivity()),
                    R.drawable.no_image)).into(image1);
            image1.setTag(imageUris.get(0).toString());
        }

        // The second cell follows the same order of path, then Uri, then nothing, using list index
        // 1.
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

        return rootView;
    }

    /**
     * Both drawables are live view backgrounds, so changing the radius updates the cells without
     * re-setting them.
     */
    public void setCornerRadius(int value) {
        // GradientDrawable takes the radius in pixels as a float; a value of 0 returns both cells
        // to square corners.
        image1_gd.setCornerRadius(value);
        image2_gd.setCornerRadius(value);
    }

    /**
     * wallpaperID is a drawable resource, and the color fills the view behind that image wherever
     * it is transparent.
     */
    public void setBackgroundImage(int wallpaperID, int backgroundPreviewColor) {
        background.setImageResource(wallpaperID);
        background.setBackgroundColor(backgroundPreviewColor);
    }

    /**
     * Each cell gets half the value on every side, so two neighbouring cells add up to the full
     * gap. For example, 10 gives 5 per side and a 10 gap between cells; an odd 7 gives 3 per side.
     */
    public void setImageMargins(int value) {
        // The existing params object is edited and written back, so the cell keeps its weight and
        // size and only the margins change.
        LinearLayout.LayoutParams layoutParams_image1 = (LinearLayout.LayoutParams) image1.getLayoutParams();
        layoutParams_image1.setMargins(value / 2, value / 2, value / 2, value / 2);
        // Setting the params again is what makes the view request a new layout with the changed
        // margins.
        image1.setLayoutParams( layoutParams_image1 );

        LinearLayout.LayoutParams layoutParams_image2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        layoutParams_image2.setMargins(value / 2, value / 2, value / 2, value / 2);
        image2.setLayoutParams( layoutParams_image2 );
    }

    /**
     * Half the value is applied to each side. The cast requires the container's parent to be a
     * FrameLayout.
     */
    public void setContainerMargin(int value) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        // Integer division applies here too: 1 gives no margin at all, and 3 gives 1 on each side.
        layoutParams.setMargins(value / 2, value / 2, value / 2, value / 2);
        container.setLayoutParams(layoutParams);
    }

    /**
     * The margin grows with the size of the angle, in either direction, so a rotated cell shrinks.
     * For example, -15 rotates the cell 15 degrees counter-clockwise with a 15 margin on each
     * side. This overwrites any margin set by setImageMargins.
     */
    public void setImageRotation(int value) {
        int margin = Math.abs(value);
        LinearLayout.LayoutParams layoutParams_image1 = (LinearLayout.LayoutParams) image1.getLayoutParams();
        layoutParams_image1.setMargins(margin, margin, margin, margin);
        image1.setLayoutParams( layoutParams_image1 );
        // setRotation turns the view about its pivot, which is its centre by default, so each cell
        // tilts in place inside its enlarged margin.
        image1.setRotation(value);

        LinearLayout.LayoutParams layoutParams_image2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        layoutParams_image2.setMargins(margin, margin, margin, margin);
        image2.setLayoutParams( layoutParams_image2 );
        image2.setRotation(value);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code 20 must match the one used in onClick. The edited Uri arrives through
        // static fields on CollageEditingActivity rather than through the result intent.
        if (Activity.RESULT_OK == resultCode && requestCode == 20) {
            // RESULT_OK alone is not enough. Unless isEnabled is also set, the result is ignored
            // and nothing is cleared.
            if (CollageEditingActivity.isEnabled) {
                // pendingPath is compared with equals, so it must be non-null here; onClick sets
                // it before the editor opens.
                if (CollageEditingActivity.pendingPath.equals("img1")) {
                    // The shared list is updated together with the view so later reads of
                    // imageUris see the edited picture.
                    imageUris.set(0, CollageEditingActivity.outputUri);
                    // Here the view reads the Uri itself instead of loading it through Glide as
                    // onCreateView does.
                    image1.setImageURI(CollageEditingActivity.outputUri);
                    // This tag is a Uri object, unlike the String tags set in onCreateView.
                    image1.setTag(CollageEditingActivity.outputUri);
                    // Clearing the selection means a second result cannot be applied to the same
                    // cell again.
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img2")) {
                    // Same steps for the second cell, writing list index 1.
                    imageUris.set(1, CollageEditingActivity.outputUri);
                    image2.setImageURI(CollageEditingActivity.outputUri);
                    image2.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }
                // The edited flag is reset even when the selection matched neither cell.
                CollageEditingActivity.isEnabled = false;
            }
        }
    }

    /**
     * The long-pressed view is passed as local state, so onDrag can find the source. The empty
     * ClipData carries no payload.
     */
    public final class DragStarter implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // Starts the drag.
            v.startDrag(ClipData.newPlainText("", ""),
                    new View.DragShadowBuilder(v), new DragSource(v), 0);
            // Returning true consumes the long press, so it does not also fire a click.
            return (true);
        }
    }

    /**
     * The cell is recorded in static fields before the editor starts. onActivityResult reads the
     * same fields to know which cell to update.
     */
    @Override
    public void onClick(View view) {
        // intent is assigned only in the two cell cases; any other view id falls to default and
        // starts nothing.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";

                // outputUri is filled with this cell's current picture before the editor starts.
                // onActivityResult later reads the same field as the edited result.
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                // Started from the fragment, so the result returns to this fragment's
                // onActivityResult with request code 20.
                startActivityForResult(intent, 20);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath = "img2";

                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image2);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            default:
                break;
        }
    }

    /**
     * Holds the view a drag started from. It is passed as drag local state and read back on drop.
     */
    public class DragSource {
        public View view;

        public DragSource(View v) {
            view = v;
        }
    }

    /**
     * Every drag event is accepted by returning true. Only a drop swaps anything. The local state
     * is assumed to be a DragSource, which holds only for drags started by DragStarter.
     */
    @Override
    public boolean onDrag(View view, DragEvent event) {
        boolean result = true;

        if (event.getAction() == DragEvent.ACTION_DROP) {
            // The receiving view is the drop target and is cast to ImageView, which holds for both
            // cells here.
            ImageView iv_dest = (ImageView) view;
            // The source view comes from the DragSource that DragStarter attached, not from the
            // ClipData.
            ImageView iv_src = (ImageView) ((DragSource) event.getLocalState()).view;

            Drawable dr_src = iv_src.getDrawable();
            // The source drawable is taken before the swap, because the target's old drawable
            // comes back and goes into the source.
            Drawable dr_dest = ImageUtils.swapIntoTarget(iv_dest, iv_src, dr_src, view);
            // The drawable returned by the first call goes into the source, so the two calls must
            // stay in this order.
            ImageUtils.swapIntoSource(iv_src, view, dr_dest);
        }

        return (result);
    }

    /**
     * Adds nothing to the base behaviour; the cells are not reloaded on resume, so only
     * onActivityResult refreshes a picture.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
