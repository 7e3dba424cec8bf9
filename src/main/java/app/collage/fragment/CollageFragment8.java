/*
 * Shows six images from the editing activity's shared URI list in a six-cell collage and lets the
 * user rearrange and edit them. onCreateView inflates the layout and wires each TouchImageView as
 * a click target, a long-press drag source and a drop target, then loads the first six URIs
 * through Glide. A drop swaps two cells through ImageUtils, while a tap opens ImageEditActivity
 * and records which cell is being edited in static fields of CollageEditingActivity.
 * onActivityResult reads those fields back and writes the edited URI into both the cell and the
 * shared list. Public setters let the host change corner radius, margins, rotation and background
 * after the view exists, so they must not run before onCreateView.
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
 * Acts as its own click and drag listener, so one onClick and one onDrag serve all six cells and
 * tell them apart by view id or by the DragEvent's local state.
 */
public class CollageFragment8 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Root view returned from onCreateView; all the other view fields below are looked up from it.
     */
    public View fragmentView;
    /**
     * The box holding the six cells; setContainerMargins changes its margins and expects its
     * parent to be a FrameLayout.
     */
    public LinearLayout container;
    /**
     * Image behind the cells, set through setImageAndBackground.
     */
    public ImageView background;
    /**
     * The six collage cells; each cell's tag holds the path or URI of its current image.
     */
    public TouchImageView image1,image2,image3,image4,image5,image6;
    /**
     * Shared across all instances. onCreateView points it at CollageEditingActivity.selectedUris, so
     * later set() calls write into that same list, not into a copy.
     */
    public static ArrayList<Uri> selectedUris = new ArrayList<>();
    /**
     * One drawable per cell, each used as that cell's background; applyCornerRadius changes all
     * six at once, and with clip-to-outline on, the image is cut to the rounded shape.
     */
    public GradientDrawable cornerDrawable1,cornerDrawable2,cornerDrawable3,cornerDrawable4,cornerDrawable5,cornerDrawable6;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        fragmentView = layoutInflater.inflate(R.layout.fragment_collage_6_10,viewGroup,false);

        // Images chosen in CollageEditingActivity
        selectedUris = CollageEditingActivity.selectedUris;

        // Starts as a square-cornered rectangle in the primary colour, which shows in any part of
        // the cell the image does not cover.
        this.cornerDrawable1 = new GradientDrawable();
        this.cornerDrawable1.setShape(GradientDrawable.RECTANGLE);
        this.cornerDrawable1.setCornerRadius(0.0F);
        this.cornerDrawable1.setColor(this.getResources().getColor(R.color.colorPrimary));

        this.cornerDrawable2 = new GradientDrawable();
        this.cornerDrawable2.setShape(GradientDrawable.RECTANGLE);
        this.cornerDrawable2.setCornerRadius(0.0F);
        this.cornerDrawable2.setColor(this.getResources().getColor(R.color.colorPrimary));

        this.cornerDrawable3 = new GradientDrawable();
        this.cornerDrawable3.setShape(GradientDrawable.RECTANGLE);
        this.cornerDrawable3.setCornerRadius(0.0F);
        this.cornerDrawable3.setColor(this.getResources().getColor(R.color.colorPrimary));

        this.cornerDrawable4 = new GradientDrawable();
        this.cornerDrawable4.setShape(GradientDrawable.RECTANGLE);
        this.cornerDrawable4.setCornerRadius(0.0F);
        this.cornerDrawable4.setColor(this.getResources().getColor(R.color.colorPrimary));

        this.cornerDrawable5 = new GradientDrawable();
        this.cornerDrawable5.setShape(GradientDrawable.RECTANGLE);
        this.cornerDrawable5.setCornerRadius(0.0F);
        this.cornerDrawable5.setColor(this.getResources().getColor(R.color.colorPrimary));

        this.cornerDrawable6 = new GradientDrawable();
        this.cornerDrawable6.setShape(GradientDrawable.RECTANGLE);
        this.cornerDrawable6.setCornerRadius(0.0F);
        this.cornerDrawable6.setColor(this.getResources().getColor(R.color.colorPrimary));


        container = (LinearLayout)fragmentView.findViewById(R.id.fl_Container_Fragment);
        background = (ImageView)fragmentView.findViewById(R.id.iv_Background);
        image1 = (TouchImageView)fragmentView.findViewById(R.id.iv_Image1);
        // Each cell gets its own DragStartListener so a long press starts a drag carrying that
        // cell, and the same cell also takes drops from the others.
        image1.setOnLongClickListener(new DragStartListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        this.image1.setBackground(cornerDrawable1);
        // setClipToOutline exists only from API 21; on older devices the background still gets
        // rounded corners but the image is drawn unclipped over them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            image1.setClipToOutline(true);
        }

        image2 = (TouchImageView)fragmentView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new DragStartListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        this.image2.setBackground(cornerDrawable2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            image2.setClipToOutline(true);
        }

        image3 = (TouchImageView)fragmentView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new DragStartListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        this.image3.setBackground(cornerDrawable3);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            image3.setClipToOutline(true);
        }

        image4 = (TouchImageView)fragmentView.findViewById(R.id.iv_Image4);
        image4.setOnLongClickListener(new DragStartListener());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        this.image4.setBackground(cornerDrawable4);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            image4.setClipToOutline(true);
        }

        image5 = (TouchImageView)fragmentView.findViewById(R.id.iv_Image5);
        image5.setOnLongClickListener(new DragStartListener());
        image5.setOnClickListener(this);
        image5.setOnDragListener(this);
        this.image5.setBackground(cornerDrawable5);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            image5.setClipToOutline(true);
        }

        image6 = (TouchImageView)fragmentView.findViewById(R.id.iv_Image6);
        image6.setOnLongClickListener(new DragStartListener());
        image6.setOnClickListener(this);
        image6.setOnDragListener(this);
        this.image6.setBackground(cornerDrawable6);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            image6.setClipToOutline(true);
        }


        // Load the first six images; the tag holds the file path, or the uri when no path is found
        if (SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(0)) != null) {
            // getPathFromUri runs once for the test and again for the tag. Index 0 to 5 must
            // exist, so the shared list needs at least six entries or get throws
            // IndexOutOfBoundsException. If both the path and the URI are null, the cell keeps no
            // image and no tag.
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByPath(getActivity(), selectedUris.get(0), requestManager, R.drawable.no_image)).into(image1);
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(0)));
        } else if(selectedUris.get(0)!=null){
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByUri(selectedUris.get(0), requestManager, R.drawable.no_image)).into(image1);
            // Here the tag is a String; onActivityResult later stores the Uri object itself, so
            // code reading a cell's tag must accept either type.
            image1.setTag(selectedUris.get(0).toString());
        }

        // Same path-first, URI-second load as the first cell, for index 1 into image2; indices 2
        // to 5 below repeat it for the remaining cells.
        if (SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(1)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByPath(getActivity(), selectedUris.get(1), requestManager, R.drawable.no_image)).into(image2);
            image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(1)));
        } else if(selectedUris.get(1)!=null){
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByUri(selectedUris.get(1), requestManager, R.drawable.no_image)).into(image2);
            image2.setTag(selectedUris.get(1).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(2)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByPath(getActivity(), selectedUris.get(2), requestManager, R.drawable.no_image)).into(image3);
            image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(2)));
        } else if(selectedUris.get(2)!=null){
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByUri(selectedUris.get(2), requestManager, R.drawable.no_image)).into(image3);
            image3.setTag(selectedUris.get(2).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(3)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByPath(getActivity(), selectedUris.get(3), requestManager, R.drawable.no_image)).into(image4);
            image4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(3)));
        } else if(selectedUris.get(3)!=null){
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByUri(selectedUris.get(3), requestManager, R.drawable.no_image)).into(image4);
            image4.setTag(selectedUris.get(3).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(4)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByPath(getActivity(), selectedUris.get(4), requestManager, R.drawable.no_image)).into(image5);
            image5.setTag(SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(4)));
        } else if(selectedUris.get(4)!=null){
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByUri(selectedUris.get(4), requestManager, R.drawable.no_image)).into(image5);
            image5.setTag(selectedUris.get(4).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(5)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByPath(getActivity(), selectedUris.get(5), requestManager, R.drawable.no_image)).into(image6);
            image6.setTag(SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(5)));
        } else if(selectedUris.get(5)!=null){
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByUri(selectedUris.get(5), requestManager, R.drawable.no_image)).into(image6);
            image6.setTag(selectedUris.get(5).toString());
        }


        return fragmentView;
    }

    /**
     * Returns true for every event, including ACTION_DRAG_STARTED, which the drag framework needs
     * in order to keep sending this view the later drop; every action other than ACTION_DROP is
     * ignored.
     */
    @Override
    public boolean onDrag(View v,DragEvent event) {
        if(event.getAction() == DragEvent.ACTION_DROP) {
            final ImageView target = (ImageView) v;
            // The local state is the DragData built in DragStartListener, so it exists only for
            // drags started inside this app. Its view is the long-pressed cell, and v is the cell
            // it was dropped on.
            final DragData state = (DragData) event.getLocalState();
            final ImageView source = (ImageView) state.view;
            // prepareSwap runs first, because Java evaluates arguments before the call, and takes
            // the source's current drawable; its result is then given to completeSwap with the
            // source and the target.
            ImageUtils.completeSwap(source,v,ImageUtils.prepareSwap(target,source,source.getDrawable(),v));
        }
        return true;
    }
    @Override
    public void onClick(View view) {
        Intent intent;
        // Each case records a key naming the cell and an output URI derived from that cell, then
        // starts the editor with request code 20, which onActivityResult checks. Because these are
        // static fields, a second tap before a result comes back overwrites the first cell's key
        // and URI.
        switch (view.getId()) {
            case R.id.iv_Image1 : {
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                // Calling the fragment's own startActivityForResult delivers the result to this
                // fragment's onActivityResult rather than only to the activity.
                startActivityForResult(intent,20);
                break;
            }
            case R.id.iv_Image2 : {
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image2);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent,20);
                break;
            }
            case R.id.iv_Image3 : {
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image3);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent,20);
                break;
            }
            case R.id.iv_Image4 : {
                CollageEditingActivity.pendingPath = "img4";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image4);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent,20);
                break;

            }
            case R.id.iv_Image5 : {
                CollageEditingActivity.pendingPath = "img5";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image5);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent,20);
                break;
            }
            case R.id.iv_Image6 : {
                CollageEditingActivity.pendingPath = "img6";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image6);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent,20);
                break;
            }

        }
    }
    /**
     * Adds nothing beyond the superclass call; image loading happens only in onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * progress is used directly as the radius in pixels for all six cells, for example 20 rounds
     * every corner by 20 px and 0 returns to square corners. It changes the same drawable objects
     * set as backgrounds, so no new background has to be assigned.
     */
    public void applyCornerRadius(int progress) {
        this.cornerDrawable1.setCornerRadius((float) progress);
        this.cornerDrawable2.setCornerRadius((float) progress);
        this.cornerDrawable3.setCornerRadius((float) progress);
        this.cornerDrawable4.setCornerRadius((float) progress);
        this.cornerDrawable5.setCornerRadius((float) progress);
        this.cornerDrawable6.setCornerRadius((float) progress);
    }

    /**
     * backgroundImage is a drawable resource drawn over the background. backgroundColor is a
     * colour filling the area behind it.
     */
    public void setImageAndBackground(int backgroundImage, int backgroundColor) {
        this.background.setImageResource(backgroundImage);
        this.background.setBackgroundColor(backgroundColor);
    }

    /**
     * Each side gets i / 2 with integer division, so two neighbouring cells together leave a gap
     * of about i. For example, i = 15 gives 7 px per side and a 14 px gap between cells. The casts
     * need each cell's parent to be a LinearLayout.
     */
    public void setImageMargins(int i) {

        LinearLayout.LayoutParams linearLayoutParams1 =
                (LinearLayout.LayoutParams) image1.getLayoutParams();
        linearLayoutParams1.setMargins(i / 2, i / 2, i / 2, i / 2);
        // Setting the params again makes the view lay itself out with the new margins; changing
        // the params object alone would not.
        image1.setLayoutParams(linearLayoutParams1);

        LinearLayout.LayoutParams linearLayoutParams2 =
                (LinearLayout.LayoutParams) image2.getLayoutParams();
        linearLayoutParams2.setMargins(i / 2, i / 2, i / 2, i / 2);
        image2.setLayoutParams(linearLayoutParams2);

        LinearLayout.LayoutParams linearLayoutParams3 =
                (LinearLayout.LayoutParams) image3.getLayoutParams();
        linearLayoutParams3.setMargins(i / 2, i / 2, i / 2, i / 2);
        image3.setLayoutParams(linearLayoutParams3);

        LinearLayout.LayoutParams linearLayoutParams4 =
                (LinearLayout.LayoutParams) image4.getLayoutParams();
        linearLayoutParams4.setMargins(i / 2, i / 2, i / 2, i / 2);
        image4.setLayoutParams(linearLayoutParams4);

        LinearLayout.LayoutParams linearLayoutParams5 =
                (LinearLayout.LayoutParams) image5.getLayoutParams();
        linearLayoutParams5.setMargins(i / 2, i / 2, i / 2, i / 2);
        image5.setLayoutParams(linearLayoutParams5);

        LinearLayout.LayoutParams linearLayoutParams6 =
                (LinearLayout.LayoutParams) image6.getLayoutParams();
        linearLayoutParams6.setMargins(i / 2, i / 2, i / 2, i / 2);
        image6.setLayoutParams(linearLayoutParams6);

    }

    /**
     * Uses the same halving as setImageMargins, so i = 9 puts 4 px around the container inside its
     * FrameLayout parent.
     */
    public void setContainerMargins(int i) {
        FrameLayout.LayoutParams linearLayoutParams =
                (FrameLayout.LayoutParams) container.getLayoutParams();
        linearLayoutParams.setMargins(i / 2, i / 2, i / 2, i / 2);
        container.setLayoutParams(linearLayoutParams);
    }

    /**
     * Rotates every cell by i degrees around its default centre pivot and sets every margin to
     * |i|. For example, i = -10 tilts each cell 10 degrees the other way with 10 px margins. These
     * margins replace the ones from setImageMargins, and the reverse also holds, so whichever
     * setter runs last decides the spacing.
     */
    public void setImageRotation(int i) {
        int abs = Math.abs(i);

        LinearLayout.LayoutParams linearLayoutParams1 =
                (LinearLayout.LayoutParams) image1.getLayoutParams();
        linearLayoutParams1.setMargins(abs, abs, abs, abs);
        image1.setLayoutParams(linearLayoutParams1);
        image1.setRotation((float) i);

        LinearLayout.LayoutParams linearLayoutParams2 =
                (LinearLayout.LayoutParams) image2.getLayoutParams();
        linearLayoutParams2.setMargins(abs, abs, abs, abs);
        image2.setLayoutParams(linearLayoutParams2);
        image2.setRotation((float) i);

        LinearLayout.LayoutParams linearLayoutParams3 =
                (LinearLayout.LayoutParams) image3.getLayoutParams();
        linearLayoutParams3.setMargins(abs, abs, abs, abs);
        image3.setLayoutParams(linearLayoutParams3);
        image3.setRotation((float) i);

        LinearLayout.LayoutParams linearLayoutParams4 =
                (LinearLayout.LayoutParams) image4.getLayoutParams();
        linearLayoutParams4.setMargins(abs, abs, abs, abs);
        image4.setLayoutParams(linearLayoutParams4);
        image4.setRotation((float) i);

        LinearLayout.LayoutParams linearLayoutParams5 =
                (LinearLayout.LayoutParams) image5.getLayoutParams();
        linearLayoutParams5.setMargins(abs, abs, abs, abs);
        image5.setLayoutParams(linearLayoutParams5);
        image5.setRotation((float) i);

        LinearLayout.LayoutParams linearLayoutParams6 =
                (LinearLayout.LayoutParams) image6.getLayoutParams();
        linearLayoutParams6.setMargins(abs, abs, abs, abs);
        image6.setLayoutParams(linearLayoutParams6);
        image6.setRotation((float) i);

    }

    @Override
    public void onActivityResult(int requestCode,int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        if (resultCode == Activity.RESULT_OK && requestCode == 20) {
            if (CollageEditingActivity.isEnabled){
                if (CollageEditingActivity.pendingPath.equals("img1")){
                    // set writes into the list shared with CollageEditingActivity, so the activity
                    // sees the edited image at the same index.
                    selectedUris.set(0,CollageEditingActivity.outputUri);
                    // Loads the edited image straight with setImageURI rather than through Glide
                    // as onCreateView does.
                    image1.setImageURI(CollageEditingActivity.outputUri);
                    image1.setTag(CollageEditingActivity.outputUri);
                    // Clearing the key keeps a later result from landing in this cell again.
                    CollageEditingActivity.pendingPath = "";
                }
                else if (CollageEditingActivity.pendingPath.equals("img2")){
                    selectedUris.set(1,CollageEditingActivity.outputUri);
                    image2.setImageURI(CollageEditingActivity.outputUri);
                    image2.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }
                else if (CollageEditingActivity.pendingPath.equals("img3")){
                    selectedUris.set(2,CollageEditingActivity.outputUri);
                    image3.setImageURI(CollageEditingActivity.outputUri);
                    image3.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }
                else if (CollageEditingActivity.pendingPath.equals("img4")){
                    selectedUris.set(3,CollageEditingActivity.outputUri);
                    image4.setImageURI(CollageEditingActivity.outputUri);
                    image4.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }
                else if (CollageEditingActivity.pendingPath.equals("img5")){
                    selectedUris.set(4,CollageEditingActivity.outputUri);
                    image5.setImageURI(CollageEditingActivity.outputUri);
                    image5.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }
                else if (CollageEditingActivity.pendingPath.equals("img6")){
                    selectedUris.set(5,CollageEditingActivity.outputUri);
                    image6.setImageURI(CollageEditingActivity.outputUri);
                    image6.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }
                // Reset even when no key matched, so a later result is ignored until the flag is
                // set true again.
                CollageEditingActivity.isEnabled = false;
            }
        }
    }

    /**
     * Starts the drag on a long press. Returning true consumes the long press, so the cell's click
     * does not also fire and open the editor when the finger lifts.
     */
    public final class DragStartListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // The ClipData is empty text because the dragged cell travels as local state. Flags of
            // 0 keep the drag inside this app, and the shadow is a copy of the pressed view.
            v.startDrag(ClipData.newPlainText("", ""),
                    new View.DragShadowBuilder(v), new DragData(v), 0);
            return true;
        }
    }

    /**
     * Holds the view being dragged; onDrag reads it back through getLocalState to find the drop's
     * source cell.
     */
    public class DragData {
        public View view;

        public DragData(final View view) {
            this.view = view;
        }
    }
}
