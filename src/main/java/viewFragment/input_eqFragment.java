/*
 * Android fragment page for the parametric EQ of one input channel at a time. The selected channel
 * and band are held in the globals Common.InputChannel and Common.EQ_Num. Every edit writes into
 * the shared Data.receive_input array, redraws the InputEQLine curve and calls
 * ManageUtil.InputDataLink with a code for the kind of change. Gain, bandwidth and frequency
 * buttons open one shared setEQDialogFragment, whose listener object writes the result back.
 * Common.GainBuf holds per-band levels for the single-band reset toggle, and Data.bypass_input
 * holds the levels saved by the whole-channel bypass button. onCreateView must bind the views in
 * initView before initClick attaches listeners, because both walk the same arrays.
 */
package viewFragment;

import DataStructure.Data;

import Item.EQItem;
import Item.InputChannelItem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import com.dsp.hy.R;

import comon.Common;
import comon.ScalpInfo;

import app.bundle.MiscUtil;

import dataGeneral.ManageUtil;

import dialogFragment.alertDialogFragment;
import dialogFragment.setEQDialogFragment;

import selleRa.InputEqTouchListener;
import selleRa.InputEqManualClickListener;

import tool.InputEQLine;

public class input_eqFragment extends Fragment {
    private Context mcontext;
    private Button btn_reset;
    private Button btn_revocer;
    private Button btn_hor_eq;
    /**
     * One row per band. The array index is the band number stored in Common.EQ_Num and in each
     * row's tags.
     */
    private EQItem[] eqItems = new EQItem[ScalpInfo.MAX_IN_EQ];
    private Button btn_encrypt;
    /**
     * One item per input channel, filled in initView. The index is the channel number written to
     * Common.InputChannel.
     */
    private InputChannelItem[] inputChannelItems = new InputChannelItem[ScalpInfo.IN_CH_MAX_USE];
    /**
     * Options of the link popup, rebound each time it opens. The index is the option code: 0
     * unlinks this channel, 1 unlinks all, 2 sets default pairs, and 3 to 8 choose link groups 0
     * to 5.
     */
    private Button[] btn_pop_link = new Button[9];
    /**
     * True when any band of the current channel is off the flat level. CheckEQByPass recomputes
     * it, and Set_Recover flips it.
     */
    private boolean bool_ByPass = false;
    /**
     * Created on first use and then reused for gain, bandwidth and frequency. Each click only
     * swaps its listener.
     */
    private setEQDialogFragment seteqdialog = null;
    private alertDialogFragment alertDialogFragment;
    public static final int DEFAULT_ZERO = 0;
    private InputEQLine ineqLine;

