/*
 * Shows and edits the home screen's main volume, mute, input source, mixer source and six user
 * presets, all read from and written to the shared Data.receive_sys record. onCreateView inflates
 * the layout, initView binds the views and calls initClick to attach listeners, then FlashPageUI
 * paints every control from receive_sys. Each user action writes its new value straight into
 * receive_sys, sets the matching Common click flag, resets its counter to 0, and repaints only the
 * control it changed. The source dialogs are handed listener objects built with this fragment.
 * FlashPageUI does nothing until the views have been bound.
 */
package viewFragment;

import CustomView.CirclePicView;

import DataStructure.Data;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dsp.hy.R;

import comon.Common;

import dataGeneral.ManageUtil;

import dialogFragment.effectOpertionDialogFragment;
import dialogFragment.mixerInputsourceDialogFragment;
import dialogFragment.typeSelectDialogFragment;

import selleRa.InputSourceListener;
import selleRa.MainVolumeChangeListener;
import selleRa.MixerInputSourceListener;

import java.util.Arrays;

import tool.LongClickButton;

public class homePageFragment extends Fragment {

    private CirclePicView circlePicView;
    private TextView txt_volume;//音量百分比

    private mixerInputsourceDialogFragment mixerinputsourceDialogFragment;
    private typeSelectDialogFragment type_slectDialogFragment;

    private ImageView img_mute;
    private LinearLayout ly_mute;
    private Button btn_inputsource;
    private Button btn_mixer_inputsource;
    private Button btn_inputsource_txt;
    private LongClickButton btn_inc;
    private LongClickButton btn_sub;

    /**
     * Seven slots, but initView binds only indices 1 to 6, so slot 0 stays null and every loop
     * over this array starts at 1.
     */
    private Button[] btn_read_Group = new Button[7];


    //主音量的加减按钮
    private void MainVal_INC_SUB(boolean flag) {
        // Moves main_vol by one step and clamps it to 0..132, the same maximum that initView gives
        // circlePicView; for example 132 + 1 stays 132 and 0 - 1 stays 0.
        int val = Data.receive_sys.main_vol;
        if (flag) {
            //加
            val = val + 1;
            if (val > 132) {
                val = 132;
            }
        } else {
            //减
            val = val - 1;
            if (val < 0) {
                val = 0;
            }
        }
        // Marks the change as made by the user and restarts main_vol_count from zero. Both are
        // shared fields in Common, set before the new value is stored and repainted.
        Common.main_vol_click = true;
        Common.main_vol_count = 0;
        Data.receive_sys.main_vol = val;
        flashMainVol();
    }


    /**
     * For presets 1 to Common.MAX_UI_GROUP, shows the stored GBK name when checkUserGroupByteNull
     * accepts the bytes, and otherwise shows the Preset string plus the index, such as Preset3.
     * Because it indexes btn_read_Group, MAX_UI_GROUP must be at most 6.
     */
    private void SetToningHomeUserGroupName() {
        for (int i = 1; i <= Common.MAX_UI_GROUP; i++) {
            //设置音效名称可写入
            if (ManageUtil.checkUserGroupByteNull(Data.receive_sys.UserGroup[i])) {
                System.out.println("BUG 这里的值为>>>" + Arrays.toString(Data.receive_sys.UserGroup[i]));
                btn_read_Group[i].setText(ManageUtil.getGBKString(Data.receive_sys.UserGroup[i]));
            } else {
                btn_read_Group[i].setText(getResources().getString(R.string.Preset) + String.valueOf(i));
            }
        }
    }


