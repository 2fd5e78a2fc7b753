package app.playback

import android.content.Context
import app.handlers.AccountManager

/**
 * Loads the stored accounts into the view model. The continuation and kind arguments of the call
 * sites are not used.
 */
class AccountLoadTask(
    private val context: Context,
    private val viewModel: AccountViewModel,
    completion: Any?,
    kind: Int
) : suspend () -> Unit {
    override suspend fun invoke() {
        viewModel.accounts.postValue(AccountManager.accountList(context))
    }
}
