/*
 * Shows the first four images of a shared URI list as four tiles in one collage layout, and lets
 * each tile be edited, restyled or swapped by dragging. onCreateView inflates the layout, gives
 * every tile its own GradientDrawable background and click, long-click and drag listeners, then
 * loads list entries 0 to 3 through Glide. A tap stores a tile key and URI in static fields of
 * CollageEditingActivity and starts ImageEditActivity with request code 20; onActivityResult reads
 * the same static fields back to update that tile and the list. A long press starts a drag
 * carrying the pressed view, and a drop on a tile passes both views to ImageUtils to swap their
 * drawables. The public setters change corner radius, backdrop, margins and rotation, and need
 * onCreateView to have run first because they use the view fields it fills.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur.collage.Custom.TouchImageView;
import com.syneno.image.blur.collage.ImageEditActivity;
import com.syneno.image.blur_smart.R;

import java.util.ArrayList;

import app.util.ImageUtils;

public class MultiCollageFragment extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * Reassigned in onCreateView to the same list object as CollageEditingActivity.selectedUris,
     * so the set calls in onActivityResult are seen through that list too; it must hold at least
     * four entries or get(3) throws IndexOutOfBoundsException.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    public LinearLayout containerLayout;
    /**
     * Kept as fields, one per tile, so setCornerRadius can reshape the tile backgrounds after they
     * have been attached.
     */
    public GradientDrawable cornerBackground1;
    public GradientDrawable cornerBackground2;
    public GradientDrawable cornerBackground3;
    public GradientDrawable cornerBackground4;
    public ImageView backgroundView;
    public TouchImageView image1View;
    public TouchImageView image2View;
    public TouchImageView image3View;
    public TouchImageView image4View;
    public View rootView;

    /**
     * Starts a drag whose clip data is empty; the only payload that matters is the local state, a
     * DragPayload wrapping the pressed tile, which onDrag reads back.
     */
    public final class LongClickDragStarter implements View.OnLongClickListener {
        public LongClickDragStarter() {
        }

        @Override
        public boolean onLongClick(View view) {
            view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), new DragPayload(view), 0);
            // Returning true consumes the long press, so the tile's click handler does not also
            // fire and open the editor.
            return true;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        this.rootView = layoutInflater.inflate(R.layout.fragment_collage_4_12, viewGroup, false);
        imageUris = CollageEditingActivity.selectedUris;
        this.cornerBackground1 = new GradientDrawable();
        // Shape 0 is GradientDrawable.RECTANGLE; with radius 0 the tiles start with square
        // corners.
        this.cornerBackground1.setShape(0);
        this.cornerBackground1.setCornerRadius(0.0f);
        this.cornerBackground1.setColor(getResources().getColor(R.color.colorPrimary));
        this.cornerBackground2 = new GradientDrawable();
        this.cornerBackground2.setShape(0);
        this.cornerBackground2.setCornerRadius(0.0f);
        this.cornerBackground2.setColor(getResources().getColor(R.color.colorPrimary));
        this.cornerBackground3 = new GradientDrawable();
        this.cornerBackground3.setShape(0);
        this.cornerBackground3.setCornerRadius(0.0f);
        this.cornerBackground3.setColor(getResources().getColor(R.color.colorPrimary));
        this.cornerBackground4 = new GradientDrawable();
        this.cornerBackground4.setShape(0);
        this.cornerBackground4.setCornerRadius(0.0f);
        this.cornerBackground4.setColor(getResources().getColor(R.color.colorPrimary));
        this.containerLayout = (LinearLayout) this.rootView.findViewById(R.id.fl_Container_Fragment);
        this.backgroundView = (ImageView) this.rootView.findViewById(R.id.iv_Background);
        this.image1View = (TouchImageView) this.rootView.findViewById(R.id.iv_Image1);
        this.image1View.setOnLongClickListener(new LongClickDragStarter());
        this.image1View.setOnClickListener(this);
        this.image1View.setOnDragListener(this);
        this.image1View.setBackground(this.cornerBackground1);
        // setClipToOutline exists only from API 21; it clips the image to the background's
        // outline, which is what lets a later corner radius round the picture as well as the
        // background. Below 21 only the background is rounded.
        if (Build.VERSION.SDK_INT >= 21) {
            this.image1View.setClipToOutline(true);
        }
        this.image2View = (TouchImageView) this.rootView.findViewById(R.id.iv_Image2);
        this.image2View.setOnLongClickListener(new LongClickDragStarter());
        this.image2View.setOnClickListener(this);
        this.image2View.setOnDragListener(this);
        this.image2View.setBackground(this.cornerBackground2);
        if (Build.VERSION.SDK_INT >= 21) {
            this.image2View.setClipToOutline(true);
        }
        this.image3View = (TouchImageView) this.rootView.findViewById(R.id.iv_Image3);
        this.image3View.setOnLongClickListener(new LongClickDragStarter());
        this.image3View.setOnClickListener(this);
        this.image3View.setOnDragListener(this);
        this.image3View.setBackground(this.cornerBackground3);
        if (Build.VERSION.SDK_INT >= 21) {
            this.image3View.setClipToOutline(true);
        }
        this.image4View = (TouchImageView) this.rootView.findViewById(R.id.iv_Image4);
        this.image4View.setOnLongClickListener(new LongClickDragStarter());
        this.image4View.setOnClickListener(this);
        this.image4View.setOnDragListener(this);
        this.image4View.setBackground(this.cornerBackground4);
        if (Build.VERSION.SDK_INT >= 21) {
            this.image4View.setClipToOutline(true);
        }

        // A resolvable file path is preferred: the image loads from it and the tag holds the path
        // string. Otherwise a non-null URI loads directly and the tag holds the URI string. If
        // both are null the tile keeps no image and no tag. getPathFromUri is called again for the
        // tag, so the path is resolved twice.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.requestFromPath(getActivity(), imageUris.get(0), requestManager, R.drawable.no_image)).into(this.image1View);
            this.image1View.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        } else if (imageUris.get(0) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.requestFromUri(imageUris.get(0), requestManager, R.drawable.no_image)).into(this.image1View);
            this.image1View.setTag(imageUris.get(0).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.requestFromPath(getActivity(), imageUris.get(1), requestManager, R.drawable.no_image)).into(this.image2View);
            this.image2View.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
        } else if (imageUris.get(1) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.requestFromUri(imageUris.get(1), requestManager, R.drawable.no_image)).into(this.image2View);
            this.image2View.setTag(imageUris.get(1).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.requestFromPath(getActivity(), imageUris.get(2), requestManager, R.drawable.no_image)).into(this.image3View);
            this.image3View.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));
        } else if (imageUris.get(2) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.requestFromUri(imageUris.get(2), requestManager, R.drawable.no_image)).into(this.image3View);
            this.image3View.setTag(imageUris.get(2).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.requestFromPath(getActivity(), imageUris.get(3), requestManager, R.drawable.no_image)).into(this.image4View);
            this.image4View.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)));
        } else if (imageUris.get(3) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.requestFromUri(imageUris.get(3), requestManager, R.drawable.no_image)).into(this.image4View);
            this.image4View.setTag(imageUris.get(3).toString());
        }
        return this.rootView;
    }

    /**
     * The radius is in pixels and applies to all four tiles at once; for example 12 gives every
     * tile a 12-pixel corner on both the background and, from API 21, the clipped image.
     */
    public void setCornerRadius(int i) {
        this.cornerBackground1.setCornerRadius((float) i);
        this.cornerBackground2.setCornerRadius((float) i);
        this.cornerBackground3.setCornerRadius((float) i);
        this.cornerBackground4.setCornerRadius((float) i);
    }

    /**
     * Draws the resource image over the solid colour set as the same view's background.
     */
    public void setBackdrop(int backgroundImage, int backgroundColor) {
        this.backgroundView.setImageResource(backgroundImage);
        this.backgroundView.setBackgroundColor(backgroundColor);
    }

    /**
     * Each tile gets half the value on every side, so two neighbouring tiles sit a full value
     * apart. For example 10 gives 5 per side and a gap of 10. Integer division drops odd
     * remainders, so 7 gives 3 per side and a gap of 6. The casts assume each tile's parent is a
     * LinearLayout.
     */
    public void setImageMargins(int i) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.image1View.getLayoutParams();
        layoutParams.setMargins(i / 2, i / 2, i / 2, i / 2);
        this.image1View.setLayoutParams(layoutParams);
        layoutParams = (LinearLayout.LayoutParams) this.image2View.getLayoutParams();
        layoutParams.setMargins(i / 2, i / 2, i / 2, i / 2);
        this.image2View.setLayoutParams(layoutParams);
        layoutParams = (LinearLayout.LayoutParams) this.image3View.getLayoutParams();
        layoutParams.setMargins(i / 2, i / 2, i / 2, i / 2);
        this.image3View.setLayoutParams(layoutParams);
        layoutParams = (LinearLayout.LayoutParams) this.image4View.getLayoutParams();
        layoutParams.setMargins(i / 2, i / 2, i / 2, i / 2);
        this.image4View.setLayoutParams(layoutParams);
    }

    /**
     * Halved the same way as the tile margins, for example 20 gives 10 on each side; the cast
     * assumes the container's parent is a FrameLayout.
     */
    public void setContainerMargin(int i) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.containerLayout.getLayoutParams();
        layoutParams.setMargins(i / 2, i / 2, i / 2, i / 2);
        this.containerLayout.setLayoutParams(layoutParams);
    }

    /**
     * Rotates every tile by i degrees and sets every margin to |i|, so a negative angle still gets
     * a positive margin; for example -15 gives rotation -15 and margin 15 on all sides. These
     * margins overwrite any set by setImageMargins.
     */
    public void setRotationWithMargin(int i) {
        int abs = Math.abs(i);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.image1View.getLayoutParams();
        layoutParams.setMargins(abs, abs, abs, abs);
        this.image1View.setLayoutParams(layoutParams);
        this.image1View.setRotation((float) i);
        layoutParams = (LinearLayout.LayoutParams) this.image2View.getLayoutParams();
        layoutParams.setMargins(abs, abs, abs, abs);
        this.image2View.setLayoutParams(layoutParams);
        this.image2View.setRotation((float) i);
        layoutParams = (LinearLayout.LayoutParams) this.image3View.getLayoutParams();
        layoutParams.setMargins(abs, abs, abs, abs);
        this.image3View.setLayoutParams(layoutParams);
        this.image3View.setRotation((float) i);
        layoutParams = (LinearLayout.LayoutParams) this.image4View.getLayoutParams();
        layoutParams.setMargins(abs, abs, abs, abs);
        this.image4View.setLayoutParams(layoutParams);
        this.image4View.setRotation((float) i);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Acts only on a successful result for request code 20, the code onClick uses, and only
        // while the static isEnabled flag is on. The flag is cleared afterwards even when
        // pendingPath matches no tile.
        if (resultCode == Activity.RESULT_OK && requestCode == 20 && CollageEditingActivity.isEnabled) {
            // pendingPath holds the key that onClick stored for the tapped tile, and outputUri is
            // taken as the edited image, seeded by onClick with the tile's URI. Clearing
            // pendingPath after use stops a later result from landing on the same tile again. Here
            // the tag is set to the Uri object, not to a string as in onCreateView.
            if (CollageEditingActivity.pendingPath.equals("img1")) {
                imageUris.set(0, CollageEditingActivity.outputUri);
                this.image1View.setImageURI(CollageEditingActivity.outputUri);
                this.image1View.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            } else if (CollageEditingActivity.pendingPath.equals("img2")) {
                imageUris.set(1, CollageEditingActivity.outputUri);
                this.image2View.setImageURI(CollageEditingActivity.outputUri);
                this.image2View.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            } else if (CollageEditingActivity.pendingPath.equals("img3")) {
                imageUris.set(2, CollageEditingActivity.outputUri);
                this.image3View.setImageURI(CollageEditingActivity.outputUri);
                this.image3View.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            } else if (CollageEditingActivity.pendingPath.equals("img4")) {
                imageUris.set(3, CollageEditingActivity.outputUri);
                this.image4View.setImageURI(CollageEditingActivity.outputUri);
                this.image4View.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            }
            CollageEditingActivity.isEnabled = false;
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Any view id other than the four tiles returns without launching the editor or touching
        // the static fields.
        switch (view.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(this.image1View);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(this.image2View);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(this.image3View);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image4:
                CollageEditingActivity.pendingPath = "img4";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(this.image4View);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            default:
                return;
        }
        // Started from the fragment, not the activity, so the result comes back to this fragment's
        // onActivityResult with code 20.
        startActivityForResult(intent, 20);
    }

    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        // Only a drop does work, but true is returned for every event, because a view that does
        // not accept ACTION_DRAG_STARTED gets no further events from that drag, including the
        // drop. The local state is assumed to be a DragPayload, so the drag must come from
        // LongClickDragStarter.
        if (dragEvent.getAction() == DragEvent.ACTION_DROP) {
            ImageView imageView = (ImageView) view;
            ImageView imageView2 = (ImageView) ((DragPayload) dragEvent.getLocalState()).view;
            // The target is passed first and the dragged source second, with the source's current
            // drawable. The swapDrawable result then goes to completeSwap together with source and
            // target. Dropping a tile on itself passes the same view in both roles.
            ImageUtils.completeSwap(imageView2, view, ImageUtils.swapDrawable(imageView, imageView2, imageView2.getDrawable(), view));
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Holds the view a drag started from, so the drop handler can find the source tile through
     * DragEvent.getLocalState.
     */
    public class DragPayload {
        public View view;

        public DragPayload(View view) {
            this.view = view;
        }
    }
}
