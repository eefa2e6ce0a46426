/*
 * Robolectric tests of the groups tab: setUp opens StatsFragment and waits for its two group
 * tables. They check header space, stat columns and green rows, that a refresh recomputes a table
 * after a match status changes, the case where no match counts, and that a team missing its group
 * leaves stored data alone.
 */
package com.weldevio.example.fifafinal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.weldevio.DatabaseHelper;
import com.weldevio.example.fifafinal.fragments.StatsFragment;
import com.weldevio.example.fifafinal.fragments.player_view.PlayerViewFragments;
import com.weldevio.example.fifafinal.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class GroupsTest {
    private ApiServer server;
    private MainActivity main;
    private StatsFragment stats;
    private RecyclerView groups;

    @Before
    public void setUp() throws Exception {
        server = StandIn.server();
        main = StandIn.launch();
        stats = StandIn.open(main, R.id.navigation_groups, StatsFragment.class);
        groups = stats.getView().findViewById(R.id.groupRecycler);
        StandIn.idleUntil(() -> groups.getChildCount() == 2);
    }

    /**
     * Each child of groupRecycler is a nested RecyclerView for one group; the index counts visible
     * children, so both groups must be on screen.
     */
    private RecyclerView table(int group) {
        return (RecyclerView) groups.getChildAt(group);
    }

    /**
     * Joins the team name with six columns, so "Aland 1 1 0 0 +1 3" reads played 1, won 1, drawn
     * 0, lost 0, goal difference +1, points 3.
     */
    private String row(RecyclerView table, int position) {
        View row = table.getChildAt(position);
        StringBuilder text = new StringBuilder(StandIn.text(row, R.id.teamNameG));
        for (int id : new int[]{R.id.foot_matchPlayed, R.id.foot_win, R.id.foot_draw, R.id.foot_loss, R.id.foot_gd, R.id.foot_points}) {
            text.append(' ').append(StandIn.text(row, id));
        }
        return text.toString();
    }

    /**
     * A row with no background counts as not green; a set background is assumed to be a
     * ColorDrawable.
     */
    private boolean green(RecyclerView table, int position) {
        ColorDrawable background = (ColorDrawable) table.getChildAt(position).getBackground();
        return background != null && background.getColor() == main.getResources().getColor(R.color.lightGreen);
    }

    @Test
    public void eachGroupHasAHeaderAndItsTeamsByPointsWithTheTopTwoGreen() throws Exception {
        RecyclerView.ItemDecoration headers = groups.getItemDecorationAt(0);
        for (int group = 0; group < 2; group++) {
            Rect offsets = new Rect();
            headers.getItemOffsets(offsets, groups.getChildAt(group), groups, new RecyclerView.State());
            assertEquals(main.getResources().getDimensionPixelSize(R.dimen.recycler_section_header_height), offsets.top);
        }
        RecyclerView a = table(0);
        assertEquals("Aland 1 1 0 0 +1 3", row(a, 0));
        // Rows run from most points down, so Borduria with -1 and 0 points sits fourth.
        assertEquals("Borduria 1 0 0 1 -1 0", row(a, 3));
        assertEquals(true, green(a, 0));
        assertEquals(true, green(a, 1));
        assertEquals(false, green(a, 2));
        assertEquals("Florin 1 1 0 0 +2 3", row(table(1), 0));

        server = StandIn.httpsOnly();
        // Status 2 on match 4 makes it count, taking Aland to 2 played, 2 won, +2 and 6 points.
        server.tables.get("matches").get(4).put("status", "2");
        stats.onRefresh();
        StandIn.idleUntil(() -> groups.getChildCount() == 2 && row(table(0), 0).equals("Aland 2 2 0 0 +2 6"));

        // Tapping a table row shows teamsOnClick at once and later switches to
        // PlayerViewFragments.
        table(0).getChildAt(0).performClick();
        assertEquals(View.VISIBLE, stats.getView().findViewById(R.id.teamsOnClick).getVisibility());
        StandIn.idleUntil(() -> StandIn.shown(main) instanceof PlayerViewFragments);
    }

    @Test
    public void withoutPointsNoRowIsGreenAndGoalDifferenceIsZero() {
        for (Map<String, String> match : server.tables.get("matches")) {
            // With status 1 on every match nothing counts: all six columns read 0, goal difference
            // without a sign, and no row is green.
            match.put("status", "1");
        }
        stats.onRefresh();
        StandIn.idleUntil(() -> groups.getChildCount() == 2 && row(table(0), 0).endsWith(" 0 0 0 0 0 0"));
        assertNull(table(0).getChildAt(0).getBackground());
        assertNull(table(0).getChildAt(1).getBackground());
    }

    @Test
    public void aMalformedTeamKeepsTheStoredTablesAndStopsTheSpinner() {
        // A team without team_group makes the refresh fail; the spinner must still stop, and the 8
        // stored teams and 2 groups must remain.
        server.tables.get("teams").get(7).remove("team_group");
        stats.onRefresh();
        SwipeRefreshLayout swipe = stats.getView().findViewById(R.id.statSwipe);
        StandIn.idleUntil(() -> !swipe.isRefreshing());
        assertEquals(8, new DatabaseHelper(main).teamList().size());
        assertEquals(2, new DatabaseHelper(main).groupLists().size());
    }
}
