/*
 * Robolectric tests of the chat screen for one-to-one and group rooms. Each test resets shared
 * state with ME signed in, seeds Firestore documents by path through ChatTestSupport, and opens
 * MessagesActivity with the extras a chats-list row supplies. Results are read from the laid-out
 * message rows, Firestore document counts, push bodies captured in ChatTestSupport.fcm, the
 * clipboard and started intents. The tests cover history and live messages, sending and pushes,
 * group write rights, loading older messages, message taps, link sharing, and the attachment panel
 * from gallery, folder and camera through to upload. DeviceImages answers MediaStore queries with
 * rows the test sets.
 */
package com.bravovel.learningway;

import static com.bravovel.learningway.ChatTestSupport.at;
import static com.bravovel.learningway.ChatTestSupport.count;
import static com.bravovel.learningway.ChatTestSupport.doc;
import static com.bravovel.learningway.ChatTestSupport.get;
import static com.bravovel.learningway.ChatTestSupport.idle;
import static com.bravovel.learningway.ChatTestSupport.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravovel.learningway.MessagesUi.FullImageActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class MessagesActivityTest {
    /**
     * ME is the signed-in user, OTHER the one-to-one partner, and BOSS the group manager in the
     * group tests.
     */
    static final String ME = "me@mail.example", OTHER = "olga@mail.example", BOSS = "boss@mail.example";

    @Before
    public void setUp() throws Exception {
        // Runs before every test: ME is signed in under the name "Me". That name appears in the
        // upload folder "id-Me".
        ChatTestSupport.reset(ME, "Me");
    }

    /** The extras OpenChatClickListener puts on a chats-list row. */
    public static Intent chat(String type, String room, String other, String canWrite, String manager) {
        // The extra names are used as they stand, since the screen reads them by these keys.
        // memberCanWrite ("Yes" or "No") and managerEmaila decide who gets the send bar; the other
        // extras fill the header, push data and share link.
        return new Intent().putExtra("chatRoomId", room).putExtra("ChatType", type).putExtra("groupName", "Maths")
                .putExtra("myEmail", ME).putExtra("OtherUserName", "Olga").putExtra("LastmsgId", "m1")
                .putExtra("OtherUserImageUrls", "default").putExtra("memberCanWrite", canWrite)
                .putExtra("managerEmaila", manager).putExtra("myShortLink", "https://links.example/abc")
                .putExtra("OtherUserEmail", other);
    }

    /**
     * Idling after setup lets the Firestore listeners deliver the room's messages before the
     * caller reads the list.
     */
    public static MessagesActivity open(Intent intent) {
        MessagesActivity a = Robolectric.buildActivity(MessagesActivity.class, intent).setup().get();
        idle();
        return a;
    }

    /**
     * Reads only the laid-out children, so it returns what is on screen: a first page of 15 rows
     * shows 15 texts even if more messages exist.
     */
    static List<String> shown(MessagesActivity a) {
        RecyclerView rv = a.findViewById(R.id.recycler_view3);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++)
            texts.add(((TextView) rv.getChildAt(i).findViewById(R.id.show_message)).getText().toString());
        return texts;
    }

    /**
     * Types the text and taps send, then idles so the write, the list update and the push path
     * run.
     */
    static void send(MessagesActivity a, String text) {
        ((EditText) a.findViewById(R.id.text_send)).setText(text);
        a.findViewById(R.id.btn_send).performClick();
        idle();
    }

    /**
     * Stores message "m" + i with timestamp at(100 + i), so a higher i sorts later. Every message
     * here is plain text with no image.
     */
    static void roomMessage(String room, int i, String sender, String name, String text) {
        set("RoomContent/" + room + "/RoomChats/m" + i, doc("senderEmail", sender, "senderName", name, "senderImage", "default",
                "messageType", "text", "message", text, "imageUrls", "", "timestampTest2", at(100 + i), "msgId", "m" + i));
    }

    @Test
    public void oneToOneChatShowsHistoryLiveMessagesAndSendsPush() throws Exception {
        set("Tokens/" + OTHER, doc("text", "tok-olga"));
        String[] texts = {"first", "second", "third"};
        // The second message is from ME, so its row must sit on the right side.
        for (int i = 0; i < 3; i++)
            set("ChatsContent/r1/ChatsConversations/m" + i, doc("senderEmail", i == 1 ? ME : OTHER, "receiver", "x",
                    "message", texts[i], "timestampTest", at(100 + i), "msgId", "m" + i));
        MessagesActivity a = open(chat("one", "r1", OTHER, "", ""));

        assertEquals("Olga", ((TextView) a.findViewById(R.id.users_names)).getText().toString());
        assertEquals(List.of("first", "second", "third"), shown(a));
        RecyclerView rv = a.findViewById(R.id.recycler_view3);
        // The "right" tag marks ME's own message, placed opposite the partner's.
        assertEquals("right", rv.getChildAt(1).findViewById(R.id.txt_seen).getTag());
        // The open room is recorded globally as the current chat.
        assertEquals("r1", MessagesActivity.currentChatRoomId);

        set("ChatsContent/r1/ChatsConversations/m9", doc("senderEmail", OTHER, "message", "live", "timestampTest", at(500), "msgId", "m9"));
        idle();
        assertEquals("live", shown(a).get(3));

        send(a, "hello");
        // Three history messages, plus the live one, plus "hello" make five documents.
        assertEquals(5, count("ChatsContent/r1/ChatsConversations"));
        assertEquals("", ((EditText) a.findViewById(R.id.text_send)).getText().toString());
        assertEquals("hello", shown(a).get(4));

        // Waits until one push body has been received. The push is addressed to OTHER's stored
        // token, with sender, receiver, room and chat type in its data.
        ChatTestSupport.awaitPushes(1);
        JsonObject body = JsonParser.parseString(ChatTestSupport.fcm.received.get(0)).getAsJsonObject();
        assertEquals("tok-olga", body.get("to").getAsString());
        JsonObject data = body.getAsJsonObject("data");
        assertEquals(OTHER, data.get("receiver").getAsString());
        assertEquals(ME, data.get("sender").getAsString());
        assertEquals("r1", data.get("MyChatRoomId").getAsString());
        assertEquals("one", data.get("chat_type").getAsString());
        assertEquals(": hello", data.get("body").getAsString());
    }

    @Test
    public void newChatWithoutMessagesShowsLiveAndSentMessages() {
        set("Tokens/" + OTHER, doc("text", "tok-olga"));
        // The room has no messages when it opens. The live message and the sent one must still
        // appear, in arrival order.
        MessagesActivity a = open(chat("one", "r5", OTHER, "", ""));
        set("ChatsContent/r5/ChatsConversations/m1", doc("senderEmail", OTHER, "message", "hi", "timestampTest", at(1), "msgId", "m1"));
        idle();
        send(a, "hello");
        assertEquals(List.of("hi", "hello"), shown(a));
    }

    @Test
    public void emptyOrOfflineTextIsNotSent() throws Exception {
        set("ChatsContent/r1/ChatsConversations/m0", doc("senderEmail", OTHER, "message", "hi", "timestampTest", at(1), "msgId", "m0"));
        MessagesActivity a = open(chat("one", "r1", OTHER, "", ""));
        // An empty text shows a toast and is not stored.
        send(a, "");
        assertEquals(a.getString(R.string.empty_message), ShadowToast.getTextOfLatestToast());
        // While offline, send shows the disconnected toast and keeps the typed text, so nothing is
        // lost. Only the seeded m0 remains stored.
        ChatTestSupport.online(false);
        send(a, "later");
        assertEquals(a.getString(R.string.DisConnected), ShadowToast.getTextOfLatestToast());
        assertEquals("later", ((EditText) a.findViewById(R.id.text_send)).getText().toString());
        assertEquals(1, count("ChatsContent/r1/ChatsConversations"));
    }

    @Test
    public void groupRightsMembersImagesAndPushes() throws Exception {
        // Three members, each with a push token, so the pushes can be matched to recipients.
        for (String m : new String[]{ME, "ann@mail.example", BOSS}) {
            set("MyRooms/g1/members/" + m, doc("Email", m));
            set("Tokens/" + m, doc("text", "tok-" + m));
        }
        // The group gets one text message from Ann and one image message from BOSS.
        roomMessage("g1", 1, "ann@mail.example", "Ann", "welcome");
        set("RoomContent/g1/RoomChats/m2", doc("senderEmail", BOSS, "senderName", "Boss", "messageType", "image",
                "message", "", "imageUrls", "file:///pic.jpg", "timestampTest2", at(200), "msgId", "m2"));

        // A member where only the manager writes: no send bar, no share row.
        MessagesActivity member = open(chat("group", "g1", BOSS, "No", BOSS));
        // With memberCanWrite "No" and ME not the manager, both the send bar and the share row are
        // hidden.
        assertEquals(View.GONE, member.findViewById(R.id.bottom).getVisibility());
        assertEquals(View.GONE, member.findViewById(R.id.linear_share).getVisibility());
        RecyclerView rv = member.findViewById(R.id.recycler_view3);
        // Group rows from other members show the sender's name.
        assertEquals("Ann", ((TextView) rv.getChildAt(0).findViewById(R.id.sender_name)).getText().toString());
        View image = rv.getChildAt(1).findViewById(R.id.message_img);
        assertEquals(View.VISIBLE, image.getVisibility());
        // Tapping an image row opens FullImageActivity with the image URL in the "image" extra.
        image.performClick();
        Intent full = shadowOf(member).getNextStartedActivity();
        assertEquals(FullImageActivity.class.getName(), full.getComponent().getClassName());
        assertEquals("file:///pic.jpg", full.getStringExtra("image"));

        // The manager writes; every other member is notified.
        ChatTestSupport.signIn(BOSS, "Boss");
        // myEmail is overridden so the screen treats BOSS as the writer and the manager.
        Intent asBoss = chat("group", "g1", BOSS, "No", BOSS).putExtra("myEmail", BOSS);
        MessagesActivity boss = open(asBoss);
        assertEquals(View.VISIBLE, boss.findViewById(R.id.bottom).getVisibility());
        assertEquals(View.VISIBLE, boss.findViewById(R.id.linear_share).getVisibility());
        send(boss, "hi all");
        // Two seeded messages plus the manager's make three.
        assertEquals(3, count("RoomContent/g1/RoomChats"));
        // Two pushes, to Ann and to ME; the sender BOSS gets none. Each push carries the group
        // name as its title.
        ChatTestSupport.awaitPushes(2);
        List<String> to = new ArrayList<>();
        for (String b : ChatTestSupport.fcm.received) {
            JsonObject body = JsonParser.parseString(b).getAsJsonObject();
            to.add(body.get("to").getAsString());
            assertEquals("Maths", body.getAsJsonObject("data").get("title").getAsString());
        }
        // Sorted because the order in which pushes arrive is not fixed.
        to.sort(null);
        assertEquals(List.of("tok-ann@mail.example", "tok-" + ME), to);
    }

    @Test
    public void olderMessagesLoadAtTopAndMessageTaps() {
        // Twenty messages m10 to m29 in time order. The last two, text18 and text19, are from ME.
        for (int i = 0; i < 20; i++) roomMessage("g2", 10 + i, i >= 18 ? ME : "ann@mail.example", "Ann", "text" + i);
        set("RoomContent/g2/RoomChats/m29/seenByWho/a", doc("myName", "Ann"));
        set("RoomContent/g2/RoomChats/m29/seenByWho/b", doc("myName", "Bob"));
        MessagesActivity a = open(chat("group", "g2", BOSS, "Yes", BOSS));
        // The first page holds the newest 15: text5 to text19.
        assertEquals(15, shown(a).size());
        assertEquals("text5", shown(a).get(0));

        // Drag the list down to its top and let go: the 5 older messages are loaded above.
        RecyclerView rv = a.findViewById(R.id.recycler_view3);
        long t = SystemClock.uptimeMillis();
        // A synthetic drag that moves y from 10 to 100000 pulls the list far past its top, then
        // releases it.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 100000, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 100000, 0));
        idle();
        // The five older messages, text0 to text4, are now above, giving 20 rows in time order.
        assertEquals(20, shown(a).size());
        assertEquals("text0", shown(a).get(0));
        assertEquals("text19", shown(a).get(19));

        // Row 19 is text19, ME's own newest message, the one that has seen-by entries.
        TextView mine = rv.getChildAt(19).findViewById(R.id.show_message);
        // A long click copies the message text to the clipboard.
        mine.performLongClick();
        ClipboardManager cb = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("text19", cb.getPrimaryClip().getItemAt(0).getText().toString());
        // A tap shows the readers from seenByWho, joined by commas after the seen-by label.
        mine.performClick();
        idle();
        TextView seen = rv.getChildAt(19).findViewById(R.id.txt_seen);
        assertEquals(View.VISIBLE, seen.getVisibility());
        assertEquals(a.getString(R.string.seen_by) + "Ann,Bob", seen.getText().toString());

        // Tapping another message moves the seen-by listener there; once a new message rebuilds
        // the list, nothing follows the first message's readers any more.
        rv.getChildAt(18).findViewById(R.id.show_message).performClick();
        roomMessage("g2", 30, "ann@mail.example", "Ann", "new");
        idle();
        set("RoomContent/g2/RoomChats/m29/seenByWho/c", doc("myName", "Cid"));
        idle();
        assertEquals(a.getString(R.string.seen_by) + "Ann,Bob", seen.getText().toString());
    }

    @Test
    public void managerSharesOrCopiesLinkAndBackReturnsToChats() {
        // BOSS is the manager here, so the share row is shown.
        roomMessage("g1", 1, BOSS, "Boss", "hello");
        ChatTestSupport.signIn(BOSS, "Boss");
        MessagesActivity a = open(chat("group", "g1", BOSS, "Yes", BOSS).putExtra("myEmail", BOSS));
        a.findViewById(R.id.linear_share).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The positive button shares the link through a chooser. The actual share intent is
        // wrapped in the chooser's EXTRA_INTENT.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://links.example/abc", share.getStringExtra(Intent.EXTRA_TEXT));

        a.findViewById(R.id.linear_share).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        ClipboardManager cb = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://links.example/abc", cb.getPrimaryClip().getItemAt(0).getText().toString());

        // Set to non-zero so the back press can be seen resetting it.
        loggedInScreen.selectedTab = 2;
        // Back returns to the main screen on tab 0, clears the current room id to "0" and finishes
        // the chat.
        a.onBackPressed();
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(loggedInScreen.class.getName(), home.getComponent().getClassName());
        assertEquals(0, loggedInScreen.selectedTab);
        assertEquals("0", MessagesActivity.currentChatRoomId);
        assertTrue(a.isFinishing());
    }

    /**
     * Fills every pixel with random colour from a generator seeded by the side length, so a given
     * size always yields the same image. Noise compresses poorly, so a side of 1100 gives a JPEG
     * over 400 KiB. The file goes in the app's cache directory under the given name.
     */
    static File jpeg(int side, String name) throws Exception {
        BufferedImage img = new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB);
        Random r = new Random(side);
        for (int x = 0; x < side; x++) for (int y = 0; y < side; y++) img.setRGB(x, y, r.nextInt());
        File f = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(img, "jpg", f);
        return f;
    }

    @Test
    public void attachPanelGalleryPreviewAndSendImages() throws Exception {
        roomMessage("g1", 1, BOSS, "Boss", "hello");
        MessagesActivity a = open(chat("group", "g1", BOSS, "Yes", BOSS));
        View panel = a.findViewById(R.id.linear_media);
        // The media button toggles the attachment panel: the first tap shows it and the second
        // hides it.
        a.findViewById(R.id.btn_open_media).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        a.findViewById(R.id.btn_open_media).performClick();
        assertEquals(View.GONE, panel.getVisibility());

        File big = jpeg(1100, "big.jpg"), small = jpeg(60, "small.jpg");
        assertTrue(big.length() > 400 * 1024);
        // Each row gives a file path and a size, big first then small.
        DeviceImages.rows = new Object[][]{{big.getPath(), big.length()}, {small.getPath(), small.length()}};
        // Registered under the "media" authority, so MediaStore image URIs resolve to
        // DeviceImages.
        Robolectric.setupContentProvider(DeviceImages.class, "media");
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.linear_gallery).performClick();

        RecyclerView grid = a.findViewById(R.id.img_recycler_view), strip = a.findViewById(R.id.selected_recycler_view);
        // The grid lists a camera tile, a folder tile, then one tile for each device image: 2 + 2
        // = 4.
        assertEquals(4, grid.getChildCount());
        assertEquals("Camera", ((TextView) grid.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("Folder", ((TextView) grid.getChildAt(1).findViewById(R.id.title)).getText().toString());
        // The folder tile launches a GET_CONTENT picker.
        grid.getChildAt(1).performClick();
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(a).getNextStartedActivityForResult().intent.getAction());
        // Selects big and then small. Tapping small again deselects it, and a third tap selects it
        // again, so it becomes the newest pick.
        grid.getChildAt(2).performClick();
        grid.getChildAt(3).performClick();
        assertTrue(((CheckBox) grid.getChildAt(3).findViewById(R.id.circle)).isChecked());
        assertEquals(2, strip.getChildCount());
        grid.getChildAt(3).performClick();
        assertEquals(1, strip.getChildCount());
        assertFalse(((CheckBox) grid.getChildAt(3).findViewById(R.id.circle)).isChecked());
        grid.getChildAt(3).performClick();

        // The newest pick is first in the strip; tapping it previews it full screen.
        strip.getChildAt(0).findViewById(R.id.image2).performClick();
        Intent preview = shadowOf(a).getNextStartedActivity();
        assertEquals(Uri.fromFile(small).toString(), preview.getStringExtra("image"));
        FullImageActivity full = Robolectric.buildActivity(FullImageActivity.class, preview).setup().get();
        idle();
        // The full-image screen loads the previewed file into its image view.
        assertNotNull(((MyTouchImageView) full.findViewById(R.id.image)).getDrawable());
        full.findViewById(R.id.back).performClick();
        assertTrue(full.isFinishing());

        // The camera tile: the photo the camera app writes is added to the selection.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory("").toPath());
        // Registers an activity that handles ACTION_IMAGE_CAPTURE, so the camera tile has an app
        // to launch.
        ComponentName cam = new ComponentName("cam", "cam.Shot");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(cam);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(cam, capture);
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        grid.getChildAt(0).performClick();
        Intent shot = shadowOf(a).getNextStartedActivityForResult().intent;
        // Writes the small JPEG to the EXTRA_OUTPUT URI, as a camera app would. The result intent
        // is null because the photo is already at that URI.
        try (OutputStream photo = a.getContentResolver().openOutputStream(shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Files.copy(small.toPath(), photo);
        }
        shadowOf(a).receiveResult(shot, Activity.RESULT_OK, null);
        // Big, small and the camera photo make three selections.
        assertEquals(3, strip.getChildCount());

        // Done uploads the selection. Several idles let the chained upload and message-writing
        // steps run to the end.
        a.findViewById(R.id.done).performClick();
        for (int i = 0; i < 5; i++) idle();
        assertEquals(View.GONE, a.findViewById(R.id.upload_media).getVisibility());
        // Uploads are stored under the files directory in a folder for the user's name and the
        // room.
        File[] stored = new File(a.getFilesDir(), "storage/ChatsUploads/id-Me/g1").listFiles();
        assertEquals(3, stored.length);
        List<String> urls = new ArrayList<>();
        for (File f : stored) {
            urls.add(Uri.fromFile(f).toString());
            // The big image is shrunk before upload; the small one is uploaded as it is.
            assertTrue(f.length() == small.length() || f.length() < big.length() / 4);
        }
        // One image message for each upload, carrying that upload's URL.
        List<String> sent = new ArrayList<>();
        // Collects the image URL of each image message in the room.
        for (Map<String, Object> m : ChatTestSupport.docs("RoomContent/g1/RoomChats"))
            if ("image".equals(m.get("messageType"))) sent.add((String) m.get("imageUrls"));
        sent.sort(null);
        urls.sort(null);
        // Both lists are sorted, so the check ignores the order in which uploads finished.
        assertEquals(urls, sent);
        // Every upload has finished, so no "uploading" dialog is left on screen.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
    }

    @Test
    public void folderPickOfContentUriIsShrunkAndSent() throws Exception {
        roomMessage("g1", 1, BOSS, "Boss", "hello");
        MessagesActivity a = open(chat("group", "g1", BOSS, "Yes", BOSS));
        // No device images, so the grid shows only the camera and folder tiles.
        DeviceImages.rows = new Object[0][];
        Robolectric.setupContentProvider(DeviceImages.class, "media");
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.linear_gallery).performClick();
        RecyclerView grid = a.findViewById(R.id.img_recycler_view);
        grid.getChildAt(1).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;

        // The picker hands back a content URI with no file path and no extension.
        File big = jpeg(1100, "big.jpg");
        // The picked file is served through openFile. Its row has a null path, so the image can
        // only be read through the content URI.
        DeviceImages.picked = big;
        DeviceImages.rows = new Object[][]{{null, big.length()}};
        // The picker result is a content URI with no extension, which the screen must still read
        // and shrink.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        a.findViewById(R.id.done).performClick();
        for (int i = 0; i < 5; i++) idle();
        File[] stored = new File(a.getFilesDir(), "storage/ChatsUploads/id-Me/g1").listFiles();
        assertEquals(1, stored.length);
        // Only the picked image is stored, and it is shrunk to under a quarter of the original's
        // size.
        assertTrue(stored[0].length() > 0 && stored[0].length() < big.length() / 4);
    }

    /** The device's images, newest first, as MediaStore lists them. */
    public static class DeviceImages extends ContentProvider {
        /**
         * Static and shared with the tests, which set rows and picked before the grid or a pick
         * reads them.
         */
        static Object[][] rows;
        static File picked;

        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the projection, selection and order and returns every row as given. The test
         * lists rows newest first.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE});
            for (Object[] row : rows) c.addRow(row);
            return c;
        }

        /**
         * Ignores the URI and mode and always opens the picked file read-only.
         */
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(picked, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        /**
         * Reports no MIME type for any URI.
         */
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes are never exercised here. Insert yields no URI, and delete and update report zero
         * rows.
         */
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
