/*
 * Shows a four-cell photo collage and lets the user edit, swap and restyle its cells. onCreateView
 * inflates the layout, gives each of the four TouchImageViews its own solid rectangle background,
 * and loads the first four Uris of the shared list into them. Tapping a cell stores that cell's
 * name and Uri in static fields of CollageEditingActivity and opens ImageEditActivity;
 * onActivityResult reads those same fields back to replace that cell. Long-pressing a cell starts
 * a drag whose local state is a DragPayload, and dropping it on another cell swaps the two images
 * through ImageUtils. The public apply and set methods restyle the views and drawables, so they
 * need onCreateView to have run first.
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

public class CollageFragment17 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Static and shared. After onCreateView it refers to the same list object as
     * CollageEditingActivity.selectedUris, so the set calls in onActivityResult also change that
     * list.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    public View rootView;
    public LinearLayout containerLayout;
    public ImageView backgroundView;
    public TouchImageView imageView1;
    public TouchImageView imageView2, imageView3, imageView4;
    /**
     * Kept as fields so applyCornerRadius can change them later. Each drawable is the background
     * of exactly one cell, so changing a drawable restyles only that cell.
     */
    public GradientDrawable drawable1, drawable2, drawable3, drawable4;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_collage_4_5, container, false);

        // The code below reads indices 0 to 3 with no size check, so the list must hold at least
        // four entries or get throws IndexOutOfBoundsException.
        imageUris = CollageEditingActivity.selectedUris;

        // Every cell starts with square corners and a colorPrimary fill, which shows wherever the
        // image does not cover the cell.
        drawable1 = new GradientDrawable();
        drawable1.setShape(GradientDrawable.RECTANGLE);
        drawable1.setCornerRadius(0);
        drawable1.setColor(getResources().getColor(R.color.colorPrimary));

        drawable2 = new GradientDrawable();
        drawable2.setShape(GradientDrawable.RECTANGLE);
        drawable2.setCornerRadius(0);
        drawable2.setColor(getResources().getColor(R.color.colorPrimary));

        drawable3 = new GradientDrawable();
        drawable3.setShape(GradientDrawable.RECTANGLE);
        drawable3.setCornerRadius(0);
        drawable3.setColor(getResources().getColor(R.color.colorPrimary));

        drawable4 = new GradientDrawable();
        drawable4.setShape(GradientDrawable.RECTANGLE);
        drawable4.setCornerRadius(0);
        drawable4.setColor(getResources().getColor(R.color.colorPrimary));

        containerLayout = rootView.findViewById(R.id.fl_Container_Fragment);
        backgroundView = rootView.findViewById(R.id.iv_Background);

        imageView1 = rootView.findViewById(R.id.iv_Image1);
        // The same wiring is repeated for every cell: long press starts a drag, a tap opens the
        // editor, and the cell accepts drops.
        imageView1.setOnLongClickListener(new LongClickDragStarter());
        imageView1.setOnClickListener(this);
        imageView1.setOnDragListener(this);
        imageView1.setBackground(drawable1);

        // setClipToOutline needs API 21. It clips the image to the background's outline, so
        // rounded corners cut the picture. On older devices only the background is rounded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView1.setClipToOutline(true);
        }

        imageView2 = rootView.findViewById(R.id.iv_Image2);
        imageView2.setOnLongClickListener(new LongClickDragStarter());
        imageView2.setOnClickListener(this);
        imageView2.setOnDragListener(this);
        imageView2.setBackground(drawable2);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView2.setClipToOutline(true);
        }

        imageView3 = rootView.findViewById(R.id.iv_Image3);
        imageView3.setOnLongClickListener(new LongClickDragStarter());
        imageView3.setOnClickListener(this);
        imageView3.setOnDragListener(this);
        imageView3.setBackground(drawable3);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView3.setClipToOutline(true);
        }

        imageView4 = rootView.findViewById(R.id.iv_Image4);
        imageView4.setOnLongClickListener(new LongClickDragStarter());
        imageView4.setOnClickListener(this);
        imageView4.setOnDragListener(this);
        imageView4.setBackground(drawable4);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView4.setClipToOutline(true);
        }

        RequestBuilder mRequester1;
        RequestBuilder mRequester2;
        RequestBuilder mRequester3;
        RequestBuilder mRequester4;

        // A resolvable file path is preferred: the image loads from the path and the tag stores
        // that path as a String. Otherwise a non-null Uri is loaded directly and its string form
        // becomes the tag. A null Uri leaves the cell showing only its background, with no tag.
        // R.drawable.no_image is passed along to ImageUtils in both branches.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            RequestManager mReqManager1 = Glide.with(getActivity());
            mRequester1 = (RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(0), mReqManager1, R.drawable.no_image);
            mRequester1.into(imageView1);
            imageView1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        } else {
            if (imageUris.get(0) != null) {
                RequestManager mReqManager1 = Glide.with(getActivity());
                mRequester1 = (RequestBuilder) ImageUtils.loadFromUri(imageUris.get(0), mReqManager1, R.drawable.no_image);
                mRequester1.into(imageView1);
                imageView1.setTag(imageUris.get(0).toString());
            }
        }

        // Same choice for the second cell, index 1.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null) {
            RequestManager mReqManager2 = Glide.with(getActivity());
            mRequester2 = (RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(1), mReqManager2, R.drawable.no_image);
            mRequester2.into(imageView2);
            imageView2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
        } else {
            if (imageUris.get(1) != null) {
                RequestManager mReqManager2 = Glide.with(getActivity());
                mRequester2 = (RequestBuilder) ImageUtils.loadFromUri(imageUris.get(1), mReqManager2, R.drawable.no_image);
                mRequester2.into(imageView2);
                imageView2.setTag(imageUris.get(1).toString());
            }
        }

        // Same choice for the third cell, index 2.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null) {
            RequestManager mReqManager3 = Glide.with(getActivity());
            mRequester3 = (RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(2), mReqManager3, R.drawable.no_image);
            mRequester3.into(imageView3);
            imageView3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));
        } else {
            if (imageUris.get(2) != null) {
                RequestManager mReqManager3 = Glide.with(getActivity());
                mRequester3 = (RequestBuilder) ImageUtils.loadFromUri(imageUris.get(2), mReqManager3, R.drawable.no_image);
                mRequester3.into(imageView3);
                imageView3.setTag(imageUris.get(2).toString());
            }
        }

        // Same choice for the fourth cell, index 3.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)) != null) {
            RequestManager mReqManager4 = Glide.with(getActivity());
            mRequester4 = (RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(3), mReqManager4, R.drawable.no_image);
            mRequester4.into(imageView4);
            imageView4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)));
        } else {
            if (imageUris.get(3) != null) {
                RequestManager mReqManager4 = Glide.with(getActivity());
                mRequester4 = (RequestBuilder) ImageUtils.loadFromUri(imageUris.get(3), mReqManager4, R.drawable.no_image);
                mRequester4.into(imageView4);
                imageView4.setTag(imageUris.get(3).toString());
            }
        }

        return rootView;
    }

    /**
     * One value is applied to all four drawables, in pixels. GradientDrawable invalidates itself
     * when its radius changes, so the cells redraw without further calls.
     */
    public void applyCornerRadius(int cornerRadiusValue) {
        drawable1.setCornerRadius((float) cornerRadiusValue);
        drawable2.setCornerRadius((float) cornerRadiusValue);
        drawable3.setCornerRadius((float) cornerRadiusValue);
        drawable4.setCornerRadius((float) cornerRadiusValue);
    }

    /**
     * The resource is drawn as the image content, with the colour filled behind it, so transparent
     * parts of the backdrop show the colour.
     */
    public void setBackdrop(int backdropDrawable, int backgroundColor) {
        backgroundView.setImageResource(backdropDrawable);
        backgroundView.setBackgroundColor(backgroundColor);
    }

    /**
     * Each cell gets half the value on every side, so two neighbouring cells together form the
     * full gap. For example, 10 gives 5 per side and 10 between cells. Integer division rounds
     * down: 7 gives 3 per side, a gap of 6. The cast requires each cell's parent to be a
     * LinearLayout.
     */
    public void applyImageMargins(int imageMargins) {
        final LinearLayout.LayoutParams imageParams1 = (LinearLayout.LayoutParams) imageView1.getLayoutParams();
        imageParams1.setMargins(imageMargins / 2, imageMargins / 2, imageMargins / 2, imageMargins / 2);
        imageView1.setLayoutParams(imageParams1);

        final LinearLayout.LayoutParams imageParams2 = (LinearLayout.LayoutParams) imageView2.getLayoutParams();
        imageParams2.setMargins(imageMargins / 2, imageMargins / 2, imageMargins / 2, imageMargins / 2);
        imageView2.setLayoutParams(imageParams2);

        final LinearLayout.LayoutParams imageParams3 = (LinearLayout.LayoutParams) imageView3.getLayoutParams();
        imageParams3.setMargins(imageMargins / 2, imageMargins / 2, imageMargins / 2, imageMargins / 2);
        imageView3.setLayoutParams(imageParams3);

        final LinearLayout.LayoutParams imageParams4 = (LinearLayout.LayoutParams) imageView4.getLayoutParams();
        imageParams4.setMargins(imageMargins / 2, imageMargins / 2, imageMargins / 2, imageMargins / 2);
        imageView4.setLayoutParams(imageParams4);
    }

    /**
     * Half the value is used on each side. For example, 20 gives 10 pixels between the container
     * and each edge of its FrameLayout parent. Odd values lose one pixel to integer division.
     */
    public void applyContainerMargin(int containerMargin) {
        final FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
        containerParams.setMargins(containerMargin / 2, containerMargin / 2, containerMargin / 2, containerMargin / 2);
        containerLayout.setLayoutParams(containerParams);
    }

    /**
     * The margin tracks the size of the angle, so tilted cells are pulled inward. For example, -15
     * gives a 15-pixel margin on each side and a -15 degree rotation. This overwrites any margins
     * set by applyImageMargins, and applyImageMargins overwrites these in turn.
     */
    public void applyImageRotation(int imageRotation) {
        final int imageMargin = (int) Math.abs(imageRotation);

        final LinearLayout.LayoutParams imageParams1 = (LinearLayout.LayoutParams) imageView1.getLayoutParams();
        imageParams1.setMargins(imageMargin, imageMargin, imageMargin, imageMargin);
        imageView1.setLayoutParams(imageParams1);
        imageView1.setRotation(imageRotation);

        final LinearLayout.LayoutParams imageParams2 = (LinearLayout.LayoutParams) imageView2.getLayoutParams();
        imageParams2.setMargins(imageMargin, imageMargin, imageMargin, imageMargin);
        imageView2.setLayoutParams(imageParams2);
        imageView2.setRotation(imageRotation);

        final LinearLayout.LayoutParams imageParams3 = (LinearLayout.LayoutParams) imageView3.getLayoutParams();
        imageParams3.setMargins(imageMargin, imageMargin, imageMargin, imageMargin);
        imageView3.setLayoutParams(imageParams3);
        imageView3.setRotation(imageRotation);

        final LinearLayout.LayoutParams imageParams4 = (LinearLayout.LayoutParams) imageView4.getLayoutParams();
        imageParams4.setMargins(imageMargin, imageMargin, imageMargin, imageMargin);
        imageView4.setLayoutParams(imageParams4);
        imageView4.setRotation(imageRotation);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The fragment acts only on an OK result for request code 20, and only while
        // CollageEditingActivity.isEnabled is true.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 20) {
            if (CollageEditingActivity.isEnabled) {

                // pendingPath, set in onClick, chooses the cell. The edited Uri is written into
                // the shared list slot, shown, and stored as the tag (here the Uri object itself,
                // not a String). pendingPath is then cleared so a later result cannot hit the same
                // cell again.
                if (CollageEditingActivity.pendingPath.equals("img1")) {
                    imageUris.set(0, CollageEditingActivity.outputUri);
                    imageView1.setImageURI(CollageEditingActivity.outputUri);
                    imageView1.setTag(CollageEditingActivity.outputUri);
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
                }

                // Cleared whether or not pendingPath matched one of the four names.
                CollageEditingActivity.isEnabled = false;
            }
        }

    }

    /**
     * Static fields on CollageEditingActivity, not Intent extras, carry the cell name and its
     * current Uri to the editor and back. Request code 20 must match the check in
     * onActivityResult. Clicks from any other view fall through the switch and do nothing.
     */
    @Override
    public void onClick(View view) {
        Intent it;

        switch (view.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(imageView1);
                it = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(it, 20);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(imageView2);
                it = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(it, 20);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(imageView3);
                it = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(it, 20);
                break;
            case R.id.iv_Image4:
                CollageEditingActivity.pendingPath = "img4";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(imageView4);
                it = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(it, 20);
                break;
        }
    }

    /**
     * Returning true for every event, including ACTION_DRAG_STARTED, keeps this view receiving the
     * rest of the drag, including the drop. Only ACTION_DROP does work. The casts expect the drag
     * to have come from a LongClickDragStarter on an ImageView; other local state would throw
     * ClassCastException.
     */
    @Override
    public boolean onDrag(View v, DragEvent dragEvent) {
        if (dragEvent.getAction() == DragEvent.ACTION_DROP) {
            final ImageView imageView = (ImageView) v;
            final ImageView draggedImageView = (ImageView) ((DragPayload) dragEvent.getLocalState()).view;
            // Exchange the images of the dragged view and the drop target
            ImageUtils.completeSwap(draggedImageView, v, ImageUtils.swapDrawable(imageView, draggedImageView, draggedImageView.getDrawable(), v));
        }
        return true;
    }

    /**
     * Adds nothing beyond the base behaviour.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Starts a drag with an empty plain-text ClipData and a shadow drawn from the pressed view.
     * The DragPayload travels as local state, which only drop targets in this app's process
     * receive. Flags 0 keep the drag inside this window. Returning true consumes the long press,
     * so releasing the finger does not also fire onClick and open the editor.
     */
    public final class LongClickDragStarter implements View.OnLongClickListener {
        public LongClickDragStarter() {
        }

        @Override
        public boolean onLongClick(View v) {
            v.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(v), new DragPayload(v), 0);
            return true;
        }
    }

    /**
     * Wraps the view where the drag started so onDrag can recover it from getLocalState and know
     * which cell's image to swap.
     */
    public class DragPayload {
        public View view;

        public DragPayload(View view) {
            this.view = view;
        }
    }
}
