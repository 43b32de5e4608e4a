/*
 * Drives the player, home and local-sound pages after Launcher.launchConnected, so presses are
 * sent to the Amplifier held in amp, and its sys, out, names and play fields are checked once
 * pumpUntil sees the expected values. Effects on the app side are read from the static Data,
 * Common and ReceiveData fields. Dialogs are found by fragment tag through the home activity's
 * platform FragmentManager, and RecyclerView rows exist only after row has laid the list out.
 */
package viewFragment;

import static app.Launcher.idle;
import static app.Launcher.pumpUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static stubs.Amplifier.get16;

import DataStructure.Data;
import DataStructure.Music_Data;
import Valritix.ValriTix;
import android.app.Application;
import android.app.DialogFragment;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.Launcher;
import bt.LinkJobsTest;
import com.dsp.hy.R;
import comon.Common;
import dataGeneral.ManageUtil;
import dataGeneral.ReceiveData;
import java.io.File;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import stubs.Amplifier;

/** Player, home and local-sound pages with the amplifier stand-in connected, each opened from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class AmpPagesTest {
    private Launcher launcher;
    private Application app;
    private Amplifier amp;

    @Before
    public void setUp() throws Exception {
        // Runs before the Launcher is built, because every test reads and writes the static Data
        // and Common fields directly.
        LinkJobsTest.freshStatics();
        launcher = new Launcher();
        app = launcher.app;
        // amp is taken from the launcher only after the connected launch.
        launcher.launchConnected();
        amp = launcher.amp;
    }

    @After
    public void tearDown() {
        launcher.close();
    }

    private View dialog(String tag) {
        // Idling first commits pending fragment transactions; otherwise findFragmentByTag could
        // still return null right after the click that showed the dialog.
        idle();
        return ((DialogFragment) launcher.home.getFragmentManager().findFragmentByTag(tag)).getView();
    }

    private static View row(RecyclerView list, int position) {
        // A RecyclerView creates no children until it is measured and laid out; exact 600 by 1000
        // specs give room for the few rows used here, and the assertion stops the test if the
        // wanted row was not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 1000);
        assertTrue(position < list.getChildCount());
        return list.getChildAt(position);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void playerShowsNowPlayingSendsCommandsAndListsFoldersAndTracks() throws Exception {
        // A new Music_Data replaces any player state before the page opens.
        Data.receive_player = new Music_Data();
        // the amplifier is switched to its player: the status poll brings the source over
        amp.sys.get(0x90)[0] = Common.currentInputSource;
        View page = launcher.tab(R.id.id_rlyout_4).getView();
        // Waits until ReceiveData.list holds 2 entries and the page shows the first track's name
        // and elapsed time; the end time and the 1/3 position are then read once.
        pumpUntil(() -> ReceiveData.list.size() == 2 && "one.mp3".equals(text(page, R.id.id_txt_song_name))
                && "00:00:30".equals(text(page, R.id.id_txt_song_start)));
        assertEquals("00:03:20", text(page, R.id.id_txt_song_end));
        assertEquals("1/3", text(page, R.id.id_txt_song_schedule));

        // Play mode, next and play are clicked back to back, and pumpUntil then waits for all
        // three effects on the Amplifier together.
        page.findViewById(R.id.id_img_play_mode).performClick();
        page.findViewById(R.id.id_img_next_song).performClick();
        page.findViewById(R.id.id_play_mode).performClick();
        pumpUntil(() -> amp.playState == 0 && amp.track == 2 && amp.playMode == 2);
        // Previous, after the move to track 2, takes the track back to 1.
        page.findViewById(R.id.id_img_last_song).performClick();
        pumpUntil(() -> amp.track == 1);

        RecyclerView folders = page.findViewById(R.id.id_folder_list);
        assertEquals("Rock", text(row(folders, 1), R.id.tv_name));
        // Clicking the first folder's item fills the track list, which then holds 2 entries with
        // two.mp3 second.
        row(folders, 0).findViewById(R.id.ly_music_item).performClick();
        RecyclerView tracks = page.findViewById(R.id.id_file_list);
        assertEquals(2, tracks.getAdapter().getItemCount());
        assertEquals("two.mp3", text(row(tracks, 1), R.id.tv_name));
    }

    @Test
    public void homePageSetsVolumeMuteSourcesAndRecallsSavesDeletesPresets() throws Exception {
        View page = launcher.tab(R.id.id_rlyout_0).getView();
        // One + step brings main_vol to 41, which the label shows halved: 41 / 2.0 = 20.5.
        page.findViewById(R.id.id_b_inc).performClick();
        assertEquals(41, Data.receive_sys.main_vol);
        assertEquals("20.5", text(page, R.id.id_txt_vol));
        View knob = page.findViewById(R.id.id_main_vol);
        // The knob has no size until it is measured and laid out; a move to (390, 200) on the 400
        // by 400 knob must move main_vol away from 41, and the label still shows vol / 2.0.
        knob.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        knob.layout(0, 0, 400, 400);
        knob.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 390, 200, 0));
        int vol = Data.receive_sys.main_vol;
        assertNotEquals(41, vol);
        assertEquals(String.valueOf(vol / 2.0), text(page, R.id.id_txt_vol));
        int mute = Data.receive_sys.MainvolMuteFlg;
        page.findViewById(R.id.id_btn_mute).performClick();
        // Mute toggles between 0 and 1, hence 1 - mute.
        assertEquals(1 - mute, Data.receive_sys.MainvolMuteFlg);
        page.findViewById(R.id.id_inputsource).performClick();
        // Both source buttons open the dialog under the same tag; the main one takes optical and
        // the mixer one takes BT, which sets Autosource to 2.
        dialog("type_slectDialogFragment").findViewById(R.id.id_optical).performClick();
        assertEquals(app.getString(R.string.optical), text(page, R.id.id_inputsource));
        page.findViewById(R.id.id_mixer_inputsource).performClick();
        dialog("type_slectDialogFragment").findViewById(R.id.id_bt).performClick();
        assertEquals(2, Data.receive_sys.Autosource);
        // Waits until the Amplifier's sys table holds values matching the choices above, including
        // the dragged volume read as a 16-bit value at offset 2.
        pumpUntil(() -> amp.sys.get(0x90)[0] == 3 && get16(amp.sys.get(0x90), 2) == vol && amp.sys.get(0x97)[0] == 2);

        page.findViewById(R.id.id_user_group_2).performClick();
        dialog("userGroupDialogFragment").findViewById(R.id.id_b_recall).performClick();
        // Recalling preset 2 must make its first out block equal block 0 of the first slot, and
        // the wait also covers Common.synchronousSign becoming true.
        pumpUntil(() -> Arrays.equals(amp.out[2][0], amp.out[0][0]) && Common.synchronousSign);
        page.findViewById(R.id.id_user_group_4).performClick();
        dialog("userGroupDialogFragment").findViewById(R.id.id_b_store).performClick();
        View save = dialog("EnterAdvanceDialog");
        // a blank name is refused; a long one is cut to 13
        EditText name = save.findViewById(R.id.id_et_username_edit);
        name.setText("  ");
        save.findViewById(R.id.id_b_save).performClick();
        // The save dialog is still added after the blank name, so the save was refused.
        assertTrue(launcher.home.getFragmentManager().findFragmentByTag("EnterAdvanceDialog").isAdded());
        name.setText("NightDrive123456");
        // NightDrive123456 has 16 characters, and the field keeps the first 13.
        assertEquals("NightDrive123", name.getText().toString());
        // typing over a selection of the full-width name
        name.getText().replace(5, 10, "Day");
        // Characters 5 to 10 of NightDrive123 are Drive, so Day in their place gives NightDay123,
        // 11 characters long.
        assertEquals("NightDay123", name.getText().toString());
        save.findViewById(R.id.id_b_save).performClick();
        idle();
        assertEquals("NightDay123", text(page, R.id.id_user_group_4));
        // The stored name is read back from amp.names[4] with GBK decoding, and the 16-bit value
        // at offset 250 of slot 4's sixth block must equal the same value of slot 0.
        pumpUntil(() -> "NightDay123".equals(ManageUtil.getGBKString(amp.names[4])) && get16(amp.out[4][5], 250) == get16(amp.out[0][5], 250));
        page.findViewById(R.id.id_user_group_1).performClick();
        dialog("userGroupDialogFragment").findViewById(R.id.id_b_delete).performClick();
        dialog("userGroupDeleteDialogFragment").findViewById(R.id.btn_delete).performClick();
        // The delete is done once the first byte of slot 1's name is 0, and the button then falls
        // back to Preset 1.
        pumpUntil(() -> amp.names[1][0] == 0);
        idle();
        assertEquals("Preset 1", text(page, R.id.id_user_group_1));
    }

    /** The menu's "save local sound": the name and the Single or All choice, then save. */
    private void saveSound(String name, boolean all) {
        // Shared by the connected saves and by the refused save made after the disconnect.
        launcher.menu(R.id.expect_save_local_sound);
        View save = dialog("boot_inputsourceDialogFragment");
        EditText field = save.findViewById(R.id.id_et_username_edit);
        // the name is typed over a full-width one
        field.setText("SoundName1234");
        // The whole 13-character name is replaced in one edit, just as typing over a selection of
        // it would.
        field.getText().replace(0, field.length(), name);
        ((CheckBox) save.findViewById(all ? R.id.id_all : R.id.id_single)).setChecked(true);
        // The choice decides where the file goes: Single/<name>.dspSingle or All/<name>.dspAll.
        save.findViewById(R.id.id_b_save).performClick();
        idle();
    }

    @Test
    public void localSoundsAreSavedListedImportedWhileConnectedAndDeleted() throws Exception {
        // Storage is marked mounted before anything is written under the external storage
        // directory, inside DSP_Sound/<app name>.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(Environment.getExternalStorageDirectory(), "DSP_Sound/" + app.getString(R.string.app_name));
        saveSound("one", false);
        // The Single file exists as soon as save returns, while the All file is waited for,
        // together with Common.exportStatus returning to 0.
        assertTrue(new File(dir, "Single/one.dspSingle").exists());
        saveSound("all", true);
        pumpUntil(() -> new File(dir, "All/all.dspAll").exists() && Common.exportStatus == 0);

        launcher.menu(R.id.expect_open_local_sound);
        View page = launcher.shown().getView();
        RecyclerView list = page.findViewById(R.id.sound_list);
        assertEquals("one.dspSingle", text(row(list, 0), R.id.tv_name));
        int gain = Data.receive_ouput[3].gain;
        // Gain 7 is set after the save, so a click that imports the file must put back the saved
        // gain.
        Data.receive_ouput[3].gain = 7;
        row(list, 0).performClick();
        assertEquals(gain, Data.receive_ouput[3].gain);

        // id_ols_1 switches the list to All files; deleting its one entry and confirming empties
        // the list and removes the file.
        page.findViewById(R.id.id_ols_1).performClick();
        assertEquals("all.dspAll", text(row(list, 0), R.id.tv_name));
        row(list, 0).findViewById(R.id.id_del).performClick();
        dialog("deleteEffectDialogFragment").findViewById(R.id.btn_delete).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        assertFalse(new File(dir, "All/all.dspAll").exists());

        // not connected: a tap imports nothing, and the All export is refused
        ValriTix.disconnect();
        // id_ols_0 goes back to the Single list, where a tap made without a connection leaves the
        // gain at 7 and shows load_local_bt_error.
        page.findViewById(R.id.id_ols_0).performClick();
        Data.receive_ouput[3].gain = 7;
        row(list, 0).performClick();
        assertEquals(7, Data.receive_ouput[3].gain);
        assertEquals(app.getString(R.string.load_local_bt_error), ShadowToast.getTextOfLatestToast());
        // The reset makes the next check see only the toast raised by the refused All save.
        ShadowToast.reset();
        saveSound("late", true);
        assertEquals(app.getString(R.string.load_local_bt_error), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(dir, "All/late.dspAll").exists());
    }
}
