package app.conference;

public class InterstitialAdCallback extends e.k.b.b.a.j_2 {
    public final ConferenceListFragment owner;

    public InterstitialAdCallback(ConferenceListFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void b(e.k.b.b.a.a_2 adError) {
    }

    @Override
    public void c() {
        // Nulling the field makes the fragment's show check skip this ad from then on.
        owner.mInterstitialAd = null;
    }

    @Override
    public void a() {

    }
}
