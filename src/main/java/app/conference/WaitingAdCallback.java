/*
 * Full-screen callback for the waiting activity's interstitial. Only the shown event does
 * anything, so each ad object is dropped after one showing; failure to show and dismissal change
 * nothing.
 */
package app.conference;

import com.bravovel.learningway.videoconference.Conference_waiting;

public class WaitingAdCallback extends com.google.android.gms.ads.FullScreenContentCallback {
  public final Conference_waiting owner;

  public WaitingAdCallback(Conference_waiting owner) {
    super();
    this.owner = owner;
  }

  @Override
  public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {

  }

  @Override
  public void onAdShowedFullScreenContent() {
    // Clears the activity's interstitial reference once the ad is shown.
    owner.mInterstitialAd = null;
  }

  @Override
  public void onAdDismissedFullScreenContent() {
  }
}
