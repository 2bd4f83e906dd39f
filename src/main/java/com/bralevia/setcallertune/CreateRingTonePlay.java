/*
 * Plays one saved audio file, given by the "audiourl" extra, in a VideoView with a seek bar and
 * elapsed and total time labels. It also lets the user delete the file, share it, set it as the
 * default ringtone, or pass it to CLA for a contact. onCreate wires each view to an inner listener
 * class. PreparedListener sets the bar's max to the duration in milliseconds, and PlayPauseClick
 * starts playback and queues SeekUpdater. SeekUpdater then repolls the position every 500 ms on
 * the shared handler until the end, a pause, an error or completion removes it. isPlay and
 * duration are the state these listeners share, and both ringtone actions replace this path's
 * MediaStore row with a fresh insert.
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

public class CreateRingTonePlay extends Activity implements SeekBar.OnSeekBarChangeListener {
    ImageButton btnBack;
    ImageView btnDelete, imageSetRingTone;
    ImageButton btnShare;
    TextView tvVideoName, tvStartVideo, tvEndVideo;
    SeekBar mSeekbarVideo;
    VideoView mVideoView;
    ImageView imagePlayVideo;
    /**
     * Length of the loaded audio in milliseconds, set in PreparedListener; it is the seek bar's
     * max and the value SeekUpdater compares the playback position against.
     */
    int duration = 0;
    /**
     * Created on the main thread along with the activity, so seekrunnable runs on the UI thread
     * and may update views directly.
     */
    Handler handler = new Handler();
    /**
     * True while playback started by PlayPauseClick is running; toggled there and set back to
     * false by ErrorListener and PlaybackCompletion so the next tap starts playback again.
     */
    boolean isPlay = false;
    View.OnClickListener onclickplayvideo = new PlayPauseClick();
    /**
     * One shared instance, so removeCallbacks(seekrunnable) cancels whatever tick is pending,
     * including the ones SeekUpdater reposts of itself.
     */
    Runnable seekrunnable = new SeekUpdater();
    String videoPath = "";
    /**
     * MediaStore Uri of this audio, filled by ThumbAudio; it stays null when no row matched the
     * path.
     */
    Uri shareuri;
    private LinearLayout adView;
    RelativeLayout AdmobFBBanner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The interstitial is requested and shown before the layout is set.
        AllIntertitial.loadAds(CreateRingTonePlay.this);
        AllIntertitial.showAds(CreateRingTonePlay.this);

        setContentView(R.layout.activity_ringtone_player);
        ImageView imgSquare=findViewById(R.id.img_square);

        FrameLayout mainContainer=findViewById(R.id.MainContainer);
        AllBannerAds.Small_Banner120(CreateRingTonePlay.this,mainContainer,imgSquare);
        //Button to move from this screen to main screen
        btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new BackClick());

        imagePlayVideo = findViewById(R.id.imagePlayVideo);
        videoPath = getIntent().getStringExtra("audiourl");

        tvVideoName = findViewById(R.id.tvVideoName);
        try {
            // Shows the file name up to its first dot, e.g. "my.tone.mp3" gives "my". Any
            // exception, such as one from a null path, leaves the label as laid out.
            tvVideoName.setText(new File(videoPath).getName().split("\\.")[0]);
        } catch (Exception e) {
        }

        mSeekbarVideo = findViewById(R.id.mSeekbarVideo);
        mSeekbarVideo.setOnSeekBarChangeListener(this);
        tvStartVideo = findViewById(R.id.tvStartVideo);
        tvEndVideo = findViewById(R.id.tvEndVideo);

        mVideoView = findViewById(R.id.mVideoView);
        // Loading starts here; PreparedListener fires once the duration is known.
        mVideoView.setVideoPath(videoPath);
        imagePlayVideo.setOnClickListener(onclickplayvideo);

        //Listener for error while playing video
        mVideoView.setOnErrorListener(new ErrorListener());
        //Listener if video is loaded and ready to play
        mVideoView.setOnPreparedListener(new PreparedListener());
        //Listener if video completed playing
        mVideoView.setOnCompletionListener(new PlaybackCompletion());

        btnDelete = findViewById(R.id.btnDelete);
        btnDelete.setOnClickListener(new DeleteClick());

        btnShare = findViewById(R.id.btnShare);
        btnShare.setOnClickListener(new ShareClick());

        imageSetRingTone = findViewById(R.id.imageSetRingTone);
        imageSetRingTone.setOnClickListener(new OpenContextMenuClick());
        // Registering lets a long press open the menu as well; OpenContextMenuClick opens the same
        // menu on a plain tap.
        registerForContextMenu(imageSetRingTone);

        // Fills shareuri for the share button. Without a matching MediaStore row, sharing shows a
        // failure toast.
        ThumbAudio(CreateRingTonePlay.this, videoPath);


    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        View headerView = getLayoutInflater().inflate(R.layout.dilog_album, null);
        TextView headerTitle = headerView.findViewById(R.id.tvTitle);
        headerTitle.setText("Set As Ringtone");
        menu.setHeaderView(headerView);

        // Item ids 0 and 1 are the values onContextItemSelected switches on, so changing them here
        // needs the same change there.
        menu.add(0, 0, 0, "Set as Default Ringtone");
        menu.add(0, 1, 0, "Assign to Contact");

    }


    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 0:
                Set_Ringtone(videoPath);
                return true;
            case 1:
                Set_AssignContact(videoPath);
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    @SuppressLint("WrongConstant")
    public void Set_Ringtone(String path) {

        File file = new File(path);
        String fileName = file.getName();

        String name = fileName.substring(fileName.lastIndexOf("/") + 1);
        int pos = name.lastIndexOf(".");

        String displayname = name.substring(0, pos);

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, path);
        values.put(MediaStore.MediaColumns.TITLE, displayname);
        values.put(MediaStore.MediaColumns.SIZE, new File(path).length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.Audio.Media.ARTIST,
                getResources().getString(R.string.app_name));
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        try {

            // Picks the internal or external audio table from the path, so the delete and the
            // insert below target the same table.
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(path);

            // Removing any row that already holds this path before inserting keeps one row per
            // file, so choosing the action twice does not stack entries.
            getContentResolver().delete(uri,
                    MediaStore.MediaColumns.DATA + "=?", new String[]{path});

            uri = getApplicationContext().getContentResolver().insert(uri,
                    values);
            // The freshly inserted row becomes the default. If the system refuses the change, e.g.
            // without permission to write settings, the exception reaches the catch and the
            // failure toast shows.
            RingtoneManager.setActualDefaultRingtoneUri(
                    getApplicationContext(), RingtoneManager.TYPE_RINGTONE,
                    uri);

            Toast.makeText(getApplicationContext(),
                    "Changed default ringtone", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(),
                    "Could not change default ringtone", Toast.LENGTH_SHORT).show();
        }
    }

    public void Set_AssignContact(String path) {


        File file = new File(path);
        String fileName = file.getName();

        String name = fileName.substring(fileName.lastIndexOf("/") + 1);
        int pos = name.lastIndexOf(".");

        String displayname = name.substring(0, pos);

        Uri newUri = null;
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, path);
            values.put(MediaStore.MediaColumns.TITLE, displayname);
            values.put(MediaStore.MediaColumns.SIZE, new File(path).length());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            values.put(MediaStore.Audio.Media.ARTIST,
                    getResources().getString(R.string.app_name));
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
            values.put(MediaStore.Audio.Media.IS_ALARM, false);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);

            Uri uri = MediaStore.Audio.Media.getContentUriForPath(path);

            getContentResolver().delete(uri,
                    MediaStore.MediaColumns.DATA + "=?", new String[]{path});

            newUri = getApplicationContext().getContentResolver().insert(uri,
                    values);
        } catch (Exception e) {
            // If the insert step throws, CLA is never started. If insert returns null instead,
            // toString below throws. Either way a failure toast is shown.
            Toast.makeText(getApplicationContext(),
                    "Could not assign the ringtone", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Intent intent = new Intent(getApplicationContext(), CLA.class);
            // The Uri travels as a string under "mp3Uri" for CLA to read.
            intent.putExtra("mp3Uri", newUri.toString());
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(),
                    "Could not assign the ringtone", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The bar's max is the duration in milliseconds, so progress maps straight to a seek
        // position. Seeking happens only on release, because onProgressChanged does nothing.
        int progress = seekBar.getProgress();
        mVideoView.seekTo(progress);
        try {
            tvStartVideo.setText(formatTimeUnit(progress));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats milliseconds as minutes and leftover seconds. For example, 125000 gives 2 minutes
     * and 125 - 120 = 5 seconds, so "02:05". Minutes do not wrap at an hour, so 3700000 gives
     * "61:40".
     */
    public static String formatTimeUnit(long millis) throws ParseException {

        return String.format("%02d:%02d",

                TimeUnit.MILLISECONDS.toMinutes(millis),

                TimeUnit.MILLISECONDS.toSeconds(millis)
                        - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));


    }

    class ErrorListener implements MediaPlayer.OnErrorListener {

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Returning true marks the error as handled. VideoView then shows no error dialog and
            // does not fall through to the completion listener, so the play state is reset here.
            imagePlayVideo.setBackgroundResource(R.drawable.play_selector);
            handler.removeCallbacks(seekrunnable);
            isPlay = false;
            Toast.makeText(getApplicationContext(), "Could not play this ringtone", Toast.LENGTH_SHORT).show();
            return true;
        }

    }

    class PreparedListener implements MediaPlayer.OnPreparedListener {

        @Override
        public void onPrepared(MediaPlayer mp) {
            // getDuration is in milliseconds; e.g. 30500 sets the bar max to 30500 and the end
            // label to "00:30".
            duration = mVideoView.getDuration();
            mSeekbarVideo.setMax(duration);
            tvStartVideo.setText("00:00");

            try {
                tvEndVideo.setText(formatTimeUnit(duration));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

    }

    class PlaybackCompletion implements MediaPlayer.OnCompletionListener {

        @SuppressLint("WrongConstant")
        @Override
        public void onCompletion(MediaPlayer mp) {
            // The view stays hidden until the next play tap makes it visible again. Seek position,
            // bar and label return to zero, so the next start begins at the top.
            mVideoView.setVisibility(View.GONE);
            imagePlayVideo.setBackgroundResource(R.drawable.play_selector);
            mVideoView.seekTo(0);
            mSeekbarVideo.setProgress(0);
            tvStartVideo.setText("00:00");
            handler.removeCallbacks(seekrunnable);
            isPlay = false;
        }

    }

    class BackClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            finish();
        }

    }

    class OpenContextMenuClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            openContextMenu(v);
        }

    }

    class DeleteClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Delete();
        }

    }

    public void Delete() {
        // Nothing is removed until the user confirms.
        new AlertDialog.Builder(CreateRingTonePlay.this).setTitle("Are you sure?").setMessage("Delete Ringtone")
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        File file = new File(videoPath);
                        // A missing file leaves the screen as it is. Otherwise the file is deleted
                        // first, then its MediaStore row, and the screen closes only if the row
                        // delete returns without throwing.
                        if (file.exists()) {
                            file.delete();
                            try {
                                Uri uri = MediaStore.Audio.Media.getContentUriForPath(videoPath);
                                getContentResolver().delete(uri,
                                        MediaStore.MediaColumns.DATA + "=?", new String[]{videoPath});
                                finish();
                            } catch (Exception e) {
                            }
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).setCancelable(true).show();
    }

    class ShareClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // shareuri is set only when ThumbAudio found a matching row.
            if (shareuri == null) {
                Toast.makeText(getApplicationContext(), "Could not share this ringtone", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("audio/*");
                sendIntent.putExtra(Intent.EXTRA_STREAM, shareuri);
                // The chooser lets the user pick the receiving app; if starting it throws, e.g.
                // because no activity can handle it, the toast shows instead.
                startActivity(Intent.createChooser(sendIntent, "Share File"));
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Could not share this ringtone", Toast.LENGTH_SHORT).show();
            }
        }

    }

    class PlayPauseClick implements View.OnClickListener {

        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View v) {

            // Pausing removes the pending tick so the bar stops where playback stopped.
            if (isPlay) {
                mVideoView.pause();
                handler.removeCallbacks(seekrunnable);
                imagePlayVideo.setBackgroundResource(R.drawable.play_selector);
            } else {
                // Resumes from the bar position, so a drag made while paused, or the zero set on
                // completion, chooses where playback restarts.
                mVideoView.seekTo(mSeekbarVideo.getProgress());
                mVideoView.start();
                // The first tick comes 500 ms later, and SeekUpdater reposts itself from there.
                handler.postDelayed(seekrunnable, 500);
                mVideoView.setVisibility(View.VISIBLE);
                imagePlayVideo.setBackgroundResource(R.drawable.ic_pause_circle_filled_black_24dp);
            }

            isPlay = !isPlay;
        }

    }

    class SeekUpdater implements Runnable {

        @Override
        public void run() {
            // Polls every 500 ms while the view is playing.
            if (mVideoView.isPlaying()) {
                int currentposition = mVideoView.getCurrentPosition();
                mSeekbarVideo.setProgress(currentposition);
                try {
                    tvStartVideo.setText(formatTimeUnit(currentposition));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Polling ends only on an exact match of position and duration; otherwise the next
                // tick is queued.
                if (currentposition == duration) {
                    mSeekbarVideo.setProgress(0);

                    imagePlayVideo.setBackgroundResource(R.drawable.play_selector);
                    tvStartVideo.setText("00:00");
                    handler.removeCallbacks(seekrunnable);
                } else {
                    handler.postDelayed(this, 500);
                }
            } else {
                // Once the view is no longer playing, the bar and label are set to the full length
                // and polling stops.
                mSeekbarVideo.setProgress(duration);

                try {
                    tvStartVideo.setText(formatTimeUnit(duration));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                handler.removeCallbacks(seekrunnable);

            }
        }

    }

    /**
     * Looks up MediaStore audio rows whose DATA contains path anywhere, since the LIKE pattern
     * wraps it in %, sorted by descending _id.
     */
    public void ThumbAudio(Context context, String path) {
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] proj = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media._ID};
        Cursor audiocursor = managedQuery(uri, proj,
                MediaStore.Audio.Media.DATA + "  like ?",
                new String[]{"%" + path + "%"},
                " _id DESC");
        // checking whether the audio is known to the MediaStore
        int count = audiocursor.getCount();
        if (count > 0) {
            audiocursor.moveToFirst();
            // build the share Uri of the audio from its MediaStore id
            for (int i = 0; i < count; i++) {
                // Each row overwrites shareuri, so the one kept is the final row in that order,
                // the match with the lowest _id. The value from ContentUtill.getLong is appended
                // to the audio table Uri.
                shareuri = Uri.withAppendedPath(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, ContentUtill.getLong(audiocursor));

                audiocursor.moveToNext();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key does not finish this screen directly; that is left
        // to AllIntertitial.backAds.
        AllIntertitial.backAds(this);
    }
}
