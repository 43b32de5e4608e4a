/*
 * Edits four Data.receive_sys fields through one bar and one -/+ pair; passType chooses which
 * field, and the popup changes passType. getStep turns the chosen field into a bar step and
 * setStep turns a step back into that field. Every input therefore follows the same path: read,
 * step, clamp, write, redraw. PASS_TYPE_NAMES and STEP_MAX are indexed by passType and must keep
 * the same order as the switch cases. Nothing is reported to a host; torvaVo listeners receive
 * this fragment for the pass-type button and for closing.
 */
package dialogFragment;

import DataStructure.Data;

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
import android.widget.PopupMenu;
import android.widget.TextView;

import com.dsp.hy.R;

import comon.Common;
import comon.EQflag;

import dataGeneral.ManageUtil;

import tool.HorizontalProgressSeekBar;
import tool.LongClickButton;

import torvaVo.DynamicBassCancelListener;
import torvaVo.PassTypeClickListener;

/**
 * Dynamic bass (the DynamicEQ* fields of Data.receive_sys). The pass-type popup picks the value
 * the bar and -/+ edit: 0 frequency (Hz on the FREQ241 steps), 1 boost (0..24 dB), 2 threshold
 * (0..60), 3 Q (ALL_Q_Min_USE + step, shown like the all-pass Q).
 */
@SuppressLint({"NewApi", "ClickableViewAccessibility"})
public class set_dynamic_bassDialogfragment extends DialogFragment {

    private static final int[] PASS_TYPE_NAMES = {R.string.dialog_dynamic_bass_freq, R.string.dialog_dynamic_bass_gain,
            R.string.dialog_dynamic_bass_threshold, R.string.dialog_dynamic_bass_q};
    private static final int[] STEP_MAX = {240, 24, 60, Common.ALL_Q_Seekbar};

    private Button btn_pass_type;
    private TextView txt_val;
    private HorizontalProgressSeekBar seekBar;
    private LongClickButton btn_inc;
    private LongClickButton btn_sub;
    private Button btn_exit;

    // Starts at 0, frequency; only the popup changes it.
    private int passType = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.clb_set_dynamic_bass_dialog, container, false);
        initView(view);
        initClick();
        FlashPageUI();
        return view;
    }

    private void initView(View view) {
        btn_pass_type = view.findViewById(R.id.id_b_pass_type);
        txt_val = view.findViewById(R.id.id_text_src);
        seekBar = view.findViewById(R.id.id_src_dialog_seekbar);
        btn_inc = view.findViewById(R.id.id_b_src_dialog_inc);
        btn_sub = view.findViewById(R.id.id_b_src_dialog_sub);
        btn_exit = view.findViewById(R.id.id_chs_dialog_exit);
    }

    private void initClick() {
        btn_pass_type.setOnClickListener(new PassTypeClickListener(this));
        btn_exit.setOnClickListener(new DynamicBassCancelListener(this));
        seekBar.setOnSeekBarChangeListener((bar, value) -> setStep(value));
        btn_inc.setLongClickRepeatListener(() -> setStep(getStep() + 1), Common.LongClickMax);
        btn_inc.setOnClickListener(v -> setStep(getStep() + 1));
        btn_sub.setLongClickRepeatListener(() -> setStep(getStep() - 1), Common.LongClickMax);
        btn_sub.setOnClickListener(v -> setStep(getStep() - 1));
    }

    public void showPassType() {
        PopupMenu popup = new PopupMenu(getActivity(), btn_pass_type);
        for (int i = 0; i < PASS_TYPE_NAMES.length; i++) {
            popup.getMenu().add(0, i, i, PASS_TYPE_NAMES[i]);
        }
        popup.setOnMenuItemClickListener(item -> {
            // Item ids are positions in PASS_TYPE_NAMES, so passType stays within 0..3, the bounds
            // of both arrays.
            passType = item.getItemId();
            FlashPageUI();
            return true;
        });
        popup.show();
    }

    private int getStep() {
        int step;
        switch (passType) {
            // Frequency is kept in Hz, so its step is the table index found by
            // ManageUtil.GetEQFreqIndex.
            case 0: step = ManageUtil.GetEQFreqIndex(Data.receive_sys.DynamicEQHz); break;
            case 1: step = Data.receive_sys.DynamicEQdb; break;
            case 2: step = Data.receive_sys.DynamicEQHolder; break;
            default: step = Data.receive_sys.DynamicEQQ - Common.ALL_Q_Min_USE; break;
        }
        // Clamped for display and stepping only. With DynamicEQdb 30 the step reads 24, and the
        // field keeps 30 until the next edit writes 23, 24 or a bar value.
        return Math.max(0, Math.min(STEP_MAX[passType], step));
    }

    private void setStep(int step) {
        step = Math.max(0, Math.min(STEP_MAX[passType], step));
        switch (passType) {
            // The step becomes the table entry cast to int. For example, + on frequency reads the
            // index of the stored Hz, adds one and stores the next FREQ241 entry.
            case 0: Data.receive_sys.DynamicEQHz = (int) EQflag.FREQ241[step]; break;
            case 1: Data.receive_sys.DynamicEQdb = step; break;
            case 2: Data.receive_sys.DynamicEQHolder = step; break;
            // Q is stored offset by ALL_Q_Min_USE, the same mapping set_all_passDialogfragment
            // uses for All_Pass_Q.
            default: Data.receive_sys.DynamicEQQ = step + Common.ALL_Q_Min_USE; break;
        }
        FlashPageUI();
    }

    private void FlashPageUI() {
        int step = getStep();
        btn_pass_type.setText(PASS_TYPE_NAMES[passType]);
        switch (passType) {
            // Frequency shows the stored Hz itself, while the other types show the clamped step.
            case 0: txt_val.setText(Data.receive_sys.DynamicEQHz + "Hz"); break;
            case 1: txt_val.setText(step + "dB"); break;
            case 2: txt_val.setText(String.valueOf(step)); break;
            default: txt_val.setText(ManageUtil.setAllPassQBW(step)); break;
        }
        // The range is reset before the progress on every redraw, because the bar serves four
        // ranges. Switching from boost (max 24) to a frequency at step 120 sets max 240 first,
        // then progress 120.
        seekBar.setProgressMax(STEP_MAX[passType]);
        seekBar.setProgress(step);
    }
}
