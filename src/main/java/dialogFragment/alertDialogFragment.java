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
 * Yes/no prompt: shows ST_SetMessage; OK reports (ST_DataOPT, true), Cancel only closes.
 */
@SuppressLint({"NewApi", "ClickableViewAccessibility"})
public class alertDialogFragment extends DialogFragment {

    public final static String ST_DataOPT = "ST_DataOPT";
    public final static String ST_SetMessage = "ST_SetMessage";

    private TextView txt_Msg;
    private Button btn_ok;
    private Button btn_cancel;
    private int DataOPT = 0;
    private String message = "";

    private SetOnClickDialogListener mSetOnClickDialogListener;

    public interface SetOnClickDialogListener {
        void onClickDialogListener(int data, boolean confirmKeyIsPress);
    }

    // Callers set the listener after show(), so it is read when OK is pressed.
    public void OnSetOnClickDialogListener(SetOnClickDialogListener listener) {
        this.mSetOnClickDialogListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        DataOPT = getArguments().getInt(ST_DataOPT);
        message = getArguments().getString(ST_SetMessage, "");
        final View view = inflater.inflate(R.layout.clb_dialog_alert, container, false);
        initView(view);
        initclick();
        FlashPageUI();
        return view;
    }

    private void initView(View view) {
        txt_Msg = view.findViewById(R.id.id_text_msg);
        btn_ok = view.findViewById(R.id.id_b_sure);
        btn_cancel = view.findViewById(R.id.id_b_cancle);
    }

    private void initclick() {
        btn_ok.setOnClickListener(v -> {
            if (mSetOnClickDialogListener != null) {
                mSetOnClickDialogListener.onClickDialogListener(DataOPT, true);
            }
            getDialog().cancel();
        });
        btn_cancel.setOnClickListener(v -> getDialog().cancel());
    }

    private void FlashPageUI() {
        txt_Msg.setText(message);
    }
}
