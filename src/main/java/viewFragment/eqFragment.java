/*
 * Edits the EQ bands of the output chosen by Common.OutputChannel in Data.receive_ouput. Each
 * EQItem row's slider, gain, bandwidth, frequency and reset views carry their band index as a tag.
 * Every handler copies that tag into Common.EQ_Num before writing, because the dialog listeners
 * read the band from EQ_Num. Single-band edits end with ManageUtil.DataLink(12), and whole-page
 * edits (reset, bypass, restore) end with DataLink(13). All of them then call FlashPageUI, which
 * redraws every row from the data, while Common.GainBuf keeps per band the gain saved by the reset
 * toggle, with EQ_LEVEL_ZERO meaning nothing saved.
 */
package viewFragment;

import DataStructure.Data;

import Item.EQItem;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dsp.hy.R;

import comon.Common;
import comon.ScalpInfo;

import app.bundle.MiscUtil;

import dataGeneral.ManageUtil;

import dialogFragment.alertDialogFragment;
import dialogFragment.setEQDialogFragment;

import selleRa.EqManualClickListener;
import selleRa.InputEqTouchListener;

/**
 * Output EQ page (page 0 of EQManageFragment): the 31 bands of Data.receive_ouput[Common.OutputChannel],
 * the sibling of input_eqFragment. Edits reach linked outputs through ManageUtil.DataLink 10..13.
 * Lambdas only: the dialog listeners are the top-level OutputEqGainListener, OutputEqBWListener and OutputEqFreqListener.
 */
