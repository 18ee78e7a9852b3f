package app.exam.ui;

import com.bravovel.learningway.Exams.StudentInsideExam;

public class StartTimeListener implements e.k.b.b.m.g_2<Void>{

    public final StudentInsideExam exam;

    public StartTimeListener(StudentInsideExam exam) {
        this.exam = exam;
    }

    /**
     * Calls g on memberExamRef with StartedExamIn and e.k.d.y.o.a, then hands the result to
     * ExamStartListener.
     */
    @Override
    public void b(Void aVoid) {

        this.exam.memberExamRef
                .g("StartedExamIn", e.k.d.y.o.a)
                .j(new ExamStartListener(this));

    }
}
