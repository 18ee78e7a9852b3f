package app.exam.ui;

public class InterstitialAdCallback extends e.k.b.b.a.j_2 {
    public final ExamsFragment.AdLoadCallback holder;

    public InterstitialAdCallback(ExamsFragment.AdLoadCallback holder) {
        this.holder = holder;
    }

    @Override
    public void a() {
    }

    @Override
    public void b(e.k.b.b.a.a_2 adError) {
    }

    /** Сбрасывает межстраничную рекламу фрагмента. */
    @Override
    public void c() {
        // Until e0() loads another ad, the fab's null check skips showing one.
        holder.fragment.interstitialAd = null;
    }
}
