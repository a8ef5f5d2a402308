/*
 * Robolectric tests of the launcher screen: each starts MainActivity from the package's own launch
 * intent and then watches what it leaves behind, such as views, SharedPreferences files, requested
 * permissions, dialogs and the next activity started. Because the screen answers from timers and
 * network threads, assertions follow waits from Waits instead of coming right after launch.
 * launch() also checks that the launcher entry points at MainActivity, so every test fails if that
 * changes.
 */
package com.lanvotix.bd.apk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;


import de.hdodenhof.circleimageview.CircleImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	
	private final Application app = RuntimeEnvironment.getApplication();
	
	/** Starts the app as a launcher does. */
	private MainActivity launch() {
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
		// setup() runs create, start, resume and visible, so the screen's start-up work is already
		// queued when the test looks.
		return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
	}
	
	/** The next screen this activity started, past the permission request. */
	private static Intent screen(MainActivity activity) {
		Intent next;
		// Intents without a component are passed over; the loop stops at the first with one, or at
		// null once nothing more was started.
		do {
			next = shadowOf(activity).getNextStartedActivity();
		} while (next != null && next.getComponent() == null);
		return next;
	}
	
	private SharedPreferences prefs(String name) {
		return app.getSharedPreferences(name, Context.MODE_PRIVATE);
	}
	
	@Test
	public void opensSplashWithFontIconAndStoredVersion() {
		MainActivity activity = launch();
		TextView version = activity.findViewById(R.id.Version);
		assertNotNull(((CircleImageView) activity.findViewById(R.id.ICON)).getDrawable());
		// Comparing with Typeface.DEFAULT proves only that some other typeface was set, not which
		// one.
		assertTrue(((TextView) activity.findViewById(R.id.Tv1)).getTypeface() != Typeface.DEFAULT);
		assertTrue(version.getTypeface() != Typeface.DEFAULT);
		assertEquals(Color.TRANSPARENT, activity.getWindow().getStatusBarColor());
		// The version on screen must equal the one saved under SHUVO_VERSION.
		assertEquals(version.getText().toString(), prefs("SHUVO_VERSION").getString("Version", null));
		assertFalse(prefs("GAMER_SECURITY").getAll().isEmpty());
	}
	
	@Test
	public void subscribesOnceAndRejectsABadTopic() {
		MainActivity activity = launch();
		// Subscribing finishes asynchronously, so the flag is awaited rather than read right away.
		Waits.until(() -> prefs("SHUVO_USER").contains("Subscribe"));
		assertEquals("True", prefs("SHUVO_USER").getString("Subscribe", null));
		// With the flag stored as False, a second launch must leave it alone; pass(300) gives that
		// launch time to overwrite it if it were going to.
		prefs("SHUVO_USER").edit().putString("Subscribe", "False").commit();
		launch();
		Waits.pass(300);
		assertEquals("False", prefs("SHUVO_USER").getString("Subscribe", null));
		// Called directly on the first activity: a topic containing a space and '!' must be
		// refused with a toast.
		Waits.toast(() -> activity._SubscribeTopic("bad topic!"), "Badly Topic");
	}
	
	@Test
	public void asksForNotificationPermission() {
		ShadowActivity.PermissionsRequest request = shadowOf(launch()).getLastRequestedPermission();
		assertEquals(101, request.requestCode);
		assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
	}
	
	@Test
	public void routesToSignInThenHomeAfterALogin() {
		MainActivity splash = launch();
		// The splash routes on its own after a delay and then finishes; waiting on isFinishing
		// avoids guessing that delay.
		Waits.until(splash::isFinishing);
		Intent next = screen(splash);
		assertEquals(ShuvoRegistrationActivity.class.getName(), next.getComponent().getClassName());
		
		// Set before the sign-in screen is built, as the registration tests do in open(deviceId).
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e0001");
		Waits.user("splashuser", "splash@mail.test", "01700000001", "pw1");
		// Built from the very intent the splash started, so whatever it carried reaches the
		// sign-in screen.
		ShuvoRegistrationActivity signIn = Robolectric.buildActivity(ShuvoRegistrationActivity.class, next).setup().get();
		Waits.pass(100);
		((TextView) signIn.findViewById(R.id.LoginUsername)).setText("splashuser");
		((TextView) signIn.findViewById(R.id.LoginPassword)).setText("pw1");
		signIn.findViewById(R.id.Login).performClick();
		Waits.until(signIn::isFinishing);
		
		// The finished login stored LOGIN as YES in GAMER_SECURITY, so this launch must route to
		// home instead of sign-in.
		MainActivity again = launch();
		Waits.until(again::isFinishing);
		assertEquals(ShuvoHomeActivity.class.getName(), screen(again).getComponent().getClassName());
		// Only checks that the home screen starts without throwing.
		Robolectric.buildActivity(ShuvoHomeActivity.class).setup();
	}
	
	@Test
	public void staysWhenTheNetworkFails() {
		Waits.offline(() -> {
			MainActivity[] splash = new MainActivity[1];
			// A one-element array lets the lambda hand the activity out, since a captured local
			// must be effectively final.
			Waits.toast(() -> splash[0] = launch(), "No Internet Connection");
			Waits.pass(1000);
			// Even after a second the failed network check must leave the splash open with no next
			// screen.
			assertFalse(splash[0].isFinishing());
			assertNull(screen(splash[0]));
		});
	}
	
	@Test
	public void securityAlertWhenAToolIsInstalledAndExitClosesTheTask() {
		PackageInfo tool = new PackageInfo();
		tool.packageName = "com.np.manager";
		// A package of this name on the shadow package manager is what must raise the alert,
		// checked both with and without a stored login.
		shadowOf(app.getPackageManager()).installPackage(tool);
		prefs("GAMER_SECURITY").edit().putString("LOGIN", "YES").commit();
		MainActivity loggedIn = launch();
		alertOf(loggedIn);
		// Even with LOGIN as YES the alert comes and no screen starts, so the check happens before
		// routing.
		assertNull(screen(loggedIn));
		prefs("GAMER_SECURITY").edit().remove("LOGIN").commit();
		MainActivity splash = launch();
		AlertDialog alert = alertOf(splash);
		assertNull(screen(splash));
		assertEquals("Security Alert", shadowOf(alert).getTitle().toString());
		assertFalse(shadowOf(alert).isCancelable());
		assertFalse(splash.isFinishing());
		SecurityManager manager = System.getSecurityManager();
		// Throwing from checkExit turns System.exit into an exception the test can catch, so the
		// JVM keeps running; checkPermission allows everything else, and the previous manager is
		// restored in finally.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission permission) {
			}
			
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// The exit may come from a posted task, so the main looper is idled before deciding it
			// never happened.
			shadowOf(Looper.getMainLooper()).idle();
			throw new AssertionError("Exit did not end the process");
		} catch (SecurityException expected) {
			assertEquals("exit 0", expected.getMessage());
		} finally {
			System.setSecurityManager(manager);
		}
		// Besides exit(0), the button finishes the activity.
		assertTrue(splash.isFinishing());
	}
	
	/** Waits for the dialog this splash screen shows: splash screens of earlier tests may route now too. */
	private static AlertDialog alertOf(MainActivity splash) {
		AlertDialog[] alert = new AlertDialog[1];
		Waits.until(() -> {
			for (Dialog dialog : ShadowDialog.getShownDialogs()) {
				// A dialog's context wraps the activity it was shown from, so comparing the base
				// context picks this splash's dialog out of all shown; with several matches the
				// last one wins.
				if (((ContextWrapper) dialog.getContext()).getBaseContext() == splash) {
					alert[0] = (AlertDialog) dialog;
				}
			}
			return alert[0] != null;
		});
		return alert[0];
	}
	
	@Test
	public void backClosesTheTask() {
		MainActivity splash = launch();
		// Called directly; the screen must finish rather than stay.
		splash.onBackPressed();
		assertTrue(splash.isFinishing());
	}
}
