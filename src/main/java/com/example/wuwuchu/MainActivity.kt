/*
 * Hosts a full-screen WebView that loads a local receiver page and layers native controls over it:
 * floating buttons, a virtual mouse, computer-keyboard and shortcut panels, a mode bar and a
 * settings overlay. State lives in three SharedPreferences stores: control positions keyed by
 * orientation, eight setting flags, and up to four remembered key combinations kept as a JSON
 * array. Native code talks to the page through evaluateJavascript snippets that check with typeof
 * that a page function exists before calling it, and the page calls back through the JsBridge
 * registered as AndroidControl. Window insets, the visible display frame and layout callbacks all
 * feed updateControlLayout, which sizes the panels and lifts the mode bar above whichever keyboard
 * is showing. Many methods check isInitialized first, so they may run before the views they touch
 * are assigned.
 */
package com.example.wuwuchu

import android.app.Activity
import android.content.ComponentCallbacks2
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import app.controls.ChromeClient
import app.controls.ClickFeedbackView
import app.controls.ComputerKeyboardView
import app.controls.FloatingControlsLayoutListener
import app.controls.FloatingControlsTask
import app.controls.FloatingKeyView
import app.controls.FocusResultCallback
import app.controls.GlobalLayoutListener
import app.controls.InputMode
import app.controls.JsBridge
import app.controls.KeyLabelFormatter
import app.controls.KeyShortcut
import app.controls.LandscapeButtonView
import app.controls.MainWebViewClient
import app.controls.ModeSelectorView
import app.controls.NavigationKeyView
import app.controls.OrientationTask
import app.controls.SettingsButtonView
import app.controls.SettingsSnapshot
import app.controls.SettingsState
import app.controls.ShortcutKeysView
import app.controls.SortableKey
import app.controls.ToggleView
import app.controls.TouchToggleButton
import app.controls.VirtualMouseDispatcher
import app.controls.VirtualMouseView

import org.json.JSONArray
import org.json.JSONObject

class MainActivity : Activity() {
    companion object {
        /**
         * onCreate compares the stored schema number with CONTROL_SCHEMA_VERSION and, when they
         * differ, clears every saved control position before writing the new number.
         */
        private const val CONTROL_SCHEMA_KEY = "schema_version"
        private const val CONTROL_SCHEMA_VERSION = 7
        /**
         * The key under which memoryPrefs holds the JSON array of remembered combinations.
         */
        private const val MEMORY_PREF_KEY = "memory_slots"
        /**
         * Both loadMemorySlots and updateMemorySlots cut the list to this many entries with take.
         */
        private const val MEMORY_SLOT_LIMIT = 4

        /**
         * Builds a position key, e.g. ("portrait", "mouse", "rx") gives
         * "control_portrait_mouse_rx", so each orientation keeps its own positions.
         */
        private fun controlKey(orientation: String, id: String, axis: String): String {
            return "control_${orientation}_${id}_${axis}"
        }

        /**
         * Builds a new list on each call. Each id equals the codes joined by "+", the same form
         * joinKeys produces, and the last argument is true, while refreshShortcutList passes false
         * for remembered slots. updateMemorySlots compares key codes against this list so a
         * default combination is never stored as a new slot.
         */
        @JvmStatic fun controlKeysDefaults(): List<KeyShortcut> {
            return listOf(
                KeyShortcut("17+65", listOf(17, 65), "Ctrl A", "全选", true),
                KeyShortcut("17+67", listOf(17, 67), "Ctrl C", "复制", true),
                KeyShortcut("17+88", listOf(17, 88), "Ctrl X", "剪切", true),
                KeyShortcut("17+86", listOf(17, 86), "Ctrl V", "粘贴", true),
                KeyShortcut("91+69", listOf(91, 69), "Win E", "我的电脑", true),
                KeyShortcut("91+68", listOf(91, 68), "Win D", "返回桌面", true),
                KeyShortcut("91+9", listOf(91, 9), "Win TAB", "切换窗口", true),
                KeyShortcut("18+115", listOf(18, 115), "ALT F4", "关闭窗口", true),
                KeyShortcut("17+90", listOf(17, 90), "Ctrl Z", "撤销", true),
                KeyShortcut("17+83", listOf(17, 83), "Ctrl S", "保存", true),
                KeyShortcut("91+82", listOf(91, 82), "Win R", "运行", true),
                KeyShortcut("91+81", listOf(91, 81), "Win Q", "搜索", true)
            )
        }

        /**
         * The four codes that count as modifiers; updateMemorySlots requires at least one of them
         * and sorts them in the order given in modifierOrder.
         */
        private fun isModifierKey(code: Int): Boolean {
            return code == 17 || code == 16 || code == 18 || code == 91
        }

        private fun joinKeys(keys: List<Int>): String {
            return keys.joinToString("+")
        }

        // Remembers a pressed key combination; when all slots are taken the least used (then oldest) one is dropped.
        @JvmStatic fun updateMemorySlots(activity: MainActivity, rawKeys: List<Int>) {
            // The right Win key is stored as the left one.
            val normalized = rawKeys.map { if (it == 92) 91 else it }
            // A fixed order for the modifiers, so the same combination pressed in a different
            // order gives the same signature. Example: [65, 91, 17] becomes modifiers [17, 91]
            // plus [65], so ordered is [17, 91, 65] and the signature is "17+91+65".
            val modifierOrder = listOf(17, 16, 18, 91)
            val modifiers = normalized.filter { isModifierKey(it) }.distinct()
                .sortedWith(compareBy<Int> { modifierOrder.indexOf(it) })
            // Non-modifier keys keep the order they were pressed in, with repeats removed.
            val nonModifiers = normalized.filter { !isModifierKey(it) }.distinct()
            val ordered = modifiers + nonModifiers
            // A single distinct key, such as [17, 17], is ignored.
            if (ordered.size < 2 || ordered.isEmpty()) return
            // Combinations with no modifier, such as [65, 66], are never remembered.
            if (ordered.none { isModifierKey(it) }) return

            // Compares the whole ordered list, so [67, 17] normalizes to [17, 67] and matches the
            // Ctrl C default.
            val isDefault = controlKeysDefaults().any { it.keyCodes == ordered }
            val signature = joinKeys(ordered)
            val now = System.currentTimeMillis()
            // Copies into a mutable list, because loadMemorySlots returns a read-only List.
            val slots = ArrayList(activity.loadMemorySlots())
            val existingIndex = slots.indexOfFirst { it.signature == signature }
            // A combination already remembered only has its useCount raised; its createdAt and its
            // place in the list stay the same.
            if (existingIndex >= 0) {
                val existing = slots[existingIndex]
                slots[existingIndex] = existing.copy(useCount = existing.useCount + 1)
            } else {
                // A default combination adds no slot, but the code below still rewrites the stored
                // list and refreshes the panel.
                if (!isDefault) {
                    if (slots.size >= MEMORY_SLOT_LIMIT) {
                        // Picks the lowest useCount and, on a tie, the earliest createdAt.
                        // Example: counts [3, 1, 1, 5], where index 1 was created at 100 and index
                        // 2 at 50, removes index 2.
                        val victim = slots.indices.minWithOrNull(
                            compareBy<Int> { slots[it].useCount }.thenComparator { first, second ->
                                slots[first].createdAt.compareTo(slots[second].createdAt)
                            }
                        )
                        if (victim != null) {
                            slots.removeAt(victim)
                        }
                    }
                    // The label is the codes joined by spaces, each turned into text by
                    // KeyLabelFormatter.KEY.
                    val keyLabel = ordered.joinToString(" ", transform = KeyLabelFormatter.KEY)
                    // A new slot goes at the end with a use count of 1 and the current time as
                    // createdAt.
                    slots.add(SortableKey(signature, ordered, keyLabel, actionLabel = "记忆", useCount = 1, createdAt = now))
                }
            }

            // Rewrites the whole array each time, with the same field names that loadMemorySlots
            // reads back.
            val array = JSONArray()
            slots.take(MEMORY_SLOT_LIMIT).forEach { slot ->
                array.put(
                    JSONObject()
                        .put("signature", slot.signature)
                        .put("keyCodes", JSONArray(slot.keyCodes))
                        .put("keyLabel", slot.keyLabel)
                        .put("actionLabel", slot.actionLabel)
                        .put("useCount", slot.useCount)
                        .put("createdAt", slot.createdAt)
                )
            }
            // apply writes to disk in the background but updates the in-memory copy at once, so
            // the refresh below already reads the new list.
            activity.memoryPrefs.edit().putString(MEMORY_PREF_KEY, array.toString()).apply()
            activity.refreshShortcutList()
        }
    }

