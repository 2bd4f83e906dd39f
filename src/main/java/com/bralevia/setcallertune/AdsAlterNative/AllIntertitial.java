/*
 * Static entry points for full-screen ads. startappsinit initialises the StartApp SDK with its
 * splash and automatic interstitials turned off, and the other three methods pass loading, showing
 * and back-press handling to AlterNativeAds.
 */
package com.bralevia.setcallertune.AdsAlterNative;

import android.app.Activity;
import android.content.Context;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class AllIntertitial {
    public static void startappsinit(final Context context){
        StartAppSDK.init(context, AllKeyList.StartAppAds, true);
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();
    }

    public static void loadAds(final Context context){
        AlterNativeAds.LoadInterstitialAd(context, "Fail");
    }

    public static void showAds(final Context context){
        AlterNativeAds.ShowAdsOnCreate(context);
    }

    public static void backAds(Activity activity){
        AlterNativeAds.BackPressWithAlternate(activity);
    }

}
