/*
 * Gathers the order details on one screen and posts them as a JSON order. onCreate fills in
 * today's date and the default radio choices, shows the first stored address or starts an address
 * sync when none are stored, and requests restaurant options and delivery timings. Addresses are
 * browsed with arrows or swipes through a shared addressIndex that wraps at both ends. The order
 * button checks that a time and an address exist, then sends the order together with the cart line
 * items read from lineitems.json.
 */
package com.selsafen.mobileapp;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.selsafen.biriyanihouse.R;
import com.selsafen.mobileapp.adapter.GroupedOptionAdapter;
import com.selsafen.mobileapp.data.Address;
import com.selsafen.mobileapp.data.AddressDao;
import com.selsafen.mobileapp.data.UserPreferences;
import com.selsafen.mobileapp.net.ResultCallback;
import com.selsafen.mobileapp.net.ServerTask;
import com.selsafen.mobileapp.utility.SwipeListener;
import com.selsafen.mobileapp.utility.SwipeTouchListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects the address, date, time, delivery type and payment type, then posts the order. Server
 * replies are told apart by requestType in onResult.
 */
public class CheckoutActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, View.OnClickListener, ViewSwitcher.ViewFactory, ResultCallback, SwipeListener {
	
	/**
	 * Indexed by the 0-based month from Calendar and DatePickerDialog, so index 0 is "Jan".
	 */
	private static String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
	/**
	 * The chosen date starts as today in onCreate, is replaced by onDateSet, and is sent with the
	 * order.
	 */
	private int month;
	private int year;
	private int day;
	/**
	 * Static, so every instance shares them and each onCreate reloads them.
	 */
	private static Animation slideInLeft;
	private static Animation slideOutLeft;
	private static Animation slideInRight;
	private static Animation slideOutRight;
	private TextSwitcher addressSwitcher;
	private ImageView rightArrow;
	private ImageView leftArrow;
	Button timeButton;
	private Button dateButton;
	private RadioButton homeDeliveryRadio;
	private RadioButton pickupRadio;
	private RadioButton cashRadio;
	private RadioButton cardRadio;
	private EditText instructionsBox;
	private Button orderButton;
	private DatePickerDialog datePicker;
	/**
	 * Null until loadAddresses runs, and set back to null by onCreate when the database is empty,
	 * so browsing and ordering treat the list as missing while a sync is pending.
	 */
	private List addresses = null;
	private ArrayList deliveryTimes;
	/**
	 * Index of the address on screen; the order posts the id of the address at this index.
	 */
	private int addressIndex = 0;
	/**
	 * Stays null until the delivery-time reply builds the dialog, so the time button does nothing
	 * before then.
	 */
	AlertDialog timeDialog = null;
	/**
	 * Must be set before the order button will post an order.
	 */
	String deliveryTime = null;

	private void showDate(int day, int month, int year) {
		// Day 5 with month index 2 shows as "5-Mar-" followed by the year.
		dateButton.setText(day + "-" + MONTHS[month] + "-" + year);
	}
	
	private void showOrderMessage(String message, boolean success){
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		builder.setTitle("Order Message");
		builder.setMessage(message);
		// The success flag goes to CheckoutDialogListener, which handles the OK press.
		builder.setPositiveButton("OK", new CheckoutDialogListener(this, success));
		
		builder.create().show();
	}
	
	private void loadAddresses() {
		AddressDao db = new AddressDao(this);
		db.open();
		addresses = db.findAll();
		db.close();
	}

