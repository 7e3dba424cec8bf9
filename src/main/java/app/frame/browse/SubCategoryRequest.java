/*
 * Volley string request whose form parameters carry a fixed app key, device "1" and the category
 * id that CategoryClickHandler stores statically. The activity argument is accepted but not kept.
 */
package app.frame.browse;

import com.syneno.image.blur.frame.FrameCatagoryActivity;
import com.syneno.image.blur.frame.SubCategoriesActivity;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class SubCategoryRequest extends StringRequest {
    public SubCategoryRequest(SubCategoriesActivity subCategoriesActivity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("appkey", "YOUR_APP_KEY");
        params.put("device", "1");
        // Read each time Volley asks for the parameters, so it sends whatever
        // FrameCatagoryActivity.categoryId holds at that moment.
        params.put("category", FrameCatagoryActivity.categoryId);
        return params;
    }
}
