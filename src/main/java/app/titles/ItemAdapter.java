package app.titles;

import F1.L_2;
import F1.u0_2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.login.SpeedtestResult;

import app.binding.StatsBinding;

/**
 * Shows one SpeedtestResult per row through its StatsBinding.
 */
public final class ItemAdapter extends L_2
{
    @Override
    public final void d(u0_2 holder, int position)
    {
        ItemViewHolder holder2 = (ItemViewHolder)holder;
        SpeedtestResult currentItem = (SpeedtestResult) d.f.get(position);

        StatsBinding binding = holder2.binding;
        // The field is assigned directly, so bit 1 of dirtyFlags is set under the binding's lock
        // for the rebind below to pick it up.
        binding.result = currentItem;

        synchronized(binding) {
            binding.dirtyFlags |= 1L;
        }

        binding.S(8);
        binding.k0();
    }

    @Override
    public final u0_2 e(ViewGroup parent, int viewType)
    {
        int viewTypeId = ItemViewHolder.VIEW_TYPE;

        return new ItemViewHolder((StatsBinding) V.c_2.a(
                2131558480,
                LayoutInflater.from(parent.getContext()),
                parent
        ));
    }

    public ItemAdapter(F1.c_2 config)
    {
        super(config);
    }
}
