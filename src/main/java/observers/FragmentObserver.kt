package observers

import androidx.lifecycle.Observer
import app.lambda.DispatchLambda

/**
 * Hands each value of a LiveData to the screen's DispatchLambda of the given kind, with the
 * screen (or its adapter) as the captured owner.
 */
class FragmentObserver(kind: Int, owner: Any) : Observer<Any?> {
    private val lambda = DispatchLambda(kind, owner)

    override fun onChanged(value: Any?) {
        lambda.invoke(value)
    }
}
