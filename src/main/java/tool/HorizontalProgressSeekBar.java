/*
 * Draws a horizontal slider by hand and turns horizontal drags into a progress value from 0 to
 * max. setProgress clamps and redraws without calling the listener, while onTouchEvent maps the
 * finger's x onto the track and reports only values that changed, so a listener may call
 * setProgress back without looping. The thumb radius is half the view height and the track runs
 * from one radius in from each edge, and drawing and touch share that geometry.
 */
package tool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal slider drawn by hand: a track, the filled part up to the progress and a round
 * thumb. Dragging reports the new progress (0..max) to the listener; setProgress from code only
 * redraws, because the pages call setProgress from inside their listeners.
 */
public class HorizontalProgressSeekBar extends View {

    public interface horizontalProgressSeekBarLister {
        void onProgressChanged(View seekBar, int progress);
    }

    private horizontalProgressSeekBarLister listener;
    private int max = 100;
    private int progress = 0;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HorizontalProgressSeekBar(Context context) {
        this(context, null);
    }

    public HorizontalProgressSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalProgressSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(Color.GRAY);
        progressPaint.setColor(Color.rgb(0, 150, 220));
        thumbPaint.setColor(Color.WHITE);
    }

    public void setProgressMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamps into 0..max using the max in force at this call; for example, with max 100,
        // setProgress(150) stores 100.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public void setOnSeekBarChangeListener(horizontalProgressSeekBarLister listener) {
        this.listener = listener;
    }

    private float radius() {
        return getHeight() / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = radius();
        float cy = getHeight() / 2f;
        float left = r, right = getWidth() - r;
        // With width 200 and height 20, r is 10 and the track spans 10..190, so progress 50 of 100
        // puts the thumb at x 100; max 0 pins it left and avoids a division by zero.
        float x = max > 0 ? left + (right - left) * progress / max : left;
        // The bar reaches a third of the radius above and below the centre line.
        float half = r / 3;
        canvas.drawRect(left, cy - half, right, cy + half, trackPaint);
        canvas.drawRect(left, cy - half, x, cy + half, progressPaint);
        canvas.drawCircle(x, cy, r, thumbPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Only moves act, so a tap with no movement leaves progress unchanged, and max 0 turns
        // dragging off.
        if (action == MotionEvent.ACTION_MOVE && max > 0) {
            float r = radius();
            float track = getWidth() - 2 * r;
            // Example: width 200, height 20, finger at x 55, max 100 gives (55 - 10) * 100 / 180,
            // rounded to 25.
            int p = track > 0 ? Math.round((event.getX() - r) * max / track) : 0;
            p = Math.max(0, Math.min(p, max));
            if (p != progress) {
                progress = p;
                invalidate();
                if (listener != null) listener.onProgressChanged(this, progress);
            }
        }
        // Returning true for every event keeps the rest of the gesture coming to this view.
        return true;
    }
}
