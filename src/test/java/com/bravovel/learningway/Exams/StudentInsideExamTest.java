/*
 * Runs the exam-taking activity against quizzes seeded under MyExams/e1/AllQuizzes, checking
 * answering, navigation, scoring, the countdown and the failure paths. start() seeds the student's
 * member row and their own exam row, both with score 0, the member row also carrying the sentinel
 * pass date. begin() builds the screen and wraps its spinner listener. Tapping start_exam loads
 * questions off the main thread, so tests call await() before asserting. Finishing writes the
 * total to both rows, and stop() takes the activity through pause, stop and destroy.
 */
package com.bravovel.learningway.Exams;

import static com.bravovel.learningway.Exams.ExamsFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.bravovel.learningway.R;
import com.google.firebase.Timestamp;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;
import app.exam.ui.ExamAnswersLoadListener;
import app.exam.ui.ExamQuestionsLoadListener;
import app.network.ProbeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A student takes an exam. */
@RunWith(RobolectricTestRunner.class)
public class StudentInsideExamTest {
    static final String ME = "s@mail.example";
    /**
     * MEMBER is the student's entry in the exam's member list and MINE is the student's own copy
     * of the exam. Both receive StartedExamIn and TotalResults.
     */
    static final String MEMBER = "MyExams/e1/members/" + ME, MINE = "ChatList/" + ME + "/Exams/e1";
    /**
     * The controller is kept so stop() can end the activity's lifecycle after each test.
     */
    ActivityController<StudentInsideExam> controller;
    StudentInsideExam exam;

    @Before
    public void start() throws Exception {
        FirebaseFirestore.clearAll();
        ProbeServer.online();
        prefs(ME, "Stu");
        set(MEMBER, "Email", ME, "TotalResults", 0, "passedDates", at("2019-01-01 01:01:01"));
        set(MINE, "ExamIds", "e1", "TotalResults", 0);
    }

    @After
    public void stop() {
        // The controller is null when a test failed before begin() ran.
        if (controller != null) controller.pause().stop().destroy();
        System.clearProperty(ProbeServer.PROBE);
    }

    /**
     * Seeds one auto-marked true/false point worth 5. The order value puts the quiz number before
     * the point number, so quiz 1 point 2 is 1.0002.
     */
    static void trueFalse(String quiz, String n, String title, String answer, double order) {
        set("MyExams/e1/AllQuizzes/" + quiz + "/AllPoints/" + n, "pointNumber", n, "pointTitle", title,
                "QuizTitle", "1", "QuizNumbera", quiz, "QuizType", "auto", "theRightAnswerTorF", answer,
                "PointsScoresa", 5, "pointArrangera", order, "imageUrls", "");
    }

    /**
     * Seeds two auto quizzes with three points worth 13 in total: two true/false points at 5 each
     * in quiz 1, and one multiple-choice point at 3 in quiz 2, whose right answer "3" is the third
     * option.
     */
    static void seedQuizzes() {
        set("MyExams/e1/AllQuizzes/1", "QuizTitle", "1", "QuizType", "auto", "PointsScoresa", 5, "QuizNumbera", "1");
        trueFalse("1", "1", "Sky is blue", "true", 1.0001);
        trueFalse("1", "2", "Fire is cold", "false", 1.0002);
        set("MyExams/e1/AllQuizzes/2", "QuizTitle", "2", "QuizType", "auto", "PointsScoresa", 3, "QuizNumbera", "2");
        set("MyExams/e1/AllQuizzes/2/AllPoints/1", "pointNumber", "1", "pointTitle", "2+2", "QuizTitle", "2",
                "QuizNumbera", "2", "QuizType", "auto", "optionOne", "1", "optionTwo", "3", "optionThree", "4",
                "optionFour", "5", "theRightAnswer", "3", "PointsScoresa", 3, "pointArrangera", 2.0001,
                "imageUrls", "", "imageUrlsC1", "", "imageUrlsC2", "", "imageUrlsC3", "", "imageUrlsC4", "");
    }

