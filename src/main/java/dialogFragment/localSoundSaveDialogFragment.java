/*
 * Dialog for saving the current sound settings to a file: the user types a name and picks Single
 * or All with two check boxes that behave as a radio pair. initView finds the views and attaches
 * input filters, initData derives type from saveType and syncs the boxes, and initClick wires the
 * listeners. initData runs before initClick so its setChecked calls fire no listeners. Save stores
 * the name in Common.fileName, writes through JsonExporter.saveToJson and tells the listener.
 */
package dialogFragment;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import bt.SendDataCommon;

import com.dsp.hy.R;

import comon.Common;
import comon.JsonExporter;

import torvaVo.WidthLimitInputFilter;

import java.util.Objects;

import tool.FolderNameInputFilter;

@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
public class localSoundSaveDialogFragment extends DialogFragment {

	private Button btn_cancel;
	private Button btn_save;

	private static Context mContext;

	private SetOnClickDialogListener mSetOnClickDialogListener;

	private final int maxLen = 13;

	private Toast mToast;

	// Index 0 is the Single box and index 1 the All box; the index doubles as the view tag and as
	// the value of saveType.
	private CheckBox[] check_localSound = new CheckBox[2];

	// Starts at 0, so the dialog opens with Single selected.
	private int saveType;

	private EditText editText;

	// "Single" when saveType is 0, otherwise "All"; set by initData and read by the Save handler.
	public String type;
	public String ST_DataOPT;



	// 定义接口
	public interface SetOnClickDialogListener {
		void onClickDialogListener(boolean flag);
	}

	private void initClick() {
		for (int i = 0; i < check_localSound.length; i++) {
			check_localSound[i].setTag(i);
			check_localSound[i]
					.setOnCheckedChangeListener((buttonView, isChecked) -> {
						// Runs for both checks and unchecks. Example: saveType 0 and the user
						// checks box 1, so saveType becomes 1 and initData unchecks box 0, which
						// re-enters here with isChecked false; initData then finds both boxes
						// already correct and no more events fire. Unchecking the selected box
						// just re-checks it, so one box always stays selected.
						if (isChecked) {
							saveType = (int) buttonView.getTag();
						}
						initData();
					});
		}

		btn_save.setOnClickListener(v -> {
			// An empty name makes Save do nothing.
			if (!editText.getText().toString().equals("")) {
                // Saving "All" requires SendDataCommon.connect to be true; otherwise only a toast
                // is shown and the dialog stays open.
                if(Objects.equals(type, "All") && !SendDataCommon.connect){
                    Toast.makeText(mContext,mContext.getResources().getString(R.string.load_local_bt_error), Toast.LENGTH_SHORT).show();
                }else{
                    Common.fileName = editText.getText().toString();
                    JsonExporter.saveToJson(mContext,Common.fileName,type);
                    // Called without a null check, so OnSetOnClickDialogListener must be called
                    // before the user can press Save.
                    mSetOnClickDialogListener.onClickDialogListener(true);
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
		type = saveType == 0 ? "Single" : "All";
		for (int i = 0; i < check_localSound.length; i++) {
			check_localSound[i]
					.setChecked(saveType == i ? true : false);
		}
	}

	private void initView(View view) {
		check_localSound[0] = view
				.findViewById(R.id.id_single);
		check_localSound[1] = view
				.findViewById(R.id.id_all);
		for (int i = 0; i < check_localSound.length; i++) {
			check_localSound[i].setTag(i);

		}
		btn_cancel = view.findViewById(R.id.id_b_cancle);
		btn_save = view.findViewById(R.id.id_b_save);
		editText = view.findViewById(R.id.id_et_username_edit);
        // Android applies the filters in array order: the width limit first, then the folder-name
        // filter.
        editText.setFilters(new InputFilter[]{filter, new FolderNameInputFilter()});

	}

	public void OnSetOnClickDialogListener(
			SetOnClickDialogListener mSetOnClickDialogListener) {
		this.mSetOnClickDialogListener = mSetOnClickDialogListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle state) {
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mContext = getActivity().getApplicationContext();
		View view = inflater.inflate(R.layout.clb_local_sound_save_dialog,
				container, false);
		initView(view);
		initData();
		initClick();
		return view;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}

	// A field initializer runs at construction, so the filter exists before onCreateView reaches
	// initView.
	private InputFilter filter = new WidthLimitInputFilter(this);

}
