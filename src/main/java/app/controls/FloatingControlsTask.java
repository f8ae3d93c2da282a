/*
 * Runs one of several UI jobs on MainActivity, picked by taskId, so one Runnable class can be
 * posted, used as an animation end action or passed to a view. Ids 0 to 2 form the splash exit: 0
 * is a fallback timeout that asks for a hide, 1 fades the splash and chains 2, and 2 shows the
 * WebView, builds and wires every floating control, then posts 3 to restore saved positions. Id 4
 * relays out the controls, 5 saves their positions, 6 closes the task, 7 shows the controls and
 * any other id hides them.
 */
package app.controls;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.example.wuwuchu.MainActivity;
import com.example.wuwuchu.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.List;

public final class FloatingControlsTask implements Runnable {
    /**
     * Selects the branch of run(); ids 0 to 7 each have their own case, and every other value
     * falls to the hide branch at the end.
     */
    public final int taskId;
    /**
     * Activity whose fields the branches read and change; branches that touch views must run on
     * its UI thread, as Android requires for view access.
     */
    public final MainActivity activity;

    public FloatingControlsTask(MainActivity activity, int taskId) {
        this.taskId = taskId;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Every case returns or throws at its end, so exactly one branch runs per call.
        switch (this.taskId) {
            case 0:
                MainActivity mainActivity = this.activity;
                // Throws at once if the activity reference is null, before any field is read; each
                // branch repeats this check for its own copy.
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                View view = mainActivity.splashLayout;
                if (view != null) {
                    // Forces the hide only while the splash is still VISIBLE (0) and no hide is
                    // pending or already done, so a timeout firing after the normal hide has
                    // started does nothing.
                    if (view.getVisibility() == 0 && !mainActivity.splashHideScheduled && !mainActivity.splashHidden) {
                        Log.w("MainActivity", "Splash fallback timeout reached, forcing WebView visible");
                        mainActivity.scheduleSplashHide("fallback_timeout");
                        return;
                    }
                    return;
                }
                // Reached only when splashLayout was never assigned; this throws
                // UninitializedPropertyAccessException naming the field, and the same pattern
                // guards each field read throughout this class.
                Intrinsics.throwUninitializedPropertyAccessException("splashLayout");
                throw null;
            case 1:
                MainActivity mainActivity2 = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity2, "this$0");
                // The pending flag is cleared first; a later timeout (id 0) still skips because
                // splashHidden is set just below.
                mainActivity2.splashHideScheduled = false;
                // splashHidden makes the fade happen once: a second id-1 run only clears the
                // pending flag and returns.
                if (!mainActivity2.splashHidden) {
                    mainActivity2.splashHidden = true;
                    View view2 = mainActivity2.splashLayout;
                    if (view2 != null) {
                        // Fades the splash to transparent over 300 ms with id 2 as the end action,
                        // so the WebView is revealed and the controls are built only once the fade
                        // ends.
                        view2.animate().alpha(0.0f).setDuration(300L).withEndAction(new FloatingControlsTask(mainActivity2, 2)).start();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("splashLayout");
                    throw null;
                }
                return;
            case 2:
                MainActivity mainActivity3 = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity3, "this$0");
                View view3 = mainActivity3.splashLayout;
                if (view3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("splashLayout");
                    throw null;
                }
                // The splash is set GONE (8) rather than left at zero alpha, so it stops taking
                // layout space and touches; then the WebView is made VISIBLE (0).
                view3.setVisibility(8);
                View webView = mainActivity3.webView;
                if (webView != null) {
                    webView.setVisibility(0);
                    Log.d("MainActivity", "initFloatingControls: 初始化悬浮控件");
                    // Both containers come from the activity's inflated layout; the casts assume
                    // FrameLayouts, and checkNotNullExpressionValue throws if either id finds no
                    // view.
                    View findViewById = mainActivity3.findViewById(R.id.floatingControls);
                    Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
                    FrameLayout frameLayout = (FrameLayout) findViewById;
                    mainActivity3.floatingControls = frameLayout;
                    View findViewById2 = mainActivity3.findViewById(R.id.clickFeedbackContainer);
                    Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
                    FrameLayout frameLayout2 = (FrameLayout) findViewById2;
                    mainActivity3.overlayLayout = frameLayout2;
                    // The click feedback view lives in the overlay container, not in
                    // floatingControls; id 7 and the hide branch switch both containers together.
                    final ClickFeedbackView clickFeedbackView = new ClickFeedbackView(mainActivity3);
                    mainActivity3.touchDebugView = clickFeedbackView;
                    frameLayout2.addView(clickFeedbackView);
                    // The mouse is created and stored now so its field is set for the wiring
                    // below, but it is added to the container last.
                    VirtualMouseView virtualMouseView = new VirtualMouseView(mainActivity3);
                    mainActivity3.virtualMouseView = virtualMouseView;
                    FloatingKeyView floatingKeyView = new FloatingKeyView(mainActivity3);
                    mainActivity3.keyboardButtonView = floatingKeyView;
                    // Children are stacked in add order: each addView puts the child above the
                    // earlier ones, and FrameLayout offers a touch to the topmost child first.
                    frameLayout.addView(floatingKeyView);
                    final ComputerKeyboardView computerKeyboardView = new ComputerKeyboardView(mainActivity3);
                    // The full keyboard is added to the tree hidden; nothing in this branch shows
                    // it.
                    computerKeyboardView.setVisibility(8);
                    // Key commands and shortcut combos go back to the activity through
                    // ActivityActions ids 0 and 1.
                    computerKeyboardView.setOnKeyCommandsListener(new ActivityActions(mainActivity3, 0));
                    computerKeyboardView.setOnShortcutComboListener(new ActivityActions(mainActivity3, 1));
                    mainActivity3.computerKeyboardView = computerKeyboardView;
                    FrameLayout frameLayout3 = mainActivity3.floatingControls;
                    if (frameLayout3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("floatingControls");
                        throw null;
                    }
                    // Size -1 is MATCH_PARENT and gravity 81 is Gravity.BOTTOM |
                    // CENTER_HORIZONTAL, so the keyboard is a full-width 248 dp panel on the
                    // bottom edge; the shortcut panel below gets the same box, so the two share
                    // one area.
                    frameLayout3.addView(computerKeyboardView, new FrameLayout.LayoutParams(-1, mainActivity3.dpToPx(248), 81));
                    final ShortcutKeysView shortcutKeysView = new ShortcutKeysView(mainActivity3);
                    shortcutKeysView.setVisibility(8);
                    // The shortcut panel receives two lists: the fixed defaults from
                    // controlKeysDefaults and the saved memory slots.
                    List defaultShortcuts = MainActivity.controlKeysDefaults();
                    Iterable<SortableKey> loadMemorySlots = mainActivity3.loadMemorySlots();
                    // collectionSizeOrDefault gives the slot count as initial capacity when
                    // loadMemorySlots returns a Collection, or 10 otherwise; no slots yields an
                    // empty second list.
                    ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(loadMemorySlots, 10));
                    for (SortableKey sortableKey : loadMemorySlots) {
                        // Each slot's signature, key codes, key label and action label are copied
                        // into a KeyShortcut, always with false as the final flag.
                        arrayList.add(new KeyShortcut(sortableKey.signature, sortableKey.keyCodes, sortableKey.keyLabel, sortableKey.actionLabel, false));
                    }
                    shortcutKeysView.setShortcuts(defaultShortcuts, arrayList);
                    // Picking a shortcut reports to the activity through ActivityActions id 5.
                    shortcutKeysView.setOnShortcutSelectedListener(new ActivityActions(mainActivity3, 5));
                    mainActivity3.shortcutKeysView = shortcutKeysView;
                    FrameLayout frameLayout4 = mainActivity3.floatingControls;
                    if (frameLayout4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("floatingControls");
                        throw null;
                    }
                    frameLayout4.addView(shortcutKeysView, new FrameLayout.LayoutParams(-1, mainActivity3.dpToPx(248), 81));
                    final ModeSelectorView modeSelectorView = new ModeSelectorView(mainActivity3);
                    // The mode bar starts hidden but is given the current inputMode now, so its
                    // active mode is already correct when it is first shown.
                    modeSelectorView.setVisibility(8);
                    modeSelectorView.setActiveMode(mainActivity3.inputMode);
                    modeSelectorView.setOnModeSelectedListener(new ActivityActions(mainActivity3, 6));
                    modeSelectorView.setOnCloseListener(new ActionCallback(mainActivity3, 6));
                    mainActivity3.keyboardModeBarView = modeSelectorView;
                    FrameLayout frameLayout5 = mainActivity3.floatingControls;
                    if (frameLayout5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("floatingControls");
                        throw null;
                    }
                    // The mode bar is a full-width 50 dp strip docked at the bottom center, the
                    // same edge as the 248 dp panels, and is added after them so it draws above
                    // them.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, mainActivity3.dpToPx(50), 81);
                    layoutParams.bottomMargin = 0;
                    frameLayout5.addView(modeSelectorView, layoutParams);
                    LandscapeButtonView landscapeButtonView = new LandscapeButtonView(mainActivity3);
                    mainActivity3.landscapeButtonView = landscapeButtonView;
                    // The landscape, touch toggle, settings and navigation buttons are added after
                    // the panels, so each sits above them, in that order.
                    frameLayout.addView(landscapeButtonView);
                    TouchToggleButton touchToggleButton = new TouchToggleButton(mainActivity3);
                    mainActivity3.touchToggleButtonView = touchToggleButton;
                    // The toggle's first state comes from controlSettings.touchModeEnabled; id 7
                    // applies it again each time the controls are shown.
                    touchToggleButton.setTouchEnabled(mainActivity3.controlSettings.touchModeEnabled);
                    FrameLayout frameLayout6 = mainActivity3.floatingControls;
                    if (frameLayout6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("floatingControls");
                        throw null;
                    }
                    TouchToggleButton touchToggleButton2 = mainActivity3.touchToggleButtonView;
                    if (touchToggleButton2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("touchToggleButtonView");
                        throw null;
                    }
                    frameLayout6.addView(touchToggleButton2);
                    SettingsButtonView settingsButtonView = new SettingsButtonView(mainActivity3);
                    mainActivity3.settingsButtonView = settingsButtonView;
                    frameLayout.addView(settingsButtonView);
                    NavigationKeyView navigationKeyView = new NavigationKeyView(mainActivity3);
                    mainActivity3.navigationKeysView = navigationKeyView;
                    frameLayout.addView(navigationKeyView);
                    // The mouse goes last, above the round buttons, whose 120 px grab areas would
                    // otherwise take the presses on its buttons; it declines touches off its body.
                    frameLayout.addView(virtualMouseView);
                    FloatingKeyView floatingKeyView2 = mainActivity3.keyboardButtonView;
                    if (floatingKeyView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("keyboardButtonView");
                        throw null;
                    }
                    // From here each control gets its callbacks, carried by ActionCallback or
                    // ActivityActions objects that hold the activity and an id; the keyboard
                    // button uses ActionCallback 7 for clicks and 8 for the end of a drag.
                    floatingKeyView2.setOnKeyboardClickListener(new ActionCallback(mainActivity3, 7));
                    FloatingKeyView floatingKeyView3 = mainActivity3.keyboardButtonView;
                    if (floatingKeyView3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("keyboardButtonView");
                        throw null;
                    }
                    floatingKeyView3.setOnPositionDragEndListener(new ActionCallback(mainActivity3, 8));
                    LandscapeButtonView landscapeButtonView2 = mainActivity3.landscapeButtonView;
                    if (landscapeButtonView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("landscapeButtonView");
                        throw null;
                    }
                    // Landscape button: ActionCallback 9 on click, 10 on drag end.
                    landscapeButtonView2.setOnLandscapeClickListener(new ActionCallback(mainActivity3, 9));
                    LandscapeButtonView landscapeButtonView3 = mainActivity3.landscapeButtonView;
                    if (landscapeButtonView3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("landscapeButtonView");
                        throw null;
                    }
                    landscapeButtonView3.setOnPositionDragEndListener(new ActionCallback(mainActivity3, 10));
                    TouchToggleButton touchToggleButton3 = mainActivity3.touchToggleButtonView;
                    if (touchToggleButton3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("touchToggleButtonView");
                        throw null;
                    }
                    touchToggleButton3.setOnTouchToggleListener(new ActivityActions(mainActivity3, 7));
                    SettingsButtonView settingsButtonView2 = mainActivity3.settingsButtonView;
                    if (settingsButtonView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("settingsButtonView");
                        throw null;
                    }
                    // Settings button: ActionCallback 1 on click; below, the touch toggle and
                    // settings button get drag end callbacks 2 and 3.
                    settingsButtonView2.setOnSettingsClickListener(new ActionCallback(mainActivity3, 1));
                    TouchToggleButton touchToggleButton4 = mainActivity3.touchToggleButtonView;
                    if (touchToggleButton4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("touchToggleButtonView");
                        throw null;
                    }
                    touchToggleButton4.setOnPositionDragEndListener(new ActionCallback(mainActivity3, 2));
                    SettingsButtonView settingsButtonView3 = mainActivity3.settingsButtonView;
                    if (settingsButtonView3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("settingsButtonView");
                        throw null;
                    }
                    settingsButtonView3.setOnPositionDragEndListener(new ActionCallback(mainActivity3, 3));
                    NavigationKeyView navigationKeyView2 = mainActivity3.navigationKeysView;
                    if (navigationKeyView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navigationKeysView");
                        throw null;
                    }
                    // The navigation keys get four callbacks: press, repeat while held and release
                    // through ActivityActions ids 2, 3 and 4, plus drag end through ActionCallback
                    // id 4.
                    navigationKeyView2.setOnNavigationKeyListener(new ActivityActions(mainActivity3, 2));
                    NavigationKeyView navigationKeyView3 = mainActivity3.navigationKeysView;
                    if (navigationKeyView3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navigationKeysView");
                        throw null;
                    }
                    navigationKeyView3.setOnNavigationKeyRepeatListener(new ActivityActions(mainActivity3, 3));
                    NavigationKeyView navigationKeyView4 = mainActivity3.navigationKeysView;
                    if (navigationKeyView4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navigationKeysView");
                        throw null;
                    }
                    navigationKeyView4.setOnPositionDragEndListener(new ActionCallback(mainActivity3, 4));
                    NavigationKeyView navigationKeyView5 = mainActivity3.navigationKeysView;
                    if (navigationKeyView5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navigationKeysView");
                        throw null;
                    }
                    navigationKeyView5.setOnNavigationKeyUpListener(new ActivityActions(mainActivity3, 4));
                    VirtualMouseView virtualMouseView2 = mainActivity3.virtualMouseView;
                    if (virtualMouseView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("virtualMouseView");
                        throw null;
                    }
                    // VirtualMouseDispatcher ids 0 to 3 pass the mouse's position changes, left
                    // button down, left button up and right click to the activity; ActionCallback
                    // 5 handles its drag end.
                    virtualMouseView2.setOnPositionChangedListener(new VirtualMouseDispatcher(mainActivity3, 0));
                    VirtualMouseView virtualMouseView3 = mainActivity3.virtualMouseView;
                    if (virtualMouseView3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("virtualMouseView");
                        throw null;
                    }
                    virtualMouseView3.setOnPositionDragEndListener(new ActionCallback(mainActivity3, 5));
                    VirtualMouseView virtualMouseView4 = mainActivity3.virtualMouseView;
                    if (virtualMouseView4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("virtualMouseView");
                        throw null;
                    }
                    virtualMouseView4.setOnLeftButtonDownListener(new VirtualMouseDispatcher(mainActivity3, 1));
                    VirtualMouseView virtualMouseView5 = mainActivity3.virtualMouseView;
                    if (virtualMouseView5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("virtualMouseView");
                        throw null;
                    }
                    virtualMouseView5.setOnLeftButtonUpListener(new VirtualMouseDispatcher(mainActivity3, 2));
                    VirtualMouseView virtualMouseView6 = mainActivity3.virtualMouseView;
                    if (virtualMouseView6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("virtualMouseView");
                        throw null;
                    }
                    virtualMouseView6.setOnRightClickListener(new VirtualMouseDispatcher(mainActivity3, 3));
                    FrameLayout frameLayout7 = mainActivity3.floatingControls;
                    if (frameLayout7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("floatingControls");
                        throw null;
                    }
                    // Restoring saved positions (id 3) is posted to the container instead of run
                    // now, so it runs in a later turn of the UI message loop, after the views just
                    // added have had the chance to be laid out.
                    frameLayout7.post(new FloatingControlsTask(mainActivity3, 3));
                    FrameLayout frameLayout8 = mainActivity3.rootLayout;
                    if (frameLayout8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
                        throw null;
                    }
                    // Asks the root to dispatch window insets again so the controls just added
                    // receive them.
                    ViewCompat.requestApplyInsets(frameLayout8);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("webView");
                throw null;
            case 3:
                MainActivity mainActivity4 = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity4, "this$0");
                // Uses the activity's orientation at the moment this runs, not when the task was
                // posted.
                mainActivity4.scheduleRestorePositions(mainActivity4.orientation);
                return;
            case 4:
                MainActivity mainActivity5 = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity5, "this$0");
                // Recomputes the control layout with a null argument, then asks the root for a
                // fresh insets pass.
                mainActivity5.updateControlLayout(null);
                FrameLayout frameLayout9 = mainActivity5.rootLayout;
                if (frameLayout9 != null) {
                    ViewCompat.requestApplyInsets(frameLayout9);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
                    throw null;
                }
            case 5:
                MainActivity mainActivity6 = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity6, "this$0");
                String str = mainActivity6.orientation;
                // Nothing is saved until isFloatingReady returns true, so an early call writes no
                // preferences.
                if (mainActivity6.isFloatingReady()) {
                    // One editor collects all seven entries, each keyed by the current orientation
                    // and a control name, and the single apply() below updates the in-memory
                    // preferences at once and writes to disk in the background.
                    SharedPreferences.Editor edit = mainActivity6.getControlPrefs().edit();
                    Intrinsics.checkNotNull(edit);
                    VirtualMouseView virtualMouseView7 = mainActivity6.virtualMouseView;
                    if (virtualMouseView7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("virtualMouseView");
                        throw null;
                    }
                    mainActivity6.saveControlPosition(edit, str, "mouse", virtualMouseView7.getCenterPosition());
                    VirtualMouseView virtualMouseView8 = mainActivity6.virtualMouseView;
                    if (virtualMouseView8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("virtualMouseView");
                        throw null;
                    }
                    // The mouse keeps two positions, its normal and its minimized center, so each
                    // can be restored separately.
                    mainActivity6.saveControlPosition(edit, str, "mouse_minimized", virtualMouseView8.getMinimizedCenterPosition());
                    FloatingKeyView floatingKeyView4 = mainActivity6.keyboardButtonView;
                    if (floatingKeyView4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("keyboardButtonView");
                        throw null;
                    }
                    mainActivity6.saveControlPosition(edit, str, "keyboard", floatingKeyView4.getCenterPosition());
                    LandscapeButtonView landscapeButtonView4 = mainActivity6.landscapeButtonView;
                    if (landscapeButtonView4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("landscapeButtonView");
                        throw null;
                    }
                    mainActivity6.saveControlPosition(edit, str, "landscape_toggle", landscapeButtonView4.getCenterPosition());
                    TouchToggleButton touchToggleButton5 = mainActivity6.touchToggleButtonView;
                    if (touchToggleButton5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("touchToggleButtonView");
                        throw null;
                    }
                    mainActivity6.saveControlPosition(edit, str, "touch_toggle", touchToggleButton5.getCenterPosition());
                    SettingsButtonView settingsButtonView4 = mainActivity6.settingsButtonView;
                    if (settingsButtonView4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("settingsButtonView");
                        throw null;
                    }
                    mainActivity6.saveControlPosition(edit, str, "settings", settingsButtonView4.getCenterPosition());
                    NavigationKeyView navigationKeyView6 = mainActivity6.navigationKeysView;
                    if (navigationKeyView6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navigationKeysView");
                        throw null;
                    }
                    mainActivity6.saveControlPosition(edit, str, "navigation_keys", navigationKeyView6.getCenterPosition());
                    edit.apply();
                    Log.d("MainActivity", "保存控件位置: orientation=" + str);
                    return;
                }
                return;
            case 6:
                MainActivity mainActivity7 = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity7, "this$0");
                // finishAffinity closes this activity and every activity below it in the current
                // task that shares its affinity.
                mainActivity7.finishAffinity();
                return;
            case 7:
                MainActivity mainActivity8 = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity8, "this$0");
                Log.d("MainActivity", "showFloatingControls: 显示悬浮控件");
                // This branch throws if the containers were never found, so id 2 must have run
                // first.
                FrameLayout frameLayout10 = mainActivity8.floatingControls;
                if (frameLayout10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("floatingControls");
                    throw null;
                }
                frameLayout10.setVisibility(0);
                FrameLayout frameLayout11 = mainActivity8.overlayLayout;
                if (frameLayout11 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("overlayLayout");
                    throw null;
                }
                // The overlay holding the click feedback view is shown together with the controls.
                frameLayout11.setVisibility(0);
                TouchToggleButton touchToggleButton6 = mainActivity8.touchToggleButtonView;
                if (touchToggleButton6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("touchToggleButtonView");
                    throw null;
                }
                // Saved settings are applied again on each show: touch toggle state, per-control
                // visibility, help hints, the touch mode notification and double click, before the
                // layout is recomputed.
                touchToggleButton6.setTouchEnabled(mainActivity8.controlSettings.touchModeEnabled);
                mainActivity8.updateControlVisibility();
                mainActivity8.setHelpHintsEnabled(mainActivity8.controlSettings.showHelpHints);
                mainActivity8.notifyTouchToggle(mainActivity8.controlSettings.touchModeEnabled);
                mainActivity8.setDoubleClickEnabled(mainActivity8.controlSettings.doubleClickEnabled);
                mainActivity8.updateControlLayout(null);
                LandscapeButtonView landscapeButtonView5 = mainActivity8.landscapeButtonView;
                if (landscapeButtonView5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("landscapeButtonView");
                    throw null;
                }
                // The landscape button's state follows landscapeApplied, which the hide branch
                // resets to false.
                landscapeButtonView5.setLandscapeMode(mainActivity8.landscapeApplied);
                // The log shows the mouse's enableAnimations, the keyboard button's controlEnabled
                // and the landscape button's buttonEnabled under the labels written here.
                StringBuilder sb = new StringBuilder("showFloatingControls: 虚拟鼠标可见=");
                VirtualMouseView virtualMouseView9 = mainActivity8.virtualMouseView;
                if (virtualMouseView9 != null) {
                    sb.append(virtualMouseView9.enableAnimations).append(", 键盘可见=");
                    FloatingKeyView floatingKeyView5 = mainActivity8.keyboardButtonView;
                    if (floatingKeyView5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("keyboardButtonView");
                        throw null;
                    }
                    sb.append(floatingKeyView5.controlEnabled).append(", 横屏按钮可见=");
                    LandscapeButtonView landscapeButtonView6 = mainActivity8.landscapeButtonView;
                    if (landscapeButtonView6 != null) {
                        sb.append(landscapeButtonView6.buttonEnabled);
                        Log.d("MainActivity", sb.toString());
                        // Orientation is applied last, after the layout and button state are set.
                        mainActivity8.applyOrientation();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("landscapeButtonView");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("virtualMouseView");
                throw null;
            default:
                MainActivity mainActivity9 = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity9, "this$0");
                // Reached for every taskId outside 0 to 7; unlike the other branches, each control
                // here is null-checked and skipped, so hiding does not throw even before id 2 has
                // created anything.
                Log.d("MainActivity", "hideFloatingControls: 隐藏悬浮控件");
                // Input state is cleared before the views go away: the settings overlay closes,
                // both keyboard flags drop and the soft keyboard is hidden.
                mainActivity9.hideSettingsOverlay();
                mainActivity9.phoneKeyboardActive = false;
                mainActivity9.pendingKeyboardHide = false;
                mainActivity9.hideSoftInput();
                ComputerKeyboardView computerKeyboardView2 = mainActivity9.computerKeyboardView;
                if (computerKeyboardView2 != null) {
                    // The keyboard's key state is reset before the panel is hidden; the second
                    // read cannot be null because it was just checked.
                    computerKeyboardView2.resetKeyState();
                    ComputerKeyboardView computerKeyboardView3 = mainActivity9.computerKeyboardView;
                    if (computerKeyboardView3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("computerKeyboardView");
                        throw null;
                    }
                    computerKeyboardView3.hide();
                }
                // Both containers go GONE (8), taking every child with them, and each control is
                // also set GONE one by one below.
                FrameLayout frameLayout12 = mainActivity9.floatingControls;
                if (frameLayout12 != null) {
                    frameLayout12.setVisibility(8);
                }
                FrameLayout frameLayout13 = mainActivity9.overlayLayout;
                if (frameLayout13 != null) {
                    frameLayout13.setVisibility(8);
                }
                VirtualMouseView virtualMouseView10 = mainActivity9.virtualMouseView;
                if (virtualMouseView10 != null) {
                    // Besides going GONE, the mouse, keyboard button and landscape button have
                    // their flags cleared, the same flags id 7 logs.
                    virtualMouseView10.enableAnimations = false;
                    virtualMouseView10.setVisibility(8);
                }
                FloatingKeyView floatingKeyView6 = mainActivity9.keyboardButtonView;
                if (floatingKeyView6 != null) {
                    floatingKeyView6.controlEnabled = false;
                    floatingKeyView6.setVisibility(8);
                }
                LandscapeButtonView landscapeButtonView7 = mainActivity9.landscapeButtonView;
                if (landscapeButtonView7 != null) {
                    landscapeButtonView7.buttonEnabled = false;
                    landscapeButtonView7.setVisibility(8);
                }
                TouchToggleButton touchToggleButton7 = mainActivity9.touchToggleButtonView;
                if (touchToggleButton7 != null) {
                    touchToggleButton7.setVisibility(8);
                }
                SettingsButtonView settingsButtonView5 = mainActivity9.settingsButtonView;
                if (settingsButtonView5 != null) {
                    settingsButtonView5.setVisibility(8);
                }
                NavigationKeyView navigationKeyView7 = mainActivity9.navigationKeysView;
                if (navigationKeyView7 != null) {
                    navigationKeyView7.setVisibility(8);
                }
                ModeSelectorView modeSelectorView2 = mainActivity9.keyboardModeBarView;
                if (modeSelectorView2 != null) {
                    modeSelectorView2.setVisibility(8);
                }
                // landscapeApplied and the landscape button are reset to match portrait.
                mainActivity9.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mainActivity9.landscapeApplied = false;
                LandscapeButtonView landscapeButtonView8 = mainActivity9.landscapeButtonView;
                if (landscapeButtonView8 != null) {
                    // The landscape button is shown as off, in step with landscapeApplied.
                    landscapeButtonView8.setLandscapeMode(false);
                }
                return;
        }
    }
}
