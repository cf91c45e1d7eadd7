/*
 * Runs one request to the restaurant's web service per instance. A public starter such as
 * fetchMenu or addAddress stores the request type and calls execute; doInBackground then sends the
 * request through WebService in performRequest. A parse method turns the JSON reply into the
 * result field, which is a Map, Boolean, MenuData, list or area map depending on the type.
 * onPreExecute shows a progress dialog, and onPostExecute removes it and then either shows an
 * error toast or hands result and request type to the ResultCallback. Replies for menu, delivery
 * timings, delivery areas and restaurant details are also written to private files, and address
 * replies update the local AddressDao store.
 */
package com.selsafen.mobileapp.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.widget.Toast;

import com.selsafen.mobileapp.data.Address;
import com.selsafen.mobileapp.data.AddressDao;
import com.selsafen.mobileapp.data.CartParams;
import com.selsafen.mobileapp.data.Category;
import com.selsafen.mobileapp.data.MenuData;
import com.selsafen.mobileapp.data.Product;
import com.selsafen.mobileapp.data.UserPreferences;
import com.delivery.timing.DeliveryTiming;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AsyncTask allows execute only once per instance, so each ServerTask serves a single request, and
 * a new request needs a new object.
 */
public final class ServerTask extends AsyncTask<Object, Object, Object> {
    // request types, also passed back to the callback as the result code
    private static final int REQUEST_MENU = 2;
    private static final int REQUEST_ADDRESS_ADD = 3;
    private static final int REQUEST_LOGIN = 4;
    private static final int REQUEST_REGISTER = 5;
    private static final int REQUEST_ADDRESS_FETCH = 6;
    private static final int REQUEST_DELIVERY_TIMINGS = 7;
    private static final int REQUEST_ORDER_CREATE = 8;
    private static final int REQUEST_ADDRESS_ADD_BEFORE_LOGIN = 9;
    private static final int REQUEST_ADDRESS_UPDATE = 10;
    private static final int REQUEST_ADDRESS_DELETE = 11;
    private static final int REQUEST_TABLE_BOOK = 13;
    private static final int REQUEST_RESTAURANT_DETAILS = 14;
    private static final int REQUEST_SUBMIT_FORM = 15;
    private static final int REQUEST_DELIVERY_AREAS = 16;
    private static final int REQUEST_REGISTRATION_ID = 17;

    /**
     * Set by the starter method before execute and read on both threads: it picks the WebService
     * call and parser in performRequest, and it is sent back as the callback's request code.
     */
    private Integer requestType;
    private Context context;
    private ProgressDialog progressDialog;
    private ResultCallback callback = null;
    /**
     * Parsed outcome, set by the parse methods on the background thread. onPostExecute reads this
     * field, not its own parameter, which is the raw response string from doInBackground. Null
     * here means nothing was parsed and leads to the parse-error toast.
     */
    private Object result;
    /**
     * Set when performRequest catches any exception, and cleared again in onPostExecute.
     */
    private boolean failed = false;

    /**
     * With no callback, a successful result is dropped unless setCallback is called before
     * onPostExecute runs.
     */
    public ServerTask(Context context) {
        this.context = context;
    }

