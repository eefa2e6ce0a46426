/*
 * Shows stored match scores in a list and replaces them from the match web service on
 * pull-to-refresh. onCreateView builds the list from the local database through
 * DatabaseHelper.scoreList, sets up a physics layout whose ball is kept spinning, and registers
 * the fragment as the swipe listener. onRefresh calls getMatches, which checks connectivity,
 * fetches the JSON match list with AQuery, rewrites the match table inside one transaction, then
 * re-reads the database and installs a new MatchAdap. The matchList field is shared by both paths
 * and holds the list last read from the database.
 */
package com.weldevio.example.fifafinal.fragments;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.weldevio.DatabaseHelper;
import com.weldevio.MatchList;
import com.weldevio.example.fifafinal.GeneralUtil;
import com.weldevio.example.fifafinal.R;
import com.weldevio.example.fifafinal.adapter.MatchAdap;
import com.jawnnypoo.physicslayout.Physics;
import com.jawnnypoo.physicslayout.PhysicsFrameLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.World;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoresFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {


    RecyclerView scoreRecycler;
    private LinearLayoutManager linearLayoutManager;
    private AQuery aQuery;

    DatabaseHelper databaseHelper;


    /**
     * Starts empty and is reassigned, not appended to, each time the match table is read.
     */
    List<MatchList> matchList = new ArrayList<>();

    private SwipeRefreshLayout swipeRefreshLayout;

    CircleImageView appBall;

    /**
     * Holds the physics views; it is hidden as soon as a read of the match table returns any
     * match.
     */
    private PhysicsFrameLayout physicsFrameLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scores, container, false);
        scoreRecycler = view.findViewById(R.id.scoreRecycler);
        swipeRefreshLayout = view.findViewById(R.id.scoreSwipe);
        databaseHelper = new DatabaseHelper(getActivity());
        appBall = view.findViewById(R.id.appBall);

        physicsFrameLayout = view.findViewById(R.id.physicsLayout);
        // Lets the user fling the bodies inside the physics layout.
        physicsFrameLayout.getPhysics().enableFling();
        // Runs after each physics step. It looks up the body attached to appBall and adds a small
        // angular impulse, so the ball keeps turning instead of coming to rest. The null check
        // skips steps where no body is found for that view.
        physicsFrameLayout.getPhysics().addOnPhysicsProcessedListener(new Physics.OnPhysicsProcessedListener() {
            @Override
            public void onPhysicsProcessed(Physics physics, World world) {
                Body body = physics.findBodyById(R.id.appBall);
                if (body != null) {
                    body.applyAngularImpulse(0.001f);
                }
            }
        });

        linearLayoutManager = new LinearLayoutManager(getActivity());

        // Reads only from the database. No network request is made until the user swipes, so an
        // empty match table gives an empty list.
        matchList = databaseHelper.scoreList();
        // The physics layout stays visible only while the database holds no matches; with any
        // stored match it is hidden, here and after a refresh.
        if (matchList.size()>0){
            physicsFrameLayout.setVisibility(View.GONE);
        }

        swipeRefreshLayout.setOnRefreshListener(this);

        scoreRecycler.setHasFixedSize(true);
        scoreRecycler.setLayoutManager(linearLayoutManager);
        // The adapter gets this list instance; a refresh installs a new adapter rather than
        // changing this one.
        scoreRecycler.setAdapter(new MatchAdap(matchList, getActivity()));

        return view;
    }

    @Override
    public void onRefresh() {
        getMatches();
    }

    private void getMatches() {
        // Turns the spinner on explicitly. Every branch below turns it off again: offline, null
        // response, parse error or success.
        swipeRefreshLayout.setRefreshing(true);
        aQuery = new AQuery(getActivity());
        databaseHelper = new DatabaseHelper(getActivity());

        // When offline, the spinner is stopped with no message and the stored matches stay on
        // screen.
        if (GeneralUtil.isNetworkAvailable(getActivity())){
            aQuery.ajax("https://api.example/api/match/list/", JSONObject.class, new AjaxCallback<JSONObject>(){
                @Override
                public void callback(String url, JSONObject object, AjaxStatus status) {
                    super.callback(url, object, status);
                    // A null object takes the else branch: the spinner stops, a toast reports the
                    // failure, and the table is not touched.
                    if (object != null) {
                        SQLiteDatabase db = databaseHelper.getWritableDatabase();
                        db.beginTransaction();
                        try {
                            // The table is cleared only after a non-null response arrives, so a
                            // failed request keeps the stored matches. A malformed entry rolls the
                            // transaction back, which keeps them too.
                            databaseHelper.clearMatchTable();

                            // A response without a "match" array throws here and ends in the catch
                            // block.
                            JSONArray matchArray = object.getJSONArray("match");

                            for (int i = 0; i < matchArray.length(); i++) {
                                JSONObject jsonObject = matchArray.getJSONObject(i);

                                // The id is read only so that an entry missing it fails with
                                // JSONException; its value is not stored.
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

                                // Logs the last eight and the first ten characters of match_time
                                // alongside the URL.
                                Log.i("MatchesReps:", url + "repsponse:" +matchTime.substring(matchTime.length()-8)+ "::" + matchTime.substring(0,10));

                                // Only the last eight characters of match_time are stored as the
                                // time; a value ending in "18:00:00" stores "18:00:00". The
                                // formatted time is passed in unchanged.
                                databaseHelper.insertMatches(teamOne, teamTwo, matchTime.substring(matchTime.length() - 8), matchTimeFormat, matchSts,
                                        matchSec, homeId, awayId, hScore, aScore, matchLink);

                                // The formatted time of every match is also passed to insertDates,
                                // once per match.
                                databaseHelper.insertDates(matchTimeFormat);

                            }
                            // Marks the transaction for commit; the commit itself happens in
                            // endTransaction in the finally block.
                            db.setTransactionSuccessful();
                            // Re-reads the table and replaces the adapter. The physics layout is
                            // hidden when any match is stored, but nothing here shows it again if
                            // the list comes back empty.
                            matchList = databaseHelper.scoreList();
                            scoreRecycler.setAdapter(new MatchAdap(matchList, getActivity()));
                            if (matchList.size()>0){
                                physicsFrameLayout.setVisibility(View.GONE);
                            }
                            swipeRefreshLayout.setRefreshing(false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            swipeRefreshLayout.setRefreshing(false);
                            // A parse error also ends with a toast, the same one as a null
                            // response.
                            Toast.makeText(getActivity(), "Could not load ", Toast.LENGTH_SHORT).show();
                        } finally {
                            // endTransaction commits when the transaction was marked successful
                            // and rolls it back otherwise. It runs after both success and
                            // JSONException.
                            db.endTransaction();
                        }
                    }else {
                        swipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(getActivity(), "Could not load ", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }else {
            swipeRefreshLayout.setRefreshing(false);
        }

    }
}
