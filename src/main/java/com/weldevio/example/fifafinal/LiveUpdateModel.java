/*
 * Holds one live match event as plain strings, filled through either constructor or the setters,
 * and read by LIveAdap to pick a side, an icon and a label.
 */
package com.weldevio.example.fifafinal;

public class LiveUpdateModel {
    /**
     * All fields are public and have no defaults. In LIveAdap, teamId decides the side, and a
     * value of "-1" marks a row shown in the time slot instead of as a team action.
     */
    public String liveAction, liveEntName, liveTeamName, liveTime, teamId;


    /**
     * Leaves every field null, so teamId and liveAction must be set before the object is bound,
     * because the adapter calls equals and startsWith on them.
     */
    public LiveUpdateModel() {
    }

    public LiveUpdateModel(String liveAction, String liveEntName, String liveTeamName, String liveTime, String teamId) {
        this.liveAction = liveAction;
        this.liveEntName = liveEntName;
        this.liveTeamName = liveTeamName;
        this.liveTime = liveTime;
        this.teamId = teamId;
    }



    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getLiveAction() {
        return liveAction;
    }

    public void setLiveAction(String liveAction) {
        this.liveAction = liveAction;
    }

    public String getLiveEntName() {
        return liveEntName;
    }

    public void setLiveEntName(String liveEntName) {
        this.liveEntName = liveEntName;
    }

    public String getLiveTeamName() {
        return liveTeamName;
    }

    public void setLiveTeamName(String liveTeamName) {
        this.liveTeamName = liveTeamName;
    }

    public String getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(String liveTime) {
        this.liveTime = liveTime;
    }
}
