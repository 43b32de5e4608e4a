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
 * Resets the outputs: index 0 loads the default speaker layout (ouputFreqFragment.DEFAULT_INDEX),
 * 1 clears every output. The choice is reported as (index, true).
 */
@SuppressLint({"NewApi", "ClickableViewAccessibility"})
public class resetDialogFragment extends DialogFragment {

    private TextView title_oct;
    private Button[] btn_select = new Button[2];
    private Button btn_exit;

    private SetOnClickDialogListener mSetOnClickDialogListener;

    public interface SetOnClickDialogListener {
        void onClickDialogListener(int index, boolean confirmed);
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
        return view;
    }

    private void initView(View view) {
        title_oct = view.findViewById(R.id.id_oct_title);
        btn_select[0] = view.findViewById(R.id.id_select_0);
        btn_select[1] = view.findViewById(R.id.id_select_1);
        btn_exit = view.findViewById(R.id.id_oct_exit);
        title_oct.setText(R.string.dialog_reset_title);
        btn_select[0].setText(R.string.dialog_reset_default);
        btn_select[1].setText(R.string.dialog_reset_clear);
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
}
