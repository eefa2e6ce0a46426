/*
 * Carries one match as eleven string fields written through setters, with no constructor and no
 * checks. Team names, ids, scores, status and time are all text, so a caller that needs a number
 * must parse it, and any field not set reads as null.
 */
package com.weldevio;

/**
 * One match row read from the match table.
 */
public class MatchList {

    private String homeTeam;
    private String awayTeam;
    /**
     * Kept exactly as given, such as the "15:00:00" value MatchRulesTest passes; no parsing or
     * formatting happens here.
     */
    private String matchTime;
    /**
     * Status is stored as plain text; what each value means is decided by the code that reads it.
     */
    private String matchStatus;
    private String matchSecurity;
    private String homeId;
    private String awayId;
    /**
     * Scores are strings, so an unset score reads null rather than 0, and "2" and "02" stay
     * different values.
     */
    private String homeScore;
    private String awayScore;
    private String matchDate;
    private String matchLink;

    public String getHomeTeam() {
        return homeTeam;
    }

    public void setHomeTeam(String homeTeam) {
        this.homeTeam = homeTeam;
    }

    public String getAwayTeam() {
        return awayTeam;
    }

    public void setAwayTeam(String awayTeam) {
        this.awayTeam = awayTeam;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    public String getMatchStatus() {
        return matchStatus;
    }

    public void setMatchStatus(String matchStatus) {
        this.matchStatus = matchStatus;
    }

    public String getMatchSecurity() {
        return matchSecurity;
    }

    public void setMatchSecurity(String matchSecurity) {
        this.matchSecurity = matchSecurity;
    }

    public String getHomeId() {
        return homeId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public String getAwayId() {
        return awayId;
    }

    public void setAwayId(String awayId) {
        this.awayId = awayId;
    }

    public String getHomeScore() {
        return homeScore;
    }

    public void setHomeScore(String homeScore) {
        this.homeScore = homeScore;
    }

    public String getAwayScore() {
        return awayScore;
    }

    public void setAwayScore(String awayScore) {
        this.awayScore = awayScore;
    }

    public void setMatchDate(String matchDate) {
        this.matchDate = matchDate;
    }

    public String getMatchLink() {
        return matchLink;
    }

    public void setMatchLink(String matchLink) {
        this.matchLink = matchLink;
    }
}
