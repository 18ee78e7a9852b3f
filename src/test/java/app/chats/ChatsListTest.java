/*
 * Robolectric tests of the chats tab on loggedInScreen, driven by documents written with
 * ChatTestSupport.set and delivered by idle. Each test seeds chats for ME: one-to-one rooms under
 * ChatsContent, and groups under RoomContent with a MyRooms record. It then opens the home screen
 * and checks rows, last messages, unread colouring, started intents and group creation. rows()
 * finds each row by its displayed name.
 */
package app.chats;

import static com.bravovel.learningway.ChatTestSupport.at;
import static com.bravovel.learningway.ChatTestSupport.doc;
import static com.bravovel.learningway.ChatTestSupport.get;
import static com.bravovel.learningway.ChatTestSupport.idle;
import static com.bravovel.learningway.ChatTestSupport.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bravovel.learningway.ChatGroup.CreateGroup;
import com.bravovel.learningway.ChatTestSupport;
import com.bravovel.learningway.MessagesActivity;
import com.bravovel.learningway.R;
import com.bravovel.learningway.loggedInScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChatsListTest {
    /**
     * The signed-in user, a one-to-one chat partner and a group manager.
     */
    static final String ME = "me@mail.example", OLGA = "olga@mail.example", BOSS = "boss@mail.example";

    @Before
    public void setUp() throws Exception {
        // selectedTab is static and survives between tests, so it is put back to the chats tab
        // before each one.
        ChatTestSupport.reset(ME, "Me");
        loggedInScreen.selectedTab = 0;
    }

    /** The chats tab as the user reaches it: the first tab of the home screen. */
    static loggedInScreen home() {
        loggedInScreen screen = Robolectric.buildActivity(loggedInScreen.class).setup().get();
        // Three idle rounds give the chain of reads behind a row time to deliver: the chat list,
        // then the last message, then the user or room record.
        for (int i = 0; i < 3; i++) idle();
        return screen;
    }

    /** Rows by the name they show. */
    static Map<String, View> rows(loggedInScreen screen) {
        RecyclerView rv = screen.findViewById(R.id.recycler_viewChats);
        Map<String, View> rows = new HashMap<>();
        // Rows are keyed by their user_names text, so two rows with the same name would collapse
        // into one; the tests give each chat a distinct name.
        for (int i = 0; i < rv.getChildCount(); i++)
            rows.put(((TextView) rv.getChildAt(i).findViewById(R.id.user_names)).getText().toString(), rv.getChildAt(i));
        return rows;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A one-to-one chat with Olga and Boss's group, each with a message. */
    static void olgaAndBossChats() {
        set("MyUsers/" + OLGA, doc("name", "Olga", "email", OLGA, "imageUrls", "default", "status", "online", "id", "u-olga"));
        set("ChatList/" + ME + "/chatWith/r1", doc("name", OLGA, "type", "one"));
        set("ChatsContent/r1/ChatsConversations/m1", doc("senderEmail", OLGA, "message", "hi there", "timestampTest", at(100), "msgId", "m1"));
        set("ChatList/" + ME + "/chatWith/g1", doc("name", "Boss", "type", "group"));
        set("RoomContent/g1/RoomChats/m2", doc("senderEmail", BOSS, "message", "welcome", "timestampTest2", at(200), "msgId", "m2"));
        set("MyRooms/g1", doc("userGroupCode", BOSS, "date", BOSS, "bookName", "Maths", "publisher", "Boss",
                "category", "No", "language", "default", "notes", "https://links.example/g1"));
    }

    @Test
    public void chatsTabShowsOneRowPerChatAndOpensIt() {
        olgaAndBossChats();

        loggedInScreen screen = home();
        // Opening the home screen must also store a push token under Tokens/<user>.
        assertNotNull(get("Tokens/" + ME).get("text"));
        Map<String, View> rows = rows(screen);
        assertEquals(2, rows.size());
        View one = rows.get("Olga");
        assertEquals("hi there", text(one, R.id.last_msg));
        // img_on is visible because Olga's MyUsers status is online.
        assertEquals(View.VISIBLE, one.findViewById(R.id.img_on).getVisibility());
        // A group row's name is the managed_by text plus the publisher from MyRooms, and its
        // group_name line is the group_name text plus bookName.
        View group = rows.get(screen.getString(R.string.managed_by) + "Boss");
        assertEquals(screen.getString(R.string.group_name) + "Maths", text(group, R.id.group_name));
        assertEquals("welcome", text(group, R.id.last_msg));
        // Red marks a last message sent by someone else.
        assertEquals(Color.RED, ((TextView) group.findViewById(R.id.last_msg)).getCurrentTextColor());

        // A new message in the one-to-one chat becomes its last message.
        set("ChatsContent/r1/ChatsConversations/m3", doc("senderEmail", ME, "message", "see you", "timestampTest", at(300), "msgId", "m3"));
        idle();
        assertEquals("see you", text(rows(screen).get("Olga"), R.id.last_msg));
        // The user's own message in the group is not shown as unread.
        set("RoomContent/g1/RoomChats/m4", doc("senderEmail", ME, "message", "thanks", "timestampTest2", at(400), "msgId", "m4"));
        idle();
        TextView groupLast = rows(screen).get(screen.getString(R.string.managed_by) + "Boss").findViewById(R.id.last_msg);
        assertEquals("thanks", groupLast.getText().toString());
        // The same row loses the red once the last message is the user's own.
        assertNotEquals(Color.RED, groupLast.getCurrentTextColor());

        rows(screen).get(screen.getString(R.string.managed_by) + "Boss").performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(MessagesActivity.class.getName(), open.getComponent().getClassName());
        // The group intent carries the room id and chat type plus MyRooms fields: category as
        // memberCanWrite, the manager e-mail, and notes as the short link.
        assertEquals("g1", open.getStringExtra("chatRoomId"));
        assertEquals("group", open.getStringExtra("ChatType"));
        assertEquals("No", open.getStringExtra("memberCanWrite"));
        assertEquals(BOSS, open.getStringExtra("managerEmaila"));
        assertEquals("https://links.example/g1", open.getStringExtra("myShortLink"));
        assertEquals(ME, open.getStringExtra("myEmail"));
        rows(screen).get("Olga").performClick();
        open = shadowOf(screen).getNextStartedActivity();
        // A one-to-one chat passes the partner's e-mail instead, taken from the ChatList name.
        assertEquals("r1", open.getStringExtra("chatRoomId"));
        assertEquals(OLGA, open.getStringExtra("OtherUserEmail"));
    }

    /**
     * Rewriting a ChatList document delivers the whole chat list again; the test checks that this
     * neither duplicates entries nor leaves listeners running after the screen is destroyed.
     */
    @Test
    public void chatListUpdateKeepsOneEntryAndOneListenerPerChat() {
        set("MyUsers/" + OLGA, doc("name", "Olga", "email", OLGA, "imageUrls", "default", "status", "online", "id", "u-olga"));
        set("ChatList/" + ME + "/chatWith/r1", doc("name", OLGA, "type", "one"));
        set("ChatsContent/r1/ChatsConversations/m1", doc("senderEmail", OLGA, "message", "hi there", "timestampTest", at(100), "msgId", "m1"));
        set("MyUsers/" + BOSS, doc("name", "Boss", "email", BOSS, "imageUrls", "default", "status", "online", "id", "u-boss"));
        set("ChatList/" + ME + "/chatWith/r2", doc("name", BOSS, "type", "one"));
        set("ChatsContent/r2/ChatsConversations/m1", doc("senderEmail", BOSS, "message", "hello", "timestampTest", at(100), "msgId", "m1"));
        ActivityController<loggedInScreen> controller = Robolectric.buildActivity(loggedInScreen.class).setup();
        for (int i = 0; i < 3; i++) idle();
        loggedInScreen screen = controller.get();

        // The chat's document changes, so the chat list comes again.
        set("ChatList/" + ME + "/chatWith/r1", doc("name", OLGA, "type", "one", "status", "seen"));
        idle();
        // Reaches the fragment behind tab 0 and counts its entries directly, because duplicates
        // with the same name would collapse in rows().
        ChatsFragment chats = (ChatsFragment) ((FragmentPagerAdapter) screen.viewPager.getAdapter()).getItem(0);
        assertEquals(2, chats.chatEntries.size());
        assertEquals("hi there", text(rows(screen).get("Olga"), R.id.last_msg));

        // Once the screen is gone, a new message reaches none of its listeners.
        RecyclerView list = screen.findViewById(R.id.recycler_viewChats);
        // assertSame below passes only if nothing sets a new adapter on the list after the screen
        // is destroyed.
        controller.pause().stop().destroy();
        RecyclerView.Adapter shown = list.getAdapter();
        set("ChatsContent/r1/ChatsConversations/m2", doc("senderEmail", OLGA, "message", "bye", "timestampTest", at(200), "msgId", "m2"));
        set("ChatsContent/r2/ChatsConversations/m2", doc("senderEmail", BOSS, "message", "bye", "timestampTest", at(200), "msgId", "m2"));
        idle();
        assertSame(shown, list.getAdapter());
    }

    /**
     * Chats whose partner has no MyUsers record, or whose room has no MyRooms record, get no row.
     * Their messages must not disturb the rows that do exist.
     */
    @Test
    public void messageInChatWithoutUserOrRoomRecordLeavesOtherRows() {
        olgaAndBossChats();
        // A chat whose user has no MyUsers record and a group whose room has no MyRooms record
        set("ChatList/" + ME + "/chatWith/r2", doc("name", "gone@mail.example", "type", "one"));
        set("ChatsContent/r2/ChatsConversations/m3", doc("senderEmail", ME, "message", "hello", "timestampTest", at(50), "msgId", "m3"));
        set("ChatList/" + ME + "/chatWith/g2", doc("name", "Gone", "type", "group"));
        set("RoomContent/g2/RoomChats/m4", doc("senderEmail", BOSS, "message", "old", "timestampTest2", at(60), "msgId", "m4"));
        loggedInScreen screen = home();
        // Four chats give two rows, because r2 and g2 are left out.
        assertEquals(2, rows(screen).size());

        // Each message without a row follows one in Olga's chat.
        set("ChatsContent/r1/ChatsConversations/m5", doc("senderEmail", ME, "message", "see you", "timestampTest", at(300), "msgId", "m5"));
        // Messages alternate between Olga's chat and the two rowless chats, with times rising from
        // 300 to 600, so a misplaced update would show on Olga's or Boss's row.
        idle();
        set("RoomContent/g2/RoomChats/m6", doc("senderEmail", BOSS, "message", "bye", "timestampTest2", at(400), "msgId", "m6"));
        idle();
        set("ChatsContent/r1/ChatsConversations/m7", doc("senderEmail", ME, "message", "later", "timestampTest", at(500), "msgId", "m7"));
        idle();
        set("ChatsContent/r2/ChatsConversations/m8", doc("senderEmail", ME, "message", "anyone?", "timestampTest", at(600), "msgId", "m8"));
        idle();
        Map<String, View> rows = rows(screen);
        assertEquals(2, rows.size());
        // Olga's row shows her newest message, and Boss's row still shows welcome because g2's
        // messages belong to another group.
        assertEquals("later", text(rows.get("Olga"), R.id.last_msg));
        assertEquals("welcome", text(rows.get(screen.getString(R.string.managed_by) + "Boss"), R.id.last_msg));
    }

    /**
     * Creates a group from the floating button. An empty form is refused; then a named group is
     * written with its member, room record and first message, and a fresh home screen lists it.
     */
    @Test
    public void newGroupIsSavedWithLinkFirstMessageAndAppearsInTheList() {
        set("MyUsers/" + ME, doc("name", "Me", "email", ME, "imageUrls", "default", "status", "online", "id", "id-Me"));
        loggedInScreen screen = home();
        screen.findViewById(R.id.fab).performClick();
        Intent create = shadowOf(screen).getNextStartedActivity();
        assertEquals(CreateGroup.class.getName(), create.getComponent().getClassName());

        CreateGroup form = Robolectric.buildActivity(CreateGroup.class, create).setup().get();
        idle();
        form.findViewById(R.id.save_grp).performClick();
        // Saving with no name shows the fill_require_data toast.
        assertEquals(form.getString(R.string.fill_require_data), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.edt_grp_name)).setText("Physics");
        ((android.widget.RadioGroup) form.findViewById(R.id.rg)).getChildAt(0).performClick();
        form.findViewById(R.id.save_grp).performClick();
        // Three idle rounds let the chained writes finish before the checks.
        for (int i = 0; i < 3; i++) idle();

        // The form's newRoomId is the id the new room was saved under.
        String id = form.newRoomId;
        assertEquals("group", get("ChatList/" + ME + "/chatWith/" + id).get("type"));
        Map<String, Object> room = get("MyRooms/" + id);
        assertEquals("Physics", room.get("bookName"));
        // Choosing the first radio button stores Yes under category, the key that LinkEntry maps
        // to memberCanWrite.
        assertEquals("Yes", room.get("category"));
        assertEquals(ME, room.get("userGroupCode"));
        assertNotNull(room.get("notes"));
        // The creator is added under members with Email set to ME.
        assertEquals(ME, get("MyRooms/" + id + "/members/" + ME).get("Email"));
        Map<String, Object> first = ChatTestSupport.docs("RoomContent/" + id + "/RoomChats").get(0);
        // The room's first message is the fixed text Room Created, with a trailing space.
        assertEquals("Room Created ", first.get("message"));
        // After saving, the form starts the home screen.
        assertEquals(loggedInScreen.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        // A second home screen shows the group under the creator's name Me, with the first message
        // as its last message.
        View row = rows(home()).get(screen.getString(R.string.managed_by) + "Me");
        assertEquals(screen.getString(R.string.group_name) + "Physics", text(row, R.id.group_name));
        assertEquals("Room Created ", text(row, R.id.last_msg));
    }
}
