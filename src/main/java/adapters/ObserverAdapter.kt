package adapters

/** The name its callers use for app.titles.DelegatingObserver. */
typealias ObserverAdapter = app.titles.DelegatingObserver
