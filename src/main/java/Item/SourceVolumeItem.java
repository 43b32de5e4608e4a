/*
 * Source-volume row built from layout_source_volume_item: a container, title, value button, -/+
 * LongClickButtons and slider become public fields. The owning screen sets values and listeners;
 * nothing is wired here. The XML-style constructor lets layouts declare it.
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

/**
 * Row view for one input source's volume: title, value, -/+ buttons and slider.
 */
public class SourceVolumeItem extends LinearLayout {
    public LinearLayout ly_mixer;
    public TextView txt_ch;
    public Button btn_val;
    public LongClickButton btn_sub;
    public LongClickButton btn_inc;
    public HorizontalProgressSeekBar horizontalProgressSeekBar;

    public SourceVolumeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is attached to this row, so each lookup searches its own children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_source_volume_item, this);
        ly_mixer = view.findViewById(R.id.id_ly);
        txt_ch = view.findViewById(R.id.id_b_ch);
        btn_val = view.findViewById(R.id.id_b_val);
        btn_sub = view.findViewById(R.id.id_b_dialog_sub);
        btn_inc = view.findViewById(R.id.id_b_dialog_inc);
        horizontalProgressSeekBar = view.findViewById(R.id.id_source_seekbar);
    }
}
