package Item;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The band row of InputEQActivity: the same row as InputEQItem (layout_input_eq_item), under
 * the name the activity uses.
 */
public class ManualEQItem extends InputEQItem {

    public ManualEQItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
