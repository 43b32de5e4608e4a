package tool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import DataStructure.Data;
import DataStructure.Output_Data;
import Item.ManualEQItem;
import activity.InputEQActivity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import com.dsp.hy.R;
import comon.Common;
import comon.EQflag;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Dragging the curve of InputEQActivity moves the chosen filter or band. */
@RunWith(RobolectricTestRunner.class)
public class ManualEQDragTest {

    private static void press(Manual_EQ eq, int freqIndex, int gain) {
        float x = eq.pointLeft + (eq.pointRight - eq.pointLeft) * freqIndex / 240f;
        float y = eq.pointBottom - (eq.pointBottom - eq.pointTop) * gain / 400f;
        long now = SystemClock.uptimeMillis();
        eq.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    @Test
    public void draggingTheCurveSetsTheHighPassOrTheChosenBandsFrequencyAndGain() {
        Common.OutputChannel = 0;
        InputEQActivity activity = Robolectric.buildActivity(InputEQActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Manual_EQ eq = activity.findViewById(R.id.id_manual_eq);
        Output_Data out = Data.receive_ouput[0];

        press(eq, 60, 300);
        assertEquals((int) EQflag.FREQ241[60], out.h_freq);

        ((ManualEQItem) activity.findViewById(R.id.id_bw_3)).btn_level.performClick();
        press(eq, 120, 300);
        assertEquals((int) EQflag.FREQ241[120], out.EQ[2].freq);
        assertEquals(700, out.EQ[2].level);
        assertEquals((int) EQflag.FREQ241[60], out.h_freq);
    }
}
