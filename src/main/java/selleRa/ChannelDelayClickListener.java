/*
 * Opens the delay dialog for the output channel tied to a clicked view. The view's tag is a delay
 * id. The loop turns that id into an output channel index and stores it in the shared
 * Common.OutputChannel. The dialog is then seeded with that channel's current delay.
 */
package selleRa;

import DataStructure.Data;

import android.os.Bundle;
import android.view.View;

import comon.Common;
import comon.ScalpInfo;

import dataGeneral.ManageUtil;

import dialogFragment.setDelayDialogFragment;

import viewFragment.channelDelayFragment;
import viewFragment.ChannelDelayChangeListener;

public final class ChannelDelayClickListener implements View.OnClickListener {
    public final channelDelayFragment host;

    public ChannelDelayClickListener(channelDelayFragment host) {
        this.host = host;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        int delayId = (Integer) view.getTag();
        // Select the first output channel whose delay id matches the clicked view.
        for (int i = 0; i < ScalpInfo.OUT_CH_MAX_USE; i++) {
            if (ManageUtil.GetDelayId(Common.ChannelType[i]) == delayId) {
                Common.OutputChannel = i;
                break;
            }
        }
        // If no channel in range matches the id, Common.OutputChannel keeps its earlier value, and
        // the dialog shows that channel's delay instead.
        Bundle bundle = new Bundle();
        bundle.putInt("Data", Data.receive_ouput[Common.OutputChannel].delay);
        setDelayDialogFragment dialog = new setDelayDialogFragment();
        dialog.setArguments(bundle);
        dialog.show(host.getActivity().getFragmentManager(), "setDelayDialogFragment");
        // Results go to ChannelDelayChangeListener, bound to the host.
        dialog.OnSetDelayDialogFragmentChangeListener(new ChannelDelayChangeListener(host));
    }
}
