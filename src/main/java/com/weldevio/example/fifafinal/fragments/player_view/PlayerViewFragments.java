/*
 * Shows one team's players as a horizontal list, plus a detail panel for a single player, with the
 * team flag and country name taken from the fragment arguments. The list comes from
 * databaseHelper.teamPlayerList for the "teamId" argument, and the adapter gets this fragment as
 * its AdapterCallback. When the "lineup" shared preferences have "clicked" set, the panel is
 * filled at creation from the player stored under "seku". After that, onMethodCallback refills the
 * panel with whatever fields the adapter passes in.
 */
package com.weldevio.example.fifafinal.fragments.player_view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weldevio.DatabaseHelper;
import com.weldevio.example.fifafinal.R;
import com.weldevio.example.fifafinal.adapter.PlayerListAdapter;

/**
 * Receives selected-player details from PlayerListAdapter through AdapterCallback.
 */
public class PlayerViewFragments extends Fragment implements PlayerListAdapter.AdapterCallback {
    private ImageView playerDetailFlag,playerDetailImage;
    private TextView playerDetailName,playerDetailNumber,playerDetailPosition,playerMatchPlayed,
            playerGoalScored, playerDetailCountry,playerClub,playerAge, playerDetailCountryName;
    private DatabaseHelper databaseHelper;
    private RecyclerView.LayoutManager mLayoutManager;
    RecyclerView playerListRecyclerView;
    /**
     * Comma-separated detail record of the preselected player. It is set only when clicked is
     * true.
     */
    private String pDetail;
    /**
     * True when the "lineup" preferences ask for a player to be shown as soon as the fragment
     * opens.
     */
    private boolean clicked;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_player_view, container, false);

        //Initial Declaration
        playerDetailFlag = view.findViewById(R.id.playerDetailFlag);
        playerDetailName = view.findViewById(R.id.playerDetailName);
        playerDetailNumber = view.findViewById(R.id.playerDetailNumber);
        playerDetailPosition = view.findViewById(R.id.playerDetailPosition);
        playerDetailImage = view.findViewById(R.id.playerDetaiImage);
        playerMatchPlayed = view.findViewById(R.id.playerMatchPlayed);
        playerGoalScored = view.findViewById(R.id.playerGoalScored);
        playerDetailCountry = view.findViewById(R.id.playerDetailCountry);
        playerClub = view.findViewById(R.id.playerClub);
        playerAge = view.findViewById(R.id.playerDetailAge);

        //Data Access Object
        databaseHelper = new DatabaseHelper(getActivity());

        //Initial Declaration
        playerListRecyclerView = view.findViewById(R.id.playerRecyclerView);
        playerDetailCountryName = view.findViewById(R.id.playerDetailCountryName);

        //Methods call
        playerListRecyclerView.setHasFixedSize(true);

        //Display values
        Glide.with(getActivity()).load(getArguments().getString("flag"))
                .apply(new RequestOptions().placeholder(R.drawable.ic_app_logo).error(R.drawable.ic_app_logo))
                .into(playerDetailFlag);
        // The same country argument fills both the country view and the country-name view.
        playerDetailCountry.setText(getArguments().getString("country"));
        playerDetailCountryName.setText(getArguments().getString("country"));

        // Horizontal and not reversed, so the first player from the database appears at the left.
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        playerListRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),
                DividerItemDecoration.HORIZONTAL));
        playerListRecyclerView.setLayoutManager(mLayoutManager);

        // With no stored preferences the key defaults to "" and clicked to false, so the detail
        // panel is not filled at creation.
        String playerKey = getActivity().getSharedPreferences("lineup", Context.MODE_PRIVATE).getString("seku","");
        clicked = getActivity().getSharedPreferences("lineup", Context.MODE_PRIVATE).getBoolean("clicked", false);

        // The adapter is created on every onCreateView with a fresh player list for the "teamId"
        // argument.
        playerListRecyclerView.setAdapter(new PlayerListAdapter(databaseHelper.teamPlayerList(getArguments().getString("teamId")), getActivity(), this));

        if(clicked) {
            pDetail = databaseHelper.teamPlayerDetails(playerKey);

            Log.i("getIndexKey", playerKey + "::" + pDetail);

            // name, image, position, number, matches, goals, club, age
            String[] details = pDetail.split(",");

            playerDetailName.setText(details[0]);
            Glide.with(getActivity())
                    .load(details[1])
                    .apply(new RequestOptions().placeholder(R.drawable.ic_default_pic).error(R.drawable.ic_default_pic))
                    .into(playerDetailImage);
            playerDetailPosition.setText(details[2]);
            playerDetailNumber.setText(details[3]);
            playerMatchPlayed.setText(details[4]);
            playerGoalScored.setText(details[5]);
            playerClub.setText(details[6]);
            playerAge.setText(details[7]);
        }

        return view;
    }

    /**
     * The same eight values arrive as separate arguments, in a different order from the stored
     * record. The flag and country views are not touched, so only the player-specific fields
     * change.
     */
    @Override
    public void onMethodCallback(String name, String playerImgUrl, String position, String number, String matches, String goalScored, String clubs, String age) {
        Glide.with(getActivity())
                .load(playerImgUrl)
                .apply(new RequestOptions().placeholder(R.drawable.ic_default_pic).error(R.drawable.ic_default_pic))
                .into(playerDetailImage);
        playerDetailName.setText(name);
        playerDetailPosition.setText(position);
        playerGoalScored.setText(goalScored);
        playerDetailNumber.setText(number);
        playerMatchPlayed.setText(matches);
        playerClub.setText(clubs);
        playerAge.setText(age);
    }
}
