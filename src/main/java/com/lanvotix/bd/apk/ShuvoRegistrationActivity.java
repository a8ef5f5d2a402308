/*
 * Drives a sign-in, sign-up and password-recovery screen backed by a Firebase Realtime Database.
 * Child listeners on a users node and a ban node keep two in-memory lists, UserList and Ban69x,
 * fully reloaded on every change. The click handlers check input against those lists on the
 * device. A RequestNetwork call then gates the next step: its success callback writes the account,
 * signs in, or moves recovery on to the code step. Recovery runs through four panels in order:
 * email, four-digit code, new password, done. Most outcomes are delivered by TimerTasks on one
 * shared Timer, which post back to the UI thread after a random delay.
 */
package com.lanvotix.bd.apk;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Three top-level panels (LoginBG, RegisterBG, ForgotBG) share the root BG, and handlers keep
 * exactly one of them visible by toggling visibility inside an animated transition.
 */
public class ShuvoRegistrationActivity extends AppCompatActivity {
	
	/**
	 * A single Timer runs every delayed task on its own background thread, so each task wraps its
	 * UI work in runOnUiThread; onDestroy cancels it.
	 */
	private Timer _timer = new Timer();
	
	private LinearLayout BG;
	private LinearLayout LoginBG;
	private LinearLayout RegisterBG;
	private LinearLayout ForgotBG;
	private LinearLayout Bg1;
	private LinearLayout Bg2;
	private TextView Tv1;
	private TextView Tv2;
	private LinearLayout Bg3;
	private LinearLayout Bg4;
	private LinearLayout Login;
	private LinearLayout Bg5;
	private LinearLayout Bg6;
	private EditText LoginUsername;
	private EditText LoginPassword;
	private TextView Tv3;
	private TextView Forgot;
	private TextView Tv4;
	private LinearLayout Bg7;
	private LinearLayout Bg8;
	private LinearLayout Bg9;
	private LinearLayout Bg10;
	private ImageView Img1;
	private TextView Tv5;
	private TextView Tv6;
	private LinearLayout Bg11;
	private LinearLayout Bg12;
	private LinearLayout Bg13;
	private LinearLayout Bg14;
	private LinearLayout Bg15;
	private LinearLayout Bg16;
	private CheckBox Agree;
	private LinearLayout Register;
	private LinearLayout Bg17;
	private TextView Tv7;
	private EditText Username;
	private EditText Email;
	private EditText Number;
	private EditText Password;
	private EditText ReferCode;
	private TextView Tv8;
	private TextView Tv9;
	private LinearLayout EmailBG;
	private LinearLayout OtpBG;
	private LinearLayout PasswordBG;
	private LinearLayout DoneBG;
	private ImageView Img5;
	private TextView Tv13;
	private TextView Tv14;
	private EditText ForgotEmail;
	private LinearLayout Dev1;
	private LinearLayout Send;
	private ProgressBar Progress;
	private TextView Tv16;
	private TextView Tv15;
	private ImageView Img2;
	private TextView Tv17;
	private LinearLayout Bg18;
	private LinearLayout Verify;
	private EditText Code1;
	private EditText Code2;
	private EditText Code3;
	private EditText Code4;
	private TextView Tv18;
	private ImageView Img3;
	private TextView Tv19;
	private TextView Tv20;
	private LinearLayout Bg27;
	private EditText NewPass;
	private LinearLayout Save;
	private TextView Tv25;
	private TextView ForgotUsername;
	private TextView Tv21;
	private ImageView Img4;
	private TextView Tv22;
	private TextView Tv23;
	private LinearLayout Done;
	private TextView Tv24;
	
	/**
	 * Receives "Username", "Password" and "LOGIN" after a successful sign-in or registration, and
	 * the new password under a runtime-built key after a reset.
	 */
	private SharedPreferences SHUVO_SECURITY;
	/**
	 * Each RequestNetwork instance serves one flow: Auth1 for registration, Auth2 for sign-in,
	 * Forget for requesting the recovery code.
	 */
	private RequestNetwork Auth1;
	private RequestNetwork Auth2;
	private RequestNetwork Forget;
	private SharedPreferences SHUVO_USER;
	
	/**
	 * Created on the first _Loading(true, ...) call and reused afterwards, so only one progress
	 * dialog ever exists for this activity.
	 */
	private ProgressDialog prog;
	/**
	 * Reassigned every time a delayed action is scheduled, so it refers only to the most recently
	 * created task.
	 */
	private TimerTask SHUVO_TIMER;
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	
	/**
	 * Holds "True" or "False" as text; initializeLogic sets it to "False", and the Agree checkbox
	 * listener flips it.
	 */
	private String Allow = "";
	private String Gmail = "";
	private double exist = 0;
	private double XeRoX = 0;
	/**
	 * Copied from the matching user record when a referral code is found during registration.
	 */
	private String ReferUsername = "";
	private String ReferBalance = "";
	private String TotalRefer = "";
	/**
	 * "True" or "False"; the Auth1 success callback uses it to choose which record shape to write.
	 */
	private String Refer = "";
	/**
	 * Scratch map rebuilt before each database write and cleared right after the updateChildren
	 * call.
	 */
	private HashMap<String, Object> SHUVO_USERS = new HashMap<>();
	private double Mail = 0;
	private double Num = 0;
	private double Shuvo1 = 0;
	private double Shuvo2 = 0;
	private double Shuvo3 = 0;
	private double Shuvo4 = 0;
	private HashMap<String, Object> SHUVO_REFFER = new HashMap<>();
	/**
	 * Filled with Settings.Secure.ANDROID_ID in initializeLogic; ban checks look for it as a
	 * substring of serialized ban records.
	 */
	private String DeviceID = "";
	private String Token = "";
	/**
	 * Set by the ban listener to the Username of a ban record whose JSON contains DeviceID; shown
	 * in the ban dialog as "Dear, <name>".
	 */
	private String BannedName = "";
	private String Name = "";
	/**
	 * Concatenation of the four single-digit boxes, compared with the "otp" value received from
	 * the recovery request.
	 */
	private String Code = "";
	private String APP_NAME = "";
	/**
	 * Filled asynchronously by _FcmDeviceID; it stays "" until the token task succeeds, and that
	 * empty value is what gets written if registration finishes first.
	 */
	private String FcmID = "";
	/**
	 * Parsed from the recovery response body; Verify reads its "otp" key.
	 */
	private HashMap<String, Object> OTP = new HashMap<>();
	/**
	 * Snapshot of every child under the users reference as a map; it is replaced as a whole, never
	 * patched, on each child event.
	 */
	private ArrayList<HashMap<String, Object>> UserList = new ArrayList<>();
	/**
	 * Snapshot of every ban record, rebuilt the same way as UserList by the ban listener.
	 */
	private ArrayList<HashMap<String, Object>> Ban69x = new ArrayList<>();
	
