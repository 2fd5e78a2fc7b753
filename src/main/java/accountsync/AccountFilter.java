/*
 * Kotlin one-argument predicate that answers true when the DataAccount it receives has the same
 * idnr as the account captured at construction, and false otherwise; the result is boxed as
 * Boolean.
 */
package accountsync;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import cyridor.apps.dataclasses.videobuster.de.DataAccount;

/** Matches accounts with the same idnr; both variants compare the same way. */
public final class AccountFilter extends Lambda implements Function1 {
    public final DataAccount account;
    public final int variant;

    public AccountFilter(DataAccount dataAccount, int variant) {
        super(1);
        this.variant = variant;
        this.account = dataAccount;
    }

    @Override
    public final Object invoke(Object obj) {
        int variant = this.variant;
        DataAccount dataAccount = this.account;
        switch (variant) {
            case 0:
                // A null argument passes this cast and then fails the parameter check below; an
                // argument that is not a DataAccount throws ClassCastException here.
                DataAccount it = (DataAccount) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                if (it.getIdnr() == dataAccount.getIdnr()) {
                    return true;
                }
                return false;
            default:
                DataAccount it2 = (DataAccount) obj;
                Intrinsics.checkNotNullParameter(it2, "it");
                if (it2.getIdnr() == dataAccount.getIdnr()) {
                    return true;
                }
                return false;
        }
    }
}
