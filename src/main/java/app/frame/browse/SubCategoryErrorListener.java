package app.frame.browse;

import b.a.b.p.a_2;
import b.a.b.t;

import com.syneno.image.blur.frame.SubCategoriesActivity;

/**
 * Request errors are ignored; no message is shown.
 */
public class SubCategoryErrorListener implements a_2 {

    public SubCategoryErrorListener(SubCategoriesActivity subCategoriesActivity) {
    }

    @Override
    public void a(final t tVar) {
    }
}
