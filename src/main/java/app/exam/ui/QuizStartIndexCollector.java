package app.exam.ui;

import com.bravovel.learningway.Exams.StudentInsideExam;

// Collects the index of each question that starts a new quiz
public class QuizStartIndexCollector implements Runnable {
    public final StudentInsideExam exam;

    public QuizStartIndexCollector(StudentInsideExam exam) {
        this.exam = exam;
    }

    @Override
    public void run() {
        // Indexes are added only while spinnerIndexes holds no more entries than quizIds.
        if (exam.spinnerIndexes.size() <= exam.quizIds.size()) {
            // Starting at -1 means index 0 is always added unless the first quizLoadIndex is -1. For
            // example, quizLoadIndex 3,3,5,5,3 add 0, 2 and 4.
            int previousQuizLoadIndex = -1;
            for (int i = 0; i < exam.questions.size(); i++) {
                if (previousQuizLoadIndex != exam.questions.get(i).quizLoadIndex) {
                    previousQuizLoadIndex = exam.questions.get(i).quizLoadIndex;
                    exam.spinnerIndexes.add(i);
                }
            }
        }

    }
}
