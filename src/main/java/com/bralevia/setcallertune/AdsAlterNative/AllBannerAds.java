/*
 * Fills a caller's container with a native ad from a chain of sources. It tries a Facebook
 * Audience Network ad first. If that fails, it tries an AdMob unified native ad shown in a
 * TemplateView from am_activity_native_ads_temp. If that also fails, it shows a house ad from
 * NativeAdsDesign, but only when OurAppDatabaseAdapter reports records. Large_Banner renders at
 * HEIGHT_300 and Small_Banner120 at HEIGHT_120, and their ImageView overloads also hide a
 * placeholder image once an ad appears. Dialog_Native_Ads only loads: it records the outcome in
 * NativeAddLoaded and keeps the ad in FB_Native_Banner or Native_unified, and
 * Dialog_Native_Ads_Show must be called afterwards to render it. Results arrive through SDK
 * listeners, so containers change after the public call has returned.
 */
package com.bralevia.setcallertune.AdsAlterNative;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ads.moreapp.NativeAdsDesigns.NativeAdsDesign;
import com.ads.moreapp.adapter.OurAppDatabaseAdapter;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.bralevia.setcallertune.R;

public class AllBannerAds {
    /**
     * AdMob ad kept by Dialog_Native_Ads until Dialog_Native_Ads_Show renders it.
     */
    static UnifiedNativeAd Native_unified;
    /**
     * Holds a full NativeAd, not a NativeBannerAd, created by Dialog_Native_Ads.
     * Dialog_Native_Ads_Show renders it at HEIGHT_300 in state 1 and destroys it in its last
     * branch.
     */
    public static NativeAd FB_Native_Banner;
    /**
     * Dialog ad state: -1 before any request, 0 while requests are pending, 1 when the Facebook ad
     * loaded, 2 when the AdMob fallback loaded, 3 when both failed. The Dialog_Native_Ads
     * listeners write it and Dialog_Native_Ads_Show reads it.
     */
    private static int NativeAddLoaded = -1;

