package dialogFragment;

import DataStructure.Data;

import com.dsp.hy.R;

/**
 * The device mode (Data.receive_sys.SYS_CH_modle, exported as "IsAutoBT"): 0 normal, 1 automatic
 * switch to Bluetooth. The host sets no listener, so the choice is written here.
 */
public class modechangeDialogFragment extends twoSelectDialogFragment {

    public modechangeDialogFragment() {
        super(R.string.dialog_mode_title, R.string.dialog_mode_normal, R.string.dialog_mode_auto_bt);
    }

    @Override
    void onSelect(int position) {
        Data.receive_sys.SYS_CH_modle = position;
    }

    @Override
    int current() {
        return Data.receive_sys.SYS_CH_modle;
    }
}
