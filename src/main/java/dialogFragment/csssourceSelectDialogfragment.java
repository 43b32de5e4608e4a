/*
 * Shows seven checkboxes that mirror bits 0 to 6 of Data.receive_sys.SourBit and writes each user
 * change straight back into that field. On opening, FlashPageUI unpacks SourBit into the static
 * num flags through binaryToDecimal and checks the boxes from them. A tap sets or clears num at
 * the box's tag, change10 repacks the flags into SourBit, and the listener is told with no
 * arguments. onCreateView runs initView, initclick and FlashPageUI in that order, so the listeners
 * exist before the boxes are set.
 */
package dialogFragment;

import DataStructure.Data;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.dsp.hy.R;

import app.bundle.MiscUtil;

import torvaVo.CancelClickListener;

@SuppressLint({"NewApi", "ClickableViewAccessibility"})
public class csssourceSelectDialogfragment extends DialogFragment{

    private CheckBox[] check_css_inputsource = new CheckBox[7];
    private ImageView img_exit;
    // Static, so it is shared by every instance and by both static helpers. Only indexes 0 to 8
    // are read or written here. Indexes 7 and 8 have no checkbox, so they keep what
    // binaryToDecimal last put there and go back into SourBit unchanged.
    private static int[] num = new int[16];

    //初始化界面
    private void initView(final View view) {

        check_css_inputsource[0] = view.findViewById(R.id.hi_level);
        check_css_inputsource[1] = view.findViewById(R.id.aux_level);
        check_css_inputsource[2] = view.findViewById(R.id.blue_tooth);
        check_css_inputsource[3] = view.findViewById(R.id.optical);
        check_css_inputsource[4] = view.findViewById(R.id.coaxial);
        check_css_inputsource[5] = view.findViewById(R.id.player);
        check_css_inputsource[6] = view.findViewById(R.id.usb_audio);

        img_exit     = view.findViewById(R.id.id_exit);

        for (int i = 0; i < check_css_inputsource.length ; i++) {
            check_css_inputsource[i].setTag(i);
        }

    }

    private void initclick(){
        img_exit.setOnClickListener(new CancelClickListener(this));

        for (int i = 0; i < check_css_inputsource.length ; i++) {
            check_css_inputsource[i].setTag(i);
            check_css_inputsource[i].setOnCheckedChangeListener((buttonView, isChecked) -> {
                int tag = (int) buttonView.getTag();
                // The setChecked calls in FlashPageUI also fire this listener. The isPressed check
                // keeps those programmatic updates from writing back into num and SourBit.
                if (buttonView.isPressed()){
                    if (isChecked){
                        num[tag] = 1;
                    }else{
                        num[tag] = 0;
                    }
                    change10(num);
                    if (mSetOnClickDialogListener != null){
                        mSetOnClickDialogListener.onClickDialogListener();
                    }
                }
            });
        }
    }

    private void FlashPageUI(){
        // Reads SourBit each time the dialog is built, so the boxes show its current value rather
        // than leftover flags.
        binaryToDecimal(Data.receive_sys.SourBit);
        for (int i = 0; i < check_css_inputsource.length; i++) {
            if (num[i] == 0){
                check_css_inputsource[i].setChecked(false);
            }else{
                check_css_inputsource[i].setChecked(true);
            }
        }
    }

    // Packs the lowest 9 flags back into SourBit, num[8] being the highest bit
    public static void change10(int[] num){
     // Example: num[0]=1 and num[2]=1, the rest 0, builds "000000101", which parses to 5. Every
     // flag must be 0 or 1 or the radix-2 parse fails.
     String data = "";
     for (int i = 8 ; i >= 0; i--) {
         data = MiscUtil.newBuilderWith(data).append(num[i]).toString();
      }
     Data.receive_sys.SourBit = Integer.valueOf(data,2);
    }

    // Splits the lowest 9 bits of the value into the num flags
    public static void binaryToDecimal(int value) {
        for (int i = 8 ; i>= 0; i--) {
            // The unsigned shift and the mask give exactly 0 or 1 per bit. For example, 5 (binary
            // 101) sets num[0] and num[2] and clears num[1] and num[3] through num[8].
            num[i] = (value >>> i) & 1;
        }
    }

    private SetOnClickDialogListener mSetOnClickDialogListener;

    public interface SetOnClickDialogListener{
        void onClickDialogListener();
    }

    public void OnSetOnClickDialogListener(SetOnClickDialogListener listener){
        this.mSetOnClickDialogListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View view = inflater.inflate(R.layout.clb_dialog_css_source, container, false);
        initView(view);
        initclick();
        FlashPageUI();
        return view;
    }
}
