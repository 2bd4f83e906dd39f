/*
 * Lays out one ImageView per bundled drawable, side by side at equal widths. Tapping an image
 * hands its drawable to WallpaperManager and shows a toast with the outcome. Back calls
 * AllIntertitial.backAds.
 */
package com.bralevia.setcallertune.wallpaper;

import android.app.WallpaperManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bralevia.setcallertune.AdsAlterNative.AllIntertitial;
import com.bralevia.setcallertune.R;

import java.io.IOException;

/**
 * Shows the wallpapers that the app ships; the one tapped becomes the phone's wallpaper.
 */
public class Wallpaper extends AppCompatActivity {
    private static final int[] WALLPAPERS = {R.drawable.wallpaper_1, R.drawable.wallpaper_2};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);
        LinearLayout wallpapers = findViewById(R.id.wallpapers);
        // The loop variable is final so each anonymous listener captures its own drawable id.
        for (final int wallpaper : WALLPAPERS) {
            ImageView image = new ImageView(this);
            image.setImageResource(wallpaper);
            // Keeps each image's aspect ratio while the weight fixes its width.
            image.setAdjustViewBounds(true);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    apply(wallpaper);
                }
            });
            // Width 0 with weight 1 splits the row equally, so with two wallpapers each one takes
            // half.
            wallpapers.addView(image, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private void apply(int wallpaper) {
        try {
            // setResource decodes the drawable and sets it as the system wallpaper; if it throws
            // IOException, the failure toast is shown instead.
            WallpaperManager.getInstance(this).setResource(wallpaper);
            Toast.makeText(this, "Wallpaper set", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this, "Could not set the wallpaper", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        AllIntertitial.backAds(Wallpaper.this);
    }
}
