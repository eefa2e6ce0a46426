/*
 * Loads the app's data from a remote JSON API into the local SQLite database, then moves the UI
 * on. getNews, getTeams and getMatches form a chain: each callback starts the next request, and
 * getMatches ends the chain by starting MainActivity and finishing the SplashDataLoad activity, so
 * the chain must run from that activity's context. getTeamPlayers is a separate request that
 * stores one team's squad and then shows it through transportTo, which needs a MainActivity
 * context. All requests are asynchronous AQuery calls, and each is skipped when GeneralUtil
 * reports no network.
 */
package com.weldevio;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.weldevio.example.fifafinal.GeneralUtil;
import com.weldevio.example.fifafinal.SplashDataLoad;
import com.weldevio.example.fifafinal.fragments.player_view.PlayerViewFragments;
import com.weldevio.example.fifafinal.ui.MainActivity;
import com.worldcup.fifa2018.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkRequest {

    Context mContext;
    /**
     * Each public method replaces both of these before its request. The callbacks read the fields
     * when they run, so a callback sees whichever helper the most recent call created.
     */
    AQuery aQuery;
    DatabaseHelper databaseHelper;
    /**
     * The context is cast later, to SplashDataLoad when the load chain finishes and to
     * MainActivity when showing players, so its runtime type must match the methods that are used.
     */
    public NetworkRequest(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Fetches the first page of news and replaces the stored news with it. Unlike teams and
     * matches, news is cleared and rewritten on every successful response. Whether the response is
     * missing, malformed or fine, the chain continues with getTeams.
     */
    public void getNews(){
        aQuery = new AQuery(mContext);
        databaseHelper = new DatabaseHelper(mContext);
        // With no network nothing is requested and the chain stops here, so this chain does not
        // finish the SplashDataLoad activity.
        if (GeneralUtil.isNetworkAvailable(mContext)) {
            aQuery.ajax(UrlData.NEWS_URL, JSONObject.class, new AjaxCallback<JSONObject>() {
                @Override
                public void callback(String url, JSONObject object, AjaxStatus status) {
                    super.callback(url, object, status);
                    Log.i("UrlReps:", url + "repsponse:" + object);

                    if(object != null) {
                        // The rows are written in one transaction, so a malformed entry rolls
                        // them back and the stored rows stay as they were. The same holds below.
                        SQLiteDatabase db = databaseHelper.getWritableDatabase();
                        db.beginTransaction();
                        try {
                            JSONArray newsArray = object.getJSONArray("news");
                            databaseHelper.clearNews();
                            for (int i = 0; i < newsArray.length(); i++) {
                                JSONObject jsonObject = newsArray.getJSONObject(i);
                                String title = jsonObject.getString("title");
                                String body = jsonObject.getString("body");
                                String image = jsonObject.getString("image");
                                String created_by = jsonObject.getString("created_by");
                                // created_at is an object whose date string is cut to its first
                                // ten characters, so a value shaped "YYYY-MM-DD hh:mm:ss" is
                                // stored as "YYYY-MM-DD". A shorter string would throw
                                // StringIndexOutOfBoundsException.
                                JSONObject dates = jsonObject.getJSONObject("created_at");
                                String date = dates.getString("date");
                                // The JSON gives only a file name, and prefixing NEWS_IMAGE_URL
                                // stores a full image URL.
                                databaseHelper.insertNews(title, body, UrlData.NEWS_IMAGE_URL + image, date.substring(0, 10), created_by);
                            }
                            db.setTransactionSuccessful();
                            getTeams();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            getTeams();
                        } finally {
                            db.endTransaction();
                        }
                    }else{
                        getTeams();
                    }
                }
            });
        }
    }

    /**
     * Fetches the team list but writes it only when the teams table is empty. Teams are therefore
     * stored once, and later runs go straight on to getMatches.
     */
    public void getTeams(){
        aQuery = new AQuery(mContext);
        databaseHelper = new DatabaseHelper(mContext);
        if (GeneralUtil.isNetworkAvailable(mContext)) {
            aQuery.ajax(UrlData.TEAMS_URL, JSONObject.class, new AjaxCallback<JSONObject>() {
                @Override
                public void callback(String url, JSONObject object, AjaxStatus status) {
                    super.callback(url, object, status);
                    Log.i("UrlReps:", url + "repsponse:" + object);

                    if(object != null) {
                        if(databaseHelper.getTeamsCount() == 0) {
                            SQLiteDatabase db = databaseHelper.getWritableDatabase();
                            db.beginTransaction();
                            try {
                                JSONArray teamsArray = object.getJSONArray("teams");
                                // Both tables are cleared together because groups are rebuilt from
                                // each team's team_group. insertGroup runs once per team, so a
                                // group shared by four teams is passed to it four times.
                                databaseHelper.clearTeams();
                                databaseHelper.clearGroups();
                                for (int i = 0; i < teamsArray.length(); i++) {
                                    JSONObject jsonObject = teamsArray.getJSONObject(i);
                                    String name = jsonObject.getString("name");
                                    String flag = jsonObject.getString("flag");
                                    String group = jsonObject.getString("team_group");
                                    String security = jsonObject.getString("security_key");
                                    String id = jsonObject.getString("id");
                                    String matches = jsonObject.getString("match_played");
                                    String score = jsonObject.getString("scored");
                                    String conceded = jsonObject.getString("conceded");
                                    String wins = jsonObject.getString("wins");
                                    String draw = jsonObject.getString("draw");
                                    String loss = jsonObject.getString("loose");

                                    // Standings are computed here: three points per win, one per
                                    // draw, and goal difference is scored minus conceded. For
                                    // example, wins 2, draw 1, scored 5 and conceded 2 give 7
                                    // points and gd 3. These count fields must be integer strings
                                    // for parseInt.
                                    int point = Integer.parseInt(wins) * 3 + Integer.parseInt(draw);
                                    int gd = Integer.parseInt(score) - Integer.parseInt(conceded);

                                    // The flag file name is stored as a full URL under
                                    // TEAMS_IMAGE_URL.
                                    databaseHelper.insertTeams(name, UrlData.TEAMS_IMAGE_URL + flag, group, security, id, matches, score, conceded, wins, draw, loss, point, gd);
                                    databaseHelper.insertGroup(group);
                                }
                                db.setTransactionSuccessful();
                                getMatches();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                getMatches();
                            } finally {
                                db.endTransaction();
                            }
                        }else{
                            getMatches();
                        }
                    }else{
                        // With no response, teams stored earlier are enough to move on. With none
                        // stored, the request is repeated at once, and it keeps repeating while
                        // the network check passes and no response arrives.
                        if(databaseHelper.getTeamsCount() != 0){
                            getMatches();
                        }else {
                            getTeams();
                        }
                    }
                }
            });
        }
    }

    /**
     * Last step of the chain. It stores the fixture list only when the matches table is empty.
     * Every branch except the empty-response retry starts MainActivity and finishes the
     * SplashDataLoad context.
     */
    public void getMatches(){
        aQuery = new AQuery(mContext);
        databaseHelper = new DatabaseHelper(mContext);
        if (GeneralUtil.isNetworkAvailable(mContext)) {
            aQuery.ajax(UrlData.MATCH_LIST, JSONObject.class, new AjaxCallback<JSONObject>() {
                @Override
                public void callback(String url, JSONObject object, AjaxStatus status) {
                    super.callback(url, object, status);
                    if(object != null) {
                        SQLiteDatabase db = databaseHelper.getWritableDatabase();
                        db.beginTransaction();
                        try {
                            if(databaseHelper.getMatchesCount() == 0){
                                databaseHelper.clearMatchTable();
                                databaseHelper.clearDates();
                                JSONArray matchArray = object.getJSONArray("match");
                                for (int i = 0; i < matchArray.length(); i++) {
                                    JSONObject jsonObject = matchArray.getJSONObject(i);
                                    jsonObject.getString("id");
                                    String teamOne = jsonObject.getString("home");
                                    String teamTwo = jsonObject.getString("away");
                                    String matchTime = jsonObject.getString("match_time");
                                    String matchTimeFormat = jsonObject.getString("match_time_format");
                                    String matchSts = jsonObject.getString("status");
                                    String matchSec = jsonObject.getString("security_key");
                                    String homeId = jsonObject.getString("home_id");
                                    String awayId = jsonObject.getString("away_id");
                                    String hScore = jsonObject.getString("home_score");
                                    String aScore = jsonObject.getString("away_score");
                                    String matchLink = jsonObject.getString("match_link");
                                    Log.i("MatchesReps:", url + "repsponse:" + matchTime.substring(matchTime.length() - 8) + "::" + matchTime.substring(0, 10));

                                    // Only the last eight characters of match_time are kept, so
                                    // "YYYY-MM-DD hh:mm:ss" yields "hh:mm:ss". The date comes from
                                    // match_time_format instead, which is also added to the dates
                                    // table once per match.
                                    databaseHelper.insertMatches(teamOne, teamTwo, matchTime.substring(matchTime.length() - 8),
                                            matchTimeFormat, matchSts,
                                            matchSec, homeId, awayId, hScore, aScore, matchLink);

                                    databaseHelper.insertDates(matchTimeFormat);
                                }
                                db.setTransactionSuccessful();
                                Intent intent = new Intent(mContext, MainActivity.class);
                                mContext.startActivity(intent);
                                ((SplashDataLoad) mContext).finish();
                            }else{
                                Intent intent = new Intent(mContext, MainActivity.class);
                                mContext.startActivity(intent);
                                ((SplashDataLoad) mContext).finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Intent intent = new Intent(mContext, MainActivity.class);
                            mContext.startActivity(intent);
                            ((SplashDataLoad) mContext).finish();
                        } finally {
                            db.endTransaction();
                        }
                    }else{
                        // Without a response the app proceeds only if matches were stored earlier.
                        // Otherwise it retries immediately, as getTeams does.
                        if(databaseHelper.getMatchesCount() > 0){
                            Intent intent = new Intent(mContext, MainActivity.class);
                            mContext.startActivity(intent);
                            ((SplashDataLoad) mContext).finish();
                        }else {
                            getMatches();
                        }
                    }
                }
            });
        }
    }

    /**
     * Fetches one team's players by appending the team's security key to TEAMS_DETAILS. It
     * replaces that team's stored players, cleared by id, and on success opens the player view
     * with id, flag and team name. A null response or a parse failure leaves the screen unchanged,
     * and a parse failure also rolls back the delete, keeping the old squad.
     */
    public void getTeamPlayers(final String security, final String team, final String flag, final String id){
        aQuery = new AQuery(mContext);
        databaseHelper = new DatabaseHelper(mContext);
        if (GeneralUtil.isNetworkAvailable(mContext)) {
            aQuery.ajax(UrlData.TEAMS_DETAILS+security, JSONObject.class, new AjaxCallback<JSONObject>() {
                @Override
                public void callback(String url, JSONObject object, AjaxStatus status) {
                    super.callback(url, object, status);
                    Log.i("UrlReps:", url + "repsponse:" + object);

                    if(object != null) {
                        SQLiteDatabase db = databaseHelper.getWritableDatabase();
                        db.beginTransaction();
                        try {
                                databaseHelper.clearTeamPlayers(id);
                                JSONArray playersArray = object.getJSONArray("players");
                                for (int i = 0; i < playersArray.length(); i++) {
                                    JSONObject jsonObject = playersArray.getJSONObject(i);
                                    String first_name = jsonObject.getString("first_name");
                                    String middle_name = jsonObject.getString("middle_name");
                                    String last_name = jsonObject.getString("last_name");
                                    String team_id = jsonObject.getString("team_id");
                                    String image = jsonObject.getString("image");
                                    jsonObject.getString("status");
                                    String position = jsonObject.getString("position");
                                    String player_number = jsonObject.getString("player_number");
                                    String security_key = jsonObject.getString("security_key");
                                    String match_played = jsonObject.getString("match_played");
                                    String yellow_card = jsonObject.getString("yellow_card");
                                    String red_card = jsonObject.getString("red_card");
                                    String total_score = jsonObject.getString("total_score");
                                    String club = jsonObject.getString("club");
                                    String age = jsonObject.getString("age");



                                   // Only the image is turned into a full URL; the other fields
                                   // are stored as the strings received.
                                   databaseHelper.insertTeamPlayers(first_name, middle_name, last_name,
                                       player_number, position, UrlData.PLAYER_IMAGE_URL+image,
                                        security_key, team_id, match_played,
                                        total_score, yellow_card, red_card, club, age);
                                }
                                db.setTransactionSuccessful();
                                // Navigation comes only after setTransactionSuccessful, so a
                                // failed parse never shows the player view.
                                transportTo("players", id, flag, team);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            db.endTransaction();
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds a fragment for the named table and swaps it into frame_container on the back stack,
     * so Back returns to the previous screen. Only "players" is handled; any other name leaves
     * fragment null and nothing is shown. PlayerViewFragments receives the Bundle keys teamId,
     * flag and country.
     */
    private void transportTo(String table, String teamId, String teamFlag, String country){
        Fragment fragment = null;
        FragmentManager fragmentManager = ((MainActivity)mContext).getSupportFragmentManager();
        switch (table){
            case "players" :
                Bundle args = new Bundle();
                args.putString("teamId", teamId);
                args.putString("flag",teamFlag);
                args.putString("country",country);
                fragment = new PlayerViewFragments();
                fragment.setArguments(args);
                break;
            default:
                break;
        }
        if (fragment != null) {
            // The answer may arrive after the user has switched away and the activity saved its state.
            fragmentManager.beginTransaction()
                    .replace(R.id.frame_container, fragment)
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        }
    }
}
