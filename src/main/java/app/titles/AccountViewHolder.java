/*
 * Keeps the inflated AccountBinding, whose root view becomes itemView, so AccountAdapter can reach
 * the row's buttons and variables.
 */
package app.titles;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.AccountBinding;

public final class AccountViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_POSITION = 0;
    public final AccountBinding binding;
    
    public AccountViewHolder(AccountBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
    
}
