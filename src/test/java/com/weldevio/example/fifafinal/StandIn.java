package com.weldevio.example.fifafinal;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.weldevio.example.fifafinal.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import standin.ApiServer;

/**
 * Test helpers: the API stand-in (started once per JVM, its shipped data reloaded for each
 * test), the launcher's way into MainActivity, and waiting on the main looper for answers.
 */
final class StandIn {
    static final Path DATA = Paths.get(System.getProperty("standin.data", "stubs/server/data"));
    private static ApiServer server;
    private static boolean httpsOnly;

    private StandIn() {
    }

    static ApiServer server() throws Exception {
        if (httpsOnly) {
            serverDown();
        }
        if (server == null) {
            server = new ApiServer(DATA);
            server.start(80, 443, Paths.get("target/standin.p12"), "standin");
        }
        server.load(DATA);
        return server;
    }

    /** Restarts the stand-in with its http on a port that the app doesn't call, so a cleartext call fails. */
    static ApiServer httpsOnly() throws Exception {
        serverDown();
        server = new ApiServer(DATA);
        server.start(0, 443, Paths.get("target/standin.p12"), "standin");
        httpsOnly = true;
        return server;
    }

    static void serverDown() {
        server.stop();
        server = null;
        httpsOnly = false;
    }

    static void network(boolean connected) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(connected
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED) : null);
    }

    /** Idles the main looper until the condition holds, for at most 15 s. */
    static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Idles the main looper for this many real milliseconds, long enough for a local answer. */
    static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    /** Starts SplashDataLoad as the launcher does and follows it to MainActivity. */
    static MainActivity launch() {
        SplashDataLoad splash = Robolectric.buildActivity(SplashDataLoad.class).setup().get();
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The fixtures row of the match of these teams, once the fixtures have loaded. */
    static View fixtureRow(MainActivity main, String homeTeam, String awayTeam) {
        idleUntil(() -> !((SwipeRefreshLayout) main.findViewById(R.id.homeSwipe)).isRefreshing());
        RecyclerView dates = main.findViewById(R.id.dateRecycler);
        for (int date = 0; date < dates.getAdapter().getItemCount(); date++) {
            dates.scrollToPosition(date);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView matches = (RecyclerView) dates.findViewHolderForAdapterPosition(date).itemView;
            for (int i = 0; i < matches.getChildCount(); i++) {
                View row = matches.getChildAt(i);
                if (homeTeam.equals(text(row, R.id.homeTeam)) && awayTeam.equals(text(row, R.id.awayTeam))) {
                    return row;
                }
            }
        }
        throw new AssertionError("no fixture " + homeTeam + " - " + awayTeam);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** Taps a bottom navigation item and waits for its screen. */
    static <F extends Fragment> F open(MainActivity main, int item, Class<F> type) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(item);
        idleUntil(() -> type.isInstance(shown(main)));
        return type.cast(shown(main));
    }
}
