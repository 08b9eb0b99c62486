/*
 * Base drawable for spinners that owns one anti-aliased fill Paint, opaque grey at first.
 * Subclasses draw with this paint, and setColor, setAlpha and setColorFilter change it directly.
 */
package app.ui.spinner;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public abstract class SpinnerDrawable extends Drawable {

    protected Paint paint;

    protected SpinnerDrawable() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(0xFFAAAAAA);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent since the paint's alpha and color can vary.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int i) {
        paint.setAlpha(i);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

}
