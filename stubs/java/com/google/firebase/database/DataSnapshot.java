// Stand-in for Firebase Realtime Database's snapshot: a copy of one node, taken when it was made.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
	
	private final String key;
	private final Object value;
	
	DataSnapshot(String key, Object value) {
		this.key = key;
		this.value = copy(value);
	}
	
	public String getKey() {
		return key;
	}
	
	@SuppressWarnings("unchecked")
	public <T> T getValue(GenericTypeIndicator<T> type) {
		// Casts a copy without converting to the indicated type, unlike Firebase, which maps the
		// data into that type.
		return (T) copy(value);
	}
	
	@SuppressWarnings("unchecked")
	public Iterable<DataSnapshot> getChildren() {
		List<DataSnapshot> children = new ArrayList<>();
		if (value instanceof Map) {
			for (Map.Entry<String, Object> child : ((Map<String, Object>) value).entrySet()) {
				children.add(new DataSnapshot(child.getKey(), child.getValue()));
			}
		}
		return children;
	}
	
	@SuppressWarnings("unchecked")
	static Object copy(Object value) {
		if (!(value instanceof Map)) {
			return value;
		}
		HashMap<String, Object> map = new HashMap<>();
		for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
			map.put(entry.getKey(), copy(entry.getValue()));
		}
		return map;
	}
}
