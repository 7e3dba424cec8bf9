/*
 * Shows a nine-cell image collage in which each cell takes its image from the activity's shared
 * Uri list. Cells can be restyled, edited or rearranged. onCreateView must run first, because it
 * builds every drawable and view that the other methods use. Long-pressing a cell starts a drag
 * that carries the source view as local state, and dropping it on another cell passes both views
 * to the ImageUtils swap helpers. Tapping a cell records which slot it was in static fields of
 * CollageEditingActivity and starts ImageEditActivity. onActivityResult reads those fields back to
 * update that one slot.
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
import com.bumptech.glide.RequestManager;

import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur.collage.Custom.TouchImageView;
import com.syneno.image.blur.collage.ImageEditActivity;
import com.syneno.image.blur_smart.R;

import java.util.ArrayList;

/**
 * One instance serves as the click listener and the drag listener for all nine cells, so onClick
 * and onDrag tell cells apart by view id or by the view they are given.
 */
public class CollageFragment92 extends Fragment implements View.OnClickListener, View.OnDragListener
{
    /**
     * Each cell gets its own instance. Returning true from onLongClick consumes the long press, so
     * a long press starts a drag and does not also count as a tap that opens the editor.
     */
    public final class DragStartListener implements View.OnLongClickListener
    {
        @Override
        public boolean onLongClick(View v)
        {
            // The clip data is empty because the dragged view travels as local state. Local state
            // is only delivered to views in the same activity, and the 0 flag keeps the drag
            // within it.
            ClipData dragData = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            DragPayload dragPayload = new DragPayload(v);
            // The DragPayload passed here comes back from DragEvent.getLocalState() in onDrag,
            // which casts it back to DragPayload and its view to ImageView.
            v.startDrag(dragData, shadowBuilder, dragPayload, 0);
            return true;
        }
    }

    /**
     * Holds the view where a drag began so the drop handler can find the source cell.
     */
    public class DragPayload
    {
        public View view;

        public DragPayload(View v)
        {
            view = v;
        }
    }

    /**
     * Static, so every instance of this class shares one reference. onCreateView replaces it with
     * the activity's list, and later writes to it reach that list.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    public View rootView;

    public LinearLayout fragmentContainer;
    public ImageView backgroundImage;
    /**
     * Cells 1 to 9 match list indexes 0 to 8 and the slot keys "img1" to "img9" used in onClick
     * and onActivityResult.
     */
    public TouchImageView image1, image2, image3, image4, image5, image6, image7, image8, image9;

    /**
     * Each drawable belongs to the cell with the same number. setCornerRadius changes them in
     * place, and the cells redraw with the new shape.
     */
    public GradientDrawable borderDrawable1, borderDrawable2, borderDrawable3, borderDrawable4, borderDrawable5, borderDrawable6, borderDrawable7, borderDrawable8, borderDrawable9;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Passing false attaches nothing here. The fragment framework adds the returned view to
        // the container itself.
        rootView = inflater.inflate(R.layout.fragment_collage_9_5, container, false);
        // Assigns by reference, so the fragment and CollageEditingActivity work on the same list.
        imageUris = CollageEditingActivity.selectedUris;

        // Each cell gets its own drawable so that setCornerRadius(int) can change the corner radius of all nine.
        // Starting at radius 0 gives square corners until then.
        borderDrawable1 = new GradientDrawable();
        borderDrawable1.setShape(GradientDrawable.RECTANGLE);
        borderDrawable1.setCornerRadius(0);
        // The fill shows in any part of a cell that the loaded image does not cover.
        borderDrawable1.setColor(getResources().getColor(R.color.colorPrimary));

        borderDrawable2 = new GradientDrawable();
        borderDrawable2.setShape(GradientDrawable.RECTANGLE);
        borderDrawable2.setCornerRadius(0);
        borderDrawable2.setColor(getResources().getColor(R.color.colorPrimary));

        borderDrawable3 = new GradientDrawable();
        borderDrawable3.setShape(GradientDrawable.RECTANGLE);
        borderDrawable3.setCornerRadius(0);
        borderDrawable3.setColor(getResources().getColor(R.color.colorPrimary));

        borderDrawable4 = new GradientDrawable();
        borderDrawable4.setShape(GradientDrawable.RECTANGLE);
        borderDrawable4.setCornerRadius(0);
        borderDrawable4.setColor(getResources().getColor(R.color.colorPrimary));

