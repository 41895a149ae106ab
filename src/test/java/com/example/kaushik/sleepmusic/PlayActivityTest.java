/*
 * Opens PlayActivity through Host's card tap and checks what it shows and plays: the card's
 * picture, title and looping sound, the loading animation and progress ring, and the play/pause
 * button. It also covers the sleep timer with its one-time explanation, the volume panel, the
 * background switch and Back. Time moves only when idle() advances the main looper's clock, so
 * each timer reading is tied to a known number of milliseconds. Where the GIF loads off the main
 * thread, the tests sleep for real before idling.
 */
package com.example.kaushik.sleepmusic;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayActivityTest extends Host {

    @Test
    public void playerShowsTheCardAndLoopsItsSound() throws Exception {
        // Card 2 is expected to give the sleep9 picture, the title Fire and the raw sound fire.
        PlayActivity play = openPlayer(2).get();

        Bitmap card = BitmapFactory.decodeResource(play.getResources(), R.drawable.sleep9);
        Bitmap shown = ((BitmapDrawable) ((ImageView) play.findViewById(R.id.iv1)).getDrawable()).getBitmap();
        Bitmap background = ((BitmapDrawable) play.findViewById(R.id.rl).getBackground()).getBitmap();
        int colour = card.getPixel(card.getWidth() / 2, card.getHeight() / 2);
        assertEquals(colour, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        assertEquals(colour, background.getPixel(background.getWidth() / 2, background.getHeight() / 2));
        assertEquals("Fire", ((TextView) play.findViewById(R.id.txt_music)).getText().toString());

        assertTrue(play.mediaPlayer.isPlaying());
        assertTrue(play.mediaPlayer.isLooping());
        assertEquals(DataSource.toDataSource("android.resource://" + play.getPackageName() + "/" + R.raw.fire),
                shadowOf(play.mediaPlayer).getDataSource());

        ImageView loading = play.findViewById(R.id.loadingImageView);
        CircularProgressBar ring = play.findViewById(R.id.ProgressBar);
        // Up to 100 rounds of 50 ms real sleep, about 5 s in all, give the off-thread GIF load
        // time to finish before idling delivers it. The loop also waits for the ring to reach 100.
        for (int i = 0; i < 100 && (ring.getProgress() < 100 || loading.getDrawable() == null); i++) {
            Thread.sleep(50);
            idle(0);
        }
        assertTrue(loading.getDrawable() instanceof GifDrawable);
        assertEquals(100f, ring.getProgress(), 0);
        idle(3360);
        // 3360 ms of looper time later the ring is back below 100, so it has not stopped at full
        // while the sound plays.
        assertTrue(ring.getProgress() < 100);
    }

    private static TextView time(PlayActivity play) {
        return play.findViewById(R.id.tv_time);
    }

    private static int icon(PlayActivity play, int id) {
        return shadowOf(((ImageView) play.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    // Sets the sleep timer as a user does; the explanation comes first until it has been confirmed once.
    private static void setTimer(PlayActivity play, int hours, int minutes) {
        play.findViewById(R.id.timer_btn).performClick();
        // Checks the latest dialog's type rather than a flag, so the helper works both before and
        // after the explanation has been confirmed.
        if (!(ShadowDialog.getLatestDialog() instanceof TimePickerDialog)) {
            click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        }
        pick(hours, minutes);
    }

    private static void pick(int hours, int minutes) {
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's hours and minutes become the timer's length; 0 and 1 make one minute.
        picker.updateTime(hours, minutes);
        click(picker, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void playPauseHoldsAndResumesTheSoundAndARunningTimer() {
        ActivityController<PlayActivity> controller = openPlayer(0);
        PlayActivity play = controller.get();
        setTimer(play, 0, 1);
        idle(10_000);
        // Readings lag one second, because the full time is what shows after the first second. So
        // ten seconds into a one-minute timer the reading is 51, not 50.
        assertEquals("00:00:51", time(play).getText().toString());

        play.findViewById(R.id.iv_play).performClick();
        assertFalse(play.mediaPlayer.isPlaying());
        assertEquals(R.drawable.play, icon(play, R.id.iv_play));
        idle(30_000);
        // While paused the timer shows Pause instead of counting. With the background switch off,
        // a pause and resume of the activity does not restart it.
        assertEquals("Pause", time(play).getText().toString());
        controller.pause().resume();

        play.findViewById(R.id.iv_play).performClick();
        assertTrue(play.mediaPlayer.isPlaying());
        assertEquals(R.drawable.pause, icon(play, R.id.iv_play));
        idle(1000);
        // The 30 s spent paused are not counted: one second after playing again the reading is
        // still 51.
        assertEquals("00:00:51", time(play).getText().toString());
    }

    @Test
    public void sleepTimerCountsDownAndPausesTheSoundAtZero() {
        PlayActivity play = openPlayer(0).get();
        setTimer(play, 1, 30);
        idle(1000);
        // One second after setting 1:30 the full 01:30:00 shows, and the timer button shows the
        // error icon while a timer runs.
        assertEquals("01:30:00", time(play).getText().toString());
        assertEquals(R.drawable.error, icon(play, R.id.timer_btn));

        // Another 5,400,000 ms, or 90 minutes, reaches zero. The sound pauses and both buttons
        // return to their idle icons.
        idle(5400_000);
        assertEquals("00:00:00", time(play).getText().toString());
        assertFalse(play.mediaPlayer.isPlaying());
        assertEquals(R.drawable.play, icon(play, R.id.iv_play));
        assertEquals(R.drawable.stopwatch, icon(play, R.id.timer_btn));
    }

    @Test
    public void sleepTimerExplainsOnceThenOpensThePickerAndASecondTapCancels() {
        PlayActivity play = openPlayer(0).get();
        play.findViewById(R.id.timer_btn).performClick();
        AlertDialog explanation = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Use this,for Set Timing of music playing", shadowOf(explanation).getMessage().toString());
        click(explanation, DialogInterface.BUTTON_POSITIVE);
        pick(0, 2);

        // A tap while a timer runs cancels it: the reading drops to 00:00:00 and the stopwatch
        // icon returns.
        play.findViewById(R.id.timer_btn).performClick();
        idle(5000);
        assertEquals("00:00:00", time(play).getText().toString());
        assertEquals(R.drawable.stopwatch, icon(play, R.id.timer_btn));

        play.findViewById(R.id.iv_play).performClick();
        play.findViewById(R.id.timer_btn).performClick();
        // Once confirmed, the explanation is not shown again.
        assertTrue(ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
        pick(0, 1);
        idle(5000);
        // A timer set while paused waits: five seconds later it still reads Pause.
        assertEquals("Pause", time(play).getText().toString());
        play.findViewById(R.id.iv_play).performClick();
        idle(1000);
        // The timer starts only on play, and shows the whole minute after the first second.
        assertEquals("00:01:00", time(play).getText().toString());
    }

    @Test
    public void aTimerSetWhilePausedIsCancelledByASecondTap() {
        PlayActivity play = openPlayer(0).get();
        play.findViewById(R.id.iv_play).performClick();
        setTimer(play, 0, 1);
        assertEquals("Pause", time(play).getText().toString());

        // A timer that has not started yet is cancelled by the same second tap.
        play.findViewById(R.id.timer_btn).performClick();
        assertEquals("00:00:00", time(play).getText().toString());
        assertEquals(R.drawable.stopwatch, icon(play, R.id.timer_btn));
    }

    @Test
    public void volumePanelSetsTheMusicVolume() {
        PlayActivity play = openPlayer(0).get();
        AudioManager audio = (AudioManager) play.getSystemService(Context.AUDIO_SERVICE);

        play.findViewById(R.id.volume_btn).performClick();
        idle(0);

        // The panel goes onto the back stack as one entry.
        assertEquals(1, play.getSupportFragmentManager().getBackStackEntryCount());
        SeekBar volume = play.findViewById(R.id.volume_seek);
        // The seek bar's parent is the panel's inflated root, whose parent is the frameLayout
        // container.
        assertSame(play.findViewById(R.id.frameLayout), volume.getParent().getParent());
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), volume.getMax());
        assertEquals(audio.getStreamVolume(AudioManager.STREAM_MUSIC), volume.getProgress());
        volume.setProgress(volume.getMax() - 1);
        // Setting the bar from code changes the stream volume at once.
        assertEquals(volume.getMax() - 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void backgroundSwitchPausesOnLeavingAndPlaysOnReturn() {
        ActivityController<PlayActivity> controller = openPlayer(0);
        PlayActivity play = controller.get();
        setTimer(play, 0, 1);
        idle(10_000);

        play.findViewById(R.id.mySwitch).performClick();
        assertEquals("Use this Button for Background music off when you Exit App",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        MediaPlayer left = play.mediaPlayer;
        controller.pause();
        assertFalse(play.mediaPlayer.isPlaying());
        // With the switch confirmed on, leaving the screen pauses the sound and holds the timer,
        // as the play button does.
        assertEquals("Pause", time(play).getText().toString());
        idle(30_000);

        controller.resume();
        assertTrue(play.mediaPlayer.isPlaying());
        // Returning plays through a new MediaPlayer, and the one paused on leaving has been
        // released (END).
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(left).getState());
        assertEquals(R.drawable.pause, icon(play, R.id.iv_play));
        idle(1000);
        // The 30 s away did not count: the timer still reads 51 one second after return.
        assertEquals("00:00:51", time(play).getText().toString());

        play.findViewById(R.id.iv_play).performClick();
        controller.pause().resume();
        // A pause the user made before leaving is kept on return.
        assertFalse(play.mediaPlayer.isPlaying());
    }

    @Test
    public void backgroundSwitchOffKeepsPlayingAndExplainsUntilConfirmedOn() {
        ActivityController<PlayActivity> controller = openPlayer(0);
        PlayActivity play = controller.get();
        Switch background = play.findViewById(R.id.mySwitch);

        background.performClick();
        // Two taps leave the switch off, and the dialog confirmed here is the one shown with it
        // off.
        background.performClick();
        AlertDialog whileOff = ShadowAlertDialog.getLatestAlertDialog();
        click(whileOff, DialogInterface.BUTTON_POSITIVE);
        controller.pause();
        // With the switch off, leaving the screen keeps the sound playing.
        assertTrue(play.mediaPlayer.isPlaying());
        controller.resume();

        background.performClick();
        AlertDialog whileOn = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming while off did not stop the explanation, so this tap raises a new dialog.
        assertNotSame(whileOff, whileOn);
        click(whileOn, DialogInterface.BUTTON_POSITIVE);
        background.performClick();
        background.performClick();
        // After the explanation is confirmed with the switch on, further taps raise no dialog, and
        // two taps leave the switch on again.
        assertSame(whileOn, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(PlayActivity.sWitch);
    }

    @Test
    public void backReleasesTheSoundAndStopsTheRing() throws Exception {
        PlayActivity play = openPlayer(0).get();
        MediaPlayer player = play.mediaPlayer;
        play.onBackPressed();
        assertNull(play.mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertTrue(play.isFinishing());
        CircularProgressBar ring = play.findViewById(R.id.ProgressBar);
        idle(3360);
        for (int i = 0; i < 100 && ring.getProgress() < 100; i++) {
            Thread.sleep(50);
            idle(0);
        }
        // After another 3360 ms the ring still stays at 100 once the sound is released. While
        // playing, it drops below 100 in that time.
        idle(3360);
        assertEquals(100f, ring.getProgress(), 0);

        PlayActivity paused = openPlayer(1).get();
        MediaPlayer pausedPlayer = paused.mediaPlayer;
        // A player the user has paused is also released by Back.
        paused.findViewById(R.id.iv_play).performClick();
        paused.onBackPressed();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(pausedPlayer).getState());
        assertTrue(paused.isFinishing());
    }
}
