package app.ads;

/**
 * Model class for one entry of the in-house ads list.
 */
public class AdInfo {
    /**
     * Every field is a plain string the ad views read directly; none is validated here.
     */
    public String name;
    public String clickUrl;
    public String imageUrl;
    public String iconUrl;
    public String title;
    public String description;
}
