/*
 * Makes the clicked view's Integer tag the shared Common.OutputChannel, which later dialog openers
 * read, and then calls FlashPageUI on the frequency page.
 */
package selleRa;

import android.view.View;

import comon.Common;

import viewFragment.ouputFreqFragment;

public final class OutputChannelClickListener implements View.OnClickListener {
    public final ouputFreqFragment host;

    public OutputChannelClickListener(ouputFreqFragment host) {
        this.host = host;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Common.OutputChannel = (Integer) view.getTag();
        host.FlashPageUI();
    }
}
