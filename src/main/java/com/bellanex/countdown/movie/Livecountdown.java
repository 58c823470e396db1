/*
 * Shows eight separate countdowns, each starting from a random number of seconds and shown as
 * years, days, hours, minutes and seconds. onCreate picks the eight start values and binds the
 * text views through Anhxa. It then starts one repeating timer whose every tick formats all eight
 * values, writes them through Showtime and takes one second off each. Two image buttons open
 * MainActivity or Messign, and the timer is cancelled when the activity is destroyed.
 */
package com.bellanex.countdown.movie;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Random;

public class Livecountdown extends AppCompatActivity {
    /**
     * Remaining seconds for each of the eight displays; only the timer tick changes them.
     */
    int SEC;
    int SEC1,SEC2,SEC3,SEC4,SEC5,SEC6,SEC7;
    TextView txttimeview,txttimeview1,txttimeview2,txttimeview3,txttimeview4,txttimeview5,txttimeview6,txttimeview7;
    ImageView Imgtime , Imgmasage;
    CountDownTimer countDownTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_livecountdown);
        Random random = new Random();
        // Each start value is in 0..8,999,999 seconds, which is below the 31,536,000 seconds of a
        // 365-day year, so every display starts at 0 YRS.
        SEC = random.nextInt(9000000);
        SEC1 = random.nextInt(9000000);
        SEC2 = random.nextInt(9000000);
        SEC3 = random.nextInt(9000000);
        SEC4 = random.nextInt(9000000);
        SEC5 = random.nextInt(9000000);
        SEC6 = random.nextInt(9000000);
        SEC7 = random.nextInt(9000000);
        // Views are bound before the timer starts because every tick writes to them through
        // Showtime.
        Anhxa();
        // Lasts about 25 hours (90,000,000 ms) and ticks once per second.
        countDownTimer = new CountDownTimer(90000000,1000) {
            @Override
            public void onTick(long l) {
                // Values are formatted before they are decremented, so the first tick shows the
                // untouched start values.
                String time = showtime(SEC);
                String time1 = showtime(SEC1);
                String time2 = showtime(SEC2);
                String time3 = showtime(SEC3);
                String time4 = showtime(SEC4);
                String time5 = showtime(SEC5);
                String time6 = showtime(SEC6);
                String time7 = showtime(SEC7);
                Showtime(time,time1,time2,time3,time4,time5,time6,time7);
                SEC--;
                SEC1--;
                SEC2--;
                SEC3--;
                SEC4--;
                SEC5--;
                SEC6--;
                SEC7--;
            }

            @Override
            public void onFinish() {
                cancel();
            }
        }.start();
        Imgtime = findViewById(R.id.Time);
        Imgtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Livecountdown.this,MainActivity.class);
                startActivity(intent);
            }
        });
        Imgmasage = findViewById(R.id.Message);
        Imgmasage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Livecountdown.this,Messign.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }
    /**
     * Splits a second count into 365-day years, days, hours, minutes and seconds using integer
     * division. For 90,061 it gives 0 YRS, 1 DAY (86,400), 1 HRS (3,600), 1 MIN (60) and 1 SEC.
     * The parameter shadows the SEC field, so only the value passed in is used.
     */
    public String showtime(int SEC)
    {
        int yrs = SEC/(60*60*24*365);
        int day = (SEC-yrs*60*60*24*365)/(60*60*24);
        int hrs = (SEC-yrs*60*60*24*365 - day*60*60*24)/(60*60);
        int min= (SEC - yrs*60*60*24*365- day*60*60*24 - hrs*60*60)/60;
        int sec = (SEC-yrs*60*60*24*365- day*60*60*24 - hrs*60*60)- min*60;
        return yrs + " YRS "+ day+ " DAY "+ hrs + " HRS " + min + " MIN "+ sec+ " SEC "+"\n\n";
    }
    public void Anhxa()
    {
        txttimeview = findViewById(R.id.Content);
        txttimeview1 = findViewById(R.id.Content1);
        txttimeview2 = findViewById(R.id.Content2);
        txttimeview3 = findViewById(R.id.Content3);
        txttimeview4 = findViewById(R.id.Content4);
        txttimeview5 = findViewById(R.id.Content5);
        txttimeview6 = findViewById(R.id.Content6);
        txttimeview7 = findViewById(R.id.Content7);
    }
    /**
     * Arguments go to the eight text views in order, from txttimeview to txttimeview7.
     */
    public void Showtime(String timeview, String timeview1,String timeview2,String timeview3,String timeview4,String timeview5,String timeview6,String timeview7)
    {
        txttimeview.setText(timeview);
        txttimeview1.setText(timeview1);
        txttimeview2.setText(timeview2);
        txttimeview3.setText(timeview3);
        txttimeview4.setText(timeview4);
        txttimeview5.setText(timeview5);
        txttimeview6.setText(timeview6);
        txttimeview7.setText(timeview7);
    }
}
