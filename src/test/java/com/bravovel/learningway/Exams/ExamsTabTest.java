/*
 * Checks the exams tab of the main screen. Rows are seeded under the user's ChatList entry and
 * must be listed newest-joined first, a teacher's row hides its score, and tapping a row opens the
 * details screen with that row's fields as string extras. It also checks that re-adding the tab's
 * listener refreshes the rows without duplicating them. The user is created in FirebaseAuth and
 * written to prefs before loggedInScreen is built, with its static selectedTab set to 1
 * beforehand.
 */
package com.bravovel.learningway.Exams;

import static com.bravovel.learningway.Exams.ExamsFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravovel.learningway.R;
import com.bravovel.learningway.loggedInScreen;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import app.exam.ui.ExamsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The exams tab of the main screen lists the user's exams and opens one. */
@RunWith(RobolectricTestRunner.class)
public class ExamsTabTest {
    static final String ME = "stu@mail.example";

    @Before
    public void reset() {
        // Both the auth users and the store are cleared, so the account created below and the
        // seeded rows begin empty on every run.
        FirebaseAuth.clearAll();
        FirebaseFirestore.clearAll();
    }

    /**
     * Writes one exam row for the user. isManager is the string "true" or "false", the score is
     * stored as an int, and both dates are stored as Timestamps built by at().
     */
    static void exam(String id, String name, String isManager, int score, String joined, String passed) {
        set("ChatList/" + ME + "/Exams/" + id, "ExamIds", id, "ExamNameTexts", name, "ExamHours", "1",
                "ExamMinutes", "30", "isManager", isManager, "managerNamess", "Mr " + name,
                "managerEmail", "t@mail.example", "managerImagess", "default",
                "TotalResults", score, "joinedDates", at(joined), "passedDates", at(passed));
    }

    @Test
    public void examsTabListsNewestFirstAndOpensDetails() {
        // The user is created and the looper idled so the task finishes before the screen is
        // built.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(ME, "secret1");
        idle();
        prefs(ME, "Stu");
        // "new" has the later joined date, so it is listed first even though it was written
        // second. Its pass date is the sentinel meaning not taken.
        exam("old", "Algebra", "false", 7, "2024-01-01 10:00:00", "2024-02-03 14:05:09");
        exam("new", "Physics", "true", 0, "2024-03-01 10:00:00", "2019-01-01 01:01:01");

        // selectedTab is static, so it has to be set before buildActivity for the screen to start
        // on tab index 1.
        loggedInScreen.selectedTab = 1;
        loggedInScreen screen = Robolectric.buildActivity(loggedInScreen.class).setup().get();
        idle();
        ViewGroup list = screen.findViewById(R.id.recycler_view2);
        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0), second = list.getChildAt(1);
        assertEquals("Physics", ((TextView) first.findViewById(R.id.exam_names)).getText().toString());
        assertEquals("Mr Physics", ((TextView) first.findViewById(R.id.teacher_name)).getText().toString());
        // the teacher of an exam sees no score
        assertEquals(View.GONE, first.findViewById(R.id.score_txt).getVisibility());
        // The student row shows its score as the YourScore text followed by two spaces and the
        // number.
        TextView score = second.findViewById(R.id.score_txt);
        assertEquals(View.VISIBLE, score.getVisibility());
        assertTrue(score.getText().toString().contains(screen.getString(R.string.YourScore) + "  7"));

        // The row's int score arrives as the string "7". Its pass Timestamp is formatted day
        // first, so the extra begins with day/month/year.
        second.performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(ExamDataWaiting.class.getName(), details.getComponent().getClassName());
        assertEquals("old", details.getStringExtra("ExamIds"));
        assertEquals("Algebra", details.getStringExtra("ExamNameTexts"));
        assertEquals("7", details.getStringExtra("TotalResults"));
        assertEquals("t@mail.example", details.getStringExtra("managerEmail"));
        assertTrue(details.getStringExtra("passedDates").startsWith("03/02/2024"));

        // an exam not passed yet (2019 sentinel) is sent as not completed
        first.performClick();
        assertEquals(screen.getString(R.string.not_comleted),
                shadowOf(screen).getNextStartedActivity().getStringExtra("passedDates"));

        // after the listener is removed and added again, its first batch refreshes every listed exam
        ExamsFragment tab = (ExamsFragment) screen.getSupportFragmentManager().mAdded.stream()
                .filter(f -> f instanceof ExamsFragment).findFirst().get();
        // onDestroy removes the tab's listener. The score is then rewritten to 9 while nothing is
        // listening, and onResume adds the listener back.
        tab.onDestroy();
        exam("old", "Algebra", "false", 9, "2024-01-01 10:00:00", "2024-02-03 14:05:09");
        tab.onResume();
        idle();
        // The first batch of the new listener updates the existing rows rather than appending, so
        // there are still two rows and the old exam's score reads 9.
        assertEquals(2, list.getChildCount());
        score = list.getChildAt(1).findViewById(R.id.score_txt);
        assertTrue(score.getText().toString().contains(screen.getString(R.string.YourScore) + "  9"));

        // The floating button opens CreateExamActivity.
        screen.findViewById(R.id.fab2).performClick();
        assertEquals(CreateExamActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
