/*
 * Shows a two-column grid of sound cards built from three parallel arrays, loads a banner ad and
 * an interstitial ad, and checks connectivity at start-up. When isOnline reports no network, a
 * dialog offers the Wi-Fi settings. On return from those settings, onActivityResult checks again
 * and either starts a new MainActivity or finishes. The interstitial is kept in a static field so
 * MyAdapterOne can show it after a card tap, and its close listener loads the next one.
 */
package com.example.kaushik.sleepmusic;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AppCompatActivity {
    int i=0;

/**
 * Banner ad view; onCreate finds it and gives it a single request.
 */
private AdView mAdView;
    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    TextView txt_heading;
    /**
     * The arrays dImg, titles and sounds are parallel: index n in each describes the same card,
     * so entries must be added, removed or reordered together in all three.
     */
    public int[] dImg = {R.drawable.sleep13,R.drawable.sleep8,R.drawable.sleep9,R.drawable.sleep10,R.drawable.sleep11,R.drawable.sleep12,R.drawable.sleep7,R.drawable.sleep14,R.drawable.sleep16,R.drawable.sleep17,R.drawable.sleep18,R.drawable.sleep19,R.drawable.sleep20, R.drawable.sleep21,R.drawable.sleep22,R.drawable.sleep23,R.drawable.sleep24,R.drawable.sleep25,R.drawable.sleep26,
            R.drawable.sleep2,R.drawable.sleep3,R.drawable.sleep15,R.drawable.sleep4,R.drawable.sleep5, R.drawable.sleep6, R.drawable.sleep1};

    /**
     * Card labels. MyAdapterOne takes its item count from this array's length, 26 here, so dImg
     * and sounds must hold at least as many entries.
     */
    public String[] titles = {"Night Main","Crikets","Fire","Gong Bell","Harp", "IceFlakes","Creek", "Ocean Main", "Piano" ,"Piano_2","Rain In Forest Main",
            "Rain Main","Rain Forest Birds","Rain Forest Main", "Stones", "Thunders", "Train Main" ,"Train Rain", "Winter Main",
            "Autumn Forest Main", "Birds", "Owls", "Car Main","Car Rain", "Cave Main", "Airplane Main"};

    /**
     * Sound for each card, aligned with dImg and titles; PlayActivity indexes this array with the
     * tapped card's position.
     */
    public int[] sounds = {R.raw.night_main, R.raw.crikets, R.raw.fire,R.raw.gong_bell,R.raw.harp,R.raw.iceflakes,R.raw.creek,R.raw.ocean_main,R.raw.piano,R.raw.piano_2,
            R.raw.rain_in_forest_main, R.raw.rain_main,R.raw.rainforest_birds, R.raw.rainforest_main, R.raw.stones,R.raw.thunders,R.raw.train_main,
            R.raw.train_rain,R.raw.winter_main,R.raw.autumn_forest_main,R.raw.birds,R.raw.owls,R.raw.car_main,R.raw.car_rain,R.raw.cave_main,R.raw.airplane_main};






    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);






        // The dialog appears only when isOnline reports no usable network. onCreate carries on
        // either way, so the grid and ads are set up even while the dialog is open.
        if (!isOnline()) {

                try {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
                    alertDialogBuilder
                            .setMessage("your device is not connect with INTERNET,You wanted Conect with WiFi??");

                    alertDialogBuilder.setPositiveButton("yes",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    // The connection is checked in onActivityResult, once the user
                                    // comes back from the settings screen.
                                    startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 0);
                                    Toast.makeText(MainActivity.this, " Do WiFi on", Toast.LENGTH_LONG).show();

                                }
                            });

                    // Declining closes the activity at once, with no retry.
                    alertDialogBuilder.setNegativeButton("No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    finish();
                                }
                            });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();

                } catch (Exception e) {

                }
            }



        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setNestedScrollingEnabled(false);
        // Two columns, so the 26 cards fill 13 rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        // The arrays and the application context are passed as they are. Because that context is
        // not an activity, the adapter adds FLAG_ACTIVITY_NEW_TASK when it starts PlayActivity.
        MyAdapterOne adapter = new MyAdapterOne(getApplicationContext(), titles,dImg,sounds);
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);

        // Built here and stored in the static field so MyAdapterOne can show it on a card tap; the
        // first load starts right away.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        mInterstitialAd.loadAd(new AdRequest.Builder().build());


        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Preload the next interstitial once the current one is dismissed
                mInterstitialAd.loadAd(new AdRequest.Builder().build());

            }
        });

    }

    /**
     * Reached on return from the Wi-Fi settings opened by the dialog. If a network is now up, a
     * new MainActivity is started; otherwise this one finishes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (isOnline()) {

            Intent i = new Intent(MainActivity.this, MainActivity.class);
            startActivity(i);
        } else {
            finish();
        }
    }

    /**
     * Returns true only when an active network exists and is both connected and available.
     * getActiveNetworkInfo returns null when there is no active network, which counts as offline.
     */
    private boolean isOnline() {
        ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        if (netInfo == null || !netInfo.isConnected() || !netInfo.isAvailable()) {
            return false;
        }
        return true;
    }


    /**
     * Static so the adapter can reach it without a reference to this activity. It is null until
     * onCreate assigns it, and each later onCreate replaces it.
     */
    public static InterstitialAd mInterstitialAd;

}
