/*
 * Keeps a local SQLite cache of football data in seven tables created together in onCreate:
 * matches, match dates, groups, teams with their standings, players per team, news items and
 * favourite teams. Each kind of data has an insert method that writes one row from plain
 * arguments, clear methods that delete rows, and read methods that run a query and copy each
 * cursor row into a list of small holder objects or into a single string. Single-value lookups
 * loop over all matching rows and keep the last one, returning an empty string when nothing
 * matches. Every method opens the database through the helper itself, so no set-up call is needed
 * first, and every cursor is closed before the method returns.
 */
package com.weldevio;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.weldevio.example.fifafinal.MatchDate;
import com.weldevio.example.fifafinal.TeamPlayerList;

import java.util.ArrayList;
import java.util.List;

/**
 * Each public constant is a table or column name used both in the create statements and in the
 * queries, so renaming a column means changing the constant and the matching text in onCreate
 * together.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * File name of the SQLite database; it is passed to the helper in the constructor together
     * with schema version 1.
     */
    public final static String DATABASE_NAME = "FifaDb";
    /**
     * Column names of match_table; MATCH_SECURITY is the key that getMatchDate and scoreMatch
     * search by.
     */
    public static final String HOME_TEAM = "home";
    public static final String AWAY_TEAM = "away";
    public static final String MATCH_TIME = "match_time";
    public static final String MATCH_LINK = "match_link";
    public static final String MATCH_DATE = "match_date";
    public static final String HOME_ID = "home_id";
    public static final String AWAY_ID = "away_id";
    public static final String HOME_SCORE = "home_score";
    public static final String AWAY_SCORE = "away_score";
    public static final String MATCH_SECURITY = "match_security";
    public static final String MATCH_STATUS = "status";
    /**
     * Column names of news_table; NEWS_ID is its autoincrement primary key and is never put by
     * insertNews.
     */
    public final static String NEWS_ID = "nid";
    public final static String NEWS_BODY = "news_body";
    public final static String NEWS_TITLE = "news_title";
    public final static String NEWS_DATE = "news_date";
    public final static String NEWS_IMAGE = "news_image";
    public final static String NEWS_BY = "news_by";


    /**
     * Standings columns of teams_table, all stored as text except points and goal_diff, which are
     * integer columns.
     */
    public final static String TEAMS_LOSS = "teams_loss";
    public final static String TEAMS_DRAW = "teams_draw";
    public final static String TEAMS_WINS = "teams_wins";
    public final static String TEAMS_MATCHES = "teams_matches";
    /**
     * Same string as FAV_TEAM_ID; the two constants name the team_id column of teams_table and of
     * fav_table respectively.
     */
    public final static String TEAMS_ID = "team_id";
    /**
     * Same string as PLAYER_KEY: teams_table and teams_player_table each have a security_key
     * column, but only the player table declares it unique.
     */
    public final static String TEAMS_SECURITY_KEY = "security_key";
    /**
     * Autoincrement primary key of teams_player_table, filled by SQLite and not by
     * insertTeamPlayers.
     */
    public final static String TEAMS_PLAYER_ID = "tpid";
    public final static String GOAL_SCORED = "goal_scored";
    public final static String YELLOW_CARDS = "yellow_cards";
    public final static String RED_CARDS = "red_cards";
    public final static String PLAYER_CLUB = "club";
    public final static String PLAYER_AGE = "age";
    /**
     * teams_flag is a column of both teams_table and teams_player_table; insertTeamPlayers puts no
     * value for it, so player rows it adds keep it null.
     */
    public final static String TEAMS_FLAG = "teams_flag";
    public final static String PLAYER_IMAGE = "player_image";
    public final static String FIRST_NAME = "first_name";
    public final static String LAST_NAME = "last_name";
    public static final String MIDDLE_NAME = "middle_name";
    public final static String PLAYER_NUMBER = "player_number";
    public final static String PLAYER_POSITION = "position";
    public final static String PLAYER_KEY = "security_key";
    /**
     * Links each player row to a team id; the per-team clear, count, check and list methods filter
     * on this column.
     */
    public final static String PLAYER_TEAM_ID = "player_team";
    public final static String TEAMS_GROUP = "teams_group";
    public final static String MATCHES_PLAYED = "matches_played";
    /**
     * Single unique column of date_table, so each distinct date string is stored at most once.
     */
    public final static String MATCH_DATE_S = "match_dates";
    /**
     * Single unique column of group_table, so each distinct group name is stored at most once.
     */
    public final static String GROUP_NAME = "group_name";
    /**
     * Columns of fav_table; both are declared unique, which drives the replace behaviour of
     * insertFavTeam.
     */
    public final static String FAV_TEAM_ID = "team_id";
    public final static String FAV_TEAM_NAME = "team_name";
    /**
     * Context handed to the constructor and kept for the lifetime of the helper.
     */
    Context context;
    public final static String TEAMS_NAME = "teams_name";
    public final static String TEAMS_POINTS = "points";
    public final static String TEAMS_GD = "goal_diff";
    public final static String TEAMS_GS = "teams_gs";
    public final static String TEAMS_GC = "teams_gc";
    /**
     * Table names; onUpgrade drops exactly these seven before rebuilding them.
     */
    public final static String NEWS_TABLE = "news_table";
    public final static String TEAMS_TABLE = "teams_table";
    public final static String TEAMS_PLAYER_TABLE = "teams_player_table";
    public final static String MATCH_TABLE = "match_table";
    public final static String FAV_TABLE = "fav_table";
    public final static String DATE_TABLE = "date_table";
    public final static String GROUP_TABLE = "group_table";


    /**
     * Passes no cursor factory and schema version 1; SQLiteOpenHelper opens the file lazily on the
     * first getWritableDatabase or getReadableDatabase call, and that is when onCreate or
     * onUpgrade runs.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
        this.context = context;
    }

    /**
     * Runs once, when the database file is first created; each table gets an autoincrement integer
     * id, and most values are stored as text, so scores, counts and ages come back as strings.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + NEWS_TABLE + "(nid integer primary key autoincrement,news_title text," +
                "news_body text,news_date text,news_by text,news_image text)");
        db.execSQL("create table " + TEAMS_TABLE + "(tid integer primary key autoincrement, " +
                "teams_name text,teams_flag text,teams_group text,security_key text,teams_matches text," +
                "teams_gs text,teams_gc text,teams_wins text,teams_draw text,teams_loss text," +
                "points integer,goal_diff integer,team_id text)");

        // security_key is unique here, which is what lets the replace insert in insertTeamPlayers
        // overwrite an existing player row instead of adding a second one.
        db.execSQL("create table " + TEAMS_PLAYER_TABLE + "(tpid integer primary key autoincrement, first_name text," +
                "middle_name text,last_name text,teams_flag text,player_image text,player_number text," +
                "position text,security_key text unique,player_team text,matches_played text," +
                "goal_scored text,yellow_cards text,club text,age text,red_cards text)");

        db.execSQL("create table " + MATCH_TABLE + "(mid integer primary key autoincrement,home text,away text," +
                "match_time text,match_date text,status text,match_security text,home_id text," +
                "away_id text,home_score text,away_score text,match_link text)");

        // Date and group tables each hold a single unique text value per row, feeding the
        // matchDate and groupLists readers.
        db.execSQL("create table " + DATE_TABLE + "(did integer primary key autoincrement,match_dates text unique)");

        db.execSQL("create table " + GROUP_TABLE + "(gid integer primary key autoincrement,group_name text unique)");

        // Both team_id and team_name are unique, so a replace insert removes any existing row that
        // clashes on either column.
        db.execSQL("create table " + FAV_TABLE + "(ftid integer primary key autoincrement,team_id text unique," +
                "team_name text unique)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Every table is dropped on a version change and made again, so all cached rows are
        // discarded.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + NEWS_TABLE);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TEAMS_TABLE);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TEAMS_PLAYER_TABLE);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + MATCH_TABLE);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + DATE_TABLE);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + GROUP_TABLE);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + FAV_TABLE);
        // Rebuilds the empty tables after the drops; without this call the file would be left with
        // no tables and every later query would fail.
        onCreate(sqLiteDatabase);
    }

//Start SQL Query of Match Details from Database

    public void insertMatches(String home, String away, String match_time, String match_date, String status,
                              String match_security, String home_id, String away_id,
                              String home_score, String away_score, String match_link) {
        // Plain insert into a table with no unique column, so two calls with the same
        // match_security store two rows, and the single-value lookups then return whichever of
        // them the cursor yields last.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(HOME_TEAM, home);
        contentValues.put(AWAY_TEAM, away);
        contentValues.put(MATCH_TIME, match_time);
        contentValues.put(MATCH_DATE, match_date);
        contentValues.put(MATCH_STATUS, status);
        contentValues.put(MATCH_SECURITY, match_security);
        contentValues.put(HOME_ID, home_id);
        contentValues.put(AWAY_ID, away_id);
        contentValues.put(HOME_SCORE, home_score);
        contentValues.put(AWAY_SCORE, away_score);
        contentValues.put(MATCH_LINK, match_link);
        db.insert(MATCH_TABLE, null, contentValues);
    }

    public String getMatchDate(String skey) {
        String mDate = "";
        // Returns the match_date of the last row whose match_security equals skey, or the empty
        // string when no row matches.
        String selectQuery = "SELECT " + MATCH_DATE + " FROM " + MATCH_TABLE + " WHERE " + MATCH_SECURITY + " = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        // String.valueOf turns a null key into the four-letter text null, so a null argument
        // searches for that literal text rather than failing; the other lookups below bind their
        // arguments the same way.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(skey)});
        while (cursor.moveToNext()) {
            mDate = cursor.getString(cursor.getColumnIndex(MATCH_DATE));

        }
        cursor.close();
        return mDate;
    }

    public List<MatchList> onlyTeamFixtures(String teamId) {
        // One query covers both sides of a fixture: the same id is bound to both placeholders, so
        // a match is returned once whether the team plays at home or away.
        String selectQuery = "SELECT * FROM " + MATCH_TABLE + " WHERE " + HOME_ID + " = ? OR " + AWAY_ID + " = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(teamId), String.valueOf(teamId)});
        List<MatchList> matchList = new ArrayList<MatchList>();
        // Each row becomes a new holder with all eleven stored fields copied; no ORDER BY is
        // given, so the list follows whatever order SQLite returns.
        while (cursor.moveToNext()) {
            MatchList match = new MatchList();
            match.setHomeTeam(cursor.getString(cursor.getColumnIndex(HOME_TEAM)));
            match.setAwayTeam(cursor.getString(cursor.getColumnIndex(AWAY_TEAM)));
            match.setMatchTime(cursor.getString(cursor.getColumnIndex(MATCH_TIME)));
            match.setMatchStatus(cursor.getString(cursor.getColumnIndex(MATCH_STATUS)));
            match.setMatchSecurity(cursor.getString(cursor.getColumnIndex(MATCH_SECURITY)));
            match.setHomeId(cursor.getString(cursor.getColumnIndex(HOME_ID)));
            match.setAwayId(cursor.getString(cursor.getColumnIndex(AWAY_ID)));
            match.setHomeScore(cursor.getString(cursor.getColumnIndex(HOME_SCORE)));
            match.setAwayScore(cursor.getString(cursor.getColumnIndex(AWAY_SCORE)));
            match.setMatchDate(cursor.getString(cursor.getColumnIndex(MATCH_DATE)));
            match.setMatchLink(cursor.getString(cursor.getColumnIndex(MATCH_LINK)));
            matchList.add(match);
        }
        cursor.close();
        return matchList;
    }

    public List<MatchList> scoreList() {
        // Keeps only rows whose status text is exactly '2'; status is a text column, so a stored
        // value such as '02' or ' 2' does not match.
        String selectQuery = "select * from " + MATCH_TABLE + " where " + MATCH_STATUS + " ='2'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        List<MatchList> matchList = new ArrayList<MatchList>();
        // Copies names, time, status, security key, team ids and both scores into each holder.
        while (cursor.moveToNext()) {
            MatchList match = new MatchList();
            match.setHomeTeam(cursor.getString(cursor.getColumnIndex(HOME_TEAM)));
            match.setAwayTeam(cursor.getString(cursor.getColumnIndex(AWAY_TEAM)));
            match.setMatchTime(cursor.getString(cursor.getColumnIndex(MATCH_TIME)));
            match.setMatchStatus(cursor.getString(cursor.getColumnIndex(MATCH_STATUS)));
            match.setMatchSecurity(cursor.getString(cursor.getColumnIndex(MATCH_SECURITY)));
            match.setHomeId(cursor.getString(cursor.getColumnIndex(HOME_ID)));
            match.setAwayId(cursor.getString(cursor.getColumnIndex(AWAY_ID)));
            match.setHomeScore(cursor.getString(cursor.getColumnIndex(HOME_SCORE)));
            match.setAwayScore(cursor.getString(cursor.getColumnIndex(AWAY_SCORE)));


            matchList.add(match);
        }
        cursor.close();
        // Logs how many rows the status filter produced.
        Log.i("list.size()", "values" + matchList.size());
        return matchList;
    }
//End SQL Query of Match Details from Database

    //Method to retrieve home and away score from database
    public String scoreMatch(String securityKey) {
        // Both scores start empty, so with no matching row the result is just a lone hyphen; with
        // a row, home_score 2 and away_score 1 give "2-1", and a NULL score column appears as the
        // text null in the joined string.
        String homeScore = "";
        String awayScore = "";
        String selectQuery = "select * from " + MATCH_TABLE + " where " + MATCH_SECURITY + " = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(securityKey)});
        while (cursor.moveToNext()) {
            homeScore = cursor.getString(cursor.getColumnIndex(HOME_SCORE));
            awayScore = cursor.getString(cursor.getColumnIndex(AWAY_SCORE));

        }
        cursor.close();
        return (homeScore + "-" + awayScore);
    }
    //End of method to retrieve home and away score from database

    //Start Insert Match Dates to sqlite Database
    public void insertDates(String match_date) {
        // CONFLICT_REPLACE against the unique match_dates column means that inserting a date
        // already present deletes the old row and adds a new one with a new, higher did, so the
        // table keeps one row per date.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(MATCH_DATE_S, match_date);
        db.insertWithOnConflict(DATE_TABLE, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
    }


    public void clearDates() {
        // Deletes every stored date; the AUTOINCREMENT counter kept by SQLite is not reset by a
        // DELETE, so later ids continue from the highest ever used.
        String clearDBQuery = "DELETE FROM " + DATE_TABLE;
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(clearDBQuery);

    }

    public List<MatchDate> matchDate() {
        // Returns one holder per stored date, or an empty list when the table is empty.
        String selectQuery = "select * from " + DATE_TABLE;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        List<MatchDate> dateList = new ArrayList<MatchDate>();
        while (cursor.moveToNext()) {
            MatchDate mDates = new MatchDate();
            mDates.setmDate(cursor.getString(cursor.getColumnIndex(MATCH_DATE_S)));
            dateList.add(mDates);
        }
        cursor.close();
        Log.i("list.size()", "values" + dateList.size());
        return dateList;    //return MatchDate records
    }

    //End Insert Match Dates to sqlite Database

    //Start Date and Teams Matches Query from Database


    public void clearMatchTable() {
        // Deletes every match row, which is the only way shown here to remove the duplicates that
        // insertMatches can leave.
        String clearDBQuery = "DELETE FROM " + MATCH_TABLE;
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(clearDBQuery);

    }


    public int getMatchesCount() {
        // Counts by running a full select and taking the cursor's row count; an empty table gives
        // 0.
        String countQuery = "SELECT  * FROM " + MATCH_TABLE;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();


        return count;

    }

    public List<MatchList> matchList(String matchDate) {
        // Exact text comparison on match_date, so the argument must be written exactly as the
        // dates were stored for any rows to match.
        String selectQuery = "select * from " + MATCH_TABLE + " where " + MATCH_DATE + " = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(matchDate)});
        List<MatchList> matchList = new ArrayList<MatchList>();
        while (cursor.moveToNext()) {
            MatchList match = new MatchList();
            match.setHomeTeam(cursor.getString(cursor.getColumnIndex(HOME_TEAM)));
            match.setAwayTeam(cursor.getString(cursor.getColumnIndex(AWAY_TEAM)));
            match.setMatchTime(cursor.getString(cursor.getColumnIndex(MATCH_TIME)));
            match.setMatchStatus(cursor.getString(cursor.getColumnIndex(MATCH_STATUS)));
            match.setMatchSecurity(cursor.getString(cursor.getColumnIndex(MATCH_SECURITY)));
            match.setHomeId(cursor.getString(cursor.getColumnIndex(HOME_ID)));
            match.setAwayId(cursor.getString(cursor.getColumnIndex(AWAY_ID)));
            match.setHomeScore(cursor.getString(cursor.getColumnIndex(HOME_SCORE)));
            match.setAwayScore(cursor.getString(cursor.getColumnIndex(AWAY_SCORE)));
            match.setMatchLink(cursor.getString(cursor.getColumnIndex(MATCH_LINK)));

            matchList.add(match);
        }
        cursor.close();
        Log.i("list.size()", "values" + matchList.size());
        return matchList;
    }
//End Date and Teams Matches Query from Database

    //Start getting flag image from TeamsTable
    public String teamFlag(String name) {
        String flag = "";
        // Looks up the flag by team name with SQLite's default case-sensitive comparison; the last
        // matching row wins, and the empty string is returned when none matches.
        String selectQuery = "SELECT " + TEAMS_FLAG + " FROM " + TEAMS_TABLE + " WHERE " + TEAMS_NAME + " = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(name)});
        while (cursor.moveToNext()) {
            flag = cursor.getString(cursor.getColumnIndex(TEAMS_FLAG));
        }
        cursor.close();
        // Logs the flag found, which is empty when the name was not in the table.
        Log.i("TeamFlag", "" + flag);
        return flag;    //return Flag records
    }

    //End getting flag image from TeamsTable

// Starting Query News From Database

    public int getNewsCount() {
        // Counts news rows the same way getMatchesCount counts matches.
        String countQuery = "SELECT  * FROM " + NEWS_TABLE;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;

    }

    public void insertNews(String news_title, String news_body, String news_image, String date, String by) {
        // news_table has no unique column, so repeated calls with the same title add further rows;
        // only clearNews removes them.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(NEWS_TITLE, news_title);
        contentValues.put(NEWS_BODY, news_body);
        contentValues.put(NEWS_IMAGE, news_image);
        contentValues.put(NEWS_DATE, date);
        contentValues.put(NEWS_BY, by);
        db.insert(NEWS_TABLE, null, contentValues);
        // Logs the title and image of the row just inserted.
        Log.i("NewsTable", "values" + news_title + news_image);
    }

    public void clearNews() {
        // Deletes every news row.
        String clearDBQuery = "DELETE FROM " + NEWS_TABLE;
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(clearDBQuery);

    }

    public List<NewsList> newsList() {
        // Holds only the last row's image, used solely in the log line after the loop; it stays
        // empty when the table has no rows.
        String image = "";
        String selectQuery = "select * from " + NEWS_TABLE;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        List<NewsList> newsList = new ArrayList<NewsList>();
        // One holder per news row with title, body, image, date and author copied across.
        while (cursor.moveToNext()) {
            NewsList newsList1 = new NewsList();
            newsList1.setNewsTitle(cursor.getString(cursor.getColumnIndex(NEWS_TITLE)));
            newsList1.setNewsBody(cursor.getString(cursor.getColumnIndex(NEWS_BODY)));
            newsList1.setNewsImage(cursor.getString(cursor.getColumnIndex(NEWS_IMAGE)));
            newsList1.setNewsDate(cursor.getString(cursor.getColumnIndex(NEWS_DATE)));
            newsList1.setNewsBy(cursor.getString(cursor.getColumnIndex(NEWS_BY)));

            image = cursor.getString(cursor.getColumnIndex(NEWS_IMAGE));
            newsList.add(newsList1);
        }
        cursor.close();
        Log.i("NewsTable", "values" + image);
        return newsList;    //return NewsList records
    }


// Finished Query News From Database

    //Starting Query Teams From Database
    public void insertTeams(String name, String flag, String group, String skey,
                            String team_id, String matches, String gs, String gc,
                            String wins, String draw, String loss, int points, int gd) {
        // points and gd arrive as ints and go into integer columns, so teamGroup sorts them
        // numerically: 10 points ranks above 9, whereas as text "9" would sort above "10".
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(TEAMS_NAME, name);
        contentValues.put(TEAMS_FLAG, flag);
        contentValues.put(TEAMS_GROUP, group);
        contentValues.put(TEAMS_SECURITY_KEY, skey);
        contentValues.put(TEAMS_ID, team_id);
        contentValues.put(TEAMS_MATCHES, matches);
        contentValues.put(TEAMS_GS, gs);
        contentValues.put(TEAMS_GC, gc);
        contentValues.put(TEAMS_WINS, wins);
        contentValues.put(TEAMS_DRAW, draw);
        contentValues.put(TEAMS_LOSS, loss);
        contentValues.put(TEAMS_POINTS, points);
        contentValues.put(TEAMS_GD, gd);
        // teams_table has no unique column, so inserting the same team again adds a second row.
        db.insert(TEAMS_TABLE, null, contentValues);
        Log.i("databaseTeams", "values:::" + flag);
    }

    public void clearTeams() {
        // Deletes every team row, including all standings.
        String clearDBQuery = "DELETE FROM " + TEAMS_TABLE;
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(clearDBQuery);

    }

    public String teamsSecurity(String teamId) {
        String skey = "";
        // Finds the security_key by team_id; the last matching row wins, and the empty string is
        // returned when the id is absent.
        String selectQuery = "SELECT " + TEAMS_SECURITY_KEY + " FROM " + TEAMS_TABLE + " WHERE " + TEAMS_ID + " = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(teamId)});
        while (cursor.moveToNext()) {
            skey = cursor.getString(cursor.getColumnIndex(TEAMS_SECURITY_KEY));
        }
        cursor.close();
        return skey;
    }
// Finished Query Teams From Database


    //Start Query Favourite Team from Database
    public void insertFavTeam(String team_id, String team_name) {
        // The replace insert clashes on either unique column: with a stored row (team_id "5",
        // team_name "N"), inserting ("5", "M") replaces it, and inserting ("6", "N") also replaces
        // it because the name matches.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(FAV_TEAM_ID, team_id);
        contentValues.put(FAV_TEAM_NAME, team_name);
        db.insertWithOnConflict(FAV_TABLE, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteFavTeam(String teamId) {
        // Binds the id through execSQL's argument array; deleting an id that is not stored changes
        // nothing.
        String clearDBQuery = "DELETE FROM " + FAV_TABLE + " WHERE " + FAV_TEAM_ID + " = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(clearDBQuery, new Object[]{String.valueOf(teamId)});

    }

    public int getFavTeamsCount() {
        // Counts favourite rows by the row count of a full select.
        String countQuery = "SELECT  * FROM " + FAV_TABLE;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;

    }

    public String checkFavTeam(String team_id) {
        // Returns the id itself when it is a favourite and the empty string otherwise; team_id is
        // unique, so the loop runs at most once.
        String found = "";
        String selectQuery = "select " + FAV_TEAM_ID + " from " + FAV_TABLE + " where " + FAV_TEAM_ID + " = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(team_id)});
        while (cursor.moveToNext()) {
            found = cursor.getString(cursor.getColumnIndex(FAV_TEAM_ID));
            Log.i("CheckTeam", "" + selectQuery);
        }
        cursor.close();
        return found;
    }

    public List<FavTeamList> favTeamLists() {
        // Lists every favourite with its id and name.
        String selectQuery = "select * from " + FAV_TABLE;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        List<FavTeamList> teams = new ArrayList<FavTeamList>();

        while (cursor.moveToNext()) {
            FavTeamList teamList = new FavTeamList();
            teamList.setId(cursor.getString(cursor.getColumnIndex(FAV_TEAM_ID)));
            teamList.setName(cursor.getString(cursor.getColumnIndex(FAV_TEAM_NAME)));

            teams.add(teamList);
        }
        cursor.close();

        return teams;
    }

    //End Query Favourite Team from Database

    //Start Query GroupTable From Database
    public void clearGroups() {
        // Deletes every group row.
        String clearDBQuery = "DELETE FROM " + GROUP_TABLE;
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(clearDBQuery);

    }


    public void insertGroup(String group_name) {
        // Replace on the unique group_name keeps each group name once, however often it is
        // inserted.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(GROUP_NAME, group_name);
        db.insertWithOnConflict(GROUP_TABLE, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public List<GroupList> groupLists() {

        // One holder per stored group name.
        String selectQuery = "select * from " + GROUP_TABLE;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        List<GroupList> groupList = new ArrayList<GroupList>();
        while (cursor.moveToNext()) {
            GroupList groupLists1 = new GroupList();
            groupLists1.setGroup(cursor.getString(cursor.getColumnIndex(GROUP_NAME)));


            groupList.add(groupLists1);
        }
        cursor.close();
        Log.i("list.size()", "values" + groupList.size());
        return groupList;
    }

//End Query GroupTable From Database

    //Start Query Teams From TeamsTable

    public List<TeamList> teamList() {
        // Copies only name, flag, group, security key and team id for each team; the standings
        // columns are not read here.
        String selectQuery = "select * from " + TEAMS_TABLE;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        List<TeamList> teamList = new ArrayList<TeamList>();
        while (cursor.moveToNext()) {
            TeamList teamLists1 = new TeamList();
            teamLists1.setName(cursor.getString(cursor.getColumnIndex(TEAMS_NAME)));
            teamLists1.setFlag(cursor.getString(cursor.getColumnIndex(TEAMS_FLAG)));
            teamLists1.setGroup(cursor.getString(cursor.getColumnIndex(TEAMS_GROUP)));
            teamLists1.setSecurity(cursor.getString(cursor.getColumnIndex(TEAMS_SECURITY_KEY)));
            teamLists1.setId(cursor.getString(cursor.getColumnIndex(TEAMS_ID)));
            teamList.add(teamLists1);
        }
        cursor.close();
        Log.i("teams.size()", "values" + teamList.size());
        return teamList;
    }

    public List<TeamListGroup> teamGroup(String groupName) {
        // Filters by exact group name and orders by points descending; there is no second sort
        // key, so teams level on points come back in an unspecified order.
        String selectQuery = "select * from " + TEAMS_TABLE + " where " + TEAMS_GROUP + " = ? order by " + TEAMS_POINTS + " desc";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(groupName)});
        List<TeamListGroup> teamList = new ArrayList<TeamListGroup>();
        while (cursor.moveToNext()) {
            TeamListGroup teamLists1 = new TeamListGroup();
            teamLists1.setName(cursor.getString(cursor.getColumnIndex(TEAMS_NAME)));
            teamLists1.setMatchPlayed(cursor.getString(cursor.getColumnIndex(TEAMS_MATCHES)));
            teamLists1.setGoalScored(cursor.getString(cursor.getColumnIndex(TEAMS_GS)));
            teamLists1.setGoalConcede(cursor.getString(cursor.getColumnIndex(TEAMS_GC)));
            teamLists1.setWins(cursor.getString(cursor.getColumnIndex(TEAMS_WINS)));
            teamLists1.setDraws(cursor.getString(cursor.getColumnIndex(TEAMS_DRAW)));
            teamLists1.setLoss(cursor.getString(cursor.getColumnIndex(TEAMS_LOSS)));
            teamLists1.setSecurity_key(cursor.getString(cursor.getColumnIndex(TEAMS_SECURITY_KEY)));
            teamLists1.setTeamId(cursor.getString(cursor.getColumnIndex(TEAMS_ID)));
            // points and goal_diff are read with getInt to match their integer columns; the other
            // standings stay strings.
            teamLists1.setPoints(cursor.getInt(cursor.getColumnIndex(TEAMS_POINTS)));
            teamLists1.setGd(cursor.getInt(cursor.getColumnIndex(TEAMS_GD)));
            teamLists1.setTeamFlag(cursor.getString(cursor.getColumnIndex(TEAMS_FLAG)));
            teamList.add(teamLists1);
        }
        cursor.close();
        Log.i("list.size()", "values" + teamList.size());
        return teamList;
    }

    //End Query Teams From TeamsTable


    //Start Query Players info From TeamsPlayersTable

    public void insertTeamPlayers(String fname, String mname, String lname,
                                  String p_number, String position, String p_image,
                                  String skey, String team_id, String mp, String gs, String yc, String rc, String club, String age) {
        // Replace on the unique security_key: inserting a player whose key is already stored
        // overwrites that row, even when team_id differs, so each key belongs to one team only.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(FIRST_NAME, fname);
        contentValues.put(MIDDLE_NAME, mname);
        contentValues.put(LAST_NAME, lname);
        contentValues.put(PLAYER_NUMBER, p_number);
        contentValues.put(PLAYER_POSITION, position);
        contentValues.put(PLAYER_IMAGE, p_image);
        contentValues.put(PLAYER_KEY, skey);
        contentValues.put(PLAYER_TEAM_ID, team_id);
        contentValues.put(MATCHES_PLAYED, mp);
        contentValues.put(GOAL_SCORED, gs);
        contentValues.put(YELLOW_CARDS, yc);
        contentValues.put(RED_CARDS, rc);
        contentValues.put(PLAYER_CLUB, club);
        contentValues.put(PLAYER_AGE, age);
        db.insertWithOnConflict(TEAMS_PLAYER_TABLE, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
        // Logs the security key of the player just written.
        Log.i("players", "values:::" + skey);
    }

    public void clearTeamPlayers(String teamId) {
        // Deletes only the given team's players; the no-argument overload below deletes all of
        // them.
        String clearDBQuery = "DELETE FROM " + TEAMS_PLAYER_TABLE + " WHERE " + PLAYER_TEAM_ID + " = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(clearDBQuery, new Object[]{String.valueOf(teamId)});

    }


    public int getTeamPlayersCount(String teamId) {
        // Number of player rows stored for one team, 0 when none.
        String countQuery = "SELECT * FROM " + TEAMS_PLAYER_TABLE + " WHERE " + PLAYER_TEAM_ID + " = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(teamId)});
        int count = cursor.getCount();
        cursor.close();
        return count;

    }

    public String checkTeamId(String team_id) {
        // Returns the team id when at least one player row carries it, else the empty string; with
        // several players the loop overwrites found with the same value once per row and logs the
        // query each time.
        String found = "";
        String selectQuery = "select " + PLAYER_TEAM_ID + " from " + TEAMS_PLAYER_TABLE + " where " + PLAYER_TEAM_ID + " = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(team_id)});
        while (cursor.moveToNext()) {
            found = cursor.getString(cursor.getColumnIndex(PLAYER_TEAM_ID));
            Log.i("CheckTeam", "" + selectQuery);
        }
        cursor.close();
        return found;
    }

    public void clearTeamPlayers() {
        // Deletes the players of every team.
        String clearDBQuery = "DELETE FROM " + TEAMS_PLAYER_TABLE;
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(clearDBQuery);

    }

    public List<TeamPlayerList> teamPlayerList(String teamId) {
        // One holder per player of the team, with names, number, position, key, image, stats, club
        // and age copied across.
        String selectQuery = "select * from " + TEAMS_PLAYER_TABLE + " where " + PLAYER_TEAM_ID + " = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(teamId)});
        List<TeamPlayerList> playerList = new ArrayList<TeamPlayerList>();
        while (cursor.moveToNext()) {
            TeamPlayerList playerList1 = new TeamPlayerList();
            playerList1.setfName(cursor.getString(cursor.getColumnIndex(FIRST_NAME)));
            playerList1.setmName(cursor.getString(cursor.getColumnIndex(MIDDLE_NAME)));
            playerList1.setlName(cursor.getString(cursor.getColumnIndex(LAST_NAME)));
            playerList1.setpNumber(cursor.getString(cursor.getColumnIndex(PLAYER_NUMBER)));
            playerList1.setPosition(cursor.getString(cursor.getColumnIndex(PLAYER_POSITION)));
            playerList1.setSecurity(cursor.getString(cursor.getColumnIndex(PLAYER_KEY)));
            playerList1.setpImage(cursor.getString(cursor.getColumnIndex(PLAYER_IMAGE)));
            playerList1.setMatchPlayed(cursor.getString(cursor.getColumnIndex(MATCHES_PLAYED)));
            playerList1.setGoalScored(cursor.getString(cursor.getColumnIndex(GOAL_SCORED)));
            playerList1.setYellowCards(cursor.getString(cursor.getColumnIndex(YELLOW_CARDS)));
            playerList1.setRedCards(cursor.getString(cursor.getColumnIndex(RED_CARDS)));
            playerList1.setClub(cursor.getString(cursor.getColumnIndex(PLAYER_CLUB)));
            playerList1.setAge(cursor.getString(cursor.getColumnIndex(PLAYER_AGE)));


            playerList.add(playerList1);
            // Logs each player's first name as the row is added.
            Log.i("playerImage", "" + cursor.getString(cursor.getColumnIndex(FIRST_NAME)));
        }
        cursor.close();
        return playerList;
    }

    public String teamPlayerDetails(String playerKey) {
        // Builds one comma-separated string of eight fields: first and last name joined by a
        // space, then image, position, number, matches played, goals, club and age; for example A,
        // B, p.png, MF, 8, 3, 1, C, 24 give "A B,p.png,MF,8,3,1,C,24".
        String playerDetails = "";
        String selectQuery = "select * from " + TEAMS_PLAYER_TABLE + " where " + PLAYER_KEY + " = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(playerKey)});
        while (cursor.moveToNext()) {

            // Middle name and card counts are left out; a stored value that itself contains a
            // comma adds an extra field for whoever splits the result, and the empty string is
            // returned when the key is not found.
            playerDetails = cursor.getString(cursor.getColumnIndex(FIRST_NAME)) + " " +
                    cursor.getString(cursor.getColumnIndex(LAST_NAME)) + "," +
                    cursor.getString(cursor.getColumnIndex(PLAYER_IMAGE)) + "," +
                    cursor.getString(cursor.getColumnIndex(PLAYER_POSITION)) + "," +
                    cursor.getString(cursor.getColumnIndex(PLAYER_NUMBER)) + "," +
                    cursor.getString(cursor.getColumnIndex(MATCHES_PLAYED)) + "," +
                    cursor.getString(cursor.getColumnIndex(GOAL_SCORED)) + "," +
                    cursor.getString(cursor.getColumnIndex(PLAYER_CLUB)) + "," +
                    cursor.getString(cursor.getColumnIndex(PLAYER_AGE));

        }
        cursor.close();
        return playerDetails;
    }

//end Query Players info From TeamsPlayersTable

    //Query to find the number of teams in the database
    public int getTeamsCount() {
        // Counts team rows by the row count of a full select; an empty table gives 0.
        String countQuery = "SELECT  * FROM " + TEAMS_TABLE;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;

    }



}
