// Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid), which needs Google's
// backend: the token is a random one made once per process.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId {
	
	private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
	private static final String TOKEN = UUID.randomUUID().toString();
	
	public static FirebaseInstanceId getInstance() {
		return INSTANCE;
	}
	
	/**
	 * Task is already complete, unlike Firebase, which fetches asynchronously.
	 */
	public Task<InstanceIdResult> getInstanceId() {
		return Tasks.forResult(() -> TOKEN);
	}
}
