/*
 * Lays out three pictures from the collage's shared Uri list, each in its own outline-clipped
 * image view, and lets the host set their corner radius, background, spacing, outer margin and
 * tilt. onCreateView binds imageUris to CollageEditingActivity.selectedUris and loads entries 0, 1
 * and 2 into image1, image2 and image3. A tap stores "img1", "img2" or "img3" plus that image's
 * Uri in CollageEditingActivity's statics, then starts ImageEditActivity with request code 20.
 * onActivityResult maps the stored label back to a list index and a view. Long presses start drags
 * carrying a DragData, and a drop on any of the three views hands giver and receiver to
 * ImageUtils.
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
import com.bumptech.glide.RequestManager;
import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur.collage.Custom.TouchImageView;
import com.syneno.image.blur.collage.ImageEditActivity;
import com.syneno.image.blur_smart.R;

import app.util.ImageUtils;

import java.util.ArrayList;

public class CollageThreeFragment3 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Replaced in onCreateView by the activity's list, so the set calls in onActivityResult write
     * into CollageEditingActivity.selectedUris.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    public View rootView;

    public LinearLayout container;
    public ImageView background;
    public TouchImageView image1, image2, image3;

    /**
     * Each drawable is the background and clipping outline of one image, so its radius rounds that
     * picture.
     */
    public GradientDrawable border1, border2, border3;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_collage_3_6, container, false);

        // The list must already hold at least three entries: indexes 0 to 2 are read below, and a
        // missing one throws IndexOutOfBoundsException.
        imageUris = CollageEditingActivity.selectedUris;

        // Each image gets its own drawable, so each needs its own corner-radius calls;
        // applyCornerRadius updates all three together.
        border1 = new GradientDrawable();
        border1.setShape(GradientDrawable.RECTANGLE);
        border1.setCornerRadius(0);
        border1.setColor(getResources().getColor(R.color.colorPrimary));

        border2 = new GradientDrawable();
        border2.setShape(GradientDrawable.RECTANGLE);
        border2.setCornerRadius(0);
        border2.setColor(getResources().getColor(R.color.colorPrimary));

        border3 = new GradientDrawable();
        border3.setShape(GradientDrawable.RECTANGLE);
        border3.setCornerRadius(0);
        border3.setColor(getResources().getColor(R.color.colorPrimary));

        this.container = rootView.findViewById(R.id.fl_Container_Fragment);
        background = rootView.findViewById(R.id.iv_Background);

        // Each image gets its own DragStarter and shares this fragment as its click and drag
        // listener; onClick tells the three apart by view id.
        image1 = rootView.findViewById(R.id.iv_Image1);
        image1.setOnLongClickListener(new DragStarter());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(border1);
        // Outline clipping needs API 21; below that level, the corner radius shapes only the
        // background behind the picture.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image1.setClipToOutline(true);
        }

        image2 = rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new DragStarter());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(border2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image2.setClipToOutline(true);
        }

        image3 = rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new DragStarter());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(border3);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image3.setClipToOutline(true);
        }

        // Load from the resolved path when there is one, otherwise from the Uri itself
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder requestBuilder = (RequestBuilder) ImageUtils.loadFromPath(getActivity(),imageUris.get(0),requestManager, R.drawable.no_image);
            requestBuilder.into(image1);
            // The tag is the file path in this branch and the Uri string in the next one; when
            // neither check passes, the view is left with no image and no tag.
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity() , imageUris.get(0)));
        } else if (imageUris.get(0) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder requestBuilder = (RequestBuilder) ImageUtils.loadFromUri(imageUris.get(0),requestManager, R.drawable.no_image);
            requestBuilder.into(image1);
            image1.setTag(imageUris.get(0).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder requestBuilder = (RequestBuilder) ImageUtils.loadFromPath(getActivity(),imageUris.get(1),requestManager, R.drawable.no_image);
            requestBuilder.into(image2);
            image2.setTag(SingleCollageFragment.getPathFromUri(getActivity() , imageUris.get(1)));
        } else if (imageUris.get(1) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder requestBuilder = (RequestBuilder) ImageUtils.loadFromUri(imageUris.get(1),requestManager, R.drawable.no_image);
            requestBuilder.into(image2);
            image2.setTag(imageUris.get(1).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder requestBuilder = (RequestBuilder) ImageUtils.loadFromPath(getActivity(),imageUris.get(2),requestManager, R.drawable.no_image);
            requestBuilder.into(image3);
            image3.setTag(SingleCollageFragment.getPathFromUri(getActivity() , imageUris.get(2)));
        } else if (imageUris.get(2) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder requestBuilder = (RequestBuilder) ImageUtils.loadFromUri(imageUris.get(2),requestManager, R.drawable.no_image);
            requestBuilder.into(image3);
            image3.setTag(imageUris.get(2).toString());
        }

        return rootView;
    }

    /**
     * The radius is in pixels and is applied to all three drawables at once, so the tiles stay
     * matched; 0 restores square corners.
     */
    public void applyCornerRadius(int cornerRadius) {
        border1.setCornerRadius(cornerRadius);
        border2.setCornerRadius(cornerRadius);
        border3.setCornerRadius(cornerRadius);
    }

    /**
     * colorId goes straight to setBackgroundColor, so it is read as a packed color value rather
     * than a resource id.
     */
    public void setBackgroundStyle(int drawableId, int colorId) {
        background.setImageResource(drawableId);
        background.setBackgroundColor(colorId);
    }

    /**
     * Each image gets half the spacing on every side, so two neighbours end up a full spacing
     * apart: 10 gives 5 px each side and 10 px between tiles. Integer division drops the odd
     * remainder, so 7 gives 3 px each side. Each image's parent must be a LinearLayout for the
     * casts to work.
     */
    public void applyMargin(int spacing) {
        LinearLayout.LayoutParams params1 =
                (LinearLayout.LayoutParams) image1.getLayoutParams();
        params1.setMargins(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
        image1.setLayoutParams(params1);

        LinearLayout.LayoutParams params2 =
                (LinearLayout.LayoutParams) image2.getLayoutParams();
        params2.setMargins(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
        image2.setLayoutParams(params2);

        LinearLayout.LayoutParams params3 =
                (LinearLayout.LayoutParams) image3.getLayoutParams();
        params3.setMargins(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
        image3.setLayoutParams(params3);
    }

    /**
     * Insets the whole tile group by half the spacing on each side, so 12 gives 6 px per side; the
     * container's parent must be a FrameLayout, since its params are cast to
     * FrameLayout.LayoutParams.
     */
    public void applyContainerMargin(int spacing) {
        FrameLayout.LayoutParams params =
                (FrameLayout.LayoutParams) container.getLayoutParams();
        params.setMargins(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
        container.setLayoutParams(params);
    }

    /**
     * Uses the full absolute angle as the margin, not half as applyMargin does: angle -8 gives 8
     * px on each side and an 8° counter-clockwise turn for every image, each rotating about its
     * own centre.
     */
    public void applyMarginAndRotation(int angle) {
        int spacing = Math.abs(angle);
        LinearLayout.LayoutParams params1 =
                (LinearLayout.LayoutParams) image1.getLayoutParams();
        // Margins are replaced, not added, so this overrides any value set by applyMargin, and
        // applyMargin overrides it in turn.
        params1.setMargins(spacing, spacing, spacing, spacing);
        image1.setLayoutParams(params1);
        image1.setRotation(angle);

        LinearLayout.LayoutParams params2 =
                (LinearLayout.LayoutParams) image2.getLayoutParams();
        params2.setMargins(spacing, spacing, spacing, spacing);
        image2.setLayoutParams(params2);
        image2.setRotation(angle);

        LinearLayout.LayoutParams params3 =
                (LinearLayout.LayoutParams) image3.getLayoutParams();
        params3.setMargins(spacing, spacing, spacing, spacing);
        image3.setLayoutParams(params3);
        image3.setRotation(angle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // Handles only the code 20 that onClick launches with, and only while isEnabled holds;
            // this class clears that flag but never sets it.
            if (requestCode == 20) {
                if (CollageEditingActivity.isEnabled) {
                    // pendingPath picks the slot: "img1", "img2" and "img3" map to list indexes 0,
                    // 1 and 2 and to image1, image2 and image3; any other value updates nothing.
                    if (CollageEditingActivity.pendingPath.equals("img1")) {

                        // Writes the edited Uri into the shared list and shows it; the tag becomes
                        // the Uri object, whereas onCreateView stored a String.
                        imageUris.set(0, CollageEditingActivity.outputUri);
                        image1.setImageURI(CollageEditingActivity.outputUri);
                        image1.setTag(CollageEditingActivity.outputUri);

                        // Cleared so the label cannot steer a later result into this slot.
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

                    }

                    // Cleared whether or not a slot matched, so each enabled result is used only
                    // once.
                    CollageEditingActivity.isEnabled = false;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_Image1:
                // pendingPath and outputUri are set before the launch because onActivityResult
                // relies on them rather than on the returned Intent, whose data it ignores.
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;

            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image2);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;

            case R.id.iv_Image3:
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image3);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
        }

    }

    /**
     * Starts a system drag with an empty text clip and a shadow of the pressed view; returning
     * true consumes the long press, so the same press does not also count as a tap.
     */
    public final class DragStarter implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            v.startDrag(data, shadowBuilder, new DragData(v), 0);
            return true;
        }
    }

    /**
     * Passed as the drag's local state, which only the starting process sees, so onDrag can
     * recover the source view directly.
     */
    public class DragData {

        public DragData(View view) {
            this.view = view;
        }

        public View view;
    }

    /**
     * Returning true for every event, including ACTION_DRAG_STARTED, keeps each image eligible to
     * receive ACTION_DROP. On a drop, the receiver and the local-state view must both be
     * ImageViews, since both are cast.
     */
    @Override
    public boolean onDrag(View receivingView, DragEvent event) {

        if (event.getAction() == DragEvent.ACTION_DROP) {

            ImageView receiver = (ImageView) receivingView;
            DragData state = (DragData) event.getLocalState();
            ImageView giver = (ImageView) state.view;

            // The giver's current drawable is read first and passed with both views to
            // ImageUtils.swapDrawables; that call's result, with giver and receiver, goes to
            // ImageUtils.finishSwap. Dropping an image onto itself makes giver and receiver the
            // same view.
            Drawable giverDrawable = giver.getDrawable();
            ImageUtils.finishSwap(giver, receivingView, ImageUtils.swapDrawables(receiver, giver, giverDrawable, receivingView));
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

}
