/*
 * Checks the EQ tab's three pages and the manual EQ screen: band edits made through sliders, step
 * dialogs and reset buttons, input link and polarity, and input delay steps and units. page idles
 * and then finds the shown child fragment of a type, viaDialog clicks through a step dialog, and
 * manualDrag builds the manual screen from the started Intent and touches its top-left corner.
 * Results are read from the static Data and Common fields, and linked channels get the same edits,
 * so most checks read the partner; going by these numbers, level 600 is flat and the slider's ends
 * give 400 and 800.
 */
package viewFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;
import static viewFragment.OutputTabTest.drag;

import DataStructure.Data;
import DataStructure.EQ_Data;
import DataStructure.Input_Data;
import DataStructure.Output_Data;
import Item.AmpDelayItem;
import Item.EQItem;
import Item.InputChannelItem;
import activity.manualEQActivity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import app.Launcher;
import bt.LinkJobsTest;
import com.dsp.hy.R;
import comon.Common;
import comon.EQflag;
import dataGeneral.ManageUtil;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** EQ tab (EQManageFragment: output EQ, input EQ, input delay pages) and the manual EQ screen, opened from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class EqTabTest {
    private Launcher start;
    private EQManageFragment tab;

    @Before
    public void setUp() throws Exception {
        LinkJobsTest.freshStatics();
        start = new Launcher();
        start.launch();
        tab = (EQManageFragment) start.tab(R.id.id_rlyout_3);
    }

    private View page(Class<? extends Fragment> type) {
        Launcher.idle();
        // Only fragments already added to the child manager are searched, which is why it idles
        // first; a page that is not shown fails the test.
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError(type + " not shown");
    }

    /** Taps a view, then a button of the dialog it opens (shown under tag), then closes the dialog. */
    private void viaDialog(View opener, String tag, int id) {
        opener.performClick();
        View dialog = OutputTabTest.dialog(start.home, tag);
        dialog.findViewById(id).performClick();
        View exit = dialog.findViewById(R.id.id_chs_dialog_exit);
        // Not every dialog has the exit button, so it is clicked only when found.
        if (exit != null) exit.performClick();
        Launcher.idle();
    }

    private static void assertBand(EQ_Data expected, EQ_Data actual) {
        assertEquals(expected.level, actual.level);
        assertEquals(expected.freq, actual.freq);
        assertEquals(expected.bw, actual.bw);
    }

    /** Opens the manual EQ screen from a page and drags the band to the plot's top-left corner (+20 dB, 20 Hz). */
    private void manualDrag(View page) {
        // Cleared so that getNextStartedActivity returns this click's Intent.
        shadowOf(start.app).clearNextStartedActivities();
        page.findViewById(R.id.id_b_hor_eq).performClick();
        Intent started = shadowOf(start.app).getNextStartedActivity();
        manualEQActivity manual = Robolectric.buildActivity(manualEQActivity.class, started).setup().get();
        View curve = manual.findViewById(R.id.id_manual_eq);
        // The curve has no size until measured and laid out; at 600 by 400, the point (0, 0) is
        // its top-left corner.
        curve.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        curve.layout(0, 0, 600, 400);
        curve.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        manual.findViewById(R.id.back).performClick();
    }

    @Test
    public void outputEqPageEditsABandOfTheCurrentOutputAndItsLinkedPartner() {
        Output_Data out = Data.receive_ouput[0], partner = Data.receive_ouput[1];
        // link_Type 2 on outputs 1 and 2 links them, and SaveAllOutputData runs before the page is
        // read.
        out.link_Type = partner.link_Type = 2;
        ManageUtil.SaveAllOutputData();
        View page = page(eqFragment.class);
        // Child 30 of the band list edits EQ[30], as the checks below show.
        EQItem band = (EQItem) ((ViewGroup) page.findViewById(R.id.id_eq_items)).getChildAt(30);

        // 600 px is the right end of the track: level 800, shown as 20.0dB.
        drag(band.eq_SeekBar, 600);
        assertEquals(800, out.EQ[30].level);
        assertEquals("20.0dB", band.B_Gain.getText().toString());
        // The gain dialog's - takes one step, so 800 becomes 799, on the partner as well.
        viaDialog(band.B_Gain, "setEQDialogFragment", R.id.id_b_src_dialog_sub);
        assertEquals(799, partner.EQ[30].level);
        int bw = out.EQ[30].bw, freq = out.EQ[30].freq;
        viaDialog(band.B_BW, "setEQDialogFragment", R.id.id_b_src_dialog_inc);
        assertEquals(bw + 1, partner.EQ[30].bw);
        assertEquals(ManageUtil.setEQBW(bw + 1), band.B_BW.getText().toString());
        viaDialog(band.B_Freq, "setEQDialogFragment", R.id.id_b_src_dialog_sub);
        // The frequency moves one entry down FREQ241, and the label shows the new value with Hz.
        assertEquals((int) EQflag.FREQ241[ManageUtil.GetEQFreqIndex(freq) - 1], partner.EQ[30].freq);
        assertEquals(out.EQ[30].freq + "Hz", band.B_Freq.getText().toString());

        // The reset button toggles: the first click flattens the band to 600 and the second puts
        // back the 799 it held.
        band.LY_ResetEQ.performClick();
        assertEquals(600, partner.EQ[30].level);
        band.LY_ResetEQ.performClick();
        assertEquals(799, partner.EQ[30].level);

        Button bypass = page.findViewById(R.id.id_b_eq_recover);
        assertEquals(start.app.getString(R.string.Bypass_EQ), bypass.getText().toString());
        // Confirming bypass flattens the band and changes the button text to Restore_EQ;
        // confirming again restores 799.
        viaDialog(bypass, "alertDialogFragment", R.id.id_b_sure);
        assertEquals(600, partner.EQ[30].level);
        assertEquals(start.app.getString(R.string.Restore_EQ), bypass.getText().toString());
        viaDialog(bypass, "alertDialogFragment", R.id.id_b_sure);
        assertEquals(799, partner.EQ[30].level);

        // Reset copies the default output's band into both linked outputs.
        viaDialog(page.findViewById(R.id.id_b_eq_reset), "alertDialogFragment", R.id.id_b_sure);
        assertBand(Data.default_ouput[0].EQ[30], out.EQ[30]);
        assertBand(Data.default_ouput[0].EQ[30], partner.EQ[30]);

        // on output 6, a flat band with nothing stashed stays flat
        start.tab(R.id.id_rlyout_1).getView().findViewById(R.id.id_b_channel12_5).performClick();
        start.tab(R.id.id_rlyout_3);
        ((EQItem) ((ViewGroup) page(eqFragment.class).findViewById(R.id.id_eq_items)).getChildAt(29)).LY_ResetEQ.performClick();
        // On a band already at 600 with no earlier reset, the reset click keeps it at 600.
        assertEquals(600, Data.receive_ouput[5].EQ[29].level);
    }

    @Test
    public void inputEqPageEditsABandPolarityAndLinkOfAnInput() {
        View page = page(input_eqFragment.class);
        // a link stored before the page shows shows on its button
        Data.receive_input[5].link_Type = 3;
        tab.btn_input_eq.performClick();
        assertEquals(R.drawable.btn_link_four_press, shadowOf(((InputChannelItem) page.findViewById(R.id.id_b_channel10_5)).btn_input_link.getBackground()).getCreatedFromResId());
        Input_Data in = Data.receive_input[1], partner = Data.receive_input[0];
        // Input 1 and then input 2 each pick id_link_2 in the link popup; afterwards input 1's
        // link_Type is 1 and input 2 is the current channel.
        for (int ch = 0; ch < 2; ch++) {
            ((InputChannelItem) page.findViewById(ch == 0 ? R.id.id_b_channel10_0 : R.id.id_b_channel10_1)).btn_input_link.performClick();
            shadowOf(start.app).getLatestPopupWindow().getContentView().findViewById(R.id.id_link_2).performClick();
        }
        assertEquals(1, partner.link_Type);
        assertEquals(1, Common.InputChannel);
        EQItem band = page.findViewById(R.id.id_llyout_eq_3);

        // Dragging to 0 puts both linked inputs at level 400.
        drag(band.eq_SeekBar, 0);
        assertEquals(400, in.EQ[2].level);
        assertEquals(400, partner.EQ[2].level);
        viaDialog(band.B_Gain, "setEQFreqBWGainDialogFragment", R.id.id_b_src_dialog_inc);
        assertEquals(401, partner.EQ[2].level);
        int bw = in.EQ[2].bw;
        viaDialog(band.B_BW, "setEQFreqBWGainDialogFragment", R.id.id_b_src_dialog_inc);
        assertEquals(bw + 1, partner.EQ[2].bw);
        int polar = in.polar;
        ((InputChannelItem) page.findViewById(R.id.id_b_channel10_1)).btn_input_phase.performClick();
        assertEquals(1 - polar, in.polar);
        assertEquals(1 - polar, partner.polar);

        // Bypass and then restore: both inputs go to 600 and back to 401.
        viaDialog(page.findViewById(R.id.id_b_eq_recover), "alertDialogFragment", R.id.id_b_sure);
        assertEquals(600, in.EQ[2].level);
        assertEquals(600, partner.EQ[2].level);
        viaDialog(page.findViewById(R.id.id_b_eq_recover), "alertDialogFragment", R.id.id_b_sure);
        assertEquals(401, in.EQ[2].level);
        viaDialog(page.findViewById(R.id.id_b_eq_reset), "alertDialogFragment", R.id.id_b_sure);
        assertBand(Data.default_input[1].EQ[2], in.EQ[2]);
        assertBand(Data.default_input[1].EQ[2], partner.EQ[2]);
    }

    @Test
    public void inputDelayPageStepsDelayChangesUnitAndSetsLevel() {
        // the tab's view made again keeps its three pages
        start.home.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        start.home.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        tab.btn_time_lapse.performClick();
        View page = page(AmpDelayFragment.class);
        AmpDelayItem row = page.findViewById(R.id.id_amp_delay_3);
        Data.receive_input[2].delay = 100;
        // 100 + 1 + 1 - 1 gives 101.
        row.btn_inc.performClick();
        row.btn_inc.performClick();
        row.btn_sub.performClick();
        assertEquals(101, Data.receive_input[2].delay);
        // held after the tap on input 3, input 5's + steps input 5
        Data.receive_input[4].delay = 0;
        // Holding input 5's + moves only input 5, from 0 to 1; the label check below still finds
        // 101 on input 3.
        Launcher.hold(((AmpDelayItem) page.findViewById(R.id.id_amp_delay_5)).btn_inc);
        assertEquals(1, Data.receive_input[4].delay);
        assertEquals(ManageUtil.ConvertDelay(2, 101, Common.InputDelayMAX), row.txt_val.getText().toString());
        // The row first shows unit 2 and then unit 1 after id_b_cm, and the inequality confirms
        // that the text changed.
        page.findViewById(R.id.id_b_cm).performClick();
        assertEquals(ManageUtil.ConvertDelay(1, 101, Common.InputDelayMAX), row.txt_val.getText().toString());
        assertNotEquals(ManageUtil.ConvertDelay(2, 101, Common.InputDelayMAX), row.txt_val.getText().toString());

        row.btn_rate.performClick();
        // Picking id_tenv in the rate popup sets Valume to 2 and the button text to the tenv
        // string.
        shadowOf(start.app).getLatestPopupWindow().getContentView().findViewById(R.id.id_tenv).performClick();
        assertEquals(2, Data.receive_input[2].Valume);
        assertEquals(start.app.getString(R.string.tenv), row.btn_rate.getText().toString());
    }

    @Test
    public void manualEqScreenDragsTheBandOfTheChannelEachPageShows() {
        // Output 4 and band 4 are set before the tab is shown again, so the page opens on them.
        Common.OutputChannel = 3;
        Common.EQ_Num = 4;
        start.tab(R.id.id_rlyout_3);
        View output = page(eqFragment.class);
        assertEquals(Common.outputName[3], ((TextView) output.findViewById(R.id.id_eq_channel_name)).getText().toString());
        manualDrag(output);
        assertEquals(800, Data.receive_ouput[3].EQ[4].level);
        assertEquals(20, Data.receive_ouput[3].EQ[4].freq);

        tab.btn_input_eq.performClick();
        View input = page(input_eqFragment.class);
        ((InputChannelItem) input.findViewById(R.id.id_b_channel10_5)).btn_input_channel.performClick();
        // Input 6 is picked first, so the manual drag now writes input 6's band, while output 4's
        // band keeps its 800.
        manualDrag(input);
        assertEquals(800, Data.receive_input[5].EQ[4].level);
        assertEquals(20, Data.receive_input[5].EQ[4].freq);
        assertEquals(800, Data.receive_ouput[3].EQ[4].level);
    }
}
