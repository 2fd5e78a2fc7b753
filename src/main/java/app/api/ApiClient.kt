package app.api

/** The name its callers use for app.api.VodApi. */
typealias ApiClient = app.api.VodApi
