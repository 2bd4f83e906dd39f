/*
 * Shows the result screen: on creation an interstitial is loaded and shown, a small banner fills
 * MainContainer, and the back image closes the activity. The system back key goes to
 * AllIntertitial.backAds instead of the default handling.
 */
package com.bralevia.setcallertune;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bralevia.setcallertune.AdsAlterNative.AllBannerAds;
import com.bralevia.setcallertune.AdsAlterNative.AllIntertitial;

public class ResultActivity extends AppCompatActivity {
    private ImageView tvBack;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AllIntertitial.loadAds(ResultActivity.this);
        AllIntertitial.showAds(ResultActivity.this);
        setContentView(R.layout.activity_result);
        ImageView img_square = findViewById(R.id.img_square);
        FrameLayout mainContainer = findViewById(R.id.MainContainer);
        AllBannerAds.Small_Banner120(ResultActivity.this, mainContainer, img_square);
        tvBack = findViewById(R.id.tvBack);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen directly, without the ad step the system back key goes
                // through.
                finish();

            }
        });
    }

    @Override
    public void onBackPressed() {
        AllIntertitial.backAds(ResultActivity.this);
    }
}
