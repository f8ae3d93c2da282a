package app.controls

/**
 * One cell of the shortcuts panel. remember is true for the built-in shortcuts and false for
 * remembered combinations, whose use is counted when tapped.
 */
data class KeyShortcut(
    @JvmField val id: String,
    @JvmField val keyCodes: List<Int>,
    @JvmField val keyLabel: String,
    @JvmField val actionLabel: String,
    @JvmField val remember: Boolean
)
