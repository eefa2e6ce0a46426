/*
 * Covers the results tab. Each test starts from the shipped server data, may edit the status of
 * match rows, and opens the scores tab. It then reads the results list, the refresh state, and the
 * physicsLayout animation shown when there are no results.
 */
package com.weldevio.example.fifafinal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.weldevio.DatabaseHelper;
import com.weldevio.example.fifafinal.fragments.ScoresFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ScoresTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.server();
    }

    @Test
    public void resultsListTheFinishedMatchesAndRefreshReloads() throws Exception {
        ScoresFragment scores = StandIn.open(StandIn.launch(), R.id.navigation_scores, ScoresFragment.class);
        RecyclerView list = scores.getView().findViewById(R.id.scoreRecycler);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("2 - 1\n  FT", StandIn.text(list.getChildAt(0), R.id.matchTime));
        assertEquals(View.GONE, scores.getView().findViewById(R.id.physicsLayout).getVisibility());

        // The server is restarted with only https served, and setting status 2 on the fifth match
        // adds it to the results, so four become five.
        server = StandIn.httpsOnly();
        server.tables.get("matches").get(4).put("status", "2");
        scores.onRefresh();
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 5);

        // A match row without match_link makes this refresh end in one toast, after which the
        // spinner must stop and the five stored results stay.
        server.tables.get("matches").get(0).remove("match_link");
        scores.onRefresh();
        StandIn.idleUntil(() -> ShadowToast.shownToastCount() == 1);
        assertFalse(((SwipeRefreshLayout) scores.getView().findViewById(R.id.scoreSwipe)).isRefreshing());
        assertEquals(5, new DatabaseHelper(list.getContext()).scoreList().size());
    }

    @Test
    public void withNoResultTheBallFallsAndTurns() {
        // Status 1 on every match leaves no finished match, so the empty-state ball layout is
        // shown.
        for (Map<String, String> match : server.tables.get("matches")) {
            match.put("status", "1");
        }
        ScoresFragment scores = StandIn.open(StandIn.launch(), R.id.navigation_scores, ScoresFragment.class);
        assertEquals(View.VISIBLE, scores.getView().findViewById(R.id.physicsLayout).getVisibility());
        View ball = scores.getView().findViewById(R.id.appBall);

        // One second of looper time lets the animation move the ball down and turn it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ball.getTranslationY() > 0);
        assertNotEquals(0f, ball.getRotation(), 0.001f);
    }
}
