/*
 * Builds a map from three key/value pairs by wrapping each pair in an AbstractMap.SimpleEntry and
 * passing that three-entry array to EntryMaps.ofEntries.
 */
package mapUtil;

import java.util.AbstractMap;
import java.util.Map;

public class MapFactory {
    public static Map buildMap(Object key1, Object value1, Object key2, Object value2, Object key3, Object value3) {
        return EntryMaps.ofEntries(
                new Map.Entry[]{
                        new AbstractMap.SimpleEntry(key1, value1),
                        new AbstractMap.SimpleEntry(key2, value2),
                        new AbstractMap.SimpleEntry(key3, value3)});
    }
}
