/*
 * Shows a collage of six image slots and lets the user edit, restyle and rearrange them.
 * onCreateView inflates the layout and sets up each slot: it gives the slot a rectangular colored
 * background, click, long-click and drag listeners, and the image at the matching index of the
 * shared URI list. The public setters change corner radius, margins, rotation and background after
 * the view exists. A tap records the chosen slot and its image URI in static fields of
 * CollageEditingActivity and opens ImageEditActivity; onActivityResult reads those same fields
 * back to put the edited image into the slot and the list. A long press starts a drag, and a drop
 * on another slot swaps images between the two.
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
 * Serves as the click and drag listener for all six slots, so onClick tells slots apart by view id
 * and onDrag by the view it is handed.
 */
public class CollageFragment38
        extends Fragment
        implements View.OnClickListener, View.OnDragListener {
    /**
     * Static, so it is shared by every instance. onCreateView replaces it with
     * CollageEditingActivity.selectedUris, so later set() calls in onActivityResult write
     * straight into the activity's list.
     */
    public static ArrayList<Uri> imageUris = new ArrayList();
    public LinearLayout container;
    public ImageView backgroundView;
    /**
     * Slot views in order: imageViewN shows imageUris index N-1, and the name "imgN" stands for it
     * in CollageEditingActivity.pendingPath.
     */
    public TouchImageView imageView1;
    public TouchImageView imageView2;
    public TouchImageView imageView3;
    public TouchImageView imageView4;
    public TouchImageView imageView5;
    public TouchImageView imageView6;
    public View rootView;
    /**
     * One drawable per slot, kept in fields so applyCornerRadius can change them in place after
     * creation.
     */
    public GradientDrawable slotBackground1;
    public GradientDrawable slotBackground2;
    public GradientDrawable slotBackground3;
    public GradientDrawable slotBackground4;
    public GradientDrawable slotBackground5;
    public GradientDrawable slotBackground6;

    /**
     * Expects imageUris to hold at least six entries after the assignment below, because the slots
     * read indexes 0 through 5 with get; a shorter list makes get throw IndexOutOfBoundsException.
     * It also needs getActivity() to be non-null, since every load goes through it.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_collage_6_6, container, false);
        // The assignment has to come before the loads below, so that they read the activity's list
        // and not the initial empty one.
        imageUris = CollageEditingActivity.selectedUris;
        // Shape 0 is GradientDrawable.RECTANGLE and the radius starts at 0, so each slot has
        // square corners in colorPrimary until applyCornerRadius runs.
        this.slotBackground1 = new GradientDrawable();
        this.slotBackground1.setShape(0);
        this.slotBackground1.setCornerRadius(0.0F);
        this.slotBackground1.setColor(getResources().getColor(R.color.colorPrimary));
        this.slotBackground2 = new GradientDrawable();
        this.slotBackground2.setShape(0);
        this.slotBackground2.setCornerRadius(0.0F);
        this.slotBackground2.setColor(getResources().getColor(R.color.colorPrimary));
        this.slotBackground3 = new GradientDrawable();
        this.slotBackground3.setShape(0);
        this.slotBackground3.setCornerRadius(0.0F);
        this.slotBackground3.setColor(getResources().getColor(R.color.colorPrimary));
        this.slotBackground4 = new GradientDrawable();
        this.slotBackground4.setShape(0);
        this.slotBackground4.setCornerRadius(0.0F);
        this.slotBackground4.setColor(getResources().getColor(R.color.colorPrimary));
        this.slotBackground5 = new GradientDrawable();
        this.slotBackground5.setShape(0);
        this.slotBackground5.setCornerRadius(0.0F);
        this.slotBackground5.setColor(getResources().getColor(R.color.colorPrimary));
        this.slotBackground6 = new GradientDrawable();
        this.slotBackground6.setShape(0);
        this.slotBackground6.setCornerRadius(0.0F);
        this.slotBackground6.setColor(getResources().getColor(R.color.colorPrimary));
        // container and backgroundView are used only by the setters; container must sit inside a
        // FrameLayout for the cast in setContainerMargins to hold.
        this.container = ((LinearLayout) this.rootView.findViewById(R.id.fl_Container_Fragment));
        this.backgroundView = ((ImageView) this.rootView.findViewById(R.id.iv_Background));
        // Each slot gets a fresh DragStartListener for long presses, this fragment for taps and
        // drops, and its own background drawable.
        this.imageView1 = ((TouchImageView) this.rootView.findViewById(R.id.iv_Image1));
        this.imageView1.setOnLongClickListener(new DragStartListener());
        this.imageView1.setOnClickListener(this);
        this.imageView1.setOnDragListener(this);
        this.imageView1.setBackground(this.slotBackground1);
        // setClipToOutline exists from API 21 on. With it the image is clipped to the outline of
        // the background drawable, so a rounded radius also rounds the picture; below API 21 the
        // call is skipped and nothing is clipped.
        if (Build.VERSION.SDK_INT >= 21) {
            this.imageView1.setClipToOutline(true);
        }
        this.imageView2 = ((TouchImageView) this.rootView.findViewById(R.id.iv_Image2));
        this.imageView2.setOnLongClickListener(new DragStartListener());
        this.imageView2.setOnClickListener(this);
        this.imageView2.setOnDragListener(this);
        this.imageView2.setBackground(this.slotBackground2);
        if (Build.VERSION.SDK_INT >= 21) {
            this.imageView2.setClipToOutline(true);
        }
        this.imageView3 = ((TouchImageView) this.rootView.findViewById(R.id.iv_Image3));
        this.imageView3.setOnLongClickListener(new DragStartListener());
        this.imageView3.setOnClickListener(this);
        this.imageView3.setOnDragListener(this);
        this.imageView3.setBackground(this.slotBackground3);
        if (Build.VERSION.SDK_INT >= 21) {
            this.imageView3.setClipToOutline(true);
        }
        this.imageView4 = ((TouchImageView) this.rootView.findViewById(R.id.iv_Image4));
        this.imageView4.setOnLongClickListener(new DragStartListener());
        this.imageView4.setOnClickListener(this);
        this.imageView4.setOnDragListener(this);
        this.imageView4.setBackground(this.slotBackground4);
        if (Build.VERSION.SDK_INT >= 21) {
            this.imageView4.setClipToOutline(true);
        }
        this.imageView5 = ((TouchImageView) this.rootView.findViewById(R.id.iv_Image5));
        this.imageView5.setOnLongClickListener(new DragStartListener());
        this.imageView5.setOnClickListener(this);
        this.imageView5.setOnDragListener(this);
        this.imageView5.setBackground(this.slotBackground5);
        if (Build.VERSION.SDK_INT >= 21) {
            this.imageView5.setClipToOutline(true);
        }
        this.imageView6 = ((TouchImageView) this.rootView.findViewById(R.id.iv_Image6));
        this.imageView6.setOnLongClickListener(new DragStartListener());
        this.imageView6.setOnClickListener(this);
        this.imageView6.setOnDragListener(this);
        this.imageView6.setBackground(this.slotBackground6);
        if (Build.VERSION.SDK_INT >= 21) {
            this.imageView6.setClipToOutline(true);
        }
        // A filesystem path is preferred when SingleCollageFragment.getPathFromUri can resolve one. The path string then
        // becomes the tag. Otherwise the raw URI is loaded and its string form is used. If both
        // are null, the slot is left empty with no tag. The getPath check runs before the null
        // check, so a null entry reaches getPath first.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            RequestManager localRequestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(0), localRequestManager, R.drawable.no_image)).into(this.imageView1);
            this.imageView1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        } else if (imageUris.get(0) != null) {
            RequestManager localRequestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(0), localRequestManager, R.drawable.no_image)).into(this.imageView1);
            this.imageView1.setTag(imageUris.get(0).toString());
        }
        // Slots 2 to 6 make the same path-or-URI choice for indexes 1 to 5, each into its own
        // view.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null) {
            RequestManager localRequestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(1), localRequestManager, R.drawable.no_image)).into(this.imageView2);
            this.imageView2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
        } else if (imageUris.get(1) != null) {
            RequestManager localRequestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(1), localRequestManager, R.drawable.no_image)).into(this.imageView2);
            this.imageView2.setTag(imageUris.get(1).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null) {
            RequestManager localRequestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(2), localRequestManager, R.drawable.no_image)).into(this.imageView3);
            this.imageView3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));
        } else if (imageUris.get(2) != null) {
            RequestManager localRequestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(2), localRequestManager, R.drawable.no_image)).into(this.imageView3);
            this.imageView3.setTag(imageUris.get(2).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)) != null) {
            RequestManager localRequestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(3), localRequestManager, R.drawable.no_image)).into(this.imageView4);
            this.imageView4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)));
        } else if (imageUris.get(3) != null) {
            RequestManager localRequestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(3), localRequestManager, R.drawable.no_image)).into(this.imageView4);
            this.imageView4.setTag(imageUris.get(3).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)) != null) {
            RequestManager localRequestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(4), localRequestManager, R.drawable.no_image)).into(this.imageView5);
            this.imageView5.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)));
        } else if (imageUris.get(4) != null) {
            RequestManager localRequestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(4), localRequestManager, R.drawable.no_image)).into(this.imageView5);
            this.imageView5.setTag(imageUris.get(4).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5)) != null) {
            RequestManager localRequestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(5), localRequestManager, R.drawable.no_image)).into(this.imageView6);
            this.imageView6.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5)));
        } else if (imageUris.get(5) != null) {
            RequestManager localRequestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(5), localRequestManager, R.drawable.no_image)).into(this.imageView6);
            this.imageView6.setTag(imageUris.get(5).toString());
        }
        return this.rootView;
    }

    /**
     * Changes all six drawables at once, widening the int radius to float. The drawables are
     * created in onCreateView, so this must be called after that.
     */
    public void applyCornerRadius(int radius) {
        this.slotBackground1.setCornerRadius(radius);
        this.slotBackground2.setCornerRadius(radius);
        this.slotBackground3.setCornerRadius(radius);
        this.slotBackground4.setCornerRadius(radius);
        this.slotBackground5.setCornerRadius(radius);
        this.slotBackground6.setCornerRadius(radius);
    }

    /**
     * backgroundImage is a drawable resource id and backgroundColor a packed color int. The image
     * is drawn over the color, so the color shows only where the image is transparent or does not
     * reach.
     */
    public void setBackgroundImageAndColor(int backgroundImage, int backgroundColor) {
        this.backgroundView.setImageResource(backgroundImage);
        this.backgroundView.setBackgroundColor(backgroundColor);
    }

    /**
     * Each slot gets margin / 2 on every side, using integer division, so the gap between two
     * neighbouring slots is twice that. For example, margin 10 gives 5 per side and 10 between
     * slots, while margin 7 gives 3 per side and 6 between. The cast assumes each slot's parent is
     * a LinearLayout, and the method must run after onCreateView.
     */
    public void setImageMargins(int margin) {
        LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams) this.imageView1.getLayoutParams();
        int i = margin / 2;
        localLayoutParams.setMargins(i, i, i, i);
        this.imageView1.setLayoutParams(localLayoutParams);
        localLayoutParams = (LinearLayout.LayoutParams) this.imageView2.getLayoutParams();
        localLayoutParams.setMargins(i, i, i, i);
        this.imageView2.setLayoutParams(localLayoutParams);
        localLayoutParams = (LinearLayout.LayoutParams) this.imageView3.getLayoutParams();
        localLayoutParams.setMargins(i, i, i, i);
        this.imageView3.setLayoutParams(localLayoutParams);
        localLayoutParams = (LinearLayout.LayoutParams) this.imageView4.getLayoutParams();
        localLayoutParams.setMargins(i, i, i, i);
        this.imageView4.setLayoutParams(localLayoutParams);
        localLayoutParams = (LinearLayout.LayoutParams) this.imageView5.getLayoutParams();
        localLayoutParams.setMargins(i, i, i, i);
        this.imageView5.setLayoutParams(localLayoutParams);
        localLayoutParams = (LinearLayout.LayoutParams) this.imageView6.getLayoutParams();
        localLayoutParams.setMargins(i, i, i, i);
        this.imageView6.setLayoutParams(localLayoutParams);
    }

    /**
     * Halves the margin the same way as setImageMargins but applies it to the outer container;
     * margin 9 gives 4 on each edge. The cast needs the container's parent to be a FrameLayout.
     */
    public void setContainerMargins(int margin) {
        FrameLayout.LayoutParams localLayoutParams = (FrameLayout.LayoutParams) this.container.getLayoutParams();
        int i = margin / 2;
        localLayoutParams.setMargins(i, i, i, i);
        this.container.setLayoutParams(localLayoutParams);
    }

    /**
     * Sets every slot's margins to the full rotation value, not half of it, which replaces any
     * margin set by setImageMargins, and rotates the slot about its centre. For example, rotation
     * -12 gives 12 on each side and a 12-degree counter-clockwise tilt, since View.setRotation
     * turns positive values clockwise.
     */
    public void setImageRotation(int rotation) {
        // margins use the magnitude, rotation keeps the sign
        int margin = Math.abs(rotation);
        LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams) this.imageView1.getLayoutParams();
        localLayoutParams.setMargins(margin, margin, margin, margin);
        this.imageView1.setLayoutParams(localLayoutParams);
        this.imageView1.setRotation(rotation);
        localLayoutParams = (LinearLayout.LayoutParams) this.imageView2.getLayoutParams();
        localLayoutParams.setMargins(margin, margin, margin, margin);
        this.imageView2.setLayoutParams(localLayoutParams);
        this.imageView2.setRotation(rotation);
        localLayoutParams = (LinearLayout.LayoutParams) this.imageView3.getLayoutParams();
        localLayoutParams.setMargins(margin, margin, margin, margin);
        this.imageView3.setLayoutParams(localLayoutParams);
        this.imageView3.setRotation(rotation);
        localLayoutParams = (LinearLayout.LayoutParams) this.imageView4.getLayoutParams();
        localLayoutParams.setMargins(margin, margin, margin, margin);
        this.imageView4.setLayoutParams(localLayoutParams);
        this.imageView4.setRotation(rotation);
        localLayoutParams = (LinearLayout.LayoutParams) this.imageView5.getLayoutParams();
        localLayoutParams.setMargins(margin, margin, margin, margin);
        this.imageView5.setLayoutParams(localLayoutParams);
        this.imageView5.setRotation(rotation);
        localLayoutParams = (LinearLayout.LayoutParams) this.imageView6.getLayoutParams();
        localLayoutParams.setMargins(margin, margin, margin, margin);
        this.imageView6.setLayoutParams(localLayoutParams);
        this.imageView6.setRotation(rotation);
    }

    /**
     * Acts only on RESULT_OK for request code 20, the code onClick uses, and only while
     * CollageEditingActivity.isEnabled is true. The slot name that onClick stored in pendingPath
     * picks the slot; outputUri then replaces both the list entry and the view's image.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if ((resultCode == Activity.RESULT_OK) && (requestCode == 20) && (CollageEditingActivity.isEnabled)) {
            TouchImageView localTouchImageView;
            if (CollageEditingActivity.pendingPath.equals("img1")) {
                imageUris.set(0, CollageEditingActivity.outputUri);
                this.imageView1.setImageURI(CollageEditingActivity.outputUri);
                localTouchImageView = this.imageView1;
                // The tag here becomes the Uri object itself, whereas onCreateView stores a String
                // path or URI string.
                localTouchImageView.setTag(CollageEditingActivity.outputUri);
                // pendingPath is reset only when one of the six names matched; any other value is
                // left as it was.
                CollageEditingActivity.pendingPath = "";
            } else if (CollageEditingActivity.pendingPath.equals("img2")) {
                imageUris.set(1, CollageEditingActivity.outputUri);
                this.imageView2.setImageURI(CollageEditingActivity.outputUri);
                localTouchImageView = this.imageView2;
                localTouchImageView.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            } else if (CollageEditingActivity.pendingPath.equals("img3")) {
                imageUris.set(2, CollageEditingActivity.outputUri);
                this.imageView3.setImageURI(CollageEditingActivity.outputUri);
                localTouchImageView = this.imageView3;
                localTouchImageView.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            } else if (CollageEditingActivity.pendingPath.equals("img4")) {
                imageUris.set(3, CollageEditingActivity.outputUri);
                this.imageView4.setImageURI(CollageEditingActivity.outputUri);
                localTouchImageView = this.imageView4;
                localTouchImageView.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            } else if (CollageEditingActivity.pendingPath.equals("img5")) {
                imageUris.set(4, CollageEditingActivity.outputUri);
                this.imageView5.setImageURI(CollageEditingActivity.outputUri);
                localTouchImageView = this.imageView5;
                localTouchImageView.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            } else if (CollageEditingActivity.pendingPath.equals("img6")) {
                imageUris.set(5, CollageEditingActivity.outputUri);
                this.imageView6.setImageURI(CollageEditingActivity.outputUri);
                localTouchImageView = this.imageView6;
                localTouchImageView.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            }
            // isEnabled is cleared after every accepted result, matched or not, so a later result
            // is ignored until something sets it true again.
            CollageEditingActivity.isEnabled = false;
        }
    }

    /**
     * The intent carries no extras. The slot name and that slot's ImageUtils.getImageUri value
     * live only in the static fields of CollageEditingActivity, which onActivityResult reads back,
     * so they must be set before the activity starts.
     */
    @Override
    public void onClick(View view) {
        Object localObject;
        switch (view.getId()) {
            // Any id other than the six slots leaves the intent null, and nothing is launched.
            default:
                localObject = null;
                break;
            case R.id.iv_Image6:
                CollageEditingActivity.pendingPath = "img6";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(this.imageView6);
                localObject = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image5:
                CollageEditingActivity.pendingPath = "img5";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(this.imageView5);
                localObject = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image4:
                CollageEditingActivity.pendingPath = "img4";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(this.imageView4);
                localObject = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(this.imageView3);
                localObject = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(this.imageView2);
                localObject = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(this.imageView1);
                localObject = new Intent(getActivity(), ImageEditActivity.class);
        }
        if (localObject != null) {
            // 20 has to match the request code checked in onActivityResult, or the result is
            // dropped.
            startActivityForResult((Intent) localObject, 20);
        }
    }

    /**
     * The view passed in is the slot receiving the drop; the dragged slot comes from the DragData
     * that DragStartListener attached as local state. swapDrawables receives both views and the
     * dragged drawable, and its return value becomes the third argument to swapTags. Both views
     * are cast to ImageView.
     */
    @Override
    public boolean onDrag(View view, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ImageView target = (ImageView) view;
            ImageView dragged = (ImageView) ((DragData) event.getLocalState()).view;
            ImageUtils.swapTags(dragged, view, ImageUtils.swapDrawables(target, dragged, dragged.getDrawable(), view));
        }
        // Returning true for every action, ACTION_DRAG_STARTED included, keeps each slot signed up
        // for the later ACTION_DROP; returning false at the start would stop that view from
        // getting the drop.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Wraps the dragged view as drag local state, which Android delivers only within the activity
     * that started the drag; onDrag unwraps it.
     */
    public class DragData {
        public View view;

        public DragData(View view) {
            this.view = view;
        }
    }

    /**
     * Starts the drag with a shadow of the pressed slot. The clip is empty plain text because the
     * drop reads the local state instead, and flags 0 keep the drag inside this app's window.
     */
    public final class DragStartListener
            implements View.OnLongClickListener {
        public DragStartListener() {
        }

        @Override
        public boolean onLongClick(View view) {
            view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), new CollageFragment38.DragData(view), 0);
            // Returning true consumes the long press, so the slot's click listener does not also
            // open the editor when the press ends.
            return true;
        }
    }
}
