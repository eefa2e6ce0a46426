/*
 * Binds a list of MatchList rows into RecyclerView cards that show both teams, their flags and a
 * time, score or live label, and opens a fixture detail screen when a card is tapped. Each bind
 * creates a DatabaseHelper and stores it in a field. The click listener uses that helper to look
 * up the match date and flag values and passes them to transportTo, which swaps a
 * FixtureViewFragment into the MainActivity container. The listener then saves the match's key,
 * team ids and team names in the "matchKey" SharedPreferences file.
 */
package com.weldevio.example.fifafinal.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weldevio.DatabaseHelper;
import com.weldevio.MatchList;
import com.weldevio.example.fifafinal.R;
import com.weldevio.example.fifafinal.fragments.fixture_view.FixtureViewFragment;
import com.weldevio.example.fifafinal.ui.MainActivity;

import java.util.List;

public class MatchAdap  extends RecyclerView.Adapter<MatchAdap.MyViewHolder>{
    private List<MatchList> matchLists;
    private Context context;
    SharedPreferences sharedPreferences;
    DatabaseHelper databaseHelper;
    SharedPreferences.Editor editor;
    /**
     * Holds the match date looked up by the most recent click; it is set just before being passed
     * to transportTo.
     */
    private String date;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView homeFlag,awayFlag;
        TextView homeTeam,awayTeam,matchTime;
        RelativeLayout matchContainer;
        public MyViewHolder(View itemView) {
            super(itemView);
            homeFlag = itemView.findViewById(R.id.homeFlag);
            awayFlag = itemView.findViewById(R.id.awayFlag);
            homeTeam = itemView.findViewById(R.id.homeTeam);
            awayTeam = itemView.findViewById(R.id.awayTeam);
            matchTime  = itemView.findViewById(R.id.matchTime);
            matchContainer = itemView.findViewById(R.id.matchContainer);
        }
    }

    public MatchAdap(List<MatchList>matchLists,Context context) {
        this.matchLists = matchLists;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.match_adap_layout, parent, false);
         return new MyViewHolder(view);
    }

    /**
     * Returning the position gives every row its own view type, so a holder is only reused for the
     * position it was created for, and onCreateViewHolder runs once for each distinct position
     * that is shown.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final MatchList getlist = matchLists.get(position);
        // A new helper is made on every bind and replaces the field, so click listeners created
        // earlier read through whichever helper was stored last.
        databaseHelper = new DatabaseHelper(context);
        holder.homeTeam.setText(getlist.getHomeTeam());
        holder.awayTeam.setText(getlist.getAwayTeam());

        //setting match status
        if(getlist.getMatchStatus().equals("1")){
            // Status "1" shows the first five characters of the match time, so a time such as
            // "18:00:00" reads "18:00"; the time must have at least five characters or substring
            // throws. Statuses "2" and "0" show the score marked FT or LIVE. Any other status
            // leaves the text unchanged, and a null status throws at the first equals call.
            holder.matchTime.setText(getlist.getMatchTime().substring(0,5));
        }else if(getlist.getMatchStatus().equals("2")){
            // With scores 2 and 1 this reads "2 - 1" on one line and "  FT" on the next.
            holder.matchTime.setText(getlist.getHomeScore()+" - "+getlist.getAwayScore()+"\n  FT");
        }else if(getlist.getMatchStatus().equals("0")){
            holder.matchTime.setText(getlist.getHomeScore()+" - "+getlist.getAwayScore()+"\nLIVE");
        }

        // Flag values come from the database by team name; ic_app_logo shows while the image loads
        // and replaces any image that fails to load.
        Glide.with(context)
                .load(databaseHelper.teamFlag(getlist.getHomeTeam()))
                .apply(new RequestOptions().placeholder(R.drawable.ic_app_logo).error(R.drawable.ic_app_logo))
                .into(holder.homeFlag);

        Glide.with(context)
                .load(databaseHelper.teamFlag(getlist.getAwayTeam()))
                .apply(new RequestOptions().placeholder(R.drawable.ic_app_logo).error(R.drawable.ic_app_logo))
                .into(holder.awayFlag);

        holder.matchContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //get match date
                date = databaseHelper.getMatchDate(getlist.getMatchSecurity());

                // The detail screen gets the flags looked up again by team name, the same
                // five-character time as the card, the looked-up date, the raw status string and
                // the match link.
                transportTo("fixture_view", databaseHelper.teamFlag(getlist.getHomeTeam()), databaseHelper.teamFlag(getlist.getAwayTeam()),
                        getlist.getMatchTime().substring(0,5), date,getlist.getMatchStatus(),getlist.getMatchLink());
                Log.i("getDate",""+date);

                //preserve the entire details
                sharedPreferences = context.getSharedPreferences("matchKey", Context.MODE_PRIVATE);
                // These values are written after transportTo has committed the fragment
                // transaction; apply updates the in-memory preferences at once and writes to disk
                // in the background, so readers in this process see the new match key, team ids
                // and names right away.
                editor = sharedPreferences.edit();
                editor.putString("matchKey",getlist.getMatchSecurity());
                editor.putString("homeId",getlist.getHomeId());
                editor.putString("awayId",getlist.getAwayId());
                editor.putString("homeT",getlist.getHomeTeam());
                editor.putString("awayT",getlist.getAwayTeam());
                editor.apply();
            }
        });
    }

    @Override
    public int getItemCount() {
        return matchLists.size();
    }

    /**
     * Builds the destination fragment named by value and shows it in place of the current content.
     * Only "fixture_view" produces a fragment; any other value leaves it null and nothing happens.
     * The cast requires the adapter's context to be a MainActivity, or a ClassCastException is
     * thrown.
     */
    private void transportTo(String value, String homeFlag, String awayFlag, String time, String date, String matchSts, String matchLink) {
        Fragment fragment = null;
        FragmentManager fragmentManager = ((MainActivity) context).getSupportFragmentManager();

        switch (value) {
            case "fixture_view":
                Bundle bundle = new Bundle();
                bundle.putString("homeFlag", homeFlag);
                bundle.putString("awayFlag", awayFlag);
                bundle.putString("time", time);
                bundle.putString("date", date);
                bundle.putString("status", matchSts);
                bundle.putString("matchLink", matchLink);
                fragment = new FixtureViewFragment();
                fragment.setArguments(bundle);
                break;
            default:
                break;
        }
        // Replace removes whatever fragment is in frame_container, and the unnamed back-stack
        // entry lets the back button restore it.
        if (fragment != null) {
            /* addToBackStack((null) = 'This null is the name for back stack' */
            fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).addToBackStack(null).commit();
        }
    }
}
