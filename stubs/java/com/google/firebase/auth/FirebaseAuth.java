// Stand-in for Firebase Auth (a sign-in service, not rebuilt here): every sign-in fails.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
	
	private static final FirebaseAuth INSTANCE = new FirebaseAuth();
	
	public static FirebaseAuth getInstance() {
		return INSTANCE;
	}
	
	public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
		// Fails whatever the email and password; Firebase Auth checks them with its service.
		return Tasks.forException(new Exception("Sign-in is not available here"));
	}
}
