package com.weldevio.example.fifafinal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Instrumentation;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.test.platform.app.InstrumentationRegistry;

import com.weldevio.DatabaseHelper;
import com.weldevio.example.fifafinal.fragments.SettingsFragment;
import com.weldevio.example.fifafinal.fragments.TeamsFragment;
import com.weldevio.example.fifafinal.fragments.player_view.PlayerViewFragments;
import com.weldevio.example.fifafinal.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class TeamsTest {
    private ApiServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = StandIn.server();
        main = StandIn.launch();
    }

    private RecyclerView grid() {
        RecyclerView grid = StandIn.open(main, R.id.navigation_teams, TeamsFragment.class).getView().findViewById(R.id.teamsRecycler);
        StandIn.idleUntil(() -> grid.getChildCount() > 0);
        return grid;
    }

    @Test
    public void gridShowsEveryTeamAndATapFetchesTheSquadOnceThenOpensThePlayers() {
        RecyclerView grid = grid();
        assertEquals(8, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("Carpania", StandIn.text(grid.getChildAt(2), R.id.teams_name));
        assertEquals("Group A", StandIn.text(grid.getChildAt(2), R.id.teams_group));

        grid.getChildAt(0).performClick();
        StandIn.idleUntil(() -> StandIn.shown(main) instanceof PlayerViewFragments);
        assertEquals("Aland", StandIn.text(StandIn.shown(main).getView(), R.id.playerDetailCountry));
        assertEquals(23, new DatabaseHelper(main).getTeamPlayersCount("1"));

        main.onBackPressed();
        StandIn.idleUntil(() -> StandIn.shown(main) instanceof TeamsFragment);
        StandIn.serverDown();
        RecyclerView again = StandIn.shown(main).getView().findViewById(R.id.teamsRecycler);
        StandIn.idleUntil(() -> again.getChildCount() > 0);
        again.getChildAt(0).performClick();
        StandIn.idleUntil(() -> StandIn.shown(main) instanceof PlayerViewFragments);
    }

    @Test
    public void refreshReloadsTheTeamsAndOfflineAnUncachedTeamSaysNoInternet() throws Exception {
        RecyclerView grid = grid();
        server = StandIn.httpsOnly();
        server.tables.get("teams").get(1).put("name", "Borduria United");
        ((TeamsFragment) StandIn.shown(main)).onRefresh();
        StandIn.idleUntil(() -> grid.getChildCount() > 1 && "Borduria United".equals(StandIn.text(grid.getChildAt(1), R.id.teams_name)));

        server.tables.get("teams").get(7).remove("team_group");
        ((TeamsFragment) StandIn.shown(main)).onRefresh();
        SwipeRefreshLayout swipe = StandIn.shown(main).getView().findViewById(R.id.teamsListSwipe);
        StandIn.idleUntil(() -> !swipe.isRefreshing());
        assertEquals(8, new DatabaseHelper(main).teamList().size());

        StandIn.network(false);
        grid.getChildAt(1).performClick();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertTrue(StandIn.shown(main) instanceof TeamsFragment);
    }

    @Test
    public void releasingALongPressOpensOnlyTheFavouriteDialog() {
        RecyclerView grid = grid();
        View aland = grid.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, aland.getX() + 5, aland.getY() + 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, aland.getX() + 5, aland.getY() + 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(View.GONE, StandIn.shown(main).getView().findViewById(R.id.teamsOnClick).getVisibility());
    }

    @Test
    public void aSquadArrivingAfterTheUserSwitchedAwayOpensOnReturn() {
        grid().getChildAt(0).performClick();
        Instrumentation app = InstrumentationRegistry.getInstrumentation();
        app.callActivityOnPause(main);
        app.callActivityOnStop(main);
        app.callActivityOnSaveInstanceState(main, new Bundle());
        StandIn.idleUntil(() -> new DatabaseHelper(main).getTeamPlayersCount("1") == 23);
        app.callActivityOnRestart(main);
        app.callActivityOnStart(main);
        app.callActivityOnResume(main);
        StandIn.idleUntil(() -> StandIn.shown(main) instanceof PlayerViewFragments);
    }

    @Test
    public void longPressAddsAndRemovesAFavouriteShownOnTheFavouritesScreen() {
        View aland = grid().getChildAt(0);
        aland.performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Add to favourites", dialog.getListView().getAdapter().getItem(0));
        shadowOf(dialog).clickOnItem(1);
        assertEquals(View.GONE, aland.findViewById(R.id.favImage).getVisibility());
        aland.performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(View.VISIBLE, aland.findViewById(R.id.favImage).getVisibility());
        assertEquals(View.VISIBLE, main.settings.getVisibility());

        main.settings.performClick();
        StandIn.idleUntil(() -> StandIn.shown(main) instanceof SettingsFragment);
        View favourites = StandIn.shown(main).getView();
        RecyclerView list = favourites.findViewById(R.id.favTeams);
        StandIn.idleUntil(() -> list.getChildCount() == 1);
        assertEquals("Aland", StandIn.text(list.getChildAt(0), R.id.favTeamNames));
        assertEquals(2, ((RecyclerView) list.getChildAt(0).findViewById(R.id.favTeamMatches)).getAdapter().getItemCount());
        assertEquals(View.GONE, favourites.findViewById(R.id.favInfoText).getVisibility());

        main.onBackPressed();
        StandIn.idleUntil(() -> StandIn.shown(main) instanceof TeamsFragment);
        RecyclerView grid = StandIn.shown(main).getView().findViewById(R.id.teamsRecycler);
        StandIn.idleUntil(() -> grid.getChildCount() > 0);
        View star = grid.getChildAt(0).findViewById(R.id.favImage);
        assertEquals(View.VISIBLE, star.getVisibility());
        grid.getChildAt(0).performLongClick();
        AlertDialog remove = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Remove from favourites", remove.getListView().getAdapter().getItem(0));
        shadowOf(remove).clickOnItem(0);
        assertEquals(View.GONE, star.getVisibility());
        main.settings.performClick();
        StandIn.idleUntil(() -> StandIn.shown(main) instanceof SettingsFragment);
        assertEquals(View.VISIBLE, StandIn.shown(main).getView().findViewById(R.id.favInfoText).getVisibility());
    }
}
