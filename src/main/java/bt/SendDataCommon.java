package bt;

import java.util.Vector;

/**
 * Link state shared by ValriTix's send thread, ReceiveData and the screens, and the two frame
 * queues: sendList (frames that wait for the device's answer) and sendListbufferList (frames sent
 * without waiting). Both queues are used from the UI thread and the send thread.
 */
public class SendDataCommon {
    public static volatile boolean connect = false;
    public static volatile int RcvFlg = 1;
    public static volatile int SendFlg = 0;
    public static volatile boolean again_send = false;
    public static volatile boolean DeviceCorrect = false;

    public static boolean Baotou_Pass = false;
    public static int BaotouCnt = 0;
    public static int DataCnt = 0;

    public static final FrameList sendList = new FrameList();
    public static final FrameList sendListbufferList = new FrameList();

    /**
     * A frame queue. The sender takes the head with head() and drops it with remove(0) when done;
     * if the queue was cleared or refilled by the other thread meanwhile, remove(0) leaves the new
     * frames alone.
     */
    public static class FrameList extends Vector<byte[]> {
        private byte[] sending;

        public synchronized byte[] head() {
            sending = isEmpty() ? null : get(0);
            return sending;
        }

        @Override
        public synchronized byte[] remove(int index) {
            return index < size() && (index > 0 || get(0) == sending) ? super.remove(index) : null;
        }
    }
}
