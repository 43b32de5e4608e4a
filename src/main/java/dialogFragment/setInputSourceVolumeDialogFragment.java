/*
 * Shows a dialog with six input-source volume rows, each bound to one volume field of the shared
 * Data.receive_sys object. Each row is known by its index 0 to 5, which initView stores as a tag
 * on the row's views; the same index picks the field in getInputSourceVolume, setInputSourceVolume
 * and the seek bar listener. onCreateView inflates the layout, wires the rows, then calls
 * FlashPageUI for visibility and value labels and setSeekbar for bar positions. Button steps and
 * bar drags write straight into the shared fields, then redraw the page from those fields.
 */
package dialogFragment;

import DataStructure.Data;

import Item.SourceVolumeItem;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dsp.hy.R;

import comon.Common;

import tool.HorizontalProgressSeekBar;

/**
 * Dialog for the per-source volume levels; it reads and writes Data.receive_sys directly, so edits
 * made here are seen by any other code that reads those fields.
 */
@SuppressLint("NewApi")
public class setInputSourceVolumeDialogFragment extends DialogFragment implements View.OnTouchListener {


    private int SYNC_INCSUB = 0;
    private OnFreqDialogFragmentChangeListener mFreqListener;

    /**
     * Index order must match the switch cases: 0 high level, 1 low level, 2 Bluetooth, 3 digital,
     * 4 player, 5 USB audio. Filled only in initView, so FlashPageUI and setSeekbar need initView
     * to have run first.
     */
    private SourceVolumeItem[] sourceVolumeItems=new SourceVolumeItem[6];
    /**
     * Chooses row visibility and the row 4 label from the device version string, then writes each
     * field's current value into its row label. It does not move the seek bars; setSeekbar does
     * that.
     */
    private void FlashPageUI(){


        if(Common.DeviceVerString.contains(Common.MCUString)) {
            sourceVolumeItems[3].setVisibility(View.VISIBLE);
            sourceVolumeItems[5].setVisibility(View.VISIBLE);

            sourceVolumeItems[4].txt_ch.setText(getContext().getResources().getString(R.string.player));
        }else {
            sourceVolumeItems[3].setVisibility(View.GONE);

            sourceVolumeItems[4].txt_ch.setText(getContext().getResources().getString(R.string.digitplayer));
            sourceVolumeItems[5].setVisibility(View.VISIBLE);
            if(Common.DeviceVerString.contains(Common.MCUString_III)){
                sourceVolumeItems[5].setVisibility(View.GONE);
            }
        }

        sourceVolumeItems[0].btn_val.setText(String.valueOf(Data.receive_sys.HighLevelVol));
        sourceVolumeItems[1].btn_val.setText(String.valueOf(Data.receive_sys.LowlevelVol));
        sourceVolumeItems[2].btn_val.setText(String.valueOf(Data.receive_sys.BluetoothVol));
        sourceVolumeItems[3].btn_val.setText(String.valueOf(Data.receive_sys.DigitVol));
        sourceVolumeItems[4].btn_val.setText(String.valueOf(Data.receive_sys.PlayerVol));
        sourceVolumeItems[5].btn_val.setText(String.valueOf(Data.receive_sys.UsbAudioVol));


        return ;
    }
    /**
     * Steps one row by 1 and clamps to 0..100, matching the bar maximum set in initView. For
     * example, with BluetoothVol at 100, pos 2 and isInc true give 101, clamped back to 100. With
     * 0 and a decrement the value stays 0. After the write, bars and labels are both redrawn.
     */
    private void InputSourceValume_INC_SUB(boolean isInc,int pos){
        int val=getInputSourceVolume(pos);
        if(isInc){
            val++;
            if(val>100) val=100;
        }else{
            val--;
            if(val<0) val=0;
        }
        setInputSourceVolume(pos,val);
        setSeekbar();
        FlashPageUI();
    }
    /**
     * Static hook so other code holding the dialog can redraw the value labels, for example after
     * new values arrive in Data.receive_sys. It needs the dialog's views to exist.
     */
    public static void refreshPageUI(setInputSourceVolumeDialogFragment mInputSourceVolume){
        mInputSourceVolume.FlashPageUI();
    }
    /**
     * Any pos outside 0..5 gives 0.
     */
    private int getInputSourceVolume(int pos){
        switch (pos) {
            case 0: return Data.receive_sys.HighLevelVol;
            case 1: return Data.receive_sys.LowlevelVol;
            case 2: return Data.receive_sys.BluetoothVol;
            case 3: return Data.receive_sys.DigitVol;
            case 4: return Data.receive_sys.PlayerVol;
            case 5: return Data.receive_sys.UsbAudioVol;
        }
        return 0;
    }

