/*
 * One DiffUtil callback serves three list types, chosen by kind: 0 compares DataAccount, 1
 * compares DataTitle, and any other value compares SpeedtestResult. For accounts and titles, two
 * rows are the same item when idnr matches and have the same content when equals holds. For speed
 * test results, the same item means equals, and the same content means ms, kBit and mBit all
 * match.
 */
package app.titles;

import androidx.recyclerview.widget.DiffUtil;

import app.login.SpeedtestResult;

import cyridor.apps.dataclasses.videobuster.de.DataAccount;
import cyridor.apps.dataclasses.videobuster.de.DataTitle;

public final class AccountDiffCallback extends DiffUtil.ItemCallback {
    public final int kind;

    /**
     * Kind must fit the item type of the list, because every branch casts without checking; for
     * example, kind 0 on a list of titles throws ClassCastException.
     */
    public AccountDiffCallback(int kind) {
        this.kind = kind;
    }

    @Override // DiffUtil.ItemCallback
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        switch (this.kind) {
            case 0:
                return ((DataAccount) oldItem).equals((DataAccount) newItem);
            case 1:
                return ((DataTitle) oldItem).equals((DataTitle) newItem);
            default:
                SpeedtestResult oldResult = (SpeedtestResult) oldItem;
                SpeedtestResult newResult = (SpeedtestResult) newItem;
                // For example, an old and a new result that both have ms 40 and equal kBit and
                // mBit count as unchanged, so their row is not rebound.
                if (oldResult.ms == newResult.ms && oldResult.kBit == newResult.kBit && oldResult.mBit == newResult.mBit) {
                    return true;
                }
                return false;
        }
    }

    @Override // DiffUtil.ItemCallback
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        switch (this.kind) {
            case 0:
                DataAccount oldAccount = (DataAccount) oldItem;
                DataAccount newAccount = (DataAccount) newItem;
                // Only idnr decides identity, so an account whose other fields changed still
                // counts as the same row; areContentsTheSame then decides whether it is rebound.
                if (oldAccount.getIdnr() == newAccount.getIdnr()) {
                    return true;
                }
                return false;
            case 1:
                DataTitle oldTitle = (DataTitle) oldItem;
                DataTitle newTitle = (DataTitle) newItem;
                if (oldTitle.getIdnr() == newTitle.getIdnr()) {
                    return true;
                }
                return false;
            default:
                return ((SpeedtestResult) oldItem).equals((SpeedtestResult) newItem);
        }
    }
}
