package accountsync

import android.content.Context
import androidx.lifecycle.MutableLiveData
import cyridor.apps.dataclasses.videobuster.de.DataLoginResult

/**
 * The account import of a login result, as the login tasks name it. The counts are CastHelper's,
 * so the number that CastHelper.loadAccounts expects is the one LoginCoroutine compares against.
 */
object AccountImporter {
    /** Accounts the running import waits for. */
    @JvmStatic var expectedAccountCount: Int
        get() = CastHelper.accountCount
        set(value) { CastHelper.accountCount = value }

    /** Accounts of the running import that have been loaded. */
    @JvmStatic var loadedAccountCount: Int
        get() = CastHelper.pendingCount
        set(value) { CastHelper.pendingCount = value }

    /** The keep-logged-in flag of the last finished import. */
    @JvmField var keepLoggedIn = false

    /** Becomes true when all accounts of an import are loaded (the "logged in" signal). */
    @JvmField val accountsLoaded = MutableLiveData(false)

    @JvmStatic fun handleLoginResult(context: Context, result: DataLoginResult, keepLoggedIn: Boolean) =
        CastHelper.loadAccounts(context, result, keepLoggedIn)
}
