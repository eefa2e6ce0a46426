/*
 * Runs SplashDataLoad against the local ApiServer in several start states and then reads the local
 * tables through DatabaseHelper. Each case seeds tables or network state, builds the activity, and
 * idles the main looper until the splash starts its next activity. It then checks that
 * MainActivity was started, the splash is finishing, and the table counts.
 */
package com.weldevio.example.fifafinal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.weldevio.DatabaseHelper;
import com.weldevio.example.fifafinal.fragments.HomeFragment;
import com.weldevio.example.fifafinal.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SplashDataLoadTest {
    private ApiServer server;
    private DatabaseHelper db;

    @Before
    public void setUp() throws Exception {
        server = StandIn.server();
        db = new DatabaseHelper(RuntimeEnvironment.getApplication());
    }

    @Test
    public void firstRunOnlineFetchesEverythingThenOpensMain() throws Exception {
        // On a first run with only https served, the splash still stores ten news, eight teams in
        // two groups, and eight matches on four dates.
        StandIn.httpsOnly();
        ActivityController<SplashDataLoad> splash = Robolectric.buildActivity(SplashDataLoad.class).setup();
        StandIn.idleUntil(() -> shadowOf(splash.get()).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        assertEquals(10, db.getNewsCount());
        assertEquals(8, db.getTeamsCount());
        assertEquals(2, db.groupLists().size());
        assertEquals(8, db.getMatchesCount());
        assertEquals(4, db.matchDate().size());
        // Checks order as well as count through the title found at index 4.
        assertEquals("Harmonia keeper in form", db.newsList().get(4).getNewsTitle());
    }

    @Test
    public void cachedTeamsOnlineRefreshesNewsThenOpensMain() {
        // With teams cached and an old news row present, the splash replaces the news with the ten
        // fetched rows, headed by the fetched first title.
        db.insertTeams("Aland", "flag.png", "A", "team-aland", "1", "0", "0", "0", "0", "0", "0", 0, 0);
        db.insertNews("Old", "old", "old.png", "2026-01-01", "Nobody");

        ActivityController<SplashDataLoad> splash = Robolectric.buildActivity(SplashDataLoad.class).setup();
        StandIn.idleUntil(() -> shadowOf(splash.get()).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(10, db.getNewsCount());
        assertEquals("Referees announced for match day three", db.newsList().get(0).getNewsTitle());
    }

    @Test
    public void storedNewsWithoutTeamsFetchesTheTeamsThenOpensMain() {
        // With news present but no teams stored, the teams are still fetched.
        db.insertNews("Old", "old", "old.png", "2026-01-01", "Nobody");
        SplashDataLoad splash = Robolectric.buildActivity(SplashDataLoad.class).setup().get();
        StandIn.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(8, db.getTeamsCount());
    }

    @Test
    public void malformedAnswersKeepNoPartRowsAndStillOpenMain() {
        // One field is removed from a row in each of news, teams and matches, after which none of
        // the three tables may keep any rows, yet the splash still moves on.
        server.tables.get("news").get(3).remove("body");
        server.tables.get("teams").get(7).remove("team_group");
        server.tables.get("matches").get(7).remove("match_link");
        SplashDataLoad splash = Robolectric.buildActivity(SplashDataLoad.class).setup().get();
        StandIn.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(splash.isFinishing());
        assertEquals(0, db.getNewsCount() + db.getTeamsCount() + db.getMatchesCount());
    }

    @Test
    public void anUpgradeMakesTheTablesAgain() {
        db.insertTeams("Aland", "flag.png", "A", "team-aland", "1", "0", "0", "0", "0", "0", "0", 0, 0);
        // Upgrading from version 1 to 2 empties the teams table and leaves it usable for new
        // inserts.
        db.onUpgrade(db.getWritableDatabase(), 1, 2);
        assertEquals(0, db.getTeamsCount());
        db.insertTeams("Aland", "flag.png", "A", "team-aland", "1", "0", "0", "0", "0", "0", "0", 0, 0);
        assertEquals(1, db.teamList().size());
    }

    @Test
    public void offlineWithCachedTeamsOpensFixturesAfterTwoSeconds() {
        db.insertTeams("Aland", "flag.png", "A", "team-aland", "1", "0", "0", "0", "0", "0", "0", 0, 0);
        // Offline with teams cached, the splash waits: nothing is started at 1900 ms of looper
        // time, and MainActivity is started by 2000 ms.
        StandIn.network(false);

        ActivityController<SplashDataLoad> splash = Robolectric.buildActivity(SplashDataLoad.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash.get()).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        // The captured intent is used to build MainActivity, which must open on the home screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(StandIn.shown(main) instanceof HomeFragment);
    }
}
