/*
 * Runs one screen as either a login form or a registration form, chosen by the "form_type" extra.
 * Validation results arrive at onValidationFailed or onValidationSucceeded; on success a
 * ServerTask login or register call is sent, progress is shown, and onResult later handles the
 * reply. On success, credentials and profile data are saved to UserPreferences and the activity
 * finishes with RESULT_OK. On failure, errors are shown and the form's submit button is enabled
 * again. Each outcome is also sent as an analytics event.
 */
package com.selsafen.mobileapp;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Validator;
import com.selsafen.biriyanihouse.R;
import com.selsafen.mobileapp.data.UserPreferences;
import com.selsafen.mobileapp.net.ResultCallback;
import com.selsafen.mobileapp.net.ServerTask;

import java.util.HashMap;
import java.util.Map;

public class LoginRegisterActivity extends BaseActivity implements
		Validator.ValidationListener,
		ResultCallback {

	/**
	 * 1 means login and 2 means register, set in onCreate with a default of 1. Any other value
	 * makes onValidationSucceeded send nothing.
	 */
	private int formType;
	private EditText nameInput;
	private EditText mobileInput;
	private EditText emailInput;
	private EditText passwordInput;
	private Button submitButton;
	private Button cancelButton;
	private ProgressBar progressBar;
	private TextView statusText;
	
	/**
	 * Created in onCreate with this activity as both its target and its listener.
	 */
	Validator validator;

	@Override
	public final void onValidationFailed(
			final View view,
			final Rule<?> failedRule) {
		// Errors on an EditText appear inline and take focus; any other view falls back to a
		// toast. The event value 2 marks a failed validation, against 1 for one that passed.
		String message = failedRule.getFailureMessage();

		// Error  and Toast Message
		if (view instanceof EditText) {
			view.requestFocus();
			((EditText) view).setError(message);
		} else {
			showToast(message);
		}
		// Analytics - log validation failure
		trackEvent("ui_action", "login_register", "validation", 2L);
	}
	
	@Override
	public final void onResult(Object results, int requestType) {
		// reply is set only when the result is a Map. The login success path and the registration
		// field-error checks read it.
		Boolean success = false;
		Map reply = null;

		// The result is either a bare Boolean or a map carrying a success flag
		if (results instanceof Boolean) {
			success = (boolean) results;
		} else {
			reply = (Map) results;
			success = (boolean) (reply.get("success"));
		}
		// Email and password are read back from the form so they can be saved as credentials.
		String email = emailInput.getText().toString();
		String password = passwordInput.getText().toString();
		// 4 is the login request
		if (requestType == 4) {
			if (success) {
				showToast("Login is successful");
				// Login saves the typed credentials, plus the name and mobile number taken from
				// the server reply.
				UserPreferences prefs = new UserPreferences(this);
				prefs.saveCredentials(email, password);
				prefs.setName((String) reply.get("name"));
				prefs.setMobileNumber((String) reply.get("mobile_number"));
				
				// Analytics - log login success
				trackEvent("ui_action", "login", "success", null);
								
			} else {
				showToast("Login Failed.Please check your Email and Password.");
				
				// Analytics - log login failure
				trackEvent("ui_action", "login", "failure", null);
			}
		} else {
			if (success) {
				showToast("Registeration is successful");
				// Registration saves the name and mobile number typed into the form; the reply is
				// not read for them.
				String name = nameInput.getText().toString();
				String mobileNo = mobileInput.getText().toString();
				UserPreferences prefs = new UserPreferences(this);
				prefs.saveCredentials(email, password);
				prefs.setMobileNumber(mobileNo);
				prefs.setName(name);
				
				// Analytics - log registeration success
				trackEvent("ui_action", "registeration", "success", null);
			
			} else {
				// Both checks can fire, and each marks its own field. When both fire, the email
				// check runs last, so the email field keeps focus. The generic failure toast
				// follows in every case.
				if (reply != null && (boolean) (reply.get("mobile_number_error"))) {
					mobileInput.requestFocus();
					mobileInput.setError("This Mobile Number has been already taken.If this is you then please Login");
					
					// Analytics - log registeration failure with mobile number error
					trackEvent("ui_action", "registeration", "mobile_failure", null);

				}
				if (reply != null && (boolean) (reply.get("email_error"))) {
					emailInput.requestFocus();
					emailInput.setError("This Email has been already taken.If this is you then please Login");
					
					// Analytics - log registeration failure with email error
					trackEvent("ui_action", "registeration", "email_failure", null);

				}
				showToast("Registeration Failed.Please check the entered details and Try again.");
				
				// Analytics - log generic registeration failure
				trackEvent("ui_action", "registeration", "failed", null);

			}
		}
		// Success returns RESULT_OK to the caller and closes the screen. Failure enables the
		// submit button and hides the progress views so the user can retry.
		if (success) {
			Intent returnIntent = new Intent();
			setResult(RESULT_OK, returnIntent);
			finish();
		} else {
			submitButton.setEnabled(true);
			progressBar.setVisibility(View.GONE);
			statusText.setVisibility(View.GONE);
		}
	}

	@Override
	public void onValidationSucceeded() {
		ServerTask task = new ServerTask(this, this);
		progressBar.setVisibility(View.VISIBLE);
		statusText.setVisibility(View.VISIBLE);
		String email = emailInput.getText().toString();
		String password = passwordInput.getText().toString();

		// Login gets a Bundle of email and password. Registration gets a map that repeats the
		// password as its confirmation, marks the request as coming from the mobile app, and adds
		// the stored API key as restaurant_id.
		Bundle extras = new Bundle();
		extras.putString("email", email);
		extras.putString("password", password);
		if (formType == 1) {
			task.login(extras);
			statusText.setText("Logging in...");
		} else if (formType == 2) {
			String name = nameInput.getText().toString();
			String mobNo = mobileInput.getText().toString();
			Map<String, String> registrationData = new HashMap<String, String>();
			registrationData.put("name", name);
			registrationData.put("mobile_number", mobNo);
			registrationData.put("email", email);
			registrationData.put("password", password);
			registrationData.put("password_confirmation", password);
			registrationData.put("mobileapp", "true");
			UserPreferences prefs = new UserPreferences(this);
			registrationData.put("restaurant_id", prefs.getApiKey());
			task.register(registrationData);
			statusText.setText("Registeration is under process....");
		} else {
			// For any form type other than 1 or 2, no request is sent. The submit button is only
			// relabelled and disabled.
			Button login = (Button) findViewById(R.id.logreg_btn);
			login.setText("Logging....");
			login.setEnabled(false);
		}
		
		// Analytics - log validation request
		trackEvent("ui_action", "login_register", "validation", 1L);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_loginregister);
		Intent intent = getIntent();
		// 1 is the login form, 2 the register form
		this.formType = intent.getIntExtra("form_type", 1);
		nameInput = (EditText) findViewById(R.id.user_name);
		mobileInput = (EditText) findViewById(R.id.user_mobile_number);
		emailInput = (EditText) findViewById(R.id.user_email);
		passwordInput = (EditText) findViewById(R.id.user_password);
		submitButton = (Button) findViewById(R.id.logreg_btn);
		cancelButton = (Button) findViewById(R.id.logreg_cancel);
		progressBar = (ProgressBar) findViewById(R.id.login_progressBar);
		statusText = (TextView) findViewById(R.id.login_status);
		// The progress views start hidden and appear only once a request is sent.
		progressBar.setVisibility(View.GONE);
		statusText.setVisibility(View.GONE);
		if (formType == 2) {
			submitButton.setText("Register");
		}
		validator = new Validator(this);
		validator.setValidationListener(this);
		submitButton.setOnClickListener(new LoginSubmitListener(this));
		cancelButton.setOnClickListener(new LoginCancelListener(this));
		// The login form hides the name and mobile fields and retitles the header.
		if (formType == 1) {
			nameInput.setVisibility(View.GONE);
			mobileInput.setVisibility(View.GONE);
			TextView heading = (TextView) findViewById(R.id.logo_header);
			heading.setText("LOGIN");
		}
	}

}
