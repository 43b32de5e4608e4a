/*
 * Static, stateless helpers for small arithmetic formulas, string joining, StringBuilder creation,
 * map-list insertion, single-int Bundles and a char callback. Each method stands alone and none
 * calls another.
 */
package app.bundle;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;

public class MiscUtil {
    /**
     * Math.cos takes radians. Example: value 0, scale 2, offset 1 gives 1*2+1 = 3.
     */
    public static double cosMultiplyAdd(double value, double scale, double offset) {
        return (Math.cos(value) * scale) + offset;
    }

    /**
     * Example: base 5, min 1, range 2, total 3 gives (5-1)*2+3 = 11.
     */
    public static float scaledDelta(float base, float min, float range, float total) {
        return ((base - min) * range) + total;
    }

    public static String concatInt(String prefix, int index) {
        return prefix + index;
    }

    public static String concatIntBetween(String prefix, int index, String suffix) {
        return prefix + index + suffix;
    }

    /**
     * The fragment is joined through its toString(), and a null fragment becomes the text "null".
     */
    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String concatTwo(String first, String second) {
        return first + second;
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * This writes into the caller's builder, so the returned string also holds any text the
     * builder had before.
     */
    public static String appendTwo(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static StringBuilder newBuilderWith(String value) {
        return new StringBuilder().append(value);
    }

    public static StringBuilder newBuilderWithIntAndText(String value, int index, String text) {
        return new StringBuilder().append(value).append(index).append(text);
    }

    /**
     * put replaces any list already under the key without handing it back. The caller fills the
     * returned list in place.
     */
    public static ArrayList putNewListInLinkedMap(LinkedHashMap map, Object key) {
        ArrayList arrayList = new ArrayList<>();
        map.put(key, arrayList);
        return arrayList;
    }

    /**
     * Evaluated left to right in float, so a zero divisor yields infinity or NaN instead of
     * throwing.
     */
    public static float multiplyDivide(float value, float factor, float divisor, float factor2, float divisor2) {
        return (((value * factor) / divisor) * factor2) / divisor2;
    }

    public static ArrayList putNewList(Map map, Object key) {
        ArrayList arrayList = new ArrayList<>();
        map.put(key, arrayList);
        return arrayList;
    }

    public static Bundle newBundleInt(String key, int value) {
        Bundle bundle = new Bundle();
        bundle.putInt(key, value);
        return bundle;
    }

    /**
     * The char is boxed to a Character before invoke. An index outside the sequence throws
     * IndexOutOfBoundsException before the callback runs.
     */
    public static Object invokeCharAt(CharSequence charSequence, int index, Function1 invoker) {
        return invoker.invoke(charSequence.charAt(index));
    }
}
