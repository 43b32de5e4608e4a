package viewFragment;

import DataStructure.Data;

import comon.Common;

import dataGeneral.ManageUtil;

import dialogFragment.setDelayDialogFragment;

/**
 * Listener for the delay dialog opened by ChannelDelayClickListener: stores the delay of the
 * selected output, moves its delay group with it and redraws the page.
 */
public class channelDelayFragment$3 implements setDelayDialogFragment.OnDelayDialogFragmentChangeListener {
    public final channelDelayFragment fragment;

    public channelDelayFragment$3(channelDelayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDelayChange(int delay) {
        Data.receive_ouput[Common.OutputChannel].delay = delay;
        ManageUtil.LinkDelay();
        this.fragment.FlashPageUI();
    }
}
