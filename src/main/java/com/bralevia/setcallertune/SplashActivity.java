/*
 * Shows the splash layout and calls AllIntertitial.startappsinit. After 2000 ms it opens
 * ThirdSplashActivity and finishes, so back does not return here.
 */
package com.bralevia.setcallertune;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.bralevia.setcallertune.AdsAlterNative.AllIntertitial;

/**
 * Shows the splash while the ad SDK starts, then opens the home screen.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        AllIntertitial.startappsinit(this);
        // The Handler posts to the main looper; IntroHomeTest advances that looper by two seconds
        // to see ThirdSplashActivity start.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, ThirdSplashActivity.class));
                finish();
            }
        }, 2000);
    }
}
