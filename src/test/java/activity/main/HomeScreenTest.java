/*
 * Exercises the app from its launcher activity under Robolectric, with Launcher building the home
 * screen, tabs, menu and service, and stubs.Amplifier as the Bluetooth device in reach. Each test
 * starts from LinkJobsTest.freshStatics and a new Launcher and closes it afterwards. The tests
 * cover the splash timing, the home tabs, the volume and back keys, and the permission request
 * before connecting. They also cover connecting, importing a preset file opened with the app,
 * disconnecting, and the menu item that writes the settings snapshot.
 */
package activity.main;

import static app.Launcher.idle;
import static app.Launcher.pumpUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import DataStructure.Data;
import Valritix.ValriTix;
import activity.btlistactivity;
import activity.launchPageActivity;
import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import app.Launcher;
import bt.LinkJobsTest;
import com.dsp.hy.R;
import comon.Common;
import comon.JsonExporter;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubs.Amplifier;
import util.fileUtils;
import viewFragment.homePageFragment;
import viewFragment.openSoundFragment;

/** The app from its launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private Launcher launcher;
    private Application app;

    @Before
    public void setUp() throws Exception {
        LinkJobsTest.freshStatics();
        launcher = new Launcher();
        app = launcher.app;
    }

    @After
    public void tearDown() {
        launcher.close();
    }

    /** The user's answer to the permission request on screen. */
    private void answer(homeScreenActivity home, boolean grant) {
        // Replays the activity result Android delivers for a permission request, with the
        // requested names and one result per name. On grant the shadow app also grants them and
        // the results array stays all zero, which is PackageManager.PERMISSION_GRANTED.
        PermissionsRequest ask = shadowOf(home).getLastRequestedPermission();
        int[] results = new int[ask.requestedPermissions.length];
        if (grant) {
            shadowOf(app).grantPermissions(ask.requestedPermissions);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        shadowOf(home).internalCallDispatchActivityResult("@android:requestPermissions:", ask.requestCode, Activity.RESULT_OK,
                new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", ask.requestedPermissions)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        // Idling lets the activity act on the answer before the test checks what opened.
        idle();
    }

    @Test
    public void startShowsSplashThenHomeWithItsTabs() {
        // With every permission granted and Bluetooth on, home opens the device list by itself.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        launchPageActivity splash = Robolectric.buildActivity(launchPageActivity.class, main).setup().get();
        // The splash is still open at 3.9 seconds and finishing at 4.
        shadowOf(Looper.getMainLooper()).idleFor(3900, TimeUnit.MILLISECONDS);
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        launcher.home = Robolectric.buildActivity(homeScreenActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(launcher.shown() instanceof homePageFragment);
        // the permissions are granted: the device list opens by itself
        assertEquals(btlistactivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        int[] tabs = {R.id.id_rlyout_0, R.id.id_rlyout_1, R.id.id_rlyout_2, R.id.id_rlyout_3, R.id.id_rlyout_4};
        String[] pages = {"homePageFragment", "outputViewPageFragment", "channelDelayFragment", "EQManageFragment", "playerFragment"};
        // Tabs are visited from last to first, and each is expected to show the page class at the
        // same index.
        for (int i = tabs.length - 1; i >= 0; i--) {
            assertEquals(pages[i], launcher.tab(tabs[i]).getClass().getSimpleName());
        }
        launcher.menu(R.id.expect_open_local_sound);
        assertTrue(launcher.shown() instanceof openSoundFragment);
    }

    @Test
    public void volumeKeysStepTheMainVolumeAndBackAsksAgain() {
        homeScreenActivity home = launcher.launch();
        int vol = Data.receive_sys.main_vol;
        // Each key steps main_vol by one and the readout shows half of it, e.g. 41 shows "20.5".
        // At Common.Max_MAIN_VOL and at 0 a further step leaves the value unchanged.
        home.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(vol + 1, Data.receive_sys.main_vol);
        assertEquals(String.valueOf((vol + 1) / 2.0), ((TextView) home.findViewById(R.id.id_txt_vol)).getText().toString());
        home.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        home.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(vol - 1, Data.receive_sys.main_vol);
        Data.receive_sys.main_vol = Common.Max_MAIN_VOL;
        home.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(Common.Max_MAIN_VOL, Data.receive_sys.main_vol);
        Data.receive_sys.main_vol = 0;
        home.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(0, Data.receive_sys.main_vol);
        // the first BACK only asks to press again
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(home.isFinishing());
        assertEquals(app.getString(R.string.press_again), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void connectButtonPicksTheAmplifierOpenWithImportsThenButtonDisconnects() throws Exception {
        // Installed before launch so the amplifier is in reach when the device list opens.
        Amplifier amp = Amplifier.install();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        homeScreenActivity home = launcher.launch();
        // no permission yet: the start asks; denied, nothing opens
        answer(home, false);
        // Denying leaves the permission request as the only started activity, so no device list
        // opens.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        assertNull(shadowOf(app).getNextStartedActivity());
        Button button = home.findViewById(R.id.id_btn_conected);
        // The connect button asks again. Once granted, the device list opens and its first row is
        // tapped with the ValriTix service already created.
        button.performClick();
        answer(home, true);
        btlistactivity list = Robolectric.buildActivity(btlistactivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        launcher.service = Robolectric.buildService(ValriTix.class).create();
        ListView rows = list.findViewById(R.id.deviceRecyclerView);
        shadowOf(rows).populateItems();
        rows.getChildAt(0).performClick();
        // Waits for the connected label, then for the dialog shown during connection to close. The
        // volume and preset name then show what was read from the amplifier.
        pumpUntil(() -> app.getString(R.string.app_connected).contentEquals(button.getText()));
        assertTrue(ShadowDialog.getShownDialogs().size() > 0);
        pumpUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("20.0", ((TextView) home.findViewById(R.id.id_txt_vol)).getText().toString());
        assertEquals("Preset 2", ((TextView) home.findViewById(R.id.id_user_group_2)).getText().toString());

        // a preset file opened with the app while connected is imported
        JsonExporter.saveToJson(app, "one", "Single");
        File file = new File(Environment.getExternalStorageDirectory(), "DSP_Sound/" + app.getString(R.string.app_name) + "/Single/one.dspSingle");
        int gain = Data.receive_ouput[3].gain;
        Data.receive_ouput[3].gain = 7;
        home.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.fromFile(file)));
        idle();
        // The import waits for the sure button of localSoundDialogFragment, and afterwards the
        // gain is back to the saved value. The wait below ends when Amplifier.get16 over
        // amp.out[0][3] at 250 returns that gain, showing the import was sent.
        home.getFragmentManager().findFragmentByTag("localSoundDialogFragment").getView().findViewById(R.id.id_b_sure).performClick();
        assertEquals(gain, Data.receive_ouput[3].gain);
        pumpUntil(() -> Amplifier.get16(amp.out[0][3], 250) == gain);

        // The same button disconnects, and opening the file while disconnected only shows the load
        // error toast.
        button.performClick();
        assertEquals(app.getString(R.string.app_disconnected), button.getText().toString());
        pumpUntil(() -> !amp.linked);
        home.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.fromFile(file)));
        assertEquals(app.getString(R.string.load_local_bt_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveEffectMenuItemWritesTheSettingsSnapshotAndClosesTheMenu() throws Exception {
        launcher.launch();
        // Deleted first so the read below cannot pass on a snapshot left by an earlier run.
        File snapshot = new File(app.getFilesDir(), fileUtils.APP_LOG + "/JSONTEXT");
        snapshot.delete();
        Data.receive_sys.main_vol = 77;
        // The menu item closes the popup and writes JSON holding the current main_vol, 77 here.
        launcher.menu(R.id.expect_save_effect);
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
        String text = new String(Files.readAllBytes(snapshot.toPath()), "UTF-8");
        assertTrue(text, text.contains("\"main_vol\":77"));
    }
}
