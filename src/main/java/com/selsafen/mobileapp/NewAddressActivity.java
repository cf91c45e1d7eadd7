/*
 * Runs a form that creates or edits a delivery address, or collects name, email and mobile to
 * check out as a guest. The intent picks the mode: "guest" keeps the contact fields visible, and
 * an "address_id" other than -1 loads that address through AddressDao and switches to update.
 * Delivery areas are fetched from the server in onCreate, and the reply fills the area spinner and
 * areaIds. Once the validator reports success, onValidationSucceeded builds the parameters and
 * sends one of three ServerTask requests, whose replies come back to onResult keyed by request
 * type.
 */
package com.selsafen.mobileapp;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Validator;
import com.selsafen.biriyanihouse.R;
import com.selsafen.mobileapp.data.Address;
import com.selsafen.mobileapp.data.AddressDao;
import com.selsafen.mobileapp.data.UserPreferences;
import com.selsafen.mobileapp.net.ResultCallback;
import com.selsafen.mobileapp.net.ServerTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewAddressActivity extends BaseActivity implements Validator.ValidationListener, ResultCallback {
    private Button submitButton;
    /**
     * Reports back to this activity through onValidationSucceeded and onValidationFailed.
     */
    Validator validator;
    /**
     * This is non-null only when the address_id extra found a stored address, and in that case the
     * form prefills and sends updateAddress.
     */
    private Address savedAddress = null;
    private EditText nameInput;
    private EditText emailInput;
    private EditText mobileInput;
    private EditText addressInput;
    private EditText landmarkInput;
    private Spinner citySpinner;
    private Spinner areaSpinner;
    /**
     * Maps area name to area id. It stays null until the request-type-16 reply arrives, and its
     * values are cast to Integer when read.
     */
    private Map areaIds;

    private Boolean isGuest = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_address);
        nameInput = (EditText) findViewById(R.id.addr_name);
        emailInput = (EditText) findViewById(R.id.addr_email);
        mobileInput = (EditText) findViewById(R.id.addr_mobilenumber);
        addressInput = (EditText) findViewById(R.id.addr_address);
        landmarkInput = (EditText) findViewById(R.id.addr_landmark);
        citySpinner = (Spinner) findViewById(R.id.addr_city);
        areaSpinner = (Spinner) findViewById(R.id.addr_areas);
        submitButton = (Button) findViewById(R.id.addr_submit);

        // Initialize data
        Intent intent = getIntent();
        isGuest = intent.getBooleanExtra("guest", false);
        // -1 is the default meaning that no address id was passed, so the form starts empty.
        long addressId = intent.getLongExtra("address_id", -1);
        if (addressId != -1) {
            // The DAO is opened just for this one lookup and closed straight after.
            AddressDao addressDao = new AddressDao(this);
            addressDao.open();
            savedAddress = addressDao.getAddress(addressId);
            addressDao.close();
        }


        validator = new Validator(this);
        validator.setValidationListener(this);

        submitButton.setOnClickListener(new AddressSaveListener(this));
        // For non-guests the contact fields are hidden, and onValidationSucceeded never reads them
        // in that case.
        if (!isGuest) {
            nameInput.setVisibility(View.GONE);
            emailInput.setVisibility(View.GONE);
            mobileInput.setVisibility(View.GONE);
        }
        // Title precedence is update, then guest, then new. A saved address with the guest flag
        // set still gets the update title, but onValidationSucceeded checks isGuest first and
        // sends addNewAddress.
        if (savedAddress != null) {
            addressInput.setText(savedAddress.address);
            landmarkInput.setText(savedAddress.landmark);
            submitButton.setText("Update Address");
            setActivityTitle("Update Address");
        } else {
            if (isGuest) {
                setActivityTitle("Checkout as Guest");
                submitButton.setText("Checkout as Guest");
            } else {
                setActivityTitle("New Address");
            }
        }
        // The area spinner stays empty until this fetch replies through onResult.
        ServerTask task = new ServerTask(this, this);
        task.fetchDeliveryAreas();
    }

    @Override
    public final void onResult(Object response, int requestType) {
        // Success is derived per request type: type 9 reads the Boolean under "success" in a map,
        // type 16 is always treated as success, and any other type must itself be a Boolean. Every
        // failure shows the same toast.
        Boolean success = false;
        if (requestType == 9) {
            success = (Boolean) ((Map) response).get("success");
        } else if (requestType == 16) {
            success = true;
        } else {
            success = (Boolean) response;
        }

        if (success) {
            switch (requestType) {
                case 3:
                    this.showToast("Address is successfully created");
                    Intent result = new Intent();
                    // The caller receives RESULT_OK only for a newly created address.
                    setResult(RESULT_OK, result);
                    this.finish();
                    trackEvent("ui_action", "address", "address_added", null);
                    break;
                case 9:
                    this.showToast("Logged in as Guest");
                    String email = emailInput.getText().toString();
                    String guestName = nameInput.getText().toString();
                    String phoneNumber = mobileInput.getText().toString();
                    UserPreferences userPreferences = new UserPreferences(this);
                    // Stores the guest's email with an empty second credential, then the mobile
                    // number and name taken from the still-visible form fields.
                    userPreferences.saveCredentials(email, "");
                    userPreferences.setMobileNumber(phoneNumber);
                    userPreferences.setName(guestName);
                    trackEvent("ui_action", "button_press", "loginasguest", null);
                    break;
                case 10:
                    this.showToast("Address is successfully updated");
                    this.finish();
                    trackEvent("ui_action", "address", "address_updated", null);
                    break;
                case 16:
                    // Area names fill the spinner. areaIds is kept so that onValidationSucceeded() can map the
                    // selected name back to its id.
                    areaIds = (Map) response;
                    // The spinner lists the area names in the map's key iteration order, and each
                    // selection is later mapped back through areaIds.
                    ArrayList<String> areas = new ArrayList<>(areaIds.keySet());
                    ArrayAdapter<String> areaAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, areas);
                    areaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    areaSpinner.setAdapter(areaAdapter);
                    areaAdapter.notifyDataSetChanged();
                    break;
            }
        } else {
            this.showToast("Please check the entered details and Try again.");
        }

    }

    // Called once the entered fields pass validation.
    @Override
    public final void onValidationSucceeded() {
        // Needs the areas to be loaded and an area selected; until then it asks for an area. The
        // mapped id must be an Integer.
        if (areaIds == null || areaSpinner.getSelectedItem() == null) {
            showToast("Please select an Area");
            return;
        }
        // All values are sent as strings; for example, an area that maps to Integer 12 is sent as
        // "12".
        Map<String, String> addressParams = new HashMap<>();
        addressParams.put("address", addressInput.getText().toString());
        addressParams.put("landmark", landmarkInput.getText().toString());
        addressParams.put("city", citySpinner.getSelectedItem().toString());
        addressParams.put("area_id", ((Integer) areaIds.get(areaSpinner.getSelectedItem().toString())).toString());
        ServerTask task = new ServerTask(this, this);
        // A guest adds the three contact fields and uses addNewAddress. Otherwise a saved address
        // adds its "id" and is updated, and anything else is added.
        if (isGuest) {
            addressParams.put("name", nameInput.getText().toString());
            addressParams.put("email", emailInput.getText().toString());
            addressParams.put("mobile_number", mobileInput.getText().toString());
            task.addNewAddress(addressParams);
        } else {
            if (savedAddress != null) {
                addressParams.put("id", String.valueOf(savedAddress.id));
                task.updateAddress(addressParams);
            } else {
                task.addAddress(addressParams);
            }
        }
    }

    @Override
    public final void onValidationFailed(View failedView, Rule<?> failedRule) {
        // An EditText gets focus and an inline error with the rule's message, while any other
        // failing view shows the message as a toast.
        String message = failedRule.getFailureMessage();
        if (failedView instanceof EditText) {
            failedView.requestFocus();
            ((EditText) failedView).setError(message);
        } else {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }
}
