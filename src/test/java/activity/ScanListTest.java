/*
 * Drives btlistactivity, the device scan list, under Robolectric with the default adapter's
 * shadowed LE scanner. stubs.Amplifier and othersInReach feed scan results, open builds the
 * screen, and rows reads each row back as name plus address. A connect request is observed as a
 * broadcast with action valriTix_broadcastReceiver and an address extra. The tests cover duplicate
 * and nameless results, a tap that connects, the automatic pick after five seconds, and a scan
 * that stops after twelve seconds and empties the list.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static app.Launcher.pumpUntil;
import static org.robolectric.Shadows.shadowOf;

import Valritix.ValriTix;
import android.animation.ValueAnimator;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;
import bt.BTScanitem;
import bt.ClientManager;
import bt.SendDataCommon;
import com.dsp.hy.R;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import stubs.Amplifier;

/** The device scan screen, opened as the home screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class ScanListTest {
    private static final String RADIO = "AA:BB:CC:DD:EE:01";
    private Application app;
    private BluetoothLeScanner scanner;
    private ServiceController<ValriTix> service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Kept so tests can both add results to the same shadow scanner and inspect its scan
        // callbacks.
        scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        // the scan button's endless spin would otherwise run Robolectric's clock on by itself
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ClassParameter.from(float.class, 0f));
    }

    @After
    public void tearDown() {
        // Disconnects only if a test got connected, then destroys any service and drains the main
        // looper so no queued work leaks into the next test.
        if (SendDataCommon.connect) {
            ValriTix.disconnect();
        }
        if (service != null) {
            service.destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Other devices in reach: a named car radio, seen twice, and one that reports no name. */
    private void othersInReach() {
        BluetoothDevice radio = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(RADIO);
        shadowOf(radio).setName("Car Radio");
        // The radio is reported twice with different signal strengths, and a second device has no
        // name. The first test expects one row for the radio and none for the nameless device.
        shadowOf(scanner).addScanResult(new ScanResult(radio, null, -70, 0));
        shadowOf(scanner).addScanResult(new ScanResult(radio, null, -60, 1));
        shadowOf(scanner).addScanResult(new ScanResult(
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:02"), null, -80, 0));
    }

    private btlistactivity open() {
        return Robolectric.buildActivity(btlistactivity.class, new Intent(app, btlistactivity.class)).setup().get();
    }

    private static ListView list(btlistactivity screen) {
        ListView list = screen.findViewById(R.id.deviceRecyclerView);
        // Robolectric's ListView creates no child rows until populateItems runs, so every read
        // goes through this.
        shadowOf(list).populateItems();
        return list;
    }

    /** Each row's name and address. */
    private static List<String> rows(btlistactivity screen) {
        ListView list = list(screen);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.id_device_name)).getText() + " "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.id_device_address)).getText());
        }
        return rows;
    }

    private List<String> connectRequests() {
        List<String> addresses = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("valriTix_broadcastReceiver".equals(i.getAction())) {
                addresses.add(i.getStringExtra("address"));
            }
        }
        return addresses;
    }

    @Test
    public void scanListsEachNamedDeviceOnce() {
        Amplifier.install();
        othersInReach();
        List<String> rows = rows(open());
        // Two rows: the amplifier and the radio; the repeat and the nameless device are left out.
        assertEquals(2, rows.size());
        assertTrue(rows.contains(Amplifier.NAME + " " + Amplifier.ADDRESS));
        assertTrue(rows.contains("Car Radio " + RADIO));
    }

    @Test
    public void tapOnARowConnectsToThatDevice() throws Exception {
        Amplifier amp = Amplifier.install();
        othersInReach();
        btlistactivity screen = open();
        ListView list = list(screen);
        int row = rows(screen).indexOf(Amplifier.NAME + " " + Amplifier.ADDRESS);
        // The ValriTix service exists before the tap, and the test ends by waiting for the
        // amplifier stub to report linked.
        service = Robolectric.buildService(ValriTix.class).create();
        list.getChildAt(row).performClick();
        // A tap stops scanning, sends exactly one request for the tapped address and closes the
        // screen.
        assertTrue(shadowOf(scanner).getScanCallbacks().isEmpty());
        assertEquals(List.of(Amplifier.ADDRESS), connectRequests());
        assertTrue(screen.isFinishing());
        pumpUntil(() -> amp.linked);
    }

    @Test
    public void withoutATapTheFirstDeviceIsPickedAfterFiveSeconds() {
        Amplifier.install();
        othersInReach();
        btlistactivity screen = open();
        String first = rows(screen).get(0);
        // Still open at four seconds; at five the first row is picked. The address is the text
        // after the last space, e.g. "Car Radio AA:BB:CC:DD:EE:01" gives "AA:BB:CC:DD:EE:01",
        // which works since addresses hold no spaces.
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(List.of(first.substring(first.lastIndexOf(' ') + 1)), connectRequests());
        assertTrue(screen.isFinishing());
        assertTrue(shadowOf(scanner).getScanCallbacks().isEmpty());
    }

    @Test
    public void scanRunsTwoSixSecondStepsThenReportsStopped() {
        btlistactivity screen = open();
        BTScanitem button = screen.findViewById(R.id.button_scan);
        // nothing in reach when the 5 s countdown ends: no pick
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertFalse(screen.isFinishing());
        // The amplifier appears after the countdown has passed and is listed once six seconds have
        // run.
        Amplifier.install();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(List.of(Amplifier.NAME + " " + Amplifier.ADDRESS), rows(screen));
        // At 11.9 seconds a scan callback is still registered. At 12 none are, the button shows
        // the scan label again and the list is empty.
        shadowOf(Looper.getMainLooper()).idleFor(5900, TimeUnit.MILLISECONDS);
        assertFalse(shadowOf(scanner).getScanCallbacks().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertTrue(shadowOf(scanner).getScanCallbacks().isEmpty());
        assertEquals(app.getString(R.string.spp_le_button_scan), button.TV_Title.getText().toString());
        assertEquals(List.of(), rows(screen));
        // Stopping the search again afterwards neither closes the screen nor sends a request.
        ClientManager.getClient().stopSearch();
        assertFalse(screen.isFinishing());
        assertEquals(List.of(), connectRequests());
    }
}
