package app.model;

import com.google.firebase.firestore.PropertyName;

/**
 * A MyUsers document: the field names are the stored keys (ChatsFragment queries "email",
 * ImageUploadListener writes "imageUrls").
 */
public class UserRecord {

    @PropertyName("imageUrls")
    public String imageUrl;
    @PropertyName("status")
    public String status;
    @PropertyName("id")
    public String id;
    @PropertyName("name")
    public String name;
    @PropertyName("email")
    public String email;
    public UserRecord(){

    }

    /** gender, age and search are not kept. */
    public UserRecord(String id, String name, String email, String gender, String age,
                   String imageUrl, String status, String search){

        this.imageUrl = imageUrl;
        this.status = status;
        this.id = id;
        this.name = name;
        this.email = email;
    }
}
