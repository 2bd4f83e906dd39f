/*
 * Shows an AdMob native ad as a single headline TextView inside this FrameLayout; setStyles only
 * stores the style given.
 */
package com.bralevia.setcallertune.AdsAlterNative;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Shows an AdMob native ad in the style given.
 */
public class TemplateView extends FrameLayout {
    private NativeTemplateStyle styles;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
        this.styles = styles;
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        TextView headline = new TextView(getContext());
        headline.setText(nativeAd.getHeadline());
        // Clearing first keeps exactly one child, so a second setNativeAd call leaves only the
        // newer headline showing.
        removeAllViews();
        addView(headline);
    }
}
