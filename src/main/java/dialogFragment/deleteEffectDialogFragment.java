/*
 * Asks the user to confirm a delete, reporting a tap on the delete button to the registered
 * listener and closing on either button. What gets reported depends on the string argument stored
 * under the key held in mg_Del. The value "del" gives position -1 with the confirm flag false, and
 * anything else gives position 0 with the flag true. Cancel only closes the dialog, and with no
 * listener set, delete also just closes it.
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
import android.widget.Toast;

import com.dsp.hy.R;

import java.util.Objects;

@SuppressLint({"NewApi", "ClickableViewAccessibility"})
public class deleteEffectDialogFragment extends DialogFragment {

    private Button btn_cancel;
    private Button btn_delete;
    private String del_Val = "";
    private static Context mContext;
    private Toast mToast;


    public String   mg_Del;

    private int UserGroup = 0;

    private OnUserGroupDeleteDialogFragmentClickListener mUserGroupDeleteListener;
    public interface OnUserGroupDeleteDialogFragmentClickListener {

        void onUserGroupDeleteListener( int position,boolean confirmKeyIsPress);
    }

    public void OnSetUserGroupDeleteDialogFragmentChangeListener(OnUserGroupDeleteDialogFragmentClickListener listener){
        this.mUserGroupDeleteListener = listener;
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Stored in a static field, so the application context is shared by every instance of this
        // class.
        mContext = getActivity().getApplicationContext();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // mg_Del is the key, not the value; the string read here decides which branch the delete
        // button takes.
        del_Val = getArguments().getString(mg_Del);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final View view = inflater.inflate(R.layout.clb_user_group_del_dialog, container, false);
        initView(view);
        initData();
        initClick();
        return view;
    }

    //初始化界面
    private void initView(View view) {
        btn_delete = view.findViewById(R.id.btn_delete);
        btn_cancel = view.findViewById(R.id.btn_cancle);

    }




    private void initData() {


    }

    private void initClick() {
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Objects.equals accepts a null del_Val, which then falls into the else branch
                // like any other value that is not "del".
                if (Objects.equals(del_Val, "del")){
                    if (mUserGroupDeleteListener != null){
                        mUserGroupDeleteListener.onUserGroupDeleteListener(-1
                                ,false);
                    }
                }else{
                    if (mUserGroupDeleteListener != null){
                        mUserGroupDeleteListener.onUserGroupDeleteListener(0
                                ,true);
                    }
                }
                // Runs after the listener call in both branches, so the callback sees the dialog
                // still open.
                getDialog().cancel();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().cancel();
            }
        });
    }
}
