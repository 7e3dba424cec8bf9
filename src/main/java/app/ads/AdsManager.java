/*
 * Keeps module-wide static state for in-house ads and fills AdConfig.ads from a JSON list fetched
 * over the network. load posts one request through Volley. On success it replaces AdConfig.ads
 * with a fresh list and lets addApps parse the response into it. NetworkReceiver calls load again
 * when connectivity returns, and closes internetDialog first if it is showing. init only stores
 * the package name that the receiver later passes to load.
 */
package app.ads;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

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
     * Fetches the in-house ad list once per process (AppKeyRequest form).
     */
    public static void load(final Context context, String pkg) {
        // Returns early once the list has entries, so repeated calls do not refetch. A null or
        // empty list lets the request run again, including a list left empty by a response listing
        // only this app.
        if (AdConfig.ads != null && AdConfig.ads.size() > 0) return;
        String url = System.getProperty("promo.url", "https://www.promo-apps.example/appdata/all_native_data.php");
        Volley.newRequestQueue(context).add(new AppKeyRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The list is replaced before parsing. If a JSONException stops addApps part way,
                // the entries added before it stay and the rest are dropped.
                AdConfig.ads = new ArrayList<>();
                try {
                    addApps(context, response);
                } catch (JSONException e) {
                }
            }
        }, new NoOpErrorListener()));
    }

    /**
     * Adds the entries of the promo list's "data" array to AdConfig.ads, all but this app itself; the store
     * (PlayStoreActivity) reads the same list.
     */
    public static void addApps(Context context, String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        // getJSONArray and each getString throw JSONException when a key is missing, which ends
        // the parse at that entry.
        JSONArray data = root.getJSONArray("data");
        int i = 0;

        while (i < data.length()) {
            JSONObject item = data.getJSONObject(i);
            AdInfo appInfo = new AdInfo();
            appInfo.name = item.getString("package_name");
            appInfo.clickUrl = item.getString("app_link");
            appInfo.imageUrl = item.getString("native_banner");
            appInfo.iconUrl = item.getString("native_icon");
            appInfo.title = item.getString("native_title");
            appInfo.description = item.getString("native_desc");

            // Skip this app itself
            if (!context.getPackageName().equals(appInfo.name)) {
                AdConfig.ads.add(appInfo);

                Log.e("Big_native: ", "" + AdConfig.ads.size());
            }

            i++;
        }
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
