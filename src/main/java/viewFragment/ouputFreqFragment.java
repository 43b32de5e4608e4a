/*
 * Shows and edits the settings of one output channel: gain, mute, polarity, high and low filter
 * type, slope and frequency, speaker type and link group. Each widget reads and writes the record
 * Data.receive_ouput[Common.OutputChannel], so changing the shared channel index and calling
 * FlashPageUI redraws the whole page for another channel. onCreateView binds the views, then
 * initView calls initClick, and only then does the first FlashPageUI run. Inline handlers change
 * one field, call ManageUtil.DataLink with a code and redraw. The other handlers are selleRa
 * listener objects that get this fragment and reach its buttons and redraw steps through the
 * static accessors. The link pop-up and setDefaultOrClearLink rewrite link_Type on one channel or
 * on all of them.
 */
package viewFragment;

import DataStructure.Data;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import bt.SendDataCommon;

import com.dsp.hy.R;

import comon.Common;
import comon.ScalpInfo;

import dataGeneral.DataProcess;
import dataGeneral.ManageUtil;

import selleRa.OutputChannelClickListener;
import selleRa.OctSelectClickListener;
import selleRa.HighFreqClickListener;
import selleRa.OutputTypeClickListener;
import selleRa.HighFilterClickListener;
import selleRa.LowFreqClickListener;
import selleRa.PolarDialogClickListener;
import selleRa.OutputFreqTouchListener;
import selleRa.ResetClickListener;
import selleRa.LowFilterClickListener;
import selleRa.OctaveSelectClickListener;
import selleRa.PopLinkTypeClickListener;

import tool.HorizontalProgressSeekBar;
import tool.LongClickButton;
import tool.ToolUitl;

public class ouputFreqFragment extends Fragment
{
    /**
     * In setDefaultOrClearLink, index 0 passes true to ManageUtil.DefaultOrClearOutputChannel, and
     * any other index passes false.
     */
    public static final int DEFAULT_INDEX = 0;
    private Button btn_polar,btn_high_filter,btn_type, all_pass,btn_link;
    private HorizontalProgressSeekBar horizontalProgressSeekBar;
    private ImageView img_Mute;
    private LinearLayout ly_mute;
    private Button btn_high_level,btn_low_level;
    private Button btn_high_freq,btn_low_freq, btn_low_filter, btn_reset;
    /**
     * initView stores into indices 0 through 11, and the loops run to OUT_CH_MAX_USE, so the code
     * expects OUT_CH_MAX_USE to be exactly twelve.
     */
    private Button []btn_output = new Button[ScalpInfo.OUT_CH_MAX_USE];
    private LongClickButton btn_inc, btn_sub;
    private TextView txt_Val;
    /**
     * Pop-up buttons by tag: 0 clears the current channel's link, 1 clears every channel, 2
     * applies the default pairs, and 3 to 8 choose link groups 0 to 5.
     */
    private Button[] btn_pop_link = new Button[9];
    /**
     * This is the application context taken in onCreateView and used for colours, toasts and the
     * refresh broadcast. It stays null until the view is created.
     */
    private Context mcontext;

    /**
     * Does nothing when defaultOrClearLink is false. It must run after onCreateView, because
     * setLinkBtnState uses btn_link and mcontext without null checks.
     */
    public void setDefaultOrClearLink(int index, boolean defaultOrClearLink){
        if (defaultOrClearLink){
            ManageUtil.DefaultOrClearOutputChannel(index == DEFAULT_INDEX);
            for (int i = 0; i < ScalpInfo.OUT_CH_MAX_USE; i++) {
                // Whatever DefaultOrClearOutputChannel did, every channel ends up with link_Type
                // set to link_ff, which setLinkBtnState treats as unlinked and so re-enables the
                // type button.
                Data.receive_ouput[i].link_Type = Common.link_ff;
            }
            // 设置按钮的状态
            setLinkBtnState();
            // UI的刷新
            FlashPageUI();
            // The sync flag, the data comparison and the "freshen_BroadcastReceiver" broadcast
            // with notify 0 happen only while SendDataCommon.connect is true. Offline, only the
            // local UI is refreshed.
            if (SendDataCommon.connect){
                Common.need_synchronous = true;
                DataProcess.CompareData(true);
                // 发送刷新广播
                Intent IFreshen = new Intent();
                IFreshen.setAction("freshen_BroadcastReceiver");
                IFreshen.putExtra("notify", 0);
                mcontext.sendBroadcast(IFreshen);
            }
        }
    }

