/*
 * Opens each help screen and follows its links and taps. The menu and the how-to screen start the
 * next help activity, About's header links start browser intents for their URLs, and each
 * expandable help list's topics either open a link or nothing. started() reads the next queued
 * intent and reduces it to a class name or a URI, so successive taps are checked one at a time.
 * The last test switches on Robolectric's activity check to reach the screens' failure toast.
 */
package com.bravovel.learningway.Help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.bravovel.learningway.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Help pages: the menu, About's links and the two expandable help lists. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    /**
     * Builds the activity through resume and idles the main looper, so the list adapters and text
     * set up in posted work are ready.
     */
    static <T extends Activity> T open(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Takes the next started intent off the queue. It returns null when nothing was started, the
     * class name for an explicit intent, and otherwise the intent's data URI.
     */
    static String started(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        if (next == null) return null;
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getData().toString();
    }

    /** Each group's title and child text; tapping the child gives the link it opens, or null. */
    static Map<String, String> tapEveryChild(Activity a, int listId) {
        // Only child 0 of each group is read and tapped. The group is expanded first so the child
        // has a flat list position for performItemClick.
        ExpandableListView list = a.findViewById(listId);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        Map<String, String> opened = new HashMap<>();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            View group = adapter.getGroupView(g, false, null, list);
            View child = adapter.getChildView(g, 0, true, null, list);
            String title = ((TextView) group.findViewById(R.id.listTitle)).getText().toString();
            String text = ((TextView) child.findViewById(R.id.expandedListItem)).getText().toString();
            list.expandGroup(g);
            list.performItemClick(child, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, 0)), 0);
            // The key joins the group title and the child text. Two topics with the same pair
            // would share one entry, which would lower the size the tests compare.
            opened.put(title + " / " + text, started(a));
        }
        return opened;
    }

    @Test
    public void helpMenuOpensAboutAndHowToWhichOpensBothHelps() {
        HelpMainActivity menu = open(HelpMainActivity.class);
        // The about and how_to buttons start About and HowTo.
        menu.findViewById(R.id.about_dev).performClick();
        assertEquals(About.class.getName(), started(menu));
        menu.findViewById(R.id.how_to).performClick();
        assertEquals(HowTo.class.getName(), started(menu));

        HowTo howTo = open(HowTo.class);
        // The two how-to buttons start TeacherHelp and StudentHelp.
        howTo.findViewById(R.id.how_teacher).performClick();
        assertEquals(TeacherHelp.class.getName(), started(howTo));
        howTo.findViewById(R.id.how_student).performClick();
        assertEquals(StudentHelp.class.getName(), started(howTo));
    }

    @Test
    public void aboutLinksOpenTheirPages() {
        About about = open(About.class);
        // Each of these headers uses LinkMovementMethod. Clicking its first URLSpan starts an
        // intent whose data is exactly the span's URL.
        int[] ids = {R.id.head2, R.id.head3, R.id.head4, R.id.head6};
        for (int id : ids) {
            TextView link = about.findViewById(id);
            assertTrue(link.getMovementMethod() instanceof LinkMovementMethod);
            URLSpan[] spans = ((Spanned) link.getText()).getSpans(0, link.length(), URLSpan.class);
            spans[0].onClick(link);
            assertEquals(spans[0].getURL(), started(about));
        }
        // head5 opens its page from a click handler rather than a span.
        about.findViewById(R.id.head5).performClick();
        assertEquals("https://app-blog.example/p/how-to-use.html", started(about));
    }

    @Test
    public void studentAndTeacherHelpListTopicsAndOpenTheirLinks() {
        StudentHelp student = open(StudentHelp.class);
        Map<String, String> s = tapEveryChild(student, R.id.expandableListView2);
        String click = student.getString(R.string.click_here);
        // The student list has four topics, and the login topic only explains, so tapping it
        // starts nothing.
        assertEquals(4, s.size());
        assertNull(s.get(student.getString(R.string.to_login) + " / " + student.getString(R.string.first_start)));
        assertEquals("vnd.youtube://youtu.be/spjldHuBQBk", s.get(student.getString(R.string.use_groupchat) + " / " + click));
        assertEquals("vnd.youtube://youtu.be/HHCscBBOcGE", s.get(student.getString(R.string.control_panel) + " / " + click));
        assertEquals("https://app-blog.example/p/links-do-not-work.html", s.get(student.getString(R.string.do_not_work) + " / " + click));

        TeacherHelp teacher = open(TeacherHelp.class);
        Map<String, String> t = tapEveryChild(teacher, R.id.expandableListView);
        // The teacher list has five topics. Its login topic is present, but what tapping it opens
        // is not checked.
        assertEquals(5, t.size());
        assertTrue(t.containsKey(teacher.getString(R.string.to_login) + " / " + teacher.getString(R.string.first_start)));
        assertEquals("vnd.youtube://youtu.be/fFH5bYAO1LY", t.get(teacher.getString(R.string.how_create_use) + " / " + click));
        assertEquals("vnd.youtube://youtu.be/hkprbo97qUA", t.get(teacher.getString(R.string.h_c_u_exam) + " / " + click));
        assertEquals("vnd.youtube://youtu.be/wwLQzavKj08", t.get(teacher.getString(R.string.control_panel) + " / " + click));
        assertEquals("https://app-blog.example/p/links-do-not-work.html", t.get(teacher.getString(R.string.do_not_work) + " / " + click));

        // With no app for the video link, the tap says it failed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Fresh copies of both help screens are opened, and after tapping every topic the latest
        // toast must be the failed text. The reset keeps the teacher's check from passing on the
        // student's toast.
        for (Activity help : new Activity[] {open(StudentHelp.class), open(TeacherHelp.class)}) {
            tapEveryChild(help, help instanceof StudentHelp ? R.id.expandableListView2 : R.id.expandableListView);
            assertEquals(help.getString(R.string.failed), ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
    }
}
