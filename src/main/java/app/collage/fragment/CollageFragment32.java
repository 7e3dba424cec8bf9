/*
 * Shows a nine-cell photo collage and lets the user edit, restyle and rearrange its cells.
 * onCreateView inflates the layout, points selectedUris at the activity's list, gives each cell a
 * rectangle background that also clips it, wires the cell's click, long-click and drag listeners,
 * and loads entries 0 to 8 of the list into image1 to image9. The public setters then change
 * corner radius, margins, rotation and backdrop. A click stores the cell key and its image Uri in
 * static fields of CollageEditingActivity and starts ImageEditActivity with request code 20, and
 * onActivityResult reads those fields back. A long press starts a drag carrying DragData, and a
 * drop hands the source and target cells to ImageUtils.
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
import android.view.View.DragShadowBuilder;
import android.view.View.OnClickListener;
import android.view.View.OnDragListener;
import android.view.View.OnLongClickListener;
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
 * One instance is the click and drag listener for all nine cells, so onClick tells them apart by
 * view id and onDrag by the view argument.
 */
public class CollageFragment32 extends Fragment implements OnClickListener, OnDragListener
{
	/**
	 * Inflated once in onCreateView and returned from it; every other view field is found inside
	 * it.
	 */
	public View rootView;
	/**
	 * Sits behind the cells and is changed only through setBackgroundImage.
	 */
	public ImageView background;

	/**
	 * Cell N shows selectedUris entry N-1 and uses the key "imgN" in onClick and onActivityResult,
	 * so these three numberings must stay in step.
	 */
	public TouchImageView image1, image2, image3, image4, image5, image6, image7, image8, image9;

	/**
	 * After onCreateView this field points to the same list object as
	 * CollageEditingActivity.selectedUris, not a copy. Because it is static, every instance of this
	 * fragment shares it.
	 */
	public static ArrayList<Uri> selectedUris = new ArrayList<Uri>();

	/**
	 * setContainerMargins casts its layout params to FrameLayout.LayoutParams, so in the layout
	 * this view's parent must be a FrameLayout.
	 */
	public LinearLayout container;

	/**
	 * One drawable per cell, each set as that cell's background in onCreateView; on API 21 and
	 * later clipToOutline also makes it the shape the image is clipped to. The radius starts at 0
	 * and changes only through setCornerRadius.
	 */
	public GradientDrawable cornerDrawable1, cornerDrawable2, cornerDrawable3, cornerDrawable4, cornerDrawable5,
			cornerDrawable6, cornerDrawable7, cornerDrawable8, cornerDrawable9;