    /**
     * Steps the raw gain by one unit. The display shows gain/10, so one step moves the shown value
     * by 0.1. The result is clamped to 0..MAX_OutPut_VOL: at MAX an increment gives MAX+1 and is
     * pulled back to MAX, and at 0 a decrement gives -1 and is pulled back to 0.
     */
    private void GainVal_INC_SUB(boolean bInc)
    {
        int GainValue = Data.receive_ouput[Common.OutputChannel].gain;
        if(bInc)
        {
            if(++GainValue> Common.MAX_OutPut_VOL)
            {
                GainValue = Common.MAX_OutPut_VOL;
            }
        }
        else
        {
            if(--GainValue<0)
            {
                GainValue = 0;
            }
        }
        // The field is written before DataLink(7) is called, so that call sees the new gain. The
        // seek-bar handler uses the same code 7.
        Data.receive_ouput[Common.OutputChannel].gain = GainValue;
        ManageUtil.DataLink(7);
        FlashPageUI();

    }

    /**
     * These static accessors give the selleRa listeners, which receive this fragment, its
     * private buttons and refresh steps.
     */
    public static Button getLowFreqButton(ouputFreqFragment ouputFreqFragment) {
        return ouputFreqFragment.btn_low_freq;
    }
    public static Button getHighFreqButton(ouputFreqFragment ouputFreqFragment) {
        return ouputFreqFragment.btn_high_freq;
    }

    /**
     * Redraws only the low filter type and slope text. The low frequency text is set only by
     * FlashPageUI.
     */
    public static void refreshLowPanel(ouputFreqFragment ouputFreqFragment) {
        ouputFreqFragment.setLow();
    }

    public static void refreshHighPanel(ouputFreqFragment ouputFreqFragment) {
        ouputFreqFragment.setHigh();
    }

    /**
     * Updates only the speaker type label, not the enabled state that setLinkBtnState controls.
     */
    public static void refreshTypeName(ouputFreqFragment ouputFreqFragment) {
        ouputFreqFragment.setBtnName();
    }

    /**
     * Maps a slope level of 0 to 7 to a string in 6 dB steps; for example, level 3 gives Otc24dB.
     * Any other level, negative ones included, gives the OtcOFF string.
     */
    private String getByFilterOct(int byFilter, int int_level) {
        switch (int_level) {
            case 0:
                return getResources().getString(R.string.Otc6dB);
            case 1:
                return getResources().getString(R.string.Otc12dB);
            case 2:
                return getResources().getString(R.string.Otc18dB);
            case 3:
                return getResources().getString(R.string.Otc24dB);
            case 4:
                return getResources().getString(R.string.Otc30dB);
            case 5:
                return getResources().getString(R.string.Otc36dB);
            case 6:
                return getResources().getString(R.string.Otc42dB);
            case 7:
                return getResources().getString(R.string.Otc48dB);
            default:
                return getResources().getString(R.string.OtcOFF);
        }
    }

