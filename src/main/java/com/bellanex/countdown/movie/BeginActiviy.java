/*
 * Shows a full-screen intro screen that plays a start sound and opens MainActivity after five
 * seconds. The sound player is created in onCreate and released when the activity is destroyed.
 */
package com.bellanex.countdown.movie;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class BeginActiviy extends AppCompatActivity {
    MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title must be removed before setContentView, because window features cannot be
        // requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_begin_activiy);
        mediaPlayer = MediaPlayer.create(this, R.raw.countdown_begin);
        mediaPlayer.start();
        // Runs five seconds in total and ignores its ticks; only onFinish does any work.
        new CountDownTimer(5000, 10) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                Intent intent = new Intent(BeginActiviy.this,MainActivity.class);
                startActivity(intent);
                cancel();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mediaPlayer.release();
    }
}
