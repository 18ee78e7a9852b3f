package app.conference;

import com.bravovel.learningway.videoconference.Conference_waiting;

public class WaitingAdCallback extends com.google.android.gms.ads.FullScreenContentCallback {
  public final Conference_waiting owner;

  public WaitingAdCallback(Conference_waiting owner) {
    super();
    this.owner = owner;
  }

  @Override
  public void b(com.google.android.gms.ads.AdError adError) {

  }

  @Override
  public void c() {
    // Clears the activity's interstitial reference when c() fires.
    owner.mInterstitialAd = null;
  }

  @Override
  public void a() {
  }
}
