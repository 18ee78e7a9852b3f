/*
 * Drives the exam details activity through Robolectric, once as the exam's teacher and twice as a
 * student. Each test first resets the in-memory store and seeds a closed exam document under
 * MyExams/e1. open() then builds the screen from the same extras an exams-tab row sends and idles
 * the main looper so that posted work has run. Each test must write prefs before open(), because
 * the saved email is the only thing that differs between the teacher and student cases. The store,
 * the clipboard and the started-intent queue are then read to check what each tap did.
 */
package com.bravovel.learningway.Exams;

import static com.bravovel.learningway.Exams.ExamsFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bravovel.learningway.R;
import com.google.firebase.firestore.FirebaseFirestore;
import app.network.ProbeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The exam details screen for the teacher and for a student. */
@RunWith(RobolectricTestRunner.class)
public class ExamDataWaitingTest {
    /**
     * TEACHER matches the managerEmail extra and STUDENT matches the studentEmails extra, so
     * whichever one is written to prefs decides the role the screen sees.
     */
    static final String TEACHER = "t@mail.example", STUDENT = "s@mail.example";

    @Before
    public void start() throws Exception {
        // The store is cleared before anything is seeded, so no exam document from an earlier test
        // reaches this one.
        FirebaseFirestore.clearAll();
        ProbeServer.online();
        set("MyExams/e1", "ExamIds", "e1", "ExamNameTexts", "Algebra", "opened", "false");
    }

    @After
    public void stop() {
        // Removes whatever system property is kept under ProbeServer.PROBE, so nothing set during
        // this test carries over to the next one.
        System.clearProperty(ProbeServer.PROBE);
    }

    /** The extras ExamItemClickListener puts for a row of the exams tab. */
    static ExamDataWaiting open(String totalResults, String passed) {
        // totalResults and passed are the only extras that vary. "0" with "Not completed" is an
        // exam not yet taken, while a score with a real date is a taken exam.
        Intent intent = new Intent(app(), ExamDataWaiting.class)
                .putExtra("ExamNameTexts", "Algebra").putExtra("ExamHours", "1").putExtra("ExamMinutes", "30")
                .putExtra("ExamIds", "e1").putExtra("managerNamess", "Mr T")
                .putExtra("managerEmail", TEACHER).putExtra("managerImagess", "default")
                .putExtra("shortLink", "https://l/e1").putExtra("opened", "__")
                .putExtra("studentEmails", STUDENT).putExtra("TotalResults", totalResults)
                .putExtra("joinedDates", "01/03/2024 Fri -- 10:0:0 AM").putExtra("passedDates", passed);
        // setup() runs the activity through create, start and resume. The idle that follows lets
        // the completions those steps post run before the caller asserts.
        ExamDataWaiting activity = Robolectric.buildActivity(ExamDataWaiting.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Reads a TextView's current text as a plain String, so it can be compared with getString()
     * results.
     */
    static String text(ExamDataWaiting a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void teacherEnablesExamSharesLinkAndOpensResults() {
        prefs(TEACHER, "Mr T");
        // The store still holds opened "false" from start(), which is why the disabled radio and
        // the exam_disabled label are expected.
        ExamDataWaiting a = open("0", "Not completed");
        assertEquals(a.getString(R.string.created_on), text(a, R.id.joined_date));
        assertTrue(((CompoundButton) a.findViewById(R.id.exam_dis)).isChecked());
        assertEquals(a.getString(R.string.exam_disabled), text(a, R.id.availables_txt));

        // Enabling only changes the radio. Nothing reaches the store until save_changes is tapped
        // and the looper is idled.
        a.findViewById(R.id.exam_en).performClick();
        Button save = a.findViewById(R.id.save_changes);
        save.performClick();
        idle();
        // After the save, opened is the string "true", not a boolean, and the button shows Saved
        // and is disabled so it cannot be pressed again.
        assertEquals("true", read("MyExams/e1").get("opened"));
        assertEquals(a.getString(R.string.Saved), save.getText().toString());
        assertFalse(save.isEnabled());

        // The share dialog's negative button is the copy action here: after idling, the primary
        // clip holds exactly the shortLink extra.
        a.findViewById(R.id.share_link).performClick();
        AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
        share.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://l/e1", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // The results button starts StudentsResultsActivity and passes the exam id on as ExamIds.
        a.findViewById(R.id.students_scoress).performClick();
        Intent results = shadowOf(a).getNextStartedActivity();
        assertEquals(StudentsResultsActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("e1", results.getStringExtra("ExamIds"));
    }

    @Test
    public void studentChecksAvailabilityContactsTeacherAndEnters() {
        // A student sees the joined_date label where the teacher sees created_on, even though the
        // same joinedDates extra is sent.
        prefs(STUDENT, "Stu");
        ExamDataWaiting a = open("0", "Not completed");
        assertEquals(a.getString(R.string.joined_date), text(a, R.id.joined_date));

        // The availability check reads the stored opened flag. While it is "false", the label
        // shows disabled and the start button stays disabled.
        a.findViewById(R.id.check_availables).performClick();
        idle();
        assertEquals(a.getString(R.string.exam_disabled), text(a, R.id.availables_txt));
        assertFalse(a.findViewById(R.id.stater_ex).isEnabled());

        set("MyExams/e1", "ExamIds", "e1", "opened", "true");
        // The same check is repeated after the document is rewritten with opened "true", and this
        // time the label and start button turn on.
        a.findViewById(R.id.check_availables).performClick();
        idle();
        assertEquals(a.getString(R.string.exam_enabled), text(a, R.id.availables_txt));
        assertTrue(a.findViewById(R.id.stater_ex).isEnabled());

        // Offline, the DisConnected label is asserted with no idle, so it is set during the click
        // itself. The start button keeps the enabled state from the last successful check.
        ProbeServer.offline();
        a.findViewById(R.id.check_availables).performClick();
        assertEquals(a.getString(R.string.DisConnected), text(a, R.id.availables_txt));

        // Contacting the teacher shows an AlertDialog whose message is the ContactTeacherToast
        // text.
        a.findViewById(R.id.contact_teacher).performClick();
        assertEquals(a.getString(R.string.ContactTeacherToast),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Starting the exam launches StudentInsideExam with the exam id and the student's email
        // and finishes the details screen, so Back does not return to it.
        a.findViewById(R.id.stater_ex).performClick();
        Intent exam = shadowOf(a).getNextStartedActivity();
        assertEquals(StudentInsideExam.class.getName(), exam.getComponent().getClassName());
        assertEquals("e1", exam.getStringExtra("ExamIds"));
        assertEquals(STUDENT, exam.getStringExtra("studentEmails"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void passedExamHidesStartControls() {
        prefs(STUDENT, "Stu");
        // With a score of "7" and a real pass date, the screen treats the exam as taken: the start
        // and check buttons turn INVISIBLE and the grade field shows the score.
        ExamDataWaiting a = open("7", "03/02/2024 Sat -- 2:5:9 PM");
        assertEquals(View.INVISIBLE, a.findViewById(R.id.stater_ex).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.check_availables).getVisibility());
        assertEquals("7", text(a, R.id.exam_grades_txts));
    }
}
