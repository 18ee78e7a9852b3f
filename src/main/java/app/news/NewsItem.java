/*
 * Holds one news entry; the empty constructor lets Firestore's toObject() fill the public fields.
 */
package app.news;

public class NewsItem {
    public String title;
    public int timestamp;
    public String body;

    public NewsItem(){

    }
    public NewsItem(String title, String body, int timestamp){
        this.title = title;
        this.timestamp = timestamp;
        this.body = body;

    }
}
