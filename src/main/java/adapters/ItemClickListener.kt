package adapters

/** The name its callers use for app.titles.TitleClickHolder. */
typealias ItemClickListener = app.titles.TitleClickHolder
