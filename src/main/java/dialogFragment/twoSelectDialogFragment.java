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
 * The two-choice dialogs (clb_dialog_two_select): a title, two choices with the current one
 * marked, and an exit button. A tap on a choice hands its index to onSelect and closes.
 */
@SuppressLint({"NewApi", "ClickableViewAccessibility"})
public abstract class twoSelectDialogFragment extends DialogFragment {

    private final int title, label0, label1;
    private TextView title_oct;
    private Button[] btn_select = new Button[2];
    private Button btn_exit;

    twoSelectDialogFragment(int title, int label0, int label1) {
        this.title = title;
        this.label0 = label0;
        this.label1 = label1;
    }

    /** What a tap on choice position (0 or 1) does. */
    abstract void onSelect(int position);

    /** The choice to mark, or -1 for none. */
    int current() {
        return -1;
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
        title_oct.setText(title);
        btn_select[0].setText(label0);
        btn_select[1].setText(label1);
    }

    private void initclick() {
        btn_exit.setOnClickListener(v -> getDialog().cancel());
        for (int i = 0; i < btn_select.length; i++) {
            btn_select[i].setTag(i);
            btn_select[i].setOnClickListener(view -> {
                onSelect((Integer) view.getTag());
                getDialog().cancel();
            });
        }
    }

    private void FlashPageUI() {
        for (int i = 0; i < btn_select.length; i++) {
            btn_select[i].setTextColor(getResources().getColor(R.color.white));
            btn_select[i].setBackgroundResource(i == current() ? R.drawable.btn_press : R.drawable.button_style);
        }
    }
}
