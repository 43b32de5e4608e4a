/*
 * A three-choice dialog on selectDialogFragment: the host passes the edge and the current type as
 * arguments, initView titles the dialog by edge and returns the buttons in type order, and a tap
 * reports that button's index to the listener.
 */
package dialogFragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dsp.hy.R;

/**
 * Picks a crossover filter type: 0 Linkwitz-Riley, 1 Bessel, 2 Butterworth. ST_DataOPT tells the
 * high-pass (0) from the low-pass (1) edge for the title; Data is the current type.
 */
public class filterSelectDialogFragment extends selectDialogFragment {

    public final static String ST_Data = "Data";
    public final static String ST_DataOPT = "ST_DataOPT";
    public final static int DataOPT_HP = 0;
    public final static int DataOPT_LP = 1;

    private SetOnClickDialogListener mSetOnClickDialogListener;

    public interface SetOnClickDialogListener {
        /**
         * data is the type index 0 to 2; onSelect always passes true.
         */
        void onClickDialogListener(int data, boolean confirmKeyIsPress);
    }

    public void OnSetOnClickDialogListener(SetOnClickDialogListener listener) {
        this.mSetOnClickDialogListener = listener;
    }

    public filterSelectDialogFragment() {
        super(R.layout.clb_dialog_filter_select);
    }

    @Override
    Button[] initView(View view) {
        TextView title_oct = view.findViewById(R.id.id_oct_title);
        // Any value but 0 gives the low-pass title; a missing key reads as 0, so high-pass.
        title_oct.setText(getArguments().getInt(ST_DataOPT) == DataOPT_HP ? R.string.dialog_hp_filter_title : R.string.dialog_lp_filter_title);
        // The base class tags each button with its array index, so this order must match the type
        // numbers.
        return new Button[] {
                view.findViewById(R.id.id_filter_lr),
                view.findViewById(R.id.id_filter_b),
                view.findViewById(R.id.id_filter_bw)};
    }

    @Override
    void onSelect(int position) {
        // With no listener set, a tap only closes the dialog.
        if (mSetOnClickDialogListener != null) {
            mSetOnClickDialogListener.onClickDialogListener(position, true);
        }
    }

    @Override
    int current() {
        // A missing Data argument reads as 0, marking Linkwitz-Riley.
        return getArguments().getInt(ST_Data);
    }
}
