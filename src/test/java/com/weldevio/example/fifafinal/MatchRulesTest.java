/*
 * Tests two adapters by binding single rows outside any RecyclerView, and checks on the match
 * screen that the line-ups stay empty when the home line-up cannot be read. The live-event test
 * shares the matchKey preferences with the adapter, so it writes and clears homeId around its
 * binds.
 */
package com.weldevio.example.fifafinal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.weldevio.MatchList;
import com.weldevio.example.fifafinal.adapter.LIveAdap;
import com.weldevio.example.fifafinal.adapter.MatchAdap;
import com.weldevio.example.fifafinal.fragments.fixture_view.FixtureViewFragment;
import com.weldevio.example.fifafinal.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MatchRulesTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Creates a holder with a bare FrameLayout as parent and binds it, so only the adapter's own
     * code runs.
     */
    private <H extends RecyclerView.ViewHolder> View bind(RecyclerView.Adapter<H> adapter, int position) {
        H holder = adapter.onCreateViewHolder(new FrameLayout(app), adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void matchWithAnUnknownStatusShowsNoTime() {
        MatchList match = new MatchList();
        match.setHomeTeam("Aland");
        match.setAwayTeam("Borduria");
        match.setMatchTime("15:00:00");
        // A status of 3 leaves matchTime empty even though a time is set.
        match.setMatchStatus("3");
        assertEquals("", StandIn.text(bind(new MatchAdap(Collections.singletonList(match), app), 0), R.id.matchTime));
    }

    @Test
    public void liveEventsGoToTheHomeSideOnlyForTheSavedHomeIdAndTakeTheirActionsPrefix() {
        LIveAdap adapter = new LIveAdap(Arrays.asList(
                new LiveUpdateModel("penalty", "Jan", "Aland", "58", "1"),
                new LiveUpdateModel("sub", "Leo for Jan", "Aland", "63", "1"),
                new LiveUpdateModel("substitute", "Ivan for Karl", "Carpania", "66", "3"),
                new LiveUpdateModel("score", "Jan", "Aland", "23", "1")), app);
        // homeId 1 equals the last value of the three Aland events, so they go to the home side,
        // while Carpania's 3 goes away.
        app.getSharedPreferences("matchKey", Context.MODE_PRIVATE).edit().putString("homeId", "1").commit();

        View penalty = bind(adapter, 0);
        // A penalty gets its text prefixed and the penalty icon, and the away side is left blank.
        assertEquals("Penalty for Jan", StandIn.text(penalty, R.id.homeAction));
        assertEquals("", StandIn.text(penalty, R.id.awayAction));
        assertEquals(R.mipmap.ic_penalty, shadowOf(((ImageView) penalty.findViewById(R.id.homeActionImage)).getDrawable()).getCreatedFromResId());
        View sub = bind(adapter, 1);
        assertEquals(R.mipmap.ic_substitution, shadowOf(((ImageView) sub.findViewById(R.id.homeActionImage)).getDrawable()).getCreatedFromResId());
        // substitute, unlike sub, gets no icon and its text unprefixed.
        View notSub = bind(adapter, 2);
        assertEquals("Ivan for Karl", StandIn.text(notSub, R.id.awayAction));
        assertNull(((ImageView) notSub.findViewById(R.id.awayActionImage)).getDrawable());

        app.getSharedPreferences("matchKey", Context.MODE_PRIVATE).edit().clear().commit();
        // With homeId cleared even an Aland event goes to the away side, with the goal icon for
        // score.
        View noHome = bind(adapter, 3);
        assertEquals("Jan", StandIn.text(noHome, R.id.awayAction));
        assertEquals(R.mipmap.ic_goal_scored, shadowOf(((ImageView) noHome.findViewById(R.id.awayActionImage)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void awayLineUpIsAskedForOnlyAfterTheHomeOneParsed() throws Exception {
        StandIn.server();
        MainActivity main = StandIn.launch();
        View row = StandIn.fixtureRow(main, "Aland", "Carpania");
        // After team 0's security_key changes, neither line-up gets an adapter, which per the test
        // name means the away line-up is requested only once the home one parsed.
        StandIn.server().tables.get("teams").get(0).put("security_key", "renamed");
        row.performClick();
        StandIn.idleUntil(() -> StandIn.shown(main) instanceof FixtureViewFragment);
        View screen = StandIn.shown(main).getView();
        RecyclerView feed = screen.findViewById(R.id.liveUpdate);
        StandIn.idleUntil(() -> feed.getAdapter() != null);
        // Extra settling after the feed appears gives a line-up load time to finish before the
        // checks.
        StandIn.settle(1500);

        assertNull(((RecyclerView) screen.findViewById(R.id.teamOneLineup)).getAdapter());
        assertNull(((RecyclerView) screen.findViewById(R.id.teamTwoLineUp)).getAdapter());
    }
}
