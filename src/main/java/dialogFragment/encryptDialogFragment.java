/*
 * Shows a password dialog that either sets or removes a numeric lock, depending on the shared flag
 * Common.Encrypt. onCreateView stores the application context in a static field, inflates the
 * layout, finds the views, wires the three buttons and then fills the title and message for the
 * current mode. That order matters because the click handlers and FlashPageUI read the view fields
 * and the context. Save updates Common.Encrypt, Common.Encrypt_Pwd and Data.receive_sys.Pawss,
 * broadcasts a refresh, closes the dialog and reports to the registered listener.
 */
package dialogFragment;

import DataStructure.Data;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dsp.hy.R;

import comon.Common;

@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
public class encryptDialogFragment extends DialogFragment {

	private TextView txt_Msg;
	private Button BtnCancel;
	private Button BtnSave;
	private Button BtnClear;

	private TextView txt_Title;

	// Set through onEncryptDialogFragmentClickListener(...) and may stay null, so every button
	// handler checks it before calling.
	private OnEncryptDialogFragmentClickListener onEncryptDialogFragmentClickListener;

	private EditText ET_Encrypt;

	// 定义接口
	public interface OnEncryptDialogFragmentClickListener {
		/**
		 * Values sent by the buttons: Save sends (0, true), Clear sends (1, true) and Cancel sends
		 * (0, false).
		 */
		void onEncrypt(int Key, boolean isSave);
	}

	// One Toast is reused, so a new message replaces the shown text instead of queueing another
	// popup.
	private Toast mToast;

	// Static, so all instances share it; it holds the application context set in onCreateView and
	// is read by FlashPageUI, ToastMsg and the Save handler.
	private static Context mContext;

	// In lock mode (Common.Encrypt true) the Clear button is shown and the texts ask for the
	// unlock password; otherwise Clear is hidden with INVISIBLE, which keeps its layout space, and
	// the texts ask for a new password.
	private void FlashPageUI() {
		if (Common.Encrypt) {
			BtnClear.setVisibility(View.VISIBLE);
			txt_Title.setText(mContext.getResources().getString(
					R.string.enter_decrypt_pwd));
			txt_Msg.setText(mContext.getResources().getString(R.string.decrypt));
		} else {
			BtnClear.setVisibility(View.INVISIBLE);
			txt_Title.setText(mContext.getResources().getString(
					R.string.enter_encrypt_pwd));
			txt_Msg.setText(mContext.getResources().getString(R.string.encrypt));
		}
	}

	private void ToastMsg(String ms) {
		if (mToast != null)
			mToast.setText(ms);
		else
			mToast = Toast.makeText(mContext, ms, Toast.LENGTH_SHORT);
		mToast.show();
	}

	public static EditText getET_Encrypt(encryptDialogFragment encryptDialogFragment) {
		return encryptDialogFragment.ET_Encrypt;
	}

	public static Context getAppContext() {
		return encryptDialogFragment.mContext;
	}

	public static void showToast(encryptDialogFragment encryptDialogFragment, String mag) {
		encryptDialogFragment.ToastMsg(mag);
	}

	public static OnEncryptDialogFragmentClickListener getOnEncryptDialogFragmentClickListener(
			encryptDialogFragment encryptDialogFragment) {
		return encryptDialogFragment.onEncryptDialogFragmentClickListener;
	}

	private void initClick() {
		BtnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Input shorter than 6 characters only shows a toast and leaves every shared value
				// unchanged.
				if (ET_Encrypt.getText().length() >= 6) {
					String Ed = String.valueOf(ET_Encrypt.getText());
					byte[] arra = Ed.getBytes();
					if (!Common.Encrypt) {
						// Copies the first Common.Encrypt_Pwd.length bytes of the typed text, so
						// the text's byte length must be at least the array's length.
						for (int i = 0; i < Common.Encrypt_Pwd.length; i++) {
							Common.Encrypt_Pwd[i] = arra[i];
						}
						// Integer.valueOf parses the text as a decimal number, so the field must
						// hold digits; for example "123456" stores 123456.
						Data.receive_sys.Pawss = Integer.valueOf(Ed);
						Common.Encrypt = true;
					} else {

						// On a mismatch the handler returns early, leaving the lock state, the
						// dialog and the listener untouched.
						if (Data.receive_sys.Pawss != Integer.valueOf(Ed)) {
							showToast(encryptDialogFragment.this, getAppContext().getString(R.string.pwd_is_true));
							return;
						}
						// "000000" parses to 0, so unlocking stores 0 in Pawss.
						Data.receive_sys.Pawss = Integer.valueOf("000000");
						Common.Encrypt = false;
					}
					// The refresh broadcast, with extra "notify" set to 1, goes out before the
					// dialog closes and before the listener is told.
					Intent fre0 = new Intent();
					fre0.setAction("freshen_BroadcastReceiver");
					fre0.putExtra("notify", 1);
					getAppContext().sendBroadcast(fre0);
					getDialog().cancel();
					if (getOnEncryptDialogFragmentClickListener(encryptDialogFragment.this) != null) {
						getOnEncryptDialogFragmentClickListener(encryptDialogFragment.this).onEncrypt(0, true);
					}
				} else {
					showToast(encryptDialogFragment.this, getAppContext().getString(R.string.four_pwd));
				}
			}
		});
		BtnClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clear only closes the dialog and reports key 1; it changes no lock state itself.
				getDialog().cancel();
				if (getOnEncryptDialogFragmentClickListener(encryptDialogFragment.this) != null) {
					getOnEncryptDialogFragmentClickListener(encryptDialogFragment.this).onEncrypt(1, true);
				}
			}
		});

		BtnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getDialog().cancel();
				if (getOnEncryptDialogFragmentClickListener(encryptDialogFragment.this) != null) {
					getOnEncryptDialogFragmentClickListener(encryptDialogFragment.this).onEncrypt(0, false);
				}

			}
		});
	}

	private void initView(View view) {
		txt_Msg = view.findViewById(R.id.id_text_msg);
		BtnCancel = view.findViewById(R.id.id_b_cancle);
		BtnSave = view.findViewById(R.id.id_b_save);
		ET_Encrypt = view.findViewById(R.id.id_et_encrypt_edit);
		txt_Title = view.findViewById(R.id.id_text_title);
		BtnClear = view.findViewById(R.id.id_clear);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle state) {
		// The field is static even though it is reached through this instance, so getAppContext
		// returns the context stored by the most recently created view.
		encryptDialogFragment.this.mContext = getActivity()
				.getApplicationContext();
		// Must run before the view is shown so the dialog has no title bar; the colour 0 makes the
		// window background transparent.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		View View = inflater.inflate(R.layout.encrypt_dialog, container, false);
		initView(View);
		initClick();
		FlashPageUI();
		return View;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}

	public void onEncryptDialogFragmentClickListener(
			OnEncryptDialogFragmentClickListener onEncryptDialogFragmentClickListener) {
		this.onEncryptDialogFragmentClickListener = onEncryptDialogFragmentClickListener;
	}
}
