/*
 * Shows NewsList items as cards with an image, title and body, and opens a full news view when a
 * card is tapped. onBindViewHolder fills each card and attaches a click listener that passes the
 * item's title, body, image, date and author through transportTo into a NewsViewFragment placed in
 * the MainActivity container. notifyDataChange swaps in a new list and redraws every row.
 */
package com.weldevio.example.fifafinal.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weldevio.NewsList;
import com.weldevio.example.fifafinal.R;
import com.weldevio.example.fifafinal.fragments.news_view.NewsViewFragment;
import com.weldevio.example.fifafinal.ui.MainActivity;

import java.util.List;

public class NewsAdap extends RecyclerView.Adapter<NewsAdap.MyViewHolder> {
    private List<NewsList> newsLists;
    private Context context;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView news_image;
        TextView news_title,news_body;
        RelativeLayout newsContainer;

        public MyViewHolder(View itemView) {
            super(itemView);
            news_image = itemView.findViewById(R.id.news_image);
            news_title = itemView.findViewById(R.id.news_title);
            news_body = itemView.findViewById(R.id.news_body);
            newsContainer = itemView.findViewById(R.id.newsContainer);
        }
    }

    public NewsAdap(List<NewsList> newsLists, Context context) {
        this.newsLists = newsLists;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_news, parent, false);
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
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final NewsList getlist = newsLists.get(position);
        holder.news_title.setText(getlist.getNewsTitle());
        holder.news_body.setText(getlist.getNewsBody());

        // The item's image value is loaded with Glide's default options, with no placeholder or
        // error drawable set.
        Glide.with(context).load(getlist.getNewsImage()).into(holder.news_image);
        holder.newsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same five fields shown or held by the row are forwarded, so the detail
                // screen needs no further lookup.
                transportTo("news_view", getlist.getNewsTitle(), getlist.getNewsBody(),getlist.getNewsImage(), getlist.getNewsDate(), getlist.getNewsBy());
                Log.i("getlist", "::" + getlist.getNewsImage());
            }
        });
    }

    @Override
    public int getItemCount() {
        return newsLists.size();
    }

    /**
     * Stores the given list reference in place of the old one, then calls notifyDataSetChanged so
     * every visible row is rebound and getItemCount reports the new size.
     */
    public void notifyDataChange(List<NewsList>  newsList){
        this.newsLists = newsList;
        notifyDataSetChanged();
    }

    /**
     * Only "news_view" yields a NewsViewFragment; any other value builds nothing and no
     * transaction is made. The bundle keys "title", "body", "image", "date" and "auth" are the
     * ones the receiving fragment has to read. The context must be a MainActivity for the cast to
     * succeed.
     */
    private void transportTo(String value, String title, String body, String image, String date, String auth) {
        Fragment fragment = null;
        FragmentManager fragmentManager = ((MainActivity) context).getSupportFragmentManager();

        switch (value) {
            case "news_view":
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putString("body", body);
                bundle.putString("image", image);
                bundle.putString("date", date);
                bundle.putString("auth", auth);
                fragment = new NewsViewFragment();
                fragment.setArguments(bundle);
                break;
            default:
                break;
        }
        // Replaces the container's current fragment and records the change on the back stack, so
        // back returns to the previous content.
        if (fragment != null) {
            /* addToBackStack((null) = 'This null is the name for back stack' */
            fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).addToBackStack(null).commit();
        }
    }
}
