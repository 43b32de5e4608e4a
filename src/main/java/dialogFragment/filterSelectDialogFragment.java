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

import com.dsp.hy.R;

/**
 * Picks a crossover filter type: 0 Linkwitz-Riley, 1 Bessel, 2 Butterworth. ST_DataOPT tells the
 * high-pass (0) from the low-pass (1) edge for the title; Data is the current type.
 */
@SuppressLint({"NewApi", "ClickableViewAccessibility"})
public class filterSelectDialogFragment extends DialogFragment {

    private TextView title_oct;
    private Button[] btn_select = new Button[3];
    private Button btn_exit;

    public final static String ST_Data = "Data";
    public final static String ST_DataOPT = "ST_DataOPT";
    public final static int DataOPT_HP = 0;
    public final static int DataOPT_LP = 1;
    private int DataOPT = DataOPT_HP;
    private int data = 0;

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
        data = getArguments().getInt(ST_Data);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View view = inflater.inflate(R.layout.clb_dialog_filter_select, container, false);
        initView(view);
        initclick();
        FlashPageUI();
        return view;
    }

    private void initView(View view) {
        title_oct = view.findViewById(R.id.id_oct_title);
        btn_select[0] = view.findViewById(R.id.id_filter_lr);
        btn_select[1] = view.findViewById(R.id.id_filter_b);
        btn_select[2] = view.findViewById(R.id.id_filter_bw);
        btn_exit = view.findViewById(R.id.id_oct_exit);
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
        title_oct.setText(DataOPT == DataOPT_HP ? R.string.dialog_hp_filter_title : R.string.dialog_lp_filter_title);
        for (int i = 0; i < btn_select.length; i++) {
            btn_select[i].setTextColor(getResources().getColor(R.color.white));
            btn_select[i].setBackgroundResource(i == data ? R.drawable.btn_press : R.drawable.button_style);
        }
    }
}
