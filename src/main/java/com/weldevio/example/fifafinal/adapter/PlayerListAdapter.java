/*
 * Lists a team's players as cards with a photo and full name, and reports a chosen player's
 * details to the host through AdapterCallback. Tapping a card sends that player's eight fields.
 * Binding position 0 also sends the first player's details automatically unless the "clicked" flag
 * in the "lineup" SharedPreferences file is true. Every bind resets that flag to false, so a true
 * value set elsewhere suppresses the automatic report for only one bind.
 */
package com.weldevio.example.fifafinal.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weldevio.NetworkRequest;
import com.weldevio.example.fifafinal.R;
import com.weldevio.example.fifafinal.TeamPlayerList;

import java.util.List;

public class PlayerListAdapter extends RecyclerView.Adapter<PlayerListAdapter.MyViewHolder> {
    private List<TeamPlayerList> teamPlayerLists;
    private Context context;
    private NetworkRequest networkRequest;
    private boolean clicked;
    /**
     * Receiver for player details; it is called both on taps and automatically when row 0 binds,
     * so it must not be null.
     */
    private AdapterCallback mAdapterCallback;

    /**
     * Callback that receives the details of the selected player
     */
    public interface AdapterCallback{
        /**
         * All arguments are strings; name is the first and last name joined by one space, so "Ana"
         * and "Silva" arrive as "Ana Silva".
         */
        void onMethodCallback(String name, String image, String position, String number, String matchPlayed, String goalScored, String club, String age);
    }

    public PlayerListAdapter(List<TeamPlayerList> teamPlayerLists, Context context, AdapterCallback mAdapterCallback) {
        this.teamPlayerLists = teamPlayerLists;
        this.context = context;
        this.mAdapterCallback  = mAdapterCallback;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        private ImageView playerImage;
        private TextView playerName;
        private CardView playerCard;

        public MyViewHolder(View view){
            super(view);
            playerImage = view.findViewById(R.id.playerImage);
            playerName = view.findViewById(R.id.playerName);
            playerCard = view.findViewById(R.id.playerCard);
        }
    }

    @Override
    public PlayerListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_player_list, parent, false);
         return new MyViewHolder(itemView);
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
    public void onBindViewHolder(PlayerListAdapter.MyViewHolder holder, final int position) {
        networkRequest = new NetworkRequest(context);
        final TeamPlayerList getlist = teamPlayerLists.get(position);
        // The player photo falls back to ic_default_pic while loading and when loading fails.
        Glide.with(context)
                .load(getlist.getpImage())
                .apply(new RequestOptions().placeholder(R.drawable.ic_default_pic).error(R.drawable.ic_default_pic))
                .into(holder.playerImage);

        holder.playerName.setText(getlist.getfName()+" "+getlist.getlName());

       // The flag is read fresh on every bind, so a change made elsewhere takes effect on the next
       // row bound.
       clicked = context.getSharedPreferences("lineup", Context.MODE_PRIVATE)
                .getBoolean("clicked",false);

        // if the line_up button was not clicked and the position is 0, the line up
        // too should be set
        if (!clicked){
            Log.i("getIndexKey",""+clicked);
            // With the flag false, every bind of row 0 fires the callback as if the first player
            // had been tapped.
            if (position == 0){
                mAdapterCallback.onMethodCallback(getlist.getfName()+" "+getlist.getlName(),getlist.getpImage(),getlist.getPosition(),getlist.getpNumber(),getlist.getMatchPlayed(),getlist.getGoalScored(),getlist.getClub(),getlist.getAge());
            }
        }

        // The flag is cleared after each bind whatever its earlier value, so if it was true when
        // row 0 bound, the next bind of row 0 sends the callback again.
        context.getSharedPreferences("lineup", Context.MODE_PRIVATE).edit()
                .putBoolean("clicked",false).apply();

        holder.playerCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the same details as the automatic report, but for the tapped row.
                mAdapterCallback.onMethodCallback(getlist.getfName()+" "+getlist.getlName(),getlist.getpImage(),getlist.getPosition(),getlist.getpNumber(),getlist.getMatchPlayed(),getlist.getGoalScored(),getlist.getClub(),getlist.getAge());
            }
        });
    }

    @Override
    public int getItemCount() {
        return teamPlayerLists.size();
    }

}
