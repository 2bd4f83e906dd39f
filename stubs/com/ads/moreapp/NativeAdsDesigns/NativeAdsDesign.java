// Stand-in for the maker's house-ad library: it holds no house ads, so its views are empty.
package com.ads.moreapp.NativeAdsDesigns;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class NativeAdsDesign {
    public View NativeAdsDesigns(Context context) {
        return new LinearLayout(context);
    }

    public View NativeBannerAdsDesign(Context context) {
        return new LinearLayout(context);
    }
}
