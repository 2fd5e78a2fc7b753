package app.titles;

/** What a row of the title grid or list asks for: play the title, or show its details. */
public enum PlaylistAction {
    PLAY,
    DETAIL
}
