package mapUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class EntryMaps {
	/**
	 * A map of the entries, kept in their given order.
	 */
	public static Map ofEntries(Map.Entry[] entries) {
		Map map = new LinkedHashMap();
		for (Map.Entry entry : entries) {
			map.put(entry.getKey(), entry.getValue());
		}
		return map;
	}
}
