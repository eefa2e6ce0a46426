/*
 * Lists lineup players and, on tap, opens the player view for the tapped player's team. A click
 * stores a "clicked" flag and the player's security key in the "lineup" preferences, then chooses
 * a path by connectivity and local data. Online, a stored team with 23 players opens
 * PlayerViewFragments directly; otherwise getTeamPlayers is requested. Offline, any stored team
 * opens the fragment, and otherwise a toast is shown. transportTo needs the context to be a
 * MainActivity with a frame_container view.
 */
package com.weldevio.example.fifafinal.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldevio.DatabaseHelper;
import com.weldevio.LineUpList;
import com.weldevio.NetworkRequest;
import com.weldevio.example.fifafinal.GeneralUtil;
import com.weldevio.example.fifafinal.R;
import com.weldevio.example.fifafinal.fragments.player_view.PlayerViewFragments;
import com.weldevio.example.fifafinal.ui.MainActivity;

import java.util.List;

public class LineUpAdap extends RecyclerView.Adapter<LineUpAdap.MyViewHolder> {
    private List<LineUpList> lineUpLists;
    private Context context;
    private NetworkRequest networkRequest;
    DatabaseHelper databaseHelper;

    public LineUpAdap(List<LineUpList> lineUpLists, Context context) {
        this.lineUpLists = lineUpLists;
        this.context = context;

    }

    @NonNull
    @Override
    public  MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.player_lineup_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final LineUpList lineUpList = lineUpLists.get(position);
        Log.i("lineUpList", lineUpLists.size() + "");
        // A fresh DatabaseHelper and NetworkRequest are created on each bind and kept in fields.
        // The click listener reads these fields, so it uses whichever were created last.
        databaseHelper = new DatabaseHelper(context);
        networkRequest = new NetworkRequest(context);

        holder.pName.setText(lineUpList.getLname());
        holder.pPos.setText(lineUpList.getPosition());
        holder.pNum.setText(lineUpList.getPlayerNum()+".");

        holder.pLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both values are written before any branch runs, so they are saved even when the
                // toast path is taken.
                context.getSharedPreferences("lineup", Context.MODE_PRIVATE).edit().putBoolean("clicked", true).apply();
                context.getSharedPreferences("lineup", Context.MODE_PRIVATE).edit().putString("seku",lineUpList.getSecurityKey()).apply();
                if (GeneralUtil.isNetworkAvailable(context)) {

                    // A full squad already stored locally is shown without a network request
                    if (lineUpList.getTeamId().equals(databaseHelper.checkTeamId(lineUpList.getTeamId())) && databaseHelper.getTeamPlayersCount(lineUpList.getTeamId()) == 23) {
                        transportTo("players", lineUpList.getTeamId(), lineUpList.gettFlag(), lineUpList.getTname());
                    } else {
                        networkRequest.getTeamPlayers(lineUpList.getTeamSecurityKey(), lineUpList.getTname(), lineUpList.gettFlag(), lineUpList.getTeamId());
                    }
                } else {
                    // Offline, the player count is not checked. When checkTeamId returns the same
                    // id, the player view opens whatever the number of stored players.
                    if (lineUpList.getTeamId().equals(databaseHelper.checkTeamId(lineUpList.getTeamId()))) {
                        transportTo("players", lineUpList.getTeamId(), lineUpList.gettFlag(), lineUpList.getTname());
                    } else {
                        Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }


            }
        });

    }


    @Override
    public int getItemCount() {
        return lineUpLists.size();
    }

    private void transportTo(String fragmentName, String teamId, String flag, String country) {

        Fragment fragment = null;
        // The cast throws ClassCastException if the adapter was built with a context that is not a
        // MainActivity.
        FragmentManager fragmentManager = ((MainActivity) context).getSupportFragmentManager();

        // "players" is the only case; any other name leaves fragment null, and nothing is shown.
        switch (fragmentName) {
            case "players":
                Bundle bundle = new Bundle();
                bundle.putString("teamId", teamId);
                bundle.putString("flag", flag);
                bundle.putString("country", country);
                fragment = new PlayerViewFragments();
                fragment.setArguments(bundle);
                break;

        }
        if (fragment != null) {
            // The fragment replaces the content of frame_container and is added to the back stack,
            // so Back returns to the fragment shown before it.
            fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).
                    addToBackStack(null).
                    commit();

        }
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView pNum, pName, pPos;
        private LinearLayout pLinear;

        public MyViewHolder(View itemView) {
            super(itemView);

            pLinear = itemView.findViewById(R.id.pLinear);
            pNum = itemView.findViewById(R.id.pNum);
            pName = itemView.findViewById(R.id.pName);
            pPos = itemView.findViewById(R.id.pPos);


        }
    }


}
