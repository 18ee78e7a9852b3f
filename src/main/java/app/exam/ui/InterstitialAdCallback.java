package app.exam.ui;

public class InterstitialAdCallback extends com.google.android.gms.ads.FullScreenContentCallback {
    public final ExamsFragment.AdLoadCallback holder;

    public InterstitialAdCallback(ExamsFragment.AdLoadCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
    }

    @Override
    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
    }

    /** Clears the fragment's interstitial ad. */
    @Override
    public void onAdShowedFullScreenContent() {
        // Until onResume() loads another ad, the fab's null check skips showing one.
        holder.fragment.interstitialAd = null;
    }
}
