package app.controls;

import android.view.View;

public final class IgnoreClickListener implements View.OnClickListener {
    public IgnoreClickListener() {
    }

    @Override
    public final void onClick(View view) {
        // A click does nothing; it only keeps the tap from reaching the views below.
    }
}
