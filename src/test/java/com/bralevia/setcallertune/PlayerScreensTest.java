/*
 * Runs each check on both player screens, each built with the path of a tone Host saves in
 * NameRingtone as the "audiourl" extra. The video test gives ShadowVideoView a duration and fires
 * its prepared listener by hand, then checks the play toggle, seeking and the mm:ss labels. The
 * share, menu and delete tests check that the tone's media row is used for sharing, for the
 * default ringtone and for the contact list, and that delete removes both the file and its row.
 * Both screens in one test share the same media state, so the delete test saves a separate tone
 * for each.
 */
package com.bralevia.setcallertune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

/**
 * The two player screens, CreateRingTonePlay (after the maker saves) and Player (from the list),
 * share a layout and their jobs; each check runs on both.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerScreensTest {
    /**
     * Each loop builds a fresh activity per entry, in this order.
     */
    private static final Class<?>[] SCREENS = {CreateRingTonePlay.class, Player.class};
    private File tone;

    @Before
    public void saveTone() throws Exception {
        Host.register();
        tone = Host.savedTone("NameRingtone/bob17_namering.mp3", 1000, true);
    }

    /**
     * asSubclass is needed because SCREENS is typed Class<?>, while buildActivity takes an
     * Activity subclass.
     */
    private Activity open(Class<?> screen) {
        return Robolectric.buildActivity(screen.asSubclass(Activity.class),
                new Intent().putExtra("audiourl", tone.getPath())).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playPauseAndSeekDriveTheVideoViewAndTheTimes() {
        for (Class<?> screen : SCREENS) {
            Activity player = open(screen);
            // The name label shows the file name without its extension.
            assertEquals("bob17_namering", text(player, R.id.tvVideoName));
            VideoView video = player.findViewById(R.id.mVideoView);
            ShadowVideoView shadow = shadowOf(video);
            shadow.setDuration(125000);
            shadow.getOnPreparedListener().onPrepared(null);
            // 125000 ms is 2 minutes 5 seconds, shown as "02:05" once onPrepared has run.
            assertEquals("02:05", text(player, R.id.tvEndVideo));

            // The same button starts and then pauses playback.
            tap(player, R.id.imagePlayVideo);
            assertTrue(video.isPlaying());
            tap(player, R.id.imagePlayVideo);
            assertFalse(video.isPlaying());

            SeekBar seek = player.findViewById(R.id.mSeekbarVideo);
            seek.setProgress(65000);
            ((SeekBar.OnSeekBarChangeListener) player).onStopTrackingTouch(seek);
            assertEquals(65000, video.getCurrentPosition());
            assertEquals("01:05", text(player, R.id.tvStartVideo));
        }
    }

    @Test
    public void shareOffersTheTonesMediaRow() {
        for (Class<?> screen : SCREENS) {
            Activity player = open(screen);
            tap(player, R.id.btnShare);
            Intent chooser = shadowOf(player).getNextStartedActivity();
            Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
            // The shared Uri is a row under the external audio content Uri, not a file Uri.
            assertTrue(shared.toString().startsWith(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "/"));
            assertEquals(tone.getPath(), Host.pathOf(shared));
        }
    }

    @Test
    public void menuSetsTheDefaultRingtoneOrOpensTheContactList() {
        for (Class<?> screen : SCREENS) {
            Activity player = open(screen);
            // Item id 0 sets the default ringtone and id 1 opens the contact list.
            player.onContextItemSelected(new RoboMenuItem(0));
            Uri ringtone = Uri.parse(Settings.System.getString(player.getContentResolver(), Settings.System.RINGTONE));
            assertEquals(tone.getPath(), Host.pathOf(ringtone));

            player.onContextItemSelected(new RoboMenuItem(1));
            Intent contacts = shadowOf(player).getNextStartedActivity();
            assertEquals(CLA.class.getName(), contacts.getComponent().getClassName());
            assertEquals(tone.getPath(), Host.pathOf(Uri.parse(contacts.getStringExtra("mp3Uri"))));
        }
    }

    @Test
    public void playerSetsAToneWhoseNameHasNoDot() {
        // A path with no dot in its name, not made through Host.savedTone; the ringtone must still
        // resolve to it.
        tone = new File(tone.getParentFile(), "bob18");
        Activity player = open(Player.class);
        player.onContextItemSelected(new RoboMenuItem(0));
        Uri ringtone = Uri.parse(Settings.System.getString(player.getContentResolver(), Settings.System.RINGTONE));
        assertEquals(tone.getPath(), Host.pathOf(ringtone));
    }

    @Test
    public void deleteAsksThenRemovesTheFileAndItsRowAndCloses() throws Exception {
        for (Class<?> screen : SCREENS) {
            // A separate tone for each screen, since the first pass deletes its file; the name
            // holds the screen's simple class name, such as annPlayer_namering.mp3.
            tone = Host.savedTone("NameRingtone/ann" + screen.getSimpleName() + "_namering.mp3", 1000, true);
            Activity player = open(screen);
            tap(player, R.id.btnDelete);
            AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
            // The file stays until the dialog is confirmed.
            assertTrue(tone.exists());
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
            assertFalse(tone.exists());
            // No listed row may still carry the deleted path.
            assertEquals(0, MyNameTest.listed().stream().filter(tone.getPath()::equals).count());
            assertTrue(player.isFinishing());
        }
    }
}