	/**
	 * The path string, trailing space included, is used verbatim as the database key, so any other
	 * code reading this node must use the identical string.
	 */
	private DatabaseReference Shuvo_Users = _firebase.getReference("Gamer_Users69x ");
	private ChildEventListener _Shuvo_Users_child_listener;
	/**
	 * One Intent object is reused for every navigation to ShuvoHomeActivity; only its target class
	 * is set.
	 */
	private Intent SHUVO_NEW_ACTIVITY = new Intent();
	private DatabaseReference Shuvo_Ban = _firebase.getReference("Gamer_Ban69x ");
	private ChildEventListener _Shuvo_Ban_child_listener;
	/**
	 * Captured when the activity is constructed, so the "Registered" date written later is the day
	 * the screen was opened, not the day the button was pressed.
	 */
	private Calendar SHUVO_CALENDAR = Calendar.getInstance();
	private RequestNetwork.RequestListener _Auth1_request_listener;
	private RequestNetwork.RequestListener _Auth2_request_listener;
	private OnCompleteListener shuvo_69x_onCompleteListener;
	private RequestNetwork.RequestListener _Forget_request_listener;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.shuvo_registration);
		// Runs after setContentView because findViewById only resolves once the layout is
		// inflated; initializeLogic runs last because it styles views bound here.
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		initializeLogic();
	}
	
	/**
	 * Binds views, creates preferences and network helpers, wires every click, text and checkbox
	 * listener, and attaches both database child listeners. Click handlers refer to the
	 * request-listener fields assigned further down this method. That is fine because no click can
	 * be delivered before the method returns.
	 */
	private void initialize(Bundle _savedInstanceState) {
		BG = findViewById(R.id.BG);
		LoginBG = findViewById(R.id.LoginBG);
		RegisterBG = findViewById(R.id.RegisterBG);
		ForgotBG = findViewById(R.id.ForgotBG);
		Bg1 = findViewById(R.id.Bg1);
		Bg2 = findViewById(R.id.Bg2);
		Tv1 = findViewById(R.id.Tv1);
		Tv2 = findViewById(R.id.Tv2);
		Bg3 = findViewById(R.id.Bg3);
		Bg4 = findViewById(R.id.Bg4);
		Login = findViewById(R.id.Login);
		Bg5 = findViewById(R.id.Bg5);
		Bg6 = findViewById(R.id.Bg6);
		LoginUsername = findViewById(R.id.LoginUsername);
		LoginPassword = findViewById(R.id.LoginPassword);
		Tv3 = findViewById(R.id.Tv3);
		Forgot = findViewById(R.id.Forgot);
		Tv4 = findViewById(R.id.Tv4);
		Bg7 = findViewById(R.id.Bg7);
		Bg8 = findViewById(R.id.Bg8);
		Bg9 = findViewById(R.id.Bg9);
		Bg10 = findViewById(R.id.Bg10);
		Img1 = findViewById(R.id.Img1);
		Tv5 = findViewById(R.id.Tv5);
		Tv6 = findViewById(R.id.Tv6);
		Bg11 = findViewById(R.id.Bg11);
		Bg12 = findViewById(R.id.Bg12);
		Bg13 = findViewById(R.id.Bg13);
		Bg14 = findViewById(R.id.Bg14);
		Bg15 = findViewById(R.id.Bg15);
		Bg16 = findViewById(R.id.Bg16);
		Agree = findViewById(R.id.Agree);
		Register = findViewById(R.id.Register);
		Bg17 = findViewById(R.id.Bg17);
		Tv7 = findViewById(R.id.Tv7);
		Username = findViewById(R.id.Username);
		Email = findViewById(R.id.Email);
		Number = findViewById(R.id.Number);
		Password = findViewById(R.id.Password);
		ReferCode = findViewById(R.id.ReferCode);
		Tv8 = findViewById(R.id.Tv8);
		Tv9 = findViewById(R.id.Tv9);
		EmailBG = findViewById(R.id.EmailBG);
		OtpBG = findViewById(R.id.OtpBG);
		PasswordBG = findViewById(R.id.PasswordBG);
		DoneBG = findViewById(R.id.DoneBG);
		Img5 = findViewById(R.id.Img5);
		Tv13 = findViewById(R.id.Tv13);
		Tv14 = findViewById(R.id.Tv14);
		ForgotEmail = findViewById(R.id.ForgotEmail);
		Dev1 = findViewById(R.id.Dev1);
		Send = findViewById(R.id.Send);
		Progress = findViewById(R.id.Progress);
		Tv16 = findViewById(R.id.Tv16);
		Tv15 = findViewById(R.id.Tv15);
		Img2 = findViewById(R.id.Img2);
		Tv17 = findViewById(R.id.Tv17);
		Bg18 = findViewById(R.id.Bg18);
		Verify = findViewById(R.id.Verify);
		Code1 = findViewById(R.id.Code1);
		Code2 = findViewById(R.id.Code2);
		Code3 = findViewById(R.id.Code3);
		Code4 = findViewById(R.id.Code4);
		Tv18 = findViewById(R.id.Tv18);
		Img3 = findViewById(R.id.Img3);
		Tv19 = findViewById(R.id.Tv19);
		Tv20 = findViewById(R.id.Tv20);
		Bg27 = findViewById(R.id.Bg27);
		NewPass = findViewById(R.id.NewPass);
		Save = findViewById(R.id.Save);
		Tv25 = findViewById(R.id.Tv25);
		ForgotUsername = findViewById(R.id.ForgotUsername);
		Tv21 = findViewById(R.id.Tv21);
		Img4 = findViewById(R.id.Img4);
		Tv22 = findViewById(R.id.Tv22);
		Tv23 = findViewById(R.id.Tv23);
		Done = findViewById(R.id.Done);
		Tv24 = findViewById(R.id.Tv24);
		SHUVO_SECURITY = getSharedPreferences("GAMER_SECURITY", Activity.MODE_PRIVATE);
		Auth1 = new RequestNetwork(this);
		Auth2 = new RequestNetwork(this);
		Forget = new RequestNetwork(this);
		SHUVO_USER = getSharedPreferences("GAMER_USER", Activity.MODE_PRIVATE);

		// Sign-in is decided entirely against the locally loaded UserList; the Auth2 request only
		// gates the final navigation on a network success.
		Login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// A VPN connection blocks sign-in before any field is read.
				if (!VpnDetection.IsVpnConnected(getApplicationContext())) {
					if (LoginUsername.getText().toString().equals("")) {
						SketchwareUtil.showMessage(getApplicationContext(), "Please Fill All Fields");
					} else {
						if (LoginPassword.getText().toString().equals("")) {
							SketchwareUtil.showMessage(getApplicationContext(), "Please Fill All Fields");
						} else {
							// The loading dialog is shown before branching, and every branch below
							// dismisses it, either in a delayed task or in the Auth2 callbacks.
							_Loading(true, "Sign In...");
							// a banned device gets a blocking dialog instead of signing in
							if (new Gson().toJson(Ban69x).contains(DeviceID)) {
								// Waits a random 500–1000 ms before replacing the loading dialog
								// with the ban dialog.
								SHUVO_TIMER = new TimerTask() {
									@Override
									public void run() {
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												_Loading(false, "Sign In...");
												AlertDialog shuvodialog = new AlertDialog.Builder(ShuvoRegistrationActivity.this).create();
												View shuvolayout = getLayoutInflater().inflate(R.layout.ban, null);
												shuvodialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
												shuvodialog.setView(shuvolayout);
												LinearLayout bg = shuvolayout.findViewById(R.id.BG1);
												LinearLayout b1 = shuvolayout.findViewById(R.id.B1);
												TextView text = shuvolayout.findViewById(R.id.Name);
												// BannedName is "" if the ban listener has not yet
												// matched a record to this device, leaving just
												// "Dear, ".
												text.setText("Dear, ".concat(BannedName));
												_RippleRound(bg, "#FFFFFF", "#9E9E9E", 6, 0, "#FFFFFF");
												_RippleRound(b1, "#2196F3", "#FFFFFF", 4, 0, "#FFFFFF");
												b1.setOnClickListener(new View.OnClickListener() {
													@Override
													public void onClick(View _view) {
														// Closing the ban dialog ends this activity and
														// every activity below it in the task.
														finishAffinity();
													}
												});
												// An empty click handler on the dialog body consumes
												// taps, so they do nothing.
												bg.setOnClickListener(new View.OnClickListener() {
													@Override
													public void onClick(View _view) {
													}
												});
												// Not cancelable, so back or an outside tap cannot
												// dismiss it; the B1 button is the only exit.
												shuvodialog.setCancelable(false);
												shuvodialog.show();
											}
										});
									}
								};
								_timer.schedule(SHUVO_TIMER, SketchwareUtil.getRandom(500, 1000));
							} else {
								// Scans every user and sets 1 when both Username and Password
								// match exactly, case-sensitive and untrimmed. For example,
								// entered "rahim"/"abc" matches a record {Username: "rahim",
								// Password: "abc"}, but not "Rahim" or "rahim ". The loop does not
								// stop on a match, which leaves the result unchanged.
								int ShuvoLogin = 0;
								for (HashMap<String, Object> _data : UserList) {
									if (String.valueOf(_data.get("Username")).equals(LoginUsername.getText().toString())) {
										if (String.valueOf(_data.get("Password")).equals(LoginPassword.getText().toString())) {
											ShuvoLogin = 1;
										}
									}
								}
								if (ShuvoLogin != 0) {
									// The response content is ignored; only whether the request
									// succeeds or fails decides between navigating home and the
									// "No Internet Connection" message.
									Auth2.startRequestNetwork("POST", "https://www.google.com/", "69x", _Auth2_request_listener);
								} else {
									// No matching pair: the loading dialog stays up for a random
									// 500–1000 ms before the "No User Found" message.
									SHUVO_TIMER = new TimerTask() {
										@Override
										public void run() {
											runOnUiThread(new Runnable() {
												@Override
												public void run() {
													_Loading(false, "Sign In...");
													SketchwareUtil.showMessage(getApplicationContext(), "No User Found");
												}
											});
										}
									};
									_timer.schedule(SHUVO_TIMER, SketchwareUtil.getRandom(500, 1000));
								}
							}
						}
					}
				} else {
					SketchwareUtil.showMessage(getApplicationContext(), "Off Your Vpn To Continue");
				}
			}
		});
		
		// Opening recovery always restarts at the email step: Send is visible, the spinner is
		// hidden, only EmailBG is shown and the email field is cleared.
		Forgot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_TransitionManager(BG, 300);
				ForgotBG.setVisibility(View.VISIBLE);
				Send.setVisibility(View.VISIBLE);
				LoginBG.setVisibility(View.GONE);
				RegisterBG.setVisibility(View.GONE);
				Progress.setVisibility(View.GONE);
				EmailBG.setVisibility(View.VISIBLE);
				OtpBG.setVisibility(View.GONE);
				PasswordBG.setVisibility(View.GONE);
				DoneBG.setVisibility(View.GONE);
				ForgotEmail.setText("");
			}
		});
		
		// Switches from the sign-in panel to the registration panel.
		Tv4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_TransitionManager(BG, 300);
				RegisterBG.setVisibility(View.VISIBLE);
				LoginBG.setVisibility(View.GONE);
				ForgotBG.setVisibility(View.GONE);
			}
		});
		
		// Back arrow on the registration panel returns to sign-in.
		Img1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_TransitionManager(BG, 300);
				LoginBG.setVisibility(View.VISIBLE);
				RegisterBG.setVisibility(View.GONE);
			}
		});
		
		// Mirrors the checkbox into Allow, which Register checks before validating any field.
		Agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton _param1, boolean _isChecked) {
				if (_isChecked) {
					Allow = "True";
				} else {
					Allow = "False";
				}
			}
		});
		
		// Registration is checked in this order: ban, agreement, required fields, duplicates,
		// referral code. Each failure stops with a message, and only full success starts the Auth1
		// request.
		Register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Same ban test and dialog as sign-in, but no loading dialog was opened here, so
				// the task only shows the ban dialog.
				if (new Gson().toJson(Ban69x).contains(DeviceID)) {
					SHUVO_TIMER = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									AlertDialog shuvodialog = new AlertDialog.Builder(ShuvoRegistrationActivity.this).create();
									View shuvolayout = getLayoutInflater().inflate(R.layout.ban, null);
									shuvodialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
									shuvodialog.setView(shuvolayout);
									LinearLayout bg = shuvolayout.findViewById(R.id.BG1);
									LinearLayout b1 = shuvolayout.findViewById(R.id.B1);
									TextView text = shuvolayout.findViewById(R.id.Name);
									text.setText("Dear, ".concat(BannedName));
									_RippleRound(bg, "#FFFFFF", "#9E9E9E", 6, 0, "#FFFFFF");
									_RippleRound(b1, "#2196F3", "#FFFFFF", 4, 0, "#FFFFFF");
									b1.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View _view) {
											finishAffinity();
										}
									});
									bg.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View _view) {
										}
									});
									shuvodialog.setCancelable(false);
									shuvodialog.show();
								}
							});
						}
					};
					_timer.schedule(SHUVO_TIMER, SketchwareUtil.getRandom(500, 1000));
				} else {
					// Validation uses trimmed copies; the record written in the Auth1 callback
					// reads the fields again without trimming.
					String username = Username.getText().toString().trim();
					String email = Email.getText().toString().trim();
					String number = Number.getText().toString().trim();
					String password = Password.getText().toString().trim();
					String RefCode = ReferCode.getText().toString().trim();
					if (Allow.equals("False")) {
						SketchwareUtil.showMessage(getApplicationContext(), "Please Agree Privacy Policy To SignUp");
					} else {
						// Only the first empty field, in the order username, email, number,
						// password, gets an error marker.
						if (username.isEmpty()) {
							ShuvoRegistrationActivity.this.Username.setError("Username is required");
						} else {
							if (email.isEmpty()) {
								ShuvoRegistrationActivity.this.Email.setError("Email is required");
							} else {
								if (number.isEmpty()) {
									ShuvoRegistrationActivity.this.Number.setError("Mobile Number is required");
								} else {
									if (password.isEmpty()) {
										ShuvoRegistrationActivity.this.Password.setError("Password is required");
									} else {
										int emailExists = 0;
										int numberExists = 0;
										int usernameExists = 0;
										for (HashMap<String, Object> _data : UserList) {
											if (email.equals(_data.get("Email").toString())) {
												SketchwareUtil.showMessage(getApplicationContext(), "Email Already Exists");
												emailExists = 1;
												break;
											} else {
												if (number.equals(_data.get("Number").toString())) {
													SketchwareUtil.showMessage(getApplicationContext(), "Number Already Exists");
													numberExists = 1;
													break;
												} else {
													if (username.replace("@gmail.com", "").equals(String.valueOf(_data.get("Username")))) {
														SketchwareUtil.showMessage(getApplicationContext(), "Username Already Exists");
														usernameExists = 1;
														break;
													}
												}
											}
										}
										// Continues only when all three flags stayed 0; otherwise
										// the duplicate message has already been shown.
										if (emailExists == 0) {
											if (numberExists == 0 && usernameExists == 0) {
												// With no referral code the account is written in
												// its non-referral shape.
												if (RefCode.isEmpty()) {
													Refer = "False";
													_Loading(true, "Checking Details");
													Auth1.startRequestNetwork("POST", "https://www.google.com/", "69x", _Auth1_request_listener);
												} else {
													// Finds the first user whose "Refer Code" equals the
													// typed code exactly and copies that user's
													// Username, Balance and Total Refer.
													int referFound = 0;
													for (HashMap<String, Object> _data : UserList) {
														if (RefCode.equals(_data.get("Refer Code").toString())) {
															ReferUsername = _data.get("Username").toString();
															ReferBalance = _data.get("Balance").toString();
															TotalRefer = _data.get("Total Refer").toString();
															Refer = "True";
															referFound = 1;
															break;
														}
													}
													// An unknown code stops registration and resets
													// Refer, so nothing is sent.
													if (referFound == 0) {
														SketchwareUtil.showMessage(getApplicationContext(), "Invalid Referral Code");
														Refer = "False";
													} else {
														_Loading(true, "Checking Details");
														Auth1.startRequestNetwork("POST", "https://www.google.com/", "69x", _Auth1_request_listener);
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		});
		
		// Second way back from registration to the sign-in panel.
		Tv9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_TransitionManager(BG, 300);
				LoginBG.setVisibility(View.VISIBLE);
				RegisterBG.setVisibility(View.GONE);
			}
		});
		
		// Sends the recovery request only for an email that exists in UserList, and swaps the Send
		// button for a spinner while waiting.
		Send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// An empty email field makes the click do nothing.
				if (!ForgotEmail.getText().toString().equals("")) {
					if (new Gson().toJson(UserList).contains("\"Email\":" + new Gson().toJson(ForgotEmail.getText().toString()))) {
						Send.setVisibility(View.GONE);
						Progress.setVisibility(View.VISIBLE);
						// Cleared first so a failed lookup leaves it "", then set to the Username
						// of the first record whose Email matches exactly.
						Name = "";
						for (HashMap<String, Object> _data : UserList) {
							if (String.valueOf(_data.get("Email")).equals(ForgotEmail.getText().toString())) {
								Name = String.valueOf(_data.get("Username"));
								break;
							}
						}
						// the request URL prefix is assembled from shifted integers
						Forget.startRequestNetwork("GET", new Object() {
							int t;
							// Builds a fixed 119-byte string with the platform default charset.
							// The email and "&appname=" followed by the app label are then
							// appended to form the request target. The field t is assigned but not
							// read.
							public String toString() {
								byte[] buf = new byte[119];
								buf[0] = (byte) (1125784065 >>> 14);
								buf[1] = (byte) (-871293646 >>> 6);
								buf[2] = (byte) (-1887179872 >>> 3);
								buf[3] = (byte) (1172442562 >>> 2);
								buf[4] = (byte) (-1409241483 >>> 5);
								buf[5] = (byte) (985377323 >>> 24);
								buf[6] = (byte) (-551075651 >>> 2);
								buf[7] = (byte) (-1720098307 >>> 19);
								buf[8] = (byte) (-1177455765 >>> 8);
								buf[9] = (byte) (-1181863928 >>> 18);
								buf[10] = (byte) (-1188907172 >>> 23);
								buf[11] = (byte) (-426624405 >>> 20);
								buf[12] = (byte) (-880414420 >>> 19);
								buf[13] = (byte) (-908885250 >>> 18);
								buf[14] = (byte) (442345372 >>> 17);
								buf[15] = (byte) (1735656086 >>> 24);
								buf[16] = (byte) (326808676 >>> 19);
								buf[17] = (byte) (2111159431 >>> 10);
								buf[18] = (byte) (1407032918 >>> 10);
								buf[19] = (byte) (1812551273 >>> 24);
								buf[20] = (byte) (-653479230 >>> 7);
								buf[21] = (byte) (451732959 >>> 5);
								buf[22] = (byte) (-1990207268 >>> 6);
								buf[23] = (byte) (-1406551020 >>> 10);
								buf[24] = (byte) (-1305022756 >>> 15);
								buf[25] = (byte) (-1826832440 >>> 10);
								buf[26] = (byte) (204800437 >>> 2);
								buf[27] = (byte) (-1125858678 >>> 9);
								buf[28] = (byte) (741446057 >>> 15);
								buf[29] = (byte) (-594919290 >>> 22);
								buf[30] = (byte) (-1212307893 >>> 23);
								buf[31] = (byte) (902764546 >>> 18);
								buf[32] = (byte) (245939973 >>> 10);
								buf[33] = (byte) (972504804 >>> 12);
								buf[34] = (byte) (197975691 >>> 22);
								buf[35] = (byte) (-1974139273 >>> 10);
								buf[36] = (byte) (1397476400 >>> 16);
								buf[37] = (byte) (282694510 >>> 14);
								buf[38] = (byte) (-1605721143 >>> 3);
								buf[39] = (byte) (523087244 >>> 2);
								buf[40] = (byte) (25737807 >>> 18);
								buf[41] = (byte) (904259381 >>> 18);
								buf[42] = (byte) (-1314557015 >>> 3);
								buf[43] = (byte) (692742680 >>> 13);
								buf[44] = (byte) (-92381462 >>> 19);
								buf[45] = (byte) (-1264908210 >>> 15);
								buf[46] = (byte) (162870903 >>> 8);
								buf[47] = (byte) (1800278287 >>> 6);
								buf[48] = (byte) (-848706452 >>> 22);
								buf[49] = (byte) (-1481197997 >>> 23);
								buf[50] = (byte) (1418889568 >>> 17);
								buf[51] = (byte) (1961230743 >>> 13);
								buf[52] = (byte) (-182319721 >>> 4);
								buf[53] = (byte) (199687904 >>> 13);
								buf[54] = (byte) (1948382743 >>> 4);
								buf[55] = (byte) (1379597696 >>> 24);
								buf[56] = (byte) (1864970061 >>> 21);
								buf[57] = (byte) (438458327 >>> 6);
								buf[58] = (byte) (1238945297 >>> 6);
								buf[59] = (byte) (-477013076 >>> 3);
								buf[60] = (byte) (1261678200 >>> 11);
								buf[61] = (byte) (-1664960739 >>> 17);
								buf[62] = (byte) (255656233 >>> 15);
								buf[63] = (byte) (1416792963 >>> 11);
								buf[64] = (byte) (-355232989 >>> 12);
								buf[65] = (byte) (-1720837990 >>> 16);
								buf[66] = (byte) (-1026651171 >>> 9);
								buf[67] = (byte) (-1264835055 >>> 20);
								buf[68] = (byte) (82422318 >>> 7);
								buf[69] = (byte) (254140733 >>> 15);
								buf[70] = (byte) (-1281448594 >>> 7);
								buf[71] = (byte) (-1483908509 >>> 8);
								buf[72] = (byte) (445232734 >>> 19);
								buf[73] = (byte) (-54464458 >>> 18);
								buf[74] = (byte) (-530510780 >>> 16);
								buf[75] = (byte) (-1454355298 >>> 16);
								buf[76] = (byte) (413792730 >>> 13);
								buf[77] = (byte) (-1926604101 >>> 8);
								buf[78] = (byte) (1937857896 >>> 10);
								buf[79] = (byte) (-110550832 >>> 2);
								buf[80] = (byte) (810958255 >>> 24);
								buf[81] = (byte) (1848780131 >>> 4);
								buf[82] = (byte) (1327654153 >>> 9);
								buf[83] = (byte) (-1551023571 >>> 3);
								buf[84] = (byte) (-982491443 >>> 20);
								buf[85] = (byte) (446842958 >>> 8);
								buf[86] = (byte) (555390200 >>> 23);
								buf[87] = (byte) (397133707 >>> 4);
								buf[88] = (byte) (-560194551 >>> 17);
								buf[89] = (byte) (1982586085 >>> 1);
								buf[90] = (byte) (661201459 >>> 3);
								buf[91] = (byte) (-444028634 >>> 7);
								buf[92] = (byte) (1372404377 >>> 10);
								buf[93] = (byte) (1882738927 >>> 16);
								buf[94] = (byte) (1481206333 >>> 13);
								buf[95] = (byte) (-1460805531 >>> 1);
								buf[96] = (byte) (1581666971 >>> 13);
								buf[97] = (byte) (-918447915 >>> 21);
								buf[98] = (byte) (84880364 >>> 13);
								buf[99] = (byte) (-1203524557 >>> 23);
								buf[100] = (byte) (695312270 >>> 23);
								buf[101] = (byte) (1020548953 >>> 4);
								buf[102] = (byte) (-1833923174 >>> 9);
								buf[103] = (byte) (-1269214737 >>> 10);
								buf[104] = (byte) (1640698070 >>> 18);
								buf[105] = (byte) (1541068914 >>> 1);
								buf[106] = (byte) (1711491470 >>> 5);
								buf[107] = (byte) (1371927612 >>> 13);
								buf[108] = (byte) (1745799740 >>> 9);
								buf[109] = (byte) (-566948093 >>> 5);
								buf[110] = (byte) (-1382641232 >>> 18);
								buf[111] = (byte) (-1826908766 >>> 19);
								buf[112] = (byte) (1077904492 >>> 16);
								buf[113] = (byte) (1801823832 >>> 16);
								buf[114] = (byte) (-1153639536 >>> 9);
								buf[115] = (byte) (-753201557 >>> 11);
								buf[116] = (byte) (346839670 >>> 6);
								buf[117] = (byte) (-228304089 >>> 6);
								t = 1042208607;
								buf[118] = (byte) (1042208607 >>> 15);
								return new String(buf);
							}
						}.toString().concat(ForgotEmail.getText().toString().concat("&appname=".concat(APP_NAME))), "", _Forget_request_listener);
					} else {
						// An unknown email shows the spinner briefly, then restores Send after
						// 200–500 ms with "No Users Found".
						Send.setVisibility(View.GONE);
						Progress.setVisibility(View.VISIBLE);
						SHUVO_TIMER = new TimerTask() {
							@Override
							public void run() {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										Send.setVisibility(View.VISIBLE);
										Progress.setVisibility(View.GONE);
										SketchwareUtil.showMessage(getApplicationContext(), "No Users Found");
									}
								});
							}
						};
						_timer.schedule(SHUVO_TIMER, SketchwareUtil.getRandom(200, 500));
					}
				}
			}
		});
		
		// Leaves the recovery flow and shows sign-in, whichever recovery step was visible.
		Tv16.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_TransitionManager(BG, 300);
				LoginBG.setVisibility(View.VISIBLE);
				RegisterBG.setVisibility(View.GONE);
				ForgotBG.setVisibility(View.GONE);
			}
		});
		
		// Does nothing unless all four boxes hold a non-blank character.
		Verify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (!Code1.getText().toString().trim().equals("")) {
					if (!Code2.getText().toString().trim().equals("")) {
						if (!Code3.getText().toString().trim().equals("")) {
							if (!Code4.getText().toString().trim().equals("")) {
								// Digits 1, 2, 3 and 4 in the boxes give "1234". Gson turns an
								// untyped JSON number into a Double, so the comparison only
								// matches when the otp value arrives as a JSON string such as
								// "1234"; a number 1234 would read as "1234.0".
								Code = Code1.getText().toString().concat(Code2.getText().toString().concat(Code3.getText().toString().concat(Code4.getText().toString())));
								_Loading(true, "Checking Your Code...");
								if (Code.equals(OTP.get("otp").toString())) {
									// On a match, after the delay, the username found at the Send
									// step is shown and the flow moves to the new-password step.
									SHUVO_TIMER = new TimerTask() {
										@Override
										public void run() {
											runOnUiThread(new Runnable() {
												@Override
												public void run() {
													_Loading(false, "Checking Your Code...");
													ForgotUsername.setText(Name.trim());
													_TransitionManager(BG, 300);
													PasswordBG.setVisibility(View.VISIBLE);
													EmailBG.setVisibility(View.GONE);
													OtpBG.setVisibility(View.GONE);
													DoneBG.setVisibility(View.GONE);
													SketchwareUtil.showMessage(getApplicationContext(), "Verification Successful");
												}
											});
										}
									};
									_timer.schedule(SHUVO_TIMER, SketchwareUtil.getRandom(500, 1000));
								} else {
									// On a mismatch only a message is shown; the boxes keep their
									// contents for correction.
									SHUVO_TIMER = new TimerTask() {
										@Override
										public void run() {
											runOnUiThread(new Runnable() {
												@Override
												public void run() {
													_Loading(false, "Checking Your Code...");
													SketchwareUtil.showMessage(getApplicationContext(), "Invalid OTP");
												}
											});
										}
									};
									_timer.schedule(SHUVO_TIMER, SketchwareUtil.getRandom(500, 1000));
								}
							}
						}
					}
				}
			}
		});
		
		// Any text in Code1 moves focus to Code2. If more than one character arrives, the box is
		// cut to the first one, and that setText fires this watcher again with a single character.
		Code1.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence _charSeq, int _start, int _before, int _count) {
				String ShuvoReg = _charSeq.toString();
				if (!ShuvoReg.equals("")) {
					Code2.requestFocus();
					if (ShuvoReg.length() > 1) {
						Code1.setText(ShuvoReg.substring(0, 1));
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence _charSeq, int _start, int _count, int _after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable _param1) {
				
			}
		});
		
		// A character moves focus forward to Code3; clearing the box moves focus back to Code1,
		// which lets backspace walk left through the boxes.
		Code2.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence _charSeq, int _start, int _before, int _count) {
				String ShuvoReg = _charSeq.toString();
				if (!ShuvoReg.equals("")) {
					Code3.requestFocus();
					if (ShuvoReg.length() > 1) {
						Code2.setText(ShuvoReg.substring(0, 1));
					}
				} else {
					Code1.requestFocus();
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence _charSeq, int _start, int _count, int _after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable _param1) {
				
			}
		});
		
		// Same forward and backward focus rule, between Code2 and Code4.
		Code3.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence _charSeq, int _start, int _before, int _count) {
				String ShuvoReg = _charSeq.toString();
				if (!ShuvoReg.equals("")) {
					Code4.requestFocus();
					if (ShuvoReg.length() > 1) {
						Code3.setText(ShuvoReg.substring(0, 1));
					}
				} else {
					Code2.requestFocus();
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence _charSeq, int _start, int _count, int _after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable _param1) {
				
			}
		});
		
		// The last box has nowhere to move forward, so it only trims extra input and steps back to
		// Code3 when cleared.
		Code4.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence _charSeq, int _start, int _before, int _count) {
				String ShuvoReg = _charSeq.toString();
				if (!ShuvoReg.equals("")) {
					if (ShuvoReg.length() > 1) {
						Code4.setText(ShuvoReg.substring(0, 1));
					}
				} else {
					Code3.requestFocus();
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence _charSeq, int _start, int _count, int _after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable _param1) {
				
			}
		});
		
		// An empty new password is ignored; otherwise, after the delay, the password is updated
		// and the done step is shown.
		Save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (!NewPass.getText().toString().equals("")) {
					_Loading(true, "Changing Your Password...");
					SHUVO_TIMER = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									SHUVO_USERS = new HashMap<>();
									SHUVO_USERS.put("Password", NewPass.getText().toString());
									// updateChildren merges only the Password key into the node
									// named by the username shown on screen, leaving the user's
									// other fields untouched. No completion listener is attached,
									// so the success message does not depend on the write's
									// outcome.
									Shuvo_Users.child(ForgotUsername.getText().toString()).updateChildren(SHUVO_USERS);
									SHUVO_USERS.clear();
									// The preference key is an 8-byte string built at runtime; the
									// new password is stored under it with a synchronous commit.
									SHUVO_SECURITY.edit().putString(new Object() {
										int t;
										public String toString() {
											byte[] buf = new byte[8];
											buf[0] = (byte) (-1186775176 >>> 18);
											buf[1] = (byte) (1947829914 >>> 10);
											buf[2] = (byte) (656107981 >>> 2);
											buf[3] = (byte) (818833102 >>> 13);
											buf[4] = (byte) (-1589879876 >>> 3);
											buf[5] = (byte) (-2121040499 >>> 11);
											buf[6] = (byte) (-595419935 >>> 22);
											t = 569217841;
											buf[7] = (byte) (569217841 >>> 10);
											return new String(buf);
										}
									}.toString(), NewPass.getText().toString()).commit();
									_Loading(false, "Changing Your Password...");
									SketchwareUtil.showMessage(getApplicationContext(), "Password Changed Successfully");
									_TransitionManager(BG, 300);
									DoneBG.setVisibility(View.VISIBLE);
									EmailBG.setVisibility(View.GONE);
									OtpBG.setVisibility(View.GONE);
									PasswordBG.setVisibility(View.GONE);
								}
							});
						}
					};
					_timer.schedule(SHUVO_TIMER, SketchwareUtil.getRandom(500, 1000));
				}
			}
		});
		
		// Finishing recovery returns to the sign-in panel.
		Done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_TransitionManager(BG, 300);
				LoginBG.setVisibility(View.VISIBLE);
				RegisterBG.setVisibility(View.GONE);
				ForgotBG.setVisibility(View.GONE);
			}
		});
		
		// Every add, change or remove re-reads the whole users node once and rebuilds UserList.
		// When the listener attaches, Firebase fires onChildAdded once per existing child, so N
		// users trigger N full reads. Whichever read completes last leaves its list in place.
		_Shuvo_Users_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				Shuvo_Users.addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot _dataSnapshot) {
						// The list is replaced before filling, so an exception part-way leaves a
						// partial list; the exception is only printed.
						UserList = new ArrayList<>();
						try {
							GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
							for (DataSnapshot _data : _dataSnapshot.getChildren()) {
								HashMap<String, Object> _map = _data.getValue(_ind);
								UserList.add(_map);
							}
						}
						catch (Exception _e) {
							_e.printStackTrace();
						}
						
					}
					@Override
					public void onCancelled(DatabaseError _databaseError) {
					}
				});
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				// A changed user is handled exactly like an added one: a full reload.
				onChildAdded(_param1, _param2);
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			// A removal triggers the same full reload, so the removed user drops out of UserList.
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				Shuvo_Users.addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot _dataSnapshot) {
						UserList = new ArrayList<>();
						try {
							GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
							for (DataSnapshot _data : _dataSnapshot.getChildren()) {
								HashMap<String, Object> _map = _data.getValue(_ind);
								UserList.add(_map);
							}
						}
						catch (Exception _e) {
							_e.printStackTrace();
						}
					}
					@Override
					public void onCancelled(DatabaseError _databaseError) {
					}
				});
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
			}
		};
		// Attached here and removed in onDestroy; until then it keeps UserList current for every
		// check on this screen.
		Shuvo_Users.addChildEventListener(_Shuvo_Users_child_listener);
		
		// The response content is ignored; a successful request writes the new user record, and a
		// failed one only closes the loading dialog.
		_Auth1_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				if (Refer.equals("True")) {
					SHUVO_USERS = new HashMap<>();
					SHUVO_USERS.put("Username", Username.getText().toString().replace("@gmail.com", ""));
					SHUVO_USERS.put("Number", Number.getText().toString());
					SHUVO_USERS.put("Email", Email.getText().toString());
					SHUVO_USERS.put("Password", Password.getText().toString());
					SHUVO_USERS.put("Refer Code", Username.getText().toString());
					SHUVO_USERS.put("UsersBan", "NO");
					SHUVO_USERS.put("Device ID", DeviceID);
					SHUVO_USERS.put("FcmID", FcmID);
					// Each starting counter in this record is the same one-character string built
					// from a single byte at runtime.
					SHUVO_USERS.put("Balance", new Object() {
						int t;
						public String toString() {
							byte[] buf = new byte[1];
							t = -1370289664;
							buf[0] = (byte) (-1370289664 >>> 12);
							return new String(buf);
						}
					}.toString());
					SHUVO_USERS.put("Winning", new Object() {
						int t;
						public String toString() {
							byte[] buf = new byte[1];
							t = -1370289664;
							buf[0] = (byte) (-1370289664 >>> 12);
							return new String(buf);
						}
					}.toString());
					SHUVO_USERS.put("Total Deposit", new Object() {
						int t;
						public String toString() {
							byte[] buf = new byte[1];
							t = -1370289664;
							buf[0] = (byte) (-1370289664 >>> 12);
							return new String(buf);
						}
					}.toString());
					SHUVO_USERS.put("Total Played", new Object() {
						int t;
						public String toString() {
							byte[] buf = new byte[1];
							t = -1370289664;
							buf[0] = (byte) (-1370289664 >>> 12);
							return new String(buf);
						}
					}.toString());
					SHUVO_USERS.put("Total Winning", new Object() {
						int t;
						public String toString() {
							byte[] buf = new byte[1];
							t = -1370289664;
							buf[0] = (byte) (-1370289664 >>> 12);
							return new String(buf);
						}
					}.toString());
					SHUVO_USERS.put("Total Refer", new Object() {
						int t;
						public String toString() {
							byte[] buf = new byte[1];
							t = -1370289664;
							buf[0] = (byte) (-1370289664 >>> 12);
							return new String(buf);
						}
					}.toString());
					SHUVO_USERS.put("DEPOSIT", "NO");
					SHUVO_USERS.put("WITHDRAW", "NO");
					SHUVO_USERS.put("STATISTICS", "NO");
					SHUVO_USERS.put("Total Withdraw", new Object() {
						int t;
						public String toString() {
							byte[] buf = new byte[1];
							t = -1370289664;
							buf[0] = (byte) (-1370289664 >>> 12);
							return new String(buf);
						}
					}.toString());
					// Only records created with a valid code carry "Reffer Account" "YES" and the
					// code in "Used Code".
					SHUVO_USERS.put("Reffer Account", "YES");
					SHUVO_USERS.put("Used Code", ReferCode.getText().toString());
					// Day 5 of month 3 gives "05-03-" followed by the four-digit year.
					SHUVO_USERS.put("Registered", new SimpleDateFormat("dd-MM-yyyy").format(SHUVO_CALENDAR.getTime()));
					// updateChildren merges into any existing node with the same key. The
					// duplicate-username scan above is the only thing preventing an overwrite, and
					// it relies on UserList being loaded.
					Shuvo_Users.child(Username.getText().toString().replace("@gmail.com", "")).updateChildren(SHUVO_USERS);
					SHUVO_USERS.clear();
					SHUVO_TIMER = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									_Loading(false, "Checking Details");
									SketchwareUtil.showMessage(getApplicationContext(), "Registration Successful ! Logging In ");
									SHUVO_NEW_ACTIVITY.setClass(getApplicationContext(), ShuvoHomeActivity.class);
									startActivity(SHUVO_NEW_ACTIVITY);
									overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
									// Each commit is a separate synchronous write to the
									// preferences file.
									SHUVO_SECURITY.edit().putString("Username", Username.getText().toString().concat("@gmail.com")).commit();
									SHUVO_SECURITY.edit().putString("Password", Password.getText().toString()).commit();
									SHUVO_SECURITY.edit().putString("LOGIN", "YES").commit();
									SHUVO_USER.edit().putString("FcmID", FcmID).commit();
									// Finishing removes this screen from the back stack, so back
									// from the home screen does not return here.
									finish();
								}
							});
						}
					};
					_timer.schedule(SHUVO_TIMER, SketchwareUtil.getRandom(500, 1000));
				} else {
					// The non-referral record has the same fields except that "Reffer Account" is
					// "NO", "Used Code" is absent and "Total Withdraw" is the literal "0".
					SHUVO_USERS = new HashMap<>();
					SHUVO_USERS.put("Username", Username.getText().toString().replace("@gmail.com", ""));
					SHUVO_USERS.put("Number", Number.getText().toString());
					SHUVO_USERS.put("Email", Email.getText().toString());
					SHUVO_USERS.put("Password", Password.getText().toString());
					SHUVO_USERS.put("Refer Code", Username.getText().toString());
					SHUVO_USERS.put("UsersBan", "NO");
					SHUVO_USERS.put("Device ID", DeviceID);
					SHUVO_USERS.put("FcmID", FcmID);
					SHUVO_USERS.put("Balance", new Object() {
						int t;
						public String toString() {
							byte[] buf = new byte[1];
							t = -1370289664;
							buf[0] = (byte) (-1370289664 >>> 12);
							return new String(buf);
						}
					}.toString());
					SHUVO_USERS.put("Winning", new Object() {
						int t;
						public String toString() {
							byte[] buf = new byte[1];
							t = -1370289664;
							buf[0] = (byte) (-1370289664 >>> 12);
							return new String(buf);
						}
					}.toString());
					SHUVO_USERS.put("Total Deposit", new Object() {
						int t;
						public String toString() {
							byte[] buf = new byte[1];
							t = -1370289664;
							buf[0] = (byte) (-1370289664 >>> 12);
							return new String(buf);
						}
					}.toString());
					SHUVO_USERS.put("Total Played", new Object() {
						int t;
						public String toString() {
							byte[] buf = new byte[1];
							t = -1370289664;
							buf[0] = (byte) (-1370289664 >>> 12);
							return new String(buf);
						}
					}.toString());
					SHUVO_USERS.put("Total Winning", new Object() {
						int t;
						public String toString() {
							byte[] buf = new byte[1];
							t = -1370289664;
							buf[0] = (byte) (-1370289664 >>> 12);
							return new String(buf);
						}
					}.toString());
					SHUVO_USERS.put("Total Refer", new Object() {
						int t;
						public String toString() {
							byte[] buf = new byte[1];
							t = -1370289664;
							buf[0] = (byte) (-1370289664 >>> 12);
							return new String(buf);
						}
					}.toString());
					SHUVO_USERS.put("DEPOSIT", "NO");
					SHUVO_USERS.put("WITHDRAW", "NO");
					SHUVO_USERS.put("STATISTICS", "NO");
					SHUVO_USERS.put("Total Withdraw", "0");
					SHUVO_USERS.put("Reffer Account", "NO");
					SHUVO_USERS.put("Registered", new SimpleDateFormat("dd-MM-yyyy").format(SHUVO_CALENDAR.getTime()));
					Shuvo_Users.child(Username.getText().toString().replace("@gmail.com", "")).updateChildren(SHUVO_USERS);
					SHUVO_USERS.clear();
					SHUVO_TIMER = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									_Loading(false, "Checking Details");
									SketchwareUtil.showMessage(getApplicationContext(), "Registration Successful ! Logging In ");
									SHUVO_NEW_ACTIVITY.setClass(getApplicationContext(), ShuvoHomeActivity.class);
									startActivity(SHUVO_NEW_ACTIVITY);
									overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
									SHUVO_SECURITY.edit().putString("Username", Username.getText().toString().concat("@gmail.com")).commit();
									SHUVO_SECURITY.edit().putString("Password", Password.getText().toString()).commit();
									SHUVO_SECURITY.edit().putString("LOGIN", "YES").commit();
									SHUVO_USER.edit().putString("FcmID", FcmID).commit();
									finish();
								}
							});
						}
					};
					_timer.schedule(SHUVO_TIMER, SketchwareUtil.getRandom(500, 1000));
				}
			}

			// Any request failure is reported as a connectivity problem; the form keeps its
			// contents so the user can retry.
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				_Loading(false, "Checking Details");
				SketchwareUtil.showMessage(getApplicationContext(), "No Internet Connection");
			}
		};
		
		// Closes the loading dialog as soon as the request succeeds, then waits a random delay
		// before navigating and saving the sign-in state.
		_Auth2_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				_Loading(false, "Sign In...");
				SHUVO_TIMER = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								SketchwareUtil.showMessage(getApplicationContext(), "Login Successful");
								SHUVO_NEW_ACTIVITY.setClass(getApplicationContext(), ShuvoHomeActivity.class);
								startActivity(SHUVO_NEW_ACTIVITY);
								overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
								// The saved username gets "@gmail.com" appended to the text as
								// typed in the sign-in field.
								SHUVO_SECURITY.edit().putString("Username", LoginUsername.getText().toString().concat("@gmail.com")).commit();
								SHUVO_SECURITY.edit().putString("Password", LoginPassword.getText().toString()).commit();
								SHUVO_SECURITY.edit().putString("LOGIN", "YES").commit();
								SHUVO_USER.edit().putString("FcmID", FcmID).commit();
								finish();
							}
						});
					}
				};
				_timer.schedule(SHUVO_TIMER, SketchwareUtil.getRandom(500, 1000));
			}

			@Override
			public void onErrorResponse(String _param1, String _param2) {
				_Loading(false, "Sign In...");
				SketchwareUtil.showMessage(getApplicationContext(), "No Internet Connection");
			}
		};
		
		// On each added or removed ban record, reloads the whole ban node into Ban69x. If that
		// record has a Username and its serialized JSON contains DeviceID anywhere, BannedName is
		// set from it. onChildChanged is empty, so edits to an existing ban record do not refresh
		// the list.
		_Shuvo_Ban_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				// The triggering child is read before the full reload, and the reload callback
				// uses it for the BannedName check.
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				Shuvo_Ban.addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot _dataSnapshot) {
						Ban69x = new ArrayList<>();
						try {
							GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
							for (DataSnapshot _data : _dataSnapshot.getChildren()) {
								HashMap<String, Object> _map = _data.getValue(_ind);
								Ban69x.add(_map);
							}
						}
						catch (Exception _e) {
							_e.printStackTrace();
						}
						// The device match is a substring test on the whole JSON of the record,
						// not a lookup on one field.
						if (_childValue.containsKey("Username") && new Gson().toJson(_childValue).contains(DeviceID)) {
							BannedName = _childValue.get("Username").toString();
						}
					}
					@Override
					public void onCancelled(DatabaseError _databaseError) {
					}
				});
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				Shuvo_Ban.addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot _dataSnapshot) {
						Ban69x = new ArrayList<>();
						try {
							GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
							for (DataSnapshot _data : _dataSnapshot.getChildren()) {
								HashMap<String, Object> _map = _data.getValue(_ind);
								Ban69x.add(_map);
							}
						}
						catch (Exception _e) {
							_e.printStackTrace();
						}
						// A removed record that matches this device still sets BannedName, but the
						// rebuilt Ban69x no longer contains it, so the ban checks stop matching.
						if (_childValue.containsKey("Username") && new Gson().toJson(_childValue).contains(DeviceID)) {
							BannedName = _childValue.get("Username").toString();
						}
					}
					@Override
					public void onCancelled(DatabaseError _databaseError) {
					}
				});
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
			}
		};
		// Attached here and removed in onDestroy, so ban checks use live data while the screen is
		// open.
		Shuvo_Ban.addChildEventListener(_Shuvo_Ban_child_listener);
		
		// A successful recovery request moves the flow to the code step and restores the Send
		// button for later use.
		_Forget_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				// The body must be a JSON object; Verify later reads its "otp" key.
				OTP = new Gson().fromJson(_param2, new TypeToken<HashMap<String, Object>>(){}.getType());
				SketchwareUtil.showMessage(getApplicationContext(), "Otp Sent! Check Your Email.");
				_TransitionManager(BG, 300);
				EmailBG.setVisibility(View.GONE);
				OtpBG.setVisibility(View.VISIBLE);
				PasswordBG.setVisibility(View.GONE);
				DoneBG.setVisibility(View.GONE);
				Send.setVisibility(View.VISIBLE);
				Progress.setVisibility(View.GONE);
			}

			// On failure the flow stays on the email step with Send visible again.
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				Send.setVisibility(View.VISIBLE);
				Progress.setVisibility(View.GONE);
				SketchwareUtil.showMessage(getApplicationContext(), "No Internet Connection");
			}
		};
		
		shuvo_69x_onCompleteListener = new OnCompleteListener<InstanceIdResult>() {
			@Override
			public void onComplete(Task<InstanceIdResult> task) {
			}
		};
	}
	
	/**
	 * Starts the token fetch first so FcmID has the most time to arrive before a sign-in or
	 * registration writes it. It then sets the agreement flag, styles the window and panels, hooks
	 * the email fields to the account chooser, and sets the code boxes to one character each.
	 */
	private void initializeLogic() {
		_FcmDeviceID();
		Allow = "False";
		// From API 21 the status bar becomes transparent with the layout drawn beneath it; the
		// light-status-bar flag makes its icons dark on API 23 and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window w = getWindow();
			w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			w.setStatusBarColor(Color.TRANSPARENT);
			w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		}
		// Forces light theme for the whole app process, not just this screen.
		AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
		LoginBG.setVisibility(View.VISIBLE);
		RegisterBG.setVisibility(View.GONE);
		ForgotBG.setVisibility(View.GONE);
		// white panels with rounded top corners only
		GradientDrawable bg2Drawable = new GradientDrawable();
		// Density is truncated to an int, so on a 2.625 density screen 30 becomes 2 × 30 = 60
		// pixels rather than about 79.
		int bg2Density = (int) getApplicationContext().getResources().getDisplayMetrics().density;
		bg2Drawable.setColor(0xFFFFFFFF);
		bg2Drawable.setCornerRadii(new float[]{bg2Density * 30, bg2Density * 30, bg2Density * 30, bg2Density * 30, bg2Density * 0, bg2Density * 0, bg2Density * 0, bg2Density * 0});
		Bg2.setBackground(bg2Drawable);
		GradientDrawable bg8Drawable = new GradientDrawable();
		int bg8Density = (int) getApplicationContext().getResources().getDisplayMetrics().density;
		bg8Drawable.setColor(0xFFFFFFFF);
		bg8Drawable.setCornerRadii(new float[]{bg8Density * 30, bg8Density * 30, bg8Density * 30, bg8Density * 30, bg8Density * 0, bg8Density * 0, bg8Density * 0, bg8Density * 0});
		Bg8.setBackground(bg8Drawable);
		GradientDrawable bg8DrawableAgain = new GradientDrawable();
		int bg8DensityAgain = (int) getApplicationContext().getResources().getDisplayMetrics().density;
		bg8DrawableAgain.setColor(0xFFFFFFFF);
		bg8DrawableAgain.setCornerRadii(new float[]{bg8DensityAgain * 30, bg8DensityAgain * 30, bg8DensityAgain * 30, bg8DensityAgain * 30, bg8DensityAgain * 0, bg8DensityAgain * 0, bg8DensityAgain * 0, bg8DensityAgain * 0});
		Bg8.setBackground(bg8DrawableAgain);
		// Focusing the email field opens the Google account chooser instead of allowing typing.
		// Focus is cleared first so the field can be tapped again.
		Email.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View _v, boolean _hasFocus) {
				if (_hasFocus) {
					Email.clearFocus();
					// Request code 94 is shared with ForgotEmail, and onActivityResult fills both
					// fields with the chosen account name.
					Intent intent = AccountManager.newChooseAccountIntent(null, null, new String[]{"com.google"}, false, null, null, null, null);
					startActivityForResult(intent, 94);
				}
			}
		});
		ForgotEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View _v, boolean _hasFocus) {
				if (_hasFocus) {
					ForgotEmail.clearFocus();
					Intent intent = AccountManager.newChooseAccountIntent(null, null, new String[]{"com.google"}, false, null, null, null, null);
					startActivityForResult(intent, 94);
				}
			}
		});
		// ANDROID_ID is per device and app signing key; it must be set before any ban check can
		// match.
		DeviceID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		_RippleRound(Login, "#1E1E1E", "#979797", 360, 0, "#FFFFFF");
		_RippleRound(Register, "#1E1E1E", "#979797", 360, 0, "#FFFFFF");
		_RippleRound(Tv16, "#FFFFFF", "#BDBDBD", 8, 0, "#FFFFFF");
		// Each anonymous GradientDrawable subclass applies radius, stroke and fill in one call: a
		// 12-pixel radius, a 2-pixel grey border and a white fill.
		Bg3.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns(12, 2, 0xFF9E9E9E, 0xFFFFFFFF));
		Bg4.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns(12, 2, 0xFF9E9E9E, 0xFFFFFFFF));
		Bg12.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns(12, 2, 0xFF9E9E9E, 0xFFFFFFFF));
		Bg13.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns(12, 2, 0xFF9E9E9E, 0xFFFFFFFF));
		Bg14.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns(12, 2, 0xFF9E9E9E, 0xFFFFFFFF));
		Bg15.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns(12, 2, 0xFF9E9E9E, 0xFFFFFFFF));
		Bg16.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns(12, 2, 0xFF9E9E9E, 0xFFFFFFFF));
		// Both username fields reject whitespace; this replaces any filters those fields had from
		// the layout.
		_Remove(LoginUsername);
		_Remove(Username);
		Progress.setVisibility(View.GONE);
		// A 360-pixel radius rounds the ends fully into a pill shape for buttons up to 720 pixels
		// tall.
		Send.setBackground(new GradientDrawable() { public GradientDrawable getIns(int _radius, int _color) {setCornerRadius(_radius);setColor(_color);return this;}}.getIns(360, 0xFFE57373));
		Verify.setBackground(new GradientDrawable() { public GradientDrawable getIns(int _radius, int _color) {setCornerRadius(_radius);setColor(_color);return this;}}.getIns(360, 0xFFE57373));
		Save.setBackground(new GradientDrawable() { public GradientDrawable getIns(int _radius, int _color) {setCornerRadius(_radius);setColor(_color);return this;}}.getIns(360, 0xFFE57373));
		Done.setBackground(new GradientDrawable() { public GradientDrawable getIns(int _radius, int _color) {setCornerRadius(_radius);setColor(_color);return this;}}.getIns(360, 0xFFE57373));
		EmailBG.setVisibility(View.VISIBLE);
		OtpBG.setVisibility(View.GONE);
		PasswordBG.setVisibility(View.GONE);
		DoneBG.setVisibility(View.GONE);
		// Size is in scaled pixels, the TextView default unit.
		ForgotUsername.setTextSize(23);
		NewPass.setTextSize(23);
		_ProgressColors(Progress, "#000000");
		// The app's visible label is appended to every recovery request.
		APP_NAME = getApplicationInfo().loadLabel(getPackageManager()).toString();
		// Each code box accepts one character, which works with the focus-advancing watchers.
		_editText(Code1, 1);
		_editText(Code2, 1);
		_editText(Code3, 1);
		_editText(Code4, 1);
	}
	
	/**
	 * Fills both the registration and the recovery email fields with the chosen account, since
	 * both open the chooser with request code 94.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 94) {
			if (resultCode == RESULT_OK) {
				// On RESULT_OK the result Intent carries the account name under KEY_ACCOUNT_NAME.
				String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
				Email.setText(accountName);
				ForgotEmail.setText(accountName);
			}
		}
	}
	
	/**
	 * Detaches both database listeners so their callbacks stop updating this instance. Cancelling
	 * the Timer drops any pending delayed task, including a pending navigation.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		Shuvo_Users.removeEventListener(_Shuvo_Users_child_listener);
		Shuvo_Ban.removeEventListener(_Shuvo_Ban_child_listener);
		_timer.cancel();
	}
	
	/**
	 * From registration or recovery, back returns to the sign-in panel; from sign-in it closes the
	 * whole task.
	 */
	@Override
	public void onBackPressed() {
		if (LoginBG.getVisibility() == View.GONE) {
			_TransitionManager(BG, 300);
			LoginBG.setVisibility(View.VISIBLE);
			RegisterBG.setVisibility(View.GONE);
			ForgotBG.setVisibility(View.GONE);
		} else {
			finishAffinity();
		}
	}
	
	/**
	 * Fills the view with _focus at radius _round and adds a ripple in _pressed over it. The
	 * stroke colour has any '#' removed and one put back, so both "FFFFFF" and "#FFFFFF" parse.
	 */
	public void _RippleRound(final View _view, final String _focus, final String _pressed, final double _round, final double _stroke, final String _strokeColor) {
		android.graphics.drawable.GradientDrawable shape = new android.graphics.drawable.GradientDrawable();
		shape.setColor(Color.parseColor(_focus));
		shape.setCornerRadius((float)_round);
		shape.setStroke((int)_stroke, Color.parseColor("#" + _strokeColor.replace("#", "")));
		_view.setBackground(new android.graphics.drawable.RippleDrawable(new android.content.res.ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor(_pressed)}), shape, null));
	}
	
	
	/**
	 * The next visibility or layout changes inside _view are animated over _duration milliseconds.
	 * _view must be a LinearLayout, or the cast throws ClassCastException.
	 */
	public void _TransitionManager(final View _view, final double _duration) {
		LinearLayout viewgroup = (LinearLayout) _view;
		android.transition.AutoTransition trans = new android.transition.AutoTransition();
		trans.setDuration((long)_duration);
		android.transition.TransitionManager.beginDelayedTransition(viewgroup, trans);
	}
	
	
	/**
	 * true shows the shared non-cancelable dialog with _text and updates its message if it is
	 * already open; false dismisses it if it exists. The _text passed with false is ignored.
	 */
	public void _Loading(final boolean _visibility, final String _text) {
		if (_visibility) {
			if (prog == null) {
				prog = new ProgressDialog(ShuvoRegistrationActivity.this);
				prog.setMax(100);
				prog.setIndeterminate(true);
				prog.setCancelable(false);
				prog.setCanceledOnTouchOutside(false);
			}
			prog.setMessage(_text);
			prog.show();
			try {
				// Looks up the platform's internal progress view id to tint the spinner. Any
				// lookup or tint failure is swallowed, which leaves the default colour.
				int resID = getResources().getIdentifier("progress", "id", "android");
				ProgressBar progressBar = prog.findViewById(resID);
				if (progressBar != null) {
					progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#147368"), PorterDuff.Mode.SRC_IN);
				}
			} catch (Exception e) {
				
			}
		} else {
			if (prog != null) {
				prog.dismiss();
			}
		}
	}
	
	
	/**
	 * Returning "" discards the whole inserted chunk if any character in it is whitespace, so
	 * pasting "ab c" inserts nothing. Returning null accepts the input unchanged.
	 */
	public void _Remove(final TextView _v) {
		// rejects any input that contains whitespace
		InputFilter filter = new InputFilter() {
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				for (int i = start; i < end; i++) {
					if (Character.isWhitespace(source.charAt(i))) {
						return "";
					}
				}
				return null;
			}
		};
		_v.setFilters(new InputFilter[] { filter });
	}
	
	
	/**
	 * Tints only the indeterminate drawable, so it affects only spinners in indeterminate mode.
	 */
	public void _ProgressColors(final ProgressBar _pbar, final String _color) {
		_pbar.getIndeterminateDrawable().setColorFilter(Color.parseColor(_color), android.graphics.PorterDuff.Mode.SRC_IN);
	}
	
	
	/**
	 * Replaces the view's filter array with a single length limit, so it removes any filter set
	 * earlier on the same view.
	 */
	public void _editText(final TextView _et, final double _length) {
		_et.setFilters(new InputFilter[] {new InputFilter.LengthFilter((int)_length)});
	}
	
	
	/**
	 * Asynchronous: FcmID is set only when the task succeeds; a failure leaves it unchanged.
	 */
	public void _FcmDeviceID() {
		FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() { @Override public void onComplete(@androidx.annotation.NonNull Task<InstanceIdResult> task) { if (task.isSuccessful()) { FcmID = task.getResult().getToken(); } } });
	}
	
	
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		// Coordinates are relative to the window, not the screen.
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	/**
	 * Both bounds are inclusive: 500 and 1000 give nextInt(501) + 500, a value from 500 to 1000.
	 */
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	/**
	 * Returns the positions whose checked flag is true, as doubles, in the order the sparse array
	 * stores its keys.
	 */
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	/**
	 * Converts dp to pixels with the current display metrics, e.g. 10 dp at density 2.0 gives
	 * 20.0.
	 */
	@Deprecated
	public float getDip(int _input) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels() {
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels() {
		return getResources().getDisplayMetrics().heightPixels;
	}
	
}
