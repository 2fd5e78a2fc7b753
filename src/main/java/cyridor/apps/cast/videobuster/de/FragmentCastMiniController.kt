package cyridor.apps.cast.videobuster.de

import com.google.android.gms.cast.framework.media.widget.MiniControllerFragment
import accountsync.AppState
import app.lambda.DispatchLambda
import cyridor.apps.videobuster.de.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

internal class FragmentCastMiniController : MiniControllerFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        val view: View = super.onCreateView(inflater, viewGroup, bundle)

        // observe the mini controller progress
        val languageButton = DispatchLambda(2, this)
        AppState.castPlayerState.observe(viewLifecycleOwner) { languageButton.invoke(it) }

        // Runs after super.onCreateView; the controller needs at least three buttons, or this index throws.
        getButtonImageViewAt(2).let { // third control button: dimmed, without a click action
            it.alpha = .5f
            it.setBackgroundResource(R.drawable.ic_close_white)
            it.setOnClickListener { }
        }

        return view
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
