/*
 * Lists favourite teams, and each row shows the team name above a nested list of that team's
 * fixtures. Binding reads the FavTeamList at the position, sets the name, and fills the nested
 * RecyclerView with a MatchAdap over databaseHelper.onlyTeamFixtures for the team id. That query
 * runs on every bind.
 */
package com.weldevio.example.fifafinal.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldevio.DatabaseHelper;
import com.weldevio.FavTeamList;
import com.weldevio.example.fifafinal.R;

import java.util.List;

public class FavTeamAdap extends RecyclerView.Adapter<FavTeamAdap.MyViewHolder> {
    private List<FavTeamList> favTeamLists;
    private Context context;
    DatabaseHelper databaseHelper;


    public FavTeamAdap(List<FavTeamList> favTeamLists, Context context) {
        this.favTeamLists = favTeamLists;
        this.context = context;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fav_team_names, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final FavTeamList getlist = favTeamLists.get(position);

        holder.favTeamNames.setText(getlist.getName());
        // A new DatabaseHelper is created on each bind and stored in the field, replacing the one
        // from the previous bind.
        databaseHelper = new DatabaseHelper(context);
        holder.favTeamMatches.setLayoutManager(new LinearLayoutManager(context));
        holder.favTeamMatches.setHasFixedSize(true);
        // The fixture list is fetched again each time the row is bound, including when it scrolls
        // back into view.
        holder.favTeamMatches.setAdapter(new MatchAdap(databaseHelper.onlyTeamFixtures(getlist.getId()),context));




    }

    @Override
    public int getItemCount() {
        return favTeamLists.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder and its nested fixtures list are reused
        // only for the same team row.
        return position;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
       TextView favTeamNames;
       RecyclerView favTeamMatches;


        public MyViewHolder(View itemView) {
            super(itemView);
            favTeamNames = itemView.findViewById(R.id.favTeamNames);
            favTeamMatches=itemView.findViewById(R.id.favTeamMatches);


        }
    }
}
