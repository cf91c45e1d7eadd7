/*
 * Stands in for the restaurant's own web server, which the app reaches through WebService. A plain
 * JDK HTTP server on the loopback address: it keeps users, addresses, orders, table bookings, form
 * posts and push ids in memory, and serves the menu, delivery areas, timings, restaurant details
 * and menu images from restaurant.json and the images beside this class.
 * Run: java -cp target/classes:<android-all jar, for org.json> com.selsafen.server.RestaurantServer [port]
 */
package com.selsafen.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RestaurantServer implements HttpHandler {
	/** Fields a table booking must fill. */
	private static final String[] BOOKING_FIELDS = {"booking_type", "num_guests", "name", "mobile_number", "booking_date", "booking_time"};

	/** The stored state, read by tests; a guest is a user with an empty password. */
	public final JSONArray users = new JSONArray(), addresses = new JSONArray(), orders = new JSONArray(),
			bookings = new JSONArray(), forms = new JSONArray(), devices = new JSONArray();
	public final JSONObject data;
	private final HttpServer server;
	private int nextId = 1;

	public RestaurantServer(int port) throws IOException, JSONException {
		data = new JSONObject(new String(resource("restaurant.json"), StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
	}

	public static void main(String[] args) throws Exception {
		int port = new RestaurantServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
		System.out.println("Restaurant server at http://localhost:" + port);
	}

	/** Returns the bound port, which is a free one when the server was made with port 0. */
	public int start() {
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private static byte[] resource(String name) throws IOException {
		InputStream in = RestaurantServer.class.getResourceAsStream(name);
		if (in == null)
			throw new FileNotFoundException(name);
		try (in) {
			return in.readAllBytes();
		}
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		int status = 200;
		byte[] reply;
		String type = "application/json";
		try {
			if (path.matches("/images/[\\w-]+\\.png")) {
				reply = resource(path.substring(8));
				type = "image/png";
			} else {
				String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
				reply = answer(path, body, signedIn(exchange.getRequestHeaders().getFirst("Authorization")), base).toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (FileNotFoundException e) {
			status = 404;
			reply = new byte[0];
		} catch (SecurityException e) {
			status = 401;
			reply = "{\"success\":false}".getBytes(StandardCharsets.UTF_8);
		} catch (JSONException | RuntimeException e) {
			status = 400;
			reply = "{\"success\":false}".getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
		exchange.getResponseBody().write(reply);
		exchange.close();
	}

	/** The user whose email and password the Basic header names, or null. */
	private JSONObject signedIn(String header) throws JSONException {
		if (header == null || !header.startsWith("Basic "))
			return null;
		String[] credentials = new String(Base64.getDecoder().decode(header.substring(6)), StandardCharsets.UTF_8).split(":", 2);
		JSONObject user = users.optJSONObject(indexOf(users, "email", credentials[0]));
		return user != null && credentials.length == 2 && user.getString("password").equals(credentials[1]) ? user : null;
	}

	/** Lets a request through only for a signed-in user; otherwise it is answered 401. */
	private static JSONObject known(JSONObject user) {
		if (user == null)
			throw new SecurityException();
		return user;
	}

	private Object answer(String path, String body, JSONObject user, String base) throws JSONException, FileNotFoundException {
		switch (path) {
		case "/register":
			return register(new JSONObject(body).getJSONObject("user"));
		case "/login":
			if (known(user).getString("password").isEmpty())
				throw new SecurityException();
			return result(true).put("name", user.get("name")).put("mobile_number", user.get("mobile_number"));
		case "/menu":
			JSONArray menu = new JSONArray(data.getJSONArray("menu").toString());
			for (int i = 0; i < menu.length(); i++) {
				JSONObject category = menu.getJSONObject(i);
				// Each category gets its own image address, as the app's image loader expects.
				String image = base + "/images/" + category.remove("image") + "?category=" + category.get("id");
				category.put("mobile_image", image).put("mobile_large_image", image);
			}
			return new JSONObject().put("cart_params", data.get("cart_params")).put("menu", menu);
		case "/deliveryareas":
			return data.get("areas");
		case "/deliverytimings":
			return new JSONObject().put("deliverytimings", data.get("timings"));
		case "/restaurant":
			return new JSONObject(data.getJSONObject("restaurant").toString()).put("success", true);
		case "/addresses":
			JSONArray list = new JSONArray();
			known(user);
			for (int i = 0; i < addresses.length(); i++)
				if (owns(user, addresses.getJSONObject(i)))
					list.put(addresses.get(i));
			return list;
		case "/addresses/create":
			return saveAddress(new JSONObject(body).getJSONObject("address"), known(user), nextId++, addresses.length());
		case "/addresses/update": {
			JSONObject form = new JSONObject(body).getJSONObject("address");
			int index = ownedAddress(user, form.opt("id"));
			if (index < 0)
				return result(false);
			return saveAddress(form, user, addresses.getJSONObject(index).getInt("id"), index);
		}
		case "/addresses/delete": {
			int index = ownedAddress(user, new JSONObject(body).getJSONObject("address").opt("id"));
			if (index < 0)
				return result(false);
			addresses.remove(index);
			return result(true);
		}
		case "/addresses/guest":
			return addGuestAddress(new JSONObject(body).getJSONObject("address"));
		case "/orders":
			return order(known(user), new JSONObject(body));
		case "/tablebookings":
			JSONObject booking = new JSONObject(body).getJSONObject("tablebooking");
			for (String field : BOOKING_FIELDS)
				if (booking.optString(field).trim().isEmpty())
					return result(false);
			if (booking.optInt("num_guests") < 1)
				return result(false);
			bookings.put(booking);
			return result(true);
		case "/forms":
			forms.put(new JSONObject(body));
			return result(true);
		case "/devices":
			String id = new JSONObject(body).optString("registeration_id");
			if (id.isEmpty())
				return result(false);
			if (indexOf(devices, "registeration_id", id) < 0)
				devices.put(new JSONObject(body));
			return result(true);
		default:
			throw new FileNotFoundException(path);
		}
	}

	/** Refuses an email or mobile number a registered user has; a guest's email becomes the new account. */
	private JSONObject register(JSONObject form) throws JSONException {
		String email = form.optString("email"), mobile = form.optString("mobile_number"), password = form.optString("password");
		int old = indexOf(users, "email", email);
		boolean emailTaken = old >= 0 && !users.getJSONObject(old).getString("password").isEmpty();
		boolean mobileTaken = false;
		for (int i = 0; i < users.length(); i++) {
			JSONObject user = users.getJSONObject(i);
			mobileTaken |= !user.getString("password").isEmpty() && user.getString("mobile_number").equals(mobile);
		}
		boolean success = !emailTaken && !mobileTaken && !email.isEmpty() && !mobile.isEmpty()
				&& !form.optString("name").isEmpty() && !password.isEmpty() && password.equals(form.optString("password_confirmation"));
		if (success)
			putUser(form.getString("name"), email, mobile, password, old);
		return result(success).put("email_error", emailTaken).put("mobile_number_error", mobileTaken);
	}

	/** Adds a user, or replaces the one at index old (keeping its id, and so its addresses). */
	private JSONObject putUser(String name, String email, String mobile, String password, int old) throws JSONException {
		JSONObject user = new JSONObject().put("id", old < 0 ? nextId++ : users.getJSONObject(old).getInt("id"))
				.put("name", name).put("email", email).put("mobile_number", mobile).put("password", password);
		users.put(old < 0 ? users.length() : old, user);
		return user;
	}

	/** Guests give name, email and mobile with their first address; a registered email must log in instead. */
	private JSONObject addGuestAddress(JSONObject form) throws JSONException {
		String email = form.optString("email");
		int old = indexOf(users, "email", email);
		if (email.isEmpty() || form.optString("name").isEmpty() || form.optString("mobile_number").isEmpty()
				|| old >= 0 && !users.getJSONObject(old).getString("password").isEmpty())
			return result(false);
		JSONObject guest = putUser(form.getString("name"), email, form.getString("mobile_number"), "", old);
		return saveAddress(form, guest, nextId++, addresses.length());
	}

	/**
	 * Stores the address with the id at the index (the end for a new one) and answers all its
	 * fields; refuses an unknown city or area or an empty address.
	 */
	private JSONObject saveAddress(JSONObject form, JSONObject user, int id, int index) throws JSONException {
		JSONArray areas = data.getJSONArray("areas"), cities = data.getJSONArray("cities");
		JSONObject area = areas.optJSONObject(indexOf(areas, "id", form.optString("area_id")));
		JSONObject city = cities.optJSONObject(indexOf(cities, "name", form.optString("city")));
		if (area == null || city == null || form.optString("address").trim().isEmpty())
			return result(false);
		JSONObject address = new JSONObject().put("id", id).put("name", user.get("name")).put("address", form.getString("address"))
				.put("area_id", area.get("id").toString()).put("area_name", area.get("name")).put("city_id", city.get("id").toString())
				.put("city_name", city.get("name")).put("postal_code", form.optString("postal_code")).put("landmark", form.optString("landmark"))
				.put("user_id", user.get("id").toString());
		addresses.put(index, address);
		return new JSONObject(address.toString()).put("success", true);
	}

	private static boolean owns(JSONObject user, JSONObject address) throws JSONException {
		return address.getString("user_id").equals(user.get("id").toString());
	}

	/** Position of the address with this id when it is the user's; -1 if none. An unknown user is answered 401. */
	private int ownedAddress(JSONObject user, Object id) throws JSONException {
		int index = indexOf(addresses, "id", id);
		return index >= 0 && owns(known(user), addresses.getJSONObject(index)) ? index : -1;
	}

	/** Takes an order to one of the user's addresses whose lines name menu products, priced from the menu. */
	private JSONObject order(JSONObject user, JSONObject post) throws JSONException {
		JSONObject order = post.getJSONObject("order");
		if (ownedAddress(user, order.opt("address_id")) < 0)
			return result(false).put("message", "Unknown delivery address");
		JSONArray lines = post.optJSONArray("lineitems");
		if (lines == null || lines.length() == 0)
			return result(false).put("message", "The cart is empty");
		long total = 0;
		for (int i = 0; i < lines.length(); i++) {
			JSONObject line = lines.getJSONObject(i);
			JSONObject product = product(line.opt("product_id"));
			if (product == null || line.optInt("quantity") < 1)
				return result(false).put("message", "The cart holds an unknown product");
			total += product.getLong("op") * line.getInt("quantity");
		}
		int number = orders.length() + 1;
		orders.put(new JSONObject().put("id", number).put("user_id", user.get("id")).put("order", order).put("lineitems", lines).put("total", total));
		return result(true).put("message", "Your order no. " + number + " is placed: items worth " + total + ".");
	}

	private JSONObject product(Object id) throws JSONException {
		JSONArray menu = data.getJSONArray("menu");
		for (int i = 0; i < menu.length(); i++) {
			JSONArray products = menu.getJSONObject(i).getJSONArray("products");
			JSONObject product = products.optJSONObject(indexOf(products, "id", id));
			if (product != null)
				return product;
		}
		return null;
	}

	/** Position of the first object whose key has the value, compared as text; -1 if none. */
	private static int indexOf(JSONArray list, String key, Object value) throws JSONException {
		for (int i = 0; i < list.length(); i++)
			if (String.valueOf(list.getJSONObject(i).opt(key)).equals(String.valueOf(value)))
				return i;
		return -1;
	}

	private static JSONObject result(boolean success) throws JSONException {
		return new JSONObject().put("success", success);
	}
}
