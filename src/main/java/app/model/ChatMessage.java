package app.model;

import com.google.firebase.Timestamp;

/**
 * A chat message, with the fields MessagesActivity.sendMessage writes. One-to-one messages are
 * ordered by timestampTest, room messages by timestampTest2.
 */
public class ChatMessage {
    public String senderEmail, receiver, message, DateTime, isSeen, msgId;
    public String senderName, senderImage, messageType, imageUrls;
    public long ServerTimes;
    public Timestamp timestampTest, timestampTest2;
}
