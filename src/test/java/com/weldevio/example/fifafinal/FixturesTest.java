/*
 * Robolectric tests of the fixtures tab, each starting MainActivity against the ApiServer from
 * StandIn.server. They check the time text of match rows, the section header above each date, and
 * how pull-to-refresh treats a new match, a malformed row and an unreachable server.
 */
package com.weldevio.example.fifafinal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.weldevio.DatabaseHelper;
import com.weldevio.example.fifafinal.fragments.HomeFragment;
import com.weldevio.example.fifafinal.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class FixturesTest {
    private ApiServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = StandIn.server();
        main = StandIn.launch();
    }

    /**
     * Casts whatever StandIn.shown returns, so it throws ClassCastException if another screen is
     * showing.
     */
    private HomeFragment home() {
        return (HomeFragment) StandIn.shown(main);
    }

    @Test
    public void eachDateShowsItsMatchesUnderItsHeader() {
        View finished = StandIn.fixtureRow(main, "Aland", "Borduria");
        // A finished match puts its score over FT in matchTime, while the other rows checked here
        // show only hour and minute.
        assertEquals("2 - 1\n  FT", StandIn.text(finished, R.id.matchTime));
        assertNotNull(((android.widget.ImageView) finished.findViewById(R.id.homeFlag)).getDrawable());
        assertEquals("18:00", StandIn.text(StandIn.fixtureRow(main, "Elbonia", "Genovia"), R.id.matchTime));
        assertEquals("15:00", StandIn.text(StandIn.fixtureRow(main, "Borduria", "Dalmara"), R.id.matchTime));

        RecyclerView dates = main.findViewById(R.id.dateRecycler);
        RecyclerView.ItemDecoration headers = dates.getItemDecorationAt(0);
        int height = main.getResources().getDimensionPixelSize(R.dimen.recycler_section_header_height);
        for (int date = 0; date < 4; date++) {
            // Scrolling to each date first gives it a bound view holder; without one
            // findViewHolderForAdapterPosition returns null.
            dates.scrollToPosition(date);
            StandIn.idleUntil(() -> true);
            Rect offsets = new Rect();
            headers.getItemOffsets(offsets, dates.findViewHolderForAdapterPosition(date).itemView, dates, new RecyclerView.State());
            // Each of the four dates starts a section, so each gets exactly the header height as
            // its top offset.
            assertEquals("header above date " + date, height, offsets.top);
        }
        assertEquals("Sat, 13 Jun 2026", home().matchDates.get(1).getmDate());
        assertEquals("Sun, 14 Jun 2026", home().matchDates.get(2).getmDate());
    }

    @Test
    public void liveMatchShowsItsScoreOverLive() {
        assertEquals("1 - 0\nLIVE", StandIn.text(StandIn.fixtureRow(main, "Aland", "Carpania"), R.id.matchTime));
    }

    @Test
    public void refreshShowsTheServersNewMatchesAndAFailedLoadKeepsTheList() throws Exception {
        server = StandIn.httpsOnly();
        // Copying row 7 and giving it its own security_key, home_id and time yields a ninth match
        // that must appear after refresh as the Dalmara and Harmonia row at 12:00.
        Map<String, String> match = new HashMap<>(server.tables.get("matches").get(7));
        match.put("security_key", "match-9");
        match.put("home_id", "4");
        match.put("match_time", "2026-06-17 12:00:00");
        server.tables.get("matches").add(match);
        StandIn.fixtureRow(main, "Borduria", "Dalmara");
        home().onRefresh();
        assertEquals("12:00", StandIn.text(StandIn.fixtureRow(main, "Dalmara", "Harmonia"), R.id.matchTime));

        // Dropping match_link from one row makes the next refresh fail with a toast while the nine
        // stored matches stay.
        server.tables.get("matches").get(0).remove("match_link");
        home().onRefresh();
        StandIn.idleUntil(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(9, new DatabaseHelper(main).getMatchesCount());

        StandIn.serverDown();
        home().onRefresh();
        StandIn.idleUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Could not load ", ShadowToast.getTextOfLatestToast());
        // With the server down the list keeps its five dates, the four first loaded plus the new
        // match's, and still shows the added row.
        assertEquals(5, ((RecyclerView) main.findViewById(R.id.dateRecycler)).getAdapter().getItemCount());
        assertEquals("12:00", StandIn.text(StandIn.fixtureRow(main, "Dalmara", "Harmonia"), R.id.matchTime));
    }
}
