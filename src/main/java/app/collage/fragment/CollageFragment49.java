/*
 * Shows a seven-slot image collage whose slots can each be edited, restyled and rearranged.
 * onCreateView inflates the layout and gives each TouchImageView its own rectangular
 * GradientDrawable background. It also attaches click, long-click and drag listeners to every slot
 * and loads entries 0 to 6 of the shared URI list into them. The public setters for corner radius,
 * background, margins and rotation use fields that onCreateView assigns, so they only work after
 * it has run. A click stores the slot's key and image URI in static fields of
 * CollageEditingActivity and starts ImageEditActivity with request code 20, and onActivityResult
 * reads those same fields back to update the slot. A long press starts a drag that carries the
 * source view, and a drop on another slot swaps the two images.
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

import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur.collage.Custom.TouchImageView;
import com.syneno.image.blur.collage.ImageEditActivity;
import com.syneno.image.blur_smart.R;

import java.util.ArrayList;

/**
 * The fragment is itself the click and drag listener for all seven slots, so one onClick and one
 * onDrag serve every slot and tell them apart by the view passed in.
 */
public class CollageFragment49 extends Fragment implements View.OnClickListener,View.OnDragListener {
    /**
     * Static, so the list outlives this fragment and is shared across instances. onCreateView
     * reassigns it to the same list as CollageEditingActivity.selectedUris, so the set() calls in
     * onActivityResult write straight into that activity-level list.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();


    /**
     * Slot order matters: image1 to image7 match imageUris indices 0 to 6 and the pendingPath keys
     * "img1" to "img7" used by onClick and onActivityResult.
     */
    public TouchImageView image1,image2,image3,image4,image5,image6, image7;
    public LinearLayout container;
    public ImageView backgroundView;

