package adapters

/** The name its callers use for app.titles.TitleViewHolder. */
typealias PlaylistGridViewHolder = app.titles.TitleViewHolder
