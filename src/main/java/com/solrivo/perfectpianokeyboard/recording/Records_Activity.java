/*
 * Collects saved recordings into one list from two sources: files under the public Music folder,
 * matched by name prefix, and, on Android 10 and later, MediaStore audio under
 * Main_Activity.tablaMusicPath whose name is not already listed. items and uris are parallel, so
 * an adapter position also indexes the playback Uri. RecordingAdapter's toggles reach
 * onPlayToggled, which keeps at most one MediaPlayer alive, and back navigation reads then clears
 * PlayItem's static opener markers.
 */
package com.solrivo.perfectpianokeyboard.recording;

import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.perfectpianokeyboard.Main_Activity;
import com.solrivo.perfectpianokeyboard.PlayItem;
import com.solrivo.perfectpianokeyboard.R;
import com.solrivo.perfectpianokeyboard.model.RecordingAdapter;
import com.solrivo.perfectpianokeyboard.view.Piano_Keyboard_Activity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Lists the recordings the app's recorders saved, with title and date; a row's play toggle plays
 * or stops that file.
 */
public class Records_Activity extends AppCompatActivity implements RecordingAdapter.SongSelectionListener {
    /**
     * Filled only through add, which appends to items and uris together so index i names the same
     * recording in both.
     */
    private final List<PlayItem> items = new ArrayList<>();
    private final List<Uri> uris = new ArrayList<>();
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.getDefault());
    private RecordingAdapter adapter;
    private MediaPlayer player;
    /**
     * -1 while no row plays; stopPlaying uses it to turn that row's toggle off.
     */
    private int playingPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_records);
        File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        addFiles(new File(music, "Perfect Piano Keyboard"), "Piano_");
        // The folder is scanned twice, once per prefix, so single and double piano files are both
        // listed and other files there are not.
        addFiles(new File(music, "Perfect Piano Keyboard"), "Double Piano ");
        addFiles(new File(music, "Tabla Music"), "Tabla_");
        // Runs after the folder scans so its title check can skip files they already listed.
        addMediaStoreRecordings();
        adapter = new RecordingAdapter(items, false);
        adapter.setOnPlayToggleListener(this);
        RecyclerView list = (RecyclerView) findViewById(R.id.records_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    private void add(String title, long time, Uri uri) {
        PlayItem item = new PlayItem();
        item.title = title;
        item.date = dateFormat.format(new Date(time));
        items.add(item);
        uris.add(uri);
    }

    private void addFiles(File dir, String prefix) {
        File[] files = dir.listFiles();
        // listFiles gives null for a missing or unreadable folder, which then adds nothing.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile() && file.getName().startsWith(prefix)) {
                add(file.getName(), file.lastModified(), Uri.fromFile(file));
            }
        }
    }

    /**
     * The recordings written through MediaStore under Main_Activity.tablaMusicPath, less those
     * already listed from their folders.
     */
    private void addMediaStoreRecordings() {
        // RELATIVE_PATH and VOLUME_EXTERNAL_PRIMARY are API 29 (Q) features, so older devices keep
        // the folder results only.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }
        Uri collection = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATE_ADDED};
        try (Cursor cursor = getContentResolver().query(collection, projection,
                MediaStore.MediaColumns.RELATIVE_PATH + " LIKE ?", new String[]{Main_Activity.tablaMusicPath + "%"}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String title = cursor.getString(1);
                boolean listed = false;
                for (PlayItem item : items) {
                    // Compared by exact display name against every title so far, including earlier
                    // MediaStore rows.
                    listed |= item.title.equals(title);
                }
                if (!listed) {
                    // DATE_ADDED counts seconds and Date wants milliseconds, so 90 becomes 90000;
                    // the row's Uri is the collection Uri plus its _ID.
                    add(title, cursor.getLong(2) * 1000, Uri.withAppendedPath(collection, cursor.getString(0)));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPlayToggled(int position, String name, boolean isPlaying) {
        // Stopping first keeps a single player: turning a row on stops the old row, and turning it
        // off only stops.
        stopPlaying();
        if (!isPlaying) {
            return;
        }
        try {
            player = new MediaPlayer();
            player.setDataSource(this, uris.get(position));
            player.setOnCompletionListener(mp -> stopPlaying());
            player.prepare();
            player.start();
            playingPosition = position;
        } catch (Exception e) {
            e.printStackTrace();
            // The toggle is turned back off here because playingPosition is set only after start
            // succeeds, so stopPlaying would not reach this row.
            items.get(position).isPlaying = false;
            adapter.notifyDataSetChanged();
        }
    }

    /** Stops the file playing, if any, and shows its row as stopped. */
    private void stopPlaying() {
        if (player != null) {
            player.release();
            player = null;
        }
        if (playingPosition >= 0) {
            items.get(playingPosition).isPlaying = false;
            adapter.notifyDataSetChanged();
            playingPosition = -1;
        }
    }

    @Override
    public void onBackPressed() {
        stopPlaying();
        super.onBackPressed();
        // The openers' markers: the piano finished itself, so it is started again; the tabla
        // is still open below this screen.
        if (PlayItem.recordsFromPiano == 1) {
            startActivity(new Intent(getApplicationContext(), Piano_Keyboard_Activity.class));
        } else if (PlayItem.recordsFromTabla != 1 && PlayItem.tablaFilesTapped != 1) {
            // Reached when the piano did not open this screen and neither tabla marker is set.
            startActivity(new Intent(getApplicationContext(), Main_Activity.class));
        }
        // The markers are static, so they are cleared each time to keep the next opening from
        // seeing these values.
        PlayItem.recordsFromPiano = 0;
        PlayItem.recordsFromTabla = 0;
        PlayItem.tablaFilesTapped = 0;
        finish();
    }

    @Override
    protected void onDestroy() {
        stopPlaying();
        super.onDestroy();
    }
}
