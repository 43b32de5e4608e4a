/*
 * Runs the app's data core (Data, Common, SendDataCommon, DataProcess, ManageUtil and the ValriTix
 * service) against the Amplifier from stubs, without any screens. setUp resets the link's statics
 * and installs a new Amplifier. Most tests connect by sending the connect broadcast to a created
 * ValriTix service and wait for the sync to end, read from the notify codes of the app's
 * freshen_BroadcastReceiver broadcasts. The tests then edit model fields or call DataProcess and
 * pump the main looper until the Amplifier's records show the change, or the reverse. tearDown
 * drops the link and the service so each test starts unlinked.
 */
package bt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static app.Launcher.pumpUntil;
import static org.robolectric.Shadows.shadowOf;
import static stubs.Amplifier.get16;
import static stubs.Amplifier.put16;

import DataStructure.Data;
import Valritix.ValriTix;
import Valritix.ValriTixInfo;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import com.dsp.hy.R;
import comon.Common;
import comon.JsonExporter;
import dataGeneral.DataProcess;
import dataGeneral.ManageUtil;
import dataGeneral.ReceiveData;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import mac.Mac_hy;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;
import stubs.Amplifier;

/** The app's core between the screens and the amplifier stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LinkJobsTest {
    private Application app;
    private Amplifier amp;
    /**
     * Stays null until pick builds it; tearDown uses that to skip teardown in tests that never
     * connect.
     */
    private ServiceController<ValriTix> service;

    @Before
    public void setUp() throws Exception {
        // Runs first, so nothing below sees flags or queues left by the previous test.
        freshStatics();
        app = RuntimeEnvironment.getApplication();
        amp = Amplifier.install();
    }

    @After
    public void tearDown() {
        // disconnect is only called on a live link, but the service is destroyed whenever it was
        // built.
        if (service != null) {
            if (SendDataCommon.connect) {
                ValriTix.disconnect();
            }
            service.destroy();
        }
        // Runs the broadcasts and callbacks that disconnect and destroy post to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The app's statics outlive a test (one class loader for the run): give the link's flags and
     * queues the values a new process starts with, read from a fresh load of their classes.
     */
    public static void freshStatics() throws Exception {
        // The resource URL ends in the 18 characters "comon/Common.class". For example,
        // "file:/x/classes/comon/Common.class" is cut to "file:/x/classes/", the root of the class
        // tree.
        String here = Common.class.getResource("Common.class").toString();
        URL root = new URL(here.substring(0, here.length() - "comon/Common.class".length()));
        // With a null parent the loader does not delegate to the test's class loader, so it loads
        // its own copies of Common and SendDataCommon.
        try (URLClassLoader fresh = new URLClassLoader(new URL[]{root}, null)) {
            for (Class<?> c : new Class<?>[]{Common.class, SendDataCommon.class}) {
                Class<?> start = fresh.loadClass(c.getName());
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    // Only non-final static primitives and Strings are copied, since their values
                    // fit the live fields unchanged; other fields keep their values, and the
                    // queues are cleared by hand below.
                    if (Modifier.isStatic(m) && !Modifier.isFinal(m)
                            && (f.getType().isPrimitive() || f.getType() == String.class)) {
                        Field s = start.getDeclaredField(f.getName());
                        s.setAccessible(true);
                        f.setAccessible(true);
                        // Reading s initialises the fresh class, so s.get gives the value its
                        // static initialiser sets. Reflection boxes and unboxes primitive values.
                        f.set(null, s.get(null));
                    }
                }
            }
        }
        // These lists and ReceiveData are outside the copy loop above, so they are reset directly.
        SendDataCommon.sendList.clear();
        SendDataCommon.sendListbufferList.clear();
        ReceiveData.list.clear();
        ReceiveData.music = null;
    }

    /** What the scan screen does on a pick: the connect broadcast to the bound ValriTix service. */
    private void pick() {
        // The service is built once per test and reused, so connecting a second time in the same
        // test goes to the same service.
        if (service == null) {
            service = Robolectric.buildService(ValriTix.class).create();
        }
        // The action string and the notify and address extras must match what ValriTix's receiver
        // reads, or nothing connects.
        app.sendBroadcast(new Intent("valriTix_broadcastReceiver")
                .putExtra("notify", ValriTixInfo.BoardCast_ConnectToDevice)
                .putExtra("address", Amplifier.ADDRESS));
    }

    private void connect() throws InterruptedException {
        synced(this::pick);
    }

    /** Runs a step that ends as a sync does (notify 2, then 1), and waits for that end. */
    private void synced(Runnable step) throws InterruptedException {
        // Counting first means only codes sent after this step are searched. On a second connect
        // in the same test, the "1" from the first sync does not end the wait early.
        int before = notifies().size();
        step.run();
        pumpUntil(() -> notifies().subList(before, notifies().size()).contains("1"));
    }

    /** The "notify" codes of the app's UI broadcasts, with the connect state where given. */
    private List<String> notifies() {
        List<String> codes = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("freshen_BroadcastReceiver".equals(i.getAction())) {
                // A notify 2 broadcast with state true gives "2:true", one without a state gives
                // "1", and a broadcast without a notify gives "-1".
                codes.add(i.getIntExtra("notify", -1) + (i.hasExtra("state") ? ":" + i.getBooleanExtra("state", false) : ""));
            }
        }
        return codes;
    }

    private static int[] name(String s) {
        // The array holds 16 entries and leaves the rest at zero. "Night" gives 78, 105, 103, 104,
        // 116 followed by 11 zeros; a name longer than 16 characters throws
        // ArrayIndexOutOfBoundsException.
        int[] n = new int[16];
        for (int k = 0; k < s.length(); k++) {
            n[k] = s.charAt(k);
        }
        return n;
    }

    @Test
    public void appStartFillsDefaultsAndLabels() {
        // Before any link, the model must equal the Mac_hy records. Band 30's level is read at
        // offset 30*8+2 = 242.
        int[] rec = Mac_hy.hy_Output1_data;
        for (int ch = 0; ch < 12; ch++) {
            assertEquals(get16(rec, 30 * 8 + 2), Data.receive_ouput[ch].EQ[30].level);
            assertEquals(get16(rec, 250), Data.receive_ouput[ch].gain);
            assertEquals(Data.receive_ouput[ch].EQ[5].freq, Data.default_ouput[ch].EQ[5].freq);
            assertEquals(get16(Mac_hy.hy_input1_data, 62), Data.receive_input[ch].Valume);
        }
        // output 1 is a front mid-high speaker, output 3 a front woofer, output 8 unused
        assertEquals(500, Data.receive_ouput[0].h_freq);
        assertEquals(20000, Data.receive_ouput[0].l_freq);
        assertEquals(60, Data.receive_ouput[2].h_freq);
        assertEquals(500, Data.receive_ouput[2].l_freq);
        assertEquals(100, Data.receive_ouput[0].IN1_Vol);
        assertEquals(0, Data.receive_ouput[7].IN1_Vol);
        // 66 is the model's start value; after a connect the same field reads 40 from the
        // Amplifier.
        assertEquals(66, Data.receive_sys.main_vol);
        assertEquals("CH12", Common.outputName[11]);
        assertEquals(app.getString(R.string.IN1), Common.inputEqTitle[0]);
        assertEquals(app.getString(R.string.usb_dac), Common.inputSourceValTitle[5]);
        assertEquals(app.getString(R.string.otgr), Common.mixerName[19]);
    }

    @Test
    public void connectLoadsEverythingFromTheAmplifier() throws Exception {
        connect();
        assertTrue(amp.linked);
        assertTrue(SendDataCommon.connect);
        assertTrue(Common.DeviceVerString.contains(Common.MCUString));
        List<String> n = notifies();
        // The link must be reported as up ("2:true") before the last "1" that ends the sync.
        assertTrue(n.indexOf("2:true") >= 0 && n.indexOf("2:true") < n.lastIndexOf("1"));
        for (int ch = 0; ch < 12; ch++) {
            assertEquals(get16(amp.out[0][ch], 250), Data.receive_ouput[ch].gain);
            assertEquals(get16(amp.out[0][ch], 252), Data.receive_ouput[ch].delay);
            assertEquals(get16(amp.in[0][ch], 62), Data.receive_input[ch].Valume);
        }
        // Band 7 of output 4 sits at offset 8*7 = 56 of that channel's record.
        assertEquals(get16(amp.out[0][4], 8 * 7), Data.receive_ouput[4].EQ[7].freq);
        assertEquals(40, Data.receive_sys.main_vol);
        assertEquals(10, Data.receive_sys.out2_spk_type);
        assertEquals(14, Data.receive_sys.DigitVol);
        assertEquals(1, Data.receive_sys.Noise);
        assertEquals(3, Data.receive_sys.attenuation);
        assertEquals("Preset 2", ManageUtil.getGBKString(Data.receive_sys.UserGroup[2]));
        assertEquals("1.0.2", Common.About_Bt_version);
    }

    @Test
    public void editsReachTheAmplifierAndItsStatusComesBack() throws Exception {
        connect();
        // Only model fields change here and nothing is sent explicitly. The send loop's compare
        // finds the differences, and the pump waits until all three reach the Amplifier.
        Data.receive_ouput[2].gain = 123;
        Data.receive_input[5].mute = 1;
        Data.receive_sys.main_vol = 55;
        pumpUntil(() -> get16(amp.out[0][2], 250) == 123 && amp.in[0][5][59] == 1 && get16(amp.sys.get(0x90), 2) == 55);
        // The change is now made on the device side, and the app's polling must bring both values
        // back into Data.receive_sys.
        amp.sys.get(0x90)[0] = 3;
        put16(amp.sys.get(0x90), 2, 70);
        pumpUntil(() -> Data.receive_sys.input_source == 3 && Data.receive_sys.main_vol == 70);
        assertTrue(notifies().contains("4"));
        assertTrue(notifies().contains("5"));
    }

    @Test
    public void aDestroyedServiceEndsItsSendLoop() throws Exception {
        // The service is created and destroyed without any connect. The pump then waits until no
        // live thread has a run frame of a nested ValriTix class; pumpUntil fails with "timed out"
        // after 30 s if one stays.
        Robolectric.buildService(ValriTix.class).create().destroy();
        pumpUntil(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .noneMatch(f -> f.getClassName().startsWith(ValriTix.class.getName() + "$") && f.getMethodName().equals("run")));
    }

    @Test
    public void disconnectByTheAppAndByLinkLoss() throws Exception {
        connect();
        ValriTix.disconnect();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SendDataCommon.connect);
        assertFalse(amp.linked);
        // After an app-side disconnect, the last notify must report the link as down.
        assertEquals("2:false", notifies().get(notifies().size() - 1));

        connect();
        assertTrue(amp.linked);
        // This time the device drops the link, which the app only notices later, so the state is
        // pumped for rather than checked after one idle.
        amp.loseLink();
        pumpUntil(() -> !SendDataCommon.connect);
        assertEquals("", Common.DeviceVerString);
        assertEquals("2:false", notifies().get(notifies().size() - 1));
    }

    @Test
    public void presetsRecallSaveAndDeleteOnTheDevice() throws Exception {
        connect();
        // Reading preset 2 ends the way a sync does, so synced waits for it. The recall also
        // copies preset 2 into record 0, as the assertArrayEquals checks.
        synced(() -> DataProcess.ReadEffect(2, app));
        assertEquals(get16(amp.out[2][0], 250), Data.receive_ouput[0].gain);
        assertEquals(get16(amp.in[2][11], 62), Data.receive_input[11].Valume);
        assertArrayEquals(amp.out[2][0], amp.out[0][0]);

        Data.receive_ouput[1].gain = 321;
        pumpUntil(() -> get16(amp.out[0][1], 250) == 321);
        Data.receive_sys.UserGroup[4] = name("Night");
        // The save copies the live record, including the 321 gain sent just before, into slot 4
        // together with the name set in UserGroup[4].
        DataProcess.SaveEffect(4, app);
        pumpUntil(() -> get16(amp.out[4][1], 250) == 321);
        assertEquals("Night", ManageUtil.getGBKString(amp.names[4]));

        DataProcess.DeleteEffect(1, app);
        // The pump waits until the device's name for slot 1 starts with 0.
        pumpUntil(() -> amp.names[1][0] == 0);
        assertFalse(ManageUtil.checkUserGroupByteNull(Data.receive_sys.UserGroup[1]));
    }

    @Test
    public void presetFilesExportAndImportBack() throws Exception {
        connect();
        // Exports are written under this folder, in a subfolder per kind with extension ".dsp"
        // plus the kind, for example "Single/one.dspSingle".
        File dir = new File(Environment.getExternalStorageDirectory(), "DSP_Sound/" + app.getString(R.string.app_name));
        JsonExporter.saveToJson(app, "one", "Single");
        // The exported values are kept so the import can be checked to restore them after the
        // edits below.
        int gain = Data.receive_ouput[3].gain, valume = Data.receive_input[3].Valume;
        Data.receive_ouput[3].gain = 7;
        Data.receive_input[3].Valume = 8;
        int presetGain = get16(amp.out[5][3], 250);
        ManageUtil.parseJson(app, ManageUtil.readFile(app, new File(dir, "Single/one.dspSingle").getPath()), "Single");
        assertEquals(gain, Data.receive_ouput[3].gain);
        assertEquals(valume, Data.receive_input[3].Valume);
        // a Single file leaves the amplifier's presets as they were
        pumpUntil(SendDataCommon.sendListbufferList::isEmpty);
        assertEquals(presetGain, get16(amp.out[5][3], 250));
        // a file without outputs leaves the model as it was, and says so
        JSONObject half = new JSONObject(ManageUtil.readFile(app, new File(dir, "Single/one.dspSingle").getPath()));
        half.remove("outPuts");
        half.getJSONObject("system").put("mainVol", 12);
        ManageUtil.parseJson(app, half.toString(), "Single");
        // 40 is the value loaded from the Amplifier on connect; the 12 in the file is not applied.
        assertEquals(40, Data.receive_sys.main_vol);
        assertEquals(app.getString(R.string.load_local_no_error), ShadowToast.getTextOfLatestToast());

        Common.fileName = "all";
        JsonExporter.saveToJson(app, Common.fileName, "All");
        // The All export runs in the background: exportStatus is non-zero right after the call and
        // returns to 0 when the export is done.
        assertNotEquals(0, Common.exportStatus);
        pumpUntil(() -> Common.exportStatus == 0);
        String json = ManageUtil.readFile(app, new File(dir, "All/all.dspAll").getPath());
        JSONArray inputs = new JSONObject(json).getJSONArray("inPuts");
        // The file holds one entry per preset, seven in all, and entry 6 must match the
        // Amplifier's preset 6. The live model still holds preset 0 after the export.
        assertEquals(7, inputs.length());
        assertEquals(get16(amp.in[6][11], 62), inputs.getJSONObject(6).getJSONArray("InPut").getJSONObject(11).getInt("Valume"));
        assertEquals(get16(amp.in[0][11], 62), Data.receive_input[11].Valume);

        // Preset 5 on the device is changed and every live gain is set to 7 and pushed. The import
        // below must then put back both the exported preset and the exported live gains.
        put16(amp.out[5][3], 250, 9);
        int[] gains = new int[12];
        for (int ch = 0; ch < 12; ch++) {
            gains[ch] = Data.receive_ouput[ch].gain;
            Data.receive_ouput[ch].gain = 7;
        }
        pumpUntil(() -> get16(amp.out[0][11], 250) == 7);
        // the send loop's compare, run without pause while the file is parsed
        Thread compares = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                DataProcess.CompareData(true);
            }
        });
        compares.start();
        ManageUtil.parseJson(app, json, "All");
        // interrupt only ends the loop after its current CompareData call, and join waits for that
        // call.
        compares.interrupt();
        compares.join();
        pumpUntil(() -> get16(amp.out[5][3], 250) == presetGain && SendDataCommon.sendList.isEmpty());
        for (int ch = 0; ch < 12; ch++) {
            assertEquals(gains[ch], get16(amp.out[0][ch], 250));
        }
    }

    @Test
    public void playerListWalkAndCommands() throws Exception {
        // The Amplifier starts on the same input source the app reports, before the connect.
        amp.sys.get(0x90)[0] = Common.currentInputSource;
        connect();
        // The walk must yield two folders, the second holding one file.
        pumpUntil(() -> ReceiveData.list.size() == 2 && ReceiveData.list.get(1).file_info_name.size() == 1);
        assertEquals("Music", ReceiveData.list.get(0).music_name);
        assertEquals("two.mp3", ReceiveData.list.get(0).file_info_name.get(1).file_name);
        assertEquals("three.mp3", ReceiveData.list.get(1).file_info_name.get(0).file_name);

        // After these two operations, the Amplifier must end with playState 0 on track 2, and the
        // model must then report "two.mp3" with play_state 0.
        DataProcess.SendOperation(162, 2);
        DataProcess.SendOperation(160, 2);
        pumpUntil(() -> amp.playState == 0 && amp.track == 2);
        pumpUntil(() -> Data.receive_player.play_state == 0 && "two.mp3".equals(Data.receive_player.current_song_name));
    }

    @Test
    public void aFolderMayStartWithTheNameThatEndedTheOneBefore() throws Exception {
        amp.sys.get(0x90)[0] = Common.currentInputSource;
        // The second folder's entry 1 gets the same name as the first folder's last file. The walk
        // must still list it in folder 1, and saveLocalAllID must end at 3.
        amp.folders[1][1] = "two.mp3";
        connect();
        pumpUntil(() -> ReceiveData.list.size() == 2 && ReceiveData.list.get(1).file_info_name.size() == 1);
        assertEquals("two.mp3", ReceiveData.list.get(1).file_info_name.get(0).file_name);
        assertEquals(3, Common.saveLocalAllID);
    }

    @Test
    public void factoryResetReachesTheAmplifier() throws Exception {
        connect();
        // Gain is set to 1 first, so the 400 read after the reset can only come from the reset.
        put16(amp.out[0][0], 250, 1);
        DataProcess.Factoty();
        pumpUntil(() -> amp.factoryResets > 0);
        assertEquals(400, get16(amp.out[0][0], 250));
    }

    @Test
    public void aBrokenReplyIsSentAgain() throws Exception {
        connect();
        // polls go unanswered from here: the only answers then are those the sender waits for
        amp.quiet = true;
        // Only frames after this point are searched; the wait ends when the first matching
        // poll-free frame appears.
        int polled = amp.frames.size();
        pumpUntil(() -> amp.frames.stream().skip(polled).anyMatch(f -> f[0] == 0xB4 && f[4] == 3));
        for (int corrupt = 1; corrupt <= 2; corrupt++) {
            // The channel equals the corrupt count, so the two passes edit outputs 1 and 2 with
            // gains 201 and 202.
            int frames = amp.frames.size(), ch = corrupt;
            amp.corrupt = corrupt;
            Data.receive_ouput[ch].gain = 200 + corrupt;
            pumpUntil(() -> get16(amp.out[0][ch], 250) == 200 + ch && amp.corrupt == 0);
            pumpUntil(() -> SendDataCommon.sendList.isEmpty());
            int writes = 0;
            for (int[] f : amp.frames.stream().skip(frames).toArray(int[][]::new)) {
                writes += f[0] == 0xB3 && f[3] == 3 && f[4] == ch ? 1 : 0;
            }
            // For each channel, exactly two write frames are expected: the one whose reply was
            // broken and the resend.
            assertEquals(2, writes);
        }
    }

    @Test
    public void aWrongDeviceIsRefused() throws Exception {
        // pick is used instead of connect, because a refused device never ends a sync with "1".
        // The gain taken first shows the model was left untouched.
        amp.version = "XYZ-900-9EQ-V1.0";
        int gain = Data.receive_ouput[0].gain;
        pick();
        // frames.size() > 0 shows the app did talk to the device before dropping it.
        pumpUntil(() -> amp.frames.size() > 0 && !amp.linked && !SendDataCommon.connect);
        assertFalse(SendDataCommon.DeviceCorrect);
        assertFalse(Common.synchronousSign);
        assertFalse(notifies().contains("1"));
        assertEquals(gain, Data.receive_ouput[0].gain);
    }

    @Test
    public void linkedOutputsFollowAnEdit() {
        Data.receive_ouput[0].link_Type = 0;
        Data.receive_ouput[1].link_Type = 0;
        // Outputs 0 and 1 share link_Type 0, and output 2 is left with its own link_Type.
        Data.receive_ouput[0].gain = 300;
        Data.receive_ouput[1].gain = 580;
        Data.receive_ouput[2].gain = 300;
        // The snapshot taken here is what the change on output 0 is measured against.
        ManageUtil.SaveAllOutputData();
        Common.OutputChannel = 0;
        Data.receive_ouput[0].gain = 330;
        ManageUtil.DataLink(7);
        // Output 0 went from 300 to 330, +30, so linked output 1 goes from 580 to 600, while
        // output 2 stays at 300.
        assertEquals(600, Data.receive_ouput[1].gain);
        assertEquals(300, Data.receive_ouput[2].gain);
        Data.receive_ouput[0].mute = 1;
        // The mute change on output 0 is copied to linked output 1 only.
        ManageUtil.DataLink(8);
        assertEquals(1, Data.receive_ouput[1].mute);
        assertEquals(0, Data.receive_ouput[2].mute);
    }
}
