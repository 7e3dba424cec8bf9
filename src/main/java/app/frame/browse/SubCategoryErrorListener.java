/*
 * Volley error callback that does nothing: the constructor keeps no reference and onErrorResponse
 * drops the error.
 */
package app.frame.browse;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.syneno.image.blur.frame.SubCategoriesActivity;

public class SubCategoryErrorListener implements Response.ErrorListener {

    public SubCategoryErrorListener(SubCategoriesActivity subCategoriesActivity) {
    }

    @Override
    public void onErrorResponse(final VolleyError tVar) {
    }
}
