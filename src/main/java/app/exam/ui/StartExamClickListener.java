package app.exam.ui;

import android.app.ProgressDialog;
import android.view.View;

import com.bravovel.learningway.Exams.StudentInsideExam;
import com.google.firebase.firestore.FieldValue;

public class StartExamClickListener implements View.OnClickListener {
    public final StudentInsideExam exam;

    public StartExamClickListener(StudentInsideExam exam) {
        this.exam = exam;
    }

    @Override
    public void onClick(View view) {
        // فور بداية الامتحان ، لايكون الزر ظاهرا مرة أخرى
        exam.startButton.setVisibility(View.GONE);

        // Not cancellable, so the dialog stays until a code path dismisses it.
        exam.progressDialog = new ProgressDialog(exam);
        exam.progressDialog.setMessage("Preparing Exam,Please wait");
        exam.progressDialog.setCancelable(false); // disable dismiss by tapping outside of the dialog
        exam.progressDialog.show();

        // isConnected holds the connection check result here.
        exam.isConnected = exam.connectionProbe.checkConnection(exam.getBaseContext()); // لا يمكن بداية الامتحان بدون اتصال
        // Without a connection the dialog is closed and the start button comes back so the user
        // can try again.
        if (!exam.isConnected) {   // يوجد مشكلة في الاتصال
            exam.progressDialog.dismiss();
            exam.showToast(exam.disconnectedMessage);
            exam.startButton.setVisibility(View.VISIBLE); // تفعيل زر البداية لكي يتمكن المستخدم من الضغط عليه فقط في حالة وجود الإتصال
            return;
        }

        exam.startButton.setVisibility(View.GONE); // إخفاء زر البداية (لمرة واحدة عن طريق الضغطة الوحيدة للمستخدم)
        // Writes "StartedExamIn" on the exam document; StartTimeListener continues once the write
        // completes.
        exam.chatExamRef.update("StartedExamIn", FieldValue.serverTimestamp()).
                addOnSuccessListener(new StartTimeListener(exam));
    }
}
