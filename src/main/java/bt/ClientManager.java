package bt;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.BluetoothContext;

/**
 * Holds the one Bluetooth client of the app, built on the context the application gave
 * BluetoothContext.
 */
public class ClientManager {
    private static BluetoothClient mClient;

    public static BluetoothClient getClient() {
        if (mClient == null) {
            mClient = new BluetoothClient(BluetoothContext.get());
        }
        return mClient;
    }
}
