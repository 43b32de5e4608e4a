/*
 * Offers five input-source buttons and highlights the one given by the ST_DataOPT argument.
 * onCreateView reads that index, inflates the layout, then initView finds the buttons and wires
 * them through initclick, and FlashPageUI paints the highlight. Tapping a source reports its index
 * to the registered listener and closes the dialog; the exit button closes it without reporting.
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

@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
public class mixerInputsourceDialogFragment extends DialogFragment {

	// These constants are also the indexes of the first two buttons in btn_select.
	public static final int DataOPT_HP = 0;
	public static final int DataOPT_LP = 1;

	public static final String ST_Data = "Data";
	public static final String ST_DataOPT = "ST_DataOPT";


	private TextView title_oct;
	// Indexes 0 to 4 map to the hi-level, low-level, bt, otg and close buttons; each index is the
	// button's tag and the value sent to the listener.
	private Button btn_select[] = new Button[5];
	private Button btn_exit;
	private Context mContext;

	private TextView Msg;
	private Button Exit;

	private int data = 0;
	private int DataOPT = DataOPT_LP;

	private SetOnClickDialogListener mSetOnClickDialogListener;

	// 定义接口
	public interface SetOnClickDialogListener {
		void onClickDialogListener(int source, boolean confirmed);
	}

	@SuppressLint("ResourceAsColor")
	private void FlashPageUI() {
		// Every button is first reset to white text and the normal background, so only the
		// selected one ends with the pressed style.
		for (int i = 0; i < btn_select.length; i++) {
			btn_select[i].setTextColor(mContext.getResources().getColor(
					R.color.white));
			btn_select[i].setBackgroundResource(R.drawable.button_style);
		}
		int selected = DataOPT;
		System.out.println("debug .. >>>"+selected);
		// DataOPT indexes the array directly, so it must lie between 0 and 4.
		btn_select[selected].setBackgroundResource(R.drawable.btn_press);
	}

	public static SetOnClickDialogListener getSetOnClickDialogListener(
			mixerInputsourceDialogFragment mixerInputsourceDialogFragment) {
		return mixerInputsourceDialogFragment.mSetOnClickDialogListener;
	}

	private void initView(View view) {
		title_oct = view.findViewById(R.id.id_oct_title);
		btn_select[DataOPT_HP] = view.findViewById(R.id.id_hi_level);
		btn_select[DataOPT_LP] = view.findViewById(R.id.id_low_level);
		btn_select[2] = view.findViewById(R.id.id_bt);
		btn_select[3] = view.findViewById(R.id.id_otg);
		btn_select[4] = view.findViewById(R.id.id_close);
		btn_exit = view.findViewById(R.id.id_oct_exit);
		initclick();
	}

	private void initclick() {
		btn_exit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getDialog().cancel();
			}
		});
		for (int i = 0; i < btn_select.length; i++) {
			btn_select[i].setTag(i);
			btn_select[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is optional; without one a tap just closes the dialog. These
					// buttons always pass true as confirmed.
					if (getSetOnClickDialogListener(mixerInputsourceDialogFragment.this) != null) {
						getSetOnClickDialogListener(
								mixerInputsourceDialogFragment.this)
								.onClickDialogListener((Integer) v.getTag(),
										true);
					}
					getDialog().cancel();
				}
			});
		}
	}

	public void OnSetOnClickDialogListener(
			SetOnClickDialogListener mSetOnClickDialogListener) {
		this.mSetOnClickDialogListener = mSetOnClickDialogListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle state) {
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		Bundle args = getArguments();
		// Bundle.getInt returns 0 for a missing key, which highlights the first button; args
		// itself must be non-null.
		DataOPT = args.getInt(ST_DataOPT);
		// Keeps the activity itself rather than the application context; it is used for the colour
		// lookups in FlashPageUI.
		mContext = getActivity();
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(R.layout.clb_dialog_mixer_source,
				container, false);
		initView(view);
		FlashPageUI();
		return view;
	}

}
