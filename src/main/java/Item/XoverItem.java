/*
 * Crossover row built from layout_xover_item. Its container, channel label and the six high-pass
 * and low-pass buttons are public fields that the owning screen fills and wires; the row itself
 * has no listeners or state. The XML-style constructor allows layout use.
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

/**
 * Row view for one output's crossover: high-pass and low-pass type, slope and frequency.
 */
public class XoverItem extends LinearLayout {
    public LinearLayout ly_xover;
    public TextView CH;
    public Button HP_Filter;
    public Button HP_Level;
    public Button HP_Freq;
    public Button LP_Filter;
    public Button LP_Level;
    public Button LP_Freq;

    public XoverItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating into this makes the layout's views children of this row, so findViewById finds
        // them.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_xover_item, this);
        ly_xover = view.findViewById(R.id.id_ly_xover);
        CH = view.findViewById(R.id.id_b_ch);
        HP_Filter = view.findViewById(R.id.id_hp_filter);
        HP_Level = view.findViewById(R.id.id_hp_level);
        HP_Freq = view.findViewById(R.id.id_hp_freq);
        LP_Filter = view.findViewById(R.id.id_lp_filter);
        LP_Level = view.findViewById(R.id.id_lp_level);
        LP_Freq = view.findViewById(R.id.id_lp_freq);
    }
}
