package selleRa;

import android.view.MotionEvent;
import android.view.View;

public final class OutputFreqTouchListener implements View.OnTouchListener {
    /**
     * One shared instance is enough because the listener keeps no state; the view must have a
     * parent.
     */
    public static final OutputFreqTouchListener INSTANCE = new OutputFreqTouchListener();

    // Keeps the parent from intercepting the touch; the touch is not consumed.
    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        view.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