    private void initClick() {
        // Sends a broadcast with action "freshen_BroadcastReceiver" and extra notify 7. The effect
        // depends on whichever receiver handles that action.
        btn_encrypt.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setAction("freshen_BroadcastReceiver");
            intent.putExtra("notify", 7);
            mcontext.sendBroadcast(intent);
        });
        for (int i = 0; i < inputChannelItems.length; i++) {
            // Each channel's three buttons carry the channel index as a tag, so the shared lambdas
            // know which channel was pressed.
            inputChannelItems[i].btn_input_channel.setTag(i);
            inputChannelItems[i].btn_input_channel.setOnClickListener(v -> {
                // Every other method indexes by Common.InputChannel, so changing it first makes
                // the following refreshes show this channel.
                Common.InputChannel = (int) v.getTag();
                flashChannelSel();
                flashEQData();
                FlashEQPic();
            });
            inputChannelItems[i].btn_input_phase.setTag(i);
            inputChannelItems[i].btn_input_phase.setOnClickListener(v -> {
                Common.InputChannel = (int) v.getTag();
                flashChannelSel();
                // Any polar value other than 0 becomes 0, and 0 becomes 1. For example, 1 gives 0
                // and then 1 again.
                Data.receive_input[Common.InputChannel].polar = Data.receive_input[Common.InputChannel].polar == 0 ? 1 : 0;
                flashEQData();
                FlashEQPic();
                // Code 14 is sent after the data change. flashPhase then relabels the phase
                // buttons of all channels.
                ManageUtil.InputDataLink(14);
                flashPhase();
            });
            inputChannelItems[i].btn_input_link.setTag(i);
            inputChannelItems[i].btn_input_link.setOnClickListener(v -> {
                Common.InputChannel = (int) v.getTag();
                flashChannelSel();
                // The channel must be set first, because the popup sits above this channel's link
                // button and its single-channel options write to Common.InputChannel.
                showPopLinkType();
                flashEQData();
                FlashEQPic();
            });
        }
        for (int j = 0; j < ScalpInfo.MAX_IN_EQ; j++) {
            // Slider progress runs from 0 to EQ_Gain_MAX in offset units, that is level minus
            // EQ_LEVEL_MIN.
            eqItems[j].eq_SeekBar.setProgressMax(Common.EQ_Gain_MAX);
            eqItems[j].eq_SeekBar.setTag(j);
            eqItems[j].eq_SeekBar.setOnTouchListener(InputEqTouchListener.INSTANCE);
            eqItems[j].eq_SeekBar.setOnSeekBarChangeListener((seekBar, progress) -> {
                Common.EQ_Num = (int) seekBar.getTag();
                // For example, progress 0 is stored as EQ_LEVEL_MIN, and progress EQ_Gain_MAX as
                // EQ_LEVEL_MIN plus EQ_Gain_MAX.
                Data.receive_input[Common.InputChannel].EQ[Common.EQ_Num].level = progress + Common.EQ_LEVEL_MIN;
                eqItems[Common.EQ_Num].B_Gain.setText(ManageUtil.setEQGain(Data.receive_input[Common.InputChannel].EQ[Common.EQ_Num].level - Common.EQ_LEVEL_MIN));
                // Dragging discards any level saved by the reset toggle. A later reset click then
                // saves the new level instead of restoring an older one.
                Common.GainBuf[Common.InputChannel][Common.EQ_Num] = Common.EQ_LEVEL_ZERO;
                // Reset icons for every band are refreshed, not only the moved one.
                CheckEQOneByOneLevel();
                ManageUtil.InputDataLink(17);
                FlashEQPic();
            });
            eqItems[j].B_Gain.setTag(j);
            eqItems[j].B_Gain.setOnClickListener(v -> {
                Common.EQ_Num = (int) v.getTag();
                Bundle bundle = MiscUtil.newBundleInt("DATATYPE_ST", setEQDialogFragment.TYPE_GAIN);
                // The dialog works in slider units (level minus 400); InputEqGainListener adds the
                // 400 back.
                bundle.putInt("DATA_ST", Data.receive_input[Common.InputChannel].EQ[Common.EQ_Num].level - Common.EQ_LEVEL_MIN);
                if (seteqdialog == null) {
                    seteqdialog = new setEQDialogFragment();
                }
                // If the dialog is already added, its arguments and show call are skipped, but the
                // listener is still replaced below. The open dialog then writes through the newly
                // chosen listener.
                if (!seteqdialog.isAdded()) {
                    seteqdialog.setArguments(bundle);
                    seteqdialog.show(getActivity().getFragmentManager(), "setEQFreqBWGainDialogFragment");
                }
                // The listener reads Common.EQ_Num when the dialog reports a value. A later click
                // on another band therefore redirects where the value lands.
                seteqdialog.setDataChangelistener(new InputEqGainListener(this));
            });
            eqItems[j].B_BW.setTag(j);
            eqItems[j].B_BW.setOnClickListener(v -> {
                Common.EQ_Num = (int) v.getTag();
                Bundle bundle = MiscUtil.newBundleInt("DATATYPE_ST", setEQDialogFragment.TYPE_BW);
                // Bandwidth is offset by 4 for the dialog. For example, a stored bw of 10 is sent
                // as 6, and InputEqBWListener adds the 4 back.
                bundle.putInt("DATA_ST", Data.receive_input[Common.InputChannel].EQ[Common.EQ_Num].bw - 4);
                if (seteqdialog == null) {
                    seteqdialog = new setEQDialogFragment();
                }

                if (!seteqdialog.isAdded()) {
                    seteqdialog.setArguments(bundle);
                    seteqdialog.show(getActivity().getFragmentManager(), "setEQFreqBWGainDialogFragment");
                }

                seteqdialog.setDataChangelistener(new InputEqBWListener(this));
            });
            eqItems[j].B_Freq.setTag(j);
            eqItems[j].B_Freq.setOnClickListener(v -> {
                Common.EQ_Num = ((int) v.getTag());
                Bundle bundle = MiscUtil.newBundleInt("DATATYPE_ST", setEQDialogFragment.TYPE_FREQ);
                // Frequency is passed without offset. InputEqFreqListener stores the position as
                // is.
                bundle.putInt("DATA_ST", Data.receive_input[Common.InputChannel].EQ[Common.EQ_Num].freq);
                if (seteqdialog == null) {
                    seteqdialog = new setEQDialogFragment();
                }
                if (!seteqdialog.isAdded()) {
                    seteqdialog.setArguments(bundle);
                    // This uses a different tag string from the gain and bandwidth calls. The
                    // isAdded check works on the one shared instance either way.
                    seteqdialog.show(getActivity().getFragmentManager(), "setEQDialogFragment");
                }
                seteqdialog.setDataChangelistener(new InputEqFreqListener(this));
            });
            eqItems[j].LY_ResetEQ.setOnClickListener(v -> {
                // The tag was set in initView; this listener does not set it.
                Common.EQ_Num = (int) v.getTag();
                // Toggle the band between its saved gain and the flat level (600)
                if (Data.receive_input[Common.InputChannel].EQ[Common.EQ_Num].level == Common.EQ_LEVEL_ZERO && Common.GainBuf[Common.InputChannel][Common.EQ_Num] != Common.EQ_LEVEL_ZERO) {
                    // For example, a band flattened from level L has GainBuf L. This click puts L
                    // back and clears GainBuf, and the press icon then marks the band as changed.
                    Data.receive_input[Common.InputChannel].EQ[Common.EQ_Num].level = Common.GainBuf[Common.InputChannel][Common.EQ_Num];
                    Common.GainBuf[Common.InputChannel][Common.EQ_Num] = Common.EQ_LEVEL_ZERO;
                    eqItems[Common.EQ_Num].img_ResetEQ.setImageResource(R.mipmap.clb_eq_resetg_press);
                } else if (Data.receive_input[Common.InputChannel].EQ[Common.EQ_Num].level != Common.EQ_LEVEL_ZERO && Common.GainBuf[Common.InputChannel][Common.EQ_Num] == Common.EQ_LEVEL_ZERO) {
                    eqItems[Common.EQ_Num].img_ResetEQ.setImageResource(R.mipmap.clb_eq_resetg_normal);
                    Common.GainBuf[Common.InputChannel][Common.EQ_Num] = Data.receive_input[Common.InputChannel].EQ[Common.EQ_Num].level;
                    Data.receive_input[Common.InputChannel].EQ[Common.EQ_Num].level = Common.EQ_LEVEL_ZERO;
                }
                // The slider and gain label are resynced from the level whichever branch ran.
                eqItems[Common.EQ_Num].eq_SeekBar.setProgress(Data.receive_input[Common.InputChannel].EQ[Common.EQ_Num].level - Common.EQ_LEVEL_MIN);
                eqItems[Common.EQ_Num].B_Gain.setText(ManageUtil.setEQGain(Data.receive_input[Common.InputChannel].EQ[Common.EQ_Num].level - Common.EQ_LEVEL_MIN));
                FlashEQPic();
                ManageUtil.InputDataLink(17);
            });
        }
        btn_reset.setOnClickListener(v -> {
            // The confirmation dialog is shared with the bypass button. Its message is set through
            // arguments only when it is not already added.
            Bundle bundle = MiscUtil.newBundleInt("ST_DataOPT", 0);
            bundle.putString("ST_SetMessage", getResources().getString(R.string.Reset_EQ));
            if (alertDialogFragment == null) {
                alertDialogFragment = new alertDialogFragment();
            }
            if (!alertDialogFragment.isAdded()) {
                alertDialogFragment.setArguments(bundle);
                alertDialogFragment.show(getActivity().getFragmentManager(), "alertDialogFragment");
            }
            // The click listener is reassigned on every press, so one confirmation runs only the
            // action of the button last pressed.
            alertDialogFragment.OnSetOnClickDialogListener((what, isOK) -> {
                if (isOK) {
                    // On confirmation, only the current channel goes back to its defaults. Code 18
                    // is sent, then the whole page is refreshed.
                    RestoreEQTo_EQ_Buf_Form_EQ_Default();
                    ManageUtil.InputDataLink(18);
                    FlashPageUI();
                }
            });
        });
        btn_revocer.setOnClickListener(v -> {
            Bundle bundle = MiscUtil.newBundleInt("ST_DataOPT", 0);
            // bool_ByPass is recomputed from the current levels so the message matches what
            // confirmation will do.
            CheckEQByPass();
            if (bool_ByPass) {
                bundle.putString("ST_SetMessage", getResources().getString(R.string.ByPassEQ));
            } else if (!bool_ByPass) {
                bundle.putString("ST_SetMessage", getResources().getString(R.string.RecoverEQ));
            }
            if (alertDialogFragment == null) {
                alertDialogFragment = new alertDialogFragment();
            }
            if (!alertDialogFragment.isAdded()) {
                alertDialogFragment.setArguments(bundle);
                alertDialogFragment.show(getActivity().getFragmentManager(), "alertDialogFragment");
            }
            alertDialogFragment.OnSetOnClickDialogListener((what, isOK) -> {
                if (isOK) {
                    // Set_Recover reads bool_ByPass when OK is pressed, and FlashEQPic may have
                    // recomputed it by then.
                    Set_Recover();
                    ManageUtil.InputDataLink(18);
                }
            });
        });
        btn_hor_eq.setOnClickListener(new InputEqManualClickListener(this));
    }

    /**
     * Copies frequency, level, bandwidth, shf_db and type of each band of the current channel from
     * default_input. Clearing GainBuf leaves the reset toggles with nothing to restore.
     */
    private void RestoreEQTo_EQ_Buf_Form_EQ_Default() {
        for (int i = 0; i < ScalpInfo.MAX_IN_EQ; i++) {
            Data.receive_input[Common.InputChannel].EQ[i].freq = Data.default_input[Common.InputChannel].EQ[i].freq;
            Data.receive_input[Common.InputChannel].EQ[i].level = Data.default_input[Common.InputChannel].EQ[i].level;
            Data.receive_input[Common.InputChannel].EQ[i].bw = Data.default_input[Common.InputChannel].EQ[i].bw;
            Data.receive_input[Common.InputChannel].EQ[i].shf_db = Data.default_input[Common.InputChannel].EQ[i].shf_db;
            Data.receive_input[Common.InputChannel].EQ[i].type = Data.default_input[Common.InputChannel].EQ[i].type;
            Common.GainBuf[Common.InputChannel][i] = Common.EQ_LEVEL_ZERO;
        }
    }

    /**
     * Sets a band's reset icon to normal when its level is flat and to press otherwise. This
     * matches the icons chosen by the reset toggle.
     */
    private void CheckEQOneByOneLevel() {
        for (int i = 0; i < eqItems.length; i++) {
            if (Data.receive_input[Common.InputChannel].EQ[i].level == Common.EQ_LEVEL_ZERO) {
                eqItems[i].img_ResetEQ.setImageResource(R.mipmap.clb_eq_resetg_normal);
            } else {
                eqItems[i].img_ResetEQ.setImageResource(R.mipmap.clb_eq_resetg_press);
            }
        }
    }

    private void initView(View view) {
        btn_reset = view.findViewById(R.id.id_b_eq_reset);
        btn_revocer = view.findViewById(R.id.id_b_eq_recover);
        ineqLine = view.findViewById(R.id.id_eq_eqfilter_page);
        btn_hor_eq = view.findViewById(R.id.id_b_hor_eq);

        btn_encrypt = view.findViewById(R.id.id_btn_encrypt);
        // The background drawable is made partly transparent (alpha 150 of 255).
        btn_encrypt.getBackground().setAlpha(150);
        // Seven band rows and twelve channel items are bound by fixed ids. Later loops use the
        // array lengths.
        eqItems[0] = view.findViewById(R.id.id_llyout_eq_1);
        eqItems[1] = view.findViewById(R.id.id_llyout_eq_2);
        eqItems[2] = view.findViewById(R.id.id_llyout_eq_3);
        eqItems[3] = view.findViewById(R.id.id_llyout_eq_4);
        eqItems[4] = view.findViewById(R.id.id_llyout_eq_5);
        eqItems[5] = view.findViewById(R.id.id_llyout_eq_6);
        eqItems[6] = view.findViewById(R.id.id_llyout_eq_7);
        inputChannelItems[0] = view.findViewById(R.id.id_b_channel10_0);
        inputChannelItems[1] = view.findViewById(R.id.id_b_channel10_1);
        inputChannelItems[2] = view.findViewById(R.id.id_b_channel10_2);
        inputChannelItems[3] = view.findViewById(R.id.id_b_channel10_3);
        inputChannelItems[4] = view.findViewById(R.id.id_b_channel10_4);
        inputChannelItems[5] = view.findViewById(R.id.id_b_channel10_5);
        inputChannelItems[6] = view.findViewById(R.id.id_b_channel10_6);
        inputChannelItems[7] = view.findViewById(R.id.id_b_channel10_7);
        inputChannelItems[8] = view.findViewById(R.id.id_b_channel10_8);
        inputChannelItems[9] = view.findViewById(R.id.id_b_channel10_9);
        inputChannelItems[10] = view.findViewById(R.id.id_b_channel10_10);
        inputChannelItems[11] = view.findViewById(R.id.id_b_channel10_11);
        // Must come after the channel items are bound, because it dereferences the last two of
        // them.
        FlashInputChannel();

        for (int i = 0; i < eqItems.length; i++) {
            // These tags are what the click lambdas in initClick cast back to a band index.
            eqItems[i].setTag(i);
            eqItems[i].B_ID.setTag(i);
            eqItems[i].B_Gain.setTag(i);
            eqItems[i].B_Freq.setTag(i);
            eqItems[i].B_BW.setTag(i);
            eqItems[i].img_ResetEQ.setTag(i);
            eqItems[i].LY_ResetEQ.setTag(i);
            // Band labels are 1-based, so index 0 shows "1".
            eqItems[i].B_ID.setText(String.valueOf((i + 1)));
        }
        for (int j = 0; j < inputChannelItems.length; j++) {
            inputChannelItems[j].btn_input_channel.setText(Common.inputEqTitle[j]);
        }
    }

    public void FlashPageUI() {
        // During onCreateView getView() is still null, so the call made there returns here. The
        // first full fill happens in onResume.
        if (getView() == null) return;
        // In Encrypt mode the rows show default_input values and the overlay button is visible.
        // The curve drawn below still uses receive_input.
        if (Common.Encrypt) {
            btn_encrypt.setVisibility(View.VISIBLE);
            for (int i = 0; i < eqItems.length; i++) {
                eqItems[i].eq_SeekBar.setProgressMax(Common.EQ_Gain_MAX);
                eqItems[i].eq_SeekBar.setProgress(Data.default_input[Common.InputChannel].EQ[i].level - Common.EQ_LEVEL_MIN);
                eqItems[i].B_Gain.setText(ManageUtil.setEQGain(Data.default_input[Common.InputChannel].EQ[i].level - Common.EQ_LEVEL_MIN));
                eqItems[i].B_BW.setText(ManageUtil.setEQBW(Data.default_input[Common.InputChannel].EQ[i].bw));
                eqItems[i].B_Freq.setText(Data.default_input[Common.InputChannel].EQ[i].freq + "Hz");
            }
        } else {
            btn_encrypt.setVisibility(View.GONE);
            flashEQData();
        }
        // Clears the saved reset gains for the current channel, so each toggle starts fresh after
        // a page refresh.
        for (int i = 0; i < ScalpInfo.MAX_OUT_EQ; i++) {
            Common.GainBuf[Common.InputChannel][i] = Common.EQ_LEVEL_ZERO;
        }
        // FlashEQPic also updates the bypass button, then the per-band icons, phase, link,
        // selection and the last two channels are refreshed.
        FlashEQPic();
        CheckEQOneByOneLevel();
        flashPhase();
        flashLinkState();
        flashChannelSel();
        FlashInputChannel();
    }

    /**
     * Lets the input EQ dialog listener classes redraw the curve, which is private.
     */
    public static void refreshEQPic(input_eqFragment fragment) {
        fragment.FlashEQPic();
    }

    private void FlashEQPic() {
        // The bypass button state is refreshed before the curve, because both follow the same
        // levels.
        CheckEQByPass();
        ineqLine.SetEQLineData(Data.receive_input[Common.InputChannel]);
    }

    // True when any band of the current channel is off the flat level (600)
    private boolean ByEQPass() {
        boolean enableBypass = false;
        // All bands are scanned; a single band off the flat level makes the result true.
        for (int i = 0; i < ScalpInfo.MAX_IN_EQ; i++) {
            if (Data.receive_input[Common.InputChannel].EQ[i].level != Common.EQ_LEVEL_ZERO) {
                enableBypass = true;
            }
        }
        return enableBypass;
    }

    private void CheckEQByPass() {
        bool_ByPass = ByEQPass();
        // Any band off flat shows the Bypass_EQ text with a press background. All flat shows
        // Restore_EQ with a normal background.
        if (bool_ByPass) {
            btn_revocer.setText(R.string.Bypass_EQ);
            btn_revocer.setBackgroundResource(R.drawable.btn_press);
        } else if (!bool_ByPass) {
            btn_revocer.setText(R.string.Restore_EQ);
            btn_revocer.setBackgroundResource(R.drawable.btn_normal);
        }
    }

    /**
     * Fills every row from receive_input of the current channel. Gain is shown in the same offset
     * units as the slider, and frequency is shown with "Hz".
     */
    private void flashEQData() {
        for (int i = 0; i < eqItems.length; i++) {
            eqItems[i].eq_SeekBar.setProgressMax(Common.EQ_Gain_MAX);
            eqItems[i].eq_SeekBar.setProgress(Data.receive_input[Common.InputChannel].EQ[i].level - Common.EQ_LEVEL_MIN);
            eqItems[i].B_Gain.setText(String.valueOf(ManageUtil.setEQGain(Data.receive_input[Common.InputChannel].EQ[i].level - Common.EQ_LEVEL_MIN)));
            eqItems[i].B_BW.setText(ManageUtil.setEQBW(Data.receive_input[Common.InputChannel].EQ[i].bw));
            eqItems[i].B_Freq.setText(String.valueOf(Data.receive_input[Common.InputChannel].EQ[i].freq) + "Hz");
        }
    }

    private void flashChannelSel() {
        for (int i = 0; i < inputChannelItems.length; i++) {
            // All channel buttons are reset first, so only the selected one keeps the press
            // background.
            inputChannelItems[i].btn_input_channel.setBackgroundResource(R.drawable.btn_normal);
        }
        inputChannelItems[Common.InputChannel].btn_input_channel.setBackgroundResource(R.drawable.btn_press);
    }

    private void flashPhase() {
        for (int i = 0; i < inputChannelItems.length; i++) {
            // Polar 0 shows normal phase and any other value shows opposition. This runs for all
            // channels, not only the selected one.
            if (Data.receive_input[i].polar == 0) {
                inputChannelItems[i].btn_input_phase.setText(mcontext.getResources().getString(R.string.normal_phase));
                inputChannelItems[i].btn_input_phase.setBackgroundResource(R.drawable.btn_line_normal);
            } else {
                inputChannelItems[i].btn_input_phase.setText(mcontext.getResources().getString(R.string.opposition));
                inputChannelItems[i].btn_input_phase.setBackgroundResource(R.drawable.btn_line_press);
            }
        }
    }

    private void flashLinkState() {
        for (int i = 0; i < inputChannelItems.length; i++) {
            // Link types 0 to 5 pick one of six group backgrounds, and any other value gets
            // btn_delay_normal.
            switch (Data.receive_input[i].link_Type) {
                case 0:
                    inputChannelItems[i].btn_input_link.setBackgroundResource(R.drawable.btn_link_one_press);
                    break;
                case 1:
                    inputChannelItems[i].btn_input_link.setBackgroundResource(R.drawable.btn_link_two_press);

                    break;
                case 2:
                    inputChannelItems[i].btn_input_link.setBackgroundResource(R.drawable.btn_link_three_press);
                    break;
                case 3:
                    inputChannelItems[i].btn_input_link.setBackgroundResource(R.drawable.btn_link_four_press);
                    break;
                case 4:
                    inputChannelItems[i].btn_input_link.setBackgroundResource(R.drawable.btn_link_five_press);

                    break;
                case 5:
                    inputChannelItems[i].btn_input_link.setBackgroundResource(R.drawable.btn_link_six_press);
                    break;
                default:
                    inputChannelItems[i].btn_input_link.setBackgroundResource(R.drawable.btn_delay_normal);
                    break;
            }
        }
    }

    private void EQ_StoreTo_Cur() {// Store -> Cur
        // Only levels are copied back from bypass_input. Frequency, bandwidth and type stay as
        // they are.
        for (int index = 0; index < ScalpInfo.MAX_IN_EQ; index++) {
            Data.receive_input[Common.InputChannel].EQ[index].level = Data.bypass_input[Common.InputChannel].EQ[index].level;
        }
    }

    private void SaveEQTo_EQ_Store() {//Store =  Cur
        // Saves only the current channel's band levels into bypass_input, which EQ_StoreTo_Cur
        // later copies back.
        for (int index = 0; index < ScalpInfo.MAX_IN_EQ; index++) {
            Data.bypass_input[Common.InputChannel].EQ[index].level = Data.receive_input[Common.InputChannel].EQ[index].level;
        }
    }

    private void Set_Recover() {
        // When bypassing, levels are saved before every band is set flat. A second confirmation
        // restores them, so two presses return the channel to where it was.
        if (bool_ByPass) {
            bool_ByPass = false;
            SaveEQTo_EQ_Store();
            for (int i = 0; i < ScalpInfo.MAX_IN_EQ; i++) {
                Data.receive_input[Common.InputChannel].EQ[i].level = Common.EQ_LEVEL_ZERO;
            }
            btn_revocer.setText(R.string.Restore_EQ);
            btn_revocer.setTextColor(getResources().getColor(R.color.eq_page_text_eq_set_normal));
            btn_revocer.setBackgroundResource(R.drawable.clb_btn_eq_set_normal);
        } else if (!bool_ByPass) {
            bool_ByPass = true;
            EQ_StoreTo_Cur();//恢复之前的值
            btn_revocer.setText(R.string.Bypass_EQ);
            btn_revocer.setTextColor(getResources().getColor(R.color.eq_page_text_eq_set_press));
            btn_revocer.setBackgroundResource(R.drawable.clb_btn_eq_set_press);
        }
        // FlashPageUI reruns CheckEQByPass, which sets the button text, background and bool_ByPass
        // again from the levels. Only the text color set above stays.
        FlashPageUI();
    }

    /**
     * Gives the input EQ dialog listener classes access to the private band rows.
     */
    public static EQItem[] getEqItems(input_eqFragment fragment) {
        return fragment.eqItems;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_input_eq, container, false);
        // The activity is kept as the context for resource lookups in flashPhase and for the
        // broadcast.
        mcontext = getActivity();
        initView(view);
        FlashPageUI();
        // Listeners are attached last, after initView has filled every array they walk.
        initClick();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every return to the page, so data changed while it was hidden is shown.
        FlashPageUI();
    }

    public void showPopLinkType() {
        // The popup view is inflated anew on each call, and the nine option buttons are rebound to
        // it.
        View views = getActivity().getLayoutInflater().inflate(R.layout.pop_view_link_type, null);
        btn_pop_link[0] = views.findViewById(R.id.id_cancel_link);
        btn_pop_link[1] = views.findViewById(R.id.id_cancel_all);
        btn_pop_link[2] = views.findViewById(R.id.id_default_link);
        btn_pop_link[3] = views.findViewById(R.id.id_link_1);
        btn_pop_link[4] = views.findViewById(R.id.id_link_2);
        btn_pop_link[5] = views.findViewById(R.id.id_link_3);
        btn_pop_link[6] = views.findViewById(R.id.id_link_4);
        btn_pop_link[7] = views.findViewById(R.id.id_link_5);
        btn_pop_link[8] = views.findViewById(R.id.id_link_6);
        // The popup is as wide as the channel's link button, wraps its content height and is
        // focusable, so it takes touches until dismissed.
        PopupWindow window = new PopupWindow(views, inputChannelItems[Common.InputChannel].btn_input_link.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);

        int[] location = new int[2];
        inputChannelItems[Common.InputChannel].btn_input_link.getLocationOnScreen(location);
        // Measuring with unspecified specs gives the popup's natural height before it is shown.
        views.measure(0, 0);
        // The popup's top is placed at the button's top minus that height, so it sits directly
        // above the button.
        window.showAtLocation(inputChannelItems[Common.InputChannel].btn_input_link, Gravity.NO_GRAVITY, location[0], location[1] - views.getMeasuredHeight());

        for (int i = 0; i < btn_pop_link.length; i++) {
            btn_pop_link[i].setTag(i);
            btn_pop_link[i].setOnClickListener(v -> {
                if ((int) v.getTag() == 0) {
                    Data.receive_input[Common.InputChannel].link_Type = Common.link_ff;
                } else if ((int) v.getTag() == 1) {
                    // Unlinks every channel, not just the selected one.
                    for (int j = 0; j < ScalpInfo.IN_CH_MAX_USE; j++) {
                        Data.receive_input[j].link_Type = Common.link_ff;
                    }
                } else if ((int) v.getTag() == 2) {
                    // Channels 2n and 2n+1 share link type n. For example, with 12 channels, pairs
                    // (0,1) to (10,11) get types 0 to 5.
                    for (int n = 0; n < ScalpInfo.IN_CH_MAX_USE / 2; n++) {
                        Data.receive_input[n * 2].link_Type = n;
                        Data.receive_input[n * 2 + 1].link_Type = n;
                    }
                } else {
                    // Tags 3 to 8 map to link types 0 to 5. For example, id_link_1 at index 3
                    // gives type 0.
                    Data.receive_input[Common.InputChannel].link_Type = (int) v.getTag() - 3;
                }
                flashLinkState();
                // Link changes are saved through SaveAllInputData instead of an InputDataLink
                // code. The popup then closes.
                ManageUtil.SaveAllInputData();
                window.dismiss();
            });
        }
    }

    private void FlashInputChannel() {
        // When DeviceVerString contains MCUString, the last two channels are drawn at 25% opacity
        // and their channel, phase and link buttons are disabled. Otherwise both are fully
        // restored.
        if (Common.DeviceVerString.contains(Common.MCUString)) {
            inputChannelItems[ScalpInfo.IN_CH_MAX_USE - 2].setAlpha(0.25f);
            inputChannelItems[ScalpInfo.IN_CH_MAX_USE - 1].setAlpha(0.25f);
            inputChannelItems[ScalpInfo.IN_CH_MAX_USE - 2].btn_input_channel.setEnabled(false);
            inputChannelItems[ScalpInfo.IN_CH_MAX_USE - 1].btn_input_channel.setEnabled(false);
            inputChannelItems[ScalpInfo.IN_CH_MAX_USE - 2].btn_input_phase.setEnabled(false);
            inputChannelItems[ScalpInfo.IN_CH_MAX_USE - 1].btn_input_phase.setEnabled(false);
            inputChannelItems[ScalpInfo.IN_CH_MAX_USE - 2].btn_input_link.setEnabled(false);
            inputChannelItems[ScalpInfo.IN_CH_MAX_USE - 1].btn_input_link.setEnabled(false);
        } else {
            inputChannelItems[ScalpInfo.IN_CH_MAX_USE - 2].setAlpha(1f);
            inputChannelItems[ScalpInfo.IN_CH_MAX_USE - 1].setAlpha(1f);
            inputChannelItems[ScalpInfo.IN_CH_MAX_USE - 2].btn_input_channel.setEnabled(true);
            inputChannelItems[ScalpInfo.IN_CH_MAX_USE - 1].btn_input_channel.setEnabled(true);
            inputChannelItems[ScalpInfo.IN_CH_MAX_USE - 2].btn_input_phase.setEnabled(true);
            inputChannelItems[ScalpInfo.IN_CH_MAX_USE - 1].btn_input_phase.setEnabled(true);
            inputChannelItems[ScalpInfo.IN_CH_MAX_USE - 2].btn_input_link.setEnabled(true);
            inputChannelItems[ScalpInfo.IN_CH_MAX_USE - 1].btn_input_link.setEnabled(true);
        }
    }
}
