/*
 * Opens a GATT link and steps through callbacks in a fixed order: connect, discover services,
 * enable notifications through the CCC descriptor, request the MTU, then report ready once. write
 * splits frames to the negotiated size and uses a one-permit semaphore, released in
 * onCharacteristicWrite, to keep one write in flight. The closed flag separates an app-requested
 * disconnect from a lost link.
 */
package bt;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.inuker.bluetooth.library.BluetoothContext;

import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * The GATT link to one amplifier. Posts to the handler: what=1 arg1=0 when the link is ready
 * (notifications on), what=1 arg1=1 when it is lost, what=2 obj=byte[] arg1=length per notification.
 * The amplifier's service is the one holding a write and a notify characteristic.
 */
@SuppressLint("MissingPermission")
public class BleChatService {
    /** Client characteristic configuration descriptor, written to turn notifications on. */
    public static final UUID CCC_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** MTU asked for after notifications are on; a write is split into pieces of MTU-3 bytes. */
    public static final int REQUEST_MTU = 247;

    private final String address;
    private final Handler mHandler;
    private BluetoothGatt mGatt;
    private BluetoothGattCharacteristic writeCharacteristic;
    /**
     * 20 bytes fits the default 23-byte MTU minus 3. A granted MTU of 247 raises it to 244.
     */
    private int packetSize = 20;
    /**
     * Set from the app's thread and read on the GATT callback thread, hence volatile.
     */
    private volatile boolean closed;
    /**
     * Makes ready post the link-up message only once, even if it is reached twice.
     */
    private boolean linked;
    private final Semaphore writeDone = new Semaphore(1);

    public BleChatService(String address, Handler handler) {
        this.address = address;
        this.mHandler = handler;
    }

    public void connectDevice() {
        Context context = BluetoothContext.get();
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // autoConnect false asks for a direct connection over LE transport.
        BluetoothDevice device = manager.getAdapter().getRemoteDevice(address);
        mGatt = device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
    }

    /** Writes the frame in pieces of the link's size, one GATT write at a time. */
    public synchronized void write(byte[] data) {
        if (mGatt == null || writeCharacteristic == null) {
            return;
        }
        // Uses acknowledged writes when the characteristic supports them; otherwise it falls back
        // to writes without response.
        int type = (writeCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0
                ? BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT : BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE;
        // For example, a 600-byte frame with packetSize 244 goes out as pieces of 244, 244 and 112
        // bytes.
        for (int i = 0; i < data.length; i += packetSize) {
            byte[] piece = Arrays.copyOfRange(data, i, Math.min(data.length, i + packetSize));
            try {
                // Waits at most 1 s for the previous write's callback, then continues whether or
                // not the permit was taken. An interrupt drops the rest of the frame.
                writeDone.tryAcquire(1000, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                return;
            }
            boolean started;
            // From API 33 the bytes are passed with the call and a status code is returned; older
            // versions set the value on the characteristic first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                started = mGatt.writeCharacteristic(writeCharacteristic, piece, type) == BluetoothGatt.GATT_SUCCESS;
            } else {
                writeCharacteristic.setWriteType(type);
                writeCharacteristic.setValue(piece);
                started = mGatt.writeCharacteristic(writeCharacteristic);
            }
            // No callback follows a write that never started, so the permit is returned here.
            if (!started) {
                writeDone.release();
            }
        }
    }

    /** Closes the link on the app's own request: no loss message follows. */
    public void disconnect() {
        // Set before disconnecting, so the DISCONNECTED callback posts no loss message.
        closed = true;
        if (mGatt != null) {
            mGatt.disconnect();
            mGatt.close();
        }
    }

    private void ready(BluetoothGatt gatt) {
        mGatt = gatt;
        if (linked) {
            return;
        }
        linked = true;
        mHandler.obtainMessage(1, 0, 0).sendToTarget();
    }

    private void received(byte[] value) {
        if (value != null) {
            // Copies the bytes, so the message owns its own array.
            mHandler.obtainMessage(2, value.length, 0, value.clone()).sendToTarget();
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                mGatt = gatt;
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED && !closed) {
                closed = true;
                gatt.close();
                mHandler.obtainMessage(1, 1, 0).sendToTarget();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // Takes the first service that has both kinds of characteristic. Within it, the first
            // matching write and the first matching notify characteristic are used.
            for (BluetoothGattService service : gatt.getServices()) {
                BluetoothGattCharacteristic write = null, notify = null;
                for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                    int p = c.getProperties();
                    if (write == null && (p & (BluetoothGattCharacteristic.PROPERTY_WRITE
                            | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                        write = c;
                    }
                    if (notify == null && (p & (BluetoothGattCharacteristic.PROPERTY_NOTIFY
                            | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
                        notify = c;
                    }
                }
                if (write != null && notify != null) {
                    writeCharacteristic = write;
                    gatt.setCharacteristicNotification(notify, true);
                    BluetoothGattDescriptor ccc = notify.getDescriptor(CCC_DESCRIPTOR);
                    // Without a CCC descriptor there is nothing to write, so the MTU step starts
                    // at once.
                    if (ccc == null) {
                        askMtu(gatt);
                    } else {
                        // Chooses the notification value when NOTIFY is supported, otherwise the
                        // indication value.
                        byte[] on = (notify.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0
                                ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                                : BluetoothGattDescriptor.ENABLE_INDICATION_VALUE;
                        boolean started;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            started = gatt.writeDescriptor(ccc, on) == BluetoothGatt.GATT_SUCCESS;
                        } else {
                            ccc.setValue(on);
                            started = gatt.writeDescriptor(ccc);
                        }
                        // A descriptor write that did not start gives no onDescriptorWrite, so the
                        // chain continues here.
                        if (!started) {
                            askMtu(gatt);
                        }
                    }
                    return;
                }
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Continues to the MTU step whatever the descriptor write's status.
            askMtu(gatt);
        }

        private void askMtu(BluetoothGatt gatt) {
            // If the request does not start, onMtuChanged never comes, so the link is reported
            // ready with the old packetSize.
            if (!gatt.requestMtu(REQUEST_MTU)) {
                ready(gatt);
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // A failed MTU change keeps the previous packetSize, but the link is still
                // reported ready.
                packetSize = mtu - 3;
            }
            ready(gatt);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Releases the permit on any status, so a failed write does not block the next piece.
            writeDone.release();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            received(value);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            received(characteristic.getValue());
        }
    };
}
