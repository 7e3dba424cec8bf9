/*
 * Lays out a six-tile photo collage and fills each tile from the selected-image list shared with
 * CollageEditingActivity. Tapping a tile stores which tile was tapped and its image in that
 * activity's static fields, then opens ImageEditActivity; the edited result comes back through
 * onActivityResult and replaces that tile's list entry and picture. Long-pressing a tile starts a
 * drag that carries the tile itself as local state, and dropping it on another tile hands both
 * views to ImageUtils to exchange their pictures. The public setters restyle the tiles and frame
 * and touch views created in onCreateView, so they only work after the view exists.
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

import app.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur.collage.Custom.TouchImageView;
import com.syneno.image.blur.collage.ImageEditActivity;
import com.syneno.image.blur_smart.R;

import java.util.ArrayList;

public class CollageFragment10 extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * Row container of the tiles; setContainerMargin casts its layout params to FrameLayout's, so
     * its parent in the layout must be a FrameLayout.
     */
    public LinearLayout container;

    /**
     * Backdrop behind the collage; setBackgroundImageAndColor sets both its image and the colour
     * shown around or through that image.
     */
    public ImageView backgroundView;

    /**
     * The six tiles, in the same order as indexes 0 to 5 of photoUris and as the tags "img1" to
     * "img6" used by onClick and onActivityResult.
     */
    public TouchImageView imageView1;
    public TouchImageView imageView2;
    public TouchImageView imageView3;
    public TouchImageView imageView4;
    public TouchImageView imageView5;
    public TouchImageView imageView6;

    /**
     * One rounded-rectangle background per tile. Each tile needs its own instance because a
     * Drawable has a single callback, so sharing one across views would leave only one view
     * redrawing on change; setCornerRadius edits all six.
     */
    public GradientDrawable tileBackground1;
    public GradientDrawable tileBackground2;
    public GradientDrawable tileBackground3;
    public GradientDrawable tileBackground4;
    public GradientDrawable tileBackground5;
    public GradientDrawable tileBackground6;

    /**
     * Static, so every instance of this fragment sees the same list; onCreateView repoints it at
     * CollageEditingActivity.selectedUris.
     */
    public static ArrayList<Uri> photoUris = new ArrayList<>();

    public View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the framework adds the returned view to the container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_collage_6_11, container, false);
        // This assigns the shared list by reference, so later set() calls in onActivityResult also
        // change CollageEditingActivity.selectedUris.
        photoUris = CollageEditingActivity.selectedUris;

        // All six backgrounds start square-cornered in the primary colour, which shows through
        // wherever a tile has no picture or a transparent one.
        tileBackground1 = new GradientDrawable();
        tileBackground1.setShape(GradientDrawable.RECTANGLE);
        tileBackground1.setCornerRadius(0);
        tileBackground1.setColor(getResources().getColor(R.color.colorPrimary));


        tileBackground2 = new GradientDrawable();
        tileBackground2.setShape(GradientDrawable.RECTANGLE);
        tileBackground2.setCornerRadius(0);
        tileBackground2.setColor(getResources().getColor(R.color.colorPrimary));

        tileBackground3 = new GradientDrawable();
        tileBackground3.setShape(GradientDrawable.RECTANGLE);
        tileBackground3.setCornerRadius(0);
        tileBackground3.setColor(getResources().getColor(R.color.colorPrimary));

        tileBackground4 = new GradientDrawable();
        tileBackground4.setShape(GradientDrawable.RECTANGLE);
        tileBackground4.setCornerRadius(0);
        tileBackground4.setColor(getResources().getColor(R.color.colorPrimary));

        tileBackground5 = new GradientDrawable();
        tileBackground5.setShape(GradientDrawable.RECTANGLE);
        tileBackground5.setCornerRadius(0);
        tileBackground5.setColor(getResources().getColor(R.color.colorPrimary));

        tileBackground6 = new GradientDrawable();
        tileBackground6.setShape(GradientDrawable.RECTANGLE);
        tileBackground6.setCornerRadius(0);
        tileBackground6.setColor(getResources().getColor(R.color.colorPrimary));
        this.container = rootView.findViewById(R.id.fl_Container_Fragment);
        this.backgroundView = rootView.findViewById(R.id.iv_Background);

        // Each tile gets the same four hookups: long-press to start a drag, tap to edit, drop
        // handling, and its own background.
        this.imageView1 = rootView.findViewById(R.id.iv_Image1);
        this.imageView1.setOnLongClickListener(new DragStarter());
        this.imageView1.setOnClickListener(this);
        this.imageView1.setOnDragListener(this);
        this.imageView1.setBackground(tileBackground1);
        // setClipToOutline exists from API 21. With the default outline taken from the background,
        // the picture is clipped to the GradientDrawable's rounded corners; on older devices only
        // the background is rounded and the picture keeps square corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView1.setClipToOutline(true);
        }

        this.imageView2 = rootView.findViewById(R.id.iv_Image2);
        this.imageView2.setOnLongClickListener(new DragStarter());
        this.imageView2.setOnClickListener(this);
        this.imageView2.setOnDragListener(this);
        this.imageView2.setBackground(tileBackground2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView2.setClipToOutline(true);
        }

        this.imageView3 = rootView.findViewById(R.id.iv_Image3);
        this.imageView3.setOnLongClickListener(new DragStarter());
        this.imageView3.setOnClickListener(this);
        this.imageView3.setOnDragListener(this);
        this.imageView3.setBackground(tileBackground3);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView3.setClipToOutline(true);
        }

        this.imageView4 = rootView.findViewById(R.id.iv_Image4);
        this.imageView4.setOnLongClickListener(new DragStarter());
        this.imageView4.setOnClickListener(this);
        this.imageView4.setOnDragListener(this);
        this.imageView4.setBackground(tileBackground4);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView4.setClipToOutline(true);
        }

        this.imageView5 = rootView.findViewById(R.id.iv_Image5);
        this.imageView5.setOnLongClickListener(new DragStarter());
        this.imageView5.setOnClickListener(this);
        this.imageView5.setOnDragListener(this);
        this.imageView5.setBackground(tileBackground5);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView5.setClipToOutline(true);
        }

        this.imageView6 = rootView.findViewById(R.id.iv_Image6);
        this.imageView6.setOnLongClickListener(new DragStarter());
        this.imageView6.setOnClickListener(this);
        this.imageView6.setOnDragListener(this);
        this.imageView6.setBackground(tileBackground6);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView6.setClipToOutline(true);
        }

        // The list must hold at least six entries, or get throws IndexOutOfBoundsException. When
        // the URI resolves to a file path, the tile loads by path and its tag holds that path
        // string; otherwise it loads the URI and the tag holds the URI's string. If the entry is
        // null the tile keeps only its background and gets no tag. R.drawable.no_image is handed
        // to ImageUtils alongside each request.
        if (SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(0)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadPath(getActivity(), photoUris.get(0), requestManager, R.drawable.no_image)).into(imageView1);
            imageView1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(0)));

        } else if (photoUris.get(0) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadUri(photoUris.get(0), requestManager, R.drawable.no_image)).into(imageView1);
            imageView1.setTag(photoUris.get(0).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(1)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadPath(getActivity(), photoUris.get(1), requestManager, R.drawable.no_image)).into(imageView2);
            imageView2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(1)));

        } else if (photoUris.get(1) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadUri(photoUris.get(1), requestManager, R.drawable.no_image)).into(imageView2);
            imageView2.setTag(photoUris.get(1).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(2)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadPath(getActivity(), photoUris.get(2), requestManager, R.drawable.no_image)).into(imageView3);
            imageView3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(2)));

        } else if (photoUris.get(2) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadUri(photoUris.get(2), requestManager, R.drawable.no_image)).into(imageView3);
            imageView3.setTag(photoUris.get(2).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(3)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadPath(getActivity(), photoUris.get(3), requestManager, R.drawable.no_image)).into(imageView4);
            imageView4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(3)));

        } else if (photoUris.get(3) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadUri(photoUris.get(3), requestManager, R.drawable.no_image)).into(imageView4);
            imageView4.setTag(photoUris.get(3).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(4)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadPath(getActivity(), photoUris.get(4), requestManager, R.drawable.no_image)).into(imageView5);
            imageView5.setTag(SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(4)));

        } else if (photoUris.get(4) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadUri(photoUris.get(4), requestManager, R.drawable.no_image)).into(imageView5);
            imageView5.setTag(photoUris.get(4).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(5)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadPath(getActivity(), photoUris.get(5), requestManager, R.drawable.no_image)).into(imageView6);
            imageView6.setTag(SingleCollageFragment.getPathFromUri(getActivity(), photoUris.get(5)));

        } else if (photoUris.get(5) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadUri(photoUris.get(5), requestManager, R.drawable.no_image)).into(imageView6);
            imageView6.setTag(photoUris.get(5).toString());
        }

        // Returned view becomes the fragment's view; the setters below need the fields assigned
        // above.
        return rootView;
    }

    /**
     * Radius is applied to the shared tile drawables, so visible tiles update without touching
     * layout params; e.g. 20 rounds every corner of all six tiles by 20 px.
     */
    public void setCornerRadius(int cornerRadius) {
        this.tileBackground1.setCornerRadius(cornerRadius);
        this.tileBackground2.setCornerRadius(cornerRadius);
        this.tileBackground3.setCornerRadius(cornerRadius);
        this.tileBackground4.setCornerRadius(cornerRadius);
        this.tileBackground5.setCornerRadius(cornerRadius);
        this.tileBackground6.setCornerRadius(cornerRadius);
    }

    /**
     * drawable is a resource id drawn as the image, color is painted behind it; a transparent
     * image shows the colour alone.
     */
    public void setBackgroundImageAndColor(int drawable, int color) {
        this.backgroundView.setImageResource(drawable);
        this.backgroundView.setBackgroundColor(color);
    }

    /**
     * Each side gets half the requested margin so two neighbouring tiles add up to the full gap:
     * 10 gives 5 px per side and 10 px between tiles. Integer division drops odd remainders, so 7
     * gives 3 and a 6 px gap. The cast requires each tile's parent to be a LinearLayout.
     */
    public void setImageMargins(int imageMargins) {
        //margin imgs
        LinearLayout.LayoutParams marginLayoutParams = (LinearLayout.LayoutParams) imageView1.getLayoutParams();
        marginLayoutParams.setMargins(imageMargins / 2, imageMargins / 2, imageMargins / 2, imageMargins / 2);
        imageView1.setLayoutParams(marginLayoutParams);

        LinearLayout.LayoutParams marginLayoutParams2 = (LinearLayout.LayoutParams) imageView2.getLayoutParams();
        marginLayoutParams2.setMargins(imageMargins / 2, imageMargins / 2, imageMargins / 2, imageMargins / 2);
        imageView2.setLayoutParams(marginLayoutParams2);

        LinearLayout.LayoutParams marginLayoutParams3 = (LinearLayout.LayoutParams) imageView3.getLayoutParams();
        marginLayoutParams3.setMargins(imageMargins / 2, imageMargins / 2, imageMargins / 2, imageMargins / 2);
        imageView3.setLayoutParams(marginLayoutParams3);

        LinearLayout.LayoutParams marginLayoutParams4 = (LinearLayout.LayoutParams) imageView4.getLayoutParams();
        marginLayoutParams4.setMargins(imageMargins / 2, imageMargins / 2, imageMargins / 2, imageMargins / 2);
        imageView4.setLayoutParams(marginLayoutParams4);

        LinearLayout.LayoutParams marginLayoutParams5 = (LinearLayout.LayoutParams) imageView5.getLayoutParams();
        marginLayoutParams5.setMargins(imageMargins / 2, imageMargins / 2, imageMargins / 2, imageMargins / 2);
        imageView5.setLayoutParams(marginLayoutParams5);

        LinearLayout.LayoutParams marginLayoutParams6 = (LinearLayout.LayoutParams) imageView6.getLayoutParams();
        marginLayoutParams6.setMargins(imageMargins / 2, imageMargins / 2, imageMargins / 2, imageMargins / 2);
        imageView6.setLayoutParams(marginLayoutParams6);
    }

    /**
     * Halved on every side like the tile margins: 12 moves the whole grid 6 px in from each edge
     * of its FrameLayout parent.
     */
    public void setContainerMargin(int containerMargin) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.container.getLayoutParams();
        lp.setMargins(containerMargin / 2, containerMargin / 2, containerMargin / 2, containerMargin / 2);
        this.container.setLayoutParams(lp);
    }

    /**
     * Rotates every tile by maxRotation degrees and sets each tile's margin to the angle's
     * absolute value in pixels, giving the turned corners room: -15 gives a rotation of -15
     * degrees and 15 px margins. These margins replace whatever setImageMargins set, and a later
     * setImageMargins call replaces these, so the last of the two calls wins.
     */
    public void setImageRotation(int maxRotation) {
        int maxRo = Math.abs(maxRotation);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView1.getLayoutParams();
        lp.setMargins(maxRo, maxRo, maxRo, maxRo);
        imageView1.setLayoutParams(lp);
        imageView1.setRotation(maxRotation);

        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) imageView2.getLayoutParams();
        lp2.setMargins(maxRo, maxRo, maxRo, maxRo);
        imageView2.setLayoutParams(lp2);
        imageView2.setRotation(maxRotation);

        LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) imageView3.getLayoutParams();
        lp3.setMargins(maxRo, maxRo, maxRo, maxRo);
        imageView3.setLayoutParams(lp3);
        imageView3.setRotation(maxRotation);

        LinearLayout.LayoutParams lp4 = (LinearLayout.LayoutParams) imageView4.getLayoutParams();
        lp4.setMargins(maxRo, maxRo, maxRo, maxRo);
        imageView4.setLayoutParams(lp4);
        imageView4.setRotation(maxRotation);

        LinearLayout.LayoutParams lp5 = (LinearLayout.LayoutParams) imageView5.getLayoutParams();
        lp5.setMargins(maxRo, maxRo, maxRo, maxRo);
        imageView5.setLayoutParams(lp5);
        imageView5.setRotation(maxRotation);

        LinearLayout.LayoutParams lp6 = (LinearLayout.LayoutParams) imageView6.getLayoutParams();
        lp6.setMargins(maxRo, maxRo, maxRo, maxRo);
        imageView6.setLayoutParams(lp6);
        imageView6.setRotation(maxRotation);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result for request code 20 (the one onClick starts) applies, and only while
        // CollageEditingActivity.isEnabled is set; it is cleared after any match so the same result cannot
        // be applied twice.
        if (resultCode == Activity.RESULT_OK && requestCode == 20 && CollageEditingActivity.isEnabled) {

            // pendingPath was set by onClick to name the tapped tile; the matching branch writes
            // the edited URI to the same index of the shared list, shows it, and clears
            // pendingPath. Here the tag becomes the Uri object itself, while onCreateView stores a
            // String, so code reading tags meets both kinds.
            if (CollageEditingActivity.pendingPath.equals("img1")) {
                photoUris.set(0, CollageEditingActivity.outputUri);
                imageView1.setImageURI(CollageEditingActivity.outputUri);
                imageView1.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            } else if (CollageEditingActivity.pendingPath.equals("img2")) {
                photoUris.set(1, CollageEditingActivity.outputUri);
                imageView2.setImageURI(CollageEditingActivity.outputUri);
                imageView2.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            } else if (CollageEditingActivity.pendingPath.equals("img3")) {
                photoUris.set(2, CollageEditingActivity.outputUri);
                imageView3.setImageURI(CollageEditingActivity.outputUri);
                imageView3.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            } else if (CollageEditingActivity.pendingPath.equals("img4")) {
                photoUris.set(3, CollageEditingActivity.outputUri);
                imageView4.setImageURI(CollageEditingActivity.outputUri);
                imageView4.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            } else if (CollageEditingActivity.pendingPath.equals("img5")) {
                photoUris.set(4, CollageEditingActivity.outputUri);
                imageView5.setImageURI(CollageEditingActivity.outputUri);
                imageView5.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            } else if (CollageEditingActivity.pendingPath.equals("img6")) {
                photoUris.set(5, CollageEditingActivity.outputUri);
                imageView6.setImageURI(CollageEditingActivity.outputUri);
                imageView6.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            }
            // Cleared even when no tile name matched, so a leftover result is dropped rather than
            // kept for later.
            CollageEditingActivity.isEnabled = false;


        }
    }

    @Override
    public void onClick(View view) {
        // Every tile branch assigns intent and every other id returns early, so
        // startActivityForResult never receives null.
        Intent intent = null;

        switch (view.getId()) {
            case R.id.iv_Image1:
                // pendingPath records which tile was tapped and outputUri its current image, both
                // in static fields of CollageEditingActivity that the editor and onActivityResult
                // read after the edit.
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(imageView1);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(imageView2);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(imageView3);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image4:
                CollageEditingActivity.pendingPath = "img4";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(imageView4);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image5:
                CollageEditingActivity.pendingPath = "img5";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(imageView5);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image6:
                CollageEditingActivity.pendingPath = "img6";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(imageView6);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            default:
                return;
        }
        // Request code 20 is the value onActivityResult checks; starting from the fragment routes
        // the result back to this fragment.
        startActivityForResult(intent, 20);
    }

    /**
     * Every tile is its own drop target and source. Returning true for all events, not just drops,
     * keeps this view signed up for the drag after ACTION_DRAG_STARTED, without which ACTION_DROP
     * would never arrive.
     */
    @Override
    public boolean onDrag(View view, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {

            ImageView targetImageView = (ImageView) view;
            // Local state is the DragData built in DragStarter, so a drag started by anything else
            // would fail this cast. Dropping a tile on itself passes the same view as both dragged
            // and target.
            ImageView draggedImageView = (ImageView) ((DragData) event.getLocalState()).view;
            // prepareSwap receives the target, the dragged view and the dragged view's current
            // drawable, and its result goes to completeSwap, so the two calls must stay in this
            // order.
            ImageUtils.completeSwap(draggedImageView, view, ImageUtils.prepareSwap(targetImageView, draggedImageView, draggedImageView.getDrawable(), view));
        }

        return true;
    }

    /**
     * Holder for the view a drag started from; it travels as the drag's local state, which is only
     * visible to listeners in the same activity.
     */
    public class DragData {
        public View view;

        public DragData(View view) {
            this.view = view;
        }
    }

    /**
     * Long-press handler shared in shape by all six tiles; each tile gets its own instance.
     */
    public final class DragStarter implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            // The clip carries empty text; the dragged tile travels as local state instead, so
            // nothing meaningful leaves the app.
            ClipData dragData = ClipData.newPlainText("", "");
            View.DragShadowBuilder dragShadowBuilder = new View.DragShadowBuilder(v);
            // Shadow is drawn from the tile itself; flag 0 keeps the drag inside this app's
            // window.
            v.startDrag(dragData, dragShadowBuilder, new DragData(v), 0);
            // Returning true consumes the long press so it does not also count as a tap.
            return true;
        }
    }


    /**
     * Adds nothing to the base behaviour; tiles keep whatever onCreateView and onActivityResult
     * last put in them.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
