/*
 * Shows matches grouped under date headers, read from the local database, and reloads them from
 * the backend whenever the fragment starts or the user swipes to refresh. A reload replaces the
 * match and date tables inside one transaction. It then rebuilds the adapter and the matchDates
 * list that the section headers read. The swipe spinner turns on at the start of each reload and
 * turns off on every outcome: success, parse failure, null response or no network.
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
import com.weldevio.example.fifafinal.GeneralUtil;
import com.weldevio.example.fifafinal.MatchDate;
import com.weldevio.example.fifafinal.R;
import com.weldevio.example.fifafinal.RecyclerSectionItemDecoration;
import com.weldevio.example.fifafinal.adapter.DateAdap;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class HomeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private AQuery aQuery;
    DatabaseHelper databaseHelper;
    private RecyclerView matchRecycler;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Source for the section header callback; it must line up row for row with the adapter's list,
     * or headers land on the wrong rows or an index runs out of range.
     */
    public List<MatchDate> matchDates = new ArrayList<>();


    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        databaseHelper = new DatabaseHelper(getActivity());
        matchRecycler = rootView.findViewById(R.id.dateRecycler);
        swipeRefreshLayout = rootView.findViewById(R.id.homeSwipe);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        // The section callback reads matchDates, so it must hold the same rows as the adapter. Both
        // come from matchDate().
        matchDates = databaseHelper.matchDate();
        swipeRefreshLayout.setOnRefreshListener(this);
        matchRecycler.setHasFixedSize(true);
        matchRecycler.setLayoutManager(linearLayoutManager);
        // The adapter gets its own matchDate() result, a second list read from the same tables as
        // matchDates.
        matchRecycler.setAdapter(new DateAdap(databaseHelper.matchDate(), getActivity()));
        // set up the RecyclerView
        RecyclerSectionItemDecoration sectionItemDecoration =
                new RecyclerSectionItemDecoration(getResources().getDimensionPixelSize(R.dimen.recycler_section_header_height), true, new RecyclerSectionItemDecoration.SectionCallback() {
                    // For rows dated A, A, B, isSection is true at positions 0 and 2, and those
                    // headers read A and B.
                    @Override
                    public boolean isSection(int position) {
                        // A new header starts wherever the date differs from the previous row's.
                        return position == 0
                                || !matchDates.get(position).getmDate().equals(matchDates.get(position - 1).getmDate());
                    }

                    @Override
                    public CharSequence getSectionHeader(int position) {
                        return matchDates.get(position).getmDate();
                    }
                });
        // Headers are drawn at the pixel height of recycler_section_header_height.
        matchRecycler.addItemDecoration(sectionItemDecoration);
        return rootView;
    }

    @Override
    public void onRefresh() {
        getMatches();
    }

    private void getMatches() {
        // Turned on here and turned off in every branch below, including the offline one.
        swipeRefreshLayout.setRefreshing(true);
        aQuery = new AQuery(getActivity());
        databaseHelper = new DatabaseHelper(getActivity());
        // With no network, the cached matches stay as they are and only the spinner stops; no
        // toast is shown.
        if (GeneralUtil.isNetworkAvailable(getActivity())) {
            aQuery.ajax("https://backend.example/api/match/list/", JSONObject.class, new AjaxCallback<JSONObject>() {
                @Override
                public void callback(String url, JSONObject object, AjaxStatus status) {
                    super.callback(url, object, status);
                    if (object != null) {
                        // endTransaction in the finally block commits only when
                        // setTransactionSuccessful has been reached; otherwise the work is rolled
                        // back.
                        SQLiteDatabase db = databaseHelper.getWritableDatabase();
                        db.beginTransaction();
                        try {
                            // The tables are cleared only once a non-null response arrives, so a
                            // failed request keeps the cached matches. A JSONException part way
                            // through rolls the transaction back, which keeps them too.
                            databaseHelper.clearMatchTable();
                            databaseHelper.clearDates();
                            JSONArray matchArray = object.getJSONArray("match");
                            for (int i = 0; i < matchArray.length(); i++) {
                                JSONObject jsonObject = matchArray.getJSONObject(i);
                                // The id is read and then discarded, but getString still throws
                                // when it is missing, which aborts the whole load.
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
                                // The logged parts need a matchTime of at least ten characters; a
                                // shorter string throws StringIndexOutOfBoundsException, which the
                                // JSONException handler does not catch.
                                Log.i("MatchesReps:", url + "repsponse:" + matchTime.substring(matchTime.length()-8)+"::"+matchTime.substring(0,10));
                                // Only the last eight characters of match_time are stored as the
                                // time; the formatted value is stored whole and is also added as a
                                // date row for the headers.
                                databaseHelper.insertMatches(teamOne, teamTwo, matchTime.substring(matchTime.length()-8), matchTimeFormat,
                                        matchSts, matchSec, homeId, awayId, hScore, aScore, matchLink);
                                databaseHelper.insertDates(matchTimeFormat);
                            }
                            db.setTransactionSuccessful();
                            // keep the section headers in step with the reloaded dates
                            matchDates = databaseHelper.matchDate();
                            //set up the recycler view and add data into
                            matchRecycler.setAdapter(new DateAdap(databaseHelper.matchDate(), getActivity()));
                            //dismiss swipeRefreshLayout
                            swipeRefreshLayout.setRefreshing(false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // On a parse error the spinner stops and a toast appears, and the
                            // transaction then ends without being marked successful.
                            swipeRefreshLayout.setRefreshing(false);
                            Toast.makeText(getActivity(), "Could not load ", Toast.LENGTH_SHORT).show();
                        } finally {
                            db.endTransaction();
                        }
                    } else {
                        swipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(getActivity(), "Could not load ", Toast.LENGTH_SHORT).show();

                    }
                }
            });
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Runs a reload each time the fragment starts, so returning to it fetches the matches again.
     */
    @Override
    public void onStart() {
        super.onStart();
        getMatches();
    }
}
