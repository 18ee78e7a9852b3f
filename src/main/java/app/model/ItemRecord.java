package app.model;

import e.k.d.n_2;

public class ItemRecord {

    public String name;
    public String surname;
    public String nickname;
    public n_2 rank;
    public String code;
    public String label;
    public String section;
    public String department;
    public String level;
    public String group;
    public String role;
    public int seniority;
    public String team;
    public String station;
    public n_2 shift;
    public String badge;
    public String zone;
    public String grade;


    public ItemRecord(){

    }



    /**
     * Parameter order differs from field order, so callers must follow this list. Examples: serial
     * goes to code, company to department, collage to level, title to label, manager to group,
     * position to role and startTime to shift.
     */
    public ItemRecord(String serial, String company, String division, String collage, String firstname,
               String lastname, String alias, n_2 created, String areaName, String tierLevel,
               String unitName, String workstation, n_2 startTime, int years, String rfidTag,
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