    /**
     * Runs once from initView after every view is bound. No handler captures a channel: each one
     * reads Common.OutputChannel when it fires, so it acts on whichever channel is current then.
     */
    private void initClick() {
        int i;
        for (i = 0; i < ScalpInfo.OUT_CH_MAX_USE; i++) {
            btn_output[i].setTag(i);
            btn_output[i].setOnClickListener(new OutputChannelClickListener(this));
        }

        all_pass.setOnClickListener(new PolarDialogClickListener(this));

        // Any nonzero mute value counts as muted and toggles back to 0. The layout and the icon
        // share this exact logic, so tapping either one toggles mute the same way.
        ly_mute.setOnClickListener(v -> {
            if (Data.receive_ouput[Common.OutputChannel].mute == 0) {
                Data.receive_ouput[Common.OutputChannel].mute = 1;
            } else {
                Data.receive_ouput[Common.OutputChannel].mute = 0;
            }
            setMute(Data.receive_ouput[Common.OutputChannel].mute);
            ManageUtil.DataLink(8);
            FlashPageUI();
        });

        img_Mute.setOnClickListener(v -> {
            if (Data.receive_ouput[Common.OutputChannel].mute == 0) {
                Data.receive_ouput[Common.OutputChannel].mute = 1;
            } else {
                Data.receive_ouput[Common.OutputChannel].mute = 0;
            }
            setMute(Data.receive_ouput[Common.OutputChannel].mute);
            ManageUtil.DataLink(8);
            FlashPageUI();
        });
        btn_link.setOnClickListener(new PopLinkTypeClickListener(this));
        btn_reset.setOnClickListener(new ResetClickListener(this));
        // Polarity toggles the same way: 0 becomes 1, and any nonzero value becomes 0, before
        // DataLink(9) and a full redraw.
        btn_polar.setOnClickListener(v -> {
            if (Data.receive_ouput[Common.OutputChannel].polar == 0) {
                Data.receive_ouput[Common.OutputChannel].polar = 1;
            } else {
                Data.receive_ouput[Common.OutputChannel].polar = 0;
            }
            setPolar(Data.receive_ouput[Common.OutputChannel].polar);
            ManageUtil.DataLink(9);
            FlashPageUI();
        });

        // A tap steps the gain once. Holding the button repeats the same step through
        // LongClickButton, which is given Common.LongClickMax.
        btn_inc.setLongClickRepeatListener(()->GainVal_INC_SUB(true), Common.LongClickMax);
        btn_inc.setOnClickListener(v->GainVal_INC_SUB(true));
        btn_sub.setLongClickRepeatListener(()->GainVal_INC_SUB(false), Common.LongClickMax);
        btn_sub.setOnClickListener(v->GainVal_INC_SUB(false));
        btn_high_filter.setOnClickListener(new HighFilterClickListener(this));

        btn_type.setOnClickListener(new OutputTypeClickListener(this));
        // A single shared touch listener instance is attached. The change listener stores progress
        // directly as raw gain, which stays in range because initView sets the bar's maximum to
        // MAX_OutPut_VOL.
        horizontalProgressSeekBar.setOnTouchListener(OutputFreqTouchListener.INSTANCE);
        horizontalProgressSeekBar.setOnSeekBarChangeListener((seekBar, progress) -> {
            Data.receive_ouput[Common.OutputChannel].gain = progress;
            // Raw gain is shown divided by ten as a double; for example, 125 shows as "12.5" and
            // 120 shows as "12.0".
            txt_Val.setText(String.valueOf(Double.valueOf(Data.receive_ouput[Common.OutputChannel].gain) / 10));
            ManageUtil.DataLink(7);
            FlashPageUI();
        });

        btn_low_filter.setOnClickListener(new LowFilterClickListener(this));

        btn_high_level.setOnClickListener(new OctaveSelectClickListener(this));

        btn_low_level.setOnClickListener(new OctSelectClickListener(this));

        btn_high_freq.setOnClickListener(new HighFreqClickListener(this));

        btn_low_freq.setOnClickListener(new LowFreqClickListener(this));
    }

