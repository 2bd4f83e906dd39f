/*
 * Builds a spoken phrase from a chosen prefix, a typed name and a chosen closing line, and
 * previews it through the shared TextToSpeech engine. It can also write the phrase to an mp3 file
 * in a NameRingtone folder under external storage, using an AsyncTask that blocks in
 * synthesizeToFileAndWait until the engine finishes the file. The file is then registered in
 * MediaStore as a ringtone, which fills shareuri. After a fixed delay, the task either opens
 * CreateRingTonePlay with the file path or opens a share chooser with shareuri. The phrase
 * StringBuilder is cleared in onClick on the UI thread and filled later by whichever task runs.
 */
package com.bralevia.setcallertune;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bralevia.setcallertune.AdsAlterNative.AllBannerAds;
import com.bralevia.setcallertune.AdsAlterNative.AllIntertitial;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

public class CreateRingTone extends Activity implements TextToSpeech.OnInitListener, View.OnClickListener {
    /**
     * Holds the phrase for preview or synthesis. Every path clears it with setLength(0) before
     * appending, so phrases never pile up across clicks.
     */
    StringBuilder final_speak = new StringBuilder();
    EditText mEditext;
    ImageView imageSaveRingtone, imageShareRingtone, imagePlayRingTone, imagePostPix, btnBack;
    TextView textViewVolume,toolbar_title;
    SeekBar seekBarVolume;
    ImageView imagePrefix;
    TextView txt_refix, tvPhone;
    /**
     * Static engine created in onCreate and set to null in onDestroy. The preview path checks for
     * null before speaking.
     */
    public static TextToSpeech txtspeech;
    int Enable_Text = 1;
    /**
     * Read in onInit for the "lng" key, so it must be assigned before the engine is created.
     */
    public static SharedPreferences shareprefkey;
    /**
     * Written by Set_Ringtone and then by scanMedia, so the share task sends whichever value was
     * written last.
     */
    Uri shareuri;
    File ringtoneDir;
    /**
     * Kept equal to tvPhone's text by onCreate and by every row of the closing-line dialog.
     */
    String custom_aftertext;
    LinearLayout llCustomLayout;
    private LinearLayout adView;
    private RelativeLayout AdmobFBBanner;

