/*
 * Holder whose itemView is the binding's root; it keeps the StatsBinding so a bind can set row
 * data directly on it.
 */
package app.titles;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.StatsBinding;

public final class ItemViewHolder extends RecyclerView.ViewHolder
{
    public static final int VIEW_TYPE = 0;
    public final StatsBinding binding;

    public ItemViewHolder(StatsBinding binding)
    {
        super(binding.getRoot());

        this.binding = binding;
    }
}
