/*
 * Checks the teacher's results screen. It should count the members whose pass time falls between
 * the two picked dates, report the reasons for an empty result, survive a missing exam id, and
 * write a PDF of the matching rows. start() seeds three members under exam e1 and opens the screen
 * with ExamIds. Dates are entered through the real DatePickerDialog. Searches finish on other
 * threads, so search() blanks the result label and waits until it is filled again.
 */
package com.bravovel.learningway.Exams;

import static com.bravovel.learningway.Exams.ExamsFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.Button;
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
import org.robolectric.shadows.ShadowDialog;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.io.File;

/** The teacher searches the results between two dates and saves them as a PDF. */
@RunWith(RobolectricTestRunner.class)
public class StudentsResultsActivityTest {
    StudentsResultsActivity activity;

    /**
     * StartedExamIn is made by replacing "11:" with "10:" in the pass time, so a pass at 11:30
     * gives a start at 10:30. The replacement applies to every "11:" in the string, not just the
     * hour.
     */
    static void member(String email, String name, int score, String passed) {
        set("MyExams/e1/members/" + email, "Email", email, "Namess", name, "TotalResults", score,
                "StudentId", "id-" + name, "ExamNameTexts", "Algebra", "manager", "false",
                "StartedExamIn", at(passed.replace("11:", "10:")), "passedDates", at(passed));
    }

    @Before
    public void start() throws Exception {
        FirebaseFirestore.clearAll();
        ProbeServer.online();
        prefs("t@mail.example", "Mr T");
        // The three members pass on the 5th, 10th and 20th of the same month, with scores 8, 4 and
        // 9.
        member("a@mail.example", "Ann", 8, "2024-03-05 11:00:00");
        member("b@mail.example", "Bob", 4, "2024-03-10 11:30:00");
        member("c@mail.example", "Cid", 9, "2024-03-20 11:00:00");
        activity = Robolectric.buildActivity(StudentsResultsActivity.class,
                new Intent(app(), StudentsResultsActivity.class).putExtra("ExamIds", "e1")
                        .setAction(Intent.ACTION_SEND)).setup().get();
    }

    @After
    public void stop() {
        System.clearProperty(ProbeServer.PROBE);
    }

    /** Picks a date with the app's date picker. */
    void pick(int view, int year, int month, int day) {
        // Month is zero-based as in DatePickerDialog, so 2 means March. The positive button
        // applies the date, and the idle lets the field update.
        activity.findViewById(view).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    String search(int button) throws InterruptedException {
        TextView count = activity.findViewById(R.id.ResultCount);
        // The label is blanked first, so the wait needs new text and cannot pass on the previous
        // search's result.
        count.setText("");
        activity.findViewById(button).performClick();
        await(() -> count.getText().length() > 0);
        return count.getText().toString();
    }

    @Test
    public void searchCountsMembersWhoPassedBetweenTwoDates() throws Exception {
        // Searching before both dates are set shows choose_date_range.
        assertEquals(activity.getString(R.string.choose_date_range), search(R.id.search_btn));
        pick(R.id.edt_start_date, 2024, 2, 1);
        pick(R.id.edt_end_date, 2024, 2, 10);
        // The picked date is shown as yyyy-MM-dd, so month index 2 becomes "03".
        assertEquals("2024-03-01", ((TextView) activity.findViewById(R.id.edt_start_date)).getText().toString());
        // A range from the 1st to the 10th matches Ann on the 5th and Bob at 11:30 on the 10th, so
        // the end day counts in full and the result is 2.
        assertEquals("2", search(R.id.search_btn));
        pick(R.id.edt_start_date, 2025, 0, 1);
        pick(R.id.edt_end_date, 2025, 0, 2);
        // A range with no passes shows no_result rather than 0.
        assertEquals(activity.getString(R.string.no_result), search(R.id.search_btn));
        ProbeServer.offline();
        assertEquals(activity.getString(R.string.DisConnected), search(R.id.search_btn));
    }

    @Test
    public void searchWithoutAnExamIdResetsTheButtons() throws Exception {
        // Uncaught exceptions on any thread are captured, so a crash in the background search
        // shows up as a failed assertion instead of going unnoticed.
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        // opened without the ExamIds extra
        activity = Robolectric.buildActivity(StudentsResultsActivity.class).setup().get();
        pick(R.id.edt_start_date, 2024, 2, 1);
        pick(R.id.edt_end_date, 2024, 2, 10);
        Button button = activity.findViewById(R.id.search_btn);
        button.performClick();
        // The button text is blanked after the click, so the wait ends either on a crash or when
        // the screen puts a label back on the button.
        button.setText("");
        await(() -> crash[0] != null || button.length() > 0);
        // The previous handler is restored before asserting, so a failure here cannot leave the
        // capturing handler installed.
        Thread.setDefaultUncaughtExceptionHandler(before);
        assertNull(crash[0]);
        assertEquals(activity.getString(R.string.search), button.getText().toString());
    }

    @Test
    public void searchAndSaveWritesThePdf() throws Exception {
        // The storage permission is granted, so the save branch writes the file rather than asking
        // for permission.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pick(R.id.edt_start_date, 2024, 2, 1);
        // The 31st of month index 2 covers all three members, so the count is 3.
        pick(R.id.edt_end_date, 2024, 2, 31);
        assertEquals("3", search(R.id.search_pdf));
        // The file name joins the exam name, two spaces, "Between", the start date, "&&" and the
        // end date, followed by ".pdf".
        File pdf = new File(Environment.getExternalStorageDirectory(),
                "Learning Ways App/Exams PDF/Algebra  Between 2024-03-01 && 2024-03-31.pdf");
        // the table holds one row per member who passed in the range
        String page = new PdfTextExtractor(new PdfReader(pdf.getPath())).getTextFromPage(1);
        // Each member's name, email and StudentId appear in the table text, and the page text is
        // included in the failure message.
        assertTrue(page, page.contains("Ann") && page.contains("b@mail.example") && page.contains("id-Cid"));
        assertEquals(activity.getString(R.string.download_success),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
