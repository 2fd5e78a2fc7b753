/*
 * A click listener that forwards one account action to a TitleClickHolder's callback. Kind 0 sends
 * DELETE and kind 1 sends SELECT, each together with the stored DataAccount. Any other kind does
 * nothing.
 */
package app.titles;

import android.view.View;

import cyridor.apps.dataclasses.videobuster.de.DataAccount;

public final class ClickActionListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * For kinds 0 and 1, target must be a TitleClickHolder and argument a DataAccount, because
     * onClick casts both without checking.
     */
    public ClickActionListener(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                TitleClickHolder deleteClickHolder = (TitleClickHolder) this.target;
                DataAccount deletedAccount = (DataAccount) this.argument;
                // The callback is invoked directly rather than through onItemAction, because that
                // method only accepts a DataTitle.
                deleteClickHolder.callback.invoke(AccountAction.DELETE, deletedAccount);
                return;
            case 1:
                TitleClickHolder selectClickHolder = (TitleClickHolder) this.target;
                DataAccount selectedAccount = (DataAccount) this.argument;
                selectClickHolder.callback.invoke(AccountAction.SELECT, selectedAccount);
                return;
            default:
                return;
        }
    }
}
