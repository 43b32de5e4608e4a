/*
 * Checks two shared controls on their own under Robolectric: a LongClickButton that repeats a
 * callback while held, and a HorizontalProgressSeekBar that reports only progress coming from
 * touch. Each test places its view with shown, feeds raw MotionEvents through touch, and advances
 * the main looper's clock so that posted repeats run.
 */
package tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules of the shared controls that the screens rely on. */
@RunWith(RobolectricTestRunner.class)
public class ViewRulesTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own activity and the
     * content view set by shown never carries over.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * The FrameLayout params size the view, and idling the main looper lets layout run, so the
     * view is w by h before any touch reaches it.
     */
    private <T extends View> T shown(T view, int w, int h) {
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(w, h));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    private static void touch(View v, int action, float x, float y) {
        // Down time and event time are both now, and the event goes straight to dispatchTouchEvent
        // without a window.
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void aHeldLongClickButtonRepeatsUntilReleasedAndATapClicksOnce() {
        LongClickButton button = shown(new LongClickButton(activity, null), 100, 50);
        int[] repeats = {0};
        int[] clicks = {0};
        // With a period of 100 ms, the 350 ms idled past the long-press timeout leaves room for at
        // least 3 repeats, which the assertion below checks.
        button.setLongClickRepeatListener(() -> repeats[0]++, 100);
        button.setOnClickListener(v -> clicks[0]++);

        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 350));
        int held = repeats[0];
        assertTrue("repeats while held: " + held, held >= 3);
        touch(button, MotionEvent.ACTION_UP, 10, 10);
        // Another second of idle must add no repeats, which shows the release stopped them, and
        // the single click shows that a hold still ends in one click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(held, repeats[0]);
        assertEquals(1, clicks[0]);

        // A down and an up with no idle between them never reach the long-press timeout, so only
        // the click count moves, to 2.
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        touch(button, MotionEvent.ACTION_UP, 10, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(held, repeats[0]);
        assertEquals(2, clicks[0]);
    }

    @Test
    public void aSeekBarReportsADragButNotAProgressSetByCode() {
        HorizontalProgressSeekBar bar = shown(new HorizontalProgressSeekBar(activity), 220, 20);
        List<Integer> reported = new ArrayList<>();
        bar.setProgressMax(100);
        bar.setOnSeekBarChangeListener((view, progress) -> {
            assertSame(bar, view);
            reported.add(progress);
        });
        // A progress set by code must not reach the listener.
        bar.setProgress(40);
        assertTrue(reported.isEmpty());

        // At 160 px of the 220 px bar the reported progress is 75, and the move to 400 px, past
        // the end, is clamped to the maximum of 100; the down and the up add no entry, since the
        // list must equal exactly [75, 100].
        touch(bar, MotionEvent.ACTION_DOWN, 60, 10);
        touch(bar, MotionEvent.ACTION_MOVE, 160, 10);
        touch(bar, MotionEvent.ACTION_MOVE, 400, 10);
        touch(bar, MotionEvent.ACTION_UP, 400, 10);
        assertEquals(List.of(75, 100), reported);
    }
}
