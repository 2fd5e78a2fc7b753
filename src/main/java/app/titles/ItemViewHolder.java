package app.titles;

import F1.u0_2;

import app.binding.StatsBinding;

/**
 * Keeps the binding so that each bind can hand it a new result.
 */
public final class ItemViewHolder extends u0_2
{
    public static final int VIEW_TYPE = 0;
    public final StatsBinding binding;

    public ItemViewHolder(StatsBinding binding)
    {
        super(binding.d);

        this.binding = binding;
    }
}
