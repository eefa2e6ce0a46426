/*
 * Plain holder for one team's row in a group table: name, id, flag, security key and match counts,
 * plus points and goal difference. Wins, draws, losses and goals are kept as Strings, while points
 * and gd are ints, matching the int values NetworkRequest computes before storing teams.
 */
package com.weldevio;

public class TeamListGroup {

    private int points;
    private int gd;
    private String name;
    private String loss;
    private String matchPlayed;
    private String goalScored;
    private String goalConcede;
    private String wins;
    private String draws;
    private String security_key;
    private String teamId;
    private String teamFlag;

    /**
     * The constructor is package-private, so only code in com.weldevio can create instances.
     * Fields stay null or zero until the setters fill them.
     */
    TeamListGroup(){

    }

    public String getTeamFlag() {
        return teamFlag;
    }

    public void setTeamFlag(String teamFlag) {
        this.teamFlag = teamFlag;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getSecurity_key() {
        return security_key;
    }

    public void setSecurity_key(String security_key) {
        this.security_key = security_key;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getGd() {
        return gd;
    }

    public void setGd(int gd) {
        this.gd = gd;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLoss() {
        return loss;
    }

    public void setLoss(String loss) {
        this.loss = loss;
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

    public String getGoalConcede() {
        return goalConcede;
    }

    public void setGoalConcede(String goalConcede) {
        this.goalConcede = goalConcede;
    }

    public String getWins() {
        return wins;
    }

    public void setWins(String wins) {
        this.wins = wins;
    }

    public String getDraws() {
        return draws;
    }

    public void setDraws(String draws) {
        this.draws = draws;
    }
}
