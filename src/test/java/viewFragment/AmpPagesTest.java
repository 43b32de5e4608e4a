package viewFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.Amplifier.get16;

import DataStructure.Data;
import Valritix.ValriTix;
import Valritix.ValriTixInfo;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import bt.SendDataCommon;
import com.dsp.hy.R;
import comon.Common;
import comon.JsonExporter;
import dataGeneral.ManageUtil;
import dataGeneral.ReceiveData;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import stubs.Amplifier;

/** Player, home and local-sound pages with the amplifier stand-in connected, from a plain host activity. */
@RunWith(RobolectricTestRunner.class)
public class AmpPagesTest {
    private Application app;
    private Amplifier amp;
    private ServiceController<ValriTix> service;
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        // The app's statics outlive a test: give them the values a new process starts with.
        String here = Common.class.getResource("Common.class").toString();
        try (URLClassLoader fresh = new URLClassLoader(new URL[]{new URL(here.substring(0, here.length() - 18))}, null)) {
            for (Class<?> c : new Class<?>[]{Common.class, SendDataCommon.class}) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) && !Modifier.isFinal(m) && (f.getType().isPrimitive() || f.getType() == String.class)) {
                        Field s = fresh.loadClass(c.getName()).getDeclaredField(f.getName());
                        s.setAccessible(true);
                        f.setAccessible(true);
                        f.set(null, s.get(null));
                    }
                }
            }
        }
        SendDataCommon.sendList.clear();
        SendDataCommon.sendListbufferList.clear();
        ReceiveData.list.clear();
        ReceiveData.music = null;
        app = RuntimeEnvironment.getApplication();
        amp = Amplifier.install();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        if (SendDataCommon.connect) ValriTix.disconnect();
        service.destroy();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (where the device's replies are parsed) until done, 20 s at most. */
    private static void pumpUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            Thread.sleep(5);
        }
        idle();
    }

    /** Picks the stand-in as the scan screen does and waits for the end of the sync. */
    private void connect() throws InterruptedException {
        service = Robolectric.buildService(ValriTix.class).create();
        app.sendBroadcast(new Intent("valriTix_broadcastReceiver")
                .putExtra("notify", ValriTixInfo.BoardCast_ConnectToDevice).putExtra("address", Amplifier.ADDRESS));
        pumpUntil(() -> Common.synchronousSign);
    }

    private View show(Fragment page) {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        idle();
        return page.getView();
    }

    private View dialog(String tag) {
        idle();
        return ((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getView();
    }

    private static View row(RecyclerView list, int position) {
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
        amp.sys.get(0x90)[0] = Common.currentInputSource;
        connect();
        playerFragment player = new playerFragment();
        View page = show(player);
        pumpUntil(() -> ReceiveData.list.size() == 2 && "one.mp3".equals(Data.receive_player.current_song_name) && Data.receive_player.current_duration == 30);
        player.FlashPageUI();
        assertEquals("one.mp3", text(page, R.id.id_txt_song_name));
        assertEquals("00:00:30", text(page, R.id.id_txt_song_start));
        assertEquals("00:03:20", text(page, R.id.id_txt_song_end));
        assertEquals("1/3", text(page, R.id.id_txt_song_schedule));

        page.findViewById(R.id.id_img_play_mode).performClick();
        page.findViewById(R.id.id_img_next_song).performClick();
        page.findViewById(R.id.id_play_mode).performClick();
        pumpUntil(() -> amp.playState == 0 && amp.track == 2 && amp.playMode == 2);
        page.findViewById(R.id.id_img_last_song).performClick();
        pumpUntil(() -> amp.track == 1);

        RecyclerView folders = page.findViewById(R.id.id_folder_list);
        assertEquals("Rock", text(row(folders, 1), R.id.tv_name));
        row(folders, 0).findViewById(R.id.ly_music_item).performClick();
        RecyclerView tracks = page.findViewById(R.id.id_file_list);
        assertEquals(2, tracks.getAdapter().getItemCount());
        assertEquals("two.mp3", text(row(tracks, 1), R.id.tv_name));
    }

    @Test
    public void homePageSetsVolumeMuteSourceAndRecallsSavesDeletesPresets() throws Exception {
        connect();
        homePageFragment home = new homePageFragment();
        View page = show(home);
        page.findViewById(R.id.id_b_inc).performClick();
        assertEquals(41, Data.receive_sys.main_vol);
        assertEquals("20.5", text(page, R.id.id_txt_vol));
        View knob = page.findViewById(R.id.id_main_vol);
        knob.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        knob.layout(0, 0, 400, 400);
        knob.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 390, 200, 0));
        int vol = Data.receive_sys.main_vol;
        assertNotEquals(41, vol);
        assertEquals(String.valueOf(vol / 2.0), text(page, R.id.id_txt_vol));
        int mute = Data.receive_sys.MainvolMuteFlg;
        page.findViewById(R.id.id_btn_mute).performClick();
        assertEquals(1 - mute, Data.receive_sys.MainvolMuteFlg);
        page.findViewById(R.id.id_inputsource).performClick();
        dialog("type_slectDialogFragment").findViewById(R.id.id_optical).performClick();
        assertEquals(app.getString(R.string.optical), text(page, R.id.id_inputsource));
        pumpUntil(() -> amp.sys.get(0x90)[0] == 3 && get16(amp.sys.get(0x90), 2) == vol);

        page.findViewById(R.id.id_user_group_2).performClick();
        dialog("userGroupDialogFragment").findViewById(R.id.id_b_recall).performClick();
        pumpUntil(() -> Arrays.equals(amp.out[2][0], amp.out[0][0]) && Common.synchronousSign);
        page.findViewById(R.id.id_user_group_4).performClick();
        dialog("userGroupDialogFragment").findViewById(R.id.id_b_store).performClick();
        View save = dialog("EnterAdvanceDialog");
        ((EditText) save.findViewById(R.id.id_et_username_edit)).setText("Night");
        save.findViewById(R.id.id_b_save).performClick();
        pumpUntil(() -> "Night".equals(ManageUtil.getGBKString(amp.names[4])) && get16(amp.out[4][5], 250) == get16(amp.out[0][5], 250));
        page.findViewById(R.id.id_user_group_1).performClick();
        dialog("userGroupDialogFragment").findViewById(R.id.id_b_delete).performClick();
        dialog("userGroupDeleteDialogFragment").findViewById(R.id.btn_delete).performClick();
        pumpUntil(() -> amp.names[1][0] == 0);
        home.FlashPageUI();
        assertEquals("Night", text(page, R.id.id_user_group_4));
        assertEquals(app.getString(R.string.Preset) + 1, text(page, R.id.id_user_group_1));
    }

    @Test
    public void localSoundsListImportWhileConnectedAndDeleteExportedFiles() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        connect();
        JsonExporter.saveToJson(app, "one", "Single");
        Common.fileName = "all";
        JsonExporter.saveToJson(app, Common.fileName, "All");
        pumpUntil(() -> Common.exportStatus == 0);
        View page = show(new openSoundFragment());
        RecyclerView list = page.findViewById(R.id.sound_list);
        assertEquals("one.dspSingle", text(row(list, 0), R.id.tv_name));
        int gain = Data.receive_ouput[3].gain;
        Data.receive_ouput[3].gain = 7;
        row(list, 0).performClick();
        assertEquals(gain, Data.receive_ouput[3].gain);

        page.findViewById(R.id.id_ols_1).performClick();
        assertEquals("all.dspAll", text(row(list, 0), R.id.tv_name));
        row(list, 0).findViewById(R.id.id_del).performClick();
        dialog("deleteEffectDialogFragment").findViewById(R.id.btn_delete).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "DSP_Sound/" + app.getString(R.string.app_name) + "/All/all.dspAll").exists());

        ValriTix.disconnect();
        page.findViewById(R.id.id_ols_0).performClick();
        Data.receive_ouput[3].gain = 7;
        row(list, 0).performClick();
        assertEquals(7, Data.receive_ouput[3].gain);
        assertEquals(app.getString(R.string.load_local_bt_error), ShadowToast.getTextOfLatestToast());
    }
}
