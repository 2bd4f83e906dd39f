/*
 * Drives the CreateRingTone screen under Robolectric and checks what it speaks, saves, shares and
 * registers. Before each test, openMaker registers Host, makes paused AsyncTasks run on the thread
 * that executes them, builds the activity, and sets the text-to-speech shadow to report SUCCESS
 * for file synthesis. The tap helper clicks a view and then drains the main looper, so posted work
 * has run before the asserts. A tone counts as registered only once MyNameTest.listed, which reads
 * a freshly built list screen, shows its path. The last-but-one test swaps in a real background
 * thread to check that registering waits for the engine's onDone.
 */
package com.bralevia.setcallertune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MakerTest {
    /**
     * Rebuilt for each test; the engine is reached through the static CreateRingTone.txtspeech,
     * not through this instance.
     */
    private CreateRingTone maker;

    @Before
    public void openMaker() {
        Host.register();
        // Runnable::run executes each task at once on the submitting thread, so save and share
        // finish their background step inside tap;
        // shareRegistersTheToneOnlyOnceTheEngineHasWrittenIt replaces this executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        maker = Robolectric.buildActivity(CreateRingTone.class).setup().get();
        // Set after setup so it applies to the engine the built activity holds in the static
        // field.
        shadowOf(CreateRingTone.txtspeech).simulateSynthesizeToFileResult(TextToSpeech.SUCCESS);
    }

    private void tap(int id) {
        maker.findViewById(id).performClick();
        // Without idling, runnables the click handler posts would not have run when the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) maker.findViewById(id)).getText().toString();
    }

    private String spoken() {
        return shadowOf(CreateRingTone.txtspeech).getLastSpokenText();
    }

    private void name(String name) {
        ((EditText) maker.findViewById(R.id.mEditext)).setText(name);
    }

    @Test
    public void playSpeaksPrefixNameAndPhraseButNotAnEmptyName() {
        tap(R.id.imagePlayRingTone);
        // With the name empty the screen only shows a toast, so the shadow has no spoken text and
        // returns null.
        assertEquals("Please Enter the name !", ShadowToast.getTextOfLatestToast());
        assertNull(spoken());

        name("Bob");
        tap(R.id.imagePlayRingTone);
        // Prefix, name and default phrase are joined by single spaces; the space before the comma
        // and the trailing space are part of the expected text and must match exactly.
        assertEquals("Hey Bob Your Phone is ringing , please answer the phone ", spoken());
    }

    /**
     * The prefix is picked by its list position in an AlertDialog, the phrase by the view id of
     * its row in a custom dialog, which must close once a row is clicked.
     */
    private void choose(int prefix, int phrase) {
        tap(R.id.imagePrefix);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(prefix);
        tap(R.id.imagePostPix);
        Dialog phrases = ShadowDialog.getLatestDialog();
        phrases.findViewById(phrase).performClick();
        assertTrue(!phrases.isShowing());
    }

    @Test
    public void prefixAndPhraseDialogsSetWhatIsSpokenAndNoneLeavesThemOut() {
        name("Ann");
        // Position 5 gives "Doctor" and line_5 the phrase checked below; both show in their text
        // views and both are spoken around the name.
        choose(5, R.id.line_5);
        assertEquals("Doctor", text(R.id.txt_refix));
        assertEquals("Someone is calling you, take your phone", text(R.id.tvPhone));
        tap(R.id.imagePlayRingTone);
        assertEquals("Doctor Ann Someone is calling you, take your phone", spoken());

        // Position 0 and line_0 both give "None", which is shown but never spoken, so only the
        // bare name remains with no padding spaces.
        choose(0, R.id.line_0);
        assertEquals("None", text(R.id.txt_refix));
        assertEquals("None", text(R.id.tvPhone));
        tap(R.id.imagePlayRingTone);
        assertEquals("Ann", spoken());
    }

    @Test
    public void engineTakesTheStoredLanguageAndCountry() {
        // Calls the engine-ready callback by hand; with no language chosen in this test the engine
        // ends on Locale.US.
        maker.onInit(TextToSpeech.SUCCESS);
        assertEquals(Locale.US, shadowOf(CreateRingTone.txtspeech).getCurrentLanguage());
    }

    @Test
    public void volumeBarSetsTheMusicStream() {
        ((SeekBar) maker.findViewById(R.id.seekBarVolume)).setProgress(60);
        // setProgress fires the bar's change listener, which sets STREAM_MUSIC: progress 60 leaves
        // the stream at 9 and the label shows "60%".
        assertEquals(9, maker.getSystemService(AudioManager.class).getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("60%", text(R.id.textViewVolume));
    }

    @Test
    public void saveSynthesizesRegistersAndOpensThePlayer() {
        name("Bob");
        tap(R.id.imageSaveRingtone);
        // Nothing starts at once: the player opens only after a delayed post, so the test first
        // moves the main looper clock on by 4 seconds.
        assertNull(shadowOf(maker).getNextStartedActivity());
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Intent player = shadowOf(maker).getNextStartedActivity();
        assertEquals(CreateRingTonePlay.class.getName(), player.getComponent().getClassName());
        File saved = new File(player.getStringExtra("audiourl"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "NameRingtone"), saved.getParentFile());
        // The file name is the entry in lower case, one or more digits, then _namering.mp3; "Bob"
        // gives a name of the form bob<digits>_namering.mp3.
        assertTrue(saved.getName().matches("bob\\d+_namering\\.mp3"));
        assertTrue(saved.exists());
        // Exactly one row means the save registered the file once, not twice.
        assertEquals(1, MyNameTest.listed().size());
        assertEquals(saved.getPath(), MyNameTest.listed().get(0));
    }

    @Test
    public void shareSavesTheToneAndOffersItAfterTheDelay() {
        name("Eve");
        tap(R.id.imageShareRingtone);
        // Three seconds of main-looper time are enough for share to start its chooser.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent chooser = shadowOf(maker).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent under EXTRA_INTENT, and the tone's Uri sits in that
        // intent's EXTRA_STREAM.
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(new File(shared.getPath()).getName().matches("eve\\d+_namering\\.mp3"));
        assertEquals(shared.getPath(), MyNameTest.listed().get(0));
    }

    @Test
    public void shareRegistersTheToneOnlyOnceTheEngineHasWrittenIt() throws Exception {
        maker = Robolectric.buildActivity(CreateRingTone.class).setup().get();
        ExecutorService background = Executors.newSingleThreadExecutor();
        // A real single thread lets the share task block off the test thread until onDone is
        // called below.
        ShadowPausedAsyncTask.overrideExecutor(background);
        name("Eve");
        tap(R.id.imageShareRingtone);
        ShadowTextToSpeech engine = shadowOf(CreateRingTone.txtspeech);
        // Polls until the engine has recorded a synthesizeToFile call, which means the task has
        // reached synthesis.
        while (engine.getLastSynthesizeToFile() == null) {
            Thread.sleep(10);
        }
        // The extra 300 ms give a task that registers too early time to do so, so an empty list
        // here shows it is still waiting for the engine.
        Thread.sleep(300);
        assertTrue(MyNameTest.listed().isEmpty());

        // Plays the engine finishing the utterance whose id is the entered name, which lets the
        // waiting task go on.
        engine.getUtteranceProgressListener().onDone("Eve");
        background.shutdown();
        // Shutdown plus awaitTermination makes sure the task has finished before the list is read;
        // the test fails if that takes over 5 seconds.
        assertTrue(background.awaitTermination(5, TimeUnit.SECONDS));
        assertEquals(engine.getLastSynthesizeToFile().getPath(), MyNameTest.listed().get(0));
    }

    @Test
    public void contactListAssignsTheToneToTheContactTapped() {
        // Ann is added before Ben, so the contact list shows them as rows 0 and 1.
        Uri ann = Host.contact("Ann");
        Uri ben = Host.contact("Ben");
        String tone = "content://media/external/audio/media/7";
        CLA contacts = Robolectric.buildActivity(CLA.class, new Intent().putExtra("mp3Uri", tone)).setup().get();
        ListView list = contacts.getListView();
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Ben", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        // Clicking row 1 must store the tone on Ben only, leave Ann unset and finish the activity.
        list.performItemClick(row, 1, list.getAdapter().getItemId(1));
        assertEquals(tone, Host.ringtoneOf(ben));
        assertNull(Host.ringtoneOf(ann));
        assertTrue(contacts.isFinishing());
    }
}
