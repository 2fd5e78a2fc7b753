package accountsync

import android.content.Context
import android.content.Context.MODE_PRIVATE
import cyridor.apps.exceptions.videobuster.de.ForceReloadMemberInfoException
import app.handlers.AccountManager
import kotlinx.coroutines.delay
import app.logging.ErrorLogger

/**
 * The reload check as a task: (context, force, now, continuation). The continuation argument is not
 * used.
 */
class ForceReloadTask(
    private val context: Context,
    private val force: Boolean,
    private val now: Boolean,
    completion: Any?
) : suspend () -> Unit {
    override suspend fun invoke() = forceReloadTask(context, force, now)
}

 suspend fun forceReloadTask(context: Context,force: Boolean,now:Boolean){
    delay(150)
    var forceReload =
        864_001_000 // slightly longer than ten days
    val accounts=  AccountManager.accountList(context)
    context.getSharedPreferences("ForceReloadAccInterval", MODE_PRIVATE)
        ?.apply{
            with(this){
                var commitOnDone = false
                if (force)
                    commitOnDone = true
                else {
                    var setNow = false
                    var reload = false
                    val checkWithOld =
                        getLong("ForceReloadAccInterval", 0)
                    // With no stored time, the first run only schedules. A reload runs when the
                    // stored time has passed and accounts exist, or whenever now is true.
                    when {
                        checkWithOld == 0L -> setNow = true
                        (System.currentTimeMillis() > checkWithOld && !accounts.list.isEmpty()) || now -> reload =
                            true
                        else -> reload = false
                    }
                    if (reload) {
                        for (account in accounts.list) {
                            CastHelper.reloadMemberInfo(context, account)
                        }
                        ErrorLogger.report(ForceReloadMemberInfoException())
                    }
                    if (setNow) {
                        commitOnDone = true
                        // On the first run the stored time becomes now, so a later call with
                        // accounts present reloads.
                        forceReload = 0
                    }
                }
                // When force is true, the next reload is scheduled ten days ahead and no reload
                // runs.
                if(commitOnDone) {
                    edit().putLong("ForceReloadAccInterval", System.currentTimeMillis() + forceReload)
                        .apply()
                }
            }
        }
}
