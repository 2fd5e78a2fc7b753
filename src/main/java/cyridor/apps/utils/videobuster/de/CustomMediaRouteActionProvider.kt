/*
 * Supplies the cast button for a menu item. Constructing the provider touches the MediaRouter
 * singleton. onCreateActionView builds a MediaRouteButton wired to a CastDialogFactory and to a
 * selector for one cast control category. isVisible asks the router whether any non-default route
 * matches that selector. The selector, dialog factory and button are kept in fields, so isVisible
 * reads whatever state the latest onCreateActionView left behind.
 */
package cyridor.apps.utils.videobuster.de

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ActionProvider
import androidx.mediarouter.app.MediaRouteButton
import androidx.mediarouter.app.MediaRouteDialogFactory
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter
import app.dialog.CastDialogFactory
import com.google.android.gms.cast.CastMediaControlIntent
import cyridor.apps.videobuster.de.R

/**
 * Extended version of ActionProvider for MediaRouteButtons
 *
 * @constructor
 *
 * @param context a context
 */
class CustomMediaRouteActionProvider(context: Context): ActionProvider(context) {

    /**
     * Getting the router here makes sure the MediaRouter singleton exists for this context before
     * the button or isVisible uses it.
     */
    init {
        MediaRouter.getInstance(context)
    }

    private var routeButton: MediaRouteButton? = null
    /**
     * Starts as EMPTY and is replaced in onCreateActionView. isVisible queries with whatever value
     * this field holds at the time.
     */
    private var routeSelector: MediaRouteSelector = MediaRouteSelector.EMPTY
    private var dialogFactory: MediaRouteDialogFactory = MediaRouteDialogFactory.getDefault()

    override fun onCreateActionView(): View {
        // A non-null button means onCreateActionView already ran on this instance. The method only
        // logs here and goes on, and the old button is replaced further down.
        if (routeButton != null) {
            Log.e(
                "MRActionProvider",
                "onCreateActionView: this ActionProvider is already associated " +
                    "with a menu item. Don't reuse MediaRouteActionProvider instances! " +
                    "Abandoning the old menu item..."
            )
        }
        // Each call creates a new factory, so the identity check below always replaces the stored
        // factory and hands the new one to any previous button.
        val dialogFactory = CastDialogFactory()

        if (this.dialogFactory !== dialogFactory) {
            this.dialogFactory = dialogFactory
            routeButton?.dialogFactory = dialogFactory
        }

        val context = this.context
        // Both sides are the same literal, so isDebug is always false and the cast_app_id resource
        // selects the category.
        val isDebug = !"release".equals("release", ignoreCase = true)
        val category =
            CastMediaControlIntent.categoryForCast(
                when (isDebug) {
                    true -> context.getString(R.string.cast_app_debug_id)
                    false -> context.getString(R.string.cast_app_id)
                }
            )
            ?: throw java.lang.IllegalArgumentException("category must not be null")

        // The list is new and empty, so the contains check never skips the add, and the list
        // always holds exactly one category.
        val categories = ArrayList<String>()
        if (!categories.contains(category)) {
            categories.add(category)
        }
        val bundle = Bundle()
        bundle.putStringArrayList("controlCategories", categories)
        val selector = MediaRouteSelector.Builder().addControlCategories(categories).build()
        // MediaRouteSelector equality compares control categories, so the field changes only when
        // the category differs from the one stored earlier.
        if (routeSelector != selector) {
            routeSelector = selector
            routeButton?.routeSelector = selector
        }
        val button = MediaRouteButton(context).also {
            it.background = ContextCompat.getDrawable(context, R.drawable.ripple_current_light)
        }

        // The new button takes the current selector and factory. The field no longer refers to any
        // earlier button.
        routeButton = button
        routeButton?.routeSelector = routeSelector
        routeButton?.dialogFactory = dialogFactory

        routeButton?.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        return button
    }

    /**
     * Returns false until a button has been created. After that it is true only when a route other
     * than the default one matches routeSelector.
     */
    override fun isVisible(): Boolean {
        return routeButton?.let { MediaRouter.getInstance(context).isRouteAvailable(routeSelector, MediaRouter.AVAILABILITY_FLAG_IGNORE_DEFAULT_ROUTE) } ?: false
    }

}
