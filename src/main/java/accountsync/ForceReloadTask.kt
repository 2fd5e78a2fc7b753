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

 suspend fun forceReloadTask(args: Context,boolean: Boolean,b:Boolean){
    delay(150)
    var forceReload =
        864_001_000 // slightly longer than ten days
    val al=  AccountManager.accountList(args)
    args.getSharedPreferences("ForceReloadAccInterval", MODE_PRIVATE)
        ?.apply{
            with(this){
                var commitOnDone = false
                if (boolean)
                    commitOnDone = true
                else {
                    var b_set_now = false
                    var b_reload = false
                    val checkWithOld =
                        getLong("ForceReloadAccInterval", 0)
                    // With no stored time, the first run only schedules. A reload runs when the
                    // stored time has passed and accounts exist, or whenever b is true.
                    when {
                        checkWithOld == 0L -> b_set_now = true
                        (System.currentTimeMillis() > checkWithOld && !al.list.isEmpty()) || b -> b_reload =
                            true
                        else -> b_reload = false
                    }
                    if (b_reload) {
                        for (a in al.list) {
                            CastHelper.reloadMemberInfo(args, a)
                        }
                        ErrorLogger.log(ForceReloadMemberInfoException())
                    }
                    if (b_set_now) {
                        commitOnDone = true
                        // On the first run the stored time becomes now, so a later call with
                        // accounts present reloads.
                        forceReload = 0
                    }
                }
                // When boolean is true, the next reload is scheduled ten days ahead and no reload
                // runs.
                if(commitOnDone) {
                    edit().putLong("ForceReloadAccInterval", System.currentTimeMillis() + forceReload)
                        .apply()
                }
            }
        }
}
