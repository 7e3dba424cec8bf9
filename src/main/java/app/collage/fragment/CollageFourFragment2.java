/*
 * Builds a four-cell collage screen from the first four entries of
 * CollageEditingActivity.selectedUris, loading each into its own cell through Glide. onCreateView
 * wires every cell to the same click, long-click and drag handling; the public setters then adjust
 * corner radius, background, spacing and rotation on the live views. A tap stores the cell key
 * ("img1" to "img4") and its current URI in static fields of CollageEditingActivity and opens
 * ImageEditActivity with request code 20, and onActivityResult reads those statics back to replace
 * that cell. A long press drags the cell, and dropping it on another cell hands both views to
 * ImageUtils.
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

public class CollageFourFragment2 extends Fragment implements View.OnClickListener, View.OnDragListener {

    public View rootView;
    public LinearLayout container;
    /**
     * Static, so every instance of this fragment shares it. onCreateView points it at
     * CollageEditingActivity.selectedUris by reference, so set() in onActivityResult writes into
     * the activity's list rather than a copy.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    public ImageView background;
    public TouchImageView image1, image2, image3, image4;
    /**
     * Each cell has its own drawable so that its outline clipping is independent, while
     * setCornerRadius keeps the four radii equal.
     */
    public GradientDrawable cornerDrawable1, cornerDrawable2, cornerDrawable3, cornerDrawable4;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_collage_4_10, container, false);
        // The list must hold at least four entries, because get(0) to get(3) below throw
        // IndexOutOfBoundsException otherwise. An entry may be null.
        imageUris = CollageEditingActivity.selectedUris;

        // A radius of 0 starts the cells square, and colorPrimary fills any area the loaded image
        // leaves uncovered.
        cornerDrawable1 = new GradientDrawable();
        cornerDrawable1.setShape(GradientDrawable.RECTANGLE);
        cornerDrawable1.setCornerRadius(0);
        cornerDrawable1.setColor(getResources().getColor(R.color.colorPrimary));

        cornerDrawable2 = new GradientDrawable();
        cornerDrawable2.setShape(GradientDrawable.RECTANGLE);
        cornerDrawable2.setCornerRadius(0);
        cornerDrawable2.setColor(getResources().getColor(R.color.colorPrimary));

        cornerDrawable3 = new GradientDrawable();
        cornerDrawable3.setShape(GradientDrawable.RECTANGLE);
        cornerDrawable3.setCornerRadius(0);
        cornerDrawable3.setColor(getResources().getColor(R.color.colorPrimary));

        cornerDrawable4 = new GradientDrawable();
        cornerDrawable4.setShape(GradientDrawable.RECTANGLE);
        cornerDrawable4.setCornerRadius(0);
        cornerDrawable4.setColor(getResources().getColor(R.color.colorPrimary));

        this.container = rootView.findViewById(R.id.fl_Container_Fragment);
        background = rootView.findViewById(R.id.iv_Background);

        // Each cell gets its own DragStartListener, while this fragment handles clicks and drops
        // for all four, telling the cells apart by view id in onClick.
        image1 = rootView.findViewById(R.id.iv_Image1);
        image1.setOnLongClickListener(new DragStartListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(cornerDrawable1);
        // setClipToOutline exists only from API 21. Below that the background is still rounded,
        // but the image is drawn over the corners unclipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image1.setClipToOutline(true);
        }

        image2 = rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new DragStartListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(cornerDrawable2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image2.setClipToOutline(true);
        }

        image3 = rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new DragStartListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(cornerDrawable3);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image3.setClipToOutline(true);
        }

        image4 = rootView.findViewById(R.id.iv_Image4);
        image4.setOnLongClickListener(new DragStartListener());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setBackground(cornerDrawable4);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image4.setClipToOutline(true);
        }

        // When the URI resolves to a file path, the cell loads from that path and is tagged with
        // the path String. Otherwise a non-null URI is loaded directly and tagged with its
        // toString(). A null entry leaves the cell with only its coloured background and no tag.
        // getPathFromUri runs twice per cell: once for the test and once for the tag.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder requestBuilder = (RequestBuilder) ImageUtils.loadByPath(getActivity(), imageUris.get(0), requestManager, R.drawable.no_image);
            requestBuilder.into(image1);
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        } else {
            if (imageUris.get(0) != null) {
                RequestManager requestManager = Glide.with(getActivity());
                RequestBuilder requestBuilder = (RequestBuilder) ImageUtils.loadByUri(imageUris.get(0), requestManager, R.drawable.no_image);
                requestBuilder.into(image1);
                image1.setTag(imageUris.get(0).toString());
            }
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder requestBuilder = (RequestBuilder) ImageUtils.loadByPath(getActivity(), imageUris.get(1), requestManager, R.drawable.no_image);
            requestBuilder.into(image2);
            image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
        } else {
            if (imageUris.get(1) != null) {
                RequestManager requestManager = Glide.with(getActivity());
                RequestBuilder requestBuilder = (RequestBuilder) ImageUtils.loadByUri(imageUris.get(1), requestManager, R.drawable.no_image);
                requestBuilder.into(image2);
                image2.setTag(imageUris.get(1).toString());
            }
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder requestBuilder = (RequestBuilder) ImageUtils.loadByPath(getActivity(), imageUris.get(2), requestManager, R.drawable.no_image);
            requestBuilder.into(image3);
            image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));
        } else {
            if (imageUris.get(2) != null) {
                RequestManager requestManager = Glide.with(getActivity());
                RequestBuilder requestBuilder = (RequestBuilder) ImageUtils.loadByUri(imageUris.get(2), requestManager, R.drawable.no_image);
                requestBuilder.into(image3);
                image3.setTag(imageUris.get(2).toString());
            }
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            RequestBuilder requestBuilder = (RequestBuilder) ImageUtils.loadByPath(getActivity(), imageUris.get(3), requestManager, R.drawable.no_image);
            requestBuilder.into(image4);
            image4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)));
        } else {
            if (imageUris.get(3) != null) {
                RequestManager requestManager = Glide.with(getActivity());
                RequestBuilder requestBuilder = (RequestBuilder) ImageUtils.loadByUri(imageUris.get(3), requestManager, R.drawable.no_image);
                requestBuilder.into(image4);
                image4.setTag(imageUris.get(3).toString());
            }
        }


        return rootView;
    }

    /**
     * The views can update without new backgrounds being set, because these are the same drawable
     * objects the cells already use. Call this only after onCreateView, while the fields are still
     * null.
     */
    public void setCornerRadius(int radius) {
        cornerDrawable1.setCornerRadius(radius);
        cornerDrawable2.setCornerRadius(radius);
        cornerDrawable3.setCornerRadius(radius);
        cornerDrawable4.setCornerRadius(radius);
    }


    /**
     * The resource is drawn as the image content, and the colour fills behind it, showing through
     * any transparent parts.
     */
    public void setBackground(int resourceId, int color) {
        background.setImageResource(resourceId);

        background.setBackgroundColor(color);
    }

    /**
     * Each cell takes half the margin on every side, so two neighbours together leave a gap of
     * exactly margin. For example, 10 gives 5 per side and a 10px gap. Integer division drops odd
     * remainders, so 7 gives 3 per side and a 6px gap. The cast needs the cells' parent to be a
     * LinearLayout.
     */
    public void setImageMargins(int margin) {
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) image1.getLayoutParams();
        layoutParams1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image1.setLayoutParams(layoutParams1);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        layoutParams2.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image2.setLayoutParams(layoutParams2);

        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        layoutParams3.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image3.setLayoutParams(layoutParams3);

        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        layoutParams4.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image4.setLayoutParams(layoutParams4);
    }

    /**
     * This supplies the other half of the outer border. With margin 10, the container takes 5 and
     * each edge cell adds its own 5, so the outer edge matches the 10px gap between cells. The
     * container's parent must be a FrameLayout for the cast to succeed.
     */
    public void setContainerMargin(int margin) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        layoutParams.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        container.setLayoutParams(layoutParams);
    }

    /**
     * One signed value drives two effects: its magnitude becomes the margin and its sign gives the
     * rotation direction in degrees. For example, -15 gives 15px margins on every side and a -15
     * degree tilt. These full margins replace any halved ones from setImageMargins.
     */
    public void applyMarginAndRotation(int margin) {
        int absMargin = Math.abs(margin);

        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) image1.getLayoutParams();
        layoutParams1.setMargins(absMargin, absMargin, absMargin, absMargin);
        image1.setLayoutParams(layoutParams1);
        image1.setRotation(margin);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        layoutParams2.setMargins(absMargin, absMargin, absMargin, absMargin);
        image2.setLayoutParams(layoutParams2);
        image2.setRotation(margin);

        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        layoutParams3.setMargins(absMargin, absMargin, absMargin, absMargin);
        image3.setLayoutParams(layoutParams3);
        image3.setRotation(margin);

        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        layoutParams4.setMargins(absMargin, absMargin, absMargin, absMargin);
        image4.setLayoutParams(layoutParams4);
        image4.setRotation(margin);

    }


    /**
     * A result acts only when it is RESULT_OK, carries request code 20 and
     * CollageEditingActivity.isEnabled is true. pendingPath picks the cell that onClick recorded,
     * and the edited image is taken from the static outputUri, not from the returned Intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 20) {
                if (CollageEditingActivity.isEnabled) {
                    if (CollageEditingActivity.pendingPath.equals("img1")) {
                        // The list entry, the displayed image and the tag are all replaced. Here
                        // the tag is a Uri object, whereas onCreateView stores a String.
                        imageUris.set(0, CollageEditingActivity.outputUri);
                        image1.setImageURI(CollageEditingActivity.outputUri);
                        image1.setTag(CollageEditingActivity.outputUri);
                        // Clearing the key keeps a later result from landing in this cell again.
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

                    } else if (CollageEditingActivity.pendingPath.equals("img4")) {
                        imageUris.set(3, CollageEditingActivity.outputUri);
                        image4.setImageURI(CollageEditingActivity.outputUri);
                        image4.setTag(CollageEditingActivity.outputUri);
                        CollageEditingActivity.pendingPath = "";
                    }
                    // The flag resets even when pendingPath matched no cell, so each later result
                    // needs it set to true again.
                    CollageEditingActivity.isEnabled = false;
                }
            }
        }
    }

    /**
     * The Intent carries no extras. The cell identity and its URI travel to the editor and back
     * only through the static fields of CollageEditingActivity, which must still hold these values
     * when onActivityResult runs.
     */
    @Override
    public void onClick(View view) {

        Intent intent1;
        switch (view.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1);
                intent1 = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent1, 20);
                break;

            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image2);
                intent1 = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent1, 20);
                break;

            case R.id.iv_Image3:
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image3);
                intent1 = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent1, 20);
                break;

            case R.id.iv_Image4:
                CollageEditingActivity.pendingPath = "img4";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image4);
                intent1 = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent1, 20);
                break;
            default:
                break;
        }
    }

    /**
     * Returning true for every event, including ACTION_DRAG_STARTED, keeps all four cells
     * registered for the whole drag, so they receive the drop. Only ACTION_DROP does any work. The
     * local state must be a DragPayload, or the cast throws. swapIntoTarget runs first with the
     * source's drawable, and its return value is passed into swapIntoSource.
     */
    @Override
    public boolean onDrag(View dropView, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ImageView dropTarget = (ImageView) dropView;
            DragPayload dragPayload = (DragPayload) event.getLocalState();
            View dragColorView = dragPayload.dragSource;
            ImageView dragSource = (ImageView) dragColorView;
            ImageUtils.swapIntoSource(dragSource, dropView, ImageUtils.swapIntoTarget(dropTarget, dragSource, dragSource.getDrawable(), dropView));
        }
        return true;
    }

    /**
     * The ClipData is empty because the dragged view travels as local state in a DragPayload.
     * Returning true consumes the long press, so the cell's click does not also fire on release.
     */
    public final class DragStartListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder dragShadowBuilder = new View.DragShadowBuilder(v);
            v.startDrag(data, dragShadowBuilder, new DragPayload(v), 0);
            return true;
        }
    }

    /**
     * A non-static inner class, so every payload also holds a reference to this fragment.
     */
    public class DragPayload {
        public View dragSource;

        public DragPayload(View dragSource) {
            super();
            this.dragSource = dragSource;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
