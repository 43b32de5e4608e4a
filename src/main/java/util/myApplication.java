/*
 * Sets up shared state once when the Android application process starts. The instance and a
 * Context are kept in static fields for other code. Fresco, the Bluetooth library and the Data and
 * CommonUtil tables are then initialized, the context is handed to DataProcess and ReceiveData,
 * and each EQflag.EQ_BW entry is printed to standard output.
 */
package util;

import DataStructure.Data;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.inuker.bluetooth.library.BluetoothContext;

import comon.EQflag;

import app.bundle.MiscUtil;

import dataGeneral.CommonUtil;
import dataGeneral.DataProcess;
import dataGeneral.ReceiveData;

public class myApplication extends Application {
    private static myApplication instance;
    public static Context mContext;
    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both statics are assigned first, since the setup calls below take mContext as their
        // argument.
        instance=this;
        mContext=this;
        // The new Data object is not stored; only its construction is needed here.
        new Data();
        Fresco.initialize(this);
        BluetoothContext.set(this);
        CommonUtil.setMixerName1(mContext);
        CommonUtil.setOutputName1(mContext);
        CommonUtil.setInputSourceValTitle(mContext);
        CommonUtil.FillChannelType();
        CommonUtil.initDefault();
        CommonUtil.setInputEQ(mContext);
      DataProcess.setContent(mContext);
      ReceiveData.setContent(mContext);
         for (int i=0;i<EQflag.EQ_BW.length;i++){
            System.out.println(MiscUtil.newBuilderWithIntAndText("BUG i===",i,"=========").append(EQflag.EQ_BW[i]).toString());
        }
    }
}
