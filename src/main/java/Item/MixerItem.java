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
        View view = LayoutInflater.from(context).inflate(R.layout.layout_mixer_item, this);
        txt_ch = (TextView) view.findViewById(R.id.id_b_ch);
        txt_val = (TextView) view.findViewById(R.id.id_b_val);
        btn_sub = (LongClickButton) view.findViewById(R.id.id_b_dialog_sub);
        btn_inc = (LongClickButton) view.findViewById(R.id.id_b_dialog_inc);
        horizontalProgressSeekBar = (HorizontalProgressSeekBar) view.findViewById(R.id.id_mixer_seekbar);
        imageView_phase = (ImageView) view.findViewById(R.id.id_img_phase);
    }
}