    private void initView(View v){
        sourceVolumeItems[0]=v.findViewById(R.id.id_hi_level);
        sourceVolumeItems[1]=v.findViewById(R.id.id_aux_volume);
        sourceVolumeItems[2]=v.findViewById(R.id.id_bluetooth_volume);
        sourceVolumeItems[3]=v.findViewById(R.id.id_spdif_volume);
        sourceVolumeItems[4]=v.findViewById(R.id.id_player_volume);
        sourceVolumeItems[5]=v.findViewById(R.id.id_usb_audio_volume);
        // Each row's index is stored as a tag on every view in the row, so a shared listener can
        // read the tag back to learn which field to change.
        for (int i=0;i<sourceVolumeItems.length;i++){
            sourceVolumeItems[i].setTag(i);
            sourceVolumeItems[i].btn_inc.setTag(i);
            sourceVolumeItems[i].btn_sub.setTag(i);
            sourceVolumeItems[i].horizontalProgressSeekBar.setTag(i);
            sourceVolumeItems[i].txt_ch.setTag(i);
            sourceVolumeItems[i].btn_val.setTag(i);

            sourceVolumeItems[i].txt_ch.setText(Common.inputSourceValTitle[i]);
            // A maximum of 100 keeps dragged values in the same range as the button clamp.
            sourceVolumeItems[i].horizontalProgressSeekBar.setProgressMax(100);
            sourceVolumeItems[i].ly_mixer.setTag(i);
            sourceVolumeItems[i].ly_mixer.setBackgroundResource(R.color.transparent);

        }
        for (int i=0;i<sourceVolumeItems.length;i++){
            sourceVolumeItems[i].horizontalProgressSeekBar.setOnSeekBarChangeListener(new HorizontalProgressSeekBar.horizontalProgressSeekBarLister() {
                @Override
                public void onProgressChanged(View seekBar, int progress) {
                    // The seek bar's tag is the row index set in the loop above.
                    int pos=(int)seekBar.getTag();
                    switch (pos){
                        case 0:Data.receive_sys.HighLevelVol=progress; break;
                        case 1:Data.receive_sys.LowlevelVol=progress; break;
                        case 2:Data.receive_sys.BluetoothVol=progress; break;
                        case 3:Data.receive_sys.DigitVol=progress; break;
                        case 4:Data.receive_sys.PlayerVol=progress; break;
                        case 5:Data.receive_sys.UsbAudioVol=progress; break;
                    }
                    // Only the text is refreshed here. The bar already shows progress.
                    refreshPageUI(setInputSourceVolumeDialogFragment.this);
                }
            });
            // Long-press repeat steps this button's own row, like a click does.
            final int row = i;
            sourceVolumeItems[i].btn_inc.setLongClickRepeatListener(()->InputSourceValume_INC_SUB(true,Common.currentInputVolume=row),Common.LongClickMax);
            // The assignment inside the argument records the stepped row in
            // Common.currentInputVolume before the step runs. A click reads the row from the view
            // tag, and a long-press uses the captured row; both give the same index.
            sourceVolumeItems[i].btn_inc.setOnClickListener(view ->InputSourceValume_INC_SUB(
                    true,Common.currentInputVolume=(int)view.getTag())
            );
            sourceVolumeItems[i].btn_sub.setLongClickRepeatListener(()->InputSourceValume_INC_SUB(false,Common.currentInputVolume=row),Common.LongClickMax);
            sourceVolumeItems[i].btn_sub.setOnClickListener(view ->InputSourceValume_INC_SUB(
                    false,Common.currentInputVolume=(int)view.getTag())
            );
        }

    }

    /**
     * Any pos outside 0..5 changes nothing.
     */
    private void setInputSourceVolume(int pos,int val){
        switch (pos) {
            case 0: Data.receive_sys.HighLevelVol=val;break;
            case 1: Data.receive_sys.LowlevelVol=val;break;
            case 2: Data.receive_sys.BluetoothVol=val;break;
            case 3: Data.receive_sys.DigitVol=val;break;
            case 4: Data.receive_sys.PlayerVol=val;break;
            case 5: Data.receive_sys.UsbAudioVol=val;break;
        }
    }

    /**
     * Moves all six bars to the values now held in Data.receive_sys.
     */
    private void setSeekbar(){
        sourceVolumeItems[0].horizontalProgressSeekBar.setProgress(Data.receive_sys.HighLevelVol);
        sourceVolumeItems[1].horizontalProgressSeekBar.setProgress(Data.receive_sys.LowlevelVol);
        sourceVolumeItems[2].horizontalProgressSeekBar.setProgress(Data.receive_sys.BluetoothVol);
        sourceVolumeItems[3].horizontalProgressSeekBar.setProgress(Data.receive_sys.DigitVol);
        sourceVolumeItems[4].horizontalProgressSeekBar.setProgress(Data.receive_sys.PlayerVol);
        sourceVolumeItems[5].horizontalProgressSeekBar.setProgress(Data.receive_sys.UsbAudioVol);
    }




    /**
     * initView must run before FlashPageUI and setSeekbar, because both index into
     * sourceVolumeItems.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState){
        //透明背景
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window background is made transparent so that only the inflated layout's own
        // background shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置视图
        final View view = inflater.inflate(R.layout.clb_set_inputsource_dialog, container, false);
        initView(view);
        FlashPageUI();
        setSeekbar();
        return view;
    }

    /**
     * Stores the callback, replacing any listener set before.
     */
    public void OnSetFreqDialogFragmentChangeListener(OnFreqDialogFragmentChangeListener onFreqDialogFragmentChangeListener) {
        mFreqListener = onFreqDialogFragmentChangeListener;
    }

    public interface OnFreqDialogFragmentChangeListener {
         void onFreqSeekBarListener(int result,int temp,boolean isSlave);
    }


    /**
     * Returning false leaves the touch event unconsumed, so it goes on to the view's other
     * handlers.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        System.out.println("BUG 进来--====-=");
        return false;
    }
}