    /**
     * Binding must finish before initClick, which dereferences every field set here. The channel
     * buttons get their index as tag and their label from Common.outputName.
     */
    private void initView(View view) {

        btn_polar = view.findViewById(R.id.id_b_outpolar);
        img_Mute = view.findViewById(R.id.id_b_mute);
        ly_mute = view.findViewById(R.id.id_b_ly_mute);
        btn_high_filter = view.findViewById(R.id.id_btn_high_fiter);
        btn_high_level = view.findViewById(R.id.id_btn_high_oct);
        btn_high_freq = view.findViewById(R.id.id_btn_high_freq);
        btn_low_filter = view.findViewById(R.id.id_btn_low_fiter);
        btn_low_level = view.findViewById(R.id.id_btn_low_oct);
        btn_low_freq = view.findViewById(R.id.id_btn_low_freq);
        btn_type = view.findViewById(R.id.id_b_spktype);
        btn_output[0] = view.findViewById(R.id.id_b_channel12_0);
        btn_output[1] = view.findViewById(R.id.id_b_channel12_1);
        btn_output[2] = view.findViewById(R.id.id_b_channel12_2);
        btn_output[3] = view.findViewById(R.id.id_b_channel12_3);
        btn_output[4] = view.findViewById(R.id.id_b_channel12_4);
        btn_output[5] = view.findViewById(R.id.id_b_channel12_5);
        btn_output[6] = view.findViewById(R.id.id_b_channel12_6);
        btn_output[7] = view.findViewById(R.id.id_b_channel12_7);
        btn_output[8] = view.findViewById(R.id.id_b_channel12_8);
        btn_output[9] = view.findViewById(R.id.id_b_channel12_9);
        btn_output[10] = view.findViewById(R.id.id_b_channel12_10);
        btn_output[11] = view.findViewById(R.id.id_b_channel12_11);
        txt_Val = view.findViewById(R.id.id_b_output_val);
        horizontalProgressSeekBar = view.findViewById(R.id.id_sb_val);
        btn_inc = view.findViewById(R.id.id_output_val_inc);
        btn_sub = view.findViewById(R.id.id_output_val_sub);
        all_pass = view.findViewById(R.id.id_all_pass);
        // This matches the clamp in GainVal_INC_SUB, so the bar and the buttons share one range of
        // 0..MAX_OutPut_VOL.
        horizontalProgressSeekBar.setProgressMax(Common.MAX_OutPut_VOL);
        btn_reset = view.findViewById(R.id.id_b_reset);
        btn_link = view.findViewById(R.id.id_b_link);
        for (int i = 0; i < ScalpInfo.OUT_CH_MAX_USE; i++) {
            btn_output[i].setTag(i);
            btn_output[i].setText(Common.outputName[i]);
        }
        initClick();
    }

    /**
     * The label comes from two ManageUtil calls: first the speaker code for the current channel,
     * then its name.
     */
    private void setBtnName() {
        btn_type.setText(ManageUtil.GetOutputName(mcontext, ManageUtil.GetOutputSPK(Common.OutputChannel)));
    }

    /**
     * h_filter values 0, 1 and 2 choose the LR, B and BW labels. Any other value leaves the
     * button's previous text unchanged, but the slope text is still rewritten.
     */
    private void setHigh() {
        switch (Data.receive_ouput[Common.OutputChannel].h_filter) {
            case 0:
                btn_high_filter.setText(getResources().getString(R.string.FilterLR));
                break;
            case 1:
                btn_high_filter.setText(getResources().getString(R.string.FilterB));
                break;
            case 2:
                btn_high_filter.setText(getResources().getString(R.string.FilterBW));
                break;
            default:
                break;
        }
        btn_high_level.setText(getByFilterOct(Data.receive_ouput[Common.OutputChannel].h_filter, Data.receive_ouput[Common.OutputChannel].h_level));
    }

    /**
     * link_Type values 0 to 5 choose one of six pressed backgrounds, and every other value gets
     * the normal one. The type button is disabled and grey for any value other than link_ff,
     * including out-of-range values that show the normal background.
     */
    private void setLinkBtnState() {
        switch (Data.receive_ouput[Common.OutputChannel].link_Type) {
            case 0:
                btn_link.setBackgroundResource(R.drawable.btn_link_one_press);
                break;
            case 1:
                btn_link.setBackgroundResource(R.drawable.btn_link_two_press);
                break;
            case 2:
                btn_link.setBackgroundResource(R.drawable.btn_link_three_press);
                break;
            case 3:
                btn_link.setBackgroundResource(R.drawable.btn_link_four_press);
                break;
            case 4:
                btn_link.setBackgroundResource(R.drawable.btn_link_five_press);
                break;
            case 5:
                btn_link.setBackgroundResource(R.drawable.btn_link_six_press);
                break;
            default:
                btn_link.setBackgroundResource(R.drawable.btn_delay_normal);
                break;
        }
        if (Data.receive_ouput[Common.OutputChannel].link_Type != Common.link_ff){
            // 如果有设置Link，则类型按钮不可用
            btn_type.setEnabled(false);
            btn_type.setTextColor(mcontext.getResources().getColor(R.color.color_7e7e7e));
        }else {
            // 清除时需要让可用按钮为可用，且字体颜色还原
            btn_type.setEnabled(true);
            btn_type.setTextColor(mcontext.getResources().getColor(R.color.white));
        }
    }