        borderDrawable5 = new GradientDrawable();
        borderDrawable5.setShape(GradientDrawable.RECTANGLE);
        borderDrawable5.setCornerRadius(0);
        borderDrawable5.setColor(getResources().getColor(R.color.colorPrimary));

        borderDrawable6 = new GradientDrawable();
        borderDrawable6.setShape(GradientDrawable.RECTANGLE);
        borderDrawable6.setCornerRadius(0);
        borderDrawable6.setColor(getResources().getColor(R.color.colorPrimary));

        borderDrawable7 = new GradientDrawable();
        borderDrawable7.setShape(GradientDrawable.RECTANGLE);
        borderDrawable7.setCornerRadius(0);
        borderDrawable7.setColor(getResources().getColor(R.color.colorPrimary));

        borderDrawable8 = new GradientDrawable();
        borderDrawable8.setShape(GradientDrawable.RECTANGLE);
        borderDrawable8.setCornerRadius(0);
        borderDrawable8.setColor(getResources().getColor(R.color.colorPrimary));

        borderDrawable9 = new GradientDrawable();
        borderDrawable9.setShape(GradientDrawable.RECTANGLE);
        borderDrawable9.setCornerRadius(0);
        borderDrawable9.setColor(getResources().getColor(R.color.colorPrimary));

        // setContainerMargin casts this view's layout params to FrameLayout.LayoutParams, so the
        // layout must keep it inside a FrameLayout.
        fragmentContainer = rootView.findViewById(R.id.fl_Container_Fragment);
        //Get Glide Instance
        RequestManager requestManager;

        backgroundImage = rootView.findViewById(R.id.iv_Background);

