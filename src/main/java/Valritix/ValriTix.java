/*
 * Runs the device link as a bound Android service. A broadcast with the connect notify creates a
 * BleChatService wired to mHandleBle. That handler turns link-state and received-byte messages
 * into uiHandler messages or parser calls. uiHandler then loads data, enables sending,
 * disconnects, or rebroadcasts "freshen_BroadcastReceiver" with a notify code for screens to
 * refresh. A background send loop idles until SendDataCommon.connect is set, then drains the data
 * queue, then the BLE list, then LED packages. When the data queue empties while
 * Common.need_synchronous is set, message 4 runs connected(). State is shared through static
 * fields and flags, and mContext is set only in onCreate, so the static helpers need the service
 * to have been created first.
 */
package Valritix;

import DataStructure.Data;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import bt.BleChatService;
import bt.SendDataCommon;

import com.dsp.hy.R;
import com.google.gson.Gson;

import comon.Common;
import comon.ScalpInfo;
import comon.bean.music_info;

import dataGeneral.DataProcess;
import dataGeneral.ReceiveData;

import tool.ToolUitl;

import util.byteUtil;
import util.fileUtils;

public class ValriTix extends Service {

    /**
     * onBind returns an instance of this, and a bound client calls getService to reach the running
     * service object.
     */
    public class MyBinder extends Binder {  //通过Binder实现了调用者(client）与Service之间的通信。
       public ValriTix getService() {
            return ValriTix.this;
        }

    }
    /**
     * Static, so the static helpers can use it; it is assigned the application context in onCreate
     * and is null before that.
     */
    private static   Context mContext;
    /**
     * Created when the class loads, with no explicit looper, so it runs on the looper of the
     * thread that first initialises the class. Codes 3, 6, 7, 8, 9, 10 and 11 are each rebroadcast
     * as a notify value: 3 becomes 0, 6 becomes 4, 7, 9 and 10 become 5, 8 becomes 6, and 11
     * becomes 8.
     */
    public static Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Intent intent;
            switch (msg.what) {

                case 1:
                    disconnect();
                    break;
                case 2:
                    DataProcess.LoadData();
                    // Setting this flag lets the send loop leave its 20 ms idle wait and start
                    // sending.
                    SendDataCommon.connect = true;
                    ToolUitl.showShortToast(getAppContext(),
                            getAppContext().getResources().getString(R.string.try_connect));
                    break;
                case 4:
                    notifyConnected();
                    break;

                case 3:
                    intent = new Intent();
                    intent.setAction("freshen_BroadcastReceiver");
                    intent.putExtra("notify", 0);
                    getAppContext().sendBroadcast(intent);
                    break;


                case 6:
                    intent = new Intent();
                    intent.setAction("freshen_BroadcastReceiver");
                    intent.putExtra("notify", 4);
                    getAppContext().sendBroadcast(intent);
                    break;
                case 7:
                case 9:
                case 10:
                    intent = new Intent();
                    intent.setAction("freshen_BroadcastReceiver");
                    intent.putExtra("notify", 5);
                    getAppContext().sendBroadcast(intent);
                    break;
                case 8:
                    intent = new Intent();
                    intent.setAction("freshen_BroadcastReceiver");
                    intent.putExtra("notify", 6);
                    getAppContext().sendBroadcast(intent);
                    break;
                case 11:
                    intent = new Intent();
                    intent.setAction("freshen_BroadcastReceiver");
                    intent.putExtra("notify", 8);
                    getAppContext().sendBroadcast(intent);
                    break;
            }
        }
    };


    /**
     * Static accessor used by the receiver, so each new BleChatService reports to this instance's
     * mHandleBle.
     */
    public static Handler getHandleBle(final ValriTix service) {
        return service.mHandleBle;
    }

    private final IBinder binder = new MyBinder();     // 需要一个binder

    private ValriTix_BroadcastReceiver valriTix_broadcastReceiver;

    /**
     * Holds this instance's loop thread; onDestroy compares it with sendLoop so a service clears
     * only the loop it started.
     */
    private Thread sThread = null;
    /**
     * Shared by BLE_LESend and disconnect; a connect request replaces it and disconnect sets it to
     * null.
     */
    private static BleChatService bleServiceS;
    private static boolean Again_Send;
    private BluetoothAdapter mBluetoothAdapter = null;

    /**
     * Runs from uiHandler message 4 once syncing ends. It marks loading complete and turns on
     * synchronousSign, so the send loop then calls CompareData(true) whenever the data queue is
     * empty. It clears the pending send list, then broadcasts notify 2 with state true, followed
     * by notify 1.
     */
    private static void connected() {

        ToolUitl.showShortToast(mContext, mContext.getString(R.string.data_success));
        ScalpInfo.load_complete = true;
        Common.synchronousSign = true;
        SendDataCommon.sendList.clear();
        DataProcess.CompareData(false);
        Intent intent;
        intent = new Intent();
        intent.setAction("freshen_BroadcastReceiver");
        intent.putExtra("notify", 2);
        intent.putExtra("state",true);
        mContext.sendBroadcast(intent);

        intent = new Intent();
        intent.setAction("freshen_BroadcastReceiver");
        intent.putExtra("notify", 1);

        mContext.sendBroadcast(intent);
        // Music info and the list are read only when the player reports online as 1 and the
        // device's input source equals the app's current one.
        if (Data.receive_player.device_online == 1 && Data.receive_sys.input_source == Common.currentInputSource) {
            DataProcess.ReadCurrentMusic();
            DataProcess.ReadList();
        }
    }

    public static Context getAppContext() {
        return mContext;                        // 返回当前程序的上下文环境
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }                       // 需要override一个binder方法

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();

        valriTix_broadcastReceiver = new ValriTix_BroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("valriTix_broadcastReceiver");
        registerReceiver(valriTix_broadcastReceiver, intentFilter);
        Thread mSend = new Thread(sendThread);
        sendLoop = sThread = mSend;
        mSend.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("ContentValues", "onDestroy()");
        unregisterReceiver(valriTix_broadcastReceiver);
        if (sendLoop == sThread) {
            sendLoop = null;
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.i("ContentValues", "onUnbind()");
        return super.onUnbind(intent);
    }

    public static BleChatService getBleServiceS() {
        return bleServiceS;
    }

    public static BleChatService setBleServiceS(BleChatService bleServiceS) {
        ValriTix.bleServiceS = bleServiceS;
        return bleServiceS;
    }

    /**
     * Does nothing when no BLE service exists. After each write it sleeps 60 ms on the calling
     * thread, so back-to-back calls are spaced at least that far apart.
     */
    public static void BLE_LESend(byte[] Data) {
        if (bleServiceS != null) {
            bleServiceS.write(Data);
            System.out.println("BUG 发送了值>>>" + byteUtil.ByteArrToHex(Data));

            try {
                Thread.sleep(60);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void notifyConnected() {
        connected();
    }

    /**
     * Runs from uiHandler message 1. Clearing connect sends the loop back to idle, and both queues
     * are emptied so nothing stale goes out on the next link. SendFlg is reset to 0, which reopens
     * the loop's BLE-list and LED branch. After the state-false broadcast and the toast, the BLE
     * service is disconnected and dropped.
     */
    public static void disconnect() {
        Common.DeviceVerString = "";
        Common.need_synchronous = false;
        SendDataCommon.connect = false;
        SendDataCommon.RcvFlg = 1;
        SendDataCommon.SendFlg = 0;
        SendDataCommon.sendList.clear();
        SendDataCommon.sendListbufferList.clear();


        Intent intent;
        intent = new Intent();
        intent.setAction("freshen_BroadcastReceiver");
        intent.putExtra("notify", 2);
        intent.putExtra("state",false);
        mContext.sendBroadcast(intent);

        ToolUitl.showShortToast(mContext, mContext.getResources().getString(R.string.disconnect));
        if (bleServiceS != null) {
           bleServiceS.disconnect();
            bleServiceS = null;
        }
    }

    public void writeSD(music_info music_info) {


        // Gson 为序列化类
        Gson gson = new Gson();
        // Gson turns the object into a JSON string, which is then written to the log file between
        // dashes and angle brackets.
        String str = gson.toJson(music_info); // 转为 Json 字符串
        System.out.println("序列化：" + str.toString());
        // 写 json字符串数据
        fileUtils.writeString2File(fileUtils.APP_LOG, fileUtils.fileName, "-------" + str + ">>>>>>");


    }

    @SuppressLint("HandlerLeak")
    private final Handler mHandleBle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 1:
                    switch (msg.arg1) {
                        case 0:
                            Message message = Message.obtain();
                            message.what = 2;
                            uiHandler.sendMessage(message);
                            break;

                        case 1:
                            message = Message.obtain();
                            message.what = 1;
                            uiHandler.sendMessage(message);
                            break;
                    }
                    break;
                case 2:
                    byte[] buf = (byte[]) msg.obj;
                    int size = msg.arg1;
                    // Only the first arg1 bytes are parsed, one at a time in order, each masked
                    // with ScalpInfo.FF before it is passed to the receive parser.
                    for (int i = 0; i < size; i++) {
                        ReceiveData.ReceiveDataProcess(buf[i] & ScalpInfo.FF);
                    }
                    break;
            }


        }
    };




    // Posts message 8 to the UI handler after a short delay.
    private static Runnable eRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // An interrupt during the wait is rethrown as an unchecked exception, so message 8
                // is then not posted.
                throw new RuntimeException(e);
            }
            Message message = Message.obtain();
            message.what = 8;
            uiHandler.sendMessage(message);
        }
    };


    /** The send loop of the live service; it ends when its service is destroyed or a newer one starts. */
    private static volatile Thread sendLoop;
    /**
     * Send loop runs until its service is destroyed or a newer one starts its own, and idles until
     * SendDataCommon.connect is set, which happens on uiHandler message 2. Queued data packets
     * always go before the BLE list and LED packages.
     */
    private Runnable sendThread = new Runnable() {
        @Override
        public void run() {
            // Checked once per pass, so after onDestroy clears sendLoop, or a newer onCreate
            // replaces it, this thread stops only after finishing its current pass and any sleep
            // in it.
            while (sendLoop == Thread.currentThread()) {
                if (!SendDataCommon.connect) {
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (!DataProcess.isDataQueueNull()) {
                        DataProcess.SendPackets();      //发送数据!!!!!!
                        if (!DataProcess.isDataQueueNull()) {
                            // The head of sendList is removed after a send only while the data
                            // queue still reports entries.
                            SendDataCommon.sendList.remove(0);
                        }
                        if (DataProcess.isDataQueueNull()) {
                            if (Common.need_synchronous) {
                                // The flag is cleared before posting, so later empty passes do not
                                // post message 4 again until something sets need_synchronous anew.
                                Common.need_synchronous = false;
                                Message message = Message.obtain();
                                message.what = 4;
                                uiHandler.sendMessage(message);
                            }

                        }

                    } else {
                        if (Common.synchronousSign) {
                            DataProcess.CompareData(true);
                        }
                        // The BLE list and LED packages go out only while SendFlg is 0; disconnect
                        // sets it back to 0.
                        if (SendDataCommon.SendFlg == 0) {
                            if (!DataProcess.isBleListNull()) {
                                DataProcess.sendBleListPackage();
                                try {
                                    Thread.sleep(150);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                if (!DataProcess.isBleListNull()) {
                                    // The head of the buffer list is dropped only while the BLE
                                    // list still reports entries, 150 ms after each send.
                                    SendDataCommon.sendListbufferList.remove(0);

                                }
                            } else {

                                // With both queues empty, an LED package is sent on every pass,
                                // about every 200 ms plus the send time.
                                DataProcess.sendLedPackage();

                                try {
                                    Thread.sleep(200);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Registered in onCreate for the "valriTix_broadcastReceiver" action. The intent must carry
     * extras with a notify value, which is compared to the connect constant as text.
     */
    public class ValriTix_BroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getExtras().get("notify").toString().equals(ValriTixInfo.BoardCast_ConnectToDevice)) {
                String str_address = intent.getStringExtra("address");
                if (getBleServiceS() != null) {
                    // Any existing link is disconnected and cleared first, so only one
                    // BleChatService is held at a time.
                    getBleServiceS().disconnect();
                    setBleServiceS(null);
                }
                // The new service reports to this instance's mHandleBle, so its link-state message
                // 1 with arg1 0 later triggers data loading and sending.
                setBleServiceS(new BleChatService(str_address, ValriTix.getHandleBle(ValriTix.this)));


                        getBleServiceS().connectDevice();

            }


        }
    }

}
