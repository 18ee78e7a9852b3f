/*
 * Full-screen callback for the list fragment's interstitial. Once the ad is shown it clears the
 * fragment's reference, so the fragment's next onCreateView() loads a new ad if still under the
 * show limit; failure to show and dismissal do nothing.
 */
package app.conference;

public class InterstitialAdCallback extends com.google.android.gms.ads.FullScreenContentCallback {
    public final ConferenceListFragment owner;

    public InterstitialAdCallback(ConferenceListFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
        owner.mInterstitialAd = null;
    }

    @Override
    public void onAdDismissedFullScreenContent() {

    }
}
