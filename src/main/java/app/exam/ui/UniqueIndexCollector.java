package app.exam.ui;

import com.bravovel.learningway.Exams.StudentInsideExam;

// Collects the index of each question that starts a new chapter
public class UniqueIndexCollector implements Runnable {
    public final StudentInsideExam exam;

    public UniqueIndexCollector(StudentInsideExam exam) {
        this.exam = exam;
    }

    @Override
    public void run() {
        // Indexes are added only while spinnerIndexes holds no more entries than questionTitles.
        if (exam.spinnerIndexes.size() <= exam.questionTitles.size()) {
            // Starting at -1 means index 0 is always added unless the first questionPoints is -1. For
            // example, questionPoints 3,3,5,5,3 add 0, 2 and 4.
            int previousChapterId = -1;
            for (int i = 0; i < exam.questions.size(); i++) {
                if (previousChapterId != exam.questions.get(i).questionPoints) {
                    previousChapterId = exam.questions.get(i).questionPoints;
                    exam.spinnerIndexes.add(i);
                }
            }
        }

    }
}
