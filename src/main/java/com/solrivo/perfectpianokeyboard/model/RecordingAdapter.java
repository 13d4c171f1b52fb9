/*
 * Lists recordings in a RecyclerView, each row showing a PlayItem's title and date beside a
 * play/pause icon tied to its isPlaying flag. Rows are inflated from harmonium_play_recording_item
 * into RecordingViewHolder and bound by position. A click on the icon flips the flag, switches
 * between the play_alert and pause_alert icons, and passes the position, title and new state to
 * the SongSelectionListener when one is set. The list given to the constructor is held by
 * reference and rewritten in place by setItems.
 */
package com.solrivo.perfectpianokeyboard.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.perfectpianokeyboard.PlayItem;
import com.solrivo.perfectpianokeyboard.R;

import java.util.ArrayList;
import java.util.List;

public class RecordingAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    private List<PlayItem> items;
    private SongSelectionListener listener;

    /**
     * Only items is stored, as a shared reference, so changes made by setItems are visible to the
     * caller's list.
     */
    public RecordingAdapter(List<PlayItem> items, boolean value) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the contents in place. songList is copied first, so it may be the list object
     * items itself.
     */
    public void setItems(List<PlayItem> songList) {
        songList = new ArrayList<>(songList);
        items.clear();
        items.addAll(songList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Recycling is disabled for each bound holder, so once bound it is not reused for a
        // different row.
        holder.setIsRecyclable(false);
        holder.bind(position);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecordingViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.harmonium_play_recording_item, parent, false));
    }

    /**
     * Stores the SongSelectionListener that onClick calls after each toggle; null turns the
     * callback off because onClick checks for it.
     */
    public void setOnPlayToggleListener(SongSelectionListener listener) {
        this.listener = listener;
    }

    public class RecordingViewHolder extends ItemViewHolder {
        TextView dateText;
        TextView nameText;
        ImageView playButton;

        public RecordingViewHolder(View itemView) {
            super(itemView);

            nameText = (TextView) itemView.findViewById(R.id.name_tv);
            playButton = (ImageView) itemView.findViewById(R.id.play_iv);
            dateText = (TextView) itemView.findViewById(R.id.date_tv);

            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickView) {
                    // Every exception and OutOfMemoryError thrown in this block is printed and
                    // swallowed; if the listener throws, the flag and icon have already been
                    // changed.
                    try {
                        // The position saved at the last bind selects the item. For example, a row
                        // bound at 0 whose item is playing sets isPlaying to false, shows
                        // play_alert and calls the listener with (0, title, false).
                        PlayItem item = items.get(getBoundPosition());
                        if (item.isPlaying) {
                            item.isPlaying = false;
                            playButton.setImageResource(R.mipmap.play_alert);
                        } else {
                            item.isPlaying = true;
                            playButton.setImageResource(R.mipmap.pause_alert);
                        }
                        if (listener != null) {
                            listener.onPlayToggled(getBoundPosition(), item.title, item.isPlaying);
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        protected void showPlaceholder() {
            nameText.setText("-");
        }

        @Override
        public void bind(int position) {
            // super.bind saves the position and puts "-" in nameText; the title and date below
            // then replace the placeholder, and the icon is chosen from isPlaying so earlier
            // toggles survive a rebind.
            super.bind(position);
            PlayItem item = items.get(position);

            if (item.isPlaying) {
                playButton.setImageResource(R.mipmap.pause_alert);
            } else {
                playButton.setImageResource(R.mipmap.play_alert);
            }

            nameText.setText(item.title);
            dateText.setText(item.date);
        }
    }

    public interface SongSelectionListener {
        void onPlayToggled(int position, String name, boolean isPlaying);
    }
}
