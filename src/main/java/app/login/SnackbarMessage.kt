package app.login

/** The name its callers use for app.login.Snackbar. */
typealias SnackbarMessage = app.login.Snackbar
