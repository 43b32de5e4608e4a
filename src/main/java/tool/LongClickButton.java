/*
 * Repeats an action while a button stays held after a long press. The long-click listener starts a
 * Runnable that reposts itself every intervalMs while the view is pressed; an up or cancel event
 * removes the pending run. setLongClickRepeatListener supplies both the action and the interval,
 * and without it the Runnable stops at its first run.
 */
package tool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

/**
 * A button that, once long-pressed, runs its repeat action every intervalMs until it is released.
 * The long press is not consumed, so the release still delivers one click (musicInfoFragment
 * swallows that click with its longpress_flag).
 */
@SuppressLint("AppCompatCustomView")
public class LongClickButton extends Button {

    public interface LongClickRepeatListener {
        void repeatAction();
    }

    private LongClickRepeatListener repeatListener;
    private long intervalMs;

    private final Runnable repeat = new Runnable() {
        @Override
        public void run() {
            // The loop ends by itself once the pressed state clears or no listener is set.
            if (isPressed() && repeatListener != null) {
                repeatListener.repeatAction();
                postDelayed(this, intervalMs);
            }
        }
    };

    public LongClickButton(Context context) {
        this(context, null);
    }

    public LongClickButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public LongClickButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnLongClickListener(v -> {
            // Removing first keeps a single chain of repeats if a long press is reported again.
            removeCallbacks(repeat);
            post(repeat);
            return false;
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(repeat);
        }
        return super.onTouchEvent(event);
    }

    public void setLongClickRepeatListener(LongClickRepeatListener listener, long intervalMs) {
        this.repeatListener = listener;
        this.intervalMs = intervalMs;
    }
}
