// Stand-in for Google Mobile Ads' FullScreenContentCallback.
// No full-screen ad is ever shown here, so none of them is called.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
