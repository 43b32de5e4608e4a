/*
 * Forwards a click inside the dynamic bass dialog to its showPassType method. The listener only
 * holds the fragment and adds no logic.
 */
package torvaVo;

import android.view.View;

import dialogFragment.set_dynamic_bassDialogfragment;

public final class PassTypeClickListener implements View.OnClickListener {
    public final set_dynamic_bassDialogfragment fragment;

    public PassTypeClickListener(set_dynamic_bassDialogfragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.fragment.showPassType();
    }
}
