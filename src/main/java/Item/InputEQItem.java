/*
 * Inflates a manual-EQ layout into this LinearLayout and exposes its container and its title,
 * frequency, level and bandwidth buttons as public fields for a screen to fill in and attach
 * listeners to.
 */
package Item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dsp.hy.R;

public class InputEQItem extends LinearLayout {
    public LinearLayout ly_manual_eq;
    public Button btn_title;
    public Button btn_freq ;
    public Button btn_level;
    public Button btn_bw;
    /**
     * This constructor does not run init, so the container and the four buttons remain null.
     */
    public InputEQItem(Context context) {
        super(context);
    }

    public InputEQItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputEQItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context mContext) {
        // With this item as the root, the layout's children are attached directly to it, and the
        // lookups below search them.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_input_eq_item, this);
        ly_manual_eq  = view.findViewById(R.id.id_ly_manual_eq);
        btn_title = view.findViewById(R.id.id_btn_title_name);
        btn_freq = view.findViewById(R.id.id_btn_freq);
        btn_level = view.findViewById(R.id.id_btn_level);
        btn_bw = view.findViewById(R.id.id_btn_bw);

    }


}
