/*
 * Shows a one-cell collage. onCreateView inflates the layout, gives the single TouchImageView a
 * GradientDrawable background and loads the first entry of the shared uri list into it, and the
 * setters below restyle that same view and drawable, so they need onCreateView to have run. A tap
 * saves "img1" and the cell's image uri in static fields of CollageEditingActivity and starts
 * ImageEditActivity with request code 20. onActivityResult reads those fields back to put the
 * edited image in place. A long press starts a drag carrying the cell as local state, and a drop
 * passes source and target to ImageUtils.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur.collage.Custom.TouchImageView;
import com.syneno.image.blur.collage.ImageEditActivity;
import com.syneno.image.blur_smart.R;
import app.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

public class CollageSingleFragment4 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * After onCreateView this is the same list object as CollageEditingActivity.selectedUris, so
     * the edit result written into index 0 is seen by the activity too.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    public View vi;

    public GradientDrawable gd1;
    public ImageView iv_Background;
    public TouchImageView image1;

    public LinearLayout containerLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        vi = inflater.inflate(R.layout.fragment_collage_1_4, container, false);

        // Only index 0 is read, so the list needs at least one entry or get(0) throws
        // IndexOutOfBoundsException.
        imageUris = CollageEditingActivity.selectedUris;

        gd1 = new GradientDrawable();
        gd1.setShape(GradientDrawable.RECTANGLE);
        gd1.setCornerRadius(0f);
        gd1.setColor(getResources().getColor(R.color.colorPrimary));

        containerLayout = (LinearLayout) vi.findViewById(R.id.fl_Container_Fragment);

        iv_Background = (ImageView) vi.findViewById(R.id.iv_Background);

        image1 = (TouchImageView) vi.findViewById(R.id.iv_Image1);
        // The cell is a long-press drag source, a tap target that opens the editor, and a drop
        // target.
        image1.setOnLongClickListener(new DragStartListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(gd1);
        // On API 21 and later clipping follows the background's outline, so setCornerRadius rounds
        // the image too.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image1.setClipToOutline(true);
        }
        // Load by file path when the uri resolves to one, otherwise by the uri itself
        if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.loadByPath(getActivity(),
                    imageUris.get(0), requestManager, R.drawable.no_image)).into(image1);
            // The tag holds the resolved path here or the uri string below; a null entry leaves
            // both image and tag unset.
            image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
        } else {
            if (imageUris.get(0) != null) {
                RequestManager requestManager = Glide.with(getActivity());
                ((RequestBuilder) ImageUtils.loadByUri(imageUris.get(0),
                        requestManager, R.drawable.no_image)).into(image1);
                image1.setTag(imageUris.get(0).toString());
            }
        }


        return vi;
    }

    /**
     * Changes the background drawable already in use, so the cell's corners update without setting
     * a new background.
     */
    public void setCornerRadius(int radius) {
        gd1.setCornerRadius((float) radius);
    }

    public void setPlaceholder(int ImagePosition, int ImageColor) {
        iv_Background.setImageResource(ImagePosition);
        iv_Background.setBackgroundColor(ImageColor);
    }

    /**
     * The absolute value becomes the margin on every side and the signed value the rotation in
     * degrees, e.g. 5 gives 5-pixel margins and a 5-degree clockwise tilt.
     */
    public void applyMarginAndRotation(int marginFrame) {

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image1.getLayoutParams();
        params.setMargins(Math.abs(marginFrame), Math.abs(marginFrame), Math.abs(marginFrame), Math.abs(marginFrame));
        image1.setLayoutParams(params);
        image1.setRotation((float) marginFrame);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only "img1" exists here, so any other pendingPath is ignored while isEnabled is still
        // reset to false.
        if (resultCode == Activity.RESULT_OK && requestCode == 20 && CollageEditingActivity.isEnabled) {
            if (CollageEditingActivity.pendingPath.equals("img1")) {
                imageUris.set(0, CollageEditingActivity.outputUri);
                image1.setImageURI(CollageEditingActivity.outputUri);
                image1.setTag(CollageEditingActivity.outputUri);
                CollageEditingActivity.pendingPath = "";
            }
            CollageEditingActivity.isEnabled = false;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Other views are ignored; the static fields must be set before the editor starts, since
        // onActivityResult reads them instead of the result intent.
        if (id == R.id.iv_Image1) {
            CollageEditingActivity.pendingPath = "img1";
            CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1);
            startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
        }
    }

    /**
     * Returns true for every event so the drop is delivered; on drop, the source from DragData and
     * the target view go to ImageUtils.
     */
    @Override
    public boolean onDrag(View view, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ImageView imageView = (ImageView) view;
            ImageView imageView2 = (ImageView) ((DragData) event.getLocalState()).dragView;
            ImageUtils.finishExchange(imageView2, view, ImageUtils.exchangeImages(imageView, imageView2, imageView2.getDrawable(), view));
        }
        return true;
    }


    public final class DragStartListener implements View.OnLongClickListener {
        public DragStartListener() {
        }

        @Override
        public boolean onLongClick(View v) {
            // Empty clip and no flags; the DragData local state is what onDrag reads to find the
            // source.
            v.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(v), new DragData(v), 0);
            return true;
        }

    }

    // Local state of a drag: the view it started from
    public class DragData {
        public View dragView;

        public DragData(View view) {
            this.dragView = view;
        }
    }

    /**
     * Adds no work beyond the base class.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

}
