package app.titles;

import F1.u0_2;

import app.binding.AccountBinding;

/**
 * Keeps the AccountBinding so binding can reach the account field and both buttons.
 */
public final class AccountViewHolder extends u0_2 {
    public static final int DEFAULT_POSITION = 0;
    public final AccountBinding binding;
    
    public AccountViewHolder(AccountBinding binding) {
        super(binding.d);
        this.binding = binding;
    }
    
}
