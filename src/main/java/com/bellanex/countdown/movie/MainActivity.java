/*
 * Runs the main countdown. A count of seconds is kept in a one-row SQLite table together with the
 * time it was last saved, so time spent with the app closed is subtracted on the next start.
 * onCreate binds views, picks a camera for the torch, and loads or creates the count. It then
 * starts a one-second timer that plays a tick, shows the count, decrements it and saves it, plus a
 * second timer that flickers the torch at random.
 */
package com.bellanex.countdown.movie;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public class MainActivity extends AppCompatActivity {
    /**
     * Remaining seconds of the main countdown; it is loaded or first stored in onCreate and
     * lowered by one on each tick.
     */
    int X;
    TextView txtNam, txtNgay, txtGio, txtphut, txtgiay;
    MediaPlayer mediaPlayer;
    ImageView Imgaddfriend, Imgcamera, Imgmasage;
    private CameraManager mCameraManager;
    private String mCameraId;
    Data database;
    private ToggleButton toggleButton;
    CountDownTimer countDownTimer, flashTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        //connect to xml file
        Anhxa();

        boolean isFlashAvailable = getApplicationContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

        // The dialog does not stop onCreate: setup goes on, and the activity closes only when OK
        // is pressed.
        if (!isFlashAvailable) {
            showNoFlashError();
        }

        mCameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        try {
            // Takes the first camera id for the torch; if the list is empty or on
            // CameraAccessException mCameraId stays null.
            mCameraId = mCameraManager.getCameraIdList()[0];
        }
        catch (CameraAccessException | ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        mediaPlayer = MediaPlayer.create(this, R.raw.tictacmin);
        Imgcamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // create bitmap screen capture
                Bitmap bitmap = takeScreenshot();
                // The path is fixed, so each press replaces the previous screenshot.
                saveBitmap(bitmap);
                mediaPlayer.reset();
            }
        });
        Imgaddfriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this,Livecountdown.class);
                startActivity(intent);
                mediaPlayer.reset();
            }
        });
        Imgmasage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this,Messign.class);
                startActivity(intent);
                mediaPlayer.reset();
            }
        });

        // The table holds one row: sogiay is the remaining seconds and timenghi is the wall-clock
        // time in milliseconds when that count was saved.
        database = new Data(this,"dulieuluu.sqlite",null,1);
        database.QueryData("CREATE TABLE IF NOT EXISTS DuLieu(sogiay INTEGER, timenghi bigint)");
        //truyvan du lieu
        Cursor cursor = database.GetData("SELECT * FROM DuLieu");
        if(cursor.moveToFirst())
        {
            // Subtracts the seconds that have passed since the last save. For example, 1,000
            // stored seconds saved 120,500 ms ago gives 1,000 - 120 = 880.
            X = cursor.getInt(0)-TimeNgu(cursor.getLong(1));
        }
        else {
            //random 1 X
            Random random = new Random();
            // With no saved row, a random start below 9,000,000 seconds is chosen and stored with
            // the current time.
            X = random.nextInt(9000000);
            database.QueryData("INSERT INTO DuLieu VALUES ("+ X +", "+ System.currentTimeMillis() +")");
        }
        cursor.close();

        // X is in seconds, the timer takes milliseconds
        countDownTimer = new CountDownTimer(X * 1000L,1000) {
            @Override
            public void onTick(long l) {
                // Each tick shows X before decrementing it, then saves the new X with the current
                // time, so a restart resumes from the last saved second.
                mediaPlayer.start();
                //Xuất giờ
                showtime(X);
                //Trừ 1s
                X--;
                //Luu X và Thoi gioi luc tat
                database.QueryData("UPDATE DuLieu SET sogiay =" + X +", timenghi="+ System.currentTimeMillis());
            }

            @Override
            public void onFinish() {
                cancel();
            }
        }.start();
        // Runs for ten minutes (600,000 ms) at a 1 ms interval. Each tick turns the torch off,
        // then turns it back on only when two random draws from 0..49 match, a 1-in-50 chance.
        flashTimer = new CountDownTimer(600000,1) {
            @Override
            public void onTick(long millisUntilFinished) {
                int random_50 = new Random().nextInt(50);
                int random_50_2 = new Random().nextInt(50);
                switchFlashLight(false);
                if(random_50==random_50_2)
                    switchFlashLight(true);
            }

            @Override
            public void onFinish() {cancel();}
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Timers are cancelled before the player is released, because their ticks use the views,
        // the database and the player.
        countDownTimer.cancel();
        flashTimer.cancel();
        mediaPlayer.release();
    }
    public void Anhxa()
    {
        txtNam=findViewById(R.id.yrs);
        txtNgay=findViewById(R.id.Day);
        txtGio=findViewById(R.id.Hrs);
        txtphut=findViewById(R.id.MIN);
        txtgiay=findViewById(R.id.SEC);
        Imgaddfriend = findViewById(R.id.addfriend);
        Imgcamera = findViewById(R.id.camera);
        Imgmasage = findViewById(R.id.Message);
    }
    /**
     * Uses the same integer-division split, but writes each part to its own text view. A field
     * turns red once it and every larger unit are zero, so colours change from years down to
     * seconds; nothing here sets them back.
     */
    public void showtime(int SEC)
    {
        int yrs = SEC/(60*60*24*365);
        int day = (SEC-yrs*60*60*24*365)/(60*60*24);
        int hrs = (SEC-yrs*60*60*24*365 - day*60*60*24)/(60*60);
        int min= (SEC - yrs*60*60*24*365 - day*60*60*24 - hrs*60*60)/60;
        int sec = (SEC-yrs*60*60*24*365 - day*60*60*24 - hrs*60*60)- min*60;
        txtNam.setText(yrs+"");
        txtNgay.setText(day+"");
        txtGio.setText(hrs+"");
        txtphut.setText(min+"");
        txtgiay.setText(sec+"");
        if(yrs==0)
            txtNam.setTextColor(Color.parseColor("#FF0000"));
        if(yrs==0 && day==0)
            txtNgay.setTextColor(Color.parseColor("#FF0000"));
        if(yrs==0 && day==0 && hrs==0)
            txtGio.setTextColor(Color.parseColor("#FF0000"));
        if(yrs==0 && day==0 && hrs==0 && min == 0)
            txtphut.setTextColor(Color.parseColor("#FF0000"));
        if(yrs==0 && day==0 && hrs==0 && min == 0 && sec==0)
            txtgiay.setTextColor(Color.parseColor("#FF0000"));
    }

    /**
     * Returns the whole seconds elapsed since the given millisecond timestamp, dropping the
     * fraction: 2,999 ms gives 2.
     */
    public int TimeNgu(long time)
    {
        long timengu = System.currentTimeMillis() - time;
        double timenguyso = timengu * 0.001;
        return (int)timenguyso;
    }

    //do chup man hinh
    public Bitmap takeScreenshot() {
        // Turns on the root view's drawing cache and returns its cached bitmap.
        View rootView = findViewById(android.R.id.content).getRootView();
        rootView.setDrawingCacheEnabled(true);
        return rootView.getDrawingCache();
    }
    public void saveBitmap(Bitmap bitmap) {
        // Writes a PNG, which ignores the quality value of 100, to screenshot.png at the root of
        // external storage. Open or write failures are logged and the method returns normally.
        File imagePath = new File(Environment.getExternalStorageDirectory() + "/screenshot.png");
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(imagePath);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            Log.e("GREC", e.getMessage(), e);
        } catch (IOException e) {
            Log.e("GREC", e.getMessage(), e);
        }
    }
    public void showNoFlashError() {
        AlertDialog alert = new AlertDialog.Builder(this)
                .create();
        alert.setTitle("Oops!");
        alert.setMessage("Flash not available in this device...");
        alert.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
        alert.show();
    }

    /**
     * Sets the torch of the camera chosen in onCreate on or off. Access errors and an invalid or
     * null camera id are printed and otherwise ignored.
     */
    public void  switchFlashLight (boolean status) {
        try {
            mCameraManager.setTorchMode(mCameraId, status);
        }
        catch (CameraAccessException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }


    }
