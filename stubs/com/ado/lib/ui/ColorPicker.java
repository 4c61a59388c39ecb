// Small working replacement for an outside colour-picker view. It shows the colour path as a
// gradient above the current colour; a touch picks the path's colour at that point and hands it to
// the listener.
package com.ado.lib.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.ColorChangeListener;

public class ColorPicker extends View {
    private final Paint paint = new Paint();
    private int[] colorPath = { Color.BLACK, Color.WHITE };
    private int color;
    private ColorChangeListener listener;

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setColorPath(int[] colorPath) {
        this.colorPath = colorPath;
        invalidate();
    }

    public void setOnColorChangeListener(ColorChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int pathHeight = getHeight() * 3 / 4;
        paint.setShader(new LinearGradient(0, 0, getWidth(), 0, colorPath, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), pathHeight, paint);
        paint.setShader(null);
        paint.setColor(color);
        canvas.drawRect(0, pathHeight, getWidth(), getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float fraction = Math.max(0f, Math.min(1f, event.getX() / Math.max(1, getWidth())));
        setDefaultColor(colorAt(fraction));
        if (listener != null) {
            listener.applyColor(color);
        }
        return true;
    }

    /** The path's colours stand evenly spaced from left to right; between two, they are mixed. */
    private int colorAt(float fraction) {
        float position = fraction * (colorPath.length - 1);
        int index = Math.min((int) position, colorPath.length - 2);
        float share = position - index;
        int from = colorPath[index];
        int to = colorPath[index + 1];
        return Color.rgb(mix(Color.red(from), Color.red(to), share), mix(Color.green(from), Color.green(to), share),
                mix(Color.blue(from), Color.blue(to), share));
    }

    private static int mix(int from, int to, float share) {
        return Math.round(from + (to - from) * share);
    }
}
