/*
 * Holds the strip of photos the user has picked and relays its events to one registered listener.
 * The host activity adds photos through addPhoto, which enforces maxCount, and calls confirm when
 * the user accepts. confirm reads the chosen URIs and items from the strip and, if the count
 * passes, calls onChoose and then onChooseItems. Removals or changes in the strip come back
 * through onSelectionChanged and are passed on so the host can refresh its counter.
 */
package com.syneno.image.blur.gallery;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.Toast;

import app.NetworkUtil;
import app.photopicker.PhotoItem;

import com.syneno.image.blur_smart.R;

import java.util.List;

public class PhotoChooseBarView extends FrameLayout implements PhotoChooseScrollView.SelectionCallback {

    public PhotoChooseScrollView scrollView;
    /**
     * Starts at 9 until setMax replaces it, and is only checked when a photo is added.
     */
    public int maxCount = 9;
    public OnChooseClickListener listener;

    public PhotoChooseBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.selector_bar_view, this, true);
        scrollView = (PhotoChooseScrollView) findViewById(R.id.photoChooseScrollView1);
        // Registering here routes the strip's selection changes into onSelectionChanged below.
        scrollView.setCallback(this);

    }
    /**
     * Does nothing without a listener. An empty selection only shows a toast. In strict mode a
     * count of 3 or 5 shows the toast and delivers nothing. Otherwise any non-empty selection is
     * delivered, with onChoose always before onChooseItems.
     */
    public void confirm() {
        if (listener!=null) {
            List<Uri> uris = scrollView.getChoosedUris();
            List<PhotoItem> items = scrollView.getChoosedMeidiaItem();

            uris.size();
            if (uris.size()==0) {
                Toast.makeText(getContext(), "Please select photo", Toast.LENGTH_SHORT).show();
            } else {
                // In strict mode exactly four photos are required
                if (NetworkUtil.strictCount) {
                    if (uris.size()==4) {
                        listener.onChoose(uris);
                        listener.onChooseItems(uris, items);
                    } else {
                        Toast.makeText(getContext(), "Choose minimum 4 photos", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    if (uris.size() > 0) {
                        listener.onChoose(uris);
                        listener.onChooseItems(uris, items);
                    }
                }
            }

        }
    }

    public void addPhoto(PhotoItem item) {
        // Photos past the cap are dropped without notice, e.g. with maxCount 1 and one photo
        // already chosen, the next add is ignored.
        if (scrollView.getCount()<maxCount)
        scrollView.addPhoto(item);
    }

    @Override
    public void onSelectionChanged(Object item) {
        if (listener!=null)
            listener.onSelectionChanged();
    }

    public interface OnChooseClickListener {
        void onChoose(List<Uri> uris);

        void onChooseItems(List<Uri> uris, List<PhotoItem> items);

        void onSelectionChanged();
    }
    public int getItemCount() {
        return scrollView.getCount();
    }

    public int getMax() {
        return maxCount;
    }

    public void setMax(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setOnChooseClickListener(OnChooseClickListener listener) {
        this.listener = listener;
    }
}
