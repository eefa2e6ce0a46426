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

@RunWith(RobolectricTestRunner.class)
public class SplashDataLoadTest {
    private DatabaseHelper db;

    @Before
    public void setUp() throws Exception {
        StandIn.server();
        db = new DatabaseHelper(RuntimeEnvironment.getApplication());
    }

    @Test
    public void firstRunOnlineFetchesEverythingThenOpensMain() {
        ActivityController<SplashDataLoad> splash = Robolectric.buildActivity(SplashDataLoad.class).setup();
        StandIn.idleUntil(() -> shadowOf(splash.get()).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        assertEquals(10, db.getNewsCount());
        assertEquals(8, db.getTeamsCount());
        assertEquals(2, db.groupLists().size());
        assertEquals(8, db.getMatchesCount());
        assertEquals(4, db.matchDate().size());
        assertEquals("Harmonia keeper in form", db.newsList().get(4).getNewsTitle());
    }

    @Test
    public void cachedTeamsOnlineRefreshesNewsThenOpensMain() {
        db.insertTeams("Aland", "flag.png", "A", "team-aland", "1", "0", "0", "0", "0", "0", "0", 0, 0);
        db.insertNews("Old", "old", "old.png", "2026-01-01", "Nobody");

        ActivityController<SplashDataLoad> splash = Robolectric.buildActivity(SplashDataLoad.class).setup();
        StandIn.idleUntil(() -> shadowOf(splash.get()).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(10, db.getNewsCount());
        assertEquals("Referees announced for match day three", db.newsList().get(0).getNewsTitle());
    }

    @Test
    public void offlineWithCachedTeamsOpensFixturesAfterTwoSeconds() {
        db.insertTeams("Aland", "flag.png", "A", "team-aland", "1", "0", "0", "0", "0", "0", "0", 0, 0);
        StandIn.network(false);

        ActivityController<SplashDataLoad> splash = Robolectric.buildActivity(SplashDataLoad.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash.get()).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(StandIn.shown(main) instanceof HomeFragment);
    }
}
