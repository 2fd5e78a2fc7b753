package app.config

/** The name its callers use for app.api.VodApi. */
typealias AppConfig = app.api.VodApi
