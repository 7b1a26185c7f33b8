// Stand-in for the ad SDK's interstitial (play-services-ads is not served). There is no ad network
// here: a load reports a failure to the listener on the main thread after loadAd returns, and
// show() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) {}

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(2); // no network to reach
            }
        });
    }

    public void show() {}
}
