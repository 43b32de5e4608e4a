/*
 * Inflates a fixed layout into this LinearLayout and exposes its child views as public fields, so
 * a screen can set the channel label, value text, rate button, step buttons and delay seek bar
 * directly.
 */
package Item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dsp.hy.R;

import tool.HorizontalProgressSeekBar;
import tool.LongClickButton;

public class AmpDelayItem extends LinearLayout {

    public Button btn_rate;
    public LinearLayout ly_rate;
    public TextView txt_ch;
    public TextView txt_val;
    public LongClickButton btn_sub;
    public LongClickButton btn_inc;
    public HorizontalProgressSeekBar horizontalProgressSeekBar;

    /**
     * This constructor does not call init, so every public view field stays null; only the
     * attribute-based constructors inflate the layout.
     */
    public AmpDelayItem(Context context) {
        super(context);
    }

    public AmpDelayItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AmpDelayItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context mContext) {
        // With this as the root, inflate attaches the layout's children under this item and
        // returns this item, so the lookups below search its own children.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_ampdelay_item, this);
        ly_rate  = view.findViewById(R.id.id_ly);
        horizontalProgressSeekBar = view.findViewById(R.id.id_output_delay);
        txt_ch = view.findViewById(R.id.id_b_ch);
        txt_val = view.findViewById(R.id.id_b_val);
        btn_sub = view.findViewById(R.id.id_b_dialog_sub);
        btn_inc = view.findViewById(R.id.id_b_dialog_inc);
        btn_rate = view.findViewById(R.id.id_b_rate);
    }


}
