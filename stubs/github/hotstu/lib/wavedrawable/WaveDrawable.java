// Stand-in for hotstu's WaveDrawable (github.hotstu.lib.wavedrawable, served only from JitPack): a
// drawable filled with its colour from the bottom up to the progress level, whose top edge is a
// moving wave. The edge here is a sum of two sines (the library uses noise); height, strength
// (waves per pixel) and speed (phase step per frame) are set as in the library.
package github.hotstu.lib.wavedrawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public class WaveDrawable extends Drawable implements Animatable {
    private static final int STEPS = 160;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float waveHeight = -1f;
    private float waveStrength = 0.01f;
    private float waveSpeed = 0.05f;
    private float progress;
    private float phase;
    private boolean running;

    public WaveDrawable() {
        paint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    /** Fill level, 0 (empty) to 1 (full). */
    public void setProgress(float progress) {
        float p = Math.max(0f, Math.min(1f, progress));
        if (p != this.progress) {
            this.progress = p;
            invalidateSelf();
        }
    }

    public float getProgress() {
        return progress;
    }

    /** Crest-to-trough height of the wave in px (default 5% of the height). */
    public void setWaveHeight(float waveHeight) {
        this.waveHeight = waveHeight;
        invalidateSelf();
    }

    public void setWaveStrength(float waveStrength) {
        this.waveStrength = waveStrength;
        invalidateSelf();
    }

    public void setWaveSpeed(float waveSpeed) {
        this.waveSpeed = waveSpeed;
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        if (waveHeight < 0) {
            waveHeight = bounds.height() * 0.05f;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        int width = b.width();
        int height = b.height();
        if (width <= 0 || height <= 0) {
            return;
        }
        float amp = Math.max(0f, waveHeight) / 2f;
        // the level line moves from below the bottom (empty) to above the top (full)
        float level = b.top + (height + 2 * amp) * (1f - progress) - amp;
        path.rewind();
        path.moveTo(b.left, b.bottom);
        for (int i = 0; i <= STEPS; i++) {
            float x = b.left + width * i / (float) STEPS;
            double t = x * waveStrength * 2 * Math.PI;
            float y = level + amp * (float) (0.7 * Math.sin(t + phase) + 0.3 * Math.sin(1.7 * t - 0.6 * phase));
            path.lineTo(x, Math.max(b.top, Math.min(b.bottom, y)));
        }
        path.lineTo(b.right, b.bottom);
        path.close();
        canvas.drawPath(path, paint);
        if (running) {
            phase += waveSpeed * 2 * Math.PI;
            invalidateSelf();
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        running = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
