/*
 * Handles a tap on a creation thumbnail. It records the file path in CreationAdapter.selectedPath
 * and asks Google_Intertitial to show an ad. It then polls that class's static isAdShowing and
 * isAdClosed flags on a Timer until it can start CreationClickActivity and finish the current
 * activity. Both flags are reset to false before leaving, so the next tap sees them cleared.
 */
package app.creation.gallery;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.syneno.image.blur.creation.CreationClickActivity;
import com.ru.admaster.Google_Intertitial;

import java.util.Timer;
import java.util.TimerTask;

public class CreationOpenListener implements
        View.OnClickListener {
    public final CreationAdapter adapter;
    public final int position;

    @Override
    public void onClick(View view) {
        // The item is looked up at click time, so the path follows whatever the list holds at this
        // position then.
        String currentPath = adapter.items.get(position).file.getPath();
        CreationAdapter.selectedPath = currentPath;
        Google_Intertitial.showAd((Activity) adapter.context);
        // The Timer runs its task on a background thread, with no delay and a 3 ms period;
        // startActivity and finish are called from that thread.
        final Timer timer = new Timer();
        // waits until a shown ad is closed before opening the creation
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // isAdShowing is read first: if no ad was shown the creation opens at once, otherwise
                // each tick returns until isAdClosed turns true.
                if (Google_Intertitial.isAdShowing) {
                    if (Google_Intertitial.isAdClosed) {
                        Google_Intertitial.isAdClosed = false;
                        Google_Intertitial.isAdShowing = false;
                        // cancel stops later ticks, so the fixed-rate task starts the activity
                        // only once.
                        timer.cancel();
                        Intent intent = new Intent(adapter.context, CreationClickActivity.class);
                        adapter.context.startActivity(intent);
                        ((Activity) adapter.context).finish();
                    } else {
                        return;
                    }
                } else {
                    // No ad was showing on this tick, so the creation opens immediately, with the
                    // same flag reset as the closed-ad path.
                    Google_Intertitial.isAdClosed = false;
                    Google_Intertitial.isAdShowing = false;
                    timer.cancel();
                    Intent intent = new Intent(adapter.context, CreationClickActivity.class);
                    adapter.context.startActivity(intent);
                    ((Activity) adapter.context).finish();
                }
            }
        }, 0, 3);
    }

    public CreationOpenListener(CreationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
