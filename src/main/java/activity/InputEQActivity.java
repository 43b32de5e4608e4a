/*
 * Edits the equalizer for the output channel picked in Common.OutputChannel: the seven rows filled
 * by initView, plus a high and a low frequency limit. All values live in the shared
 * Data.receive_ouput record for that channel. Row buttons set the shared selection (Common.EQ_Num
 * for the band, Common.EQ_Type for the field) and the local Type mode. The up/down arrows and
 * drags on the Manual_EQ curve then change the selected value within fixed limits and redraw the
 * curve, the row labels and the readout. A reset dialog copies default band settings back, and the
 * recover button switches between flattening every gain and restoring the gains it saved in
 * Data.bypass_ouput.
 */
package activity;

import DataStructure.Data;

import Item.ManualEQItem;

import app.navigation.InputEQFinishListener;

import app.bundle.MiscUtil;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.dsp.hy.R;

import comon.Common;
import comon.EQflag;
import comon.ScalpInfo;

import dataGeneral.ManageUtil;

import dialogFragment.alertDialogFragment;

import tool.Manual_EQ;

public class InputEQActivity extends FragmentActivity {
    private Button btn_back;
    /**
     * The array length comes from ScalpInfo.MAX_IN_EQ, but initView writes indices 0 to 6 and
     * initClick then calls methods on every element, so each slot must be filled by initView.
     */
    private ManualEQItem[] manualEQItems = new ManualEQItem[ScalpInfo.MAX_IN_EQ];
    private Button btn_reset;
    private Button btn_recover;
    private ImageView imageView_up;
    private ImageView imageView_down;
    private TextView text_data;
    private Manual_EQ manual_eq;
    private Context mContext;

    private alertDialogFragment alertDialogFragment;
    /**
     * Mirrors ByEQPass: true means at least one band gain is away from EQ_LEVEL_ZERO, so the
     * recover button offers to bypass; false means the gains are flat, so it offers to restore.
     */
    private boolean bool_ByPass = false;
    /**
     * The edit mode. 1 edits h_freq, 2 edits l_freq, and any other value is a row tag (row index
     * plus Common.Gain) that selects an EQ band. Starting at 1 means the arrows first act on
     * h_freq.
     */
    private int Type = 1;

//-----------------------------------------------------------------------------
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android only accepts window features before content is set, so this call must stay ahead
        // of setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = this;
        // The output EQ page leaves its band (0..30) in Common.EQ_Num; this screen has rows 0..6.
        if (Common.EQ_Num >= manualEQItems.length) Common.EQ_Num = 0;
        setContentView(R.layout.layout_input_eq);
        // initView must run before initClick, because the listeners are attached to the views it
        // looks up, and FlashPageUI needs both done.
        initView();
        initClick();
        this.FlashPageUI();
    }

//-----------------------------------------------------------------------------
    private void FlashPageUI()
    {
        // Redraws the curve for the current mode, then refreshes the row labels, the row
        // highlight, the readout and the state of the recover button.
        manual_eq.SetManualEQData(Data.receive_ouput[Common.OutputChannel], Type);
        flashEQData();
        flashEQIndexSel();
        flashDownUPdata();
        CheckEQByPass();
    }

//-----------------------------------------------------------------------------
    private void initView()
    {
        manualEQItems[0] = this.findViewById(R.id.id_bw_1);
        manualEQItems[1] = this.findViewById(R.id.id_bw_2);
        manualEQItems[2] = this.findViewById(R.id.id_bw_3);
        manualEQItems[3] = this.findViewById(R.id.id_bw_4);
        manualEQItems[4] = this.findViewById(R.id.id_bw_5);
        manualEQItems[5] = this.findViewById(R.id.id_bw_6);
        manualEQItems[6] = this.findViewById(R.id.id_bw_7);
        btn_back         = this.findViewById(R.id.back);
        btn_reset        = this.findViewById(R.id.id_reset);
        btn_recover      = this.findViewById(R.id.id_recover);
        manual_eq        = this.findViewById(R.id.id_manual_eq);
        imageView_up     = this.findViewById(R.id.id_up);
        imageView_down   = this.findViewById(R.id.id_down);
        text_data        = this.findViewById(R.id.id_text_data);
    }

