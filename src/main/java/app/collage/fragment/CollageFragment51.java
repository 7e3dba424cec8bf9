/*
 * Shows a five-slot image collage in a Fragment, filling each slot from the list of picked image
 * uris and letting the user restyle, edit and rearrange the slots. onCreateView must run before
 * any other method here, since it creates the per-slot backgrounds and looks up every view that
 * the setters later change. Tapping a slot writes the slot key and its image uri into static
 * fields of CollageEditingActivity and opens ImageEditActivity with request code 20;
 * onActivityResult reads those same fields back to update the slot and the shared list. A long
 * press starts a drag carrying the source view, and a drop passes source and target to ImageUtils.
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

/**
 * Serves as the click and drag listener for all five slots, so onClick tells slots apart by view
 * id and onDrag by the view it is given.
 */
public class CollageFragment51 extends Fragment implements View.OnClickListener, View.OnDragListener {

    public View rootView;
    public LinearLayout containerLayout;
    /**
     * Slots in layout order; slot n matches index n-1 of imageUris and the key "imgn" used by
     * onClick and onActivityResult.
     */
    public TouchImageView imageView1, imageView2, imageView3, imageView4, imageView5;
    /**
     * Fills the area behind the slots; only setBackgroundImageAndColor changes it.
     */
    public ImageView backgroundImage;
    /**
     * Static, so it is shared by every instance of this fragment; it is an empty list until
     * onCreateView points it at the activity's list.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    /**
     * One drawable per slot, since a view sets the bounds of the drawable attached to it; all five
     * are kept so updateCornerRadius can reshape them after creation.
     */
    public GradientDrawable backgroundDrawable1;
    public GradientDrawable backgroundDrawable2;
    public GradientDrawable backgroundDrawable3;
    public GradientDrawable backgroundDrawable4;
    public GradientDrawable backgroundDrawable5;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_collage_5_5, container, false);
        // This fragment keeps the activity's list rather than a copy, so the set() calls in
        // onActivityResult are visible through CollageEditingActivity.selectedUris too.
        imageUris = CollageEditingActivity.selectedUris;
        // Every slot starts with square corners and the primary color, so the five look identical
        // until updateCornerRadius runs.
        backgroundDrawable1 = new GradientDrawable();
        backgroundDrawable1.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable1.setCornerRadius(0);
        backgroundDrawable1.setColor(getResources().getColor(R.color.colorPrimary));

        backgroundDrawable2 = new GradientDrawable();
        backgroundDrawable2.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable2.setCornerRadius(0);
        backgroundDrawable2.setColor(getResources().getColor(R.color.colorPrimary));

        backgroundDrawable3 = new GradientDrawable();
        backgroundDrawable3.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable3.setCornerRadius(0);
        backgroundDrawable3.setColor(getResources().getColor(R.color.colorPrimary));

        backgroundDrawable4 = new GradientDrawable();
        backgroundDrawable4.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable4.setCornerRadius(0);
        backgroundDrawable4.setColor(getResources().getColor(R.color.colorPrimary));

        backgroundDrawable5 = new GradientDrawable();
        backgroundDrawable5.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable5.setCornerRadius(0);
        backgroundDrawable5.setColor(getResources().getColor(R.color.colorPrimary));

        containerLayout = rootView.findViewById(R.id.fl_Container_Fragment);
        backgroundImage = rootView.findViewById(R.id.iv_Background);
        imageView1 = rootView.findViewById(R.id.iv_Image1);
        // Long press starts a drag, a tap opens the editor, and every slot is also a drop target
        // for drags from the others.
        imageView1.setOnLongClickListener(new DragStartListener());
        imageView1.setOnClickListener(this);
        imageView1.setOnDragListener(this);
        // On API 21 and later the view's outline comes from this background, so clipping to the
        // outline keeps the image inside the drawable's rounded corners; older versions only draw
        // the shape behind the image.
        imageView1.setBackground(backgroundDrawable1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView1.setClipToOutline(true);
        }
        imageView2 = rootView.findViewById(R.id.iv_Image2);
        imageView2.setOnLongClickListener(new DragStartListener());
        imageView2.setOnClickListener(this);
        imageView2.setOnDragListener(this);
        imageView2.setBackground(backgroundDrawable2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView2.setClipToOutline(true);
        }
        imageView3 = rootView.findViewById(R.id.iv_Image3);
        imageView3.setOnLongClickListener(new DragStartListener());
        imageView3.setOnClickListener(this);
        imageView3.setOnDragListener(this);
        imageView3.setBackground(backgroundDrawable3);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView3.setClipToOutline(true);
        }
        imageView4 = rootView.findViewById(R.id.iv_Image4);
        imageView4.setOnLongClickListener(new DragStartListener());
        imageView4.setOnClickListener(this);
        imageView4.setOnDragListener(this);
        imageView4.setBackground(backgroundDrawable4);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView4.setClipToOutline(true);
        }
        imageView5 = rootView.findViewById(R.id.iv_Image5);
        imageView5.setOnLongClickListener(new DragStartListener());
        imageView5.setOnClickListener(this);
        imageView5.setOnDragListener(this);
        imageView5.setBackground(backgroundDrawable5);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView5.setClipToOutline(true);
        }
        // Load each slot from its resolved path if there is one, otherwise from the raw uri
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByPath(getActivity(), imageUris.get(0), requestManager, R.drawable.no_image))
                    .into(imageView1);
            // The tag holds the slot's source as a String, here the resolved path.
            imageView1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        } else if (imageUris.get(0) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByUri(imageUris.get(0), requestManager, R.drawable.no_image))
                    .into(imageView1);
            // With no resolved path, the tag falls back to the uri's string form.
            imageView1.setTag(imageUris.get(0).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByPath(getActivity(), imageUris.get(1), requestManager, R.drawable.no_image))
                    .into(imageView2);
            imageView2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
        } else if (imageUris.get(1) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByUri(imageUris.get(1), requestManager, R.drawable.no_image))
                    .into(imageView2);
            imageView2.setTag(imageUris.get(1).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByPath(getActivity(), imageUris.get(2), requestManager, R.drawable.no_image))
                    .into(imageView3);
            imageView3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));
        } else if (imageUris.get(2) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByUri(imageUris.get(2), requestManager, R.drawable.no_image))
                    .into(imageView3);
            imageView3.setTag(imageUris.get(2).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByPath(getActivity(), imageUris.get(3), requestManager, R.drawable.no_image))
                    .into(imageView4);
            imageView4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)));
        } else if (imageUris.get(3) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByUri(imageUris.get(3), requestManager, R.drawable.no_image))
                    .into(imageView4);
            imageView4.setTag(imageUris.get(3).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByPath(getActivity(), imageUris.get(4), requestManager, R.drawable.no_image))
                    .into(imageView5);
            imageView5.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)));
        } else if (imageUris.get(4) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByUri(imageUris.get(4), requestManager, R.drawable.no_image))
                    .into(imageView5);
            imageView5.setTag(imageUris.get(4).toString());
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Only the five shared drawables change, so no view needs its background set again. Calling
     * this before onCreateView throws NullPointerException because the drawables are still null.
     */
    public void updateCornerRadius(int cornerRadius) {
        backgroundDrawable1.setCornerRadius(cornerRadius);
        backgroundDrawable2.setCornerRadius(cornerRadius);
        backgroundDrawable3.setCornerRadius(cornerRadius);
        backgroundDrawable4.setCornerRadius(cornerRadius);
        backgroundDrawable5.setCornerRadius(cornerRadius);
    }

    /**
     * res is shown as the background view's image, and color fills behind it where the image
     * leaves gaps.
     */
    public void setBackgroundImageAndColor(int res, int color) {
        backgroundImage.setImageResource(res);
        backgroundImage.setBackgroundColor(color);
    }

    /**
     * Each slot gets half the margin on every side, so two neighbours together leave the full gap:
     * margin 10 gives 5 per side and 10 between slots. Integer division drops odd remainders, so
     * margin 7 gives 3 per side and a 6 gap. The cast requires each slot's parent to be a
     * LinearLayout.
     */
    public void setImageMargins(int margin) {

        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) imageView1.getLayoutParams();
        layoutParams1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        imageView1.setLayoutParams(layoutParams1);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) imageView2.getLayoutParams();
        layoutParams2.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        imageView2.setLayoutParams(layoutParams2);
        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) imageView3.getLayoutParams();
        layoutParams3.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        imageView3.setLayoutParams(layoutParams3);
        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) imageView4.getLayoutParams();
        layoutParams4.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        imageView4.setLayoutParams(layoutParams4);
        LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) imageView5.getLayoutParams();
        layoutParams5.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        imageView5.setLayoutParams(layoutParams5);
    }

    public void setContainerMargins(int margin) {
        // Halving here as well means that when this and setImageMargins get the same value, the
        // outer edge matches the inner gap: margin 10 gives 5 on the container plus 5 on the slot,
        // which is 10.
        FrameLayout.LayoutParams containerparams = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
        containerparams.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        containerLayout.setLayoutParams(containerparams);
    }

    /**
     * The inset on every side equals the tilt's size, so a rotated slot gets more room as it
     * tilts. For angle -15, each slot gets a margin of 15 on every side and is rotated 15 degrees
     * anticlockwise. This replaces any margins set by setImageMargins.
     */
    public void setImageMarginsAndRotation(int angle) {
        int curveValue = Math.abs(angle);

        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) imageView1.getLayoutParams();
        layoutParams1.setMargins(curveValue, curveValue, curveValue, curveValue);
        imageView1.setLayoutParams(layoutParams1);
        imageView1.setRotation(angle);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) imageView2.getLayoutParams();
        layoutParams2.setMargins(curveValue, curveValue, curveValue, curveValue);
        imageView2.setLayoutParams(layoutParams2);
        imageView2.setRotation(angle);

        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) imageView3.getLayoutParams();
        layoutParams3.setMargins(curveValue, curveValue, curveValue, curveValue);
        imageView3.setLayoutParams(layoutParams3);
        imageView3.setRotation(angle);

        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) imageView4.getLayoutParams();
        layoutParams4.setMargins(curveValue, curveValue, curveValue, curveValue);
        imageView4.setLayoutParams(layoutParams4);
        imageView4.setRotation(angle);

        LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) imageView5.getLayoutParams();
        layoutParams5.setMargins(curveValue, curveValue, curveValue, curveValue);
        imageView5.setLayoutParams(layoutParams5);
        imageView5.setRotation(angle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 20 is the request code every slot passes in onClick, so results from other requests are
        // ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 20) {
            // isEnabled must already be true for the edited uri to be applied; it is cleared
            // afterwards whether or not a slot key matched, so each true value lets only one
            // result through.
            if (CollageEditingActivity.isEnabled) {
                // Put the edited image into the slot that was opened for editing
                if (CollageEditingActivity.pendingPath.equals("img1")) {
                    // Writing into the shared list makes the edited image visible through
                    // CollageEditingActivity.selectedUris as well as here.
                    imageUris.set(0, CollageEditingActivity.outputUri);
                    imageView1.setImageURI(CollageEditingActivity.outputUri);
                    // Unlike onCreateView, this tag is the Uri object itself rather than a String.
                    imageView1.setTag(CollageEditingActivity.outputUri);
                    // Clearing the key means a later result with no new tap matches no slot.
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
                }
                CollageEditingActivity.isEnabled = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each case records which slot is being edited and its current image uri before launching,
        // because onActivityResult relies on those static fields and not on the Intent.
        switch (v.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                // The uri is read from the view's current content through ImageUtils before the
                // editor starts, so it reflects any earlier swap or edit.
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(imageView1);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(imageView2);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(imageView3);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
            case R.id.iv_Image4:
                CollageEditingActivity.pendingPath = "img4";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(imageView4);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
            case R.id.iv_Image5:
                CollageEditingActivity.pendingPath = "img5";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(imageView5);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
        }
    }

    /**
     * Attached to each slot as its long-click listener; the view passed in becomes both the drag
     * shadow and the drag's local state.
     */
    public final class DragStartListener implements View.OnLongClickListener {
        public DragStartListener() {
        }

        @Override
        public boolean onLongClick(View v) {
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            // The ClipData is an empty placeholder; onDrag reads only the DragState local state,
            // which Android delivers only to views in the same activity. Flags 0 keep the drag
            // inside this window.
            v.startDrag(ClipData.newPlainText("", ""), shadowBuilder, new DragState(v), 0);
            // Returning true consumes the long press, so Android does not also fire onClick and
            // open the editor when the finger lifts.
            return true;
        }
    }

    /**
     * Returns true for every action, including ACTION_DRAG_STARTED, which Android requires before
     * it will deliver later events such as ACTION_DROP to this view.
     */
    @Override
    public boolean onDrag(View view, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {
            // These locals hide the fields of the same name: imageView1 is the slot dropped on and
            // imageView2 is the slot the drag started from.
            ImageView imageView1 = (ImageView) view;
            ImageView imageView2 = (ImageView) ((DragState) event.getLocalState()).view;
            // prepareDrop gets target, source, the source's drawable and target again, and its
            // result goes to applyDrop with the source and target.
            ImageUtils.applyDrop(imageView2, view, ImageUtils.prepareDrop(imageView1, imageView2, imageView2.getDrawable(), view));
        }
        return true;
    }

    /**
     * Carries the view a drag started from, so that onDrag can read it back from
     * event.getLocalState().
     */
    public class DragState {
        public View view;

        public DragState(View view) {
            this.view = view;
        }
    }
}
