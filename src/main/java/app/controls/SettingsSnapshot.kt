package app.controls

/** The same eight values as SettingsState, handed to the settings overlay to show. */
data class SettingsSnapshot(
    @JvmField val sensorRotationEnabled: Boolean,
    @JvmField val touchModeEnabled: Boolean,
    @JvmField val doubleClickEnabled: Boolean,
    @JvmField val showMouseControl: Boolean,
    @JvmField val showKeyboardControl: Boolean,
    @JvmField val showQuickControl: Boolean,
    @JvmField val showTouchToggleControl: Boolean,
    @JvmField val showHelpHints: Boolean
)
