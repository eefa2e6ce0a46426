/*
 * Lists the teams marked as favourites from the local database and shows an info text only when
 * there are none. Everything happens once in onCreateView. The list and the count come from two
 * separate DatabaseHelper calls, favTeamLists and getFavTeamsCount.
 */
package com.weldevio.example.fifafinal.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldevio.DatabaseHelper;
import com.weldevio.example.fifafinal.R;
import com.weldevio.example.fifafinal.adapter.FavTeamAdap;

public class SettingsFragment extends Fragment {

    private LinearLayoutManager linearLayoutManager;

    private DatabaseHelper databaseHelper;

    private RecyclerView favTeams;

    private TextView favInfoText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        databaseHelper = new DatabaseHelper(getActivity());
        linearLayoutManager = new LinearLayoutManager(getActivity());

        favInfoText = view.findViewById(R.id.favInfoText);
        favTeams = view.findViewById(R.id.favTeams);
        favTeams.setHasFixedSize(true);
        // Draws a divider between the rows of the vertical list.
        favTeams.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        favTeams.setLayoutManager(linearLayoutManager);
        // The rows come from favTeamLists, while the info text below depends on getFavTeamsCount.
        favTeams.setAdapter(new FavTeamAdap(databaseHelper.favTeamLists(), getActivity()));

        // A positive count hides favInfoText; a count of zero or less shows it.
        if (databaseHelper.getFavTeamsCount()>0){
            favInfoText.setVisibility(View.GONE);
        }else {
            favInfoText.setVisibility(View.VISIBLE);
        }

        return view;
    }


}
