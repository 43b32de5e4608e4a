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
import android.widget.TextView;

import com.dsp.hy.R;

/**
 * The device mode (Data.receive_sys.SYS_CH_modle, exported as "IsAutoBT"): 0 normal, 1 automatic
 * switch to Bluetooth. The host sets no listener, so the choice is written here.
 */
@SuppressLint({"NewApi", "ClickableViewAccessibility"})
public class modechangeDialogFragment extends DialogFragment {

    private TextView title_oct;
    private Button[] btn_select = new Button[2];
    private Button btn_exit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View view = inflater.inflate(R.layout.clb_dialog_two_select, container, false);
        initView(view);
        initclick();
        FlashPageUI();
        return view;
    }

    private void initView(View view) {
        title_oct = view.findViewById(R.id.id_oct_title);
        btn_select[0] = view.findViewById(R.id.id_select_0);
        btn_select[1] = view.findViewById(R.id.id_select_1);
        btn_exit = view.findViewById(R.id.id_oct_exit);
        title_oct.setText(R.string.dialog_mode_title);
        btn_select[0].setText(R.string.dialog_mode_normal);
        btn_select[1].setText(R.string.dialog_mode_auto_bt);
    }

    private void initclick() {
        btn_exit.setOnClickListener(v -> getDialog().cancel());
        for (int i = 0; i < btn_select.length; i++) {
            btn_select[i].setTag(i);
            btn_select[i].setOnClickListener(view -> {
                Data.receive_sys.SYS_CH_modle = (Integer) view.getTag();
                getDialog().cancel();
            });
        }
    }

    private void FlashPageUI() {
        for (int i = 0; i < btn_select.length; i++) {
            btn_select[i].setTextColor(getResources().getColor(R.color.white));
            btn_select[i].setBackgroundResource(i == Data.receive_sys.SYS_CH_modle ? R.drawable.btn_press : R.drawable.button_style);
        }
    }
}
