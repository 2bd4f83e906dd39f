/*
 * Plays the audio file whose path arrives in the "audiourl" extra through a VideoView, and lets
 * the user seek, delete, share it or set it as a ringtone. Playback state lives in isPlay,
 * duration and a single SeekRunnable that the handler re-posts every 500 ms to move the seek bar
 * and the elapsed-time label. The prepare, completion and error callbacks reset that shared state,
 * so any of them can stop polling. onCreate ends with ThumbAudio, which fills shareuri from the
 * media store so the share button has a content uri. The context menu on the ringtone image
 * replaces the file's media row and then either makes it the default ringtone or hands the new row
 * to CLA.
 */
package com.bralevia.setcallertune;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.bralevia.setcallertune.AdsAlterNative.AllBannerAds;
import com.bralevia.setcallertune.AdsAlterNative.AllIntertitial;
import com.bralevia.setcallertune.CommonData.ContentUtill;

import java.io.File;
import java.text.ParseException;
import java.util.concurrent.TimeUnit;

public class Player extends Activity implements SeekBar.OnSeekBarChangeListener {
    VideoView mVideoView;
    ImageView btnPlayVideo, btnShare;
    SeekBar seekVideo;
    TextView tvStartVideo, tvEndVideo;
    ImageButton btnBack, btnDelete;
    ImageView imageSetRingTone;
    /**
     * Length in milliseconds, 0 until PreparedListener runs; it is both the seek bar maximum and
     * the end value SeekRunnable checks against.
     */
    int duration = 0;
    Handler handler = new Handler();
    /**
     * Flipped by PlayPauseClickListener after each tap and forced back to false by the completion
     * and error listeners, so the next tap starts playback.
     */
    boolean isPlay = false;
    View.OnClickListener onclickplayvideo = new PlayPauseClickListener();
    /**
     * One shared instance, so every handler.removeCallbacks(seekrunnable) cancels the pending post
     * no matter which listener calls it.
     */
    Runnable seekrunnable = new SeekRunnable();
    String videoPath = "";
    TextView tvVideoName;
    private LinearLayout adView;
    private RelativeLayout AdmobFBBanner;
    /**
     * Stays null when ThumbAudio finds no matching media row, and ShareClickListener then refuses
     * to share.
     */
    Uri shareuri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AllIntertitial.loadAds(Player.this);
        AllIntertitial.showAds(Player.this);
        setContentView(R.layout.activity_ringtone_player);
        ImageView img_square = findViewById(R.id.img_square);
        FrameLayout mainContainer = findViewById(R.id.MainContainer);
        AllBannerAds.Small_Banner120(Player.this, mainContainer, img_square);
        btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new BackClickListener());
        btnPlayVideo = findViewById(R.id.imagePlayVideo);
        // If the extra is absent the path is null; the try below then throws on new File and
        // leaves the name label unchanged.
        videoPath = getIntent().getStringExtra("audiourl");
        tvVideoName = findViewById(R.id.tvVideoName);

        try {
            File file = new File(videoPath);
            String name = file.getName();
            // Split takes a regex, hence the escaped dot, and keeps the text before the first dot:
            // "my.tone.mp3" shows "my", while Set_Ringtone titles the same file "my.tone".
            tvVideoName.setText(name.split("\\.")[0]);
        } catch (Exception ignored) {

        }
        seekVideo = findViewById(R.id.mSeekbarVideo);
        seekVideo.setOnSeekBarChangeListener(this);
        tvStartVideo = findViewById(R.id.tvStartVideo);
        tvEndVideo = findViewById(R.id.tvEndVideo);
        mVideoView = findViewById(R.id.mVideoView);
        // Preparation is asynchronous, so duration and the seek bar maximum are set only later, in
        // PreparedListener.
        mVideoView.setVideoPath(videoPath);
        btnPlayVideo.setOnClickListener(onclickplayvideo);
        // Returning true marks the error as handled, so no error dialog is shown and the
        // completion listener is not called; the listener shows its own message.
        mVideoView.setOnErrorListener(new ErrorListener());
        mVideoView.setOnPreparedListener(new PreparedListener());
        mVideoView.setOnCompletionListener(new CompletionListener());
        btnDelete = findViewById(R.id.btnDelete);
        btnDelete.setOnClickListener(new DeleteClickListener());
        btnShare = findViewById(R.id.btnShare);
        btnShare.setOnClickListener(new ShareClickListener());
        imageSetRingTone = findViewById(R.id.imageSetRingTone);
        imageSetRingTone.setOnClickListener(new RingtoneClickListener());
        // Registering the image is what lets RingtoneClickListener's openContextMenu show the menu
        // on a plain click.
        registerForContextMenu(imageSetRingTone);
        ThumbAudio(Player.this, videoPath);

    }

    class DeleteClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Delete();
        }
    }

    class RingtoneClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            openContextMenu(v);
        }
    }

    class PreparedListener implements MediaPlayer.OnPreparedListener {

        @Override
        public void onPrepared(MediaPlayer mp) {
            duration = mVideoView.getDuration();
            // Progress is in milliseconds as well, so a seek bar value can be passed straight to
            // seekTo without scaling.
            seekVideo.setMax(duration);
            tvStartVideo.setText("00:00");
            try {
                tvEndVideo.setText(formatTimeUnit(duration));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    class CompletionListener implements MediaPlayer.OnCompletionListener {

        @SuppressLint("WrongConstant")
        @Override
        public void onCompletion(MediaPlayer mp) {
            // The view is hidden and rewound with the bar, so the next play tap starts at 0 and
            // makes the view visible again.
            mVideoView.setVisibility(View.GONE);
            btnPlayVideo.setBackgroundResource(R.drawable.play_selector);
            mVideoView.seekTo(0);
            seekVideo.setProgress(0);
            tvStartVideo.setText("00:00");
            handler.removeCallbacks(seekrunnable);
            isPlay = false;
        }
    }

    class ErrorListener implements MediaPlayer.OnErrorListener {

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            btnPlayVideo.setBackgroundResource(R.drawable.play_selector);
            handler.removeCallbacks(seekrunnable);
            isPlay = false;
            Toast.makeText(getApplicationContext(), "Could not play this ringtone", Toast.LENGTH_SHORT).show();
            return true;
        }

    }

    class ShareClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Covers the case where ThumbAudio matched no row for this path.
            if (shareuri == null) {
                Toast.makeText(getApplicationContext(), "Could not share this ringtone", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("audio/*");
                sendIntent.putExtra(Intent.EXTRA_STREAM, shareuri);
                startActivity(Intent.createChooser(sendIntent, "Share File"));
            } catch (Exception ignored) {
                // Catches any failure from building or starting the chooser and reports it the
                // same way as a missing uri.
                Toast.makeText(getApplicationContext(), "Could not share this ringtone", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        // Seeking happens only when the finger lifts, because onProgressChanged does nothing;
        // during a drag the audio keeps its old position.
        mVideoView.seekTo(progress);
        try {
            tvStartVideo.setText(formatTimeUnit(progress));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreateContextMenu(
            ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        View title = getLayoutInflater().inflate(R.layout.dilog_album, null);
        TextView tvTitle = title.findViewById(R.id.tvTitle);
        tvTitle.setText("Set As Ringtone");
        menu.setHeaderView(title);
        // The item ids 0 and 1 are the cases onContextItemSelected switches on; any other id goes
        // to the superclass.
        menu.add(0, 0, 0, "Set as Default Ringtone");
        menu.add(0, 1, 0, "Assign to Contact");
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case 0: {
                Set_Ringtone(videoPath);
                break;
            }
            case 1: {
                Set_AssignContact(videoPath);
                break;
            }
            default: {
                return super.onContextItemSelected(menuItem);
            }
        }
        return true;
    }

    /**
     * Replaces any media row for this path with a new one flagged as ringtone and makes it the
     * default. The title is the file name before its last dot, "/x/tone.mp3" giving "tone"; a name
     * without a dot is its own title.
     */
    public void Set_Ringtone(String path) {
        String name = path.substring(path.lastIndexOf("/") + 1);
        int pos = name.lastIndexOf(".");
        final String title = pos < 0 ? name : name.substring(0, pos);
        ContentValues content = new ContentValues();
        content.put(MediaStore.MediaColumns.DATA, path);
        content.put(MediaStore.MediaColumns.TITLE, title);
        // File.length gives 0 for a missing file, so the row is still written with size 0.
        content.put(MediaStore.MediaColumns.SIZE, new File(path).length());
        // The MIME type is fixed to "audio/mp3" whatever the file's extension is.
        content.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        content.put(MediaStore.Audio.Media.ARTIST, getResources().getString(R.string.app_name));
        content.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        content.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        content.put(MediaStore.Audio.Media.IS_ALARM, false);
        content.put(MediaStore.Audio.Media.IS_MUSIC, false);
        try {
            // Chooses the internal or external audio table from the path, and the same table is
            // used for both the delete and the insert.
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(path);
            // Removing any row with this exact path first leaves only the newly inserted row
            // pointing at the file.
            getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{path});
            Uri newUri = getApplicationContext().getContentResolver().insert(uri, content);
            // Any exception here, such as a refused settings write, ends in the failure toast;
            // the success toast appears only when every step succeeds.
            RingtoneManager.setActualDefaultRingtoneUri(
                    getApplicationContext(),
                    RingtoneManager.TYPE_RINGTONE, newUri);
            Toast.makeText(getApplicationContext(), "Changed default ringtone",
                    Toast.LENGTH_SHORT).show();
        } catch (Exception ignored) {
            Toast.makeText(getApplicationContext(), "Could not change default ringtone",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same row replacement as Set_Ringtone, then passes the new row's uri string to CLA as
     * "mp3Uri". A null insert result throws on toString, and either catch shows a failure toast.
     */
    public void Set_AssignContact(String path) {
        String name = path.substring(path.lastIndexOf("/") + 1);
        int pos = name.lastIndexOf(".");
        final String title = pos < 0 ? name : name.substring(0, pos);
        ContentValues content = new ContentValues();
        content.put(MediaStore.MediaColumns.DATA, path);
        content.put(MediaStore.MediaColumns.TITLE, title);
        content.put(MediaStore.MediaColumns.SIZE, new File(path).length());
        content.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        content.put(MediaStore.Audio.Media.ARTIST, getResources().getString(R.string.app_name));
        content.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        content.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        content.put(MediaStore.Audio.Media.IS_ALARM, false);
        content.put(MediaStore.Audio.Media.IS_MUSIC, false);
        try {
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(path);
            getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{path});
            Uri newUri = getApplicationContext().getContentResolver().insert(uri, content);
            try {
                Intent i = new Intent(getApplicationContext(),
                        CLA.class);
                i.putExtra("mp3Uri", newUri.toString());
                startActivity(i);

            } catch (Exception ignored) {
                Toast.makeText(getApplicationContext(), "Could not assign the ringtone",
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ignored) {
            Toast.makeText(getApplicationContext(), "Could not assign the ringtone",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Minutes are not wrapped at 60: 125000 ms gives 2 minutes and 125 - 120 = 5 seconds, "02:05",
     * and 3725000 ms gives "62:05".
     */
    public static String formatTimeUnit(long millis) throws ParseException {
        return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis), TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
    }

    class PlayPauseClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (isPlay) {
                // Pausing cancels the pending poll so the bar stops where playback stopped.
                mVideoView.pause();
                handler.removeCallbacks(seekrunnable);
                btnPlayVideo.setBackgroundResource(R.drawable.play_selector);
            } else {
                // Seeking to the bar first resumes from wherever the user dragged it while paused,
                // or from 0 after completion.
                mVideoView.seekTo(seekVideo.getProgress());
                mVideoView.start();
                // The first poll runs half a second after start, and SeekRunnable re-posts itself
                // from then on.
                handler.postDelayed(seekrunnable, 500);
                mVideoView.setVisibility(View.VISIBLE);
                btnPlayVideo.setBackgroundResource(R.drawable.ic_pause_circle_filled_black_24dp);
            }
            // Toggled after either branch, so isPlay always matches the icon that was just set.
            isPlay = !isPlay;
        }

    }

    class SeekRunnable implements Runnable {

        @Override
        public void run() {
            if (mVideoView.isPlaying()) {
                int pos = mVideoView.getCurrentPosition();
                seekVideo.setProgress(pos);
                try {
                    tvStartVideo.setText(formatTimeUnit(pos));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Only an exact match with duration ends polling here; any other position posts
                // the next run 500 ms later.
                if(pos==duration){
                    seekVideo.setProgress(0);
                    btnPlayVideo.setBackgroundResource(R.drawable.play_selector);
                    tvStartVideo.setText("00:00");
                    handler.removeCallbacks(seekrunnable);
                }else {
                    handler.postDelayed(seekrunnable, 500);
                }
            } else {
                // Once the view is not playing, the bar and label jump to the full length, e.g.
                // duration 30000 shows "00:30", and polling stops.
                seekVideo.setProgress(duration);
                try {
                    tvStartVideo.setText(formatTimeUnit(duration));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                handler.removeCallbacks(seekrunnable);
            }
        }
    }

    class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            finish();
        }
    }

    /**
     * Asks for confirmation; Cancel and tapping outside both just close the dialog without
     * changes.
     */
    public void Delete() {
        new AlertDialog.Builder(Player.this).setTitle("Are you sure?")
                .setMessage("Delete Ringtone")
                .setPositiveButton("Delete",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                File file = new File(videoPath);
                                // Nothing happens when the file is already gone, and the screen
                                // stays open.
                                if (file.exists()) {
                                    // The result of the file delete is not checked; the media row
                                    // is deleted whether or not the file was.
                                    file.delete();

                                    try {
                                        Uri uri = MediaStore.Audio.Media.getContentUriForPath(videoPath);
                                        getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{videoPath});
                                        // The activity closes only if the media row delete throws
                                        // nothing; on an exception the screen stays open with no
                                        // message.
                                        finish();
                                    } catch (Exception e) {
                                    }
                                }

                            }
                        })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {


                            }
                        }).setCancelable(true).show();
    }

    // Looks up the media store entry of the file so it can be shared by content uri
    public void ThumbAudio(Context context, String filename) {
        String[] proj = {MediaStore.Audio.Media.DATA, BaseColumns._ID};

        // LIKE with % on both sides matches any DATA value containing the path, and managedQuery
        // leaves the cursor's lifecycle to the activity.
        Cursor audiocursor = managedQuery(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                proj, MediaStore.Audio.Media.DATA + "  like ?",
                new String[]{"%" + filename + "%"},
                BaseColumns._ID + " DESC");
        int count = audiocursor.getCount();
        if (count > 0) {
            audiocursor.moveToFirst();
            // Each row overwrites shareuri, so with rows sorted by _ID descending the uri finally
            // kept belongs to the row with the smallest _ID.
            for (int i = 0; i < count; i++) {
                // The row's value from ContentUtill.getLong is appended as the last segment of the
                // external audio uri.
                shareuri = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, ContentUtill.getLong(audiocursor));
                audiocursor.moveToNext();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass back handling is not called, so leaving this screen by the back key is up
        // to AllIntertitial.backAds.
        AllIntertitial.backAds(Player.this);
    }
}
