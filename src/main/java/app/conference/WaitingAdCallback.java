package app.conference;

import com.bravovel.learningway.videoconference.Conference_waiting;

public class WaitingAdCallback extends e.k.b.b.a.j_2 {
  public final Conference_waiting owner;

  public WaitingAdCallback(Conference_waiting owner) {
    super();
    this.owner = owner;
  }

  @Override
  public void b(e.k.b.b.a.a_2 adError) {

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
