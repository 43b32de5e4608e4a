package app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Valritix.ValriTix;
import activity.btlistactivity;
import activity.launchPageActivity;
import activity.main.homeScreenActivity;
import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import bt.SendDataCommon;
import com.dsp.hy.R;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import stubs.Amplifier;

/** Test helper: the app as its launcher starts it (splash, home screen), and its link to the amplifier stand-in. */
public class Launcher {
    public final Application app = RuntimeEnvironment.getApplication();
    public homeScreenActivity home;
    public ActivityController<homeScreenActivity> homeController;
    public Amplifier amp;
    public ServiceController<ValriTix> service;

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Holds a -/+ button (tool.LongClickButton) for one repeat step, then lets it go. */
    public static void hold(View button) {
        button.setPressed(true);
        button.performLongClick();
        idle();
        button.setPressed(false);
    }

    /** Runs the main looper (where the device's replies are parsed) until done, 30 s at most. */
    public static void pumpUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            Thread.sleep(5);
        }
        idle();
    }

    /** The launcher's start: the splash for 4 s, then the home screen it opens. */
    public homeScreenActivity launch() {
        // the scan button's endless spin would otherwise run the sandbox's clock on by itself
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ClassParameter.from(float.class, 0f));
        Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(launchPageActivity.class, main).setup();
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        homeController = Robolectric.buildActivity(homeScreenActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        home = homeController.get();
        return home;
    }

    /** Start with the permissions granted and Bluetooth on: the home screen opens the device list; pick the stand-in there. */
    public homeScreenActivity launchConnected() throws InterruptedException {
        amp = Amplifier.install();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        launch();
        btlistactivity list = Robolectric.buildActivity(btlistactivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Robolectric does not create a bound service by itself
        service = Robolectric.buildService(ValriTix.class).create();
        ListView rows = list.findViewById(R.id.deviceRecyclerView);
        shadowOf(rows).populateItems();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView address = rows.getChildAt(i).findViewById(R.id.id_device_address);
            if (Amplifier.ADDRESS.contentEquals(address.getText())) {
                rows.getChildAt(i).performClick();
            }
        }
        TextView button = home.findViewById(R.id.id_btn_conected);
        pumpUntil(() -> SendDataCommon.connect && app.getString(R.string.app_connected).contentEquals(button.getText()));
        return home;
    }

    /** Opens a bottom tab (R.id.id_rlyout_0..4) and gives the page it shows. */
    public Fragment tab(int id) {
        home.findViewById(id).performClick();
        idle();
        return shown();
    }

    public Fragment shown() {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    /** Taps an item (R.id.expect_*) of the home screen's menu. */
    public void menu(int item) {
        home.findViewById(R.id.id_menu).performClick();
        idle();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        idle();
    }

    /** For @After: the link down and the service gone, so the next test starts unlinked. */
    public void close() {
        if (SendDataCommon.connect) {
            ValriTix.disconnect();
        }
        if (service != null) {
            service.destroy();
        }
        idle();
    }
}
