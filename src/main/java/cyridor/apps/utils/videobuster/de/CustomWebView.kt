/*
 * A WebView with JavaScript turned off and a CustomWebViewClient that is given this view.
 * initViewModel fetches the activity's MainViewModel into the public viewModel field. That field
 * stays null until initViewModel is called, so readers must handle null. dispatchKeyEvent
 * schedules ViewRunnable work on toolbar children when a horizontal D-pad key is released, then
 * dispatches the event as usual.
 */
package cyridor.apps.utils.videobuster.de

import androidx.activity.ComponentActivity
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import app.dialog.CustomWebViewClient
import app.playback.MainViewModel
import androidx.lifecycle.ViewModelProvider
import app.views.ViewRunnable

/**
 * Custom class for a [WebView] with a [CustomWebViewClient]
 *
 * @constructor
 *
 * @param context a context
 * @param attrs attributes
 */
class CustomWebView(context: Context, attrs: AttributeSet) : WebView(context, attrs) {

    var viewModel: MainViewModel? = null
    companion object{ const val DEFAULT_VALUE = 0 }

    /**
     * The client is installed in the constructor, so it is in place before any page can load.
     */
    init {
        settings.javaScriptEnabled = false
        webViewClient = CustomWebViewClient(this)
    }

    /**
     * Initializes ViewModel
     *
     * @param owner a viewmodelstoreowner
     */
    fun initViewModel(owner: ComponentActivity) {
        val viewModelProvider = ViewModelProvider(
            owner.viewModelStore,
            owner.defaultViewModelProviderFactory,
            owner.defaultViewModelCreationExtras
        )
        val modelClass = MainViewModel::class
        val className = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // This key matches the default key ViewModelProvider uses for get(Class), so the call
        // returns the same MainViewModel instance that activityViewModels() gives other callers.
        viewModel = viewModelProvider.get(
            "androidx.lifecycle.ViewModelProvider.DefaultKey:$className",
            modelClass
        )
    }

    /**
     * Posts a delayed action to each [Toolbar] child if left or right dpad is released
     *
     * @param event a keyevent
     * @return
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Only key-up events act here. A null event matches no branch and is simply passed to
        // super.
        when (event?.action) {
            KeyEvent.ACTION_UP -> {
                when(event.keyCode) {
                    KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        // Collects touchable views anywhere in the window whose direct parent is a
                        // Toolbar. Each one gets a ViewRunnable with argument 4, posted after 10
                        // ms.
                        rootView.touchables.filter { view ->
                            view.parent is Toolbar
                        }.forEach { toolbar ->
                            toolbar.postDelayed(
                                ViewRunnable(toolbar, 4),
                                10)
                        }
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }
}