public class eqFragment extends Fragment {
    private Context mcontext;
    private TextView txt_channel;
    private Button btn_reset;
    private Button btn_revocer;
    private Button btn_hor_eq;
    /**
     * One row per band; the array length bounds every band loop on this page.
     */
    private EQItem[] eqItems = new EQItem[ScalpInfo.MAX_OUT_EQ];
    /**
     * Chooses the recover button's action: true means bypass, false means restore. ByEQPass
     * recomputes it on each redraw and on each recover tap.
     */
    private boolean bool_ByPass = false;
    /**
     * Created once and reused; it is shown only when not already added, so a second tap while it
     * is open does not stack another dialog.
     */
    private setEQDialogFragment seteqdialog = null;
    private alertDialogFragment alertDialogFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_eq, container, false);
        mcontext = getActivity();
        initView(view);
        initClick();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        FlashPageUI();
    }

    private void initView(View view) {
        txt_channel = view.findViewById(R.id.id_eq_channel_name);
        btn_reset = view.findViewById(R.id.id_b_eq_reset);
        btn_revocer = view.findViewById(R.id.id_b_eq_recover);
        btn_hor_eq = view.findViewById(R.id.id_b_hor_eq);
        LinearLayout ly_items = view.findViewById(R.id.id_eq_items);
        for (int i = 0; i < eqItems.length; i++) {
            eqItems[i] = new EQItem(mcontext, null);
            ly_items.addView(eqItems[i], ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            eqItems[i].B_ID.setText(String.valueOf(i + 1));
            // Slider progress is level minus Common.EQ_LEVEL_MIN, so this maximum sets the highest
            // level the slider can reach.
            eqItems[i].eq_SeekBar.setProgressMax(Common.EQ_Gain_MAX);
            // The tags map a tapped view back to its band index.
            eqItems[i].eq_SeekBar.setTag(i);
            eqItems[i].B_Gain.setTag(i);
            eqItems[i].B_BW.setTag(i);
            eqItems[i].B_Freq.setTag(i);
            eqItems[i].LY_ResetEQ.setTag(i);
        }
    }

    private void showEQDialog(View v, int type, int value, setEQDialogFragment.DataChangeInterface listener) {
        // Set before showing so the listener passed in writes the band that was tapped.
        Common.EQ_Num = (int) v.getTag();
        Bundle bundle = MiscUtil.newBundleInt("DATATYPE_ST", type);
        bundle.putInt("DATA_ST", value);
        if (seteqdialog == null) {
            seteqdialog = new setEQDialogFragment();
        }
        if (!seteqdialog.isAdded()) {
            seteqdialog.setArguments(bundle);
            seteqdialog.show(getActivity().getFragmentManager(), "setEQDialogFragment");
        }
        // The listener is replaced on every call, even when the dialog was already showing, so the
        // last button tapped decides where changes go.
        seteqdialog.setDataChangelistener(listener);
    }

    private void showAlert(String message, alertDialogFragment.SetOnClickDialogListener listener) {
        Bundle bundle = MiscUtil.newBundleInt("ST_DataOPT", 0);
        bundle.putString("ST_SetMessage", message);
        if (alertDialogFragment == null) {
            alertDialogFragment = new alertDialogFragment();
        }
        if (!alertDialogFragment.isAdded()) {
            alertDialogFragment.setArguments(bundle);
            alertDialogFragment.show(getActivity().getFragmentManager(), "alertDialogFragment");
        }
        // As with the EQ dialog, the newest caller's listener answers the OK or cancel.
        alertDialogFragment.OnSetOnClickDialogListener(listener);
    }

    private void initClick() {
        for (int j = 0; j < eqItems.length; j++) {
            eqItems[j].eq_SeekBar.setOnTouchListener(InputEqTouchListener.INSTANCE);
            // Same write as OutputEqGainListener: level is progress plus EQ_LEVEL_MIN, and the
            // band's saved gain is cleared so the reset toggle works from the new level.
            eqItems[j].eq_SeekBar.setOnSeekBarChangeListener((seekBar, progress) -> {
                Common.EQ_Num = (int) seekBar.getTag();
                Data.receive_ouput[Common.OutputChannel].EQ[Common.EQ_Num].level = progress + Common.EQ_LEVEL_MIN;
                Common.GainBuf[Common.OutputChannel][Common.EQ_Num] = Common.EQ_LEVEL_ZERO;
                ManageUtil.DataLink(12);
                FlashPageUI();
            });
            // Each dialog opens on the band's value in its own units: gain as slider position,
            // bandwidth less 4, frequency as stored.
            eqItems[j].B_Gain.setOnClickListener(v -> showEQDialog(v, setEQDialogFragment.TYPE_GAIN,
                    Data.receive_ouput[Common.OutputChannel].EQ[(int) v.getTag()].level - Common.EQ_LEVEL_MIN, new OutputEqGainListener(this)));
            eqItems[j].B_BW.setOnClickListener(v -> showEQDialog(v, setEQDialogFragment.TYPE_BW,
                    Data.receive_ouput[Common.OutputChannel].EQ[(int) v.getTag()].bw - 4, new OutputEqBWListener(this)));
            eqItems[j].B_Freq.setOnClickListener(v -> showEQDialog(v, setEQDialogFragment.TYPE_FREQ,
                    Data.receive_ouput[Common.OutputChannel].EQ[(int) v.getTag()].freq, new OutputEqFreqListener(this)));
            eqItems[j].LY_ResetEQ.setOnClickListener(v -> {
                // Toggles the band between its saved gain and flat (600), as on the input page.
                Common.EQ_Num = (int) v.getTag();
                int ch = Common.OutputChannel;
                // Trace: level 700 with nothing saved takes the second branch, saving 700 and
                // flattening. The next tap finds the level flat and 700 saved, so it restores 700
                // and clears the buffer. When both or neither are flat, nothing changes.
                if (Data.receive_ouput[ch].EQ[Common.EQ_Num].level == Common.EQ_LEVEL_ZERO && Common.GainBuf[ch][Common.EQ_Num] != Common.EQ_LEVEL_ZERO) {
                    Data.receive_ouput[ch].EQ[Common.EQ_Num].level = Common.GainBuf[ch][Common.EQ_Num];
                    Common.GainBuf[ch][Common.EQ_Num] = Common.EQ_LEVEL_ZERO;
                } else if (Data.receive_ouput[ch].EQ[Common.EQ_Num].level != Common.EQ_LEVEL_ZERO && Common.GainBuf[ch][Common.EQ_Num] == Common.EQ_LEVEL_ZERO) {
                    Common.GainBuf[ch][Common.EQ_Num] = Data.receive_ouput[ch].EQ[Common.EQ_Num].level;
                    Data.receive_ouput[ch].EQ[Common.EQ_Num].level = Common.EQ_LEVEL_ZERO;
                }
                ManageUtil.DataLink(12);
                FlashPageUI();
            });
        }
        // Only after OK, every band takes frequency, level, bandwidth, shf_db and type from
        // default_ouput. Saved gains are cleared so no reset toggle brings back a pre-reset level.
        btn_reset.setOnClickListener(v -> showAlert(getResources().getString(R.string.Reset_EQ), (what, isOK) -> {
            if (isOK) {
                for (int i = 0; i < eqItems.length; i++) {
                    Data.receive_ouput[Common.OutputChannel].EQ[i].freq = Data.default_ouput[Common.OutputChannel].EQ[i].freq;
                    Data.receive_ouput[Common.OutputChannel].EQ[i].level = Data.default_ouput[Common.OutputChannel].EQ[i].level;
                    Data.receive_ouput[Common.OutputChannel].EQ[i].bw = Data.default_ouput[Common.OutputChannel].EQ[i].bw;
                    Data.receive_ouput[Common.OutputChannel].EQ[i].shf_db = Data.default_ouput[Common.OutputChannel].EQ[i].shf_db;
                    Data.receive_ouput[Common.OutputChannel].EQ[i].type = Data.default_ouput[Common.OutputChannel].EQ[i].type;
                    Common.GainBuf[Common.OutputChannel][i] = Common.EQ_LEVEL_ZERO;
                }
                ManageUtil.DataLink(13);
                FlashPageUI();
            }
        }));
        btn_revocer.setOnClickListener(v -> {
            // Read at tap time to pick the message; Set_Recover reads the same field later to pick
            // the direction.
            bool_ByPass = ByEQPass();
            showAlert(getResources().getString(bool_ByPass ? R.string.ByPassEQ : R.string.RecoverEQ), (what, isOK) -> {
                if (isOK) {
                    Set_Recover();
                }
            });
        });
        btn_hor_eq.setOnClickListener(new EqManualClickListener(this));
    }

    // True when any band of the current output is off the flat level (600)
    private boolean ByEQPass() {
        // Stops at the first band not at EQ_LEVEL_ZERO. It returns false only when every band is
        // flat, which turns the button into restore.
        for (int i = 0; i < eqItems.length; i++) {
            if (Data.receive_ouput[Common.OutputChannel].EQ[i].level != Common.EQ_LEVEL_ZERO) {
                return true;
            }
        }
        return false;
    }

    /**
     * Bypass saves the levels to bypass_ouput and flattens them; restore copies them back.
     */
    private void Set_Recover() {
        // Only levels move; frequency and bandwidth stay. Example: a band at 800 is stored as 800
        // in bypass_ouput and set flat, and restore copies 800 back.
        for (int i = 0; i < eqItems.length; i++) {
            if (bool_ByPass) {
                Data.bypass_ouput[Common.OutputChannel].EQ[i].level = Data.receive_ouput[Common.OutputChannel].EQ[i].level;
                Data.receive_ouput[Common.OutputChannel].EQ[i].level = Common.EQ_LEVEL_ZERO;
            } else {
                Data.receive_ouput[Common.OutputChannel].EQ[i].level = Data.bypass_ouput[Common.OutputChannel].EQ[i].level;
            }
        }
        ManageUtil.DataLink(13);
        FlashPageUI();
    }

    public void FlashPageUI() {
        // Guards calls made while no view exists.
        if (getView() == null) return;
        txt_channel.setText(Common.outputName[Common.OutputChannel]);
        for (int i = 0; i < eqItems.length; i++) {
            // The same offset as the slider handler, so slider position and stored level agree.
            eqItems[i].eq_SeekBar.setProgress(Data.receive_ouput[Common.OutputChannel].EQ[i].level - Common.EQ_LEVEL_MIN);
            eqItems[i].B_Gain.setText(ManageUtil.setEQGain(Data.receive_ouput[Common.OutputChannel].EQ[i].level - Common.EQ_LEVEL_MIN));
            eqItems[i].B_BW.setText(ManageUtil.setEQBW(Data.receive_ouput[Common.OutputChannel].EQ[i].bw));
            eqItems[i].B_Freq.setText(Data.receive_ouput[Common.OutputChannel].EQ[i].freq + "Hz");
            // The reset icon shows its normal image for a flat band and the pressed image
            // otherwise.
            eqItems[i].img_ResetEQ.setImageResource(Data.receive_ouput[Common.OutputChannel].EQ[i].level == Common.EQ_LEVEL_ZERO
                    ? R.mipmap.clb_eq_resetg_normal : R.mipmap.clb_eq_resetg_press);
        }
        // Keeps the recover button's text and highlight matched to the data after each edit and
        // each resume.
        bool_ByPass = ByEQPass();
        btn_revocer.setText(bool_ByPass ? R.string.Bypass_EQ : R.string.Restore_EQ);
        btn_revocer.setBackgroundResource(bool_ByPass ? R.drawable.btn_press : R.drawable.btn_normal);
    }
}
