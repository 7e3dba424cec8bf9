package app.frame.browse;

import com.syneno.image.blur.frame.FrameCatagoryActivity;
import com.syneno.image.blur.frame.SubCategoriesActivity;

import java.util.HashMap;
import java.util.Map;

import b.a.b.p.a_2;
import b.a.b.p.b_2;
import b.a.b.v.j;

public class SubCategoryRequest extends j {
    public SubCategoryRequest(SubCategoriesActivity subCategoriesActivity, int method, String url, b_2 listener, a_2 errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public Map<String, String> d() {
        // The request parameters are built again on each call, so the current static categoryId is
        // sent.
        Map<String, String> params = new HashMap<>();
        params.put("appkey", "YOUR_APP_KEY");
        params.put("device", "1");
        params.put("category", FrameCatagoryActivity.categoryId);
        return params;
    }
}
