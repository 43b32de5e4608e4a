/*
 * Shows a dialog of seven source buttons, highlights the one whose index arrives in the ST_DataOPT
 * argument, and closes after any tap. A tap on a source button hands that button's index to the
 * registered listener with the confirm flag true. The index runs 0 to 6 in the array order set in
 * initView. The exit button closes without notifying anyone, and a tap made before
 * OnSetOnClickDialogListener is called only closes the dialog.
 */
package dialogFragment;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dsp.hy.R;

import comon.Common;

@SuppressLint({"NewApi", "ClickableViewAccessibility"})
public class bootInputsourceDialogFragment  extends DialogFragment{

    private TextView title_oct;
    private Button[] btn_select = new Button[7];
    private Button Exit;
    private int data = 0;
    private TextView Msg;
    private Button btn_exit;
    private Context mContext;

    public final static String ST_Data       = "Data";
    public final static String ST_DataOPT    = "ST_DataOPT" ;
    public final static int DataOPT_HP = 0;
    public final static int DataOPT_LP = 1;
    private int DataOPT = DataOPT_LP;

    private SetOnClickDialogListener mSetOnClickDialogListener;

    //使用接口传递参数
    public interface SetOnClickDialogListener {
        void onClickDialogListener(int data,boolean confirmKeyIsPress);
    }

    public void OnSetOnClickDialogListener(SetOnClickDialogListener listener){
        this.mSetOnClickDialogListener = listener;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Bundle.getInt gives 0 when the key is absent, so the first button is highlighted then.
        // The value must lie in 0..6 because FlashPageUI uses it as an index into btn_select.
        DataOPT = getArguments().getInt(ST_DataOPT);
        mContext = getActivity();

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View view = inflater.inflate(R.layout.clb_dialog_boot_source_select, container, false);
        initView(view);
        // Must follow initView and the mContext assignment, since it reads both the filled button
        // array and that context's resources.
        FlashPageUI();
        return view;
    }


    //初始化界面
    private void initView(final View view) {


        title_oct = view.findViewById(R.id.id_oct_title);
        btn_select[0] = view.findViewById(R.id.id_hi_level);
        btn_select[1] = view.findViewById(R.id.id_low_level);
        btn_select[2] = view.findViewById(R.id.id_optical);
        btn_select[3] = view.findViewById(R.id.id_coaxial);
        btn_select[4] = view.findViewById(R.id.id_player);
        btn_select[5] = view.findViewById(R.id.id_otg);
        btn_select[6] = view.findViewById(R.id.id_close);


        btn_exit     = view.findViewById(R.id.id_oct_exit);

        // Index 5 is hidden, not removed, so the other buttons keep their indexes and the tags
        // sent to the listener stay the same.
        if (Common.DeviceVerString.contains(Common.MCUString_III)){
            btn_select[5].setVisibility(View.GONE);
        }else {
            btn_select[5].setVisibility(View.VISIBLE);
        }
        initclick();
    }

    private void initclick(){
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().cancel();
            }
        });

        for (int i = 0 ; i < btn_select.length ; i ++){
            // The tag carries the button's index so the click handler can report it without
            // capturing the loop variable.
            btn_select[i].setTag(i);
            btn_select[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mSetOnClickDialogListener != null){
                        mSetOnClickDialogListener.onClickDialogListener((Integer) view.getTag(),true);
                    }
                    // Cancels only after notifying, so the listener runs while the dialog is still
                    // showing.
                    getDialog().cancel();
                }
            });
        }
    }

    @SuppressLint("ResourceAsColor")
    private void FlashPageUI(){

        for (int i = 0; i < btn_select.length ; i ++){
            // Every button is reset to the plain style first, so only the selected index ends up
            // with the pressed background.
            btn_select[i].setTextColor(mContext.getResources().getColor(R.color.white));
            btn_select[i].setBackgroundResource(R.drawable.button_style);
        }


        btn_select[DataOPT].setBackgroundResource(R.drawable.btn_press);
    }
}
