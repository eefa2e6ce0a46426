/*
 * Pairs an integer id with a date string; DateAdap passes getmDate to the database to load the
 * matches for that date, one row per MatchDate.
 */
package com.weldevio.example.fifafinal;

public class MatchDate {

    int dateId;
    String mDate;
    public MatchDate() {

    }

    public MatchDate(int dateId, String mDate) {
        this.dateId = dateId;
        this.mDate = mDate;

    }

    public int getDateId() {
        return dateId;
    }

    public void setDateId(int dateId) {
        this.dateId = dateId;
    }

    public String getmDate() {
        return mDate;
    }

    public void setmDate(String mDate) {
        this.mDate = mDate;
    }
}
