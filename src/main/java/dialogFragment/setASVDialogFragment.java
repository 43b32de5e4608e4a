/*
 * Edits the shared Data.receive_sys.Waitmode value, kept between 0 and 60, with a seek bar and
 * plus/minus buttons that step once per tap and repeatedly on long press. Every change writes the
 * value back, updates the number label and, if one is registered, passes the value to the
 * OnNoiseDialogFragmentChangeListener. The bar and the label start from the current Waitmode when
 * the view is built.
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

import torvaVo.AsvCancelListener;

import tool.HorizontalProgressSeekBar;
import tool.LongClickButton;

@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
public class setASVDialogFragment extends DialogFragment {
	private LongClickButton btn_inc;
	private LongClickButton btn_sub;

	private Button src_levelDialogButton;
	private HorizontalProgressSeekBar src_levelDialogSeekBar;
	private TextView txt_noise;

	public interface OnNoiseDialogFragmentChangeListener {
		void onNoiseSelect(int value);
	}



	private OnNoiseDialogFragmentChangeListener mAltListener;

	// true steps up and false steps down by one, clamped to 0..60; for example 60 plus one stays
	// 60 and 0 minus one stays 0. The seek bar is then moved to match.
	private void Src_Level_INC_SUB(boolean sub_inc) {
		int waitMode;
		waitMode = Data.receive_sys.Waitmode;
		if (sub_inc == true) // 加
		{
			waitMode++;
			if (waitMode > 60) {
				waitMode = 60;
			}
		} else // 减
		{
			waitMode--;
			if (waitMode < 0) {
				waitMode = 0;
			}

		}
		Data.receive_sys.Waitmode = waitMode;
		src_levelDialogSeekBar.setProgress(waitMode);
		txt_noise.setText(String.valueOf(waitMode));
		if (null != mAltListener) {
			mAltListener.onNoiseSelect(waitMode);
		}
	}

	private void initClick() {
		// The exit button's behaviour lives in AsvCancelListener, which receives this fragment.
		src_levelDialogButton.setOnClickListener(new AsvCancelListener(this));

		src_levelDialogSeekBar
				.setOnSeekBarChangeListener((seekbar, value) -> {
					txt_noise.setText(String
							.valueOf(value));
					Data.receive_sys.Waitmode = value;
					if(null != mAltListener){
						mAltListener.onNoiseSelect(value);
					}
		});

		// Tap and long press call the same step method, so both clamp and notify the same way.
		btn_inc.setLongClickRepeatListener(() -> Src_Level_INC_SUB(true), Common.LongClickMax);

		btn_inc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Src_Level_INC_SUB(true);
			}
		});

		btn_sub.setLongClickRepeatListener(() -> Src_Level_INC_SUB(false), Common.LongClickMax);

		btn_sub.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Src_Level_INC_SUB(false);
			}
		});
	}

	private void initView(View view) {
		btn_inc = view
				.findViewById(R.id.id_b_src_dialog_inc);
		btn_sub = view
				.findViewById(R.id.id_b_src_dialog_sub);

		src_levelDialogButton = view
				.findViewById(R.id.id_chs_dialog_exit);
		src_levelDialogSeekBar = view.findViewById(R.id.id_src_dialog_seekbar);
		txt_noise = view.findViewById(R.id.id_text_src);

		// The maximum of 60 matches the upper clamp in Src_Level_INC_SUB and is set before the
		// initial progress.
		src_levelDialogSeekBar.setProgressMax(60);
		txt_noise.setText(String.valueOf(Data.receive_sys.Waitmode));
		src_levelDialogSeekBar.setProgress(Data.receive_sys.Waitmode);
	}

	// Optional; every change checks for null, so a listener set after the dialog opens still
	// receives later values.
	public void OnNoiseDialogFragmentChangeListener(
			OnNoiseDialogFragmentChangeListener mAltListener) {
		this.mAltListener = mAltListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle state) {
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(R.layout.clb_set_asv_dialog, container,
				false);
		initView(view);
		initClick();
		return view;
	}

}
