// Stands in for BluetoothKit's (com.inuker.bluetooth.library) SearchResponse, which no registry serves.
package com.inuker.bluetooth.library.search.response;

import com.inuker.bluetooth.library.search.SearchResult;

/** Scan callbacks, all called on the main thread. */
public interface SearchResponse {
    void onSearchStarted();

    void onDeviceFounded(SearchResult device);

    void onSearchStopped();

    void onSearchCanceled();
}
