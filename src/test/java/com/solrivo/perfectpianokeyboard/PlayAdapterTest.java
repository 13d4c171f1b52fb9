/*
 * Tests the playlist adapters without any activity. Rows are created and bound into a bare
 * FrameLayout, and their play buttons are clicked. The first test checks that the play button
 * flips the item's isPlaying flag and reports each flip to the listener. The second checks that
 * giving PlayAdapter or RecordingAdapter the very list it already holds keeps the rows.
 */
package com.solrivo.perfectpianokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import com.solrivo.perfectpianokeyboard.model.ItemViewHolder;
import com.solrivo.perfectpianokeyboard.model.RecordingAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayAdapterTest {

    @Test
    public void rowToggleFlipsTheItemAndReportsTheNewState() {
        List<PlayItem> items = new ArrayList<>();
        PlayItem item = new PlayItem();
        item.title = "Tabla Music 3";
        items.add(item);
        PlayAdapter adapter = new PlayAdapter(items, false);
        List<String> reported = new ArrayList<>();
        // Each report joins position, title and new state into one string. The first click gives
        // "0Tabla Music 3true".
        adapter.setOnPlayToggleListener((position, name, isPlaying) -> reported.add(position + name + isPlaying));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        ItemViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 0);

        // The two clicks must flip the flag on and then off, and report both states in order.
        holder.itemView.findViewById(R.id.play_iv).performClick();
        assertTrue(item.isPlaying);
        holder.itemView.findViewById(R.id.play_iv).performClick();
        assertFalse(item.isPlaying);
        assertEquals(List.of("0Tabla Music 3true", "0Tabla Music 3false"), reported);
    }

    @Test
    public void refreshingWithTheListTheAdapterHoldsKeepsItsRows() {
        List<PlayItem> items = new ArrayList<>(List.of(new PlayItem(), new PlayItem()));
        PlayAdapter adapter = new PlayAdapter(items, false);
        // The list passed in is the same instance the adapter holds. Both adapters must still
        // count 2 rows afterwards.
        adapter.setItems(items);
        assertEquals(2, adapter.getItemCount());
        RecordingAdapter recordings = new RecordingAdapter(items, false);
        recordings.setItems(items);
        assertEquals(2, recordings.getItemCount());
    }
}