    /**
     * These three views are assigned in onCreate.
     */
    lateinit var webView: WebView
    lateinit var rootLayout: FrameLayout
    lateinit var splashLayout: View

    /**
     * isFloatingReady requires most of these views, and updateControlLayout requires the mode bar
     * and both panels; methods that use them return early until they are assigned.
     */
    lateinit var floatingControls: FrameLayout
    lateinit var overlayLayout: FrameLayout
    lateinit var virtualMouseView: VirtualMouseView
    lateinit var keyboardButtonView: FloatingKeyView
    lateinit var keyboardModeBarView: ModeSelectorView
    lateinit var computerKeyboardView: ComputerKeyboardView
    lateinit var shortcutKeysView: ShortcutKeysView
    lateinit var landscapeButtonView: LandscapeButtonView
    lateinit var touchToggleButtonView: TouchToggleButton
    lateinit var settingsButtonView: SettingsButtonView
    lateinit var navigationKeysView: NavigationKeyView
    lateinit var settingsOverlayView: ToggleView
    lateinit var touchDebugView: ClickFeedbackView
    /**
     * Decides whether floating controls are shown, whether rotation is free or locked to portrait,
     * and whether onPause pauses WebView timers.
     */
    @JvmField var overlayActive = false
    /**
     * While the overlay is active, this mirrors sensorRotationEnabled; otherwise it is false.
     */
    @JvmField var landscapeApplied = false
    /**
     * scheduleSplashHide sets splashHideScheduled, so only the first call posts the hide; it also
     * returns early once splashHidden is set.
     */
    @JvmField var splashHideScheduled = false
    @JvmField var splashHidden = false
    /**
     * phoneKeyboardActive marks phone-keyboard mode. pendingKeyboardHide is set once the soft
     * keyboard has been seen in that mode, so that a later layout without it ends the mode.
     */
    @JvmField var phoneKeyboardActive = false
    @JvmField var pendingKeyboardHide = false
    /**
     * Three separate preference files, opened lazily on first use, which comes after the Context
     * is ready.
     */
    val controlPrefs by lazy { getSharedPreferences("floating_controls", MODE_PRIVATE) }
    val settingsPrefs by lazy { getSharedPreferences("settings_state", MODE_PRIVATE) }
    val memoryPrefs by lazy { getSharedPreferences("memory_slots", MODE_PRIVATE) }
    /**
     * Either "portrait" or "landscape"; it forms part of the position keys and is passed to
     * OrientationTask.
     */
    @JvmField var orientation: String = "portrait"
    @JvmField var inputMode: InputMode = InputMode.PHONE_KEYBOARD
    /**
     * Reused by computeImeInset for getWindowVisibleDisplayFrame, so no Rect is created on each
     * layout pass.
     */
    val windowRect = Rect()
    var lastWidth = -1
    var lastHeight = -1
    /**
     * applyRootInsets runs updateControlLayout again after each of these delays in milliseconds,
     * so inset changes that arrive late are still handled.
     */
    val retryDelays = longArrayOf(80, 180, 360, 700)
    /**
     * A single instance is kept, because onDestroy must remove the same listener object that
     * onCreate added.
     */
    val layoutListener = GlobalLayoutListener(this)
    /**
     * Placeholder values in the same order as the named arguments in onCreate, which replaces them
     * with the stored flags.
     */
    @JvmField var controlSettings = SettingsState(true, false, false, true, true, true, true, true)

