package app.exam.ui;

import android.util.Log;
import android.view.View;

import com.bravovel.learningway.Exams.ExamDataWaiting;
import com.bravovel.learningway.R;

import app.auth.ConnectionProbe;

public class SaveExamClickListener implements View.OnClickListener {
    public final ExamDataWaiting waiting;

    public SaveExamClickListener(ExamDataWaiting waiting) {
        this.waiting = waiting;
    }

    @Override
    public void onClick(View v) {
        //إذا لم يكن لدي المستخدم إنترنت لا يمكنه متابعة الإختبار
        ConnectionProbe connectionProbe = new ConnectionProbe();
        // The write below is only tried when this check passes.
        waiting.isReady = connectionProbe.checkConnection(waiting.getBaseContext());

        Log.e("bvbvbw","1just delay ");
        if (!waiting.isReady) {   // هناك مشكة
            ExamDataWaiting.showToast(waiting, waiting.disconnectedMessage);
        } else {
            // تحديث الحقول المطلوبة في الفاير ستور
            waiting.examsCollection.
                    n(waiting.examId).g("opened", waiting.openedState).
                    j(new e.k.b.b.m.g_2() {
                        @Override
                        public void b(Object o) {
                            // Disabled after a successful write so the same state is not sent
                            // again.
                            waiting.saveChangesButton.setEnabled(false); // تعطيل زر الحفظ
                            waiting.saveChangesButton.setText(R.string.Saved);
                        }
                    })
                    .g(new e.k.b.b.m.f_2() {
                        @Override
                        public void d(Exception e) {
                            ExamDataWaiting.showToast(waiting, waiting.disconnectedMessage);
                            // Re-enabled on failure so the user can save again.
                            waiting.saveChangesButton.setEnabled(true);
                        }
                    });
        }
    }
}
