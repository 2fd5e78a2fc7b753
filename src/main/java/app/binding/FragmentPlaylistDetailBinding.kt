package app.binding

/** The name its callers use for app.binding.TitleDetailBaseBinding. */
typealias FragmentPlaylistDetailBinding = app.binding.TitleDetailBaseBinding
