package accountsync

import androidx.lifecycle.MutableLiveData

/**
 * The outcome of an account import (CastHelper.loadAccounts, which also keeps its counts
 * expectedAccountCount and loadedAccountCount that LoginCoroutine compares).
 */
object AccountImporter {
    /** The keep-logged-in flag of the last finished import. */
    @JvmField var keepLoggedIn = false

    /** Becomes true when all accounts of an import are loaded (the "logged in" signal). */
    @JvmField val accountsLoaded = MutableLiveData(false)
}
