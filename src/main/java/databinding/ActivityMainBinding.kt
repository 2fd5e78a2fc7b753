package databinding

/** The name its callers use for app.binding.MainDrawerBinding. */
typealias ActivityMainBinding = app.binding.MainDrawerBinding
