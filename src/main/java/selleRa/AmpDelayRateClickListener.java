/*
 * Handles a click on a rate option in a popup. It stores the clicked view's tag in the current
 * input channel's Valume field, calls setRate on the host fragment, and then dismisses the popup.
 */
package selleRa;

import DataStructure.Data;

import android.view.View;
import android.widget.PopupWindow;

import comon.Common;

import viewFragment.AmpDelayFragment;

public final class AmpDelayRateClickListener implements View.OnClickListener {
    public final AmpDelayFragment host;
    public final PopupWindow popupWindow;

    public AmpDelayRateClickListener(AmpDelayFragment ampDelayFragment, PopupWindow popupWindow) {
        this.host = ampDelayFragment;
        this.popupWindow = popupWindow;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The tag must be an Integer, and Common.InputChannel picks which receive_input entry is
        // written.
        Data.receive_input[Common.InputChannel].Valume = (Integer) view.getTag();
        host.setRate();
        popupWindow.dismiss();
    }
}
