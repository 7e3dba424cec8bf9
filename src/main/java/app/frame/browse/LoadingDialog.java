/*
 * Builds and shows a titleless, non-cancelable dialog with the loading_dailog layout over the
 * given activity. Each call to show creates a new Dialog and replaces the dialog field.
 */
package app.frame.browse;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import com.syneno.image.blur_smart.R;

public class LoadingDialog {
    public Activity activity;
    public Dialog dialog;

    public LoadingDialog(Activity mActivity) {
        activity = mActivity;
    }

    public void show() {

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.loading_dailog);
        dialog.show();

    }
}
