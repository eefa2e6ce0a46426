/*
 * Shows the home and away lineups of the current match in two lists. The team ids come from the
 * "matchKey" preferences, and each is turned into a request key by DatabaseHelper.teamsSecurity.
 * getLineUp loads the home lineup and calls getLineTwo for the away lineup only after the home
 * response parses with error "false", so the away list is never requested when the home load
 * fails. Each response becomes a list of LineUpList rows bound through LineUpAdap. The retry
 * button reruns the whole chain from the home team.
 */
package com.weldevio.example.fifafinal.fragments.score_view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.weldevio.DatabaseHelper;
import com.weldevio.LineUpList;
import com.weldevio.example.fifafinal.GeneralUtil;
import com.weldevio.example.fifafinal.R;
import com.weldevio.example.fifafinal.adapter.LineUpAdap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LineUpFragment extends Fragment {

    private RecyclerView teamOne, teamTwo;
    /**
     * Each RecyclerView needs its own LinearLayoutManager, because a layout manager already
     * attached to one RecyclerView cannot be attached to another.
     */
    private LinearLayoutManager linearLayoutManager, linearLayoutManagers;
    private LinearLayout noInternet;
    private TextView retryConnection;
    /**
     * Each callback assigns a new list here, and the team-one adapter keeps its own reference, so
     * reassigning the field for team two leaves the home rows as they are.
     */
    private List<LineUpList> lineUpLists;
    private SharedPreferences sharedPreferences;
    private DatabaseHelper databaseHelper;
    private AQuery aQuery;
    private String homeSecurityKey, awaySecurityKey, teamOneId, teamTwoId;

    public LineUpFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.line_up, container, false);
        databaseHelper = new DatabaseHelper(getActivity());
        aQuery = new AQuery(getActivity());
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManagers = new LinearLayoutManager(getActivity());
        teamOne = v.findViewById(R.id.teamOneLineup);
        teamTwo = v.findViewById(R.id.teamTwoLineUp);
        teamOne.setLayoutManager(linearLayoutManager);
        teamTwo.setLayoutManager(linearLayoutManagers);
        noInternet = v.findViewById(R.id.noInetrnet);
        retryConnection = v.findViewById(R.id.retryConnection);
        // A missing "homeId" or "awayId" entry yields an empty string, which is still passed to
        // teamsSecurity.
        sharedPreferences = getActivity().getSharedPreferences("matchKey", Context.MODE_PRIVATE);
        teamOneId = sharedPreferences.getString("homeId", "");
        teamTwoId = sharedPreferences.getString("awayId", "");
        // The keys are looked up once per view creation, and the retry button reuses them rather
        // than re-reading preferences.
        homeSecurityKey = databaseHelper.teamsSecurity(teamOneId);
        awaySecurityKey = databaseHelper.teamsSecurity(teamTwoId);
        retryConnection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry starts from the home team again, so both lists are refetched in the same
                // order as the first load.
                getLineUp(homeSecurityKey);
            }
        });

        getLineUp(homeSecurityKey);
        return v;
    }

    private void getLineUp(String securityKey){
        // Without a network the no-connection panel is shown and no request is made; with one, the
        // panel is hidden before the request starts.
        if (GeneralUtil.isNetworkAvailable(getActivity())) {
            noInternet.setVisibility(View.GONE);
            Map<String, Object> params = new HashMap<>();
            params.put("security_key", securityKey);
            // The key is sent as the single "security_key" parameter, and the body is parsed as a
            // JSONObject before the callback runs.
            aQuery.ajax("https://scores.example/api/team/lineup", params, JSONObject.class, new AjaxCallback<JSONObject>() {
                @Override
                public void callback(String url, JSONObject object, AjaxStatus status) {
                    super.callback(url, object, status);
                    // A null object means the request failed or the body was not a JSON object;
                    // nothing is shown and the no-connection panel stays hidden.
                    if (object != null) {
                        Log.i("lineupresponse", "" + object);
                        try {
                            // getString turns a JSON boolean false into "false", so either a
                            // boolean or a string value passes. Any other value leaves the list
                            // empty and skips the away request.
                            if (object.getString("error").equals("false")) {
                                JSONArray jsonArray = object.getJSONArray("data");
                                lineUpLists = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    LineUpList lineUpList = new LineUpList();
                                    JSONObject final_object = jsonArray.getJSONObject(i);
                                    // Each getString throws JSONException if its key is absent,
                                    // which abandons the whole parse. No adapter is set and the
                                    // away lineup is not requested.
                                    lineUpList.fname = final_object.getString("first_name");
                                    lineUpList.mname = final_object.getString("middle_name");
                                    lineUpList.lname = final_object.getString("last_name");
                                    lineUpList.image = final_object.getString("image");
                                    lineUpList.position = final_object.getString("position");
                                    lineUpList.playerNum = final_object.getString("player_number");
                                    lineUpList.lineUpOrder = final_object.getString("lineup_order");
                                    lineUpList.securityKey = final_object.getString("security_key");
                                    lineUpList.teamId = final_object.getString("team_id");
                                    lineUpList.tname = final_object.getString("team_name");
                                    // The "flag" field holds only a file name, so a fixed uploads
                                    // path is prefixed to form the flag image address.
                                    lineUpList.tFlag = "http://scores.example/uploads/teams/" + final_object.getString("flag");
                                    lineUpList.teamSecurityKey = final_object.getString("team_key");
                                    lineUpLists.add(lineUpList);
                                }
                                // The home adapter is set before the away request, so the home
                                // list appears even if the away load later fails.
                                teamOne.setAdapter(new LineUpAdap(lineUpLists, getActivity()));
                                getLineTwo(awaySecurityKey);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
        else {
            noInternet.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Parses the away lineup the same way and binds it to teamTwo. With no network it does
     * nothing, and the no-connection panel is not shown.
     */
    private void getLineTwo(String securityKey) {
        Map<String, Object> params = new HashMap<>();
        params.put("security_key", securityKey);
        if (GeneralUtil.isNetworkAvailable(getActivity())) {
            aQuery.ajax("https://scores.example/api/team/lineup", params, JSONObject.class, new AjaxCallback<JSONObject>() {
                @Override
                public void callback(String url, JSONObject object, AjaxStatus status) {
                    super.callback(url, object, status);
                    if (object != null) {
                        try {
                            if (object.getString("error").equals("false")) {
                                JSONArray jsonArray = object.getJSONArray("data");
                                // A fresh list keeps the home adapter's rows separate from the
                                // away rows built here.
                                lineUpLists = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    LineUpList lineUpList = new LineUpList();
                                    JSONObject final_object = jsonArray.getJSONObject(i);
                                    lineUpList.fname = final_object.getString("first_name");
                                    lineUpList.mname = final_object.getString("middle_name");
                                    lineUpList.lname = final_object.getString("last_name");
                                    lineUpList.image = final_object.getString("image");
                                    lineUpList.position = final_object.getString("position");
                                    lineUpList.playerNum = final_object.getString("player_number");
                                    lineUpList.lineUpOrder = final_object.getString("lineup_order");
                                    lineUpList.securityKey = final_object.getString("security_key");
                                    lineUpList.teamId = final_object.getString("team_id");
                                    lineUpList.tname = final_object.getString("team_name");
                                    lineUpList.tFlag = "http://scores.example/uploads/teams/" + final_object.getString("flag");
                                    lineUpList.teamSecurityKey = final_object.getString("team_key");
                                    lineUpLists.add(lineUpList);
                                }
                                teamTwo.setAdapter(new LineUpAdap(lineUpLists, getActivity()));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }
}
