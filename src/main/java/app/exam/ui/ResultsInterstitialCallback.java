package app.exam.ui;

import com.bravovel.learningway.Exams.StudentsResultsActivity.AdLoadCallback;

/**
 * Keeps the load callback only so onAdShowedFullScreenContent() can null its activity's
 * interstitialAd. The other two callbacks are left empty.
 */
public class ResultsInterstitialCallback extends com.google.android.gms.ads.FullScreenContentCallback {
    public final AdLoadCallback loadCallback;
    public ResultsInterstitialCallback(AdLoadCallback loadCallback)
    {
        this.loadCallback = loadCallback;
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
        loadCallback.activity.interstitialAd=null;
    }
}
