/*
 * Robolectric tests of MainActivity's navigation: the first screen is HomeFragment, each
 * bottom-navigation tab shows the row count the server data gives, and the favourites button
 * appears only when a favourite is stored, opens SettingsFragment and gives way to HomeFragment on
 * back.
 */
package com.weldevio.example.fifafinal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.weldevio.DatabaseHelper;
import com.weldevio.example.fifafinal.fragments.HomeFragment;
import com.weldevio.example.fifafinal.fragments.NewsFragment;
import com.weldevio.example.fifafinal.fragments.ScoresFragment;
import com.weldevio.example.fifafinal.fragments.SettingsFragment;
import com.weldevio.example.fifafinal.fragments.StatsFragment;
import com.weldevio.example.fifafinal.fragments.TeamsFragment;
import com.weldevio.example.fifafinal.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        StandIn.server();
        main = StandIn.launch();
    }

    private Fragment shown() {
        return StandIn.shown(main);
    }

    /**
     * Opens a tab through StandIn.open and waits until its list's adapter holds the expected
     * number of rows.
     */
    private void showsRows(int itemId, Class<? extends Fragment> type, int list, int rows) {
        RecyclerView recycler = StandIn.open(main, itemId, type).getView().findViewById(list);
        StandIn.idleUntil(() -> recycler.getAdapter().getItemCount() == rows);
    }

    @Test
    public void bottomNavigationShowsEachScreenWithTheServersData() {
        assertTrue(shown() instanceof HomeFragment);
        showsRows(R.id.navigation_scores, ScoresFragment.class, R.id.scoreRecycler, 4);
        showsRows(R.id.navigation_news, NewsFragment.class, R.id.newsRecycler, 10);
        showsRows(R.id.navigation_groups, StatsFragment.class, R.id.groupRecycler, 2);
        showsRows(R.id.navigation_teams, TeamsFragment.class, R.id.teamsRecycler, 8);
        // Returning to fixtures last checks that a fresh HomeFragment loads its four dates again.
        showsRows(R.id.navigation_fixtures, HomeFragment.class, R.id.dateRecycler, 4);
    }

    @Test
    public void favouritesButtonShowsOnlyWithAFavouriteAndOpensTheFavourites() {
        // onCreate only ever sets VISIBLE, so GONE here comes from the layout while no favourite
        // is stored.
        assertEquals(View.GONE, main.settings.getVisibility());

        new DatabaseHelper(main).insertFavTeam("1", "Aland");
        // The button's visibility is decided in onCreate, so a new activity is built after the
        // insert.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.settings.getVisibility());
        main.settings.performClick();
        StandIn.idleUntil(() -> shown() instanceof SettingsFragment);
        // Back pops the settings transaction, bringing back HomeFragment.
        main.onBackPressed();
        StandIn.idleUntil(() -> shown() instanceof HomeFragment);
    }
}
