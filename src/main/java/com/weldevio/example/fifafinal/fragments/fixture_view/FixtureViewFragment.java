/*
 * Shows one match: a header with team names, flags and either the kick-off date and time or the
 * score, above a pager of three icon-only tabs. Flag URLs, date, time, stream link and status come
 * from the fragment arguments, while team names and the key for the database score lookup come
 * from the "matchKey" shared preferences. The status string picks the header: "1" shows date and
 * time, "0" shows the stored score with "LIVE", and "2" shows the score with "FT". The first tab's
 * LiveUpdateFragment receives this fragment as its GetScore callback, so scores it reports through
 * onMethodCallback replace the header score.
 */
package com.weldevio.example.fifafinal.fragments.fixture_view;

import static android.support.design.widget.AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS;
import static android.support.design.widget.AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weldevio.DatabaseHelper;
import com.weldevio.example.fifafinal.R;
import com.weldevio.example.fifafinal.adapter.ViewPagerAdapter;
import com.weldevio.example.fifafinal.fragments.score_view.LineUpFragment;
import com.weldevio.example.fifafinal.fragments.score_view.LiveUpdateFragment;
import com.weldevio.example.fifafinal.fragments.score_view.ThreeFragment;
import com.thefinestartist.finestwebview.FinestWebView;

/**
 * Listens for clicks on the two flag views and acts as the GetScore callback handed to the
 * live-update tab.
 */
public class FixtureViewFragment extends Fragment implements View.OnClickListener, LiveUpdateFragment.GetScore{
    //Declaration
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ImageView homeFlagView, awayFlagView;
    private TextView dateView, timeView, homeT, awayT;
    /**
     * Icon order follows the page order in setupViewPager: index 0 for the live-update page, 1 for
     * the lineup page, 2 for ThreeFragment.
     */
    private int[] tabIcons = {R.drawable.ic_football, R.drawable.ic_lineup, R.drawable.ic_action_predict};
    private LinearLayout watchLiveLayout;
    private DatabaseHelper databaseHelper;
    /**
     * Kept as fields because the watch-live click listener reads link, and onMethodCallback reads
     * matchSts, after onCreateView has returned.
     */
    private String link, matchSts;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fixtures_view, container, false);

        // get the reference of ViewPager and TabLayout
        viewPager = view.findViewById(R.id.fixturesContainer);
        // The adapter must be set before setupWithViewPager, because TabLayout builds its tabs
        // from the adapter's pages, and setupTabIcons needs all three tabs to exist.
        setupViewPager(viewPager);
        tabLayout = view.findViewById(R.id.fixturesTabLayout);
        watchLiveLayout = view.findViewById(R.id.watchLiveLayout);

        //Data Access Object
        databaseHelper = new DatabaseHelper(getActivity());

        homeFlagView = view.findViewById(R.id.homeFlag);
        awayFlagView = view.findViewById(R.id.awayFlag);
        dateView = view.findViewById(R.id.dateView);
        timeView = view.findViewById(R.id.timeView);
        homeT = view.findViewById(R.id.homeT);
        awayT = view.findViewById(R.id.awayT);


        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorHeight(0);

        setupTabIcons();

        // Arguments must be supplied with the keys "homeFlag", "awayFlag", "date", "time",
        // "matchLink" and "status".
        String homeFlagUrl = getArguments().getString("homeFlag");
        String awayFlagUrl = getArguments().getString("awayFlag");
        String date = getArguments().getString("date");
        String time = getArguments().getString("time");
        link = getArguments().getString("matchLink");
        matchSts = getArguments().getString("status");

                // The listener is always attached, but the layout only becomes visible for a live
                // match with a usable link; tapping it opens link in an in-app browser titled
                // "Watch Live".
                watchLiveLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new FinestWebView.Builder(getActivity())
                                .titleDefault("Watch Live")
                                .toolbarScrollFlags(SCROLL_FLAG_ENTER_ALWAYS|SCROLL_FLAG_SCROLL)
                                .gradientDivider(false)
                                .titleColor(getResources().getColor(R.color.colorGrey))
                                .dividerHeight(0)
                                .toolbarColorRes(R.color.colorBlue)
                                .iconDefaultColorRes(R.color.colorAccent)
                                .iconDisabledColorRes(R.color.colorGrey)
                                .iconPressedColorRes(R.color.colorBlack)
                                .backPressToClose(false)
                                .disableIconBack(true)
                                .setCustomAnimations(R.anim.activity_open_enter, R.anim.activity_open_exit, R.anim.activity_close_enter, R.anim.activity_close_exit)
                                .show(link);
                    }
                });

        homeFlagView.setOnClickListener(this);
        awayFlagView.setOnClickListener(this);

        //Display images
        Glide.with(getActivity()).load(homeFlagUrl)
                .apply(new RequestOptions().placeholder(R.drawable.ic_app_logo).error(R.drawable.ic_app_logo))
                .into(homeFlagView);

        //Display texts
        homeT.setText(getActivity().getSharedPreferences("matchKey", Context.MODE_PRIVATE).getString("homeT",""));
        awayT.setText(getActivity().getSharedPreferences("matchKey", Context.MODE_PRIVATE).getString("awayT",""));

        Glide.with(getActivity()).load(awayFlagUrl)
                .into(awayFlagView);

        //Display score and time or dates
        if(matchSts.equals("1")){
            dateView.setText(date);
            timeView.setText(time);
        }else if(matchSts.equals("0")){
            dateView.setTextSize(25);
            // The score is looked up through the match key saved under "matchKey". The text size
            // is raised to 25 (sp, the default unit) so the score stands out in place of the date.
            dateView.setText(databaseHelper.scoreMatch(getActivity().getSharedPreferences("matchKey",Context.MODE_PRIVATE).getString("matchKey","")));
            timeView.setText("LIVE");

            // A link such as "abcd" (4 characters) reveals the watch-live button. An empty or
            // three-character value keeps the layout's own visibility.
            if (link.length()>3){
                watchLiveLayout.setVisibility(View.VISIBLE);
            }
        }else if(matchSts.equals("2")){
            dateView.setTextSize(25);
            dateView.setText(databaseHelper.scoreMatch(getActivity().getSharedPreferences("matchKey",Context.MODE_PRIVATE).getString("matchKey","")));
            timeView.setText("FT");
        }


        return view;
    }

    /**
     * Assumes exactly three tabs exist, so it can only run after tabLayout has been bound to the
     * pager in onCreateView.
     */
    private void setupTabIcons() {
        tabLayout.getTabAt(0).setIcon(tabIcons[0]);
        tabLayout.getTabAt(1).setIcon(tabIcons[1]);
        tabLayout.getTabAt(2).setIcon(tabIcons[2]);
    }

    private void setupViewPager(ViewPager viewPager) {
        // The child fragment manager is used because the pages live inside this fragment. Empty
        // titles leave the tabs showing only the icons.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new LiveUpdateFragment(this),"");
        adapter.addFragment(new LineUpFragment(),"");
        adapter.addFragment(new ThreeFragment(),"");
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Icons are applied again on resume so the tabs keep them when the fragment comes back
        // into view.
        setupTabIcons();
    }

    @Override
    public void onClick(View view) {


    }

    @Override
    public void onMethodCallback(String homeScore, String awayScore, String matchTime) {
        if(matchSts.equals("0")) {
            dateView.setTextSize(25);
            dateView.setText(homeScore + "-" + awayScore);
        }else if(matchSts.equals("2")){
            dateView.setTextSize(25);
            timeView.setText("FT");
        }
    }
}
