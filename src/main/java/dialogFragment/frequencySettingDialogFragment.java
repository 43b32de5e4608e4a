package dialogFragment;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dsp.hy.R;

import comon.Common;
import comon.EQflag;

import dataGeneral.ManageUtil;

import tool.HP_LP_SeekBar;
import tool.LongClickButton;

/**
 * Edits one crossover frequency (20..20000 Hz on the EQflag.FREQ241 steps). A high-pass edge is
 * kept at or below ST_LP_Freq, a low-pass edge at or above ST_HP_Freq, on the last step before
 * that edge: the slider's own limit. Every change is reported at once as (Hz, step index, true).
 */
@SuppressLint({"NewApi", "ClickableViewAccessibility"})
public class frequencySettingDialogFragment extends DialogFragment {

    public final static String ST_Freq = "Freq";
    public final static String ST_BOOL_HP = "BOOL_HP";
    public final static String ST_LP_Freq = "ST_LP_Freq";
    public final static String ST_HP_Freq = "ST_HP_Freq";

    private TextView title;
    private TextView txt_freq;
    private HP_LP_SeekBar freqSeekBar;
    private LongClickButton btn_inc;
    private LongClickButton btn_sub;
    private Button btn_exit;

    private int freq;
    private boolean isHP;
    private int lpFreq;
    private int hpFreq;
    /** The step the slider's limit keeps to: the low-pass step for a high-pass, and the reverse. */
    private int limit;

    private OnFreqDialogFragmentChangeListener mFreqListener;

    public interface OnFreqDialogFragmentChangeListener {
        void onFreqSeekBarListener(int freq, int index, boolean sure);
    }

    public void OnSetFreqDialogFragmentChangeListener(OnFreqDialogFragmentChangeListener listener) {
        this.mFreqListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        freq = getArguments().getInt(ST_Freq);
        isHP = getArguments().getBoolean(ST_BOOL_HP);
        lpFreq = getArguments().getInt(ST_LP_Freq);
        hpFreq = getArguments().getInt(ST_HP_Freq);
        View view = inflater.inflate(R.layout.clb_set_freq_dialog, container, false);
        initView(view);
        initClick();
        FlashPageUI();
        return view;
    }

    private void initView(View view) {
        title = view.findViewById(R.id.id_oct_title);
        txt_freq = view.findViewById(R.id.id_text_src);
        freqSeekBar = view.findViewById(R.id.id_src_dialog_seekbar);
        btn_inc = view.findViewById(R.id.id_b_src_dialog_inc);
        btn_sub = view.findViewById(R.id.id_b_src_dialog_sub);
        btn_exit = view.findViewById(R.id.id_chs_dialog_exit);
        title.setText(isHP ? R.string.dialog_hp_freq_title : R.string.dialog_lp_freq_title);
        freqSeekBar.setMax(240);
        // The nearest step of an edge that lies between two steps may be past it: take the other one.
        if (isHP) {
            limit = ManageUtil.GetEQFreqIndex(lpFreq);
            if ((int) EQflag.FREQ241[limit] > lpFreq && limit > 0) {
                limit--;
            }
            freqSeekBar.setHP_MaxP(limit);
        } else {
            limit = ManageUtil.GetEQFreqIndex(hpFreq);
            if ((int) EQflag.FREQ241[limit] < hpFreq && limit < 240) {
                limit++;
            }
            freqSeekBar.setLP_MinP(limit);
        }
    }

    private void initClick() {
        btn_exit.setOnClickListener(v -> getDialog().cancel());
        freqSeekBar.setOnHP_LP_Seekbar((seekbar, value) -> setFreqIndex(value));
        btn_inc.setLongClickRepeatListener(() -> Freq_INC_SUB(true), Common.LongClickMax);
        btn_inc.setOnClickListener(v -> Freq_INC_SUB(true));
        btn_sub.setLongClickRepeatListener(() -> Freq_INC_SUB(false), Common.LongClickMax);
        btn_sub.setOnClickListener(v -> Freq_INC_SUB(false));
    }

    private void Freq_INC_SUB(boolean inc) {
        setFreqIndex(ManageUtil.GetEQFreqIndex(freq) + (inc ? 1 : -1));
    }

    private void setFreqIndex(int index) {
        // The -/+ steps are kept to the slider's limit here.
        index = isHP ? Math.max(0, Math.min(limit, index)) : Math.max(limit, Math.min(240, index));
        freq = (int) EQflag.FREQ241[index];
        FlashPageUI();
        if (mFreqListener != null) {
            mFreqListener.onFreqSeekBarListener(freq, ManageUtil.GetEQFreqIndex(freq), true);
        }
    }

    private void FlashPageUI() {
        txt_freq.setText(freq + "Hz");
        freqSeekBar.setProgress(ManageUtil.GetEQFreqIndex(freq));
    }
}