//-----------------------------------------------------------------------------
    private void initClick() {
        //返回
        btn_back.setOnClickListener(new InputEQFinishListener(this));

        // The reset and recover buttons share one dialog fragment, created on first use. Each
        // click installs a new result listener, so only the button clicked last handles the
        // answer.
        btn_reset.setOnClickListener(view -> {
            if (alertDialogFragment == null) alertDialogFragment = new alertDialogFragment();
            // Builds the same arguments as the recover button, an int "ST_DataOPT" of 0 plus a
            // message. Arguments are only set while the fragment is not showing.
            Bundle bundle = MiscUtil.newBundleInt("ST_DataOPT", 0);
            bundle.putString("ST_SetMessage", getResources().getString(R.string.Reset_EQ));
            if (!alertDialogFragment.isAdded()){
                alertDialogFragment.setArguments(bundle);
                alertDialogFragment.show(getFragmentManager(), "alertDialogFragment");
            }

            alertDialogFragment.OnSetOnClickDialogListener(new alertDialogFragment.SetOnClickDialogListener() {
                @Override
                public void onClickDialogListener(int StroreType, boolean rst) {
                    if (rst) {
                        RestoreEQTo_EQ_Buf_Form_EQ_Default();
                        // The whole page redraws: curve, rows, readout and bypass button.
                        FlashPageUI();
                    }
                }
            });
        });

        btn_recover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialogFragment == null) {
                    alertDialogFragment = new alertDialogFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putInt("ST_DataOPT", 0);
                // Recomputes bool_ByPass from the current gains before the message is chosen, so
                // that edits made since the last check pick the right prompt.
                CheckEQByPass();
                if (bool_ByPass){
                    bundle.putString("ST_SetMessage", getResources().getString(R.string.ByPassEQ));
                }
                else if (!bool_ByPass){
                    bundle.putString("ST_SetMessage", getResources().getString(R.string.RecoverEQ));
                }

                if (!alertDialogFragment.isAdded()){
                    alertDialogFragment.setArguments(bundle);
                    alertDialogFragment.show(getFragmentManager(), "alertDialogFragment");
                }

                alertDialogFragment.OnSetOnClickDialogListener(new alertDialogFragment.SetOnClickDialogListener() {
                    @Override
                    public void onClickDialogListener(int StroreType, boolean rst) {
                        if (rst) {
                            // Set_Recover toggles the gains and relabels the button. The curve is
                            // redrawn here because Set_Recover only refreshes the row labels.
                            Set_Recover();
                            manual_eq.SetManualEQData(Data.receive_ouput[Common.OutputChannel], Type);
                        }
                    }
                });

            }
        });

        //绑定事件
        for (int i = 0; i < manualEQItems.length; i++) {
            // Every view in a row carries the same tag, row index plus Common.Gain. Subtracting
            // Common.Gain gives back the row, and the raw tag becomes Type. For example, with a
            // Gain of 10, row 3 has tag 13, so EQ_Num becomes 3 and Type becomes 13.
            manualEQItems[i].setTag(i + Common.Gain);
            manualEQItems[i].btn_title.setTag(i + Common.Gain);
            manualEQItems[i].btn_freq.setTag(i + Common.Gain);
            manualEQItems[i].btn_bw.setTag(i + Common.Gain);
            manualEQItems[i].btn_level.setTag(i + Common.Gain);

            manualEQItems[i].btn_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Common.EQ_Num = (Integer) v.getTag() - Common.Gain;//从0开始算
                    // The title button leaves Common.EQ_Type unchanged, so the field highlighted
                    // before stays highlighted on the new row, and the readout is not refreshed.
                    Type = ((Integer) v.getTag());
                    manual_eq.setScrollType(Type);
                    flashEQIndexSel();
                }
            });

            manualEQItems[i].btn_freq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Common.EQ_Num = (Integer) v.getTag() - Common.Gain;//从0开始算
                    // Field codes shared with the arrows, the highlight and the readout: 0 is
                    // frequency, 1 is level, 2 is bandwidth.
                    Common.EQ_Type = 0;
                    Type = ((Integer) v.getTag());
                    manual_eq.setScrollType(Type);
                    flashEQIndexSel();
                    flashDownUPdata();
                }
            });

            manualEQItems[i].btn_level.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Common.EQ_Num = (Integer) v.getTag() - Common.Gain;//从0开始算
                    Common.EQ_Type = 1;
                    Type = ((Integer) v.getTag());
                    manual_eq.setScrollType(Type);
                    flashEQIndexSel();
                    flashDownUPdata();
                }
            });

            manualEQItems[i].btn_bw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Common.EQ_Num = (Integer) v.getTag() - Common.Gain;//从0开始算
                    Common.EQ_Type = 2;
                    Type = ((Integer) v.getTag());
                    manual_eq.setScrollType(Type);
                    flashEQIndexSel();
                    flashDownUPdata();
                }
            });
        }

        imageView_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With Type 1, h_freq rises but never passes l_freq. With Type 2, l_freq rises up
                // to 20000 Hz. Together with the down arrow this keeps 20 <= h_freq <= l_freq <=
                // 20000 for edits made with the arrows.
                switch (Type){
                    case 1:
                        Data.receive_ouput[Common.OutputChannel].h_freq++;
                        if (Data.receive_ouput[Common.OutputChannel].h_freq > Data.receive_ouput[Common.OutputChannel].l_freq){
                            Data.receive_ouput[Common.OutputChannel].h_freq = Data.receive_ouput[Common.OutputChannel].l_freq;
                        }
                        manual_eq.SetManualEQData(Data.receive_ouput[Common.OutputChannel], Common.High_Freq);
                        break;

                    case 2:
                        Data.receive_ouput[Common.OutputChannel].l_freq++;
                        if (Data.receive_ouput[Common.OutputChannel].l_freq > 20000){
                            Data.receive_ouput[Common.OutputChannel].l_freq = 20000;
                        }
                        manual_eq.SetManualEQData(Data.receive_ouput[Common.OutputChannel], Common.Low_Freq);
                        break;

                    default:
                        // For a band, the arrows act on the band in Common.EQ_Num. This equals
                        // Type minus Common.Gain because the row click handlers set both from the
                        // same tag.
                        switch (Common.EQ_Type){
                            case 0:
                                Data.receive_ouput[Common.OutputChannel].EQ[Common.EQ_Num].freq++;
                                if (Data.receive_ouput[Common.OutputChannel].EQ[Common.EQ_Num].freq > 20000){
                                    Data.receive_ouput[Common.OutputChannel].EQ[Common.EQ_Num].freq = 20000;
                                }
                                break;

                            case 1:
                                // Level is stored as EQ_LEVEL_MIN plus a gain step. The step is
                                // raised by one and capped at EQ_Gain_MAX. For example, with a
                                // step of 5 the new step is 6; at the cap it stays at EQ_Gain_MAX.
                                int gain = 1 + Data.receive_ouput[Common.OutputChannel].EQ[Common.EQ_Num].level - Common.EQ_LEVEL_MIN;
                                gain = gain > Common.EQ_Gain_MAX ? Common.EQ_Gain_MAX : gain;
                                Data.receive_ouput[Common.OutputChannel].EQ[Common.EQ_Num].level = Common.EQ_LEVEL_MIN + gain;
                                break;

                            case 2:
                                // Bandwidth rises by one unit, capped at Common.EQ_BW_MAX. The
                                // down arrow sets the lower limit at 4.
                                Data.receive_ouput[Common.OutputChannel].EQ[Common.EQ_Num].bw++;
                                if (Data.receive_ouput[Common.OutputChannel].EQ[Common.EQ_Num].bw > Common.EQ_BW_MAX){
                                    Data.receive_ouput[Common.OutputChannel].EQ[Common.EQ_Num].bw = Common.EQ_BW_MAX;
                                }
                                break;

                                default:
                                    break;
                        }
                        // Only band edits change the row labels, so the labels are refreshed for
                        // the band branch alone. The readout and the curve below are refreshed for
                        // every mode.
                        flashEQData();
                        break;
                }
                flashDownUPdata();
                manual_eq.SetManualEQData(Data.receive_ouput[Common.OutputChannel],Type);
            }
        });

        imageView_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (Type){
                    case 1:
                        Data.receive_ouput[Common.OutputChannel].h_freq--;
                        // The floor of 20 Hz for h_freq matches the lowest band frequency the
                        // arrows allow.
                        if (Data.receive_ouput[Common.OutputChannel].h_freq < 20){
                            Data.receive_ouput[Common.OutputChannel].h_freq = 20;
                        }
                        manual_eq.SetManualEQData(Data.receive_ouput[Common.OutputChannel], Common.High_Freq);
                        break;

                    case 2:
                        Data.receive_ouput[Common.OutputChannel].l_freq--;
                        // l_freq cannot fall below h_freq, which keeps the low limit at or above
                        // the high one.
                        if (Data.receive_ouput[Common.OutputChannel].l_freq < Data.receive_ouput[Common.OutputChannel].h_freq){
                            Data.receive_ouput[Common.OutputChannel].l_freq = Data.receive_ouput[Common.OutputChannel].h_freq;
                        }
                        manual_eq.SetManualEQData(Data.receive_ouput[Common.OutputChannel], Common.Low_Freq);
                        break;



                    default:
                        switch (Common.EQ_Type){
                            case 0:
                                Data.receive_ouput[Common.OutputChannel].EQ[Common.EQ_Num].freq--;
                                if (Data.receive_ouput[Common.OutputChannel].EQ[Common.EQ_Num].freq < 20){
                                    Data.receive_ouput[Common.OutputChannel].EQ[Common.EQ_Num].freq = 20;
                                }
                                break;

                            case 1:
                                // Mirror of the up arrow. The gain step drops by one and stops at
                                // 0, so the level never goes below EQ_LEVEL_MIN. For example, a
                                // step of 0 gives -1, which is held at 0.
                                int gain = Data.receive_ouput[Common.OutputChannel].EQ[Common.EQ_Num].level - Common.EQ_LEVEL_MIN - 1;
                                gain = gain < 0 ? 0 : gain;
                                Data.receive_ouput[Common.OutputChannel].EQ[Common.EQ_Num].level = Common.EQ_LEVEL_MIN + gain;
                                break;

                            case 2:
                                Data.receive_ouput[Common.OutputChannel].EQ[Common.EQ_Num].bw--;
                                if (Data.receive_ouput[Common.OutputChannel].EQ[Common.EQ_Num].bw < 4) {
                                    Data.receive_ouput[Common.OutputChannel].EQ[Common.EQ_Num].bw = 4;
                                }
                                break;

                            default: break;
                        }
                        flashEQData();
                        break;
                }
                flashDownUPdata();
                manual_eq.SetManualEQData(Data.receive_ouput[Common.OutputChannel], Type);
            }
        });

        //manual eq 拖动事件
        manual_eq.setEQDrawChangeListener(new Manual_EQ.OnManualEQDrawChangeListener() {
            @Override
            public void onProgressChanged(Manual_EQ view, int progress, int freq, boolean fromUser) {

                // Drag values are indices into EQflag.FREQ241. For h_freq and l_freq only progress
                // is used. For a band, freq picks the frequency and progress is the gain step
                // above EQ_LEVEL_MIN. Drags set values directly and skip the arrow limits.
                switch (Type){
                    case 1:
                        Data.receive_ouput[Common.OutputChannel].h_freq = (int)EQflag.FREQ241[progress];
                        break;

                    case 2:
                        Data.receive_ouput[Common.OutputChannel].l_freq = (int)EQflag.FREQ241[progress];
                        break;

                    default:
                        // A drag writes to the band given by Type minus Common.Gain, the same row
                        // the click handlers stored in Common.EQ_Num.
                        Data.receive_ouput[Common.OutputChannel].EQ[Type - Common.Gain].freq = (int)EQflag.FREQ241[freq];
                        Data.receive_ouput[Common.OutputChannel].EQ[Type - Common.Gain].level = Common.EQ_LEVEL_MIN + progress;
                        flashEQData();
                        break;
                }
                flashDownUPdata();
                manual_eq.SetManualEQData(Data.receive_ouput[Common.OutputChannel],Type);
            }
        });
    }

