/*
 * Robolectric tests for conferences across four screens: the Online tab of loggedInScreen,
 * CreateConferenceActivity, Conference_waiting, and the call screen reached through
 * MainVideoConferenceAyman. Each test empties FirebaseAuth and Firestore and sets ProbeServer
 * online. Teardown restores loggedInScreen.selectedTab and the probe property, because both are
 * static and would carry over. seed writes conference documents, prefs stores the user's identity
 * in PREFS, and ref and read address documents by slash-separated path. Dialog buttons, clipboard
 * contents and started intents are read back through Robolectric shadows after idling the main
 * looper.
 */
package com.bravovel.learningway.videoconference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravovel.learningway.R;
import com.bravovel.learningway.loggedInScreen;
import com.bravovel.learningway.videoconference.tools.AudioModeModule;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import app.network.ProbeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import app.conference.ConferenceListFragment;
import app.conference.JitsiMeetActivity;
import app.conference.jitsi.JitsiMeetView;
import sdk.react.delegate.JitsiMeetDelegate;

/** Conferences: the Online tab, creating one, the waiting screen and the video call. */
@RunWith(RobolectricTestRunner.class)
public class ConferenceTest {
    /**
     * Every seeded conference names TEACHER as manEmail, so prefs with TEACHER gets the manager
     * view of the waiting screen and STUDENT the member view.
     */
    static final String TEACHER = "t@mail.example", STUDENT = "s@mail.example";

    @Before
    public void start() throws Exception {
        FirebaseAuth.clearAll();
        FirebaseFirestore.clearAll();
        ProbeServer.online();
    }

