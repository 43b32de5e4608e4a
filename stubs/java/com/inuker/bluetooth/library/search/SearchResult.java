// Stands in for BluetoothKit's (com.inuker.bluetooth.library) SearchResult, which no registry serves.
package com.inuker.bluetooth.library.search;

import android.bluetooth.BluetoothDevice;

/** One device seen by a scan. */
public class SearchResult {
    public BluetoothDevice device;

    public SearchResult(BluetoothDevice device) {
        this.device = device;
    }
}
