package adapters

/** The name its callers use for app.titles.TitleAdapter2. */
typealias PlaylistListAdapter = app.titles.TitleAdapter2
