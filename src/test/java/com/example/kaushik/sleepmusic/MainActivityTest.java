/*
 * Starts MainActivity through Host and checks four things: the grid of 26 cards laid out two to a
 * row, the intent a card tap builds for PlayActivity, how the interstitial ad is shown and
 * reloaded around taps, and the dialog raised when there is no network. Network state is set on
 * the shadow ConnectivityManager before the activity is built. The offline dialog's Yes is then
 * followed through the settings screen's result: if still offline the screen finishes, and if back
 * online the main screen starts again.
 */
package com.example.kaushik.sleepmusic;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends Host {

    @Test
    public void mainScreenShowsEveryCardTwoARow() {
        MainActivity main = startMain();

        // With Robolectric's default active network, startup raises no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        List<View> images = views(main.findViewById(R.id.recycler_view), R.id.card_view_image);
        List<String> titles = new ArrayList<>();
        for (View title : views(main.findViewById(R.id.recycler_view), R.id.card_view_image_title)) {
            titles.add(((TextView) title).getText().toString());
        }
        assertEquals(26, images.size());
        assertEquals(Arrays.asList(main.titles), titles);
        // Cards 0 and 1 share a row with card 1 to the right, and card 2 opens the next row in
        // card 0's column, which is a two-column layout.
        int[] first = new int[2], second = new int[2], third = new int[2];
        images.get(0).getLocationOnScreen(first);
        images.get(1).getLocationOnScreen(second);
        images.get(2).getLocationOnScreen(third);
        assertEquals(first[1], second[1]);
        assertTrue(second[0] > first[0]);
        assertEquals(first[0], third[0]);
        assertTrue(third[1] > first[1]);
    }

    @Test
    public void tappingACardOpensThePlayerForThatCard() {
        MainActivity main = startMain();

        Intent intent = tapCard(main, 3);

        assertEquals(PlayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("POSITION", -1));
        assertArrayEquals(main.dImg, intent.getIntArrayExtra("IMAGE"));
        assertArrayEquals(main.sounds, intent.getIntArrayExtra("MUSIC"));
        assertArrayEquals(main.titles, intent.getStringArrayExtra("NAME"));
        // The card's position travels with all three whole arrays, not just the chosen entries,
        // and the intent carries FLAG_ACTIVITY_NEW_TASK.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void interstitialIsShownOnATapWhenLoadedAndReloadedWhenClosed() {
        MainActivity main = startMain();
        assertTrue(MainActivity.mInterstitialAd.isLoaded());
        MainActivity.mInterstitialAd.show();
        // show() ends the ad at once, and the app's close listener loads it again, so the ad is
        // loaded again right after show().
        assertTrue(MainActivity.mInterstitialAd.isLoaded());

        final int[] closed = {0};
        // This counting listener replaces the app's own, so nothing reloads the ad after the next
        // one closes.
        MainActivity.mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                closed[0]++;
            }
        });
        tapCard(main, 0);
        assertEquals(1, closed[0]);
        Intent player = tapCard(main, 1);
        // Card 1 finds the ad unloaded, so no ad is shown and the player still opens, for position
        // 1.
        assertEquals(1, closed[0]);
        assertEquals(1, player.getIntExtra("POSITION", -1));
    }

    private static MainActivity startWith(NetworkInfo network) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is set before the activity is built, because the tests look for the offline dialog
        // right after setup.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(26, views(main.findViewById(R.id.recycler_view), R.id.card_view_image).size());
        return main;
    }

    @Test
    public void offlineYesOpensWifiSettingsThenFinishesIfStillOfflineOnReturn() {
        MainActivity main = startWith(null);

        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);

        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, settings.getAction());
        assertEquals(" Do WiFi on", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Returning from settings while still offline starts nothing and finishes the main screen.
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(main.isFinishing());
    }

    @Test
    public void offlineYesRestartsTheMainScreenIfOnlineOnReturn() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The online network is saved before it is cleared, so it can be restored while settings
        // is open.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        MainActivity main = startWith(null);

        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(main).getNextStartedActivity();
        shadowOf(connectivity).setActiveNetworkInfo(online);
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);

        // Back online on return, the screen starts a fresh MainActivity and does not finish
        // itself.
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(main.isFinishing());
    }

    @Test
    public void noNetworkConnectionAsksAndNoFinishes() {
        // A Wi-Fi network that exists but is DISCONNECTED counts as offline, so the dialog still
        // comes up.
        MainActivity main = startWith(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));

        // The negative answer finishes the screen without opening settings.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);

        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(main.isFinishing());
    }
}
