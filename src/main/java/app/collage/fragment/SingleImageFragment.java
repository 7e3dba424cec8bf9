/*
 * Fills one collage slot with the first Uri of CollageEditingActivity.selectedUris, and lets the
 * host restyle that slot through its public setters. A tap stores the slot's key and image Uri in
 * static fields of CollageEditingActivity and starts ImageEditActivity with request code 20.
 * onActivityResult reads those same static fields back to put the edited Uri into the slot and
 * into the shared list. A long press starts a platform drag whose local state carries the pressed
 * view, and onDrag passes both views to ImageUtils on drop. onCreateView must run first, because
 * the other methods use the views and drawable it creates.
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

/**
 * Shows one image slot of a collage, loaded from CollageEditingActivity.selectedUris. Tapping the
 * slot opens ImageEditActivity on it, and a long press starts a drag so its image can be exchanged
 * with another slot.
 */
public class SingleImageFragment extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * Reassigned in onCreateView to the activity's list; being static, it is shared by every
     * instance of this fragment.
     */
    public static ArrayList<Uri> selectedImages = new ArrayList<>();
    public LinearLayout container;
    public ImageView mBackground;
    public TouchImageView image1;
    public View view;
    public GradientDrawable roundRectShape;
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_collage_1_12, container, false);
        // The static list is aliased, not copied, so the set() in onActivityResult also changes
        // CollageEditingActivity.selectedUris. The list must hold at least one entry, or get(0) below
        // throws.
        selectedImages=CollageEditingActivity.selectedUris;
        // Background of the slot. With clipToOutline on Lollipop and later, the view's outline
        // follows this drawable, so setCornerRadius also rounds the clip of the image; older
        // versions only round the background.
        roundRectShape = new GradientDrawable();
        roundRectShape.setShape( GradientDrawable.RECTANGLE);
        roundRectShape.setCornerRadius(0);
        roundRectShape.setColor(getResources().getColor(R.color.colorPrimary));
        this.container = view.findViewById( R.id.fl_Container_Fragment);
        mBackground = view.findViewById( R.id.iv_Background);
        image1 = view.findViewById( R.id.iv_Image1);
        image1.setOnLongClickListener(new DragStarter());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(roundRectShape);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image1.setClipToOutline(true);
        }
        // A resolvable file path is loaded by preference and becomes the tag; otherwise the Uri
        // itself is loaded and its string form becomes the tag. A null entry loads nothing and
        // leaves the tag unset.
        if(SingleCollageFragment.getPathFromUri(getActivity(),selectedImages.get(0) )!=null){
            RequestManager requestManager= Glide.with( getActivity());
            ((RequestBuilder) ImageUtils.loadByPath(getActivity(), selectedImages.get(0),requestManager, R.drawable.no_image)).into(image1);
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(),selectedImages.get(0)));
        }
        else if(selectedImages.get(0)!=null){
            RequestManager requestManager= Glide.with( getActivity());
            ((RequestBuilder) ImageUtils.loadByUri(selectedImages.get(0),requestManager, R.drawable.no_image)).into(image1);
            image1.setTag(selectedImages.get(0).toString());
        }
        return view;
    }
    public void setCornerRadius(int cornerRadius){
        roundRectShape.setCornerRadius(cornerRadius);
    }
    public void setBackgroundImageAndColor(int backgroundImage, int backgroundColor)
    {
        mBackground.setImageResource(backgroundImage);
        mBackground.setBackgroundColor(backgroundColor);
    }
    public void applyRotation(int rotation)
    {
        // Every side gets a margin equal to the size of the rotation, so rotation -15 or 15 both
        // give 15 px margins plus a 15 degree turn. The cast requires the slot's parent to be a
        // LinearLayout.
        int margins = Math.abs(rotation);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)image1.getLayoutParams();
        lp.setMargins(margins, margins, margins, margins);
        image1.setLayoutParams(lp);
        image1.setRotation(rotation);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request code 20 is handled, and only when isEnabled is set and
        // pendingPath names this slot; pendingPath is then reset to an empty string.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 20:
                        if (CollageEditingActivity.isEnabled) {
                            if (CollageEditingActivity.pendingPath.equals("img1")) {
                                selectedImages.set(0,CollageEditingActivity.outputUri);
                                image1.setImageURI(CollageEditingActivity.outputUri);
                                // Here the tag becomes the Uri object itself, whereas onCreateView
                                // stores a String, so code that reads the tag meets both types.
                                image1.setTag(CollageEditingActivity.outputUri);
                                CollageEditingActivity.pendingPath = "";
                            }
                        }
                        // isEnabled is cleared on every OK result for code 20, whether or not the
                        // slot matched, but a cancelled result leaves it as it was.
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
                // Both static fields are set before the launch because onActivityResult compares
                // pendingPath with this slot's key and reads outputUri when the reply arrives.
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1);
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
            ImageView dragView = (ImageView)state.dragView;
            // exchange the images of the dragged view and the drop target
            ImageUtils.applySwap(dragView, v , ImageUtils.replaceDrawable(dropView,dragView,dragView.getDrawable(), v));
        }
        // Returning true for every event, including ACTION_DRAG_STARTED, keeps this view receiving
        // the later events of the drag, ACTION_DROP among them.
        return true;
    }
    public class DragData {
        /**
         * The long-pressed view. onDrag reads it back through the event's local state, which the
         * platform delivers only to views in the same activity.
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
            // The plain-text clip is empty; the drop is served from the DragData local state
            // instead.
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
