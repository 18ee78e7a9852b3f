/*
 * Saves the exam's opened state when tapped. A connectivity check runs first, and the exam
 * document's "opened" field is updated to the waiting screen's openedState only when connected.
 * Success disables the save button and relabels it as saved. Failure shows the disconnection toast
 * and re-enables the button.
 */
package app.exam.ui;

import android.util.Log;
import android.view.View;

import com.bravovel.learningway.Exams.ExamDataWaiting;
import com.bravovel.learningway.R;

import app.auth.ConnectionProbe;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public class SaveExamClickListener implements View.OnClickListener {
    public final ExamDataWaiting waiting;

    public SaveExamClickListener(ExamDataWaiting waiting) {
        this.waiting = waiting;
    }

    @Override
    public void onClick(View v) {
        //إذا لم يكن لدي المستخدم إنترنت لا يمكنه متابعة الإختبار
        ConnectionProbe connectionProbe = new ConnectionProbe();
        // The result is also stored on the waiting screen, replacing its earlier isConnected
        // value.
        waiting.isConnected = connectionProbe.checkConnection(waiting.getBaseContext());

        Log.e("bvbvbw","1just delay ");
        if (!waiting.isConnected) {   // هناك مشكة
            ExamDataWaiting.showToast(waiting, waiting.disconnectedMessage);
        } else {
            // تحديث الحقول المطلوبة في الفاير ستور
            waiting.examsRef.
                    document(waiting.examId).update("opened", waiting.openedState).
                    addOnSuccessListener(new OnSuccessListener() {
                        @Override
                        public void onSuccess(Object o) {
                            // Disabled after a confirmed write, so the same state cannot be saved
                            // again from this button.
                            waiting.saveChangesButton.setEnabled(false); // تعطيل زر الحفظ
                            waiting.saveChangesButton.setText(R.string.Saved);
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            ExamDataWaiting.showToast(waiting, waiting.disconnectedMessage);
                            // Re-enabled so the user can retry the update after a failure.
                            waiting.saveChangesButton.setEnabled(true);
                        }
                    });
        }
    }
}
