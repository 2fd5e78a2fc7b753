package app.handlers

/** The screens' back handler under the name the player and title detail screens use. */
typealias BackPressedHandler = BackPressHandler