    private void initClick() {
        img_mute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any flag value other than 1 becomes 1, and 1 becomes 0. Then the click flag is
                // set, the counter is cleared, and the icon is repainted through updateMute.
                if (Data.receive_sys.MainvolMuteFlg == 1) {
                    Data.receive_sys.MainvolMuteFlg = 0;
                } else {
                    Data.receive_sys.MainvolMuteFlg = 1;
                }
                Common.main_mute_click = true;
                Common.main_mute_count = 0;
                updateMute(homePageFragment.this, Data.receive_sys.MainvolMuteFlg);
            }
        });
        // Same toggle as the icon, so tapping the surrounding layout acts exactly like tapping the
        // mute image.
        ly_mute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Data.receive_sys.MainvolMuteFlg == 1) {
                    Data.receive_sys.MainvolMuteFlg = 0;
                } else {
                    Data.receive_sys.MainvolMuteFlg = 1;
                }
                Common.main_mute_click = true;
                Common.main_mute_count = 0;
                updateMute(homePageFragment.this, Data.receive_sys.MainvolMuteFlg);
            }

        });



        btn_mixer_inputsource.setOnClickListener(v -> setMixerInputSource());
        btn_inputsource.setOnClickListener(v -> setType());
        // Dragging the circular control is handled by MainVolumeChangeListener, which is built
        // with this fragment.
        circlePicView.setProgressChangeListener(new MainVolumeChangeListener(this));
        // A long press repeats the same one-step change, with Common.LongClickMax passed to the
        // button, while a single click makes one step.
        btn_inc.setLongClickRepeatListener(() -> MainVal_INC_SUB(true), Common.LongClickMax);
        btn_inc.setOnClickListener(v -> MainVal_INC_SUB(true));
        btn_sub.setLongClickRepeatListener(() -> MainVal_INC_SUB(false), Common.LongClickMax);
        btn_sub.setOnClickListener(v -> MainVal_INC_SUB(false));

        // Each preset button carries its own index as its tag, so one handler serves all six. A
        // click stores the index in Common.UserGroup and then opens the effect dialog for that
        // preset.
        for (int i = 1; i < btn_read_Group.length; i++) {
            btn_read_Group[i].setTag(i);
            btn_read_Group[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int UserGroup = (int) v.getTag();
                    Common.UserGroup = UserGroup;
                    showGroupDialog(homePageFragment.this, UserGroup);
                }
            });
        }


    }


    /**
     * Views must be bound before initClick runs, because every listener is attached to these
     * fields.
     */
    private void initView(View v) {
        img_mute =  v.findViewById(R.id.id_btn_mute);

        btn_inputsource =  v.findViewById(R.id.id_inputsource);
        btn_mixer_inputsource =  v.findViewById(R.id.id_mixer_inputsource);
        btn_inputsource_txt =  v.findViewById(R.id.id_inputsource_txt);
        ly_mute =  v.findViewById(R.id.id_ly_mute);

        txt_volume =  v.findViewById(R.id.id_txt_vol);
        btn_read_Group[1] = v.findViewById(R.id.id_user_group_1);
        btn_read_Group[2] = v.findViewById(R.id.id_user_group_2);
        btn_read_Group[3] = v.findViewById(R.id.id_user_group_3);
        btn_read_Group[4] = v.findViewById(R.id.id_user_group_4);
        btn_read_Group[5] = v.findViewById(R.id.id_user_group_5);
        btn_read_Group[6] = v.findViewById(R.id.id_user_group_6);


        btn_inc = v.findViewById(R.id.id_b_inc);
        btn_sub = v.findViewById(R.id.id_b_sub);
        circlePicView = v.findViewById(R.id.id_main_vol);
        // 132 steps, matching the clamp in MainVal_INC_SUB.
        circlePicView.setMax(132);// 设置点数目的总数


        initClick();
    }

    private Context mContext;
    /**
     * 混控信号源选择
     */
    private void setMixerInputSource() {
        // Passes the current Autosource to the dialog under ST_DataOPT. The one dialog instance is
        // reused, and it is shown and given fresh arguments only if it is not already added, so
        // repeated taps do not stack copies. Its listener is replaced on every call.
        Bundle bundle = new Bundle();
        bundle.putInt("ST_DataOPT", Data.receive_sys.Autosource);
        if (mixerinputsourceDialogFragment == null) {
            mixerinputsourceDialogFragment = new mixerInputsourceDialogFragment();
        }
        if (!mixerinputsourceDialogFragment.isAdded()) {
            mixerinputsourceDialogFragment.setArguments(bundle);
            mixerinputsourceDialogFragment.show(getActivity().getFragmentManager(), "type_slectDialogFragment");
        }
        mixerinputsourceDialogFragment.OnSetOnClickDialogListener(new MixerInputSourceListener(this));

    }

    /**
     * 静音按键
     */
    private void setMute(int val) {             //0 静音按键被按下  1  静音按键被取消
        // A value of 1 shows the normal icon and background; every other value shows the pressed
        // look.
        if (val == 1) {
            img_mute.setImageResource(R.mipmap.output_mute_normal);
            ly_mute.setBackgroundResource(R.drawable.btn_normal);
        } else {
            img_mute.setImageResource(R.mipmap.output_mute_press);
            ly_mute.setBackgroundResource(R.drawable.btn_press);
        }
    }




    /**
     * 信号源选择
     */
    private void setType() {
        // Same reuse pattern as the mixer dialog, but it sends input_source. Note that both
        // dialogs are shown under the same fragment tag.
        Bundle bundle = new Bundle();
        bundle.putInt("ST_DataOPT", Data.receive_sys.input_source);
        if (type_slectDialogFragment == null) {
            type_slectDialogFragment = new typeSelectDialogFragment();
        }
        if (!type_slectDialogFragment.isAdded()) {
            type_slectDialogFragment.setArguments(bundle);
            type_slectDialogFragment.show(getActivity().getFragmentManager(), "type_slectDialogFragment");
        }
        type_slectDialogFragment.OnSetOnClickDialogListener(new InputSourceListener(this));
    }


    private void showBottomDialog(int selectID) {
        // Unlike the source dialogs, this creates a new effect dialog on every call and shows it
        // without an isAdded check. The chosen preset index is passed as UserGroup.
        DialogFragment dialogFragment = new effectOpertionDialogFragment();
        Bundle dataToFragment=new Bundle();
        dataToFragment.putInt("UserGroup",selectID);
        dialogFragment.setArguments(dataToFragment);
        dialogFragment.show(getActivity().getFragmentManager(), "userGroupDialogFragment");
    }



    /**
     * 页面刷新
     */
    public void FlashPageUI() {
        // txt_volume is null until initView has run, so calls made before onCreateView return
        // here.
        if(txt_volume==null){
            return;
        }

        setMute(Data.receive_sys.MainvolMuteFlg);
        SetToningHomeUserGroupName();
        flashInputSource();
        flashMixerInputSource();
        flashMainVol();



    }

    public void flashInputSource() {
        // Codes 0 to 5 each map to a label. Any other value, including negatives, shows usb_dac.
        switch (Data.receive_sys.input_source) {
            case 0:
                btn_inputsource.setText(R.string.hi_level);
                break;
            case 2:
                btn_inputsource.setText(R.string.bluetooth);
                break;
            case 1:
                btn_inputsource.setText(R.string.aux);
                break;
            case 3:
                btn_inputsource.setText(R.string.optical);
                break;
            case 4:
                btn_inputsource.setText(R.string.coaxial);
                break;
            case 5:
                btn_inputsource.setText(R.string.player);
                break;
            default:
                btn_inputsource.setText(R.string.usb_dac);
                break;
        }
    }


    public void flashMainVol() {
        //主音量
        circlePicView.setProgress(Data.receive_sys.main_vol);
        // The display shows half the step value as a double; for example 75 gives 37.5 and 132
        // gives 66.0.
        String value = String.valueOf((Double.valueOf(Data.receive_sys.main_vol)) / 2);
        txt_volume.setText(String.valueOf(value));
    }

    public void flashMixerInputSource() {
        // This field uses its own codes: 3 means usb_dac here, while for input_source 3 means
        // optical. Values above 3 or below 0 show close.
        switch (Data.receive_sys.Autosource) {
            case 0:
                btn_mixer_inputsource.setText(R.string.hi_level);
                break;
            case 2:
                btn_mixer_inputsource.setText(R.string.bluetooth);
                break;
            case 1:
                btn_mixer_inputsource.setText(R.string.aux);
                break;
            case 3:
                btn_mixer_inputsource.setText(R.string.usb_dac);
                break;
            default:
                btn_mixer_inputsource.setText(R.string.close);
                break;
        }
    }


    /**
     * These static wrappers let code outside this class that holds a fragment reference reach the
     * private setMute and showBottomDialog.
     */
    public static void updateMute(homePageFragment page, int val) {
        page.setMute(val);
    }

    public static void showGroupDialog(homePageFragment page,int selectID){
        page.showBottomDialog(selectID);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View v = inflater.inflate(R.layout.fragment_home, container, false);
        mContext = getActivity().getApplicationContext();

        initView(v);

        // Runs after initView, so the null guard in FlashPageUI passes and every control starts
        // out matching receive_sys.
        FlashPageUI();
        return v;
    }
}
