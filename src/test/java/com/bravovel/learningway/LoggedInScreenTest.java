/*
 * Robolectric tests that drive the signed-in main screen the way a user reaches it. Before each
 * test, auth and Firestore are reset, one account is created and left signed in, its user document
 * is seeded, and the "PREFS" store is emptied. open() then starts the launcher and follows the
 * intent it fires into loggedInScreen. Every action is followed by idling the main looper so
 * Firestore listeners and callbacks run before the asserts. The static loggedInScreen.selectedTab
 * and a probe system property outlive each test, so both are reset afterwards.
 */
package com.bravovel.learningway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.PagerAdapter;

import com.bravovel.learningway.Help.HelpMainActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import app.chats.ChatsFragment;
import app.chats.ProfileFragment;
import app.chats.SettingsFragment;
import app.conference.ConferenceListFragment;
import app.exam.ui.ExamsFragment;
import app.news.NewsAdapter;
import app.news.NewsFragment;

@RunWith(RobolectricTestRunner.class)
public class LoggedInScreenTest {

    /**
     * The one account every test signs in with. UID has 20 characters, and the profile's short
     * code shows only the first 12 of them.
     */
    static final String EMAIL = "ann@mail.example";
    static final String UID = "0123456789abcdefghij";
    /**
     * Set by open(). The controller is kept so a test can drive the screen through pause, stop and
     * destroy.
     */
    loggedInScreen screen;
    ActivityController<loggedInScreen> controller;

    /** A picked image: its size and type as a content provider reports them. */
    public static class Images extends ContentProvider {

        /**
         * A provider must report success from onCreate to be usable. The picked image is typed as
         * PNG.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/png"; }
        /**
         * Ignores the projection and selection and returns one row: a display name and a size of
         * 2048. That size matches the 2048 bytes the profile test registers as the picked URI's
         * stream.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            cursor.addRow(new Object[]{"face.png", 2048});
            return cursor;
        }
        /**
         * Writes are never exercised here. Insert yields no URI, and delete and update report zero
         * rows.
         */
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * The path alternates collection and document ids, so it needs an even number of segments; an
     * odd count throws ArrayIndexOutOfBoundsException on parts[i + 1]. Example:
     * "NewsLists/Lang/en/a" becomes collection NewsLists, document Lang, collection en, document
     * a.
     */
    static void seed(String path, Map<String, Object> data) {
        String[] parts = path.split("/");
        com.google.firebase.firestore.DocumentReference doc = FirebaseFirestore.getInstance().collection(parts[0]).document(parts[1]);
        for (int i = 2; i < parts.length; i += 2) doc = doc.collection(parts[i]).document(parts[i + 1]);
        doc.set(data);
        // Idling lets the write complete, and lets any live listener on an open screen see it,
        // before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a map from alternating key and value arguments. Keys must be Strings or the cast
     * fails, an odd count throws on kv[i + 1], and a repeated key keeps its last value.
     */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /**
     * The same store name the app uses, opened with mode 0 (MODE_PRIVATE).
     */
    SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("PREFS", 0);
    }

    @Before
    public void signIn() {
        // Clearing both singletons keeps accounts and documents from an earlier test out of this
        // one.
        FirebaseAuth.clearAll();
        FirebaseFirestore.clearAll();
        // Creating the account also signs it in. open() depends on that, so the launcher forwards
        // straight to the main screen.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(EMAIL, "secret1");
        shadowOf(Looper.getMainLooper()).idle();
        // The user document is keyed by email. Its "imageUrls" of "default" is expected to be
        // cached as an empty "Userimg".
        seed("MyUsers/" + EMAIL, map("name", "Ann", "email", EMAIL, "id", UID, "imageUrls", "default", "status", "offline"));
        // The clear runs after sign-in so every test starts without cached user data. commit()
        // writes synchronously, so the store is empty before open().
        prefs().edit().clear().commit();
    }

    @After
    public void stop() {
        // selectedTab is static and outlives the activity. Resetting it stops one test's tab
        // choice from reaching the next.
        loggedInScreen.selectedTab = 0;
        // Clears this system property so a value set during one test is not seen by later tests.
        System.clearProperty("connection.probe.url");
    }

