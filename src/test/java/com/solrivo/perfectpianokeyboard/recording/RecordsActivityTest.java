/*
 * Checks the recordings screen against files placed in the two folders under the public Music
 * directory where the piano and tabla screens save. recording() creates each empty file and
 * registers it with ShadowMediaPlayer so the player accepts it as a clip. list() forces a layout
 * before rows are read. The tests cover listing both folders, playing and stopping a row, an empty
 * list and the back button.
 */
package com.solrivo.perfectpianokeyboard.recording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.perfectpianokeyboard.Main_Activity;
import com.solrivo.perfectpianokeyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class RecordsActivityTest {

    /** Saves a recording where the app's recorder for that screen would, playable by the shadow player. */
    static File recording(String folder, String name) throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), folder);
        // A fresh test file system has no such folder, so it is created before the file.
        dir.mkdirs();
        File file = new File(dir, name);
        file.createNewFile();
        // MediaInfo(2000, 0) gives a 2000 ms clip with no preparation delay for this file's data
        // source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(file)),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
        return file;
    }

    static RecyclerView list(Records_Activity activity) {
        RecyclerView list = activity.findViewById(R.id.records_list);
        // Measuring and laying out at 480 by 800 binds the rows, so getChildAt works right after
        // setup.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void listsBothScreensRecordingsAndPlaysAndStopsARow() throws Exception {
        recording("Perfect Piano Keyboard", "Piano_1.mp3");
        File tabla = recording("Tabla Music", "Tabla_2.mp3");
        Records_Activity activity = Robolectric.buildActivity(Records_Activity.class).setup().get();
        RecyclerView list = list(activity);
        // One row per file across both folders: the piano take comes first and the tabla take
        // second.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Piano_1.mp3", ((TextView) list.getChildAt(0).findViewById(R.id.name_tv)).getText().toString());
        assertEquals("Tabla_2.mp3", ((TextView) list.getChildAt(1).findViewById(R.id.name_tv)).getText().toString());

        ShadowMediaPlayer[] created = new ShadowMediaPlayer[1];
        // The create listener captures the shadow of whatever player the activity builds on play.
        // The one-element array lets the lambda hand that shadow out.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created[0] = shadow);
        list.getChildAt(1).findViewById(R.id.play_iv).performClick();
        ShadowMediaPlayer shadow = created[0];
        assertTrue(shadow.isReallyPlaying());
        // The player must be reading the tabla file of the tapped row.
        assertEquals(DataSource.toDataSource(activity, Uri.fromFile(tabla)), shadow.getDataSource());
        // The list is laid out again before the second tap on the same row. That tap must release
        // the player, which leaves it in the END state.
        list(activity).getChildAt(1).findViewById(R.id.play_iv).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadow.getState());
    }

    @Test
    public void emptyFoldersGiveAnEmptyListAndBackGoesToMain() {
        Records_Activity activity = Robolectric.buildActivity(Records_Activity.class).setup().get();
        // With no files in either folder, the list is empty.
        assertEquals(0, list(activity).getAdapter().getItemCount());
        // Back from a directly opened recordings screen starts Main_Activity.
        activity.onBackPressed();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Main_Activity.class.getName(), next.getComponent().getClassName());
    }
}
