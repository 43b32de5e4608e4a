/*
 * Drives each dialog end to end through Launcher, either launch or launchConnected, then a menu
 * item or a tab button. It finds the DialogFragment by tag after idling the main looper, clicks
 * its views, and checks the static model (Data.receive_sys, Data.receive_ouput, Common) at once.
 * Where a write must reach the device, it pumps until the stub Amplifier's stored system blocks
 * show the new bytes. setUp and tearDown give each test its own Launcher, built after
 * LinkJobsTest.freshStatics runs.
 */
package dialogFragment;

import static app.Launcher.idle;
import static app.Launcher.pumpUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.Amplifier.get16;

import DataStructure.Data;
import Item.SourceVolumeItem;
import Valritix.ValriTix;
import activity.btlistactivity;
import android.Manifest;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.bluetooth.BluetoothAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import app.Launcher;
import bt.LinkJobsTest;
import bt.SendDataCommon;
import com.dsp.hy.R;
import comon.Common;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import stubs.Amplifier;
import tool.HorizontalProgressSeekBar;

/** The dialogs' jobs, each opened from the app's start the way the app opens it (menu or page button). */
@RunWith(RobolectricTestRunner.class)
public class DialogJobsTest {
    private Launcher launcher;

    @Before
    public void setUp() throws Exception {
        // Runs before the Launcher is built, because the assertions read static fields that would
        // otherwise carry over from an earlier test.
        LinkJobsTest.freshStatics();
        launcher = new Launcher();
    }

    @After
    public void tearDown() {
        launcher.close();
    }

