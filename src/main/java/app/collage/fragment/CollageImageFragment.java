/*
 * Shows a four-cell collage. onCreateView inflates the layout, gives each TouchImageView its own
 * rectangular background and listeners, and loads the first four entries of the shared URI list
 * into the cells through Glide. Each cell's tag records its source. The public setters then change
 * corner radius, spacing, rotation and backdrop on those views. A tap opens ImageEditActivity, and
 * the result is routed back through static fields on CollageEditingActivity. A long press starts a
 * drag whose drop swaps the images of two cells.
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

public class CollageImageFragment extends Fragment implements
        View.OnClickListener, View.OnDragListener {

    /**
     * The four collage cells. onCreateView makes each one a click, long-click and drop target.
     */
    public TouchImageView image1;
    public TouchImageView image2;
    public TouchImageView image3;
    public TouchImageView image4;
    public LinearLayout container;
    public ImageView background;
    public View rootView;
    /**
     * Reassigned in onCreateView to the same list object as CollageEditingActivity.selectedUris,
     * so the set calls in onActivityResult write into that shared list.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    /**
     * Each cell has its own drawable so one call per field can change its corner radius. On API 21
     * and above, clipToOutline clips the image to this background's outline, so a radius also
     * rounds the picture.
     */
    public GradientDrawable border1;
    public GradientDrawable border2;
    public GradientDrawable border3;
    public GradientDrawable border4;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_collage_4_22, container, false);
        // The list must hold at least four entries, because get(0) to get(3) below throw
        // IndexOutOfBoundsException otherwise.
        imageUris = CollageEditingActivity.selectedUris;

        // Every border starts as a colorPrimary-filled rectangle with radius 0, which gives square
        // corners until setBorderRadius is called.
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

        border4 = new GradientDrawable();
        border4.setShape(GradientDrawable.RECTANGLE);
        border4.setCornerRadius(0);
        border4.setColor(getResources().getColor(R.color.colorPrimary));

        this.container = (LinearLayout) rootView.findViewById(R.id.fl_Container_Fragment);
        background = (ImageView) rootView.findViewById(R.id.iv_Background);

        // The same wiring is repeated for each cell: long press starts a drag, tap opens the
        // editor, and the cell accepts drops.
        image1 = (TouchImageView) rootView.findViewById(R.id.iv_Image1);
        image1.setOnLongClickListener(new ImageLongClickListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(border1);
        // setClipToOutline exists only from API 21, so older devices show square image corners
        // whatever the radius.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image1.setClipToOutline(true);
        }

        image2 = (TouchImageView) rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new ImageLongClickListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(border2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image2.setClipToOutline(true);
        }

        image3 = (TouchImageView) rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new ImageLongClickListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(border3);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image3.setClipToOutline(true);
        }

        image4 = (TouchImageView) rootView.findViewById(R.id.iv_Image4);
        image4.setOnLongClickListener(new ImageLongClickListener());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setBackground(border4);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image4.setClipToOutline(true);
        }

        // Loading is tried by resolved file path first, and the path becomes the tag. If no path
        // resolves, the raw URI is loaded and its string form is the tag. A null entry leaves the
        // cell empty and untagged.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(0), requestManager, R.drawable.no_image))
                    .into(image1);
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        } else {
            if (imageUris.get(0) != null) {
                RequestManager requestManager = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(0), requestManager, R.drawable.no_image))
                        .into(image1);
                image1.setTag(imageUris.get(0).toString());
            }
        }
        // Same path-then-URI fallback for the second cell.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(1), requestManager, R.drawable.no_image))
                    .into(image2);
            image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
        } else {
            if (imageUris.get(1) != null) {
                RequestManager requestManager = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(1), requestManager, R.drawable.no_image))
                        .into(image2);
                image2.setTag(imageUris.get(1).toString());
            }
        }
        // Same path-then-URI fallback for the third cell.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(2), requestManager, R.drawable.no_image))
                    .into(image3);
            image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));
        } else {
            if (imageUris.get(2) != null) {
                RequestManager requestManager = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(2), requestManager, R.drawable.no_image))
                        .into(image3);
                image3.setTag(imageUris.get(2).toString());
            }
        }
        // Same path-then-URI fallback for the fourth cell.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(3), requestManager, R.drawable.no_image))
                    .into(image4);
            image4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)));
        } else {
            if (imageUris.get(3) != null) {
                RequestManager requestManager = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(3), requestManager, R.drawable.no_image))
                        .into(image4);
                image4.setTag(imageUris.get(3).toString());
            }
        }
        return rootView;
    }

    /**
     * All four cells get the same radius. This is only visible through outline clipping on API 21
     * and above.
     */
    public void setBorderRadius(int radius) {
        border1.setCornerRadius(radius);
        border2.setCornerRadius(radius);
        border3.setCornerRadius(radius);
        border4.setCornerRadius(radius);
    }

    /**
     * The resource image draws over the solid colour, so the colour shows only where the image is
     * transparent or absent.
     */
    public void setBackdrop(int resource, int color) {
        background.setImageResource(resource);
        background.setBackgroundColor(color);
    }

    /**
     * Each cell gets half the margin on every side, so neighbouring cells are separated by roughly
     * the full value. Integer division rounds down: margin 5 gives 2 per side and a gap of 4.
     * These params are the same ones setImageRotation overwrites, so whichever method runs last
     * decides the margins.
     */
    public void setImageMargins(int margin) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image1.getLayoutParams();
        params.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image1.setLayoutParams(params);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        params2.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image2.setLayoutParams(params2);

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        params3.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image3.setLayoutParams(params3);

        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        params4.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image4.setLayoutParams(params4);
    }

    /**
     * The cast requires the container's parent to be a FrameLayout. Half the value on each side
     * keeps the outer gap in scale with the gap between cells from setImageMargins.
     */
    public void setContainerMargin(int margin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        params.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        container.setLayoutParams(params);
    }

    /**
     * Both negative and positive angles give a positive margin. For example, rotation -15 gives a
     * 15 px margin on all sides and a -15 degree turn for every cell.
     */
    public void setImageRotation(int rotation) {

        // margins grow with the rotation angle so rotated images stay inside their cells
        int margin = Math.abs(rotation);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image1.getLayoutParams();
        params.setMargins(margin, margin, margin, margin);
        image1.setLayoutParams(params);
        image1.setRotation(rotation);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        params2.setMargins(margin, margin, margin, margin);
        image2.setLayoutParams(params2);
        image2.setRotation(rotation);

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        params3.setMargins(margin, margin, margin, margin);
        image3.setLayoutParams(params3);
        image3.setRotation(rotation);

        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        params4.setMargins(margin, margin, margin, margin);
        image4.setLayoutParams(params4);
        image4.setRotation(rotation);
    }

    /**
     * The ClipData is empty because the real payload is the DragData local state. Returning true
     * consumes the long press, so the click listener does not also fire and open the editor.
     */
    private final class ImageLongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            ClipData dragData = ClipData.newPlainText("", "");
            view.startDrag(dragData, new View.DragShadowBuilder(view), new DragData(view), 0);
            return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 20 matches the request started in onClick. Other codes and cancelled results are
        // ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 20) {
            // The result is applied only while isEnabled is set, and the flag is cleared
            // afterwards whether or not a cell matched. If pendingPath matches none of the four
            // names, nothing changes but the flag is still cleared.
            if (CollageEditingActivity.isEnabled) {
                // pendingPath names the cell chosen in onClick. The edited outputUri replaces that
                // cell's list entry, image and tag. Here the tag is a Uri object, not the String
                // used in onCreateView.
                if (CollageEditingActivity.pendingPath.equals("img1")) {
                    imageUris.set(0, CollageEditingActivity.outputUri);
                    image1.setImageURI(CollageEditingActivity.outputUri);
                    image1.setTag(CollageEditingActivity.outputUri);
                    // Clearing the name stops a later result from being applied to this cell
                    // again.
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
                }  else if (CollageEditingActivity.pendingPath.equals("img4")) {
                    imageUris.set(3, CollageEditingActivity.outputUri);
                    image4.setImageURI(CollageEditingActivity.outputUri);
                    image4.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }
                CollageEditingActivity.isEnabled = false;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // For each cell, the target name and its current image URI are stored statically before
        // launch, because onActivityResult reads them back rather than using the returned Intent.
        // Any other view id returns early without starting an activity.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1);
                intent =
                        new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image2);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image3);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image4:
                CollageEditingActivity.pendingPath = "img4";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image4);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            default:
                return;
        }
        // startActivityForResult on the Fragment routes the result to this Fragment's
        // onActivityResult, with the same code 20 checked there.
        startActivityForResult(intent, 20);
    }

    /**
     * Only ACTION_DROP does any work. True is returned for every event, including
     * ACTION_DRAG_STARTED, so each cell keeps receiving events for the rest of the drag.
     */
    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        // Exchange the images of the dragged and the target view
        if (dragEvent.getAction() == DragEvent.ACTION_DROP) {
            ImageView target = (ImageView) view;
            // The dragged view comes from the local state set in onLongClick. Dropping a cell onto
            // itself makes source and target the same view.
            ImageView source = (ImageView) ((DragData) dragEvent.getLocalState()).view;
            // The source drawable is read before any change and passed with both views to
            // prepareSwap. Its result is then handed to completeSwap, so the two calls must stay
            // in this order.
            ImageUtils.completeSwap(source, view, ImageUtils.prepareSwap(target, source, source.getDrawable(), view));
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Carries the dragged view as drag local state. getLocalState returns it only to listeners in
     * the same activity that started the drag.
     */
    public class DragData {
        public View view;

        public DragData(View view) {
            this.view = view;
        }
    }
}
