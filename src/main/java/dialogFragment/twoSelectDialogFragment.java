package dialogFragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dsp.hy.R;

/**
 * The two-choice dialogs (clb_dialog_two_select): a title, two choices with the current one
 * marked, and an exit button. A tap on a choice hands its index to onSelect and closes.
 */
public abstract class twoSelectDialogFragment extends selectDialogFragment {

    private final int title, label0, label1;

    twoSelectDialogFragment(int title, int label0, int label1) {
        super(R.layout.clb_dialog_two_select);
        this.title = title;
        this.label0 = label0;
        this.label1 = label1;
    }

    @Override
    Button[] initView(View view) {
        TextView title_oct = view.findViewById(R.id.id_oct_title);
        Button[] btn_select = {view.findViewById(R.id.id_select_0), view.findViewById(R.id.id_select_1)};
        title_oct.setText(title);
        btn_select[0].setText(label0);
        btn_select[1].setText(label1);
        return btn_select;
    }
}
