// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served here):
// one in-memory tree per process, with the listeners registered on each path. Callbacks run on the
// main thread, after the call that caused them.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
	
	private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
	
	final HashMap<String, Object> root = new HashMap<>();
	final Map<String, List<ChildEventListener>> childListeners = new HashMap<>();
	
	public static FirebaseDatabase getInstance() {
		return INSTANCE;
	}
	
	/**
	 * Accepts any path, whereas Firebase throws a DatabaseException for one containing '.', '#',
	 * '$', '[' or ']'.
	 */
	public DatabaseReference getReference(String path) {
		return new DatabaseReference(this, path);
	}
	
	static void post(Runnable event) {
		new Handler(Looper.getMainLooper()).post(event);
	}
	
	List<ChildEventListener> listenersAt(String path) {
		List<ChildEventListener> listeners = childListeners.get(path);
		return listeners == null ? new ArrayList<>() : new ArrayList<>(listeners);
	}
}
