/*
 * Checks the delay tab and the delay-groups screen it starts, reading results from the static
 * Data.receive_ouput entries. The groups screen is built by Robolectric from the Intent that the
 * tab's button started; the home controller is paused meanwhile and resumed at the end so that the
 * tab shows the new values. Sliders are moved with OutputTabTest.drag and dialogs are found with
 * OutputTabTest.dialog.
 */
package viewFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static viewFragment.OutputTabTest.drag;
import static viewFragment.OutputTabTest.dialog;

import DataStructure.Data;
import Item.Delay_GroupItem;
import activity.delayGroupLinkActivity;
import android.content.Intent;
import android.widget.Button;
import app.Launcher;
import bt.LinkJobsTest;
import com.dsp.hy.R;
import dataGeneral.ManageUtil;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Delay tab (channelDelayFragment) and the delay groups screen it starts, opened from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class DelayTabTest {
    private Launcher start;
    private channelDelayFragment tab;

    @Before
    public void setUp() throws Exception {
        LinkJobsTest.freshStatics();
        start = new Launcher();
        start.launch();
        tab = (channelDelayFragment) start.tab(R.id.id_rlyout_2);
    }

    @Test
    public void aSpeakerPositionsDelayIsSetThroughTheDialogAndShownInTheChosenUnit() {
        // Output 1 holds speaker type 4 in the layout the app starts with, whose delay id is 1.
        Button position = tab.getView().findViewWithTag(1);
        position.performClick();
        // The shared 630 px drag gives 1.6 delay units per px here: 30 px sets 48, which shows as
        // 1.000 in the unit the tab starts with.
        drag(dialog(start.home, "setDelayDialogFragment").findViewById(R.id.id_src_dialog_seekbar), 30);
        assertEquals(48, Data.receive_ouput[0].delay);
        assertTrue(position.getText().toString().endsWith(" 1.000"));
        // id_b_cm switches the unit, so the same 48 is then shown through Cmconvert.
        tab.getView().findViewById(R.id.id_b_cm).performClick();
        assertTrue(position.getText().toString().endsWith(" " + ManageUtil.Cmconvert(48)));
    }

    @Test
    public void theGroupsScreenMovesEveryOutputOfAGroupByTheSameAmount() {
        // Cleared so that getNextStartedActivity returns the Intent of this click.
        shadowOf(start.app).clearNextStartedActivities();
        tab.getView().findViewById(R.id.id_b_delay_group).performClick();
        Intent started = shadowOf(start.app).getNextStartedActivity();
        assertEquals(delayGroupLinkActivity.class.getName(), started.getComponent().getClassName());
        start.homeController.pause();
        Data.receive_ouput[0].delay = 100;
        Data.receive_ouput[3].delay = 200;
        // The delays are written straight into Data and SaveDelay is called before the screen is
        // built from them.
        ManageUtil.SaveDelay();
        Delay_GroupItem[] rows = Robolectric.buildActivity(delayGroupLinkActivity.class, started).setup().get().delay_groupItems;
        // The third group button on rows 1 and 4 puts both outputs in one group, and output 4's
        // LinkFlag becomes 3.
        rows[0].btn_delay_group[2].performClick();
        rows[3].btn_delay_group[2].performClick();
        assertEquals(3, Data.receive_ouput[3].LinkFlag);

        int other = Data.receive_ouput[1].delay;
        // Row 1 goes from 100 to 480 (300 px × 1.6), a change of 380, and output 4 moves by the
        // same 380, from 200 to 580.
        drag(rows[0].horizontalProgressSeekBar, 300);
        assertEquals(480, Data.receive_ouput[0].delay);
        assertEquals(580, Data.receive_ouput[3].delay);
        // A - on output 4 takes one from each output of the group: 579 and 479.
        rows[3].btn_sub.performClick();
        assertEquals(579, Data.receive_ouput[3].delay);
        assertEquals(479, Data.receive_ouput[0].delay);
        assertEquals(ManageUtil.Msconvert(579), rows[3].txt_ms.getText().toString());
        // held after the tap on output 4, output 6's + steps output 6
        Data.receive_ouput[5].delay = 0;
        Launcher.hold(rows[5].btn_inc);
        assertEquals(1, Data.receive_ouput[5].delay);
        assertEquals(579, Data.receive_ouput[3].delay);
        // Output 2 belongs to no group and keeps its value throughout.
        assertEquals(other, Data.receive_ouput[1].delay);
        // back on the delay tab, output 1's position shows its new delay
        start.homeController.resume();
        assertTrue(((Button) tab.getView().findViewWithTag(1)).getText().toString().endsWith(" " + ManageUtil.Msconvert(479)));
    }
}
