package reporting

/** The name its callers use for app.logging.ErrorLogger. */
typealias ErrorReporter = app.logging.ErrorLogger
