/*
 * Builds the volume panel's view and ties its seek bar to the music stream. onCreateView stores
 * the system AudioManager in PlayActivity's static audioManager field and takes the bar's range
 * and starting point from the stream's maximum and current volume. Each progress change is then
 * written straight back to the stream.
 */
package com.example.kaushik.sleepmusic;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

/**
 * The volume panel that PlayActivity's volume button puts into R.id.frameLayout: a seek bar over
 * the music stream's volume, from 0 to the stream's maximum.
 */
public class DialogFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_volume, container, false);
        SeekBar seekBar = (SeekBar) view.findViewById(R.id.volume_seek);

        PlayActivity.audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        seekBar.setMax(PlayActivity.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        seekBar.setProgress(PlayActivity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A flags value of 0 sets the volume without showing the system volume UI.
                // fromUser is not checked, so a setProgress call from code changes the stream
                // volume as well.
                PlayActivity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return view;
    }
}
