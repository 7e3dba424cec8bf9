// Stand-in for the interstitial-ad wrapper com.ru.admaster.Google_Intertitial (an ad service, not rebuilt here).
// It serves no ad: showAd finds none ready, so isAdShowing stays false and the callers' polls go on at once.
package com.ru.admaster;

import android.content.Context;

public class Google_Intertitial {
    public static boolean isAdShowing;
    public static boolean isAdClosed;

    public static void showAd(Context context) {
    }
}
