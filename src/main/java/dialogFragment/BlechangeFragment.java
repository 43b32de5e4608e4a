package dialogFragment;

import app.navigation.callbacks.BlechangeFlagListener;

import com.dsp.hy.R;

/**
 * The Bluetooth change choice: 0 off, 1 on. It is reported to the host's listener as
 * (index, on) and as a flag to the onclick callback (BlechangeFlagListener.instance).
 */
public class BlechangeFragment extends twoSelectDialogFragment {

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

    public BlechangeFragment() {
        super(R.string.dialog_ble_change_title, R.string.dialog_off, R.string.dialog_on);
    }

    @Override
    void onSelect(int position) {
        mOnclick.setBoolFlag(position == 1);
        if (mSetOnClickDialogListener != null) {
            mSetOnClickDialogListener.onClickDialogListener(position, position == 1);
        }
    }
}
