/*
 * Plays one looping sound chosen in the grid, with a play/pause button, an optional sleep timer
 * and a switch that pauses playback when the screen is left. onCreate reads the position and
 * arrays from the intent, shows the card image over a blurred copy, and starts the MediaPlayer and
 * a repeating progress animation. The timer is a CountDownTimer built by reverseTimer. Pausing, by
 * the button or by onPause, saves its remaining seconds in pausedSeconds and sets tv_time to
 * "Pause"; the resume paths check that label before restarting the countdown. onOff tracks whether
 * the sound plays and timerOff whether a countdown is active, and both are shared across the
 * listeners, reverseTimer and the lifecycle methods.
 */
package com.example.kaushik.sleepmusic;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public class PlayActivity extends AppCompatActivity {
    ImageView ivPlay;
    ImageView iv, volumeImageView,timer_btn;
    ImageView loadingImageView;
    RelativeLayout relativeLayout;
    CircularProgressBar progressBar;
    int position, seconds, minutes, h;
    /**
     * True while the sound plays and the button shows the pause icon; the play button, onFinish,
     * onPause and onResume all change it.
     */
    boolean onOff=true;
    /**
     * True while the sound is paused by onPause, so onResume plays again only what leaving paused.
     */
    boolean pausedOnLeave=false;
    FrameLayout frameLayout;
    static AudioManager audioManager;
    /**
     * Static, and replaced on each reverseTimer call; the pause, cancel and onPause paths cancel
     * whichever countdown it holds.
     */
    static CountDownTimer countDownTimer;
    /**
     * Milliseconds left as of the last tick; the pause paths turn this value into pausedSeconds.
     */
    long milliLeft;
    int[] music;
    TextView tv_time,txt_music;
    /**
     * Static, so the switch's setting reaches later PlayActivity instances in the same process;
     * only onPause and onResume read it.
     */
    static boolean sWitch=false;
    TimePickerDialog mTimePicker;
    Switch switch1;
    private String mParam1;
    private String mParam2;
    /**
     * Stored under key idName in preferences alert; it stays 0 until the time picker has been
     * opened from the hint dialog.
     */
    int timerHintSeen;
    int s;
    int timestore=0;
    /**
     * Stored under key idName1 in preferences sAlert; it stays 0 until the switch has been
     * confirmed on in the hint dialog.
     */
    int switchHintSeen;
private AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_play);
        iv = (ImageView) findViewById(R.id.iv1);
        ivPlay =(ImageView)findViewById(R.id.iv_play);
        relativeLayout = (RelativeLayout)findViewById(R.id.rl);
        progressBar = (CircularProgressBar) findViewById(R.id.ProgressBar);
        loadingImageView = (ImageView)findViewById(R.id.loadingImageView);
        volumeImageView = (ImageView)findViewById(R.id.volume_btn);
        frameLayout = (FrameLayout)findViewById(R.id.frameLayout);
        timer_btn = (ImageView)findViewById(R.id.timer_btn);
        tv_time = (TextView)findViewById(R.id.tv_time);
        txt_music =(TextView)findViewById((R.id.txt_music));
        switch1 = (Switch) findViewById(R.id.mySwitch);

        GlideDrawableImageViewTarget loadingImageViewTarget = new GlideDrawableImageViewTarget(loadingImageView);
        // Glide decodes the raw loader resource into loadingImageView through a drawable target.
        Glide.with(PlayActivity.this).load(R.raw.loader).into(loadingImageViewTarget);

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Intent intent=getIntent();
      // Defaults to 0, the first card, when the extra is absent.
      position = intent.getIntExtra("POSITION",0);
      int[] img=intent.getIntArrayExtra("IMAGE");
      music=intent.getIntArrayExtra("MUSIC");
        String[] name = intent.getStringArrayExtra("NAME");

        Drawable image = getResources().getDrawable( img[position] );

        iv.setImageDrawable(image);
        // A second bitmap is decoded from the same resource. The result of BlurBuilder.blur on it
        // becomes the layout background behind the sharp image.
        Bitmap originalBitmap = BitmapFactory.decodeResource(getResources(), img[position]);
        Bitmap blurredBitmap = BlurBuilder.blur(this, originalBitmap );
        relativeLayout.setBackgroundDrawable(new BitmapDrawable(getResources(),blurredBitmap));
     volumeImageView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {

             // Each tap commits a new DialogFragment into the frame, replacing what it held, and
             // records the change on the back stack.
             DialogFragment volumeFragment = new DialogFragment();
             FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
             fragmentTransaction.replace(R.id.frameLayout, volumeFragment);
             fragmentTransaction.addToBackStack(null);
             fragmentTransaction.commit();


         }
     });


     timer_btn.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {

          // Until the stored value becomes 1, each tap goes through the hint dialog. Its OK button
          // runs the same start-or-cancel logic as the else branch.
          SharedPreferences prefs = getSharedPreferences("alert", MODE_PRIVATE);
          timerHintSeen = prefs.getInt("idName", 0);
          // Show the explanation dialog only until the timer has been used once
          if(timerHintSeen == 0) {

                  AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PlayActivity.this);
                  alertDialogBuilder
                          .setMessage("Use this,for Set Timing of music playing");

                  alertDialogBuilder.setIcon(R.drawable.stop_watch);
                  alertDialogBuilder.setPositiveButton("ok",
                          new DialogInterface.OnClickListener() {

                              @Override
                              public void onClick(DialogInterface arg0, int arg1) {
                                  if (timerOff) {
                                      TimePickerDialog mTimePicker = new TimePickerDialog(PlayActivity.this, new TimePickerDialog.OnTimeSetListener() {
                                          @Override
                                          public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                                              // Picker values in seconds: 1 h 30 min gives 1*3600
                                              // + 30*60 = 5400.
                                              int total=(selectedHour*3600)+(selectedMinute*60);
                                              timerOff = false;
                                              // The error icon marks an active timer; the next tap
                                              // on the button takes the cancel branch.
                                              timer_btn.setImageResource(R.drawable.error);

                                              // If paused, total is saved in pausedSeconds and the
                                              // label set to "Pause", so pressing play starts the
                                              // countdown from pausedSeconds.
                                              if(!onOff){
                                                  tv_time.setText("Pause");
                                                  pausedSeconds=total;
                                              }
                                              else
                                              reverseTimer(total, tv_time);

                                          }
                                      }, 0, 0, true);

                                      mTimePicker.setTitle("Select Time");
                                      mTimePicker.show();
                                      // The hint counts as seen once the picker is shown, even if
                                      // the user then backs out of it without setting a time.
                                      SharedPreferences.Editor editor = getSharedPreferences("alert", MODE_PRIVATE).edit();
                                      editor.putInt("idName", 1);

                                      editor.apply();
                                  } else {
                                      timerOff = true;
                                      reverseTimer(0, tv_time);
                                      timer_btn.setImageResource(R.drawable.stopwatch);
                                  }

                              }
                          });
                  alertDialogBuilder.setNegativeButton("",
                          new DialogInterface.OnClickListener() {
                              public void onClick(DialogInterface dialog, int which) {

                                  finish();
                              }
                          });

                  AlertDialog alertDialog = alertDialogBuilder.create();
                  alertDialog.show();
          }
          else{

              if (timerOff) {
                  // With no countdown active, the picker opens at 00:00 in 24-hour mode.
                  mTimePicker = new TimePickerDialog(PlayActivity.this, new TimePickerDialog.OnTimeSetListener() {
                      @Override
                      public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                          // Choosing 00:00 gives total 0. A playing sound then gets
                          // reverseTimer(0), a one-second countdown whose onFinish pauses it.
                          int total=(selectedHour*3600)+(selectedMinute*60);
                          timerOff = false;
                          timer_btn.setImageResource(R.drawable.error);
                          if(!onOff){
                              tv_time.setText("Pause");
                              pausedSeconds=total;
                          }
                          else
                          reverseTimer(total, tv_time);
                      }
                  }, 0, 0, true);

                  mTimePicker.setTitle("Select Time");
                  mTimePicker.show();

              } else {
                  // Cancelling marks the timer off and resets the icon and label. Because tv_time
                  // no longer reads Pause, a later play press starts no countdown.
                  timerOff = true;
                  timer_btn.setImageResource(R.drawable.stopwatch);
                  // A timer set while paused has not started a countdown yet.
                  if (countDownTimer != null) {
                      countDownTimer.cancel();
                  }
                  tv_time.setText("00:00:00");
              }
          }

         }

      });


        // The player built at field initialisation is released before being replaced by one loaded
        // with the chosen sound.
        mediaPlayer.release();
        // MediaPlayer.create loads the resource for this position and returns a player ready to
        // start.
        mediaPlayer = MediaPlayer.create(PlayActivity.this,music[position]);
        //Here this is used for repeating the music
        mediaPlayer.setLooping(true);
        mediaPlayer.start();

        txt_music.setText(name[position]);
        // Restart the circular progress animation periodically
        final Handler handlers = new Handler();
        // Reposts itself every 3360 ms, restarting the progress animation, until the activity
        // finishes.
        final Runnable runnables = new Runnable() {
            @Override
            public void run() {
                progressfunction();
                if (!isFinishing()) {
                    handlers.postDelayed(this, 3360);
                }
            }
        };
        // The first run is immediate rather than delayed.
        runnables.run();
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // A tap while playing pauses the sound and, if a countdown is active, freezes it. A
               // tap while paused restarts the sound and resumes the countdown only if tv_time
               // reads Pause.
               if(onOff){
                   //here pause the music
                   mediaPlayer.pause();
                   ivPlay.setImageResource(R.drawable.play);
                   onOff=false;

                   if(!timerOff ){
                       tv_time.setText("Pause");
                       // milliLeft is kept by onTick; e.g. 65400 ms gives pausedSeconds = 65 for
                       // the resume.
                       timestore=(int)milliLeft;
                       pausedSeconds=timestore/1000;
                     // Cancelling means the old countdown neither updates the label nor reaches
                     // onFinish while the sound is paused.
                     countDownTimer.cancel();



                   }


               }
               else{
                   //here start the music and add image pause
                   mediaPlayer.start();
                   mediaPlayer.setLooping(true);
                   ivPlay.setImageResource(R.drawable.pause);
                   onOff=true;

                   if(!timerOff){

                           // The Pause label is the marker left by a pause or by a time set while
                           // paused; without it, no countdown is restarted.
                           if(tv_time.getText().toString().equals("Pause")){
                               reverseTimer(pausedSeconds,tv_time);
                           }
                       }

            }
           }
        });


        switch1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Until idName1 is 1, each tap shows the hint dialog. Only pressing OK with the
                // switch on stores 1, so turning the switch off or dismissing the dialog keeps the
                // hint, and dismissing leaves sWitch unchanged.
                SharedPreferences prefs = getSharedPreferences("sAlert", MODE_PRIVATE);
                switchHintSeen = prefs.getInt("idName1", 0);
                // Show the explanation dialog only until the switch has been turned on once
                if(switchHintSeen == 0) {

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PlayActivity.this);
                        alertDialogBuilder
                                .setMessage("Use this Button for Background music off when you Exit App");


                        alertDialogBuilder.setPositiveButton("ok",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        if(switch1.isChecked()){

                                            SharedPreferences.Editor editor = getSharedPreferences("sAlert", MODE_PRIVATE).edit();
                                            editor.putInt("idName1", 1);

                                            editor.apply();

                                            sWitch=true;
                                        }
                                        else
                                            sWitch=false;



                                    }
                                });
                        alertDialogBuilder.setNegativeButton("",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        finish();
                                    }
                                });

                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                }
                else{
                    // After the hint has been seen, sWitch simply follows the switch state at each
                    // tap.
                    if(switch1.isChecked()){

                        sWitch=true;
                    }
                    else
                        sWitch=false;




                }



            }
        });





    }
    /**
     * Seconds*1000 + 1000 lets the count run one second past the chosen length, with a tick every
     * 1000 ms; for 5400 seconds that is 5,401,000 ms.
     */
    public void reverseTimer( int Seconds,final TextView tv) {

         countDownTimer = new CountDownTimer((Seconds * 1000) + 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                // timerOff false means a countdown is active; onFinish and the user's cancel set it
                // back to true.
                timerOff = false;
                milliLeft=millisUntilFinished;


                // Splitting whole seconds: 5400 gives h = 1, minutes = 90 % 60 = 30 and seconds =
                // 0, shown as 01:30:00.
                seconds = (int) (millisUntilFinished / 1000);


                // The % 24 wraps hours. The picker's maximum of 23:59 plus the extra second is
                // 86341 s, still under 24 h, so picker values never wrap.
                h = seconds / 3600 % 24;

                minutes = seconds / 60 % 60;
                seconds = seconds % 60;

                tv.setText(String.format("%02d", h) + ":"
                        + String.format("%02d", minutes) + ":"
                        + String.format("%02d", seconds));

            }
            private void pauseTimer() {
                countDownTimer.cancel();
            }

            private void resumeTimer() {
                Log.i("sec",Long.toString(milliLeft));
                milliLeft = milliLeft*1000;
                reverseTimer((int)milliLeft,tv_time);

            }

            // At the end the sound is paused, not stopped, so play can restart it. timerOff
            // becomes true, so the button offers a new time.
            public void onFinish() {
                tv.setText("00:00:00");
                timerOff=true;
                timer_btn.setImageResource(R.drawable.stopwatch);
                if(mediaPlayer!=null) {
                    if(mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        ivPlay.setImageResource(R.drawable.play);
                        timer_btn.setImageResource(R.drawable.stopwatch);
                        onOff=false;
                    }
                }
                cancel();

            }

        };
        countDownTimer.start();
    }


    /**
     * Written by the worker thread in progressfunction and read by the runnables it posts to
     * handler.
     */
    int progress = 0;
    /**
     * Created during construction on the activity's main thread, so its posts run there, where the
     * progress bar may be touched.
     */
    private Handler handler = new Handler();
    /**
     * Starts true, so the first timer tap opens the picker; every pause and resume path skips the
     * countdown while it is true.
     */
    boolean timerOff = true;
    /**
     * Each call resets the bar and starts a new thread that advances progress by 1 every 31 ms or
     * more. One pass to 100 takes at least 100 × 31 = 3100 ms.
     */
    private void progressfunction() {

        progressBar.setProgress(0);
        progress = 0;

        new Thread(new Runnable() {
            public void run() {

                // Start lengthy operation in a background thread
                while (progress < 100) {
                    progress = doWork();


                    try {
                        Thread.sleep(31);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    //Update the progress bar
                    handler.post(new Runnable() {
                        public void run() {
                            progressBar.setProgress(progress);

                        }
                    });

                }
            }
        }).start();

    }
    // Advances the progress by one step, capped at 100
    private int doWork() {
        // When the increment reaches 100, the method waits another 31 ms and returns 100, which
        // ends the worker loop.
        int result = 100;
        progress++;
        if (progress < 100) {
            result = progress;


        } else {
            try {
                Thread.sleep(31);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }


        }

        return result;

    }
    @Override
    public void onBackPressed() {


        // The player is stopped and released, whether playing or paused.
        if (mediaPlayer != null){
            mediaPlayer.stop();
            mediaPlayer.release();
            // The field stays null from here on; the null checks in onPause, onResume and onFinish
            // rely on this as the activity finishes.
            mediaPlayer = null; }

        super.onBackPressed();
    }
    @Override
        protected void onResume() {
        // With the switch on, playback paused in onPause is restarted here with a fresh player for
        // the same sound; a sound the user paused stays paused.
        if(sWitch) {
            if (mediaPlayer != null) {
                if(!mediaPlayer.isPlaying() && pausedOnLeave) {
                    pausedOnLeave = false;
                    // The old player is released before a new one takes the field, and the loop
                    // flag is set again on the new one.
                    mediaPlayer.release();
                    mediaPlayer = MediaPlayer.create(PlayActivity.this, music[position]);
                    //Here this is used for repeating the music
                    mediaPlayer.setLooping(true);
                    mediaPlayer.start();
                    ivPlay.setImageResource(R.drawable.pause);
                    onOff = true;

                    if (!timerOff) {

                            if (tv_time.getText().toString().equals("Pause")) {
                                // The countdown frozen by onPause continues from pausedSeconds.
                                reverseTimer(pausedSeconds, tv_time);
                            }
                        }
                    }

            }
        }
            super.onResume();
        }
    @Override
    protected void onPause() {
        // Only with the switch on is playback paused on leaving, saving the remaining time in
        // pausedSeconds.
        if(sWitch) {

            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    ivPlay.setImageResource(R.drawable.play);
                    onOff = false;
                    // Tells onResume that this pause, not the user, stopped the sound.
                    pausedOnLeave = true;


                    if (!timerOff) {
                        tv_time.setText("Pause");
                        timestore = (int) milliLeft;
                        pausedSeconds = timestore / 1000;
                        countDownTimer.cancel();


                    }

                }


            }
        }
        super.onPause();
    }
    /**
     * Starts as an unprepared player, so the field is not null when onCreate releases it; onCreate
     * then replaces it and onBackPressed sets it to null.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Seconds the next countdown starts from. It is written on a pause or when a time is set while
     * paused, and read by the reverseTimer calls on resume.
     */
    int pausedSeconds=0;

}
