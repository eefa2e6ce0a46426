/*
 * Holds one line-up entry in twelve public string fields; eight of them also have getters, while
 * fname, mname, image and lineUpOrder are reachable only as fields.
 */
package com.weldevio;

/**
 * One line-up player; LineUpFragment fills the public fields and LineUpAdap reads the getters.
 */
public class LineUpList {
    /**
     * No constructor fills them, so each field reads null until it is assigned directly.
     */
    public String fname, mname, lname, image, position, playerNum, lineUpOrder, securityKey, teamId, tname, tFlag, teamSecurityKey;

    public String getLname() {
        return lname;
    }

    public String getPosition() {
        return position;
    }

    public String getPlayerNum() {
        return playerNum;
    }

    public String getSecurityKey() {
        return securityKey;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getTname() {
        return tname;
    }

    public String gettFlag() {
        return tFlag;
    }

    public String getTeamSecurityKey() {
        return teamSecurityKey;
    }
}
