package com.selsafen.mobileapp;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Validator;
import com.selsafen.biriyanihouse.R;
import com.selsafen.mobileapp.adapter.GroupedOptionAdapter;
import com.selsafen.mobileapp.data.UserPreferences;
import com.selsafen.mobileapp.net.ResultCallback;
import com.selsafen.mobileapp.net.ServerTask;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Booking form screen. Its time list and booking-type spinner are filled from server results in
 * onResult, and the booking is sent from onValidationSucceeded().
 */
public class TableBookingActivity extends FragmentActivity implements DatePickerDialog.OnDateSetListener,
		View.OnClickListener, Validator.ValidationListener, ResultCallback {

	/**
	 * Indexed by the zero-based Calendar month, so it must keep twelve entries in calendar order.
	 */
	private static String[] MONTHS = { "Jan", "Feb", "Mar", "Apr", "May",
			"Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
	private EditText numGuestsInput;
	private EditText nameInput;
	private EditText emailInput;
	private EditText mobileInput;
	private EditText instructionsInput;

	private Validator validator;

	private DatePickerDialog datePickerDialog;
	private int selectedYear;
	private int selectedMonth;
	private int selectedDay;

	Button timeButton;
	private Button dateButton;
	private Button submitButton;
	private Spinner bookingTypeSpinner;

	private UserPreferences preferences;
	/**
	 * Stays null until the timing options arrive, and until then the time button does nothing.
	 */
	AlertDialog timeDialog = null;
	/**
	 * onValidationSucceeded() refuses to submit while this is null.
	 */
	String bookingTime = null;
	private ArrayList timingOptions;

	/** Updates the date button with current values */
	private void updateDateButton(int day, int month, int year) {
		// Month index 2 gives "Mar", so day 5 shows as "5-Mar-" followed by the year.
		dateButton.setText(day + "-" + MONTHS[month] + "-" + year);
	}
	
	private void showToast(String message) {
		Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
		toast.show();
	}

	/** Shows the validation failure on the failed field, or as a toast */
	@Override
	public final void onValidationFailed(View failedView, Rule<?> failedRule) {
		String message = failedRule.getFailureMessage();
		if (failedView instanceof EditText) {
			failedView.requestFocus();
			((EditText) failedView).setError(message);
		} else {
			showToast(message);
		}
	}

	/**
	 * Each request type carries a different result type, so every cast below holds only for its
	 * own request. Codes not listed here are ignored.
	 */
	@Override
	public final void onResult(Object result, int requestType) {

		// booking time options
		if (requestType == 7) {
			timingOptions = (ArrayList) result;

			GroupedOptionAdapter adapter = new GroupedOptionAdapter(this);
			adapter.setGroups(timingOptions);
			// The list is built in code and wrapped in a dialog that is only created here. The
			// time button shows it later.
			ExpandableListView expandableList = new ExpandableListView(this);
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			expandableList.setLayoutParams(lp);
			expandableList
					.setOnGroupExpandListener(new TableGroupExpandListener(this, adapter,
							expandableList));
			expandableList.setOnChildClickListener(new TableChildClickListener(this,
					adapter));
			expandableList.setAdapter(adapter);
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setView(expandableList);
			builder.setTitle("Select a Booking Time");
			// Replaces any earlier dialog if the timings arrive again.
			timeDialog = builder.create();
		}

		// result of the booking request
		if (requestType == 13) {
			// The result for this code must be a non-null Boolean, since it is unboxed directly.
			boolean success = (Boolean) result;
			if (success) {
				AlertDialog.Builder bookingDialogBuilder = new AlertDialog.Builder(this);
				bookingDialogBuilder.setTitle("Order Message");
				bookingDialogBuilder.setMessage("Your Booking is created successfully");
				bookingDialogBuilder.setPositiveButton("OK", new TableBookingCancelListener(this));
				AlertDialog bookingDialog = bookingDialogBuilder.create();
				bookingDialog.show();
				
				// The analytics event is recorded only after the booking succeeds.
				EasyTracker.getInstance(this)
						.send(MapBuilder.createEvent("ui_action", "table_booking",
								"table_booking_created", null).build());
			} else {
				showToast("Error creating the Booking");
			}
		}
		
		// available booking types
		if (requestType == 14) {
			
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			HashMap<String, Boolean> bookingTypes = (HashMap<String, Boolean>) result;
			// The placeholder must stay at position 0, because onValidationSucceeded() treats that position as no
			// selection.
			adapter.add("-- Select Booking Type --");
			// Each of the three keys must be present with a non-null value, since the result is
			// unboxed directly.
			if(bookingTypes.get("tablebooking")) {
				adapter.add("Table Booking");
			}
			if(bookingTypes.get("catering")) {
				adapter.add("Catering");
			}
			if(bookingTypes.get("partyhall")) {
				adapter.add("Party Hall Booking");
			}
			// Only the enabled types follow the placeholder, and the chosen label itself is later
			// sent as booking_type.
			bookingTypeSpinner.setAdapter(adapter);	
		}
		
	}

	/** After successful validation, the API is called to submit the booking */
	@Override
	public final void onValidationSucceeded() {

		boolean submit = true;

		// Both checks run before submitting is decided, so each failure shows its own toast.
		if (bookingTime == null || bookingTime == "") {
			showToast("Please select a Booking Time");
			submit = false;
		}

		// Position 0 is the placeholder added when the booking types load.
		if (bookingTypeSpinner.getSelectedItemPosition() == 0) {
			showToast("Please select a Booking Type");
			submit = false;
		}

		if (submit) {
			// Set up API parameters
			Map<String, String> params = new HashMap<String, String>();
			// The visible label, such as "Table Booking", is what the server receives.
			params.put("booking_type", (String) bookingTypeSpinner.getSelectedItem());
			params.put("num_guests",
					this.numGuestsInput.getText().toString());
			params.put("name", this.nameInput.getText().toString());
			params.put("email", this.emailInput.getText()
					.toString());
			params.put("mobile_number", this.mobileInput
					.getText().toString());
			params.put("instructions", this.instructionsInput
					.getText().toString());
			// selectedMonth is zero-based as Calendar and DatePicker give it, so 1 is added. Day 5
			// of month index 2 is sent as "5-3-" plus the year, and the button shows "Mar".
			String dateStr = this.selectedDay + "-" + (this.selectedMonth + 1) + "-"
					+ this.selectedYear;
			params.put("booking_date", dateStr);
			params.put("booking_time", this.bookingTime);
			UserPreferences preferences = new UserPreferences(this);
			// The stored API key is sent as the restaurant id.
			params.put("restaurant_id", preferences.getApiKey());
			ServerTask request = new ServerTask(this, this);
			request.bookTable(params);

		}
	}

	/** Handles the date, time and submit buttons */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.show_date_button:
			if (datePickerDialog != null) {
				datePickerDialog.show();
			}
			break;
		case R.id.show_time_button:
			if (timeDialog != null) {
				timeDialog.show();
			}
			break;
		case R.id.tb_submit:
			this.validator.validate();
			// The event is logged on every press, whether or not a booking is later sent.
			EasyTracker.getInstance(this)
					.send(MapBuilder.createEvent("ui_action", "button_press",
							"table_booking_pressed", null).build());
			break;
		default:
			break;
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Portrait is locked so rotation cannot recreate the activity and lose the dialogs and
		// picked values held in fields.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_tablebooking);
		this.preferences = new UserPreferences(this);

		ServerTask detailsTask = new ServerTask(this, this);
		// Both server requests report to onResult. Each request type fills separate views, so the
		// order of arrival does not matter.
		detailsTask.fetchRestaurantDetails();

		this.validator = new Validator(this);
		this.validator.setValidationListener(this);

		this.bookingTypeSpinner = (Spinner) this.findViewById(R.id.booking_type_spinner);
		this.numGuestsInput = (EditText) this.findViewById(R.id.num_guests);
		this.nameInput = (EditText) this.findViewById(R.id.tb_name);
		this.emailInput = (EditText) this.findViewById(R.id.tb_email);
		this.mobileInput = (EditText) this.findViewById(R.id.tb_mobilenumber);
		this.timeButton = (Button) this.findViewById(R.id.show_time_button);
		this.dateButton = (Button) this.findViewById(R.id.show_date_button);
		this.instructionsInput = (EditText) this.findViewById(R.id.instructions_box);
		this.submitButton = (Button) this.findViewById(R.id.tb_submit);

		// Contact fields are prefilled from saved preferences and can still be edited before
		// sending.
		this.nameInput.setText(this.preferences.getName());
		this.emailInput.setText(this.preferences.getEmail());
		this.mobileInput.setText(this.preferences.getMobileNumber());
		
		// Get current date and setup date picker dialog and date button
		Calendar cal = Calendar.getInstance();
		// Defaults to the current date, so the booking date is set even if the picker is never
		// opened.
		this.selectedYear = cal.get(Calendar.YEAR);
		this.selectedMonth = cal.get(Calendar.MONTH);
		this.selectedDay = cal.get(Calendar.DAY_OF_MONTH);
		// This activity receives the picked date through onDateSet.
		this.datePickerDialog = new DatePickerDialog(this, this,
				this.selectedYear, this.selectedMonth, this.selectedDay);
		updateDateButton(this.selectedDay, this.selectedMonth, this.selectedYear);

		this.dateButton.setOnClickListener(this);
		this.timeButton.setOnClickListener(this);
		this.submitButton.setOnClickListener(this);

		ServerTask timingTask = new ServerTask(this, this);
		// Time options arrive later. Until then timeDialog stays null.
		timingTask.fetchDeliveryTimings();
		
	}

	/** Updates the saved values when the date picker dialog gets an input */
	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// onValidationSucceeded() reads these fields, so they must change together with the button text.
		this.selectedYear = year;
		this.selectedMonth = month;
		this.selectedDay = day;
		updateDateButton(day, month, year);
	}

}
