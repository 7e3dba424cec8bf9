/*
 * Shows a nine-cell collage in which each cell is a TouchImageView filled from one entry of the
 * shared Uri list of CollageEditingActivity. onCreateView must run first, because it inflates the
 * layout, builds the nine background drawables, wires the listeners and loads each image; every
 * public setter dereferences fields assigned there. Tapping a cell writes the cell key and its Uri
 * into static fields of CollageEditingActivity and opens ImageEditActivity with request code 20.
 * onActivityResult reads those same static fields back to choose which list entry and view to
 * replace. Long-pressing a cell starts a drag, and dropping it on another cell hands both views to
 * ImageUtils to exchange their drawables.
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

import app.util.ImageUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur.collage.Custom.TouchImageView;
import com.syneno.image.blur.collage.ImageEditActivity;
import com.syneno.image.blur_smart.R;

import java.util.ArrayList;

/**
 * One instance is the click and drag listener for all nine cells, so onClick and onDrag work out
 * the cell from the View argument rather than from any per-cell state.
 */
public class CollageFragment28 extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * The list is static, so every instance of this fragment shares it. It is replaced by the
     * activity's list in onCreateView, and the empty list created here is only seen if the list is
     * read before that.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    public ImageView background;
    /**
     * Cells image1 to image9 match list indices 0 to 8 and the pendingPath keys "img1" to "img9";
     * these three numberings must stay aligned.
     */
    public TouchImageView image1,image2,image3,image4,image5,image6,image7,image8,image9;
    public View rootView;
    public LinearLayout container;
    /**
     * Each drawable is the background of the cell with the same number. With clip-to-outline
     * enabled, its shape also bounds the picture, which is why setCornerRadius changes these
     * drawables and not the images.
     */
    public GradientDrawable cornerBackground1,  cornerBackground2,  cornerBackground3,  cornerBackground4,  cornerBackground5,  cornerBackground6,  cornerBackground7,  cornerBackground8,  cornerBackground9;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the parent itself.
        // The parameter named container hides the field of the same name for the rest of this
        // method.
        rootView = inflater.inflate(R.layout.fragment_collage_9_2, container, false);
        // This assigns the reference, not a copy. The set() calls in onActivityResult therefore
        // change CollageEditingActivity.selectedUris directly. The code below reads indices 0 to
        // 8, so the list must hold at least nine entries before this view is created.
        imageUris = CollageEditingActivity.selectedUris;

        //create a rounded corner holder
        cornerBackground1 = new GradientDrawable();
        // Corners start square and stay that way until setCornerRadius is called; the primary
        // colour shows wherever the picture does not cover the cell.
        cornerBackground1.setShape(GradientDrawable.RECTANGLE);
        cornerBackground1.setCornerRadius(0.0f);
        cornerBackground1.setColor(getResources().getColor(R.color.colorPrimary));

        cornerBackground2 = new GradientDrawable();
        cornerBackground2.setShape(GradientDrawable.RECTANGLE);
        cornerBackground2.setCornerRadius(0.0f);
        cornerBackground2.setColor(getResources().getColor(R.color.colorPrimary));

        cornerBackground3= new GradientDrawable();
        cornerBackground3.setShape(GradientDrawable.RECTANGLE);
        cornerBackground3.setCornerRadius(0.0f);
        cornerBackground3.setColor(getResources().getColor(R.color.colorPrimary));

        cornerBackground4 = new GradientDrawable();
        cornerBackground4.setShape(GradientDrawable.RECTANGLE);
        cornerBackground4.setCornerRadius(0.0f);
        cornerBackground4.setColor(getResources().getColor(R.color.colorPrimary));

        cornerBackground5 = new GradientDrawable();
        cornerBackground5.setShape(GradientDrawable.RECTANGLE);
        cornerBackground5.setCornerRadius(0.0f);
        cornerBackground5.setColor(getResources().getColor(R.color.colorPrimary));

        cornerBackground6 = new GradientDrawable();
        cornerBackground6.setShape(GradientDrawable.RECTANGLE);
        cornerBackground6.setCornerRadius(0.0f);
        cornerBackground6.setColor(getResources().getColor(R.color.colorPrimary));

        cornerBackground7 = new GradientDrawable();
        cornerBackground7.setShape(GradientDrawable.RECTANGLE);
        cornerBackground7.setCornerRadius(0.0f);
        cornerBackground7.setColor(getResources().getColor(R.color.colorPrimary));

        cornerBackground8 = new GradientDrawable();
        cornerBackground8.setShape(GradientDrawable.RECTANGLE);
        cornerBackground8.setCornerRadius(0.0f);
        cornerBackground8.setColor(getResources().getColor(R.color.colorPrimary));

        cornerBackground9 = new GradientDrawable();
        cornerBackground9.setShape(GradientDrawable.RECTANGLE);
        cornerBackground9.setCornerRadius(0.0f);
        cornerBackground9.setColor(getResources().getColor(R.color.colorPrimary));


        // The this. prefix is required because the parameter container shadows the field; without
        // it the lookup would land in the parameter and the field used by setContainerMargins
        // would stay null.
        this.container =  rootView.findViewById(R.id.fl_Container_Fragment);
        background =  rootView.findViewById(R.id.iv_Background);
        image1 =  rootView.findViewById(R.id.iv_Image1);
        // Each cell gets its own LongPressDragListener. The fragment itself handles both the tap
        // and the drop for the cell.
        image1.setOnLongClickListener(new LongPressDragListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(cornerBackground1);
        // setClipToOutline exists only from API 21. Below that level the call is skipped, and the
        // picture is not clipped to the rounded background.
        if (Build.VERSION.SDK_INT >= 21) {
            image1.setClipToOutline(true);
        }

        image2 =  rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new LongPressDragListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(cornerBackground2);
        if (Build.VERSION.SDK_INT >= 21) {
            image2.setClipToOutline(true);
        }

        image3 =  rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new LongPressDragListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(cornerBackground3);
        if (Build.VERSION.SDK_INT >= 21) {
            image3.setClipToOutline(true);
        }

        image4 =  rootView.findViewById(R.id.iv_Image4);
        image4.setOnLongClickListener(new LongPressDragListener());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setBackground(cornerBackground4);
        if (Build.VERSION.SDK_INT >= 21) {
            image4.setClipToOutline(true);
        }

        image5 =  rootView.findViewById(R.id.iv_Image5);
        image5.setOnLongClickListener(new LongPressDragListener());
        image5.setOnClickListener(this);
        image5.setOnDragListener(this);
        image5.setBackground(cornerBackground5);
        if (Build.VERSION.SDK_INT >= 21) {
            image5.setClipToOutline(true);
        }

        image6 =  rootView.findViewById(R.id.iv_Image6);
        image6.setOnLongClickListener(new LongPressDragListener());
        image6.setOnClickListener(this);
        image6.setOnDragListener(this);
        image6.setBackground(cornerBackground6);
        if (Build.VERSION.SDK_INT >= 21) {
            image6.setClipToOutline(true);
        }

        image7 =  rootView.findViewById(R.id.iv_Image7);
        image7.setOnLongClickListener(new LongPressDragListener());
        image7.setOnClickListener(this);
        image7.setOnDragListener(this);
        image7.setBackground(cornerBackground7);
        if (Build.VERSION.SDK_INT >= 21) {
            image7.setClipToOutline(true);
        }

        image8 =  rootView.findViewById(R.id.iv_Image8);
        image8.setOnLongClickListener(new LongPressDragListener());
        image8.setOnClickListener(this);
        image8.setOnDragListener(this);
        image8.setBackground(cornerBackground8);
        if (Build.VERSION.SDK_INT >= 21) {
            image8.setClipToOutline(true);
        }

        image9 =  rootView.findViewById(R.id.iv_Image9);
        image9.setOnLongClickListener(new LongPressDragListener());
        image9.setOnClickListener(this);
        image9.setOnDragListener(this);
        image9.setBackground(cornerBackground9);
        if (Build.VERSION.SDK_INT >= 21) {
            image9.setClipToOutline(true);
        }

        // Each slot tries a file path first. If getPathFromUri gives a non-null path, the image is
        // loaded by path and the cell is tagged with that path string. Otherwise, if the Uri
        // itself is non-null, it is loaded from the Uri and tagged with the Uri's string form. If
        // neither applies, the cell keeps whatever the layout gave it and has no tag.
        // R.drawable.no_image is passed to both loaders.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(0), Glide.with(getActivity()), R.drawable.no_image))
                    .into(image1);
            // The tag holds a String here, while onActivityResult later tags the cell with a Uri
            // object, so code reading a cell's tag can meet either type.
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        }
        else if (imageUris.get(0) != null) {
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(0), Glide.with(getActivity()), R.drawable.no_image))
                    .into(image1);
            image1.setTag(imageUris.get(0).toString());
        }

        // Same two-way choice for index 1 into image2; each later block moves one index and one
        // cell forward.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null) {
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(1), Glide.with(getActivity()), R.drawable.no_image))
                    .into(image2);
            image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
        }
        else if (imageUris.get(1) != null) {
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(1), Glide.with(getActivity()), R.drawable.no_image))
                    .into(image2);
            image2.setTag(imageUris.get(1).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null) {
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(2), Glide.with(getActivity()), R.drawable.no_image))
                    .into(image3);
            image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));
        }else if (imageUris.get(2) != null) {
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(2), Glide.with(getActivity()), R.drawable.no_image))
                    .into(image3);
            image3.setTag(imageUris.get(2).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)) != null) {
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(3), Glide.with(getActivity()), R.drawable.no_image))
                    .into(image4);
            image4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)));
        }else if (imageUris.get(3) != null) {
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(3), Glide.with(getActivity()), R.drawable.no_image))
                    .into(image4);
            image4.setTag(imageUris.get(3).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)) != null) {
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(4), Glide.with(getActivity()), R.drawable.no_image))
                    .into(image5);
            image5.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)));
        }else if (imageUris.get(4) != null) {
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(4), Glide.with(getActivity()), R.drawable.no_image))
                    .into(image5);
            image5.setTag(imageUris.get(4).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5)) != null) {
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(5), Glide.with(getActivity()), R.drawable.no_image))
                    .into(image6);
            image6.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5)));
        }else if (imageUris.get(5) != null) {
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(5), Glide.with(getActivity()), R.drawable.no_image))
                    .into(image6);
            image6.setTag(imageUris.get(5).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(6)) != null) {
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(6), Glide.with(getActivity()), R.drawable.no_image))
                    .into(image7);
            image7.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(6)));
        }else if (imageUris.get(6) != null) {
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(6), Glide.with(getActivity()), R.drawable.no_image))
                    .into(image7);
            image7.setTag(imageUris.get(6).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(7)) != null) {
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(7), Glide.with(getActivity()), R.drawable.no_image))
                    .into(image8);
            image8.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(7)));
        }else if (imageUris.get(7) != null) {
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(7), Glide.with(getActivity()), R.drawable.no_image))
                    .into(image8);
            image8.setTag(imageUris.get(7).toString());
        }

        // The last slot, index 8 into image9, is why the list needs at least nine entries.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(8)) != null) {
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(8), Glide.with(getActivity()), R.drawable.no_image))
                    .into(image9);
            image9.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(8)));
        }else if (imageUris.get(8) != null) {
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(8), Glide.with(getActivity()), R.drawable.no_image))
                    .into(image9);
            image9.setTag(imageUris.get(8).toString());
        }

        // By this point every field used by the setters and handlers below has been assigned.
        return rootView;
    }

    /**
     * The int radius is widened to a float in pixels and set on all nine drawables at once; 0
     * gives square corners. Calling this before onCreateView would hit null drawables.
     */
    public void setCornerRadius(final int radius) {
        cornerBackground1.setCornerRadius(radius);
        cornerBackground2.setCornerRadius(radius);
        cornerBackground3.setCornerRadius(radius);
        cornerBackground4.setCornerRadius(radius);
        cornerBackground5.setCornerRadius(radius);
        cornerBackground6.setCornerRadius(radius);
        cornerBackground7.setCornerRadius(radius);
        cornerBackground8.setCornerRadius(radius);
        cornerBackground9.setCornerRadius(radius);

    }

    /**
     * The resource is drawn as the image of the background view and the colour as its background,
     * so any transparent area of the resource shows bColor.
     */
    public void setBackgroundImage(int resourceID, int bColor) {
        background.setImageResource(resourceID);
        background.setBackgroundColor(bColor);
    }

    /**
     * The intent carries no extras. ImageEditActivity learns what to edit only through the static
     * pendingPath and outputUri fields, which are set just before each launch.
     */
    @Override
    public void onClick(View v) {
        Intent intent;

        // A view id that is none of the nine cells matches no case and nothing happens.
        switch (v.getId()) {

            case R.id.iv_Image1:
                intent = new Intent(getActivity(), ImageEditActivity.class);
                // This key must equal the string tested in onActivityResult; if the two drift
                // apart, the edited result is silently dropped.
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1);
                // Starting from the fragment, not the activity, routes the result to this
                // fragment's onActivityResult, where code 20 is expected.
                startActivityForResult(intent, 20);
                break;

            // Cases 2 to 9 repeat the first case with their own key and cell; for example, tapping
            // image4 records "img4", which onActivityResult maps to index 3.
            case R.id.iv_Image2:
                intent = new Intent(getActivity(), ImageEditActivity.class);
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image2);
                startActivityForResult(intent, 20);
                break;
            case R.id.iv_Image3:
                intent = new Intent(getActivity(), ImageEditActivity.class);
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image3);
                startActivityForResult(intent, 20);
                break;
            case R.id.iv_Image4:
                intent = new Intent(getActivity(), ImageEditActivity.class);
                CollageEditingActivity.pendingPath = "img4";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image4);
                startActivityForResult(intent, 20);
                break;
            case R.id.iv_Image5:
                intent = new Intent(getActivity(), ImageEditActivity.class);
                CollageEditingActivity.pendingPath = "img5";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image5);
                startActivityForResult(intent, 20);
                break;
            case R.id.iv_Image6:
                intent = new Intent(getActivity(), ImageEditActivity.class);
                CollageEditingActivity.pendingPath = "img6";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image6);
                startActivityForResult(intent, 20);
                break;
            case R.id.iv_Image7:
                intent = new Intent(getActivity(), ImageEditActivity.class);
                CollageEditingActivity.pendingPath = "img7";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image7);
                startActivityForResult(intent, 20);
                break;
            case R.id.iv_Image8:
                intent = new Intent(getActivity(), ImageEditActivity.class);
                CollageEditingActivity.pendingPath = "img8";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image8);
                startActivityForResult(intent, 20);
                break;
            case R.id.iv_Image9:
                intent = new Intent(getActivity(), ImageEditActivity.class);
                CollageEditingActivity.pendingPath = "img9";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image9);
                startActivityForResult(intent, 20);
                break;
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Only a drop does any work. Returning true for every event, including the drag start,
        // keeps the cell registered to receive that later drop.
        if (event.getAction() == DragEvent.ACTION_DROP) {
            // the local state carries the view the drag started from
            View view = ((DragItem) event.getLocalState()).view;
            // v is the cell under the drop point and view is the cell the drag began on. In this
            // class only the nine cells register this listener and put a DragItem in the local
            // state.
            ImageView dropTarget = (ImageView) v;
            ImageView dropped = (ImageView) view;
            // The source drawable is read before either ImageUtils call runs, and it is handed to
            // swapDrawable together with both views.
            Drawable startDrawable = dropped.getDrawable();
            Drawable endDrawable;
            // The drawable returned by swapDrawable is passed on to completeSwap along with the
            // source view and the target.
            endDrawable = ImageUtils.swapDrawable(dropTarget, dropped, startDrawable, v);
            ImageUtils.completeSwap(dropped, v, endDrawable);
        }
        // Returning true marks the event as handled for every action, not only for the drop.
        return true;
    }

    /**
     * Each side gets half the margin, so two neighbouring cells add up to the full gap between
     * them. For example, margin 10 gives 5 per side, which is 10 between cells and 5 at the outer
     * edge; margin 7 gives 3 per side through integer division, which is 6 between cells.
     */
    public void setImageMargins(int margin){
        // The cast requires each cell to be a direct child of a LinearLayout in the layout. The
        // params object is changed in place and then set again, because setLayoutParams is what
        // requests the new layout.
        LinearLayout.LayoutParams ImageUriParams = (LinearLayout.LayoutParams) image1.getLayoutParams();
        ImageUriParams.setMargins(margin/2, margin/2, margin/2, margin/2);
        image1.setLayoutParams(ImageUriParams);

        ImageUriParams = (LinearLayout.LayoutParams) image2.getLayoutParams();
        ImageUriParams.setMargins(margin/2, margin/2, margin/2, margin/2);
        image2.setLayoutParams(ImageUriParams);

        ImageUriParams = (LinearLayout.LayoutParams) image3.getLayoutParams();
        ImageUriParams.setMargins(margin/2, margin/2, margin/2, margin/2);
        image3.setLayoutParams(ImageUriParams);

        ImageUriParams = (LinearLayout.LayoutParams) image4.getLayoutParams();
        ImageUriParams.setMargins(margin/2, margin/2, margin/2, margin/2);
        image4.setLayoutParams(ImageUriParams);

        ImageUriParams = (LinearLayout.LayoutParams) image5.getLayoutParams();
        ImageUriParams.setMargins(margin/2, margin/2, margin/2, margin/2);
        image5.setLayoutParams(ImageUriParams);

        ImageUriParams = (LinearLayout.LayoutParams) image6.getLayoutParams();
        ImageUriParams.setMargins(margin/2, margin/2, margin/2, margin/2);
        image6.setLayoutParams(ImageUriParams);

        ImageUriParams = (LinearLayout.LayoutParams) image7.getLayoutParams();
        ImageUriParams.setMargins(margin/2, margin/2, margin/2, margin/2);
        image7.setLayoutParams(ImageUriParams);

        ImageUriParams = (LinearLayout.LayoutParams) image8.getLayoutParams();
        ImageUriParams.setMargins(margin/2, margin/2, margin/2, margin/2);
        image8.setLayoutParams(ImageUriParams);

        ImageUriParams = (LinearLayout.LayoutParams) image9.getLayoutParams();
        ImageUriParams.setMargins(margin/2, margin/2, margin/2, margin/2);
        image9.setLayoutParams(ImageUriParams);

    }
    /**
     * The container's parent must be a FrameLayout for this cast to work. margin 20 gives 10 on
     * each side, so this insets the whole grid, while setImageMargins spaces the cells apart.
     */
    public void setContainerMargins(int margin){
        FrameLayout.LayoutParams ImageUriParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        ImageUriParams.setMargins(margin/2, margin/2, margin/2, margin/2);
        container.setLayoutParams(ImageUriParams);
    }

    /**
     * Rotation is in degrees. The margin equals its absolute value in pixels; for example, -15
     * tilts each cell 15 degrees anticlockwise and gives it 15 px on every side. These margins
     * overwrite any set by setImageMargins, since both change the same params, so the later call
     * wins.
     */
    public void setImageRotation(int rotation){
        // margins use the absolute angle, the rotation keeps its sign
        int margin = rotation;
        if(margin < 0){
            margin = -1 * margin;
        }

        LinearLayout.LayoutParams ImageUriParams = (LinearLayout.LayoutParams) image1.getLayoutParams();
        ImageUriParams.setMargins(margin, margin, margin, margin);
        image1.setLayoutParams(ImageUriParams);
        // setRotation turns the view about its pivot, which is the view's centre unless a pivot is
        // set elsewhere.
        image1.setRotation(rotation);

        ImageUriParams = (LinearLayout.LayoutParams) image2.getLayoutParams();
        ImageUriParams.setMargins(margin, margin, margin, margin);
        image2.setLayoutParams(ImageUriParams);
        image2.setRotation(rotation);

        ImageUriParams = (LinearLayout.LayoutParams) image3.getLayoutParams();
        ImageUriParams.setMargins(margin, margin, margin, margin);
        image3.setLayoutParams(ImageUriParams);
        image3.setRotation(rotation);

        ImageUriParams = (LinearLayout.LayoutParams) image4.getLayoutParams();
        ImageUriParams.setMargins(margin, margin, margin, margin);
        image4.setLayoutParams(ImageUriParams);
        image4.setRotation(rotation);

        ImageUriParams = (LinearLayout.LayoutParams) image5.getLayoutParams();
        ImageUriParams.setMargins(margin, margin, margin, margin);
        image5.setLayoutParams(ImageUriParams);
        image5.setRotation(rotation);

        ImageUriParams = (LinearLayout.LayoutParams) image6.getLayoutParams();
        ImageUriParams.setMargins(margin, margin, margin, margin);
        image6.setLayoutParams(ImageUriParams);
        image6.setRotation(rotation);

        ImageUriParams = (LinearLayout.LayoutParams) image7.getLayoutParams();
        ImageUriParams.setMargins(margin, margin, margin, margin);
        image7.setLayoutParams(ImageUriParams);
        image7.setRotation(rotation);

        ImageUriParams = (LinearLayout.LayoutParams) image8.getLayoutParams();
        ImageUriParams.setMargins(margin, margin, margin, margin);
        image8.setLayoutParams(ImageUriParams);
        image8.setRotation(rotation);

        ImageUriParams = (LinearLayout.LayoutParams) image9.getLayoutParams();
        ImageUriParams.setMargins(margin, margin, margin, margin);
        image9.setLayoutParams(ImageUriParams);
        image9.setRotation(rotation);

    }

    // starts dragging the pressed image view on long click
    public final class LongPressDragListener implements View.OnLongClickListener {
        public LongPressDragListener() {
            super();
        }

        @Override
        public boolean onLongClick(View v) {
            // The shadow is drawn from the pressed view itself. The ClipData is empty text, and
            // the real payload travels as the DragItem local state, which onDrag reads back. Flags
            // 0 means no extra drag options are set.
            View.DragShadowBuilder dragshadow = new View.DragShadowBuilder(v);
            v.startDrag(ClipData.newPlainText("", ""), dragshadow, new DragItem(v), 0);
            // Returning true consumes the long press, so releasing the finger does not also fire
            // onClick and open the editor.
            return true;
        }
    }

    /**
     * The drag payload. It is an inner, non-static class, so each instance also holds a reference
     * to the enclosing fragment.
     */
    public class DragItem {
        public View view;

        public DragItem(View view) {
            this.view = view;
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                 final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled edit or any other request code changes nothing here, so pendingPath and
        // isEnabled keep their values.
        if (resultCode == Activity.RESULT_OK && requestCode == 20) {
            // The edit is applied only while CollageEditingActivity.isEnabled is true; the flag is
            // read here, not set.
            if (CollageEditingActivity.isEnabled) {
                // Each branch replaces list entry n-1 for key "imgn", shows the Uri at once with
                // setImageURI instead of through Glide, tags the cell with the Uri, and clears the
                // key.
                if (CollageEditingActivity.pendingPath.equals("img1")) {
                    imageUris.set(0, CollageEditingActivity.outputUri);
                    image1.setImageURI(CollageEditingActivity.outputUri);
                    image1.setTag(CollageEditingActivity.outputUri);
                    // Clearing the key means a second OK result without a new tap matches no
                    // branch and changes nothing.
                    CollageEditingActivity.pendingPath = "";

                }else if (CollageEditingActivity.pendingPath.equals("img2")) {
                    imageUris.set(1, CollageEditingActivity.outputUri);
                    image2.setImageURI(CollageEditingActivity.outputUri);
                    image2.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";

                }else if (CollageEditingActivity.pendingPath.equals("img3")) {
                    imageUris.set(2, CollageEditingActivity.outputUri);
                    image3.setImageURI(CollageEditingActivity.outputUri);
                    image3.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";

                }else if (CollageEditingActivity.pendingPath.equals("img4")) {
                    imageUris.set(3, CollageEditingActivity.outputUri);
                    image4.setImageURI(CollageEditingActivity.outputUri);
                    image4.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";

                }else if (CollageEditingActivity.pendingPath.equals("img5")) {
                    imageUris.set(4, CollageEditingActivity.outputUri);
                    image5.setImageURI(CollageEditingActivity.outputUri);
                    image5.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";

                }else if (CollageEditingActivity.pendingPath.equals("img6")) {
                    imageUris.set(5, CollageEditingActivity.outputUri);
                    image6.setImageURI(CollageEditingActivity.outputUri);
                    image6.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";

                }
                else if (CollageEditingActivity.pendingPath.equals("img7")) {
                    imageUris.set(6, CollageEditingActivity.outputUri);
                    image7.setImageURI(CollageEditingActivity.outputUri);
                    image7.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";

                }
                else if (CollageEditingActivity.pendingPath.equals("img8")) {
                    imageUris.set(7, CollageEditingActivity.outputUri);
                    image8.setImageURI(CollageEditingActivity.outputUri);
                    image8.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";

                }
                else if (CollageEditingActivity.pendingPath.equals("img9")) {
                    imageUris.set(8, CollageEditingActivity.outputUri);
                    image9.setImageURI(CollageEditingActivity.outputUri);
                    image9.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";

                }

            }
            // The flag is cleared after every OK result with code 20, whether or not a key
            // matched, so the next edit applies only if isEnabled is set to true again.
            CollageEditingActivity.isEnabled = false;
        }
    }
    /**
     * Only the superclass is called here, so returning to the fragment does not reload the cells
     * from imageUris.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
