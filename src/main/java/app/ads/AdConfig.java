/*
 * Holds mutable static settings shared across the ads code; NativeAdLoader reads the ads list to
 * pick in-house entries.
 */
package app.ads;

import java.util.ArrayList;

/**
 * Shared ad configuration values.
 */
public class AdConfig {

    public static boolean enabled = false;
    public static int retryCount = 0;
    public static ArrayList<AdInfo> ads = new ArrayList<>();
    public static String shareText = "";
    public static String rateUrl = "";
    public static String aboutUrl = "";
    public static float ratio = 0;
}
