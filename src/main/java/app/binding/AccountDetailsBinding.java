package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import cyridor.apps.dataclasses.videobuster.de.DataAccount;

import app.handlers.BindingAdapters;
import util.NameFormatter;

/**
 * Binds account fields into three text views. It observes no values, so onFieldChanged always
 * returns false and a pass runs only after dirty bits are set.
 */
public final class AccountDetailsBinding extends BaseAccountDetailsBinding {

    public static final SparseIntArray sViews;

    public long dirtyFlags;

    public AccountDetailsBinding(final Object component,
                                 final View root,
                                 final AppCompatImageButton button,
                                 final AppCompatTextView nameText,
                                 final AppCompatTextView emailText,
                                 final AppCompatTextView passwordText,
                                 final AppCompatButton logoutButton) {

        super(component,
              root,
              button,
              nameText,
              emailText,
              passwordText,
              logoutButton);
    }

    @Override
    public final boolean onFieldChanged(final Object object,
                                        final int id,
                                        final int index) {
        return false;
    }

    @Override
    public final void bindFields() {

        final long flags;

        synchronized (this) {

            // Read and clear under the lock, so a bit set during this pass stays pending for the
            // next one.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        final DataAccount account = this.account;
        // Either bit 0x1 or 0x2 triggers a full bind; invalidateAll sets 0x2.
        final long mask = 0x3L;

        String brand = null;
        String name = null;
        String password = null;
        String surname = null;
        String id = null;

        if ((flags & mask) != 0) {

            int idnr = 0;

            // With no account the ID shows as "0", and the formatter gets "null " and null,
            // because Java concatenates a null String as "null".
            if (account != null) {

                brand = account.getBrandName();
                idnr = account.getIdnr();
                name = account.getGivenname();
                surname = account.getSurname();
            }

            id = Integer.toString(idnr);
            password = NameFormatter.format(name + " ", surname);
            // From here name holds the brand, which is what nameText shows.
            name = brand;
        }

        if ((flags & mask) != 0) {

            BindingAdapters.setText(this.nameText, name);
            BindingAdapters.setText(this.emailText, id);
            BindingAdapters.setText(this.passwordText, password);
        }
    }

    @Override
    public final boolean hasPendingUpdates() {

        synchronized (this) {

            if (this.dirtyFlags == 0L) {

                return false;
            }
        }

        return true;
    }

    public final void invalidateAll() {

        synchronized (this) {

            this.dirtyFlags = 0x2L;
        }

        requestRebind();
    }

    static {

        final SparseIntArray views = new SparseIntArray();

        // These two view ids map to binding slots 4 and 5.
        views.put(R.id.account_title, 0x4);
        views.put(R.id.account_status, 0x5);

        sViews = views;
    }
}
