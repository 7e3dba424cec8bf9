/*
 * A Volley error listener that discards every error it receives.
 */
package app.ads;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class NoOpErrorListener implements Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError error) {}
}