    /**
     * Idles first so that pending fragment transactions are committed. It returns null once a
     * dialog has been dismissed, which the tests use to check that a dialog closed.
     */
    private DialogFragment dialog(String tag) {
        idle();
        return (DialogFragment) launcher.home.getFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Several menu items share a tag ("alertDialogFragment", "encrypt_dialogFragment"), so the tag
     * only identifies the dialog together with the item that opened it.
     */
    private View menuDialog(int item, String tag) {
        launcher.menu(item);
        return dialog(tag).getView();
    }

    /**
     * Idles after the click so that posted work has run before the caller asserts.
     */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    @Test
    public void loadingDialogShowsDuringTheSyncAndClosesWhenTheLinkIsLost() throws Exception {
        // Installed before launch so that the LE scan finds ADDRESS and connectGatt reaches this
        // stub's attach.
        Amplifier amp = Amplifier.install();
        shadowOf(launcher.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        launcher.launch();
        // Launching starts btlistactivity; the test builds it from that started intent so that it
        // can tap a device row.
        btlistactivity list = Robolectric.buildActivity(btlistactivity.class, shadowOf(launcher.app).getNextStartedActivity()).setup().get();
        launcher.service = Robolectric.buildService(ValriTix.class).create();
        ListView rows = list.findViewById(R.id.deviceRecyclerView);
        // populateItems creates the child views, so getChildAt(0) is the scanned amplifier's row.
        shadowOf(rows).populateItems();
        rows.getChildAt(0).performClick();
        // Connecting and syncing run through posted GATT callbacks, so the loading dialog appears
        // only after pumping.
        pumpUntil(() -> dialog("mLoadingDialogFragment") != null);
        DialogFragment loading = dialog("mLoadingDialogFragment");
        assertTrue(loading.getDialog().isShowing());
        // The sync has not finished while the loading dialog is showing.
        assertFalse(Common.synchronousSign);
        // what the screen shows when the app hears of the loss (receivers run in the order they registered)
        List<String> atLoss = new ArrayList<>();
        launcher.app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only a broadcast with notify 2 and state false counts, and it is recorded as
                // "<dialog showing> <connect button text>".
                if (intent.getIntExtra("notify", -1) == 2 && !intent.getBooleanExtra("state", true)) {
                    Dialog shown = loading.getDialog();
                    atLoss.add((shown != null && shown.isShowing()) + " "
                            + ((TextView) launcher.home.findViewById(R.id.id_btn_conected)).getText());
                }
            }
        }, new IntentFilter("freshen_BroadcastReceiver"), Context.RECEIVER_NOT_EXPORTED);
        // Triggers notifyDisconnection on the GATT shadow. The stub's Link clears linked and
        // forwards the state change to the app's callback.
        amp.loseLink();
        pumpUntil(() -> !atLoss.isEmpty());
        // By the time the app's own receivers have run, the loading dialog must be gone and the
        // button must read disconnected.
        assertEquals("false " + launcher.app.getString(R.string.app_disconnected), atLoss.get(0));
    }

    @Test
    public void menuChoicesReachTheAmplifier() throws Exception {
        launcher.launchConnected();
        Amplifier amp = launcher.amp;
        click(menuDialog(R.id.expect_boot, "boot_inputsourceDialogFragment"), R.id.id_player);
        assertEquals(4, Data.receive_sys.BootSource);
        click(menuDialog(R.id.expect_mode_sel, "modechangeFragment"), R.id.id_select_1);
        assertEquals(1, Data.receive_sys.SYS_CH_modle);
        click(menuDialog(R.id.expect_notise, "alertDialogFragment"), R.id.id_select_0);
        assertEquals(0, Data.receive_sys.Noise);
        // CSS: a tap on the Bluetooth box switches that source's bit, and only that bit
        Data.receive_sys.SourBit = 0x17F;
        View bt = menuDialog(R.id.expect_css, "alertDialogFragment").findViewById(R.id.blue_tooth);
        bt.setPressed(true);
        bt.performClick();
        assertEquals(0x17B, Data.receive_sys.SourBit);
        // The factory blocks hold 1 at 0x97[2], 0 at 0x90[6] and 1 at 0x96[3], so the awaited 4, 1
        // and 0 can only come from the writes above. 0x7B is the low byte of 0x17B.
        pumpUntil(() -> amp.sys.get(0x97)[2] == 4 && amp.sys.get(0x90)[6] == 1 && amp.sys.get(0x96)[3] == 0
                && amp.sys.get(0x97)[3] == 0x7B);

        // The Bluetooth change only reports its choice (the app's listeners keep nothing) and closes.
        click(menuDialog(R.id.expect_ble_change, "blechangeFragment"), R.id.id_select_1);
        assertEquals(null, dialog("blechangeFragment"));
    }

    @Test
    public void menuLevelsStepWithinTheirRangeAndReachTheAmplifier() throws Exception {
        launcher.launchConnected();
        Amplifier amp = launcher.amp;
        View asv = menuDialog(R.id.expect_asv, "setWaitmodeDialogFragment");
        click(asv, R.id.id_b_src_dialog_sub);
        assertEquals(0, Data.receive_sys.Waitmode);
        click(asv, R.id.id_b_src_dialog_inc);
        assertEquals(1, Data.receive_sys.Waitmode);

        click(menuDialog(R.id.expect_main_src, "alertDialogFragment"), R.id.id_b_src_dialog_sub);
        assertEquals(2, Data.receive_sys.attenuation);

        // Holding the Bluetooth row's + (no row tapped before) steps that row only.
        SourceVolumeItem row = menuDialog(R.id.expect_inputsource_volume, "alertDialogFragment").findViewById(R.id.id_bluetooth_volume);
        // The amplifier's factory 0x92 block has 13 at index 2, and the dynamic-bass check below
        // waits for 14 there, so the hold stepped this row by one.
        Launcher.hold(row.btn_inc);
        assertEquals(14, Data.receive_sys.BluetoothVol);
        assertEquals("14", row.btn_val.getText().toString());

        // Dynamic bass: the pass-type popup picks the value that - and + step.
        View bass = menuDialog(R.id.expect_dynamic_bass, "encrypt_dialogFragment");
        click(bass, R.id.id_b_pass_type);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Picks the fourth popup item; its choice sets what the following + click changes.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(3));
        click(bass, R.id.id_b_src_dialog_inc);
        // 0x91 bytes 18..19 hold 20 at the factory, so 21 is one + step.
        assertEquals(21, Data.receive_sys.DynamicEQQ);
        // 0x92[0] still holding its factory 11 shows that the held + left the first volume row
        // unchanged.
        pumpUntil(() -> amp.sys.get(0x96)[2] == 1 && amp.sys.get(0x97)[1] == 2 && amp.sys.get(0x92)[2] == 14
                && amp.sys.get(0x92)[0] == 11 && get16(amp.sys.get(0x91), 18) == 21);
    }

    @Test
    public void aboutShowsTheAppAmplifierAndModuleVersions() throws Exception {
        launcher.launchConnected();
        View v = menuDialog(R.id.expect_About, "AboutDialogFragment");
        String shown = ((TextView) v.findViewById(R.id.id_text_app_version)).getText() + "|"
                + ((TextView) v.findViewById(R.id.id_text_dsp_version)).getText() + "|"
                + ((TextView) v.findViewById(R.id.id_text_bt_version)).getText();
        // "1.0.2" is the stub's Bluetooth module version reply {1, 0, 2}; launcher.amp.version is
        // the DSP version string.
        assertTrue(shown, shown.contains(Common.App_versions) && shown.contains(launcher.amp.version) && shown.contains("1.0.2"));
        assertEquals(Common.Copyright, ((TextView) v.findViewById(R.id.id_text_copyright)).getText().toString());
    }

    @Test
    public void factoryResetConfirmedReachesTheAmplifierAndMarksTheLinkClosed() throws Exception {
        launcher.launchConnected();
        click(menuDialog(R.id.expect_restory, "alertDialogFragment"), R.id.id_b_sure);
        // The link is marked closed as soon as the reset is confirmed, before the amplifier has
        // acted.
        assertFalse(SendDataCommon.connect);
        assertEquals(launcher.app.getString(R.string.app_disconnected),
                ((TextView) launcher.home.findViewById(R.id.id_btn_conected)).getText().toString());
        // The stub counts a reset when it gets an operation_CMD_A1 frame on channel 0.
        pumpUntil(() -> launcher.amp.factoryResets > 0);
    }

    @Test
    public void passwordNeedsSixDigitsToSetAndTheSameToClear() throws Exception {
        launcher.launchConnected();
        int[] mixer = launcher.amp.sys.get(0x97);
        View v = menuDialog(R.id.expect_encrypt, "encrypt_dialogFragment");
        EditText pwd = v.findViewById(R.id.id_et_encrypt_edit);
        // Five digits are refused with the four_pwd toast, and encryption stays off.
        pwd.setText("12345");
        click(v, R.id.id_b_save);
        assertFalse(Common.Encrypt);
        assertEquals(launcher.app.getString(R.string.four_pwd), ShadowToast.getTextOfLatestToast());
        pwd.setText("123456");
        click(v, R.id.id_b_save);
        assertTrue(Common.Encrypt);
        // The amplifier keeps the password little-endian in 0x97 bytes 4..6: 123456 = 64 + 226·256
        // + 1·65536.
        pumpUntil(() -> mixer[4] + mixer[5] * 256 + mixer[6] * 65536 == 123456);

        v = menuDialog(R.id.expect_encrypt, "encrypt_dialogFragment");
        pwd = v.findViewById(R.id.id_et_encrypt_edit);
        pwd.setText("654321");
        click(v, R.id.id_b_save);
        assertTrue(Common.Encrypt);
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        // A second wrong code also leaves encryption on; only the saved 123456 clears it.
        pwd.setText("123321");
        click(v, R.id.id_b_save);
        assertTrue(Common.Encrypt);
        pwd.setText("123456");
        click(v, R.id.id_b_save);
        assertFalse(Common.Encrypt);
        // Clearing the password zeroes the three stored bytes.
        pumpUntil(() -> mixer[4] == 0 && mixer[5] == 0 && mixer[6] == 0);
    }

    @Test
    public void allPassDialogFromTheOutputTabEditsTheCurrentOutput() {
        launcher.launch();
        int ch = Common.OutputChannel;
        // Known starting values, so the type, Q and Hz changes below can be told apart.
        Data.receive_ouput[ch].All_Pass_Type = 0;
        Data.receive_ouput[ch].All_Pass_Q = 50;
        Data.receive_ouput[ch].All_Pass_Hz = 2000;
        launcher.tab(R.id.id_rlyout_1).getView().findViewById(R.id.id_all_pass).performClick();
        View v = dialog("set_polarDialog_fragment").getView();
        click(v, R.id.id_b_order_type);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(2));
        assertEquals(2, Data.receive_ouput[ch].All_Pass_Type);

        HorizontalProgressSeekBar q = v.findViewById(R.id.id_src_dialog_seekbar);
        // The bar gets a width of 630, so a move at x 0 lands on its left end and sets the minimum
        // Q.
        q.layout(0, 0, 630, 30);
        q.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 15, 0));
        assertEquals(Common.ALL_Q_Min_USE, Data.receive_ouput[ch].All_Pass_Q);

        EditText hz = v.findViewById(R.id.id_et_all_pass_hz);
        hz.setText("1000");
        // "1000" is applied as typed, while "5" leaves All_Pass_Hz at 1000.
        hz.setText("5");
        assertEquals(1000, Data.receive_ouput[ch].All_Pass_Hz);
        click(v, R.id.id_chs_dialog_exit);
        assertEquals(null, dialog("set_polarDialog_fragment"));
    }
}
