/*
 * Binds one category's Song list to expandable rows and handles their buttons. At most one row is
 * open at a time, tracked by the expanded index. The static ringtone field records which file is
 * playing, so every rebind can label each row Play or Pause. Playback goes through MainActivity's
 * shared MediaPlayer. Each set or share button starts a tone task with the song's file and name, a
 * null third argument and a type code: the RingtoneManager type for ringtone, notification or
 * alarm, 100 to assign to a contact, and 101 to share.
 */
package com.bralevia.setcallertune.adapter;

import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralevia.setcallertune.MainActivity;
import com.bralevia.setcallertune.R;
import com.bralevia.setcallertune.SetNotificationTone;
import com.bralevia.setcallertune.SetRingTone;
import com.bralevia.setcallertune.SetTone;
import com.bralevia.setcallertune.sqLite.Song;

import java.io.IOException;
import java.util.List;

/**
 * The tones of one category. Tapping a row expands its actions; types 100 and 101 go to SetTone,
 * which is the task that passes its context to RingtoneManager for every type.
 */
public class ExpandableRecyclerView extends RecyclerView.Adapter<ExpandableRecyclerView.ViewHolder> {
    /**
     * The raw file name of the tone now playing, or "".
     */
    public static String ringtone = "";
    private final MainActivity activity;
    private final List<Song> songs;
    /**
     * Adapter position of the open row, or -1 when every row is collapsed.
     */
    private int expanded = -1;

    public ExpandableRecyclerView(MainActivity activity, List<Song> songs) {
        this.activity = activity;
        this.songs = songs;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ringtone, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Song song = songs.get(position);
        holder.name.setText(song.name);
        // Rows are matched by file name, so after any rebind the playing row shows Pause.
        holder.play.setText(song.file.equals(ringtone) ? "Pause" : "Play");
        holder.actions.setVisibility(position == expanded ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    private void play(Song song) {
        MediaPlayer player = MainActivity.mediaPlayer;
        // A second tap on the playing song pauses it and clears ringtone. A tap on any other song,
        // or on the same song after it stopped, resets the player and plays from the start.
        if (song.file.equals(ringtone) && player.isPlaying()) {
            player.pause();
            ringtone = "";
        } else {
            try {
                player.reset();
                // Builds an android.resource URI from the file name without its extension; for
                // example, classic_chime.mp3 becomes .../raw/classic_chime. File names therefore
                // need a dot.
                player.setDataSource(activity, Uri.parse("android.resource://" + activity.getPackageName()
                        + "/raw/" + song.file.substring(0, song.file.lastIndexOf('.'))));
                player.prepare();
                player.start();
                ringtone = song.file;
            } catch (IOException e) {
                // If loading fails, ringtone keeps its old value and the player stays reset, so
                // nothing plays.
                Log.d("Player", e.toString());
            }
        }
        // Rebinds every row, because the label of the row that was playing before changes too.
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView name;
        View actions;
        Button play;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            actions = view.findViewById(R.id.actions);
            play = view.findViewById(R.id.play);
            // A tap on the row itself matches none of the button ids, so it reaches the default
            // branch and toggles expansion.
            view.setOnClickListener(this);
            int[] buttons = {R.id.play, R.id.set_ringtone, R.id.set_notification, R.id.set_alarm,
                    R.id.assign_contact, R.id.share};
            for (int id : buttons) {
                view.findViewById(id).setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            Song song = songs.get(position);
            switch (v.getId()) {
                case R.id.play:
                    play(song);
                    break;
                case R.id.set_ringtone:
                    new SetRingTone(song.file, song.name, null, RingtoneManager.TYPE_RINGTONE, activity).execute();
                    break;
                case R.id.set_notification:
                    new SetNotificationTone(song.file, song.name, null, RingtoneManager.TYPE_NOTIFICATION, activity).execute();
                    break;
                case R.id.set_alarm:
                    new SetTone(song.file, song.name, null, RingtoneManager.TYPE_ALARM, activity).execute();
                    break;
                case R.id.assign_contact:
                    new SetTone(song.file, song.name, null, 100, activity).execute();
                    break;
                case R.id.share:
                    new SetTone(song.file, song.name, null, 101, activity).execute();
                    break;
                default:
                    // Tapping the open row collapses it. Tapping another row opens that one and
                    // closes the old one, since only one index is stored.
                    expanded = expanded == position ? -1 : position;
                    notifyDataSetChanged();
            }
        }
    }
}
