package databinding

/** The name its callers use for app.binding.ItemBinding. */
typealias NavHeaderMainBinding = app.binding.ItemBinding
