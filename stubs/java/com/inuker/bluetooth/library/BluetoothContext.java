package com.inuker.bluetooth.library;

import android.content.Context;

/**
 * Stands in for BluetoothContext of the BluetoothKit library (com.inuker.bluetooth.library), which
 * no registry serves: it keeps the application context that the rest of this replacement and
 * bt.BleChatService use.
 */
public class BluetoothContext {
    private static Context mContext;

    public static void set(Context context) {
        mContext = context;
    }

    public static Context get() {
        return mContext;
    }
}
