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

import app.navigation.callbacks.BlechangeFlagListener;

import com.dsp.hy.R;

/**
 * The Bluetooth change choice: 0 off, 1 on. It is reported to the host's listener as
 * (index, on) and as a flag to the onclick callback (BlechangeFlagListener.instance).
 */
@SuppressLint({"NewApi", "ClickableViewAccessibility"})
public class BlechangeFragment extends DialogFragment {

    private TextView title_oct;
    private Button[] btn_select = new Button[2];
    private Button btn_exit;

    private SetOnClickDialogListener mSetOnClickDialogListener;
    private onclick mOnclick = BlechangeFlagListener.instance;

    public interface SetOnClickDialogListener {
        void onClickDialogListener(int position, boolean flag);
    }

    public interface onclick {
        void setBoolFlag(boolean flag);
    }

    public void OnSetOnClickDialogListener(SetOnClickDialogListener listener) {
        this.mSetOnClickDialogListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View view = inflater.inflate(R.layout.clb_dialog_two_select, container, false);
        initView(view);
        initclick();
        return view;
    }

    private void initView(View view) {
        title_oct = view.findViewById(R.id.id_oct_title);
        btn_select[0] = view.findViewById(R.id.id_select_0);
        btn_select[1] = view.findViewById(R.id.id_select_1);
        btn_exit = view.findViewById(R.id.id_oct_exit);
        title_oct.setText(R.string.dialog_ble_change_title);
        btn_select[0].setText(R.string.dialog_off);
        btn_select[1].setText(R.string.dialog_on);
    }

    private void initclick() {
        btn_exit.setOnClickListener(v -> getDialog().cancel());
        for (int i = 0; i < btn_select.length; i++) {
            btn_select[i].setTag(i);
            btn_select[i].setOnClickListener(view -> {
                int position = (Integer) view.getTag();
                mOnclick.setBoolFlag(position == 1);
                if (mSetOnClickDialogListener != null) {
                    mSetOnClickDialogListener.onClickDialogListener(position, position == 1);
                }
                getDialog().cancel();
            });
        }
    }
}
