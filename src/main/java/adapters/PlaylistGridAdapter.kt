package adapters

/** The name its callers use for app.titles.TitleAdapter. */
typealias PlaylistGridAdapter = app.titles.TitleAdapter
