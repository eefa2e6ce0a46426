/*
 * Drives the match screen under Robolectric. Each test launches the app against the local
 * ApiServer, taps a home-screen fixture row found by its two team names, and waits for
 * FixtureViewFragment to fill the main container. Between looper idles the tests change rows in
 * the server's in-memory tables or the shadowed network state. They then read texts, visibilities
 * and drawable resource ids to check the header, live feed, line-ups, watch-live link and tabs.
 */
package com.weldevio.example.fifafinal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.thefinestartist.finestwebview.FinestWebViewActivity;
import com.weldevio.DatabaseHelper;
import com.weldevio.example.fifafinal.fragments.HomeFragment;
import com.weldevio.example.fifafinal.fragments.fixture_view.FixtureViewFragment;
import com.weldevio.example.fifafinal.fragments.player_view.PlayerViewFragments;
import com.weldevio.example.fifafinal.fragments.score_view.ThreeFragment;
import com.weldevio.example.fifafinal.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MatchScreenTest {
    /**
     * Tables on this server are edited in place to change what the app fetches next, and
     * StandIn.server() reloads the shipped data before each test.
     */
    private ApiServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = StandIn.server();
        main = StandIn.launch();
    }

    private Fragment shown() {
        return StandIn.shown(main);
    }

    /**
     * Taps the row for this pairing and returns the root view only after the container shows
     * FixtureViewFragment, so later findViewById calls see the match screen.
     */
    private View open(String home, String away) {
        StandIn.fixtureRow(main, home, away).performClick();
        StandIn.idleUntil(() -> shown() instanceof FixtureViewFragment);
        return shown().getView();
    }

    @Test
    public void upcomingMatchShowsDateTimeAndThreeTabsAndBackReturns() {
        View screen = open("Elbonia", "Genovia");
        assertEquals("Elbonia", StandIn.text(screen, R.id.homeT));
        assertEquals("Genovia", StandIn.text(screen, R.id.awayT));
        assertEquals("Sun, 14 Jun 2026", StandIn.text(screen, R.id.dateView));
        assertEquals("18:00", StandIn.text(screen, R.id.timeView));
        assertEquals(View.GONE, screen.findViewById(R.id.watchLiveLayout).getVisibility());
        TabLayout tabs = screen.findViewById(R.id.fixturesTabLayout);
        assertEquals(3, tabs.getTabCount());
        int[] icons = {R.drawable.ic_football, R.drawable.ic_lineup, R.drawable.ic_action_predict};
        for (int i = 0; i < 3; i++) {
            assertEquals(icons[i], shadowOf(tabs.getTabAt(i).getIcon()).getCreatedFromResId());
        }

        main.onBackPressed();
        StandIn.idleUntil(() -> shown() instanceof HomeFragment);
    }

    @Test
    public void finishedMatchShowsScoreOverFullTime() {
        View screen = open("Aland", "Borduria");
        // For a finished match the same two header fields hold the score and FT instead of date
        // and time.
        assertEquals("2-1", StandIn.text(screen, R.id.dateView));
        assertEquals("FT", StandIn.text(screen, R.id.timeView));
    }

    @Test
    public void liveFeedShowsEventsOnTheirSidesAndPollsEveryThirtySeconds() {
        // Edits the fifth matches row before the screen loads, and the 2-0 header asserted below
        // depends on this edit.
        server.tables.get("matches").get(4).put("home_score", "2");
        View screen = open("Aland", "Carpania");
        RecyclerView feed = screen.findViewById(R.id.liveUpdate);
        // The feed fills asynchronously, so the wait covers both the adapter being set and at
        // least four rows being laid out.
        StandIn.idleUntil(() -> feed.getAdapter() != null && feed.getChildCount() >= 4);

        // These rows check side placement: each event's text lands in either homeAction or
        // awayAction, and the foul row also carries its minute and the foul icon on the away side.
        assertEquals("Kick off", StandIn.text(feed.getChildAt(0), R.id.liveTime));
        assertEquals("Carl Lind", StandIn.text(feed.getChildAt(1), R.id.awayAction));
        assertEquals("Jan Strand", StandIn.text(feed.getChildAt(2), R.id.homeAction));
        View foul = feed.getChildAt(3);
        assertEquals("Foul by Dan Sand", StandIn.text(foul, R.id.awayAction));
        assertEquals("31'", StandIn.text(foul, R.id.liveTime));
        assertEquals(R.mipmap.ic_foul, shadowOf(((android.widget.ImageView) foul.findViewById(R.id.awayActionImage)).getDrawable()).getCreatedFromResId());
        assertEquals("2-0", StandIn.text(screen, R.id.dateView));
        assertEquals("LIVE", StandIn.text(screen, R.id.timeView));

        // A pause-and-resume cycle runs before the new event is added, so the count below shows
        // polling still runs after the screen comes back.
        Instrumentation app = InstrumentationRegistry.getInstrumentation();
        app.callActivityOnPause(main);
        app.callActivityOnResume(main);
        Map<String, String> event = new HashMap<>(server.tables.get("events").get(0));
        event.put("time", "75");
        server.tables.get("events").add(event);
        // Thirty seconds of looper time trigger the next poll, and the ten shipped events plus the
        // copied one make eleven.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        StandIn.idleUntil(() -> feed.getAdapter().getItemCount() == 11);

        // Removes ent_name from the second event, and after the next thirty-second poll the feed
        // is expected to hold a single child view.
        server.tables.get("events").get(1).remove("ent_name");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        StandIn.idleUntil(() -> feed.getChildCount() == 1);
    }

    @Test
    public void liveFeedOfflineShowsRetryAndRetryFillsIt() {
        // With the network off, the first feed load meets no connection and the noInetrnet panel,
        // a sibling of the feed, shows.
        StandIn.network(false);
        View screen = open("Aland", "Carpania");
        RecyclerView feed = screen.findViewById(R.id.liveUpdate);
        View panel = ((View) feed.getParent()).findViewById(R.id.noInetrnet);
        assertEquals(View.VISIBLE, panel.getVisibility());

        // Once the network is back, the retry button in the same parent reloads all ten events and
        // hides the panel.
        StandIn.network(true);
        ((View) feed.getParent()).findViewById(R.id.retryConnection).performClick();
        StandIn.idleUntil(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == 10);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void lineUpTapFetchesTheSquadOnceThenOpensThePlayer() {
        View screen = open("Aland", "Carpania");
        RecyclerView home = screen.findViewById(R.id.teamOneLineup);
        RecyclerView away = screen.findViewById(R.id.teamTwoLineUp);
        StandIn.idleUntil(() -> away.getAdapter() != null && away.getChildCount() > 0);
        assertEquals(11, home.getAdapter().getItemCount());
        assertEquals(11, away.getAdapter().getItemCount());
        // Both line-ups hold eleven rows, and the second home row shows its number with a trailing
        // dot and its position.
        View second = home.getChildAt(1);
        assertEquals("2.", StandIn.text(second, R.id.pNum));
        assertEquals("DF", StandIn.text(second, R.id.pPos));
        // The row's name text is kept to build the expected full name on the player screen, which
        // prefixes it with Ben.
        String name = StandIn.text(second, R.id.pName);

        second.performClick();
        StandIn.idleUntil(() -> shown() instanceof PlayerViewFragments);
        View player = shown().getView();
        assertEquals("Ben " + name, StandIn.text(player, R.id.playerDetailName));
        assertEquals("2", StandIn.text(player, R.id.playerDetailNumber));
        assertEquals("DF", StandIn.text(player, R.id.playerDetailPosition));
        assertEquals("Rovers", StandIn.text(player, R.id.playerClub));
        assertEquals("23", StandIn.text(player, R.id.playerDetailAge));
        assertEquals(23, new DatabaseHelper(main).getTeamPlayersCount("1"));

        main.onBackPressed();
        StandIn.idleUntil(() -> shown() instanceof FixtureViewFragment);
        RecyclerView lineUp = shown().getView().findViewById(R.id.teamOneLineup);
        StandIn.idleUntil(() -> lineUp.getChildCount() > 0);
        // With the server stopped, a second tap still opens the player, so that player comes from
        // the squad of twenty-three stored by the first tap.
        StandIn.serverDown();
        lineUp.getChildAt(0).performClick();
        StandIn.idleUntil(() -> shown() instanceof PlayerViewFragments);
        assertEquals("GK", StandIn.text(shown().getView(), R.id.playerDetailPosition));
    }

    @Test
    public void lineUpTapOfflineOnAnUncachedTeamSaysNoInternet() {
        View screen = open("Aland", "Carpania");
        RecyclerView away = screen.findViewById(R.id.teamTwoLineUp);
        StandIn.idleUntil(() -> away.getAdapter() != null && away.getChildCount() > 0);
        // Going offline after the line-up has shown, a tap on an away player whose squad was never
        // fetched raises a toast and leaves the match screen in place.
        StandIn.network(false);
        away.getChildAt(0).performClick();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertTrue(shown() instanceof FixtureViewFragment);
    }

    @Test
    public void watchLiveOpensTheMatchLinkInTheWebView() {
        View screen = open("Aland", "Carpania");
        View watch = screen.findViewById(R.id.watchLiveLayout);
        assertEquals(View.VISIBLE, watch.getVisibility());
        watch.performClick();

        // The click starts FinestWebViewActivity, and the test builds that activity from the
        // captured intent to read the URL its WebView loaded, found as the second child of the
        // content frame's first child.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FinestWebViewActivity.class.getName(), intent.getComponent().getClassName());
        FinestWebViewActivity web = Robolectric.buildActivity(FinestWebViewActivity.class, intent).setup().get();
        WebView view = (WebView) ((android.view.ViewGroup) ((android.view.ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        assertEquals("http://data-server.example/live/match-5", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void thirdTabOpensThreeFragment() {
        View screen = open("Aland", "Carpania");
        ((TabLayout) screen.findViewById(R.id.fixturesTabLayout)).getTabAt(2).select();
        // Selecting the third tab pages the fixturesContainer ViewPager to item 2, and
        // ThreeFragment is then looked up among the match screen's child fragments and must be
        // resumed and visible.
        StandIn.idleUntil(() -> ((ViewPager) screen.findViewById(R.id.fixturesContainer)).getCurrentItem() == 2);
        Fragment third = shown().getChildFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof ThreeFragment).findFirst().get();
        assertTrue(third.isResumed() && third.getView().isShown());
    }
}
