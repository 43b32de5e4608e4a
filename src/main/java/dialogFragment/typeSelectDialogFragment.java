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

import com.dsp.hy.R;

import comon.Common;

/**
 * Picks the live input source. Button index = source code, in the order homePageFragment
 * names them: 0 hi_level, 1 aux, 2 bluetooth, 3 optical, 4 coaxial, 5 player, 6 usb_dac.
 */
@SuppressLint({"NewApi", "ClickableViewAccessibility"})
public class typeSelectDialogFragment extends DialogFragment {

    private Button[] btn_select = new Button[7];
    private Button btn_exit;

    public final static String ST_DataOPT = "ST_DataOPT";
    private int DataOPT = 0;

    private SetOnClickDialogListener mSetOnClickDialogListener;

    public interface SetOnClickDialogListener {
        void onClickDialogListener(int data, boolean confirmKeyIsPress);
    }

    public void OnSetOnClickDialogListener(SetOnClickDialogListener listener) {
        this.mSetOnClickDialogListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DataOPT = getArguments().getInt(ST_DataOPT);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View view = inflater.inflate(R.layout.clb_dialog_type_select, container, false);
        initView(view);
        initclick();
        FlashPageUI();
        return view;
    }

    private void initView(View view) {
        btn_select[0] = view.findViewById(R.id.id_hi_level);
        btn_select[1] = view.findViewById(R.id.id_low_level);
        btn_select[2] = view.findViewById(R.id.id_bt);
        btn_select[3] = view.findViewById(R.id.id_optical);
        btn_select[4] = view.findViewById(R.id.id_coaxial);
        btn_select[5] = view.findViewById(R.id.id_player);
        btn_select[6] = view.findViewById(R.id.id_usb_dac);
        btn_exit = view.findViewById(R.id.id_oct_exit);
        // As in bootInputsourceDialogFragment: this device model has no USB source.
        btn_select[6].setVisibility(Common.DeviceVerString.contains(Common.MCUString_III) ? View.GONE : View.VISIBLE);
    }

    private void initclick() {
        btn_exit.setOnClickListener(v -> getDialog().cancel());
        for (int i = 0; i < btn_select.length; i++) {
            btn_select[i].setTag(i);
            btn_select[i].setOnClickListener(view -> {
                if (mSetOnClickDialogListener != null) {
                    mSetOnClickDialogListener.onClickDialogListener((Integer) view.getTag(), true);
                }
                getDialog().cancel();
            });
        }
    }

    private void FlashPageUI() {
        for (int i = 0; i < btn_select.length; i++) {
            btn_select[i].setTextColor(getResources().getColor(R.color.white));
            btn_select[i].setBackgroundResource(i == DataOPT ? R.drawable.btn_press : R.drawable.button_style);
        }
    }
}
