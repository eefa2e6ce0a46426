/*
 * Splash screen that decides at startup whether to request news from the network or go straight to
 * MainActivity with stored data. It builds a NetworkRequest and a DatabaseHelper on this activity,
 * checks the stored team, news and match counts, and then either calls getNews or posts a delayed
 * Runnable on its Handler that starts MainActivity and finishes the splash.
 */
package com.weldevio.example.fifafinal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.weldevio.DatabaseHelper;
import com.weldevio.NetworkRequest;
import com.weldevio.example.fifafinal.ui.MainActivity;

public class SplashDataLoad extends AppCompatActivity {
    Handler handler = new Handler();
    NetworkRequest networkRequest;
    DatabaseHelper databaseHelper;

    /**
     * Fetch when all three tables are empty; otherwise refresh when the device is online, or
     * open the cached data.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_data_load);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        networkRequest = new NetworkRequest(SplashDataLoad.this);
        databaseHelper = new DatabaseHelper(SplashDataLoad.this);

        // An empty store calls getNews even when offline, because there is nothing cached to open.
        // A single nonzero count is enough to send control to the else branch.
        if (databaseHelper.getTeamsCount() == 0 && databaseHelper.getNewsCount() == 0 && databaseHelper.getMatchesCount() == 0) {
            networkRequest.getNews();
        } else {

            if (GeneralUtil.isNetworkAvailable(SplashDataLoad.this)) {
                networkRequest.getNews();
            } else {
                // Offline with stored data: hold the splash for 2000 ms, then open MainActivity.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(intent);
                        // Finishing removes the splash from the back stack, so Back from
                        // MainActivity does not return here.
                        finish();
                    }
                }, 2000);
            }

        }

    }


    @Override
    protected void onPause() {
        super.onPause();
    }
}
