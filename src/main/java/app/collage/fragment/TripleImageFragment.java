/*
 * Lays out three collage slots, filling slot n from entry n-1 of
 * CollageEditingActivity.selectedUris, so that list needs at least three entries when the view is
 * created. The host restyles all three slots together through the public setters, and every setter
 * depends on views and drawables built in onCreateView, so it must be called after it. Tapping a
 * slot stores its key (img1 to img3) and its current image Uri in static fields of
 * CollageEditingActivity, then starts ImageEditActivity with request code 20. onActivityResult
 * reads those fields back to update the matching slot and list entry. Long-pressing a slot starts
 * a drag, and dropping it on another slot passes both views to ImageUtils.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur.collage.Custom.TouchImageView;
import com.syneno.image.blur.collage.ImageEditActivity;
import com.syneno.image.blur_smart.R;

import java.util.ArrayList;

import app.util.ImageUtils;

public class TripleImageFragment extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * Reassigned in onCreateView to the activity's list and shared by every instance as a static
     * field; indexes 0, 1 and 2 belong to mIvImage1, mIvImage2 and mIvImage3.
     */
    public static ArrayList<Uri> selectedImages = new ArrayList<>();
    public LinearLayout mContainer;
    public ImageView mBackground;
    public TouchImageView mIvImage1;
    public TouchImageView mIvImage2;
    public TouchImageView mIvImage3;
    public View view;
    public GradientDrawable roundRectShape;
    /**
     * Each slot gets its own drawable instead of one shared instance, because a Drawable keeps a
     * single callback and a single set of bounds, which slots of different sizes would overwrite.
     */
    public GradientDrawable roundRectShape2;
    public GradientDrawable roundRectShape3;
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_collage_3_14, container, false);
        selectedImages=CollageEditingActivity.selectedUris;
        roundRectShape = new GradientDrawable();
        roundRectShape.setShape( GradientDrawable.RECTANGLE);
        roundRectShape.setCornerRadius(0);
        roundRectShape.setColor(getResources().getColor(R.color.colorPrimary));
        roundRectShape2 = new GradientDrawable();
        roundRectShape2.setShape( GradientDrawable.RECTANGLE);
        roundRectShape2.setCornerRadius(0);
        roundRectShape2.setColor(getResources().getColor(R.color.colorPrimary));
        roundRectShape3 = new GradientDrawable();
        roundRectShape3.setShape( GradientDrawable.RECTANGLE);
        roundRectShape3.setCornerRadius(0);
        roundRectShape3.setColor(getResources().getColor(R.color.colorPrimary));
        mContainer = view.findViewById( R.id.fl_Container_Fragment);
        mBackground = view.findViewById( R.id.iv_Background);
        mIvImage1 = view.findViewById( R.id.iv_Image1);
        mIvImage1.setOnLongClickListener(new DragStarter());
        mIvImage1.setOnClickListener(this);
        mIvImage1.setOnDragListener(this);
        mIvImage1.setBackground(roundRectShape);
        // On Lollipop and later the view's outline follows its GradientDrawable background, so the
        // corner radius also rounds the clip of the image; older versions round only the
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mIvImage1.setClipToOutline(true);
        }
        mIvImage2 = view.findViewById( R.id.iv_Image2);
        mIvImage2.setOnLongClickListener(new DragStarter());
        mIvImage2.setOnClickListener(this);
        mIvImage2.setOnDragListener(this);
        mIvImage2.setBackground(roundRectShape2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mIvImage2.setClipToOutline(true);
        }
        mIvImage3 = view.findViewById( R.id.iv_Image3);
        mIvImage3.setOnLongClickListener(new DragStarter());
        mIvImage3.setOnClickListener(this);
        mIvImage3.setOnDragListener(this);
        mIvImage3.setBackground(roundRectShape3);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mIvImage3.setClipToOutline(true);
        }

        // For each slot, a file path is used when SingleCollageFragment.getPathFromUri can resolve one, and the slot is
        // otherwise loaded by Uri. A null entry leaves that slot untouched.
        if(SingleCollageFragment.getPathFromUri(getActivity(),selectedImages.get(0) )!=null){
            RequestManager requestManager= Glide.with( getActivity());
            ((RequestBuilder) ImageUtils.loadByPath(getActivity(), selectedImages.get(0),requestManager, R.drawable.no_image)).into(mIvImage1);
            mIvImage1.setTag(SingleCollageFragment.getPathFromUri(getActivity(),selectedImages.get(0)));
        }
        else if(selectedImages.get(0)!=null){
            RequestManager requestManager= Glide.with( getActivity());
            ((RequestBuilder) ImageUtils.loadByUri(selectedImages.get(0),requestManager, R.drawable.no_image)).into(mIvImage1);
            mIvImage1.setTag(selectedImages.get(0).toString());
        }

        // Slot 2 follows the same path-or-Uri rule using index 1; get throws
        // IndexOutOfBoundsException if the list holds fewer than two entries.
        if(SingleCollageFragment.getPathFromUri(getActivity(),selectedImages.get(1) )!=null){
            RequestManager requestManager= Glide.with( getActivity());
            ((RequestBuilder) ImageUtils.loadByPath(getActivity(), selectedImages.get(1),requestManager, R.drawable.no_image)).into(mIvImage2);
            mIvImage2.setTag(SingleCollageFragment.getPathFromUri(getActivity(),selectedImages.get(1)));
        }
        else if(selectedImages.get(1)!=null){
            RequestManager requestManager= Glide.with( getActivity());
            ((RequestBuilder) ImageUtils.loadByUri(selectedImages.get(1),requestManager, R.drawable.no_image)).into(mIvImage2);
            mIvImage2.setTag(selectedImages.get(1).toString());
        }

        // Slot 3 uses index 2, so the list must hold at least three entries.
        if(SingleCollageFragment.getPathFromUri(getActivity(),selectedImages.get(2) )!=null){
            RequestManager requestManager= Glide.with( getActivity());
            ((RequestBuilder) ImageUtils.loadByPath(getActivity(), selectedImages.get(2),requestManager, R.drawable.no_image)).into(mIvImage3);
            mIvImage3.setTag(SingleCollageFragment.getPathFromUri(getActivity(),selectedImages.get(2)));
        }
        else if(selectedImages.get(2)!=null){
            RequestManager requestManager= Glide.with( getActivity());
            ((RequestBuilder) ImageUtils.loadByUri(selectedImages.get(2),requestManager, R.drawable.no_image)).into(mIvImage3);
            mIvImage3.setTag(selectedImages.get(2).toString());
        }

        return view;
    }
    /**
     * Because each slot clips to its own background outline, changing these radii reshapes both
     * the backgrounds and the visible image corners at once.
     */
    public void setCornerRadius(int cornerRadius){
        roundRectShape.setCornerRadius(cornerRadius);
        roundRectShape2.setCornerRadius(cornerRadius);
        roundRectShape3.setCornerRadius(cornerRadius);
    }

    public void setBackgroundImageAndColor(int backgroundImage, int backgroundColor)
    {
        mBackground.setImageResource(backgroundImage);
        mBackground.setBackgroundColor(backgroundColor);
    }
    /**
     * Each side gets half the margin, so two neighbouring slots together leave the full margin
     * between them. Integer division drops the remainder: margin 5 gives 2 px per side and a 4 px
     * gap.
     */
    public void setImageMargins(int margin)
    {
        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams)mIvImage1.getLayoutParams();
        lp1.setMargins(margin/2, margin/2, margin/2, margin/2);
        mIvImage1.setLayoutParams(lp1);
        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams)mIvImage2.getLayoutParams();
        lp2.setMargins(margin/2, margin/2, margin/2, margin/2);
        mIvImage2.setLayoutParams(lp2);
        LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams)mIvImage3.getLayoutParams();
        lp3.setMargins(margin/2, margin/2, margin/2, margin/2);
        mIvImage3.setLayoutParams(lp3);
    }
    /**
     * Half the margin goes around the container too, so calling both setters with 10 leaves 5 + 5
     * = 10 px at the outer edges, the same as the gap between slots. The cast requires the
     * container's parent to be a FrameLayout.
     */
    public void setContainerMargins(int margin)
    {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)mContainer.getLayoutParams();
        lp.setMargins(margin/2, margin/2, margin/2, margin/2);
        mContainer.setLayoutParams(lp);
    }
    /**
     * Replaces any margins from setImageMargins with abs(rotation) on all sides of every slot. For
     * example, rotation -8 gives 8 px margins and an 8 degree counter-clockwise turn. The lp
     * variable is reused for each slot, and each slot gets its own params back.
     */
    public void applyRotation(int rotation)
    {
        int margins = Math.abs(rotation);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mIvImage1.getLayoutParams();
        lp.setMargins(margins, margins, margins, margins);
        mIvImage1.setLayoutParams(lp);
        mIvImage1.setRotation(rotation);
        lp = (LinearLayout.LayoutParams)mIvImage2.getLayoutParams();
        lp.setMargins(margins, margins, margins, margins);
        mIvImage2.setLayoutParams(lp);
        mIvImage2.setRotation(rotation);
        lp = (LinearLayout.LayoutParams)mIvImage3.getLayoutParams();
        lp.setMargins(margins, margins, margins, margins);
        mIvImage3.setLayoutParams(lp);
        mIvImage3.setRotation(rotation);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request code 20 is handled. The edited Uri goes to the slot
        // whose key matches pendingPath, and only when isEnabled is set; the matched branch resets
        // pendingPath to an empty string.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 20:
                        if (CollageEditingActivity.isEnabled) {
                            if (CollageEditingActivity.pendingPath.equals("img1")) {
                                selectedImages.set(0,CollageEditingActivity.outputUri);
                                mIvImage1.setImageURI(CollageEditingActivity.outputUri);
                                // The tag now holds a Uri object, while onCreateView stores a
                                // String, so code that reads the tag meets both types.
                                mIvImage1.setTag(CollageEditingActivity.outputUri);
                                CollageEditingActivity.pendingPath = "";
                            }
                            else if (CollageEditingActivity.pendingPath.equals("img2")) {
                                selectedImages.set(1,CollageEditingActivity.outputUri);
                                mIvImage2.setImageURI(CollageEditingActivity.outputUri);
                                mIvImage2.setTag(CollageEditingActivity.outputUri);
                                CollageEditingActivity.pendingPath = "";

                            }
                            else if (CollageEditingActivity.pendingPath.equals("img3")) {
                                selectedImages.set(2,CollageEditingActivity.outputUri);
                                mIvImage3.setImageURI(CollageEditingActivity.outputUri);
                                mIvImage3.setTag(CollageEditingActivity.outputUri);
                                CollageEditingActivity.pendingPath = "";

                            }
                        }
                        // Cleared on every OK result for code 20, matched or not; a cancelled
                        // result skips this line and leaves isEnabled unchanged.
                        CollageEditingActivity.isEnabled = false;
                        break;
                }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.iv_Image1:
                // pendingPath and outputUri are written before the launch because onActivityResult
                // uses them to find the slot and the edited image when the reply comes back.
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(mIvImage1);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(mIvImage2);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(mIvImage3);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
        }
    }
    @Override
    public boolean onDrag(View v, DragEvent event) {
        ImageView dropView;
        if (event.getAction() == DragEvent.ACTION_DROP) {
            dropView = (ImageView) v;
            DragData state = (DragData)event.getLocalState();
            // getLocalState is null when the drag did not start in this activity; returning false
            // reports the drop as not handled.
            if (state == null) {
                return false;
            }
            ImageView dragView = (ImageView)state.dragView;
            // exchange the images of the dragged view and the drop target
            ImageUtils.applySwap(dragView, v , ImageUtils.replaceDrawable(dropView,dragView,dragView.getDrawable(), v));
        }
        // Returning true for ACTION_DRAG_STARTED and every other event keeps this view subscribed
        // to the rest of the drag, including ACTION_DROP.
        return true;
    }
    public class DragData {
        /**
         * The long-pressed slot, read back by onDrag through the event's local state.
         */
        public View dragView;
        public DragData(View view) {
            super();
            this.dragView = view;
        }
    }
    public final class DragStarter implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // The empty plain-text clip carries no data; onDrag relies only on the DragData local
            // state, and the flags value 0 requests no extra drag behaviour.
            v.startDrag(
                    ClipData.newPlainText("", ""),    // data to be dragged
                    new View.DragShadowBuilder(v),   // drag shadow
                    new DragData(v),            // local data about the drag and drop operation
                    0                           // no needed flags
            );
            return true;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }
}
