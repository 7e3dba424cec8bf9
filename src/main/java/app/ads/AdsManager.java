package app.ads;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;

import app.NetworkUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Entry point of the ads module: keeps the package name, checks the network, holds the "no internet" dialog and
 * its receiver, and loads the in-house ad list (AdConfig.ads) that the native-ad fallback and the store show.
 */
public class AdsManager {
    public static String packageName;
    public static Dialog internetDialog;
    public static BroadcastReceiver networkReceiver;

    public static void init(Context context, String pkg) {
        packageName = pkg;
    }

    /**
     * Fetches the in-house ad list once per process (AppKeyRequest form, entries of other apps only).
     */
    public static void load(Context context, final String pkg) {
        if (AdConfig.ads != null && AdConfig.ads.size() > 0) return;
        String url = System.getProperty("promo.url", "https://www.promo-apps.example/appdata/all_native_data.php");
        Volley.newRequestQueue(context).add(new AppKeyRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray data = new JSONObject(response).getJSONArray("data");
                    ArrayList<AdInfo> ads = new ArrayList<>();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject item = data.getJSONObject(i);
                        AdInfo info = new AdInfo();
                        info.name = item.getString("package_name");
                        info.clickUrl = item.getString("app_link");
                        info.imageUrl = item.getString("native_banner");
                        info.iconUrl = item.getString("native_icon");
                        info.title = item.getString("native_title");
                        info.description = item.getString("native_desc");
                        if (!pkg.equals(info.name)) ads.add(info);
                    }
                    AdConfig.ads = ads;
                } catch (JSONException e) {
                }
            }
        }, new NoOpErrorListener()));
    }

    public static boolean isConnected(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }

    /**
     * Registered while the "no internet" dialog is up: once the network is back it closes the dialog and loads.
     */
    public static class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isConnected(context)) {
                if (internetDialog != null && internetDialog.isShowing()) internetDialog.dismiss();
                load(context, packageName);
            }
        }
    }
}
