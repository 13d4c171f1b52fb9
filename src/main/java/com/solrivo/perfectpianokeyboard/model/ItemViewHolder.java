/*
 * Base row holder that stores the position it was last bound to and shows a placeholder on every
 * bind; subclasses call super.bind first, then fill in real data.
 */
package com.solrivo.perfectpianokeyboard.model;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemViewHolder extends RecyclerView.ViewHolder {
    private int position;

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    protected abstract void showPlaceholder();

    public int getBoundPosition() {
        // Returns 0 until bind has been called once.
        return this.position;
    }

    public void bind(int position) {
        this.position = position;
        showPlaceholder();
    }
}
