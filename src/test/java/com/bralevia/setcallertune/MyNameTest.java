/*
 * Checks the MyNAme list of saved ringtones: which files it shows and in what order, how rows
 * look, opening the player, and each command in a row's options menu. Before each test Host saves
 * two tones in NameRingtone; the one saved with 2000 lists above the one saved with 1000, so newer
 * is row 0 and older row 1. The menu helper opens a row's options menu and clicks the item whose
 * id matches a command, then drains the main looper. listed builds a fresh screen on each call, so
 * MakerTest and PlayerScreensTest also use it to read the media list as it stands at that moment.
 */
package com.bralevia.setcallertune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyNameTest {
    /**
     * Menu item ids, matched by getItemId in menu, not positions; they must equal the ids the
     * screen gives its items.
     */
    private static final int CMD_DELETE = 5;
    private static final int CMD_SET_AS_DEFAULT = 6;
    private static final int CMD_SET_AS_CONTACT = 7;
    private static final int CMD_SHARE = 8;
    private static final int CMD_RENAME = 9;
    /**
     * Saved with 1000, so it lists below newer at position 1.
     */
    private File older;
    private File newer;
    private MyNAme list;

    @Before
    public void saveTones() throws Exception {
        Host.register();
        older = Host.savedTone("NameRingtone/ann1_namering.mp3", 1000, true);
        newer = Host.savedTone("NameRingtone/bob2_namering.mp3", 2000, true);
        list = Robolectric.buildActivity(MyNAme.class).setup().get();
    }

    /** The paths that the My Name Ringtones screen lists, in its order. */
    static List<String> listed() {
        // Builds a new activity instead of reusing list, so the result reflects the media store
        // now even when list was built earlier.
        ListAdapter adapter = ((ListView) Robolectric.buildActivity(MyNAme.class).setup().get()
                .findViewById(R.id.mListView)).getAdapter();
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Cursor row = (Cursor) adapter.getItem(i);
            // Each adapter item is a cursor already moved to its row; the DATA column holds the
            // file path.
            paths.add(row.getString(row.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)));
        }
        return paths;
    }

    private ListView listView() {
        return list.findViewById(R.id.mListView);
    }

    /** Opens the row's menu from its options button, as a user does, and picks the command. */
    private void menu(int position, int command) {
        // Idling first lays the rows out as children; with at most three rows, child index equals
        // list position here.
        shadowOf(Looper.getMainLooper()).idle();
        listView().getChildAt(position).findViewById(R.id.row_options_button).performClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter items = menu.getListView().getAdapter();
        // Matching by id keeps the helper independent of item order; if no item has the id,
        // nothing is clicked.
        for (int i = 0; i < items.getCount(); i++) {
            if (((MenuItem) items.getItem(i)).getItemId() == command) {
                shadowOf(menu).clickOnItem(i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Uri shared() {
        Intent chooser = shadowOf(list).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void listShowsSavedTonesNewestFirstOnAlternatingRows() throws Exception {
        // A tone outside NameRingtone is not listed, even though its 3000 would put it first.
        Host.savedTone("Music/song.mp3", 3000, false);
        assertEquals(List.of(newer.getPath(), older.getPath()), listed());
        // Row backgrounds alternate, list_patti_1 on row 0 and list_patti_2 on row 1, and each row
        // has the music note icon.
        int[] backgrounds = {R.drawable.list_patti_1, R.drawable.list_patti_2};
        for (int i = 0; i < 2; i++) {
            View row = listView().getAdapter().getView(i, null, listView());
            assertEquals(backgrounds[i], shadowOf(row.getBackground()).getCreatedFromResId());
            ImageView icon = row.findViewById(R.id.row_icon);
            assertEquals(R.drawable.ic_music_note_black_24dp, shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        TextView title = listView().getAdapter().getView(0, null, listView()).findViewById(R.id.row_title);
        // The title is the file name without its extension.
        assertEquals("bob2_namering", title.getText().toString());
    }

    @Test
    public void tappingARowOpensThePlayerWithItsPath() {
        // Only the position matters here: the view is null and the id 0, and position 1 opens
        // older.
        listView().performItemClick(null, 1, 0);
        Intent player = shadowOf(list).getNextStartedActivity();
        assertEquals(Player.class.getName(), player.getComponent().getClassName());
        assertEquals(older.getPath(), player.getStringExtra("audiourl"));
    }

    @Test
    public void deleteAsksThenRemovesTheFileAndItsRowFromTheList() {
        menu(0, CMD_DELETE);
        // The positive button confirms; idling lets the delete and the list refresh run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(newer.exists());
        // Both the open screen's adapter and a fresh build must drop the deleted row.
        assertEquals(1, listView().getAdapter().getCount());
        assertEquals(List.of(older.getPath()), listed());
    }

    @Test
    public void shareDefaultAndContactUseTheRowsMediaUri() {
        menu(1, CMD_SHARE);
        // Share, set-as-default and set-as-contact all pass the row's media Uri, which Host.pathOf
        // maps back to the file path.
        assertEquals(older.getPath(), Host.pathOf(shared()));

        menu(1, CMD_SET_AS_DEFAULT);
        // Settings.System.RINGTONE holds the Uri as a string.
        Uri ringtone = Uri.parse(Settings.System.getString(list.getContentResolver(), Settings.System.RINGTONE));
        assertEquals(older.getPath(), Host.pathOf(ringtone));

        menu(0, CMD_SET_AS_CONTACT);
        Intent contacts = shadowOf(list).getNextStartedActivity();
        assertEquals(CLA.class.getName(), contacts.getComponent().getClassName());
        // The contact list gets the Uri as the string extra "mp3Uri".
        assertEquals(newer.getPath(), Host.pathOf(Uri.parse(contacts.getStringExtra("mp3Uri"))));
    }

    @Test
    public void setAsDefaultLeavesTheRingtoneAloneForARowThatIsNoRingtone() throws Exception {
        // cy3 is saved with false and the largest value 3000, so on the rebuilt screen it is row
        // 0, and setting it as default must leave RINGTONE unset.
        Host.savedTone("NameRingtone/cy3_namering.mp3", 3000, false);
        list = Robolectric.buildActivity(MyNAme.class).setup().get();
        menu(0, CMD_SET_AS_DEFAULT);
        assertNull(Settings.System.getString(list.getContentResolver(), Settings.System.RINGTONE));
    }

    /**
     * The dialog must close after save whether the rename works or not, since the failing cases
     * use this helper as well.
     */
    private void rename(int position, String name) {
        menu(position, CMD_RENAME);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.filename)).setText(name);
        dialog.findViewById(R.id.save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void renameMovesTheFileAndItsRowKeepingTheExtension() {
        rename(1, "mum");
        // The original ".mp3" is kept, so "mum" becomes mum.mp3 in the same folder.
        File renamed = new File(older.getParentFile(), "mum.mp3");
        assertTrue(renamed.exists());
        assertFalse(older.exists());
        assertTrue(listed().contains(renamed.getPath()));
        assertFalse(listed().contains(older.getPath()));
    }

    @Test
    public void renameRefusesAnEmptyOrTakenNameAndKeepsTheToneWhenItFails() {
        // A blank name counts as empty and is refused with an alert.
        rename(1, " ");
        assertEquals("Enter File name !", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The other tone's name without its extension counts as taken.
        rename(1, "bob2_namering");
        assertEquals(" File name Already Exists !", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // For a name holding a slash the rename fails, and a toast reports it.
        rename(1, "x/mum");
        assertEquals("Unable to rename file", ShadowToast.getTextOfLatestToast());
        assertTrue(older.exists());
        // After all three refusals both files remain and the order is unchanged.
        assertEquals(List.of(newer.getPath(), older.getPath()), listed());
    }
}
