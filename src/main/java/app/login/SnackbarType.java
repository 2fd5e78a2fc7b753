package app.login;

/**
 * The kind of a snackbar message: it decides the background colour and whether the message stays
 * until dismissed.
 */
public enum SnackbarType {
    UNKOWN,
    NORMAL,
    ERROR,
    ERROR_DISMISS,
    NORMAL_DISMISS
}
