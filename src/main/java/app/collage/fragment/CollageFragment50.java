/*
 * Shows five image tiles filled from the list of URIs held by CollageEditingActivity and lets the
 * host restyle them by changing corner radius, tile margins, container margins, rotation and
 * backdrop. Tapping a tile records which slot it was and opens ImageEditActivity; when that
 * returns OK, the edited URI is written back into the same slot of the shared list, the view and
 * its tag. Long-pressing a tile starts a drag whose local state names the source view, and
 * dropping it on another tile hands both views to ImageUtils to swap their images. The hand-off
 * between tap and result depends on static fields of CollageEditingActivity: pendingPath,
 * outputUri and isEnabled. The setters assume onCreateView has already run, since they use the
 * views and drawables it creates.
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

public class CollageFragment50 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Static and replaced by the activity's list in every onCreateView, so all instances of this
     * fragment end up pointing at the same list.
     */
    public static ArrayList<Uri> selectedUris = new ArrayList<>();
    public View rootView;
    public LinearLayout containerLayout;
    /**
     * One drawable per tile, kept as fields so setCornerRadius can change every tile's shape after
     * the views are built.
     */
    public GradientDrawable background1, background2, background3, background4, background5;
    public TouchImageView imageView1, imageView2, imageView3, imageView4, imageView5;
    public ImageView background;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_collage_5_4, container, false);
        // This keeps a reference to the activity's list, not a copy, so set() in onActivityResult
        // also changes CollageEditingActivity.selectedUris. The list must hold at least five entries,
        // or get(4) below throws IndexOutOfBoundsException.
        selectedUris = CollageEditingActivity.selectedUris;
        // Each tile gets its own rectangle drawable (shape 0 is GradientDrawable.RECTANGLE) that
        // starts with square corners and is filled with the primary color, so an empty tile still
        // shows as a colored block.
        background1 = new GradientDrawable();
        background1.setShape(0);
        background1.setCornerRadius(0.0f);
        background1.setColor(getResources().getColor(R.color.colorPrimary));
        background2 = new GradientDrawable();
        background2.setShape(0);
        background2.setCornerRadius(0.0f);
        background2.setColor(getResources().getColor(R.color.colorPrimary));
        background3 = new GradientDrawable();
        background3.setShape(0);
        background3.setCornerRadius(0.0f);
        background3.setColor(getResources().getColor(R.color.colorPrimary));
        background4 = new GradientDrawable();
        background4.setShape(0);
        background4.setCornerRadius(0.0f);
        background4.setColor(getResources().getColor(R.color.colorPrimary));
        background5 = new GradientDrawable();
        background5.setShape(0);
        background5.setCornerRadius(0.0f);
        background5.setColor(getResources().getColor(R.color.colorPrimary));
        containerLayout = rootView.findViewById(R.id.fl_Container_Fragment);
        background = rootView.findViewById(R.id.iv_Background);
        imageView1 = rootView.findViewById(R.id.iv_Image1);
        imageView1.setOnLongClickListener(new LongClickListener());
        imageView1.setOnClickListener(this);
        imageView1.setOnDragListener(this);
        imageView1.setBackground(background1);
        // On API 21 and later, the tile is clipped to the outline its background gives it. The
        // drawable's rounded corners therefore also trim the image; on older versions only the
        // background is rounded.
        if (Build.VERSION.SDK_INT >= 21) {
            imageView1.setClipToOutline(true);
        }
        imageView2 = rootView.findViewById(R.id.iv_Image2);
        imageView2.setOnLongClickListener(new LongClickListener());
        imageView2.setOnClickListener(this);
        imageView2.setOnDragListener(this);
        imageView2.setBackground(background2);
        if (Build.VERSION.SDK_INT >= 21) {
            imageView2.setClipToOutline(true);
        }
        imageView3 = rootView.findViewById(R.id.iv_Image3);
        imageView3.setOnLongClickListener(new LongClickListener());
        imageView3.setOnClickListener(this);
        imageView3.setOnDragListener(this);
        imageView3.setBackground(background3);
        if (Build.VERSION.SDK_INT >= 21) {
            imageView3.setClipToOutline(true);
        }
        imageView4 = rootView.findViewById(R.id.iv_Image4);
        imageView4.setOnLongClickListener(new LongClickListener());
        imageView4.setOnClickListener(this);
        imageView4.setOnDragListener(this);
        imageView4.setBackground(background4);
        if (Build.VERSION.SDK_INT >= 21) {
            imageView4.setClipToOutline(true);
        }
        imageView5 = rootView.findViewById(R.id.iv_Image5);
        imageView5.setOnLongClickListener(new LongClickListener());
        imageView5.setOnClickListener(this);
        imageView5.setOnDragListener(this);
        imageView5.setBackground(background5);
        if (Build.VERSION.SDK_INT >= 21) {
          imageView5.setClipToOutline(true);
        }

        // A slot that resolves to a file path is loaded by path and tagged with that path string.
        // Otherwise a non-null URI is loaded directly and tagged with its string form. If the URI
        // is null, the slot keeps its colored background and gets no tag. Either load shows
        // R.drawable.no_image as its fallback. Each of the five slots below repeats the same steps
        // for its own index.
        if (SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(0)) != null) {
            ((RequestBuilder<?>) ImageUtils.loadByPath(getActivity(), selectedUris.get(0), Glide.with(getActivity()), R.drawable.no_image)).into(imageView1);
            imageView1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(0)));
        } else if (selectedUris.get(0) != null) {
            ((RequestBuilder<?>) ImageUtils.loadByUri(selectedUris.get(0), Glide.with(getActivity()), R.drawable.no_image)).into(imageView1);
            imageView1.setTag(selectedUris.get(0).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(1)) != null) {
            ((RequestBuilder<?>) ImageUtils.loadByPath(getActivity(), selectedUris.get(1), Glide.with(getActivity()), R.drawable.no_image)).into(imageView2);
            imageView2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(1)));
        } else if (selectedUris.get(1) != null) {
            ((RequestBuilder<?>) ImageUtils.loadByUri(selectedUris.get(1), Glide.with(getActivity()), R.drawable.no_image)).into(imageView2);
            imageView2.setTag(selectedUris.get(1).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(2)) != null) {
            ((RequestBuilder<?>) ImageUtils.loadByPath(getActivity(), selectedUris.get(2), Glide.with(getActivity()), R.drawable.no_image)).into(imageView3);
            imageView3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(2)));
        } else if (selectedUris.get(2) != null) {
            ((RequestBuilder<?>) ImageUtils.loadByUri(selectedUris.get(2), Glide.with(getActivity()), R.drawable.no_image)).into(imageView3);
            imageView3.setTag(selectedUris.get(2).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(3)) != null) {
            ((RequestBuilder<?>) ImageUtils.loadByPath(getActivity(), selectedUris.get(3), Glide.with(getActivity()), R.drawable.no_image)).into(imageView4);
            imageView4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(3)));
        } else if (selectedUris.get(3) != null) {
            ((RequestBuilder<?>) ImageUtils.loadByUri(selectedUris.get(3), Glide.with(getActivity()), R.drawable.no_image)).into(imageView4);
            imageView4.setTag(selectedUris.get(3).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(4)) != null) {
            ((RequestBuilder<?>) ImageUtils.loadByPath(getActivity(), selectedUris.get(4), Glide.with(getActivity()), R.drawable.no_image)).into(imageView5);
            imageView5.setTag(SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(4)));
        } else if (selectedUris.get(4) != null) {
            ((RequestBuilder<?>) ImageUtils.loadByUri(selectedUris.get(4), Glide.with(getActivity()), R.drawable.no_image)).into(imageView5);
            imageView5.setTag(selectedUris.get(4).toString());
        }
        return rootView;
    }

    /**
     * Applies one radius to all five drawables; on API 21 and later the clipped images follow the
     * new corners too.
     */
    public void setCornerRadius(int radius) {
        float newRadius = (float) radius;
        background1.setCornerRadius(newRadius);
        background2.setCornerRadius(newRadius);
        background3.setCornerRadius(newRadius);
        background4.setCornerRadius(newRadius);
        background5.setCornerRadius(newRadius);
    }

    /**
     * The drawable is set as the image and the color as the view background, so the color shows
     * wherever the drawable is transparent or fails to fill the view.
     */
    public void setBackgroundImage(int drawable, int color) {
        background.setImageResource(drawable);
        background.setBackgroundColor(color);
    }

    /**
     * Each side gets margin / 2 with integer division, so two neighbouring tiles together leave
     * about the requested gap. For example, margin 9 gives 4 per side and an 8-pixel gap between
     * tiles. The cast needs the tiles to sit directly inside a LinearLayout.
     */
    public void setImageMargins(int margin) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView1.getLayoutParams();
        params.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        imageView1.setLayoutParams(params);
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
    }

    /**
     * Uses the same halving as setImageMargins, but on the tile container as a whole. The cast
     * needs that container's parent to be a FrameLayout.
     */
    public void setContainerMargins(int margin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
        params.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        containerLayout.setLayoutParams(params);
    }

    /**
     * The margin on every side is set to the absolute angle in pixels, so a tile tilted either way
     * is inset by the same amount. For example, degree -15 turns each tile 15 degrees
     * counter-clockwise and gives it margins of 15 on all four sides. This overwrites any margin
     * earlier set by setImageMargins.
     */
    public void setImageRotation(int degree) {
        int positiveDegree = Math.abs(degree);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView1.getLayoutParams();
        params.setMargins(positiveDegree, positiveDegree, positiveDegree, positiveDegree);
        imageView1.setLayoutParams(params);
        imageView1.setRotation(degree);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) imageView2.getLayoutParams();
        params2.setMargins(positiveDegree, positiveDegree, positiveDegree, positiveDegree);
        imageView2.setLayoutParams(params2);
        imageView2.setRotation(degree);
        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) imageView3.getLayoutParams();
        params3.setMargins(positiveDegree, positiveDegree, positiveDegree, positiveDegree);
        imageView3.setLayoutParams(params3);
        imageView3.setRotation(degree);
        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) imageView4.getLayoutParams();
        params4.setMargins(positiveDegree, positiveDegree, positiveDegree, positiveDegree);
        imageView4.setLayoutParams(params4);
        imageView4.setRotation(degree);
        LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) imageView5.getLayoutParams();
        params5.setMargins(positiveDegree, positiveDegree, positiveDegree, positiveDegree);
        imageView5.setLayoutParams(params5);
        imageView5.setRotation(degree);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only the result of a request that used code 20 and came back with RESULT_OK, and
        // only while CollageEditingActivity.isEnabled is true. Any other result leaves the slots
        // unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 20) {
            if (CollageEditingActivity.isEnabled) {
                // pendingPath, set in onClick, names the slot to update. The slot's list entry,
                // image and tag all take the edited URI, and pendingPath is cleared so a later
                // result cannot reuse it. If pendingPath matches no slot, no tile changes, but
                // isEnabled is still reset below.
                if (CollageEditingActivity.pendingPath.equals("img1")) {
                    selectedUris.set(0, CollageEditingActivity.outputUri);
                    imageView1.setImageURI(CollageEditingActivity.outputUri);
                    // Unlike onCreateView, the tag here holds the Uri object itself rather than a
                    // string.
                    imageView1.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img2")) {
                    selectedUris.set(1, CollageEditingActivity.outputUri);
                    imageView2.setImageURI(CollageEditingActivity.outputUri);
                    imageView2.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img3")) {
                    selectedUris.set(2, CollageEditingActivity.outputUri);
                    imageView3.setImageURI(CollageEditingActivity.outputUri);
                    imageView3.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img4")) {
                    selectedUris.set(3, CollageEditingActivity.outputUri);
                    imageView4.setImageURI(CollageEditingActivity.outputUri);
                    imageView4.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img5")) {
                    selectedUris.set(4, CollageEditingActivity.outputUri);
                    imageView5.setImageURI(CollageEditingActivity.outputUri);
                    imageView5.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }
                // Resetting the flag means each edit applies at most once until isEnabled is set
                // to true again.
                CollageEditingActivity.isEnabled = false;
            }
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Every tile follows the same sequence. It stores its slot name and the URI that
        // ImageUtils.getImageUri derives from the view in static fields, then starts
        // ImageEditActivity with request code 20. Starting through the fragment routes the result
        // to this fragment's onActivityResult, which reads those same fields.
        switch (view.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(imageView1);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                return;
            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(imageView2);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                return;
            case R.id.iv_Image3:
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(imageView3);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                return;
            case R.id.iv_Image4:
                CollageEditingActivity.pendingPath = "img4";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(imageView4);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                return;
            case R.id.iv_Image5:
                CollageEditingActivity.pendingPath = "img5";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(imageView5);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                return;
            default:
                return;
        }
    }

    /**
     * Returning true for every action, not just the drop, keeps this view signed up for the rest
     * of the drag. Android stops sending later events, including ACTION_DROP, to a view that
     * returns false when the drag starts.
     */
    @Override
    public boolean onDrag(View view, DragEvent event) {
        // Swap the images of the dragged and the target view
        if (event.getAction() == DragEvent.ACTION_DROP) {
            // The drop target is the view this listener is attached to. The source comes from the
            // DragData that LongClickListener passed as local state, so a drag begun anywhere else
            // would fail this cast. Dropping a tile on itself makes start and end the same view.
            ImageView endImageView = (ImageView) view;
            ImageView startImageView = (ImageView) ((DragData) event.getLocalState()).view;
            ImageUtils.completeSwap(startImageView, view, ImageUtils.exchangeImages(endImageView, startImageView, startImageView.getDrawable(), view));
        }
        return true;
    }

    /**
     * Each tile gets its own instance. The private constructor still lets the enclosing fragment
     * create it, because an outer class may use an inner class's private members.
     */
    public final class LongClickListener implements View.OnLongClickListener {
        private LongClickListener() {
        }

        @Override
        public boolean onLongClick(View view) {
            // The ClipData is an empty plain-text placeholder. The source view travels only as
            // local state, which Android passes only to views in the same activity. The shadow is
            // drawn from the pressed tile itself, and flags 0 start a plain drag.
            view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), new DragData(view), 0);
            return true;
        }
    }

    /**
     * Carries the view a drag started from, so onDrag can recover the source tile when something
     * is dropped on another one.
     */
    public class DragData {
        public View view;

        public DragData(View view) {
            this.view = view;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
