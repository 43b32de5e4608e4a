/*
 * Shows the caller's device list itself rather than a copy, so list changes appear when the view
 * refreshes. Recycled row views are reused, and each row's name and address come from its
 * BluetoothDevice. A click on a row goes to the single listener, if one is set.
 */
package adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bt.bean.BTDevicebean;

import com.dsp.hy.R;

import java.util.List;

/** Rows of the scan list: each device's name and address. A tap on a row goes to the listener. */
public class deviceListAdapter extends BaseAdapter {
    private Context mContext;
    private List<BTDevicebean> mList;
    private setAdpterOnItemClick mOnItemClick;

    public interface setAdpterOnItemClick {
        void onAdpterClick(int id, int position, View view);
    }

    public deviceListAdapter(Context context, List<BTDevicebean> list) {
        mContext = context;
        mList = list;
    }

    public void setOnAdpterOnItemClick(setAdpterOnItemClick listener) {
        mOnItemClick = listener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row id is the position itself; the adapter keeps no stable ids.
        return position;
    }

    @Override
    @SuppressLint("MissingPermission")
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.clb_device_item, parent, false);
        }
        BTDevicebean bean = mList.get(position);
        ((TextView) convertView.findViewById(R.id.id_device_name)).setText(bean.device.getName());
        ((TextView) convertView.findViewById(R.id.id_device_address)).setText(bean.device.getAddress());
        // The listener is set again on every bind, because a recycled view would otherwise report
        // the position it first showed.
        convertView.setOnClickListener(v -> {
            if (mOnItemClick != null) {
                // Passes the row view's own id and the row's position at bind time.
                mOnItemClick.onAdpterClick(v.getId(), position, v);
            }
        });
        return convertView;
    }
}
