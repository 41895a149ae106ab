/*
 * Base of the Robolectric tests, run with native graphics so that bitmaps hold real pixels. Before
 * each test it fakes the media info and clears PlayActivity's static state. Its static helpers
 * start screens, tap cards, answer dialogs and advance the main looper's clock.
 */
package com.example.kaushik.sleepmusic;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the tests: Robolectric runs the app, knows each sound as an hour long
 * (it decodes no audio), and a card tap opens the player with the intent that the adapter makes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class Host {

    @Before
    public void registerSounds() {
        // The 0 is the preparation delay, so prepare finishes without the looper having to run.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        // These statics outlive any activity, so without this one test's switch or timer would
        // carry into the next.
        PlayActivity.sWitch = false;
        PlayActivity.countDownTimer = null;
    }

    static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static Intent tapCard(MainActivity main, int position) {
        // Clicks the card image at the given position in view-tree order. The result is null if
        // the click started no activity.
        views(main.findViewById(R.id.recycler_view), R.id.card_view_image).get(position).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static ActivityController<PlayActivity> openPlayer(int position) {
        return Robolectric.buildActivity(PlayActivity.class, tapCard(startMain(), position)).setup();
    }

    static void click(Dialog dialog, int which) {
        ((AlertDialog) dialog).getButton(which).performClick();
        // Runs the work the click posted to the main looper without moving its clock.
        idle(0);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static List<View> views(View root, int id) {
        List<View> found = new ArrayList<>();
        // A view whose id matches is returned without searching its children, so any matches
        // nested inside it are missed.
        if (root.getId() == id) {
            found.add(root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }
}
