package databinding

/** The name its callers use for app.binding.RecyclerBaseBinding. */
typealias FragmentPlaylistGridBinding = app.binding.RecyclerBaseBinding
