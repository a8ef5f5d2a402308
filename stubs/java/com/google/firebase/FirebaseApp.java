// Stand-in for Firebase's app object (com.google.firebase:firebase-common): Google's backend can't
// be had here. A plain stand-in: nothing reads it.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
	
	private static final FirebaseApp INSTANCE = new FirebaseApp();
	
	/**
	 * Ignores the context and always returns one fixed object, whereas Firebase builds its default
	 * app from the context's resources.
	 */
	public static FirebaseApp initializeApp(Context context) {
		return INSTANCE;
	}
}
