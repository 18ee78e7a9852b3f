package app.exam.ui;

import com.bravovel.learningway.Exams.StudentInsideExam;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.FieldValue;

public class StartTimeListener implements OnSuccessListener<Void>{

    public final StudentInsideExam exam;

    public StartTimeListener(StudentInsideExam exam) {
        this.exam = exam;
    }

    /**
     * Updates StartedExamIn on memberExamRef to the server timestamp, then hands the result to
     * ExamStartListener.
     */
    @Override
    public void onSuccess(Void aVoid) {

        this.exam.memberExamRef
                .update("StartedExamIn", FieldValue.serverTimestamp())
                .addOnSuccessListener(new ExamStartListener(this));

    }
}
