package app.exam.ui;

import android.view.View;

import com.bravovel.learningway.Exams.ExamDataWaiting;

import app.auth.ConnectionProbe;

public class ExamWaitingClickListener implements View.OnClickListener {
    public final ExamDataWaiting waiting;

    public ExamWaitingClickListener(ExamDataWaiting waiting) {
        this.waiting = waiting;
    }

    @Override
    public void onClick(View v) {
        //إذا لم يكن لدي المستخدم إنترنت لا يمكنه متابعة الإختبار
        ConnectionProbe connectionProbe = new ConnectionProbe();
        waiting.isConnected = connectionProbe.checkConnection(waiting.getBaseContext());

        // Offline: the message goes both to the status text and to a toast.
        if (!waiting.isConnected) {   // يوجد مشكلة في الاتصال
            waiting.availabilityText.setText(waiting.disconnectedMessage);
            ExamDataWaiting.showToast(waiting, waiting.disconnectedMessage);
        } else {

            // Run only when connected; the exam status is looked up again.
            waiting.loadStartStatus(); // البحث عن الإختبار مرة أخرى
        }
    }
}
