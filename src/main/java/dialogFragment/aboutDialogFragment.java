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

import comon.Common;

/**
 * Shows the app version, copyright, the amplifier's version and its Bluetooth module's version.
 */
@SuppressLint({"NewApi", "ClickableViewAccessibility"})
public class aboutDialogFragment extends DialogFragment {

    private TextView txt_app_version;
    private TextView txt_copyright;
    private TextView txt_dsp_version;
    private TextView txt_bt_version;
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
        final View view = inflater.inflate(R.layout.clb_dialog_about, container, false);
        initView(view);
        initclick();
        FlashPageUI();
        return view;
    }

    private void initView(View view) {
        txt_app_version = view.findViewById(R.id.id_text_app_version);
        txt_copyright = view.findViewById(R.id.id_text_copyright);
        txt_dsp_version = view.findViewById(R.id.id_text_dsp_version);
        txt_bt_version = view.findViewById(R.id.id_text_bt_version);
        btn_exit = view.findViewById(R.id.id_oct_exit);
    }

    private void initclick() {
        // Closing is the only action; the listener hears it as (0, true).
        btn_exit.setOnClickListener(v -> {
            if (mSetOnClickDialogListener != null) {
                mSetOnClickDialogListener.onClickDialogListener(0, true);
            }
            getDialog().cancel();
        });
    }

    private void FlashPageUI() {
        txt_app_version.setText(getString(R.string.dialog_about_app_version, Common.App_versions));
        txt_copyright.setText(Common.Copyright);
        txt_dsp_version.setText(getString(R.string.dialog_about_dsp_version, Common.DeviceVerString));
        txt_bt_version.setText(getString(R.string.dialog_about_bt_version, Common.About_Bt_version));
    }
}
