// Stands in for the DSP amplifier, the car-audio device at the other end of the app's Bluetooth LE
// link: a GATT peripheral on Robolectric's Bluetooth shadows (ShadowBluetoothGatt,
// ShadowBluetoothLeScanner). It keeps its own settings and answers each frame the app writes as the
// device does. Built with the tests only, since it needs Robolectric.
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import comon.Common;
import comon.ScalpInfo;

import dataGeneral.Bean.SDataBuf;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * The device keeps: the system blocks (0x90, 0x91, 0x92, 0x96, 0x97) as the payloads it sends,
 * 12 output records (288 bytes) and 12 input records (72 bytes) for the live setting (user 0) and
 * presets 1..6, a 16-byte name per preset, and a player (folders of tracks, current track, state).
 * Frames: A2 A2 A2 FrameStar | type dev user dataType channel dataID fade custom lenLo lenHi |
 * payload | XOR of head and payload | AA. A read (0xB4) gets a data frame 102 from its state, a
 * write (0xB3) is stored and gets ack 100, an operation (0xA0..0xA3: player commands, preset
 * recall/save/delete, factory reset) acts and gets ack 100, and a frame with a bad checksum or end
 * byte gets 101.
 */
public class Amplifier {
    public static final String ADDRESS = "00:11:22:33:44:55";
    public static final String NAME = "DSP Amplifier";
    public static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb");
    public static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** Its 17-byte version string; the app accepts it if it holds one of Common.MCUString*. */
    public volatile String version = Common.MCUString + "1.0";
    public final int[][][] out = new int[7][12][];
    public final int[][][] in = new int[7][12][];
    public final int[][] names = new int[7][16];
    public final Map<Integer, int[]> sys = new HashMap<>();
    /** Folder name first, then its tracks; tracks are numbered 1.. across folders. */
    public final String[][] folders = {{"Music", "one.mp3", "two.mp3"}, {"Rock", "three.mp3"}};
    public volatile int track = 1, playState = 1, playMode = 1, position = 30, online = 1;
    /** 1: the ack to the next write carries a wrong checksum; 2: a wrong end byte. */
    public volatile int corrupt;
    /** While set, status polls go unanswered (so no answer is in flight but those to awaited frames). */
    public volatile boolean quiet;
    public volatile int factoryResets;
    /** The frames received whole (head, payload, checksum, end), in order. */
    public final List<int[]> frames = new CopyOnWriteArrayList<>();
    public volatile boolean linked;

    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notifyChar;
    private int mtu = 23;
    private final int[] rx = new int[ScalpInfo.U0DataLen + 20];
    private int rxCount;

    public Amplifier() {
        factory();
    }

