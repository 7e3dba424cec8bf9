package app.ads;

import b.a.b.p;

import java.util.HashMap;
import java.util.Map;

/**
 * Request that always sends the same fixed appkey and device parameters, whatever the caller
 * passes.
 */
public final class AppKeyRequest extends b.a.b.v.j {

    public AppKeyRequest(int method, String url, p.b_2 listener,
                         p.a_2 errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public Map<String, String> d() {
        // A new map is built on each call, so callers may modify it freely.
        Map<String, String> params = new HashMap<>();
        params.put("appkey", "YOUR_APP_KEY");
        params.put("device", "0");
        return params;
    }
}
