package com.lanvotix.bd.apk;

import androidx.appcompat.app.AppCompatActivity;

/** The home screen that both the splash and the sign-in screen open; nothing else of it is called. */
public class ShuvoHomeActivity extends AppCompatActivity {
}
