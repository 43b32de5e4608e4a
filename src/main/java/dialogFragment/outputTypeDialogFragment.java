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
import android.widget.LinearLayout;

import com.dsp.hy.R;

import comon.Common;

import dataGeneral.ManageUtil;

/**
 * Picks the speaker type of the current output: one button per type 0..28, named by
 * ManageUtil.GetOutputName, the output's present type marked. Reported as (type, true).
 */
@SuppressLint({"NewApi", "ClickableViewAccessibility"})
public class outputTypeDialogFragment extends DialogFragment {

    public final static int SPK_TYPE_MAX = 28;

    private Button[] btn_select = new Button[SPK_TYPE_MAX + 1];
    private Button btn_exit;

    private SetOnClickDialogListener mSetOnClickDialogListener;

    public interface SetOnClickDialogListener {
        void onClickDialogListener(int type, boolean sure);
    }

    public void OnSetOnClickDialogListener(SetOnClickDialogListener listener) {
        this.mSetOnClickDialogListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View view = inflater.inflate(R.layout.clb_dialog_output_type, container, false);
        initView(view);
        initclick();
        FlashPageUI();
        return view;
    }

    private void initView(View view) {
        LinearLayout typeList = view.findViewById(R.id.id_type_list);
        for (int i = 0; i < btn_select.length; i++) {
            btn_select[i] = new Button(getActivity());
            btn_select[i].setText(ManageUtil.GetOutputName(getActivity(), i));
            typeList.addView(btn_select[i]);
        }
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
        int type = ManageUtil.GetOutputSPK(Common.OutputChannel);
        for (int i = 0; i < btn_select.length; i++) {
            btn_select[i].setTextColor(getResources().getColor(R.color.white));
            btn_select[i].setBackgroundResource(i == type ? R.drawable.btn_press : R.drawable.button_style);
        }
    }
}
