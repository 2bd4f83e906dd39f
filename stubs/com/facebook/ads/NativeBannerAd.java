// Stand-in for the Facebook Audience Network SDK: a native banner request, with no fill like
// NativeAd.
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd extends NativeAd {
    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }
}
