/*
 * Forwards a click to the frequency page's showPopLinkType, leaving all the work to the host
 * fragment.
 */
package selleRa;

import android.view.View;

import viewFragment.ouputFreqFragment;

public final class PopLinkTypeClickListener implements View.OnClickListener {
    public final ouputFreqFragment host;

    public PopLinkTypeClickListener(ouputFreqFragment host) {
        this.host = host;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.host.showPopLinkType();
    }
}
