package com.weldevio.example.fifafinal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.weldevio.example.fifafinal.fragments.ScoresFragment;
import com.weldevio.example.fifafinal.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

    private ScoresFragment openScores(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_scores);
        StandIn.idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof ScoresFragment);
        return (ScoresFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    @Test
    public void resultsListTheFinishedMatchesAndRefreshReloads() {
        ScoresFragment scores = openScores(StandIn.launch());
        RecyclerView list = scores.getView().findViewById(R.id.scoreRecycler);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("2 - 1\n  FT", StandIn.text(list.getChildAt(0), R.id.matchTime));
        assertEquals(View.GONE, scores.getView().findViewById(R.id.physicsLayout).getVisibility());

        server.tables.get("matches").get(4).put("status", "2");
        scores.onRefresh();
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 5);
    }

    @Test
    public void withNoResultTheBallFallsAndTurns() {
        for (Map<String, String> match : server.tables.get("matches")) {
            match.put("status", "1");
        }
        ScoresFragment scores = openScores(StandIn.launch());
        assertEquals(View.VISIBLE, scores.getView().findViewById(R.id.physicsLayout).getVisibility());
        View ball = scores.getView().findViewById(R.id.appBall);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ball.getTranslationY() > 0);
        assertNotEquals(0f, ball.getRotation(), 0.001f);
    }
}
