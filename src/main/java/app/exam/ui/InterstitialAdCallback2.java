package app.exam.ui;

import com.bravovel.learningway.Exams.StudentsResultsActivity.ResultsAdOwner;

/**
 * Keeps the results owner only so onAdShowedFullScreenContent() can null its activity's
 * interstitialAd. The other two callbacks are left empty.
 */
public class InterstitialAdCallback2 extends com.google.android.gms.ads.FullScreenContentCallback {
    public final ResultsAdOwner resultsOwner;
    public InterstitialAdCallback2(ResultsAdOwner resultsOwner)
    {
        this.resultsOwner = resultsOwner;
    }
    @Override
    public void onAdDismissedFullScreenContent() {
    }

    @Override
    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError i) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // drop the ad once it is done so it is not shown again
        resultsOwner.activity.interstitialAd=null;
    }
}