    /**
     * Shows a 300-high Facebook native ad in BannerContainer, falling back to the large AdMob
     * template and then to the full-size house ad. Until the Facebook request answers, the
     * container keeps whatever it already held.
     */
    public static void Large_Banner(final Context context, final ViewGroup BannerContainer) {

        try {
            final NativeAd nativeAd = new NativeAd(context, AllKeyList.FB_Native_Key);
            nativeAd.setAdListener(new NativeAdListener() {
                // Belongs to this listener instance, so each Large_Banner call gets one retry of
                // its own. Without it, every failed reload would call onError and request again
                // without end.
                private boolean retried;

                @Override
                public void onError(Ad ad, AdError adError) {
                    try {
                        // The layout is inflated with attachToRoot false so it can be added
                        // explicitly after the container is cleared. Both templates start GONE so
                        // no empty template shows while AdMob is loading.
                        View ads_layout = LayoutInflater.from(context).inflate(R.layout.am_activity_native_ads_temp, BannerContainer, false);
                        TemplateView template_large = ads_layout.findViewById(R.id.my_template_large);
                        TemplateView template_small = ads_layout.findViewById(R.id.my_template_small);
                        template_small.setVisibility(View.GONE);
                        template_large.setVisibility(View.GONE);
                        BannerContainer.removeAllViews();
                        BannerContainer.addView(ads_layout);
                        // Both listeners must be set on the builder before build() and loadAd();
                        // the request carries the AdMob test device id.
                        AdLoader.Builder builder = new AdLoader.Builder(context, AllKeyList.AM_NATIVE_BIG_HOME);
                        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                            @Override
                            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                                Log.e("NativeAds", "Loaded");
                                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                                // Only the large template is revealed; the small one stays GONE at
                                // this size.
                                template_large.setVisibility(View.VISIBLE);
                                template_large.setStyles(styles);
                                template_large.setNativeAd(unifiedNativeAd);
                            }
                        });
                        builder.withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(int i) {
                                Log.e("NativeAds", "Error");
                                template_large.setVisibility(View.GONE);
                                // A house ad replaces the layout only when getRecordFoundOrNot
                                // returns nonzero. With zero records the container keeps the
                                // inflated layout with both templates hidden.
                                OurAppDatabaseAdapter databaseAdapter = new OurAppDatabaseAdapter(context);
                                int c = databaseAdapter.getRecordFoundOrNot();
                                if (c != 0) {
                                    BannerContainer.removeAllViews();
                                    NativeAdsDesign nativeAdsDesign = new NativeAdsDesign();
                                    BannerContainer.addView(nativeAdsDesign.NativeAdsDesigns(context));
                                }
                            }
                        }).build().loadAd(new AdRequest.Builder().addTestDevice(AllKeyList.AM_Test_Device_Id).build());
                    } catch (Exception e) {
                        // A failure while setting up the fallback is only logged, and the retry
                        // below still runs.
                        e.printStackTrace();
                    }
                    // The Facebook ad is requested again, once, after the fallback starts. If it
                    // then loads, onAdLoaded clears the container and replaces whatever the
                    // fallback put there.
                    if (!retried) {
                        retried = true;
                        nativeAd.loadAd();
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    try {
                        // render runs before removeAllViews, so if rendering throws, the container
                        // keeps its previous content.
                        View nativeAdView = NativeAdView.render(context, nativeAd, NativeAdView.Type.HEIGHT_300);
                        Log.e("Native Ad", "Loaded");
                        BannerContainer.removeAllViews();
                        BannerContainer.addView(nativeAdView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // NativeAdListener requires these callbacks; clicks, impressions and media
                // downloads need no handling here.
                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onMediaDownloaded(Ad ad) {

                }
            });

            nativeAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same chain as the two-argument Large_Banner but without the Facebook retry. It also hides
     * imageView as soon as the Facebook request fails, before the fallback result is known, and
     * again when the Facebook ad loads.
     */
    public static void Large_Banner(final Context context, final ViewGroup BannerContainer, final ImageView imageView) {

        try {
            final NativeAd nativeAd = new NativeAd(context, AllKeyList.FB_Native_Key);
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    try {
                        View ads_layout = LayoutInflater.from(context).inflate(R.layout.am_activity_native_ads_temp, BannerContainer, false);
                        TemplateView template_large = ads_layout.findViewById(R.id.my_template_large);
                        TemplateView template_small = ads_layout.findViewById(R.id.my_template_small);
                        template_small.setVisibility(View.GONE);
                        template_large.setVisibility(View.GONE);
                        // The placeholder is hidden on the Facebook failure itself. By contrast,
                        // the ImageView overload of Small_Banner120 waits until a fallback ad is
                        // actually ready before hiding it.
                        imageView.setVisibility(View.GONE);
                        BannerContainer.removeAllViews();

                        BannerContainer.addView(ads_layout);
                        AdLoader.Builder builder = new AdLoader.Builder(context, AllKeyList.AM_NATIVE_BIG_HOME);
                        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                            @Override
                            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                                Log.e("NativeAds", "Loaded");
                                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                                imageView.setVisibility(View.GONE);
                                template_large.setVisibility(View.VISIBLE);
                                template_large.setStyles(styles);
                                template_large.setNativeAd(unifiedNativeAd);
                            }
                        });
                        builder.withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(int i) {
                                Log.e("NativeAds", "Error");
                                template_large.setVisibility(View.GONE);
                                // Zero records leave the container holding only the hidden
                                // templates, and imageView stays hidden.
                                OurAppDatabaseAdapter databaseAdapter = new OurAppDatabaseAdapter(context);
                                int c = databaseAdapter.getRecordFoundOrNot();
                                if (c != 0) {
                                    BannerContainer.removeAllViews();
                                    NativeAdsDesign nativeAdsDesign = new NativeAdsDesign();
                                    BannerContainer.addView(nativeAdsDesign.NativeAdsDesigns(context));
                                }
                            }
                        }).build().loadAd(new AdRequest.Builder().addTestDevice(AllKeyList.AM_Test_Device_Id).build());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    try {
                        View nativeAdView = NativeAdView.render(context, nativeAd, NativeAdView.Type.HEIGHT_300);
                        Log.e("Native Ad", "Loaded");
                        imageView.setVisibility(View.GONE);
                        BannerContainer.removeAllViews();
                        BannerContainer.addView(nativeAdView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onMediaDownloaded(Ad ad) {

                }
            });
            nativeAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses a NativeBannerAd with the FB_Native_Banner placement and renders it at HEIGHT_120. Its
     * fallbacks are the small AdMob template and the banner-sized house ad, and the Facebook
     * request is not retried.
     */
    public static void Small_Banner120(final Context context, final ViewGroup BannerContainer) {
        try {
            final NativeBannerAd nativeAd = new NativeBannerAd(context, AllKeyList.FB_Native_Banner);
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    try {
                        View ads_layout = LayoutInflater.from(context).inflate(R.layout.am_activity_native_ads_temp, BannerContainer, false);
                        TemplateView template_small = ads_layout.findViewById(R.id.my_template_small);
                        TemplateView template_large = ads_layout.findViewById(R.id.my_template_large);
                        template_large.setVisibility(View.GONE);
                        template_small.setVisibility(View.GONE);
                        BannerContainer.removeAllViews();
                        BannerContainer.addView(ads_layout);
                        // The fallback uses the same AdMob unit as the large banner; only the
                        // template made visible differs.
                        AdLoader.Builder builder = new AdLoader.Builder(context, AllKeyList.AM_NATIVE_BIG_HOME);
                        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                            @Override
                            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                                template_small.setVisibility(View.VISIBLE);
                                template_small.setStyles(styles);
                                template_small.setNativeAd(unifiedNativeAd);
                            }
                        });
                        builder.withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(int i) {
                                template_small.setVisibility(View.GONE);
                                OurAppDatabaseAdapter databaseAdapter = new OurAppDatabaseAdapter(context);
                                int c = databaseAdapter.getRecordFoundOrNot();
                                if (c != 0) {
                                    BannerContainer.removeAllViews();
                                    NativeAdsDesign nativeAdsDesign = new NativeAdsDesign();
                                    // Uses the banner-sized house design NativeBannerAdsDesign,
                                    // whereas the Large_Banner variants use NativeAdsDesigns.
                                    BannerContainer.addView(nativeAdsDesign.NativeBannerAdsDesign(context));
                                }
                            }
                        }).build().loadAd(new AdRequest.Builder().addTestDevice(AllKeyList.AM_Test_Device_Id).build());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    try {
                        View nativeAdView = NativeBannerAdView.render(context, nativeAd, NativeBannerAdView.Type.HEIGHT_120);
                        Log.e("Native Ad", "Loaded");
                        BannerContainer.removeAllViews();
                        BannerContainer.addView(nativeAdView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onMediaDownloaded(Ad ad) {

                }
            });
            nativeAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves imageView untouched while loading and decides its visibility from the outcome. It is
     * hidden when any ad or house ad is placed, and set visible when AdMob fails and the database
     * has no records.
     */
    public static void Small_Banner120(final Context context, final ViewGroup BannerContainer, final ImageView imageView) {
        try {
            final NativeBannerAd nativeAd = new NativeBannerAd(context, AllKeyList.FB_Native_Banner);
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    try {
                        View ads_layout = LayoutInflater.from(context).inflate(R.layout.am_activity_native_ads_temp, BannerContainer, false);
                        TemplateView template_small = ads_layout.findViewById(R.id.my_template_small);
                        TemplateView template_large = ads_layout.findViewById(R.id.my_template_large);
                        template_large.setVisibility(View.GONE);
                        template_small.setVisibility(View.GONE);
                        BannerContainer.removeAllViews();
                        BannerContainer.addView(ads_layout);
                        AdLoader.Builder builder = new AdLoader.Builder(context, AllKeyList.AM_NATIVE_BIG_HOME);
                        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                            @Override
                            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                                // The placeholder is hidden only after the fallback ad has
                                // arrived, so the image stays on screen while AdMob is loading.
                                imageView.setVisibility(View.GONE);
                                template_small.setVisibility(View.VISIBLE);
                                template_small.setStyles(styles);
                                template_small.setNativeAd(unifiedNativeAd);
                            }
                        });
                        builder.withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(int i) {
                                template_small.setVisibility(View.GONE);
                                OurAppDatabaseAdapter databaseAdapter = new OurAppDatabaseAdapter(context);
                                int c = databaseAdapter.getRecordFoundOrNot();
                                if (c != 0) {
                                    imageView.setVisibility(View.GONE);
                                    BannerContainer.removeAllViews();
                                    NativeAdsDesign nativeAdsDesign = new NativeAdsDesign();
                                    BannerContainer.addView(nativeAdsDesign.NativeBannerAdsDesign(context));
                                } else {
                                    // With no ad and no house record, the placeholder image is
                                    // made visible so the slot isn't left blank.
                                    imageView.setVisibility(View.VISIBLE);
                                }
                            }
                        }).build().loadAd(new AdRequest.Builder().addTestDevice(AllKeyList.AM_Test_Device_Id).build());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    try {
                        View nativeAdView = NativeBannerAdView.render(context, nativeAd, NativeBannerAdView.Type.HEIGHT_120);
                        Log.e("Native Ad", "Loaded");
                        imageView.setVisibility(View.GONE);
                        BannerContainer.removeAllViews();
                        BannerContainer.addView(nativeAdView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onMediaDownloaded(Ad ad) {

                }
            });

            nativeAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Preloads one ad for a dialog without displaying it; Dialog_Native_Ads_Show later reads
     * NativeAddLoaded to choose what to render. Calling again resets the state to 0 and replaces
     * FB_Native_Banner.
     */
    public static void Dialog_Native_Ads(final Context context) {

        try {
            NativeAddLoaded = 0;
            FB_Native_Banner = new NativeAd(context, AllKeyList.FB_Native_Key);
            FB_Native_Banner.setAdListener(new NativeAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    try {

                        // Unlike the banner methods, nothing is inflated here. The AdMob ad is
                        // only stored, and rendering waits for Dialog_Native_Ads_Show.
                        AdLoader.Builder builder = new AdLoader.Builder(context, AllKeyList.AM_NATIVE_BIG_HOME);
                        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                            @Override
                            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                                NativeAddLoaded = 2;
                                // Each successful fallback overwrites the previous reference, so
                                // Show renders the most recent AdMob ad.
                                Native_unified = unifiedNativeAd;
                            }
                        });
                        builder.withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(int i) {
                                Log.e("NativeAds", "Error");
                                NativeAddLoaded = 3;
                            }
                        }).build().loadAd(new AdRequest.Builder().addTestDevice(AllKeyList.AM_Test_Device_Id).build());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Only the state changes; the loaded ad stays in FB_Native_Banner until Show
                    // renders it.
                    NativeAddLoaded = 1;
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onMediaDownloaded(Ad ad) {

                }
            });

            FB_Native_Banner.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders whatever Dialog_Native_Ads has made ready into group and makes group visible in
     * every branch. It starts no load itself, so calling it without a prior Dialog_Native_Ads
     * (state -1) takes the last branch.
     */
    public static void Dialog_Native_Ads_Show(final Context co, ViewGroup group) {

        try {
            if (NativeAddLoaded == 1) {
                group.setVisibility(View.VISIBLE);
                try {
                    // Each call in state 1 renders FB_Native_Banner again and replaces group's
                    // children with the new view.
                    View nativeAdView = NativeAdView.render(co, FB_Native_Banner, NativeAdView.Type.HEIGHT_300);
                    Log.e("Native Ad", "Loaded");
                    group.removeAllViews();
                    group.addView(nativeAdView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (NativeAddLoaded == 2) {
                group.setVisibility(View.VISIBLE);
                try {
                    View ads_layout = LayoutInflater.from(co).inflate(R.layout.am_activity_native_ads_temp, group, false);
                    TemplateView template_large = ads_layout.findViewById(R.id.my_template_large);
                    TemplateView template_small = ads_layout.findViewById(R.id.my_template_small);
                    template_small.setVisibility(View.GONE);
                    // The large template is shown before the ad is attached because Native_unified
                    // has already loaded, so it is never visible empty for long.
                    template_large.setVisibility(View.VISIBLE);
                    group.removeAllViews();
                    group.addView(ads_layout);
                    NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();

                    template_large.setStyles(styles);
                    template_large.setNativeAd(Native_unified);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Any other state lands here, including 0 while a request is still loading. The
                // Facebook ad, if one was ever requested, is destroyed, and a house ad is shown
                // only if the database has records.
                group.setVisibility(View.VISIBLE);
                if (FB_Native_Banner != null) {
                    FB_Native_Banner.destroy();
                }
                OurAppDatabaseAdapter databaseAdapter = new OurAppDatabaseAdapter(co);
                int c = databaseAdapter.getRecordFoundOrNot();
                if (c != 0) {
                    // Zero records leave group's existing children in place, now made visible.
                    group.removeAllViews();
                    NativeAdsDesign nativeAdsDesign = new NativeAdsDesign();
                    group.addView(nativeAdsDesign.NativeBannerAdsDesign(co));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
