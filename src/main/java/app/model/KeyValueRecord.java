package app.model;

public class KeyValueRecord {

    public String start;
    public String end;
    public String value;
    public String key;
    public String label;
    public KeyValueRecord(){

    }

    /**
     * Stores weekday in start, storyPoint in end, createdYear in value, userName in key and
     * project in label.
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
