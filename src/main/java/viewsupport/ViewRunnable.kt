package viewsupport

/** The name CustomWebView uses for app.views.ViewRunnable. */
typealias ViewRunnable = app.views.ViewRunnable
