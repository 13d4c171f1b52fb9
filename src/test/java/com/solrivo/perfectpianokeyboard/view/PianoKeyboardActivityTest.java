/*
 * Exercises the single piano screen with every AudioPlayer sample marked loaded before each test,
 * so key presses sound at once. The notes checked here all come from the middle C sample played at
 * different rates, and semitonesPlayed turns each rate into semitones above C. Touches, the
 * built-in song, recording with a normal or failing recorder, the lock, the share menu and
 * navigation are driven through the views. They are checked through shadows, toasts and the
 * activity's recorder, seconds and isPlaying fields. The controller is kept so one test can pause,
 * stop and destroy the screen mid-recording.
 */
package com.solrivo.perfectpianokeyboard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solrivo.perfectpianokeyboard.FailingMediaRecorder;
import com.solrivo.perfectpianokeyboard.Main_Activity;
import com.solrivo.perfectpianokeyboard.R;
import com.solrivo.perfectpianokeyboard.StartTest;
import com.solrivo.perfectpianokeyboard.recording.Records_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PianoKeyboardActivityTest {
    private ActivityController<Piano_Keyboard_Activity> controller;
    private Piano_Keyboard_Activity activity;
    private PianoView piano;

    @Before
    public void openFromMain() {
        Intent intent = StartTest.openFromMain(R.id.single_piano);
        // visible() attaches the window so PianoView gets a real width and height. touch() and
        // getPianoWidth depend on them.
        controller = Robolectric.buildActivity(Piano_Keyboard_Activity.class, intent).setup().visible();
        activity = controller.get();
        piano = activity.findViewById(R.id.pv);
        // AudioPlayer.soundPool is static, so every sample is reported loaded on it.
        for (int sample : AudioPlayer.SAMPLES) {
            pool().notifyResourceLoaded(sample, true);
        }
        // Idling zero time runs what the load callbacks posted, such as hiding the Loading
        // overlay, without moving the clock.
        idle(0);
    }

    private static ShadowSoundPool pool() {
        return shadowOf(AudioPlayer.soundPool);
    }

    private static void idle(long ms) {
        // This advances the main looper clock by ms and runs every delayed task that falls due,
        // which is how the song and recording timers move forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void touch(float x) {
        // Two pixels above the bottom edge lies below the black keys, so x alone picks a white
        // key. The press is released at once.
        float y = piano.getHeight() - 2;
        piano.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        piano.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Rates of the middle C sample's playbacks, as semitones above C. */
    private static List<Long> semitonesPlayed() {
        List<Long> semitones = new ArrayList<>();
        for (ShadowSoundPool.Playback playback : pool().getResourcePlaybacks(R.raw.gpiano_c4)) {
            // A rate r is 2 raised to s/12, so s = 12·log2(r). For example, rate 1.1225 gives
            // 12·0.1667 ≈ 2, which is D, and rounding absorbs float error.
            semitones.add(Math.round(12 * Math.log(playback.rate) / Math.log(2)));
        }
        return semitones;
    }

    @Test
    public void touchedKeySoundsAtItsRateOnceTheLoadingOverlayHides() {
        assertEquals(View.GONE, activity.findViewById(R.id.Loading).getVisibility());
        // One white key is the piano width divided by 35 white keys. At 8.5 widths the touch lands
        // mid-way along the ninth white key, D4, two semitones above C.
        float key = piano.getPianoWidth() / 35f;
        touch(key * 8.5f); // the second white key of the second octave: D4
        assertEquals(List.of(2L), semitonesPlayed());

        // y = 2 is near the top, where the black keys lie. At 11 white-key widths this hits F#4,
        // and since no ACTION_UP follows, the key stays held.
        piano.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, key * 11, 2, 0)); // F#4, held
        assertEquals(List.of(2L, 6L), semitonesPlayed());
        List<Long> pressedLefts = new ArrayList<>();
        // The canvas subclass records the left edge of every rect painted in the pressed colour
        // rgb(30, 80, 200). Each edge is measured in tenths of a white key, so 107 means 10.7 keys
        // from the left.
        piano.draw(new Canvas(Bitmap.createBitmap(piano.getWidth(), piano.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                if (paint.getColor() == Color.rgb(30, 80, 200)) {
                    pressedLefts.add((long) Math.round(left / key * 10));
                }
            }
        });
        assertEquals(List.of(107L), pressedLefts); // F#4's left edge, in tenths of a white key
    }

    @Test
    public void seekBarsScrollTheKeyboardAndSetTheMediaVolume() {
        ((SeekBar) activity.findViewById(R.id.sb)).setProgress(100);
        // At progress 100 the keyboard must be scrolled fully right, so scrollX equals the piano
        // width minus the visible layout width.
        assertEquals(piano.getPianoWidth() - piano.getLayoutWidth(), piano.getScrollX());
        ((SeekBar) activity.findViewById(R.id.seekBar1)).setProgress(3);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // The volume bar's progress is used directly as the STREAM_MUSIC index, so progress 3
        // gives volume 3.
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void songPlaysInOrderStopsOnTheSecondTapAndStartsAgainOnTheThird() {
        View music = activity.findViewById(R.id.iv_music);
        music.performClick();
        // Within the first 1200 ms the song plays C, C, G and nothing more.
        idle(1200);
        assertEquals(List.of(0L, 0L, 7L), semitonesPlayed());
        // The second tap stops the song, so five more seconds add no notes.
        music.performClick();
        idle(5000);
        assertEquals(3, semitonesPlayed().size());
        pool().clearPlayed();
        // At 7.5 white-key widths the touch lands on the eighth white key, C4.
        touch(piano.getPianoWidth() / 35f * 7.5f); // keys still sound after a stop: C4
        assertEquals(List.of(0L), semitonesPlayed());
        pool().clearPlayed();
        // The third tap restarts from the first note. Thirty seconds is long enough for all 42
        // notes, after which isPlaying must be false again.
        music.performClick();
        idle(30000);
        assertEquals(List.of(0L, 0L, 7L, 7L, 9L, 9L, 7L, 5L, 5L, 4L, 4L, 2L, 2L, 0L, 7L, 7L, 5L, 5L, 4L, 4L, 2L,
                7L, 7L, 5L, 5L, 4L, 4L, 2L, 0L, 0L, 7L, 7L, 9L, 9L, 7L, 5L, 5L, 4L, 4L, 2L, 2L, 0L), semitonesPlayed());
        assertFalse(activity.isPlaying);
    }

    @Test
    public void recordAsksForTheMicrophoneThenRecordsWithATimerAndSaves() {
        View record = activity.findViewById(R.id.record);
        // Without the microphone permission, the first tap only requests RECORD_AUDIO and creates
        // no recorder.
        record.performClick();
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(activity.recorder);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Once the permission is granted, the tap starts a recorder writing into Perfect Piano
        // Keyboard under the public Music folder, named with a Piano_ prefix.
        record.performClick();
        MediaRecorder recorder = activity.recorder;
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "Perfect Piano Keyboard");
        String path = shadowOf(recorder).getOutputPath();
        assertEquals(folder, new File(path).getParentFile());
        assertTrue(new File(path).getName().startsWith("Piano_"));
        // Two simulated seconds show as 00:00:02.
        idle(2000);
        assertEquals("00:00:02", ((TextView) activity.findViewById(R.id.recordingtime)).getText().toString());

        // The second tap stops and drops the recorder, shows the Save Successfully toast and
        // resets seconds to -1.
        record.performClick();
        assertNull(activity.recorder);
        assertEquals("Save Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, activity.seconds);
    }

    @Test
    @Config(shadows = FailingMediaRecorder.class)
    public void aRecorderThatFailsIsReleasedAndShownAsNoTakeAndClosingTheScreenSavesTheTake() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        View record = activity.findViewById(R.id.record);
        // With failPrepare set, a tap must leave no recorder and show no toast. The timer must not
        // run either, so seconds is still -1 after two seconds.
        FailingMediaRecorder.failPrepare = true;
        FailingMediaRecorder.failStop = false;
        record.performClick();
        idle(2000);
        assertNull(activity.recorder);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(-1, activity.seconds);

        // With failStop set instead, the take starts and the second tap must still release the
        // recorder. The latest toast stays Recording Piano Music, not the save message.
        FailingMediaRecorder.failPrepare = false;
        FailingMediaRecorder.failStop = true;
        record.performClick();
        MediaRecorder recorder = activity.recorder;
        record.performClick();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
        assertEquals("Recording Piano Music", ShadowToast.getTextOfLatestToast());

        FailingMediaRecorder.failStop = false;
        record.performClick();
        recorder = activity.recorder;
        // Closing the screen mid-take must release the recorder and stop the timer, so two more
        // seconds leave seconds at -1.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
        idle(2000);
        assertEquals(-1, activity.seconds);
    }

    @Test
    public void myFilesOpensTheRecordingsWhichComeBackHere() {
        // The entry is found by its label. Unlike the tabla screen, opening the recordings here
        // finishes the piano screen, so back from the recordings starts Piano_Keyboard_Activity
        // anew.
        StartTest.tap(activity, activity.getString(R.string.my_files));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Records_Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        Records_Activity records = Robolectric.buildActivity(Records_Activity.class, next).setup().get();
        records.onBackPressed();
        assertEquals(Piano_Keyboard_Activity.class.getName(), shadowOf(records).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lockPinsTheScreenAndAnswersKeysWithAHintUntilUnlocked() {
        ImageView lock = activity.findViewById(R.id.img_lock);
        lock.performClick();
        assertEquals(R.drawable.ic_lock, shadowOf(lock.getDrawable()).getCreatedFromResId());
        // While locked, a volume key is not consumed and only shows the unlock hint. A second tap
        // on the lock shows ic_unlock.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals("Press long back to unlock screen", ShadowToast.getTextOfLatestToast());
        lock.performClick();
        assertEquals(R.drawable.ic_unlock, shadowOf(lock.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void menuSharesTheAppAsText() {
        // The share menu item must start a plain-text ACTION_SEND carrying some text in
        // EXTRA_TEXT.
        shadowOf(activity).clickMenuItem(R.id.share_app);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertNotNull(share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backOpensMain() {
        // The on-screen back arrow starts Main_Activity.
        activity.findViewById(R.id.ivback).performClick();
        assertEquals(Main_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
