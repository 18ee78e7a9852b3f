package app.exam.ui;

import android.view.View;

import com.bravovel.learningway.Exams.StudentInsideExam;

public class ExamStartListener implements e.k.b.b.m.g_2<Void> {

    public final StartTimeListener parent;


    public ExamStartListener(StartTimeListener parent) {
        this.parent = parent;
    }

    @Override
    public void b(Void aVoid) {

        // Shows previous, finish and next, hides start, then loads the quizzes.
        this.parent.exam.previousButton.setVisibility(View.VISIBLE);
        this.parent.exam.finishButton.setVisibility(View.VISIBLE);
        this.parent.exam.nextButton.setVisibility(View.VISIBLE);
        this.parent.exam.startButton.setVisibility(View.GONE);

        StudentInsideExam exam = this.parent.exam;
        e.k.b.b.m.j_2<e.k.d.y.z> quizzesTask = exam.allQuizzesRef.d();
        ExamQuestionsLoadListener listener = new ExamQuestionsLoadListener(exam);
        // The task must be an h0 instance, or this cast throws ClassCastException.
        e.k.b.b.m.h0<e.k.d.y.z> taskImpl = (e.k.b.b.m.h0) quizzesTask;
        taskImpl.e(e.k.b.b.m.l_2.a, listener);
    }
}
