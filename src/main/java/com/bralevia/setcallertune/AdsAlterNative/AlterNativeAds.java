package com.bralevia.setcallertune.AdsAlterNative;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.startapp.android.publish.adsCommon.StartAppAd;

/**
 * Interstitials on StartApp, which AllIntertitial.startappsinit sets up for explicit calls only.
 */
public class AlterNativeAds {
    static StartAppAd startAppAd;

    public static void LoadInterstitialAd(Context context, String from) {
        Log.d("Interstitial", "load after " + from);
        startAppAd = new StartAppAd(context);
        startAppAd.loadAd();
    }

    public static void ShowAdsOnCreate(Context context) {
        if (startAppAd != null && startAppAd.isReady()) {
            startAppAd.showAd();
        }
    }

    /**
     * Shows the interstitial if one loaded, then closes the screen.
     */
    public static void BackPressWithAlternate(Activity activity) {
        ShowAdsOnCreate(activity);
        activity.finish();
    }
}
