/*
 * Inflates a fixed layout into this LinearLayout and publishes its child views as public fields:
 * the output button, the ms, cm and inch text views, the delay seek bar, the step buttons, the
 * link-group container, the type-name button, the drop-down area and seven group buttons. A screen
 * builds the item through an attribute-based constructor and then reads or writes these fields.
 * The item only wires up views; it holds no listeners or values of its own, so all behaviour is
 * supplied by whoever uses the fields.
 */
package Item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dsp.hy.R;

import tool.HorizontalProgressSeekBar;
import tool.LongClickButton;

public class Delay_GroupItem extends LinearLayout {
    public RelativeLayout rl_xiala;
    public LongClickButton btn_sub;
    public LongClickButton btn_inc;

    public LinearLayout rlyout_link_group;
    public HorizontalProgressSeekBar horizontalProgressSeekBar;
    public TextView txt_ms;
    public TextView txt_cm;
    public TextView txt_inch;
    public Button btn_output;
    public Button txt_type_name;
    /**
     * Sized to match the seven group buttons filled in init; index 0 holds btn_delay_group_1 and
     * index 6 holds btn_delay_group_7, so any loop over it must stay within 0 to 6.
     */
    public Button[] btn_delay_group = new Button[7];

    /**
     * This constructor skips init, so all view fields are null and the seven array slots stay
     * null.
     */
    public Delay_GroupItem(Context context) {
        super(context);
    }

    public Delay_GroupItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Delay_GroupItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context mContext) {
        // Because this item is passed as the root, the inflated children become its own, and every
        // findViewById call below searches them.
        View view = LayoutInflater.from(mContext).inflate(R.layout.clb_delay_group_item, this);
        btn_output = view.findViewById(R.id.id_btn_outputchannel);
        txt_ms = view.findViewById(R.id.id_txt_ms);
        txt_cm = view.findViewById(R.id.id_txt_cm);
        txt_inch = view.findViewById(R.id.id_txt_inch);
        horizontalProgressSeekBar = view.findViewById(R.id.id_seek_delay_group);

        rlyout_link_group = view.findViewById(R.id.id_rlyout_link_group);

        txt_type_name = view.findViewById(R.id.txt_type_name);

        rl_xiala = view.findViewById(R.id.ly_xiala);

        btn_sub = view.findViewById(R.id.id_sub_sub);
        btn_inc = view.findViewById(R.id.id_inc_inc);

        // The array slots are filled in button order, so a caller can use the index as the group
        // number minus one.
        btn_delay_group[0] = view.findViewById(R.id.btn_delay_group_1);
        btn_delay_group[1] = view.findViewById(R.id.btn_delay_group_2);
        btn_delay_group[2] = view.findViewById(R.id.btn_delay_group_3);
        btn_delay_group[3] = view.findViewById(R.id.btn_delay_group_4);
        btn_delay_group[4] = view.findViewById(R.id.btn_delay_group_5);
        btn_delay_group[5] = view.findViewById(R.id.btn_delay_group_6);
        btn_delay_group[6] = view.findViewById(R.id.btn_delay_group_7);



    }
}
