package torvaVo;

import android.text.InputFilter;
import android.text.Spanned;

import dialogFragment.localSoundSaveDialogFragment;

public final class WidthLimitInputFilter implements InputFilter {
    public final localSoundSaveDialogFragment fragment;

    public WidthLimitInputFilter(localSoundSaveDialogFragment fragment) {
        this.fragment = fragment;
    }

    // Limits the text to a width of 13, counting ASCII characters as one and all others as two.
    @Override // android.text.InputFilter
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int width = 0;
        int destIndex;
        // The existing text is measured first, less the part being replaced (dstart..dend);
        // scanning stops once the width passes 13.
        for (destIndex = 0; width <= 13 && destIndex < dest.length(); destIndex++) {
            if (destIndex >= dstart && destIndex < dend) {
                continue;
            }
            if (dest.charAt(destIndex) < '\u0080') {
                width++;
            } else {
                width += 2;
            }
        }
        CharSequence result;
        // If the existing text alone is too wide, its prefix without the character that crossed 13
        // is returned.
        if (width > 13) {
            destIndex--;
            result = dest.subSequence(0, destIndex);
        } else {
            int sourceIndex;
            for (sourceIndex = 0; width <= 13 && sourceIndex < source.length(); sourceIndex++) {
                if (source.charAt(sourceIndex) < '\u0080') {
                    width++;
                } else {
                    width += 2;
                }
            }
            // Example: existing width 10 and source "abcde" keep "abc", since 10 + 3 = 13.
            result = source.subSequence(0, width > 13 ? sourceIndex - 1 : sourceIndex);
        }
        return result;
    }
}
