/*
 * Fragment that shows three touch image views filled from the collage selection and lets the user
 * restyle, reorder and edit them. onCreateView builds the views and loads the first three URIs, so
 * the public setters only work after it has run. A long press starts a drag, and the drop swaps
 * two images. A tap stores the slot name and its URI in CollageEditingActivity's static fields
 * before opening ImageEditActivity, and onActivityResult reads those fields back to replace that
 * slot.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur.collage.Custom.TouchImageView;
import com.syneno.image.blur.collage.ImageEditActivity;
import app.util.ImageUtils;
import com.syneno.image.blur_smart.R;

import java.util.ArrayList;

public class CollageFragment extends Fragment implements View.OnClickListener, View.OnDragListener {


        /**
         * Set in onCreateView; every view field below is looked up from it and stays null before
         * that.
         */
        public View rootView;
        public LinearLayout container;

        public ImageView background;
        public TouchImageView image1, image2, image3;

        /**
         * After onCreateView this is the same list object as CollageEditingActivity.selectedUris,
         * so the set calls in onActivityResult change that list too.
         */
        public static ArrayList<Uri> imageUris = new ArrayList<>();

        /**
         * Each image gets its own drawable as its background; setCornerRadius changes all three
         * together.
         */
        public GradientDrawable border1, border2, border3;

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

            rootView = inflater.inflate(R.layout.fragment_collage_3_10, container, false);

            // Plain reference assignment with no copy; the list needs at least three entries, or
            // get(0) to get(2) below throw.
            imageUris = CollageEditingActivity.selectedUris;

            border1 = new GradientDrawable();
            border1.setShape(GradientDrawable.RECTANGLE);
            border1.setCornerRadius(0);
            border1.setColor(getResources().getColor(R.color.colorPrimary));
            border2 = new GradientDrawable();
            border2.setShape(GradientDrawable.RECTANGLE);
            border2.setCornerRadius(0);
            border2.setColor(getResources().getColor(R.color.colorPrimary));
            border3 = new GradientDrawable();
            border3.setShape(GradientDrawable.RECTANGLE);
            border3.setCornerRadius(0);
            border3.setColor(getResources().getColor(R.color.colorPrimary));

            this.container = (LinearLayout) rootView.findViewById(R.id.fl_Container_Fragment);
            background = (ImageView) rootView.findViewById(R.id.iv_Background);
            image1 = (TouchImageView) rootView.findViewById(R.id.iv_Image1);
            image1.setOnLongClickListener(new LongClickDragListener());
            image1.setOnClickListener(this);
            image1.setOnDragListener(this);
            image1.setBackground(border1);
            // Outline clipping exists from API 21 and clips each image to its background's
            // outline, so a corner radius rounds the image too; older versions keep square images.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                image1.setClipToOutline(true);
            }

            image2 = (TouchImageView) rootView.findViewById(R.id.iv_Image2);
            image2.setOnLongClickListener(new LongClickDragListener());
            image2.setOnClickListener(this);
            image2.setOnDragListener(this);
            image2.setBackground(border2);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                image2.setClipToOutline(true);
            }

            image3 = (TouchImageView) rootView.findViewById(R.id.iv_Image3);
            image3.setOnLongClickListener(new LongClickDragListener());
            image3.setOnClickListener(this);
            image3.setOnDragListener(this);
            image3.setBackground(border3);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                image3.setClipToOutline(true);
            }

            // When the URI resolves to a file path, the context-taking loader is used and the path
            // is the tag; otherwise a non-null URI is loaded directly and its string is the tag.
            // If neither holds, the slot stays empty and untagged. The same choice repeats for
            // indexes 1 and 2.
            if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)) != null) {
                ((RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(0), Glide.with(getActivity()), R.drawable.no_image)).into(image1);
                image1.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(0)));
            } else {
                if (imageUris.get(0) != null) {
                    ((RequestBuilder) ImageUtils.loadImage(imageUris.get(0), Glide.with(getActivity()), R.drawable.no_image)).into(image1);
                    image1.setTag(imageUris.get(0).toString());
                }
            }

            if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)) != null) {
                ((RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(1), Glide.with(getActivity()), R.drawable.no_image)).into(image2);
                image2.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(1)));
            } else {
                if (imageUris.get(1) != null) {
                    ((RequestBuilder) ImageUtils.loadImage(imageUris.get(1), Glide.with(getActivity()), R.drawable.no_image)).into(image2);
                    image2.setTag(imageUris.get(1).toString());
                }
            }

            if (SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)) != null) {
                ((RequestBuilder) ImageUtils.loadImage(getActivity(), imageUris.get(2), Glide.with(getActivity()), R.drawable.no_image)).into(image3);
                image3.setTag(SingleCollageFragment.getPathFromUri(getActivity(), imageUris.get(2)));
            } else {
                if (imageUris.get(2) != null) {
                    ((RequestBuilder) ImageUtils.loadImage(imageUris.get(2), Glide.with(getActivity()), R.drawable.no_image)).into(image3);
                    image3.setTag(imageUris.get(2).toString());
                }
            }
            return rootView;
        }

        /**
         * Changes the three shared background drawables in place; the radius is in pixels.
         */
        public void setCornerRadius(int radius) {
            border1.setCornerRadius(radius);
            border2.setCornerRadius(radius);
            border3.setCornerRadius(radius);
        }

        /**
         * The resource is drawn as the image, and the color fills the view behind it, showing
         * wherever the image is transparent or does not cover the view.
         */
        public void setBackgroundImage(int resource, int color) {
            background.setImageResource(resource);
            background.setBackgroundColor(color);
        }

        /**
         * Each side gets half of margin, so neighbouring images end up a full margin apart: 10
         * gives 5 per side and a 10-pixel gap, while 7 gives 3 through integer division. This
         * replaces margins set by rotateImages.
         */
        public void setImageMargins(int margin) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) image1.getLayoutParams();
            layoutParams.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
            image1.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) image2.getLayoutParams();
            layoutParams.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
            image2.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) image3.getLayoutParams();
            layoutParams.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
            image3.setLayoutParams(layoutParams);
        }

        /**
         * Uses the same half-per-side rule; the cast requires the container's parent to supply
         * FrameLayout.LayoutParams.
         */
        public void setContainerMargins(int margin) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
            layoutParams.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
            container.setLayoutParams(layoutParams);
        }

        /**
         * Rotation is in degrees and also becomes the margin on every side: -15 turns each image
         * 15 degrees counter-clockwise with a 15-pixel margin, which replaces any margin from
         * setImageMargins.
         */
        public void rotateImages(int rotation) {
            int absRotation = Math.abs(rotation);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) image1.getLayoutParams();
            layoutParams.setMargins(absRotation, absRotation, absRotation, absRotation);
            image1.setLayoutParams(layoutParams);
            image1.setRotation(rotation);

            layoutParams = (LinearLayout.LayoutParams) image2.getLayoutParams();
            layoutParams.setMargins(absRotation, absRotation, absRotation, absRotation);
            image2.setLayoutParams(layoutParams);
            image2.setRotation(rotation);

            layoutParams = (LinearLayout.LayoutParams) image3.getLayoutParams();
            layoutParams.setMargins(absRotation, absRotation, absRotation, absRotation);
            image3.setLayoutParams(layoutParams);
            image3.setRotation(rotation);
        }

        @Override
        public void onResume() {
            super.onResume();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Handles only request code 20, the one onClick uses, and only while
            // CollageEditingActivity.isEnabled is true.
            if (resultCode == Activity.RESULT_OK && requestCode == 20 && CollageEditingActivity.isEnabled) {
                // pendingPath names the slot that onClick recorded. The tag here becomes the Uri
                // object itself, not the string that onCreateView stored.
                if (CollageEditingActivity.pendingPath.equals("img1")) {
                    imageUris.set(0, CollageEditingActivity.outputUri);
                    image1.setImageURI(CollageEditingActivity.outputUri);
                    image1.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img2")) {
                    imageUris.set(1, CollageEditingActivity.outputUri);
                    image2.setImageURI(CollageEditingActivity.outputUri);
                    image2.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                } else if (CollageEditingActivity.pendingPath.equals("img3")) {
                    imageUris.set(2, CollageEditingActivity.outputUri);
                    image3.setImageURI(CollageEditingActivity.outputUri);
                    image3.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }
                // Cleared even when no slot matched, so later results are ignored until the flag
                // is set again.
                CollageEditingActivity.isEnabled = false;
            }
        }

        @Override
        public void onClick(View v) {
            Intent intent;
            // The view id picks the slot. outputUri is filled from the tapped image, and
            // onActivityResult later reads the same static field.
            switch (v.getId()) {
                case R.id.iv_Image1:
                    CollageEditingActivity.pendingPath = "img1";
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
                // Taps on any other view return without starting an activity.
                default:
                    return;
            }
            startActivityForResult(intent, 20);
        }

        @Override
        public boolean onDrag(View destination, DragEvent event) {
            // Returning true for every action, ACTION_DRAG_STARTED included, keeps each image
            // receiving the later drop event.
            switch (event.getAction()) {
                case DragEvent.ACTION_DROP:
                    ImageView destinationImage = (ImageView) destination;
                    // The local state is the DragItem built in LongClickDragListener, so this cast
                    // expects the drag to start there and the dragged view to be an ImageView.
                    ImageView sourceImage = (ImageView) ((DragItem) event.getLocalState()).view;

                    // swap the dragged image with the one it was dropped on
                    ImageUtils.swapImages(sourceImage, destination, ImageUtils.createSwapDrawable(destinationImage, sourceImage, sourceImage.getDrawable(), destination));
            }
            return true;
        }

        /**
         * Carries the dragged view as drag local state, which reaches onDrag without going through
         * ClipData.
         */
        public class DragItem {
            public View view;

            public DragItem(View v) {
                view = v;
            }
        }

        public final class LongClickDragListener implements View.OnLongClickListener {
            @Override
            public boolean onLongClick(View v) {
                // The ClipData holds empty text because only the local state is read. The shadow
                // is drawn from the pressed view, and returning true consumes the long press.
                v.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(v), new DragItem(v), 0);
                return true;
            }
        }

}
