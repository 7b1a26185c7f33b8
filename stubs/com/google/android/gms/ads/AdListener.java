// Stand-in for the ad SDK's listener (play-services-ads is not served).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}
    public void onAdFailedToLoad(int errorCode) {}
    public void onAdOpened() {}
    public void onAdClicked() {}
    public void onAdLeftApplication() {}
    public void onAdClosed() {}
}
