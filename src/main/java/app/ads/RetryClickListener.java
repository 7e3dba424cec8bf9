/*
 * Click handler that checks AdsManager.isConnected for the stored activity, then either shows a
 * toast or dismisses AdsManager.internetDialog.
 */
package app.ads;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

public final class RetryClickListener implements View.OnClickListener {

    public final Activity activity;

    public RetryClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!AdsManager.isConnected(activity)) {
            Toast.makeText(activity, "Please Connect Internet Connection", Toast.LENGTH_SHORT).show();
        } else {
            AdsManager.internetDialog.dismiss();
        }
    }

}
