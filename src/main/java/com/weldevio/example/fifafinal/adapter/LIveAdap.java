/*
 * Renders a feed of LiveUpdateModel events and places each one on the home or away side of its
 * row. For each item it writes the minute into the time view, reads the stored homeId from the
 * "matchKey" preferences and compares it with the event's teamId. A match goes to the home views,
 * a teamId of "-1" turns the time view into a coloured text line, and any other id goes to the
 * away views. Within a side, the action's prefix picks the icon and, for some actions, a prefixed
 * label.
 */
package com.weldevio.example.fifafinal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldevio.example.fifafinal.LiveUpdateModel;
import com.weldevio.example.fifafinal.R;

import java.util.List;

public class LIveAdap extends RecyclerView.Adapter<LIveAdap.MyViewHolder> {
    private List<LiveUpdateModel> liveUpdateModels;
    private Context context;

    public LIveAdap(List<LiveUpdateModel> liveUpdateModels, Context context) {
        this.liveUpdateModels = liveUpdateModels;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_update, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        LiveUpdateModel getlist = liveUpdateModels.get(position);
        // An apostrophe is added as a minute mark; for example, a liveTime of "45" shows as 45'.
        holder.matchTime.setText(getlist.getLiveTime() + "'");
        // homeId is read on every bind and defaults to an empty string, so a non-empty teamId
        // never matches when nothing is stored.
        String homeId = context.getSharedPreferences("matchKey", Context.MODE_PRIVATE).getString("homeId", "");
        // teamId must not be null here because equals is called on it; liveAction must not be null
        // either, for the same reason.
        if (getlist.getTeamId().equals(homeId)) {
            Log.i("getLive", homeId + "::" + getlist.getTeamId());
            holder.homeTeam.setText(getlist.getLiveEntName());

            // Actions are matched by prefix in this order and the first match wins. "yellow",
            // "score" and "red" keep the plain entity name, while foul, penalty, free and cornor
            // rewrite the label. An action with none of these prefixes sets no icon.
            if (getlist.getLiveAction().startsWith("yellow")) {
                holder.homeActionImage.setImageResource(R.mipmap.ic_yellow_card);
            } else if (getlist.getLiveAction().startsWith("score")) {
                holder.homeActionImage.setImageResource(R.mipmap.ic_goal_scored);

            } else if (getlist.getLiveAction().startsWith("red")) {
                holder.homeActionImage.setImageResource(R.mipmap.ic_red_card);
            } else if (getlist.getLiveAction().startsWith("foul")) {
                holder.homeTeam.setText("Foul by " + getlist.getLiveEntName());
                holder.homeActionImage.setImageResource(R.mipmap.ic_foul);
            } else if (getlist.getLiveAction().startsWith("penalty")) {
                holder.homeTeam.setText("Penalty for " + getlist.getLiveEntName());
                holder.homeActionImage.setImageResource(R.mipmap.ic_penalty);
            } else if (getlist.getLiveAction().startsWith("free")) {
                holder.homeTeam.setText("Free Kick for " + getlist.getLiveEntName());
                holder.homeActionImage.setImageResource(R.mipmap.ic_free_kick);
            } else if (getlist.getLiveAction().startsWith("cornor")) {
                holder.homeTeam.setText("Cornor Kick for " + getlist.getLiveEntName());
                holder.homeActionImage.setImageResource(R.mipmap.ic_cornor_kick);
            } else if (getlist.getLiveAction().equals("sub")) {
                holder.homeTeam.setText(getlist.getLiveEntName());
                holder.homeActionImage.setImageResource(R.mipmap.ic_substitution);
            }

        } else if (getlist.getTeamId().equalsIgnoreCase("-1")) {
            holder.matchTime.setText(getlist.getLiveEntName());
            holder.matchTime.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.awayTeam.setText(getlist.getLiveEntName());
            if (getlist.getLiveAction().startsWith("yellow")) {
                holder.awayActionImage.setImageResource(R.mipmap.ic_yellow_card);
            } else if (getlist.getLiveAction().startsWith("score")) {
                holder.awayActionImage.setImageResource(R.mipmap.ic_goal_scored);
            } else if (getlist.getLiveAction().startsWith("red")) {
                holder.awayActionImage.setImageResource(R.mipmap.ic_red_card);
            } else if (getlist.getLiveAction().startsWith("foul")) {
                holder.awayTeam.setText("Foul by " + getlist.getLiveEntName());
                holder.awayActionImage.setImageResource(R.mipmap.ic_foul);
            } else if (getlist.getLiveAction().startsWith("penalty")) {
                holder.awayTeam.setText("Penalty for " + getlist.getLiveEntName());
                holder.awayActionImage.setImageResource(R.mipmap.ic_penalty);
            } else if (getlist.getLiveAction().startsWith("free")) {
                holder.awayTeam.setText("Free Kick for " + getlist.getLiveEntName());
                holder.awayActionImage.setImageResource(R.mipmap.ic_free_kick);
            } else if (getlist.getLiveAction().startsWith("cornor")) {
                holder.awayTeam.setText("Cornor Kick for " + getlist.getLiveEntName());
                holder.awayActionImage.setImageResource(R.mipmap.ic_cornor_kick);
            } else if (getlist.getLiveAction().equals("sub")) {
                holder.awayTeam.setText(getlist.getLiveEntName());
                holder.awayActionImage.setImageResource(R.mipmap.ic_substitution);
            }


        }


    }


    @Override
    public int getItemCount() {
        return liveUpdateModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row gets its own view type, so a holder whose colour or icon was set for one event
        // is not handed to another position.
        return position;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView homeTeam, awayTeam, matchTime;

        ImageView homeActionImage, awayActionImage;


        public MyViewHolder(View itemView) {
            super(itemView);
            homeTeam = itemView.findViewById(R.id.homeAction);
            awayTeam = itemView.findViewById(R.id.awayAction);
            matchTime = itemView.findViewById(R.id.liveTime);
            homeActionImage = itemView.findViewById(R.id.homeActionImage);
            awayActionImage = itemView.findViewById(R.id.awayActionImage);
        }
    }
}
