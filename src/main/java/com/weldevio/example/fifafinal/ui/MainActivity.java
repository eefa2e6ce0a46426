/*
 * Builds the main screen in onCreate: it reads the favourite-team count once to decide whether the
 * favourites button shows, wires that button to open SettingsFragment on the back stack, and maps
 * five bottom-navigation items to new fragments that replace frame_container. HomeFragment is
 * loaded only on a fresh start.
 */
package com.weldevio.example.fifafinal.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import com.weldevio.DatabaseHelper;
import com.weldevio.example.fifafinal.R;
import com.weldevio.example.fifafinal.fragments.HomeFragment;
import com.weldevio.example.fifafinal.fragments.NewsFragment;
import com.weldevio.example.fifafinal.fragments.ScoresFragment;
import com.weldevio.example.fifafinal.fragments.SettingsFragment;
import com.weldevio.example.fifafinal.fragments.StatsFragment;
import com.weldevio.example.fifafinal.fragments.TeamsFragment;

/**
 * The main screen: a bottom navigation switches the fragment in frame_container; the favourites
 * button in the top bar shows once a favourite team is stored.
 */
public class MainActivity extends AppCompatActivity {

    public View settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        settings = findViewById(R.id.settings);
        // Checked only here; a favourite added later shows the button only once the activity is
        // built again, as MainActivityTest does.
        if (new DatabaseHelper(this).getFavTeamsCount() > 0) {
            settings.setVisibility(View.VISIBLE);
        }
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Added to the back stack so back returns to the screen shown before settings.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.frame_container, new SettingsFragment())
                        .addToBackStack(null)
                        .commit();
            }
        });

        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Each selection builds a new fragment, so returning to a tab reloads it from
                // scratch.
                switch (item.getItemId()) {
                    case R.id.navigation_fixtures:
                        return loadFragment(new HomeFragment());
                    case R.id.navigation_scores:
                        return loadFragment(new ScoresFragment());
                    case R.id.navigation_news:
                        return loadFragment(new NewsFragment());
                    case R.id.navigation_groups:
                        return loadFragment(new StatsFragment());
                    case R.id.navigation_teams:
                        return loadFragment(new TeamsFragment());
                    default:
                        // Returning false leaves an unknown item unselected.
                        return false;
                }
            }
        });
        // After recreation the fragment manager restores the shown fragment itself; loading
        // HomeFragment again would replace it.
        if (savedInstanceState == null) {
            loadFragment(new HomeFragment());
        }
    }

    private boolean loadFragment(Fragment fragment) {
        // Tab switches skip the back stack, so back does not step through earlier tabs.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
        return true;
    }
}
