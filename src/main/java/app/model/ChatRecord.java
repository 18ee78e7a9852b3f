package app.model;

/**
 * One ChatList/<email>/chatWith entry: name (the other user's e-mail for "one" chats), type
 * ("one", "group" or "manager") and id, the document id that keys the chat's messages.
 */
public class ChatRecord {

    public String name;
    public String type;
    public String id;

    public ChatRecord() {
    }

    public ChatRecord(String name, String type, String id) {
        this.name = name;
        this.type = type;
        this.id = id;
    }
}
