// Stand-in for Google Mobile Ads' banner AdListener. No ad is ever served, so only onAdFailedToLoad
// is ever called; b() and u() are the opened/closed callbacks that the app overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void b() {
    }

    public void u() {
    }
}
