/*
 * Shows a four-cell photo collage grid and lets the user edit, swap and restyle its cells.
 * onCreateView inflates the layout, adopts CollageEditingActivity.selectedUris as the shared image
 * list, gives each cell a rectangular background drawable and click, long-click and drag
 * listeners, then loads the first four images. Tapping a cell writes the cell key and an image URI
 * into static fields of CollageEditingActivity and starts ImageEditActivity with request code 20.
 * onActivityResult reads those same statics back to replace that cell. A long-press starts a drag
 * whose DragState names the source cell, and a drop on another cell swaps the two through
 * ImageUtils.
 */
package app.collage.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build.VERSION;
import android.os.Bundle;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.DragShadowBuilder;
import android.view.View.OnClickListener;
import android.view.View.OnDragListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import androidx.annotation.Nullable;

import app.util.ImageUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur.collage.Custom.TouchImageView;
import com.syneno.image.blur.collage.ImageEditActivity;
import com.syneno.image.blur_smart.R;

import java.util.ArrayList;

public class CollageGridFragment extends Fragment implements OnClickListener, OnDragListener {
    /**
     * Static and shared across instances; onCreateView reassigns it to the very list object held
     * by CollageEditingActivity.selectedUris, so the set calls in onActivityResult change that
     * activity's list too.
     */
    public static ArrayList<Uri> imageUris = new ArrayList();
    public LinearLayout container;
    public ImageView background;
    public TouchImageView image1;
    public TouchImageView image2;
    public TouchImageView image3;
    public TouchImageView image4;
    /**
     * Kept as fields because each one is the live background of its cell, which lets
     * updateCornerRadius reshape the cells later without assigning new backgrounds.
     */
    public GradientDrawable shape1;
    public GradientDrawable shape2;
    public GradientDrawable shape3;
    public GradientDrawable shape4;
    public View rootView;

