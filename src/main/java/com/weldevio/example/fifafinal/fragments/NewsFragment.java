/*
 * Shows news items, first the list stored in the database and then pages fetched from the backend.
 * Each fetch appends the parsed items to newsLists, advances page and hands the whole list to the
 * adapter; start and refresh first reset the list and set page to 1. Scrolling to the last row
 * asks for the next page, gated by the loading flag so that scrolling starts no second request
 * while one is pending. The no-internet layout appears when the device is offline or a response is
 * null, and hides on any non-null response.
 */
package com.weldevio.example.fifafinal.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.weldevio.DatabaseHelper;
import com.weldevio.NetworkRequest;
import com.weldevio.NewsList;
import com.weldevio.example.fifafinal.GeneralUtil;
import com.weldevio.example.fifafinal.R;
import com.weldevio.example.fifafinal.adapter.NewsAdap;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class NewsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private AQuery aQuery;
    RecyclerView newsRecycler;
    ProgressBar newsProgress;
    LinearLayoutManager linearLayoutManager;
    NewsAdap newsAdap;
    NetworkRequest networkRequest;
    DatabaseHelper databaseHelper;
    /**
     * Collects every page loaded since the last start or refresh; after each page, the adapter
     * receives this whole list.
     */
    List<NewsList> newsLists = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout noInternetLayout;
    /**
     * Next page number to request; it advances only after a page parses in full.
     */
    int page = 1;

    public NewsFragment() {
        // Required empty public constructor
    }

    /**
     * True means a further page may be requested. It is cleared when any fetch starts, so a scroll
     * during a pending load requests nothing, and set again only on success. After a failed load,
     * scrolling fetches nothing more until a refresh or start load succeeds.
     */
    private boolean loading = true;
    /**
     * Scratch values that the scroll listener refreshes on each downward scroll.
     */
    int pastVisibleItems, visibleItemCount, totalItemCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        databaseHelper = new DatabaseHelper(getActivity());
        View rootView = inflater.inflate(R.layout.fragment_news, container, false);
        newsRecycler = rootView.findViewById(R.id.newsRecycler);
        swipeRefreshLayout = rootView.findViewById(R.id.newsSwipe);
        noInternetLayout = rootView.findViewById(R.id.noInetrnetLayout);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        // Until the first fetch answers, the adapter shows whatever databaseHelper.newsList()
        // returns.
        newsAdap = new NewsAdap(databaseHelper.newsList(), getActivity());
        swipeRefreshLayout.setOnRefreshListener(this);
        newsRecycler.setHasFixedSize(true);
        newsRecycler.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        newsRecycler.setLayoutManager(linearLayoutManager);
        newsRecycler.setAdapter(newsAdap);
        newsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();
                    if (loading) {
                        // The last row is on screen when the first visible index plus the visible
                        // count reaches the total; with 10 items and 6 on screen from index 4, 4 +
                        // 6 = 10, so the next page is fetched.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            loading = false;
                            getNewsOnSwipe();
                            Log.v("...", "Last Item Wow !");
                            //Do pagination.. i.e. fetch new data

                        }
                    }
                }
            }
        });
        return rootView;
    }


    /**
     * Serves start, refresh and scrolling alike; whether it appends or starts over depends on
     * whether the caller has already reset newsLists and page.
     */
    private void getNewsOnSwipe() {
        swipeRefreshLayout.setRefreshing(true);
        aQuery = new AQuery(getActivity());
        databaseHelper = new DatabaseHelper(getActivity());
        if (GeneralUtil.isNetworkAvailable(getActivity())) {
            // The page number goes out as the page query parameter.
            aQuery.ajax("https://backend.example/api/news/list?page=" + String.valueOf(page), JSONObject.class, new AjaxCallback<JSONObject>() {
                @Override
                public void callback(String url, JSONObject object, AjaxStatus status) {
                    super.callback(url, object, status);
                    Log.i("UrlReps:", url + "repsponse:" + object);
                    if (object != null) {
                        noInternetLayout.setVisibility(View.GONE);

                        try {
                            JSONArray newsArray = object.getJSONArray("news");

                            for (int i = 0; i < newsArray.length(); i++) {
                                JSONObject jsonObject = newsArray.getJSONObject(i);
                                NewsList newsList = new NewsList();
                                newsList.newsTitle = jsonObject.getString("title");
                                newsList.newsBody = jsonObject.getString("body");
                                // The image name becomes a full URL under the uploads path, and
                                // the date keeps the first ten characters of created_at.date.
                                newsList.newsImage = "http://backend.example/uploads/news/" + jsonObject.getString("image");
                                newsList.newsDate = (jsonObject.getJSONObject("created_at").getString("date")).substring(0, 10);
                                newsList.newsBy = jsonObject.getString("created_by");
                                // newsLists builds up across pages. Only refresh and start replace
                                // it.
                                newsLists.add(newsList);
                            }
                            // Only a fully parsed page advances the counter and re-enables loading
                            // on scroll.
                            page++;
                            loading = true;
                            //dismiss swipeRefreshLayout
                            swipeRefreshLayout.setRefreshing(false);
                            newsAdap.notifyDataChange(newsLists);
                        } catch (JSONException e) {
                            // The page number does not advance here, so the next successful fetch
                            // asks for the same page again.
                            e.printStackTrace();
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    } else {
                        swipeRefreshLayout.setRefreshing(false);
                        // A null response shows the same layout as having no network at all.
                        noInternetLayout.setVisibility(View.VISIBLE);

                    }
                }
            });
        } else {
            swipeRefreshLayout.setRefreshing(false);
            noInternetLayout.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onRefresh() {
        // A new list is started and paging restarts at 1 before the request goes out. The adapter
        // keeps showing the old list until the answer arrives.
        newsLists = new ArrayList<>();
        page = 1;
        loading = false;
        getNewsOnSwipe();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Same reset as onRefresh, so each start reloads from page 1 and drops any pages gathered
        // earlier.
        newsLists = new ArrayList<>();
        page = 1;
        loading = false;
        getNewsOnSwipe();
    }
}
