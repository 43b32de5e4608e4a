/*
 * Builds one button per speaker type at run time and reports the tapped type through the listener,
 * while selectDialogFragment tags, marks and closes. Buttons are added to id_type_list in loop
 * order, so a button's array index equals its type number.
 */
package dialogFragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dsp.hy.R;

import comon.Common;

import dataGeneral.ManageUtil;

/**
 * Picks the speaker type of the current output: one button per type 0..28, named by
 * ManageUtil.GetOutputName, the output's present type marked. Reported as (type, true).
 */
public class outputTypeDialogFragment extends selectDialogFragment {

    public final static int SPK_TYPE_MAX = 28;

    private SetOnClickDialogListener mSetOnClickDialogListener;

    public interface SetOnClickDialogListener {
        void onClickDialogListener(int type, boolean sure);
    }

    public void OnSetOnClickDialogListener(SetOnClickDialogListener listener) {
        this.mSetOnClickDialogListener = listener;
    }

    public outputTypeDialogFragment() {
        super(R.layout.clb_dialog_output_type);
    }

    @Override
    Button[] initView(View view) {
        // SPK_TYPE_MAX is the highest type, so the array holds 29 buttons, for types 0..28.
        Button[] btn_select = new Button[SPK_TYPE_MAX + 1];
        LinearLayout typeList = view.findViewById(R.id.id_type_list);
        for (int i = 0; i < btn_select.length; i++) {
            btn_select[i] = new Button(getActivity());
            btn_select[i].setText(ManageUtil.GetOutputName(getActivity(), i));
            typeList.addView(btn_select[i]);
        }
        return btn_select;
    }

    @Override
    void onSelect(int position) {
        if (mSetOnClickDialogListener != null) {
            mSetOnClickDialogListener.onClickDialogListener(position, true);
        }
    }

    @Override
    int current() {
        // A present type outside 0..28 matches no index, so no button is marked.
        return ManageUtil.GetOutputSPK(Common.OutputChannel);
    }
}