    /**
     * Mirrors setHigh using l_filter and l_level for the low filter.
     */
    private void setLow() {
        switch (Data.receive_ouput[Common.OutputChannel].l_filter) {
            case 0:
                btn_low_filter.setText(getResources().getString(R.string.FilterLR));
                break;
            case 1:
                btn_low_filter.setText(getResources().getString(R.string.FilterB));
                break;
            case 2:
                btn_low_filter.setText(getResources().getString(R.string.FilterBW));
                break;
            default:
                break;
        }
        btn_low_level.setText(getByFilterOct(Data.receive_ouput[Common.OutputChannel].l_filter, Data.receive_ouput[Common.OutputChannel].l_level));
    }

    private void setMute(int mute) {
        if (mute == 0) {
            img_Mute.setImageResource(R.mipmap.output_mute_press);
            ly_mute.setBackgroundResource(R.drawable.btn_press);
        } else {
            ly_mute.setBackgroundResource(R.drawable.btn_normal);
            img_Mute.setImageResource(R.mipmap.output_mute_normal);
        }
    }

    /**
     * First resets every channel button to white text on the normal background, then marks the
     * current channel with red text on the pressed background. When bool_OutChLink is set, the
     * linked channel also gets the pressed background but keeps white text, and this step is
     * skipped if getLinkChannel returns an index of OUT_CH_MAX_USE or more.
     */
    private void setOutputSel() {
        int i;
        for (i = 0; i < btn_output.length; i++) {
            btn_output[i].setTextColor(mcontext.getResources().getColor(R.color.white));
            btn_output[i].setBackgroundResource(R.drawable.btn_output_bg_normal);
        }
        btn_output[Common.OutputChannel].setTextColor(mcontext.getResources().getColor(R.color.red));
        btn_output[Common.OutputChannel].setBackgroundResource(R.drawable.btn_output_bg_press);
        if(Common.bool_OutChLink)
        {
            if(ManageUtil.getLinkChannel()<ScalpInfo.OUT_CH_MAX_USE)
                btn_output[ManageUtil.getLinkChannel()].setBackgroundResource(R.drawable.btn_output_bg_press);
        }
    }

    private void setPolar(int polar) {
        if (polar == 0) {
            btn_polar.setText(getResources().getString(R.string.normal_phase));
            btn_polar.setBackgroundResource(R.drawable.btn_output_polar_p);
        } else {
            btn_polar.setText(getResources().getString(R.string.opposition));
            btn_polar.setBackgroundResource(R.drawable.btn_output_polar_n);
        }
    }

    /**
     * Returns early while btn_type is null, that is before initView has run, so callers may invoke
     * it at any point in the fragment's life. Otherwise it redraws every widget from the current
     * channel's record.
     */
    public void FlashPageUI() {
        if (btn_type == null) {
            return;
        }
        setBtnName();
        setOutputSel();
        setPolar(Data.receive_ouput[Common.OutputChannel].polar);
        setMute(Data.receive_ouput[Common.OutputChannel].mute);
        setHigh();
        setLow();
        setLinkBtnState();
        horizontalProgressSeekBar.setProgress(Data.receive_ouput[Common.OutputChannel].gain);
        txt_Val.setText(String.valueOf(Double.valueOf(Data.receive_ouput[Common.OutputChannel].gain) / 10));
        // Frequencies are shown as the integer followed by "Hz"; for example, an h_freq of 80
        // shows as "80Hz".
        btn_high_freq.setText((Integer.toString(Data.receive_ouput[Common.OutputChannel].h_freq) + "Hz"));
        btn_low_freq.setText((Integer.toString(Data.receive_ouput[Common.OutputChannel].l_freq) + "Hz"));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        // getActivity must be non-null here. The application context is kept, so colours and
        // broadcasts do not depend on the activity instance.
        mcontext = getActivity().getApplicationContext();
        View view = layoutInflater.inflate(R.layout.fragment_output, viewGroup, false);
        initView(view);
        FlashPageUI();
        return view;
    }