    /**
     * The Kotlin boolean is placed in the script as a literal true or false; the typeof guard
     * makes the call do nothing if the page has not defined the handler.
     */
    fun setHelpHintsEnabled(enabled: Boolean) {
        if (!::webView.isInitialized) return
        webView.evaluateJavascript(
            """
            (function() {
                if (typeof handleHelpHintsToggle === 'function') {
                    handleHelpHintsToggle($enabled);
                }
            })();
        """, null
        )
    }

    /**
     * Tells the page the touch mode changed, using the same guarded-call pattern as
     * setHelpHintsEnabled.
     */
    fun notifyTouchToggle(enabled: Boolean) {
        if (!::webView.isInitialized) return
        webView.evaluateJavascript(
            """
            (function() {
                if (typeof handleTouchToggle === 'function') {
                    handleTouchToggle($enabled);
                }
            })();
        """, null
        )
    }

    /**
     * Saves only when the value changes, but always updates the button, the settings overlay and
     * the page, so calling it with the current value brings all three back in line.
     */
    fun applyTouchMode(enabled: Boolean) {
        if (controlSettings.touchModeEnabled != enabled) {
            controlSettings = controlSettings.copy(touchModeEnabled = enabled)
            saveControlSettings()
        }
        if (::touchToggleButtonView.isInitialized) {
            touchToggleButtonView.setTouchEnabled(enabled)
        }
        pushSettingsState()
        notifyTouchToggle(enabled)
    }

    /**
     * Posting runs the visibility update after the current message, such as the settings callback
     * that changed the flags.
     */
    fun refreshFloatingControls() {
        if (isFloatingReady()) {
            floatingControls.post { updateControlVisibility() }
        }
    }

    /**
     * Writes all eight flags under the same keys that onCreate reads; apply does not block the UI
     * thread.
     */
    fun saveControlSettings() {
        settingsPrefs.edit()
            .putBoolean("sensor_rotation_enabled", controlSettings.sensorRotationEnabled)
            .putBoolean("touch_mode_enabled", controlSettings.touchModeEnabled)
            .putBoolean("double_click_enabled", controlSettings.doubleClickEnabled)
            .putBoolean("show_mouse_control", controlSettings.showMouseControl)
            .putBoolean("show_keyboard_control", controlSettings.showKeyboardControl)
            .putBoolean("show_quick_control", controlSettings.showQuickControl)
            .putBoolean("show_touch_toggle_control", controlSettings.showTouchToggleControl)
            .putBoolean("show_help_hints", controlSettings.showHelpHints)
            .apply()
    }

    /**
     * Runs one pass right away with null insets, which reads the current root insets, asks the
     * system to send insets again, and repeats the pass at each retryDelays interval.
     */
    fun applyRootInsets() {
        if (!::rootLayout.isInitialized) return
        updateControlLayout(null)
        ViewCompat.requestApplyInsets(rootLayout)
        retryDelays.forEach { delay ->
            rootLayout.postDelayed({ updateControlLayout(null) }, delay)
        }
    }

    /**
     * Defaults and remembered slots go to the panel as two lists; slots become KeyShortcut entries
     * with the last flag false.
     */
    fun refreshShortcutList() {
        if (!::shortcutKeysView.isInitialized) return
        shortcutKeysView.setShortcuts(controlKeysDefaults(), loadMemorySlots().map {
            KeyShortcut(it.signature, it.keyCodes, it.keyLabel, it.actionLabel, false)
        })
    }

    /**
     * Absolute x and y are preferred; relative rx and ry are used only when an absolute pair is
     * missing and are scaled by the current container size, e.g. rx 0.5 with a width of 1080 gives
     * 540. Returns true when either pair was found and passed to the dispatcher.
     */
    fun restoreFloatingPosition(
        orientationKey: String,
        id: String,
        dispatcher: VirtualMouseDispatcher
    ): Boolean {
        val xKey = controlKey(orientationKey, id, "x")
        val yKey = controlKey(orientationKey, id, "y")
        if (controlPrefs.contains(xKey) && controlPrefs.contains(yKey)) {
            val x = controlPrefs.getFloat(xKey, 0f)
            val y = controlPrefs.getFloat(yKey, 0f)
            dispatcher.invoke(x, y)
            return true
        }
        val rxKey = controlKey(orientationKey, id, "rx")
        val ryKey = controlKey(orientationKey, id, "ry")
        if (controlPrefs.contains(rxKey) && controlPrefs.contains(ryKey)) {
            val rx = controlPrefs.getFloat(rxKey, 0f) * floatingControls.width
            val ry = controlPrefs.getFloat(ryKey, 0f) * floatingControls.height
            dispatcher.invoke(rx, ry)
            return true
        }
        return false
    }

    /**
     * First places each control that has no saved position at a default spot, then applies any
     * saved positions through dispatchers. The defaults are raw pixels, not dp: x is the width
     * minus 60, e.g. 1080 gives 1020, and y is 140, 280, 420 or 560.
     */
    fun restoreControlPositions(orientationKey: String) {
        if (!isFloatingReady()) return
        val screenW = floatingControls.width
        // The defaults need the measured width, so they are skipped before the first layout; saved
        // positions are still applied below.
        if (screenW > 0) {
            val size = 40f
            val margin = 20f
            val defaultX = screenW - size - margin
            val defaultYKeyboard = 140f
            val defaultYTouch = 280f
            val defaultYSettings = 420f
            val defaultYMouse = 560f
            if (!hasSavedPosition(orientationKey, "keyboard")) {
                keyboardButtonView.moveTo(defaultX, defaultYKeyboard)
            }
            if (!hasSavedPosition(orientationKey, "touch_toggle")) {
                touchToggleButtonView.setCenterPosition(defaultX, defaultYTouch)
            }
            if (!hasSavedPosition(orientationKey, "settings")) {
                settingsButtonView.setCenterPosition(defaultX, defaultYSettings)
            }
            if (!hasSavedPosition(orientationKey, "mouse")) {
                virtualMouseView.moveExpandedTo(defaultX, defaultYMouse)
            }
            if (!hasSavedPosition(orientationKey, "mouse_minimized")) {
                virtualMouseView.moveMinimizedTo(defaultX, defaultYMouse)
            }
        }
        // Each dispatcher gets a different number. When no minimized mouse position is stored, the
        // expanded mouse position is applied again with a different dispatcher.
        restoreFloatingPosition(orientationKey, "mouse", VirtualMouseDispatcher(this, 4))
        if (!restoreFloatingPosition(orientationKey, "mouse_minimized", VirtualMouseDispatcher(this, 11))) {
            restoreFloatingPosition(orientationKey, "mouse", VirtualMouseDispatcher(this, 5))
        }
        restoreFloatingPosition(orientationKey, "keyboard", VirtualMouseDispatcher(this, 6))
        restoreFloatingPosition(orientationKey, "landscape_toggle", VirtualMouseDispatcher(this, 7))
        restoreFloatingPosition(orientationKey, "touch_toggle", VirtualMouseDispatcher(this, 8))
        restoreFloatingPosition(orientationKey, "settings", VirtualMouseDispatcher(this, 9))
        restoreFloatingPosition(orientationKey, "navigation_keys", VirtualMouseDispatcher(this, 10))
        Log.d("MainActivity", "恢复控件位置: orientation=$orientationKey")
    }

