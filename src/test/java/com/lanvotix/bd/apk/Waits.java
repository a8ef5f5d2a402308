/*
 * until is the core: it polls a condition, idling Robolectric's main looper between polls so
 * posted work runs, and fails after 15 seconds; toast, pass and read build on it. write, user and
 * read go through FirebaseDatabase, whose callbacks are posted to the main looper, so each idles
 * or waits before returning. offline swaps one system property around an action and always
 * restores it.
 */
package com.lanvotix.bd.apk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** Test helpers: the screens answer from timers and network threads, so tests wait on the main looper. */
final class Waits {
	
	/**
	 * The trailing space belongs to the node name; user and read both use this key.
	 */
	static final String USERS = "Gamer_Users69x ";
	
	static void until(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 15_000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// Runs whatever is posted to the main thread, from timers, network threads or database
			// callbacks; the sleep gives background threads time to post.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
	
	/** Runs the action, then waits for a new toast with that text. */
	static void toast(Runnable action, String text) {
		// Taking the count first keeps an earlier toast with the same text from ending the wait.
		int shown = ShadowToast.shownToastCount();
		action.run();
		until(() -> ShadowToast.shownToastCount() > shown && text.equals(ShadowToast.getTextOfLatestToast()));
	}
	
	/** Lets the main looper run what is due and what comes in during the next interval. */
	static void pass(long millis) {
		long end = System.currentTimeMillis() + millis;
		until(() -> System.currentTimeMillis() > end);
	}
	
	/** Runs the action with the network stand-in out of reach, as when the device is offline. */
	static void offline(Runnable action) {
		String port = System.getProperty("https.proxyPort");
		System.setProperty("https.proxyPort", "1");
		try {
			action.run();
		} finally {
			System.setProperty("https.proxyPort", port);
		}
	}
	
	static void write(String list, String key, Map<String, Object> fields) {
		FirebaseDatabase.getInstance().getReference(list).child(key).updateChildren(fields);
		// Runs the listener callbacks the write posted before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	static void user(String name, String email, String number, String password) {
		HashMap<String, Object> fields = new HashMap<>();
		fields.put("Username", name);
		fields.put("Email", email);
		fields.put("Number", number);
		fields.put("Password", password);
		// The Refer Code equals the username, so a seeded user's name works as a referral code.
		fields.put("Refer Code", name);
		// Balance and Total Refer are stored as strings.
		fields.put("Balance", "0");
		fields.put("Total Refer", "0");
		write(USERS, name, fields);
	}
	
	static HashMap<String, Object> read(String list, String key) {
		AtomicReference<HashMap<String, Object>> record = new AtomicReference<>();
		FirebaseDatabase.getInstance().getReference(list).child(key).addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot snapshot) {
				// The value is null for a node never written, so read then waits until the
				// timeout.
				record.set(snapshot.getValue(new GenericTypeIndicator<HashMap<String, Object>>() {}));
			}
			
			@Override
			public void onCancelled(DatabaseError error) {
			}
		});
		// The callback is posted to the main looper, so it runs only during until's idling.
		until(() -> record.get() != null);
		return record.get();
	}
}