    /**
     * Makes the NameRingtone folder, including missing parents, so the synthesis tasks can write
     * into it. Any exception is swallowed and onCreate carries on.
     */
    private void CreateDirectory() {

        try {

            String filename = String.valueOf(Environment.getExternalStorageDirectory()) + "/NameRingtone";
            File folder =new File(filename);

            if (!folder.exists())
                folder.mkdirs();
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AllIntertitial.loadAds(CreateRingTone.this);
        AllIntertitial.showAds(CreateRingTone.this);

        setContentView(R.layout.acttivity_createringtone);
        ImageView imgSquare = findViewById(R.id.img_square);
        FrameLayout mainContainer = findViewById(R.id.MainContainer);
        AllBannerAds.Small_Banner120(CreateRingTone.this, mainContainer, imgSquare);
        // Assigned before the engine on the next line is built, because onInit reads the "lng"
        // preference through this field.
        shareprefkey = getSharedPreferences("MyPrefs", MODE_PRIVATE);


        // The engine binds asynchronously and reports readiness through onInit with this activity
        // as the listener.
        txtspeech = new TextToSpeech(this, this);

        Enable_Text = 1;

        try {
            CreateDirectory();
        } catch (Exception e) {
            System.out.println("" + e.toString());

        }


        btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);

        llCustomLayout = findViewById(R.id.llCustomLayout);

        imageSaveRingtone = findViewById(R.id.imageSaveRingtone);
        imageShareRingtone = findViewById(R.id.imageShareRingtone);
        imagePlayRingTone = findViewById(R.id.imagePlayRingTone);
        mEditext = findViewById(R.id.mEditext);
        imagePrefix = findViewById(R.id.imagePrefix);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("My name Ringtone");

        txt_refix = findViewById(R.id.txt_refix);
        txt_refix.setText("Hey");

        tvPhone = findViewById(R.id.tvPhone);
        tvPhone.setText("Your Phone is ringing , please answer the phone "); //Default
        // Starts equal to tvPhone's default text, matching the second row of FileNameRingtone.
        custom_aftertext = "Your Phone is ringing , please answer the phone ";

        imagePostPix = findViewById(R.id.imagePostPix);
        imagePostPix.setOnClickListener(this);

        textViewVolume = findViewById(R.id.textViewVolume);
        seekBarVolume = findViewById(R.id.seekBarVolume);
        final AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The music stream's range is taken as a fixed 15 steps rather than read from
        // AudioManager, and the seek bar works in percent.
        int maxVolume_level = 15;
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        int MAX_VOLUME = 100;
        // Steps become percent: with current volume 9, distance = 100 * 9 / 15 = 60.0, so the
        // label shows "60%" and the bar sits at 60.
        float distance = MAX_VOLUME * currentVolume / (float) maxVolume_level;
        textViewVolume.setText(((int) distance) + "%");
        seekBarVolume.setProgress((int) (distance));
        seekBarVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {
                // Reverses the mapping: progress 60 gives 60 * 15 = 900, then 900 / 100 = 9.0, so
                // the volume is 9. Progress 50 gives 7.5, which the int cast truncates to 7.
                float level = progress * maxVolume_level;
                Log.d("Volume", level + "'1");
                level = level / MAX_VOLUME;
                Log.d("Volume", level + "'2");
                textViewVolume.setText(progress + "%");
                // Makes the hardware volume keys act on the music stream while this activity is in
                // front. Flags 0 on the next line changes the volume without showing the system
                // volume panel.
                setVolumeControlStream(AudioManager.STREAM_MUSIC);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) level, 0);
            }
        });

        imageSaveRingtone.setOnClickListener(CreateRingTone.this);
        imageShareRingtone.setOnClickListener(CreateRingTone.this);
        imagePlayRingTone.setOnClickListener(CreateRingTone.this);


        // Index 0, "None", is a sentinel: each phrase builder leaves the prefix out when txt_refix
        // reads "None".
        final CharSequence[] prefixes = {"None","Hey", "Hi", "Mister", "Miss", "Doctor", "Dear", "Excuse me", "Officer", "Detective", "Cornel", "Chief", "What’s up"};


        imagePrefix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Silences any running preview before the prefix chooser opens.
                if (txtspeech != null) {
                    txtspeech.stop(); // Stop the any playing Audio
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(CreateRingTone.this);
                builder.setTitle("Add Prefix");
                builder.setItems(prefixes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // The index comes from the same array passed to setItems, so it always
                        // matches the row that was tapped.
                        txt_refix.setText(prefixes[i]);

                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();

            }
        });

    }

    @Override
    public void onInit(int i) {


        if (i == TextToSpeech.SUCCESS) {

            // The language comes from the "lng" preference as language_COUNTRY and defaults to
            // "en_US". If init fails, the engine's own default is kept.
            txtspeech.setLanguage(Locale.forLanguageTag(shareprefkey.getString("lng", "en_US").replace('_', '-')));
        }
    }

    /**
     * stop ends playback and shutdown releases the engine. Setting the field to null makes the
     * preview path skip speaking after destruction.
     */
    @Override
    public void onDestroy() {
        // Close the Text to Speech Library
        if (txtspeech != null) {
            txtspeech.stop();
            txtspeech.shutdown();
            txtspeech = null;
        }
        super.onDestroy();
    }


    public void scanMedia(String path) {
        Uri uri;
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {

            String real_file_name = path.substring(path.lastIndexOf("/") + 1);
            // "/x/NameRingtone/bob123_namering.mp3" becomes "bob123_namering.mp3", then the title
            // "bob123_namering". The substring throws if the name has no dot; paths built by the
            // tasks always end in ".mp3".
            String filename_without_extenstion = real_file_name.substring(0, real_file_name.lastIndexOf("."));


            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, path);
            values.put(MediaStore.MediaColumns.TITLE, filename_without_extenstion);
            values.put(MediaStore.MediaColumns.SIZE, new File(path).length());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            values.put(MediaStore.Audio.Media.ARTIST, getResources().getString(R.string.app_name));
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
            values.put(MediaStore.Audio.Media.IS_ALARM, false);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
            //Insert it into the database

            Uri uriFile = MediaStore.Audio.Media.getContentUriForPath(path);

            // Deleting rows with the same DATA path first means a repeat insert replaces the entry
            // instead of adding a duplicate.
            this.getContentResolver().delete(uriFile, MediaStore.MediaColumns.DATA + "=?", new String[]{path});
            uri = getApplicationContext().getContentResolver().insert(uriFile, values);
            shareuri = uri;
        } else {
            uri = Uri.fromFile(new File(path));
            shareuri = uri;
            // Here shareuri becomes a plain file URI, not a content URI.
            CreateRingTone.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        }

    }

    @Override
    public void onStart() { super.onStart(); }

    @Override
    public void onStop() { super.onStop(); }



    /**
     * super is not called, so the system's default back handling is replaced by the call below.
     * The btnBack view calls finish() instead.
     */
    @Override
    public void onBackPressed() {
        AllIntertitial.backAds(CreateRingTone.this);
    }


    /**
     * Builds the same ringtone metadata as the API 19 branch of scanMedia, but on every API level.
     * It stores the inserted row's URI in shareuri. If delete or insert throws, the exception is
     * swallowed and shareuri keeps its earlier value.
     */
    public void Set_Ringtone(String pathSong) {
        String filenames = pathSong.substring(pathSong.lastIndexOf("/") + 1);
        // Same dot rule as scanMedia: a path without a "." makes this substring throw before the
        // try block.
        String filename_without_extenstion = filenames.substring(0, filenames.lastIndexOf("."));

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, pathSong);
        values.put(MediaStore.MediaColumns.TITLE, filename_without_extenstion);
        values.put(MediaStore.MediaColumns.SIZE, new File(pathSong).length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.Audio.Media.ARTIST, getResources().getString(R.string.app_name));
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        try {
            Uri uriFile = MediaStore.Audio.Media.getContentUriForPath(pathSong);
            this.getContentResolver().delete(uriFile, MediaStore.MediaColumns.DATA + "=?",
                    new String[]{pathSong});
            shareuri = getApplicationContext().getContentResolver().insert(uriFile, values);
        } catch (Exception e) {

        }

    }

    /**
     * synthesizeToFile only queues the request, so this waits on the calling background thread
     * until the engine reports the file done, failed or stopped.
     */
    private void synthesizeToFileAndWait(String text, HashMap<String, String> params, String fileName) {
        // One count, released by whichever of onDone, onError or onStop fires first. The listener
        // is replaced on the shared engine on each call, so the callbacks for this file land here.
        final CountDownLatch finished = new CountDownLatch(1);
        txtspeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                finished.countDown();
            }

            @Override
            public void onError(String utteranceId) {
                finished.countDown();
            }

            @Override
            public void onStop(String utteranceId, boolean interrupted) {
                finished.countDown();
            }
        });
        // Waits only when queuing succeeded: a rejected request gets no callback and would block
        // the thread forever. An interrupt ends the wait early and is swallowed.
        if (txtspeech.synthesizeToFile(text, params, fileName) == TextToSpeech.SUCCESS) {
            try {
                finished.await();
            } catch (InterruptedException e) {
            }
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btnBack:
                // The on-screen back button finishes directly and skips the ad call used by the
                // hardware back key.
                finish();
                break;

            case R.id.imagePlayRingTone:

                final_speak.setLength(0);  // Reset the StringBuilder Object

                // A blank or spaces-only name is rejected. A valid name is still appended
                // untrimmed, so surrounding spaces are sent to the engine.
                if (mEditext.getText().toString().trim().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please Enter the name !", Toast.LENGTH_SHORT).show();
                    return;
                } else {


                    // "None" is compared without regard to case, and when it matches the prefix is
                    // left out. The parts are joined with spaces, so "Hey" + "Bob" + "Your Phone
                    // is ringing…" becomes "Hey Bob Your Phone is ringing…".
                    if (!txt_refix.getText().toString().equalsIgnoreCase("None")){
                        final_speak.append(txt_refix.getText().toString()).append(" ");
                    }

                    final_speak.append(mEditext.getText().toString());

                    if (!tvPhone.getText().toString().equalsIgnoreCase("None"))
                    {
                        // tvPhone reading "None", chosen from the first dialog row, drops the
                        // closing line. Otherwise it follows the name after one space.
                        final_speak.append(" ").append(tvPhone.getText().toString());
                    }

                    // After onDestroy the engine is null, so a late click does nothing.
                    if (txtspeech == null)
                        return;
                    // QUEUE_FLUSH drops anything still playing or queued, so repeated taps restart
                    // the preview instead of stacking.
                    txtspeech.speak(final_speak.toString(), TextToSpeech.QUEUE_FLUSH, null);
                }
                break;

            case R.id.imagePostPix:
                if (txtspeech != null) {
                    txtspeech.stop(); // Stop the any playing Audio
                }
                // Opens the closing-line chooser after silencing any preview. Picking a row
                // updates tvPhone, which the next phrase build reads.
                FileNameRingtone dialog = new FileNameRingtone(CreateRingTone.this);
                dialog.show();
                dialog.setCancelable(true);
                break;

            case R.id.imageSaveRingtone:

                if (txtspeech != null) {
                    txtspeech.stop(); // Stop the any playing Audio
                }

                if (mEditext.getText().toString().trim().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please Enter the name !", Toast.LENGTH_SHORT).show();
                    return;
                } else {

                    // Cleared here on the UI thread. Save_RingTone's doInBackground then appends
                    // the full phrase to the emptied builder.
                    final_speak.setLength(0);  // Reset the StringBuilder Object

                    new Save_RingTone().execute();

                }
                break;


            case R.id.imageShareRingtone:

                if (txtspeech != null) {
                    txtspeech.stop(); // Stop the any playing Audio
                }

                if (mEditext.getText().toString().trim().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please Enter the name !", Toast.LENGTH_SHORT).show();
                    return;
                }
                else
                {

                    final_speak.setLength(0);  // Reset the StringBuilder Object

                    // Same clear-then-execute order as saving, but this task ends in a share
                    // chooser.
                    new Save_RingTone_Share().execute();
                }

                break;

        }
    }
    /**
     * Builds the phrase, writes the mp3 and registers it all on the background thread. It then
     * waits 3 seconds on the UI thread before dismissing the progress dialog and sharing shareuri.
     */
    class Save_RingTone_Share extends AsyncTask<Void, Void, Boolean> {

        ProgressDialog pd = null;
        Cursor ecursor = null;
        String destinationFileName;

        @Override
        public void onPreExecute() {
            // Non-cancelable, so the user cannot dismiss it while the file is being made. The
            // delayed runnable in onPostExecute dismisses it.
            pd = new ProgressDialog(CreateRingTone.this);
            pd.setMessage("Please Wait , Creating Ringtone ...");
            pd.setCancelable(false);
            pd.show();
        }

        @SuppressLint("WrongThread")
        @Override
        public Boolean doInBackground(Void... voids) {


            // Same phrase rules as the preview: the "None" prefix and closing line are left out,
            // and the parts are joined by single spaces.
            if (!txt_refix.getText().toString().equalsIgnoreCase("None")) {
                final_speak.append(txt_refix.getText().toString()).append(" ");
            }

            final_speak.append(mEditext.getText().toString());

            if (!tvPhone.getText().toString().equalsIgnoreCase("None")) {
                final_speak.append(" ").append(tvPhone.getText().toString());
            }


            File SDCardRoot = Environment.getExternalStorageDirectory();
            // The leading slash in the child name still resolves under the storage root, giving
            // the same folder CreateDirectory made.
            ringtoneDir = new File(SDCardRoot, "/NameRingtone");


            HashMap<String, String> params = new HashMap<>();
            // Name is the lowercased typed name, then the current millis, then "_namering.mp3".
            // "Bob" at millis 123 gives ".../NameRingtone/bob123_namering.mp3". The millis keep
            // repeated saves from overwriting each other.
            destinationFileName = ringtoneDir + "/" + mEditext.getText().toString().toLowerCase() + System.currentTimeMillis() + "_namering.mp3";
            // The phrase doubles as the utterance id. The listener in synthesizeToFileAndWait
            // releases on any id.
            params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, final_speak.toString());
            // Returns once the engine has finished the file, so it is complete when registered.
            synthesizeToFileAndWait(final_speak.toString(), params, destinationFileName);
            // Set_Ringtone runs before scanMedia, so on levels other than 19 the file URI from
            // scanMedia is what gets shared.
            Set_Ringtone(destinationFileName);
            scanMedia(destinationFileName);  // Scan the MediaFile
            return true;
        }

        @Override
        public void onPostExecute(Boolean aBoolean) {

            // The share step runs only while the dialog is still showing.
            if (pd != null && pd.isShowing()) {
                // Created in onPostExecute on the UI thread, so the runnable runs on the main
                // looper 3000 ms later.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        pd.dismiss(); // dismiss dialog


                        try {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("audio/*");
                            shareIntent.putExtra(Intent.EXTRA_STREAM, shareuri);
                            startActivity(Intent.createChooser(shareIntent, "Share File"));
                        } catch (Exception e) {

                        }


                    }
                }, 3000);

            }

        }
    }


    /**
     * Builds the phrase and writes the mp3 in the background. Registration then happens on the UI
     * thread in onPostExecute, followed by a 4-second wait before the player screen opens.
     */
    class Save_RingTone extends AsyncTask<Void, Void, Boolean> {

        ProgressDialog pd = null;
        Cursor ecursor = null;
        String destinationFileName;

        @Override
        public void onPreExecute() {
            pd = new ProgressDialog(CreateRingTone.this);
            pd.setMessage("Please Wait , Creating Ringtone ...");
            pd.setCancelable(false);
            pd.show();
        }

        @SuppressLint("WrongThread")
        @Override
        public Boolean doInBackground(Void... voids) {


            if (!txt_refix.getText().toString().equalsIgnoreCase("None")) {
                final_speak.append(txt_refix.getText().toString()).append(" ");
            }

            final_speak.append(mEditext.getText().toString());

            if (!tvPhone.getText().toString().equalsIgnoreCase("None")) {
                final_speak.append(" ").append(tvPhone.getText().toString());
            }


            File SDCardRoot = Environment.getExternalStorageDirectory();
            ringtoneDir = new File(SDCardRoot, "/NameRingtone");


            HashMap<String, String> params = new HashMap<>();
            destinationFileName = ringtoneDir + "/" + mEditext.getText().toString().toLowerCase() + System.currentTimeMillis() + "_namering.mp3";
            params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, final_speak.toString());
            // By the time this returns, the engine has reported the file done, failed or stopped.
            synthesizeToFileAndWait(final_speak.toString(), params, destinationFileName);
            return true;
        }

        @Override
        public void onPostExecute(Boolean aBoolean) {

            if (pd != null && pd.isShowing()) {
                // Registration runs here on the UI thread, after the file is complete, rather than
                // in doInBackground as in the share task.
                Set_Ringtone(destinationFileName);
                scanMedia(destinationFileName);  // Scan the MediaFile
                new Handler().postDelayed(new DelayedPlayRunnable(), 4000);

            }

        }

        /**
         * Dismisses the progress dialog and hands the file path to CreateRingTonePlay through the
         * "audiourl" extra.
         */
        class DelayedPlayRunnable implements Runnable {
            @Override
            public void run() {
                pd.dismiss(); // dismiss dialog
                Intent mNext = new Intent(CreateRingTone.this, CreateRingTonePlay.class);
                mNext.putExtra("audiourl", destinationFileName);
                startActivity(mNext);

            }
        }


    }

    /**
     * Dialog listing nine fixed closing lines. Each row copies its text into tvPhone and
     * custom_aftertext, then closes the dialog.
     */
    public class FileNameRingtone extends Dialog {

        public FileNameRingtone(final Context context) {
            super(context);

            // The no-title feature has to be requested before setContentView, or Android refuses
            // it.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dilogfile_name_ringtone_text);

            LinearLayout line_0 = findViewById(R.id.line_0);
            LinearLayout line_1 = findViewById(R.id.line_1);
            LinearLayout line_2 = findViewById(R.id.line_2);
            LinearLayout line_3 = findViewById(R.id.line_3);
            LinearLayout line_4 = findViewById(R.id.line_4);
            LinearLayout line_5 = findViewById(R.id.line_5);
            LinearLayout line_6 = findViewById(R.id.line_6);
            LinearLayout line_7 = findViewById(R.id.line_7);
            LinearLayout line_8 = findViewById(R.id.line_8);


            line_0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "None" is the sentinel the phrase builders check to leave the closing line
                    // out of the spoken text.
                    tvPhone.setText("None");
                    custom_aftertext = "None";
                    dismiss();
                }
            });
            line_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This row restores the same default text onCreate puts in tvPhone.
                    tvPhone.setText("Your Phone is ringing , please answer the phone ");
                    custom_aftertext = "Your Phone is ringing , please answer the phone ";
                    dismiss();
                }
            });
            line_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvPhone.setText("please answer the phone ");
                    custom_aftertext = "please answer the phone ";
                    dismiss();
                }
            });
            line_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvPhone.setText("your phone is ringing");
                    custom_aftertext = "your phone is ringing";
                    dismiss();
                }
            });
            line_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvPhone.setText("Please pick up call");
                    custom_aftertext = "Please pick up call";
                    dismiss();
                }
            });
            line_5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvPhone.setText("Someone is calling you, take your phone");
                    custom_aftertext = "Someone is calling you, take your phone";
                    dismiss();
                }
            });
            line_6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvPhone.setText("Please receive your call");
                    custom_aftertext = "Please receive your call";
                    dismiss();
                }
            });
            line_7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvPhone.setText("Please check your phone, Call is receiving");
                    custom_aftertext = "Please check your phone, Call is receiving";
                    dismiss();
                }
            });

            line_8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvPhone.setText("Your phone is ringing please take a look");
                    custom_aftertext = "Your phone is ringing please take a look";
                    dismiss();
                }
            });

        }
    }
}
