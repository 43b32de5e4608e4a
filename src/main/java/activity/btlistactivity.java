/*
 * Scans for Bluetooth LE devices and lists those whose names contain both Common.DSP_NAME and
 * Common.DSP_BLEAPP. When the user taps a device, its address goes out by broadcast and the page
 * closes. A scan starts in onCreate and again on each tap of the scan button, and mSearchResponse
 * fills aListdevices as results arrive. That one list is shared by the adapter, the scan button
 * and the callbacks.
 */
package activity;

import Valritix.ValriTixInfo;

import adapter.deviceListAdapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import bt.BTScanitem;
import bt.ClientManager;
import bt.bean.BTDevicebean;

import com.dsp.hy.R;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import comon.Common;

import java.util.ArrayList;
import java.util.List;

//蓝牙搜索页面
public class btlistactivity extends Activity {
    private Context mcontext;//上下文
    private deviceListAdapter deviceListAdapter;
    private BTScanitem btn_serach;
    /**
     * The only list instance: the code here clears it but never reassigns it, so the references
     * held by the adapter and the scan button stay current.
     */
    private List<BTDevicebean> aListdevices = new ArrayList<>();
    private ListView newDeviceListView;
    private final SearchResponse mSearchResponse = new SearchResponse() {
        @Override
        public void onSearchStarted() {
            // Each scan starts from an empty list, so devices from an earlier scan are not carried
            // over.
            aListdevices.clear();
        }

        @Override
        public void onDeviceFounded(final SearchResult device) { // get this device
            // Unnamed devices are skipped because ConBlue calls contains on the name, and
            // getName() can return null.
            if (device.device.getName() != null) {
                if (ConBlue(device.device.getName())) {
                    //把搜索到的设备添加到集合中，已存在则跳过
                    if (aListdevices.size() > 0) {
                        // Devices are matched by address, since one scan can report the same
                        // device more than once; a match ends the callback with nothing changed.
                        for (int i = 0; i < aListdevices.size(); i++) {
                            BTDevicebean btc = aListdevices.get(i);
                            if (btc.device.getAddress().equals(device.device.getAddress())) {
                                return;
                            }
                        }
                    }
                    aListdevices.add(new BTDevicebean(device.device));
                    // Each addition builds and attaches a new adapter, and initClick then
                    // registers the tap listener on it; without that call the listener would stay
                    // on the replaced adapter.
                    deviceListAdapter = new deviceListAdapter(mcontext,aListdevices);
                    newDeviceListView.setAdapter(deviceListAdapter);
                    initClick();
                }
            }

        }

        @Override
        public void onSearchStopped() {
            btn_serach.StopSerach();
            deviceListAdapter.notifyDataSetChanged();// StopSerach emptied the listed devices
        }

        @Override
        public void onSearchCanceled() {
        }
    };

    /**
     * Returns true only when the name holds both substrings; a name with only one of them is
     * rejected.
     */
    private Boolean ConBlue(String name){
        if(name.contains(Common.DSP_NAME) && name.contains(Common.DSP_BLEAPP))
            return true;
        else
            return false;
    }
    //初始化动作
    private void initView() {
        newDeviceListView = findViewById(R.id.deviceRecyclerView);
        // An adapter over the empty list is attached up front so that initClick has something to
        // register the tap listener on.
        deviceListAdapter =new deviceListAdapter(mcontext, aListdevices);
        newDeviceListView.setAdapter(deviceListAdapter);
        btn_serach=findViewById(R.id.button_scan);
        btn_serach.setDeviceList(aListdevices);
        initClick();
    }
    //页面事件
    private void initClick() {
        btn_serach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchDevice();
                aListdevices.clear();
                deviceListAdapter = new deviceListAdapter(mcontext,aListdevices);
                newDeviceListView.setAdapter(deviceListAdapter);
                btn_serach.StartSerach();
            }
        });
        //添加点击事件-可参考Listview中的getlistsitem
        deviceListAdapter.setOnAdpterOnItemClick(new deviceListAdapter.setAdpterOnItemClick() {
            @Override
            @SuppressLint("MissingPermission")
            public void onAdpterClick(int id, int position, View view) {
                // position can index aListdevices directly because the attached adapter was built
                // over that same list.
                BluetoothDevice device = aListdevices.get(position).device;
                sendMsgToConnectBluetooth(Common.DSP_NAME, device);
            }
        });
    }

    //搜索按钮触发执行的响应事件
    private void searchDevice() {
        // 6 s scan
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(6000, 2).build();
        ClientManager.getClient().search(request, mSearchResponse);
    }

    //连接到蓝牙设备
    @SuppressLint("MissingPermission")
    private void sendMsgToConnectBluetooth(String name,BluetoothDevice device){
        try {
            ClientManager.getClient().stopSearch();
            Intent intent = new Intent();
            intent.setAction("valriTix_broadcastReceiver");
            intent.putExtra("notify", ValriTixInfo.BoardCast_ConnectToDevice);
            intent.putExtra("address", device.getAddress());
            // If anything here throws, finish() is skipped and the list stays open.
            mcontext.sendBroadcast(intent);
            //关闭当前页面
            this.finish();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because Android rejects window features requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//实现activity之间的透明背景切换
        setContentView(R.layout.clb_device_list);
        // Set before initView, which builds the adapter with it.
        mcontext=this;
        initView();
        searchDevice();
        btn_serach.StartSerach();
    }
    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
    @Override
    public void onPause()
    {
        super.onPause();
        // Empties the shared list and refreshes the adapter, so returning to this page shows no
        // stale devices.
        aListdevices.clear();
        btn_serach.setDeviceList(aListdevices);
        btn_serach.StopSerach();
        deviceListAdapter.notifyDataSetChanged();
    }

}
