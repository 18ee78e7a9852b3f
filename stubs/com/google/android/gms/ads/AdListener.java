// Stand-in for Google Mobile Ads' banner AdListener. No ad is ever served, so only onAdFailedToLoad
// is ever called; onAdClosed and onAdClicked are the callbacks that the app overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }
}
