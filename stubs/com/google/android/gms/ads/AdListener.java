// Stand-in for the Google Mobile Ads SDK, which no registry here serves: the callbacks of an
// ad request.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }
}
