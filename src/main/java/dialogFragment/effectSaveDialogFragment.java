/*
 * Lets the user edit and store the name of the user group at Common.UserGroup in
 * Data.receive_sys.UserGroup. initView fills the text field with the stored name decoded as GBK,
 * or with a preset label plus the index when every stored entry is zero. It then installs a length
 * filter and FolderNameInputFilter. Save checks isNameValid, writes the name as GBK bytes into the
 * group's slots, calls the registered listener with (0, true) and closes. An invalid name leaves
 * the dialog open, and Cancel just closes it.
 */
package dialogFragment;

import DataStructure.Data;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dsp.hy.R;

import comon.Common;

import dataGeneral.ManageUtil;

import java.io.UnsupportedEncodingException;

import tool.FolderNameInputFilter;

@SuppressLint({"NewApi", "ClickableViewAccessibility"})
public class effectSaveDialogFragment extends DialogFragment{

    private Button btn_save;
    private Button btn_cancel;
    private static Context mContext;
    private Toast mToast;
    // Thirteen units, the same number of bytes saveUserGroupName keeps; the filter counts ASCII as
    // one and any other char as two.
    private final int maxLen = 13;
    private EditText editText;
    private EffectOpertionDialogFragmentClickListener effectOpertionDialog;

    public interface EffectOpertionDialogFragmentClickListener {
        void effectSaveListener(int position, boolean confirmKeyIsPress);
    }

    private void initClick() {
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNameValid()){
                    // Writes the name before notifying, so it is already stored when the listener
                    // runs.
                    saveUserGroupName(Common.UserGroup);
                    if (effectOpertionDialog != null){
                        effectOpertionDialog.effectSaveListener(0,true);
                    }
                    getDialog().cancel();
                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().cancel();
            }
        });
    }

    private void initData() {

    }

    //初始化界面
    private void initView(View view) {
        btn_cancel = view.findViewById(R.id.id_b_cancle);
        btn_save = view.findViewById(R.id.id_b_save);


        editText = view.findViewById(R.id.id_et_username_edit);

        String userName;
        if (ManageUtil.checkUserGroupByteNull(Data.receive_sys.UserGroup[Common.UserGroup])) {
            userName = ManageUtil.getGBKString(Data.receive_sys.UserGroup[Common.UserGroup]);
        } else {
            // With Common.UserGroup 3, for example, this is the Preset string followed by "3".
            userName = getResources().getString(R.string.Preset) + String.valueOf(Common.UserGroup);
        }
        editText.setText(userName);
        // Limits the name length, non-ASCII chars counting as two
        InputFilter f = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {


                int dindex = 0;
                int count = 0;
                int sindex = 0;

                while (count <= maxLen && dindex < dest.length()) {
                    char c = dest.charAt(dindex++);
                    // The part being replaced (dstart..dend) is not counted.
                    if (dindex > dstart && dindex <= dend) {
                        continue;
                    }
                    if (c < 128) {
                        count = count + 1;
                    } else {
                        count = count + 2;
                    }

                }
                if (count > maxLen) {
                    return dest.subSequence(0, dindex - 1);
                }
                // Adds incoming chars until the total passes maxLen. With 11 units already
                // counted, source "AB中" reaches 12, 13, then 15, so sindex steps back to 2 and
                // only "AB" is accepted.
                while (count <= maxLen && sindex < source.length()) {
                    char c = source.charAt(sindex++);
                    if (c < 128) {
                        count = count + 1;
                    } else {
                        count = count + 2;
                    }

                }


                if (count > maxLen) {
                    sindex--;
                } else {
                    sindex = source.length();
                }


                return source.subSequence(0, sindex);
            }
        };
        // The filters are set after setText, so the prefilled name is not run through them.
        editText.setFilters(new InputFilter[]{f, new FolderNameInputFilter()});
        Selection.setSelection(editText.getText(), editText.getText().toString().length());



    }

    // True only for a nonempty name with at least one char of code 0x21 or above. " " gives false
    // and " a" gives true.
    public boolean isNameValid(){
        boolean ret = false;
        String userGroupName = String.valueOf(editText.getText());
        int ASCII;
        if ((userGroupName.length() >= 1)) {
            for (int i = 0; i < userGroupName.length(); i++) {
                ASCII = userGroupName.charAt(i);
                if (ASCII >= 0x21)
                    ret = true;
            }
        }
        return ret;
    }

    public void saveUserGroupName(int userGoup) {
        String userGroupName = String.valueOf(editText.getText());
        byte[] b = null;
        try {
            b = userGroupName.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // All 15 slots are cleared first, so no bytes of a longer earlier name remain after the
        // new one.
        int UserGroupNameLen = 15;
        for (int i = 0; i < UserGroupNameLen; i++) {
            Data.receive_sys.UserGroup[userGoup][i] = 0;
        }
        // num counts copied bytes at or above 0xA0, and when it is odd and slot 12 is such a byte,
        // slot 12 is zeroed. Take 12 ASCII chars followed by a char GBK writes as two high bytes:
        // that gives 14 bytes, 13 are copied with num 1, and slot 12 is cleared, leaving the 12
        // ASCII chars.
        if (b.length > 13) {
            int num = 0;
            for (int i = 0; i < 13; i++) {
                //保存到UserGroup数组 前13个数组
                Data.receive_sys.UserGroup[userGoup][i] = (char) b[i];
                if ((b[i] & 0xFF) >= 0xA0) {
                    num++;
                }
            }
            if (num%2 == 1){
                // Casting a negative byte to char gives a value above 0xFF00, so this test still
                // matches a stored high byte.
                if (Data.receive_sys.UserGroup[userGoup][12] >= 0xA0){
                    Data.receive_sys.UserGroup[userGoup][12] = 0 ;
                }
            }
        }else{
            for (int i = 0; i < b.length; i++) {
                Data.receive_sys.UserGroup[userGoup][i] = (char) b[i];

            }
        }
    }



    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mContext = getActivity().getApplicationContext();
        final View v = inflater.inflate(R.layout.clb_user_gopt_save_dialog, container, false);


        initView(v);
        initData();
        initClick();


        return v;
    }




    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    // True once any of the first 15 entries is nonzero; needs an array of at least 15.
    private boolean checkUserGroupByteNull(int[] mByte) {
        int UserGroupNameLen = 15;
        int i = 0;
        for ( i = 0; i < UserGroupNameLen; i++) {
            if (mByte[i] != 0) {
               return true;
            }
        }
       return false;
    }


    // Decodes the nonzero entries among the first 13 as GBK. n nonzero values followed by zeros
    // give those n bytes, and the result is null if GBK is unavailable.
    private String getGBKString(int[] byteData) {
        byte[] result = new byte[16];
        String str = null;
        int UserGroupNameLen = 13;
        for (int i = 0; i < 16; i++) {
            result[i] = 0;
        }
        int len = 0;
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
        return str;
    }

    // Save notifies no one until this is called; effectOpertionDialogFragment calls it right after
    // show.
    public void effectOperationDialogFragmentChangeListener(EffectOpertionDialogFragmentClickListener listener){
        this.effectOpertionDialog = listener;
    }
}
