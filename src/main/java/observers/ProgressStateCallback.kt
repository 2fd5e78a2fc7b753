package observers

import cyridor.apps.videobuster.de.MainActivityKT
import cyridor.apps.videobuster.de.R
import kotlin.jvm.internal.Ref

/**
 * Observer of the loading state (kind 2): while something loads, the action bar's subtitle says
 * so; shown tells whether this callback put it there, so only its own subtitle is cleared.
 */
class ProgressStateCallback(private val shown: Ref.BooleanRef, private val activity: MainActivityKT, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        val loading = input as Boolean? ?: false
        if (kind == 2 && loading != shown.element) {
            activity.supportActionBar?.subtitle = if (loading) activity.getString(R.string.loading) else null
            shown.element = loading
        }
        return Unit
    }
}
