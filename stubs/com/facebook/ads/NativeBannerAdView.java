// Stand-in for the Facebook Audience Network SDK: renders a loaded native banner. No ad ever loads
// here, so the view it gives holds nothing.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeBannerAdView {
    public enum Type { HEIGHT_120 }

    public static View render(Context context, NativeBannerAd nativeAd, Type type) {
        return new View(context);
    }
}
