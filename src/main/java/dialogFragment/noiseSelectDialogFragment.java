package dialogFragment;

import DataStructure.Data;

import com.dsp.hy.R;

/**
 * The noise setting (Data.receive_sys.Noise): 0 off, 1 on; the current one is marked. The choice
 * is reported as (index, true); the host stores it.
 */
public class noiseSelectDialogFragment extends twoSelectDialogFragment {

    private SetOnClickDialogListener mSetOnClickDialogListener;

    public interface SetOnClickDialogListener {
        void onClickDialogListener(int position, boolean falg);
    }

    public void OnSetOnClickDialogListener(SetOnClickDialogListener listener) {
        this.mSetOnClickDialogListener = listener;
    }

    public noiseSelectDialogFragment() {
        super(R.string.dialog_noise_title, R.string.dialog_off, R.string.dialog_on);
    }

    @Override
    void onSelect(int position) {
        if (mSetOnClickDialogListener != null) {
            mSetOnClickDialogListener.onClickDialogListener(position, true);
        }
    }

    @Override
    int current() {
        return Data.receive_sys.Noise;
    }
}
