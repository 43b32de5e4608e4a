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

import com.dsp.hy.R;

/**
 * The choice dialogs: a layout with choice buttons and an exit button (id_oct_exit). Each choice
 * carries its index; a tap hands it to onSelect and closes. The current choice is marked.
 */
@SuppressLint({"NewApi", "ClickableViewAccessibility"})
public abstract class selectDialogFragment extends DialogFragment {

    private final int layout;
    private Button[] btn_select;
    private Button btn_exit;

    selectDialogFragment(int layout) {
        this.layout = layout;
    }

    /** Finds or adds the choice buttons, in index order, and sets the title and labels. */
    abstract Button[] initView(View view);

    /** What a tap on choice position does. */
    abstract void onSelect(int position);

    /** The choice to mark, or -1 for none. */
    int current() {
        return -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View view = inflater.inflate(layout, container, false);
        btn_select = initView(view);
        btn_exit = view.findViewById(R.id.id_oct_exit);
        initclick();
        FlashPageUI();
        return view;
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
        int marked = current();
        for (int i = 0; i < btn_select.length; i++) {
            btn_select[i].setTextColor(getResources().getColor(R.color.white));
            btn_select[i].setBackgroundResource(i == marked ? R.drawable.btn_press : R.drawable.button_style);
        }
    }
}
