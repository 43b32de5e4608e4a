/*
 * Checks the output tab's Freq, Mixer and crossover pages, mostly by editing one output and
 * reading its linked partner from Data.receive_ouput. page finds a shown child fragment of the
 * tab, and linkPopup selects an output and picks a link mode; the static dialog and drag helpers
 * are also used by the delay and EQ tests. Holds are driven either with raw down and up events
 * around an idled looper, or with Launcher.hold.
 */
package viewFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import DataStructure.Data;
import DataStructure.Output_Data;
import Item.MixerItem;
import Item.XoverItem;
import android.app.Activity;
import android.app.DialogFragment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import app.Launcher;
import bt.LinkJobsTest;
import com.dsp.hy.R;
import comon.Common;
import comon.EQflag;
import dataGeneral.ManageUtil;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import tool.HP_LP_SeekBar;
import tool.HorizontalProgressSeekBar;

/** Output tab (outputViewPageFragment and its Freq, Mixer and crossover pages), opened from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class OutputTabTest {
    private Launcher start;
    private outputViewPageFragment tab;

    @Before
    public void setUp() throws Exception {
        LinkJobsTest.freshStatics();
        start = new Launcher();
        start.launch();
        tab = (outputViewPageFragment) start.tab(R.id.id_rlyout_1);
    }

    private View page(Class<? extends Fragment> type) {
        Launcher.idle();
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError(type + " not shown");
    }

    /** The view of the dialog shown under the tag. */
    static View dialog(Activity activity, String tag) {
        // Idling first commits the dialog's fragment transaction before the lookup in the platform
        // FragmentManager.
        Launcher.idle();
        return ((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getView();
    }

    /** Drags a slider laid out 630 px wide (thumb radius 15) to the given x offset on its track. */
    static void drag(HorizontalProgressSeekBar bar, int x) {
        // With 630 px and a 15 px thumb radius the track runs from 15 to 615, so x goes from 0 to
        // 600 and 300 is the middle; the event is a single ACTION_MOVE at mid-height, with no down
        // before it.
        bar.layout(0, 0, 630, 30);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 15 + x, 15, 0));
    }

    /** Selects an output by its button, then picks a link popup item. */
    private void linkPopup(View freq, int channelButton, int item) {
        freq.findViewById(channelButton).performClick();
        freq.findViewById(R.id.id_b_link).performClick();
        shadowOf(start.app).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }

    @Test
    public void freqPageEditsTheCurrentOutputAndItsLinkedPartner() {
        View freq = page(ouputFreqFragment.class);
        Output_Data out = Data.receive_ouput[0], partner = Data.receive_ouput[1];
        linkPopup(freq, R.id.id_b_channel12_1, R.id.id_link_1);
        // Linking output 2 and then output 1 with the same item leaves output 2's link_Type at 0.
        linkPopup(freq, R.id.id_b_channel12_0, R.id.id_link_1);
        assertEquals(0, partner.link_Type);

        // 300 px gives gain 300, which is shown in tenths as 30.0.
        drag(freq.findViewById(R.id.id_sb_val), 300);
        assertEquals(300, out.gain);
        assertEquals(300, partner.gain);
        assertEquals("30.0", ((TextView) freq.findViewById(R.id.id_b_output_val)).getText().toString());
        freq.findViewById(R.id.id_output_val_sub).performClick();
        assertEquals(299, partner.gain);
        View inc = freq.findViewById(R.id.id_output_val_inc);
        long t = SystemClock.uptimeMillis();
        // A raw down, the clock moved 1000 ms past the long-press timeout, then an up: from 299,
        // at least 4 steps reach 303 or more.
        inc.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 1000));
        inc.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue("held + repeats", out.gain >= 303);
        assertEquals(out.gain, partner.gain);

        int mute = out.mute, polar = out.polar;
        freq.findViewById(R.id.id_b_ly_mute).performClick();
        freq.findViewById(R.id.id_b_outpolar).performClick();
        assertEquals(1 - mute, partner.mute);
        assertEquals(1 - polar, partner.polar);

        freq.findViewById(R.id.id_btn_high_fiter).performClick();
        dialog(start.home, "filterDialog").findViewById(R.id.id_filter_b).performClick();
        assertEquals(1, partner.h_filter);
        freq.findViewById(R.id.id_btn_low_oct).performClick();
        dialog(start.home, "otcDialog").findViewById(R.id.id_otc_24).performClick();
        assertEquals(3, partner.l_level);
        assertEquals(start.app.getString(R.string.Otc24dB), ((Button) freq.findViewById(R.id.id_btn_low_oct)).getText().toString());
        // The frequencies are set straight in Data and saved, so the dialog starts at 100 with the
        // low-pass at FREQ241[120].
        out.h_freq = partner.h_freq = 100;
        out.l_freq = partner.l_freq = (int) EQflag.FREQ241[120];
        ManageUtil.SaveAllOutputData();
        freq.findViewById(R.id.id_btn_high_freq).performClick();
        View freqDialog = dialog(start.home, "setFreqDialogFragment");
        freqDialog.findViewById(R.id.id_b_src_dialog_inc).performClick();
        assertTrue(out.h_freq > 100);
        assertEquals(out.h_freq, partner.h_freq);
        assertEquals(out.h_freq + "Hz", ((Button) freq.findViewById(R.id.id_btn_high_freq)).getText().toString());
        // dragged to the end, the high-pass stops at the low-pass
        HP_LP_SeekBar slider = freqDialog.findViewById(R.id.id_src_dialog_seekbar);
        slider.measure(View.MeasureSpec.makeMeasureSpec(630, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        slider.layout(0, 0, 630, 40);
        // 625 px is past the end of the track, yet the high-pass must stop at the low-pass value.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 625, 20, 0));
        assertEquals(out.l_freq, out.h_freq);
        int[] reported = {-1};
        slider.setOnHP_LP_Seekbar((bar, progress) -> reported[0] = progress);
        // The listener set afterwards sees the same drag as index 120, the low-pass's entry in
        // FREQ241.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 625, 20, 0));
        assertEquals(120, reported[0]);

        // Cancel all sets the partner's link_Type to Common.link_ff.
        linkPopup(freq, R.id.id_b_channel12_0, R.id.id_cancel_all);
        assertEquals(Common.link_ff, partner.link_Type);
        freq.findViewById(R.id.id_b_spktype).performClick();
        dialog(start.home, "output_typeDialogFragment").findViewWithTag(7).performClick();
        assertEquals(7, Data.receive_sys.out1_spk_type);
        assertEquals(ManageUtil.GetOutputName(start.app, 7), ((Button) freq.findViewById(R.id.id_b_spktype)).getText().toString());
        freq.findViewById(R.id.id_b_reset).performClick();
        // Reset option 0 brings output 1's speaker type to 4, and option 1 brings it to 0.
        dialog(start.home, "resetDialogFragment").findViewById(R.id.id_select_0).performClick();
        assertEquals(4, Data.receive_sys.out1_spk_type);
        freq.findViewById(R.id.id_b_reset).performClick();
        dialog(start.home, "resetDialogFragment").findViewById(R.id.id_select_1).performClick();
        assertEquals(0, Data.receive_sys.out1_spk_type);
    }

    @Test
    public void mixerPageSetsOneInputsLevelAndPhaseIntoTheCurrentOutput() {
        tab.btn_view_page_mixer.performClick();
        View mixer = page(ouputMixerFragment.class);
        mixer.findViewById(R.id.id_b_channel12_2).performClick();
        MixerItem in4 = mixer.findViewById(R.id.id_mixer_4);
        Data.receive_ouput[2].IN4_Vol = 0;
        // From 0, 300 px, the middle of the track, gives a mixer level of 50.
        drag(in4.horizontalProgressSeekBar, 300);
        assertEquals(50, Data.receive_ouput[2].IN4_Vol);
        in4.imageView_phase.performClick();
        in4.btn_inc.performClick();
        // Phase sets bit 0x80 and + adds to the low bits, giving 0x80 | 51, while the label shows
        // only 51.
        assertEquals(0x80 | 51, Data.receive_ouput[2].IN4_Vol);
        assertEquals("51", in4.txt_val.getText().toString());
        // held after the tap on input 4, input 2's + steps input 2
        Data.receive_ouput[2].IN2_Vol = 0;
        // Holding input 2's + moves IN2_Vol from 0 to 1.
        Launcher.hold(((MixerItem) mixer.findViewById(R.id.id_mixer_2)).btn_inc);
        assertEquals(1, Data.receive_ouput[2].IN2_Vol);
    }

    @Test
    public void crossoverTableSetsARowsHighPassFrequency() {
        tab.btn_view_page_xover.performClick();
        XoverItem row3 = page(ouputTypeFragment.class).findViewById(R.id.id_xover_3);
        Data.receive_ouput[2].h_freq = 100;
        row3.HP_Freq.performClick();
        // Clicking a row's HP button makes its output current, so the third row gives
        // OutputChannel 2, and - lowers its 100 Hz.
        dialog(start.home, "setFreqDialogFragment").findViewById(R.id.id_b_src_dialog_sub).performClick();
        assertEquals(2, Common.OutputChannel);
        assertTrue(Data.receive_ouput[2].h_freq < 100);
        assertEquals(Data.receive_ouput[2].h_freq + "Hz", row3.HP_Freq.getText().toString());
    }
}
