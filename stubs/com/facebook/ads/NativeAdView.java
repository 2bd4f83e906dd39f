// Stand-in for the Facebook Audience Network SDK: renders a loaded native ad. No ad ever loads
// here, so the view it gives holds nothing.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    public enum Type { HEIGHT_300 }

    public static View render(Context context, NativeAd nativeAd, Type type) {
        return new View(context);
    }
}
