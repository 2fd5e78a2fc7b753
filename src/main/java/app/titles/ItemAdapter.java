/*
 * Shows SpeedtestResult rows in a RecyclerView. onCreateViewHolder inflates a StatsBinding row and
 * wraps it in an ItemViewHolder. onBindViewHolder pushes the item at a position into that binding
 * and schedules a rebind. Item diffing is left to the callback passed to the constructor, so
 * callers feed data through ListAdapter's submitList.
 */
package app.titles;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.login.SpeedtestResult;

import app.binding.StatsBinding;
import cyridor.apps.videobuster.de.R;
import cyridor.apps.videobuster.de.BR;

public final class ItemAdapter extends ListAdapter
{
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ItemViewHolder resultHolder = (ItemViewHolder)holder;
        SpeedtestResult currentItem = (SpeedtestResult) getItem(position);

        StatsBinding binding = resultHolder.binding;
        binding.result = currentItem;

        // The flag is set while holding the binding's monitor, so it does not interleave with
        // other code that locks the same binding. The notify and rebind below then refresh the row
        // for the new result.
        synchronized(binding) {
            binding.dirtyFlags |= 1L;
        }

        binding.notifyPropertyChanged(BR.result);
        binding.requestRebind();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new ItemViewHolder((StatsBinding) inflate(
                R.layout.fragment_speedtest_result_item,
                LayoutInflater.from(parent.getContext()),
                parent
        ));
    }

    /** The row's binding, inflated against parent but not attached (the list attaches rows). */
    private static ViewDataBinding inflate(int layoutId, LayoutInflater inflater, ViewGroup parent)
    {
        return DataBindingUtil.inflate(inflater, layoutId, parent, false);
    }

    public ItemAdapter(androidx.recyclerview.widget.DiffUtil.ItemCallback config)
    {
        super(config);
    }
}
