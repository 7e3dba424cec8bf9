// Stand-in for the permission helper's Permissions (b.g.a.a.b_2): a(context, permissions, rationale, options,
// handler) = check. When every permission is already granted it calls the handler; else it asks for the missing
// ones through ActivityCompat (the system permission dialog). b_2.a_2 = its Options (b = rationale dialog title,
// c = settings dialog title).
package b.g.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class b_2 {
    public static final int REQUEST_CODE = 6739;

    public static void a(Context context, String[] permissions, String rationale, a_2 options, b.g.a.a.a_2 handler) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            handler.a();
        } else {
            // Ignores rationale and options and never calls the handler after the dialog, unlike
            // the real helper, which reports the user's answer.
            ActivityCompat.requestPermissions((Activity) context, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public static class a_2 {
        public String b;
        public String c;
    }
}
