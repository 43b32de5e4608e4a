package dialogFragment;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.content.ContextCompat;

import com.dsp.hy.R;

import comon.Common;

/**
 * Shown while the app loads the amplifier's data. Nothing in the host closes it, so it closes
 * itself when the sync ends: "freshen_BroadcastReceiver" with notify 1 (sync done) or notify 2
 * with state false (link lost). Shown with no sync pending (notify 0 after a preset file is
 * saved or imported), it closes at once.
 */
@SuppressLint({"NewApi", "ClickableViewAccessibility"})
public class loadingDialogFragment extends DialogFragment {

    private Context mContext;

    private final BroadcastReceiver mSyncEndReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int notify = intent.getIntExtra("notify", -1);
            if (notify == 1 || (notify == 2 && !intent.getBooleanExtra("state", false))) {
                dismissAllowingStateLoss();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        mContext = getActivity().getApplicationContext();
        ContextCompat.registerReceiver(mContext, mSyncEndReceiver,
                new IntentFilter("freshen_BroadcastReceiver"), ContextCompat.RECEIVER_NOT_EXPORTED);
        return inflater.inflate(R.layout.clb_dialog_loading, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!Common.need_synchronous) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroyView() {
        mContext.unregisterReceiver(mSyncEndReceiver);
        super.onDestroyView();
    }
}
