package com.bralevia.setcallertune.AdsAlterNative;

/**
 * How a TemplateView draws its ad; the Builder gives the default style.
 */
public class NativeTemplateStyle {

    public static class Builder {
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
