package dialogFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import DataStructure.Data;
import Item.SourceVolumeItem;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import bt.SendDataCommon;
import com.dsp.hy.R;
import comon.Common;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import tool.HorizontalProgressSeekBar;

/** The dialogs' jobs, each shown from a plain activity with the arguments its caller gives. */
@RunWith(RobolectricTestRunner.class)
public class DialogJobsTest {
    private Activity activity;
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SendDataCommon.connect = false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View show(DialogFragment dialog, Bundle args) {
        if (args != null) dialog.setArguments(args);
        dialog.show(activity.getFragmentManager(), dialog.getClass().getSimpleName());
        idle();
        return dialog.getView();
    }

    private static Bundle opt(int value) {
        Bundle b = new Bundle();
        b.putInt("ST_DataOPT", value);
        return b;
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    private void freshen(int what, boolean state) {
        activity.sendBroadcast(new Intent("freshen_BroadcastReceiver").putExtra("notify", what).putExtra("state", state));
        idle();
    }

    @Test
    public void loadingDialogClosesItselfWhenTheSyncEndsOrTheLinkIsLost() {
        loadingDialogFragment loading = new loadingDialogFragment();
        show(loading, null);
        freshen(2, true);
        assertTrue(loading.isAdded());
        freshen(1, false);
        assertFalse(loading.isAdded());

        loading = new loadingDialogFragment();
        show(loading, null);
        freshen(2, false);
        assertFalse(loading.isAdded());
    }

    @Test
    public void aboutShowsTheAppAmplifierAndModuleVersions() {
        Common.DeviceVerString = Common.MCUString + "2";
        Common.About_Bt_version = "1.2.3";
        View v = show(new aboutDialogFragment(), null);
        String shown = ((TextView) v.findViewById(R.id.id_text_app_version)).getText() + "|"
                + ((TextView) v.findViewById(R.id.id_text_dsp_version)).getText() + "|"
                + ((TextView) v.findViewById(R.id.id_text_bt_version)).getText();
        assertTrue(shown, shown.contains(Common.App_versions) && shown.contains(Common.MCUString + "2") && shown.contains("1.2.3"));
        assertEquals(Common.Copyright, ((TextView) v.findViewById(R.id.id_text_copyright)).getText().toString());
    }

    @Test
    public void choiceDialogsReportTheTappedChoiceAsTheirHostsStoreIt() {
        bootInputsourceDialogFragment boot = new bootInputsourceDialogFragment();
        View v = show(boot, opt(Data.receive_sys.BootSource));
        boot.OnSetOnClickDialogListener((position, sure) -> Data.receive_sys.BootSource = position);
        click(v, R.id.id_player);
        assertEquals(4, Data.receive_sys.BootSource);

        mixerInputsourceDialogFragment mixer = new mixerInputsourceDialogFragment();
        v = show(mixer, opt(0));
        mixer.OnSetOnClickDialogListener((position, sure) -> Data.receive_sys.Autosource = position);
        click(v, R.id.id_bt);
        assertEquals(2, Data.receive_sys.Autosource);

        noiseSelectDialogFragment noise = new noiseSelectDialogFragment();
        v = show(noise, null);
        noise.OnSetOnClickDialogListener((position, sure) -> Data.receive_sys.Noise = position);
        click(v, R.id.id_select_1);
        assertEquals(1, Data.receive_sys.Noise);

        BlechangeFragment ble = new BlechangeFragment();
        v = show(ble, null);
        ble.OnSetOnClickDialogListener((position, flag) -> heard.add("ble " + position + " " + flag));
        click(v, R.id.id_select_1);

        // The mode dialog has no listener: it writes the mode itself.
        Data.receive_sys.SYS_CH_modle = 0;
        click(show(new modechangeDialogFragment(), null), R.id.id_select_1);
        assertEquals(1, Data.receive_sys.SYS_CH_modle);

        assertEquals("[ble 1 true]", heard.toString());
        assertEquals(0, activity.getFragmentManager().getFragments().size());
    }

    @Test
    public void levelDialogsStepTheirFieldWithinItsRange() {
        Data.receive_sys.Waitmode = 60;
        View asv = show(new setASVDialogFragment(), null);
        click(asv, R.id.id_b_src_dialog_inc);
        assertEquals(60, Data.receive_sys.Waitmode);
        click(asv, R.id.id_b_src_dialog_sub);
        assertEquals(59, Data.receive_sys.Waitmode);

        Data.receive_sys.attenuation = 0;
        setSrcLevelDialogFragment src = new setSrcLevelDialogFragment();
        View v = show(src, null);
        src.OnNoiseDialogFragmentChangeListener(value -> heard.add("level " + value));
        click(v, R.id.id_b_src_dialog_sub);
        click(v, R.id.id_b_src_dialog_inc);
        assertEquals(1, Data.receive_sys.attenuation);
        assertEquals("[level 0, level 1]", heard.toString());

        // Holding the Bluetooth row's + (no row tapped before) steps that row only.
        Common.currentInputVolume = 0;
        Data.receive_sys.BluetoothVol = 40;
        int high = Data.receive_sys.HighLevelVol;
        SourceVolumeItem bt = show(new setInputSourceVolumeDialogFragment(), null).findViewById(R.id.id_bluetooth_volume);
        bt.btn_inc.setPressed(true);
        bt.btn_inc.performLongClick();
        idle();
        bt.btn_inc.setPressed(false);
        assertEquals(41, Data.receive_sys.BluetoothVol);
        assertEquals(high, Data.receive_sys.HighLevelVol);
        assertEquals("41", bt.btn_val.getText().toString());

        // Dynamic bass: the pass-type popup picks the value that - and + step.
        Data.receive_sys.DynamicEQQ = 10;
        v = show(new set_dynamic_bassDialogfragment(), null);
        click(v, R.id.id_b_pass_type);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(3));
        click(v, R.id.id_b_src_dialog_inc);
        assertEquals(11, Data.receive_sys.DynamicEQQ);
    }

