package app.controls

/**
 * The eight saved settings. ActivityActions copies them by position, so the order is part of the
 * contract: the 4th to 7th fields are the four control-visibility flags.
 */
data class SettingsState(
    @JvmField val sensorRotationEnabled: Boolean,
    @JvmField val touchModeEnabled: Boolean,
    @JvmField val doubleClickEnabled: Boolean,
    @JvmField val showMouseControl: Boolean,
    @JvmField val showKeyboardControl: Boolean,
    @JvmField val showQuickControl: Boolean,
    @JvmField val showTouchToggleControl: Boolean,
    @JvmField val showHelpHints: Boolean
)
