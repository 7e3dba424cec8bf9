/*
 * Shows a seven-slot photo collage inside a fragment, filling each slot from a shared list of
 * selected image URIs and letting the user restyle, rearrange and edit the slots. onCreateView
 * builds one rectangular background per slot, wires each slot for clicks, long-press drags and
 * drops, and loads the images through Glide. The public setters then change corner radius,
 * margins, rotation and the backdrop in place. A click records the slot in static fields of
 * CollageEditingActivity and opens ImageEditActivity with request code 20, and onActivityResult
 * reads those same static fields to put the result into the right slot. A long press starts a drag
 * carrying the source view, and a drop on another slot hands both views to ImageUtils to swap
 * them.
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

public class CollageFragment4 extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * Static, so every instance shares it; onCreateView points it at
     * CollageEditingActivity.selectedUris, which makes index 0 to 6 map to image1 to image7.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    public LinearLayout containerLayout;
    public ImageView backgroundImage;
    /**
     * One drawable per slot, kept as fields so setSlotCornerRadius can reshape each slot's
     * background and clip outline after the view exists.
     */
    public GradientDrawable slotBackground1;
    public GradientDrawable slotBackground2;
    public GradientDrawable slotBackground3;
    public GradientDrawable slotBackground4;
    public GradientDrawable slotBackground5;
    public GradientDrawable slotBackground6;
    public GradientDrawable slotBackground7;
    public TouchImageView image1;
    public TouchImageView image2;
    public TouchImageView image3;
    public TouchImageView image4;
    public TouchImageView image5;
    public TouchImageView image6;
    public TouchImageView image7;
    public View rootView;


    /**
     * Starts a drag from the pressed slot, sending the view itself as local state rather than in
     * the clip data.
     */
    public final class LongPressDragStarter implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            // The clip data is empty; onDrag reads only the local state, which is delivered only
            // to views in the same app that began the drag.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            v.startDrag(data, shadowBuilder, new DragData(v), 0);
            // Returning true consumes the long press, so releasing the finger does not also fire
            // onClick and open the editor.
            return true;
        }
    }

    /**
     * Carries the dragged view from LongPressDragStarter to onDrag through
     * DragEvent.getLocalState.
     */
    public class DragData {
        public View view;

        public DragData(View view) {
            this.view = view;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout and passes false so the fragment framework, not this method,
        // attaches the view to the container.
        rootView = inflater.inflate(R.layout.fragment_collage_7_8, container, false);
        // Assigns the same list object, not a copy, so imageUris.set in onActivityResult also
        // changes CollageEditingActivity.selectedUris.
        imageUris = CollageEditingActivity.selectedUris;

        // Corner radius 0 gives square corners until setSlotCornerRadius is called; all seven
        // backgrounds start with the primary colour, which shows where a slot has no image.
        slotBackground1 = new GradientDrawable();
        slotBackground1.setShape(GradientDrawable.RECTANGLE);
        slotBackground1.setCornerRadius(0);
        slotBackground1.setColor(getResources().getColor(R.color.colorPrimary));

        slotBackground2 = new GradientDrawable();
        slotBackground2.setShape(GradientDrawable.RECTANGLE);
        slotBackground2.setCornerRadius(0);
        slotBackground2.setColor(getResources().getColor(R.color.colorPrimary));

        slotBackground3 = new GradientDrawable();
        slotBackground3.setShape(GradientDrawable.RECTANGLE);
        slotBackground3.setCornerRadius(0);
        slotBackground3.setColor(getResources().getColor(R.color.colorPrimary));

        slotBackground4 = new GradientDrawable();
        slotBackground4.setShape(GradientDrawable.RECTANGLE);
        slotBackground4.setCornerRadius(0);
        slotBackground4.setColor(getResources().getColor(R.color.colorPrimary));

        slotBackground5 = new GradientDrawable();
        slotBackground5.setShape(GradientDrawable.RECTANGLE);
        slotBackground5.setCornerRadius(0);
        slotBackground5.setColor(getResources().getColor(R.color.colorPrimary));

        slotBackground6 = new GradientDrawable();
        slotBackground6.setShape(GradientDrawable.RECTANGLE);
        slotBackground6.setCornerRadius(0);
        slotBackground6.setColor(getResources().getColor(R.color.colorPrimary));

        slotBackground7 = new GradientDrawable();
        slotBackground7.setShape(GradientDrawable.RECTANGLE);
        slotBackground7.setCornerRadius(0);
        slotBackground7.setColor(getResources().getColor(R.color.colorPrimary));

        // The casts in setContainerMargins and setImageMargins require the container to sit in a
        // FrameLayout and each slot to be a direct child of a LinearLayout.
        containerLayout = rootView.findViewById(R.id.fl_Container_Fragment);
        backgroundImage = rootView.findViewById(R.id.iv_Background);
        image1 = rootView.findViewById(R.id.iv_Image1);
        // Every slot gets the same three handlers: long press to start a drag, click to open the
        // editor, and this fragment as drop target.
        image1.setOnLongClickListener(new LongPressDragStarter());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(slotBackground1);
        // From API 21, clipping to the outline makes the image follow the background drawable's
        // shape, so a rounded corner radius also rounds the photo; older versions keep square
        // images.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            image1.setClipToOutline(true);

        image2 = rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new LongPressDragStarter());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(slotBackground2);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            image2.setClipToOutline(true);

        image3 = rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new LongPressDragStarter());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(slotBackground3);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            image3.setClipToOutline(true);

        image4 = rootView.findViewById(R.id.iv_Image4);
        image4.setOnLongClickListener(new LongPressDragStarter());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setBackground(slotBackground4);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            image4.setClipToOutline(true);

        image5 = rootView.findViewById(R.id.iv_Image5);
        image5.setOnLongClickListener(new LongPressDragStarter());
        image5.setOnClickListener(this);
        image5.setOnDragListener(this);
        image5.setBackground(slotBackground5);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            image5.setClipToOutline(true);

        image6 = rootView.findViewById(R.id.iv_Image6);
        image6.setOnLongClickListener(new LongPressDragStarter());
        image6.setOnClickListener(this);
        image6.setOnDragListener(this);
        image6.setBackground(slotBackground6);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            image6.setClipToOutline(true);

        image7 = rootView.findViewById(R.id.iv_Image7);
        image7.setOnLongClickListener(new LongPressDragStarter());
        image7.setOnClickListener(this);
        image7.setOnDragListener(this);
        image7.setBackground(slotBackground7);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            image7.setClipToOutline(true);

        // A resolvable file path is preferred and stored as the tag; otherwise the raw URI is
        // loaded and its string form is tagged; if neither holds, the slot stays on its background
        // with no tag. The list must hold at least seven entries, or get(6) throws
        // IndexOutOfBoundsException.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(0), requestManager, R.drawable.no_image)).into(image1);
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        } else if (imageUris.get(0) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(0), requestManager, R.drawable.no_image)).into(image1);
            image1.setTag(imageUris.get(0).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(1), requestManager, R.drawable.no_image)).into(image2);
            image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
        } else if (imageUris.get(1) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(1), requestManager, R.drawable.no_image)).into(image2);
            image2.setTag(imageUris.get(1).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(2), requestManager, R.drawable.no_image)).into(image3);
            image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));
        } else if (imageUris.get(2) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(2), requestManager, R.drawable.no_image)).into(image3);
            image3.setTag(imageUris.get(2).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(3), requestManager, R.drawable.no_image)).into(image4);
            image4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)));
        } else if (imageUris.get(3) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(3), requestManager, R.drawable.no_image)).into(image4);
            image4.setTag(imageUris.get(3).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(4), requestManager, R.drawable.no_image)).into(image5);
            image5.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)));
        } else if (imageUris.get(4) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(4), requestManager, R.drawable.no_image)).into(image5);
            image5.setTag(imageUris.get(4).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(5), requestManager, R.drawable.no_image)).into(image6);
            image6.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5)));
        } else if (imageUris.get(5) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(5), requestManager, R.drawable.no_image)).into(image6);
            image6.setTag(imageUris.get(5).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(6)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(6), requestManager, R.drawable.no_image)).into(image7);
            image7.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(6)));
        } else if (imageUris.get(6) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(6), requestManager, R.drawable.no_image)).into(image7);
            image7.setTag(imageUris.get(6).toString());
        }

        // The slots may still be empty at this point, since Glide loads into them asynchronously
        // after the view is returned.
        return rootView;
    }

    /**
     * Applies one radius to all seven backgrounds; with clip to outline, the images take the same
     * rounded shape.
     */
    public void setSlotCornerRadius(int cornerRadius) {
        slotBackground1.setCornerRadius(cornerRadius);
        slotBackground2.setCornerRadius(cornerRadius);
        slotBackground3.setCornerRadius(cornerRadius);
        slotBackground4.setCornerRadius(cornerRadius);
        slotBackground5.setCornerRadius(cornerRadius);
        slotBackground6.setCornerRadius(cornerRadius);
        slotBackground7.setCornerRadius(cornerRadius);
    }

    /**
     * Sets the backdrop picture and a solid colour behind it; color is a packed ARGB int, not a
     * resource id.
     */
    public void setBackgroundImage(int imageRes, int color) {
        backgroundImage.setImageResource(imageRes);
        backgroundImage.setBackgroundColor(color);
    }

    /**
     * Each slot gets half the margin on every side, so two neighbouring slots sit a full margin
     * apart; for example margin 10 gives 5 per side and 10 between slots. Integer division drops
     * odd remainders: margin 5 gives 2 per side, 4 between.
     */
    public void setImageMargins(int margin) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image1.getLayoutParams();
        params.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image1.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) image2.getLayoutParams();
        params.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image2.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) image3.getLayoutParams();
        params.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image3.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) image4.getLayoutParams();
        params.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image4.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) image5.getLayoutParams();
        params.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image5.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) image6.getLayoutParams();
        params.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image6.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) image7.getLayoutParams();
        params.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        image7.setLayoutParams(params);
    }

    /**
     * Halves the value on each side the same way, so the outer gap between container and backdrop
     * is margin / 2; margin 8 gives 4 on all four sides.
     */
    public void setContainerMargins(int margin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
        params.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        containerLayout.setLayoutParams(params);
    }

    /**
     * Uses the absolute angle as a margin on every side, so the more a slot is tilted either way
     * the further it is pulled in; angle -15 gives 15 px margins and a rotation of -15 degrees.
     * This overwrites margins set by setImageMargins, and whichever method runs last decides the
     * margins.
     */
    public void setImageRotation(int angle) {
        int val = Math.abs(angle);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image1.getLayoutParams();
        params.setMargins(val, val, val, val);
        image1.setLayoutParams(params);
        // View rotation is in degrees about the view's pivot, which is its centre unless changed
        // elsewhere.
        image1.setRotation((float) angle);

        params = (LinearLayout.LayoutParams) image2.getLayoutParams();
        params.setMargins(val, val, val, val);
        image2.setLayoutParams(params);
        image2.setRotation((float) angle);

        params = (LinearLayout.LayoutParams) image3.getLayoutParams();
        params.setMargins(val, val, val, val);
        image3.setLayoutParams(params);
        image3.setRotation((float) angle);

        params = (LinearLayout.LayoutParams) image4.getLayoutParams();
        params.setMargins(val, val, val, val);
        image4.setLayoutParams(params);
        image4.setRotation((float) angle);

        params = (LinearLayout.LayoutParams) image5.getLayoutParams();
        params.setMargins(val, val, val, val);
        image5.setLayoutParams(params);
        image5.setRotation((float) angle);

        params = (LinearLayout.LayoutParams) image6.getLayoutParams();
        params.setMargins(val, val, val, val);
        image6.setLayoutParams(params);
        image6.setRotation((float) angle);

        params = (LinearLayout.LayoutParams) image7.getLayoutParams();
        params.setMargins(val, val, val, val);
        image7.setLayoutParams(params);
        image7.setRotation((float) angle);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Proceeds only for a successful result with the request code that onClick uses, and only
        // while CollageEditingActivity.isEnabled is set.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 20 && CollageEditingActivity.isEnabled) {
            // pendingPath, set in onClick, names the slot to update; the matching branch updates
            // both the shared URI list and the visible slot, then clears pendingPath so a later
            // result cannot hit the same slot again.
            if (CollageEditingActivity.pendingPath.equals("img1")) {
                imageUris.set(0, CollageEditingActivity.outputUri);
                // Uses whatever CollageEditingActivity.outputUri holds when the result arrives.
                // setImageURI decodes it directly rather than through Glide.
                image1.setImageURI(CollageEditingActivity.outputUri);
                // The tag here holds the Uri object, whereas onCreateView stores a String path or
                // URI string.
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
            }

            // Reset even when no pendingPath branch matched, so each result is used at most once.
            CollageEditingActivity.isEnabled = false;
        }
    }

    @Override
    public void onClick(View view) {
        // Each case records which slot was tapped and that slot's image URI in
        // CollageEditingActivity's static fields before launching the editor, because
        // onActivityResult relies on both values.
        switch (view.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                // ImageUtils.getImageUri derives the URI from the slot view.
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1);
                // Calling the fragment's startActivityForResult, not the activity's, sends the
                // result back to this fragment's onActivityResult with code 20.
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                return;
            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image2);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                return;
            case R.id.iv_Image3:
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image3);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                return;
            case R.id.iv_Image4:
                CollageEditingActivity.pendingPath = "img4";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image4);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                return;
            case R.id.iv_Image5:
                CollageEditingActivity.pendingPath = "img5";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image5);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                return;
            case R.id.iv_Image6:
                CollageEditingActivity.pendingPath = "img6";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image6);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                return;
            case R.id.iv_Image7:
                CollageEditingActivity.pendingPath = "img7";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image7);
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                return;
            default:
                // Clicks from views other than the seven slots are ignored.
                return;
        }
    }

    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        // Only the drop is handled; every other drag action just falls through to return true.
        if (dragEvent.getAction() == DragEvent.ACTION_DROP) {
            ImageView target = (ImageView) view;
            // The cast holds only for drags started by LongPressDragStarter, whose local state is
            // a DragData; a drop whose local state is not a DragData would throw
            // ClassCastException. Source and target are the same view when a slot is dropped on
            // itself.
            ImageView source = (ImageView) ((DragData) dragEvent.getLocalState()).view;
            // prepareSwap receives the target, the source, the source's current drawable and the
            // target view, and its result is passed to completeSwap with the source and target.
            ImageUtils.completeSwap(source, view, ImageUtils.prepareSwap(target, source, source.getDrawable(), view));
        }
        // Returning true for ACTION_DRAG_STARTED is what keeps each slot receiving the later
        // events of the drag, including the drop.
        return true;
    }

    @Override
    public void onResume() {
        // Adds nothing beyond the base lifecycle call. Slot contents are not reloaded on resume;
        // only onActivityResult and drops change them after creation.
        super.onResume();
    }
}
