/*
 * Robolectric tests of the sign-in screen's panels (login, registration and the password reset
 * steps), driven only by typed text, clicks and focus, and read back through toasts, field errors,
 * dialogs, SharedPreferences and database records. Records a test needs are seeded with Waits.user
 * or Waits.write before the action, and Waits.read checks what the screen wrote. @Before opens the
 * screen on a fixed device id; tests that need another id or a fresh screen call open again.
 * assertHomeOpened is the shared end of every successful login or registration: the screen
 * finishes, home starts and LOGIN is YES.
 */
package com.lanvotix.bd.apk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShuvoRegistrationActivityTest {
	
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Replaced each time open runs; every helper below acts on the current screen.
	 */
	private ShuvoRegistrationActivity screen;
	
	@Before
	public void open() {
		// registrationWritesTheUserWithAndWithoutAReferral expects this id back as the record's
		// Device ID.
		open("9d3c0b7e11");
	}
	
	/** Opens the screen on a device with this id, touched as a person's finger does. */
	private void open(String deviceId) {
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
		InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
		screen = Robolectric.buildActivity(ShuvoRegistrationActivity.class).setup().get();
		// Lets work the screen posts while starting run before the test types.
		Waits.pass(100);
	}
	
	private void type(int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}
	
	private void click(int id) {
		// performClick calls the click listener directly, with no touch events and whether or not
		// the view is visible.
		screen.findViewById(id).performClick();
	}
	
	private boolean shown(int id) {
		return screen.findViewById(id).getVisibility() == View.VISIBLE;
	}
	
	private SharedPreferences prefs(String name) {
		return app.getSharedPreferences(name, Context.MODE_PRIVATE);
	}
	
	private void assertHomeOpened() {
		Waits.until(screen::isFinishing);
		// getNextStartedActivity removes the intent from the started list, so this can be asserted
		// once per screen.
		assertEquals(ShuvoHomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertEquals("YES", prefs("GAMER_SECURITY").getString("LOGIN", null));
	}
	
	@Test
	public void opensOnTheLoginPanelAndMovesBetweenPanels() {
		assertTrue(shown(R.id.LoginBG));
		assertFalse(shown(R.id.RegisterBG));
		assertFalse(shown(R.id.ForgotBG));
		// Tv4 opens registration; Img1 and Tv9 both lead back to login, Forgot opens the email
		// step and Tv16 returns from it.
		click(R.id.Tv4);
		assertTrue(shown(R.id.RegisterBG) && !shown(R.id.LoginBG));
		click(R.id.Img1);
		assertTrue(shown(R.id.LoginBG) && !shown(R.id.RegisterBG));
		click(R.id.Tv4);
		click(R.id.Tv9);
		assertTrue(shown(R.id.LoginBG) && !shown(R.id.RegisterBG));
		click(R.id.Forgot);
		assertTrue(shown(R.id.ForgotBG) && shown(R.id.EmailBG) && !shown(R.id.LoginBG));
		click(R.id.Tv16);
		assertTrue(shown(R.id.LoginBG) && !shown(R.id.ForgotBG));
		click(R.id.Tv4);
		// Back from registration returns to login without finishing; a second back, from login,
		// finishes.
		screen.onBackPressed();
		assertTrue(shown(R.id.LoginBG) && !shown(R.id.RegisterBG));
		assertFalse(screen.isFinishing());
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
	}
	
	@Test
	public void loginRefusesVpnEmptyFieldsAndUnknownUsers() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
		shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
		// A VPN transport on the active network must stop a login whose fields are all filled.
		shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), vpn);
		type(R.id.LoginUsername, "nobody");
		type(R.id.LoginPassword, "pw");
		Waits.toast(() -> click(R.id.Login), "Off Your Vpn To Continue");
		// Plain capabilities drop the VPN so the next clicks reach the field checks.
		shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
		// An empty password alone is enough for the fill-fields toast.
		type(R.id.LoginPassword, "");
		Waits.toast(() -> click(R.id.Login), "Please Fill All Fields");
		Waits.user("loginuser", "login@mail.test", "01700000002", "right");
		type(R.id.LoginUsername, "loginuser");
		type(R.id.LoginPassword, "wrong");
		// A known user with a wrong password gets the no-user toast.
		Waits.toast(() -> click(R.id.Login), "No User Found");
		assertFalse(screen.isFinishing());
	}
	
	@Test
	public void loginStoresTheUserAndOpensHome() {
		Waits.user("homeuser", "home@mail.test", "01700000003", "secret");
		type(R.id.LoginUsername, "homeuser");
		type(R.id.LoginPassword, "secret");
		// Offline, the click must toast and close its progress dialog rather than leave it
		// showing.
		Waits.offline(() -> Waits.toast(() -> click(R.id.Login), "No Internet Connection"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		Waits.toast(() -> click(R.id.Login), "Login Successful");
		assertHomeOpened();
		assertEquals("homeuser@gmail.com", prefs("GAMER_SECURITY").getString("Username", null));
		assertEquals("secret", prefs("GAMER_SECURITY").getString("Password", null));
		// Some FcmID must be stored; its value is not checked.
		assertFalse(prefs("GAMER_USER").getString("FcmID", "").isEmpty());
	}
	
	@Test
	public void bannedDeviceGetsTheBanDialogOnLoginAndRegistration() {
		HashMap<String, Object> ban = new HashMap<>();
		ban.put("Device ID", "ba11ed0001");
		ban.put("Username", "Rahim");
		// The ban record is matched by Device ID, and its Username is the name the dialog greets.
		Waits.write("Gamer_Ban69x ", "ban1", ban);
		// Reopens on the banned id, since the screen from @Before has another.
		open("ba11ed0001");
		click(R.id.Tv4);
		click(R.id.Register);
		assertEquals("Dear, Rahim", banDialogName());
		click(R.id.Tv9);
		type(R.id.LoginUsername, "anyone");
		type(R.id.LoginPassword, "pw");
		click(R.id.Login);
		assertEquals("Dear, Rahim", banDialogName());
		// The dialog's B1 button closes the screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.B1).performClick();
		assertTrue(screen.isFinishing());
	}
	
	private String banDialogName() {
		int shown = ShadowDialog.getShownDialogs().size();
		// Counting dialogs first keeps an earlier ban dialog from passing for the new one; the
		// Name check waits until its layout is in place.
		Waits.until(() -> ShadowDialog.getShownDialogs().size() > shown && ShadowDialog.getLatestDialog().findViewById(R.id.Name) != null);
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.Name)).getText().toString();
	}
	
	@Test
	public void registrationChecksItsFields() {
		Waits.user("taken", "taken@mail.test", "01700000004", "pw");
		click(R.id.Tv4);
		// Clicked with every field empty, this shows the agreement is checked first.
		Waits.toast(() -> click(R.id.Register), "Please Agree Privacy Policy To SignUp");
		((CheckBox) screen.findViewById(R.id.Agree)).setChecked(true);
		type(R.id.Username, "newcomer");
		click(R.id.Register);
		// An empty Email is reported on the field itself, not by toast.
		assertEquals("Email is required", ((EditText) screen.findViewById(R.id.Email)).getError().toString());
		// Each step clashes with the seeded user on one value and repairs the previous clash, so
		// email, number and username duplicates are reached in that order.
		type(R.id.Email, "taken@mail.test");
		type(R.id.Number, "01800000000");
		type(R.id.Password, "pw");
		Waits.toast(() -> click(R.id.Register), "Email Already Exists");
		type(R.id.Email, "new@mail.test");
		type(R.id.Number, "01700000004");
		Waits.toast(() -> click(R.id.Register), "Number Already Exists");
		type(R.id.Number, "01800000000");
		type(R.id.Username, "taken");
		Waits.toast(() -> click(R.id.Register), "Username Already Exists");
		type(R.id.Username, "newcomer");
		type(R.id.ReferCode, "no-such-code");
		// No seeded record has this code as its Refer Code.
		Waits.toast(() -> click(R.id.Register), "Invalid Referral Code");
		assertFalse(screen.isFinishing());
	}
	
	private void register(String name, String email, String number, String code) {
		click(R.id.Tv4);
		((CheckBox) screen.findViewById(R.id.Agree)).setChecked(true);
		type(R.id.Username, name);
		type(R.id.Email, email);
		type(R.id.Number, number);
		type(R.id.Password, "pass-" + name);
		type(R.id.ReferCode, "referrer");
		// The first try uses a code that exists (Waits.user sets Refer Code to the name, so
		// referrer is valid) while offline, and must only toast and close its dialog.
		Waits.offline(() -> Waits.toast(() -> click(R.id.Register), "No Internet Connection"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The code actually under test, empty or an existing username, is set for the online try.
		type(R.id.ReferCode, code);
		Waits.toast(() -> click(R.id.Register), "Registration Successful ! Logging In ");
		assertHomeOpened();
	}
	
	@Test
	public void registrationWritesTheUserWithAndWithoutAReferral() {
		Waits.user("referrer", "referrer@mail.test", "01900000000", "pw");
		register("firstreg", "first@mail.test", "01900000001", "");
		HashMap<String, Object> first = Waits.read(Waits.USERS, "firstreg");
		assertEquals("first@mail.test", first.get("Email"));
		assertEquals("01900000001", first.get("Number"));
		assertEquals("pass-firstreg", first.get("Password"));
		assertEquals("9d3c0b7e11", first.get("Device ID"));
		// With an empty code the record is marked NO and gets no Used Code.
		assertEquals("NO", first.get("Reffer Account"));
		assertFalse(first.containsKey("Used Code"));
		
		// A fresh screen, because the first registration finished the previous one.
		open();
		// firstreg's Refer Code is its own username, so it works as a code: secondreg records it
		// as Used Code and gets secondreg as its own Refer Code.
		register("secondreg", "second@mail.test", "01900000002", "firstreg");
		HashMap<String, Object> second = Waits.read(Waits.USERS, "secondreg");
		assertEquals("YES", second.get("Reffer Account"));
		assertEquals("firstreg", second.get("Used Code"));
		assertEquals("secondreg", second.get("Refer Code"));
	}
	
	@Test
	public void passwordResetByEmailedCode() throws Exception {
		Waits.user("resetuser", "reset@mail.test", "01700000005", "old");
		click(R.id.Forgot);
		type(R.id.ForgotEmail, "unknown@mail.test");
		Waits.toast(() -> click(R.id.Send), "No Users Found");
		type(R.id.ForgotEmail, "reset@mail.test");
		Waits.toast(() -> click(R.id.Send), "Otp Sent! Check Your Email.");
		assertTrue(shown(R.id.OtpBG) && !shown(R.id.EmailBG));
		// Reads the file named by the mailbox system property; its last line is the mail just
		// sent.
		List<String> mails = Files.readAllLines(Paths.get(System.getProperty("mailbox")));
		String mail = mails.get(mails.size() - 1);
		assertTrue(mail, mail.startsWith("to: reset@mail.test code: "));
		// The code is the line's last four characters.
		String code = mail.substring(mail.length() - 4);
		
		// Adding one modulo 10000 and padding to four digits always gives a different code, e.g.
		// 0420 gives 0421 and 9999 gives 0000.
		String wrong = String.format("%04d", (Integer.parseInt(code) + 1) % 10000);
		int[] boxes = {R.id.Code1, R.id.Code2, R.id.Code3, R.id.Code4};
		for (int i = 0; i < 4; i++) {
			type(boxes[i], wrong.substring(i, i + 1));
			// After each digit focus must have moved to the next box; the last box has nowhere to
			// move.
			assertTrue(i == 3 || screen.findViewById(boxes[i + 1]).hasFocus());
		}
		Waits.toast(() -> click(R.id.Verify), "Invalid OTP");
		for (int i = 0; i < 4; i++) {
			type(boxes[i], code.substring(i, i + 1));
		}
		Waits.toast(() -> click(R.id.Verify), "Verification Successful");
		assertTrue(shown(R.id.PasswordBG));
		// Verification shows the username of the record whose email matched.
		assertEquals("resetuser", ((TextView) screen.findViewById(R.id.ForgotUsername)).getText().toString());
		
		type(R.id.NewPass, "brand-new");
		Waits.toast(() -> click(R.id.Save), "Password Changed Successfully");
		assertEquals("brand-new", Waits.read(Waits.USERS, "resetuser").get("Password"));
		// The new password also replaces the one kept in GAMER_SECURITY; which key holds it is not
		// checked.
		assertTrue(prefs("GAMER_SECURITY").getAll().containsValue("brand-new"));
		assertTrue(shown(R.id.DoneBG));
		click(R.id.Done);
		assertTrue(shown(R.id.LoginBG) && !shown(R.id.ForgotBG));
		// A login with the new password proves the record itself changed.
		type(R.id.LoginUsername, "resetuser");
		type(R.id.LoginPassword, "brand-new");
		Waits.toast(() -> click(R.id.Login), "Login Successful");
		assertHomeOpened();
	}
	
	@Test
	public void emailFieldsOpenTheAccountChooser() {
		click(R.id.Tv4);
		// Focusing the field is enough to open the chooser; no click is made.
		screen.findViewById(R.id.Email).requestFocus();
		ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(94, chooser.requestCode);
		Intent chosen = new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "picked@gmail.com");
		// One chosen account fills both the registration Email and ForgotEmail.
		shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, chosen);
		assertEquals("picked@gmail.com", ((TextView) screen.findViewById(R.id.Email)).getText().toString());
		assertEquals("picked@gmail.com", ((TextView) screen.findViewById(R.id.ForgotEmail)).getText().toString());
	}
}