    @After
    public void stop() {
        loggedInScreen.selectedTab = 0;
        System.clearProperty(ProbeServer.PROBE);
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only UserEmail changes between tests; name, id and image are fixed, and the name matches the
     * seeded ManName.
     */
    static void prefs(String email) {
        app().getSharedPreferences("PREFS", 0).edit().putString("UserEmail", email).putString("Username", "Mr T")
                .putString("UserID", "u1").putString("Userimg", "default").commit();
    }

    /**
     * Reads alternating collection and document ids: a/b/c/d gives collection a, document b, then
     * collection c, document d. A path with one segment, or any odd count, runs past the array and
     * throws ArrayIndexOutOfBoundsException.
     */
    static DocumentReference ref(String path) {
        String[] p = path.split("/");
        DocumentReference d = FirebaseFirestore.getInstance().collection(p[0]).document(p[1]);
        for (int i = 2; i < p.length; i += 2) d = d.collection(p[i]).document(p[i + 1]);
        return d;
    }

    /**
     * The listener stores the snapshot and idle makes it run before the data is returned.
     */
    static Map<String, Object> read(String path) {
        DocumentSnapshot[] doc = new DocumentSnapshot[1];
        ref(path).get().addOnCompleteListener(task -> doc[0] = task.getResult());
        idle();
        return doc[0].getData();
    }

    /** A conference document under the keys ConferenceCreateCompleteListener writes. */
    static void seed(String path, String id, String name, long createdSeconds, String opened) {
        Map<String, Object> m = new HashMap<>();
        // createdAt in seconds sets list order, as seeded 1000 and 2000 show the 2000 one first;
        // StartAt is stored already formatted, as the create screen writes it.
        m.put("createdAt", new Timestamp(createdSeconds, 0));
        m.put("StartAt", "5-3-2026 5:5 PM");
        m.put("manEmail", TEACHER);
        m.put("confName", name);
        m.put("ManName", "Mr T");
        m.put("manImage", "default");
        m.put("ConfLink", "https://links.example/" + id);
        m.put("confId", id);
        m.put("confHour", "1");
        m.put("confMinute", "30");
        m.put("isMangr", "true");
        // opened is the string "true" or "false", the same form the waiting screen's save writes.
        m.put("opened", opened);
        // set is not awaited; idling lets the write land before the next step reads or lists it.
        ref(path).set(m);
        idle();
    }

    /** The waiting screen with the extras WaitingClickListener puts for a row. */
    static Conference_waiting waiting(String opened) {
        // Always seeds the shared myConferences/c1 document; the intent's opened extra is not
        // "true" or "false", so the state the screen starts in has to come from this document.
        seed("myConferences/c1", "c1", "Physics", 1000, opened);
        Intent intent = new Intent(app(), Conference_waiting.class).putExtra("opened", "__").putExtra("confIds", "c1")
                .putExtra("isManager", "true").putExtra("managerEmail", TEACHER).putExtra("managerNamess", "Mr T")
                .putExtra("managerImagess", "default").putExtra("ExamNameTexts", "Physics").putExtra("ExamHours", "1")
                .putExtra("ExamMinutes", "").putExtra("shortLink", "https://links.example/c1").putExtra("CreatedAt", "");
        Conference_waiting activity = Robolectric.buildActivity(Conference_waiting.class, intent).setup().get();
        // Idling after setup lets the screen's document read finish before switches and labels are
        // checked.
        idle();
        return activity;
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String clip() {
        // Reads the text of the current clip's first item, to compare with links the screens copy.
        return ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void onlineTabListsNewestFirstOpensWaitingScreenAndCreateScreen() {
        // The teacher is signed in and stored in prefs so the tab is expected to list that
        // account's ChatList conferences.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(TEACHER, "secret1");
        idle();
        prefs(TEACHER);
        seed("ChatList/" + TEACHER + "/MyConferences/c1", "c1", "Algebra", 1000, "false");
        seed("ChatList/" + TEACHER + "/MyConferences/c2", "c2", "Physics", 2000, "false");
        // Set before the screen is built so the pager is expected to open on page 2, the Online
        // tab.
        loggedInScreen.selectedTab = 2;
        loggedInScreen screen = Robolectric.buildActivity(loggedInScreen.class).setup().get();
        idle();
        assertEquals(2, screen.viewPager.getCurrentItem());
        ConferenceListFragment tab = (ConferenceListFragment) ((loggedInScreen.ScreenPagerAdapter) screen.viewPager.getAdapter()).getItem(2);
        RecyclerView rows = tab.recyclerView;
        // Newest first: c2 (2000) leads and c1 (1000) follows; each row shows the name, the
        // teacher and the start text after "Open: ".
        assertEquals(2, rows.getChildCount());
        View first = rows.getChildAt(0);
        assertEquals("Physics", ((TextView) first.findViewById(R.id.conference_names)).getText().toString());
        assertEquals("Mr T", ((TextView) first.findViewById(R.id.teacher_name)).getText().toString());
        assertEquals("Open: 5-3-2026 5:5 PM", ((TextView) first.findViewById(R.id.open_in)).getText().toString());
        assertEquals("Algebra", ((TextView) rows.getChildAt(1).findViewById(R.id.conference_names)).getText().toString());

        // A row click is expected to pass the conference's fields as extras, with confHour and
        // confMinute arriving as ExamHours and ExamMinutes.
        first.performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(Conference_waiting.class.getName(), open.getComponent().getClassName());
        assertEquals("c2", open.getStringExtra("confIds"));
        assertEquals(TEACHER, open.getStringExtra("managerEmail"));
        assertEquals("1", open.getStringExtra("ExamHours"));
        assertEquals("30", open.getStringExtra("ExamMinutes"));
        assertEquals("https://links.example/c2", open.getStringExtra("shortLink"));

        // The tab's floating button opens the create screen.
        tab.mView.findViewById(R.id.fab_conference).performClick();
        assertEquals(CreateConferenceActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // The tab lets go of its listener and comes back: every change since is merged.
        tab.onDestroy();
        // Renaming c1 while detached must appear after onResume without duplicating rows: still
        // two, with the renamed one second since its createdAt is unchanged.
        seed("ChatList/" + TEACHER + "/MyConferences/c1", "c1", "Algebra II", 1000, "true");
        tab.onResume();
        idle();
        assertEquals(2, rows.getChildCount());
        assertEquals("Algebra II", ((TextView) rows.getChildAt(1).findViewById(R.id.conference_names)).getText().toString());
    }

    @Test
    public void createConferenceStoresItCopiesItsLinkAndReturnsToOnlineTab() {
        prefs(TEACHER);
        CreateConferenceActivity a = Robolectric.buildActivity(CreateConferenceActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.conf_name_input)).setText("Physics");
        ((EditText) a.findViewById(R.id.conf_hours_input)).setText("1");
        ((EditText) a.findViewById(R.id.conf_minutes_input)).setText("30");
        // DatePicker months are zero-based, so month index 2 is expected to show as 3 with no
        // padding; hour 17 with minute 5 becomes "5:5 PM".
        a.findViewById(R.id.conf_date_txt).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2026, 2, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        a.findViewById(R.id.conf_time_txt).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(17, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("5-3-2026", text(a, R.id.conf_date_txt));
        assertEquals("5:5 PM", text(a, R.id.conf_time_txt));

        // Saving is expected to create conferenceId and write the conference under the teacher's
        // ChatList entry and the shared myConferences collection, add the teacher as a member,
        // copy the link and return to the Online tab.
        a.findViewById(R.id.conf_save).performClick();
        idle();
        String id = a.conferenceId;
        Map<String, Object> mine = read("ChatList/" + TEACHER + "/MyConferences/" + id);
        assertEquals("Physics", mine.get("confName"));
        assertEquals("5-3-2026 5:5 PM", mine.get("StartAt"));
        assertEquals("1", mine.get("confHour"));
        assertEquals("30", mine.get("confMinute"));
        assertEquals("false", mine.get("opened"));
        // The link is produced by the save, so it is compared across both documents and the
        // clipboard instead of with a fixed value.
        String link = (String) mine.get("ConfLink");
        Map<String, Object> shared = read("myConferences/" + id);
        assertEquals(link, shared.get("ConfLink"));
        assertEquals("Physics", shared.get("confName"));
        assertEquals(TEACHER, read("myConferences/" + id + "/members/" + TEACHER).get("Email"));
        assertEquals(link, clip());
        // Resolving the link through FirebaseDynamicLinks confirms it deep-links to a path ending
        // in /Y/ and the conference id.
        PendingDynamicLinkData[] deep = new PendingDynamicLinkData[1];
        FirebaseDynamicLinks.getInstance().getDynamicLink(new Intent().setData(Uri.parse(link)))
                .addOnSuccessListener(d -> deep[0] = d);
        idle();
        assertTrue(deep[0].getLink().getPath().endsWith("/Y/" + id));

        assertEquals(loggedInScreen.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, loggedInScreen.selectedTab);
    }

    @Test
    public void teacherOpensSavesOnlyWhenOnlineAndSharesTheLink() {
        prefs(TEACHER);
        Conference_waiting a = waiting("false");
        // With the teacher in prefs the manager section shows; opened "false" leaves the disabled
        // switch checked, start disabled and the disabled text showing.
        assertEquals(View.VISIBLE, a.findViewById(R.id.teacher_special_linear).getVisibility());
        assertEquals(a.getString(R.string.created_on), text(a, R.id.joined_date));
        assertTrue(((CompoundButton) a.findViewById(R.id.exam_dis)).isChecked());
        assertFalse(a.findViewById(R.id.stater_exx).isEnabled());
        assertEquals(a.getString(R.string.conf_dis), text(a, R.id.availables_txt));

        // Enabling makes save active; an online save writes opened as "true", enables start and
        // then disables save with the Saved label.
        a.findViewById(R.id.exam_en).performClick();
        Button save = a.findViewById(R.id.save_changess);
        assertTrue(save.isEnabled());
        save.performClick();
        idle();
        assertEquals("true", read("myConferences/c1").get("opened"));
        assertTrue(a.findViewById(R.id.stater_exx).isEnabled());
        assertTrue(a.findViewById(R.id.stater_exx).isShown());
        assertEquals(a.getString(R.string.Saved), save.getText().toString());
        assertFalse(save.isEnabled());

        // The share dialog's negative button copies the link, and its positive button starts a
        // chooser whose wrapped intent carries the link as EXTRA_TEXT.
        a.findViewById(R.id.share_link).performClick();
        AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
        share.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("https://links.example/c1", clip());
        share.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals("https://links.example/c1",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // Offline, the change is refused with the disconnected toast and the stored value stays
        // "true".
        ProbeServer.offline();
        a.findViewById(R.id.exam_dis).performClick();
        save.performClick();
        idle();
        assertEquals(a.getString(R.string.DisConnected), ShadowToast.getTextOfLatestToast());
        assertEquals("true", read("myConferences/c1").get("opened"));

        // Back returns to loggedInScreen on the Online tab and finishes the waiting screen.
        a.onBackPressed();
        assertEquals(loggedInScreen.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, loggedInScreen.selectedTab);
        assertTrue(a.isFinishing());
    }

    @Test
    public void studentChecksConferenceAndContactsTeacher() {
        prefs(STUDENT);
        // A non-manager email shows the member section and the joined label instead of the teacher
        // controls.
        Conference_waiting a = waiting("true");
        assertEquals(View.VISIBLE, a.findViewById(R.id.student_special_relative).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.teacher_special_linear).getVisibility());
        assertEquals(a.getString(R.string.joined_date), text(a, R.id.joined_date));

        // Checking availability reads the seeded opened "true", shows the enabled text and enables
        // start.
        a.findViewById(R.id.check_available).performClick();
        idle();
        assertEquals(a.getString(R.string.conference_enab), text(a, R.id.availables_txt));
        assertTrue(a.findViewById(R.id.stater_exx).isEnabled());

        a.findViewById(R.id.contact_teacher).performClick();
        assertEquals(a.getString(R.string.contact_you_teacher),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Offline, the availability check writes the disconnected message into the status text
        // instead of a toast.
        ProbeServer.offline();
        a.findViewById(R.id.check_available).performClick();
        assertEquals(a.getString(R.string.DisConnected), text(a, R.id.availables_txt));
    }

    @Test
    public void joinAsksForCalendarThenOpensTheCallWhichLeavesOnBack() {
        prefs(STUDENT);
        Conference_waiting a = waiting("true");
        // Start is enabled only by a successful availability check; confirming its dialog then
        // asks for calendar access with request code 3.
        a.findViewById(R.id.check_available).performClick();
        idle();
        a.findViewById(R.id.stater_exx).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(3, shadowOf(a).getLastRequestedPermission().requestCode);
        // Clearing started intents makes sure the next one read is the join launched by the
        // permission result.
        shadowOf(a).clearNextStartedActivities();

        shadowOf(app()).grantPermissions(Manifest.permission.READ_CALENDAR);
        a.onRequestPermissionsResult(3, new String[]{Manifest.permission.READ_CALENDAR},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent join = shadowOf(a).getNextStartedActivity();
        assertEquals(MainVideoConferenceAyman.class.getName(), join.getComponent().getClassName());
        assertEquals("https://links.example/c1", join.getStringExtra("shortLinks"));

        // MainVideoConferenceAyman is expected only to hand off: it starts the call screen and
        // finishes itself.
        MainVideoConferenceAyman opener = Robolectric.buildActivity(MainVideoConferenceAyman.class, join).setup().get();
        Intent call = shadowOf(opener).getNextStartedActivity();
        assertTrue(opener.isFinishing());
        JitsiMeetActivity screen = Robolectric.buildActivity(JitsiMeetActivity.class, call).setup().get();
        JitsiMeetView view = screen.getConferenceView();
        // joined holds the link the call view joined, and statusView shows that link with the call
        // state on a second line.
        assertEquals("https://links.example/c1", view.joined);
        assertEquals("https://links.example/c1\nIn the call", view.statusView.getText().toString());

        // The call's audio module, registered through MainReactPackage, follows the wired headset.
        ((AudioManager) app().getSystemService(Context.AUDIO_SERVICE)).setWiredHeadsetOn(true);
        app().sendBroadcast(new Intent(AudioManager.ACTION_HEADSET_PLUG));
        idle();
        assertEquals("HEADPHONES", JitsiMeetDelegate.getModule(AudioModeModule.class).selectedDevice);

        // Back leaves the call: the screen finishes, joined is cleared and the status line reports
        // leaving.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertNull(view.joined);
        assertEquals("https://links.example/c1\nLeft the call", view.statusView.getText().toString());
    }
}
