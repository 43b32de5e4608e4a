/*
 * Builds the row by inflating layout_eq_item into itself and exposes its parts as public fields.
 * The owning screen sets texts and attaches listeners; the row itself holds no state. The
 * (Context, AttributeSet) constructor lets it be declared in XML or built in code.
 */
package Item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dsp.hy.R;

import tool.HorizontalProgressSeekBar;

/**
 * One input EQ band strip: number, gain slider (0..400), gain, frequency and bandwidth buttons
 * and the reset toggle.
 */
public class EQItem extends LinearLayout {
    public Button B_ID;
    public Button B_Gain;
    public Button B_Freq;
    public Button B_BW;
    public HorizontalProgressSeekBar eq_SeekBar;
    public LinearLayout LY_ResetEQ;
    public ImageView img_ResetEQ;

    public EQItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the inflated children to this row, so the lookups
        // below find them.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_eq_item, this);
        B_ID = view.findViewById(R.id.id_b_eq_id);
        B_Gain = view.findViewById(R.id.id_b_eq_gain);
        B_Freq = view.findViewById(R.id.id_b_eq_freq);
        B_BW = view.findViewById(R.id.id_b_eq_bw);
        eq_SeekBar = view.findViewById(R.id.id_eq_seekbar);
        LY_ResetEQ = view.findViewById(R.id.id_ly_reset_eq);
        img_ResetEQ = view.findViewById(R.id.id_img_reset_eq);
    }
}
