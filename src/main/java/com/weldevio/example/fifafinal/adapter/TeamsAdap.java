/*
 * Binds a list of TeamList rows to cards that show a flag, a name, a group and a favourite star,
 * and decides what a tap on a card does. A tap opens the player view straight from the local
 * database when the team's players are stored, or asks NetworkRequest to fetch them. A long press
 * opens a dialog that adds or removes the team as a favourite in DatabaseHelper and toggles the
 * star. Navigation and the add-favourite path cast the context to MainActivity, so the adapter
 * must be built with that activity as its context.
 */
package com.weldevio.example.fifafinal.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weldevio.DatabaseHelper;
import com.weldevio.NetworkRequest;
import com.weldevio.TeamList;
import com.weldevio.example.fifafinal.GeneralUtil;
import com.weldevio.example.fifafinal.R;
import com.weldevio.example.fifafinal.fragments.player_view.PlayerViewFragments;
import com.weldevio.example.fifafinal.ui.MainActivity;

import java.util.List;

public class TeamsAdap extends RecyclerView.Adapter<TeamsAdap.MyViewHolder> {
    private List<TeamList> teamLists;
    private Context context;
    DatabaseHelper databaseHelper;
    /**
     * Made visible on every card tap, before any check on network or stored data, and never hidden
     * in this class.
     */
    LinearLayout teamsOnClick;
    private NetworkRequest networkRequest;

    public TeamsAdap(List<TeamList> teamLists, Context context, LinearLayout teamsOnClick) {
        this.teamLists = teamLists;
        this.context = context;
        this.teamsOnClick = teamsOnClick;

    }

    @Override
    public TeamsAdap.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_teams, parent, false);
        return new TeamsAdap.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final TeamsAdap.MyViewHolder holder, int position) {
        // Both helpers are recreated on each bind and stored in fields, so every row's listeners
        // and dialogs use whichever instances the latest bind made.
        networkRequest = new NetworkRequest(context);
        databaseHelper = new DatabaseHelper(context);
        final TeamList getlist = teamLists.get(position);
        holder.team_name.setText(getlist.getName());
        holder.team_group.setText("Group " + getlist.getGroup());
        // Glide shows the app logo while the flag loads, and keeps showing it if the load fails.
        Glide.with(context).load(getlist.getFlag()).apply(new RequestOptions().placeholder(R.drawable.ic_app_logo).error(R.drawable.ic_app_logo)).into(holder.teams_image);
        // The team is a favourite when checkFavTeam echoes back its id, and then the star is
        // shown.
        if (databaseHelper.checkFavTeam(getlist.getId()).equals(getlist.getId())) {
            holder.fav_image.setVisibility(View.VISIBLE);
        }
        //if user clicks on team
        holder.teamsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                teamsOnClick.setVisibility(View.VISIBLE);
                if (GeneralUtil.isNetworkAvailable(context)) {
                    // Online, a team counts as stored when checkTeamId returns its own id, and the
                    // local players are used only when exactly 23 rows exist; for example, 20
                    // stored players still trigger a fresh getTeamPlayers request.
                    if (getlist.getId().equals(databaseHelper.checkTeamId(getlist.getId()))) {
                        if (databaseHelper.getTeamPlayersCount(getlist.getId()) == 23) {
                            transportTo("players", getlist.getId(), getlist.getFlag(), getlist.getName());
                        } else {
                            networkRequest.getTeamPlayers(getlist.getSecurity(), getlist.getName(), getlist.getFlag(), getlist.getId());
                        }
                    } else {
                        networkRequest.getTeamPlayers(getlist.getSecurity(), getlist.getName(), getlist.getFlag(), getlist.getId());
                    }
                } else {
                    // Offline, any stored team opens from the database whatever its player count,
                    // and an unknown team gets a toast instead.
                    if (getlist.getId().equals(databaseHelper.checkTeamId(getlist.getId()))) {
                        transportTo("players", getlist.getId(), getlist.getFlag(), getlist.getName());
                    } else {
                        Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();

                    }
                }
            }
        });
        holder.teamsContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // The star's visibility picks the menu: GONE offers the add list, and any other
                // state offers the remove list.
                if (holder.fav_image.getVisibility() == View.GONE) {
                    showActionDialog(getlist.getName(), getlist.getId(), holder.fav_image);
                } else {
                    showActionDialogDlt(getlist.getName(), getlist.getId(), holder.fav_image);
                }
                // The long press is consumed, so releasing it does not also fire the click.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return teamLists.size();
    }

    /**
     * Looks up the row's views once per inflated item, so binding reuses them instead of searching
     * the layout again.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView teams_image, fav_image;
        TextView team_name, team_group;
        RelativeLayout teamsContainer;

        public MyViewHolder(View view) {
            super(view);
            teams_image = view.findViewById(R.id.teams_image);
            fav_image = view.findViewById(R.id.favImage);
            team_name = view.findViewById(R.id.teams_name);
            team_group = view.findViewById(R.id.teams_group);
            teamsContainer = view.findViewById(R.id.teamsContainer);
        }
    }

    //fragment invoker method
    private void transportTo(String fragmentName, String teamId, String flag, String country) {
        // Only the "players" name builds a fragment, which gets teamId, flag and country as its
        // arguments; any other name leaves fragment null, and nothing happens.
        Fragment fragment = null;
        // Throws ClassCastException unless the adapter's context is a MainActivity.
        FragmentManager fragmentManager = ((MainActivity) context).getSupportFragmentManager();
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
            // Replaces whatever fills frame_container and records the step on the back stack, so
            // Back returns to the team list.
            fragmentManager.beginTransaction()
                    .replace(R.id.frame_container, fragment)
                    .addToBackStack(null).commit();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type. onCreateViewHolder ignores the type, so all rows
        // share one layout, but RecyclerView pools holders by type, so a holder is reused only for
        // its own position.
        return position;
    }

    private void showActionDialog(final String teamName, final String teamId, final ImageView favImage) {
        // Choices are matched by their first letter: an entry starting with "F" does nothing, and
        // one starting with "A" saves the favourite.
        final String[] statusArray = this.context.getResources().getStringArray(R.array.team_clicked);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(teamName).setItems(statusArray, new DialogInterface.OnClickListener() {


            @Override
            public void onClick(DialogInterface dialog, int position) {
                String status = statusArray[position];
                if (!status.startsWith("F")) {
                    if (status.startsWith("A")) {
                        databaseHelper.insertFavTeam(teamId, teamName);
                        // Besides the row's star, the activity's settings view is shown, through a
                        // cast to MainActivity.
                        favImage.setVisibility(View.VISIBLE);
                        ((MainActivity) context).settings.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void showActionDialogDlt(final String teamName, final String teamId, final ImageView favImage) {
        // The removal array uses the same letter matching: "F" does nothing, and "R" deletes the
        // favourite and hides the star.
        final String[] statusArray = this.context.getResources().getStringArray(R.array.team_clicked_remove);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(teamName).setItems(statusArray, new DialogInterface.OnClickListener() {


            @Override
            public void onClick(DialogInterface dialog, int position) {
                String status = statusArray[position];
                if (!status.startsWith("F")) {
                    if (status.startsWith("R")) {
                        databaseHelper.deleteFavTeam(teamId);
                        favImage.setVisibility(View.GONE);
                    }
                }
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
