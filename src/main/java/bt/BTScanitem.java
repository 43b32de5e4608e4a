/*
 * A RelativeLayout that inflates a scan row, spins its image with an endless animator and runs a
 * five-second countdown that shows the remaining seconds in the title. StartSerach restarts the
 * countdown and the animator. StopSerach hides the image, resets the title, empties the device
 * list and cancels both. setDeviceList supplies the list the countdown checks when it ends; if
 * that list holds a device, the first one is sent out by broadcast to be connected and the hosting
 * activity is finished. The anonymous timer reaches this view's context and list through the
 * static accessors at the bottom.
 */
package bt;

import Valritix.ValriTixInfo;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bt.bean.BTDevicebean;

import com.dsp.hy.R;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import comon.Common;

import java.util.ArrayList;
import java.util.List;

import tool.MyAnimatorUpdateListener;

public class BTScanitem extends RelativeLayout {
    /**
     * Built once in init and reused: StartSerach cancels it and then starts it again, so each call
     * restarts the full 5000 ms countdown with 1000 ms ticks.
     */
    public CountDownTimer startConnect;
    public  SimpleDraweeView BtnImg;
    private MyAnimatorUpdateListener listener;
    private ObjectAnimator anim;
  
    private Context mContext;
    public TextView TV_Title;
    /**
     * Starts as an empty private list, but setDeviceList stores the caller's list reference
     * itself, so the clear() in StopSerach also empties the caller's list.
     */
    private List<BTDevicebean> aListdevices =new ArrayList();
    /**
     * Every constructor chains into the three-argument one, so init runs once for each instance.
     */
    public BTScanitem(Context context) {
        this(context, null);
    }

    public BTScanitem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public BTScanitem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    public void StartSerach(){
        BtnImg.setVisibility(VISIBLE);
        TV_Title.setText(mContext.getResources().getString(R.string.scanning));
        startConnect.cancel();
        startConnect.start();
        anim.start();
    }
    public void StopSerach(){
        BtnImg.setVisibility(GONE);
        TV_Title.setText(mContext.getResources().getString(R.string.spp_le_button_scan));
        aListdevices.clear();;
        startConnect.cancel();
        anim.cancel();
    }

    public void setDeviceList(List<BTDevicebean> aListdevices){
        this.aListdevices =aListdevices;
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.clb_viewitem_scaningitem, this);

        TV_Title =findViewById(R.id.id_title);
        // After 5 seconds of scanning, connect to the first device found
        startConnect = new CountDownTimer(5000, 1000) {
            public void onTick(long millisUntilFinished) {
                // The count is shown rounded up: with 3400 ms left, 3400 / 1000 + 1 gives 4, so
                // the title reads "(4)".
                TV_Title.setText(getItemContext(BTScanitem.this).getResources().getString(R.string.scanning) + " (" + (millisUntilFinished / 1000 + 1) + ")");
            }
            public void onFinish() {
                // If the list is still empty, the timer is not restarted; the title drops back to
                // the plain scanning text while the animation keeps running until StopSerach is
                // called.
                if(getDeviceList(BTScanitem.this).size()>0){
                    BluetoothDevice device = ((BTDevicebean) getDeviceList(BTScanitem.this).get(0)).device;
                    System.out.println("\u8fd9\u4e2a\u7684\u5b9e\u5728\u662f >>> "+device);

                    connectBluetoothDevice(BTScanitem.this,Common.DSP_NAME,device);
                    // The device has already been read from the list, so StopSerach can clear the
                    // list afterwards without losing it.
                    StopSerach();
                    cancel();
                    return;
                }
                TV_Title.setText(getItemContext(BTScanitem.this).getResources().getString(R.string.scanning));
            }

        };



        BtnImg = findViewById(R.id.my_image);

        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setCornersRadius(context.getResources().getDimensionPixelOffset(R.dimen.space_13));
        GenericDraweeHierarchy hierarchy =  new GenericDraweeHierarchyBuilder(context.getResources())
                .build();
        hierarchy.setRoundingParams(roundingParams);
        BtnImg.setHierarchy(hierarchy);


        // Spin the image continuously from 0 to 180 degrees while scanning
        LinearInterpolator interpolator = new LinearInterpolator();
        // Each cycle turns the image from 0 to 180 degrees over 2000 ms at constant speed, then
        // restarts from 0. Because it is started at the end of init, the image spins as soon as
        // the view is built, even before StartSerach.
        anim = ObjectAnimator.ofFloat(BtnImg, "rotation", 0.0f, 180f);
        anim.setDuration(2000);
        anim.setInterpolator(interpolator);

        anim.setRepeatMode(ValueAnimator.RESTART);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        listener = new MyAnimatorUpdateListener(anim);
        anim.addUpdateListener(listener);
        anim.start();
    }



    public static void connectBluetoothDevice(BTScanitem item, String devicename, BluetoothDevice device){
        item.sendMsgToConnectBluetooth(devicename,device);
    }
    @SuppressLint("MissingPermission")
    private void sendMsgToConnectBluetooth(String devicename, BluetoothDevice device) {
        // Any exception is caught and printed. If mContext is not an Activity, the broadcast has
        // already been sent by the time the cast fails, and only the finish() call is skipped.
        try {
            ClientManager.getClient().stopSearch();
            // Ask the background service to connect to the device
            Intent intent = new Intent();
            // The connect command goes under "notify" and the device's hardware address under
            // "address".
            intent.setAction("valriTix_broadcastReceiver");
            intent.putExtra("notify", ValriTixInfo.BoardCast_ConnectToDevice);
            intent.putExtra("address", device.getAddress());
            mContext.sendBroadcast(intent);
            ((Activity)mContext).finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These static accessors let the anonymous CountDownTimer read this instance's private fields
     * through BTScanitem.this.
     */
    public static Context getItemContext(BTScanitem item){ return  item.mContext;}
    public static List getDeviceList(BTScanitem item){ return item.aListdevices;}




}