    /**
     * Each slot owns one drawable as its background, so setCornerRadius can restyle all seven in
     * place without touching the views or their layout.
     */
    public GradientDrawable background1, background2, background3, background4, background5, background6, background7;
    public View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_collage_7_2,container,false);


        // From here on both names refer to one list, and the get(0) to get(6) calls below need it
        // to hold at least seven entries, or an IndexOutOfBoundsException is thrown.
        imageUris = CollageEditingActivity.selectedUris;

        // Every background starts square with radius 0 and filled with colorPrimary, which is what
        // shows in any part of a slot the image does not cover.
        background1 = new GradientDrawable();
        background1.setShape(GradientDrawable.RECTANGLE);
        background1.setCornerRadius(0);
        background1.setColor(getResources().getColor(R.color.colorPrimary));

        background2 = new GradientDrawable();
        background2.setShape(GradientDrawable.RECTANGLE);
        background2.setCornerRadius(0);
        background2.setColor(getResources().getColor(R.color.colorPrimary));

        background3 = new GradientDrawable();
        background3.setShape(GradientDrawable.RECTANGLE);
        background3.setCornerRadius(0);
        background3.setColor(getResources().getColor(R.color.colorPrimary));

        background4 = new GradientDrawable();
        background4.setShape(GradientDrawable.RECTANGLE);
        background4.setCornerRadius(0);
        background4.setColor(getResources().getColor(R.color.colorPrimary));

        background5 = new GradientDrawable();
        background5.setShape(GradientDrawable.RECTANGLE);
        background5.setCornerRadius(0);
        background5.setColor(getResources().getColor(R.color.colorPrimary));

        background6 = new GradientDrawable();
        background6.setShape(GradientDrawable.RECTANGLE);
        background6.setCornerRadius(0);
        background6.setColor(getResources().getColor(R.color.colorPrimary));

        background7 = new GradientDrawable();
        background7.setShape(GradientDrawable.RECTANGLE);
        background7.setCornerRadius(0);
        background7.setColor(getResources().getColor(R.color.colorPrimary));


        // The container's layout params are later cast to FrameLayout.LayoutParams in
        // setContainerMargin, so this view must sit directly inside a FrameLayout in the layout.
        this.container = (LinearLayout) rootView.findViewById(R.id.fl_Container_Fragment);
        backgroundView = (ImageView) rootView.findViewById(R.id.iv_Background);


        image1 = (TouchImageView)rootView.findViewById(R.id.iv_Image1);
        // The same three listeners go on every slot: a long press starts a drag, a plain click
        // opens the editor, and the slot also accepts drops from other slots.
        image1.setOnLongClickListener(new DragStartListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(background1);
        // setClipToOutline exists only from API 21. With it, the drawable's rounded outline also
        // clips the image, and on older versions only the background itself is rounded.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            image1.setClipToOutline(true);
        }

        image2 = (TouchImageView)rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new DragStartListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(background2);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            image2.setClipToOutline(true);
        }

        image3 = (TouchImageView)rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new DragStartListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(background3);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            image3.setClipToOutline(true);
        }

        image4 = (TouchImageView)rootView.findViewById(R.id.iv_Image4);
        image4.setOnLongClickListener(new DragStartListener());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setBackground(background4);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            image4.setClipToOutline(true);
        }

        image5 = (TouchImageView)rootView.findViewById(R.id.iv_Image5);
        image5.setOnLongClickListener(new DragStartListener());
        image5.setOnClickListener(this);
        image5.setOnDragListener(this);
        image5.setBackground(background5);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            image5.setClipToOutline(true);
        }

        image6 = (TouchImageView)rootView.findViewById(R.id.iv_Image6);
        image6.setOnLongClickListener(new DragStartListener());
        image6.setOnClickListener(this);
        image6.setOnDragListener(this);
        image6.setBackground(background6);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            image6.setClipToOutline(true);
        }


        image7 = (TouchImageView)rootView.findViewById(R.id.iv_Image7);
        image7.setOnLongClickListener(new DragStartListener());
        image7.setOnClickListener(this);
        image7.setOnDragListener(this);
        image7.setBackground(background7);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            image7.setClipToOutline(true);
        }


        // A URI that resolves to a file path is loaded by path, and the tag holds that path. Any
        // other non-null URI is loaded through the URI, and the tag holds its string form.
        // SingleCollageFragment.getPathFromUri is called twice per slot, once to test and once for the tag.
        if(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null){
            ImageUtils.loadByPath(getActivity(), imageUris.get(0), Glide.with(getActivity()), R.drawable.no_image).into(image1);
            // The tag set here is a String, either a file path or a URI string. After an edit
            // onActivityResult stores a Uri object instead, so code that reads the tag must accept
            // both types.
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        }else if(imageUris.get(0) != null){
            ImageUtils.loadByUri(imageUris.get(0), Glide.with(getActivity()), R.drawable.no_image).into(image1);
            image1.setTag(imageUris.get(0).toString());
        }

        if(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null){
            ImageUtils.loadByPath(getActivity(), imageUris.get(1), Glide.with(getActivity()), R.drawable.no_image).into(image2);
            image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
        }else if(imageUris.get(1) != null){
            ImageUtils.loadByUri(imageUris.get(1), Glide.with(getActivity()), R.drawable.no_image).into(image2);
            image2.setTag(imageUris.get(1).toString());
        }


        if(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null){
            ImageUtils.loadByPath(getActivity(), imageUris.get(2), Glide.with(getActivity()), R.drawable.no_image).into(image3);
            image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));
        }else if(imageUris.get(2) != null){
            ImageUtils.loadByUri(imageUris.get(2), Glide.with(getActivity()), R.drawable.no_image).into(image3);
            image3.setTag(imageUris.get(2).toString());
        }

        if(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)) != null){
            ImageUtils.loadByPath(getActivity(), imageUris.get(3), Glide.with(getActivity()), R.drawable.no_image).into(image4);
            image4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)));
        }else if(imageUris.get(3) != null){
            ImageUtils.loadByUri(imageUris.get(3), Glide.with(getActivity()), R.drawable.no_image).into(image4);
            image4.setTag(imageUris.get(3).toString());
        }

        if(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)) != null){
            ImageUtils.loadByPath(getActivity(), imageUris.get(4), Glide.with(getActivity()), R.drawable.no_image).into(image5);
            image5.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)));
        }else if(imageUris.get(4) != null){
            ImageUtils.loadByUri(imageUris.get(4), Glide.with(getActivity()), R.drawable.no_image).into(image5);
            image5.setTag(imageUris.get(4).toString());
        }

        if(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5)) != null){
            ImageUtils.loadByPath(getActivity(), imageUris.get(5), Glide.with(getActivity()), R.drawable.no_image).into(image6);
            image6.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5)));
        }else if(imageUris.get(5) != null){
            ImageUtils.loadByUri(imageUris.get(5), Glide.with(getActivity()), R.drawable.no_image).into(image6);
            image6.setTag(imageUris.get(5).toString());
        }

        if(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(6)) != null){
            ImageUtils.loadByPath(getActivity(), imageUris.get(6), Glide.with(getActivity()), R.drawable.no_image).into(image7);
            image7.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(6)));
        }else if(imageUris.get(6) != null){
            ImageUtils.loadByUri(imageUris.get(6), Glide.with(getActivity()), R.drawable.no_image).into(image7);
            image7.setTag(imageUris.get(6).toString());
        }

        return rootView;
    }


    /**
     * The radius goes to the drawables, not the views. With clipping on, the images follow the new
     * corners as well, and a radius of 0 returns them to square.
     */
    public void setCornerRadius(int radius) {

        background1.setCornerRadius(radius);
        background2.setCornerRadius(radius);
        background3.setCornerRadius(radius);
        background4.setCornerRadius(radius);
        background5.setCornerRadius(radius);
        background6.setCornerRadius(radius);
        background7.setCornerRadius(radius);

    }

    /**
     * imgId is drawn as the image content and imgColor fills the view behind it, so the color
     * shows wherever that drawable is transparent or smaller than the view.
     */
    public void setBackgroundImage(int imgId, int imgColor) {
        backgroundView.setImageResource(imgId);
        backgroundView.setBackgroundColor(imgColor);
    }

    /**
     * Each slot gets gap/2 on every side, so two neighbouring slots end up a full gap apart.
     * Integer division drops odd remainders: gap 7 gives 3 per side and 6 between slots. The casts
     * require each slot's parent to be a LinearLayout, and these margins overwrite any set by
     * setImageRotation.
     */
    public void setImageMargin(int gap) {
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) image1.getLayoutParams();
        params1.setMargins(gap/2, gap/2, gap/2, gap/2);
        image1.setLayoutParams(params1);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        params2.setMargins(gap/2, gap/2, gap/2, gap/2);
        image2.setLayoutParams(params2);

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        params3.setMargins(gap/2, gap/2, gap/2, gap/2);
        image3.setLayoutParams(params3);

        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        params4.setMargins(gap/2, gap/2, gap/2, gap/2);
        image4.setLayoutParams(params4);

        LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) image5.getLayoutParams();
        params5.setMargins(gap/2, gap/2, gap/2, gap/2);
        image5.setLayoutParams(params5);

        LinearLayout.LayoutParams params6 = (LinearLayout.LayoutParams) image6.getLayoutParams();
        params6.setMargins(gap/2, gap/2, gap/2, gap/2);
        image6.setLayoutParams(params6);

        LinearLayout.LayoutParams params7 = (LinearLayout.LayoutParams) image7.getLayoutParams();
        params7.setMargins(gap/2, gap/2, gap/2, gap/2);
        image7.setLayoutParams(params7);

    }

    /**
     * This adds the outer half of the border. With setImageMargin(gap) as well, the outer edge
     * gets gap/2 from the container plus gap/2 from the slot, so a gap of 10 gives 10 at the edge
     * and 10 between slots, matching inside and out.
     */
    public void setContainerMargin(int gap) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        params.setMargins(gap/2, gap/2, gap/2, gap/2);
        container.setLayoutParams(params);
    }

    /**
     * The rotation is in degrees and applied to every slot alike. The margin is the angle's
     * absolute value, so -15 and 15 both give a 15-pixel margin on every side. It replaces any gap
     * set by setImageMargin, because both write the same margins.
     */
    public void setImageRotation(int rotation) {

        int margin = Math.abs(rotation);

        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) image1.getLayoutParams();
        params1.setMargins(margin, margin, margin, margin);
        image1.setLayoutParams(params1);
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

        LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) image5.getLayoutParams();
        params5.setMargins(margin, margin, margin, margin);
        image5.setLayoutParams(params5);
        image5.setRotation(rotation);

        LinearLayout.LayoutParams params6 = (LinearLayout.LayoutParams) image6.getLayoutParams();
        params6.setMargins(margin, margin, margin, margin);
        image6.setLayoutParams(params6);
        image6.setRotation(rotation);

        LinearLayout.LayoutParams params7 = (LinearLayout.LayoutParams) image7.getLayoutParams();
        params7.setMargins(margin, margin, margin, margin);
        image7.setLayoutParams(params7);
        image7.setRotation(rotation);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result is handled only if it is RESULT_OK, carries request code 20 as sent by onClick,
        // and finds the static isEnabled flag set. The flag is cleared at the end, so one result
        // is applied at most once until the flag is set again.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 20 && CollageEditingActivity.isEnabled) {
                // pendingPath, written by onClick, picks the slot. The list entry, the shown image
                // and the tag all take CollageEditingActivity.outputUri as it stands when the
                // result arrives. Clearing pendingPath afterwards stops a later result from
                // reaching the same slot.
                if(CollageEditingActivity.pendingPath.equals("img1")){
                    imageUris.set(0, CollageEditingActivity.outputUri);
                    image1.setImageURI(CollageEditingActivity.outputUri);
                    // Unlike onCreateView, which stores a String, this stores the Uri object
                    // itself as the tag.
                    image1.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }else if(CollageEditingActivity.pendingPath.equals("img2")){
                    imageUris.set(1, CollageEditingActivity.outputUri);
                    image2.setImageURI(CollageEditingActivity.outputUri);
                    image2.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }else if(CollageEditingActivity.pendingPath.equals("img3")){
                    imageUris.set(2, CollageEditingActivity.outputUri);
                    image3.setImageURI(CollageEditingActivity.outputUri);
                    image3.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }else if(CollageEditingActivity.pendingPath.equals("img4")){
                    imageUris.set(3, CollageEditingActivity.outputUri);
                    image4.setImageURI(CollageEditingActivity.outputUri);
                    image4.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }else if(CollageEditingActivity.pendingPath.equals("img5")){
                    imageUris.set(4, CollageEditingActivity.outputUri);
                    image5.setImageURI(CollageEditingActivity.outputUri);
                    image5.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }else if(CollageEditingActivity.pendingPath.equals("img6")){
                    imageUris.set(5, CollageEditingActivity.outputUri);
                    image6.setImageURI(CollageEditingActivity.outputUri);
                    image6.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }else if(CollageEditingActivity.pendingPath.equals("img7")){
                    imageUris.set(6, CollageEditingActivity.outputUri);
                    image7.setImageURI(CollageEditingActivity.outputUri);
                    image7.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }
                // The flag is cleared even when pendingPath matches none of the seven keys, so
                // such a result is dropped rather than kept for later.
                CollageEditingActivity.isEnabled =false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every case except default assigns the intent, and default returns before
        // startActivityForResult, so a null intent is never started.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.iv_Image1:
                // pendingPath and outputUri are static, so they survive while ImageEditActivity
                // runs, and onActivityResult reads them back. A second click before the result
                // arrives overwrites both.
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1);
                intent = new Intent(getActivity(), ImageEditActivity.class);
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
            case R.id.iv_Image5:
                CollageEditingActivity.pendingPath = "img5";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image5);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image6:
                CollageEditingActivity.pendingPath = "img6";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image6);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image7:
                CollageEditingActivity.pendingPath = "img7";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image7);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            default:
                return;
        }
        // Starting from the fragment rather than the activity sends the result back to this
        // fragment's onActivityResult, where code 20 is checked.
        startActivityForResult(intent, 20);
    }


    /**
     * Returning true marks the long press as handled, so releasing the finger does not also fire
     * onClick and open the editor.
     */
    public final class DragStartListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            // The clip data is empty and never read. onDrag takes the source slot from the local
            // state passed to startDrag.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            // A flags value of 0 keeps the drag inside this app. The local state is handed to
            // onDrag only within the same activity.
            view.startDrag(data, shadowBuilder, new DragItem(view), 0);
            return true;
        }
    }


    /**
     * This wrapper carries the source view as the drag's local state, and onDrag reads draggedView
     * from it on a drop.
     */
    public class DragItem {
        public View draggedView;
        public DragItem(View v) {
            draggedView = v;
        }
    }


    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        // Every action returns true, including ACTION_DRAG_STARTED. That return is what keeps the
        // view receiving events for this drag, and with it the drop; only ACTION_DROP does any
        // work.
        if(dragEvent.getAction() == DragEvent.ACTION_DROP) {
            // Swap the dragged image with the one it was dropped on
            ImageView imageView = (ImageView) view;
            // Both casts assume the drag came from a DragStartListener on one of the slots. Any
            // other drag's local state is not a DragItem and makes the cast fail.
            ImageView draggedView = (ImageView) ((DragItem) dragEvent.getLocalState()).draggedView;

            ImageUtils.swapImages(draggedView, view, ImageUtils.prepareSwap(imageView, draggedView, draggedView.getDrawable(), view));
        }
        return true;
    }


    /**
     * Only the superclass is called here; the slots are set up in onCreateView, not on resume.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

}
