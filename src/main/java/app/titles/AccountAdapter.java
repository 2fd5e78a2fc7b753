/*
 * Shows DataAccount rows in a RecyclerView and diffs each new list with AccountDiffCallback kind
 * 0, where an equal idnr means the same row and equals means the same content. onCreateViewHolder
 * inflates fragment_account_item into an AccountViewHolder. onBindViewHolder hands the row's
 * account to the binding and wires its two buttons to ClickActionListener. That listener forwards
 * a DELETE or SELECT action, with the account, to the one TitleClickHolder shared by all rows.
 */
package app.titles;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import app.binding.AccountBinding;
import app.binding.AccountDetailsBinding;

import cyridor.apps.dataclasses.videobuster.de.DataAccount;
import cyridor.apps.videobuster.de.R;
import cyridor.apps.videobuster.de.BR;

public final class AccountAdapter extends ListAdapter {
    public final TitleClickHolder clickListener;

    public AccountAdapter(TitleClickHolder clickHolder) {
        // Kind 0 makes the shared diff callback cast both items to DataAccount, so every list
        // submitted here must hold only DataAccount items.
        super(new AccountDiffCallback(0));
        this.clickListener = clickHolder;
    }

    /** Shows list (diffed against the current one). */
    public final void setList(java.util.List list) {
        submitList(list);
    }

    /** Observer form of setList, for the account list LiveData. */
    public final void submitDiffList(cyridor.apps.dataclasses.videobuster.de.DataAccountList accounts) {
        // Only the inner list of the wrapper is submitted; the rows are diffed the same way as in
        // setList.
        submitList(accounts.getList());
    }

    @Override // RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AccountViewHolder accountViewHolder = (AccountViewHolder) holder;
        Object item = getItem(position);
        // A null item throws here before the cast, so submitted lists must not contain nulls.
        kotlin.jvm.internal.Intrinsics.checkNotNull(item);
        DataAccount accountRow = (DataAccount) item;
        TitleClickHolder titleClickHolder = this.clickListener;
        ((AccountDetailsBinding) accountViewHolder.binding).account = accountRow;
        // Setting bit 1 of dirtyFlags under the binding's lock marks the account variable as
        // changed, so the rebind requested next rewrites the row's views from the new account.
        synchronized (((AccountDetailsBinding) accountViewHolder.binding)) {
            ((AccountDetailsBinding) accountViewHolder.binding).dirtyFlags |= 1;
        }
        ((AccountDetailsBinding) accountViewHolder.binding).notifyPropertyChanged(BR.account);
        ((AccountDetailsBinding) accountViewHolder.binding).requestRebind();
        // New listeners are created on every bind because a recycled holder still carries the ones
        // for its previous account. The close button sends DELETE and the logout button sends
        // SELECT.
        accountViewHolder.binding.closeButton.setOnClickListener(new ClickActionListener(titleClickHolder, accountRow, 0));
        accountViewHolder.binding.logoutButton.setOnClickListener(new ClickActionListener(titleClickHolder, accountRow, 1));
    }

    @Override // RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // attachToParent is false because RecyclerView adds the row view to the list itself.
        AccountBinding binding = (AccountBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_account_item, viewGroup, false);
        return new AccountViewHolder(binding);
    }
}
