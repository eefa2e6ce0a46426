package com.weldevio;

/**
 * One line-up player; LineUpFragment fills the public fields and LineUpAdap reads the getters.
 */
public class LineUpList {
    public String fname, mname, lname, image, position, playerNum, lineUpOrder, seKu, teamId, tname, tFlag, tseKu;

    public String getLname() {
        return lname;
    }

    public String getPosition() {
        return position;
    }

    public String getPlayerNum() {
        return playerNum;
    }

    public String getSeKu() {
        return seKu;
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

    public String getTseKu() {
        return tseKu;
    }
}