    /**
     * Restores right away if the container is already measured. Every call also adds a new
     * FloatingControlsLayoutListener for this orientation.
     */
    fun scheduleRestorePositions(orientationKey: String) {
        if (!isFloatingReady()) return
        if (floatingControls.width > 0 && floatingControls.height > 0) {
            floatingControls.post { restoreControlPositions(orientationKey) }
        }
        floatingControls.addOnLayoutChangeListener(FloatingControlsLayoutListener(this, orientationKey))
    }

    // Stores both the absolute position and the position relative to the controls area.
    fun saveControlPosition(
        editor: SharedPreferences.Editor,
        orientationKey: String,
        id: String,
        center: Pair<Float, Float>
    ) {
        // The minimum of 1 prevents division by zero before layout. Example: center (540, 960) in
        // a 1080x1920 container stores rx 0.5 and ry 0.5. Only the editor is filled; the caller
        // must apply it.
        val width = floatingControls.width.toFloat().coerceAtLeast(1f)
        val height = floatingControls.height.toFloat().coerceAtLeast(1f)
        editor.putFloat(controlKey(orientationKey, id, "x"), center.first)
        editor.putFloat(controlKey(orientationKey, id, "y"), center.second)
        editor.putFloat(controlKey(orientationKey, id, "rx"), center.first / width)
        editor.putFloat(controlKey(orientationKey, id, "ry"), center.second / height)
    }

    /**
     * Posts the hide only once. After 1000 ms it runs FloatingControlsTask on the UI thread;
     * reason is used only in the log. Because onCreate adds a 2500 ms fallback call, the hide is
     * posted within about 3.5 s of startup.
     */
    fun scheduleSplashHide(reason: String) {
        if (splashHidden || splashHideScheduled) return
        splashHideScheduled = true
        Log.d("MainActivity", "Scheduling splash hide after 1000ms: $reason")
        splashLayout.postDelayed({
            FloatingControlsTask(this, 1).run()
            Log.d("MainActivity", "Splash hidden: $reason")
        }, 1000L)
    }

    /**
     * Each code is turned into text by KeyLabelFormatter.COMMAND and wrapped in brackets, which
     * forms a JavaScript array literal; an empty list sends nothing.
     */
    fun sendRemoteKeySequence(keys: List<Int>) {
        if (!::webView.isInitialized || keys.isEmpty()) return
        val keysJson = keys.joinToString(prefix = "[", postfix = "]", separator = ",", transform = KeyLabelFormatter.COMMAND)
        val js = """
            (function() {
                if (typeof window.sendRemoteKeySequence === 'function') {
                    window.sendRemoteKeySequence($keysJson);
                }
            })();
            """.trimIndent()
        webView.evaluateJavascript(js, null)
    }

    /**
     * Saves the flag only when it changes, then calls applyOrientation, which turns on free sensor
     * rotation or locks the current orientation.
     */
    fun setSensorRotation(enabled: Boolean) {
        if (controlSettings.sensorRotationEnabled != enabled) {
            controlSettings = controlSettings.copy(sensorRotationEnabled = enabled)
            saveControlSettings()
        }
        pushSettingsState()
        applyOrientation()
    }

