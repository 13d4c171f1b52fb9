/*
 * Shows PlayItem titles in a RecyclerView, each row with a play/pause icon that mirrors and
 * toggles the item's isPlaying flag. onCreateViewHolder inflates play_item_layout into a
 * PlayViewHolder, and onBindViewHolder has that holder bind the item at a position. A click on the
 * icon flips that item's flag, swaps the icon and reports the new state to the
 * OnPlayToggleListener if one is set. The adapter holds the very list object passed to its
 * constructor, and setItems rewrites that object, so the caller's list changes too.
 */
package com.solrivo.perfectpianokeyboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.perfectpianokeyboard.model.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PlayAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    private List<PlayItem> items;
    private OnPlayToggleListener listener;

    /**
     * Only the reference to items is kept, with no copy; setItems later clears and refills this
     * same object.
     */
    public PlayAdapter(List<PlayItem> items, boolean enabled) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Replaces the contents in place. itemsList is copied first, so it may be the list object
     * items itself.
     */
    public void setItems(List<PlayItem> itemsList) {
        itemsList = new ArrayList<>(itemsList);
        this.items.clear();
        this.items.addAll(itemsList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Each bound holder is marked non-recyclable, so it is not returned to the pool and reused
        // for another position.
        holder.setIsRecyclable(false);
        holder.bind(position);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.play_item_layout, parent, false);
        return new PlayViewHolder(view);
    }

    /**
     * onClick checks for null before calling, so passing null simply turns the toggle callback
     * off.
     */
    public void setOnPlayToggleListener(OnPlayToggleListener listener) {
        this.listener = listener;
    }

    public class PlayViewHolder extends ItemViewHolder {
        TextView nameText;
        ImageView playButton;

        public PlayViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name_tv);
            playButton = (ImageView) itemView.findViewById(R.id.play_iv);

            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Any exception or OutOfMemoryError raised here is printed and swallowed, so a
                    // click never propagates a failure; the flag and icon may already be changed
                    // when the listener throws.
                    try {
                        // The item is found by the position saved at the last bind. For example, a
                        // row bound at 2 whose item is not playing sets isPlaying to true, shows
                        // ic_pause and calls the listener with (2, title, true).
                        PlayItem item = items.get(getBoundPosition());
                        if (item.isPlaying) {
                            item.isPlaying = false;
                            playButton.setImageResource(R.drawable.ic_play);
                        } else {
                            item.isPlaying = true;
                            playButton.setImageResource(R.drawable.ic_pause);
                        }
                        if (listener != null) {
                            listener.onPlayToggled(getBoundPosition(), item.title, item.isPlaying);
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError e) {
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
            // super.bind saves the position and shows the "-" placeholder first; the title set
            // below overwrites it, and the icon follows isPlaying, so a rebind shows the state
            // left by earlier clicks.
            super.bind(position);
            PlayItem item = items.get(position);

            if (item.isPlaying) {
                playButton.setImageResource(R.drawable.ic_pause);
            } else {
                playButton.setImageResource(R.drawable.ic_play);
            }

            nameText.setText(item.title);
        }
    }

    public interface OnPlayToggleListener {
        void onPlayToggled(int position, String name, boolean isPlaying);
    }
}
