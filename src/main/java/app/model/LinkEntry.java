/*
 * Maps a MyRooms room document to and from Firestore, where each field lives under an unrelated
 * key: groupName under bookName, memberCanWrite under category and shortLink under notes.
 */
package app.model;

import com.google.firebase.firestore.PropertyName;

/**
 * A MyRooms/<roomId> document. ownerEmail and managerEmail both hold the manager's e-mail; the
 * stored keys are the names in @PropertyName.
 */
public class LinkEntry {

    @PropertyName("userGroupCode")
    public String ownerEmail;
    @PropertyName("bookName")
    public String groupName;
    @PropertyName("publisher")
    public String managerName;
    @PropertyName("category")
    public String memberCanWrite;
    @PropertyName("language")
    public String managerImage;
    @PropertyName("notes")
    public String shortLink;
    @PropertyName("date")
    public String managerEmail;

    public LinkEntry() {
    }

    public LinkEntry(String managerEmail, String groupName, String managerName, String memberCanWrite,
                     String managerImage, String shortLink) {
        // The single managerEmail argument fills both ownerEmail and managerEmail, so a new entry
        // writes the same e-mail under userGroupCode and under date.
        this.ownerEmail = managerEmail;
        this.managerEmail = managerEmail;
        this.groupName = groupName;
        this.managerName = managerName;
        this.memberCanWrite = memberCanWrite;
        this.managerImage = managerImage;
        this.shortLink = shortLink;
    }
}
