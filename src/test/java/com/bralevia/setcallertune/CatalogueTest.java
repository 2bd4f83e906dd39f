/*
 * Robolectric tests that drive MainActivity's catalogue through its rows and buttons. They check
 * the results in the host's media store, system settings, contacts and started intents. Setup
 * registers the host providers, makes AsyncTasks run inline and builds the activity. Helpers find
 * a page's RecyclerView through the pager's fragment tag, open a row before tapping its action,
 * and look up the media row of a copied file. Most checks compare the id in a Settings.System URI
 * with that media row.
 */
package com.bralevia.setcallertune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bralevia.setcallertune.adapter.ExpandableRecyclerView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
    private MainActivity main;
    private ViewPager pager;
    private ContentResolver resolver;

    @Before
    public void openCatalogue() {
        Host.register();
        // Background work runs inline on the calling thread; idling the main looper then delivers
        // what each task posts back.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pager = main.findViewById(R.id.pager);
        resolver = main.getContentResolver();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView page(int position) {
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>"; this
        // helper reads the recyclerview field of the fragment with that tag.
        return ((GenralFragment) main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position)).recyclerview;
    }

    private View row(int page, int position) {
        return page(page).findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tap(View view) {
        view.performClick();
        idle();
    }

    /** Taps the row to open its actions, then taps the action. */
    private void action(int page, int position, int button) {
        tap(row(page, position));
        View action = row(page, position).findViewById(button);
        // The button's grandparent is the actions container. Asserting it is visible proves the
        // row tap expanded the row before the action is tapped.
        assertEquals(View.VISIBLE, ((View) action.getParent().getParent()).getVisibility());
        tap(action);
    }

    private File saved(String name) {
        return new File(Environment.getExternalStorageDirectory(),
                main.getString(R.string.app_name) + "/" + name);
    }

    private long mediaRow(File file) {
        try (Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns._ID}, MediaStore.MediaColumns.DATA + "=?",
                new String[]{file.getAbsolutePath()}, null)) {
            // Exactly one media row must exist per copied file, so registering the same file twice
            // fails here.
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    private long settingRow(String setting) {
        // The setting holds a content URI, and its trailing id is compared with the media row's
        // id.
        return ContentUris.parseId(Uri.parse(Settings.System.getString(resolver, setting)));
    }

    @Test
    public void browseShowsEachCategoryOnItsOwnPage() {
        // The two category entries give two pages, titled in order.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Classic", pager.getAdapter().getPageTitle(0));
        assertEquals("Funny", pager.getAdapter().getPageTitle(1));
        String[][] names = {{"Classic Bell", "Classic Chime"}, {"Funny Boing", "Funny Whistle"}};
        for (int page = 0; page < 2; page++) {
            assertEquals(2, page(page).getAdapter().getItemCount());
            for (int position = 0; position < 2; position++) {
                TextView name = row(page, position).findViewById(R.id.name);
                assertEquals(names[page][position], name.getText().toString());
            }
        }
    }

    @Test
    public void aRecreatedCatalogueKeepsEachPagesCategory() {
        // recreate() rebuilds the activity and restores its fragments from saved state; the first
        // row of each page must still be that page's first song.
        main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        idle();
        for (int page = 0; page < 2; page++) {
            TextView name = row(page, 0).findViewById(R.id.name);
            assertEquals(new String[]{"Classic Bell", "Funny Boing"}[page], name.getText().toString());
        }
    }

    @Test
    public void playPausesOnSecondTapAndLeavingThePagePauses() {
        // Opens row 1 of page 0, Classic Chime, and taps Play.
        action(0, 1, R.id.play);
        assertTrue(MainActivity.mediaPlayer.isPlaying());
        assertEquals("classic_chime.mp3", ExpandableRecyclerView.ringtone);
        assertEquals("Pause", ((TextView) row(0, 1).findViewById(R.id.play)).getText().toString());

        tap(row(0, 1).findViewById(R.id.play));
        assertFalse(MainActivity.mediaPlayer.isPlaying());
        assertEquals("", ExpandableRecyclerView.ringtone);

        // A third tap starts playback again. Switching pages with no button tapped must then pause
        // it, so the pause comes only from leaving the page.
        tap(row(0, 1).findViewById(R.id.play));
        assertTrue(MainActivity.mediaPlayer.isPlaying());
        pager.setCurrentItem(1);
        idle();
        assertFalse(MainActivity.mediaPlayer.isPlaying());
    }

    private void assertSetAs(int button, String setting, int message) {
        action(0, 0, button);
        File file = saved("classic_bell.mp3");
        assertTrue(file.exists());
        // The chosen setting must point at the same media row as the copied file.
        assertEquals(mediaRow(file), settingRow(setting));
        // The toast text is the song name followed by the string resource for that type.
        assertEquals("Classic Bell" + main.getString(message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setAsRingtoneCopiesRegistersAndSetsTheTone() {
        assertSetAs(R.id.set_ringtone, Settings.System.RINGTONE, R.string.ringi_info_setringtoast);
    }

    @Test
    public void setAsNotificationSetsTheNotificationSound() {
        assertSetAs(R.id.set_notification, Settings.System.NOTIFICATION_SOUND, R.string.ringi_info_setnotifitoast);
    }

    @Test
    public void setAsAlarmSetsTheAlarmAlert() {
        assertSetAs(R.id.set_alarm, Settings.System.ALARM_ALERT, R.string.ringi_info_setalarmtoast);
    }

    @Test
    public void settingTheSameToneTwiceKeepsItAsTheRingtone() {
        action(0, 0, R.id.set_ringtone);
        // The row is still open from the first action, so the button is tapped directly.
        // mediaRow's count check also proves the second set did not add a second media row.
        tap(row(0, 0).findViewById(R.id.set_ringtone));
        assertEquals(mediaRow(saved("classic_bell.mp3")), settingRow(Settings.System.RINGTONE));
    }

    @Test
    public void assignToContactWritesTheToneOnThePickedContact() {
        Uri contact = Host.contact("Ann");

        // Page 1, row 0 is Funny Boing. Type 100 must start a contact pick with request code 1 and
        // leave the copied tone's media URI in Const.selUrl.
        action(1, 0, R.id.assign_contact);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.intent.getData());
        assertEquals(1, pick.requestCode);
        assertEquals(mediaRow(saved("funny_boing.mp3")), ContentUris.parseId(Uri.parse(Const.selUrl)));

        // receiveResult hands the picked contact to MainActivity.onActivityResult, which writes
        // selUrl on that contact.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(contact));
        assertEquals(Const.selUrl, Host.ringtoneOf(contact));
    }

    @Test
    public void shareOffersTheToneFile() {
        action(1, 1, R.id.share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(saved("funny_whistle.mp3")), share.getParcelableExtra(Intent.EXTRA_STREAM));
        // Sharing must not change any system tone, so the alarm setting stays null.
        assertNull(Settings.System.getString(resolver, Settings.System.ALARM_ALERT));
    }

    @Test
    public void aTaskGivenAnotherTypeSetsThatDefaultAndLeavesItsOwnAlone() {
        // 4 is RingtoneManager.TYPE_ALARM. The tasks named for ringtone and notification must
        // follow the type passed in, setting the alarm and leaving their own setting unset.
        new SetRingTone("classic_bell.mp3", "Classic Bell", null, 4, main).execute();
        idle();
        assertEquals(mediaRow(saved("classic_bell.mp3")), settingRow(Settings.System.ALARM_ALERT));
        assertNull(Settings.System.getString(resolver, Settings.System.RINGTONE));

        new SetNotificationTone("classic_chime.mp3", "Classic Chime", null, 4, main).execute();
        idle();
        assertEquals(mediaRow(saved("classic_chime.mp3")), settingRow(Settings.System.ALARM_ALERT));
        assertNull(Settings.System.getString(resolver, Settings.System.NOTIFICATION_SOUND));
    }

    @Test
    public void aFailedDownloadOrAMissingToneShowsTheErrorAndKeepsNoFile() throws Exception {
        // A loopback server on a free port answers every path with 404 and no body, so the
        // download fails without leaving the machine.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        try {
            // With a base URL as the third argument, the 404 must end in the dwld_error toast,
            // with no ringtone setting and no file left behind.
            new SetRingTone("gone.mp3", "Gone", "http://127.0.0.1:" + server.getAddress().getPort() + "/",
                    1, main).execute();
            idle();
        } finally {
            server.stop(0);
        }
        assertEquals(main.getString(R.string.dwld_error), ShadowToast.getTextOfLatestToast());
        assertEquals(null, Settings.System.getString(resolver, Settings.System.RINGTONE));
        assertFalse(saved("gone.mp3").exists());

        ShadowToast.reset();
        // With a null URL and a file name not in res/raw, the task must show the same toast and
        // keep no copy.
        new SetTone("missing.mp3", "Missing", null, 4, main).execute();
        idle();
        assertEquals(main.getString(R.string.dwld_error), ShadowToast.getTextOfLatestToast());
        assertFalse(saved("missing.mp3").exists());
    }
}
