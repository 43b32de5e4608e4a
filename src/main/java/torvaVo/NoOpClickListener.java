package torvaVo;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    /**
     * One shared instance is enough because the listener keeps no state.
     */
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Consumes the click without doing anything.
    }
}
