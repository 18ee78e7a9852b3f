package app.exam.ui;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.PropertyName;

/**
 * One members record of an exam (MyExams/<examId>/members/<email>), as the results search reads it.
 */
public class ExamMemberRecord
{
    @PropertyName("Namess")
    public String name;
    @PropertyName("Email")
    public String email;
    @PropertyName("TotalResults")
    public int score;
    @PropertyName("StudentId")
    public String id;
    @PropertyName("StartedExamIn")
    public Timestamp start;
    @PropertyName("passedDates")
    public Timestamp end;
    @PropertyName("ExamNameTexts")
    public String examName;
}
