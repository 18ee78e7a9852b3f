package app.exam.ui;

import com.bravovel.learningway.Exams.StudentInsideExam;
import com.bravovel.learningway.R;

public class SaveCallback extends com.google.android.gms.ads.FullScreenContentCallback {

    public final StudentInsideExam.AdLoadCallback parent;

    public SaveCallback(StudentInsideExam.AdLoadCallback parent) {
        this.parent = parent;
    }

    /**
     * Dismissing the ad shows the saved-successfully toast, a failure to show it is ignored, and
     * showing it clears interstitialAd on the outer activity.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        this.parent.outer.showToast(this.parent.outer.getString(R.string.saved_successfully));
    }

    @Override
    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError error) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
        this.parent.outer.interstitialAd = null;
    }
}
