/*
 * Drives the app through a full user session inside Robolectric and saves a PNG of each screen it
 * shows. main runs the nested Run class through JUnit, prints each failure's trace and exits 0 or
 * 1. Run grants permissions, turns Bluetooth on and installs the Amplifier. It then follows the
 * activities the app starts itself: splash, home, device list. It taps the Amplifier.ADDRESS row
 * and pumps the main looper until home shows the link. After that it visits every tab, the menu
 * and its About dialog, calling snap at each step, and takes the link and the service down at the
 * end. Each activity is built from the intent the previous step started, so the steps cannot be
 * reordered.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import Valritix.ValriTix;
import activity.btlistactivity;
import activity.launchPageActivity;
import activity.main.homeScreenActivity;
import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import bt.SendDataCommon;
import com.dsp.hy.R;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import stubs.Amplifier;

/**
 * Starts the app in its host, Robolectric, as the launcher does, with the amplifier stand-in in
 * reach, and saves a PNG of each screen it shows under target/screens (or -Dscreens.dir).
 */
public class AppStart {
    public static void main(String[] args) {
        // Set before runClasses, so it is already in place when the Robolectric runner starts.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Calling System.exit also ends any non-daemon threads the app left running, which would
        // otherwise keep the JVM alive.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The run itself, inside Robolectric's sandbox. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Run {
        /**
         * A relative path resolves against the working directory of the JVM.
         */
        private final File dir = new File(System.getProperty("screens.dir", "target/screens"));
        private final Application app = RuntimeEnvironment.getApplication();

        @Test
        public void run() throws Exception {
            // The result of mkdirs is ignored; if the folder cannot be made, the FileOutputStream
            // in snap throws instead.
            dir.mkdirs();
            // the scan button's endless spin would otherwise run the sandbox's clock on by itself
            ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ClassParameter.from(float.class, 0f));
            // Installed before any activity starts, so the device list can later show
            // Amplifier.ADDRESS.
            Amplifier.install();
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_SCAN);
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);

            // This is the package's MAIN/LAUNCHER intent, so the splash receives the same intent a
            // home launcher would send.
            Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // setup takes the activity through create, start, postCreate, resume and visible, so
            // the splash's views are laid out before the first snap.
            Activity splash = Robolectric.buildActivity(launchPageActivity.class, main).setup().get();
            snap("1-splash", splash);
            // Advances the sandbox clock by 4 s, which runs the splash's delayed work that starts
            // the home screen.
            shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
            // Robolectric only records started activities, so the home screen is built here from
            // the intent the splash recorded.
            homeScreenActivity home = Robolectric.buildActivity(homeScreenActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();
            snap("2-home", home);

            // the home screen opened the device list by itself; pick the amplifier there
            btlistactivity list = Robolectric.buildActivity(btlistactivity.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();
            snap("3-device-list", list);
            // Robolectric does not create a bound service by itself
            ServiceController<ValriTix> service = Robolectric.buildService(ValriTix.class).create();
            // populateItems makes the ListView create its rows from the adapter; without it
            // getChildCount could be 0 and no row would be clicked.
            ListView rows = list.findViewById(R.id.deviceRecyclerView);
            shadowOf(rows).populateItems();
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView address = rows.getChildAt(i).findViewById(R.id.id_device_address);
                // contentEquals compares the row's CharSequence text with the address without
                // needing a String.
                if (Amplifier.ADDRESS.contentEquals(address.getText())) {
                    rows.getChildAt(i).performClick();
                }
            }
            // The cap is 60 s of wall-clock time. If the button never reads app_connected in that
            // time, the loop simply stops without failing, and the next snap shows whatever home
            // displays then.
            long end = System.currentTimeMillis() + 60000;
            while (!(SendDataCommon.connect && home.findViewById(R.id.id_btn_conected) != null
                    && app.getString(R.string.app_connected).contentEquals(((TextView) home.findViewById(R.id.id_btn_conected)).getText()))
                    && System.currentTimeMillis() < end) {
                // Each idle runs the tasks queued on the main looper; the short sleep gives the
                // app's other threads time to produce more of them.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // Runs anything posted by the last pass so the snap sees the final state.
            shadowOf(Looper.getMainLooper()).idle();
            snap("4-home-connected", home);

            // The tabs and names arrays are paired by index. The walk ends on id_rlyout_0, so home
            // returns to its first tab before the menu opens.
            int[] tabs = {R.id.id_rlyout_1, R.id.id_rlyout_2, R.id.id_rlyout_3, R.id.id_rlyout_4, R.id.id_rlyout_0};
            String[] names = {"output", "delay", "eq", "music", "home"};
            for (int i = 0; i < tabs.length; i++) {
                home.findViewById(tabs[i]).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                snap("5-tab-" + names[i], home);
            }

            home.findViewById(R.id.id_menu).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // getLatestPopupWindow returns the popup shown last, which is the menu just opened by
            // id_menu.
            View menu = shadowOf(app).getLatestPopupWindow().getContentView();
            snap("6-menu", menu);
            menu.findViewById(R.id.expect_About).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog about = ShadowDialog.getLatestDialog();
            snap("7-menu-about", about.getWindow().getDecorView());

            // The link is dropped before the service is destroyed, and the final idle then runs
            // what both steps post to the main looper.
            ValriTix.disconnect();
            service.destroy();
            shadowOf(Looper.getMainLooper()).idle();
        }

        /**
         * The decor view covers the whole window, not just the content layout.
         */
        private void snap(String name, Activity activity) throws Exception {
            snap(name, activity.getWindow().getDecorView());
        }

        private void snap(String name, View view) throws Exception {
            // A view that was never laid out, such as popup content, has zero size. It is measured
            // AT_MOST the screen: w360dp at xhdpi (2x) gives 720 px and h640dp gives 1280 px, so
            // the view takes its wrap size up to 720x1280.
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                int size = View.MeasureSpec.makeMeasureSpec(app.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST);
                view.measure(size, View.MeasureSpec.makeMeasureSpec(app.getResources().getDisplayMetrics().heightPixels, View.MeasureSpec.AT_MOST));
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            }
            // ARGB_8888 keeps alpha, so areas the view does not paint stay transparent in the PNG.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            // a view such as the volume dial sets its image's turn while it draws and asks for the next frame,
            // which the device then shows; so the saved picture is the second draw
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            // Clearing between the two draws keeps the first frame from showing under the second.
            bitmap.eraseColor(Color.TRANSPARENT);
            view.draw(canvas);
            File file = new File(dir, name + ".png");
            try (OutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("saved " + file.getPath());
        }
    }
}
