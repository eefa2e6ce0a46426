/*
 * Shows one row per MatchDate, and each row holds a nested RecyclerView of that date's matches. On
 * every bind it creates a DatabaseHelper, loads matchList for the row's date string, and attaches
 * a new MatchAdap with a fresh LinearLayoutManager. The nested list is therefore rebuilt on each
 * bind, not kept from an earlier one.
 */
package com.weldevio.example.fifafinal.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weldevio.DatabaseHelper;
import com.weldevio.MatchList;
import com.weldevio.example.fifafinal.MatchDate;
import com.weldevio.example.fifafinal.R;

import java.util.ArrayList;
import java.util.List;

public class DateAdap extends RecyclerView.Adapter<DateAdap.MyViewHolder> {
    private List<MatchDate> matchDates;
    private Context context;
    DatabaseHelper databaseHelper;
    List<MatchList> matchList = new ArrayList<>();

    public DateAdap(List<MatchDate> matchDates, Context context) {
        this.matchDates = matchDates;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.match_date_adap, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        MatchDate getlist = matchDates.get(position);
        databaseHelper = new DatabaseHelper(context);
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // The matchList field is overwritten on every bind and holds only the result for the most
        // recently bound date. Each MatchAdap is handed the list returned for its own bind.
        matchList=databaseHelper.matchList(getlist.getmDate());
        holder.matchRecycler.setHasFixedSize(true);
        holder.matchRecycler.setLayoutManager(linearLayoutManager);
            holder.matchRecycler.setAdapter(new MatchAdap(matchList, context));
    }

    @Override
    public int getItemCount() {
        return matchDates.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position as the view type gives every row its own type, so a holder is
        // reused only for the same position and never for another date.
        return position;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        RecyclerView  matchRecycler;
        public MyViewHolder(View itemView) {
            super(itemView);
            matchRecycler=itemView.findViewById(R.id.matchRecycler);

        }
    }
}
