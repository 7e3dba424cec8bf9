/*
 * Builds a seven-slot collage page from the seven image uris that CollageEditingActivity holds,
 * and lets the user restyle, swap and edit those slots. onCreateView inflates the layout and gives
 * every slot a rectangular colorPrimary background to clip to. It also wires click, long-click and
 * drag listeners and loads the images with Glide. The set methods change corner radius, margins,
 * rotation and background on views that onCreateView created, so they must run after it. A tap
 * records the slot in static fields of CollageEditingActivity and launches ImageEditActivity;
 * onActivityResult reads those same fields back to put the edited image into the right slot and
 * into imageUris. A long press starts a drag, and a drop on another slot swaps the two images
 * through ImageUtils.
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

public class CollageFragment47  extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Holds the slots. Its parent must be a FrameLayout, because setContainerMargins casts its
     * layout params to FrameLayout.LayoutParams.
     */
    public LinearLayout fl_Container_Fragment;
    /**
     * The seven slots, matched in order to imageUris indexes 0 to 6 and to the tags img1 to img7.
     * Each must sit in a LinearLayout, since setImageMargins and setImageRotation cast their
     * layout params to LinearLayout.LayoutParams.
     */
    public TouchImageView iv_Image_1,iv_Image_2,iv_Image_3,iv_Image_4,iv_Image_5,iv_Image_6,iv_Image_7;
    public View mainView;
    public ImageView iv_Background;

    /**
     * One background per slot, kept as fields so setImageCornerRadius can reshape them later; with
     * clip-to-outline on, a slot's image is cut to its drawable's shape.
     */
    public GradientDrawable gradientDrawable_1,gradientDrawable_2,gradientDrawable_3,gradientDrawable_4,gradientDrawable_5,gradientDrawable_6,gradientDrawable_7;

    /**
     * Static, so every instance shares it. onCreateView points it at
     * CollageEditingActivity.selectedUris, after which both names refer to the same list object,
     * and set() calls here change that list as well.
     */
    public static ArrayList<Uri> imageUris= new ArrayList<>();
    /**
     * Builds the view. It needs imageUris to hold at least seven entries, since indexes 0 to 6 are
     * read with get(), which throws IndexOutOfBoundsException on a shorter list.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mainView = inflater.inflate(R.layout.fragment_collage_7_1, container, false);
        imageUris = CollageEditingActivity.selectedUris;

        // Radius 0 gives square corners until setImageCornerRadius changes it; the colorPrimary
        // fill shows wherever the image leaves the slot uncovered.
        gradientDrawable_1 = new GradientDrawable();
        gradientDrawable_1.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable_1.setCornerRadius(0f);
        gradientDrawable_1.setColor(getResources().getColor(R.color.colorPrimary));


        gradientDrawable_2 = new GradientDrawable();
        gradientDrawable_2.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable_2.setCornerRadius(0f);
        gradientDrawable_2.setColor(getResources().getColor(R.color.colorPrimary));

        gradientDrawable_3 = new GradientDrawable();
        gradientDrawable_3.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable_3.setCornerRadius(0f);
        gradientDrawable_3.setColor(getResources().getColor(R.color.colorPrimary));

        gradientDrawable_4 = new GradientDrawable();
        gradientDrawable_4.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable_4.setCornerRadius(0f);
        gradientDrawable_4.setColor(getResources().getColor(R.color.colorPrimary));

        gradientDrawable_5 = new GradientDrawable();
        gradientDrawable_5.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable_5.setCornerRadius(0f);
        gradientDrawable_5.setColor(getResources().getColor(R.color.colorPrimary));

        gradientDrawable_6 = new GradientDrawable();
        gradientDrawable_6.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable_6.setCornerRadius(0f);
        gradientDrawable_6.setColor(getResources().getColor(R.color.colorPrimary));

        gradientDrawable_7 = new GradientDrawable();
        gradientDrawable_7.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable_7.setCornerRadius(0f);
        gradientDrawable_7.setColor(getResources().getColor(R.color.colorPrimary));

        fl_Container_Fragment = mainView.findViewById(R.id.fl_Container_Fragment);

        iv_Background = mainView.findViewById(R.id.iv_Background);

        // Every slot gets the same wiring: a long press starts a drag, a tap opens the editor, and
        // the slot accepts drops. The click and drag listeners are this fragment, so onClick and
        // onDrag serve all seven slots.
        iv_Image_1 = mainView.findViewById(R.id.iv_Image1);
        iv_Image_1.setOnLongClickListener(new LongClickDragStarter());
        iv_Image_1.setOnClickListener(this);
        iv_Image_1.setOnDragListener(this);
        iv_Image_1.setBackground(gradientDrawable_1);
        // Clip-to-outline needs API 21. It trims the image to the outline of the background
        // drawable, which is how the corner radius rounds the picture; below API 21 the image
        // corners stay square.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            iv_Image_1.setClipToOutline(true);
        }

        iv_Image_2 = (TouchImageView) mainView.findViewById(R.id.iv_Image2);
        iv_Image_2.setOnLongClickListener(new LongClickDragStarter());
        iv_Image_2.setOnClickListener(this);
        iv_Image_2.setOnDragListener(this);
        iv_Image_2.setBackground(gradientDrawable_2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            iv_Image_2.setClipToOutline(true);
        }

        iv_Image_3 = (TouchImageView) mainView.findViewById(R.id.iv_Image3);
        iv_Image_3.setOnLongClickListener(new LongClickDragStarter());
        iv_Image_3.setOnClickListener(this);
        iv_Image_3.setOnDragListener(this);
        iv_Image_3.setBackground(gradientDrawable_3);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            iv_Image_3.setClipToOutline(true);
        }

        iv_Image_4 = (TouchImageView) mainView.findViewById(R.id.iv_Image4);
        iv_Image_4.setOnLongClickListener(new LongClickDragStarter());
        iv_Image_4.setOnClickListener(this);
        iv_Image_4.setOnDragListener(this);
        iv_Image_4.setBackground(gradientDrawable_4);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            iv_Image_4.setClipToOutline(true);
        }

        iv_Image_5 = (TouchImageView) mainView.findViewById(R.id.iv_Image5);
        iv_Image_5.setOnLongClickListener(new LongClickDragStarter());
        iv_Image_5.setOnClickListener(this);
        iv_Image_5.setOnDragListener(this);
        iv_Image_5.setBackground(gradientDrawable_5);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            iv_Image_5.setClipToOutline(true);
        }

        iv_Image_6 = (TouchImageView) mainView.findViewById(R.id.iv_Image6);
        iv_Image_6.setOnLongClickListener(new LongClickDragStarter());
        iv_Image_6.setOnClickListener(this);
        iv_Image_6.setOnDragListener(this);
        iv_Image_6.setBackground(gradientDrawable_6);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            iv_Image_6.setClipToOutline(true);
        }

        iv_Image_7 = (TouchImageView) mainView.findViewById(R.id.iv_Image7);
        iv_Image_7.setOnLongClickListener(new LongClickDragStarter());
        iv_Image_7.setOnClickListener(this);
        iv_Image_7.setOnDragListener(this);
        iv_Image_7.setBackground(gradientDrawable_7);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            iv_Image_7.setClipToOutline(true);
        }

        // Load each slot from its resolved file path if there is one, otherwise from the raw uri
        if(SingleCollageFragment.getPathFromUri(getActivity(),imageUris.get(0)) != null) {
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(0), Glide.with(getActivity()), R.drawable.no_image)).into(iv_Image_1);
            // When the uri resolves to a file path, the tag holds that path string; otherwise it
            // holds the uri's string form. The path lookup runs twice per slot, once for the test
            // and once for the tag.
            iv_Image_1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        }
        else if (imageUris.get(0)!= null) {
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(0), Glide.with(getActivity()), R.drawable.no_image)).into(iv_Image_1);
            // Reached only when no path resolves. If the uri is also null, neither branch runs and
            // the slot is left unloaded and untagged.
            iv_Image_1.setTag(imageUris.get(0).toString());
        }


        if(SingleCollageFragment.getPathFromUri(getActivity(),imageUris.get(1)) != null) {
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(1), Glide.with(getActivity()), R.drawable.no_image)).into(iv_Image_2);
            iv_Image_2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
        }
        else if (imageUris.get(1)!= null) {
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(1), Glide.with(getActivity()), R.drawable.no_image)).into(iv_Image_2);
            iv_Image_2.setTag(imageUris.get(1).toString());
        }


        if(SingleCollageFragment.getPathFromUri(getActivity(),imageUris.get(2)) != null) {
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(2), Glide.with(getActivity()), R.drawable.no_image)).into(iv_Image_3);
            iv_Image_3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));
        }
        else if (imageUris.get(2)!= null) {
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(2), Glide.with(getActivity()), R.drawable.no_image)).into(iv_Image_3);
            iv_Image_3.setTag(imageUris.get(2).toString());
        }


        if(SingleCollageFragment.getPathFromUri(getActivity(),imageUris.get(3)) != null) {
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(3), Glide.with(getActivity()), R.drawable.no_image)).into(iv_Image_4);
            iv_Image_4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)));
        }
        else if (imageUris.get(3)!= null) {
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(3), Glide.with(getActivity()), R.drawable.no_image)).into(iv_Image_4);
            iv_Image_4.setTag(imageUris.get(3).toString());
        }

        if(SingleCollageFragment.getPathFromUri(getActivity(),imageUris.get(4)) != null) {
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(4), Glide.with(getActivity()), R.drawable.no_image)).into(iv_Image_5);
            iv_Image_5.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)));
        }
        else if (imageUris.get(4)!= null) {
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(4), Glide.with(getActivity()), R.drawable.no_image)).into(iv_Image_5);
            iv_Image_5.setTag(imageUris.get(4).toString());
        }

        if(SingleCollageFragment.getPathFromUri(getActivity(),imageUris.get(5)) != null) {
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(5), Glide.with(getActivity()), R.drawable.no_image)).into(iv_Image_6);
            iv_Image_6.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5)));
        }
        else if (imageUris.get(5)!= null) {
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(5), Glide.with(getActivity()), R.drawable.no_image)).into(iv_Image_6);
            iv_Image_6.setTag(imageUris.get(5).toString());
        }

        // Slot 7 reads index 6. Across all slots the index is one below the slot number, the same
        // mapping onActivityResult uses.
        if(SingleCollageFragment.getPathFromUri(getActivity(),imageUris.get(6)) != null) {
            ((RequestBuilder) ImageUtils.loadFromPath(getActivity(), imageUris.get(6), Glide.with(getActivity()), R.drawable.no_image)).into(iv_Image_7);
            iv_Image_7.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(6)));
        }
        else if (imageUris.get(6)!= null) {
            ((RequestBuilder) ImageUtils.loadFromUri(imageUris.get(6), Glide.with(getActivity()), R.drawable.no_image)).into(iv_Image_7);
            iv_Image_7.setTag(imageUris.get(6).toString());
        }

        return mainView;
    }

    /**
     * Applies one radius, in pixels, to all seven backgrounds. Because the slots clip to these
     * drawables on API 21 and up, the visible image corners round with them. Call only after
     * onCreateView, since the drawables are null before it.
     */
    public void setImageCornerRadius(int imageCornerRadius){
        gradientDrawable_1.setCornerRadius((float) imageCornerRadius);
        gradientDrawable_2.setCornerRadius((float) imageCornerRadius);
        gradientDrawable_3.setCornerRadius((float) imageCornerRadius);
        gradientDrawable_4.setCornerRadius((float) imageCornerRadius);
        gradientDrawable_5.setCornerRadius((float) imageCornerRadius);
        gradientDrawable_6.setCornerRadius((float) imageCornerRadius);
        gradientDrawable_7.setCornerRadius((float) imageCornerRadius);
    }

    /**
     * Sets the frame image shown by iv_Background from a drawable resource id and fills behind it
     * with bgColor, which is a color int, not a resource id.
     */
    public void setBackgroundImage(int borderImage, int bgColor){
        iv_Background.setImageResource(borderImage);
        iv_Background.setBackgroundColor(bgColor);
    }

    /**
     * Gives each slot imageMargins/2 on every side, so two neighbouring slots end up imageMargins
     * apart; for example, 10 gives 5 per side and a 10 pixel gap. Integer division drops odd
     * remainders: 7 gives 3 per side and a 6 pixel gap. These margins replace any that
     * setImageRotation set, and the reverse also holds.
     */
    public void setImageMargins(int imageMargins){
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) iv_Image_1.getLayoutParams();
        llp.setMargins(imageMargins / 2, imageMargins / 2, imageMargins / 2, imageMargins / 2);
        // Setting the params back makes the view request a new layout, so the new margins take
        // effect.
        iv_Image_1.setLayoutParams(llp);

        LinearLayout.LayoutParams llp1 = (LinearLayout.LayoutParams) iv_Image_2.getLayoutParams();
        llp1.setMargins(imageMargins / 2, imageMargins / 2, imageMargins / 2, imageMargins / 2);
        iv_Image_2.setLayoutParams(llp1);

        LinearLayout.LayoutParams llp2 = (LinearLayout.LayoutParams) iv_Image_3.getLayoutParams();
        llp2.setMargins(imageMargins / 2, imageMargins / 2, imageMargins / 2, imageMargins / 2);
        iv_Image_3.setLayoutParams(llp2);

        LinearLayout.LayoutParams llp3 = (LinearLayout.LayoutParams) iv_Image_4.getLayoutParams();
        llp3.setMargins(imageMargins / 2, imageMargins / 2, imageMargins / 2, imageMargins / 2);
        iv_Image_4.setLayoutParams(llp3);

        LinearLayout.LayoutParams llp4 = (LinearLayout.LayoutParams) iv_Image_5.getLayoutParams();
        llp4.setMargins(imageMargins / 2, imageMargins / 2, imageMargins / 2, imageMargins / 2);
        iv_Image_5.setLayoutParams(llp4);

        LinearLayout.LayoutParams llp5 = (LinearLayout.LayoutParams) iv_Image_6.getLayoutParams();
        llp5.setMargins(imageMargins / 2, imageMargins / 2, imageMargins / 2, imageMargins / 2);
        iv_Image_6.setLayoutParams(llp5);

        LinearLayout.LayoutParams llp6 = (LinearLayout.LayoutParams) iv_Image_7.getLayoutParams();
        llp6.setMargins(imageMargins / 2, imageMargins / 2, imageMargins / 2, imageMargins / 2);
        iv_Image_7.setLayoutParams(llp6);
    }

    /**
     * Halves the value the same way for the container: 20 gives 10 pixels on each side of
     * fl_Container_Fragment inside its FrameLayout parent.
     */
    public void setContainerMargins(int containerMargins){
        FrameLayout.LayoutParams llp = (FrameLayout.LayoutParams)fl_Container_Fragment.getLayoutParams();
        llp.setMargins(containerMargins / 2, containerMargins / 2, containerMargins / 2, containerMargins / 2);
        fl_Container_Fragment.setLayoutParams(llp);
    }

    /**
     * Rotates every slot by the same number of degrees and sets each margin to the angle's
     * absolute value in pixels, so -15 and 15 both give 15 pixels per side. These margins
     * overwrite the ones from setImageMargins.
     */
    public void setImageRotation(int rotateImage){
        // Margins grow with the angle so the rotated images keep some room
        int margin = Math.abs(rotateImage);

        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams)iv_Image_1.getLayoutParams();
        llp.setMargins(margin, margin, margin, margin);
        iv_Image_1.setLayoutParams(llp);
        // Rotation is a draw-time transform about the view's pivot, its centre by default. It does
        // not change the space layout gives the slot, so only the margin makes room.
        iv_Image_1.setRotation(rotateImage);

        LinearLayout.LayoutParams llp1 = (LinearLayout.LayoutParams)iv_Image_2.getLayoutParams();
        llp1.setMargins(margin, margin, margin, margin);
        iv_Image_2.setLayoutParams(llp1);
        iv_Image_2.setRotation(rotateImage);

        LinearLayout.LayoutParams llp2 = (LinearLayout.LayoutParams)iv_Image_3.getLayoutParams();
        llp2.setMargins(margin, margin, margin, margin);
        iv_Image_3.setLayoutParams(llp2);
        iv_Image_3.setRotation(rotateImage);

        LinearLayout.LayoutParams llp3 = (LinearLayout.LayoutParams)iv_Image_4.getLayoutParams();
        llp3.setMargins(margin, margin, margin, margin);
        iv_Image_4.setLayoutParams(llp3);
        iv_Image_4.setRotation(rotateImage);


        LinearLayout.LayoutParams llp4 = (LinearLayout.LayoutParams)iv_Image_5.getLayoutParams();
        llp4.setMargins(margin, margin, margin, margin);
        iv_Image_5.setLayoutParams(llp4);
        iv_Image_5.setRotation(rotateImage);

        LinearLayout.LayoutParams llp5 = (LinearLayout.LayoutParams)iv_Image_6.getLayoutParams();
        llp5.setMargins(margin, margin, margin, margin);
        iv_Image_6.setLayoutParams(llp5);
        iv_Image_6.setRotation(rotateImage);

        LinearLayout.LayoutParams llp6 = (LinearLayout.LayoutParams)iv_Image_7.getLayoutParams();
        llp6.setMargins(margin, margin, margin, margin);
        iv_Image_7.setLayoutParams(llp6);
        iv_Image_7.setRotation(rotateImage);
    }

    /**
     * Handles the result of the editor that onClick starts with request code 20. The edited
     * image's uri is read from CollageEditingActivity.outputUri, and pendingPath names the slot to
     * fill.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // isEnabled gates the update. It is reset to false below whether or not a slot
            // matched, so a later result is ignored until something sets it to true again.
            if (requestCode == 20 && CollageEditingActivity.isEnabled) {
                ImageView imageView = null;
                // A pendingPath of img1 to img7 maps to index 0 to 6 of imageUris and to the
                // matching slot. Any other value matches no branch and leaves imageView null.
                if (CollageEditingActivity.pendingPath.equals("img1")) {
                    // Writing into imageUris also changes the list that
                    // CollageEditingActivity.selectedUris refers to, since both names point at the
                    // same object.
                    imageUris.set(0, CollageEditingActivity.outputUri);
                    // setImageURI loads the edited image directly, not through Glide as
                    // onCreateView does.
                    iv_Image_1.setImageURI(CollageEditingActivity.outputUri);
                    imageView = iv_Image_1;

                } else if (CollageEditingActivity.pendingPath.equals("img2")) {
                    imageUris.set(1, CollageEditingActivity.outputUri);
                    iv_Image_2.setImageURI(CollageEditingActivity.outputUri);
                    imageView = iv_Image_2;

                } else if (CollageEditingActivity.pendingPath.equals("img3")) {
                    imageUris.set(2, CollageEditingActivity.outputUri);
                    iv_Image_3.setImageURI(CollageEditingActivity.outputUri);
                    imageView = iv_Image_3;

                } else if (CollageEditingActivity.pendingPath.equals("img4")) {
                    imageUris.set(3, CollageEditingActivity.outputUri);
                    iv_Image_4.setImageURI(CollageEditingActivity.outputUri);
                    imageView = iv_Image_4;

                } else if (CollageEditingActivity.pendingPath.equals("img5")) {
                    imageUris.set(4, CollageEditingActivity.outputUri);
                    iv_Image_5.setImageURI(CollageEditingActivity.outputUri);
                    imageView = iv_Image_5;

                } else if (CollageEditingActivity.pendingPath.equals("img6")) {
                    imageUris.set(5, CollageEditingActivity.outputUri);
                    iv_Image_6.setImageURI(CollageEditingActivity.outputUri);
                    imageView = iv_Image_6;

                } else if (CollageEditingActivity.pendingPath.equals("img7")) {
                    imageUris.set(6, CollageEditingActivity.outputUri);
                    iv_Image_7.setImageURI(CollageEditingActivity.outputUri);
                    imageView = iv_Image_7;

                }
                // The tag is replaced and pendingPath cleared only when a slot matched. Here the
                // tag becomes the Uri object itself, while onCreateView stores a String.
                if (imageView != null) {
                    imageView.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }

                CollageEditingActivity.isEnabled = false;
            }
        }
    }

    /**
     * Runs for a tap on any slot. Before launching the editor it stores two static fields that
     * onActivityResult reads when the editor returns: the slot name in pendingPath, and in
     * outputUri the uri that ImageUtils gives for that slot's current image.
     */
    @Override
    public void onClick(View view) {
        Intent i;
        switch (view.getId()){

            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(iv_Image_1);
                i = new Intent(getActivity(), ImageEditActivity.class);
                break;

            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(iv_Image_2);
                i = new Intent(getActivity(), ImageEditActivity.class);
                break;

            case R.id.iv_Image3:
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(iv_Image_3);
                i = new Intent(getActivity(), ImageEditActivity.class);
                break;

            case R.id.iv_Image4:
                CollageEditingActivity.pendingPath = "img4";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(iv_Image_4);
                i = new Intent(getActivity(), ImageEditActivity.class);
                break;

            case R.id.iv_Image5:
                CollageEditingActivity.pendingPath = "img5";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(iv_Image_5);
                i = new Intent(getActivity(), ImageEditActivity.class);
                break;

            case R.id.iv_Image6:
                CollageEditingActivity.pendingPath = "img6";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(iv_Image_6);
                i = new Intent(getActivity(), ImageEditActivity.class);
                break;

            case R.id.iv_Image7:
                CollageEditingActivity.pendingPath = "img7";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(iv_Image_7);
                i = new Intent(getActivity(), ImageEditActivity.class);
                break;


            // Views other than the seven slots start nothing.
            default:
                return ;
        }
        // Starting from the fragment sends the result back to this fragment's onActivityResult
        // with code 20, the value that method checks.
        startActivityForResult(i, 20);

    }

    /**
     * Drag listener for all seven slots. Returning true for every event, including
     * ACTION_DRAG_STARTED, keeps each slot registered for the rest of the drag, which it needs in
     * order to receive ACTION_DROP.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        // On drop, exchange the dragged image with the one under it
        if(event.getAction() == DragEvent.ACTION_DROP) {
            // v is the slot under the finger at the drop. The source comes from the local state
            // that LongClickDragStarter attached, so the drag must have been started there or the
            // DragItem cast throws.
            ImageView destinationImageView = (ImageView) v;
            ImageView sourceImageView = (ImageView) ((DragItem) event.getLocalState()).view;
            // swapDrawables gets both views and the source's current drawable, and its return
            // value goes straight to finishSwap along with the source and destination. Dropping a
            // slot on itself makes source and destination the same view.
            ImageUtils.finishSwap(sourceImageView, v, ImageUtils.swapDrawables(destinationImageView, sourceImageView, sourceImageView.getDrawable(), v));
        }
        return true;
    }

    /**
     * Long-press handler that onCreateView attaches to every slot; each slot gets its own
     * instance.
     */
    public final class LongClickDragStarter implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            // The clip data is empty. The dragged view travels in the local state instead, which
            // only listeners in the activity that started the drag can read.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            // With flags 0 the drag stays within this app, and the DragItem wrapping the pressed
            // view becomes the local state that onDrag reads.
            view.startDrag(data, shadowBuilder, new CollageFragment47.DragItem(view), 0);
            // Returning true consumes the long press, so the slot's onClick does not also fire
            // when the finger lifts, and the editor does not open.
            return true;
        }
    }

    /**
     * Wraps the view a drag started from, so onDrag can find the source slot.
     */
    public class DragItem {
        public View view;

        public DragItem(View view2) {
            this.view = view2;
        }
    }

    /**
     * Adds nothing beyond the base class behaviour.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
