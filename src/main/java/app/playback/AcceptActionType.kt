package app.playback

/** The consent screen's buttons (the ConsentAction of its binding); UNKNOWN once handled. */
enum class AcceptActionType {
    UNKNOWN,
    TERMS,
    PRIVACY,
    AGREE,
    CUSTOMIZE,
}
