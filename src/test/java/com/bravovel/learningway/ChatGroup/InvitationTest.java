/*
 * Drives the invitation screen, receive_invitation, with deep-link intents and checks the
 * Firestore documents it writes, then does the same for the web viewer opened from a link in a
 * chat message. Before each test ChatTestSupport wipes the store and auth, points the connection
 * probe at a live server and signs ME in. Assertions read documents back with get and compare
 * dialog titles and toasts against string resources. Turning the probe offline or signing out
 * partway through a test changes the path only for the screens built after that call.
 */
package com.bravovel.learningway.ChatGroup;

import static com.bravovel.learningway.ChatTestSupport.doc;
import static com.bravovel.learningway.ChatTestSupport.get;
import static com.bravovel.learningway.ChatTestSupport.idle;
import static com.bravovel.learningway.ChatTestSupport.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravovel.learningway.ChatTestSupport;
import com.bravovel.learningway.MainActivity;
import com.bravovel.learningway.MessagesActivity;
import com.bravovel.learningway.MessagesActivityTest;
import com.bravovel.learningway.R;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InvitationTest {
    /**
     * ME is the signed-in user who accepts invitations; BOSS owns the rooms, exams and conferences
     * that the tests seed.
     */
    static final String ME = "me@mail.example", BOSS = "boss@mail.example";

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so no test sees documents, toasts or sign-in state left by
        // another.
        ChatTestSupport.reset(ME, "Me");
    }

    /**
     * The path after the fixed page segment selects the invitation kind: these tests use
     * I/<id>/group for a room, E/<id> for an exam and Y/<id> for a conference.
     */
    static Intent link(String path) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://links.example/?link=https://blog.example/p/blog-page.html/"
                + path + "&apn=com.example.app"));
    }

    /** Opens the link and presses OK, as the user does. */
    static receive_invitation accept(Intent intent) {
        // setup() runs the create, start and resume steps, so the screen has already read its
        // intent when this returns.
        receive_invitation screen = Robolectric.buildActivity(receive_invitation.class, intent).setup().get();
        // Runs the work posted during creation before OK is pressed.
        idle();
        screen.findViewById(R.id.deepLinkok).performClick();
        // Several passes, so that follow-up work queued after the click, such as the writes that
        // follow a completed read, has run before the caller inspects the result.
        for (int i = 0; i < 3; i++) idle();
        return screen;
    }

    static String shown(receive_invitation screen) {
        return ((TextView) screen.findViewById(R.id.deepLinkText)).getText().toString();
    }

    /**
     * getLatestDialog returns null when no dialog has been shown, so calling this then fails
     * instead of returning a title.
     */
    static String latestDialogTitle() {
        return shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle().toString();
    }

    @Test
    public void roomLinkAddsTheMemberOnce() {
        set("MyRooms/g1", doc("userGroupCode", BOSS, "bookName", "Maths", "category", "Yes"));
        receive_invitation screen = accept(link("I/g1/group"));
        assertEquals(screen.getString(R.string.accepted), shown(screen));
        assertEquals(View.GONE, screen.findViewById(R.id.deepLinkok).getVisibility());
        // The chat list entry is keyed by the room id and records the owner's email, not the
        // accepter's.
        assertEquals("group", get("ChatList/" + ME + "/chatWith/g1").get("type"));
        assertEquals(BOSS, get("ChatList/" + ME + "/chatWith/g1").get("Email"));
        assertEquals(ME, get("MyRooms/g1/members/" + ME).get("Email"));

        // Opening it again: already a member; the dialog leads home.
        receive_invitation again = accept(link("I/g1/group"));
        // On a second accept the member document already exists, so the already_title dialog
        // replaces a new write.
        assertEquals(again.getString(R.string.already_title), latestDialogTitle());
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void examAndConferenceLinksAddTheStudent() {
        set("MyExams/e1", doc("managerEmail", BOSS, "ExamNameTexts", "Final", "shortLink", "https://links.example/e1"));
        receive_invitation exam = accept(link("E/e1"));
        assertEquals(exam.getString(R.string.accepted), shown(exam));
        // The collection name under ChatList is itself a string resource, so the test resolves it
        // instead of hard-coding it.
        assertEquals("Final", get("ChatList/" + ME + "/" + exam.getString(R.string.exams2) + "/e1").get("ExamNameTexts"));
        // Exam members store the manager flag as the string "false", not a boolean.
        assertEquals("false", get("MyExams/e1/members/" + ME).get("manager"));

        set("myConferences/c1", doc("manEmail", BOSS, "confName", "Weekly"));
        receive_invitation conf = accept(link("Y/c1"));
        assertEquals(conf.getString(R.string.accepted), shown(conf));
        assertEquals("Weekly", get("ChatList/" + ME + "/MyConferences/c1").get("confName"));
        assertEquals(ME, get("myConferences/c1/members/" + ME).get("stEmail"));
    }

    @Test
    public void managerMissingRoomOfflineAndSignedOutCases() throws Exception {
        set("MyRooms/mine", doc("userGroupCode", ME));
        // The owner opening their own room link gets the you_are_the_man dialog and is not added
        // as a member.
        accept(link("I/mine/group"));
        assertEquals(str(R.string.you_are_the_man), latestDialogTitle());
        assertNull(get("MyRooms/mine/members/" + ME));

        accept(link("I/gone/group"));
        assertEquals(str(R.string.not_exists), ShadowToast.getTextOfLatestToast());
        // Clears the last toast so the next assertion cannot pass on the toast from the missing
        // room.
        ShadowToast.reset();
        // A path that does not match the room, exam or conference shape also ends in the
        // not_exists toast.
        accept(link("p/no-room"));
        assertEquals(str(R.string.not_exists), ShadowToast.getTextOfLatestToast());

        set("MyRooms/g1", doc("userGroupCode", BOSS));
        ChatTestSupport.online(false);
        receive_invitation offline = accept(link("I/g1/group"));
        assertEquals(offline.getString(R.string.DisConnected), ShadowToast.getTextOfLatestToast());
        // While offline OK stays enabled so the user can retry, and no member document is written.
        assertTrue(offline.findViewById(R.id.deepLinkok).isEnabled());
        assertNull(get("MyRooms/g1/members/" + ME));

        FirebaseAuth.getInstance().signOut();
        // Built directly without accept: when signed out the dialog appears during setup, before
        // any click.
        receive_invitation out = Robolectric.buildActivity(receive_invitation.class, link("I/g1/group")).setup().get();
        assertEquals(out.getString(R.string.Sign_in_first), latestDialogTitle());
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent signIn = shadowOf(out).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), signIn.getComponent().getClassName());
        // The default passed here is true, so a false result shows the extra was put as false.
        assertEquals(false, signIn.getBooleanExtra("IsLogin", true));
    }

    @Test
    public void chatMessageLinkOpensInWebLinkViewerOnlyWhenOnline() throws Exception {
        // Port 1 has no listener, so nothing is actually fetched when the page is opened.
        String page = "http://127.0.0.1:1/page";
        set("ChatsContent/r1/ChatsConversations/m0", doc("senderEmail", BOSS, "message", "see " + page,
                "timestampTest", ChatTestSupport.at(100), "msgId", "m0"));
        MessagesActivity chat = MessagesActivityTest.open(MessagesActivityTest.chat("one", "r1", BOSS, "", ""));
        // getUrls returns the link spans found in the message text; clicking the first one should
        // fire a view intent for the page URL.
        TextView message = ((RecyclerView) chat.findViewById(R.id.recycler_view3)).getChildAt(0).findViewById(R.id.show_message);
        message.getUrls()[0].onClick(message);
        Intent view = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(page, view.getDataString());

        MywebViewReceiveActivity web = Robolectric.buildActivity(MywebViewReceiveActivity.class, resolved(view)).setup().get();
        assertEquals(page, shadowOf((WebView) web.findViewById(R.id.my_web_v1)).getLastLoadedUrl());

        // No activity in the manifest handles an ftp view intent; built directly anyway, the web
        // viewer loads nothing.
        Intent ftp = new Intent(Intent.ACTION_VIEW, Uri.parse("ftp://127.0.0.1/file"));
        assertTrue(chat.getPackageManager().queryIntentActivities(ftp, 0).isEmpty());
        MywebViewReceiveActivity other = Robolectric.buildActivity(MywebViewReceiveActivity.class, ftp).setup().get();
        assertNull(shadowOf((WebView) other.findViewById(R.id.my_web_v1)).getLastLoadedUrl());

        ChatTestSupport.online(false);
        // The same resolved intent while offline gives the DisConnected toast and finishes the
        // viewer.
        MywebViewReceiveActivity offline = Robolectric.buildActivity(MywebViewReceiveActivity.class, resolved(view)).setup().get();
        assertEquals(offline.getString(R.string.DisConnected), ShadowToast.getTextOfLatestToast());
        assertTrue(offline.isFinishing());
    }

    /** The intent as Android hands it on: resolved through the manifest to its one activity. */
    static Intent resolved(Intent intent) {
        // Asserts that exactly one activity, the web viewer, matches, then returns a copy made
        // explicit with that activity's package and class.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
        assertEquals(1, found.size());
        assertEquals(MywebViewReceiveActivity.class.getName(), found.get(0).activityInfo.name);
        return new Intent(intent).setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
    }

    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
