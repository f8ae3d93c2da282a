/*
 * Each call turns one Ripple's age at the shared frame time now into a progress fraction, then
 * either reports it finished without drawing or paints a halo and ring on canvas. One instance
 * serves a frame; paint is reused, so its style and colour are reset before each circle.
 */
package app.controls;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Draws one ripple at its age at frame time now and answers whether it is done. A ripple grows to
 * the view's rippleRadius and fades out over DURATION ms.
 */
public final class RippleExpiry extends Lambda<Boolean> implements Function1<Object, Boolean> {
    public static final long DURATION = 500;
    public final long now;
    public final ClickFeedbackView view;
    public final Canvas canvas;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RippleExpiry(long now, ClickFeedbackView view, Canvas canvas) {
        super(1);
        this.now = now;
        this.view = view;
        this.canvas = canvas;
    }

    @Override
    public final Boolean invoke(Object obj) {
        Ripple ripple = (Ripple) obj;
        // Age as a fraction of DURATION, e.g. 250 ms old gives 0.5.
        float progress = (this.now - ripple.startTime) / (float) DURATION;
        if (progress >= 1.0f) {
            return true;
        }
        // Radius grows from 30% to all of rippleRadius; at progress 0.5 it is 65%, and alpha is
        // 127.
        float radius = this.view.rippleRadius * (0.3f + 0.7f * progress);
        int alpha = (int) (255 * (1.0f - progress));
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(ripple.haloColor);
        // Scales the halo colour's own alpha by the fade, so a translucent halo stays translucent.
        this.paint.setAlpha(Color.alpha(ripple.haloColor) * alpha / 255);
        this.canvas.drawCircle(ripple.x, ripple.y, radius * 0.5f, this.paint);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(6.0f);
        this.paint.setColor(ripple.color);
        this.paint.setAlpha(alpha);
        this.canvas.drawCircle(ripple.x, ripple.y, radius, this.paint);
        return false;
    }
}
