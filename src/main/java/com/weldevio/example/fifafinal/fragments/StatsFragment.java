/*
 * Shows teams with group section headers, read from the local database, and refreshes the teams
 * and groups tables from the team web service on pull-to-refresh. onCreateView loads groupLists,
 * sets a GroupAdap and adds a GroupItemDecor whose callback uses the groupLists field to place
 * headers. getTeams, run from onRefresh, fetches the JSON team list with AQuery and rewrites both
 * tables in one transaction, computing points and goal difference for each team. It then reloads
 * groupLists and installs a new adapter. Because the header callback reads the field each time it
 * is asked, reassigning the field changes which headers are drawn.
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
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.weldevio.DatabaseHelper;
import com.weldevio.GroupList;
import com.weldevio.ItemDecoration.GroupItemDecor;
import com.weldevio.example.fifafinal.GeneralUtil;
import com.weldevio.example.fifafinal.R;
import com.weldevio.example.fifafinal.adapter.GroupAdap;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{

    RecyclerView pointsRecyclerView;
    RecyclerView.Adapter adapter;
    RecyclerView.LayoutManager layoutManager;
    DatabaseHelper databaseHelper;
    SwipeRefreshLayout statSwipe;
    LinearLayout teamsOnClick;
    /**
     * The section callback indexes this list by adapter position, so its order must match the rows
     * the adapter shows.
     */
    List<GroupList> groupLists = new ArrayList<>();
    private AQuery aQuery;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view =  inflater.inflate(R.layout.fragment_stats, container, false);
        databaseHelper = new DatabaseHelper(getActivity());
        pointsRecyclerView = view.findViewById(R.id.groupRecycler);
        statSwipe = view.findViewById(R.id.statSwipe);
        teamsOnClick = view.findViewById(R.id.teamsOnClick);
        statSwipe.setOnRefreshListener(this);
        teamsOnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              
            }
        });
        layoutManager = new LinearLayoutManager(getContext());
        // groupLists and the adapter's rows come from two separate groupLists() calls.
        groupLists  = databaseHelper.groupLists();
        pointsRecyclerView.setLayoutManager(layoutManager);
        pointsRecyclerView.setHasFixedSize(true);
        pointsRecyclerView.setAdapter(new GroupAdap(databaseHelper.groupLists(), getActivity(), teamsOnClick));

        // The decoration is added once here; a refresh replaces the adapter but keeps this
        // decoration.
        getDecorations();

        return view;
    }

    private void getDecorations() {
        GroupItemDecor sectionItemDecoration =
                new GroupItemDecor(getResources().getDimensionPixelSize(R.dimen.recycler_section_header_height),
                        true,
                        new GroupItemDecor.SectionCallback() {
                            @Override
                            public boolean isSection(int position) {
                                // A section starts at position 0 or wherever the first character
                                // of the group differs from the previous row's. Groups "A", "A",
                                // "B" put headers at positions 0 and 2. Only the first character
                                // is compared, so "A1" and "A2" share one section.
                                return position == 0
                                        || groupLists.get(position).getGroup().charAt(0) !=
                                        groupLists.get(position - 1).getGroup().charAt(0);
                            }

                            @Override
                            public CharSequence getSectionHeader(int position) {
                                // The header text is the whole group string of the row that starts
                                // the section.
                                return groupLists.get(position).getGroup();
                            }
                        });
        pointsRecyclerView.addItemDecoration(sectionItemDecoration);
    }

    @Override
    public void onRefresh() {
      getTeams();
    }

    public void getTeams() {
        // Turns the spinner on explicitly; each branch below turns it off again.
        statSwipe.setRefreshing(true);
        aQuery = new AQuery(getActivity());
        databaseHelper = new DatabaseHelper(getActivity());
        // When offline, the spinner stops with no message and the stored teams stay as they are.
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
                            // Both tables are emptied before the inserts. insertGroup is then
                            // called once per team, so a group with several teams is passed to it
                            // several times.
                            databaseHelper.clearTeams();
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

                                // Points are three per win plus one per draw: 2 wins and 1 draw
                                // give 7. Losses are not counted.
                                int point = Integer.parseInt(wins)*3+Integer.parseInt(draw);
                                // Goal difference is scored minus conceded: 5 scored and 7
                                // conceded give -2.
                                int gd = Integer.parseInt(score)-Integer.parseInt(conceded);

                                // The stored flag is the flag file name prefixed with the upload
                                // path. The computed point and gd values go in as ints next to the
                                // raw strings.
                                databaseHelper.insertTeams(name, "http://api.example/uploads/teams/"+flag, group, security, id, matches
                                        , score, conceded, wins, draw, loss,point,gd);
                                databaseHelper.insertGroup(group);
                            }
                            db.setTransactionSuccessful();
                            // groupLists is reassigned so that the section callback matches the
                            // rows of the new adapter.
                            groupLists = databaseHelper.groupLists();
                            pointsRecyclerView.setAdapter(new GroupAdap(databaseHelper.groupLists(), getActivity(), teamsOnClick));
                            statSwipe.setRefreshing(false);
                        } catch (JSONException e) {
                            // On a parse error the spinner stops with no message, unlike the
                            // scores screen, which shows a toast.
                            e.printStackTrace();
                            statSwipe.setRefreshing(false);
                        } finally {
                            // Commits when the transaction was marked successful and rolls it back
                            // otherwise, after both success and JSONException.
                            db.endTransaction();
                        }
                    }else {
                        statSwipe.setRefreshing(false);
                    }
                }
            });
        }else {
            statSwipe.setRefreshing(false);
        }

    }
}
