package app.conference;

import com.google.firebase.firestore.PropertyName;
import com.google.firebase.Timestamp;

/**
 * Conference document model. The listener builds instances from Conference.class, which relies on
 * the no-arg constructor and public fields. Most fields are stored under other keys, named by
 * their @PropertyName.
 */
public class Conference {
    @PropertyName("manEmail")
    public String startAt;
    public String confName;
    @PropertyName("ManName")
    public String managerName;
    @PropertyName("StartAt")
    public String managerImage;
    @PropertyName("manImage")
    public String confLink;
    @PropertyName("ConfLink")
    public String isManager;
    public Timestamp createdAt;
    public String confId;
    @PropertyName("confHour")
    public String managerEmail;
    @PropertyName("confMinute")
    public String startHour;
    @PropertyName("isMangr")
    public String startMinute;
    public String opened;
    public String stName;
    public String stEmail;
    @PropertyName("stImg")
    public String stImage;
    public String extra1;
    public String extra2;
    public String extra3;
    public String extra4;

    public Conference() {
    }

    /**
     * All arguments are positional strings, apart from createdAt. A swapped pair compiles
     * silently, so keep the order matching the listener's copy calls.
     */
    public Conference(String stArt, String confName, String manName, String manImage, String confLink,
                      String isMan, Timestamp createdAt, String confId, String manEmail,
                      String conH, String conMin, String eOpen, String sName,
                      String sEmail, String sImg, String extra1, String extra2, String extra3, String extra4) {
        this.startAt = stArt;
        this.confName = confName;
        this.managerName = manName;
        this.managerImage = manImage;
        this.confLink = confLink;
        this.isManager = isMan;
        this.createdAt = createdAt;
        this.confId = confId;
        this.managerEmail = manEmail;
        this.startHour = conH;
        this.startMinute = conMin;
        this.opened = eOpen;
        this.stName = sName;
        this.stEmail = sEmail;
        this.stImage = sImg;
        this.extra1 = extra1;
        this.extra2 = extra2;
        this.extra3 = extra3;
        this.extra4 = extra4;
    }
}
