/*
 * Keeps a local delay value that starts from the ST_Data argument. Every input goes through
 * setDelay: the seek bar, single taps, and long-press repeats on -/+. That method clamps the
 * value, redraws the three readouts and the bar, then calls the listener, so the host sees each
 * intermediate value. Nothing is written to shared data here; the host decides what to do with
 * each value.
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

import dataGeneral.ManageUtil;

import tool.HorizontalProgressSeekBar;
import tool.LongClickButton;

/**
 * Edits one output delay, 0..Common.DelayMAX (Data = start value), shown in ms, cm and inch.
 * Every change is reported at once.
 */
@SuppressLint({"NewApi", "ClickableViewAccessibility"})
public class setDelayDialogFragment extends DialogFragment {

    public final static String ST_Data = "Data";

    private TextView txt_ms;
    private TextView txt_cm;
    private TextView txt_inch;
    private HorizontalProgressSeekBar delaySeekBar;
    private LongClickButton btn_inc;
    private LongClickButton btn_sub;
    private Button btn_exit;

    // Current delay in device steps. FlashPageUI converts it for display, and after creation only
    // setDelay changes it.
    private int delay;

    private OnDelayDialogFragmentChangeListener mDelayListener;

    public interface OnDelayDialogFragmentChangeListener {
        void onDelayChange(int delay);
    }

    public void OnSetDelayDialogFragmentChangeListener(OnDelayDialogFragmentChangeListener listener) {
        this.mDelayListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Read before the views are built so the first FlashPageUI call can show it.
        delay = getArguments().getInt(ST_Data);
        View view = inflater.inflate(R.layout.clb_set_delay_dialog, container, false);
        initView(view);
        initClick();
        FlashPageUI();
        return view;
    }

    private void initView(View view) {
        txt_ms = view.findViewById(R.id.id_txt_ms);
        txt_cm = view.findViewById(R.id.id_txt_cm);
        txt_inch = view.findViewById(R.id.id_txt_inch);
        delaySeekBar = view.findViewById(R.id.id_src_dialog_seekbar);
        btn_inc = view.findViewById(R.id.id_b_src_dialog_inc);
        btn_sub = view.findViewById(R.id.id_b_src_dialog_sub);
        btn_exit = view.findViewById(R.id.id_chs_dialog_exit);
        delaySeekBar.setProgressMax(Common.DelayMAX);
    }

    private void initClick() {
        btn_exit.setOnClickListener(v -> getDialog().cancel());
        delaySeekBar.setOnSeekBarChangeListener((seekbar, value) -> setDelay(value));
        // A long-press repeat and a plain tap both step by one; Common.LongClickMax is passed to
        // LongClickButton together with the repeat listener.
        btn_inc.setLongClickRepeatListener(() -> setDelay(delay + 1), Common.LongClickMax);
        btn_inc.setOnClickListener(v -> setDelay(delay + 1));
        btn_sub.setLongClickRepeatListener(() -> setDelay(delay - 1), Common.LongClickMax);
        btn_sub.setOnClickListener(v -> setDelay(delay - 1));
    }

    private void setDelay(int value) {
        // Clamp to 0..Common.DelayMAX. The listener is still called when clamping leaves the value
        // unchanged: delay 0 with - tapped gives setDelay(-1), which stores 0 and reports 0 again.
        delay = Math.max(0, Math.min(Common.DelayMAX, value));
        FlashPageUI();
        if (mDelayListener != null) {
            mDelayListener.onDelayChange(delay);
        }
    }

    private void FlashPageUI() {
        txt_ms.setText(ManageUtil.Msconvert(delay) + "ms");
        txt_cm.setText(ManageUtil.Cmconvert(delay) + "cm");
        // The inch conversion also takes DelayMAX, unlike the ms and cm conversions.
        txt_inch.setText(ManageUtil.Inchconvert(delay, Common.DelayMAX) + "inch");
        delaySeekBar.setProgress(delay);
    }
}
