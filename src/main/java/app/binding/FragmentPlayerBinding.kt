package app.binding

/** The name its callers use for app.binding.PlayerLayoutBinding. */
typealias FragmentPlayerBinding = app.binding.PlayerLayoutBinding
