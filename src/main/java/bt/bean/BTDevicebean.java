package bt.bean;

import android.bluetooth.BluetoothDevice;

/** A device shown in the scan list. */
public class BTDevicebean {
    public BluetoothDevice device;

    public BTDevicebean(BluetoothDevice device) {
        this.device = device;
    }
}