        image1 = rootView.findViewById(R.id.iv_Image1);
        // Each cell gets three roles: a long press starts a drag, a tap opens the editor, and the
        // cell also accepts drops from other cells.
        image1.setOnLongClickListener(new DragStartListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        // The drawable becomes the cell background, and on API 21 and up its outline is used to
        // clip the image. A corner radius set later in setCornerRadius(int) therefore rounds the image itself.
        // Below API 21 only the background shape changes.
        image1.setBackground(borderDrawable1);
        // setClipToOutline only exists from API 21, so the check stops a NoSuchMethodError on
        // older devices.
        if (Build.VERSION.SDK_INT >= 21)
        {
            image1.setClipToOutline(true);
        }

        image2 = rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new DragStartListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(borderDrawable2);
        if (Build.VERSION.SDK_INT >= 21)
        {
            image2.setClipToOutline(true);
        }

        image3 = rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new DragStartListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(borderDrawable3);
        if (Build.VERSION.SDK_INT >= 21)
        {
            image3.setClipToOutline(true);
        }

        image4 = rootView.findViewById(R.id.iv_Image4);
        image4.setOnLongClickListener(new DragStartListener());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setBackground(borderDrawable4);
        if (Build.VERSION.SDK_INT >= 21)
        {
            image4.setClipToOutline(true);
        }

        image5 = rootView.findViewById(R.id.iv_Image5);
        image5.setOnLongClickListener(new DragStartListener());
        image5.setOnClickListener(this);
        image5.setOnDragListener(this);
        image5.setBackground(borderDrawable5);
        if (Build.VERSION.SDK_INT >= 21)
        {
            image5.setClipToOutline(true);
        }

        image6 = rootView.findViewById(R.id.iv_Image6);
        image6.setOnLongClickListener(new DragStartListener());
        image6.setOnClickListener(this);
        image6.setOnDragListener(this);
        image6.setBackground(borderDrawable6);
        if (Build.VERSION.SDK_INT >= 21)
        {
            image6.setClipToOutline(true);
        }

        image7 = rootView.findViewById(R.id.iv_Image7);
        image7.setOnLongClickListener(new DragStartListener());
        image7.setOnClickListener(this);
        image7.setOnDragListener(this);
        image7.setBackground(borderDrawable7);
        if (Build.VERSION.SDK_INT >= 21)
        {
            image7.setClipToOutline(true);
        }

        image8 = rootView.findViewById(R.id.iv_Image8);
        image8.setOnLongClickListener(new DragStartListener());
        image8.setOnClickListener(this);
        image8.setOnDragListener(this);
        image8.setBackground(borderDrawable8);
        if (Build.VERSION.SDK_INT >= 21)
        {
            image8.setClipToOutline(true);
        }

        image9 = rootView.findViewById(R.id.iv_Image9);
        image9.setOnLongClickListener(new DragStartListener());
        image9.setOnClickListener(this);
        image9.setOnDragListener(this);
        image9.setBackground(borderDrawable9);
        if (Build.VERSION.SDK_INT >= 21)
        {
            image9.setClipToOutline(true);
        }

        // Needs imageUris to hold at least nine entries, or get(8) further down throws
        // IndexOutOfBoundsException. A resolvable file path is tried first and the raw Uri is the
        // fallback. If both are null, the cell keeps whatever the layout gave it and gets no tag.
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null)
        {
            // Glide.with(getActivity()) ties the request to the activity's lifecycle.
            // R.drawable.no_image is the image the ImageUtils helper is given for the cell.
            requestManager = Glide.with(getActivity());
            ImageUtils.loadByPath(getActivity(), imageUris.get(0), requestManager, R.drawable.no_image).into(image1);
            // The tag holds the resolved file path as a String, so other code can find the cell's
            // source without the Uri.
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        }
        else if (imageUris.get(0) != null)
        {
            requestManager = Glide.with(getActivity());
            // Used when the Uri has no file path but is not null. The tag then holds the Uri's
            // string form.
            ImageUtils.loadByUri(imageUris.get(0), requestManager, R.drawable.no_image).into(image1);
            image1.setTag(imageUris.get(0).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null)
        {
            requestManager = Glide.with(getActivity());
            ImageUtils.loadByPath(getActivity(), imageUris.get(1), requestManager, R.drawable.no_image).into(image2);
            image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
        }
        else if (imageUris.get(1) != null)
        {
            requestManager = Glide.with(getActivity());
            ImageUtils.loadByUri(imageUris.get(1), requestManager, R.drawable.no_image).into(image2);
            image2.setTag(imageUris.get(1).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null)
        {
            requestManager = Glide.with(getActivity());
            ImageUtils.loadByPath(getActivity(), imageUris.get(2), requestManager, R.drawable.no_image).into(image3);
            image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));
        }
        else if (imageUris.get(2) != null)
        {
            requestManager = Glide.with(getActivity());
            ImageUtils.loadByUri(imageUris.get(2), requestManager, R.drawable.no_image).into(image3);
            image3.setTag(imageUris.get(2).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)) != null)
        {
            requestManager = Glide.with(getActivity());
            ImageUtils.loadByPath(getActivity(), imageUris.get(3), requestManager, R.drawable.no_image).into(image4);
            image4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)));
        }
        else if (imageUris.get(3) != null)
        {
            requestManager = Glide.with(getActivity());
            ImageUtils.loadByUri(imageUris.get(3), requestManager, R.drawable.no_image).into(image4);
            image4.setTag(imageUris.get(3).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)) != null)
        {
            requestManager = Glide.with(getActivity());
            ImageUtils.loadByPath(getActivity(), imageUris.get(4), requestManager, R.drawable.no_image).into(image5);
            image5.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)));
        }
        else if (imageUris.get(4) != null)
        {
            requestManager = Glide.with(getActivity());
            ImageUtils.loadByUri(imageUris.get(4), requestManager, R.drawable.no_image).into(image5);
            image5.setTag(imageUris.get(4).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5)) != null)
        {
            requestManager = Glide.with(getActivity());
            ImageUtils.loadByPath(getActivity(), imageUris.get(5), requestManager, R.drawable.no_image).into(image6);
            image6.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(5)));
        }
        else if (imageUris.get(5) != null)
        {
            requestManager = Glide.with(getActivity());
            ImageUtils.loadByUri(imageUris.get(5), requestManager, R.drawable.no_image).into(image6);
            image6.setTag(imageUris.get(5).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(6)) != null)
        {
            requestManager = Glide.with(getActivity());
            ImageUtils.loadByPath(getActivity(), imageUris.get(6), requestManager, R.drawable.no_image).into(image7);
            image7.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(6)));
        }
        else if (imageUris.get(6) != null)
        {
            requestManager = Glide.with(getActivity());
            ImageUtils.loadByUri(imageUris.get(6), requestManager, R.drawable.no_image).into(image7);
            image7.setTag(imageUris.get(6).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(7)) != null)
        {
            requestManager = Glide.with(getActivity());
            ImageUtils.loadByPath(getActivity(), imageUris.get(7), requestManager, R.drawable.no_image).into(image8);
            image8.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(7)));
        }
        else if (imageUris.get(7) != null)
        {
            requestManager = Glide.with(getActivity());
            ImageUtils.loadByUri(imageUris.get(7), requestManager, R.drawable.no_image).into(image8);
            image8.setTag(imageUris.get(7).toString());
        }

        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(8)) != null)
        {
            requestManager = Glide.with(getActivity());
            ImageUtils.loadByPath(getActivity(), imageUris.get(8), requestManager, R.drawable.no_image).into(image9);
            image9.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(8)));
        }
        else if (imageUris.get(8) != null)
        {
            requestManager = Glide.with(getActivity());
            ImageUtils.loadByUri(imageUris.get(8), requestManager, R.drawable.no_image).into(image9);
            image9.setTag(imageUris.get(8).toString());
        }

        // The nine cells now have listeners, backgrounds and image requests, though Glide may
        // still be loading the images.
        return rootView;
    }

    /**
     * The resource is drawn as the image and the color fills the view behind it, so the color
     * shows wherever the drawable is transparent or does not reach.
     */
    public void setBackgroundImageAndColor(int drawableId, int color)
    {
        backgroundImage.setImageResource(drawableId);
        backgroundImage.setBackgroundColor(color);
    }

    /**
     * Only works after onCreateView, since the drawables are null before that. GradientDrawable
     * takes the radius in pixels, and 0 gives square corners again.
     */
    public void setCornerRadius(int val)
    {
        //BorderImages
        borderDrawable1.setCornerRadius(val);
        borderDrawable2.setCornerRadius(val);
        borderDrawable3.setCornerRadius(val);
        borderDrawable4.setCornerRadius(val);
        borderDrawable5.setCornerRadius(val);
        borderDrawable6.setCornerRadius(val);
        borderDrawable7.setCornerRadius(val);
        borderDrawable8.setCornerRadius(val);
        borderDrawable9.setCornerRadius(val);
    }

    public void setImageMargins(int val)
    {
        // The cast needs every cell to sit directly inside a LinearLayout. Otherwise it throws
        // ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image1.getLayoutParams();
        // Each side gets half the value, so two cells next to each other are val apart in total.
        // For example, 10 gives 5 per side and a gap of 10. Integer division rounds odd values
        // down: 5 gives 2 per side and a gap of 4.
        params.setMargins((val/2), (val/2), (val/2), (val/2));
        image1.setLayoutParams(params);

        // The same half-value margin is applied to cells 2 to 9, each through its own
        // LayoutParams, which are changed and then set back so the cell lays out again.
        params = (LinearLayout.LayoutParams) image2.getLayoutParams();
        params.setMargins((val/2), (val/2), (val/2), (val/2));
        image2.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) image3.getLayoutParams();
        params.setMargins((val/2), (val/2), (val/2), (val/2));
        image3.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) image4.getLayoutParams();
        params.setMargins((val/2), (val/2), (val/2), (val/2));
        image4.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) image5.getLayoutParams();
        params.setMargins((val/2), (val/2), (val/2), (val/2));
        image5.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) image6.getLayoutParams();
        params.setMargins((val/2), (val/2), (val/2), (val/2));
        image6.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) image7.getLayoutParams();
        params.setMargins((val/2), (val/2), (val/2), (val/2));
        image7.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) image8.getLayoutParams();
        params.setMargins((val/2), (val/2), (val/2), (val/2));
        image8.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) image9.getLayoutParams();
        params.setMargins((val/2), (val/2), (val/2), (val/2));
        image9.setLayoutParams(params);
    }

    public void setContainerMargin(int val)
    {
        // The container is inset by half the value on every side. For example, 12 moves the whole
        // grid 6 pixels in from each edge of its FrameLayout parent.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fragmentContainer.getLayoutParams();
        params.setMargins((val/2), (val/2), (val/2), (val/2));
        fragmentContainer.setLayoutParams(params);
    }

    /**
     * val is used both as the rotation in degrees and as the margin in pixels. The margin uses the
     * absolute value because negative margins would pull cells together; -15 rotates by -15
     * degrees with a 15 pixel margin. The margin also overwrites any spacing set by setImageMargins(int).
     */
    public void rotateImages(int val)
    {
        int value = Math.abs(val);
        // The params object is changed in place and then set back. setLayoutParams is what makes
        // the cell lay itself out again with the new margins.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image1.getLayoutParams();
        params.setMargins(value, value, value, value);
        image1.setLayoutParams(params);
        // The rotation is in degrees around the view's pivot, which defaults to its center. Each
        // cell turns in place rather than around the grid.
        image1.setRotation(val);

        params = (LinearLayout.LayoutParams) image2.getLayoutParams();
        params.setMargins(value, value, value, value);
        image2.setLayoutParams(params);
        image2.setRotation(val);

        params = (LinearLayout.LayoutParams) image3.getLayoutParams();
        params.setMargins(value, value, value, value);
        image3.setLayoutParams(params);
        image3.setRotation(val);

        params = (LinearLayout.LayoutParams) image4.getLayoutParams();
        params.setMargins(value, value, value, value);
        image4.setLayoutParams(params);
        image4.setRotation(val);

        params = (LinearLayout.LayoutParams) image5.getLayoutParams();
        params.setMargins(value, value, value, value);
        image5.setLayoutParams(params);
        image5.setRotation(val);

        params = (LinearLayout.LayoutParams) image6.getLayoutParams();
        params.setMargins(value, value, value, value);
        image6.setLayoutParams(params);
        image6.setRotation(val);

        params = (LinearLayout.LayoutParams) image7.getLayoutParams();
        params.setMargins(value, value, value, value);
        image7.setLayoutParams(params);
        image7.setRotation(val);

        params = (LinearLayout.LayoutParams) image8.getLayoutParams();
        params.setMargins(value, value, value, value);
        image8.setLayoutParams(params);
        image8.setRotation(val);

        params = (LinearLayout.LayoutParams) image9.getLayoutParams();
        params.setMargins(value, value, value, value);
        image9.setLayoutParams(params);
        image9.setRotation(val);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful result for request code 20, which onClick uses, and only while
        // the activity's isEnabled flag is true. Any other result is passed to super and ignored.
        if(resultCode == Activity.RESULT_OK && requestCode == 20 &&  CollageEditingActivity.isEnabled)
        {
            // The slot key set in onClick chooses the cell: "imgN" maps to cell N and list index
            // N-1. An unknown key changes no cell, but the flag is still cleared below.
            if(CollageEditingActivity.pendingPath.equals("img1"))
            {
                // This writes through to the shared list, because onCreateView pointed imageUris
                // at CollageEditingActivity.selectedUris. The activity sees the new Uri as well.
                imageUris.set(0, CollageEditingActivity.outputUri);
                // setImageURI loads the image directly and does not go through Glide.
                image1.setImageURI(CollageEditingActivity.outputUri);
                // The tag here is the Uri object itself. onCreateView stores a String, so code
                // reading the tag must handle both types.
                image1.setTag(CollageEditingActivity.outputUri);
                // Clearing the key means a later result cannot update this slot again unless
                // onClick sets it first.
                CollageEditingActivity.pendingPath = "";
            }
            else if(CollageEditingActivity.pendingPath.equals("img2"))
            {
                imageUris.set(1, CollageEditingActivity.outputUri);
                image2.setImageURI(CollageEditingActivity.outputUri);
                image2.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            }
            else if(CollageEditingActivity.pendingPath.equals("img3"))
            {
                imageUris.set(2, CollageEditingActivity.outputUri);
                image3.setImageURI(CollageEditingActivity.outputUri);
                image3.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            }
            else if(CollageEditingActivity.pendingPath.equals("img4"))
            {
                imageUris.set(3, CollageEditingActivity.outputUri);
                image4.setImageURI(CollageEditingActivity.outputUri);
                image4.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            }
            else if(CollageEditingActivity.pendingPath.equals("img5"))
            {
                imageUris.set(4, CollageEditingActivity.outputUri);
                image5.setImageURI(CollageEditingActivity.outputUri);
                image5.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            }
            else if(CollageEditingActivity.pendingPath.equals("img6"))
            {
                imageUris.set(5, CollageEditingActivity.outputUri);
                image6.setImageURI(CollageEditingActivity.outputUri);
                image6.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            }
            else if(CollageEditingActivity.pendingPath.equals("img7"))
            {
                imageUris.set(6, CollageEditingActivity.outputUri);
                image7.setImageURI(CollageEditingActivity.outputUri);
                image7.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            }
            else if(CollageEditingActivity.pendingPath.equals("img8"))
            {
                imageUris.set(7, CollageEditingActivity.outputUri);
                image8.setImageURI(CollageEditingActivity.outputUri);
                image8.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            }
            else if(CollageEditingActivity.pendingPath.equals("img9"))
            {
                imageUris.set(8, CollageEditingActivity.outputUri);
                image9.setImageURI(CollageEditingActivity.outputUri);
                image9.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            }
            // Reset after any accepted result, so another result is ignored until isEnabled is set
            // to true again.
            CollageEditingActivity.isEnabled = false;
        }
    }

    @Override
    public void onClick(View v)
    {
        // Stays null for any view id not listed below, so those clicks start nothing.
        Intent editIntent = null;
        // The cases match the layout ids given to the nine cells in onCreateView, so each id must
        // stay unique in that layout.
        switch (v.getId())
        {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                // Writes the slot key and the cell's current Uri to static fields before the
                // editor starts. The editor and onActivityResult share these fields, so only one
                // edit can be pending at a time.
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1);
                editIntent = new Intent(getActivity(), ImageEditActivity.class);
                break;

            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image2);
                editIntent = new Intent(getActivity(), ImageEditActivity.class);
                break;

            case R.id.iv_Image3:
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image3);
                editIntent = new Intent(getActivity(), ImageEditActivity.class);
                break;

            case R.id.iv_Image4:
                CollageEditingActivity.pendingPath = "img4";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image4);
                editIntent = new Intent(getActivity(), ImageEditActivity.class);
                break;

            case R.id.iv_Image5:
                CollageEditingActivity.pendingPath = "img5";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image5);
                editIntent = new Intent(getActivity(), ImageEditActivity.class);
                break;

            case R.id.iv_Image6:
                CollageEditingActivity.pendingPath = "img6";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image6);
                editIntent = new Intent(getActivity(), ImageEditActivity.class);
                break;

            case R.id.iv_Image7:
                CollageEditingActivity.pendingPath = "img7";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image7);
                editIntent = new Intent(getActivity(), ImageEditActivity.class);
                break;

            case R.id.iv_Image8:
                CollageEditingActivity.pendingPath = "img8";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image8);
                editIntent = new Intent(getActivity(), ImageEditActivity.class);
                break;

            case R.id.iv_Image9:
                CollageEditingActivity.pendingPath = "img9";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image9);
                editIntent = new Intent(getActivity(), ImageEditActivity.class);
                break;
        }

        if (editIntent != null)
        {
            // Starting from the fragment sends the result to this fragment's onActivityResult, and
            // code 20 is the value that method checks for.
            startActivityForResult(editIntent, 20);
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event)
    {
        // Every cell has this listener, so v is always the cell the event is for, whether it is
        // the drop target or not.
        final int action = event.getAction();
        switch(action)
        {
            // These events need no handling, but the method still returns true below. A view that
            // returns false for ACTION_DRAG_STARTED gets no more events from that drag, including
            // the drop.
            case DragEvent.ACTION_DRAG_STARTED:
            case DragEvent.ACTION_DRAG_ENTERED:
            case DragEvent.ACTION_DRAG_EXITED:
            case DragEvent.ACTION_DRAG_ENDED:
                break;

            case DragEvent.ACTION_DROP:
                // Swap the dragged image with the one it was dropped on
                ImageView view = (ImageView)v;
                // The local state is the DragPayload created in DragStartListener, which is why
                // the cast holds for drags started from these cells.
                DragPayload state = (DragPayload)event.getLocalState();
                // The dragged view, the target view and the dragged view's current drawable go to
                // ImageUtils.swapDrawable, and its result is passed with both views to
                // ImageUtils.applySwap. A drop on the cell it started from passes the same view as
                // source and target.
                ImageUtils.applySwap(((ImageView)state.view), view,
                        ImageUtils.swapDrawable(view, ((ImageView)state.view),
                                ((ImageView)state.view).getDrawable(), view));
                break;
        }
        // Returning true for every action keeps all cells eligible as drop targets for the whole
        // drag.
        return true;
    }

    @Override
    public void onResume()
    {
        // Does nothing beyond the framework's own resume handling.
        super.onResume();
    }
}
