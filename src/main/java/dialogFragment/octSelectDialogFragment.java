/*
 * Lists nine slope buttons for one crossover edge and reports the tapped index through the
 * listener. The base class tags each button with its array position, marks the one equal to the
 * ST_Data argument and closes the dialog after a tap. The order of the array returned by initView
 * is therefore what ties an index to a slope.
 */
package dialogFragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dsp.hy.R;

/**
 * Picks a crossover slope: 0..7 = 6..48 dB/oct, 8 = off (ManageUtil.SetCrossover's "off"). ST_DataOPT
 * tells the high-pass (0) from the low-pass (1) edge for the title; Data is the current slope.
 */
public class octSelectDialogFragment extends selectDialogFragment {

    /**
     * Argument keys. Both initView and current read them from getArguments, so a host must set the
     * arguments before the dialog is shown.
     */
    public final static String ST_Data = "Data";
    public final static String ST_DataOPT = "ST_DataOPT";
    public final static int DataOPT_HP = 0;
    public final static int DataOPT_LP = 1;

    private SetOnClickDialogListener mSetOnClickDialogListener;

    public interface SetOnClickDialogListener {
        void onClickDialogListener(int data, boolean confirmKeyIsPress);
    }

    public void OnSetOnClickDialogListener(SetOnClickDialogListener listener) {
        this.mSetOnClickDialogListener = listener;
    }

    public octSelectDialogFragment() {
        super(R.layout.clb_dialog_oct_select);
    }

    @Override
    Button[] initView(View view) {
        TextView title_oct = view.findViewById(R.id.id_oct_title);
        // Any ST_DataOPT other than 0 gets the low-pass title; a missing key reads as 0 and gets
        // the high-pass title.
        title_oct.setText(getArguments().getInt(ST_DataOPT) == DataOPT_HP ? R.string.dialog_hp_slope_title : R.string.dialog_lp_slope_title);
        // Array order is the index: position 3 is the 24 dB/oct button and position 8 the off
        // button.
        return new Button[] {
                view.findViewById(R.id.id_otc_6),
                view.findViewById(R.id.id_otc_12),
                view.findViewById(R.id.id_otc_18),
                view.findViewById(R.id.id_otc_24),
                view.findViewById(R.id.id_otc_30),
                view.findViewById(R.id.id_otc_36),
                view.findViewById(R.id.id_otc_42),
                view.findViewById(R.id.id_otc_48),
                view.findViewById(R.id.id_otc_off)};
    }

    @Override
    void onSelect(int position) {
        if (mSetOnClickDialogListener != null) {
            mSetOnClickDialogListener.onClickDialogListener(position, true);
        }
    }

    @Override
    int current() {
        return getArguments().getInt(ST_Data);
    }
}
