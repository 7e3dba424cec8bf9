/*
 * Builds a four-slot collage screen. onCreateView inflates the layout and gives each
 * TouchImageView its own solid GradientDrawable background, this fragment as click and drag
 * listener, and a new LongClickDragStarter. It then loads the first four entries of the shared URI
 * list into the slots through Glide. The public setters change all four slots at once: corner
 * radius, margins, rotation, and the backdrop image and color. A click records the slot and its
 * image in static fields of CollageEditingActivity and starts ImageEditActivity with request code
 * 20; onActivityResult reads those same fields back, so the click must come first. A long click
 * starts a drag carrying the pressed view, and a drop on a slot hands both views to ImageUtils.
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

public class FourImageCollageFragment extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Static, so every instance shares one reference. onCreateView points it at
     * CollageEditingActivity.selectedUris, which must then hold at least four entries, because
     * indexes 0 to 3 are read without a size check and List.get throws IndexOutOfBoundsException
     * on a shorter list.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    public TouchImageView firstImage;
    public TouchImageView secondImage;
    public TouchImageView thirdImage;
    public TouchImageView fourImage;
    public View rootView;
    public ImageView backgroundImage;
    public LinearLayout imageContainer;
    /**
     * One background per slot, kept as fields so applyCornerRadius can change their radius after
     * creation. With clipToOutline set, the view's outline comes from this background, so rounding
     * it also clips the image.
     */
    public GradientDrawable background1;
    public GradientDrawable background2;
    public GradientDrawable background3;
    public GradientDrawable background4;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_collage_4_9, container, false);
        imageUris = CollageEditingActivity.selectedUris;
        this.background1 = new GradientDrawable();
        // Shape 0 is GradientDrawable.RECTANGLE. The radius starts at 0, so every slot begins with
        // square corners until applyCornerRadius is called.
        this.background1.setShape(0);
        this.background1.setCornerRadius(0.0f);
        this.background1.setColor(getResources().getColor(R.color.colorPrimary));
        this.background2 = new GradientDrawable();
        this.background2.setShape(0);
        this.background2.setCornerRadius(0.0f);
        this.background2.setColor(getResources().getColor(R.color.colorPrimary));
        this.background3 = new GradientDrawable();
        this.background3.setShape(0);
        this.background3.setCornerRadius(0.0f);
        this.background3.setColor(getResources().getColor(R.color.colorPrimary));
        this.background4 = new GradientDrawable();
        this.background4.setShape(0);
        this.background4.setCornerRadius(0.0f);
        this.background4.setColor(getResources().getColor(R.color.colorPrimary));
        this.imageContainer = this.rootView.findViewById(R.id.fl_Container_Fragment);
        this.backgroundImage = this.rootView.findViewById(R.id.iv_Background);
        this.firstImage = this.rootView.findViewById(R.id.iv_Image1);
        this.firstImage.setOnLongClickListener(new LongClickDragStarter());
        this.firstImage.setOnClickListener(this);
        this.firstImage.setOnDragListener(this);
        this.firstImage.setBackground(this.background1);
        // View.setClipToOutline exists only from API 21. Below that the backgrounds still round,
        // but images are drawn unclipped over the corners.
        if (Build.VERSION.SDK_INT >= 21) {
            this.firstImage.setClipToOutline(true);
        }
        this.secondImage = this.rootView.findViewById(R.id.iv_Image2);
        this.secondImage.setOnLongClickListener(new LongClickDragStarter());
        this.secondImage.setOnClickListener(this);
        this.secondImage.setOnDragListener(this);
        this.secondImage.setBackground(this.background2);
        if (Build.VERSION.SDK_INT >= 21) {
            this.secondImage.setClipToOutline(true);
        }
        this.thirdImage = this.rootView.findViewById(R.id.iv_Image3);
        this.thirdImage.setOnLongClickListener(new LongClickDragStarter());
        this.thirdImage.setOnClickListener(this);
        this.thirdImage.setOnDragListener(this);
        this.thirdImage.setBackground(this.background3);
        if (Build.VERSION.SDK_INT >= 21) {
            this.thirdImage.setClipToOutline(true);
        }
        this.fourImage = this.rootView.findViewById(R.id.iv_Image4);
        this.fourImage.setOnLongClickListener(new LongClickDragStarter());
        this.fourImage.setOnClickListener(this);
        this.fourImage.setOnDragListener(this);
        this.fourImage.setBackground(this.background4);
        if (Build.VERSION.SDK_INT >= 21) {
            this.fourImage.setClipToOutline(true);
        }

        // Prefer the resolved file path; fall back to the raw Uri when no path is available.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            // If the path lookup returns null and the list entry is also null, neither branch
            // runs, so the slot gets no Glide request and no tag. The tag holds a path String here
            // and the URI's string form in the fallback.
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(0), requestManager, R.drawable.no_image)).into(firstImage);

            firstImage.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        } else if (imageUris.get(0) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(0), requestManager, R.drawable.no_image)).into(firstImage);

            firstImage.setTag(imageUris.get(0).toString());
        }
        // Slot two follows the same path-first, URI-fallback order as slot one, reading index 1.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(1), requestManager, R.drawable.no_image)).into(secondImage);

            secondImage.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
        } else if (imageUris.get(1) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(1), requestManager, R.drawable.no_image)).into(secondImage);

            secondImage.setTag(imageUris.get(1).toString());
        }
        // Slot three uses index 2 with the same two branches.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(2), requestManager, R.drawable.no_image)).into(thirdImage);

            thirdImage.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));
        } else if (imageUris.get(2) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(2), requestManager, R.drawable.no_image)).into(thirdImage);

            thirdImage.setTag(imageUris.get(2).toString());
        }
        // Slot four uses index 3 with the same two branches.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(3), requestManager, R.drawable.no_image)).into(fourImage);

            fourImage.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)));
        } else if (imageUris.get(3) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(3), requestManager, R.drawable.no_image)).into(fourImage);

            fourImage.setTag(imageUris.get(3).toString());
        }

        return this.rootView;
    }

    /**
     * The progress value is used directly as the radius in pixels. For example, progress 20 gives
     * all four slots 20 px corners, and progress 0 returns them to square.
     */
    public void applyCornerRadius(int progress) {
        float temp = (float) progress;
        this.background1.setCornerRadius(temp);
        this.background2.setCornerRadius(temp);
        this.background3.setCornerRadius(temp);
        this.background4.setCornerRadius(temp);
    }

    public void setBackgroundImageAndColor(int back, int color) {
        this.backgroundImage.setImageResource(back);
        this.backgroundImage.setBackgroundColor(color);
    }

    /**
     * Each side gets margin / 2 with integer division, so two neighbouring slots together leave a
     * gap of about margin, while the outer edges get half that. For example, margin 10 gives 5 px
     * per side and a 10 px gap; margin 7 gives 3 px per side and a 6 px gap. The casts need each
     * slot's parent to be a LinearLayout, or they throw ClassCastException.
     */
    public void setImageMargins(int margin) {
        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) this.firstImage.getLayoutParams();
        lp1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        this.firstImage.setLayoutParams(lp1);

        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) this.secondImage.getLayoutParams();
        lp2.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        this.secondImage.setLayoutParams(lp2);

        LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) this.thirdImage.getLayoutParams();
        lp3.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        this.thirdImage.setLayoutParams(lp3);

        LinearLayout.LayoutParams lp4 = (LinearLayout.LayoutParams) this.fourImage.getLayoutParams();
        lp4.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        this.fourImage.setLayoutParams(lp4);
    }

    /**
     * The container is inset by margin / 2 on every side. The cast needs the container's parent to
     * be a FrameLayout.
     */
    public void setContainerMargins(int margin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.imageContainer.getLayoutParams();
        params.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        this.imageContainer.setLayoutParams(params);
    }

    /**
     * One value drives both margin and angle. For example, -15 sets 15 px margins on all sides and
     * rotates each slot by -15 degrees, counter-clockwise. These margins are not halved and
     * replace any set by setImageMargins, so whichever of the two methods runs last decides the
     * spacing.
     */
    public void rotateImages(int margin) {
        // Margins use the magnitude, rotation keeps the sign.
        int absMargin = Math.abs(margin);
        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) this.firstImage.getLayoutParams();
        lp1.setMargins(absMargin, absMargin, absMargin, absMargin);
        this.firstImage.setLayoutParams(lp1);
        this.firstImage.setRotation((float) margin);
        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) this.secondImage.getLayoutParams();
        lp2.setMargins(absMargin, absMargin, absMargin, absMargin);
        this.secondImage.setLayoutParams(lp2);
        this.secondImage.setRotation((float) margin);
        LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) this.thirdImage.getLayoutParams();
        lp3.setMargins(absMargin, absMargin, absMargin, absMargin);
        this.thirdImage.setLayoutParams(lp3);
        this.thirdImage.setRotation((float) margin);
        LinearLayout.LayoutParams lp4 = (LinearLayout.LayoutParams) this.fourImage.getLayoutParams();
        lp4.setMargins(absMargin, absMargin, absMargin, absMargin);
        this.fourImage.setLayoutParams(lp4);
        this.fourImage.setRotation((float) margin);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on RESULT_OK for request code 20, the code onClick uses, and only while the
        // static flag CollageEditingActivity.isEnabled is true. A cancelled result changes nothing
        // and leaves pendingPath and outputUri as onClick set them.
        if (resultCode == Activity.RESULT_OK && requestCode == 20 && CollageEditingActivity.isEnabled) {
            // pendingPath names the slot chosen in onClick, and the slot shows whatever outputUri
            // holds when the result arrives. Here the tag becomes a Uri object, while onCreateView
            // stores Strings, so code reading tags must handle both. Clearing pendingPath stops a
            // later result from reapplying to the same slot.
            if (CollageEditingActivity.pendingPath.equals("img1")) {
                // Updating the shared list keeps it matching what is shown.
                // CollageEditingActivity.selectedUris is the same list object after onCreateView.
                imageUris.set(0, CollageEditingActivity.outputUri);
                this.firstImage.setImageURI(CollageEditingActivity.outputUri);
                this.firstImage.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            } else if (CollageEditingActivity.pendingPath.equals("img2")) {
                imageUris.set(1, CollageEditingActivity.outputUri);
                this.secondImage.setImageURI(CollageEditingActivity.outputUri);
                this.secondImage.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            } else if (CollageEditingActivity.pendingPath.equals("img3")) {
                imageUris.set(2, CollageEditingActivity.outputUri);
                this.thirdImage.setImageURI(CollageEditingActivity.outputUri);
                this.thirdImage.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            } else if (CollageEditingActivity.pendingPath.equals("img4")) {
                imageUris.set(3, CollageEditingActivity.outputUri);
                this.fourImage.setImageURI(CollageEditingActivity.outputUri);
                this.fourImage.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            }

            // The flag is cleared even when pendingPath matched none of the four keys. Later
            // results are then ignored until the flag is true again.
            CollageEditingActivity.isEnabled = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        Intent editImage;
        // Each case sets pendingPath and outputUri before starting the editor. The Intent carries
        // no extras, so these static fields are the only link between the click, the editor and
        // onActivityResult. Starting from the fragment routes the result back to this fragment's
        // onActivityResult. Clicks from any other view fall to default and do nothing.
        switch (v.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(this.firstImage);

                editImage = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(editImage, 20);
                return;
            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(this.secondImage);

                editImage = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(editImage, 20);
                return;
            case R.id.iv_Image3:
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(this.thirdImage);

                editImage = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(editImage, 20);
                return;
            case R.id.iv_Image4:
                CollageEditingActivity.pendingPath = "img4";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(this.fourImage);

                editImage = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(editImage, 20);
                return;
            default:
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // The swap runs on ACTION_DROP only, so once, on the slot where the drag was
        // released. Returning true for every action keeps this view receiving the rest of the drag
        // events, including the drop.
        if (event.getAction() == DragEvent.ACTION_DROP) {
            // v is the slot under the release point, and the source comes from the DragData that
            // LongClickDragStarter put in the local state. The cast expects every drag reaching
            // these slots to carry a DragData. swapDrawables receives both views and the source's
            // current drawable, and its result is passed to finishSwap together with the source
            // and the drop view.
            ImageView target = (ImageView) v;
            ImageView source = (ImageView) ((DragData) event.getLocalState()).view;
            ImageUtils.finishSwap(source, v, ImageUtils.swapDrawables(target, source, source.getDrawable(), v));
        }
        return true;
    }

    /**
     * Starts a drag on the long-pressed slot. Returning true consumes the long click, so no
     * onClick, and no trip to the editor, follows the press.
     */
    public final class LongClickDragStarter implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            // The ClipData is empty plain text; the pressed view travels as local state instead,
            // which Android only gives to views in the same activity. Flags 0 keep the drag inside
            // this app.
            v.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(v), new DragData(v), 0);
            return true;
        }
    }

    /**
     * Holder for the dragged view, passed as the drag's local state so onDrag can find the source
     * of a drop.
     */
    public class DragData {

        public View view;

        public DragData(View v) {
            this.view = v;
        }
    }
}
