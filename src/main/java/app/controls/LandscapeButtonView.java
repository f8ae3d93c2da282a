package app.controls;

import android.graphics.Color;

import com.example.wuwuchu.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Round, draggable button that shows the landscape state: 横 on pink when landscape is applied, 竖
 * on brown otherwise. A tap calls the landscape-click listener. MainActivity keeps it hidden.
 */
public final class LandscapeButtonView extends RoundButtonView {
    private static final int LANDSCAPE_COLOR = Color.argb(180, 216, 27, 96);
    private static final int PORTRAIT_COLOR = Color.argb(180, 121, 85, 72);
    public boolean buttonEnabled;
    public boolean landscapeMode;
    public Function0<Unit> landscapeClickListener;

    public LandscapeButtonView(MainActivity mainActivity) {
        super(mainActivity, 700.0f, PORTRAIT_COLOR);
    }

    public final void setLandscapeMode(boolean landscape) {
        this.landscapeMode = landscape;
        this.fillPaint.setColor(landscape ? LANDSCAPE_COLOR : PORTRAIT_COLOR);
        invalidate();
    }

    public final void setOnLandscapeClickListener(Function0<Unit> l) {
        this.landscapeClickListener = l;
    }

    @Override
    public final String label() {
        return this.landscapeMode ? "横" : "竖";
    }

    @Override
    public final void onTap() {
        if (this.landscapeClickListener != null) {
            this.landscapeClickListener.invoke();
        }
    }
}
