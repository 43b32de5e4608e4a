/*
 * Makes the clicked view's Integer tag the shared Common.OutputChannel, which later listeners
 * read, and then calls FlashPageUI on the mixer page.
 */
package selleRa;

import android.view.View;

import comon.Common;

import viewFragment.ouputMixerFragment;

public final class MixerOutputChannelClickListener implements View.OnClickListener {
    public final ouputMixerFragment host;

    public MixerOutputChannelClickListener(ouputMixerFragment host) {
        this.host = host;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Common.OutputChannel = (Integer) view.getTag();
        host.FlashPageUI();
    }
}