//-----------------------------------------------------------------------------
    private void flashEQIndexSel(){
        int i = 0;
        // Clears every row first, so exactly one row and at most one field carry the pressed
        // background afterwards.
        for (i = 0; i < manualEQItems.length; i++) {
            manualEQItems[i].ly_manual_eq.setBackgroundResource(R.drawable.ly_manualeq_bg_normal);
            manualEQItems[i].btn_freq.setBackgroundResource(R.color.transparent);
            manualEQItems[i].btn_bw.setBackgroundResource(R.color.transparent);
            manualEQItems[i].btn_level.setBackgroundResource(R.color.transparent);
        }
        // Indexes by Common.EQ_Num. This is why onCreate resets values left over from the output
        // page that do not fit this screen's rows.
        manualEQItems[Common.EQ_Num].ly_manual_eq.setBackgroundResource(R.drawable.ly_manualeq_bg_press);

        //设置eq选中bg bw选中bg
        switch (Common.EQ_Type) {
            // For an EQ_Type outside 0 to 2, the row is highlighted but no field is.
            case 0://freq
                manualEQItems[Common.EQ_Num].btn_freq.setBackgroundResource(R.drawable.ly_manualeq_title_bg_press);
                break;

            case 1://level
                manualEQItems[Common.EQ_Num].btn_level.setBackgroundResource(R.drawable.ly_manualeq_title_bg_press);
                break;

            case 2://bw
                manualEQItems[Common.EQ_Num].btn_bw.setBackgroundResource(R.drawable.ly_manualeq_title_bg_press);
                break;

            default: break;
        }
    }