    public ServerTask(Context context, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public ServerTask(Context context, Integer requestType) {
        this.requestType = requestType;
        this.context = context;
    }

    /**
     * Reads the ten address fields from one JSON object. A missing key makes getInt or getString
     * throw, and both callers then set result to false.
     */
    private static Address parseAddress(JSONObject jsonObject) throws JSONException {
        Address newAddress = new Address();

        newAddress.id = jsonObject.getInt("id");
        newAddress.name = jsonObject.getString("name");
        newAddress.address = jsonObject.getString("address");
        newAddress.areaId = jsonObject.getString("area_id");
        newAddress.areaName = jsonObject.getString("area_name");
        newAddress.cityId = jsonObject.getString("city_id");
        newAddress.cityName = jsonObject.getString("city_name");
        newAddress.postalCode = jsonObject.getString("postal_code");
        newAddress.landmark = jsonObject.getString("landmark");
        newAddress.userId = jsonObject.getString("user_id");
        return newAddress;
    }

    /**
     * Copies each map entry into a JSON object and nests it if a container is given: container
     * "user" with {email=a} gives {"user":{"email":"a"}}, while a null container gives
     * {"email":"a"}.
     */
    private static String buildJsonBody(String container, Map<String, String> parameters) throws JSONException {
        Iterator iterator = parameters.entrySet().iterator();
        JSONObject wrapper = new JSONObject();
        JSONObject body = new JSONObject();
        while (iterator.hasNext()) {
            @SuppressWarnings({"SuspiciousMethodCalls", "rawtypes"})
            Map.Entry entry = (Map.Entry) iterator.next();
            body.put((String) entry.getKey(), (String) entry.getValue());
        }
        return (container == null) ? body.toString() : wrapper.put(container, body).toString();
    }

    /**
     * GETs with parameters[0] as the query string, for example restaurant_id=..., and writes the
     * raw reply into the private file cacheFileName, replacing its earlier content. File errors
     * are only printed, so the reply is still returned and parsed. A null reply makes getBytes
     * throw a NullPointerException, which these catches do not handle, so it reaches
     * performRequest and marks the task failed.
     */
    private String cacheResponse(String cacheFileName, Object... parameters) {
        String response = WebService.httpGet(requestType, null, (String) parameters[0]);

        try (FileOutputStream outputStream = context.openFileOutput(cacheFileName, Context.MODE_PRIVATE)) {
            outputStream.write(response.getBytes());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Runs on the background thread. The switch picks the HTTP method, the auth header and the
     * body format for each request type, and the matching parser then fills result. Any exception
     * from the call or the parsing sets failed and leaves result as it was; the raw response,
     * possibly null, is returned to doInBackground.
     */
    private String performRequest(Object... parameters) {
        String response = null;
        try {
            switch (requestType) {
                case REQUEST_REGISTER:
                    // Starting from false means a failed call or an unparsable reply still leaves
                    // a non-null result. onPostExecute passes that result to the callback for
                    // login and register, even when failed is set.
                    result = false;
                    response = WebService.httpPost(requestType, null, buildJsonBody("user", (Map<String, String>) parameters[0]));
                    parseResponseMap(response);
                    break;
                case REQUEST_LOGIN:
                    result = false;
                    // parameters[0] is the Basic auth header built in login, sent here with an
                    // empty body.
                    response = WebService.httpPost(requestType, (String) parameters[0], "");
                    parseResponseMap(response);
                    break;
                case REQUEST_MENU:
                    response = cacheResponse("menu.json", parameters);
                    MenuData menu = new MenuData();
                    ArrayList<Category> categories = menu.getCategories();
                    // JSON errors inside this block are caught here, so a malformed menu still
                    // yields a MenuData holding the categories parsed before the error, and failed
                    // stays false.
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject jsonCartParams = jsonObject.getJSONObject("cart_params");
                        CartParams cartParams = menu.getCartParams();
                        cartParams.setMinimumOrder(jsonCartParams.getLong("mo"));
                        cartParams.setCouponApplied(jsonCartParams.getBoolean("ds"));
                        cartParams.setDiscountMinimum(jsonCartParams.getLong("mod"));
                        cartParams.setDiscount(jsonCartParams.getLong("d"));
                        cartParams.setTax(jsonCartParams.getLong("st"));
                        cartParams.setVat(jsonCartParams.getLong("t"));
                        cartParams.setServiceCharge(jsonCartParams.getLong("sc"));
                        cartParams.setServiceChargePercent(jsonCartParams.getBoolean("sct"));
                        cartParams.setContainerCharge(jsonCartParams.getBoolean("icc"));
                        menu.setCartParams(cartParams);

                        JSONArray menuArray = jsonObject.getJSONArray("menu");
                        for (int i = 0; i < menuArray.length(); i++) {
                            JSONObject categoryObject = menuArray.getJSONObject(i);
                            Category category = new Category();
                            int categoryId = categoryObject.getInt("id");
                            category.setId(categoryId);
                            category.setName(categoryObject.getString("name"));
                            category.setPictureUrl(categoryObject.getString("mobile_image"));
                            category.setImageUrl(categoryObject.getString("mobile_large_image"));

                            ArrayList<Product> products = new ArrayList<>();
                            JSONArray productsArray = categoryObject.getJSONArray("products");
                            for (int j = 0; j < productsArray.length(); j++) {
                                JSONObject productObject = productsArray.getJSONObject(j);
                                Product product = new Product();
                                product.setId(productObject.getInt("id"));
                                product.setName(productObject.getString("name"));
                                product.setDescription(productObject.getString("de"));
                                product.setPrice(productObject.getInt("op"));
                                product.setContainerCharge(productObject.getLong("cc"));
                                product.setDiscountApplicable(productObject.getBoolean("ds"));
                                product.setDeliveryTime(productObject.getInt("ft"));
                                // Each product's sort order is set to its category's id, not to
                                // its position in the list.
                                product.setSortOrder(categoryId);
                                products.add(product);
                            }
                            category.setProducts(products);
                            categories.add(category);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    menu.setCategories(categories);
                    result = menu;
                    break;
                case REQUEST_DELIVERY_AREAS:
                    response = cacheResponse("deliveryareas.json", parameters);
                    parseDeliveryAreas(response);
                    break;
                case REQUEST_SUBMIT_FORM:
                    // Form fields are sent flat, with no container object, and with the stored
                    // user's credentials.
                    response = WebService.httpPost(requestType, buildAuthHeader(), buildJsonBody(null, (Map<String, String>) parameters[0]));
                    parseResponseMap(response);
                    break;
                case REQUEST_RESTAURANT_DETAILS:
                    response = cacheResponse("restaurant_details.json", parameters);
                    parseResponseMap(response);
                    break;
                case REQUEST_ADDRESS_ADD:
                    // Add and update send the same address-wrapped body with auth;
                    // saveAddressResult then copies the returned address into the local store.
                    response = WebService.httpPost(requestType, buildAuthHeader(), buildJsonBody("address", (Map<String, String>) parameters[0]));
                    saveAddressResult(response);
                    break;
                case REQUEST_ADDRESS_DELETE:
                    // Deletion only reports the reply's success flag as a Boolean; the local
                    // address store is not touched on this path.
                    response = WebService.httpPost(requestType, buildAuthHeader(), buildJsonBody("address", (Map<String, String>) parameters[0]));
                    parseSuccess(response);
                    break;
                case REQUEST_ADDRESS_UPDATE:
                    response = WebService.httpPost(requestType, buildAuthHeader(), buildJsonBody("address", (Map<String, String>) parameters[0]));
                    saveAddressResult(response);
                    break;
                case REQUEST_ADDRESS_ADD_BEFORE_LOGIN:
                    // No auth header is sent for this type, and the reply map is returned
                    // unchanged.
                    response = WebService.httpPost(requestType, null, buildJsonBody("address", (Map<String, String>) parameters[0]));
                    parseResponseMap(response);
                    break;
                case REQUEST_ADDRESS_FETCH:
                    // parameters[0] is the query string, which is empty when the request comes
                    // from fetchAddresses.
                    response = WebService.httpGet(requestType, buildAuthHeader(), (String) parameters[0]);
                    parseAddresses(response);
                    break;
                case REQUEST_TABLE_BOOK:
                    response = WebService.httpPost(requestType, buildAuthHeader(), buildJsonBody("tablebooking", (Map<String, String>) parameters[0]));
                    parseSuccess(response);
                    break;
                case REQUEST_ORDER_CREATE:
                    // The order body arrives already serialized as a JSON string and is posted
                    // unchanged.
                    response = WebService.httpPost(requestType, buildAuthHeader(), (String) parameters[0]);
                    parseResponseMap(response);
                    break;
                case REQUEST_DELIVERY_TIMINGS:
                    response = cacheResponse("deliverytimings.json", parameters);
                    parseDeliveryTimings(response);
                    break;
                case REQUEST_REGISTRATION_ID:
                    // Sent without auth and with a flat body; sendRegistrationId reaches this case
                    // without going through execute.
                    response = WebService.httpPost(requestType, null, buildJsonBody(null, (Map<String, String>) parameters[0]));
                    parseSuccess(response);
                    break;
                // Any other type leaves result null, which onPostExecute reports as a parsing
                // error.
                default:
                    break;
            }
        } catch (WebServiceException e) {
            failed = true;
            e.printStackTrace();
        } catch (JSONException e) {
            failed = true;
            e.printStackTrace();
        } catch (Exception e) {
            failed = true;
            e.printStackTrace();
        }
        return response;
    }

    /**
     * True when any network listed by ConnectivityManager is a connected WIFI or MOBILE type;
     * other type names do not count. ImageTask also calls this to choose its error toast.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networks = connectivityManager.getAllNetworkInfo();
        boolean isWifiAvailable = false;
        boolean isMobileAvailable = false;
        for (NetworkInfo network : networks) {
            if ((network.getTypeName().equalsIgnoreCase("WIFI")) && network.isConnected()) {
                isWifiAvailable = true;
            }
            if ((network.getTypeName().equalsIgnoreCase("MOBILE")) && network.isConnected()) {
                isMobileAvailable = true;
            }
        }
        return isWifiAvailable || isMobileAvailable;
    }

    /**
     * Sets result to the reply's success flag as a Boolean, or to false for a null reply. A reply
     * that fails to parse leaves result unchanged, which is null for delete and table booking and
     * so ends in the parse-error toast.
     */
    private void parseSuccess(String response) {
        if (response == null)
            result = false;
        else {
            try {
                result = (new JSONObject(response)).getBoolean("success");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the reply's top-level keys into a HashMap, keeping nested objects and arrays as
     * org.json values. A null reply becomes {success=false}, and an unparsable reply leaves result
     * as it was, which is false for login and register.
     */
    private void parseResponseMap(String response) {
        if (response == null) {
            Map<String, Object> responseMap = new HashMap<>();
            responseMap.put("success", false);
            result = responseMap;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(response);
                Map<String, Object> responseMap = new HashMap<>();
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    responseMap.put(key, jsonObject.get(key));
                }
                result = responseMap;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Expects {"deliverytimings":[{"timetypes":..., "times":[...]}]} and builds one DeliveryTiming
     * per entry, with its time strings kept in order. A JSON error stops the loop, but the entries
     * already built are still stored, so result is never null here.
     */
    private void parseDeliveryTimings(String response) {
        ArrayList<DeliveryTiming> timingsList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray timeTypesArray = jsonObject.getJSONArray("deliverytimings");

            for (int i = 0; i < timeTypesArray.length(); i++) {
                JSONObject timingObject = timeTypesArray.getJSONObject(i);
                DeliveryTiming timing = new DeliveryTiming();
                timing.timeType = timingObject.getString("timetypes");

                JSONArray timeSlotsArray = timingObject.getJSONArray("times");
                for (int j = 0; j < timeSlotsArray.length(); j++) {
                    timing.times.add(timeSlotsArray.getString(j));
                }
                timingsList.add(timing);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = timingsList;
    }

    /**
     * Clearing the field makes a second call do nothing; both onPostExecute and the cancel
     * callbacks call this method. Any exception from dismiss is ignored.
     */
    private void dismissProgress() {
        try {
            if ((this.progressDialog != null)) {
                this.progressDialog.dismiss();
                this.progressDialog = null;
            }
        } catch (Exception ex) {
            // do nothing cases
        }
    }

    /**
     * Expects a top-level JSON array of objects with name and id, and maps each name to its id, so
     * a repeated name keeps the last id. On a parse error the map holds the entries read so far.
     */
    private void parseDeliveryAreas(String areas) {
        Map<String, Integer> areaIds = new HashMap<>();
        JSONObject jsonObject;
        try {
            JSONArray jsonArray = new JSONArray(areas);
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);
                areaIds.put(jsonObject.getString("name"), jsonObject.getInt("id"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = areaIds;
    }

    /**
     * With no callback set, the result is dropped without notice.
     */
    private void notifyCallback() {
        if (callback != null)
            callback.onResult(result, requestType);
    }

    /**
     * Replaces the whole local address table with the server's list. Rows are deleted before
     * parsing, so a reply that fails partway leaves only the addresses inserted before the error,
     * and result becomes false.
     */
    private void parseAddresses(String jsonAddresses) {
        result = true;
        AddressDao addressDao = new AddressDao(context);
        addressDao.open();
        addressDao.deleteAll();
        try {
            JSONArray jsonArray = new JSONArray(jsonAddresses);
            for (int i = 0; i < jsonArray.length(); i++) {
                addressDao.insert(parseAddress(jsonArray.getJSONObject(i)));
            }
        } catch (JSONException e) {
            result = false;
            e.printStackTrace();
        }
        addressDao.close();
    }

    /**
     * Builds an HTTP Basic header from the stored credentials: "Basic " followed by the Base64 of
     * email:password. NO_WRAP keeps the encoded value on one line, because a line break would
     * split the header.
     */
    private String buildAuthHeader() {
        UserPreferences userPrefs = new UserPreferences(context);
        Bundle credentials = userPrefs.getCredentials();
        String authString = credentials.getString("email") + ":" + credentials.getString("password");
        return "Basic " + Base64.encodeToString(authString.getBytes(), Base64.NO_WRAP);
    }

    /**
     * result stays true even when the reply's success flag is false; the store changes only on
     * success. The address fields are read from the same top-level object as the flag.
     */
    private void saveAddressResult(String jsonAddresses) {
        result = true;
        AddressDao addressDao = new AddressDao(context);
        addressDao.open();
        try {
            JSONObject jsonObject = new JSONObject(jsonAddresses);
            boolean success = jsonObject.getBoolean("success");
            if (success) {
                Address newAddress = ServerTask.parseAddress(jsonObject);
                // Only add and update call this method, so exactly one of the two branches runs on
                // success.
                if (requestType == REQUEST_ADDRESS_ADD) {
                    addressDao.insert(newAddress);
                } else if (requestType == REQUEST_ADDRESS_UPDATE) {
                    addressDao.update(newAddress);
                }
            }
        } catch (JSONException e) {
            result = false;
            e.printStackTrace();
        }
        addressDao.close();
    }

    /**
     * The stored API key is used as the restaurant_id query value for the cached GET requests.
     */
    private String getRestaurantId() {
        UserPreferences preferences = new UserPreferences(context);
        return preferences.getApiKey();
    }

    /**
     * Every starter follows the same pattern: set requestType, then call execute on the UI thread,
     * where onPreExecute shows the dialog. execute throws IllegalStateException if this instance
     * has already run or is running; the catch then cancels the task and shows a toast.
     */
    public final void fetchMenu() {
        requestType = REQUEST_MENU;
        try {
            execute("restaurant_id=" + getRestaurantId());
        } catch (Exception e) {
            this.cancel(true);
            showToast("Error fetching the MENU Items");
        }
    }

    public final void fetchAddresses() {
        requestType = REQUEST_ADDRESS_FETCH;
        try {
            // The empty string becomes parameters[0], the query passed to httpGet.
            execute("");
        } catch (Exception e) {
            this.cancel(true);
            showToast("Attempt to fetch your addresses failed");
        }
    }

    public final void fetchRestaurantDetails() {
        requestType = REQUEST_RESTAURANT_DETAILS;
        try {
            execute("restaurant_id=" + getRestaurantId());
        } catch (Exception e) {
            this.cancel(true);
            showToast("Restaurant Information not available");
        }
    }


    /**
     * Unlike buildAuthHeader, this takes the credentials from the given bundle rather than from
     * UserPreferences, and passes the header it builds as parameters[0].
     */
    public final void login(Bundle credentials) {
        requestType = REQUEST_LOGIN;
        try {
            String authString = credentials.getString("email") + ":" + credentials.getString("password");
            String authHeader = "Basic " + Base64.encodeToString(authString.getBytes(), Base64.NO_WRAP);
            execute(authHeader);
        } catch (Exception e) {
            this.cancel(true);
            showToast("Attempt to Login failed");
        }
    }

    /**
     * Unlike the other starters, a failed execute here shows no toast.
     */
    public final void submitForm(Map<String, String> parameters) {
        requestType = REQUEST_SUBMIT_FORM;
        try {
            execute(parameters);
        } catch (Exception e) {
            this.cancel(true);
        }
    }

    public final void createOrder(String parameters) {
        requestType = REQUEST_ORDER_CREATE;
        try {
            execute(parameters);
        } catch (Exception e) {
            this.cancel(true);
            showToast("Order creation failed. please submit again");
        }
    }

    public final void register(Map<String, String> parameters) {
        requestType = REQUEST_REGISTER;
        try {
            execute(parameters);
        } catch (Exception e) {
            this.cancel(true);
            showToast("Registeration failed. Please check your parameters and Try again.");
        }
    }

    public final void addAddress(Map<String, String> parameters) {
        requestType = REQUEST_ADDRESS_ADD;
        try {
            execute(parameters);
        } catch (Exception e) {
            this.cancel(true);
            showToast("New Address creation failed. Please try again.");
        }
    }

    public final void deleteAddress(Map<String, String> parameters) {
        requestType = REQUEST_ADDRESS_DELETE;
        try {
            execute(parameters);
        } catch (Exception e) {
            this.cancel(true);
            showToast("Address deletion failed. Please try again.");
        }
    }

    public final void updateAddress(Map<String, String> parameters) {
        requestType = REQUEST_ADDRESS_UPDATE;
        try {
            execute(parameters);
        } catch (Exception e) {
            this.cancel(true);
            showToast("Address updation failed. Please try again.");
        }
    }

    /**
     * Sends the same address body as addAddress but without credentials; the reply comes back as a
     * map, and nothing is stored locally.
     */
    public final void addNewAddress(Map<String, String> parameters) {
        requestType = REQUEST_ADDRESS_ADD_BEFORE_LOGIN;
        try {
            execute(parameters);
        } catch (Exception e) {
            this.cancel(true);
            showToast("New Address creation failed. Please try again.");
        }
    }

    public final void bookTable(Map<String, String> parameters) {
        requestType = REQUEST_TABLE_BOOK;
        try {
            execute(parameters);
        } catch (Exception e) {
            this.cancel(true);
            showToast("Table booking failed. Please try again.");
        }
    }

    public final void fetchDeliveryTimings() {
        requestType = REQUEST_DELIVERY_TIMINGS;
        try {
            execute("restaurant_id=" + getRestaurantId());
        } catch (Exception e) {
            this.cancel(true);
            showToast("Attempt to fetch Delivery Timings failed");
        }
    }

    public final void fetchDeliveryAreas() {
        requestType = REQUEST_DELIVERY_AREAS;
        try {
            execute("restaurant_id=" + getRestaurantId());
        } catch (Exception e) {
            this.cancel(true);
            showToast("Attempt to fetch Delivery Areas failed");
        }
    }

    /**
     * Sends at once on the calling thread, without execute: the push registration task calls it
     * from its own background thread.
     */
    public final void sendRegistrationId(Map<String, String> parameters) {
        requestType = REQUEST_REGISTRATION_ID;
        // onPreExecute and onPostExecute never run on this path, so no dialog, toast or callback
        // follows; the outcome stays only in result and failed.
        performRequest(parameters);
    }

    /**
     * Must be set before onPostExecute runs, because that is when the callback is read.
     */
    public final void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // Returns the raw response string; the parsed value travels in the result field instead.
        return performRequest(params);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // The dialog can be canceled, but ProgressCancelListener only shows a toast, so closing
        // the dialog does not stop the request.
        progressDialog = ProgressDialog.show(this.context, "Message", "Please wait...", true, true, new ProgressCancelListener(this));
    }

    @Override
    protected final void onPostExecute(Object result) {
        dismissProgress();
        // A missing network is checked first and wins over every other case. Login and register
        // still get the callback on failure, so the caller receives the false or map result, while
        // other failures show a server error toast. Without a failure, a null result means parsing
        // produced nothing.
        if (failed) {
            failed = false;
            if (!isNetworkAvailable(context))
                showToast("Please check and enable your internet connection");
            else if ((requestType == REQUEST_LOGIN) || (requestType == REQUEST_REGISTER))
                notifyCallback();
            else
                showToast("Error connecting to the server");
        } else if (this.result == null)
            showToast("Error Parsing the data");
        else
            notifyCallback();
    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();
        dismissProgress();
    }

    /**
     * AsyncTask calls this overload instead of onPostExecute after cancel; it only removes the
     * dialog, so no toast or callback follows.
     */
    @Override
    protected final void onCancelled(Object result) {
        dismissProgress();
    }

    /**
     * ProgressCancelListener also calls this when the dialog is canceled.
     */
    public final void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }


}
