package app.exam.ui;

import com.bravovel.learningway.Exams.CreateExamActivity;

public class PendingTaskReset extends com.google.android.gms.ads.FullScreenContentCallback {

    public final CreateExamActivity.AdLoadCallback parent;


    public PendingTaskReset(CreateExamActivity.AdLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void a() {
    }

    @Override
    public void b(com.google.android.gms.ads.AdError error) {
    }

    /**
     * Only c() has an effect: it sets the outer activity's interstitialAd to null. a() and b() are
     * empty.
     */
    @Override
    public void c() {
        this.parent.outer.interstitialAd = null;
    }
}
