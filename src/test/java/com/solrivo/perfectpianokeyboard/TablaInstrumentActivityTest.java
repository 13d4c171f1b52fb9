/*
 * Drives the tabla screen under Robolectric. Each test opens it through StartTest.openFromMain
 * with the tabla button's id, as if it were tapped on the main screen, and checks the results
 * through shadows. Drum and pad taps go to the activity's public soundPool, and rhythm loops go to
 * the private loopSoundPool, which is read by reflection. Playback only shows up after
 * notifyResourceLoaded marks a sample as loaded. The static list in StopRecordingSoundPool is
 * cleared inside the one test that reads it, just before the stop it checks.
 */
package com.solrivo.perfectpianokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.perfectpianokeyboard.recording.Records_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TablaInstrumentActivityTest {
    private Tabla_Instrument_Activity activity;

    @Before
    public void openFromMain() {
        // setup() runs create, start and resume, so every view exists and has its listeners before
        // the first tap.
        Intent intent = StartTest.openFromMain(R.id.tabla);
        activity = Robolectric.buildActivity(Tabla_Instrument_Activity.class, intent).setup().get();
    }

    private ShadowSoundPool taps() {
        return shadowOf(activity.soundPool);
    }

    /**
     * The field is private and is read by name, so renaming loopSoundPool breaks every test that
     * calls loops().
     */
    private ShadowSoundPool loops() {
        return shadowOf((SoundPool) ReflectionHelpers.getField(activity, "loopSoundPool"));
    }

    private void tap(int viewId, float x, float y) {
        // Only ACTION_DOWN is sent and nothing lifts it. The coordinates are pixels inside the
        // touched view, so on the drums they decide which sound zone is hit.
        activity.findViewById(viewId).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    private String text(int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    @Test
    public void eachDrumZoneAndPadPlaysItsOwnSampleOnceSamplesLoad() {
        // No sample has loaded yet, so this pad tap must stay silent.
        tap(R.id.imageViewa, 1, 1);
        assertFalse(taps().wasResourcePlayed(R.raw.chinesegong2));
        // Only this one sample is reported loaded, yet the loop below expects every zone and pad
        // to sound. A single load completion must therefore be enough to unblock all taps.
        taps().notifyResourceLoaded(R.raw.tablasoundr3, true);

        // Each row holds the view, the x and y of the touch, and the sample expected. The same
        // drum view gives different samples at different points, while the pads ignore position,
        // so 1,1 stands for any point on them.
        int[][] zones = {
                {R.id.imageTablasmall, 400, 400, R.raw.tablasoundr3}, {R.id.imageTablasmall, 240, 400, R.raw.tablasoundr2},
                {R.id.imageTablasmall, 100, 100, R.raw.tablasoundr1}, {R.id.imageTabla_big, 400, 400, R.raw.tablasoundl3},
                {R.id.imageTabla_big, 300, 400, R.raw.tablasoundl2}, {R.id.imageTabla_big, 100, 100, R.raw.tablasoundl1},
                {R.id.imageViewa, 1, 1, R.raw.chinesegong2}, {R.id.imageViewb, 1, 1, R.raw.harp1},
                {R.id.imageViewc, 1, 1, R.raw.symphonycymbals}, {R.id.imageViewd, 1, 1, R.raw.bongos3},
                {R.id.imageViewe, 1, 1, R.raw.tambourine}, {R.id.imageViewf, 1, 1, R.raw.sarod}};
        for (int[] zone : zones) {
            // Clearing before each tap lets the size check below prove exactly one playback per
            // tap, not a running total.
            taps().clearPlayed();
            tap(zone[0], zone[1], zone[2]);
            assertTrue(taps().wasResourcePlayed(zone[3]));
            assertEquals(1, taps().getResourcePlaybacks(zone[3]).size());
            // Every tap must also start an animation on the view that was touched.
            assertTrue(activity.findViewById(zone[0]).getAnimation() != null);
        }
        taps().clearPlayed();
        tap(R.id.imageTablasmall, 10, 10); // outside the small drum's outer zone
        // These points lie outside every zone of both drums, so none of the listed samples may
        // play.
        tap(R.id.imageTabla_big, 900, 900);
        for (int[] zone : zones) {
            assertFalse(taps().wasResourcePlayed(zone[3]));
        }
    }

    @Test
    public void rhythmRowTurnedOnLoopsItsTrackAndTurnedOffStopsIt() {
        // The song button shows the saved_list_view overlay that holds the rhythm list.
        activity.findViewById(R.id.button_song).performClick();
        View overlay = activity.findViewById(R.id.saved_list_view);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        RecyclerView list = activity.findViewById(R.id.saved_list);
        // The list is measured and laid out by hand so its rows are bound and getChildAt(2) has a
        // view. The 2000 pixel height leaves room for the third row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("Tabla Music 3", ((TextView) list.getChildAt(2).findViewById(R.id.name_tv)).getText().toString());

        // Tapping a row's play icon hides the overlay and shows the progress bar until the loop
        // sample loads.
        list.getChildAt(2).findViewById(R.id.play_iv).performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress_bar).getVisibility());
        loops().notifyResourceLoaded(R.raw.bhj_200_gs_int_1_wav_2_qrt, true);
        // A loop value of -1 asks SoundPool to repeat the track without end. Once the track is
        // playing, the progress bar is hidden and the label reads On.
        assertEquals(-1, loops().getResourcePlaybacks(R.raw.bhj_200_gs_int_1_wav_2_qrt).get(0).loop);
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
        assertEquals("On", text(R.id.vonoff));

        activity.findViewById(R.id.button_song).performClick();
        // The overlay was hidden by the first play, so the list is laid out again before the same
        // third row is tapped to turn it off.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        list.getChildAt(2).findViewById(R.id.play_iv).performClick();
        assertEquals("Off", text(R.id.vonoff));
    }

    /** Records the streams that stop is called with. */
    @Implements(SoundPool.class)
    public static class StopRecordingSoundPool extends SerialSoundPool {
        /**
         * The list is static so the test can read what the shadow recorded. It is never cleared on
         * its own, so the test clears it just before the stop it checks.
         */
        static final List<Integer> stopped = new ArrayList<>();

        /**
         * Because this replaces stop without calling the parent, a stop call here only records the
         * id.
         */
        @Implementation
        protected void stop(int streamId) {
            stopped.add(streamId);
        }
    }

    @Test
    @Config(shadows = StopRecordingSoundPool.class)
    public void loopButtonStartsTheFirstRhythmWhenNoneWasPickedAndStopsIt() {
        View loop = activity.findViewById(R.id.loop_start_stop_bt);
        // With no rhythm chosen from the list, the loop button starts bhj_76_d_fil_4.
        loop.performClick();
        loops().notifyResourceLoaded(R.raw.bhj_76_d_fil_4_wav_2_qrt, true);
        assertTrue(loops().wasResourcePlayed(R.raw.bhj_76_d_fil_4_wav_2_qrt));
        // The background shows ic_volume while the loop plays, and ic_volume_stop with the label
        // Off after the second tap.
        assertEquals(R.drawable.ic_volume, shadowOf(loop.getBackground()).getCreatedFromResId());
        loop.performClick();
        assertEquals("Off", text(R.id.vonoff));
        assertEquals(R.drawable.ic_volume_stop, shadowOf(loop.getBackground()).getCreatedFromResId());

        loop.performClick(); // the rhythm loads anew under another sample id; stop takes the stream that plays it
        loops().notifyResourceLoaded(R.raw.bhj_76_d_fil_4_wav_2_qrt, true);
        // Clearing after the restart leaves only the stop from the next tap in the list.
        StopRecordingSoundPool.stopped.clear();
        loop.performClick();
        // Exactly one stop is expected, for stream 1.
        assertEquals(List.of(1), StopRecordingSoundPool.stopped);
    }

    @Test
    public void recordStartsTheRecorderInTheTablaFolderAndTheSecondTapSaves() {
        // The permission is granted first, so the tap starts recording at once instead of asking.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        View record = activity.findViewById(R.id.record);
        record.performClick();
        MediaRecorder recorder = activity.recorder;
        File path = new File(shadowOf(recorder).getOutputPath());
        // The take goes into Tabla Music under the public Music folder, named with a Tabla_
        // prefix.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "Tabla Music"), path.getParentFile());
        assertTrue(path.getName().startsWith("Tabla_"));
        // One simulated second on the main looper advances the timer one tick, shown as 00:00:01
        // in hours, minutes and seconds.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("00:00:01", text(R.id.recordingtime));
        record.performClick();
        // The second tap stops the take, drops the recorder and resets the seconds counter to -1.
        assertNull(activity.recorder);
        assertEquals(-1, activity.seconds);
    }

    @Test
    public void filesOpensTheRecordingsWhoseBackReturnsHere() {
        // Unlike the piano screen, opening the recordings from here leaves the tabla activity
        // running underneath.
        activity.findViewById(R.id.nfiles).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Records_Activity.class.getName(), next.getComponent().getClassName());
        assertFalse(activity.isFinishing());
        Records_Activity records = Robolectric.buildActivity(Records_Activity.class, next).setup().get();
        // Back from the recordings starts nothing and only finishes that screen, since the tabla
        // screen is still below it.
        records.onBackPressed();
        assertNull(shadowOf(records).getNextStartedActivity()); // the tabla is still below
        assertTrue(records.isFinishing());
    }

    @Test
    public void lockTogglesItsIconAndLabel() {
        ImageView lock = activity.findViewById(R.id.img_lock);
        // Each tap flips the lock: first to ic_lock with the label Lock, then to the label Unlock.
        lock.performClick();
        assertEquals(R.drawable.ic_lock, shadowOf(lock.getDrawable()).getCreatedFromResId());
        assertEquals("Lock", text(R.id.lockunlock));
        lock.performClick();
        assertEquals("Unlock", text(R.id.lockunlock));
    }

    @Test
    public void backClosesTheOpenListFirstThenGoesToMain() {
        activity.findViewById(R.id.button_song).performClick();
        // The first back only closes the open rhythm list and starts nothing. The second back
        // starts Main_Activity and finishes the tabla screen.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.saved_list_view).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.onBackPressed();
        assertEquals(Main_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
