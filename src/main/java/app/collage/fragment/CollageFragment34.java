/*
 * Shows a collage of six image slots, fills them from the shared selectedUris list, and lets the
 * user edit, swap and restyle them. onCreateView must run before anything else: it inflates the
 * layout, binds the six TouchImageViews with their rectangle backgrounds, and loads each slot's
 * image. A tap records the slot key and that slot's current image in static fields of
 * CollageEditingActivity, then starts ImageEditActivity with request code 20. onActivityResult
 * reads those same fields back to update one slot and its list entry. A long press starts a drag
 * that carries the source view, and a drop on a slot hands both views to ImageUtils to swap. The
 * public set* methods change the background, corner radius, margins or rotation of all slots at
 * once.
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

/**
 * Each slot gets the same three listeners: this fragment for clicks and drag events, and its own
 * LongClickDragStarter for long presses.
 */
public class CollageFragment34 extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * Static, so it lives independently of any fragment instance. Slot n (1 to 6) maps to index
     * n-1 here, both when loading and when storing an edited result.
     */
    public static ArrayList<Uri> selectedUris = new ArrayList<>();
    public LinearLayout flContainer;
    /**
     * There is one drawable per slot, each used as that slot's background. With clipToOutline on,
     * its corner radius also rounds the image drawn over it, which is how setAllCornerRadius
     * shapes the slots.
     */
    public GradientDrawable gradientDrawable1;
    public GradientDrawable gradientDrawable2;
    public GradientDrawable gradientDrawable3;
    public GradientDrawable gradientDrawable4;
    public GradientDrawable gradientDrawable5;
    public GradientDrawable gradientDrawable6;
    /**
     * Sits behind the slots. setBackgroundImage sets both its image and its background colour.
     */
    public ImageView ivBg;
    /**
     * Slots 1 to 6 in layout order. Slot n pairs with selectedUris index n-1, the key "imgn" in
     * onClick and onActivityResult, and gradientDrawablen.
     */
    public TouchImageView ivImage1;
    public TouchImageView ivImage2;
    public TouchImageView ivImage3;
    public TouchImageView ivImage4;
    public TouchImageView ivImage5;
    public TouchImageView ivImage6;
    /**
     * The inflated root, used for every findViewById in onCreateView and returned from it.
     */
    public View view;

    /**
     * Passed as the drag's local state so that onDrag can tell which slot the drag started from.
     * Local state is handed over in-process and is not part of the ClipData.
     */
    public class DragPayload {
        public View view;

        public DragPayload(View view) {
            this.view = view;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This only acts when all three hold: the result is OK, the request code is the 20 used by
        // onClick, and CollageEditingActivity.isEnabled is set. A cancelled edit leaves the slot, its tag
        // and selectedUris unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK
        if (resultCode == Activity.RESULT_OK && requestCode == 20 && CollageEditingActivity.isEnabled) {
            // Only one slot is updated per result, chosen by the key onClick stored in
            // CollageEditingActivity.pendingPath. It is cleared after use so a later result with no click
            // behind it matches no slot.
            if (CollageEditingActivity.pendingPath.equals("img1")) {
                selectedUris.set(0, CollageEditingActivity.outputUri);
                this.ivImage1.setImageURI(CollageEditingActivity.outputUri);
                this.ivImage1.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            } else if (CollageEditingActivity.pendingPath.equals("img2")) {
                selectedUris.set(1, CollageEditingActivity.outputUri);
                this.ivImage2.setImageURI(CollageEditingActivity.outputUri);
                this.ivImage2.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            } else if (CollageEditingActivity.pendingPath.equals("img3")) {
                selectedUris.set(2, CollageEditingActivity.outputUri);
                this.ivImage3.setImageURI(CollageEditingActivity.outputUri);
                this.ivImage3.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            } else if (CollageEditingActivity.pendingPath.equals("img4")) {
                selectedUris.set(3, CollageEditingActivity.outputUri);
                this.ivImage4.setImageURI(CollageEditingActivity.outputUri);
                this.ivImage4.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            } else if (CollageEditingActivity.pendingPath.equals("img5")) {
                selectedUris.set(4, CollageEditingActivity.outputUri);
                this.ivImage5.setImageURI(CollageEditingActivity.outputUri);
                this.ivImage5.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            } else if (CollageEditingActivity.pendingPath.equals("img6")) {
                selectedUris.set(5, CollageEditingActivity.outputUri);
                this.ivImage6.setImageURI(CollageEditingActivity.outputUri);
                this.ivImage6.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            }
            CollageEditingActivity.isEnabled = false;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.view = inflater.inflate(R.layout.fragment_collage_6_4, container, false);
        // selectedUris becomes the same list object as CollageEditingActivity.selectedUris, not a copy. Edits
        // made in onActivityResult therefore show up in W as well, and W must hold six entries
        // before the view is created, because get(0) to get(5) run below.
        selectedUris = CollageEditingActivity.selectedUris;
        // Shape 0 is GradientDrawable.RECTANGLE. The radius starts at 0, so slots have square
        // corners until setAllCornerRadius is called.
        this.gradientDrawable1 = new GradientDrawable();
        this.gradientDrawable1.setShape(0);
        this.gradientDrawable1.setCornerRadius(0.0f);
        this.gradientDrawable1.setColor(getResources().getColor(R.color.colorPrimary));
        this.gradientDrawable2 = new GradientDrawable();
        this.gradientDrawable2.setShape(0);
        this.gradientDrawable2.setCornerRadius(0.0f);
        this.gradientDrawable2.setColor(getResources().getColor(R.color.colorPrimary));
        this.gradientDrawable3 = new GradientDrawable();
        this.gradientDrawable3.setShape(0);
        this.gradientDrawable3.setCornerRadius(0.0f);
        this.gradientDrawable3.setColor(getResources().getColor(R.color.colorPrimary));
        this.gradientDrawable4 = new GradientDrawable();
        this.gradientDrawable4.setShape(0);
        this.gradientDrawable4.setCornerRadius(0.0f);
        this.gradientDrawable4.setColor(getResources().getColor(R.color.colorPrimary));
        this.gradientDrawable5 = new GradientDrawable();
        this.gradientDrawable5.setShape(0);
        this.gradientDrawable5.setCornerRadius(0.0f);
        this.gradientDrawable5.setColor(getResources().getColor(R.color.colorPrimary));
        this.gradientDrawable6 = new GradientDrawable();
        this.gradientDrawable6.setShape(0);
        this.gradientDrawable6.setCornerRadius(0.0f);
        this.gradientDrawable6.setColor(getResources().getColor(R.color.colorPrimary));
        // These casts fix the view types the layout must use. The later LayoutParams casts also
        // require every slot's parent to be a LinearLayout and the container's parent to be a
        // FrameLayout, or they throw ClassCastException.
        this.flContainer = (LinearLayout) this.view.findViewById(R.id.fl_Container_Fragment);
        this.ivBg = (ImageView) this.view.findViewById(R.id.iv_Background);
        this.ivImage1 = (TouchImageView) this.view.findViewById(R.id.iv_Image1);
        this.ivImage1.setOnLongClickListener(new LongClickDragStarter());
        this.ivImage1.setOnClickListener(this);
        this.ivImage1.setOnDragListener(this);
        this.ivImage1.setBackground(this.gradientDrawable1);
        // setClipToOutline exists only from API 21, and the outline comes from the view's
        // background. On older versions the images therefore keep square corners whatever radius
        // is set.
        if (Build.VERSION.SDK_INT >= 21) {
            this.ivImage1.setClipToOutline(true);
        }
        this.ivImage2 = (TouchImageView) this.view.findViewById(R.id.iv_Image2);
        this.ivImage2.setOnLongClickListener(new LongClickDragStarter());
        this.ivImage2.setOnClickListener(this);
        this.ivImage2.setOnDragListener(this);
        this.ivImage2.setBackground(this.gradientDrawable2);
        if (Build.VERSION.SDK_INT >= 21) {
            this.ivImage2.setClipToOutline(true);
        }
        this.ivImage3 = (TouchImageView) this.view.findViewById(R.id.iv_Image3);
        this.ivImage3.setOnLongClickListener(new LongClickDragStarter());
        this.ivImage3.setOnClickListener(this);
        this.ivImage3.setOnDragListener(this);
        this.ivImage3.setBackground(this.gradientDrawable3);
        if (Build.VERSION.SDK_INT >= 21) {
            this.ivImage3.setClipToOutline(true);
        }
        this.ivImage4 = (TouchImageView) this.view.findViewById(R.id.iv_Image4);
        this.ivImage4.setOnLongClickListener(new LongClickDragStarter());
        this.ivImage4.setOnClickListener(this);
        this.ivImage4.setOnDragListener(this);
        this.ivImage4.setBackground(this.gradientDrawable4);
        if (Build.VERSION.SDK_INT >= 21) {
            this.ivImage4.setClipToOutline(true);
        }
        this.ivImage5 = (TouchImageView) this.view.findViewById(R.id.iv_Image5);
        this.ivImage5.setOnLongClickListener(new LongClickDragStarter());
        this.ivImage5.setOnClickListener(this);
        this.ivImage5.setOnDragListener(this);
        this.ivImage5.setBackground(this.gradientDrawable5);
        if (Build.VERSION.SDK_INT >= 21) {
            this.ivImage5.setClipToOutline(true);
        }
        this.ivImage6 = (TouchImageView) this.view.findViewById(R.id.iv_Image6);
        this.ivImage6.setOnLongClickListener(new LongClickDragStarter());
        this.ivImage6.setOnClickListener(this);
        this.ivImage6.setOnDragListener(this);
        this.ivImage6.setBackground(this.gradientDrawable6);
        if (Build.VERSION.SDK_INT >= 21) {
            this.ivImage6.setClipToOutline(true);
        }
        // Each slot prefers a file path. When SingleCollageFragment.getPathFromUri returns one,
        // the image is loaded by path and the path string becomes the tag. Otherwise a non-null
        // Uri is loaded directly and tagged with its toString(). A null entry leaves the slot with
        // no image and no tag. Tags set here are Strings, while onActivityResult tags an edited
        // slot with a Uri object, so code reading the tag must handle both.
        if (SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(0)) != null) {
            ((RequestBuilder) ImageUtils.requestFromPath(getActivity(), selectedUris.get(0), Glide.with(getActivity()), R.drawable.no_image)).into(this.ivImage1);
            this.ivImage1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(0)));
        } else if (selectedUris.get(0) != null) {
            ((RequestBuilder) ImageUtils.requestFromUri(selectedUris.get(0), Glide.with(getActivity()), R.drawable.no_image)).into(this.ivImage1);
            this.ivImage1.setTag(selectedUris.get(0).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(1)) != null) {
            ((RequestBuilder) ImageUtils.requestFromPath(getActivity(), selectedUris.get(1), Glide.with(getActivity()), R.drawable.no_image)).into(this.ivImage2);
            this.ivImage2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(1)));
        } else if (selectedUris.get(1) != null) {
            ((RequestBuilder) ImageUtils.requestFromUri(selectedUris.get(1), Glide.with(getActivity()), R.drawable.no_image)).into(this.ivImage2);
            this.ivImage2.setTag(selectedUris.get(1).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(2)) != null) {
            ((RequestBuilder) ImageUtils.requestFromPath(getActivity(), selectedUris.get(2), Glide.with(getActivity()), R.drawable.no_image)).into(this.ivImage3);
            this.ivImage3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(2)));
        } else if (selectedUris.get(2) != null) {
            ((RequestBuilder) ImageUtils.requestFromUri(selectedUris.get(2), Glide.with(getActivity()), R.drawable.no_image)).into(this.ivImage3);
            this.ivImage3.setTag(selectedUris.get(2).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(3)) != null) {
            ((RequestBuilder) ImageUtils.requestFromPath(getActivity(), selectedUris.get(3), Glide.with(getActivity()), R.drawable.no_image)).into(this.ivImage4);
            this.ivImage4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(3)));
        } else if (selectedUris.get(3) != null) {
            ((RequestBuilder) ImageUtils.requestFromUri(selectedUris.get(3), Glide.with(getActivity()), R.drawable.no_image)).into(this.ivImage4);
            this.ivImage4.setTag(selectedUris.get(3).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(4)) != null) {
            ((RequestBuilder) ImageUtils.requestFromPath(getActivity(), selectedUris.get(4), Glide.with(getActivity()), R.drawable.no_image)).into(this.ivImage5);
            this.ivImage5.setTag(SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(4)));
        } else if (selectedUris.get(4) != null) {
            ((RequestBuilder) ImageUtils.requestFromUri(selectedUris.get(4), Glide.with(getActivity()), R.drawable.no_image)).into(this.ivImage5);
            this.ivImage5.setTag(selectedUris.get(4).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(5)) != null) {
            ((RequestBuilder) ImageUtils.requestFromPath(getActivity(), selectedUris.get(5), Glide.with(getActivity()), R.drawable.no_image)).into(this.ivImage6);
            this.ivImage6.setTag(SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(5)));
        } else if (selectedUris.get(5) != null) {
            ((RequestBuilder) ImageUtils.requestFromUri(selectedUris.get(5), Glide.with(getActivity()), R.drawable.no_image)).into(this.ivImage6);
            this.ivImage6.setTag(selectedUris.get(5).toString());
        }
        return this.view;
    }

    /**
     * The colour is set as the view's background, so it shows wherever the resource image is
     * transparent or does not cover the view.
     */
    public void setBackgroundImage(int resourceId, int color) {
        this.ivBg.setImageResource(resourceId);
        this.ivBg.setBackgroundColor(color);
    }

    /**
     * Changes the radius on the background drawables rather than on the views, so all six slots
     * round together. The value is taken as pixels, for example 12 gives 12px corners.
     */
    public void setAllCornerRadius(int progress) {
        this.gradientDrawable1.setCornerRadius((float) progress);
        this.gradientDrawable2.setCornerRadius((float) progress);
        this.gradientDrawable3.setCornerRadius((float) progress);
        this.gradientDrawable4.setCornerRadius((float) progress);
        this.gradientDrawable5.setCornerRadius((float) progress);
        this.gradientDrawable6.setCornerRadius((float) progress);
    }

    public void setImageMargins(int progress) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.ivImage1.getLayoutParams();
        // Integer halving gives the margin on each side. Two neighbouring slots each add their
        // margin, so progress 15 gives 7px per side and a 14px gap between slots. This call and
        // setImageRotation write the same LayoutParams, so whichever runs last decides the
        // margins.
        int p = progress / 2;
        params.setMargins(p, p, p, p);
        this.ivImage1.setLayoutParams(params);
        params = (LinearLayout.LayoutParams) this.ivImage2.getLayoutParams();
        params.setMargins(p, p, p, p);
        this.ivImage2.setLayoutParams(params);
        params = (LinearLayout.LayoutParams) this.ivImage3.getLayoutParams();
        params.setMargins(p, p, p, p);
        this.ivImage3.setLayoutParams(params);
        params = (LinearLayout.LayoutParams) this.ivImage4.getLayoutParams();
        params.setMargins(p, p, p, p);
        this.ivImage4.setLayoutParams(params);
        params = (LinearLayout.LayoutParams) this.ivImage5.getLayoutParams();
        params.setMargins(p, p, p, p);
        this.ivImage5.setLayoutParams(params);
        params = (LinearLayout.LayoutParams) this.ivImage6.getLayoutParams();
        params.setMargins(p, p, p, p);
        this.ivImage6.setLayoutParams(params);
    }

    /**
     * Insets the whole container by half of progress on every side through its
     * FrameLayout.LayoutParams, for example progress 9 gives 4px.
     */
    public void setContainerMargins(int progress) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.flContainer.getLayoutParams();
        progress /= 2;
        params.setMargins(progress, progress, progress, progress);
        this.flContainer.setLayoutParams(params);
    }

    /**
     * Rotates every slot by progress degrees and sets its margins to the magnitude without
     * halving, for example -8 gives a -8° rotation with 8px on each side. These margins replace
     * any set by setImageMargins.
     */
    public void setImageRotation(int progress) {
        // Margins use the absolute value, the rotation keeps the sign
        int margin = Math.abs(progress);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.ivImage1.getLayoutParams();
        params.setMargins(margin, margin, margin, margin);
        this.ivImage1.setLayoutParams(params);
        this.ivImage1.setRotation((float) progress);
        params = (LinearLayout.LayoutParams) this.ivImage2.getLayoutParams();
        params.setMargins(margin, margin, margin, margin);
        this.ivImage2.setLayoutParams(params);
        this.ivImage2.setRotation((float) progress);
        params = (LinearLayout.LayoutParams) this.ivImage3.getLayoutParams();
        params.setMargins(margin, margin, margin, margin);
        this.ivImage3.setLayoutParams(params);
        this.ivImage3.setRotation((float) progress);
        params = (LinearLayout.LayoutParams) this.ivImage4.getLayoutParams();
        params.setMargins(margin, margin, margin, margin);
        this.ivImage4.setLayoutParams(params);
        this.ivImage4.setRotation((float) progress);
        params = (LinearLayout.LayoutParams) this.ivImage5.getLayoutParams();
        params.setMargins(margin, margin, margin, margin);
        this.ivImage5.setLayoutParams(params);
        this.ivImage5.setRotation((float) progress);
        params = (LinearLayout.LayoutParams) this.ivImage6.getLayoutParams();
        params.setMargins(margin, margin, margin, margin);
        this.ivImage6.setLayoutParams(params);
        this.ivImage6.setRotation((float) progress);
    }

    /**
     * Holds no state. The view to drag arrives as the onLongClick argument, so one class serves
     * all six slots.
     */
    public final class LongClickDragStarter implements View.OnLongClickListener {
        public LongClickDragStarter() {
        }

        @Override
        public boolean onLongClick(View view) {
            // The ClipData is an empty plain-text item because the drop side reads only the local
            // state. Flags 0 leaves out the global flag, so the drag stays within this app's
            // windows.
            view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), new DragPayload(view), 0);
            // Returning true consumes the long press, so the slot's click handler does not also
            // open the editor when the finger lifts.
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The static slot key and the slot's current image Uri are set before launching because
        // the Intent carries no extras. Those static fields are the only way onActivityResult can
        // tell which slot the result belongs to.
        switch (v.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(this.ivImage1);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(this.ivImage2);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(this.ivImage3);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image4:
                CollageEditingActivity.pendingPath = "img4";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(this.ivImage4);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image5:
                CollageEditingActivity.pendingPath = "img5";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(this.ivImage5);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image6:
                CollageEditingActivity.pendingPath = "img6";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(this.ivImage6);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            // Views other than the six slots launch nothing and leave the static fields untouched.
            default:
                return;
        }
        // The request code 20 must match the check in onActivityResult. Calling the fragment's own
        // startActivityForResult routes the result back to this fragment's onActivityResult.
        startActivityForResult(intent, 20);
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        // The method returns true for every event, including ACTION_DRAG_STARTED, which registers
        // each slot to receive the later ACTION_DROP. Only the drop does any work.
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ImageView targetImage = (ImageView) view;
            // The source comes from the DragPayload set by LongClickDragStarter, and the target is
            // the slot under the finger. The result of prepareSwap is passed to swapImages
            // together with both views.
            ImageView sourceImage = (ImageView) ((DragPayload) event.getLocalState()).view;
            ImageUtils.swapImages(sourceImage, view, ImageUtils.prepareSwap(targetImage, sourceImage, sourceImage.getDrawable(), view));
        }
        return true;
    }

    /**
     * Adds nothing beyond the base Fragment's onResume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
