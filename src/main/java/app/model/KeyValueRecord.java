package app.model;

import com.google.firebase.firestore.PropertyName;

/**
 * A MyUsers document: the field names are the stored keys (ChatsFragment queries "email",
 * ImageUploadListener writes "imageUrls").
 */
public class KeyValueRecord {

    @PropertyName("imageUrls")
    public String start;
    @PropertyName("status")
    public String end;
    @PropertyName("id")
    public String value;
    @PropertyName("name")
    public String key;
    @PropertyName("email")
    public String label;
    public KeyValueRecord(){

    }

    /**
     * Stores weekday (image) in start, storyPoint (status) in end, createdYear (id) in value,
     * userName (name) in key and project (email) in label.
     */
    public KeyValueRecord(String createdYear, String userName, String project, String dueDate, String description,
                   String weekday, String storyPoint, String priority){

        start = weekday;
        end = storyPoint;
        value = createdYear;
        key = userName;
        label = project;
    }
}
