/*
 * Opens the link of one adapter row. On a tap it reads the clickUrl of the AdInfo at the stored
 * position in the adapter's list, then starts a view intent from the adapter's activity.
 */
package app.promo.apps;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class AppLinkClickListener implements View.OnClickListener {

    public final AppListAdapter adapter;
    public final int position;

    public AppLinkClickListener(AppListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The list entry is read at tap time, not when the listener is built. When no app can
        // handle the link, the tap does nothing.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adapter.apps.get(position).clickUrl));
            adapter.activity.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
        }
    }
}