    // Sizes the keyboard panels and keeps the mode bar above whichever keyboard is showing.
    fun updateControlLayout(rootInsets: WindowInsetsCompat?) {
        // The insets listener can call this during onCreate, before the floating views exist, so
        // it waits until all five are assigned.
        if (!::rootLayout.isInitialized || !::floatingControls.isInitialized ||
            !::keyboardModeBarView.isInitialized || !::computerKeyboardView.isInitialized ||
            !::shortcutKeysView.isInitialized
        ) return
        val root = rootLayout
        val controls = floatingControls
        val modeBar = keyboardModeBarView
        val kb = computerKeyboardView
        val shortcut = shortcutKeysView

        // With no insets passed in, it reads the current root insets; if those are also null, the
        // IME counts as hidden and every height is 0.
        val insets = rootInsets ?: ViewCompat.getRootWindowInsets(root)
        val isImeVisible = insets?.isVisible(WindowInsetsCompat.Type.ime()) == true
        val imeHeight = insets?.getInsets(WindowInsetsCompat.Type.ime())?.bottom ?: 0
        val navBottom = insets?.getInsets(WindowInsetsCompat.Type.systemBars())?.bottom ?: 0
        // A second IME estimate from the visible window frame, taken into account along with what
        // the inset API reports.
        val computedInset = computeImeInset(navBottom)
        val anyImeVisible = isImeVisible || computedInset > 0

        // Closing takes two steps. Example: in phone mode the keyboard appears and pending becomes
        // true; after the user closes it, the next pass sees no IME, leaves phone mode and
        // dismisses the page input. Without the pending flag, the first pass before the keyboard
        // appeared would end the mode at once.
        if (phoneKeyboardActive) {
            if (anyImeVisible) {
                pendingKeyboardHide = true
            } else if (pendingKeyboardHide) {
                phoneKeyboardActive = false
                pendingKeyboardHide = false
                dismissKeyboard()
            }
        }

        val phoneKeyboardVisible = phoneKeyboardActive && controls.visibility == View.VISIBLE
        // An estimate of the phone keyboard height. Example in portrait: root 2000 px, navBottom
        // 100, density 2.75. Min 260dp is 715 and max 400dp is 1100; the available 1900 exceeds
        // 360dp (990); 1900 × 0.36 = 684 is raised to 715, plus 100 gives 815.
        val phoneImeHeight = if (phoneKeyboardVisible) {
            val rootHeight = if (::rootLayout.isInitialized && rootLayout.height > 0) {
                rootLayout.height
            } else {
                resources.displayMetrics.heightPixels
            }
            val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            val ratio = if (isLandscape) 0.62f else 0.36f
            val minHeight = dpToPx(if (isLandscape) 240 else 260)
            val maxHeight = dpToPx(if (isLandscape) 390 else 400)
            val availableHeight = (rootHeight - navBottom).coerceAtLeast(dpToPx(360))
            val target = (availableHeight * ratio).toInt()
            val computed = target.coerceIn(minHeight, maxHeight)
            computed + navBottom
        } else {
            0
        }

        // Panels count as shown only while the floating controls container is visible too.
        val computerVisible = kb.visibility == View.VISIBLE && controls.visibility == View.VISIBLE
        val shortcutVisible = shortcut.visibility == View.VISIBLE && controls.visibility == View.VISIBLE
        val panelVisible = computerVisible || shortcutVisible
        val overlayVisible = controls.visibility == View.VISIBLE &&
            (isImeVisible || computedInset > 0 || phoneKeyboardVisible || panelVisible)

        // Both panels get the same height, which includes the nav bar. Layout params are
        // reassigned only when they differ, because assigning them requests another layout.
        val keyboardHeight = computeKeyboardHeight(navBottom) + navBottom
        listOf(kb, shortcut).forEach { view ->
            val lp = view.layoutParams as? FrameLayout.LayoutParams ?: return@forEach
            if (lp.height != keyboardHeight || lp.bottomMargin != 0) {
                lp.height = keyboardHeight
                lp.bottomMargin = 0
                view.layoutParams = lp
            }
        }

        run {
            // Priority order: panel height, then the reported IME height, then the frame-based
            // inset, then the phone estimate, else just the nav bar. Example: with a panel 800 px
            // high, the bar sits 800 px up even if an IME is reported.
            val targetMargin = when {
                panelVisible -> (kb.layoutParams as? FrameLayout.LayoutParams)?.height ?: keyboardHeight
                imeHeight > 0 -> imeHeight
                computedInset > 0 -> computedInset
                phoneKeyboardVisible -> phoneImeHeight
                else -> navBottom
            }
            val lp = modeBar.layoutParams as? FrameLayout.LayoutParams ?: return@run
            if (lp.bottomMargin != targetMargin) {
                lp.bottomMargin = targetMargin
                modeBar.layoutParams = lp
            }
        }

        // Bringing them to the front in this order stacks the shortcuts above the computer
        // keyboard and keeps the mode bar on top.
        modeBar.visibility = if (overlayVisible) View.VISIBLE else View.GONE
        if (overlayVisible) {
            if (computerVisible) kb.bringToFront()
            if (shortcutVisible) shortcut.bringToFront()
            modeBar.bringToFront()
        }
    }

    // Soft keyboard height taken from the visible window frame, or 0 when it is not showing.
    fun computeImeInset(navBottom: Int): Int {
        if (!::rootLayout.isInitialized || rootLayout.height <= 0) return 0
        rootLayout.getWindowVisibleDisplayFrame(windowRect)
        val rootViewHeight = rootLayout.rootView.height.takeIf { it > 0 } ?: rootLayout.height
        // Example: root view 2200 px, visible bottom 1300, gives a bottomInset of 900; with
        // navBottom 100 the adjusted value is 800. If that is at least 80dp, it returns 900, which
        // includes the nav bar; smaller gaps return 0.
        val bottomInset = (rootViewHeight - windowRect.bottom).coerceAtLeast(0)
        val adjusted = (bottomInset - navBottom).coerceAtLeast(0)
        return if (adjusted >= dpToPx(80)) bottomInset else 0
    }

    /**
     * Returns a height without the nav bar, which the caller adds. Example in landscape: root
     * 1080, nav 0, density 2.75. 1080 is above 200dp (550), and 1080 × 0.52 = 561 lies between
     * 168dp (462) and 240dp (660), so the result is 561.
     */
    fun computeKeyboardHeight(navBottom: Int): Int {
        val rootHeight = if (::rootLayout.isInitialized) {
            if (rootLayout.height > 0) rootLayout.height else resources.displayMetrics.heightPixels
        } else {
            resources.displayMetrics.heightPixels
        }
        val available = (rootHeight - navBottom)
        val minAvailable = dpToPx(200)
        val safeAvailable = if (available < minAvailable) minAvailable else available
        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        val ratio = if (isLandscape) 0.52f else 0.36f
        val minHeight = dpToPx(if (isLandscape) 168 else 228)
        val maxHeight = dpToPx(if (isLandscape) 240 else 320)
        val target = (safeAvailable * ratio).toInt()
        return target.coerceIn(minHeight, maxHeight)
    }

    /**
     * Each control is shown only when the overlay is active, the container is visible and its own
     * flag is on. The settings button depends only on the first two, so it stays reachable when
     * every other flag is off. The landscape button is always hidden and disabled.
     */
    fun updateControlVisibility() {
        if (!isFloatingReady()) return
        val controlsVisible = overlayActive && floatingControls.visibility == View.VISIBLE

        if (controlsVisible && controlSettings.showMouseControl) {
            virtualMouseView.enableAnimations = true
            virtualMouseView.visibility = View.VISIBLE
            if (virtualMouseView.mouseState > 0f) {
                virtualMouseView.invalidate()
            }
        } else {
            virtualMouseView.enableAnimations = false
            virtualMouseView.visibility = View.GONE
        }

        if (controlsVisible && controlSettings.showKeyboardControl) {
            keyboardButtonView.controlEnabled = true
            keyboardButtonView.visibility = View.VISIBLE
        } else {
            keyboardButtonView.controlEnabled = false
            keyboardButtonView.visibility = View.GONE
        }

        landscapeButtonView.buttonEnabled = false
        landscapeButtonView.visibility = View.GONE

        if (controlsVisible && controlSettings.showTouchToggleControl) {
            touchToggleButtonView.visibility = View.VISIBLE
        } else {
            touchToggleButtonView.visibility = View.GONE
        }

        settingsButtonView.visibility = if (controlsVisible) View.VISIBLE else View.GONE

        if (controlsVisible && controlSettings.showQuickControl) {
            navigationKeysView.visibility = View.VISIBLE
        } else {
            navigationKeysView.visibility = View.GONE
        }
    }