    /** As the user reaches it: the launcher, already signed in, hands on to the main screen. */
    void open() {
        // The account is already signed in, so the launcher starts loggedInScreen. Taking that
        // exact intent gives the screen the extras the launcher puts on it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        controller = Robolectric.buildActivity(loggedInScreen.class, next).setup();
        screen = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicking the tab's own view selects it as a tap would. Idling lets the page's fragment load
     * its data.
     */
    void showTab(int index) {
        screen.tabLayout.getTabAt(index).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mainScreenHasSixTabsRestoresSelectedTabAndStaysOnBack() {
        // Set before open() so the screen can be seen restoring it: the pager must start on item
        // 4, the news page.
        loggedInScreen.selectedTab = 4;
        open();
        TabLayout tabs = screen.findViewById(R.id.your_tabLayout);
        int[] titles = {R.string.chats, R.string.exams, R.string.Online, R.string.profile, R.string.news, R.string.setting};
        Class<?>[] pages = {ChatsFragment.class, ExamsFragment.class, ConferenceListFragment.class,
                ProfileFragment.class, NewsFragment.class, SettingsFragment.class};
        PagerAdapter adapter = screen.viewPager.getAdapter();
        assertEquals(6, tabs.mTabs.size());
        for (int i = 0; i < 6; i++) {
            assertEquals(screen.getString(titles[i]), tabs.getTabAt(i).view.getText().toString());
            // The adapter's getItem builds the page for each position, so its class shows the tab
            // order: chats, exams, online, profile, news, settings.
            assertEquals(pages[i], ((loggedInScreen.ScreenPagerAdapter) adapter).getItem(i).getClass());
        }
        assertEquals(4, screen.viewPager.getCurrentItem());

        // A chat room id is set so the back press can be seen resetting it to "0" while the screen
        // stays open.
        MessagesActivity.currentChatRoomId = "room1";
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        assertEquals("0", MessagesActivity.currentChatRoomId);
    }

    @Test
    public void userDataAndVersionAreCachedInPrefs() {
        // Seeded before open() so the screen reads version 3 when it starts.
        seed("testConn/VERSIONImportance", map("version", 3));
        open();
        assertEquals("Ann", prefs().getString("Username", null));
        assertEquals(UID, prefs().getString("UserID", null));
        // The seeded "default" image is stored as an empty string, not as the word itself.
        assertEquals("", prefs().getString("Userimg", null));
        assertEquals(EMAIL, prefs().getString("UserEmail", null));
        assertEquals(3, prefs().getInt("ApplicationVersionServer", 0));

        // A closed screen no longer follows the version.
        controller.pause().stop().destroy();
        seed("testConn/VERSIONImportance", map("version", 4));
        assertEquals(3, prefs().getInt("ApplicationVersionServer", 0));
    }

    @Test
    public void profileShowsUserAndUploadsNewPhoto() throws Exception {
        app.network.ProbeServer.online();
        open();
        showTab(3);
        assertEquals("Ann", ((TextView) screen.findViewById(R.id.username)).getText().toString());
        assertEquals(EMAIL, ((TextView) screen.findViewById(R.id.edt_mails)).getText().toString());
        assertEquals(screen.getString(R.string.chat_id) + UID,
                ((TextView) screen.findViewById(R.id.full_code)).getText().toString());
        // The short code is the UID's first 12 characters, "0123456789ab", after the exams-code
        // label.
        assertEquals(screen.getString(R.string.exams_code) + UID.substring(0, 12),
                ((TextView) screen.findViewById(R.id.short_code)).getText().toString());

        // With the permission already granted, tapping the photo goes straight to the picker
        // rather than asking first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        screen.findViewById(R.id.profile_imagen).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        // Registers Images under the "test.images" authority, so the picked content URI resolves
        // to it.
        Robolectric.setupContentProvider(Images.class, "test.images");
        Uri picked = Uri.parse("content://test.images/face.png");
        // Serves 2048 zero bytes for the picked URI. The stored file must have exactly that
        // length.
        shadowOf(screen.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[2048]));
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        shadowOf(Looper.getMainLooper()).idle();

        // The new photo is kept as a local file: URL, both in prefs and in the user's "imageUrls"
        // field.
        String url = prefs().getString("Userimg", "");
        assertTrue(url, url.startsWith("file:"));
        assertEquals(2048, new File(Uri.parse(url).getPath()).length());
        assertEquals(url, SignUpWithEmailTest.doc("MyUsers", EMAIL).get("imageUrls"));
    }

    @Test
    public void settingsHelpExitAndSignOut() {
        // Pre-filled so sign-out can be seen overwriting these values with empty strings.
        prefs().edit().putString("Username", "Ann").putString("UserID", UID).commit();
        open();
        showTab(5);
        screen.findViewById(R.id.help).performClick();
        assertEquals(HelpMainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        screen.findViewById(R.id.exit).performClick();
        // The negative button dismisses the exit dialog without closing the screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.out).performClick();
        // Confirming sign-out ends the session, blanks the cached email and name, starts the
        // launcher, and finishes this screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals("", prefs().getString("UserEmail", null));
        assertEquals("", prefs().getString("Username", null));
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void exitConfirmedFinishes() {
        open();
        showTab(5);
        screen.findViewById(R.id.exit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        // Unlike sign-out, a confirmed exit keeps the cached email.
        assertEquals(EMAIL, prefs().getString("UserEmail", null));
    }

    @Test
    public void newsListsNewestFirstWithVersionLine() {
        // News is read per language under the tag the app's own resources give, so the test
        // follows the active locale.
        String tag = RuntimeEnvironment.getApplication().getString(R.string.lang);
        // Timestamps 1 and 2 set the order: item b is newer and must be listed first.
        seed("NewsLists/Lang/" + tag + "/a", map("Id", 1, "title", "Old news", "body", "1.20", "timestamp", 1));
        seed("NewsLists/Lang/" + tag + "/b", map("Id", 2, "title", "New news", "body", "1.23", "timestamp", 2));
        open();
        showTab(4);
        RecyclerView list = screen.findViewById(R.id.recycler_viewNews);
        NewsAdapter adapter = (NewsAdapter) list.getAdapter();
        assertEquals(2, adapter.getItemCount());
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals("New news", ((TextView) row.itemView.findViewById(R.id.news_data)).getText().toString());
        // The row shows the current version, and the newest item's body "1.23" as the latest
        // version, on two lines.
        assertEquals(screen.getString(R.string.current_version) + " 1.22\n" + screen.getString(R.string.latest_version) + " 1.23",
                ((TextView) row.itemView.findViewById(R.id.news_version)).getText().toString());
        // The adapter's item list keeps the newest-first order, so the older item sits at index 1.
        assertEquals("Old news", adapter.items.get(1).title);
    }
}
