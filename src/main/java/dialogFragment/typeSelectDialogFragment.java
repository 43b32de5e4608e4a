package dialogFragment;

import android.view.View;
import android.widget.Button;

import com.dsp.hy.R;

import comon.Common;

/**
 * Picks the live input source. Button index = source code, in the order homePageFragment
 * names them: 0 hi_level, 1 aux, 2 bluetooth, 3 optical, 4 coaxial, 5 player, 6 usb_dac.
 */
public class typeSelectDialogFragment extends selectDialogFragment {

    public final static String ST_DataOPT = "ST_DataOPT";

    private SetOnClickDialogListener mSetOnClickDialogListener;

    public interface SetOnClickDialogListener {
        void onClickDialogListener(int data, boolean confirmKeyIsPress);
    }

    public void OnSetOnClickDialogListener(SetOnClickDialogListener listener) {
        this.mSetOnClickDialogListener = listener;
    }

    public typeSelectDialogFragment() {
        super(R.layout.clb_dialog_type_select);
    }

    @Override
    Button[] initView(View view) {
        Button[] btn_select = {view.findViewById(R.id.id_hi_level), view.findViewById(R.id.id_low_level),
                view.findViewById(R.id.id_bt), view.findViewById(R.id.id_optical), view.findViewById(R.id.id_coaxial),
                view.findViewById(R.id.id_player), view.findViewById(R.id.id_usb_dac)};
        // As in bootInputsourceDialogFragment: this device model has no USB source.
        btn_select[6].setVisibility(Common.DeviceVerString.contains(Common.MCUString_III) ? View.GONE : View.VISIBLE);
        return btn_select;
    }

    @Override
    void onSelect(int position) {
        if (mSetOnClickDialogListener != null) {
            mSetOnClickDialogListener.onClickDialogListener(position, true);
        }
    }

    @Override
    int current() {
        return getArguments().getInt(ST_DataOPT);
    }
}