    /**
     * Puts the amplifier in the phone's reach: a found device for LE scans, and the GATT
     * peripheral a connectGatt to ADDRESS reaches.
     */
    public static Amplifier install() {
        Context context = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName(NAME);
        Amplifier amp = new Amplifier();
        shadowOf(device).setGattConnectionInterceptor(amp::attach);
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner != null) {
            shadowOf(scanner).addScanResult(new ScanResult(device, null, -50, 0));
        }
        return amp;
    }

    /** The factory setting, which a factory reset also restores. */
    public synchronized void factory() {
        for (int u = 0; u < 7; u++) {
            for (int ch = 0; ch < 12; ch++) {
                int[] o = new int[288];
                for (int b = 0; b < 31; b++) {
                    band(o, b * 8, (int) Math.round(20 * Math.pow(1000, b / 30.0)), 60);
                }
                put16(o, 250, 400 + ch * 10 + u);             // gain
                put16(o, 252, ch * 5);                        // delay
                put16(o, 256, 20); o[258] = 2; o[259] = 1;     // high-pass Hz, filter, slope
                put16(o, 260, 20000); o[262] = 2; o[263] = 1;  // low-pass
                o[264 + ch % 20] = 100;                       // mixer: own input at full
                o[285] = 50; put16(o, 286, 1000);             // all-pass Q and Hz
                out[u][ch] = o;
                int[] i = new int[72];
                for (int b = 0; b < 7; b++) {
                    band(i, b * 8, 100 + b * 500, 50);
                }
                put16(i, 62, 50 + ch + u);                    // Valume
                put16(i, 64, 20); i[66] = 2; i[67] = 1;
                put16(i, 68, 20000); i[70] = 2; i[71] = 1;
                in[u][ch] = i;
            }
            Arrays.fill(names[u], 0);
        }
        for (int u = 1; u <= 3; u++) {
            byte[] n = ("Preset " + u).getBytes(StandardCharsets.US_ASCII);
            for (int k = 0; k < n.length; k++) {
                names[u][k] = n[k];
            }
        }
        sys.put(0x90, new int[]{1, 0, 40, 0, 0, 0, 0, 0});
        sys.put(0x91, new int[]{4, 10, 3, 9, 15, 18, 21, 0, 0, 0, 22, 23, 0, 0, 0, 0, 10, 0, 20, 0, 0x64, 0, 6, 0});
        sys.put(0x92, new int[]{11, 12, 13, 14, 15, 16, 0, 0});
        sys.put(0x96, new int[]{1, 2, 0, 1, 0, 0, 0, 0});
        sys.put(0x97, new int[]{0, 3, 1, 0x7F, 0, 0, 0, 0});
        track = 1; playState = 1; playMode = 1; position = 30;
    }

    private static void band(int[] r, int at, int freq, int bw) {
        put16(r, at, freq);
        put16(r, at + 2, 600);
        put16(r, at + 4, bw);
    }

    public static void put16(int[] a, int at, int v) {
        a[at] = v & 0xFF;
        a[at + 1] = (v >> 8) & 0xFF;
    }

    public static int get16(int[] a, int at) {
        return a[at] + a[at + 1] * 256;
    }

    /** Ends the link from the device's side, as when it goes out of reach. */
    public void loseLink() {
        shadowOf(gatt).notifyDisconnection(ADDRESS);
    }

    private void attach(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        app = shadow.getGattCallback();
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        notifyChar = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notifyChar.addDescriptor(new BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notifyChar);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notifyChar);
        shadow.setGattCallback(new Link());
        new Handler(Looper.getMainLooper()).post(() -> shadow.notifyConnection(ADDRESS));
    }

    /** Sits between the GATT shadow and the app's callback: it sees what the app writes. */
    private class Link extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            linked = newState == BluetoothProfile.STATE_CONNECTED;
            rxCount = 0;
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            app.onDescriptorWrite(g, d, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int newMtu, int status) {
            mtu = newMtu;
            app.onMtuChanged(g, newMtu, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            for (byte b : c.getValue()) {
                receive(b & 0xFF);
            }
            app.onCharacteristicWrite(g, c, status);
        }
    }

    private void receive(int b) {
        if (rxCount < 3 ? b != 0xA2 : rxCount == 3 && b != SDataBuf.FrameStar) {
            rxCount = b == 0xA2 ? 1 : 0;
            return;
        }
        rx[rxCount++] = b;
        if (rxCount >= 14 && rxCount >= get16(rx, 12) + 16 || rxCount == rx.length) {
            int[] f = Arrays.copyOfRange(rx, 4, rxCount);
            rxCount = 0;
            frames.add(f);
            handle(f);
        }
    }

    private synchronized void handle(int[] f) {
        int len = get16(f, 8), user = f[2], type = f[3], ch = f[4], x = 0;
        for (int k = 0; k < len + 10 && k < f.length; k++) {
            x ^= f[k];
        }
        if (len + 12 != f.length || f[len + 10] != x || f[len + 11] != ScalpInfo.FrameEnd) {
            reply(ScalpInfo.ERROR_ACK, f, new int[0]);
            return;
        }
        int[] p = Arrays.copyOfRange(f, 10, 10 + len);
        if (f[0] == ScalpInfo.READ && !(quiet && type == ScalpInfo.SYSTEM && ch == ScalpInfo.Light_Data)) {
            int[] data = read(user, type, ch, p);
            reply(data == null ? ScalpInfo.ERROR_ACK : ScalpInfo.DATA_ACK, f, data == null ? new int[0] : data);
        } else if (f[0] == ScalpInfo.WRITE) {
            write(user, type, ch, p);
            reply(ScalpInfo.RIGHT_ACK, f, new int[0]);
        } else if (f[0] != ScalpInfo.READ) {
            operate(f[0], user, type, ch, p.length > 0 ? p[0] : 0);
            reply(ScalpInfo.RIGHT_ACK, f, new int[0]);
        }
    }

    private int[] read(int user, int type, int ch, int[] p) {
        if ((type == ScalpInfo.INPUT || type == ScalpInfo.OUTPUT) && (ch > 11 || user > 6)) {
            return null;
        }
        if (type == ScalpInfo.INPUT) {
            return in[user][ch];
        }
        if (type == ScalpInfo.OUTPUT) {
            return user == 0 ? out[0][ch] : presetRecord(out[user][ch]);
        }
        if (type == ScalpInfo.SYSTEM) {
            switch (ch) {
                case ScalpInfo.Light_Data:
                    return status();
                case ScalpInfo.SOFT_VERSION:
                    return text(Arrays.copyOf(version.getBytes(StandardCharsets.US_ASCII), 17), false);
                case ScalpInfo.SYSTEM_Group:
                    return user < 7 ? names[user] : null;
                default:
                    return sys.get(ch);
            }
        }
        if (type == ScalpInfo.PLAYER) {
            switch (ch) {
                case ScalpInfo.BT_SOFT_VERSION:
                    return new int[]{1, 0, 2};
                case ScalpInfo.current_list:
                    return entry(p.length >= 2 ? get16(p, 0) : track);
                case ScalpInfo.current_music_info:
                    return text(utf16(trackName(track)), true);
            }
        }
        return null;
    }

    /** A preset's output as the device sends it: bands without their level, then the same tail. */
    private static int[] presetRecord(int[] o) {
        int[] r = new int[226];
        for (int b = 0; b < 31; b++) {
            r[b * 6] = o[b * 8];
            r[b * 6 + 1] = o[b * 8 + 1];
            System.arraycopy(o, b * 8 + 4, r, b * 6 + 2, 4);
        }
        System.arraycopy(o, 248, r, 186, 40);
        return r;
    }

    private void write(int user, int type, int ch, int[] p) {
        if (type == ScalpInfo.SYSTEM && ch == ScalpInfo.SYSTEM_Group && user < 7) {
            names[user] = Arrays.copyOf(p, 16);
        } else if (type == ScalpInfo.SYSTEM && sys.containsKey(ch)) {
            System.arraycopy(p, 0, sys.get(ch), 0, Math.min(p.length, sys.get(ch).length));
        } else if (type == ScalpInfo.INPUT && ch < 12 && user < 7) {
            System.arraycopy(p, 0, in[user][ch], 0, Math.min(p.length, 72));
        } else if (type == ScalpInfo.OUTPUT && ch < 12 && user < 7 && p.length == 226) {
            for (int b = 0; b < 31; b++) {
                out[user][ch][b * 8] = p[b * 6];
                out[user][ch][b * 8 + 1] = p[b * 6 + 1];
                System.arraycopy(p, b * 6 + 2, out[user][ch], b * 8 + 4, 4);
            }
            System.arraycopy(p, 186, out[user][ch], 248, 40);
        } else if (type == ScalpInfo.OUTPUT && ch < 12 && user < 7) {
            System.arraycopy(p, 0, out[user][ch], 0, Math.min(p.length, 288));
        }
    }

    private void operate(int cmd, int user, int type, int ch, int value) {
        int all = trackCount();
        if (cmd == ScalpInfo.operation_CMD) {
            if (value == 1 || value == 2) {
                track = (track + all + (value == 1 ? -2 : 0)) % all + 1;
                position = 0;
            } else if (value == 5 || value == 6) {
                position = Math.max(0, position + (value == 5 ? 5 : -5));
            }
        } else if (cmd == ScalpInfo.operation_CMD_A2) {
            playState ^= 1;
        } else if (cmd == ScalpInfo.operation_CMD_A3) {
            playMode = value;
        } else if (cmd == ScalpInfo.operation_CMD_A1 && ch == 0) {
            factory();
            factoryResets++;
        } else if (cmd == ScalpInfo.operation_CMD_A1) {
            preset(value, user);
        }
    }

    /** Preset operations: 1 recall preset user, 2 save the live setting as it, 3 delete it. */
    private void preset(int op, int user) {
        if (user < 1 || user > 6) {
            return;
        }
        for (int ch = 0; ch < 12 && op != 3; ch++) {
            int from = op == 1 ? user : 0, to = op == 1 ? 0 : user;
            System.arraycopy(out[from][ch], 0, out[to][ch], 0, 288);
            System.arraycopy(in[from][ch], 0, in[to][ch], 0, 72);
        }
        if (op == 3) {
            Arrays.fill(names[user], 0);
        }
    }

    private int[] status() {
        int[] s = new int[15];
        int[] main = sys.get(0x90);
        s[0] = main[0];
        s[1] = main[2];
        s[2] = main[3];
        s[3] = main[5];
        put16(s, 4, track);
        put16(s, 6, trackCount());
        put16(s, 8, position);
        put16(s, 10, 200);
        s[12] = online;
        s[13] = playMode;
        s[14] = playState;
        return s;
    }

    /** Entry id of the track list: times, ids, state, then the folder's and the track's names. */
    private int[] entry(int id) {
        if (id < 1 || id > trackCount()) {
            return null;
        }
        String folder = "";
        int n = id;
        for (String[] f : folders) {
            if (n < f.length) {
                folder = f[0];
                break;
            }
            n -= f.length - 1;
        }
        int[] head = new int[13];
        n = id;
        put16(head, 0, n == track ? position : 0);
        put16(head, 2, 200);
        put16(head, 4, n);
        put16(head, 6, trackCount());
        put16(head, 8, n);
        head[11] = playState;
        head[12] = online;
        int[] fn = text(utf16(folder), true), tn = text(utf16(trackName(n)), true);
        int[] r = Arrays.copyOf(head, 13 + fn.length + tn.length);
        System.arraycopy(fn, 0, r, 13, fn.length);
        System.arraycopy(tn, 0, r, 13 + fn.length, tn.length);
        return r;
    }

    private int trackCount() {
        int n = 0;
        for (String[] f : folders) {
            n += f.length - 1;
        }
        return n;
    }

    public String trackName(int n) {
        for (String[] f : folders) {
            if (n < f.length) {
                return f[n];
            }
            n -= f.length - 1;
        }
        return "";
    }

    private static byte[] utf16(String s) {
        return s.getBytes(StandardCharsets.UTF_16LE);
    }

    /** The bytes as ints, after a length byte when counted. */
    private static int[] text(byte[] b, boolean counted) {
        int o = counted ? 1 : 0;
        int[] r = new int[b.length + o];
        r[0] = b.length;
        for (int k = 0; k < b.length; k++) {
            r[k + o] = b[k] & 0xFF;
        }
        return r;
    }

    private void reply(int frameType, int[] asked, int[] data) {
        int len = data.length;
        int[] f = new int[len + 16];
        f[0] = f[1] = f[2] = 0xA2;
        f[3] = SDataBuf.FrameStar;
        f[4] = frameType;
        System.arraycopy(asked, 1, f, 5, 4);
        put16(f, 12, len);
        System.arraycopy(data, 0, f, 14, len);
        int x = 0;
        for (int k = 4; k < len + 14; k++) {
            x ^= f[k];
        }
        int bad = asked[0] == ScalpInfo.WRITE ? corrupt : 0;
        f[len + 14] = x ^ (bad == 1 ? 0x01 : 0);
        f[len + 15] = bad == 2 ? 0x55 : ScalpInfo.FrameEnd;
        corrupt -= bad;
        for (int at = 0; at < f.length; at += mtu - 3) {
            byte[] piece = new byte[Math.min(mtu - 3, f.length - at)];
            for (int k = 0; k < piece.length; k++) {
                piece[k] = (byte) f[at + k];
            }
            app.onCharacteristicChanged(gatt, notifyChar, piece);
        }
    }
}
