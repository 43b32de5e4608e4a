package viewFragment;

import DataStructure.Data;

import comon.Common;

import dataGeneral.ManageUtil;

import dialogFragment.setDelayDialogFragment;

/**
 * Listener for the delay dialog opened by ChannelDelayClickListener: stores the delay of the
 * selected output, moves its delay group with it and redraws the page.
 */
public class ChannelDelayChangeListener implements setDelayDialogFragment.OnDelayDialogFragmentChangeListener {
    public final channelDelayFragment fragment;

    public ChannelDelayChangeListener(channelDelayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDelayChange(int delay) {
        Data.receive_ouput[Common.OutputChannel].delay = delay;
        ManageUtil.LinkDelay();
        this.fragment.FlashPageUI();
    }
}
