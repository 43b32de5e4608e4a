/*
 * Holds the band's value in data, in the unit DATATYPE_ST selects, and moves it by steps. For
 * bandwidth and gain the step is the value itself. For frequency the step is an index into
 * EQflag.FREQ241, found from the stored Hz by ManageUtil.GetEQFreqIndex. The seek bar and -/+ both
 * end in setStep, which clamps the step, converts it back to data, redraws, and sends data to
 * exactly one listener method chosen by the type.
 */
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

import tool.HorizontalProgressSeekBar;
import tool.LongClickButton;

/**
 * Edits one quantity of one EQ band, chosen by DATATYPE_ST: 0 bandwidth (bw - 4, 0..287),
 * 1 frequency (Hz, on the EQflag.FREQ241 steps), 2 gain (level - 400, 0..400). DATA_ST is the
 * start value. Each change goes at once to the matching DataChangeInterface method.
 */
@SuppressLint({"NewApi", "ClickableViewAccessibility"})
public class setEQDialogFragment extends DialogFragment {

    public final static String DATATYPE_ST = "DATATYPE_ST";
    public final static String DATA_ST = "DATA_ST";
    public final static int TYPE_BW = 0;
    public final static int TYPE_FREQ = 1;
    public final static int TYPE_GAIN = 2;

    private TextView title;
    private TextView txt_val;
    private HorizontalProgressSeekBar seekBar;
    private LongClickButton btn_inc;
    private LongClickButton btn_sub;
    private Button btn_exit;

    // Both are read from the arguments once, in onCreateView. type fixes the unit of data, the bar
    // range and which listener method is called.
    private int type;
    private int data;

    private DataChangeInterface mDataChangeListener;

    public interface DataChangeInterface {
        void FreqSeekbarListener(int freq);
        void GainSeekBarListener(int gain);
        void BWSeekBarListener(int bw);
    }

    // One instance serves several buttons; the last listener set decides which band field changes.
    public void setDataChangelistener(DataChangeInterface listener) {
        this.mDataChangeListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        type = getArguments().getInt(DATATYPE_ST);
        data = getArguments().getInt(DATA_ST);
        View view = inflater.inflate(R.layout.clb_set_value_dialog, container, false);
        initView(view);
        initClick();
        FlashPageUI();
        return view;
    }

    private void initView(View view) {
        title = view.findViewById(R.id.id_oct_title);
        txt_val = view.findViewById(R.id.id_text_src);
        seekBar = view.findViewById(R.id.id_src_dialog_seekbar);
        btn_inc = view.findViewById(R.id.id_b_src_dialog_inc);
        btn_sub = view.findViewById(R.id.id_b_src_dialog_sub);
        btn_exit = view.findViewById(R.id.id_chs_dialog_exit);
        // Any type other than 0 or 1 is treated as gain, here and in getMax, setStep and
        // FlashPageUI.
        title.setText(type == TYPE_BW ? R.string.dialog_eq_bw_title : type == TYPE_FREQ ? R.string.dialog_eq_freq_title : R.string.dialog_eq_gain_title);
        seekBar.setProgressMax(getMax());
    }

    private void initClick() {
        btn_exit.setOnClickListener(v -> getDialog().cancel());
        seekBar.setOnSeekBarChangeListener((bar, value) -> setStep(value));
        btn_inc.setLongClickRepeatListener(() -> EQ_INC_SUB(true), Common.LongClickMax);
        btn_inc.setOnClickListener(v -> EQ_INC_SUB(true));
        btn_sub.setLongClickRepeatListener(() -> EQ_INC_SUB(false), Common.LongClickMax);
        btn_sub.setOnClickListener(v -> EQ_INC_SUB(false));
    }

    private int getMax() {
        // Highest step per type: bandwidth is EQ_BW_MAX - 4 because data is stored 4 below the
        // band's bw, frequency is index 240, and gain is EQ_Gain_MAX.
        return type == TYPE_BW ? Common.EQ_BW_MAX - 4 : type == TYPE_FREQ ? 240 : Common.EQ_Gain_MAX;
    }

    private int getStep() {
        // Frequency is stored in Hz, so -/+ and the bar first map it back to its index. For
        // example, if the stored Hz sits at index 100, + moves to index 101 and stores
        // FREQ241[101].
        return type == TYPE_FREQ ? ManageUtil.GetEQFreqIndex(data) : data;
    }

    private void EQ_INC_SUB(boolean inc) {
        setStep(getStep() + (inc ? 1 : -1));
    }

    private void setStep(int step) {
        step = Math.max(0, Math.min(getMax(), step));
        // Frequency data becomes the table entry cast to int; other types store the clamped step
        // unchanged.
        data = type == TYPE_FREQ ? (int) EQflag.FREQ241[step] : step;
        FlashPageUI();
        // The redraw above happens even with no listener set; in that case only the dialog's own
        // value changes.
        if (mDataChangeListener == null) {
            return;
        }
        if (type == TYPE_BW) {
            mDataChangeListener.BWSeekBarListener(data);
        } else if (type == TYPE_FREQ) {
            mDataChangeListener.FreqSeekbarListener(data);
        } else {
            mDataChangeListener.GainSeekBarListener(data);
        }
    }

    private void FlashPageUI() {
        // Bandwidth is shown with the 4 added back, so data 10 displays as setEQBW(14).
        txt_val.setText(type == TYPE_BW ? ManageUtil.setEQBW(data + 4) : type == TYPE_FREQ ? data + "Hz" : ManageUtil.setEQGain(data));
        seekBar.setProgress(getStep());
    }
}
