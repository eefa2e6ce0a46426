/*
 * Holds one squad player's thirteen values as strings, each set by its own setter with no checks
 * and no constructor. Counts such as matches played, goals and cards, and age, are kept as text,
 * so readers must parse them and see null for anything never set.
 */
package com.weldevio.example.fifafinal;

/**
 * One player of a team's squad, as stored in the players table.
 */
public class TeamPlayerList {

    private String fName;
    private String mName;
    private String lName;
    /**
     * pNumber is stored exactly as given, leading zeros included.
     */
    private String pNumber;
    private String position;
    private String security;
    private String pImage;
    /**
     * A stat of "0" and an unset stat differ: the first is text, the second null.
     */
    private String matchPlayed;
    private String goalScored;
    private String yellowCards;
    private String redCards;
    private String club;
    /**
     * age is text too, so comparing two ages as strings puts "9" after "10".
     */
    private String age;

    public String getfName() {
        return fName;
    }

    public void setfName(String fName) {
        this.fName = fName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getlName() {
        return lName;
    }

    public void setlName(String lName) {
        this.lName = lName;
    }

    public String getpNumber() {
        return pNumber;
    }

    public void setpNumber(String pNumber) {
        this.pNumber = pNumber;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setSecurity(String security) {
        this.security = security;
    }

    public String getpImage() {
        return pImage;
    }

    public void setpImage(String pImage) {
        this.pImage = pImage;
    }

    public String getMatchPlayed() {
        return matchPlayed;
    }

    public void setMatchPlayed(String matchPlayed) {
        this.matchPlayed = matchPlayed;
    }

    public String getGoalScored() {
        return goalScored;
    }

    public void setGoalScored(String goalScored) {
        this.goalScored = goalScored;
    }

    public void setYellowCards(String yellowCards) {
        this.yellowCards = yellowCards;
    }

    public void setRedCards(String redCards) {
        this.redCards = redCards;
    }

    public String getClub() {
        return club;
    }

    public void setClub(String club) {
        this.club = club;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }
}
