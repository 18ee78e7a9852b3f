/*
 * Walks CreateExamActivity through its three steps as a teacher would: step one takes name, hours
 * and minutes, checks the connection and saves the exam; step two picks a quiz type and score;
 * step three adds points to that quiz. ExamsFixture supplies prefs, app, read and idle; the
 * Firestore store is cleared and the probe set online before each test, and the probe property is
 * cleared after. Images feeds the image picker sizes through a content provider so the
 * one-megabyte limit can be tested without real files.
 */
package com.bravovel.learningway.Exams;

import static com.bravovel.learningway.Exams.ExamsFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.bravovel.learningway.R;
import com.bravovel.learningway.loggedInScreen;
import com.google.firebase.firestore.FirebaseFirestore;
import app.network.ProbeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.Map;

/** A teacher creates an exam, its quizzes and points. */
@RunWith(RobolectricTestRunner.class)
public class CreateExamActivityTest {
    /**
     * The teacher's email; it is the key of both the ChatList entry and the manager's member
     * document.
     */
    static final String ME = "t@mail.example";
    CreateExamActivity activity;

    /** Picked images: the size in bytes is the last path segment. */
    public static class Images extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{OpenableColumns.SIZE});
            c.addRow(new Object[]{Long.parseLong(uri.getLastPathSegment())});
            return c;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        /**
         * Writes are not supported and do nothing.
         */
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void start() throws Exception {
        FirebaseFirestore.clearAll();
        ProbeServer.online();
        // Stores the signed-in email and name; "Teacher" is later expected as the manager's Namess
        // field.
        prefs(ME, "Teacher");
        activity = Robolectric.buildActivity(CreateExamActivity.class,
                new Intent(app(), CreateExamActivity.class)).setup().get();
    }

    @After
    public void stop() {
        // Removes the probe URL so later test classes do not inherit it.
        System.clearProperty(ProbeServer.PROBE);
    }

    /**
     * Sets the text directly; no key events or focus changes occur.
     */
    void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Idles after the click so the Firestore callbacks it starts have completed before the next
     * step.
     */
    void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    int shown(int id) {
        return activity.findViewById(id).getVisibility();
    }

    void stepOne(String name, String hours, String minutes) {
        type(R.id.edt_exm_name, name);
        type(R.id.exam_hours, hours);
        type(R.id.exam_minutes, minutes);
        click(R.id.next);
    }

    void quiz(int spinnerPosition, String score) {
        Spinner spinner = activity.findViewById(R.id.quiz_type_one);
        // Calls the listener directly, passing the position as both position and id, so the
        // activity reacts as to a user's pick; the tests use 1 for true/false and 2 for
        // four-choice quizzes.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, spinnerPosition, spinnerPosition);
        type(R.id.point_score, score);
        click(R.id.next);
    }

    String info() {
        return ((TextView) activity.findViewById(R.id.my_info)).getText().toString();
    }

    @Test
    public void stepOneChecksNameDurationAndConnection() {
        // Zero hours four minutes is too short, and the empty name adds its own message to the
        // same info text.
        stepOne("", "0", "4");
        assertTrue(info().contains(activity.getString(R.string.examShort)));
        assertTrue(info().contains(activity.getString(R.string.exam_name_fill)));
        // Five hours is too long; the name is filled, so the name message no longer appears.
        stepOne("Quiz", "5", "0");
        assertTrue(info().contains(activity.getString(R.string.examLong)));
        assertFalse(info().contains(activity.getString(R.string.exam_name_fill)));
        ProbeServer.offline();
        stepOne("Quiz", "1", "0");
        // Offline, the message starts with DisConnected, examId stays "0" and step one stays on
        // screen, so nothing was saved.
        assertTrue(info().startsWith(activity.getString(R.string.DisConnected)));
        assertEquals("0", activity.examId);
        assertEquals(View.VISIBLE, shown(R.id.scroll_one));
    }

    @Test
    public void createsExamQuizzesAndPointsThenLeavesToExamsTab() {
        // One hour thirty passes every check, so the exam is saved and examId changes from "0".
        stepOne("Quiz", "1", "30");
        String id = activity.examId;
        assertNotEquals("0", id);
        Map<String, Object> mine = read("ChatList/" + ME + "/Exams/" + id);
        assertEquals("Quiz", mine.get("ExamNameTexts"));
        // Flags such as opened are stored as strings.
        assertEquals("false", mine.get("opened"));
        assertEquals(activity.shortLink, mine.get("shortLink"));
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The short link is also copied to the clipboard.
        assertEquals(activity.shortLink, clip.getPrimaryClip().getItemAt(0).getText().toString());
        Map<String, Object> exam = read("MyExams/" + id);
        assertEquals("1", exam.get("ExamHours"));
        assertEquals(activity.shortLink, exam.get("shortLink"));
        Map<String, Object> member = read("MyExams/" + id + "/members/" + ME);
        assertEquals("true", member.get("manager"));
        assertEquals("Teacher", member.get("Namess"));
        assertTrue(activity.examSaved);
        assertEquals(View.VISIBLE, shown(R.id.scroll_two));

        // step 2: the score must be 1..50
        quiz(1, "60");
        // A score of 60 is over the limit of 50; the toast shows and step two stays visible.
        assertEquals(activity.getString(R.string.point_Score_too_much), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, shown(R.id.scroll_two));
        quiz(1, "10");
        assertEquals(View.VISIBLE, shown(R.id.point_title_linear));
        assertEquals(View.VISIBLE, shown(R.id.case_true_false));

        // step 3: a true/false point needs its answer
        type(R.id.quiz_point_title, "Sky is blue");
        // Without a checked answer nothing is written for point 1.
        click(R.id.new_point);
        assertEquals(activity.getString(R.string.check_correct_answer), ShadowToast.getTextOfLatestToast());
        assertNull(read("MyExams/" + id + "/AllQuizzes/1/AllPoints/1"));
        ((CompoundButton) activity.findViewById(R.id.checked_true)).setChecked(true);
        click(R.id.new_point);
        Map<String, Object> quiz1 = read("MyExams/" + id + "/AllQuizzes/1");
        assertEquals("1", quiz1.get("QuizTitle"));
        // Compared through Number so the test holds whatever integer type the store returns.
        assertEquals(10, ((Number) quiz1.get("PointsScoresa")).intValue());
        Map<String, Object> point = read("MyExams/" + id + "/AllQuizzes/1/AllPoints/1");
        assertEquals("Sky is blue", point.get("pointTitle"));
        assertEquals("true", point.get("theRightAnswerTorF"));
        // The first point of quiz 1 gets the order value 1.0001, checked with a small tolerance
        // because it is a double.
        assertEquals(1.0001, ((Number) point.get("pointArrangera")).doubleValue(), 1e-9);
        // The point counter advances to 2 after a saved point.
        assertEquals("2", ((TextView) activity.findViewById(R.id.quiz_point_num)).getText().toString());

        // a new quiz of four-choice points
        click(R.id.new_quiz);
        // The quiz counter now shows quiz 2.
        assertEquals(" ( 2 )", ((TextView) activity.findViewById(R.id.quiz_num)).getText().toString());
        quiz(2, "5");
        assertEquals(View.VISIBLE, shown(R.id.case_choose));
        type(R.id.quiz_point_title, "2+2");
        type(R.id.txt_choose1, "1");
        type(R.id.txt_choose2, "3");
        type(R.id.txt_choose3, "4");
        click(R.id.new_point);
        assertEquals(activity.getString(R.string.check_correct_answer), ShadowToast.getTextOfLatestToast());
        ((CompoundButton) activity.findViewById(R.id.checked_three_choose)).setChecked(true);
        // With an answer checked but the fourth choice empty, the fill_require_data toast is shown
        // instead.
        click(R.id.new_point);
        assertEquals(activity.getString(R.string.fill_require_data), ShadowToast.getTextOfLatestToast());
        type(R.id.txt_choose1, "1");
        type(R.id.txt_choose2, "3");
        type(R.id.txt_choose3, "4");
        type(R.id.txt_choose4, "5");
        ((CompoundButton) activity.findViewById(R.id.checked_three_choose)).setChecked(true);
        click(R.id.new_point);
        point = read("MyExams/" + id + "/AllQuizzes/2/AllPoints/1");
        // theRightAnswer holds the checked choice's number, "3", while the text of that choice,
        // "4", is in optionThree.
        assertEquals("3", point.get("theRightAnswer"));
        assertEquals("4", point.get("optionThree"));

        // leaving asks first, then returns to the exams tab
        click(R.id.save_exit);
        // Leaving asks first; only the positive button starts the exams screen.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(loggedInScreen.class.getName(), next.getComponent().getClassName());
        // selectedTab 1 picks the exams tab on the logged-in screen.
        assertEquals(1, loggedInScreen.selectedTab);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void imagesUpToOneMegabyteAreUploaded() {
        // Registers Images under test.images so the picked content URIs resolve to it.
        Robolectric.setupContentProvider(Images.class, "test.images");
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The exam must be saved first, which reaches the step with the image picker.
        stepOne("Quiz", "1", "0");

        click(R.id.btn_img_title_select);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // 1536 * 1024 = 1572864 bytes, over 1048576, so the max_image_size dialog appears and
        // imageTitleUrl stays empty.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://test.images/img/" + (1536 * 1024))));
        idle();
        assertEquals(activity.getString(R.string.max_image_size),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals("", activity.imageTitleUrl);

        // 1024 * 1024 = 1048576 bytes, exactly one megabyte, is accepted, so the limit includes
        // its bound.
        Uri small = Uri.parse("content://test.images/img/" + (1024 * 1024));
        // The reported size comes from the cursor; the registered 16-byte stream only supplies
        // content for the upload to read.
        shadowOf(activity.getContentResolver()).registerInputStream(small, new ByteArrayInputStream(new byte[16]));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(small));
        idle();
        assertEquals(activity.getString(R.string.uploaded_uccessfully),
                ((TextView) activity.findViewById(R.id.txt_img_title_selected)).getText().toString());
        assertTrue(activity.imageTitleUrl.length() > 0);
    }
}
