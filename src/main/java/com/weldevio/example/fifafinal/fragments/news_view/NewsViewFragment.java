/*
 * Displays one news article from its fragment arguments (title, body, image URL, date and author)
 * and lets the user share it. The share icon sends a plain-text ACTION_SEND intent containing the
 * shown title and the image URL, and lets the user pick the receiving app from a chooser.
 */
package com.weldevio.example.fifafinal.fragments.news_view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weldevio.example.fifafinal.R;

public class NewsViewFragment extends Fragment{
    //Add Declaration
    private TextView newsTitleView, newsBodyView, newsDateView, newsAuthor;
    private ImageView newsImageView, newsShareView;
    /**
     * Kept as a field because shareIt reads it when the share icon is tapped, after onCreateView
     * has returned.
     */
    private String imageUrl;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_news_view, container, false);

        //Initial Declaration
        newsTitleView = view.findViewById(R.id.newsTitleView);
        newsBodyView = view.findViewById(R.id.newsBodyView);
        newsImageView = view.findViewById(R.id.newsImageView);
        newsShareView = view.findViewById(R.id.newsShare);
        newsDateView = view.findViewById(R.id.newsDateView);
        newsAuthor = view.findViewById(R.id.newsAuthor);

        //Get values from bundle
        String title = getArguments().getString("title");
        String body = getArguments().getString("body");
        imageUrl = getArguments().getString("image");
        String date = getArguments().getString("date");
        String auth = getArguments().getString("auth");

        newsDateView.setText(date);

        //Display values
        newsTitleView.setText(title);
        newsBodyView.setText(body);
        newsAuthor.setText(auth);
        Glide.with(getActivity()).load(imageUrl).into(newsImageView);

        newsShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareIt();
            }
        });

        return view;
    }


    /**
     * Takes the title from the on-screen text view, not from the arguments. The shared text is
     * that title on the first line and the image URL on the second. Wrapping the intent in a
     * chooser titled "Share via" lets the user pick the app each time.
     */
    private void shareIt() {
        //sharing implementation here
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = newsTitleView.getText().toString();
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody+"\n"+imageUrl);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

}