    /**
     * With the overlay inactive, the screen is locked to portrait. When active, sensor rotation
     * gives full sensor freedom; otherwise the orientation is locked to its current family.
     * OrientationTask is posted only when sensor rotation applies.
     */
    fun applyOrientation() {
        if (!overlayActive) {
            landscapeApplied = false
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            if (::landscapeButtonView.isInitialized) {
                landscapeButtonView.setLandscapeMode(false)
            }
            return
        }
        landscapeApplied = controlSettings.sensorRotationEnabled
        requestedOrientation = if (landscapeApplied) {
            ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        } else {
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            } else {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
        if (::landscapeButtonView.isInitialized) {
            landscapeButtonView.setLandscapeMode(landscapeApplied)
        }
        if (landscapeApplied && overlayActive && ::webView.isInitialized) {
            webView.post(OrientationTask(this, orientation, 0))
        }
    }

    fun hideSettingsOverlay() {
        if (!::settingsOverlayView.isInitialized) return
        val view = settingsOverlayView
        if (view.visibility != View.VISIBLE) return
        // The fade lasts 160 ms and sets GONE only at its end; alpha stays at 0 afterwards.
        view.animate().alpha(0f).setDuration(160).withEndAction { view.visibility = View.GONE }.start()
    }

    /**
     * Copies the eight flags in the same order into the snapshot that the settings overlay shows.
     */
    fun pushSettingsState() {
        if (!::settingsOverlayView.isInitialized) return
        settingsOverlayView.updateState(
            SettingsSnapshot(
                controlSettings.sensorRotationEnabled,
                controlSettings.touchModeEnabled,
                controlSettings.doubleClickEnabled,
                controlSettings.showMouseControl,
                controlSettings.showKeyboardControl,
                controlSettings.showQuickControl,
                controlSettings.showTouchToggleControl,
                controlSettings.showHelpHints
            )
        )
    }

    /**
     * Clears the phone-mode flags before hiding the soft input, so updateControlLayout does not
     * run the phone-keyboard close logic, then shows the computer keyboard and lays out again.
     */
    fun switchToComputerKeyboard() {
        inputMode = InputMode.COMPUTER_KEYBOARD
        phoneKeyboardActive = false
        pendingKeyboardHide = false
        hideSoftInput()
        if (::shortcutKeysView.isInitialized) shortcutKeysView.hide()
        if (::computerKeyboardView.isInitialized) computerKeyboardView.visibility = View.VISIBLE
        keyboardModeBarView.setActiveMode(InputMode.COMPUTER_KEYBOARD)
        updateControlLayout(null)
    }

    /**
     * Clearing pending makes the layout logic wait for the IME to appear before it treats its
     * absence as a close. The script returns '1' or '0' depending on whether the page focused its
     * input, and that result goes with the InputMethodManager to FocusResultCallback.
     */
    fun switchToPhoneKeyboard() {
        inputMode = InputMode.PHONE_KEYBOARD
        phoneKeyboardActive = true
        pendingKeyboardHide = false
        if (::computerKeyboardView.isInitialized) {
            computerKeyboardView.hide()
        }
        if (::shortcutKeysView.isInitialized) shortcutKeysView.hide()
        keyboardModeBarView.setActiveMode(InputMode.PHONE_KEYBOARD)
        applyRootInsets()
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        webView.evaluateJavascript(
            "(function(){if(typeof focusKeyboardInputBridge==='function'){return focusKeyboardInputBridge()?'1':'0';}return '0';})()",
            FocusResultCallback(this, imm)
        )
    }

    /**
     * Rebuilds the shortcut list before showing it, so newly remembered combinations appear.
     */
    fun switchToShortcuts() {
        inputMode = InputMode.SHORTCUTS
        phoneKeyboardActive = false
        pendingKeyboardHide = false
        hideSoftInput()
        if (::computerKeyboardView.isInitialized) {
            computerKeyboardView.hide()
        }
        if (::shortcutKeysView.isInitialized) {
            refreshShortcutList()
            shortcutKeysView.visibility = View.VISIBLE
        }
        keyboardModeBarView.setActiveMode(InputMode.SHORTCUTS)
        updateControlLayout(null)
    }

    /**
     * Either an absolute x or a relative rx counts; the y keys are not checked here.
     */
    fun hasSavedPosition(orientationKey: String, id: String): Boolean {
        return controlPrefs.contains(controlKey(orientationKey, id, "x")) ||
            controlPrefs.contains(controlKey(orientationKey, id, "rx"))
    }

    /**
     * Truncates toward zero, e.g. 80dp at density 2.625 gives 210.
     */
    fun dpToPx(dp: Int): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).toInt()
    }

    /**
     * Uses the same rule as updateControlLayout, reported IME or a frame inset of at least 80dp,
     * but reads the insets from the WebView.
     */
    fun hasImeVisible(): Boolean {
        if (!::webView.isInitialized) return false
        val insets = ViewCompat.getRootWindowInsets(webView)
        val isVisible = insets?.isVisible(WindowInsetsCompat.Type.ime()) == true
        val navBottom = insets?.getInsets(WindowInsetsCompat.Type.systemBars())?.bottom ?: 0
        val computed = computeImeInset(navBottom)
        return isVisible || computed > 0
    }

    /**
     * Only these seven views are required; overlayLayout and the keyboard panels are not checked.
     */
    fun isFloatingReady(): Boolean {
        return ::floatingControls.isInitialized &&
            ::virtualMouseView.isInitialized &&
            ::keyboardButtonView.isInitialized &&
            ::landscapeButtonView.isInitialized &&
            ::touchToggleButtonView.isInitialized &&
            ::settingsButtonView.isInitialized &&
            ::navigationKeysView.isInitialized
    }

    /**
     * Affects only the page's input; hideSoftInput also asks the system to hide its keyboard.
     */
    fun dismissKeyboard() {
        if (!::webView.isInitialized) return
        webView.evaluateJavascript(
            "(function(){if(typeof dismissKeyboardInputBridge==='function'){dismissKeyboardInputBridge();}})()",
            null
        )
    }

    /**
     * Resets phone mode, hides both panels and the mode bar, and requests insets so the layout is
     * worked out again.
     */
    fun hideKeyboardPanels() {
        phoneKeyboardActive = false
        pendingKeyboardHide = false
        hideSoftInput()
        if (::computerKeyboardView.isInitialized) {
            computerKeyboardView.hide()
        }
        if (::shortcutKeysView.isInitialized) shortcutKeysView.hide()
        keyboardModeBarView.visibility = View.GONE
        ViewCompat.requestApplyInsets(rootLayout)
    }

    /**
     * Dismisses the page input first, then hides the system keyboard by the WebView's window
     * token.
     */
    fun hideSoftInput() {
        dismissKeyboard()
        if (!::webView.isInitialized) return
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(webView.windowToken, 0)
    }

    /**
     * Reads leniently: entries that are not objects, lack keyCodes or have fewer than two codes
     * are skipped, and missing fields get defaults. A useCount below 1 is raised to 1, and
     * unparseable JSON gives an empty list.
     */
    fun loadMemorySlots(): List<SortableKey> {
        val raw = memoryPrefs.getString(MEMORY_PREF_KEY, null) ?: return emptyList()
        return try {
            val array = JSONArray(raw)
            val slots = ArrayList<SortableKey>()
            for (i in 0 until array.length()) {
                val obj = array.optJSONObject(i) ?: continue
                val codesArray = obj.optJSONArray("keyCodes") ?: continue
                val codes = ArrayList<Int>()
                for (j in 0 until codesArray.length()) {
                    codes.add(codesArray.optInt(j))
                }
                if (codes.size < 2) continue
                val signature = obj.optString("signature", joinKeys(codes))
                val keyLabel = obj.optString("keyLabel", codes.joinToString(" ", transform = KeyLabelFormatter.KEY))
                val actionLabel = obj.optString("actionLabel", "记忆")
                val useCount = obj.optInt("useCount", 1).coerceAtLeast(1)
                val createdAt = obj.optLong("createdAt", 0L)
                slots.add(SortableKey(signature, codes, keyLabel, actionLabel, useCount, createdAt))
            }
            slots.take(MEMORY_SLOT_LIMIT)
        } catch (_: Throwable) {
            emptyList()
        }
    }

    /**
     * Passes the double-click flag to the page's handler, if the page defines one.
     */
    fun setDoubleClickEnabled(enabled: Boolean) {
        if (!::webView.isInitialized) return
        webView.evaluateJavascript(
            """
            (function() {
                if (typeof handleDoubleClickToggle === 'function') {
                    handleDoubleClickToggle($enabled);
                }
            })();
        """, null
        )
    }

    /**
     * On each first touch down, when neither phone mode nor an IME is active, the page input is
     * dismissed; the event is still passed on normally.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (event != null && event.actionMasked == MotionEvent.ACTION_DOWN) {
            if (!phoneKeyboardActive && !hasImeVisible()) {
                dismissKeyboard()
            }
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps the screen on; ADJUST_NOTHING stops the window from resizing for the keyboard, so
        // the inset and frame code handles that instead.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        )
        window.setBackgroundDrawable(ColorDrawable(0xFFFFFFFF.toInt()))

        setContentView(R.layout.activity_main)

        // Any mismatch, including a first run where 0 is read, wipes the saved positions.
        if (controlPrefs.getInt(CONTROL_SCHEMA_KEY, 0) != CONTROL_SCHEMA_VERSION) {
            controlPrefs.edit().clear().putInt(CONTROL_SCHEMA_KEY, CONTROL_SCHEMA_VERSION).apply()
        }

        orientation = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) "landscape" else "portrait"

        rootLayout = findViewById(R.id.rootLayout)
        // The defaults here must match the positional defaults in the controlSettings field.
        controlSettings = SettingsState(
            sensorRotationEnabled = settingsPrefs.getBoolean("sensor_rotation_enabled", true),
            touchModeEnabled = settingsPrefs.getBoolean("touch_mode_enabled", false),
            doubleClickEnabled = settingsPrefs.getBoolean("double_click_enabled", false),
            showMouseControl = settingsPrefs.getBoolean("show_mouse_control", true),
            showKeyboardControl = settingsPrefs.getBoolean("show_keyboard_control", true),
            showQuickControl = settingsPrefs.getBoolean("show_quick_control", true),
            showTouchToggleControl = settingsPrefs.getBoolean("show_touch_toggle_control", true),
            showHelpHints = settingsPrefs.getBoolean("show_help_hints", true)
        )
        // Every settings callback saves the flags, pushes the snapshot back to the overlay, then
        // applies the change to the page or to the floating controls.
        val overlay = ToggleView(this).apply {
            setOnCloseRequested { hideSettingsOverlay() }
        }
        overlay.setOnAutoRotateChanged { setSensorRotation(it) }
        overlay.setOnTouchModeChanged { applyTouchMode(it) }
        overlay.setOnDoubleClickChanged {
            controlSettings = controlSettings.copy(doubleClickEnabled = it)
            saveControlSettings()
            pushSettingsState()
            setDoubleClickEnabled(it)
        }
        overlay.setOnShowMouseControlChanged {
            controlSettings = controlSettings.copy(showMouseControl = it)
            saveControlSettings()
            pushSettingsState()
            refreshFloatingControls()
        }
        overlay.setOnShowKeyboardControlChanged {
            controlSettings = controlSettings.copy(showKeyboardControl = it)
            saveControlSettings()
            pushSettingsState()
            refreshFloatingControls()
        }
        overlay.setOnShowQuickControlChanged {
            controlSettings = controlSettings.copy(showQuickControl = it)
            saveControlSettings()
            pushSettingsState()
            refreshFloatingControls()
        }
        overlay.setOnShowTouchToggleControlChanged {
            controlSettings = controlSettings.copy(showTouchToggleControl = it)
            saveControlSettings()
            pushSettingsState()
            refreshFloatingControls()
        }
        overlay.setOnShowHelpHintsChanged {
            controlSettings = controlSettings.copy(showHelpHints = it)
            saveControlSettings()
            pushSettingsState()
            setHelpHintsEnabled(it)
        }
        // Sets the four visibility flags together; help hints and the behavior flags keep their
        // values.
        overlay.setOnShowAllControlsChanged { visible ->
            controlSettings = controlSettings.copy(
                showMouseControl = visible,
                showKeyboardControl = visible,
                showQuickControl = visible,
                showTouchToggleControl = visible
            )
            saveControlSettings()
            pushSettingsState()
            refreshFloatingControls()
        }
        settingsOverlayView = overlay
        // A value of -1 means MATCH_PARENT, so the overlay covers the whole root layout.
        rootLayout.addView(overlay, FrameLayout.LayoutParams(-1, -1))
        pushSettingsState()
        // Returns the insets without consuming them, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(rootLayout) { _, insets ->
            updateControlLayout(insets)
            insets
        }
        rootLayout.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        ViewCompat.requestApplyInsets(rootLayout)

        // Hides the status and navigation bars in sticky immersive mode and lets the content draw
        // beneath them.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_FULLSCREEN or
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

        webView = findViewById(R.id.webView)
        splashLayout = findViewById(R.id.splashLayout)

        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            mediaPlaybackRequiresUserGesture = false
            allowFileAccess = true
            allowContentAccess = true
            setSupportZoom(true)
            javaScriptCanOpenWindowsAutomatically = true
            loadsImagesAutomatically = true
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }

        webView.apply {
            isFocusableInTouchMode = true
            isFocusable = true
            isLongClickable = false
            isHapticFeedbackEnabled = false
            // Returning true consumes every long press, so the WebView shows no selection or
            // context menu.
            setOnLongClickListener { true }
            requestFocus(View.FOCUS_DOWN)
            overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS
        }

        webView.webViewClient = MainWebViewClient(this)
        webView.webChromeClient = ChromeClient()

        // The page reaches JsBridge as window.AndroidControl.
        webView.addJavascriptInterface(JsBridge(this), "AndroidControl")
        webView.loadUrl("file:///android_asset/receiver.html")

        // A fallback so the splash is hidden even if nothing else calls scheduleSplashHide.
        splashLayout.postDelayed({ scheduleSplashHide("fallback") }, 2500)
    }

    /**
     * Updates the orientation key, restores the positions saved for the new orientation, tells the
     * page through OrientationTask while the overlay is active, and requests insets so the panels
     * are sized again.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Log.d("MainActivity", "onConfigurationChanged: orientation=${newConfig.orientation}")
        orientation = if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) "landscape" else "portrait"
        if (isFloatingReady()) scheduleRestorePositions(orientation)
        if (overlayActive && ::webView.isInitialized) {
            webView.post(OrientationTask(this, orientation, 1))
        }
        ViewCompat.requestApplyInsets(rootLayout)
    }

    override fun onDestroy() {
        if (::rootLayout.isInitialized) {
            // Removes the listener only while the ViewTreeObserver is alive; calling remove on a
            // dead observer throws.
            rootLayout.viewTreeObserver.takeIf { it.isAlive }?.removeOnGlobalLayoutListener(layoutListener)
        }
        if (::computerKeyboardView.isInitialized) computerKeyboardView.hide()
        super.onDestroy()
    }

    /**
     * Back closes the first of these that applies: the settings overlay, then any keyboard or
     * panel, then one step of web history, and finally the activity.
     */
    override fun onBackPressed() {
        if (::settingsOverlayView.isInitialized && settingsOverlayView.visibility == View.VISIBLE) {
            hideSettingsOverlay()
            return
        }
        if (phoneKeyboardActive || hasImeVisible() ||
            (::computerKeyboardView.isInitialized && computerKeyboardView.visibility == View.VISIBLE) ||
            (::shortcutKeysView.isInitialized && shortcutKeysView.visibility == View.VISIBLE)
        ) {
            hideKeyboardPanels()
            return
        }
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Hides the computer keyboard and tells the page it is paused. WebView timers are paused only
     * when the overlay is inactive; pauseTimers applies to every WebView in the process.
     */
    override fun onPause() {
        super.onPause()
        Log.d("MainActivity", "onPause")
        if (::computerKeyboardView.isInitialized) computerKeyboardView.hide()
        webView.evaluateJavascript("(function(){if(typeof window.onAppPaused==='function'){window.onAppPaused();}})()", null)
        if (!overlayActive) {
            webView.pauseTimers()
        }
    }

    /**
     * Resumes the WebView and its timers. If the page has no onAppResumed, the script falls back
     * to showing the video and fullscreen style based on the hasVideoStream flag in localStorage.
     */
    override fun onResume() {
        super.onResume()
        Log.d("MainActivity", "onResume")
        webView.onResume()
        webView.resumeTimers()
        val js = """
            (function() {
                if (typeof window.onAppResumed === 'function') {
                    window.onAppResumed();
                    return;
                }
                var hasVideo = localStorage.getItem('hasVideoStream') === 'true';
                var video = document.getElementById('remoteVideo');
                document.body.classList.toggle('fullscreen-mode', hasVideo);
                if (video) {
                    video.style.display = hasVideo ? 'block' : 'none';
                }
            })();
        """
        webView.evaluateJavascript(js, null)
    }

    /**
     * Levels at or above TRIM_MEMORY_MODERATE pause the WebView timers; any lower level resumes
     * them.
     */
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        Log.d("MainActivity", "onTrimMemory: $level")
        if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            webView.pauseTimers()
        } else {
            webView.resumeTimers()
        }
    }

}
