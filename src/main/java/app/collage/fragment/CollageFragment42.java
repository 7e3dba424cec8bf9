/*
 * Shows a five-cell photo collage and lets the user edit, swap and restyle its cells. onCreateView
 * inflates the layout, points selectedUris at the activity's list, gives each TouchImageView a
 * flat background drawable and listeners, and loads slot N of the list into cell N through Glide.
 * A tap stores the cell key and a URI in static fields of CollageEditingActivity and starts
 * ImageEditActivity with request code 20; onActivityResult reads those same statics back to update
 * the list slot and the cell. A long press starts a drag carrying a DragData, and a drop swaps the
 * two cells' images through ImageUtils. The public setters change corner radius, margins, rotation
 * and background, and they rely on the fields that onCreateView assigns, so they must run after
 * it.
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

import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur.collage.Custom.TouchImageView;
import com.syneno.image.blur.collage.ImageEditActivity;
import com.syneno.image.blur_smart.R;

import java.util.ArrayList;

public class CollageFragment42
        extends Fragment implements View.OnClickListener, View.OnDragListener {

  /**
   * Cell 1 of five; each imageN field is bound in onCreateView and pairs with slot N-1 of
   * selectedUris and with the key "imgN" used for edit results.
   */
  public TouchImageView image1;
  /**
   * Background of cell 1, and on API 21+ also its clip outline, so setCornerRadii rounds the
   * visible image corners as well as the fill.
   */
  public GradientDrawable bgDrawable1;
  public TouchImageView image2;
  public GradientDrawable bgDrawable2;
  public TouchImageView image3;
  public GradientDrawable bgDrawable3;
  public TouchImageView image4;
  public GradientDrawable bgDrawable4;
  public TouchImageView image5;
  public GradientDrawable bgDrawable5;

  /**
   * Cast to LinearLayout here, while setContainerMargins casts its layout params to FrameLayout's,
   * so the layout must nest this view directly in a FrameLayout.
   */
  public LinearLayout container;
  /**
   * Backdrop behind the cells, changed only through setBackgroundImageAndColor.
   */
  public ImageView background;
  public View rootView;
  /**
   * Static and replaced in onCreateView by CollageEditingActivity.selectedUris, so it is the same
   * list object as the activity's, not a copy; writes here show up there. Indexes 0 to 4 map to
   * image1 to image5, and the list must hold at least five entries or get and set throw.
   */
  public static ArrayList<Uri> selectedUris = new ArrayList<>();

  /**
   * Finishes an edit started by onClick, and acts only for RESULT_OK, request code 20 and
   * CollageEditingActivity.isEnabled being true.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode ==  Activity.RESULT_OK && requestCode == 20){
      if (CollageEditingActivity.isEnabled) {
        // The key saved by onClick picks the cell; for "img3" the URI goes into slot 2 and image3,
        // and an unmatched key writes nothing.
        if (CollageEditingActivity.pendingPath.equals("img1")) {
          selectedUris.set(0, CollageEditingActivity.outputUri);
          image1.setImageURI(CollageEditingActivity.outputUri);
          // Here the tag is the Uri object itself, while onCreateView stores a String, so code
          // reading tags must handle both types.
          image1.setTag(CollageEditingActivity.outputUri);
          // Clearing the key means a later result with the same key finds no cell unless onClick
          // runs again.
          CollageEditingActivity.pendingPath = "";
        } else if (CollageEditingActivity.pendingPath.equals("img2")) {
          selectedUris.set(1, CollageEditingActivity.outputUri);
          image2.setImageURI(CollageEditingActivity.outputUri);
          image2.setTag(CollageEditingActivity.outputUri);
          CollageEditingActivity.pendingPath = "";
        } else if (CollageEditingActivity.pendingPath.equals("img3")) {
          selectedUris.set(2, CollageEditingActivity.outputUri);
          image3.setImageURI(CollageEditingActivity.outputUri);
          image3.setTag(CollageEditingActivity.outputUri);
          CollageEditingActivity.pendingPath = "";
        } else if (CollageEditingActivity.pendingPath.equals("img4")) {
          selectedUris.set(3, CollageEditingActivity.outputUri);
          image4.setImageURI(CollageEditingActivity.outputUri);
          image4.setTag(CollageEditingActivity.outputUri);
          CollageEditingActivity.pendingPath = "";
        } else if (CollageEditingActivity.pendingPath.equals("img5")) {
          selectedUris.set(4, CollageEditingActivity.outputUri);
          image5.setImageURI(CollageEditingActivity.outputUri);
          image5.setTag(CollageEditingActivity.outputUri);
          CollageEditingActivity.pendingPath = "";
        }
        // Cleared even when no key matched, so this result is consumed whatever happens and a
        // later one is ignored until isEnabled is set true again.
        CollageEditingActivity.isEnabled = false;
      }
    }
  }

  /**
   * Each case records which cell is being edited and its URI in static activity fields, because
   * the edit screen's result carries no cell identity of its own.
   */
  @Override
  public void onClick(View view) {
    Intent intent;
    switch (view.getId()) {
      case R.id.iv_Image1:
         CollageEditingActivity.pendingPath = "img1";
         // Whatever ImageUtils.getImageUri returns for this cell becomes outputUri, which
         // onActivityResult later writes into the list and cell.
         CollageEditingActivity.outputUri =ImageUtils.getImageUri(image1);
         intent = new Intent(getActivity(), ImageEditActivity.class);
        // Request code 20 must match the check in onActivityResult, or the result is dropped.
        startActivityForResult(intent,20);
        break;
      case R.id.iv_Image2:
         CollageEditingActivity.pendingPath = "img2";
         CollageEditingActivity.outputUri =ImageUtils.getImageUri(image2);
         intent = new Intent(getActivity(), ImageEditActivity.class);
        startActivityForResult(intent,20);
        break;
      case R.id.iv_Image3:
         CollageEditingActivity.pendingPath = "img3";
         CollageEditingActivity.outputUri =ImageUtils.getImageUri(image3);
         intent = new Intent(getActivity(),ImageEditActivity.class);
        startActivityForResult(intent,20);
        break;
      case R.id.iv_Image4:
         CollageEditingActivity.pendingPath = "img4";
         CollageEditingActivity.outputUri =ImageUtils.getImageUri(image4);
         intent = new Intent(getActivity(), ImageEditActivity.class);
        startActivityForResult(intent,20);
        break;
      case R.id.iv_Image5:
        CollageEditingActivity.pendingPath = "img5";
        CollageEditingActivity.outputUri =ImageUtils.getImageUri(image5);
        intent = new Intent(getActivity(), ImageEditActivity.class);
        startActivityForResult(intent,20);
        break;
    }
  }

  /**
   * Registered only on the five cells, so currentView is always a cell and the cast to ImageView
   * holds.
   */
  @Override
  public boolean onDrag(View currentView, DragEvent event) {
    // Other drag actions fall through to return true, which keeps this view receiving the rest of
    // the drag events after ACTION_DRAG_STARTED.
    if (event.getAction() == DragEvent.ACTION_DROP) {
      ImageView imgCurrent = (ImageView) currentView;
      // The local state is the DragData built in onLongClick, so this is the cell the drag began
      // on.
      ImageView imgPick = (ImageView) ((DragData) event.getLocalState()).view;
      // Exchange the images of the dragged view and the drop target
      ImageUtils.completeSwap(imgPick, currentView,
              ImageUtils.swapIntoTarget(imgCurrent, imgPick, imgPick.getDrawable(), currentView));
    }
    return true;
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  /**
   * Android recreates fragments by calling a public no-argument constructor, so this must stay.
   */
  public CollageFragment42() {
  }

  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_collage_5_15, container, false);

    // From here on this static field and the activity's list are one object, so later set calls in
    // onActivityResult change the activity's data.
    selectedUris = CollageEditingActivity.selectedUris;

    // Each cell gets its own drawable so setCornerRadii can change all five while each view keeps
    // a separate background instance; radius 0 starts the cells square.
    bgDrawable1 = new GradientDrawable();
    bgDrawable1.setShape(GradientDrawable.RECTANGLE);
    bgDrawable1.setCornerRadius(0);
    bgDrawable1.setColor(getResources().getColor(R.color.colorPrimary));

    bgDrawable2 = new GradientDrawable();
    bgDrawable2.setShape(GradientDrawable.RECTANGLE);
    bgDrawable2.setCornerRadius(0);
    bgDrawable2.setColor(getResources().getColor(R.color.colorPrimary));

    bgDrawable3 = new GradientDrawable();
    bgDrawable3.setShape(GradientDrawable.RECTANGLE);
    bgDrawable3.setCornerRadius(0);
    bgDrawable3.setColor(getResources().getColor(R.color.colorPrimary));

    bgDrawable4 = new GradientDrawable();
    bgDrawable4.setShape(GradientDrawable.RECTANGLE);
    bgDrawable4.setCornerRadius(0);
    bgDrawable4.setColor(getResources().getColor(R.color.colorPrimary));

    bgDrawable5 = new GradientDrawable();
    bgDrawable5.setShape(GradientDrawable.RECTANGLE);
    bgDrawable5.setCornerRadius(0);
    bgDrawable5.setColor(getResources().getColor(R.color.colorPrimary));

    this.container = (LinearLayout) rootView.findViewById(R.id.fl_Container_Fragment);
    background = (ImageView) rootView.findViewById(R.id.iv_Background);

    image1 = (TouchImageView) rootView.findViewById(R.id.iv_Image1);
    // Every cell gets a new starter; the long press consumes the touch, so a drag start does not
    // also fire onClick.
    image1.setOnLongClickListener(new LongClickDragStarter());
    image1.setOnClickListener(this);
    image1.setOnDragListener(this);
    image1.setBackground(bgDrawable1);

    // setClipToOutline exists only from API 21; older devices show the rounded background but
    // square image corners.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      image1.setClipToOutline(true);
    }

    image2 = (TouchImageView) rootView.findViewById(R.id.iv_Image2);
    image2.setOnLongClickListener(new LongClickDragStarter());
    image2.setOnClickListener(this);
    image2.setOnDragListener(this);
    image2.setBackground(bgDrawable2);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      image2.setClipToOutline(true);
    }

    image3 = (TouchImageView) rootView.findViewById(R.id.iv_Image3);
    image3.setOnLongClickListener(new LongClickDragStarter());
    image3.setOnClickListener(this);
    image3.setOnDragListener(this);
    image3.setBackground(bgDrawable3);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      image3.setClipToOutline(true);
    }

    image4 = (TouchImageView) rootView.findViewById(R.id.iv_Image4);
    image4.setOnLongClickListener(new LongClickDragStarter());
    image4.setOnClickListener(this);
    image4.setOnDragListener(this);
    image4.setBackground(bgDrawable4);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      image4.setClipToOutline(true);
    }

    image5 = (TouchImageView) rootView.findViewById(R.id.iv_Image5);
    image5.setOnLongClickListener(new LongClickDragStarter());
    image5.setOnClickListener(this);
    image5.setOnDragListener(this);
    image5.setBackground(bgDrawable5);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      image5.setClipToOutline(true);
    }

    // Slot 0 for cell 1: a resolvable file path gives the context-aware load and a path tag;
    // otherwise a non-null URI gives the plain load and a URI-string tag; with neither, the cell
    // gets no image and no tag from here.
    if (SingleCollageFragment.getPathFromUri(this.getActivity(), this.selectedUris.get(0)) != null) {
      ImageUtils.loadImage(this.getActivity(), this.selectedUris.get(0), Glide.with(this.getActivity()), R.drawable.no_image)
              .into(image1);
      image1.setTag(SingleCollageFragment.getPathFromUri(this.getActivity(), this.selectedUris.get(0)));
    } else if (this.selectedUris.get(0) != null) {
      ImageUtils.loadImage(this.selectedUris.get(0), Glide.with(this.getActivity()), R.drawable.no_image)
              .into(image1);
      image1.setTag(this.selectedUris.get(0).toString());
    }

    if (SingleCollageFragment.getPathFromUri(this.getActivity(), this.selectedUris.get(1)) != null) {
      ImageUtils.loadImage(this.getActivity(), this.selectedUris.get(1), Glide.with(this.getActivity()), R.drawable.no_image)
              .into(image2);
      image2.setTag(SingleCollageFragment.getPathFromUri(this.getActivity(), this.selectedUris.get(1)));
    } else if (this.selectedUris.get(1) != null) {
      ImageUtils.loadImage(this.selectedUris.get(1), Glide.with(this.getActivity()), R.drawable.no_image)
              .into(image2);
      image2.setTag(this.selectedUris.get(1).toString());
    }

    if (SingleCollageFragment.getPathFromUri(this.getActivity(), this.selectedUris.get(2)) != null) {
      ImageUtils.loadImage(this.getActivity(), this.selectedUris.get(2), Glide.with(this.getActivity()), R.drawable.no_image)
              .into(image3);
      image3.setTag(SingleCollageFragment.getPathFromUri(this.getActivity(), this.selectedUris.get(2)));
    } else if (this.selectedUris.get(2) != null) {
      ImageUtils.loadImage(this.selectedUris.get(2), Glide.with(this.getActivity()), R.drawable.no_image)
              .into(image3);
      image3.setTag(this.selectedUris.get(2).toString());
    }

    if (SingleCollageFragment.getPathFromUri(this.getActivity(), this.selectedUris.get(3)) != null) {
      ImageUtils.loadImage(this.getActivity(), this.selectedUris.get(3), Glide.with(this.getActivity()), R.drawable.no_image)
              .into(image4);
      image4.setTag(SingleCollageFragment.getPathFromUri(this.getActivity(), this.selectedUris.get(3)));
    } else if (this.selectedUris.get(3) != null) {
      ImageUtils.loadImage(this.selectedUris.get(3), Glide.with(this.getActivity()), R.drawable.no_image)
              .into(image4);
      image4.setTag(this.selectedUris.get(3).toString());
    }

    if (SingleCollageFragment.getPathFromUri(this.getActivity(), this.selectedUris.get(4)) != null) {
      ImageUtils.loadImage(this.getActivity(), this.selectedUris.get(4), Glide.with(this.getActivity()), R.drawable.no_image)
              .into(image5);
      image5.setTag(SingleCollageFragment.getPathFromUri(this.getActivity(), this.selectedUris.get(4)));
    } else if (this.selectedUris.get(4) != null) {
      ImageUtils.loadImage(this.selectedUris.get(4), Glide.with(this.getActivity()), R.drawable.no_image)
              .into(image5);
      image5.setTag(this.selectedUris.get(4).toString());
    }

    // At least five slots must exist in the shared list, or any of the get calls above throws.
    return rootView;
  }

  /**
   * Applies one radius to all five backgrounds; on API 21+ the outline clipping makes the images
   * follow it too.
   */
  public void setCornerRadii(int radii) {
    bgDrawable1.setCornerRadius(radii);
    bgDrawable2.setCornerRadius(radii);
    bgDrawable3.setCornerRadius(radii);
    bgDrawable4.setCornerRadius(radii);
    bgDrawable5.setCornerRadius(radii);
  }

  /**
   * srcId is a drawable resource for the image layer, and back is a color int filling behind it.
   */
  public void setBackgroundImageAndColor(int srcId, int back) {
    background.setImageResource(srcId);
    background.setBackgroundColor(back);
  }

  /**
   * Each cell gets half the margin on every side, so neighbours end up a full margin apart; margin
   * 20 gives 10 per side, and an odd 15 gives 7 through integer division.
   */
  public void setImageMargins(int margin) {
    LinearLayout.LayoutParams param1 = (LinearLayout.LayoutParams) image1.getLayoutParams();
    param1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
    image1.setLayoutParams(param1);

    LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
    param2.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
    image2.setLayoutParams(param2);

    LinearLayout.LayoutParams param3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
    param3.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
    image3.setLayoutParams(param3);

    LinearLayout.LayoutParams param4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
    param4.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
    image4.setLayoutParams(param4);

    LinearLayout.LayoutParams param5 = (LinearLayout.LayoutParams) image5.getLayoutParams();
    param5.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
    image5.setLayoutParams(param5);
  }

  /**
   * Half on each side, matching setImageMargins, so with equal values the outer gap equals half
   * the inner spacing between cells; the parent must be a FrameLayout for the cast.
   */
  public void setContainerMargins(int margin) {
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
    params.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
    container.setLayoutParams(params);
  }

  /**
   * The angle is in degrees and also becomes the margin in pixels on every side: rotation -10
   * tilts each cell 10 degrees counter-clockwise and sets all margins to 10, replacing any margins
   * set by setImageMargins.
   */
  public void setImageRotation(int rotation) {
    LinearLayout.LayoutParams param1 = (LinearLayout.LayoutParams) image1.getLayoutParams();
    param1.setMargins(Math.abs(rotation), Math.abs(rotation), Math.abs(rotation), Math.abs(rotation));
    image1.setLayoutParams(param1);
    image1.setRotation(rotation);


    LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
    param2.setMargins(Math.abs(rotation), Math.abs(rotation), Math.abs(rotation), Math.abs(rotation));
    image2.setLayoutParams(param2);
    image2.setRotation(rotation);


    LinearLayout.LayoutParams param3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
    param3.setMargins(Math.abs(rotation), Math.abs(rotation), Math.abs(rotation), Math.abs(rotation));
    image3.setLayoutParams(param3);
    image3.setRotation(rotation);

    LinearLayout.LayoutParams param4 = (LinearLayout.LayoutParams) image4.getLayoutParams();
    param4.setMargins(Math.abs(rotation), Math.abs(rotation), Math.abs(rotation), Math.abs(rotation));
    image4.setLayoutParams(param4);
    image4.setRotation(rotation);

    LinearLayout.LayoutParams param5 = (LinearLayout.LayoutParams) image5.getLayoutParams();
    param5.setMargins(Math.abs(rotation), Math.abs(rotation), Math.abs(rotation), Math.abs(rotation));
    image5.setLayoutParams(param5);
    image5.setRotation(rotation);
  }

  /**
   * Being an inner class with a private constructor, it is created only by this fragment.
   */
  public final class LongClickDragStarter implements View.OnLongClickListener {
    private LongClickDragStarter() {
    }

    @Override
    public boolean onLongClick(View view) {
      // The empty ClipData only satisfies startDrag; the real payload is the DragData local state,
      // which onDrag reads back in the same process, and flags 0 keep the drag inside this app.
      view.startDrag(
              ClipData.newPlainText("", ""),
              new View.DragShadowBuilder(view),
              new DragData(view), 0);
      return true;
    }
  }

  /**
   * Carries the dragged view as local state from onLongClick to the drop target's onDrag.
   */
  public class DragData {
    public View view;

    public DragData(View v) {
      view = v;
    }
  }
}
