/*
 * Restores the saved control positions for one orientation string and then recomputes the control
 * layout, as a Runnable that can be posted for later. Both taskId values lead to the same two
 * calls, so the id changes nothing.
 */
package app.controls;

import com.example.wuwuchu.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class OrientationTask implements Runnable {
    public final int taskId;
    public final MainActivity activity;
    /**
     * Captured when the task is built, so the saved positions restored are those of this
     * orientation even if the activity's orientation changes before the task runs.
     */
    public final String orientation;

    public OrientationTask(MainActivity activity, String orientation, int taskId) {
        this.taskId = taskId;
        this.activity = activity;
        this.orientation = orientation;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskId) {
            case 0:
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                String str = this.orientation;
                Intrinsics.checkNotNullParameter(str, "$orientation");
                mainActivity.restoreControlPositions(str);
                mainActivity.updateControlLayout(null);
                return;
            default:
                MainActivity mainActivity2 = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity2, "this$0");
                String str2 = this.orientation;
                Intrinsics.checkNotNullParameter(str2, "$orientation");
                mainActivity2.restoreControlPositions(str2);
                mainActivity2.updateControlLayout(null);
                return;
        }
    }
}
