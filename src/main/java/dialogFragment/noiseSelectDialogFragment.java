package dialogFragment;

import DataStructure.Data;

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
 * The noise setting (Data.receive_sys.Noise): 0 off, 1 on; the current one is marked. The choice
 * is reported as (index, true); the host stores it.
 */
@SuppressLint({"NewApi", "ClickableViewAccessibility"})
public class noiseSelectDialogFragment extends DialogFragment {

    private TextView title_oct;
    private Button[] btn_select = new Button[2];
    private Button btn_exit;

    private SetOnClickDialogListener mSetOnClickDialogListener;

    public interface SetOnClickDialogListener {
        void onClickDialogListener(int position, boolean falg);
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
        FlashPageUI();
        return view;
    }

    private void initView(View view) {
        title_oct = view.findViewById(R.id.id_oct_title);
        btn_select[0] = view.findViewById(R.id.id_select_0);
        btn_select[1] = view.findViewById(R.id.id_select_1);
        btn_exit = view.findViewById(R.id.id_oct_exit);
        title_oct.setText(R.string.dialog_noise_title);
        btn_select[0].setText(R.string.dialog_off);
        btn_select[1].setText(R.string.dialog_on);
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
            btn_select[i].setBackgroundResource(i == Data.receive_sys.Noise ? R.drawable.btn_press : R.drawable.button_style);
        }
    }
}
