/*
 * Opens the EQ curve screen the way a user does: it taps the home screen's EQ button with output
 * index 2 selected and builds InputEQActivity from the intent the home screen started. The one
 * test touches the laid-out curve and steps values with the up and down buttons. It then confirms
 * the recover and reset buttons through the alert dialog, checking Data.receive_ouput[2] and the
 * readout text after each step.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import DataStructure.Data;
import DataStructure.Output_Data;
import Item.ManualEQItem;
import android.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import app.Launcher;
import bt.LinkJobsTest;
import com.dsp.hy.R;
import comon.Common;
import comon.EQflag;
import dataGeneral.ManageUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import tool.Manual_EQ;

/** EQ curve screen (InputEQActivity) on output 3, opened by the home screen's EQ button. */
@RunWith(RobolectricTestRunner.class)
public class InputEQActivityTest {
    private InputEQActivity activity;

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Idles after the click so the alert dialog is added, presses its sure button, then idles
     * again so the confirmed action runs.
     */
    private void confirm(int id) {
        click(id);
        Launcher.idle();
        ((DialogFragment) activity.getFragmentManager().findFragmentByTag("alertDialogFragment")).getView().findViewById(R.id.id_b_sure).performClick();
        Launcher.idle();
    }

    /** Presses the curve at a frequency index (0..240) and gain (0..400, 200 = 0 dB). */
    private static void press(Manual_EQ eq, int freqIndex, int gain) {
        // The plot rectangle is read from Manual_EQ's private fields, and y is measured up from
        // the bottom because screen y grows downward. Example: index 120 lands midway across and
        // gain 300 three quarters of the way up.
        float left = getField(eq, "pointLeft"), right = getField(eq, "pointRight");
        float top = getField(eq, "pointTop"), bottom = getField(eq, "pointBottom");
        float x = left + (right - left) * freqIndex / 240f;
        float y = bottom - (bottom - top) * gain / 400f;
        eq.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    @Test
    public void stepsABandWithinItsLimitsDragsTheHighPassAndABandResetsAndBypasses() throws Exception {
        LinkJobsTest.freshStatics();
        Launcher start = new Launcher();
        start.launch();
        Common.OutputChannel = 2;
        Common.EQ_Num = 30; // as the output EQ page leaves it
        shadowOf(start.app).clearNextStartedActivities();
        start.home.findViewById(R.id.id_input_eq).performClick();
        activity = Robolectric.buildActivity(InputEQActivity.class, shadowOf(start.app).getNextStartedActivity()).setup().get();
        Output_Data out = Data.receive_ouput[2];
        TextView readout = activity.findViewById(R.id.id_text_data);

        Manual_EQ curve = activity.findViewById(R.id.id_manual_eq);
        // The curve needs a measured size before touches map to points; 600 by 400 gives press
        // real pixel bounds.
        curve.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        curve.layout(0, 0, 600, 400);
        // A touch at the right edge before any band is chosen is expected to move the high-pass to
        // 20000 Hz, and down then lowers it by 1 Hz.
        curve.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 600, 200, 0));
        assertEquals(20000, out.h_freq);
        click(R.id.id_down);
        assertEquals(19999, out.h_freq);
        assertEquals("19999Hz", readout.getText().toString());

        ManualEQItem band3 = activity.findViewById(R.id.id_bw_3);
        band3.btn_level.performClick();
        // Midway across at gain 300: band 3 takes entry 120 of EQflag.FREQ241 and level 700, while
        // the high-pass stays where it was.
        press(curve, 120, 300);
        assertEquals((int) EQflag.FREQ241[120], out.EQ[2].freq);
        assertEquals(700, out.EQ[2].level);
        assertEquals(19999, out.h_freq);
        // Two up presses from 799 stop at 800, the top, shown as 20.0dB. The same two-step pattern
        // then checks bandwidth stopping at 4 and frequency at 20000.
        out.EQ[2].level = 799;
        click(R.id.id_up);
        click(R.id.id_up);
        assertEquals(800, out.EQ[2].level);
        assertEquals("20.0dB", readout.getText().toString());
        band3.btn_bw.performClick();
        out.EQ[2].bw = 5;
        click(R.id.id_down);
        click(R.id.id_down);
        assertEquals(4, out.EQ[2].bw);
        assertEquals(ManageUtil.setEQBW(4), readout.getText().toString());
        assertEquals(band3.btn_bw.getText().toString(), readout.getText().toString());
        band3.btn_freq.performClick();
        out.EQ[2].freq = 19999;
        click(R.id.id_up);
        click(R.id.id_up);
        assertEquals(20000, out.EQ[2].freq);
        assertEquals("20000Hz", band3.btn_freq.getText().toString());

        // The band is not flat, so the first confirm bypasses, storing 800, and the second
        // restores it.
        confirm(R.id.id_recover);
        assertEquals(600, out.EQ[2].level);
        assertEquals(800, Data.bypass_ouput[2].EQ[2].level);
        confirm(R.id.id_recover);
        assertEquals(800, out.EQ[2].level);
        confirm(R.id.id_reset);
        assertEquals(Data.default_ouput[2].EQ[2].level, out.EQ[2].level);
        assertEquals(Data.default_ouput[2].EQ[2].freq, out.EQ[2].freq);
        assertEquals(Data.default_ouput[2].EQ[2].bw, out.EQ[2].bw);
    }
}