    /**
     * Hours are fixed at "0", so the minutes argument alone sets the exam length.
     */
    void begin(String minutes) throws InterruptedException {
        Intent intent = new Intent(app(), StudentInsideExam.class).setAction(Intent.ACTION_SEND)
                .putExtra("ExamIds", "e1").putExtra("ExamNameTexts", "Algebra").putExtra("ExamHours", "0")
                .putExtra("ExamMinutes", minutes).putExtra("studentEmails", ME).putExtra("studentNames", "Stu");
        controller = Robolectric.buildActivity(StudentInsideExam.class, intent).setup();
        exam = controller.get();
        // Robolectric's spinner reports every setSelection, even to the current item, so the
        // activity's own setSelection(0) would re-enter it; Android does not report that one.
        Spinner quizzes = exam.findViewById(R.id.go_to_quiz);
        quizzes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            boolean inside;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The inside flag drops the nested call the activity's own setSelection makes, and
                // it is cleared afterwards so the next real selection is passed on.
                if (inside) return;
                inside = true;
                exam.onItemSelected(parent, view, position, id);
                inside = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Each click is followed by an idle, so whatever the tap posts has run before the next
     * assertion.
     */
    void click(int id) {
        exam.findViewById(id).performClick();
        idle();
    }

    String title() {
        return ((TextView) exam.findViewById(R.id.quiz_point_title3)).getText().toString();
    }

    /**
     * setChecked changes the state without a click, the same way an answer would be held when
     * moving between points.
     */
    void check(int id) {
        ((CompoundButton) exam.findViewById(id)).setChecked(true);
    }

    @Test
    public void studentAnswersEveryPointAndSubmitsTheScore() throws Exception {
        seedQuizzes();
        // a manual quiz, loaded last, has no point this screen shows
        set("MyExams/e1/AllQuizzes/3", "QuizTitle", "3", "QuizType", "manual", "PointsScoresa", 2, "QuizNumbera", "3");
        set("MyExams/e1/AllQuizzes/3/AllPoints/1", "pointNumber", "1", "pointTitle", "Explain", "QuizTitle", "3",
                "QuizNumbera", "3", "QuizType", "manual", "PointsScoresa", 2, "pointArrangera", 3.0001, "imageUrls", "");
        begin("30");
        click(R.id.start_exam);
        // Only the two true/false points and the multiple-choice point are counted. The manual
        // quiz's point is not among the questions.
        await(() -> exam.questions.size() == 3);
        // Starting the exam stamps StartedExamIn as a Timestamp on both rows.
        assertTrue(read(MEMBER).get("StartedExamIn") instanceof Timestamp);
        assertTrue(read(MINE).get("StartedExamIn") instanceof Timestamp);
        assertEquals("Sky is blue", title());

        check(R.id.checked_true3);
        click(R.id.next3);
        assertEquals("Fire is cold", title());
        // Going back restores the answer given on the first point, and arriving back on it shows
        // the first_point_in_exam toast.
        click(R.id.previous3);
        assertEquals("Sky is blue", title());
        assertTrue(((CompoundButton) exam.findViewById(R.id.checked_true3)).isChecked());
        assertEquals(exam.getString(R.string.first_point_in_exam), ShadowToast.getTextOfLatestToast());
        click(R.id.next3);
        check(R.id.checked_true3);   // wrong: fire is not cold
        click(R.id.next3);
        assertEquals("2+2", title());
        assertEquals(View.VISIBLE, exam.findViewById(R.id.case_choose3).getVisibility());
        // Options are labelled with their letter, so the third option reads " .C. " followed by
        // its text "4".
        assertEquals(" .C. 4", ((TextView) exam.findViewById(R.id.checked_three_choose3)).getText().toString());
        check(R.id.checked_three_choose3);

        // the quiz spinner jumps to the first point of quiz 1, keeping the answers
        Spinner quizzes = exam.findViewById(R.id.go_to_quiz);
        // Spinner item 1 stands for quiz 1 and is labelled with the quiz number followed by the
        // true/false type text.
        assertEquals("1 " + exam.getString(R.string.choose_true_false), quizzes.getAdapter().getItem(1));
        quizzes.setSelection(1);
        assertEquals("Sky is blue", title());
        assertTrue(((CompoundButton) exam.findViewById(R.id.checked_true3)).isChecked());

        click(R.id.finish);
        AlertDialog save = ShadowAlertDialog.getLatestAlertDialog();
        save.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The score is 5 for the right answer on the first point, 0 for the wrong one on the
        // second and 3 for the third option on the choice point, giving 8 of 13. It is written to
        // both rows before the activity finishes.
        assertEquals(8, ((Number) read(MEMBER).get("TotalResults")).intValue());
        assertEquals(8, ((Number) read(MINE).get("TotalResults")).intValue());
        assertTrue(exam.isFinishing());
    }

    @Test
    public void countdownEndsTheExamAtZero() throws Exception {
        seedQuizzes();
        begin("5");
        exam.tickCount = 298;   // the second tick is the 300th second of a 5 minute exam
        click(R.id.start_exam);
        // The wait ends once the answer buttons are GONE. The timer then reads 0:00, the question
        // area is hidden and a dialog is showing.
        await(() -> exam.findViewById(R.id.buttons_group2).getVisibility() == View.GONE);
        assertEquals(exam.getString(R.string.remain_time) + "0:00",
                ((TextView) exam.findViewById(R.id.timers)).getText().toString());
        assertEquals(View.GONE, exam.findViewById(R.id.scroll_auto3).getVisibility());
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void startNeedsConnectionAndQuizzes() throws Exception {
        // Nothing is seeded in this test, so the exam has no quizzes.
        begin("30");
        // previous before any question is shown stays put
        click(R.id.previous3);
        assertEquals(exam.getString(R.string.first_point_in_exam), ShadowToast.getTextOfLatestToast());
        // Offline, starting shows the DisConnected toast and leaves the start button visible, so
        // it can be tapped again.
        ProbeServer.offline();
        click(R.id.start_exam);
        assertEquals(exam.getString(R.string.DisConnected), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, exam.findViewById(R.id.start_exam).getVisibility());

        // Online with no quizzes, the load completes and the screen shows the fake_exam message
        // instead of any questions.
        ProbeServer.online();
        click(R.id.start_exam);
        await(() -> exam.findViewById(R.id.buttons_group2).getVisibility() == View.GONE);
        assertEquals(exam.getString(R.string.fake_exam),
                ((TextView) exam.findViewById(R.id.message_first_last)).getText().toString());

        // a quizzes or points read that fails closes the dialog and says so
        Task<QuerySnapshot> failed = new Task<>();
        // A failed task is built by hand and handed straight to each load listener on the main
        // thread, with no store involved.
        failed.setException(new FirebaseFirestoreException("UNAVAILABLE"));
        // The dialog is shown first, so that seeing it closed afterwards proves the listener
        // dismissed it.
        exam.progressDialog.show();
        new ExamQuestionsLoadListener(exam).onComplete(failed);
        assertFalse(exam.progressDialog.isShowing());
        assertEquals(exam.getString(R.string.DisConnected), ShadowToast.getTextOfLatestToast());
        // The toast record is reset so the next assertion can only pass on a toast from the
        // answers listener.
        ShadowToast.reset();
        new ExamAnswersLoadListener(exam).onComplete(failed);
        assertEquals(exam.getString(R.string.DisConnected), ShadowToast.getTextOfLatestToast());
    }
}
