package tool;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops the characters a file or folder name may not hold (/ \ : * ? " < > | and control
 * characters), since the typed name becomes a file name.
 */
public class FolderNameInputFilter implements InputFilter {
    private static final String ILLEGAL = "/\\:*?\"<>|";

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        boolean dropped = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (ILLEGAL.indexOf(c) >= 0 || Character.isISOControl(c)) {
                dropped = true;
            } else {
                kept.append(c);
            }
        }
        return dropped ? kept : null;
    }
}
