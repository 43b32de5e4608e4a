package dialogFragment;

import com.dsp.hy.R;

/**
 * Resets the outputs: index 0 loads the default speaker layout (ouputFreqFragment.DEFAULT_INDEX),
 * 1 clears every output. The choice is reported as (index, true).
 */
public class resetDialogFragment extends twoSelectDialogFragment {

    private SetOnClickDialogListener mSetOnClickDialogListener;

    public interface SetOnClickDialogListener {
        void onClickDialogListener(int index, boolean confirmed);
    }

    public void OnSetOnClickDialogListener(SetOnClickDialogListener listener) {
        this.mSetOnClickDialogListener = listener;
    }

    public resetDialogFragment() {
        super(R.string.dialog_reset_title, R.string.dialog_reset_default, R.string.dialog_reset_clear);
    }

    @Override
    void onSelect(int position) {
        if (mSetOnClickDialogListener != null) {
            mSetOnClickDialogListener.onClickDialogListener(position, true);
        }
    }
}
