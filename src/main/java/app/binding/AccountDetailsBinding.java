/*
 * Binds one DataAccount to an account row, putting the brand, the id number and the holder's full
 * name into three text views. Callers either use setAccount, which sets dirty bit 0x1 and
 * schedules a rebind, or assign the account field themselves and call the public requestRebind.
 * executeBindings takes and clears dirtyFlags under the lock. Only when bit 0x1 or 0x2 was pending
 * does it read the account and write the texts. create ends with invalidateAll, so the first pass
 * always runs.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import cyridor.apps.dataclasses.videobuster.de.DataAccount;
import cyridor.apps.videobuster.de.BR;
import cyridor.apps.videobuster.de.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import util.NameFormatter;

public final class AccountDetailsBinding extends AccountBinding {

    /**
     * Maps view ids to binding-array slots for views that carry no binding tag; create hands it to
     * mapBindings.
     */
    public static final SparseIntArray sViews;

    /**
     * Pending-work bits: 0x1 after setAccount and 0x2 after invalidateAll, always read and changed
     * under the instance lock.
     */
    public long dirtyFlags;

    public AccountDetailsBinding(final Object component,
                                 final View root,
                                 final AppCompatImageButton button,
                                 final AppCompatTextView brandText,
                                 final AppCompatTextView idText,
                                 final AppCompatTextView holderNameText,
                                 final AppCompatButton logoutButton) {

        super(component,
              root,
              button,
              brandText,
              idText,
              holderNameText,
              logoutButton);
    }

    /**
     * Builds the binding on a fragment_account_item root whose tag the app's mapper has checked.
     */
    public static AccountDetailsBinding create(DataBindingComponent component, View root) {
        // Collects six views. Slot 0 is the root layout, slots 1 to 3 are the tagged text views,
        // and slots 4 and 5 are the views found by id through sViews.
        Object[] bindings = mapBindings(component, root, 6, null, sViews);

        AppCompatImageButton close = (AppCompatImageButton) bindings[4];
        AppCompatTextView brand = (AppCompatTextView) bindings[3];
        AppCompatTextView id = (AppCompatTextView) bindings[2];
        AppCompatTextView holderName = (AppCompatTextView) bindings[1];
        AppCompatButton logout = (AppCompatButton) bindings[5];

        AccountDetailsBinding impl = new AccountDetailsBinding(null, root, close, brand, id, holderName, logout);

        impl.dirtyFlags = -1L;
        // Clears the binding tags the lookup relied on, now that each view is held in a field.
        impl.closeButton.setTag(null);
        impl.brandText.setTag(null);
        impl.idText.setTag(null);

        ((ConstraintLayout) bindings[0]).setTag(null);
        impl.setRootTag(root);
        // Replaces the -1 set above with 0x2 and schedules the first pass, which fills the texts
        // even while no account is set.
        impl.invalidateAll();
        return impl;
    }

    /** Shows the account: bit 1, then a rebind. */
    public void setAccount(@Nullable final DataAccount account) {
        // Stores the account before marking bit 0x1, so a pass triggered by that bit reads the new
        // value.
        this.account = account;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.account);
        super.requestRebind();
    }

    /** Public for the list adapter, which sets the account field itself. */
    @Override
    public void requestRebind() {
        // Adds no dirty bit. After only assigning the account field, executeBindings writes the
        // texts only if bit 0x1 or 0x2 is already pending.
        super.requestRebind();
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // A value for BR.account must be a DataAccount or null, or the cast throws
        // ClassCastException; any other id returns false as not handled.
        if (variableId == BR.account) {
            setAccount((DataAccount) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return onFieldChanged(object, localFieldId, fieldId);
    }

    public final boolean onFieldChanged(final Object object,
                                        final int id,
                                        final int index) {
        // Nothing observable is registered in this binding, so there is no field change to turn
        // into a dirty bit.
        return false;
    }

    @Override
    public final void executeBindings() {

        final long flags;

        synchronized (this) {

            // Snapshot and clear happen together, so a setAccount during this pass sets a fresh
            // bit and gets its own rebind instead of being erased.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Read once so every value below comes from the same account object.
        final DataAccount account = this.account;
        final long mask = 0x3L;

        String brand = null;
        String name = null;
        String holderName = null;
        String surname = null;
        String id = null;

        // Computes all values first; the second check with the same mask then applies them.
        if ((flags & mask) != 0) {

            // Stays 0 for a null account, so idText then shows "0".
            int idnr = 0;

            if (account != null) {

                brand = account.getBrandName();
                idnr = account.getIdnr();
                name = account.getGivenname();
                surname = account.getSurname();
            }

            // For example, idnr 42 becomes "42".
            id = Integer.toString(idnr);
            // Java string concatenation turns a null given name into "null ", so with no account
            // the first argument is "null " and the surname is null.
            holderName = NameFormatter.concat(name + " ", surname);
            // From here name holds the brand, which is what brandText shows.
            name = brand;
        }

        if ((flags & mask) != 0) {

            TextViewBindingAdapter.setText(this.brandText, name);
            TextViewBindingAdapter.setText(this.idText, id);
            TextViewBindingAdapter.setText(this.holderNameText, holderName);
        }
    }

    @Override
    public final boolean hasPendingBindings() {

        synchronized (this) {

            // Either bit, 0x1 or 0x2, means a pass is still owed.
            if (this.dirtyFlags == 0L) {

                return false;
            }
        }

        return true;
    }

    public final void invalidateAll() {

        synchronized (this) {

            // Assigns rather than ORs, so the -1 from create collapses to 0x2; 0x2 & 0x3 is
            // nonzero, so the next pass rewrites all three texts.
            this.dirtyFlags = 0x2L;
        }

        requestRebind();
    }

    static {

        final SparseIntArray views = new SparseIntArray();

        // account_title and account_status have no binding tag, so they are placed by id in slots
        // 4 and 5, which create reads as the close button and the logout button.
        views.put(R.id.account_title, 0x4);
        views.put(R.id.account_status, 0x5);

        sViews = views;
    }
}
