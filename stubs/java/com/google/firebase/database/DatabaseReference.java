// Stand-in for Firebase Realtime Database's reference: a path into FirebaseDatabase's tree.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference {
	
	private final FirebaseDatabase database;
	private final String path;
	
	DatabaseReference(FirebaseDatabase database, String path) {
		this.database = database;
		this.path = path;
	}
	
	public DatabaseReference child(String key) {
		return new DatabaseReference(database, path + "/" + key);
	}
	
	/** Merges the fields into this node; each node on the way reports its child as added or changed. */
	@SuppressWarnings("unchecked")
	public Task<Void> updateChildren(Map<String, Object> update) {
		String[] keys = path.split("/");
		List<Map<String, Object>> parents = new ArrayList<>();
		List<String> parentPaths = new ArrayList<>();
		List<String> children = new ArrayList<>();
		List<Boolean> added = new ArrayList<>();
		Map<String, Object> node = database.root;
		String at = "";
		for (String key : keys) {
			parents.add(node);
			parentPaths.add(at);
			children.add(key);
			boolean isNew = !(node.get(key) instanceof Map);
			added.add(isNew);
			if (isNew) {
				node.put(key, new HashMap<String, Object>());
			}
			node = (Map<String, Object>) node.get(key);
			at = at.isEmpty() ? key : at + "/" + key;
		}
		for (Map.Entry<String, Object> field : update.entrySet()) {
			parents.add(node);
			parentPaths.add(path);
			children.add(field.getKey());
			added.add(!node.containsKey(field.getKey()));
			// A null value is stored under its key and reported as added or changed, whereas
			// Firebase deletes that child and reports it removed.
			node.put(field.getKey(), DataSnapshot.copy(field.getValue()));
		}
		for (int i = 0; i < children.size(); i++) {
			final DataSnapshot snapshot = new DataSnapshot(children.get(i), parents.get(i).get(children.get(i)));
			final boolean isNew = added.get(i);
			for (final ChildEventListener listener : database.listenersAt(parentPaths.get(i))) {
				FirebaseDatabase.post(() -> {
					if (isNew) {
						listener.onChildAdded(snapshot, null);
					} else {
						listener.onChildChanged(snapshot, null);
					}
				});
			}
		}
		// Already complete when returned, whereas Firebase completes the task only once the server
		// accepts the write.
		return Tasks.forResult(null);
	}
	
	/** Reports each child that is there now as added, then every later change under this node. */
	public ChildEventListener addChildEventListener(ChildEventListener listener) {
		database.childListeners.computeIfAbsent(path, p -> new ArrayList<>()).add(listener);
		for (DataSnapshot child : snapshot().getChildren()) {
			FirebaseDatabase.post(() -> listener.onChildAdded(child, null));
		}
		return listener;
	}
	
	/** Stops telling the listener about changes under this node. */
	public void removeEventListener(ChildEventListener listener) {
		database.childListeners.getOrDefault(path, new ArrayList<>()).remove(listener);
	}
	
	public void addListenerForSingleValueEvent(ValueEventListener listener) {
		DataSnapshot snapshot = snapshot();
		FirebaseDatabase.post(() -> listener.onDataChange(snapshot));
	}
	
	@SuppressWarnings("unchecked")
	private DataSnapshot snapshot() {
		Object node = database.root;
		String key = null;
		for (String segment : path.split("/")) {
			node = node instanceof Map ? ((Map<String, Object>) node).get(segment) : null;
			key = segment;
		}
		return new DataSnapshot(key, node);
	}
}