    @Test
    public void allPassDialogEditsTheCurrentOutput() {
        Common.OutputChannel = 2;
        View v = show(new set_all_passDialogfragment(), new Bundle());
        click(v, R.id.id_b_order_type);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(2));
        assertEquals(2, Data.receive_ouput[2].All_Pass_Type);

        HorizontalProgressSeekBar q = v.findViewById(R.id.id_src_dialog_seekbar);
        q.layout(0, 0, 630, 30);
        q.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 15, 0));
        assertEquals(Common.ALL_Q_Min_USE, Data.receive_ouput[2].All_Pass_Q);

        EditText hz = v.findViewById(R.id.id_et_all_pass_hz);
        hz.setText("1000");
        hz.setText("5");
        assertEquals(1000, Data.receive_ouput[2].All_Pass_Hz);
        click(v, R.id.id_chs_dialog_exit);
        assertEquals(0, activity.getFragmentManager().getFragments().size());
    }

    @Test
    public void cssTapSwitchesThatSourceBitAndTellsTheHost() {
        Data.receive_sys.SourBit = 0x7F;
        csssourceSelectDialogfragment css = new csssourceSelectDialogfragment();
        View v = show(css, null);
        css.OnSetOnClickDialogListener(() -> heard.add("css"));
        View bt = v.findViewById(R.id.blue_tooth);
        bt.setPressed(true);
        bt.performClick();
        assertEquals(0x7B, Data.receive_sys.SourBit);
        assertEquals(1, heard.size());
    }

    @Test
    public void presetNameMustNotBeBlankAndIsCutToThirteen() {
        Common.UserGroup = 3;
        effectSaveDialogFragment save = new effectSaveDialogFragment();
        View v = show(save, new Bundle());
        save.effectOperationDialogFragmentChangeListener((position, sure) -> heard.add("save"));
        EditText name = v.findViewById(R.id.id_et_username_edit);
        name.setText("  ");
        click(v, R.id.id_b_save);
        assertTrue(heard.isEmpty());
        assertTrue(save.isAdded());
        name.setText("ABCDEFGHIJKLMNOP");
        assertEquals("ABCDEFGHIJKLM", name.getText().toString());
        click(v, R.id.id_b_save);
        assertEquals("ABCDEFGHIJKLM", dataGeneral.ManageUtil.getGBKString(Data.receive_sys.UserGroup[3]));
        assertEquals("[save]", heard.toString());
    }

    @Test
    public void passwordNeedsSixDigitsToSetAndTheSameToClear() {
        Common.Encrypt = false;
        View v = show(new encryptDialogFragment(), null);
        EditText pwd = v.findViewById(R.id.id_et_encrypt_edit);
        pwd.setText("12345");
        click(v, R.id.id_b_save);
        assertFalse(Common.Encrypt);
        assertEquals(activity.getString(R.string.four_pwd), ShadowToast.getTextOfLatestToast());
        pwd.setText("123456");
        click(v, R.id.id_b_save);
        assertTrue(Common.Encrypt);
        assertEquals(123456, Data.receive_sys.Pawss);

        v = show(new encryptDialogFragment(), null);
        pwd = v.findViewById(R.id.id_et_encrypt_edit);
        pwd.setText("654321");
        click(v, R.id.id_b_save);
        assertTrue(Common.Encrypt);
        pwd.setText("123456");
        click(v, R.id.id_b_save);
        assertFalse(Common.Encrypt);
        assertEquals(0, Data.receive_sys.Pawss);
    }

    @Test
    public void soundFileIsSavedThenLoadedAndAllNeedsTheLink() {
        localSoundSaveDialogFragment save = new localSoundSaveDialogFragment();
        View v = show(save, null);
        save.OnSetOnClickDialogListener(flag -> heard.add("saved"));
        ((EditText) v.findViewById(R.id.id_et_username_edit)).setText("road");
        click(v, R.id.id_all);
        click(v, R.id.id_b_save);
        assertEquals(activity.getString(R.string.load_local_bt_error), ShadowToast.getTextOfLatestToast());
        assertTrue(heard.isEmpty());

        Data.receive_ouput[0].gain = 321;
        click(v, R.id.id_single);
        click(v, R.id.id_b_save);
        assertEquals("[saved]", heard.toString());
        File file = new File(Environment.getExternalStorageDirectory(),
                "DSP_Sound/" + activity.getString(R.string.app_name) + "/Single/road.dspSingle");
        assertTrue(file.exists());

        Data.receive_ouput[0].gain = 0;
        Bundle path = new Bundle();
        path.putString("ST_DataOPT", file.getPath());
        click(show(new localSoundDialogFragment(), path), R.id.id_b_sure);
        assertEquals(321, Data.receive_ouput[0].gain);
    }
}
