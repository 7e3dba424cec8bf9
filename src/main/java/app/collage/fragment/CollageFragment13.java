/*
 * Shows an eight-slot collage: each slot is a TouchImageView filled from the activity's shared URI
 * list through Glide, with its own GradientDrawable background. Public methods restyle the slots
 * in place by changing corner radius, margins, rotation and the backdrop. Tapping a slot records
 * the slot name and its image URI in static fields of CollageEditingActivity, then opens
 * ImageEditActivity with request code 20. onActivityResult reads those same static fields back to
 * write the edited URI into the matching slot and list index. Long-pressing a slot starts a drag
 * that carries the source view, and dropping on another slot swaps the two images through
 * ImageUtils.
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
import com.bumptech.glide.RequestBuilder;

import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur.collage.Custom.TouchImageView;
import com.syneno.image.blur.collage.ImageEditActivity;
import com.syneno.image.blur_smart.R;

import java.util.ArrayList;

/**
 * One instance serves as the click listener and the drag listener for all eight slots, and tells
 * them apart by view id in onClick and by the event's views in onDrag.
 */
public class CollageFragment13 extends Fragment implements View.OnClickListener, View.OnDragListener {

    public View rootView;
    public LinearLayout container;
    public ImageView background;
    /**
     * Slot order matters: imageN shows selectedUris index N-1, and onActivityResult writes back to
     * that same index.
     */
    public TouchImageView image1, image2, image3 ,image4, image5, image6, image7, image8;
    /**
     * Static, so every instance of this fragment sees the same reference. The field is reassigned
     * on each onCreateView, so whichever fragment inflated last decides what it points to.
     */
    public static ArrayList<Uri> selectedUris = new ArrayList<>();
    /**
     * Kept as fields rather than locals because applyCornerRadius mutates these exact objects
     * after they have been installed as the slots' backgrounds.
     */
    public GradientDrawable background1, background2, background3, background4, background5, background6, background7, background8;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_collage_8_4, container, false);

        // This shares the activity's list by reference instead of copying it. Edits made in
        // onActivityResult therefore change CollageEditingActivity.selectedUris as well.
        selectedUris = CollageEditingActivity.selectedUris;

        // Every slot gets its own drawable: a rectangle with zero radius filled with colorPrimary,
        // so a slot shows that colour until its image loads.
        background1 = new GradientDrawable();
        background1.setShape(GradientDrawable.RECTANGLE);
        background1.setCornerRadius( 0 );
        background1.setColor(getResources().getColor(R.color.colorPrimary));


        background2 = new GradientDrawable();
        background2.setShape(GradientDrawable.RECTANGLE);
        background2.setCornerRadius( 0 );
        background2.setColor(getResources().getColor(R.color.colorPrimary));


        background3 = new GradientDrawable();
        background3.setShape(GradientDrawable.RECTANGLE);
        background3.setCornerRadius( 0 );
        background3.setColor(getResources().getColor(R.color.colorPrimary));

        background4 = new GradientDrawable();
        background4.setShape(GradientDrawable.RECTANGLE);
        background4.setCornerRadius( 0 );
        background4.setColor(getResources().getColor(R.color.colorPrimary));

        background5 = new GradientDrawable();
        background5.setShape(GradientDrawable.RECTANGLE);
        background5.setCornerRadius( 0 );
        background5.setColor(getResources().getColor(R.color.colorPrimary));

        background6 = new GradientDrawable();
        background6.setShape(GradientDrawable.RECTANGLE);
        background6.setCornerRadius( 0 );
        background6.setColor(getResources().getColor(R.color.colorPrimary));

        background7 = new GradientDrawable();
        background7.setShape(GradientDrawable.RECTANGLE);
        background7.setCornerRadius( 0 );
        background7.setColor(getResources().getColor(R.color.colorPrimary));

        background8 = new GradientDrawable();
        background8.setShape(GradientDrawable.RECTANGLE);
        background8.setCornerRadius( 0 );
        background8.setColor(getResources().getColor(R.color.colorPrimary));

        // The cast fixes the container as a LinearLayout. applyContainerMargin later casts its
        // layout params to FrameLayout.LayoutParams, so the layout must keep its parent a
        // FrameLayout or that call throws ClassCastException.
        this.container = (LinearLayout) rootView.findViewById(R.id.fl_Container_Fragment);
        background = (ImageView) rootView.findViewById(R.id.iv_Background);

        // Each slot is wired the same way. A long press starts a drag through a fresh DragStarter,
        // a tap goes to onClick, drops arrive at onDrag, and the background is the slot's own
        // drawable.
        image1 = (TouchImageView) rootView.findViewById(R.id.iv_Image1);
        image1.setOnLongClickListener(new DragStarter());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(background1);
        // setClipToOutline exists only from API 21. The default outline comes from the background,
        // so the rounded drawable also clips the picture and applyCornerRadius visibly rounds the
        // image. Older devices keep square images.
        if (Build.VERSION.SDK_INT >= 21) {
            image1.setClipToOutline(true);
        }

        image2 = (TouchImageView) rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new DragStarter());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(background2);
        if (Build.VERSION.SDK_INT >= 21) {
            image2.setClipToOutline(true);
        }

        image3 = (TouchImageView) rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new DragStarter());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(background3);
        if (Build.VERSION.SDK_INT >= 21) {
            image3.setClipToOutline(true);
        }

        image4 = (TouchImageView) rootView.findViewById(R.id.iv_Image4);
        image4.setOnLongClickListener(new DragStarter());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setBackground(background4);
        if (Build.VERSION.SDK_INT >= 21) {
            image4.setClipToOutline(true);
        }

        image5 = (TouchImageView) rootView.findViewById(R.id.iv_Image5);
        image5.setOnLongClickListener(new DragStarter());
        image5.setOnClickListener(this);
        image5.setOnDragListener(this);
        image5.setBackground(background5);
        if (Build.VERSION.SDK_INT >= 21) {
            image5.setClipToOutline(true);
        }

        image6 = (TouchImageView) rootView.findViewById(R.id.iv_Image6);
        image6.setOnLongClickListener(new DragStarter());
        image6.setOnClickListener(this);
        image6.setOnDragListener(this);
        image6.setBackground(background6);
        if (Build.VERSION.SDK_INT >= 21) {
            image6.setClipToOutline(true);
        }

        image7 = (TouchImageView) rootView.findViewById(R.id.iv_Image7);
        image7.setOnLongClickListener(new DragStarter());
        image7.setOnClickListener(this);
        image7.setOnDragListener(this);
        image7.setBackground(background7);
        if (Build.VERSION.SDK_INT >= 21) {
            image7.setClipToOutline(true);
        }

        image8 = (TouchImageView) rootView.findViewById(R.id.iv_Image8);
        image8.setOnLongClickListener(new DragStarter());
        image8.setOnClickListener(this);
        image8.setOnDragListener(this);
        image8.setBackground(background8);
        if (Build.VERSION.SDK_INT >= 21) {
            image8.setClipToOutline(true);
        }


        // Every slot tries a file path first and falls back to the URI. If getPathFromUri resolves
        // a path, Glide loads by path and the tag is that path. Otherwise a non-null URI is loaded
        // directly and tagged with its string. If both fail, the slot keeps its colour fill and no
        // tag. The list must hold at least eight entries, or get throws IndexOutOfBoundsException.
        if (SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(0)) != null){
            ((RequestBuilder) ImageUtils.buildPathRequest(getActivity(), selectedUris.get(0), Glide.with(getActivity()), R.drawable.no_image)).into(image1);
            // getPathFromUri runs a second time here instead of reusing the first result. The tag
            // is a String in this branch, while onActivityResult stores a Uri object as the tag.
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(),selectedUris.get(0)));

        } else if (selectedUris.get(0) != null){
            ((RequestBuilder) ImageUtils.buildUriRequest(selectedUris.get(0), Glide.with(getActivity()), R.drawable.no_image)).into(image1);
            // Uses the URI's string form as the tag, so code that reads tags sees a String from
            // both load branches.
            image1.setTag(selectedUris.get(0).toString());

        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(1)) != null){
            ((RequestBuilder) ImageUtils.buildPathRequest(getActivity(), selectedUris.get(1), Glide.with(getActivity()), R.drawable.no_image)).into(image2);
            image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(),selectedUris.get(1)));

        } else if (selectedUris.get(1) != null){
            ((RequestBuilder) ImageUtils.buildUriRequest(selectedUris.get(1), Glide.with(getActivity()), R.drawable.no_image)).into(image2);
            image2.setTag(selectedUris.get(1).toString());

        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(2)) != null){
            ((RequestBuilder) ImageUtils.buildPathRequest(getActivity(), selectedUris.get(2), Glide.with(getActivity()), R.drawable.no_image)).into(image3);
            image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(),selectedUris.get(2)));

        } else if (selectedUris.get(2) != null){
            ((RequestBuilder) ImageUtils.buildUriRequest(selectedUris.get(2), Glide.with(getActivity()), R.drawable.no_image)).into(image3);
            image3.setTag(selectedUris.get(2).toString());

        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(3)) != null){
            ((RequestBuilder) ImageUtils.buildPathRequest(getActivity(), selectedUris.get(3), Glide.with(getActivity()), R.drawable.no_image)).into(image4);
            image4.setTag(SingleCollageFragment.getPathFromUri(getActivity(),selectedUris.get(3)));

        } else if (selectedUris.get(3) != null){
            ((RequestBuilder) ImageUtils.buildUriRequest(selectedUris.get(3), Glide.with(getActivity()), R.drawable.no_image)).into(image4);
            image4.setTag(selectedUris.get(3).toString());

        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(4)) != null){
            ((RequestBuilder) ImageUtils.buildPathRequest(getActivity(), selectedUris.get(4), Glide.with(getActivity()), R.drawable.no_image)).into(image5);
            image5.setTag(SingleCollageFragment.getPathFromUri(getActivity(),selectedUris.get(4)));

        } else if (selectedUris.get(4) != null){
            ((RequestBuilder) ImageUtils.buildUriRequest(selectedUris.get(4), Glide.with(getActivity()), R.drawable.no_image)).into(image5);
            image5.setTag(selectedUris.get(4).toString());

        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(5)) != null){
            ((RequestBuilder) ImageUtils.buildPathRequest(getActivity(), selectedUris.get(5), Glide.with(getActivity()), R.drawable.no_image)).into(image6);
            image6.setTag(SingleCollageFragment.getPathFromUri(getActivity(),selectedUris.get(5)));

        } else if (selectedUris.get(5) != null){
            ((RequestBuilder) ImageUtils.buildUriRequest(selectedUris.get(5), Glide.with(getActivity()), R.drawable.no_image)).into(image6);
            image6.setTag(selectedUris.get(5).toString());

        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(6)) != null){
            ((RequestBuilder) ImageUtils.buildPathRequest(getActivity(), selectedUris.get(6), Glide.with(getActivity()), R.drawable.no_image)).into(image7);
            image7.setTag(SingleCollageFragment.getPathFromUri(getActivity(),selectedUris.get(6)));

        } else if (selectedUris.get(6) != null){
            ((RequestBuilder) ImageUtils.buildUriRequest(selectedUris.get(6), Glide.with(getActivity()), R.drawable.no_image)).into(image7);
            image7.setTag(selectedUris.get(6).toString());

        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(7)) != null){
            ((RequestBuilder) ImageUtils.buildPathRequest(getActivity(), selectedUris.get(7), Glide.with(getActivity()), R.drawable.no_image)).into(image8);
            image8.setTag(SingleCollageFragment.getPathFromUri(getActivity(),selectedUris.get(7)));

        } else if (selectedUris.get(7) != null){
            ((RequestBuilder) ImageUtils.buildUriRequest(selectedUris.get(7), Glide.with(getActivity()), R.drawable.no_image)).into(image8);
            image8.setTag(selectedUris.get(7).toString());
        }
        // The returned view is the same object kept in rootView, so the public style methods can
        // run only after this method has completed.
        return rootView;
    }

    /**
     * Mutates the eight background drawables in place, and each view redraws with the new shape.
     * For example, a radius of 24 gives every corner a 24-pixel arc. On API 21 and later the image
     * is clipped to match. The int is widened to the float parameter.
     */
    public void applyCornerRadius(int cornerRadius) {

        background1.setCornerRadius( cornerRadius );
        background2.setCornerRadius( cornerRadius );
        background3.setCornerRadius( cornerRadius );
        background4.setCornerRadius( cornerRadius );
        background5.setCornerRadius( cornerRadius );
        background6.setCornerRadius( cornerRadius );
        background7.setCornerRadius( cornerRadius );
        background8.setCornerRadius( cornerRadius );
    }

    /**
     * id is a drawable resource shown in the backdrop view, and color fills that view's background
     * behind it, so transparent parts of the drawable show the colour.
     */
    public void setBackgroundImage(int id, int color) {
        background.setImageResource(id);
        background.setBackgroundColor(color);
    }

    /**
     * Each side gets half the value, so two neighbouring slots end up the full value apart. For
     * example, 10 gives 5 per side and a 10-pixel gap. An odd 7 truncates to 3 per side and leaves
     * a 6-pixel gap. The cast requires each slot's parent to be a LinearLayout.
     */
    public void applyImageMargins(int imageMargins) {

        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) image1.getLayoutParams();
        params1.setMargins(imageMargins/2, imageMargins/2, imageMargins/2, imageMargins/2);
        image1.setLayoutParams(params1);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        params2.setMargins(imageMargins/2, imageMargins/2, imageMargins/2, imageMargins/2);
        image2.setLayoutParams(params2);

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        params3.setMargins(imageMargins/2, imageMargins/2, imageMargins/2, imageMargins/2);
        image3.setLayoutParams(params3);

        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        params4.setMargins(imageMargins/2, imageMargins/2, imageMargins/2, imageMargins/2);
        image4.setLayoutParams(params4);

    // setLayoutParams is called again after changing the margins so the view requests a new layout
    // with them.
    LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) image5.getLayoutParams();
        params5.setMargins(imageMargins/2, imageMargins/2, imageMargins/2, imageMargins/2);
        image5.setLayoutParams(params5);

        LinearLayout.LayoutParams params6 = (LinearLayout.LayoutParams) image6.getLayoutParams();
        params6.setMargins(imageMargins/2, imageMargins/2, imageMargins/2, imageMargins/2);
        image6.setLayoutParams(params6);

        LinearLayout.LayoutParams params7 = (LinearLayout.LayoutParams) image7.getLayoutParams();
        params7.setMargins(imageMargins/2, imageMargins/2, imageMargins/2, imageMargins/2);
        image7.setLayoutParams(params7);

        LinearLayout.LayoutParams params8 = (LinearLayout.LayoutParams) image8.getLayoutParams();
        params8.setMargins(imageMargins/2, imageMargins/2, imageMargins/2, imageMargins/2);
        image8.setLayoutParams(params8);
    }

    /**
     * Halves the value for all four sides: 30 becomes a 15-pixel margin around the whole collage,
     * and 1 becomes 0 because of integer division.
     */
    public void applyContainerMargin(int containerMargin) {

        int m = containerMargin / 2;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        params.setMargins(m, m, m, m);
        container.setLayoutParams(params);
    }

    /**
     * Rotates every slot by angle degrees and sets each margin to |angle| pixels, so the rotated
     * image is pulled in from its cell edges. For example, -15 gives a rotation of -15 and
     * 15-pixel margins. These margins overwrite any set by applyImageMargins, and whichever method
     * runs last decides the margins.
     */
    public void applyImageRotation(int angle) {
        int angleinpixel = Math.abs(angle);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image1.getLayoutParams();
        params.setMargins(angleinpixel, angleinpixel, angleinpixel, angleinpixel);
        image1.setLayoutParams(params);
        image1.setRotation(angle);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        params2.setMargins(angleinpixel, angleinpixel, angleinpixel, angleinpixel);
        image2.setLayoutParams(params2);
        image2.setRotation(angle);

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
        params3.setMargins(angleinpixel, angleinpixel, angleinpixel, angleinpixel);
        image3.setLayoutParams(params3);
        image3.setRotation(angle);

        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
        params4.setMargins(angleinpixel, angleinpixel, angleinpixel, angleinpixel);
        image4.setLayoutParams(params4);
        image4.setRotation(angle);

        LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) image5.getLayoutParams();
        params5.setMargins(angleinpixel, angleinpixel, angleinpixel, angleinpixel);
        image5.setLayoutParams(params5);
        image5.setRotation(angle);

        LinearLayout.LayoutParams params6 = (LinearLayout.LayoutParams) image6.getLayoutParams();
        params6.setMargins(angleinpixel, angleinpixel, angleinpixel, angleinpixel);
        image6.setLayoutParams(params6);
        image6.setRotation(angle);

        LinearLayout.LayoutParams params7 = (LinearLayout.LayoutParams) image7.getLayoutParams();
        params7.setMargins(angleinpixel, angleinpixel, angleinpixel, angleinpixel);
        image7.setLayoutParams(params7);
        image7.setRotation(angle);

        LinearLayout.LayoutParams params8 = (LinearLayout.LayoutParams) image8.getLayoutParams();
        params8.setMargins(angleinpixel, angleinpixel, angleinpixel, angleinpixel);
        image8.setLayoutParams(params8);
        image8.setRotation(angle);
    }

    /**
     * Handles results only when all three hold: RESULT_OK, request code 20 to match the code
     * onClick used, and CollageEditingActivity.isEnabled being true. pendingPath, set in onClick,
     * chooses which slot and list index receive outputUri.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK && requestCode == 20 && CollageEditingActivity.isEnabled) {

            if (CollageEditingActivity.pendingPath.equals("img1")) {

                // This writes into the list shared with CollageEditingActivity.selectedUris, because
                // onCreateView assigned that same reference. The edited image is therefore also
                // visible to the activity, and index 0 must already exist or set throws.
                selectedUris.set(0,CollageEditingActivity.outputUri);
                // Loads the edited image straight into the view with setImageURI instead of
                // through Glide.
                image1.setImageURI(CollageEditingActivity.outputUri);
                // The tag now holds the Uri object, not a String as in onCreateView.
                image1.setTag(CollageEditingActivity.outputUri);
                // Both static flags are cleared, and the method returns, so a later result with
                // code 20 changes nothing until the flags are set again.
                CollageEditingActivity.pendingPath = "";

                CollageEditingActivity.isEnabled = false;
                return;

            } else if (CollageEditingActivity.pendingPath.equals("img2")) {

                // Index 1 maps to image2, in the same slot order used when loading.
                selectedUris.set(1,CollageEditingActivity.outputUri);
                image2.setImageURI(CollageEditingActivity.outputUri);
                image2.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";

                CollageEditingActivity.isEnabled = false;
                return;

            } else if (CollageEditingActivity.pendingPath.equals("img3")) {

                selectedUris.set(2,CollageEditingActivity.outputUri);
                image3.setImageURI(CollageEditingActivity.outputUri);
                image3.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";

                CollageEditingActivity.isEnabled = false;
                return;

            } else if (CollageEditingActivity.pendingPath.equals("img4")) {

                selectedUris.set(3,CollageEditingActivity.outputUri);
                image4.setImageURI(CollageEditingActivity.outputUri);
                image4.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";

                CollageEditingActivity.isEnabled = false;
                return;

            } else if (CollageEditingActivity.pendingPath.equals("img5")) {

                selectedUris.set(4,CollageEditingActivity.outputUri);
                image5.setImageURI(CollageEditingActivity.outputUri);
                image5.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";

                CollageEditingActivity.isEnabled = false;
                return;
            } else if (CollageEditingActivity.pendingPath.equals("img6")) {

                selectedUris.set(5,CollageEditingActivity.outputUri);
                image6.setImageURI(CollageEditingActivity.outputUri);
                image6.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";

                CollageEditingActivity.isEnabled = false;
                return;
            } else if (CollageEditingActivity.pendingPath.equals("img7")) {

                selectedUris.set(6,CollageEditingActivity.outputUri);
                image7.setImageURI(CollageEditingActivity.outputUri);
                image7.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";

                CollageEditingActivity.isEnabled = false;
                return;
            } else if (CollageEditingActivity.pendingPath.equals("img8")) {

                selectedUris.set(7,CollageEditingActivity.outputUri);
                image8.setImageURI(CollageEditingActivity.outputUri);
                image8.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";

                CollageEditingActivity.isEnabled = false;
                return;
            }

            // Reached only when pendingPath names none of the eight slots. isEnabled is still
            // cleared, but the list and views stay unchanged.
            CollageEditingActivity.isEnabled = false;
        }
    }

    /**
     * Stores the slot name and the slot's current image URI in CollageEditingActivity's static
     * fields before launching the editor. onActivityResult relies on the same fields to find the
     * slot again when the result comes back.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                // outputUri holds whatever ImageUtils.getImageUri returns for this view, and
                // onActivityResult later writes that field into the list and the view.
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
            case R.id.iv_Image8:
                CollageEditingActivity.pendingPath = "img8";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image8);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            // Clicks from any other view return here without launching anything, so intent is
            // always assigned when startActivityForResult runs.
            default:
                return;
        }
        // Launching from the fragment rather than the activity sends the result to this fragment's
        // onActivityResult. The code 20 must stay in step with the check there.
        startActivityForResult(intent, 20);
    }

    /**
     * Starts a drag on long press. It returns true to consume the long press, so the slot's click
     * listener does not also fire and open the editor.
     */
    public final class DragStarter implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            // The clip data is empty because the dragged view travels in the local state
            // (DragData), which only drag listeners in this same activity can read.
            ClipData clipData = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadow = new View.DragShadowBuilder(v);
            // The shadow is a snapshot of the pressed view itself, and flags 0 means a plain local
            // drag.
            v.startDrag(clipData, shadow, new DragData(v), 0);
            return true;
        }
    }

    // On drop, swaps the images of the dragged view and the view it was dropped on.
    @Override
    public boolean onDrag(View receivingView, DragEvent dragEvent) {
        // Only ACTION_DROP does any work, but true is returned for every event. If a view returns
        // false for ACTION_DRAG_STARTED, it gets no further events for that drag, including the
        // drop.
        if (dragEvent.getAction() == DragEvent.ACTION_DROP) {
            ImageView receivingImage = (ImageView) receivingView;
            // The local state is expected to be the DragData built in DragStarter. Its view is the
            // slot where the drag began.
            ImageView donatingImage = (ImageView) ((DragData) dragEvent.getLocalState()).view;
            Drawable donatingDrawable = donatingImage.getDrawable();
            // prepareSwap is evaluated first as an argument, with the donor's current drawable
            // read beforehand, and its result is handed to completeSwap. If a slot is dropped on
            // itself, the same view is passed as both donor and receiver.
            ImageUtils.completeSwap(donatingImage, receivingView, ImageUtils.prepareSwap(receivingImage, donatingImage, donatingDrawable, receivingView));
        }
        return true;
    }

    /**
     * Holds the view that started a drag and is passed as the drag's local state. Being a
     * non-static inner class, each instance also keeps a reference to this fragment.
     */
    public class DragData {
        public View view;

        public DragData(View view) {
            this.view = view;
        }
    }

    /**
     * Only delegates to the superclass. The images are not reloaded here, so slot contents change
     * only through onCreateView, onActivityResult or a drop.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

}
