/*
 * Plain holder for one frame category row: its thumbnail URL, title and id.
 */
package app.frame.browse;

public class CategoryItem {

    public String thumbUrl;
    public String title;
    public String categoryId;
}
