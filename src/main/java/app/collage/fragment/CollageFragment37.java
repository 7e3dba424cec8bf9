/*
 * Shows a five-slot collage: each TouchImageView slot is filled from the shared static Uri list,
 * which CollageEditingActivity also holds. Clicking a slot records it and its image Uri in static
 * fields of CollageEditingActivity, then opens ImageEditActivity with request code 20.
 * onActivityResult reads those same fields back to put the edited image into that slot. A long
 * press starts a drag that carries the pressed view in a DragData, and dropping it on another slot
 * hands both views to ImageUtils to swap their images. The public apply and set methods restyle
 * the slots, so they need onCreateView to have run first, since they use the views and drawables
 * it assigns.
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
import com.bumptech.glide.RequestManager;
import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur.collage.Custom.TouchImageView;
import com.syneno.image.blur.collage.ImageEditActivity;
import com.syneno.image.blur_smart.R;

import java.util.ArrayList;

public class CollageFragment37 extends Fragment implements View.OnClickListener, View.OnDragListener
{
    /**
     * Inflated layout, kept so the view lookups below and the styling methods can reach the slots
     * after onCreateView returns.
     */
    public View rootView;
    public LinearLayout             container;
    public TouchImageView           imageView1;
    public TouchImageView           imageView2;
    public TouchImageView           imageView3;
    public TouchImageView           imageView4;
    public TouchImageView           imageView5;
    public ImageView                backgroundView;
    /**
     * One drawable per slot, used as that slot's background; the corner-radius method mutates
     * these same instances later.
     */
    public GradientDrawable         borderDrawable1;
    public GradientDrawable         borderDrawable2;
    public GradientDrawable         borderDrawable3;
    public GradientDrawable         borderDrawable4;
    public GradientDrawable         borderDrawable5;
    /**
     * Static, so it is shared by every instance. onCreateView replaces it with a reference to
     * CollageEditingActivity.selectedUris, so later set() calls write into that same list.
     */
    public    static ArrayList<Uri> imageUris = new ArrayList<>();

    public CollageFragment37() {}

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        rootView  = inflater.inflate(R.layout.fragment_collage_5_13,container,false);
        // Plain reference assignment: both names point at one list, not a copy. The slot loads
        // below read indexes 0 to 4, so the list must hold at least five entries or get() throws
        // IndexOutOfBoundsException.
        imageUris = CollageEditingActivity.selectedUris;
        // Each drawable starts as a square-cornered rectangle in the primary colour;
        // applyCornerRadius can round it later.
        borderDrawable1 = new GradientDrawable();
        borderDrawable1.setShape(GradientDrawable.RECTANGLE);
        borderDrawable1.setCornerRadius(0);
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
        // The styling methods cast these views' layout params to LinearLayout and FrameLayout
        // types, so the layout must keep those parent types.
        this.container = rootView.findViewById(R.id.fl_Container_Fragment);
        backgroundView = rootView.findViewById(R.id.iv_Background);
        imageView1     = rootView.findViewById(R.id.iv_Image1);
        // Every slot gets the same three listeners: a long press starts a drag, a tap opens the
        // editor, and this fragment receives drops on it.
        imageView1.setOnLongClickListener(new LongPressDragListener());
        imageView1.setOnClickListener(this);
        imageView1.setOnDragListener(this);
        imageView1.setBackground(borderDrawable1);
        // Clipping to the outline needs API 21; it makes the image follow the background
        // drawable's shape, so rounded corners also crop the picture. Older devices show
        // square-cornered images.
        if(Build.VERSION.SDK_INT >= 21)
        {
            imageView1.setClipToOutline(true);
        }
        imageView2 = rootView.findViewById(R.id.iv_Image2);
        imageView2.setOnLongClickListener(new LongPressDragListener());
        imageView2.setOnClickListener(this);
        imageView2.setOnDragListener(this);
        imageView2.setBackground(borderDrawable2);
        if(Build.VERSION.SDK_INT >= 21)
        {
            imageView2.setClipToOutline(true);
        }
        imageView3 = rootView.findViewById(R.id.iv_Image3);
        imageView3.setOnLongClickListener(new LongPressDragListener());
        imageView3.setOnClickListener(this);
        imageView3.setOnDragListener(this);
        imageView3.setBackground(borderDrawable3);
        if(Build.VERSION.SDK_INT >= 21)
        {
            imageView3.setClipToOutline(true);
        }
        imageView4 = rootView.findViewById(R.id.iv_Image4);
        imageView4.setOnLongClickListener(new LongPressDragListener());
        imageView4.setOnClickListener(this);
        imageView4.setOnDragListener(this);
        imageView4.setBackground(borderDrawable4);
        if(Build.VERSION.SDK_INT >= 21)
        {
            imageView4.setClipToOutline(true);
        }
        imageView5 = rootView.findViewById(R.id.iv_Image5);
        imageView5.setOnLongClickListener(new LongPressDragListener());
        imageView5.setOnClickListener(this);
        imageView5.setOnDragListener(this);
        imageView5.setBackground(borderDrawable5);
        if(Build.VERSION.SDK_INT >= 21)
        {
            imageView5.setClipToOutline(true);
        }
        // Load each slot from its file path if one resolves, otherwise from the raw Uri
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null)
        {
            RequestManager manager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(0), manager, R.drawable.no_image)).into(imageView1);
            imageView1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        }
        else if (imageUris.get(0) != null)
        {
            RequestManager manager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadImage(imageUris.get(0), manager, R.drawable.no_image)).into(imageView1);
            imageView1.setTag(imageUris.get(0).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null)
        {
            RequestManager manager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(1), manager, R.drawable.no_image)).into(imageView2);
            imageView2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
        }
        else if (imageUris.get(1) != null)
        {
            RequestManager manager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadImage(imageUris.get(1), manager, R.drawable.no_image)).into(imageView2);
            imageView2.setTag(imageUris.get(1).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null)
        {
            RequestManager manager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(2), manager, R.drawable.no_image)).into(imageView3);
            imageView3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));
        }
        else if (imageUris.get(2) != null)
        {
            RequestManager manager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadImage(imageUris.get(2), manager, R.drawable.no_image)).into(imageView3);
            imageView3.setTag(imageUris.get(2).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)) != null)
        {
            RequestManager manager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(3), manager, R.drawable.no_image)).into(imageView4);
            imageView4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(3)));
        }
        else if (imageUris.get(3) != null)
        {
            RequestManager manager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadImage(imageUris.get(3), manager, R.drawable.no_image)).into(imageView4);
            imageView4.setTag(imageUris.get(3).toString());
        }
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)) != null)
        {
            RequestManager manager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(4), manager, R.drawable.no_image)).into(imageView5);
            imageView5.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(4)));
        }
        else if (imageUris.get(4) != null)
        {
            RequestManager manager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadImage(imageUris.get(4), manager, R.drawable.no_image)).into(imageView5);
            imageView5.setTag(imageUris.get(4).toString());
        }
        return rootView;
    }
    /**
     * Sets the same radius on all five drawables. Because they are already the slot backgrounds,
     * and the slots clip to them on API 21+, the corners update without resetting the backgrounds.
     */
    public void applyCornerRadius(int cornerRadius)
    {
        borderDrawable1.setCornerRadius(cornerRadius);
        borderDrawable2.setCornerRadius(cornerRadius);
        borderDrawable3.setCornerRadius(cornerRadius);
        borderDrawable4.setCornerRadius(cornerRadius);
        borderDrawable5.setCornerRadius(cornerRadius);
    }
    /**
     * Both layers apply to the one background view: the resource drawn as its image, and the
     * colour as its background behind it.
     */
    public void setBackgroundImageAndColor(int imageResId, int color)
    {
        backgroundView.setImageResource(imageResId);
        backgroundView.setBackgroundColor(color);
    }
    /**
     * Gives each side of each slot half the margin, so two neighbouring slots end up a full margin
     * apart. Example: 10 gives 5 per side and 10 between slots; integer division turns 7 into 3
     * per side. This overwrites margins set by applyImageRotation, so the call made last wins.
     */
    public void applyImageMargins(int margin)
   {
   LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) imageView1.getLayoutParams();
   params1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
   imageView1.setLayoutParams(params1);
   LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) imageView2.getLayoutParams();
   params2.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
   imageView2.setLayoutParams(params2);
   LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) imageView3.getLayoutParams();
   params3.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
   imageView3.setLayoutParams(params3);
   LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) imageView4.getLayoutParams();
   params4.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
   imageView4.setLayoutParams(params4);
   LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) imageView5.getLayoutParams();
   params5.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
   imageView5.setLayoutParams(params5);
   }
    /**
     * Uses half the value on each side of the slot container, the same halving as the slot
     * margins; 20 gives 10 per side. The cast requires the container's parent to be a FrameLayout.
     */
    public void applyContainerMargins(int margin)
   {
   FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
   params.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
   container.setLayoutParams(params);
   }
    /**
     * Rotates all five slots by the same angle in degrees and replaces any margins from
     * applyImageMargins.
     */
    public void applyImageRotation(int rotationAngle)
   {
   // Margins grow with the angle so rotated images stay inside their cells
   int margin = Math.abs(rotationAngle);
   LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) imageView1.getLayoutParams();
   params1.setMargins(margin, margin, margin, margin);
   imageView1.setLayoutParams(params1);
   imageView1.setRotation((float) rotationAngle);
   LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) imageView2.getLayoutParams();
   params2.setMargins(margin, margin, margin, margin);
   imageView2.setLayoutParams(params2);
   imageView2.setRotation((float) rotationAngle);
   LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) imageView3.getLayoutParams();
   params3.setMargins(margin, margin, margin, margin);
   imageView3.setLayoutParams(params3);
   imageView3.setRotation((float) rotationAngle);
   LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) imageView4.getLayoutParams();
   params4.setMargins(margin, margin, margin, margin);
   imageView4.setLayoutParams(params4);
   imageView4.setRotation((float) rotationAngle);
   LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) imageView5.getLayoutParams();
   params5.setMargins(margin, margin, margin, margin);
   imageView5.setLayoutParams(params5);
   imageView5.setRotation((float) rotationAngle);
   }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result counts; a cancelled edit leaves the slot and the pending fields
        // unchanged.
        if(resultCode == Activity.RESULT_OK)
        {
            // 20 is the request code used by onClick. isEnabled must also be true, so the result
            // is ignored unless that flag is set.
            if (requestCode == 20 && CollageEditingActivity.isEnabled)
            {
	        	// pendingPath, set by onClick, picks the slot. Each branch writes outputUri into
	        	// the shared list, shows it, and clears pendingPath so a later result cannot
	        	// target the same slot by mistake.
	        	if (CollageEditingActivity.pendingPath.equals("img1"))
        		{
        			imageUris.set(0, CollageEditingActivity.outputUri);
        			imageView1.setImageURI(CollageEditingActivity.outputUri);
            		// Here the tag holds the Uri object itself, whereas onCreateView stores a
            		// String.
            		imageView1.setTag(CollageEditingActivity.outputUri);
        			CollageEditingActivity.pendingPath = "";
        		}
                else if (CollageEditingActivity.pendingPath.equals("img2"))
        		{
        			imageUris.set(1, CollageEditingActivity.outputUri);
        			imageView2.setImageURI(CollageEditingActivity.outputUri);
            		imageView2.setTag(CollageEditingActivity.outputUri);
        			CollageEditingActivity.pendingPath = "";
        		}
                else if (CollageEditingActivity.pendingPath.equals("img3"))
        		{
        			imageUris.set(2, CollageEditingActivity.outputUri);
        			imageView3.setImageURI(CollageEditingActivity.outputUri);
            		imageView3.setTag(CollageEditingActivity.outputUri);
        			CollageEditingActivity.pendingPath = "";
        		}
                else if (CollageEditingActivity.pendingPath.equals("img4"))
        		{
        			imageUris.set(3, CollageEditingActivity.outputUri);
        			imageView4.setImageURI(CollageEditingActivity.outputUri);
            		imageView4.setTag(CollageEditingActivity.outputUri);
        			CollageEditingActivity.pendingPath = "";
        		}
                else if (CollageEditingActivity.pendingPath.equals("img5"))
        		{
        			imageUris.set(4, CollageEditingActivity.outputUri);
        			imageView5.setImageURI(CollageEditingActivity.outputUri);
            		imageView5.setTag(CollageEditingActivity.outputUri);
        			CollageEditingActivity.pendingPath = "";
        		}
                // Reset whether or not any slot name matched, so a stale result cannot be applied
                // again.
                CollageEditingActivity.isEnabled = false;
            }
        }
    }
    @Override
    public void onClick(View view)
    {
        // Remember which slot is being edited, then open the editor for its image
        Intent intent;
        int id = view.getId();
        // Each case differs only in the slot name and view. The name written here must match a
        // string that onActivityResult tests for.
        switch (id)
        {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                // outputUri holds the tapped slot's image Uri while the editor is open;
                // onActivityResult later reads this same static field back.
                CollageEditingActivity.outputUri   = ImageUtils.getImageUri(imageView1);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult with code 20.
                startActivityForResult(intent,20);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.outputUri   = ImageUtils.getImageUri(imageView2);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent,20);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.outputUri   = ImageUtils.getImageUri(imageView3);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent,20);
                break;
            case R.id.iv_Image4:
                CollageEditingActivity.pendingPath = "img4";
                CollageEditingActivity.outputUri   = ImageUtils.getImageUri(imageView4);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent,20);
                break;
            case R.id.iv_Image5:
                CollageEditingActivity.pendingPath = "img5";
                CollageEditingActivity.outputUri   = ImageUtils.getImageUri(imageView5);
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent,20);
                break;
            // Any view without a slot id opens nothing.
            default:
                break;
        }
    }
    @Override
    public boolean onDrag(View view, DragEvent event)
    {
        // On drop, swap the dragged image with the one it was dropped on
        if(event.getAction() == DragEvent.ACTION_DROP)
        {
            // view is the drop target, and the local state carries the slot where the drag began.
            // Both are cast to ImageView, so only slot views may start drags.
            ImageView newView         = (ImageView) view;
            ImageView draggingView    = (ImageView) ((DragData) event.getLocalState()).view;
            Drawable viewDrawable     = draggingView.getDrawable();
            // Both views and the dragged slot's current drawable go to ImageUtils, whose result is
            // then placed by swapImages.
            Drawable draggingDrawable = ImageUtils.createSwapDrawable(newView, draggingView, viewDrawable, view);
            ImageUtils.swapImages(draggingView, view, draggingDrawable);
        }
        // Returning true for every action, including ACTION_DRAG_STARTED, keeps the slot receiving
        // the rest of the drag events, so ACTION_DROP reaches it.
        return true;
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Long-press handler set on every slot; it starts a drag that onDrag then receives.
     */
    public final class LongPressDragListener implements View.OnLongClickListener
    {
        @Override
        public boolean onLongClick(View view)
        {
            // The clip data is empty: the source view travels in the local state, which only this
            // activity's drag listeners can read.
            ClipData  clipData = ClipData.newPlainText("", "");
            DragData  dragData = new DragData(view);
            // The shadow is drawn from the pressed view itself, so the user drags a copy of that
            // slot's image.
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            view.startDrag(clipData, shadowBuilder, dragData, 0);
            // Returning true consumes the long press, so releasing the finger does not also fire
            // onClick and open the editor.
            return true;
        }
    }
    /**
     * Holder passed as the drag's local state; onDrag reads its view field to find the slot the
     * drag started from.
     */
    public class DragData
    {
        public View view;
        public DragData(View view)
        {
            this.view = view;
        }
    }
}
