/*
 * Shows a four-slot collage, with one TouchImageView per slot, filled from the first four URIs of
 * the list it shares with CollageEditingActivity. Tapping a slot stores that slot's name and
 * current image URI in static fields of CollageEditingActivity and opens ImageEditActivity with
 * request code 20. onActivityResult reads those fields back to replace that slot's image and its
 * list entry. Long-pressing a slot starts a drag that carries the source view, and a drop on
 * another slot passes both views to ImageUtils to swap them. The public setters change corners,
 * margins, rotation and background, and each needs onCreateView to have run first, because until
 * then the view and drawable fields are null.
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

import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur.collage.Custom.TouchImageView;
import com.syneno.image.blur.collage.ImageEditActivity;
import com.syneno.image.blur_smart.R;

import java.util.ArrayList;

public class CollageFragment2 extends Fragment implements View.OnClickListener, View.OnDragListener {

    public View rootView;
    public LinearLayout container;
    public ImageView background;
    public TouchImageView image1, image2, image3, image4;
    /**
     * Static and reassigned on every onCreateView, so all instances of this fragment see whichever
     * list was set last.
     */
    public static ArrayList<Uri> images = new ArrayList<>();
    /**
     * One drawable per slot, kept as fields so applyCornerRadius can later change the shapes that
     * the images are clipped to.
     */
    public GradientDrawable background1, background2, background3, background4;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_collage_4_21, container, false);
        // This is the same list object as CollageEditingActivity.selectedUris, so the images.set
        // calls in onActivityResult also change the activity's list.
        images = CollageEditingActivity.selectedUris;
        // Each slot starts as a square rectangle in colorPrimary; the color shows behind an image
        // that is still loading or missing.
        background1 = new GradientDrawable();
        background1.setShape(GradientDrawable.RECTANGLE);
        background1.setCornerRadius(0f);
        background1.setColor(getResources().getColor(R.color.colorPrimary));
        background2 = new GradientDrawable();
        background2.setShape(GradientDrawable.RECTANGLE);
        background2.setCornerRadius(0f);
        background2.setColor(getResources().getColor(R.color.colorPrimary));
        background3 = new GradientDrawable();
        background3.setShape(GradientDrawable.RECTANGLE);
        background3.setCornerRadius(0f);
        background3.setColor(getResources().getColor(R.color.colorPrimary));
        background4 = new GradientDrawable();
        background4.setShape(GradientDrawable.RECTANGLE);
        background4.setCornerRadius(0f);
        background4.setColor(getResources().getColor(R.color.colorPrimary));
        this.container = rootView.findViewById(R.id.fl_Container_Fragment);
        this.background = rootView.findViewById(R.id.iv_Background);
        image1 = rootView.findViewById(R.id.iv_Image1);
        image1.setOnLongClickListener(new DragStartListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(background1);
        // Clipping to the outline is what lets the background's corner radius round the image
        // itself; on versions before API 21 the images keep square corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image1.setClipToOutline(true);
        }
        image2 = rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new DragStartListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(background2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image2.setClipToOutline(true);
        }
        image3 = rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new DragStartListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(background3);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image3.setClipToOutline(true);
        }
        image4 = rootView.findViewById(R.id.iv_Image4);
        image4.setOnLongClickListener(new DragStartListener());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setBackground(background4);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image4.setClipToOutline(true);
        }

        // The list must hold at least four entries, or get throws IndexOutOfBoundsException. A
        // resolvable file path is preferred and stored as the tag. Otherwise the URI is loaded
        // directly and its string is stored as the tag. If the path lookup gives null and the
        // entry is null, the slot keeps its layout image and gets no tag.
        if (SingleCollageFragment.getPathFromUri(getActivity(), images.get(0)) != null) {
            ImageUtils.loadByPath(getActivity(), images.get(0), Glide.with(getActivity()), R.drawable.no_image).into(image1);
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), images.get(0)));
        } else {
            if(images.get(0)!=null) {
                ImageUtils.loadByUri(images.get(0), Glide.with(getActivity()), R.drawable.no_image).into(image1);
                image1.setTag(images.get(0).toString());
            }
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), images.get(1)) != null) {
            ImageUtils.loadByPath(getActivity(), images.get(1), Glide.with(getActivity()), R.drawable.no_image).into(image2);
            image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), images.get(1)));
        } else {
            if(images.get(1)!=null) {
                ImageUtils.loadByUri(images.get(1), Glide.with(getActivity()), R.drawable.no_image).into(image2);
                image2.setTag(images.get(1).toString());
            }
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), images.get(2)) != null) {
            ImageUtils.loadByPath(getActivity(), images.get(2), Glide.with(getActivity()), R.drawable.no_image).into(image3);
            image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), images.get(2)));
        } else {
            if(images.get(2)!=null) {
                ImageUtils.loadByUri(images.get(2), Glide.with(getActivity()), R.drawable.no_image).into(image3);
                image3.setTag(images.get(2).toString());
            }
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), images.get(3)) != null) {
            ImageUtils.loadByPath(getActivity(), images.get(3), Glide.with(getActivity()), R.drawable.no_image).into(image4);
            image4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), images.get(3)));
        } else {
            if(images.get(3)!=null) {
                ImageUtils.loadByUri(images.get(3), Glide.with(getActivity()), R.drawable.no_image).into(image4);
                image4.setTag(images.get(3).toString());
            }
        }

        return rootView;
    }

    /**
     * The drawables are the live backgrounds of the images, so changing their radius redraws all
     * four slots at once without reassigning them.
     */
    public void applyCornerRadius(int radius) {
        background1.setCornerRadius(radius);
        background2.setCornerRadius(radius);
        background3.setCornerRadius(radius);
        background4.setCornerRadius(radius);
    }

    public void setBackgroundImage(int image, int color) {
        this.background.setImageResource(image);
        this.background.setBackgroundColor(color);
    }

    /**
     * The value is halved because neighbouring images each add their own margin. For example, 10
     * gives 5 on every side and a 10-pixel gap between two slots, while 7 gives 3 by integer
     * division. The cast requires the images to sit directly in a LinearLayout.
     */
    public void setImageMargins(int imageMargins) {
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) image1.getLayoutParams();
        int margin1 = imageMargins / 2;
        params1.setMargins(margin1, margin1, margin1, margin1);
        image1.setLayoutParams(params1);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        params2.setMargins(margin1, margin1, margin1, margin1);
        image2.setLayoutParams(params2);
        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        params3.setMargins(margin1, margin1, margin1, margin1);
        image3.setLayoutParams(params3);
        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        params4.setMargins(margin1, margin1, margin1, margin1);
        image4.setLayoutParams(params4);
    }

    /**
     * Halved like setImageMargins, for example 12 gives 6 on every side. The cast requires the
     * container's parent to be a FrameLayout.
     */
    public void setContainerMargins(int containerMargins) {
        FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        int margin = containerMargins / 2;
        containerParams.setMargins(margin, margin, margin, margin);
        container.setLayoutParams(containerParams);
    }

    /**
     * One signed value drives both effects. For example, -8 gives 8-pixel margins on every side
     * and a rotation of -8 degrees. Math.abs(Integer.MIN_VALUE) stays negative, so that single
     * input yields negative margins.
     */
    public void setImageMarginsAndRotation(int margins) {
        // margins use the absolute value, rotation keeps the sign
        int absMargins = Math.abs(margins);
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) image1.getLayoutParams();
        params1.setMargins(absMargins, absMargins, absMargins, absMargins);
        image1.setLayoutParams(params1);
        image1.setRotation(margins);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        params2.setMargins(absMargins, absMargins, absMargins, absMargins);
        image2.setLayoutParams(params2);
        image2.setRotation(margins);

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        params3.setMargins(absMargins, absMargins, absMargins, absMargins);
        image3.setLayoutParams(params3);
        image3.setRotation(margins);

        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        params4.setMargins(absMargins, absMargins, absMargins, absMargins);
        image4.setLayoutParams(params4);
        image4.setRotation(margins);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Code 20 matches every launch in onClick, and the result is ignored unless
        // CollageEditingActivity.isEnabled is set.
        if (resultCode == Activity.RESULT_OK && requestCode == 20) {
            if (CollageEditingActivity.isEnabled) {

                // pendingPath, written by onClick, chooses the slot. The list entry and the view
                // are both updated so later reads of the shared list match the screen. Resetting
                // pendingPath to "" keeps a later result from landing in the same slot.
                if (CollageEditingActivity.pendingPath.equals("img1")) {
                    images.set(0, CollageEditingActivity.outputUri);
                    image1.setImageURI(CollageEditingActivity.outputUri);
                    image1.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img2")) {
                    images.set(1, CollageEditingActivity.outputUri);
                    image2.setImageURI(CollageEditingActivity.outputUri);
                    image2.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img3")) {
                    images.set(2, CollageEditingActivity.outputUri);
                    image3.setImageURI(CollageEditingActivity.outputUri);
                    image3.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img4")) {
                    images.set(3, CollageEditingActivity.outputUri);
                    image4.setImageURI(CollageEditingActivity.outputUri);
                    image4.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }
                // Cleared even when pendingPath matched no slot, so each enabled result is
                // consumed once.
                CollageEditingActivity.isEnabled = false;
            }
        }
    }

    /**
     * The ClipData is empty; the source view travels only as the local state. Returning true
     * consumes the long press, so the slot's click handler does not also open the editor.
     */
    public final class DragStartListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            view.startDrag(ClipData.newPlainText("", ""), shadowBuilder, new DragState(view), 0);

            return true;
        }
    }

    /**
     * Carries the dragged view from DragStartListener to onDrag. Local state is only delivered to
     * drag listeners within the same app.
     */
    public class DragState {
        public View view;

        public DragState(View view) {
            this.view = view;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Each case records the slot name and the URI of the image it currently shows before launching
     * the editor, and onActivityResult relies on those static fields being set. Clicks on views
     * not listed here do nothing.
     */
    @Override
    public void onClick(View v) {

        Intent intent;

        switch (v.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1);

                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image2);

                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image3);

                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            case R.id.iv_Image4:
                CollageEditingActivity.pendingPath = "img4";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image4);

                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
        }

    }

    /**
     * Returning true for every action, including ACTION_DRAG_STARTED, keeps this view registered
     * for the rest of the drag so that ACTION_DROP reaches it. Only the drop is acted on.
     */
    @Override
    public boolean onDrag(View viewLocation, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                // The casts assume that both the drop target and the source are ImageViews and
                // that the drag began in DragStartListener. A drag from elsewhere fails the cast
                // or finds no DragState.
                ImageView viewDrop = (ImageView) viewLocation;
                DragState state = (DragState) event.getLocalState();
                ImageView viewImage = (ImageView) state.view;
                Drawable imageDrawable = viewImage.getDrawable();
                // prepareSwap receives both views and the source's drawable, and its result is
                // passed to completeSwap. The shared images list is not changed on this path.
                ImageUtils.completeSwap(viewImage, viewLocation, ImageUtils.prepareSwap(viewDrop, viewImage, imageDrawable, viewLocation));
                break;
        }
        return true;
    }
}
