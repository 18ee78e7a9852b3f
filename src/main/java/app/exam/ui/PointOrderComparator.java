package app.exam.ui;

import app.model.Question;
import com.bravovel.learningway.Exams.StudentInsideExam;

import java.util.Comparator;

// Compares questions by their pointOrder
public class PointOrderComparator implements Comparator {
    /**
     * Sorts ascending by pointOrder, compared as doubles. NaN sorts after every number, and -0.0
     * before 0.0.
     */
    @Override
    public int compare(Object o1, Object o2) {
        Question s2 = (Question) o2;
        Question s1 = (Question) o1;
        return Double.compare(s1.pointOrder, s2.pointOrder);
    }

    public PointOrderComparator(StudentInsideExam exam) {}
}
