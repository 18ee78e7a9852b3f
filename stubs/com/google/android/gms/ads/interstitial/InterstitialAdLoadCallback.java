// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback: a() is onAdFailedToLoad, b() onAdLoaded.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void a(LoadAdError error) {
    }

    public void b(InterstitialAd ad) {
    }
}
