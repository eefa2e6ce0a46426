/*
 * Checks the player screen reached from the teams grid. openAland taps the first team and returns
 * the PlayerViewFragments root. details joins the seven shown fields with a bar after each, so one
 * string comparison covers a whole player. The second test seeds the lineup preferences before
 * opening the screen.
 */
package com.weldevio.example.fifafinal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.weldevio.example.fifafinal.fragments.TeamsFragment;
import com.weldevio.example.fifafinal.fragments.player_view.PlayerViewFragments;
import com.weldevio.example.fifafinal.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerScreenTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        StandIn.server();
        main = StandIn.launch();
    }

    private View openAland() {
        RecyclerView grid = StandIn.open(main, R.id.navigation_teams, TeamsFragment.class).getView().findViewById(R.id.teamsRecycler);
        // The wait for grid rows comes before the tap, since row 0 must exist to be clicked.
        StandIn.idleUntil(() -> grid.getChildCount() > 0);
        grid.getChildAt(0).performClick();
        StandIn.idleUntil(() -> StandIn.shown(main) instanceof PlayerViewFragments);
        return StandIn.shown(main).getView();
    }

    private String details(View screen) {
        StringBuilder text = new StringBuilder();
        for (int id : new int[]{R.id.playerDetailName, R.id.playerDetailNumber, R.id.playerDetailPosition,
                R.id.playerMatchPlayed, R.id.playerGoalScored, R.id.playerClub, R.id.playerDetailAge}) {
            text.append(StandIn.text(screen, id)).append('|');
        }
        return text.toString();
    }

    @Test
    public void playerScreenShowsTheCountryTheSquadAndTheChosenPlayer() {
        View screen = openAland();
        assertEquals("Aland", StandIn.text(screen, R.id.playerDetailCountry));
        assertEquals("Aland", StandIn.text(screen, R.id.playerDetailCountryName));
        RecyclerView squad = screen.findViewById(R.id.playerRecyclerView);
        assertEquals(23, squad.getAdapter().getItemCount());
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) squad.getLayoutManager()).getOrientation());
        // The first squad member is shown until a card is tapped, and the squad has twenty-three
        // cards in a horizontal list.
        assertEquals("Adam Dahl|1|GK|3|0|United|20|", details(screen));
        // A positive width shows the name view has been measured and laid out, not only given
        // text.
        assertTrue("the name is laid out to show", screen.findViewById(R.id.playerDetailName).getWidth() > 0);

        squad.getChildAt(2).findViewById(R.id.playerCard).performClick();
        assertEquals("Carl Nord|3|DF|1|0|Athletic|26|", details(screen));
    }

    @Test
    public void theLineUpsSavedPlayerKeyFillsTheDetailsOnce() {
        openAland();
        main.onBackPressed();
        StandIn.idleUntil(() -> StandIn.shown(main) instanceof TeamsFragment);
        // Sets the clicked flag and a player key, and commit writes them at once so the screen
        // opened next reads them.
        main.getSharedPreferences("lineup", Context.MODE_PRIVATE).edit().putBoolean("clicked", true).putString("seku", "p1-09").commit();

        RecyclerView grid = StandIn.shown(main).getView().findViewById(R.id.teamsRecycler);
        StandIn.idleUntil(() -> grid.getChildCount() > 0);
        grid.getChildAt(0).performClick();
        StandIn.idleUntil(() -> StandIn.shown(main) instanceof PlayerViewFragments);
        assertEquals("Ivan Moss|9|FW|1|0|Wanderers|29|", details(StandIn.shown(main).getView()));
        // The default of true passed here means a false result can only come from the screen
        // clearing the flag, so the key is used once.
        assertEquals(false, main.getSharedPreferences("lineup", Context.MODE_PRIVATE).getBoolean("clicked", true));
    }
}
