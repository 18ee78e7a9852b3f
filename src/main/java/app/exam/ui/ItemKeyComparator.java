package app.exam.ui;

import com.bravovel.learningway.Exams.StudentInsideExam;

import java.util.Comparator;

// Compares holders by their value
public class ItemKeyComparator implements Comparator {
    /**
     * Both arguments must be StringHolder instances, or the cast throws ClassCastException. The
     * order follows compareTo on their value fields.
     */
    @Override
    public int compare(Object o1, Object o2) {
        StringHolder s1 = (StringHolder) o1;
        StringHolder s2 = (StringHolder) o2;
        return s1.value.compareTo(s2.value);
    }

    public ItemKeyComparator(StudentInsideExam exam) {}
}
