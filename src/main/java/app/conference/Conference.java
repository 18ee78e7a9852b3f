/*
 * Holds one conference record as public string fields plus a creation timestamp. The list fragment
 * reads Firestore documents into it and copies each one field by field through the full
 * constructor, while the create listener writes the same keys from a plain map.
 */
package app.conference;

import com.google.firebase.firestore.PropertyName;
import com.google.firebase.Timestamp;

/**
 * Conference document model. The listener builds instances from Conference.class, which relies on
 * the no-arg constructor and public fields. Some fields are stored under other keys, named by
 * their @PropertyName.
 */
public class Conference {
    /**
     * The stored key differs from the field name, and the create listener writes "manEmail"
     * directly, so renaming either side breaks the mapping.
     */
    @PropertyName("manEmail")
    public String managerEmail;
    public String confName;
    @PropertyName("ManName")
    public String managerName;
    @PropertyName("StartAt")
    public String startAt;
    @PropertyName("manImage")
    public String managerImage;
    @PropertyName("ConfLink")
    public String confLink;
    /**
     * Filled by a server timestamp on write and used as the sort key of the list query.
     */
    public Timestamp createdAt;
    public String confId;
    public String confHour;
    public String confMinute;
    /**
     * Kept as a string, not a boolean; the create listener stores "true" for the creator's own
     * entry.
     */
    @PropertyName("isMangr")
    public String isManager;
    /**
     * Also a string flag: written as "false" at creation, and later set to "true" or "false" by
     * the waiting screen's save from enabledState.
     */
    public String opened;
    public String stName;
    public String stEmail;
    @PropertyName("stImg")
    public String stImage;
    public String extra1;
    public String extra2;
    public String extra3;
    public String extra4;

    /**
     * Needed so documents can be mapped from Conference.class.
     */
    public Conference() {
    }

    /**
     * The argument order must match the list fragment's copy calls, which pass all nineteen values
     * by position.
     */
    public Conference(String managerEmail, String confName, String managerName, String startAt, String managerImage,
                      String confLink, Timestamp createdAt, String confId, String confHour,
                      String confMinute, String isManager, String opened, String stName,
                      String stEmail, String stImage, String extra1, String extra2, String extra3, String extra4) {
        this.managerEmail = managerEmail;
        this.confName = confName;
        this.managerName = managerName;
        this.startAt = startAt;
        this.managerImage = managerImage;
        this.confLink = confLink;
        this.createdAt = createdAt;
        this.confId = confId;
        this.confHour = confHour;
        this.confMinute = confMinute;
        this.isManager = isManager;
        this.opened = opened;
        this.stName = stName;
        this.stEmail = stEmail;
        this.stImage = stImage;
        this.extra1 = extra1;
        this.extra2 = extra2;
        this.extra3 = extra3;
        this.extra4 = extra4;
    }
}
