/*
 * Shows a two-step intro once and then moves to SplashActivity. CutterAppPref's flag decides the
 * path: "TRUE" skips straight on. Otherwise the first tap on the button shows the second image,
 * and the second tap opens the splash screen and saves "TRUE" so later launches skip the intro.
 */
package com.bralevia.setcallertune;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class IntroActivity extends AppCompatActivity {

    CutterAppPref cutterAppPref;
    ImageView first;

    Button btn;

    /**
     * 0 while the first picture is shown and 1 after the first tap.
     */
    int Counter = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cutter_intro);
        cutterAppPref=new CutterAppPref(this);
        if(cutterAppPref.getIsFirstTimeLoading().equals("TRUE"))
        {
            Intent i=new Intent(IntroActivity.this,SplashActivity.class);
            startActivity(i);
            finish();
        }
        else
        {
            first = findViewById(R.id.first);
            btn = findViewById(R.id.next);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (Counter == 0) {
                            first.setImageResource(R.drawable.second);
                        btn.setText("");
                        Counter = 1;
                    } else if (Counter == 1) {
                        Intent i=new Intent(IntroActivity.this,SplashActivity.class);
                        startActivity(i);
                        // Saved only after the second tap, so leaving during the intro shows it
                        // again on the next launch.
                        cutterAppPref.setIsFirstTimeLoading("TRUE");
                        finish();
                        Counter = 0;
                    }
                }
            });
        }
    }
}