//-----------------------------------------------------------------------------
    private void flashDownUPdata(){
        //上下操作的数据
        switch (Type){
            // The readout follows the same choice as the arrows: Type picks h_freq, l_freq or a
            // band, and Common.EQ_Type picks the band field.
            case 1:
                text_data.setText(String.valueOf(Data.receive_ouput[Common.OutputChannel].h_freq) + "Hz");
                break;

            case 2:
                text_data.setText(String.valueOf(Data.receive_ouput[Common.OutputChannel].l_freq) + "Hz");
                break;

            default:
                switch (Common.EQ_Type){
                    case 0:
                        text_data.setText(String.valueOf(Data.receive_ouput[Common.OutputChannel].EQ[Common.EQ_Num].freq) + "Hz");
                        break;

                    case 1:
                        // Gain is shown as the step above EQ_LEVEL_MIN, formatted by
                        // ManageUtil.GetGain, the same way the row level labels are formatted.
                        text_data.setText(ManageUtil.GetGain(Data.receive_ouput[Common.OutputChannel].EQ[Common.EQ_Num].level - Common.EQ_LEVEL_MIN));
                        break;

                    case 2:
                        text_data.setText(ManageUtil.setEQBW(Data.receive_ouput[Common.OutputChannel].EQ[Common.EQ_Num].bw));
                        break;

                        default: break;
                }
                break;
        }
    }

