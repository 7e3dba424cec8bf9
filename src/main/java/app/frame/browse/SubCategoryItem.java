/*
 * Data for one sub-category row, as filled by SubCategoryResponseListener from the server's JSON.
 */
package app.frame.browse;

public class SubCategoryItem {

    public String thumbUrl ;
    public String title;
    public String filePath;
    public String magazineId;
    public String fileName;
}