	/**
	 * Joins the lines of lineitems.json without line breaks and parses them as a JSON array.
	 * Returns null if the file cannot be opened or its text is not a valid array.
	 */
	private JSONArray readCartItems() {
		String json = "";
		BufferedReader br = null;
		
		try{
			br = new BufferedReader(new InputStreamReader(openFileInput("lineitems.json")));

			String line;
			while((line = br.readLine()) != null) {
				json += line;
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		// The cart file could not be opened
		if(br == null)
			return null;
		
		try{
			br.close();
			// The reader is closed before parsing; a failure to close or to parse falls through to
			// the null return.
			return new JSONArray(json);
		}catch(JSONException ex){
			ex.printStackTrace();
		}catch(IOException ex){
			ex.printStackTrace();
		}
		
		return null;
	}

	
	
	/**
	 * Steps forward and wraps from the last address to the first; with 3 addresses, index 2
	 * becomes 0. Does nothing while the list is null or empty.
	 */
	private void showNextAddress() {
		if(addresses != null && !addresses.isEmpty()) {
			addressSwitcher.setInAnimation(slideInLeft);
			addressSwitcher.setOutAnimation(slideOutRight);
			addressIndex++;
			if(addressIndex >= addresses.size()) {
				addressIndex = 0;
			}
			String nextAddress = ((Address)addresses.get(addressIndex)).toString();
			addressSwitcher.setText(nextAddress);
		}
	}
	
	/**
	 * Steps back and wraps from the first address to the last; with 3 addresses, index 0 becomes
	 * 2. Does nothing while the list is null or empty.
	 */
	private void showPrevAddress() {
		if(addresses != null && !addresses.isEmpty()) {
			// Uses the opposite animations to showNextAddress, so the text slides the other way.
			addressSwitcher.setInAnimation(slideInRight);
			addressSwitcher.setOutAnimation(slideOutLeft);
			addressIndex--;
			if(addressIndex < 0) {
				addressIndex = addresses.size() - 1;
			}
			String prevAddress = ((Address)addresses.get(addressIndex)).toString();
			addressSwitcher.setText(prevAddress);
		}
	}
	
	@Override
	public final void swipeLeft() {
		showNextAddress();
		trackEvent("ui_action", "swipe", "next_address", null);
	}

	@Override
	public final void onResult(Object result, int requestType) {
		// Branch 6 carries a Boolean address-sync outcome.
		if(requestType == 6) {
			if((Boolean) result){
				loadAddresses();
				// When a sync yields no address, the user is sent to create one; request code 1
				// brings the answer back through onActivityResult.
				if(addresses.size() == 0){
					Intent intent = new Intent(this, NewAddressActivity.class);
					intent.putExtra("refferer", "user");
					startActivityForResult(intent, 1);
				} else {
					showToast(addresses.size() + " Addresses are successfully synced");
					showNextAddress();
				}
			}
			else
				showToast("Syncing of Addresses failed");
		}
		
		if(requestType == 7) {
			// Branch 7 carries the delivery-time groups; the dialog is built now but shown only
			// when the time button is pressed.
			deliveryTimes = (ArrayList) result;
			GroupedOptionAdapter optionAdapter = new GroupedOptionAdapter(this);
			optionAdapter.setGroups(deliveryTimes);
			ExpandableListView expListView = new ExpandableListView(this);
			expListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			expListView.setOnGroupExpandListener(new CheckoutGroupExpandListener(this, optionAdapter, expListView));
			expListView.setOnChildClickListener(new CheckoutChildClickListener(this, optionAdapter));
			expListView.setAdapter(optionAdapter);
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setView(expListView);
			builder.setTitle("Select a Delivery Time");
			timeDialog = builder.create();
		}
		
		// Branch 14 carries restaurant options: a false "hd" hides home delivery and checks pickup
		// instead, and a false "caod" hides the card choice. When "success" is false, the defaults
		// from onCreate remain.
		if(requestType == 14){
			HashMap options = (HashMap) result;
			if((Boolean) options.get("success")){
				if(!(Boolean) options.get("hd")){
					homeDeliveryRadio.setVisibility(View.GONE);
					pickupRadio.setChecked(true);
				}
				if(!(Boolean) options.get("caod")){
					cardRadio.setVisibility(View.GONE);
				}
			}
		}
		
		// Branch 8 carries a map holding success and message from the order post.
		if(requestType == 8){
			HashMap response = (HashMap) result;
			
			if((Boolean) response.get("success")){
				showOrderMessage((String) response.get("message"), true);
				// With the full cart file deleted, CategoriesMenuActivity no longer warns about an
				// unfinished cart on back.
				new File(getFilesDir(), "full_lineitems.json").delete();
			}else{
				showOrderMessage("Error creating the order. Please try again.", false);
			}
		}
	}

	@Override
	public final void swipeRight() {
		showPrevAddress();
		trackEvent("ui_action", "swipe", "prev_address", null);
	}

	@Override
	public View makeView() {
		TextView addressText = new TextView(this);
		addressText.setTextSize(12);
		addressText.setGravity(Gravity.LEFT);
		return addressText;
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the NewAddressActivity launch from the empty-sync branch of onResult;
		// on a successful return the new list is loaded and shown.
		if(requestCode == 1) {
			if(resultCode == RESULT_OK){
				loadAddresses();
				showNextAddress();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.right_arrow:
			showNextAddress();
			trackEvent("ui_action", "button_press", "next_address", null);
			break;
			
		case R.id.left_arrow:
			showPrevAddress();
			trackEvent("ui_action", "button_press", "prev_address", null);
			break;
			
		case R.id.show_date_button:
			if(datePicker != null)
				datePicker.show();
			break;
			
		case R.id.show_time_button:
			if(timeDialog != null)
				timeDialog.show();
			break;
			
		case R.id.ordernow_button:
			boolean valid = false;
			// Checks stop at the first failure, so at most one toast appears: the time is checked
			// first, then the address.
			if(deliveryTime != null && deliveryTime != ""){
				valid = true;
			}else{
				showToast("Please select a Time for Delivery");
			}
			if(valid && (addresses == null || addresses.isEmpty())){
				valid = false;
				showToast("Please add an Address for Delivery");
			}
			if(valid){
				JSONObject postData = new JSONObject();
				try{
					JSONObject order = new JSONObject();
					order.put("address_id", ((Address)addresses.get(addressIndex)).id);
					// Home delivery maps to 1 and pickup to 2, with 1 when neither is checked;
					// payment below maps cash to 1 and card to 2 in the same way.
					order.put("delivery_type", homeDeliveryRadio.isChecked() ? 1 : pickupRadio.isChecked() ? 2 : 1);
					order.put("payment_type", cashRadio.isChecked() ? 1 : cardRadio.isChecked() ? 2 : 1);
					order.put("instructions", instructionsBox.getText().toString());
					// month is 0-based, so 1 is added: day 5 with month index 2 is sent as "5-3-"
					// plus the year and the time.
					order.put("preffered_delivery_datetime", day+"-"+(month+1)+"-"+year+" " + deliveryTime);
					order.put("deliver_asap", false);
					postData.put("order", order);
					// A null from readCartItems leaves out the lineitems key, because org.json
					// removes a key that is put with null.
					postData.put("lineitems", readCartItems());
					UserPreferences prefs = new UserPreferences(this);
					postData.put("restaurant_id", prefs.getApiKey());
				}catch(JSONException e){
					e.printStackTrace();
				}
				// Id 8 routes the reply to the requestType == 8 branch of onResult.
				ServerTask task = new ServerTask(this, 8);
				task.setCallback(this);
				task.createOrder(postData.toString());
				
				trackEvent("ui_action", "button_press", "confirm_order", null);
			}
			
			break;
		}
		
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_checkout);
		
		addressSwitcher = (TextSwitcher) findViewById(R.id.address_textswitcher);
		rightArrow = (ImageView) findViewById(R.id.right_arrow);
		leftArrow = (ImageView) findViewById(R.id.left_arrow);
		timeButton = (Button) findViewById(R.id.show_time_button);
		dateButton = (Button) findViewById(R.id.show_date_button);
		homeDeliveryRadio = (RadioButton) findViewById(R.id.radioBtn_home_delivery);
		pickupRadio = (RadioButton) findViewById(R.id.radioBtn_pickup);
		cashRadio = (RadioButton) findViewById(R.id.radioBtn_cashondelivery);
		cardRadio = (RadioButton) findViewById(R.id.radioBtn_cardondelivery);
		instructionsBox = (EditText) findViewById(R.id.instructions_box);
		orderButton = (Button) findViewById(R.id.ordernow_button);
		
		// The picker dialog and the date button both start at today's date.
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		datePicker = new DatePickerDialog(this, this, year, month, day);

		showDate(day, month, year);
		
		// These defaults may be changed by the restaurant-options reply.
		homeDeliveryRadio.setChecked(true);
		cashRadio.setChecked(true);
		
		new ServerTask(this, this).fetchRestaurantDetails();
		
		// Loaded before any address can be switched, since showNextAddress and showPrevAddress
		// apply them.
		slideInLeft = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
		slideOutLeft = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
		slideInRight = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
		slideOutRight = AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right);
		
		rightArrow.setOnClickListener(this);
		leftArrow.setOnClickListener(this);
		dateButton.setOnClickListener(this);
		timeButton.setOnClickListener(this);
		orderButton.setOnClickListener(this);
		addressSwitcher.setFactory(this);
		SwipeTouchListener swipeTouch = new SwipeTouchListener(this);
		addressSwitcher.setOnTouchListener(swipeTouch);
		
		loadAddresses();
		// An empty database triggers a server sync; addresses stays null until branch 6 of
		// onResult reloads it.
		if(addresses.size() == 0) {
			addresses = null;
			new ServerTask(this, this).fetchAddresses();
		}else{
			String address = ((Address)addresses.get(0)).toString();
			addressSwitcher.setText(address);
		}
		
		
		new ServerTask(this, this).fetchDeliveryTimings();
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// Stored so the order posts the picked date and not only the button label.
		this.year = year;
		this.month = monthOfYear;
		this.day = dayOfMonth;
		showDate(dayOfMonth, monthOfYear, year);
	}
}
