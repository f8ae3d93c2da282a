/*
 * Bridges two-number pointer callbacks to the activity. invoke converts both Numbers to floats,
 * and dispatchPointer routes them by the actionId fixed at construction. Mouse ids build a script
 * with the coordinates spliced in and run it in the WebView, where a typeof guard skips page
 * functions that are missing. The other ids move on-screen controls, either through the control's
 * own method or by setting its center fields, clamping and redrawing.
 */
package app.controls;

import android.webkit.WebView;

import com.example.wuwuchu.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/** Pointer callback shared by several views; {@code actionId} selects the target. */
public final class VirtualMouseDispatcher extends Lambda implements Function2 {
    /**
     * Set once per instance, so a given instance always drives the same target.
     */
    public final int actionId;
    public final MainActivity activity;

    public VirtualMouseDispatcher(MainActivity activity, int actionId) {
        // The arity 2 passed to Lambda matches the two arguments of Function2.invoke.
        super(2);
        this.actionId = actionId;
        this.activity = activity;
    }

    /**
     * Routes one point by actionId. Ids 0 to 3 forward mouse events to the page, and 4, 5 and the
     * default place the expanded or minimized virtual mouse. Ids 6 to 10 move floating controls. Each target must
     * exist; a null one ends in an exception.
     */
    public final void dispatchPointer(float x, float y) {
        int id = this.actionId;
        MainActivity mainActivity = this.activity;
        switch (id) {
            case 0: {
                WebView webView = mainActivity.webView;
                if (webView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
                // Floats are written with Java's float-to-string conversion. For example, 100f
                // becomes 100.0 and 12.5f becomes 12.5, and the script reads both as numbers. NaN
                // and Infinity come out as NaN and Infinity, which are also valid JavaScript.
                webView.evaluateJavascript("\n                (function() {\n                    if (typeof handleVirtualMouseMove === 'function') {\n                        handleVirtualMouseMove(" + x + ", " + y + ");\n                    }\n                })();\n            ", null);
                return;
            }
            case 1: {
                WebView webView = mainActivity.webView;
                if (webView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
                // Passes button value 0 with the point. If the page only defines
                // handleVirtualMouseClick, that function is called with the same values, so such
                // pages get one click on press instead of a down and up pair.
                webView.evaluateJavascript("\n                (function() {\n                    if (typeof handleVirtualMouseButtonDown === 'function') {\n                        handleVirtualMouseButtonDown(0, " + x + ", " + y + ");\n                    } else if (typeof handleVirtualMouseClick === 'function') {\n                        // 兼容旧版本 receiver.html\n                        handleVirtualMouseClick(0, " + x + ", " + y + ");\n                    }\n                })();\n            ", null);
                return;
            }
            case 2: {
                WebView webView = mainActivity.webView;
                if (webView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
                webView.evaluateJavascript("\n                (function() {\n                    if (typeof handleVirtualMouseButtonUp === 'function') {\n                        handleVirtualMouseButtonUp(0, " + x + ", " + y + ");\n                    }\n                })();\n            ", null);
                return;
            }
            case 3: {
                WebView webView = mainActivity.webView;
                if (webView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
                // A single click call with button value 2; no down or up pair is sent for it.
                webView.evaluateJavascript("\n                (function() {\n                    if (typeof handleVirtualMouseClick === 'function') {\n                        handleVirtualMouseClick(2, " + x + ", " + y + ");\n                    }\n                })();\n            ", null);
                return;
            }
            case 4: {
                VirtualMouseView virtualMouseView = mainActivity.virtualMouseView;
                if (virtualMouseView != null) {
                    // Ids 4 and 5 differ only in which VirtualMouseView method receives the point.
                    virtualMouseView.moveExpandedTo(x, y);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("virtualMouseView");
                    throw null;
                }
            }
            case 5: {
                VirtualMouseView virtualMouseView = mainActivity.virtualMouseView;
                if (virtualMouseView != null) {
                    virtualMouseView.moveMinimizedTo(x, y);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("virtualMouseView");
                    throw null;
                }
            }
            case 6: {
                FloatingKeyView floatingKeyView = mainActivity.keyboardButtonView;
                if (floatingKeyView != null) {
                    floatingKeyView.moveTo(x, y);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("keyboardButtonView");
                    throw null;
                }
            }
            case 7: {
                LandscapeButtonView landscapeButtonView = mainActivity.landscapeButtonView;
                if (landscapeButtonView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("landscapeButtonView");
                    throw null;
                }
                // The center is set first and positionSet is marked true; clampToBounds then pulls
                // the center back inside the given width and height.
                landscapeButtonView.centerX = x;
                landscapeButtonView.centerY = y;
                landscapeButtonView.positionSet = true;
                // Before layout, getWidth and getHeight return 0, so the screen size is used
                // instead. For example, a view not yet laid out on a 1080 by 2340 screen clamps
                // within 1080 by 2340.
                int width = landscapeButtonView.getWidth() > 0 ? landscapeButtonView.getWidth() : landscapeButtonView.getResources().getDisplayMetrics().widthPixels;
                int height = landscapeButtonView.getHeight() > 0 ? landscapeButtonView.getHeight() : landscapeButtonView.getResources().getDisplayMetrics().heightPixels;
                landscapeButtonView.clampToBounds(width, height);
                landscapeButtonView.invalidate();
                return;
            }
            case 8: {
                TouchToggleButton touchToggleButton = mainActivity.touchToggleButtonView;
                if (touchToggleButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("touchToggleButtonView");
                    throw null;
                }
                // Ids 8 and 9 leave positioning to the view's setCenterPosition; unlike ids 7 and
                // 10, no bounds or redraw steps are taken here.
                touchToggleButton.setCenterPosition(x, y);
                return;
            }
            case 9: {
                SettingsButtonView settingsButtonView = mainActivity.settingsButtonView;
                if (settingsButtonView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("settingsButtonView");
                    throw null;
                }
                settingsButtonView.setCenterPosition(x, y);
                return;
            }
            case 10: {
                NavigationKeyView navigationKeyView = mainActivity.navigationKeysView;
                if (navigationKeyView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navigationKeysView");
                    throw null;
                }
                navigationKeyView.centerX = x;
                navigationKeyView.centerY = y;
                // Same steps as id 7, plus layoutKeys, which comes after clampCenter so it sees
                // the clamped center.
                navigationKeyView.positionMoved = true;
                int width = navigationKeyView.getWidth() > 0 ? navigationKeyView.getWidth() : navigationKeyView.getResources().getDisplayMetrics().widthPixels;
                int height = navigationKeyView.getHeight() > 0 ? navigationKeyView.getHeight() : navigationKeyView.getResources().getDisplayMetrics().heightPixels;
                navigationKeyView.clampCenter(width, height);
                navigationKeyView.layoutKeys(width);
                navigationKeyView.invalidate();
                return;
            }
            // Ids 11 and up place the minimized mouse, like id 5.
            default: {
                VirtualMouseView virtualMouseView = mainActivity.virtualMouseView;
                if (virtualMouseView != null) {
                    virtualMouseView.moveMinimizedTo(x, y);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("virtualMouseView");
                    throw null;
                }
            }
        }
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object first, Object second) {
        // Both arguments must be Numbers: any other type throws ClassCastException, and null
        // throws NullPointerException. Always returns Unit.
        dispatchPointer(((Number) first).floatValue(), ((Number) second).floatValue());
        return Unit.INSTANCE;
    }
}
