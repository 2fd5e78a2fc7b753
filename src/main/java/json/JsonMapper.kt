package json

/** The name its callers use for app.api.VodApi. */
typealias JsonMapper = app.api.VodApi
