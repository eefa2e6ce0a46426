/*
 * Brings up the whole app without assertions. It starts the server, launches through the splash to
 * MainActivity, and waits for the date list to fill. It then prints every visible text in the
 * window along with each date header, and saves a drawing of the window as a PNG.
 */
package com.weldevio.example.fifafinal;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldevio.example.fifafinal.fragments.HomeFragment;
import com.weldevio.example.fifafinal.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * The start (mvn test -Dtest=StartApp): the API stand-in, then the app from its launcher to the
 * fixtures screen, whose texts it prints and whose picture it saves to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandIn.server();
        MainActivity main = StandIn.launch();
        RecyclerView dates = main.findViewById(R.id.dateRecycler);
        StandIn.idleUntil(() -> dates.getChildCount() > 0);

        View screen = main.getWindow().getDecorView();
        print(screen, ((HomeFragment) StandIn.shown(main)).matchDates);
        // NATIVE graphics mode makes drawing into this ARGB bitmap produce real pixels, and the
        // bitmap takes the decor view's laid-out size.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Prints the texts on screen, and the date header drawn above each date's matches. */
    private static void print(View view, List<MatchDate> dates) {
        // Views that are hidden or gone, together with everything under them, are skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // For each direct child of dateRecycler, the header date is looked up in matchDates by the
        // child's adapter position and printed before that child's texts.
        if (view.getParent() instanceof RecyclerView && ((View) view.getParent()).getId() == R.id.dateRecycler) {
            System.out.println(dates.get(((RecyclerView) view.getParent()).getChildAdapterPosition(view)).getmDate());
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Line breaks become spaces so each text prints on one line.
            System.out.println(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), dates);
            }
        }
    }
}
