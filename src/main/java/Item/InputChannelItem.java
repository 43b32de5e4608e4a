/*
 * Inflates a channel layout into this LinearLayout and lets ButterKnife fill the three annotated
 * Button fields: the title, phase and link buttons. Each is marked @Nullable, so its binding uses
 * an optional lookup and leaves the field null when the layout lacks that id.
 */
package Item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dsp.hy.R;

public class InputChannelItem extends LinearLayout {

    @BindView(R.id.id_b_title)
    @Nullable
    public Button btn_input_channel;
    @BindView(R.id.id_input_phase)
    @Nullable
    public Button btn_input_phase;
    @BindView(R.id.id_input_link)
    @Nullable
    public Button btn_input_link;

    /**
     * This constructor does not call init, so no layout is inflated and the three buttons stay
     * null.
     */
    public InputChannelItem(Context context) {
        super(context);
    }

    public InputChannelItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputChannelItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context mContext) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_inputchannel_item, this);
        // Binding must follow the inflate call, because it looks the annotated ids up in the
        // inflated view.
        ButterKnife.bind(this, view);





    }


}
