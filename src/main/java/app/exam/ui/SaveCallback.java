package app.exam.ui;

import com.bravovel.learningway.Exams.StudentInsideExam;
import com.bravovel.learningway.R;

public class SaveCallback extends com.google.android.gms.ads.FullScreenContentCallback {

    public final StudentInsideExam.AdLoadCallback parent;

    public SaveCallback(StudentInsideExam.AdLoadCallback parent) {
        this.parent = parent;
    }

    /**
     * a() shows the saved-successfully toast. b() ignores its error. c() clears interstitialAd on
     * the outer activity.
     */
    @Override
    public void a() {
        this.parent.outer.showToast(this.parent.outer.getString(R.string.saved_successfully));
    }

    @Override
    public void b(com.google.android.gms.ads.AdError error) {
    }

    @Override
    public void c() {
        this.parent.outer.interstitialAd = null;
    }
}