//-----------------------------------------------------------------------------
    private void flashEQData()
    {
        // Rewrites all row labels from the channel data. Titles are numbered from 1 while the band
        // array starts at 0.
        for (int i = 0; i < manualEQItems.length; i++) {
            manualEQItems[i].btn_title.setText(String.valueOf(i + 1));
            manualEQItems[i].btn_level.setText(String.valueOf(ManageUtil.GetGain(Data.receive_ouput[Common.OutputChannel].EQ[i].level - Common.EQ_LEVEL_MIN)));
            manualEQItems[i].btn_bw.setText(ManageUtil.setEQBW(Data.receive_ouput[Common.OutputChannel].EQ[i].bw));
            manualEQItems[i].btn_freq.setText(String.valueOf(Data.receive_ouput[Common.OutputChannel].EQ[i].freq) + "Hz");
        }
    }

//-----------------------------------------------------------------------------
    //恢复出厂默认
    private void RestoreEQTo_EQ_Buf_Form_EQ_Default()
    {
        // Loops over ScalpInfo.MAX_OUT_EQ bands, not over the seven screen rows. It copies
        // frequency, level, bandwidth, shf_db and type from Data.default_ouput for the same
        // channel.
        for(int i = 0; i < ScalpInfo.MAX_OUT_EQ; i++)
        {
            Data.receive_ouput[Common.OutputChannel].EQ[i].freq  = Data.default_ouput[Common.OutputChannel].EQ[i].freq;
            Data.receive_ouput[Common.OutputChannel].EQ[i].level = Data.default_ouput[Common.OutputChannel].EQ[i].level;
            Data.receive_ouput[Common.OutputChannel].EQ[i].bw    = Data.default_ouput[Common.OutputChannel].EQ[i].bw;
            Data.receive_ouput[Common.OutputChannel].EQ[i].shf_db= Data.default_ouput[Common.OutputChannel].EQ[i].shf_db;
            Data.receive_ouput[Common.OutputChannel].EQ[i].type  = Data.default_ouput[Common.OutputChannel].EQ[i].type;
            // Also sets the channel's Common.GainBuf entry for each band to EQ_LEVEL_ZERO.
            Common.GainBuf[Common.OutputChannel][i] = Common.EQ_LEVEL_ZERO;
        }
    }

    //-----------------------------------------------------------------------------
    //当前EQ中有任一段增益不为600时返回true
    private boolean ByEQPass()
    {
        boolean ret = false;
        // Scans all MAX_OUT_EQ bands without stopping early. The result is false only when every
        // band level equals EQ_LEVEL_ZERO.
        for(int i = 0;i < ScalpInfo.MAX_OUT_EQ; i ++)
        {
            if(Data.receive_ouput[Common.OutputChannel].EQ[i].level != Common.EQ_LEVEL_ZERO)
            {
                ret = true;
            }
        }
        return ret;
    }

    //------------------------------------------------------
    //------------------------------------------------------
    //EQ --> Store_EQ_Buf
    private void SaveEQTo_EQ_Store()
    {
        for(int i = 0; i < ScalpInfo.MAX_OUT_EQ; i ++)
        {
            // Only levels are saved. Frequency and bandwidth are never touched by the bypass
            // toggle.
            Data.bypass_ouput[Common.OutputChannel].EQ[i].level= Data.receive_ouput[Common.OutputChannel].EQ[i].level;
        }
    }
    //------------------------------------------------------
    //Store_EQ_Buf --> EQ
    private void EQ_StoreTo_Cur()
    {
        for(int i = 0; i < ScalpInfo.MAX_OUT_EQ; i ++)
        {
            // Writes back whatever levels were last saved in Data.bypass_ouput for this channel,
            // so restoring before any bypass brings back the contents of that buffer as it stands.
            Data.receive_ouput[Common.OutputChannel].EQ[i].level= Data.bypass_ouput[Common.OutputChannel].EQ[i].level;
        }
    }
    //--------------------------------------------------------------------------------
    private void CheckEQByPass()
    {
        // Sets the flag and the button together, so the label always matches the current gains
        // when this runs.
        bool_ByPass = ByEQPass();
        if(bool_ByPass)
        {
            btn_recover.setText(R.string.Bypass_EQ);
            btn_recover.setBackgroundResource(R.drawable.btn_manual_press);
        }
        else if(!bool_ByPass)
        {
            btn_recover.setText(R.string.Restore_EQ);
            btn_recover.setBackgroundResource(R.drawable.btn_manual_normal);
        }
    }

    //------------------------------------------------------
    private void Set_Recover()
    {
        // Toggle. When any gain is non-flat, the gains are saved to the bypass buffer and then
        // every level is set to EQ_LEVEL_ZERO. Otherwise the saved levels are copied back. Saving
        // must come before flattening, or the zeros would overwrite the stored gains.
        if(bool_ByPass)
        {
            bool_ByPass = false;
            SaveEQTo_EQ_Store();
            for(int i = 0; i < ScalpInfo.MAX_OUT_EQ; i ++)
            {
                Data.receive_ouput[Common.OutputChannel].EQ[i].level = Common.EQ_LEVEL_ZERO;
            }

            btn_recover.setText(R.string.Restore_EQ);
            btn_recover.setBackgroundResource(R.drawable.btn_manual_normal);
        }
        else if(!bool_ByPass)
        {
            // After a restore the flag is set to true without checking the restored levels. The
            // next CheckEQByPass call recomputes it from the data.
            bool_ByPass = true;
            EQ_StoreTo_Cur();
            btn_recover.setText(R.string.Bypass_EQ);
            btn_recover.setBackgroundResource(R.drawable.btn_manual_press);
        }

        flashEQData();
        // After the label refresh, ManageUtil.DataLink is called with 13.
        ManageUtil.DataLink(13);
    }
}
