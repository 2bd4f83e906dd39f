/*
 * Static holder for the ad identifiers used across the ad code: Facebook placement IDs, AdMob app,
 * unit and test-device IDs, and the StartApp app ID. All fields are public and non-final.
 */
package com.bralevia.setcallertune.AdsAlterNative;

public class AllKeyList {

         public static String FB_AppID = "YOUR_FB_APP_ID";
        public static String FB_Native_Banner = "YOUR_FB_NATIVE_BANNER_PLACEMENT_ID";
        public static String FB_Intertitial = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
        public static String FB_Native_Key = "YOUR_FB_NATIVE_PLACEMENT_ID";
        public static String FB_Test_Device_Id = "YOUR_FB_TEST_DEVICE_ID";

        public static String AM_AppID = "YOUR_ADMOB_APP_ID";

        public static String AM_Test_Device_Id = "YOUR_ADMOB_TEST_DEVICE_ID";
        public static String AM_NATIVE_BIG_HOME = "YOUR_ADMOB_NATIVE_AD_UNIT_ID";
        public static String AM_INTERTITIAL = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
        public static String StartAppAds ="YOUR_STARTAPP_APP_ID";



    /**
     * AllBannerAds keeps its own private NativeAddLoaded rather than reading these fields.
     */
    public static int Counter = 0;
    public static int NativeAddLoaded;
    public static int NativeAddLoaded1;


}
