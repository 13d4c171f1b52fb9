/*
 * Presses, slides and lifts keys on both keyboards of the double piano, and checks which sample
 * the sound pool plays, at what rate and volume. open() builds the activity from Main_Activity's
 * intent and then blocks until the loader threads have filled in the sample ids. switchRange
 * repeats that wait after an octave change. played() reads the shadow pool's playbacks and clears
 * them, so each check sees only the sounds since the last one. The other test classes reuse open,
 * awaitSamples and touch.
 */
package com.solrivo.perfectpianokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class DoublePianoKeyboardActivityTest {

    /** Opens the double piano from Main_Activity and waits until its samples are loaded. */
    static Double_Piano_Keyboard_Activity open() throws InterruptedException {
        Intent intent = StartTest.openFromMain(R.id.double_piano);
        // visible() attaches the window so that the keys are laid out and have a height, which
        // touch() needs.
        Double_Piano_Keyboard_Activity piano = Robolectric.buildActivity(Double_Piano_Keyboard_Activity.class, intent).setup().visible().get();
        awaitSamples(piano);
        return piano;
    }

    static void awaitSamples(Double_Piano_Keyboard_Activity piano) throws InterruptedException {
        // Waits on the sum of the high sample's id and the last drum's id. The sum is 0 before
        // loading, so the wait ends only once it has changed and then holds steady.
        awaitLoad(() -> piano.highSoundId + lastDrum(piano), 0);
    }

    /**
     * Waits until the loader threads (a switch may start several) have loaded the set anew: the id
     * of its last sample differs from the one before and holds still.
     */
    private static void awaitLoad(IntSupplier lastLoad, int before) throws InterruptedException {
        int seen = before;
        // Keeps polling while the value still equals the old one, or while it differs from the
        // previous reading. The loop stops once two readings 200 ms apart agree and differ from
        // before, or after 50 rounds, about 10 seconds.
        for (int i = 0; i < 50 && (seen == before || seen != lastLoad.getAsInt()); i++) {
            seen = lastLoad.getAsInt();
            Thread.sleep(200);
        }
        // Runs the main-looper work that the loaders posted, so that the tests which follow see
        // its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The drum set's last load: the set is loaded once it is set. */
    private static int lastDrum(Double_Piano_Keyboard_Activity piano) {
        // Reads the private int field drumB4 by reflection.
        return ReflectionHelpers.getField(piano, "drumB4");
    }

    /** Runs a range switch and waits until its samples are loaded. */
    private static void switchRange(Runnable change, IntSupplier lastLoad) throws InterruptedException {
        // The value is read before the change, so the wait needs a new value, not just any nonzero
        // one.
        int before = lastLoad.getAsInt();
        change.run();
        awaitLoad(lastLoad, before);
    }

    static void touch(View key, int action, float x, float pressure) {
        // Builds the event at the given x and at 90% of the key's height, with the given pressure.
        // The event is dispatched directly to the key.
        key.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, key.getHeight() * 0.9f, pressure, 1f, 0, 1f, 1f, 0, 0));
    }

    /** The one playback of the key's press: its sample's resource name and its rate. */
    private static String played(Double_Piano_Keyboard_Activity piano, int[] samples) {
        ShadowSoundPool pool = shadowOf(piano.soundPool);
        List<String> played = new ArrayList<>();
        for (int sample : samples) {
            for (ShadowSoundPool.Playback playback : pool.getResourcePlaybacks(sample)) {
                played.add(piano.getResources().getResourceEntryName(sample) + "@" + playback.rate);
            }
        }
        // Clearing the playbacks means the next call reports only the presses made after this one.
        pool.clearPlayed();
        return String.join(" ", played);
    }

    /**
     * The four grand-piano samples. Every key in the tests below plays one of them, at its own
     * rate.
     */
    private static final int[] GRAND_PIANO = {R.raw.gpiano_c4, R.raw.gpiano_c5, R.raw.gpiano_c6, R.raw.gpiano_c7};

    @Test
    public void everyKeyOfBothKeyboardsPlaysItsSampleAtItsRate() throws Exception {
        Double_Piano_Keyboard_Activity piano = open();
        touch(piano.keyA2, MotionEvent.ACTION_DOWN, 5, 1f);
        // A2 on keyboard one and G3 on keyboard two are checked with their exact rates.
        assertEquals("gpiano_c4@0.838", played(piano, GRAND_PIANO));
        touch(piano.keyA2, MotionEvent.ACTION_UP, 5, 1f);
        touch(piano.keyG3, MotionEvent.ACTION_DOWN, 5, 1f);
        assertEquals("gpiano_c5@0.75", played(piano, GRAND_PIANO));
        touch(piano.keyG3, MotionEvent.ACTION_UP, 5, 1f);

        Button[] keys = {piano.keyC1, piano.blackKeyS4Button, piano.keyD1, piano.blackKeyT4Button, piano.keyE1, piano.keyF1,
                piano.blackKeyU4Button, piano.keyG1, piano.blackKeyV4Button, piano.keyA1, piano.blackKeyW4Button, piano.keyB1,
                piano.keyC2, piano.blackKeyLButton, piano.keyD2, piano.blackKeyKButton, piano.keyE2, piano.keyF2,
                piano.blackKeyJ4Button, piano.keyG2, piano.keyButtonI, piano.keyA2, piano.blackKeyGsButton, piano.keyB2,
                piano.keyButton25, piano.keyButtonF, piano.keyButtonY3, piano.keyD3, piano.blackKeysButtonA, piano.keyButtonD,
                piano.centerKeyButton, piano.keyButtonW3, piano.keyG3, piano.keyButtonCheck, piano.firstKeyButton,
                piano.keyB3Flat, piano.eb5KeyButton, piano.keyC4, piano.blackKeyK4Button, piano.keyD4, piano.blackKeyH4Button,
                piano.keyButtonR3, piano.keyF4, piano.keyButtonL4, piano.keyG4, piano.keyButtonM4, piano.keyA4,
                piano.keyB4Flat, piano.keyB4, piano.keyC5};
        for (Button key : keys) {
            touch(key, MotionEvent.ACTION_DOWN, 5, 1f);
            String played = played(piano, GRAND_PIANO);
            // The pattern allows exactly one "name@rate" entry, so a press that plays two samples
            // fails, as does one that plays none or plays at rate 0.
            assertTrue(key.getText() + " played " + played, played.matches("gpiano_c[4-7]@[0-9.]+") && !played.endsWith("@0.0"));
            touch(key, MotionEvent.ACTION_UP, 5, 1f);
        }
    }

    @Test
    public void aLightTouchPlaysSofterWithPressureOn() throws Exception {
        Double_Piano_Keyboard_Activity piano = open();
        // Pressure mode is switched on. A first full-pressure press and lift comes before the
        // cleared pool, so the next check sees only the light touch.
        PlayItem.pressureTouch = 1;
        touch(piano.keyD3, MotionEvent.ACTION_DOWN, 5, 1f);
        touch(piano.keyD3, MotionEvent.ACTION_UP, 5, 1f);
        shadowOf(piano.soundPool).clearPlayed();
        touch(piano.keyD3, MotionEvent.ACTION_DOWN, 5, 0.02f);
        // A touch at pressure 0.02 must play at a left volume of about 0.4, within ±0.02.
        assertEquals(0.4f, shadowOf(piano.soundPool).getResourcePlaybacks(R.raw.gpiano_c5).get(0).leftVolume, 0.02f);
        touch(piano.keyD3, MotionEvent.ACTION_UP, 5, 0.02f);

        // the light touch's volume ends with its lift, on either keyboard
        shadowOf(piano.soundPool).clearPlayed();
        touch(piano.keyF1, MotionEvent.ACTION_DOWN, 5, 0.5f);
        // Pressure 0.5 must still give full volume 1.0.
        assertEquals(1f, shadowOf(piano.soundPool).getResourcePlaybacks(R.raw.gpiano_c4).get(0).leftVolume, 0f);
        touch(piano.keyF1, MotionEvent.ACTION_UP, 5, 0.5f);
        // A light touch on keyboard one, after its lift, must leave keyboard two's next press at
        // full volume.
        touch(piano.keyF1, MotionEvent.ACTION_DOWN, 5, 0.02f);
        touch(piano.keyF1, MotionEvent.ACTION_UP, 5, 0.02f);
        shadowOf(piano.soundPool).clearPlayed();
        touch(piano.keyD3, MotionEvent.ACTION_DOWN, 5, 0.5f);
        assertEquals(1f, shadowOf(piano.soundPool).getResourcePlaybacks(R.raw.gpiano_c5).get(0).leftVolume, 0f);
    }

    @Test
    public void aKeyLeftWithSustainOnSoundsItsReleaseSampleAndWithSustainOffNot() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // Strings with primary type 1 are selected before opening. The loop then waits up to 100 ×
        // 50 ms for the release sample's id to be set.
        app.setPrimaryInstrument("strings");
        app.setPrimaryType(1);
        PlayItem.swipeOff = 0;
        Double_Piano_Keyboard_Activity piano = open();
        for (int i = 0; i < 100 && piano.releaseSoundId4 == 0; i++) {
            Thread.sleep(50);
        }
        ShadowSoundPool release = shadowOf(piano.releaseSoundPool);
        PlayItem.sustainOn = 0;
        touch(piano.keyB2, MotionEvent.ACTION_DOWN, 5, 1f);
        touch(piano.keyB2, MotionEvent.ACTION_MOVE, piano.keyButton25.getX(), 1f);
        // With sustain off, sliding off B2 must play no release sample.
        assertEquals(0, release.getResourcePlaybacks(R.raw.stc5_s).size());
        touch(piano.keyB2, MotionEvent.ACTION_UP, 5, 1f);
        PlayItem.sustainOn = 1;
        touch(piano.keyB2, MotionEvent.ACTION_DOWN, 5, 1f);
        touch(piano.keyB2, MotionEvent.ACTION_MOVE, piano.keyButton25.getX(), 1f);
        // With sustain on, the same slide plays stc5_s on the release pool at rate 0.9375.
        assertEquals(0.9375f, release.getResourcePlaybacks(R.raw.stc5_s).get(0).rate, 0.0001f);
    }

    @Test
    public void slidingFromAKeyOntoItsNeighbourPlaysTheNeighbour() throws Exception {
        Double_Piano_Keyboard_Activity piano = open();
        PlayItem.swipeOff = 0;
        touch(piano.keyD2, MotionEvent.ACTION_DOWN, 5, 1f);
        played(piano, GRAND_PIANO);
        touch(piano.keyD2, MotionEvent.ACTION_MOVE, piano.keyE2.getX(), 1f);
        assertEquals("gpiano_c5@0.625", played(piano, GRAND_PIANO));
        touch(piano.keyD2, MotionEvent.ACTION_UP, piano.keyE2.getX(), 1f);

        touch(piano.keyF2, MotionEvent.ACTION_DOWN, 5, 1f); // kb1 F4 stores its slide where kb1's keys read it
        played(piano, GRAND_PIANO);
        touch(piano.keyF2, MotionEvent.ACTION_MOVE, piano.keyG2.getX(), 1f);
        assertEquals("gpiano_c5@0.75", played(piano, GRAND_PIANO));
        touch(piano.keyF2, MotionEvent.ACTION_UP, piano.keyG2.getX(), 1f);

        touch(piano.keyG2, MotionEvent.ACTION_DOWN, 5, 1f); // kb1 G4's lift, not its press, ends its slide
        touch(piano.keyG2, MotionEvent.ACTION_MOVE, piano.keyA2.getX(), 1f);
        touch(piano.keyG2, MotionEvent.ACTION_UP, piano.keyA2.getX(), 1f);
        touch(piano.keyF2, MotionEvent.ACTION_DOWN, 5, 1f);
        played(piano, GRAND_PIANO);
        touch(piano.keyF2, MotionEvent.ACTION_MOVE, piano.keyA2.getX(), 1f);
        assertEquals("gpiano_c5@0.838", played(piano, GRAND_PIANO));
        touch(piano.keyF2, MotionEvent.ACTION_UP, piano.keyA2.getX(), 1f);

        touch(piano.keyF4, MotionEvent.ACTION_DOWN, 5, 1f); // kb2 F6 onto G6
        played(piano, GRAND_PIANO);
        // The move lands 15% of the way into G4's width, rather than on its left edge.
        touch(piano.keyF4, MotionEvent.ACTION_MOVE, piano.keyG4.getX() + piano.keyG4.getWidth() * 0.15f, 1f);
        assertEquals("gpiano_c7@0.75", played(piano, GRAND_PIANO));
    }

    /** The rate of the key's press if it played the drum loaded from the raw field named. */
    private static float drumRate(Double_Piano_Keyboard_Activity piano, Button key, String rawField) {
        touch(key, MotionEvent.ACTION_DOWN, 5, 1f);
        // The field named by rawField holds the resource id of the drum sample, read by
        // reflection. The method returns the rate of that sample's first playback.
        float rate = shadowOf(piano.soundPool).getResourcePlaybacks(ReflectionHelpers.getField(piano, rawField)).get(0).rate;
        touch(key, MotionEvent.ACTION_UP, 5, 1f);
        return rate;
    }

    @Test
    public void aDrumKeyPlaysItsOwnDrumInTheStartingAndTheLowestRange() throws Exception {
        ((MyApplication) RuntimeEnvironment.getApplication()).setPrimaryInstrument("drums");
        Double_Piano_Keyboard_Activity piano = open();
        // In the starting range, both keyboards play their drums at rate 1.
        assertEquals(1f, drumRate(piano, piano.keyF1, "rawF1"), 0f); // kb1's lowest octave
        assertEquals(1f, drumRate(piano, piano.keyD3, "rawD3"), 0f);
        // Passing null for the view works because only the range change matters. The wait uses the
        // drum set's last id.
        switchRange(() -> piano.setOctave1234(null), () -> lastDrum(piano));
        touch(piano.keyG3, MotionEvent.ACTION_DOWN, 5, 1f); // kb2's G in range 1-4: G3
        assertEquals(1f, shadowOf(piano.soundPool).getResourcePlaybacks(R.raw.drg4).get(0).rate, 0f);
    }

    /** Numbers each play's stream anew, as a device does, and records the volumes set on each stream. */
    @Implements(SoundPool.class)
    public static class StreamVolumeSoundPool extends SerialSoundPool {
        /**
         * Counts plays across the whole run and is never reset. Each play gets the next number, so
         * the last play's stream is the current value.
         */
        static int streams;
        /**
         * Holds pairs of stream id and volume in hundredths, in the order they were set. Tests
         * clear it before use.
         */
        static final List<int[]> volumes = new ArrayList<>();

        @Implementation
        protected int _play(int soundId, float left, float right, int priority, int loop, float rate, int playerIId) {
            super._play(soundId, left, right, priority, loop, rate, playerIId);
            // The parent still records the playback, so getResourcePlaybacks keeps working with
            // this shadow.
            return ++streams;
        }

        @Implementation
        protected void _setVolume(int streamId, float left, float right) {
            // Only the left volume is kept, rounded to hundredths. For example, 0.97 is stored as
            // 97.
            volumes.add(new int[]{streamId, Math.round(left * 100)});
        }

        /** The volumes set on the stream, in hundredths. */
        static List<Integer> of(int stream) {
            List<Integer> set = new ArrayList<>();
            for (int[] volume : volumes) {
                if (volume[0] == stream) {
                    set.add(volume[1]);
                }
            }
            return set;
        }
    }

    @Test
    @Config(shadows = StreamVolumeSoundPool.class)
    public void aKeyLeftByASlideFadesStepByStepUntilItSoundsAgain() throws Exception {
        Double_Piano_Keyboard_Activity piano = open();
        PlayItem.swipeOff = 0;
        PlayItem.sustainOn = 0;
        // Clears the volumes left over from loading and from earlier tests, so only this test's
        // fades are counted.
        StreamVolumeSoundPool.volumes.clear();
        touch(piano.keyG2, MotionEvent.ACTION_DOWN, 5, 1f);
        touch(piano.keyG2, MotionEvent.ACTION_MOVE, piano.keyG2.getX(), 1f); // the slide sounds kb1 G4
        // Right after the slide onto G4, the counter holds G4's stream.
        int g = StreamVolumeSoundPool.streams;
        touch(piano.keyG2, MotionEvent.ACTION_MOVE, piano.keyA2.getX(), 1f); // onto A4: G4 fades
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(130));
        // In 130 ms of looper time the fade must step the volume down by one hundredth six times,
        // from 99 to 94.
        assertEquals(List.of(99, 98, 97, 96, 95, 94), StreamVolumeSoundPool.of(g));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        touch(piano.keyG2, MotionEvent.ACTION_MOVE, piano.keyG2.getX(), 1f); // back onto G4: a new note
        // Sounding G4 again must stop the old fade. After two more seconds, the count of volumes
        // set on the old stream must not have grown.
        int faded = StreamVolumeSoundPool.of(g).size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(faded, StreamVolumeSoundPool.of(g).size());
        // The new note's stream must have no volume set on it.
        assertEquals(List.of(), StreamVolumeSoundPool.of(StreamVolumeSoundPool.streams));

        touch(piano.keyG2, MotionEvent.ACTION_MOVE, piano.keyA2.getX(), 1f); // a fade still running when the screen closes ends there
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // A fade is still running when the activity is destroyed. Idling afterwards runs any
        // leftover fade steps, and the test fails only if one of them throws.
        piano.onDestroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
    }

    @Test
    public void octaveRangeButtonsLoadTheirSamplesAndRelabelTheKeys() throws Exception {
        Double_Piano_Keyboard_Activity piano = open();
        // The starting range labels keyboard one's first key C3. Its top key, C5, plays gpiano_c6
        // at rate 1.
        assertEquals("C3", piano.keyC1.getText().toString());
        touch(piano.keyC5, MotionEvent.ACTION_DOWN, 5, 1f);
        touch(piano.keyC5, MotionEvent.ACTION_UP, 5, 1f);
        assertEquals("gpiano_c6@1.0", played(piano, GRAND_PIANO));
        // After the upper range loads, the keys read C4 to C8, and C5 moves to gpiano_c7.
        switchRange(() -> piano.setOctave4567(null), () -> piano.highSoundId);
        assertEquals("C4", piano.keyC1.getText().toString());
        assertEquals("C8", piano.keyC5.getText().toString());
        touch(piano.keyC5, MotionEvent.ACTION_DOWN, 5, 1f);
        assertEquals("gpiano_c7@1.0", played(piano, GRAND_PIANO));
    }

    @Test
    public void backOpensMain() throws Exception {
        Double_Piano_Keyboard_Activity piano = open();
        // Back must start Main_Activity instead of only closing the screen.
        piano.onBackPressed();
        assertEquals(Main_Activity.class.getName(), shadowOf(piano).getNextStartedActivity().getComponent().getClassName());
    }
}
