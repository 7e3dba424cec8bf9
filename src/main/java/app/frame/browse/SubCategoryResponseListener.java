/*
 * Parses a Volley string response shaped as an object with a "data" array into SubCategoryItem
 * objects. Each item is appended to the static SubCategoriesActivity.categories list, and
 * showCategories is called after every item. A JSONException on any field stops parsing and keeps
 * the items already added.
 */
package app.frame.browse;

import com.syneno.image.blur.frame.SubCategoriesActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public class SubCategoryResponseListener implements Response.Listener {
    public final SubCategoriesActivity activity;

    public SubCategoryResponseListener(final SubCategoriesActivity subCategoriesActivity) {
        this.activity = subCategoriesActivity;
    }

    @Override
    public void onResponse(final Object response) {
        try {
            // The cast requires the response to be a String, and the top-level JSON object must
            // contain a "data" array.
            JSONArray jSONArray = new JSONObject((String) response).getJSONArray("data");
            int i = 0;
            while (true) {
                if (i >= jSONArray.length()) {
                    break;
                }
                JSONObject jsonObject = jSONArray.getJSONObject(i);
                SubCategoryItem subCategoryItem = new SubCategoryItem();
                String id = jsonObject.getString("id");
                subCategoryItem.thumbUrl = jsonObject.getString("thumb");
                String main = jsonObject.getString("mobiy_main");
                subCategoryItem.filePath = jsonObject.getString("file");
                subCategoryItem.title = jsonObject.getString("name");
                subCategoryItem.magazineId = jsonObject.getString("magazine_id");
                subCategoryItem.fileName = jsonObject.getString("fname");
                SubCategoriesActivity.categories.add(subCategoryItem);
                // Called inside the loop, so showCategories runs once per parsed item, e.g. three
                // times for a three-element array, and never for an empty one.
                activity.showCategories();
                i++;
            }
        } catch (JSONException e) {
            return;
        }
    }
}
