/*
 * Edits the shared Data.receive_sys.attenuation directly. setSrcLevel clamps the new value, writes
 * it to that field, updates the bar and the number, then passes it to onNoiseSelect. The bar,
 * single taps and long-press repeats on -/+ all lead to setSrcLevel. The -/+ path adds or
 * subtracts one from the field's current value, not from anything the dialog holds. initView fills
 * the view from the same field, so the dialog opens on whatever the field holds.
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
import android.widget.Button;
import android.widget.TextView;

import com.dsp.hy.R;

import comon.Common;

import tool.HorizontalProgressSeekBar;
import tool.LongClickButton;

/**
 * The source level (Data.receive_sys.attenuation, 0..60), the dialog setASVDialogFragment was
 * copied from: seek bar and -/+ write the value and report it through onNoiseSelect.
 */
@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
public class setSrcLevelDialogFragment extends DialogFragment {
	private LongClickButton btn_inc;
	private LongClickButton btn_sub;

	private Button src_levelDialogButton;
	private HorizontalProgressSeekBar src_levelDialogSeekBar;
	private TextView txt_noise;

	public interface OnNoiseDialogFragmentChangeListener {
		void onNoiseSelect(int value);
	}

	private OnNoiseDialogFragmentChangeListener mAltListener;

	private void Src_Level_INC_SUB(boolean sub_inc) {
		setSrcLevel(Data.receive_sys.attenuation + (sub_inc ? 1 : -1));
	}

	private void setSrcLevel(int value) {
		// The 0..60 range is fixed here and in initView's setProgressMax. For example, attenuation
		// 60 with + tapped calls setSrcLevel(61), which stores and reports 60 again.
		value = Math.max(0, Math.min(60, value));
		// Written before the listener runs, so the host already sees the new value in Data when
		// onNoiseSelect is called.
		Data.receive_sys.attenuation = value;
		src_levelDialogSeekBar.setProgress(value);
		txt_noise.setText(String.valueOf(value));
		if (null != mAltListener) {
			mAltListener.onNoiseSelect(value);
		}
	}

	private void initClick() {
		src_levelDialogButton.setOnClickListener(v -> getDialog().cancel());
		src_levelDialogSeekBar.setOnSeekBarChangeListener((seekbar, value) -> setSrcLevel(value));
		btn_inc.setLongClickRepeatListener(() -> Src_Level_INC_SUB(true), Common.LongClickMax);
		btn_inc.setOnClickListener(v -> Src_Level_INC_SUB(true));
		btn_sub.setLongClickRepeatListener(() -> Src_Level_INC_SUB(false), Common.LongClickMax);
		btn_sub.setOnClickListener(v -> Src_Level_INC_SUB(false));
	}

	private void initView(View view) {
		btn_inc = view.findViewById(R.id.id_b_src_dialog_inc);
		btn_sub = view.findViewById(R.id.id_b_src_dialog_sub);
		src_levelDialogButton = view.findViewById(R.id.id_chs_dialog_exit);
		src_levelDialogSeekBar = view.findViewById(R.id.id_src_dialog_seekbar);
		txt_noise = view.findViewById(R.id.id_text_src);
		((TextView) view.findViewById(R.id.id_oct_title)).setText(R.string.dialog_src_level_title);

		// The initial text is not clamped: a stored value outside 0..60 is shown unchanged until
		// the first change clamps it.
		src_levelDialogSeekBar.setProgressMax(60);
		txt_noise.setText(String.valueOf(Data.receive_sys.attenuation));
		src_levelDialogSeekBar.setProgress(Data.receive_sys.attenuation);
	}

	// Setter named after the listener interface. The listener may be left unset, and setSrcLevel
	// then only updates Data and the view.
	public void OnNoiseDialogFragmentChangeListener(OnNoiseDialogFragmentChangeListener mAltListener) {
		this.mAltListener = mAltListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(R.layout.clb_set_value_dialog, container, false);
		initView(view);
		initClick();
		return view;
	}
}
