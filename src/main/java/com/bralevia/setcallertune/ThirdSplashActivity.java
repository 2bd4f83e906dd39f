/*
 * Hub screen that requests and shows an interstitial, then places a large native ad in
 * MainContainer over a square placeholder image. Its buttons open the main, name,
 * ringtone-creation and wallpaper screens. Back presses are handed to AllIntertitial.backAds, and
 * super.onBackPressed is not called here.
 */
package com.bralevia.setcallertune;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bralevia.setcallertune.AdsAlterNative.AllBannerAds;
import com.bralevia.setcallertune.AdsAlterNative.AllIntertitial;
import com.bralevia.setcallertune.wallpaper.Wallpaper;

public class ThirdSplashActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView rvApplist;
    private Dialog dialog;
    private LinearLayout nativeAdContainer;
    private ImageView ad_start, ad_rate, ad_share, ad_more, ad_creation, privacy, app_banner;
    private LinearLayout start_more;
    private Uri urishare;
    ImageView imgMyRingTone, wallpaper;
    public RelativeLayout ll_Ad_Progress;

    /**
     * Looks up views and attaches click listeners. It runs from both onCreate and onResume, and
     * running it again only replaces the listeners with equivalent ones.
     */
    private void bindview() {
        nativeAdContainer = findViewById(R.id.native_ad_container);
        start_more = findViewById(R.id.start_more);
        ad_start = findViewById(R.id.ad_start);
        ad_start.setOnClickListener(this);

        ad_creation = findViewById(R.id.ad_creation);
        ad_creation.setOnClickListener(this);

        imgMyRingTone = findViewById(R.id.imgMyRingTone);
        imgMyRingTone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ThirdSplashActivity.this, CreateRingTone.class));
            }
        });

        wallpaper = findViewById(R.id.wallpaper);
        wallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ThirdSplashActivity.this, Wallpaper.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Returns true when an active network exists and is connected or connecting. It returns false
     * when getActiveNetworkInfo returns null, meaning there is no active network.
     */
    public boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        AllIntertitial.backAds(ThirdSplashActivity.this);

    }

    @Override
    public void onClick(View v) {
        // Only ad_start and ad_creation route here; imgMyRingTone and wallpaper have their own
        // anonymous listeners.
        switch (v.getId()) {

            case R.id.ad_start:
                startActivity(new Intent(ThirdSplashActivity.this, MainActivity.class));
                break;
            case R.id.ad_creation:
                startActivity(new Intent(ThirdSplashActivity.this, MyNAme.class));
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The interstitial is loaded and shown before any layout exists, so neither call depends
        // on this screen's views.
        AllIntertitial.loadAds(ThirdSplashActivity.this);
        AllIntertitial.showAds(ThirdSplashActivity.this);
        // requestWindowFeature must come before setContentView, or Android throws because content
        // has already been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ad_activity_third_splash);

        ImageView img_square = findViewById(R.id.img_square);

        FrameLayout mainContainer = findViewById(R.id.MainContainer);
        // Passing img_square lets the ad code hide that image once an ad takes its place.
        AllBannerAds.Large_Banner(ThirdSplashActivity.this, mainContainer, img_square);
        // bindview has to run after setContentView, since findViewById needs the inflated layout.
        bindview();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        bindview();
    }
}
