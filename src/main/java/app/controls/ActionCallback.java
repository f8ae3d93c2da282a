package app.controls;

import android.view.View;

import com.example.wuwuchu.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * No-argument callback shared by the floating controls; {@code actionId} selects the action. 1 opens
 * the settings overlay, 2, 3, 4, 5, 8 and 10 save the control positions after a drag, 6 closes the
 * keyboard panels, 7 opens the keyboard in the current input mode and 9 flips sensor rotation.
 */
public final class ActionCallback implements Function0<Unit> {
    public final int actionId;
    public final MainActivity activity;

    public ActionCallback(MainActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final Unit invoke() {
        MainActivity mainActivity = this.activity;
        switch (this.actionId) {
            case 1: {
                // The mirror of hideSettingsOverlay: the current state is shown, then it fades in.
                mainActivity.pushSettingsState();
                ToggleView view = mainActivity.settingsOverlayView;
                view.setAlpha(0.0f);
                view.setVisibility(View.VISIBLE);
                view.animate().alpha(1.0f).setDuration(160).start();
                break;
            }
            case 6:
                mainActivity.hideKeyboardPanels();
                break;
            case 7:
                switch (mainActivity.inputMode) {
                    case SHORTCUTS:
                        mainActivity.switchToShortcuts();
                        break;
                    case COMPUTER_KEYBOARD:
                        mainActivity.switchToComputerKeyboard();
                        break;
                    default:
                        mainActivity.switchToPhoneKeyboard();
                        break;
                }
                break;
            case 9:
                mainActivity.setSensorRotation(!mainActivity.controlSettings.sensorRotationEnabled);
                break;
            default:
                new FloatingControlsTask(mainActivity, 5).run();
                break;
        }
        return Unit.INSTANCE;
    }
}
