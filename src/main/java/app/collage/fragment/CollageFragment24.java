/*
 * Shows a six-tile photo collage over a background image and lets the user edit, swap and restyle
 * the tiles. onCreateView inflates the layout, gives each tile its own rectangular
 * GradientDrawable background, attaches long-press, click and drag listeners, and loads the first
 * six entries of the URI list it shares with CollageEditingActivity.selectedUris. Clicking a tile
 * stores which tile it was and its image URI in static fields of CollageEditingActivity, then
 * opens ImageEditActivity with request code 20. onActivityResult reads those same fields back to
 * replace that tile. Dropping one tile on another swaps their images through ImageUtils, and the
 * public setters change radius, margins, rotation and background after the view exists.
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
import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur.collage.Custom.TouchImageView;
import com.syneno.image.blur.collage.ImageEditActivity;
import com.syneno.image.blur_smart.R;

import java.util.ArrayList;

public class CollageFragment24 extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * Inflated layout that onCreateView returns; every other view field is looked up from it.
     */
    public View rootView;
    public ImageView backgroundImage;
    /**
     * The six collage tiles, filled from list positions 0 to 5 in order. Each one is click,
     * long-press and drop target at once.
     */
    public TouchImageView imageView1, imageView2, imageView3, imageView4, imageView5, imageView6;
    /**
     * After onCreateView this field refers to the activity's selectedUris list, not the empty list
     * created here. Because the field is static, every instance of this fragment shares the one
     * reference.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    public LinearLayout containerLayout;
    /**
     * One background drawable per tile, kept as fields so setImageCornerRadius can reshape them
     * later. The tile's image is clipped to this outline only where setClipToOutline was applied.
     */
    public GradientDrawable shape1, shape2, shape3, shape4, shape5, shape6;

    /**
     * Builds the tiles and fills them. It requires imageUris to hold at least six entries, because
     * get(0) through get(5) run with no size check and throw IndexOutOfBoundsException on a
     * shorter list.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_collage_6_16, container, false);
        // Shares the list instead of copying it, so edits made in onActivityResult are visible to
        // the activity and the reverse.
        imageUris = CollageEditingActivity.selectedUris;
        // Each shape starts square-cornered (radius 0) and filled with colorPrimary, which shows
        // behind a tile until its image loads.
        shape1 = new GradientDrawable();
        shape1.setShape(GradientDrawable.RECTANGLE);
        shape1.setCornerRadius(0 );
        shape1.setColor(getResources().getColor(R.color.colorPrimary));
        shape2 = new GradientDrawable();
        shape2.setShape(GradientDrawable.RECTANGLE);
        shape2.setCornerRadius(0);
        shape2.setColor(getResources().getColor(R.color.colorPrimary));
        shape3 = new GradientDrawable();
        shape3.setShape(GradientDrawable.RECTANGLE);
        shape3.setCornerRadius(0);
        shape3.setColor(getResources().getColor(R.color.colorPrimary));
        shape4 = new GradientDrawable();
        shape4.setShape(GradientDrawable.RECTANGLE);
        shape4.setCornerRadius(0);
        shape4.setColor(getResources().getColor(R.color.colorPrimary));
        shape5 = new GradientDrawable();
        shape5.setShape(GradientDrawable.RECTANGLE);
        shape5.setCornerRadius(0);
        shape5.setColor(getResources().getColor(R.color.colorPrimary));
        shape6 = new GradientDrawable();
        shape6.setShape(GradientDrawable.RECTANGLE);
        shape6.setCornerRadius(0);
        shape6.setColor(getResources().getColor(R.color.colorPrimary));
        // Cast to LinearLayout here, while setContainerMargins casts this view's layout params to
        // FrameLayout.LayoutParams, so its parent in the layout must be a FrameLayout.
        containerLayout = (LinearLayout) rootView.findViewById(R.id.fl_Container_Fragment);
        backgroundImage = (ImageView) rootView.findViewById(R.id.iv_Background);
        imageView1 = (TouchImageView) rootView.findViewById(R.id.iv_Image1);
        // Each tile gets its own starter instance. The drag carries the long-pressed view, so one
        // shared instance would work the same way.
        imageView1.setOnLongClickListener(new LongPressDragStarter());
        imageView1.setOnClickListener(this);
        imageView1.setOnDragListener(this);
        imageView1.setBackground(shape1);
        // setClipToOutline exists only from API 21. On older devices the rounded background still
        // draws, but the image is not clipped to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        imageView1.setClipToOutline(true);
    }
        imageView2 = (TouchImageView) rootView.findViewById(R.id.iv_Image2);
        imageView2.setOnLongClickListener(new LongPressDragStarter());
        imageView2.setOnClickListener(this);
        imageView2.setOnDragListener(this);
        imageView2.setBackground(shape2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView2.setClipToOutline(true);
        }
        imageView3 = (TouchImageView) rootView.findViewById(R.id.iv_Image3);
        imageView3.setOnLongClickListener(new LongPressDragStarter());
        imageView3.setOnClickListener(this);
        imageView3.setOnDragListener(this);
        imageView3.setBackground(shape3);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView3.setClipToOutline(true);
        }
        imageView4 = (TouchImageView) rootView.findViewById(R.id.iv_Image4);
        imageView4.setOnLongClickListener(new LongPressDragStarter());
        imageView4.setOnClickListener(this);
        imageView4.setOnDragListener(this);
        imageView4.setBackground(shape4);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView4.setClipToOutline(true);
        }
        imageView5 = (TouchImageView) rootView.findViewById(R.id.iv_Image5);
        imageView5.setOnLongClickListener(new LongPressDragStarter());
        imageView5.setOnClickListener(this);
        imageView5.setOnDragListener(this);
        imageView5.setBackground(shape5);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView5.setClipToOutline(true);
        }
        imageView6 = (TouchImageView) rootView.findViewById(R.id.iv_Image6);
        imageView6.setOnLongClickListener(new LongPressDragStarter());
        imageView6.setOnClickListener(this);
        imageView6.setOnDragListener(this);
        imageView6.setBackground(shape6);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView6.setClipToOutline(true);
        }
        // Prefers a file path when one can be resolved, and stores that path string as the tag.
        // The path is resolved twice, once for the test and once for the tag.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            RequestBuilder builder9 = (RequestBuilder) ImageUtils.loadByPath(getActivity(), this.imageUris.get(0), Glide.with(getActivity()), R.drawable.no_image);
            builder9.into(imageView1);
                imageView1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        } else {
            // Fallback for URIs with no resolvable path. It loads straight from the URI and tags
            // the tile with the URI's string form. A null entry skips both steps, so the tile
            // keeps its colored background and has no tag.
            if (imageUris.get(0) != null) {
                RequestBuilder builder9 = (RequestBuilder) ImageUtils.loadByUri(this.imageUris.get(0), Glide.with(getActivity()), R.drawable.no_image);
                builder9.into(imageView1);
                    imageView1.setTag(imageUris.get(0).toString());
            }
        }
        // The same path-or-URI loading repeats for positions 1 to 5, each bound to its matching
        // tile. A change to the loading rule has to be made in all six blocks.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null) {
            RequestBuilder builder9 = (RequestBuilder) ImageUtils.loadByPath(getActivity(), this.imageUris.get(1), Glide.with(getActivity()), R.drawable.no_image);
            builder9.into(imageView2);
                imageView2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
        } else {
            if (imageUris.get(1) != null) {
                RequestBuilder builder9 = (RequestBuilder) ImageUtils.loadByUri(this.imageUris.get(1), Glide.with(getActivity()), R.drawable.no_image);
                builder9.into(imageView2);
                    imageView2.setTag(imageUris.get(1).toString());
            }
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null) {
            RequestBuilder builder9 = (RequestBuilder) ImageUtils.loadByPath(getActivity(), this.imageUris.get(2), Glide.with(getActivity()), R.drawable.no_image);
            builder9.into(imageView3);
                imageView3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));
        } else {
            if (imageUris.get(2) != null) {
                RequestBuilder builder9 = (RequestBuilder) ImageUtils.loadByUri(this.imageUris.get(2), Glide.with(getActivity()), R.drawable.no_image);
                builder9.into(imageView3);
                    imageView3.setTag(imageUris.get(2).toString());
            }
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)) != null) {
            RequestBuilder builder9 = (RequestBuilder) ImageUtils.loadByPath(getActivity(), this.imageUris.get(3), Glide.with(getActivity()), R.drawable.no_image);
            builder9.into(imageView4);
                imageView4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)));
        } else {
            if (imageUris.get(3) != null) {
                RequestBuilder builder9 = (RequestBuilder) ImageUtils.loadByUri(this.imageUris.get(3), Glide.with(getActivity()), R.drawable.no_image);
                builder9.into(imageView4);
                    imageView4.setTag(imageUris.get(3).toString());
            }
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)) != null) {
            RequestBuilder builder9 = (RequestBuilder) ImageUtils.loadByPath(getActivity(), this.imageUris.get(4), Glide.with(getActivity()), R.drawable.no_image);
            builder9.into(imageView5);
                imageView5.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)));
        } else {
            if (imageUris.get(4) != null) {
                RequestBuilder builder9 = (RequestBuilder) ImageUtils.loadByUri(this.imageUris.get(4), Glide.with(getActivity()), R.drawable.no_image);
                builder9.into(imageView5);
                    imageView5.setTag(imageUris.get(4).toString());
            }
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5)) != null) {
            RequestBuilder builder9 = (RequestBuilder) ImageUtils.loadByPath(getActivity(), this.imageUris.get(5), Glide.with(getActivity()), R.drawable.no_image);
            builder9.into(imageView6);
                imageView6.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5)));
        } else {
            if (imageUris.get(5) != null) {
                RequestBuilder builder9 = (RequestBuilder) ImageUtils.loadByUri(this.imageUris.get(5), Glide.with(getActivity()), R.drawable.no_image);
                builder9.into(imageView6);
                    imageView6.setTag(imageUris.get(5).toString());
            }
        }
        return rootView;
    }

    /**
     * Starts a drag on long press. The ClipData is an empty placeholder, and the dragged tile
     * travels as the local-state DragPayload that onDrag reads. Returning true consumes the long
     * press, so the tile's click handler does not also run.
     */
    public final class LongPressDragStarter implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            v.startDrag(ClipData.newPlainText("", ""), shadowBuilder, new DragPayload(v), 0);
            return true;
        }
    }

    /**
     * Applies one radius in pixels to all six background shapes. On API 21 and later the tile
     * images are clipped to the new corners, because each tile clips to its background outline.
     */
    public void setImageCornerRadius(int radius) {
        shape1.setCornerRadius(radius);
        shape2.setCornerRadius(radius);
        shape3.setCornerRadius(radius);
        shape4.setCornerRadius(radius);
        shape5.setCornerRadius(radius);
        shape6.setCornerRadius(radius);
    }

    /**
     * Sets the resource drawn in the background image and the solid color behind it, so
     * transparent parts of the resource show that color.
     */
    public void setBackgroundImage(int id, int color) {
        backgroundImage.setImageResource(id);
        backgroundImage.setBackgroundColor(color);
    }

    /**
     * Gives each tile half the margin on every side, so two neighbouring tiles end up the full
     * margin apart. For example, 10 gives 5 per side and a 10 px gap, while 7 gives 3 per side
     * through integer division and a 6 px gap. This replaces any margins set by
     * applyImageRotation.
     */
    public void setImageMargins(int margin) {
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) imageView1.getLayoutParams();
        params1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        imageView1.setLayoutParams(params1);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) imageView2.getLayoutParams();
        params2.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        imageView2.setLayoutParams(params2);
        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) imageView3.getLayoutParams();
        params3.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        imageView3.setLayoutParams(params3);
        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) imageView4.getLayoutParams();
        params4.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        imageView4.setLayoutParams(params4);
        LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) imageView5.getLayoutParams();
        params5.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        imageView5.setLayoutParams(params5);
        LinearLayout.LayoutParams params6 = (LinearLayout.LayoutParams) imageView6.getLayoutParams();
        params6.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        imageView6.setLayoutParams(params6);
    }

    /**
     * Insets the whole tile container by half the margin on each side. For example, 20 gives 10 on
     * every edge. The cast requires the container's parent to be a FrameLayout.
     */
    public void setContainerMargins(int margin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
        params.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        containerLayout.setLayoutParams(params);
    }

    /**
     * Rotates every tile by the given degrees and sets each tile's margins to the absolute value
     * of that number. For example, -15 rotates each tile by -15 and sets 15 px margins on all
     * sides. These margins replace the ones from setImageMargins, and 0 restores no rotation with
     * zero margins.
     */
    public void applyImageRotation(int rotation) {
        int rotation1 = Math.abs(rotation);
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) imageView1.getLayoutParams();
        params1.setMargins(rotation1, rotation1, rotation1, rotation1);
        imageView1.setLayoutParams(params1);
        imageView1.setRotation(rotation);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) imageView2.getLayoutParams();
        params2.setMargins(rotation1, rotation1, rotation1, rotation1);
        imageView2.setLayoutParams(params2);
        imageView2.setRotation(rotation);
        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) imageView3.getLayoutParams();
        params3.setMargins(rotation1, rotation1, rotation1, rotation1);
        imageView3.setLayoutParams(params3);
        imageView3.setRotation(rotation);
        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) imageView4.getLayoutParams();
        params4.setMargins(rotation1, rotation1, rotation1, rotation1);
        imageView4.setLayoutParams(params4);
        imageView4.setRotation(rotation);
        LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) imageView5.getLayoutParams();
        params5.setMargins(rotation1, rotation1, rotation1, rotation1);
        imageView5.setLayoutParams(params5);
        imageView5.setRotation(rotation);
        LinearLayout.LayoutParams params6 = (LinearLayout.LayoutParams) imageView6.getLayoutParams();
        params6.setMargins(rotation1, rotation1, rotation1, rotation1);
        imageView6.setLayoutParams(params6);
        imageView6.setRotation(rotation);
    }

    /**
     * Handles results from the edit screen that onClick opened.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Three conditions must all hold: the result is OK, the request code is the 20 used by
        // onClick, and the activity's isEnabled flag is true. pendingPath then picks the tile
        // whose list slot and image are replaced.
        if (resultCode == Activity.RESULT_OK && requestCode == 20 && CollageEditingActivity.isEnabled) {
            if (CollageEditingActivity.pendingPath.equals("img1")) {
                // Writing into imageUris also changes CollageEditingActivity.selectedUris, because
                // onCreateView points this field at that same list.
                imageUris.set(0, CollageEditingActivity.outputUri);
                imageView1.setImageURI(CollageEditingActivity.outputUri);
                // This tag is the Uri object itself, while onCreateView tags tiles with a String.
                // Code that reads tags has to accept both types.
                imageView1.setTag(CollageEditingActivity.outputUri);
                // Clearing pendingPath means a repeated result cannot target this tile again
                // without a new click.
                CollageEditingActivity.pendingPath = "";
            } else if (CollageEditingActivity.pendingPath.equals("img2")) {
                imageUris.set(1, CollageEditingActivity.outputUri);
                imageView2.setImageURI(CollageEditingActivity.outputUri);
                imageView2.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            } else if (CollageEditingActivity.pendingPath.equals("img3")) {
                imageUris.set(2, CollageEditingActivity.outputUri);
                imageView3.setImageURI(CollageEditingActivity.outputUri);
                imageView3.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            } else if (CollageEditingActivity.pendingPath.equals("img4")) {
                imageUris.set(3, CollageEditingActivity.outputUri);
                imageView4.setImageURI(CollageEditingActivity.outputUri);
                imageView4.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            } else if (CollageEditingActivity.pendingPath.equals("img5")) {
                imageUris.set(4, CollageEditingActivity.outputUri);
                imageView5.setImageURI(CollageEditingActivity.outputUri);
                imageView5.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            } else if (CollageEditingActivity.pendingPath.equals("img6")) {
                imageUris.set(5, CollageEditingActivity.outputUri);
                imageView6.setImageURI(CollageEditingActivity.outputUri);
                imageView6.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            }
            // Runs whether or not pendingPath matched a tile, so later results with code 20 are
            // ignored until isEnabled is set to true again.
            CollageEditingActivity.isEnabled = false;
        }
    }

    /**
     * Routes a tile click to the edit screen. The static fields set here are the only link to
     * onActivityResult, so they must be written before the activity starts.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                // Records the tile's current image URI as computed by ImageUtils. onActivityResult
                // later puts whatever outputUri holds at result time into this tile's slot.
                CollageEditingActivity.outputUri  = ImageUtils.getImageUri(imageView1);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri  = ImageUtils.getImageUri(imageView2);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri  = ImageUtils.getImageUri(imageView3);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
            case R.id.iv_Image4:
                CollageEditingActivity.pendingPath = "img4";
                CollageEditingActivity.outputUri  = ImageUtils.getImageUri(imageView4);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
            case R.id.iv_Image5:
                CollageEditingActivity.pendingPath = "img5";
                CollageEditingActivity.outputUri  = ImageUtils.getImageUri(imageView5);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
            case R.id.iv_Image6:
                CollageEditingActivity.pendingPath = "img6";
                CollageEditingActivity.outputUri  = ImageUtils.getImageUri(imageView6);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
        }
    }


    /**
     * Returns true for every drag action. A view that returns false on ACTION_DRAG_STARTED gets no
     * further events for that drag, so it could never receive the drop.
     */
    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        if (dragEvent.getAction() == DragEvent.ACTION_DROP) {
            ImageView receiver = (ImageView) view;
            // The local state is assumed to be a DragPayload wrapping an ImageView, which holds
            // for drags begun by LongPressDragStarter. Any other local state would cause a
            // ClassCastException here.
            DragPayload payload = (DragPayload) dragEvent.getLocalState();
            ImageView payloadView = (ImageView) payload.view;
            // Swaps images between the dragged tile and the tile it was dropped on. prepareSwap
            // works on the receiver and the dragged drawable, and its result is passed to
            // completeSwap, so the two calls must stay in this order.
            ImageUtils.completeSwap(payloadView, view, ImageUtils.prepareSwap(receiver, payloadView, payloadView.getDrawable(), view));
        }
        return true;
    }

    /**
     * Local state handed to startDrag so the drop target can find the tile being dragged.
     */
    public class DragPayload {
        public View view;

        public DragPayload(View view) {
            super();
            this.view = view;
        }
    }

    /**
     * Only calls the superclass, so tiles are not reloaded when the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
