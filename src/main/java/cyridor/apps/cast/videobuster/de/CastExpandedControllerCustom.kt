package cyridor.apps.cast.videobuster.de

import accountsync.AppState
import android.os.Bundle
import android.view.Menu
import androidx.activity.addCallback
import app.lambda.DispatchLambda
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity
import cyridor.apps.videobuster.de.MainActivityKT
import cyridor.apps.videobuster.de.R

/**
 * Expanded cast controller, opened after a successful cast start and from the cast notification.
 * Its first button is the dub-language button, enabled while the receiver plays (see DispatchLambda 1).
 */
class CastExpandedControllerCustom : ExpandedControllerActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // the receiver's player state drives the language button
        val languageButton = DispatchLambda(1, this)
        AppState.castPlayerState.observe(this) { languageButton.invoke(it) }
        // Back leaves the controller; the main activity then leaves the player screen.
        onBackPressedDispatcher.addCallback(this) {
            MainActivityKT.flagLiveData.value = true
            finish()
        }
    }

    /** Adds the cast button to the controller's toolbar. */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.expanded_controller, menu)
        CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item)
        return true
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
