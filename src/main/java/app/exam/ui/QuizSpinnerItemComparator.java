package app.exam.ui;

import com.bravovel.learningway.Exams.StudentInsideExam;

import java.util.Comparator;

// Compares spinner items by their value
public class QuizSpinnerItemComparator implements Comparator {
    /**
     * Both arguments must be QuizSpinnerItem instances, or the cast throws ClassCastException. The
     * order follows compareTo on their value fields.
     */
    @Override
    public int compare(Object o1, Object o2) {
        QuizSpinnerItem s1 = (QuizSpinnerItem) o1;
        QuizSpinnerItem s2 = (QuizSpinnerItem) o2;
        return s1.value.compareTo(s2.value);
    }

    public QuizSpinnerItemComparator(StudentInsideExam exam) {}
}
