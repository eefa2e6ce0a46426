/*
 * Shows all stored teams in a two-column grid and refreshes the teams and groups tables from the
 * team web service on pull-to-refresh. onCreateView builds a TeamsAdap from
 * DatabaseHelper.teamList. onRefresh calls getTeamsOnSwipe, which fetches the JSON team list with
 * AQuery, rewrites both tables in one transaction with computed points and goal difference, and
 * installs a new adapter from the refreshed table. This refresh writes the same tables in the same
 * way as the stats screen's refresh, so a swipe on either screen updates data the other one reads.
 */
package com.weldevio.example.fifafinal.fragments;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.weldevio.DatabaseHelper;
import com.weldevio.NetworkRequest;
import com.weldevio.example.fifafinal.GeneralUtil;
import com.weldevio.example.fifafinal.R;
import com.weldevio.example.fifafinal.adapter.TeamsAdap;
import com.weldevio.example.fifafinal.listeners.RecyclerTouchListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public RecyclerView teamsRecycler;
    public DatabaseHelper databaseHelper;
    public GridLayoutManager gridLayoutManager;
    private SwipeRefreshLayout swipeRefreshLayout;

    NetworkRequest networkRequest;

    private AQuery aQuery;

    public LinearLayout teamsOnClick;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teams, container, false);
        teamsRecycler = view.findViewById(R.id.teamsRecycler);
        swipeRefreshLayout = view.findViewById(R.id.teamsListSwipe);
        teamsOnClick = view.findViewById(R.id.teamsOnClick);

        swipeRefreshLayout.setOnRefreshListener(this);
        // Two spans, so teams are laid out two per row.
        gridLayoutManager = new GridLayoutManager(getActivity(),2);
        databaseHelper = new DatabaseHelper(getActivity());

        teamsRecycler.setHasFixedSize(true);
        // Adding both a vertical and a horizontal divider draws lines between rows and between the
        // two columns.
        teamsRecycler.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        teamsRecycler.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.HORIZONTAL));
        teamsRecycler.setLayoutManager(gridLayoutManager);
        // The teamsOnClick layout is handed to the adapter as well as given its own listener
        // below.
        teamsRecycler.setAdapter(new TeamsAdap(databaseHelper.teamList(), getActivity(), teamsOnClick));
        teamsOnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        teamsRecycler.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), teamsRecycler, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        return view;
    }

    @Override
    public void onRefresh() {
      getTeamsOnSwipe();
    }

    private void getTeamsOnSwipe() {
        // Turns the spinner on explicitly; each branch below turns it off again.
        swipeRefreshLayout.setRefreshing(true);
        aQuery = new AQuery(getActivity());
        databaseHelper = new DatabaseHelper(getActivity());
        // When offline, the spinner stops with no message and the current grid stays.
        if (GeneralUtil.isNetworkAvailable(getActivity())){
            aQuery.ajax("https://api.example/api/team/list", JSONObject.class, new AjaxCallback<JSONObject>() {
                @Override
                public void callback(String url, JSONObject object, AjaxStatus status) {
                    super.callback(url, object, status);
                    // Logs the whole response, including a null one.
                    Log.i("UrlReps:", url + "repsponse:" +object);
                    if(object!=null){
                        // A malformed entry rolls the transaction back, so the stored teams and
                        // groups stay as they were.
                        SQLiteDatabase db = databaseHelper.getWritableDatabase();
                        db.beginTransaction();
                        try {
                            // Read before anything is cleared, so a response without a "teams"
                            // array throws before any delete.
                            JSONArray teamsArray = object.getJSONArray("teams");
                            databaseHelper.clearTeams();
                            // Groups are cleared and rewritten here too, although this screen
                            // shows only teams; insertGroup receives each team's group, so
                            // repeated groups are passed more than once.
                            databaseHelper.clearGroups();
                            for (int i = 0; i < teamsArray.length(); i++){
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

                                // Points are three per win plus one per draw: 1 win and 2 draws
                                // give 5.
                                int point = Integer.parseInt(wins)*3+Integer.parseInt(draw);
                                // Goal difference is scored minus conceded: 3 scored and 3
                                // conceded give 0.
                                int gd = Integer.parseInt(score)-Integer.parseInt(conceded);

                                // The stored flag is the flag file name prefixed with the upload
                                // path, stored next to the computed point and gd ints.
                                databaseHelper.insertTeams(name, "http://api.example/uploads/teams/"+flag, group, security, id, matches
                                        , score, conceded, wins, draw, loss,point,gd);
                                databaseHelper.insertGroup(group);
                            }
                            db.setTransactionSuccessful();
                            // Only the teams adapter is rebuilt, from teamList, after the
                            // transaction is marked successful.
                            teamsRecycler.setAdapter(new TeamsAdap(databaseHelper.teamList(), getActivity(), teamsOnClick));
                            swipeRefreshLayout.setRefreshing(false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // On a parse error the spinner stops with no message.
                            swipeRefreshLayout.setRefreshing(false);
                        } finally {
                            // Commits when the transaction was marked successful and rolls it back
                            // otherwise.
                            db.endTransaction();
                        }
                    }else {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
        }else {
            swipeRefreshLayout.setRefreshing(false);
        }

    }
}