    /**
     * The framework recreates fragments through a public no-argument constructor, so all setup
     * happens in onCreateView instead.
     */
    public CollageGridFragment() {
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Every field below is looked up from this root, so the setters and handlers further down
        // only work after this method has run.
        this.rootView = inflater.inflate(R.layout.fragment_collage_4_8, container, false);
        imageUris = CollageEditingActivity.selectedUris;
        this.shape1 = new GradientDrawable();
        // Shape 0 is GradientDrawable.RECTANGLE; a radius of 0 gives square corners until
        // updateCornerRadius changes it.
        this.shape1.setShape(0);
        this.shape1.setCornerRadius(0.0F);
        this.shape1.setColor(this.getResources().getColor(R.color.colorPrimary));
        this.shape2 = new GradientDrawable();
        this.shape2.setShape(0);
        this.shape2.setCornerRadius(0.0F);
        this.shape2.setColor(this.getResources().getColor(R.color.colorPrimary));
        this.shape3 = new GradientDrawable();
        this.shape3.setShape(0);
        this.shape3.setCornerRadius(0.0F);
        this.shape3.setColor(this.getResources().getColor(R.color.colorPrimary));
        this.shape4 = new GradientDrawable();
        this.shape4.setShape(0);
        this.shape4.setCornerRadius(0.0F);
        this.shape4.setColor(this.getResources().getColor(R.color.colorPrimary));
        this.container = this.rootView.findViewById(R.id.fl_Container_Fragment);
        this.background = this.rootView.findViewById(R.id.iv_Background);
        this.image1 = this.rootView.findViewById(R.id.iv_Image1);
        this.image1.setOnLongClickListener(new CollageGridFragment.DragStartListener());
        this.image1.setOnClickListener(this);
        this.image1.setOnDragListener(this);
        this.image1.setBackground(this.shape1);
        // setClipToOutline exists from API 21; clipping to the background's outline makes the
        // picture follow the rounded corners set later, while older devices show square image
        // corners.
        if (VERSION.SDK_INT >= 21) {
            this.image1.setClipToOutline(true);
        }

        this.image2 = this.rootView.findViewById(R.id.iv_Image2);
        this.image2.setOnLongClickListener(new CollageGridFragment.DragStartListener());
        this.image2.setOnClickListener(this);
        this.image2.setOnDragListener(this);
        this.image2.setBackground(this.shape2);
        if (VERSION.SDK_INT >= 21) {
            this.image2.setClipToOutline(true);
        }

        this.image3 = this.rootView.findViewById(R.id.iv_Image3);
        this.image3.setOnLongClickListener(new CollageGridFragment.DragStartListener());
        this.image3.setOnClickListener(this);
        this.image3.setOnDragListener(this);
        this.image3.setBackground(this.shape3);
        if (VERSION.SDK_INT >= 21) {
            this.image3.setClipToOutline(true);
        }

        this.image4 = this.rootView.findViewById(R.id.iv_Image4);
        this.image4.setOnLongClickListener(new CollageGridFragment.DragStartListener());
        this.image4.setOnClickListener(this);
        this.image4.setOnDragListener(this);
        this.image4.setBackground(this.shape4);
        if (VERSION.SDK_INT >= 21) {
            this.image4.setClipToOutline(true);
        }

        // Reads indexes 0 to 3, so the shared list must hold at least four entries or get throws.
        // A resolvable file path wins, and the cell is loaded from it and tagged with the path
        // string. Otherwise a non-null URI is loaded directly and tagged with its string form.
        // With neither, the cell keeps its layout image and gets no tag.
        if (SingleCollageFragment.getPathFromUri(this.getActivity(), imageUris.get(0)) != null) {
            ((RequestBuilder) ImageUtils.loadFromPath(this.getActivity(), imageUris.get(0), Glide.with(this.getActivity()), R.drawable.no_image)).into(this.image1);
            this.image1.setTag(SingleCollageFragment.getPathFromUri(this.getActivity(), imageUris.get(0)));
        } else if (imageUris.get(0) != null) {
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(0), Glide.with(this.getActivity()), R.drawable.no_image)).into(this.image1);
            this.image1.setTag(imageUris.get(0).toString());
        }

        // Same path-first, URI-second choice as the first cell, using index 1.
        if (SingleCollageFragment.getPathFromUri(this.getActivity(), imageUris.get(1)) != null) {
            ((RequestBuilder) ImageUtils.loadFromPath(this.getActivity(), imageUris.get(1), Glide.with(this.getActivity()), R.drawable.no_image)).into(this.image2);
            this.image2.setTag(SingleCollageFragment.getPathFromUri(this.getActivity(), imageUris.get(1)));
        } else if (imageUris.get(1) != null) {
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(1), Glide.with(this.getActivity()), R.drawable.no_image)).into(this.image2);
            this.image2.setTag(imageUris.get(1).toString());
        }

        // Same choice again for index 2.
        if (SingleCollageFragment.getPathFromUri(this.getActivity(), imageUris.get(2)) != null) {
            ((RequestBuilder) ImageUtils.loadFromPath(this.getActivity(), imageUris.get(2), Glide.with(this.getActivity()), R.drawable.no_image)).into(this.image3);
            this.image3.setTag(SingleCollageFragment.getPathFromUri(this.getActivity(), imageUris.get(2)));
        } else if (imageUris.get(2) != null) {
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(2), Glide.with(this.getActivity()), R.drawable.no_image)).into(this.image3);
            this.image3.setTag(imageUris.get(2).toString());
        }

        // Same choice again for index 3.
        if (SingleCollageFragment.getPathFromUri(this.getActivity(), imageUris.get(3)) != null) {
            ((RequestBuilder) ImageUtils.loadFromPath(this.getActivity(), imageUris.get(3), Glide.with(this.getActivity()), R.drawable.no_image)).into(this.image4);
            this.image4.setTag(SingleCollageFragment.getPathFromUri(this.getActivity(), imageUris.get(3)));
        } else if (imageUris.get(3) != null) {
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(3), Glide.with(this.getActivity()), R.drawable.no_image)).into(this.image4);
            this.image4.setTag(imageUris.get(3).toString());
        }

        return this.rootView;
    }

    /**
     * The int is widened to a float pixel radius and applied to all four backgrounds at once, so
     * the cells always share one radius.
     */
    public void updateCornerRadius(int radius){

        shape1.setCornerRadius(radius);
        shape2.setCornerRadius(radius);
        shape3.setCornerRadius(radius);
        shape4.setCornerRadius(radius);

    }

    /**
     * img is a drawable resource id drawn by the background ImageView; bg is a packed color int
     * painted behind it.
     */
    public void setBackgroundImage(int img, int bg) {
        this.background.setImageResource(img);
        this.background.setBackgroundColor(bg);
    }

    /**
     * Each side gets half the spacing, so two neighbouring cells together leave roughly the full
     * gap; with integer division, space 5 gives 2 per side and a 4-pixel gap. The cast requires
     * every cell to sit directly inside a LinearLayout.
     */
    public void setImageMargins(int space) {
        LayoutParams params = (LayoutParams) this.image1.getLayoutParams();
        params.setMargins(space / 2, space / 2, space / 2, space / 2);
        this.image1.setLayoutParams(params);
        params = (LayoutParams) this.image2.getLayoutParams();
        params.setMargins(space / 2, space / 2, space / 2, space / 2);
        this.image2.setLayoutParams(params);
        params = (LayoutParams) this.image3.getLayoutParams();
        params.setMargins(space / 2, space / 2, space / 2, space / 2);
        this.image3.setLayoutParams(params);
        params = (LayoutParams) this.image4.getLayoutParams();
        params.setMargins(space / 2, space / 2, space / 2, space / 2);
        this.image4.setLayoutParams(params);
    }

    /**
     * Halves the spacing on every side just as setImageMargins does, but on the grid container,
     * whose parent must be a FrameLayout for this cast to hold.
     */
    public void setContainerMargin(int space) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.container.getLayoutParams();
        params.setMargins(space / 2, space / 2, space / 2, space / 2);
        this.container.setLayoutParams(params);
    }

    /**
     * The margin on every side equals the absolute angle, so the tilted cells shrink away from
     * their neighbours. For example, r = -10 gives margins of 10 and a rotation of -10 degrees.
     * These margins overwrite the ones from setImageMargins, so whichever of the two runs last
     * decides the spacing.
     */
    public void setImageRotation(int r) {
        int min = Math.abs(r);
        LayoutParams params = (LayoutParams) this.image1.getLayoutParams();
        params.setMargins(min, min, min, min);
        this.image1.setLayoutParams(params);
        this.image1.setRotation((float) r);
        params = (LayoutParams) this.image2.getLayoutParams();
        params.setMargins(min, min, min, min);
        this.image2.setLayoutParams(params);
        this.image2.setRotation((float) r);
        params = (LayoutParams) this.image3.getLayoutParams();
        params.setMargins(min, min, min, min);
        this.image3.setLayoutParams(params);
        this.image3.setRotation((float) r);
        params = (LayoutParams) this.image4.getLayoutParams();
        params.setMargins(min, min, min, min);
        this.image4.setLayoutParams(params);
        this.image4.setRotation((float) r);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful result for request code 20 while the isEnabled flag is set;
        // any other result leaves the cells and statics untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == 20) {
            if (CollageEditingActivity.isEnabled) {
                // pendingPath, written by onClick, picks which cell and list index to replace, and
                // it must be non-null here. The tag becomes the Uri object itself, unlike the
                // String tags set in onCreateView.
                if (CollageEditingActivity.pendingPath.equals("img1")) {
                    imageUris.set(0, CollageEditingActivity.outputUri);
                    this.image1.setImageURI(CollageEditingActivity.outputUri);
                    this.image1.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img2")) {
                    imageUris.set(1, CollageEditingActivity.outputUri);
                    this.image2.setImageURI(CollageEditingActivity.outputUri);
                    this.image2.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img3")) {
                    imageUris.set(2, CollageEditingActivity.outputUri);
                    this.image3.setImageURI(CollageEditingActivity.outputUri);
                    this.image3.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img4")) {
                    imageUris.set(3, CollageEditingActivity.outputUri);
                    this.image4.setImageURI(CollageEditingActivity.outputUri);
                    this.image4.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }

                // Cleared even when pendingPath matched no cell, so a stale flag cannot trigger a
                // second update.
                CollageEditingActivity.isEnabled = false;
            }

        }
    }



    /**
     * The cell key and URI go into statics before the launch because onActivityResult reads them
     * back to know which cell to replace. The request code 20 must match the check there.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                // The URI for this cell comes from ImageUtils.getImageUri, called on the tapped
                // view.
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1);
                intent = new Intent(this.getActivity(), ImageEditActivity.class);
                this.startActivityForResult(intent, 20);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image2);
                intent = new Intent(this.getActivity(), ImageEditActivity.class);
                this.startActivityForResult(intent, 20);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image3);
                intent = new Intent(this.getActivity(), ImageEditActivity.class);
                this.startActivityForResult(intent, 20);
                break;
            case R.id.iv_Image4:
                CollageEditingActivity.pendingPath = "img4";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image4);
                intent = new Intent(this.getActivity(), ImageEditActivity.class);
                this.startActivityForResult(intent, 20);
                break;
        }

    }

    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        // Returning true for every event, including ACTION_DRAG_STARTED, keeps each cell
        // registered for the whole drag, which it must be to receive the drop. Only the drop
        // itself does any work.
        if (dragEvent.getAction() == DragEvent.ACTION_DROP) {
            ImageView imageView = (ImageView) view;
            // The drop target must be an ImageView and the local state must be the DragState built
            // in DragStartListener, or these casts throw. prepareSwap's result is passed straight
            // to completeSwap along with the source and target.
            ImageView dragView = (ImageView) ((DragState) dragEvent.getLocalState()).view;
            ImageUtils.completeSwap(dragView, view, ImageUtils.prepareSwap(imageView, dragView, dragView.getDrawable(), view));
        }

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * One new instance is attached to each cell. Returning true consumes the long-press, so the
     * same gesture does not also fire onClick and open the editor.
     */
    public final class DragStartListener implements OnLongClickListener {
        private DragStartListener() {
        }

        @Override
        public boolean onLongClick(View v) {
            DragShadowBuilder shadowBuilder = new DragShadowBuilder(v);
            // The ClipData is an empty placeholder; the real payload is the DragState local state,
            // which only drag listeners in this same activity can read.
            v.startDrag(ClipData.newPlainText("", ""), shadowBuilder, new CollageGridFragment.DragState(v), 0);
            return true;
        }
    }

    /**
     * Carries the source view of a drag so the drop handler knows which cell started it.
     */
    public class DragState {
        public View view;

        public DragState(View view) {
            this.view = view;
        }
    }
}
