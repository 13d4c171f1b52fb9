/*
 * Drives the double piano's controls the way a user would, through the screen's own views and
 * menus, and checks the app state and Robolectric shadows behind them. The tests cover the
 * settings dialog, the instrument picker round trip, recording, and the backing-track playlists.
 * Each test opens the activity with DoublePianoKeyboardActivityTest.open() and keeps it in a field
 * so that the @After method can stop any track still playing. Playback tests install a media-info
 * provider before opening, which fixes the duration the shadow player reports for every source.
 * The main looper is advanced by hand with idle().
 */
package com.solrivo.perfectpianokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class DoublePianoControlsTest {
    /**
     * Set by each test, so that stopTheTrack can reach the activity the test opened.
     */
    private Double_Piano_Keyboard_Activity piano;

    /** A track left playing would keep its progress thread posting into the next tests. */
    @After
    public void stopTheTrack() {
        // Stays null when a test fails before its activity is opened.
        if (piano != null) {
            piano.stopBackingTrack();
        }
    }

    private static void idle(long ms) {
        // Moves the paused main looper's clock forward and runs the tasks that fall due. Threads
        // running outside the looper are not advanced, which is why some tests also sleep.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The playlist popup the activity shows last. */
    private static Menu playlist(Double_Piano_Keyboard_Activity piano) {
        // Reads the activity's private PopupMenu field by reflection, so the menu returned is
        // whichever one the last tap opened.
        return ((androidx.appcompat.widget.PopupMenu) ReflectionHelpers.getField(piano, "playlistMenu")).getMenu();
    }

    @Test
    public void settingsDialogTogglesSwipeTouchAndSustain() throws Exception {
        piano = DoublePianoKeyboardActivityTest.open();
        // The flags are static and survive from earlier tests, so each is set to a known value
        // before the dialog opens. Each button click below then flips exactly one flag.
        PlayItem.swipeOff = 0;
        PlayItem.pressureTouch = 1;
        PlayItem.sustainOn = 1;
        piano.findViewById(R.id.settings).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.button_swipePlayOn).performClick();
        assertEquals(1, PlayItem.swipeOff);
        assertEquals("Swipe Off", ((TextView) dialog.findViewById(R.id.txtswipe)).getText().toString());
        dialog.findViewById(R.id.button_touch).performClick(); // on when the dialog opened: the first tap turns it off
        assertEquals(0, PlayItem.pressureTouch);
        dialog.findViewById(R.id.button_Sustain).performClick();
        assertEquals(0, PlayItem.sustainOn);
        assertEquals("Sustain Off", ((TextView) dialog.findViewById(R.id.txtsustain)).getText().toString());
    }

    @Test
    public void anInstrumentPickedInThePickerComesBackAsTheDoublePianosInstrument() throws Exception {
        piano = DoublePianoKeyboardActivityTest.open();
        StartTest.tap(piano, "Instrument");
        // Tapping "Instrument" hands control to Activity_More_Instruments through an intent rather
        // than opening a dialog.
        Intent toPicker = shadowOf(piano).getNextStartedActivity();
        assertEquals(Activity_More_Instruments.class.getName(), toPicker.getComponent().getClassName());
        Activity_More_Instruments picker = Robolectric.buildActivity(Activity_More_Instruments.class, toPicker).setup().get();
        StartTest.tap(picker, "Accordion");
        Intent back = shadowOf(picker).getNextStartedActivity();
        // The picker answers with an intent that reopens the double piano. Building a new activity
        // from that intent checks that the chosen instrument arrives through it.
        Double_Piano_Keyboard_Activity again = Robolectric.buildActivity(Double_Piano_Keyboard_Activity.class, back).setup().visible().get();
        DoublePianoKeyboardActivityTest.awaitSamples(again);
        assertEquals("accordion", again.instrumentName);
        // A press on G3 must play the accordion sample exactly once, which shows the samples were
        // loaded for the picked instrument.
        DoublePianoKeyboardActivityTest.touch(again.keyG3, MotionEvent.ACTION_DOWN, 5, 1f);
        assertEquals(1, shadowOf(again.soundPool).getResourcePlaybacks(R.raw.acc1_c5_l).size());
    }

    @Test
    public void recordStartsTheRecorderOnItsFileAndTheSecondTapSavesIt() throws Exception {
        piano = DoublePianoKeyboardActivityTest.open();
        // Recording needs both permissions. With them granted, the first click goes straight to
        // starting the recorder.
        shadowOf(piano.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View record = piano.findViewById(R.id.recordButton);
        record.performClick();
        MediaRecorder recorder = piano.recorder;
        ShadowMediaRecorder shadow = shadowOf(recorder);
        File file = new File(shadow.getOutputPath());
        // The output goes to a "Perfect Piano Keyboard" folder inside the public Music directory.
        // The name is "Double Piano " followed by 14 digits and ".aac".
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "Perfect Piano Keyboard"), file.getParentFile());
        assertTrue(file.getName().matches("Double Piano \\d{14}\\.aac"));
        // Lets two seconds pass on the looper while the recorder is recording, before the second
        // click stops it.
        idle(2000);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.getState());
        record.performClick();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadow.getState());
        assertNull(piano.recorder);

        // Creating the file on disk lets the My Recordings playlist list it, and the playlist must
        // show this take as its first entry.
        file.createNewFile();
        StartTest.tap(piano, "My Recordings");
        Menu menu = playlist(piano);
        assertEquals(file.getName(), menu.getItem(0).getTitle().toString());
    }

    @Test
    @Config(shadows = FailingMediaRecorder.class)
    public void aRecorderWhoseStopFailsIsStillReleased() throws Exception {
        // The shadow's flags are static, so both are set explicitly. Only stop fails here, and the
        // activity must still release the recorder and clear its field.
        FailingMediaRecorder.failPrepare = false;
        FailingMediaRecorder.failStop = true;
        piano = DoublePianoKeyboardActivityTest.open();
        shadowOf(piano.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View record = piano.findViewById(R.id.recordButton);
        record.performClick();
        MediaRecorder recorder = piano.recorder;
        idle(2000);
        record.performClick();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
        assertNull(piano.recorder);
    }

    @Test
    public void aPickedDrumLoopPlaysItsProgressMovesAndStopStopsIt() throws Exception {
        // Every source reports a duration of 62000 ms, so the total-time label must read 1:02.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(62000, 0));
        piano = DoublePianoKeyboardActivityTest.open();
        Menu loops = pickFirst(piano, "Drum Loops");
        assertEquals("song1.wav", loops.getItem(0).getTitle().toString());
        assertTrue(piano.mediaPlayer.isPlaying());
        String before = piano.currentTimeText.getText().toString();
        // The progress text is updated from a separate thread that posts to the main looper. Each
        // round runs the looper for 100 ms and then sleeps 50 ms of real time, for up to 100
        // rounds, until the text changes.
        for (int i = 0; i < 100 && before.equals(piano.currentTimeText.getText().toString()); i++) {
            idle(100);
            Thread.sleep(50);
        }
        assertNotEquals(before, piano.currentTimeText.getText().toString());
        assertEquals("1:02", piano.totalTimeLabel.getText().toString());
        piano.findViewById(R.id.stopButton).performClick();
        assertNull(piano.mediaPlayer);
    }

    /** Picks a playlist's first entry and lets its player start. */
    private static Menu pickFirst(Double_Piano_Keyboard_Activity piano, String list) {
        // Opens the named playlist, fires its first item as a click would, then runs the looper
        // for 100 ms so the player can start.
        StartTest.tap(piano, list);
        Menu menu = playlist(piano);
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        idle(100);
        return menu;
    }

    @Test
    public void aPickedRhythmPlaysItsOwnFile() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        piano = DoublePianoKeyboardActivityTest.open();
        pickFirst(piano, "Rhythms");
        // filePath holds the rhythm's asset-relative path, not a path on disk.
        assertEquals("rhythms/RnB_Magic_Amaj9.wav", piano.filePath);
        assertTrue(piano.mediaPlayer.isPlaying());
    }

    @Test
    public void afterAMyRecordingsPickNextPlaysTheNextRecording() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        piano = DoublePianoKeyboardActivityTest.open();
        // Both takes are placed in the activity's own recordings folder, so My Recordings lists
        // them.
        new File(piano.currentDir, "Double Piano 1.aac").createNewFile();
        new File(piano.currentDir, "Double Piano 2.aac").createNewFile();
        Menu takes = pickFirst(piano, "My Recordings");
        piano.findViewById(R.id.nextSong).performClick();
        idle(1100);
        // The expected path is built from the menu's second title, so the check does not depend on
        // how the list is sorted. The 1100 ms idle gives the next track time to start.
        assertEquals(piano.currentDir + "/" + takes.getItem(1).getTitle(), piano.filePath);
        assertTrue(piano.mediaPlayer.isPlaying());
    }

    @Test
    public void aTrackThatEndsHandsOnToTheNextEntryAndAfterTheLastAPickPlays() throws Exception {
        // With a 1000 ms duration, a track ends after one second of looper time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        piano = DoublePianoKeyboardActivityTest.open();
        pickFirst(piano, "Drum Loops");
        // When the first loop ends, playback hands on to song2.wav.
        idle(1000);
        assertEquals("song2.wav", piano.currentPlaylistName);
        assertTrue(piano.mediaPlayer.isPlaying());
        // When the second track ends, no player is left. A new pick must then start one again.
        idle(1100);
        assertNull(piano.mediaPlayer);
        pickFirst(piano, "Drum Loops");
        assertTrue(piano.mediaPlayer.isPlaying());
    }
}
