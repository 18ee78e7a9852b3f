package app.exam.ui;

import com.bravovel.learningway.Exams.CreateExamActivity;

public class CreateExamInterstitialCallback extends com.google.android.gms.ads.FullScreenContentCallback {

    public final CreateExamActivity.AdLoadCallback parent;


    public CreateExamInterstitialCallback(CreateExamActivity.AdLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
    }

    @Override
    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError error) {
    }

    /**
     * Only onAdShowedFullScreenContent() has an effect: it sets the outer activity's interstitialAd
     * to null. The other two callbacks are empty.
     */
    @Override
    public void onAdShowedFullScreenContent() {
        this.parent.outer.interstitialAd = null;
    }
}
