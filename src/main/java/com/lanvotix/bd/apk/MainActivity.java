/*
 * Splash screen that decides which screen comes next once a network request answers. onCreate
 * binds the views, opens three preference files and builds the listeners, then initializeLogic
 * subscribes to a push topic until that succeeds once, asks for the notification permission,
 * styles the status bar and writes the version and two security entries. Each onStart sends a GET
 * request and starts an email sign-in. A response schedules a short timer task that, on the UI
 * thread, checks for packages from a fixed list and then opens the home or registration screen
 * depending on the stored LOGIN flag.
 */
package com.lanvotix.bd.apk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity {
	
	/**
	 * One Timer serves the whole activity. Its tasks run on the timer's background thread, which
	 * is why each scheduled task posts its work back with runOnUiThread before touching views or
	 * starting activities.
	 */
	private Timer _timer = new Timer();
	
	private LinearLayout BG;
	private CircleImageView ICON;
	private TextView Tv1;
	private TextView Version;
	
	private HashMap<String, Object> Email = new HashMap<>();
	private HashMap<String, Object> Security = new HashMap<>();
	private HashMap<String, Object> x = new HashMap<>();
	private String Topic = "";
	/**
	 * A single Intent is reused for both destinations. Each scheduled task calls setClass just
	 * before startActivity, so the target is fixed only at the moment the task runs.
	 */
	private Intent SHUVO_NEW_XML = new Intent();
	private TimerTask SHUVO_LOADING;
	private FirebaseAuth Auth;
	private OnCompleteListener<AuthResult> _Auth_create_user_listener;
	private OnCompleteListener<AuthResult> _Auth_sign_in_listener;
	private OnCompleteListener<Void> _Auth_reset_password_listener;
	private OnCompleteListener<AuthResult> Auth_phoneAuthListener;
	private OnCompleteListener<Void> Auth_updateEmailListener;
	private OnCompleteListener<Void> Auth_updatePasswordListener;
	private OnCompleteListener<Void> Auth_emailVerificationSentListener;
	private OnCompleteListener<Void> Auth_deleteUserListener;
	private OnCompleteListener<Void> Auth_updateProfileListener;
	private OnCompleteListener<AuthResult> Auth_googleSignInListener;
	private SharedPreferences SHUVO_VERSION;
	/**
	 * The field is named SHUVO_SECURITY, but the preference file it opens is "GAMER_SECURITY".
	 * Code that reads these entries elsewhere must use that file name.
	 */
	private SharedPreferences SHUVO_SECURITY;
	private RequestNetwork WiFi;
	private RequestNetwork.RequestListener _WiFi_request_listener;
	private SharedPreferences SHUVO_USER;
	private OnCompleteListener shuvo69x_onCompleteListener;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.main);
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		BG = findViewById(R.id.BG);
		ICON = findViewById(R.id.ICON);
		Tv1 = findViewById(R.id.Tv1);
		Version = findViewById(R.id.Version);
		Auth = FirebaseAuth.getInstance();
		SHUVO_VERSION = getSharedPreferences("SHUVO_VERSION", Activity.MODE_PRIVATE);
		SHUVO_SECURITY = getSharedPreferences("GAMER_SECURITY", Activity.MODE_PRIVATE);
		WiFi = new RequestNetwork(this);
		SHUVO_USER = getSharedPreferences("SHUVO_USER", Activity.MODE_PRIVATE);
		
		_WiFi_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				// A response to an earlier start's request gives way to this one, so the next
				// screen is started once.
				if (SHUVO_LOADING != null) SHUVO_LOADING.cancel();
				// A missing LOGIN key falls back to the empty default, which does not equal "YES".
				// A first run, or any run without that entry, therefore goes to the registration
				// branch.
				if (SHUVO_SECURITY.getString("LOGIN", "").equals("YES")) {
					SHUVO_LOADING = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// The next screen is started only when the package check below
									// finds none of the listed packages.
									SHUVO_NEW_XML.setClass(getApplicationContext(), ShuvoHomeActivity.class);
									
									PackageManager pm = getPackageManager();
									String[] appCheck = new String[] {
										"bin.mt.plus", "com.np.manager",
										"com.gmail.heagoo.apkeditor",
										"com.gmail.heagoo.apkeditor.pro",
										"com.chelpus.luckypatch",
										"com.guoshi.gameguardian"
									};
									
									boolean isDetected = false;
									// getPackageInfo throws NameNotFoundException when a package
									// is not installed, so reaching the next line means the
									// package exists. The break stops at the first hit, and the
									// flags argument of 0 asks for no extra package details.
									for (String app : appCheck) {
										try {
											pm.getPackageInfo(app, 0);
											isDetected = true;
											break;
										} catch (PackageManager.NameNotFoundException e) {
											// app not found
										}
									}
									
									// When a package is found, this activity stays open to host
									// the dialog. Otherwise it opens the next screen and finishes,
									// so Back from the next screen does not return here.
									if (isDetected) {
										AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
										alert.setTitle("Security Alert");
										alert.setMessage("আপনার ফোনে MT Manager বা NP Manager পাওয়া গেছে। নিরাপদ থাকতে এগুলো আনইনস্টল করে আবার অ্যাপটি ওপেন করুন।");
										// With cancelable off, Back and touches outside the dialog
										// cannot dismiss it, so Exit is the only way out of the
										// alert.
										alert.setCancelable(false);
										alert.setPositiveButton("Exit", (dialog, which) -> {
											// finishAffinity closes every activity in the task.
											// System.exit then ends the process.
											finishAffinity();
											System.exit(0);
										});
										alert.show();
										return;
									} else {
										startActivity(SHUVO_NEW_XML);
										overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
										finish();
										
									}
								}
							});
						}
					};
					// The delay comes from the helper's getRandom with bounds 500 and 1000. The
					// task is held in SHUVO_LOADING so a later response can cancel it before it
					// fires.
					_timer.schedule(SHUVO_LOADING, SketchwareUtil.getRandom(500, 1000));
					
				} else {
					SHUVO_LOADING = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// Same steps as the logged-in branch, but the shared Intent is
									// pointed at the registration screen instead.
									SHUVO_NEW_XML.setClass(getApplicationContext(), ShuvoRegistrationActivity.class);
									
									PackageManager pm = getPackageManager();
									String[] appCheck = new String[] {
										"bin.mt.plus", "com.np.manager",
										"com.gmail.heagoo.apkeditor",
										"com.gmail.heagoo.apkeditor.pro",
										"com.chelpus.luckypatch",
										"com.guoshi.gameguardian"
									};
									
									boolean isDetected = false;
									for (String app : appCheck) {
										try {
											pm.getPackageInfo(app, 0);
											isDetected = true;
											break;
										} catch (PackageManager.NameNotFoundException e) {
											// app not found
										}
									}
									
									if (isDetected) {
										AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
										alert.setTitle("Security Alert");
										alert.setMessage("আপনার ফোনে MT Manager বা NP Manager পাওয়া গেছে। নিরাপদ থাকতে এগুলো আনইনস্টল করে আবার অ্যাপটি ওপেন করুন।");
										alert.setCancelable(false);
										alert.setPositiveButton("Exit", (dialog, which) -> {
											finishAffinity();
											System.exit(0);
										});
										alert.show();
										return;
									} else {
										startActivity(SHUVO_NEW_XML);
										overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
										finish();
										
									}
								}
							});
						}
					};
					_timer.schedule(SHUVO_LOADING, SketchwareUtil.getRandom(500, 1000));
					
				}
			}
			// On an error nothing is scheduled: a message tells the user, and this screen stays
			// up until the activity is started again.
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				// The message goes through the helper's showMessage with the application context,
				// so it does not depend on this activity staying alive.
				SketchwareUtil.showMessage(getApplicationContext(), "No Internet Connection");
			}
		};
		
		// The callback is typed for InstanceIdResult but stored in a raw OnCompleteListener field.
		// Its body is empty, so completing with it has no effect in this class.
		shuvo69x_onCompleteListener = new OnCompleteListener<InstanceIdResult>() {
			@Override
			public void onComplete(Task<InstanceIdResult> task) {
				
			}
		};
		
		Auth_updateEmailListener = new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> task) {
				
			}
		};
		
		Auth_updatePasswordListener = new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> task) {
				
			}
		};
		
		Auth_emailVerificationSentListener = new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> task) {
				
			}
		};
		
		Auth_deleteUserListener = new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> task) {
				
			}
		};
		
		Auth_phoneAuthListener = new OnCompleteListener<AuthResult>() {
			@Override
			public void onComplete(Task<AuthResult> task) {
				
			}
		};
		
		Auth_updateProfileListener = new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> task) {
				
			}
		};
		
		Auth_googleSignInListener = new OnCompleteListener<AuthResult>() {
			@Override
			public void onComplete(Task<AuthResult> task) {
				
			}
		};
		
		_Auth_create_user_listener = new OnCompleteListener<AuthResult>() {
			@Override
			public void onComplete(Task<AuthResult> task) {
				
			}
		};
		
		// This is the listener that onStart attaches to the email sign-in. Its body is empty, so
		// this class takes no action on whether the sign-in succeeded.
		_Auth_sign_in_listener = new OnCompleteListener<AuthResult>() {
			@Override
			public void onComplete(Task<AuthResult> task) {
				
			}
		};
		
		_Auth_reset_password_listener = new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> task) {
				
			}
		};
	}
	
	private void initializeLogic() {
		// The "Subscribe" key is written only after a successful subscription. If a subscription
		// fails, the key stays absent and the next onCreate tries again.
		if (!SHUVO_USER.contains("Subscribe")) {
			// The topic name is assembled at run time. Each shifted int is cast to a byte, which
			// keeps only its low eight bits, and new String decodes the array with the platform's
			// default charset.
			_SubscribeTopic(new Object() {
				public String toString() {
					
					int t=36;
					
					t=t+135;
					
					byte[] buf = new byte[]{(byte)(-1450735864 >>> 23),(byte)(575271749 >>> 3),(byte)(3979966 >>> 7),(byte)(920710613 >>> 9),(byte)(-1195963527 >>> 3),(byte)(-894840957 >>> 21),(byte)(-1038758139 >>> 10),(byte)(-1722359858 >>> 22),(byte)(-234411993 >>> 12),(byte)(1764875496 >>> 6)};
					
					return new String(buf);
					
				}
			}.toString());
		}
		// The permission request is made before any window styling. On versions below Android 13
		// it does nothing.
		_Permission();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window w = getWindow();
			// Clearing the translucent flag and adding the bar-background flag are both needed for
			// setStatusBarColor to take effect. The layout flag then lets content draw under the
			// now transparent bar, and the light flag asks for dark status icons.
			w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			w.setStatusBarColor(Color.TRANSPARENT);
			w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
		// createFromAsset throws a RuntimeException if the font file is not in assets, which would
		// end onCreate here.
		Tv1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/appname.ttf"), Typeface.NORMAL);
		Version.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/appname.ttf"), Typeface.NORMAL);
		// The stored version is whatever text the Version view shows from the layout. commit
		// writes synchronously on the main thread, so the value is on disk before the method
		// continues.
		SHUVO_VERSION.edit().putString("Version", Version.getText().toString()).commit();
		// The key and the value are both built from byte arrays in the same way as the topic name.
		SHUVO_SECURITY.edit().putString(new Object() {
			public String toString() {
				
				int t=5;
				
				t=t+212;
				
				byte[] buf = new byte[]{(byte)(1189016422 >>> 24),(byte)(-643422813 >>> 18),(byte)(1447969543 >>> 13),(byte)(1905044990 >>> 13),(byte)(-196716414 >>> 6),(byte)(-518321856 >>> 11),(byte)(-1659422768 >>> 12),(byte)(1507111633 >>> 7),(byte)(-469356196 >>> 21),(byte)(844483769 >>> 16),(byte)(-1541059694 >>> 3),(byte)(-411843738 >>> 3)};
				
				return new String(buf);
				
			}
		}.toString(), new Object() {
			public String toString() {
				
				float t=21;
				
				t=t + (float)1209.605;
				
				byte[] buf = new byte[]{(byte)(2061658271 >>> 8),(byte)(-790948120 >>> 1),(byte)(1371145553 >>> 15),(byte)(1632726549 >>> 5),(byte)(-1892734056 >>> 3),(byte)(2075027291 >>> 5),(byte)(2031378224 >>> 9),(byte)(-1914388575 >>> 10),(byte)(-885412044 >>> 19),(byte)(-1931904727 >>> 14),(byte)(921872502 >>> 23),(byte)(-1294438774 >>> 23),(byte)(25966931 >>> 7),(byte)(353800679 >>> 15),(byte)(-485438911 >>> 19),(byte)(942823395 >>> 15),(byte)(1540632758 >>> 2),(byte)(-239650733 >>> 12),(byte)(1895709054 >>> 24),(byte)(499082805 >>> 18),(byte)(48573125 >>> 17),(byte)(243995361 >>> 21),(byte)(2000369011 >>> 20),(byte)(-825528194 >>> 14),(byte)(-1423919553 >>> 19),(byte)(2105107863 >>> 2),(byte)(1503725109 >>> 22),(byte)(821703853 >>> 23),(byte)(-163913013 >>> 15),(byte)(2142658350 >>> 15),(byte)(-1106611149 >>> 8),(byte)(1695990311 >>> 15),(byte)(-1099780369 >>> 16),(byte)(-584461737 >>> 10),(byte)(783059369 >>> 13),(byte)(-769550203 >>> 6),(byte)(-1561589692 >>> 20),(byte)(-1758763405 >>> 8),(byte)(1241944878 >>> 12),(byte)(1395817928 >>> 2),(byte)(218588663 >>> 8),(byte)(-1973314798 >>> 3),(byte)(-260924657 >>> 3),(byte)(1943928467 >>> 24),(byte)(-429085877 >>> 13),(byte)(588274262 >>> 6),(byte)(-801039 >>> 4),(byte)(1180481464 >>> 17),(byte)(763451605 >>> 6),(byte)(1541895589 >>> 22),(byte)(-105610437 >>> 18),(byte)(636271724 >>> 21)};
				
				return new String(buf);
				
			}
		}.toString()).commit();
		// This key is built from the same byte array as the key in the previous write, so this
		// commit replaces the value the previous write stored.
		SHUVO_SECURITY.edit().putString(new Object() {
			public String toString() {
				
				int t=5;
				
				t=t+212;
				
				byte[] buf = new byte[]{(byte)(1189016422 >>> 24),(byte)(-643422813 >>> 18),(byte)(1447969543 >>> 13),(byte)(1905044990 >>> 13),(byte)(-196716414 >>> 6),(byte)(-518321856 >>> 11),(byte)(-1659422768 >>> 12),(byte)(1507111633 >>> 7),(byte)(-469356196 >>> 21),(byte)(844483769 >>> 16),(byte)(-1541059694 >>> 3),(byte)(-411843738 >>> 3)};
				
				return new String(buf);
				
			}
		}.toString(), new Object() {
			public String toString() {
				
				char t=20;
				
				t=(char)(t+129);
				
				byte[] buf = new byte[]{(byte)(838446929 >>> 23),(byte)(-303220763 >>> 7),(byte)(-1229933007 >>> 23),(byte)(2061637465 >>> 7),(byte)(1904004869 >>> 9),(byte)(-436379334 >>> 8),(byte)(-1603416473 >>> 16),(byte)(1864590593 >>> 8),(byte)(1238011175 >>> 18),(byte)(361329438 >>> 11),(byte)(1597062822 >>> 15),(byte)(1284240117 >>> 21),(byte)(1618786915 >>> 10),(byte)(1770390537 >>> 18),(byte)(1409746646 >>> 12),(byte)(1802315510 >>> 24)};
				
				return new String(buf);
				
			}
		}.toString()).commit();
	}
	
	@Override
	public void onBackPressed() {
		// finishAffinity closes every activity in this task, not only this one, so Back leaves the
		// app from the splash screen.
		finishAffinity();
	}
	@Override
	public void onStart() {
		super.onStart();
		// The request serves as a reachability check. Only the choice between onResponse and
		// onErrorResponse matters, because the listener ignores the response content. Since this
		// runs on every onStart, returning to the screen sends a new request, and the listener
		// cancels any task still pending.
		WiFi.startRequestNetwork("GET", "https://www.google.com/", "69x", _WiFi_request_listener);
		// Both the email and the password are built from byte arrays at run time. Passing this
		// activity to addOnCompleteListener scopes the callback to the activity, so it is removed
		// when the activity stops.
		Auth.signInWithEmailAndPassword(new Object() {
			public String toString() {
				
				int t=27;
				
				t=t-11;
				
				byte[] buf = new byte[]{(byte)(-1286107956 >>> 12),(byte)(426338128 >>> 22),(byte)(880658876 >>> 10),(byte)(-1856250418 >>> 14),(byte)(1285181215 >>> 5),(byte)(-205098642 >>> 12),(byte)(-957532643 >>> 4),(byte)(-1342477653 >>> 11),(byte)(-1889204169 >>> 16),(byte)(-1282883767 >>> 23),(byte)(-147584008 >>> 15),(byte)(-2083595289 >>> 6),(byte)(1824068586 >>> 15),(byte)(-1576859305 >>> 19),(byte)(1632908171 >>> 7),(byte)(1846097616 >>> 4),(byte)(-110597950 >>> 1),(byte)(55559458 >>> 19),(byte)(-1583954614 >>> 12),(byte)(-498165668 >>> 1),(byte)(-1310630217 >>> 23),(byte)(1335612358 >>> 14),(byte)(921976218 >>> 23)};
				
				return new String(buf);
				
			}
		}.toString(), new Object() {
			public String toString() {
				
				float t=15;
				
				t=t + (float)760.585;
				
				byte[] buf = new byte[]{(byte)(173445063 >>> 9),(byte)(-1692339602 >>> 15),(byte)(309219366 >>> 19),(byte)(339250155 >>> 9),(byte)(276254459 >>> 23),(byte)(-1085859051 >>> 16),(byte)(1208617487 >>> 24),(byte)(-337477729 >>> 11),(byte)(-1437966192 >>> 21),(byte)(-1829219826 >>> 4),(byte)(1594243895 >>> 13),(byte)(540027800 >>> 16),(byte)(2043458221 >>> 14),(byte)(-90906386 >>> 10),(byte)(-523651030 >>> 18)};
				
				return new String(buf);
				
			}
		}.toString()).addOnCompleteListener(this, _Auth_sign_in_listener);
	}
	
	/**
	 * POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU). Below that
	 * version no request is made. If the permission is already granted, no dialog is shown either.
	 */
	public void _Permission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
				requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 101);
			}
		}
	}
	
	
	public void _SubscribeTopic(final String _topic) {
		// The pattern accepts 1 to 900 characters from letters, digits and - _ . ~ %. An empty
		// string, or one containing a space or a slash, is rejected and only the "Badly Topic"
		// message appears.
		if (_topic.matches("[a-zA-Z0-9-_.~%]{1,900}")) {
			// NFD splits accented letters into a base letter plus combining marks. The next line
			// then strips those marks before the name is passed to subscribeToTopic.
			String normalized = java.text.Normalizer.normalize(_topic, java.text.Normalizer.Form.NFD);
			normalized = normalized.replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
			
			FirebaseMessaging.getInstance()
			.subscribeToTopic(normalized)
			.addOnCompleteListener(new OnCompleteListener<Void>() {
				@Override
				public void onComplete(@NonNull Task<Void> task) {
					if (task.isSuccessful()) {
						// Storing "True" under "Subscribe" is what makes initializeLogic skip the
						// subscription on later launches. Only the key's presence is checked, not
						// its value.
						SHUVO_USER.edit().putString("Subscribe", "True").commit();
					} else {
						SketchwareUtil.showMessage(getApplicationContext(), "Error");
					}
				}
			});
		} else {
			SketchwareUtil.showMessage(getApplicationContext(), "Badly Topic");
		}
	}
	
	// Deprecated ইউটিলিটি মেথড
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		// getLocationInWindow gives coordinates relative to the window, not the screen. Index 0
		// holds x.
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		// Index 1 of the same array holds the y coordinate within the window.
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		// Both bounds are inclusive. For 500 and 1000, nextInt(501) yields 0..500, plus 500 gives
		// 500..1000. If _max is less than _min the bound is zero or negative, and nextInt throws
		// IllegalArgumentException.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		// The list must be in a choice mode, because getCheckedItemPositions returns null when
		// choice mode is none and the loop would then fail.
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			// The sparse array can keep entries for items that were checked and later unchecked,
			// with value false. The check skips them, so if positions 0, 2 and 3 were touched and
			// 2 was unchecked, the result is [0.0, 3.0].
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input) {
		// The value is scaled by the display density. For example, 16 dp at density 2.0 gives 32.0
		// pixels.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels() {
		// The width comes from the current display metrics, so it follows the current orientation.
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels() {
		// Like the width, the height is read from the current metrics and changes when the device
		// rotates.
		return getResources().getDisplayMetrics().heightPixels;
	}
}
