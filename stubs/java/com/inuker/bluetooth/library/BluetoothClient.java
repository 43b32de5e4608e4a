// Stands in for BluetoothKit's (com.inuker.bluetooth.library) client, which no registry serves:
// only its scan, done on Android's own BluetoothLeScanner.
package com.inuker.bluetooth.library;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

/** Runs a SearchRequest's LE scan steps one after another and reports to a SearchResponse. */
@SuppressLint("MissingPermission")
public class BluetoothClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SearchResponse response;
    private BluetoothLeScanner scanner;

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            if (response != null) {
                response.onDeviceFounded(new SearchResult(result.getDevice()));
            }
        }
    };

    public BluetoothClient(Context context) {
        this.context = context;
    }

    public void search(SearchRequest request, SearchResponse response) {
        stopSearch();
        this.response = response;
        response.onSearchStarted();
        runStep(request, 0);
    }

    private void runStep(final SearchRequest request, final int step) {
        stopScan();
        if (step >= request.durations.size()) {
            SearchResponse done = response;
            response = null;
            done.onSearchStopped();
            return;
        }
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // No scanner while Bluetooth is off: the step then just finds nothing.
        scanner = manager.getAdapter().getBluetoothLeScanner();
        if (scanner != null) {
            scanner.startScan(scanCallback);
        }
        handler.postDelayed(() -> runStep(request, step + 1), request.durations.get(step));
    }

    private void stopScan() {
        if (scanner != null) {
            scanner.stopScan(scanCallback);
            scanner = null;
        }
    }

    /** Stops a running scan and reports it canceled; does nothing when idle. */
    public void stopSearch() {
        handler.removeCallbacksAndMessages(null);
        stopScan();
        if (response != null) {
            SearchResponse canceled = response;
            response = null;
            canceled.onSearchCanceled();
        }
    }
}
