/*
 * Collects an account and a password and passes them to the shared SdkInit's accountLogin, which
 * closes this screen on success and shows a toast on failure. enterLoginActivity puts both into
 * the intent, so onCreate fills the fields and logs in without a tap. forgetPassword opens
 * HelpActivity.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;

/**
 * The account login screen. Its public methods that take a View are the layout's android:onClick
 * handlers.
 */
public class SdkLoginActivity extends Activity {
	private EditText accountView;
	private EditText passwordView;

	/**
	 * Opens the screen filled in, and logs in at once.
	 */
	public static void enterLoginActivity(Activity activity, String login, String password) {
		Intent intent = new Intent(activity, SdkLoginActivity.class);
		intent.putExtra("login", login);
		intent.putExtra("password", password);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(id("hand_activity_login", "layout"));
		accountView = findViewById(id("hand_login_account_et", "id"));
		passwordView = findViewById(id("hand_login_password_et", "id"));
		String login = getIntent().getStringExtra("login");
		// Only a login extra starts the automatic login; a missing password extra leaves that
		// field empty.
		if (login != null) {
			accountView.setText(login);
			passwordView.setText(getIntent().getStringExtra("password"));
			login(null);
		}
	}

	public void login(View view) {
		// getSdkInit returns the instance built by SdkInit's full constructor, so that constructor
		// must have run first.
		SdkInit.getSdkInit().accountLogin(this, accountView.getText().toString(), passwordView.getText().toString());
	}

	public void forgetPassword(View view) {
		startActivity(new Intent(this, HelpActivity.class).putExtra("intent", "forgetpassword"));
	}

	private int id(String name, String type) {
		return AppUtil_OuterAccess.getIdByName(name, type, getPackageName(), this);
	}
}
