/*
 * Renders a group standings table, one row per team with played, won, drawn, lost, points and goal
 * difference, and opens the team's player list when a row is tapped. The click path picks a source
 * for the players. With a connection, it uses the local database only when the team is stored with
 * exactly 23 players, and otherwise asks NetworkRequest to fetch them. Offline, it uses any stored
 * copy or shows a toast. Local hits go through transportTo, which puts PlayerViewFragments into
 * the MainActivity container.
 */
package com.weldevio.example.fifafinal.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldevio.DatabaseHelper;
import com.weldevio.NetworkRequest;
import com.weldevio.TeamListGroup;
import com.weldevio.example.fifafinal.GeneralUtil;
import com.weldevio.example.fifafinal.R;
import com.weldevio.example.fifafinal.fragments.player_view.PlayerViewFragments;
import com.weldevio.example.fifafinal.ui.MainActivity;

import java.util.List;

public class TeamStanding extends RecyclerView.Adapter<TeamStanding.MyViewHolder> {
    private List<TeamListGroup> teamLists;
    private Context context;
    /**
     * A layout supplied by the host and made visible on every row tap; nothing in this class hides
     * it again.
     */
    LinearLayout teamsOnClick;
    private DatabaseHelper databaseHelper;
    private NetworkRequest networkRequest;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name,matches,wins,draw,loss,points,gd;
        LinearLayout standingContainer;

        public MyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.teamNameG);
            matches = itemView.findViewById(R.id.foot_matchPlayed);
            wins = itemView.findViewById(R.id.foot_win);
            draw = itemView.findViewById(R.id.foot_draw);
            loss = itemView.findViewById(R.id.foot_loss);
            points = itemView.findViewById(R.id.foot_points);
            gd = itemView.findViewById(R.id.foot_gd);
            standingContainer = itemView.findViewById(R.id.standingContainer);
        }
    }

    public TeamStanding(List<TeamListGroup> teamLists, Context context,LinearLayout teamsOnClick) {
        this.teamLists = teamLists;
        this.context = context;
        this.teamsOnClick = teamsOnClick;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.snippet_teampont_footer, parent, false);
         return new MyViewHolder(view);
    }

    /**
     * Each position gets its own view type, so a holder is only reused for the row it was first
     * created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final TeamListGroup getlist = teamLists.get(position);
        int greenColor = context.getResources().getColor(R.color.lightGreen);
        // Both helpers are recreated on every bind and stored in fields, so each row's click
        // listener uses the instances from the most recent bind.
        databaseHelper = new DatabaseHelper(context);
        networkRequest = new NetworkRequest(context);

        //background color set for green knowing top two teams
        if (position < 2 && getlist.getPoints() > 0){
            // Only the first two rows are tinted, and only when they have points: a first row on 4
            // points turns green, while a first row on 0 points keeps its default background.
            holder.standingContainer.setBackgroundColor(greenColor);
        }

        holder.name.setText(getlist.getName());
        holder.matches.setText(getlist.getMatchPlayed());
        holder.wins.setText(getlist.getWins());
        holder.draw.setText(getlist.getDraws());
        holder.loss.setText(getlist.getLoss());
        holder.points.setText(String.valueOf(getlist.getPoints()));

        //goal difference
        if (getlist.getGd() < 0){
            // Negative values already carry their sign, so -2 prints "-2".
            holder.gd.setText(String.valueOf(getlist.getGd()));
        }
        else if(getlist.getGd() > 0){
            // Positive values get an explicit plus, so 3 prints "+3".
            holder.gd.setText("+"+String.valueOf(getlist.getGd()));
        }else{
            // Zero prints "0" with no sign.
            holder.gd.setText(String.valueOf(getlist.getGd()));
        }


        holder.standingContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Shown before the source is chosen, on every tap, including the offline case that
               // ends in a toast.
               teamsOnClick.setVisibility(View.VISIBLE);
                if (GeneralUtil.isNetworkAvailable(context)){
                    // checkTeamId returning the same id marks the team as stored locally. A count
                    // of exactly 23 is required as well, so a stored team with 22 or 24 players
                    // goes to getTeamPlayers instead.
                    if (getlist.getTeamId().equals(databaseHelper.checkTeamId(getlist.getTeamId()))
                            && databaseHelper.getTeamPlayersCount(getlist.getTeamId()) == 23){
                        transportTo("players", getlist.getTeamId(),getlist.getTeamFlag(),getlist.getName());
                    }else{
                        // The fetch needs the row's security key along with the name, flag and id;
                        // this branch does not call transportTo.
                        networkRequest.getTeamPlayers(getlist.getSecurity_key(),getlist.getName(),getlist.getTeamFlag(),getlist.getTeamId());
                    }
                }else{
                    //if team_id is available in local database while offline
                    if (getlist.getTeamId().equals(databaseHelper.checkTeamId(getlist.getTeamId()))){
                        // Offline, any stored copy is opened without the 23-player check.
                        transportTo("players", getlist.getTeamId(),getlist.getTeamFlag(),getlist.getName());
                    }else{
                        // Reached only when offline and the team id is not in the local database.
                        Toast.makeText(context,"No Internet Connection",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return teamLists.size();
    }

    /**
     * Only "players" creates a fragment, with the team id, flag and team name (under "country") as
     * arguments; any other value does nothing. The context must be a MainActivity for the cast to
     * succeed.
     */
    private void transportTo(String value,String teamId,String flag, String country) {
        Fragment fragment = null;
        FragmentManager fragmentManager = ((MainActivity) context).getSupportFragmentManager();

        switch (value) {
            case "players":
                Bundle bundle = new Bundle();
                bundle.putString("teamId", teamId);
                bundle.putString("flag", flag);
                bundle.putString("country", country);
                fragment = new PlayerViewFragments();
                fragment.setArguments(bundle);
                break;
            default:
                break;
        }
        // Replaces the container's current fragment and records the change on the back stack, so
        // back returns to the standings.
        if (fragment != null) {
            /* addToBackStack((null) = 'This null is the name for back stack' */
            fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).addToBackStack(null).commit();
        }
    }

}
