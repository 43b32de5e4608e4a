// Stands in for BluetoothKit's (com.inuker.bluetooth.library) SearchRequest, which no registry serves.
package com.inuker.bluetooth.library.search;

import java.util.ArrayList;
import java.util.List;

/** A scan plan: Bluetooth LE scan steps run one after another, each for its duration in ms. */
public class SearchRequest {
    public final List<Integer> durations;

    private SearchRequest(List<Integer> durations) {
        this.durations = durations;
    }

    public static class Builder {
        private final List<Integer> durations = new ArrayList<>();

        /** Adds {@code times} LE scan steps of {@code duration} ms each. */
        public Builder searchBluetoothLeDevice(int duration, int times) {
            for (int i = 0; i < times; i++) {
                durations.add(duration);
            }
            return this;
        }

        public SearchRequest build() {
            return new SearchRequest(new ArrayList<>(durations));
        }
    }
}