	/**
	 * Precondition: the shared list must hold at least nine entries, because indices 0 to 8 are
	 * read and ArrayList.get throws IndexOutOfBoundsException past its size.
	 */
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.fragment_collage_9_4, container, false);

		// Every later read and the set() calls in onActivityResult go through this shared list.
		selectedUris = CollageEditingActivity.selectedUris;

		// A radius of 0 gives square corners until setCornerRadius is called. The colorPrimary
		// fill shows wherever the loaded image does not cover the cell.
		this.cornerDrawable1 = new GradientDrawable();
		cornerDrawable1.setShape(GradientDrawable.RECTANGLE);
		cornerDrawable1.setCornerRadius(0);
		cornerDrawable1.setColor(getResources().getColor(R.color.colorPrimary));

		this.cornerDrawable2 = new GradientDrawable();
		cornerDrawable2.setShape(GradientDrawable.RECTANGLE);
		cornerDrawable2.setCornerRadius(0);
		cornerDrawable2.setColor(getResources().getColor(R.color.colorPrimary));

		this.cornerDrawable3 = new GradientDrawable();
		cornerDrawable3.setShape(GradientDrawable.RECTANGLE);
		cornerDrawable3.setCornerRadius(0);
		cornerDrawable3.setColor(getResources().getColor(R.color.colorPrimary));

		this.cornerDrawable4 = new GradientDrawable();
		cornerDrawable4.setShape(GradientDrawable.RECTANGLE);
		cornerDrawable4.setCornerRadius(0);
		cornerDrawable4.setColor(getResources().getColor(R.color.colorPrimary));

		this.cornerDrawable5 = new GradientDrawable();
		cornerDrawable5.setShape(GradientDrawable.RECTANGLE);
		cornerDrawable5.setCornerRadius(0);
		cornerDrawable5.setColor(getResources().getColor(R.color.colorPrimary));

		this.cornerDrawable6 = new GradientDrawable();
		cornerDrawable6.setShape(GradientDrawable.RECTANGLE);
		cornerDrawable6.setCornerRadius(0);
		cornerDrawable6.setColor(getResources().getColor(R.color.colorPrimary));

		this.cornerDrawable7 = new GradientDrawable();
		cornerDrawable7.setShape(GradientDrawable.RECTANGLE);
		cornerDrawable7.setCornerRadius(0);
		cornerDrawable7.setColor(getResources().getColor(R.color.colorPrimary));

		this.cornerDrawable8 = new GradientDrawable();
		cornerDrawable8.setShape(GradientDrawable.RECTANGLE);
		cornerDrawable8.setCornerRadius(0);
		cornerDrawable8.setColor(getResources().getColor(R.color.colorPrimary));

		this.cornerDrawable9 = new GradientDrawable();
		cornerDrawable9.setShape(GradientDrawable.RECTANGLE);
		cornerDrawable9.setCornerRadius(0);
		cornerDrawable9.setColor(getResources().getColor(R.color.colorPrimary));

		// Kept so setContainerMargins can inset the whole grid.
		this.container = (LinearLayout) rootView.findViewById(R.id.fl_Container_Fragment);

		this.background = (ImageView) rootView.findViewById(R.id.iv_Background);

		// The long click starts a drag, the click opens the editor, and the drag listener makes
		// the cell a drop target. Each of the nine cells repeats this setup.
		this.image1 = (TouchImageView) rootView.findViewById(R.id.iv_Image1);
		// A new starter per cell is harmless because LongClickDragStarter holds no state.
		image1.setOnLongClickListener(new LongClickDragStarter());
		image1.setOnClickListener(this);
		image1.setOnDragListener(this);
		// The cell must use its own drawable so setCornerRadius reaches it.
		image1.setBackground(this.cornerDrawable1);
		// setClipToOutline exists only from API 21, so older devices skip it and show the image
		// with square corners whatever the radius.
		if (Build.VERSION.SDK_INT >= 21)
			image1.setClipToOutline(true);

		this.image2 = (TouchImageView) rootView.findViewById(R.id.iv_Image2);
		image2.setOnLongClickListener(new LongClickDragStarter());
		image2.setOnClickListener(this);
		image2.setOnDragListener(this);
		image2.setBackground(this.cornerDrawable2);
		if (Build.VERSION.SDK_INT >= 21)
			image2.setClipToOutline(true);

		this.image3 = (TouchImageView) rootView.findViewById(R.id.iv_Image3);
		image3.setOnLongClickListener(new LongClickDragStarter());
		image3.setOnClickListener(this);
		image3.setOnDragListener(this);
		image3.setBackground(this.cornerDrawable3);
		if (Build.VERSION.SDK_INT >= 21)
			image3.setClipToOutline(true);

		this.image4 = (TouchImageView) rootView.findViewById(R.id.iv_Image4);
		image4.setOnLongClickListener(new LongClickDragStarter());
		image4.setOnClickListener(this);
		image4.setOnDragListener(this);
		image4.setBackground(this.cornerDrawable4);
		if (Build.VERSION.SDK_INT >= 21)
			image4.setClipToOutline(true);

		this.image5 = (TouchImageView) rootView.findViewById(R.id.iv_Image5);
		image5.setOnLongClickListener(new LongClickDragStarter());
		image5.setOnClickListener(this);
		image5.setOnDragListener(this);
		image5.setBackground(this.cornerDrawable5);
		if (Build.VERSION.SDK_INT >= 21)
			image5.setClipToOutline(true);

		this.image6 = (TouchImageView) rootView.findViewById(R.id.iv_Image6);
		image6.setOnLongClickListener(new LongClickDragStarter());
		image6.setOnClickListener(this);
		image6.setOnDragListener(this);
		image6.setBackground(this.cornerDrawable6);
		if (Build.VERSION.SDK_INT >= 21)
			image6.setClipToOutline(true);

		this.image7 = (TouchImageView) rootView.findViewById(R.id.iv_Image7);
		image7.setOnLongClickListener(new LongClickDragStarter());
		image7.setOnClickListener(this);
		image7.setOnDragListener(this);
		image7.setBackground(this.cornerDrawable7);
		if (Build.VERSION.SDK_INT >= 21)
			image7.setClipToOutline(true);

		this.image8 = (TouchImageView) rootView.findViewById(R.id.iv_Image8);
		image8.setOnLongClickListener(new LongClickDragStarter());
		image8.setOnClickListener(this);
		image8.setOnDragListener(this);
		image8.setBackground(this.cornerDrawable8);
		if (Build.VERSION.SDK_INT >= 21)
			image8.setClipToOutline(true);

		this.image9 = (TouchImageView) rootView.findViewById(R.id.iv_Image9);
		image9.setOnLongClickListener(new LongClickDragStarter());
		image9.setOnClickListener(this);
		image9.setOnDragListener(this);
		image9.setBackground(this.cornerDrawable9);
		if (Build.VERSION.SDK_INT >= 21)
			image9.setClipToOutline(true);

		// Each cell first tries a file path from SingleCollageFragment.getPathFromUri and loads from that path. If no path is
		// available, it falls back to loading the URI itself. The tag records whatever source was
		// used: the path string, or uri.toString().
		if (SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(0)) != null)
		{
			// Glide.with(getActivity()) ties the request to the activity's lifecycle. The raw
			// RequestBuilder cast is what lets into() be called on the value loadFromPath returns.
			RequestManager glide = Glide.with(getActivity());
			((RequestBuilder) ImageUtils.loadFromPath(getActivity(), selectedUris.get(0), glide, R.drawable.no_image))
					.into(image1);

			// getPathFromUri is called a second time here to build the tag, so the tag is a String
			// in this branch. After editing, onActivityResult stores a Uri object instead, so code
			// that reads tags must handle both types.
			image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(0)));
		} else if (selectedUris.get(0) != null)
		{
			// Reached only when no path was found and the entry is not null. When both tests fail
			// the cell keeps no image and no tag.
			RequestManager glide = Glide.with(getActivity());
			((RequestBuilder) ImageUtils.loadFromUri(selectedUris.get(0), glide, R.drawable.no_image))
					.into(image1);

			image1.setTag(selectedUris.get(0).toString());
		}

		// Same path-then-URI choice for entry 1 and image2; the blocks below repeat it for entries
		// 2 to 8.
		if (SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(1)) != null)
		{
			RequestManager glide = Glide.with(getActivity());
			((RequestBuilder) ImageUtils.loadFromPath(getActivity(), selectedUris.get(1), glide, R.drawable.no_image))
					.into(image2);

			image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(1)));
		} else if (selectedUris.get(1) != null)
		{
			RequestManager glide = Glide.with(getActivity());
			((RequestBuilder) ImageUtils.loadFromUri(selectedUris.get(1), glide, R.drawable.no_image))
					.into(image2);

			image2.setTag(selectedUris.get(1).toString());
		}

		if (SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(2)) != null)
		{
			RequestManager glide = Glide.with(getActivity());
			((RequestBuilder) ImageUtils.loadFromPath(getActivity(), selectedUris.get(2), glide, R.drawable.no_image))
					.into(image3);

			image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(2)));
		} else if (selectedUris.get(2) != null)
		{
			RequestManager glide = Glide.with(getActivity());
			((RequestBuilder) ImageUtils.loadFromUri(selectedUris.get(2), glide, R.drawable.no_image))
					.into(image3);

			image3.setTag(selectedUris.get(2).toString());
		}

		if (SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(3)) != null)
		{
			RequestManager glide = Glide.with(getActivity());
			((RequestBuilder) ImageUtils.loadFromPath(getActivity(), selectedUris.get(3), glide, R.drawable.no_image))
					.into(image4);

			image4.setTag(SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(3)));
		} else if (selectedUris.get(3) != null)
		{
			RequestManager glide = Glide.with(getActivity());
			((RequestBuilder) ImageUtils.loadFromUri(selectedUris.get(3), glide, R.drawable.no_image))
					.into(image4);

			image4.setTag(selectedUris.get(3).toString());
		}

		if (SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(4)) != null)
		{
			RequestManager glide = Glide.with(getActivity());
			((RequestBuilder) ImageUtils.loadFromPath(getActivity(), selectedUris.get(4), glide, R.drawable.no_image))
					.into(image5);

			image5.setTag(SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(4)));
		} else if (selectedUris.get(4) != null)
		{
			RequestManager glide = Glide.with(getActivity());
			((RequestBuilder) ImageUtils.loadFromUri(selectedUris.get(4), glide, R.drawable.no_image))
					.into(image5);

			image5.setTag(selectedUris.get(4).toString());
		}

		if (SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(5)) != null)
		{
			RequestManager glide = Glide.with(getActivity());
			((RequestBuilder) ImageUtils.loadFromPath(getActivity(), selectedUris.get(5), glide, R.drawable.no_image))
					.into(image6);

			image6.setTag(SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(5)));
		} else if (selectedUris.get(5) != null)
		{
			RequestManager glide = Glide.with(getActivity());
			((RequestBuilder) ImageUtils.loadFromUri(selectedUris.get(5), glide, R.drawable.no_image))
					.into(image6);

			image6.setTag(selectedUris.get(5).toString());
		}

		if (SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(6)) != null)
		{
			RequestManager glide = Glide.with(getActivity());
			((RequestBuilder) ImageUtils.loadFromPath(getActivity(), selectedUris.get(6), glide, R.drawable.no_image))
					.into(image7);

			image7.setTag(SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(6)));
		} else if (selectedUris.get(6) != null)
		{
			RequestManager glide = Glide.with(getActivity());
			((RequestBuilder) ImageUtils.loadFromUri(selectedUris.get(6), glide, R.drawable.no_image))
					.into(image7);

			image7.setTag(selectedUris.get(6).toString());
		}

		if (SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(7)) != null)
		{
			RequestManager glide = Glide.with(getActivity());
			((RequestBuilder) ImageUtils.loadFromPath(getActivity(), selectedUris.get(7), glide, R.drawable.no_image))
					.into(image8);

			image8.setTag(SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(7)));
		} else if (selectedUris.get(7) != null)
		{
			RequestManager glide = Glide.with(getActivity());
			((RequestBuilder) ImageUtils.loadFromUri(selectedUris.get(7), glide, R.drawable.no_image))
					.into(image8);

			image8.setTag(selectedUris.get(7).toString());
		}

		// Index 8 is the highest one read, which is where the nine-entry precondition comes from.
		if (SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(8)) != null)
		{
			RequestManager glide = Glide.with(getActivity());
			((RequestBuilder) ImageUtils.loadFromPath(getActivity(), selectedUris.get(8), glide, R.drawable.no_image))
					.into(image9);

			image9.setTag(SingleCollageFragment.getPathFromUri(getActivity(), selectedUris.get(8)));
		} else if (selectedUris.get(8) != null)
		{
			RequestManager glide = Glide.with(getActivity());
			((RequestBuilder) ImageUtils.loadFromUri(selectedUris.get(8), glide, R.drawable.no_image))
					.into(image9);

			image9.setTag(selectedUris.get(8).toString());
		}

		// All nine cells have listeners and backgrounds by this point, but Glide may still be
		// loading their images.
		return rootView;
	}

	/**
	 * Changes the drawables the cells already use as backgrounds, so no background is reassigned.
	 * It must run after onCreateView; before that every cornerDrawable field is null and the first
	 * call throws NullPointerException.
	 */
	public void setCornerRadius(int radius)
	{
		cornerDrawable1.setCornerRadius(radius);
		cornerDrawable2.setCornerRadius(radius);
		cornerDrawable3.setCornerRadius(radius);
		cornerDrawable4.setCornerRadius(radius);
		cornerDrawable5.setCornerRadius(radius);
		cornerDrawable6.setCornerRadius(radius);
		cornerDrawable7.setCornerRadius(radius);
		cornerDrawable8.setCornerRadius(radius);
		cornerDrawable9.setCornerRadius(radius);
	}

	/**
	 * The color fills any part of the backdrop that the image resource leaves transparent or
	 * uncovered.
	 */
	public void setBackgroundImage(int imageResource, int color)
	{
		background.setImageResource(imageResource);
		background.setBackgroundColor(color);
	}

	/**
	 * Each cell gets half of size on every side, so two neighbours together leave a gap of size
	 * between them. For size 10, each side gets 5 and the gap is 10; for size 7, integer division
	 * gives 3 and the gap is 6. The casts require each cell's parent to be a LinearLayout.
	 */
	public void setImageMargins(int size)
	{
		LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) image1.getLayoutParams();
		imgParams.setMargins(size / 2, size / 2, size / 2, size / 2);
		image1.setLayoutParams(imgParams);

		imgParams = (LinearLayout.LayoutParams) image2.getLayoutParams();
		imgParams.setMargins(size / 2, size / 2, size / 2, size / 2);
		image2.setLayoutParams(imgParams);

		imgParams = (LinearLayout.LayoutParams) image3.getLayoutParams();
		imgParams.setMargins(size / 2, size / 2, size / 2, size / 2);
		image3.setLayoutParams(imgParams);

		imgParams = (LinearLayout.LayoutParams) image4.getLayoutParams();
		imgParams.setMargins(size / 2, size / 2, size / 2, size / 2);
		image4.setLayoutParams(imgParams);

		imgParams = (LinearLayout.LayoutParams) image5.getLayoutParams();
		imgParams.setMargins(size / 2, size / 2, size / 2, size / 2);
		image5.setLayoutParams(imgParams);

		imgParams = (LinearLayout.LayoutParams) image6.getLayoutParams();
		imgParams.setMargins(size / 2, size / 2, size / 2, size / 2);
		image6.setLayoutParams(imgParams);

		imgParams = (LinearLayout.LayoutParams) image7.getLayoutParams();
		imgParams.setMargins(size / 2, size / 2, size / 2, size / 2);
		image7.setLayoutParams(imgParams);

		imgParams = (LinearLayout.LayoutParams) image8.getLayoutParams();
		imgParams.setMargins(size / 2, size / 2, size / 2, size / 2);
		image8.setLayoutParams(imgParams);

		imgParams = (LinearLayout.LayoutParams) image9.getLayoutParams();
		imgParams.setMargins(size / 2, size / 2, size / 2, size / 2);
		image9.setLayoutParams(imgParams);
	}

	/**
	 * Halved like setImageMargins so the two line up. With both set to 10, the outer edge gets
	 * container 5 plus cell 5, which is 10, the same as the gap between cells.
	 */
	public void setContainerMargins(int size)
	{
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) container.getLayoutParams();
		lp.setMargins(size / 2, size / 2, size / 2, size / 2);
		container.setLayoutParams(lp);
	}

	/**
	 * Writes the same LayoutParams margins as setImageMargins, so it replaces any spacing set
	 * there. For angle -15, every cell is rotated -15 degrees and gets a margin of 15 on each
	 * side.
	 */
	public void setImageRotation(int angle)
	{
		// Holds the absolute value of angle, so a negative angle still gives a non-negative
		// margin.
		int negativeAngle = Math.abs(angle);
		LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) image1.getLayoutParams();
		imgParams.setMargins(negativeAngle, negativeAngle, negativeAngle, negativeAngle);
		image1.setLayoutParams(imgParams);
		image1.setRotation(angle);

		imgParams = (LinearLayout.LayoutParams) image2.getLayoutParams();
		imgParams.setMargins(negativeAngle, negativeAngle, negativeAngle, negativeAngle);
		image2.setLayoutParams(imgParams);
		image2.setRotation(angle);

		imgParams = (LinearLayout.LayoutParams) image3.getLayoutParams();
		imgParams.setMargins(negativeAngle, negativeAngle, negativeAngle, negativeAngle);
		image3.setLayoutParams(imgParams);
		image3.setRotation(angle);

		imgParams = (LinearLayout.LayoutParams) image4.getLayoutParams();
		imgParams.setMargins(negativeAngle, negativeAngle, negativeAngle, negativeAngle);
		image4.setLayoutParams(imgParams);
		image4.setRotation(angle);

		imgParams = (LinearLayout.LayoutParams) image5.getLayoutParams();
		imgParams.setMargins(negativeAngle, negativeAngle, negativeAngle, negativeAngle);
		image5.setLayoutParams(imgParams);
		image5.setRotation(angle);

		imgParams = (LinearLayout.LayoutParams) image6.getLayoutParams();
		imgParams.setMargins(negativeAngle, negativeAngle, negativeAngle, negativeAngle);
		image6.setLayoutParams(imgParams);
		image6.setRotation(angle);

		imgParams = (LinearLayout.LayoutParams) image7.getLayoutParams();
		imgParams.setMargins(negativeAngle, negativeAngle, negativeAngle, negativeAngle);
		image7.setLayoutParams(imgParams);
		image7.setRotation(angle);

		imgParams = (LinearLayout.LayoutParams) image8.getLayoutParams();
		imgParams.setMargins(negativeAngle, negativeAngle, negativeAngle, negativeAngle);
		image8.setLayoutParams(imgParams);
		image8.setRotation(angle);

		imgParams = (LinearLayout.LayoutParams) image9.getLayoutParams();
		imgParams.setMargins(negativeAngle, negativeAngle, negativeAngle, negativeAngle);
		image9.setLayoutParams(imgParams);
		image9.setRotation(angle);
	}

	/**
	 * The result image is not read from data. It is the Uri that onClick stored in
	 * CollageEditingActivity.outputUri before launching the editor, and pendingPath says which
	 * cell it belongs to.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// 20 is the request code onClick passes to startActivityForResult, so results for other
		// requests are ignored here.
		if (resultCode == Activity.RESULT_OK && requestCode == 20)
		{
			// Works as a one-shot gate: whether or not a branch matches, it is set back to false
			// below, so a given result is applied at most once.
			if (CollageEditingActivity.isEnabled)
			{
				if (CollageEditingActivity.pendingPath.equals("img1"))
				{
					// selectedUris refers to the same list as CollageEditingActivity.selectedUris, so
					// this set() also changes the activity's list.
					selectedUris.set(0, CollageEditingActivity.outputUri);
					// Loads the edited image with setImageURI instead of Glide. The tag becomes
					// the Uri object, not the String stored in onCreateView.
					image1.setImageURI(CollageEditingActivity.outputUri);
					image1.setTag(CollageEditingActivity.outputUri);
					// An empty pendingPath matches none of the "imgN" branches, so a later result
					// cannot land on this cell again by accident.
					CollageEditingActivity.pendingPath = "";
				} else if (CollageEditingActivity.pendingPath.equals("img2"))
				{
					// Same steps for cell 2 at index 1; the branches below repeat them up to cell
					// 9 at index 8.
					selectedUris.set(1, CollageEditingActivity.outputUri);
					image2.setImageURI(CollageEditingActivity.outputUri);
					image2.setTag(CollageEditingActivity.outputUri);
					CollageEditingActivity.pendingPath = "";
				} else if (CollageEditingActivity.pendingPath.equals("img3"))
				{
					selectedUris.set(2, CollageEditingActivity.outputUri);
					image3.setImageURI(CollageEditingActivity.outputUri);
					image3.setTag(CollageEditingActivity.outputUri);
					CollageEditingActivity.pendingPath = "";
				} else if (CollageEditingActivity.pendingPath.equals("img4"))
				{
					selectedUris.set(3, CollageEditingActivity.outputUri);
					image4.setImageURI(CollageEditingActivity.outputUri);
					image4.setTag(CollageEditingActivity.outputUri);
					CollageEditingActivity.pendingPath = "";
				} else if (CollageEditingActivity.pendingPath.equals("img5"))
				{
					selectedUris.set(4, CollageEditingActivity.outputUri);
					image5.setImageURI(CollageEditingActivity.outputUri);
					image5.setTag(CollageEditingActivity.outputUri);
					CollageEditingActivity.pendingPath = "";
				} else if (CollageEditingActivity.pendingPath.equals("img6"))
				{
					selectedUris.set(5, CollageEditingActivity.outputUri);
					image6.setImageURI(CollageEditingActivity.outputUri);
					image6.setTag(CollageEditingActivity.outputUri);
					CollageEditingActivity.pendingPath = "";
				} else if (CollageEditingActivity.pendingPath.equals("img7"))
				{
					selectedUris.set(6, CollageEditingActivity.outputUri);
					image7.setImageURI(CollageEditingActivity.outputUri);
					image7.setTag(CollageEditingActivity.outputUri);
					CollageEditingActivity.pendingPath = "";
				} else if (CollageEditingActivity.pendingPath.equals("img8"))
				{
					selectedUris.set(7, CollageEditingActivity.outputUri);
					image8.setImageURI(CollageEditingActivity.outputUri);
					image8.setTag(CollageEditingActivity.outputUri);
					CollageEditingActivity.pendingPath = "";
				} else if (CollageEditingActivity.pendingPath.equals("img9"))
				{
					selectedUris.set(8, CollageEditingActivity.outputUri);
					image9.setImageURI(CollageEditingActivity.outputUri);
					image9.setTag(CollageEditingActivity.outputUri);
					CollageEditingActivity.pendingPath = "";
				}
				// Cleared even when pendingPath matched no cell.
				CollageEditingActivity.isEnabled = false;
			}
		}
	}

	/**
	 * Both static fields are written before the editor starts because onActivityResult reads them
	 * back when it returns. A click on any other view ends in the default branch without launching
	 * anything.
	 */
	@Override
	public void onClick(View v)
	{
		Intent intent;
		switch (v.getId())
		{
			case R.id.iv_Image1:
				CollageEditingActivity.pendingPath = "img1";
				// Stores whatever ImageUtils.getImageUri returns for this cell; the same field is
				// later read as the edited result.
				CollageEditingActivity.outputUri = ImageUtils.getImageUri((image1));
				intent = new Intent(getActivity(), ImageEditActivity.class);
				break;
			case R.id.iv_Image2:
				CollageEditingActivity.pendingPath = "img2";
				CollageEditingActivity.outputUri = ImageUtils.getImageUri((image2));
				intent = new Intent(getActivity(), ImageEditActivity.class);
				break;
			case R.id.iv_Image3:
				CollageEditingActivity.pendingPath = "img3";
				CollageEditingActivity.outputUri = ImageUtils.getImageUri((image3));
				intent = new Intent(getActivity(), ImageEditActivity.class);
				break;
			case R.id.iv_Image4:
				CollageEditingActivity.pendingPath = "img4";
				CollageEditingActivity.outputUri = ImageUtils.getImageUri((image4));
				intent = new Intent(getActivity(), ImageEditActivity.class);
				break;
			case R.id.iv_Image5:
				CollageEditingActivity.pendingPath = "img5";
				CollageEditingActivity.outputUri = ImageUtils.getImageUri((image5));
				intent = new Intent(getActivity(), ImageEditActivity.class);
				break;
			case R.id.iv_Image6:
				CollageEditingActivity.pendingPath = "img6";
				CollageEditingActivity.outputUri = ImageUtils.getImageUri((image6));
				intent = new Intent(getActivity(), ImageEditActivity.class);
				break;
			case R.id.iv_Image7:
				CollageEditingActivity.pendingPath = "img7";
				CollageEditingActivity.outputUri = ImageUtils.getImageUri((image7));
				intent = new Intent(getActivity(), ImageEditActivity.class);
				break;
			case R.id.iv_Image8:
				CollageEditingActivity.pendingPath = "img8";
				CollageEditingActivity.outputUri = ImageUtils.getImageUri((image8));
				intent = new Intent(getActivity(), ImageEditActivity.class);
				break;
			case R.id.iv_Image9:
				CollageEditingActivity.pendingPath = "img9";
				CollageEditingActivity.outputUri = ImageUtils.getImageUri((image9));
				intent = new Intent(getActivity(), ImageEditActivity.class);
				break;
			// Returning here also keeps intent definitely assigned at startActivityForResult,
			// which the compiler requires.
			default:
				return;
		}
		// Calling the fragment's own startActivityForResult sends the result to this fragment's
		// onActivityResult with code 20.
		startActivityForResult(intent, 20);
	}

	/**
	 * Returns true for every action, including ACTION_DRAG_STARTED, which Android requires for a
	 * view to keep receiving the rest of the drag's events. Only ACTION_DROP does any work.
	 */
	@Override
	public boolean onDrag(View layoutview, DragEvent dragevent)
	{
		int action = dragevent.getAction();
		switch (action)
		{
			case DragEvent.ACTION_DRAG_STARTED:
				break;
			case DragEvent.ACTION_DRAG_ENTERED:
				break;
			case DragEvent.ACTION_DRAG_EXITED:
				break;
			case DragEvent.ACTION_DROP:
				// layoutview is the cell dropped on; the cell being dragged comes from the local
				// state that LongClickDragStarter attached.
				ImageView view = (ImageView) layoutview;
				// The cast expects a DragData, which is what LongClickDragStarter passes as local
				// state.
				DragData state = (DragData) dragevent.getLocalState();
				ImageView imageview = (ImageView) state.view;
				// The source's drawable is read first and handed, with both cells, to
				// ImageUtils.exchangeDrawables. applyDrop then receives that call's result
				// together with the source and target.
				Drawable drawable = imageview.getDrawable();
				ImageUtils.applyDrop(imageview, layoutview, ImageUtils.exchangeDrawables(view, imageview, drawable, layoutview));
				break;
			case DragEvent.ACTION_DRAG_ENDED:
			default:
				break;
		}
		return true;
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	/**
	 * Returning true marks the long press as handled, so the cell's click listener does not fire
	 * after it.
	 */
	public final class LongClickDragStarter implements OnLongClickListener
	{
		@Override
		public boolean onLongClick(View view)
		{
			// The clip carries nothing the drop handler reads; onDrag takes the source cell from
			// the local state instead.
			ClipData data = ClipData.newPlainText("", "");
			DragShadowBuilder shadowBuilder = new DragShadowBuilder(view);
			// Flags are 0, so the drag is not global. The DragData object is what onDrag later
			// gets from getLocalState().
			view.startDrag(data, shadowBuilder, new DragData(view), 0);
			return true;
		}
	}

	/**
	 * Local state for a drag: it records which cell the drag started from so ACTION_DROP can find
	 * the source.
	 */
	public class DragData
	{
		/**
		 * Set once in the constructor to the cell that was long-pressed.
		 */
		public View view;

		public DragData(View view)
		{
			super();
			this.view = view;
		}
	}
}
