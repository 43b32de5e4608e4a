/*
 * Binds three controls to the output selected by Common.OutputChannel and writes each change
 * straight into that Output_Data, with no listener. The output is looked up afresh on each access
 * through output(). The order-type popup and the Q bar redraw through FlashPageUI, while the
 * frequency field updates All_Pass_Hz silently as text is typed. Touch, order-type and close
 * handling go to torvaVo listener classes that receive this fragment. showOrderType and
 * hideSoftKeyboard are public and are not called inside this class.
 */
package dialogFragment;

import DataStructure.Data;
import DataStructure.Output_Data;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.dsp.hy.R;

import comon.Common;

import dataGeneral.ManageUtil;

import tool.HorizontalProgressSeekBar;

import torvaVo.OrderTypeClickListener;
import torvaVo.SetAllPassCloseListener;
import torvaVo.SetAllPassTouchListener;

/**
 * The all-pass filter of the current output: its order type (0 off, 1 first, 2 second order,
 * picked from a popup), Q (All_Pass_Q = ALL_Q_Min_USE + bar step) and frequency in Hz (typed,
 * 20..20000). Each is written to Data.receive_ouput[Common.OutputChannel] as it changes.
 */
@SuppressLint({"NewApi", "ClickableViewAccessibility"})
public class set_all_passDialogfragment extends DialogFragment {

    // Indexed by All_Pass_Type. A popup item's id is its position here, so picking an item stores
    // 0, 1 or 2.
    private static final int[] ORDER_TYPE_NAMES = {R.string.dialog_allpass_off, R.string.dialog_allpass_1st, R.string.dialog_allpass_2nd};

    private Button btn_order_type;
    private HorizontalProgressSeekBar qSeekBar;
    private TextView txt_q;
    private EditText et_hz;
    private Button btn_exit;

    // Read on each call, so a change to Common.OutputChannel while the dialog is open sends later
    // writes to the new output.
    private Output_Data output() {
        return Data.receive_ouput[Common.OutputChannel];
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.clb_set_all_pass_dialog, container, false);
        initView(view);
        initClick(view);
        FlashPageUI();
        return view;
    }

    private void initView(View view) {
        btn_order_type = view.findViewById(R.id.id_b_order_type);
        qSeekBar = view.findViewById(R.id.id_src_dialog_seekbar);
        txt_q = view.findViewById(R.id.id_text_src);
        et_hz = view.findViewById(R.id.id_et_all_pass_hz);
        btn_exit = view.findViewById(R.id.id_chs_dialog_exit);
        qSeekBar.setProgressMax(Common.ALL_Q_Seekbar);
        // Filled before initClick adds the TextWatcher, so showing the start value writes nothing
        // back.
        et_hz.setText(String.valueOf(output().All_Pass_Hz));
    }

    private void initClick(View view) {
        view.setOnTouchListener(new SetAllPassTouchListener(this));
        btn_order_type.setOnClickListener(new OrderTypeClickListener(this));
        btn_exit.setOnClickListener(new SetAllPassCloseListener(this));
        qSeekBar.setOnSeekBarChangeListener((bar, value) -> {
            // Stores the bar step offset by ALL_Q_Min_USE, and FlashPageUI subtracts it again. So
            // step 5 stores ALL_Q_Min_USE + 5 and redraws as step 5.
            output().All_Pass_Q = value + Common.ALL_Q_Min_USE;
            FlashPageUI();
        });
        et_hz.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a whole number in 20..20000 Hz is taken; anything else waits for more typing.
                try {
                    int hz = Integer.parseInt(s.toString());
                    if (hz >= 20 && hz <= 20000) {
                        // Digits arrive one at a time, so typing 2000 stores 20, then 200, then
                        // 2000. Typing 25000 leaves 2500 stored, the last value in range.
                        output().All_Pass_Hz = hz;
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        });
    }

    public void showOrderType() {
        PopupMenu popup = new PopupMenu(getActivity(), btn_order_type);
        for (int i = 0; i < ORDER_TYPE_NAMES.length; i++) {
            popup.getMenu().add(0, i, i, ORDER_TYPE_NAMES[i]);
        }
        popup.setOnMenuItemClickListener(item -> {
            output().All_Pass_Type = item.getItemId();
            FlashPageUI();
            return true;
        });
        popup.show();
    }

    public void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Needs et_hz bound, so it works only after onCreateView has run.
        imm.hideSoftInputFromWindow(et_hz.getWindowToken(), 0);
    }

    private void FlashPageUI() {
        int type = output().All_Pass_Type;
        // A stored type outside 0..2 shows the off label but is left unchanged in Output_Data.
        btn_order_type.setText(ORDER_TYPE_NAMES[type >= 0 && type < ORDER_TYPE_NAMES.length ? type : 0]);
        // Clamped to the bar range, so a stored Q below ALL_Q_Min_USE shows as step 0 without
        // being rewritten.
        int step = Math.max(0, Math.min(Common.ALL_Q_Seekbar, output().All_Pass_Q - Common.ALL_Q_Min_USE));
        txt_q.setText(ManageUtil.setAllPassQBW(step));
        qSeekBar.setProgress(step);
    }
}
