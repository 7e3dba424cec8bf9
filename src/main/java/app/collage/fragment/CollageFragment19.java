/*
 * Shows eight images in one collage layout, each in its own TouchImageView over a solid
 * colorPrimary background drawable, and lets the user swap, edit and restyle them. onCreateView
 * binds the list of selected URIs from CollageEditingActivity. It fills each slot from a file path
 * when one can be resolved, or else from the URI, and wires every image to the same click,
 * long-click and drag handlers. A long press starts a drag that carries the pressed view in a
 * DragData, and a drop on another image hands both views to ImageUtils to exchange their pictures.
 * A tap records the slot in CollageEditingActivity's static fields and opens ImageEditActivity
 * with request code 20; onActivityResult reads those same fields back to put the edited URI into
 * that slot and the shared list. The public setters for corner radius, gaps, outer margin,
 * rotation and placeholder use the views and drawables onCreateView creates, so they only work
 * after it has run.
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
 * This one object is the click listener and the drag listener for all eight images; onClick tells
 * them apart by view id, and onDrag by the view argument it receives.
 */
public class CollageFragment19 extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * The view behind the grid; in this class only setPlaceholder changes it after lookup.
     */
    public ImageView background;
    /**
     * Slot fields: imageN shows entry N-1 of imageUris and is the view meant when pendingPath
     * holds imgN.
     */
    public TouchImageView image1;
    public TouchImageView image2;
    public TouchImageView image3;
    public TouchImageView image4;
    public TouchImageView image5;
    public TouchImageView image6;
    public TouchImageView image7;
    public TouchImageView image8;
    /**
     * Static, so every instance of this class shares it and it outlives any one view; onCreateView
     * replaces the initial empty list, and index i belongs to image i+1.
     */
    public static ArrayList<Uri> imageUris = new ArrayList();
    /**
     * Set from the layout in onCreateView; only setContainerMargins touches it after that.
     */
    public LinearLayout container;
    public View rootView;

    /**
     * One drawable per image instead of a shared one, because a Drawable holds a single set of
     * bounds, and one instance drawn by views of different sizes would be resized by each of them.
     */
    public GradientDrawable borderDrawable1;
    public GradientDrawable borderDrawable2;
    public GradientDrawable borderDrawable3;
    public GradientDrawable borderDrawable4;
    public GradientDrawable borderDrawable5;
    public GradientDrawable borderDrawable6;
    public GradientDrawable borderDrawable7;
    public GradientDrawable borderDrawable8;

    /**
     * A new instance is set on each image. Returning true consumes the long press, so onClick does
     * not also fire when the finger lifts.
     */
    public final class DragStartListener implements View.OnLongClickListener {
        public DragStartListener() {
        }

        @Override
        public boolean onLongClick(View v) {
            // The clip data carries nothing; the drop side finds the source view through the local
            // state instead.
            ClipData data = ClipData.newPlainText("", "");
            View view = v;
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            // Flags 0 keep the drag inside this window; the DragData passed as local state is what
            // onDrag casts back to learn which view the drag began on.
            v.startDrag(data, shadowBuilder, new DragData(v), 0);
            return true;
        }
    }

    /**
     * Holder put in the drag's local state so a drop target can recover the source view; onDrag
     * expects every drop to carry one.
     */
    public class DragData {

        public View dragView;

        public DragData(View v) {
            this.dragView = v;
        }
    }

    /**
     * Builds the drawables first because each image view takes its own as background further down;
     * the images are requested only at the end, once every view is wired.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_collage_8_6, container, false);

        // This takes the activity's list object itself, not a copy, so the set() calls in
        // onActivityResult write straight into CollageEditingActivity.selectedUris. The list needs at
        // least eight entries, or the get(7) below throws IndexOutOfBoundsException.
        imageUris = CollageEditingActivity.selectedUris;

        // All eight start as square-cornered rectangles filled with colorPrimary; the fill is
        // visible wherever the image does not cover the view, and applyCornerRadius rounds them
        // later.
        borderDrawable1 = new GradientDrawable();
        borderDrawable1.setShape(GradientDrawable.RECTANGLE);
        borderDrawable1.setCornerRadius(0.0f);
        borderDrawable1.setColor(getResources().getColor(R.color.colorPrimary));

        borderDrawable2 = new GradientDrawable();
        borderDrawable2.setShape(GradientDrawable.RECTANGLE);
        borderDrawable2.setCornerRadius(0.0f);
        borderDrawable2.setColor(getResources().getColor(R.color.colorPrimary));

        borderDrawable3 = new GradientDrawable();
        borderDrawable3.setShape(GradientDrawable.RECTANGLE);
        borderDrawable3.setCornerRadius(0.0f);
        borderDrawable3.setColor(getResources().getColor(R.color.colorPrimary));

        borderDrawable4 = new GradientDrawable();
        borderDrawable4.setShape(GradientDrawable.RECTANGLE);
        borderDrawable4.setCornerRadius(0.0f);
        borderDrawable4.setColor(getResources().getColor(R.color.colorPrimary));

        borderDrawable5 = new GradientDrawable();
        borderDrawable5.setShape(GradientDrawable.RECTANGLE);
        borderDrawable5.setCornerRadius(0.0f);
        borderDrawable5.setColor(getResources().getColor(R.color.colorPrimary));

        borderDrawable6 = new GradientDrawable();
        borderDrawable6.setShape(GradientDrawable.RECTANGLE);
        borderDrawable6.setCornerRadius(0.0f);
        borderDrawable6.setColor(getResources().getColor(R.color.colorPrimary));

        borderDrawable7 = new GradientDrawable();
        borderDrawable7.setShape(GradientDrawable.RECTANGLE);
        borderDrawable7.setCornerRadius(0.0f);
        borderDrawable7.setColor(getResources().getColor(R.color.colorPrimary));

        borderDrawable8 = new GradientDrawable();
        borderDrawable8.setShape(GradientDrawable.RECTANGLE);
        borderDrawable8.setCornerRadius(0.0f);
        borderDrawable8.setColor(getResources().getColor(R.color.colorPrimary));

        // The container's parent must give it FrameLayout.LayoutParams, because
        // setContainerMargins casts to that type.
        this.container = (LinearLayout) rootView.findViewById(R.id.fl_Container_Fragment);

        background = (ImageView) rootView.findViewById(R.id.iv_Background);

        // Every image block below repeats the same wiring: a long press starts a drag, a tap opens
        // the editor, the view also accepts drops, and its own border drawable becomes its
        // background.
        image1 = (TouchImageView) rootView.findViewById(R.id.iv_Image1);
        image1.setOnLongClickListener(new DragStartListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(borderDrawable1);
        // setClipToOutline exists from API 21; with it the picture is cut to the background
        // drawable's outline, so corner rounding applies to the image itself, while older devices
        // round only the background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            image1.setClipToOutline(true);
        }

        image2 = (TouchImageView) rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new DragStartListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(borderDrawable2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            image2.setClipToOutline(true);
        }

        image3 = (TouchImageView) rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new DragStartListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(borderDrawable3);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            image3.setClipToOutline(true);
        }

        image4 = (TouchImageView) rootView.findViewById(R.id.iv_Image4);
        image4.setOnLongClickListener(new DragStartListener());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setBackground(borderDrawable4);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            image4.setClipToOutline(true);
        }

        image5 = (TouchImageView) rootView.findViewById(R.id.iv_Image5);
        image5.setOnLongClickListener(new DragStartListener());
        image5.setOnClickListener(this);
        image5.setOnDragListener(this);
        image5.setBackground(borderDrawable5);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            image5.setClipToOutline(true);
        }

        image6 = (TouchImageView) rootView.findViewById(R.id.iv_Image6);
        image6.setOnLongClickListener(new DragStartListener());
        image6.setOnClickListener(this);
        image6.setOnDragListener(this);
        image6.setBackground(borderDrawable6);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            image6.setClipToOutline(true);
        }

        image7 = (TouchImageView) rootView.findViewById(R.id.iv_Image7);
        image7.setOnLongClickListener(new DragStartListener());
        image7.setOnClickListener(this);
        image7.setOnDragListener(this);
        image7.setBackground(borderDrawable7);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            image7.setClipToOutline(true);
        }

        image8 = (TouchImageView) rootView.findViewById(R.id.iv_Image8);
        image8.setOnLongClickListener(new DragStartListener());
        image8.setOnClickListener(this);
        image8.setOnDragListener(this);
        image8.setBackground(borderDrawable8);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            image8.setClipToOutline(true);
        }

        // Slot loading is the same for all eight: when the URI resolves to a file path, the image
        // loads through that path and the path string becomes the tag; otherwise a non-null URI
        // loads directly and its string form becomes the tag; with neither, the view keeps what
        // the layout gave it and gets no tag. get(0) fills image1, and so on up to get(7) for
        // image8.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {

            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(0), Glide.with(getActivity()), R.drawable.no_image)).into(image1);
            // getPathFromUri runs again here instead of reusing the result of the check above, so
            // a slot that has a path is looked up twice.
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));

        } else if (imageUris.get(0) != null) {

            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(0), Glide.with(getActivity()), R.drawable.no_image)).into(image1);
            image1.setTag(imageUris.get(0).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null) {

            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(1), Glide.with(getActivity()), R.drawable.no_image)).into(image2);
            image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));

        } else if (imageUris.get(1) != null) {

            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(1), Glide.with(getActivity()), R.drawable.no_image)).into(image2);
            image2.setTag(imageUris.get(1).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null) {

            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(2), Glide.with(getActivity()), R.drawable.no_image)).into(image3);
            image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));

        } else if (imageUris.get(2) != null) {

            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(2), Glide.with(getActivity()), R.drawable.no_image)).into(image3);
            image3.setTag(imageUris.get(2).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)) != null) {

            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(3), Glide.with(getActivity()), R.drawable.no_image)).into(image4);
            image4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)));

        } else if (imageUris.get(3) != null) {

            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(3), Glide.with(getActivity()), R.drawable.no_image)).into(image4);
            image4.setTag(imageUris.get(3).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)) != null) {

            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(4), Glide.with(getActivity()), R.drawable.no_image)).into(image5);
            image5.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)));

        } else if (imageUris.get(4) != null) {

            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(4), Glide.with(getActivity()), R.drawable.no_image)).into(image5);
            image5.setTag(imageUris.get(4).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5)) != null) {

            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(5), Glide.with(getActivity()), R.drawable.no_image)).into(image6);
            image6.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5)));

        } else if (imageUris.get(5) != null) {


            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(5), Glide.with(getActivity()), R.drawable.no_image)).into(image6);
            image6.setTag(imageUris.get(5).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(6)) != null) {

            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(6), Glide.with(getActivity()), R.drawable.no_image)).into(image7);
            image7.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(6)));

        } else if (imageUris.get(6) != null) {


            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(6), Glide.with(getActivity()), R.drawable.no_image)).into(image7);
            image7.setTag(imageUris.get(6).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(7)) != null) {

            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(7), Glide.with(getActivity()), R.drawable.no_image)).into(image8);
            image8.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(7)));

        } else if (imageUris.get(7) != null) {


            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(7), Glide.with(getActivity()), R.drawable.no_image)).into(image8);
            image8.setTag(imageUris.get(7).toString());
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Changes the same drawable objects the views already use as backgrounds, so no setBackground
     * call is needed; a radius of 0 gives back the square corners set in onCreateView. Calling
     * this before onCreateView hits null fields.
     */
    public void applyCornerRadius(int radius) {

        borderDrawable1.setCornerRadius(radius);
        borderDrawable2.setCornerRadius(radius);
        borderDrawable3.setCornerRadius(radius);
        borderDrawable4.setCornerRadius(radius);
        borderDrawable5.setCornerRadius(radius);
        borderDrawable6.setCornerRadius(radius);
        borderDrawable7.setCornerRadius(radius);
        borderDrawable8.setCornerRadius(radius);
    }

    /**
     * imageResId is drawn as the background view's picture, and bgColour, an ARGB colour value
     * rather than a resource id, fills behind it.
     */
    public void setPlaceholder(int imageResId, int bgColour) {
        background.setImageResource(imageResId);
        background.setBackgroundColor(bgColour);
    }

    /**
     * Half of gap goes on every side of each image, so two neighbours end up gap apart in total;
     * integer division drops the remainder, e.g. gap 7 gives 3 per side and 6 between neighbours.
     * Each image's parent must supply LinearLayout.LayoutParams or the casts throw
     * ClassCastException, and setLayoutParams is called again so that the changed margins trigger
     * a new layout.
     */
    public void setImageMargins(int gap) {
        LinearLayout.LayoutParams image1Params = (LinearLayout.LayoutParams) image1.getLayoutParams();
        image1Params.setMargins(gap / 2, gap / 2, gap / 2, gap / 2);
        image1.setLayoutParams(image1Params);

        LinearLayout.LayoutParams image2Params = (LinearLayout.LayoutParams) image2.getLayoutParams();
        image2Params.setMargins(gap / 2, gap / 2, gap / 2, gap / 2);
        image2.setLayoutParams(image2Params);

        LinearLayout.LayoutParams image3Params = (LinearLayout.LayoutParams) image3.getLayoutParams();
        image3Params.setMargins(gap / 2, gap / 2, gap / 2, gap / 2);
        image3.setLayoutParams(image3Params);

        LinearLayout.LayoutParams image4Params = (LinearLayout.LayoutParams) image4.getLayoutParams();
        image4Params.setMargins(gap / 2, gap / 2, gap / 2, gap / 2);
        image4.setLayoutParams(image4Params);

        LinearLayout.LayoutParams image5Params = (LinearLayout.LayoutParams) image5.getLayoutParams();
        image5Params.setMargins(gap / 2, gap / 2, gap / 2, gap / 2);
        image5.setLayoutParams(image5Params);

        LinearLayout.LayoutParams image6Params = (LinearLayout.LayoutParams) image6.getLayoutParams();
        image6Params.setMargins(gap / 2, gap / 2, gap / 2, gap / 2);
        image6.setLayoutParams(image6Params);

        LinearLayout.LayoutParams image7Params = (LinearLayout.LayoutParams) image7.getLayoutParams();
        image7Params.setMargins(gap / 2, gap / 2, gap / 2, gap / 2);
        image7.setLayoutParams(image7Params);

        LinearLayout.LayoutParams image8Params = (LinearLayout.LayoutParams) image8.getLayoutParams();
        image8Params.setMargins(gap / 2, gap / 2, gap / 2, gap / 2);
        image8.setLayoutParams(image8Params);
    }

    /**
     * Halves margin the same way as setImageMargins, e.g. 10 gives 5 pixels on each side of the
     * whole grid, and replaces any margins the layout gave the container.
     */
    public void setContainerMargins(int margin) {

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        params.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        container.setLayoutParams(params);
    }

    /**
     * gap is used as the rotation angle in degrees, and its absolute value becomes a margin on all
     * four sides, so the margin grows with the tilt in either direction; e.g. -8 turns each image
     * 8 degrees counter-clockwise with 8 pixels of margin. These margins overwrite those from
     * setImageMargins, and that method overwrites these in turn.
     */
    public void setImageRotation(int gap) {
        int m = Math.abs(gap);

        LinearLayout.LayoutParams image1Params = (LinearLayout.LayoutParams) image1.getLayoutParams();
        image1Params.setMargins(m, m, m, m);
        image1.setLayoutParams(image1Params);
        image1.setRotation(gap);

        LinearLayout.LayoutParams image2Params = (LinearLayout.LayoutParams) image2.getLayoutParams();
        image2Params.setMargins(m, m, m, m);
        image2.setLayoutParams(image2Params);
        image2.setRotation(gap);

        LinearLayout.LayoutParams image3Params = (LinearLayout.LayoutParams) image3.getLayoutParams();
        image3Params.setMargins(m, m, m, m);
        image3.setLayoutParams(image3Params);
        image3.setRotation(gap);

        LinearLayout.LayoutParams image4Params = (LinearLayout.LayoutParams) image4.getLayoutParams();
        image4Params.setMargins(m, m, m, m);
        image4.setLayoutParams(image4Params);
        image4.setRotation(gap);

        LinearLayout.LayoutParams image5Params = (LinearLayout.LayoutParams) image5.getLayoutParams();
        image5Params.setMargins(m, m, m, m);
        image5.setLayoutParams(image5Params);
        image5.setRotation(gap);

        LinearLayout.LayoutParams image6Params = (LinearLayout.LayoutParams) image6.getLayoutParams();
        image6Params.setMargins(m, m, m, m);
        image6.setLayoutParams(image6Params);
        image6.setRotation(gap);

        LinearLayout.LayoutParams image7Params = (LinearLayout.LayoutParams) image7.getLayoutParams();
        image7Params.setMargins(m, m, m, m);
        image7.setLayoutParams(image7Params);
        image7.setRotation(gap);

        LinearLayout.LayoutParams image8Params = (LinearLayout.LayoutParams) image8.getLayoutParams();
        image8Params.setMargins(m, m, m, m);
        image8.setLayoutParams(image8Params);
        image8.setRotation(gap);
    }

    /**
     * Completes the edit started in onClick. Only a RESULT_OK answer to request code 20 while
     * CollageEditingActivity.isEnabled is true is applied; the returned intent is not read.
     * pendingPath names the slot (img1 to img8) and outputUri holds the image to show. The
     * matching branch writes it into imageUris, which is also the activity's list, displays it,
     * and clears pendingPath. pendingPath must be non-null here, since equals is called on it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 20) {

                if (CollageEditingActivity.isEnabled) {

                    if (CollageEditingActivity.pendingPath.equals("img1")) {

                        // Index 0 pairs with img1 and image1; each later branch shifts both by
                        // one, up to index 7 for img8.
                        imageUris.set(0, CollageEditingActivity.outputUri);
                        image1.setImageURI(CollageEditingActivity.outputUri);
                        image1.setTag(CollageEditingActivity.outputUri);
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

                    } else if (CollageEditingActivity.pendingPath.equals("img5")) {

                        imageUris.set(4, CollageEditingActivity.outputUri);
                        image5.setImageURI(CollageEditingActivity.outputUri);
                        image5.setTag(CollageEditingActivity.outputUri);
                        CollageEditingActivity.pendingPath = "";

                    } else if (CollageEditingActivity.pendingPath.equals("img6")) {

                        imageUris.set(5, CollageEditingActivity.outputUri);
                        image6.setImageURI(CollageEditingActivity.outputUri);
                        image6.setTag(CollageEditingActivity.outputUri);
                        CollageEditingActivity.pendingPath = "";

                    } else if (CollageEditingActivity.pendingPath.equals("img7")) {

                        imageUris.set(6, CollageEditingActivity.outputUri);
                        image7.setImageURI(CollageEditingActivity.outputUri);
                        image7.setTag(CollageEditingActivity.outputUri);
                        CollageEditingActivity.pendingPath = "";

                    } else if (CollageEditingActivity.pendingPath.equals("img8")) {

                        imageUris.set(7, CollageEditingActivity.outputUri);
                        image8.setImageURI(CollageEditingActivity.outputUri);
                        image8.setTag(CollageEditingActivity.outputUri);
                        CollageEditingActivity.pendingPath = "";
                    }

                    // Reset whether or not a slot matched, so a later result is ignored until the
                    // flag is set to true again.
                    CollageEditingActivity.isEnabled = false;
                }
            }
        }
    }

    /**
     * Each image view follows the same steps: record its slot as img1 to img8, store the URI
     * ImageUtils.getImageUri returns for that view in outputUri, then open ImageEditActivity. Both
     * static fields must be set before the activity starts, because onActivityResult reads them
     * back, and 20 is the request code it checks for.
     */
    @Override
    public void onClick(View v) {
        Intent i;

        // Any id other than the eight image ids matches no case and does nothing.
        switch (v.getId()) {

            case R.id.iv_Image1:

                CollageEditingActivity.pendingPath = "img1";

                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1);

                i = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(i, 20);
                break;

            case R.id.iv_Image2:

                CollageEditingActivity.pendingPath = "img2";

                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image2);

                i = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(i, 20);
                break;

            case R.id.iv_Image3:

                CollageEditingActivity.pendingPath = "img3";

                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image3);

                i = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(i, 20);
                break;

            case R.id.iv_Image4:

                CollageEditingActivity.pendingPath = "img4";

                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image4);

                i = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(i, 20);
                break;

            case R.id.iv_Image5:

                CollageEditingActivity.pendingPath = "img5";

                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image5);

                i = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(i, 20);
                break;

            case R.id.iv_Image6:

                CollageEditingActivity.pendingPath = "img6";

                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image6);

                i = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(i, 20);
                break;

            case R.id.iv_Image7:

                CollageEditingActivity.pendingPath = "img7";

                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image7);

                i = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(i, 20);
                break;

            case R.id.iv_Image8:

                CollageEditingActivity.pendingPath = "img8";

                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image8);

                i = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(i, 20);
                break;
        }
    }

    /**
     * Returns true for every event, because a view that returns false to ACTION_DRAG_STARTED gets
     * no further events from that drag, the drop included. Only ACTION_DROP does any work: v is
     * the image under the finger, and the local state's DragData gives the one the drag began on.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ImageView destinationView = (ImageView) v;
            // Expects the drag to have started in DragStartListener; any other local state, or
            // none, makes this cast or the field access throw.
            ImageView draggedImageView = (ImageView) ((DragData) event.getLocalState()).dragView;

            // Exchange the images of the dragged view and the drop target
            ImageUtils.completeSwap(draggedImageView, v,
                    ImageUtils.swapDrawable(destinationView, draggedImageView, draggedImageView.getDrawable(), v));
        }

        return true;
    }
}
