/*
 * Mixer row that inflates layout_mixer_item into itself and exposes its label, value text, -/+
 * LongClickButtons, slider and phase icon as public fields. The owning screen wires behaviour and
 * values; the row keeps no state. The (Context, AttributeSet) constructor allows XML or code
 * creation.
 */
package Item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dsp.hy.R;

import tool.HorizontalProgressSeekBar;
import tool.LongClickButton;

/**
 * Row view for one mixer input: name, level, -/+ buttons, slider and phase icon.
 */
public class MixerItem extends LinearLayout {
    public TextView txt_ch;
    public TextView txt_val;
    public LongClickButton btn_sub;
    public LongClickButton btn_inc;
    public HorizontalProgressSeekBar horizontalProgressSeekBar;
    public ImageView imageView_phase;

    public MixerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root makes the layout's views children of this row before the
        // lookups.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_mixer_item, this);
        txt_ch = view.findViewById(R.id.id_b_ch);
        txt_val = view.findViewById(R.id.id_b_val);
        btn_sub = view.findViewById(R.id.id_b_dialog_sub);
        btn_inc = view.findViewById(R.id.id_b_dialog_inc);
        horizontalProgressSeekBar = view.findViewById(R.id.id_mixer_seekbar);
        imageView_phase = view.findViewById(R.id.id_img_phase);
    }
}
