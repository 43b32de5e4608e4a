/*
 * Offers Store, Recall and Delete for the user group index passed in the ST_UserGroup argument,
 * and closes itself after each choice. Recall calls DataProcess.ReadEffect at once. Store opens
 * effectSaveDialogFragment and runs DataProcess.SaveEffect only from that dialog's save callback.
 * Delete opens deleteEffectDialogFragment and runs DataProcess.DeleteEffect from its callback.
 * Both follow-up dialogs are shown through the activity's fragment manager, so they are
 * independent of this dialog's own cancel.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dsp.hy.R;

import dataGeneral.DataProcess;

import java.io.UnsupportedEncodingException;

@SuppressLint({"NewApi", "ClickableViewAccessibility"})
public class effectOpertionDialogFragment extends DialogFragment
{
    private Button B_Store;
    private Button B_Recall;
    private Button B_Delete;


    public static final String ST_UserGroup = "UserGroup";
    private EditText ET_UGNane;

    public int UserGroup = 0;

    private effectSaveDialogFragment userGroupDialogFragment = null;

    private static Context mContext;
    private Toast mToast;

    private OnEffectOpertionDialogFragmentClickListener effect;


    // Reuses one Toast and only changes its text, so quick repeated messages replace each other.
    // It needs mContext, which is set in onCreateView.
    private void ToastMsg(String Msg)
    {
        if (mToast != null)
        {
            mToast.setText(Msg);
        }
        else
        {
            mToast = Toast.makeText(mContext, Msg, Toast.LENGTH_SHORT);
        }
        mToast.show();
    }



    public interface OnEffectOpertionDialogFragmentClickListener {
        void onEffectSaveListener(int data, boolean confirmKeyIsPress);
        void onEffectRecallListener(int data, boolean confirmKeyIsPress);
        void onEffectDeleteListener( int position,boolean confirmKeyIsPress);
    }

    public void OnEffect(OnEffectOpertionDialogFragmentClickListener listener){
        this.effect = listener;
    }



    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // This static context is the one ToastMsg and every DataProcess call here use.
        mContext = getActivity().getApplicationContext();
        // getInt yields 0 if the key is missing; the value is the group that every button acts on.
        UserGroup = getArguments().getInt(ST_UserGroup);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final View v = inflater.inflate(R.layout.clb_usergroup_operation_dialog, container, false);
        initView(v);
        initData();
        initClick();
        return v;
    }

    //初始化界面
    private void initView(View view) {
        B_Store  = view.findViewById(R.id.id_b_store);
        B_Recall = view.findViewById(R.id.id_b_recall);
        B_Delete = view.findViewById(R.id.id_b_delete);
    }


    private void initData() {
    }

    private void initClick() {
        B_Store.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                showSaveUserGroupDialog();
                getDialog().cancel();
            }
        });

        B_Recall.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Recall needs no confirmation and reads the effect straight away for the group
                // index from the arguments.
                DataProcess.ReadEffect(UserGroup,mContext);
                getDialog().cancel();
            }
        });

        B_Delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().cancel();
                    Bundle data = new Bundle();
                    data.putInt(ST_UserGroup,UserGroup);
                    deleteEffectDialogFragment deleteDialog = new deleteEffectDialogFragment();
                    deleteDialog.setArguments(data);
                    deleteDialog.show(getActivity().getFragmentManager(),"userGroupDeleteDialogFragment");
                    deleteDialog.OnSetUserGroupDeleteDialogFragmentChangeListener(new deleteEffectDialogFragment.OnUserGroupDeleteDialogFragmentClickListener() {
                        @Override
                        public void onUserGroupDeleteListener(int position,boolean confirmKeyIsPress) {
                            // Both parameters are ignored, so DeleteEffect runs for either result
                            // the delete dialog can send, including position -1 with the flag
                            // false.
                            DataProcess.DeleteEffect(UserGroup,mContext);
                        }
                    });
            }
        });

    }



    private void showSaveUserGroupDialog() {
        Bundle data = new Bundle();
        userGroupDialogFragment = new effectSaveDialogFragment();
        userGroupDialogFragment.setArguments(data);
        if (!userGroupDialogFragment.isAdded()){
            userGroupDialogFragment.show(getActivity().getFragmentManager(), "EnterAdvanceDialog");
        }
        // Registering the listener after show still works, because the save dialog only reads it
        // when Save is tapped.
        userGroupDialogFragment.effectOperationDialogFragmentChangeListener(new effectSaveDialogFragment.EffectOpertionDialogFragmentClickListener() {
            @Override
            public void effectSaveListener(int position, boolean confirmKeyIsPress) {
                // Saves under this dialog's UserGroup, while the save dialog stores the name under
                // the global Common.UserGroup.
                DataProcess.SaveEffect(UserGroup,mContext);
            }
        });

    }

    // Returns true as soon as any of the first 15 entries is nonzero and false for an all-zero
    // name. The array needs at least 15 entries.
    private boolean checkUserGroupByteNull(int[] mByte) {
        int UserGroupNameLen = 15;
        for (int i = 0; i < UserGroupNameLen; i++) {
            if (mByte[i] != 0) {
                return true;
            }
        }
        return false;
    }

    private String getGBKString(int[] byteData) {
        byte[] result = new byte[16];
        String str = null;
        int UserGroupNameLen = 13;
        for (int i = 0; i < 16; i++) {
            result[i] = 0;
        }
        int len = 0;
        // Copies the nonzero entries among the first 13 to the same index and counts them. With
        // three nonzero values followed by zeros, len is 3 and those three bytes form the name.
        for (int i = 0; i < UserGroupNameLen; i++) {
            if (byteData[i] != 0) {
                result[i] = (byte) byteData[i];
                len++;
            }
        }

        byte[] nameBytes = new byte[len];
        for (int i = 0; i < len; i++) {
            nameBytes[i] = result[i];
        }
        try {
            str = new String(nameBytes, "GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Null if the GBK charset is unavailable.
        return str;
    }
}