    /**
     * Each call inflates a fresh pop-up and overwrites the btn_pop_link entries. The window is as
     * wide as btn_link and sits with its bottom edge on the button's top edge.
     */
    public void showPopLinkType() {

        View view = getActivity().getLayoutInflater().inflate(R.layout.pop_view_link_type, null);
        btn_pop_link[0] = view.findViewById(R.id.id_cancel_link);
        btn_pop_link[1] = view.findViewById(R.id.id_cancel_all);
        btn_pop_link[2] = view.findViewById(R.id.id_default_link);
        btn_pop_link[3] = view.findViewById(R.id.id_link_1);
        btn_pop_link[4] = view.findViewById(R.id.id_link_2);
        btn_pop_link[5] = view.findViewById(R.id.id_link_3);
        btn_pop_link[6] = view.findViewById(R.id.id_link_4);
        btn_pop_link[7] = view.findViewById(R.id.id_link_5);
        btn_pop_link[8] = view.findViewById(R.id.id_link_6);
        // 创建一个PopupWindow
        // 参数1：contentView 指定PopupWindow的内容
        // 参数2：width 指定PopupWindow的width
        // 参数3：height 指定PopupWindow的height
        final PopupWindow window = new PopupWindow(view, btn_link.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT, true);

        int[] location = new int[2];
        // 获得位置，显示在按钮上方
        btn_link.getLocationOnScreen(location);
        // The content has not been laid out yet, so it is measured here. Without this,
        // getMeasuredHeight would be 0. For example, a button top at y=900 and a content height of
        // 300 place the pop-up at y=600.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        window.showAtLocation(btn_link, Gravity.NO_GRAVITY, location[0], location[1] - view.getMeasuredHeight());


        // 监听
        for (int i = 0; i < btn_pop_link.length; i++) {
            btn_pop_link[i].setTag(i);
            // Only the default-pairs and group branches call SaveAllOutputData; the two clear
            // branches do not. Tags 3 to 8 map to groups 0 to 5 through tag-3, which matches the
            // six backgrounds in setLinkBtnState.
            btn_pop_link[i].setOnClickListener(v -> {
                if ((int) v.getTag() == 0) {
                    Data.receive_ouput[Common.OutputChannel].link_Type =  Common.link_ff;
                } else if((int) v.getTag() == 1)
                {
                    for (int i1 = 0; i1 < ScalpInfo.OUT_CH_MAX_USE; i1++) {
                        Data.receive_ouput[i1].link_Type = Common.link_ff;
                    }
                }  else if ((int) v.getTag() == 2) {
                    // If the check returns zero or less, only a toast is shown and no link_Type
                    // changes, but the pop-up still closes below.
                    if(ManageUtil.CheckChannelCanLink() <= 0)
                    {
                        ToolUitl.showShortToast(mcontext, getResources().getString(R.string.NoLinkLR));
                    }else {
                        // Pair i in ChannelLinkBuf gets group i. For example, with two pairs {0,1}
                        // and {2,3}, channels 0 and 1 get group 0 and channels 2 and 3 get group
                        // 1.
                        for (int i1 = 0; i1 < Common.ChannelLinkCnt; i1++) {
                            Data.receive_ouput[(Common.ChannelLinkBuf[i1][0])].link_Type = i1;
                            Data.receive_ouput[(Common.ChannelLinkBuf[i1][1])].link_Type = i1;
                        }
                        ManageUtil.SaveAllOutputData();
                    }
                } else {
                    Data.receive_ouput[Common.OutputChannel].link_Type =  (int) v.getTag() - 3;
                    ManageUtil.SaveAllOutputData();
                }
                // Only the link button and the type button are refreshed here, not the rest of the
                // page.
                setLinkBtnState();
                window.dismiss();
            });
        }
    }
}
