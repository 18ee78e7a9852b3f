package app.model;

/**
 * A MyRooms/<roomId> document. userGroupCode and date both hold the manager's e-mail, bookName the
 * group name, publisher the manager's name, category whether members can write ("Yes" or "No"),
 * language the manager's image and notes the room's short link.
 */
public class LinkEntry {

    public String userGroupCode;
    public String bookName;
    public String publisher;
    public String category;
    public String language;
    public String notes;
    public String date;

    public LinkEntry() {
    }

    public LinkEntry(String managerEmail, String groupName, String managerName, String memberCanWrite,
                     String managerImage, String shortLink) {
        this.userGroupCode = managerEmail;
        this.date = managerEmail;
        this.bookName = groupName;
        this.publisher = managerName;
        this.category = memberCanWrite;
        this.language = managerImage;
        this.notes = shortLink;
    }
}
