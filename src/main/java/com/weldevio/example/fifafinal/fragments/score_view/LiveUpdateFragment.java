/*
 * Polls live events for the current match every 30 seconds and shows them in a list.
 * intervalFetchDataFromServer builds a Handler-driven Runnable that fetches once and then
 * reschedules itself. getLiveUpdates reads the match key from preferences, sends the request,
 * passes the score and time from "meta" to the GetScore owner, and refills the shared
 * liveUpdateModels list behind the adapter. onPause removes the pending tick and sets paused, and
 * onResume restarts polling only when that flag is set.
 */
package com.weldevio.example.fifafinal.fragments.score_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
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
import com.weldevio.NetworkRequest;
import com.weldevio.example.fifafinal.GeneralUtil;
import com.weldevio.example.fifafinal.LiveUpdateModel;
import com.weldevio.example.fifafinal.R;
import com.weldevio.example.fifafinal.adapter.LIveAdap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class LiveUpdateFragment extends Fragment {

    private RecyclerView liveUpdate;
    private LIveAdap lIveAdap;
    private LinearLayoutManager linearLayoutManager;
    private NetworkRequest networkRequest;
    private LinearLayout noInternet;
    private TextView retryConnection;
    AQuery aQuery;
    /**
     * The adapter holds this same list object, so updates clear and refill it in place and need
     * only notifyDataSetChanged.
     */
    final List<LiveUpdateModel> liveUpdateModels = new ArrayList<>();
    private GetScore scoreCallback;
    Handler rHandler;
    Runnable rTicker;
    /**
     * Counts ticks, taking the values 1 through 9 and then wrapping to 0 on the tenth tick.
     */
    int i = 0;
    /**
     * Set in onPause and cleared when a loop starts, so the first onResume after onCreateView does
     * not start a second loop.
     */
    boolean paused;

    /**
     * Implemented by the owner of this fragment, which receives the home score, away score and
     * current time strings after each parsed response.
     */
    public interface GetScore{
        public void onMethodCallback(String homeScore, String awayScore, String matchTime);
    }

    /**
     * The score callback can only be supplied here, and getLiveUpdates calls it on every response
     * that parses.
     */
    public LiveUpdateFragment(GetScore scoreCallback) {
        this.scoreCallback = scoreCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_liveupdate, container, false);
        liveUpdate = v.findViewById(R.id.liveUpdate);
        noInternet = v.findViewById(R.id.noInetrnet);
        retryConnection = v.findViewById(R.id.retryConnection);
        networkRequest = new NetworkRequest(getActivity());
        aQuery = new AQuery(getActivity());
        lIveAdap = new LIveAdap(liveUpdateModels, getActivity());
        linearLayoutManager = new LinearLayoutManager(getActivity());
        liveUpdate.setHasFixedSize(true);
        liveUpdate.setLayoutManager(linearLayoutManager);
        retryConnection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intervalFetchDataFromServer();
            }
        });
        intervalFetchDataFromServer();
        return v;
    }

    /**
     * Each call replaces rHandler and rTicker, so only the newest Runnable is referenced
     * afterwards.
     */
    public void intervalFetchDataFromServer() {
        // stop any polling loop still running before starting a new one
        paused = false;
        if (rHandler != null) {
            rHandler.removeCallbacks(rTicker);
        }
        rHandler = new Handler();
        rTicker = new Runnable() {
            @Override
            public void run() {
                long start = SystemClock.uptimeMillis();
                long interval = 30000 ;
                // The next time is fixed before the fetch starts. For example, with start at 1000
                // ms, the next tick is posted for 31000 ms, however long the rest of run takes.
                long next = (start + interval);
                i++;
                if(i >= 10) {
                    i = 0;
                }
               getLiveUpdates();
                rHandler.postAtTime(rTicker, next);
            }
        };
        // The first tick runs at once on the calling thread, so the first fetch starts now rather
        // than 30 seconds later.
        rTicker.run();
    }

    public void getLiveUpdates(){
        if (GeneralUtil.isNetworkAvailable(getActivity())){
            noInternet.setVisibility(View.GONE);
            Map<String, Object> params = new HashMap<>();
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("matchKey",
                    Context.MODE_PRIVATE);
            // The match key is read again on every tick, so a changed value takes effect on the
            // next poll.
            params.put("security_key", sharedPreferences.getString("matchKey", ""));
            aQuery.ajax("https://scores.example/api/match/liveEvent", params, JSONObject.class, new AjaxCallback<JSONObject>() {
                @Override
                public void callback(String url, JSONObject object, AjaxStatus status) {
                    super.callback(url, object, status);
                    Log.i("getLive", url + "repsponse:"+object);
                    if (object != null) {
                        noInternet.setVisibility(View.GONE);
                        try {
                            // The value is discarded, so the call only aborts the update when the
                            // "error" key is missing. The response is not rejected on its value.
                            object.getString("error");
                            JSONArray jsonArray = object.getJSONArray("data");
                            JSONObject jsonObject = object.getJSONObject("meta");
                            String home_score = jsonObject.getString("home_score");
                            String away_score = jsonObject.getString("away_score");
                            String time = jsonObject.getString("current_time");
                            // The scores are sent before the event list is rebuilt, so they still
                            // arrive when a later event item fails to parse.
                            scoreCallback.onMethodCallback(home_score, away_score, time);
                            liveUpdateModels.clear();
                            for (int a = 0; a < jsonArray.length(); a++) {
                                JSONObject final_object = jsonArray.getJSONObject(a);
                                LiveUpdateModel liveUpdateModel = new LiveUpdateModel();
                                liveUpdateModel.liveAction = final_object.getString("action");
                                liveUpdateModel.liveEntName = final_object.getString("ent_name");
                                liveUpdateModel.liveTeamName = final_object.getString("team_name");
                                liveUpdateModel.liveTime = final_object.getString("time");
                                liveUpdateModel.teamId = final_object.getString("team_id");
                                liveUpdateModels.add(liveUpdateModel);
                                Log.i("UrlReps:", url + "repsponse:" + liveUpdateModel.liveTime
                                        + liveUpdateModel.liveTeamName + liveUpdateModel.liveEntName
                                        + liveUpdateModel.liveAction);
                            }
                            // The same adapter is set again on each response before it is notified
                            // of the refilled list.
                            liveUpdate.setAdapter(lIveAdap);
                            lIveAdap.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // The list was already cleared and partly refilled.
                            lIveAdap.notifyDataSetChanged();
                        }
                    }
                    else{
                        // A null response shows the no-connection panel, and the next non-null
                        // response hides it again.
                        noInternet.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        else{
            // Removes any tick still queued on the handler and shows the panel, whose retry button
            // calls intervalFetchDataFromServer.
            rHandler.removeCallbacks(rTicker);
            noInternet.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling stops while paused, and onResume starts it again.
        rHandler.removeCallbacks(rTicker);
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts polling only after a pause, because onCreateView has already started a loop
        // before the first resume.
        if (paused) {
            intervalFetchDataFromServer();
        }
    }
}
