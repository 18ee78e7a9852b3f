package app.model;

import com.google.firebase.firestore.PropertyName;
import com.google.firebase.Timestamp;

public class ItemRecord {

    @PropertyName("ExamNameTexts")
    public String name;
    @PropertyName("ExamHours")
    public String surname;
    @PropertyName("ExamMinutes")
    public String nickname;
    @PropertyName("joinedDates")
    public Timestamp rank;
    @PropertyName("ExamIds")
    public String code;
    @PropertyName("isManager")
    public String label;
    @PropertyName("managerNamess")
    public String section;
    @PropertyName("managerEmail")
    public String department;
    @PropertyName("managerImagess")
    public String level;
    @PropertyName("shortLink")
    public String group;
    @PropertyName("opened")
    public String role;
    @PropertyName("TotalResults")
    public int seniority;
    @PropertyName("studentNames")
    public String team;
    @PropertyName("studentEmails")
    public String station;
    @PropertyName("passedDates")
    public Timestamp shift;
    @PropertyName("studentImages")
    public String badge;
    @PropertyName("extra1s")
    public String zone;
    @PropertyName("extra2s")
    public String grade;


    public ItemRecord(){

    }



    /**
     * Parameter order differs from field order, so callers must follow this list. Examples: serial
     * goes to code, company to department, collage to level, title to label, manager to group,
     * position to role and startTime to shift.
     */
    public ItemRecord(String serial, String company, String division, String collage, String firstname,
               String lastname, String alias, Timestamp created, String areaName, String tierLevel,
               String unitName, String workstation, Timestamp startTime, int years, String rfidTag,
               String manager, String title, String position) {

        this.name = firstname;
        this.surname = lastname;
        this.nickname = alias;
        this.rank = created;
        this.code = serial;
        this.label = title;
        this.section = division;
        this.department = company;
        this.level = collage;
        this.group = manager;
        this.role = position;
        this.team = unitName;
        this.station = workstation;
        this.shift = startTime;
        this.seniority = years;
        this.badge = rfidTag;
        this.zone = areaName;
        this.grade = tierLevel;
    }
}
