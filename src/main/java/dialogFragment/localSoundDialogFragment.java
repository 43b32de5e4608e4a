/*
 * Asks the user to confirm loading a sound settings file whose path arrives in the fragment
 * arguments under ST_DataOPT. On confirm, the file is read with ManageUtil.readFile and its text
 * is passed to ManageUtil.parseJson with a type chosen from the file extension, then the dialog
 * closes. Cancel is handled by a LocalSoundCancelListener that receives this fragment.
 */
package dialogFragment;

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
import android.widget.EditText;
import android.widget.TextView;

import com.dsp.hy.R;

import dataGeneral.ManageUtil;

import torvaVo.LocalSoundCancelListener;

public class localSoundDialogFragment extends DialogFragment {

    /**
     * Argument key under which the caller puts the file path; onCreateView reads it, so the
     * arguments bundle must be set before the dialog is shown.
     */
    public static String ST_DataOPT = "ST_DataOPT";


    private TextView txt_Msg;
    private Button BtnCancel;
    private Button BtnSure;
    private Button BtnClear;

    private TextView txt_Title;

    private EditText ET_Encrypt;


    /**
     * Static application context shared by all instances; set in onCreateView before any button
     * can be pressed.
     */
    private static Context mContext;

    private String filePath;


    // 定义接口
    public interface OnEncryptDialogFragmentClickListener {
        void onEncrypt(int Key, boolean isSave);
    }

    private OnEncryptDialogFragmentClickListener onEncryptDialogFragmentClickListener;


    private void initClick() {
        BtnSure.setOnClickListener(v -> {
            String fileType;
            String jsonString = ManageUtil.readFile(mContext,filePath);
            // The path is trimmed and lowercased first, so "a.DSPSingle " counts as "Single"; any
            // other name, including one with no extension, is parsed as "All".
            if(filePath.trim().toLowerCase().endsWith(".dspsingle")){
                fileType ="Single";
                ManageUtil.parseJson(mContext,jsonString,fileType);
            }else{
                fileType ="All";
                ManageUtil.parseJson(mContext,jsonString,fileType);
            }
            getDialog().cancel();
        });

        BtnCancel.setOnClickListener(new LocalSoundCancelListener(localSoundDialogFragment.this));
    }

    private void initView(View view) {
        txt_Msg = view.findViewById(R.id.id_text_msg);
        BtnCancel = view.findViewById(R.id.id_b_cancle);
        BtnSure = view.findViewById(R.id.id_b_sure);
        ET_Encrypt = view.findViewById(R.id.id_et_encrypt_edit);
        txt_Title = view.findViewById(R.id.id_text_title);
        BtnClear = view.findViewById(R.id.id_clear);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle state) {
        localSoundDialogFragment.mContext = getActivity()
                .getApplicationContext();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.local_sound_dialog, container, false);
        // Read before initClick wires the Sure button, so the handler always sees the path of this
        // dialog.
        filePath = getArguments().getString(ST_DataOPT);
        initView(view);
        initClick();
        return view;
    }

    public void onEncryptDialogFragmentClickListener(
            OnEncryptDialogFragmentClickListener onEncryptDialogFragmentClickListener) {
        this.onEncryptDialogFragmentClickListener = onEncryptDialogFragmentClickListener;
    }


}
