/*
 * Shows one row per group. Each row reuses the match_date_adap layout and its matchRecycler to
 * hold a nested standings list. On bind it queries teamGroup for the row's group and passes the
 * teams, together with the LinearLayout given to the constructor, to a new TeamStanding adapter.
 * The same teamsOnClick view is shared by the TeamStanding of every row.
 */
package com.weldevio.example.fifafinal.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.weldevio.DatabaseHelper;
import com.weldevio.GroupList;
import com.weldevio.TeamListGroup;
import com.weldevio.example.fifafinal.R;

import java.util.ArrayList;
import java.util.List;

public class GroupAdap extends RecyclerView.Adapter<GroupAdap.MyViewHolder> {
    private List<GroupList> groupLists;
    private Context context;
    DatabaseHelper databaseHelper;
    List<TeamListGroup> teamLists = new ArrayList<>();
    LinearLayout teamsOnClick;

    public GroupAdap(List<GroupList> groupLists, Context context, LinearLayout teamsOnClick) {
        this.groupLists = groupLists;
        this.context = context;
        this.teamsOnClick = teamsOnClick;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.match_date_adap, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        GroupList getlist = groupLists.get(position);
        databaseHelper = new DatabaseHelper(context);
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // teamLists is replaced on each bind, so after scrolling it holds only the teams of the
        // last bound group.
        teamLists = databaseHelper.teamGroup(getlist.getGroup());
        holder.matchRecycler.setHasFixedSize(true);
        holder.matchRecycler.setLayoutManager(linearLayoutManager);
        // Passing teamsOnClick down gives each standings adapter a reference to the single view
        // owned by the caller; TeamStanding decides how it is used.
        holder.matchRecycler.setAdapter(new TeamStanding(teamLists, context, teamsOnClick));
    }

    @Override
    public int getItemCount() {
        return groupLists.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        RecyclerView matchRecycler;

        public MyViewHolder(View itemView) {
            super(itemView);
            matchRecycler = itemView.findViewById(R.id.matchRecycler);

        }
    }
}
