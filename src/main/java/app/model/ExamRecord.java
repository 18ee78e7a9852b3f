/*
 * Holds one exam record as Firestore stores it. Each public field is read and written under the
 * key in its @PropertyName, which often differs from the Java name: examName is stored as
 * ExamNameTexts and managerName as managerNamess. It carries the exam's name, id, duration as
 * hours and minutes text and short link. It also holds the manager's and the student's names,
 * e-mails and images, two timestamps and a result count.
 */
package app.model;

import com.google.firebase.firestore.PropertyName;
import com.google.firebase.Timestamp;

public class ExamRecord {

    @PropertyName("ExamNameTexts")
    public String examName;
    @PropertyName("ExamHours")
    public String examHours;
    @PropertyName("ExamMinutes")
    public String examMinutes;
    @PropertyName("joinedDates")
    public Timestamp joinedDate;
    @PropertyName("ExamIds")
    public String examId;
    @PropertyName("isManager")
    public String isManager;
    @PropertyName("managerNamess")
    public String managerName;
    @PropertyName("managerEmail")
    public String managerEmail;
    @PropertyName("managerImagess")
    public String managerImage;
    @PropertyName("shortLink")
    public String shortLink;
    @PropertyName("opened")
    public String opened;
    /**
     * The only int field; when a document has no TotalResults key, Firestore mapping leaves it at
     * 0.
     */
    @PropertyName("TotalResults")
    public int totalResults;
    @PropertyName("studentNames")
    public String studentName;
    @PropertyName("studentEmails")
    public String studentEmail;
    @PropertyName("passedDates")
    public Timestamp passedDate;
    @PropertyName("studentImages")
    public String studentImage;
    @PropertyName("extra1s")
    public String extra1;
    @PropertyName("extra2s")
    public String extra2;


    /**
     * Firestore's toObject needs this public no-argument constructor, after which the fields are
     * filled from the stored keys.
     */
    public ExamRecord(){

    }



    /** Parameter order differs from field order, so callers must follow this list. */
    public ExamRecord(String examId, String managerEmail, String managerName, String managerImage, String examName,
               String examHours, String examMinutes, Timestamp joinedDate, String extra1, String extra2,
               String studentName, String studentEmail, Timestamp passedDate, int totalResults, String studentImage,
               String shortLink, String isManager, String opened) {

        // Each field is assigned once from the argument of the same name, whatever position that
        // argument had in the list.
        this.examName = examName;
        this.examHours = examHours;
        this.examMinutes = examMinutes;
        this.joinedDate = joinedDate;
        this.examId = examId;
        this.isManager = isManager;
        this.managerName = managerName;
        this.managerEmail = managerEmail;
        this.managerImage = managerImage;
        this.shortLink = shortLink;
        this.opened = opened;
        this.studentName = studentName;
        this.studentEmail = studentEmail;
        this.passedDate = passedDate;
        this.totalResults = totalResults;
        this.studentImage = studentImage;
        this.extra1 = extra1;
        this.extra2 = extra2;
    }
}
