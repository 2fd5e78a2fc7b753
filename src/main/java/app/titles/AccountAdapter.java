package app.titles;

import F1.L_2;
import F1.u0_2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.binding.AccountBinding;
import app.binding.AccountDetailsBinding;

import cyridor.apps.dataclasses.videobuster.de.DataAccount;

/**
 * List adapter for DataAccount rows. Its diff callback uses kind 0, so rows match by idnr and
 * contents by equals.
 */
public final class AccountAdapter extends L_2 {
    public final TitleClickHolder clickListener;

    public AccountAdapter(TitleClickHolder clickHolder) {
        super(new AccountDiffCallback(0));
        this.clickListener = clickHolder;
    }

    @Override // F1.L_2
    public final void d(u0_2 u0_, int position) {
        AccountViewHolder accountViewHolder = (AccountViewHolder) u0_;
        Object item = this.d.f.get(position);
        H4.l_2.b(item);
        DataAccount accountRow = (DataAccount) item;
        TitleClickHolder titleClickHolder = this.clickListener;
        ((AccountDetailsBinding) accountViewHolder.binding).account = accountRow;
        // The flag is or-ed while holding the binding's lock, so concurrent read-modify-write
        // updates of dirtyFlags cannot lose bits.
        synchronized (((AccountDetailsBinding) accountViewHolder.binding)) {
            ((AccountDetailsBinding) accountViewHolder.binding).dirtyFlags |= 1;
        }
        ((AccountDetailsBinding) accountViewHolder.binding).S(4);
        ((AccountDetailsBinding) accountViewHolder.binding).k0();
        // Both listeners are created again on every bind and capture the current row. A recycled
        // holder therefore never acts on an account it showed earlier.
        accountViewHolder.binding.closeButton.setOnClickListener(new ClickActionListener(titleClickHolder, accountRow, 0));
        accountViewHolder.binding.logoutButton.setOnClickListener(new ClickActionListener(titleClickHolder, accountRow, 1));
    }

    @Override // F1.L_2
    public final u0_2 e(ViewGroup viewGroup, int viewType) {
        int holderInit = AccountViewHolder.DEFAULT_POSITION;
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        int bindingInit = AccountBinding.DEFAULT_VALUE;
        AccountBinding binding = (AccountBinding) V.c_2.a(2131558466, from, viewGroup);
        return new AccountViewHolder(binding);
    }
}
