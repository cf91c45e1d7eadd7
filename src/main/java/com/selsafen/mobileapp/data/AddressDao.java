/*
 * Stores Address records in a local SQLite table, one column per field, with the server id as the
 * row's primary key. The helper creates the table on first use. open() caches one writable
 * database that every query, insert, update and delete then shares, and read() maps cursor rows
 * back to Address objects by column position.
 */
package com.selsafen.mobileapp.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The local copy of the user's addresses. open() must come before any other call and close()
 * after the last.
 */
public final class AddressDao extends SQLiteOpenHelper {

	private static final String TABLE = "addresses";
	private SQLiteDatabase db;

	public AddressDao(Context context) {
		// Database file addresses.db at schema version 1; a higher version would call onUpgrade,
		// which changes nothing.
		super(context, "addresses.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, name TEXT, address TEXT, area_id TEXT,"
				+ " area_name TEXT, city_id TEXT, city_name TEXT, postal_code TEXT, landmark TEXT, user_id TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only version 1 exists.
	}

	public final void open() {
		db = getWritableDatabase();
	}

	public final ArrayList<Address> findAll() {
		// Sorted by _id so addresses come back in id order; an empty table gives an empty list.
		return read(db.query(TABLE, null, null, null, null, null, "_id"));
	}

	/**
	 * null when no address has this id.
	 */
	public final Address getAddress(long id) {
		// The id is bound as a string argument; since _id is the primary key, at most one row
		// matches.
		ArrayList<Address> found = read(db.query(TABLE, null, "_id = ?", new String[] {String.valueOf(id)}, null, null, null));
		return found.isEmpty() ? null : found.get(0);
	}

	public final void insert(Address address) {
		// _id comes from address.id; inserting an id already stored breaks the primary key, and
		// SQLiteDatabase.insert reports that by returning -1 rather than throwing.
		db.insert(TABLE, null, toValues(address));
	}

	public final void update(Address address) {
		// Rows are matched by address.id; an id that isn't stored changes nothing.
		db.update(TABLE, toValues(address), "_id = ?", new String[] {String.valueOf(address.id)});
	}

	public final void deleteAll() {
		db.delete(TABLE, null, null);
	}

	public final void deleteById(long id) {
		// Deleting an id that isn't stored removes nothing and raises no error.
		db.delete(TABLE, "_id = ?", new String[] {String.valueOf(id)});
	}

	private static ContentValues toValues(Address address) {
		ContentValues values = new ContentValues();
		values.put("_id", address.id);
		values.put("name", address.name);
		values.put("address", address.address);
		values.put("area_id", address.areaId);
		values.put("area_name", address.areaName);
		values.put("city_id", address.cityId);
		values.put("city_name", address.cityName);
		values.put("postal_code", address.postalCode);
		values.put("landmark", address.landmark);
		values.put("user_id", address.userId);
		return values;
	}

	/**
	 * Reads every row of the cursor and closes it; columns are in the order of onCreate.
	 */
	private static ArrayList<Address> read(Cursor cursor) {
		ArrayList<Address> addresses = new ArrayList<>();
		while (cursor.moveToNext()) {
			Address address = new Address();
			// A null column list in query returns all columns in table order, which is what makes
			// positions 0 to 9 line up.
			address.id = cursor.getLong(0);
			address.name = cursor.getString(1);
			address.address = cursor.getString(2);
			address.areaId = cursor.getString(3);
			address.areaName = cursor.getString(4);
			address.cityId = cursor.getString(5);
			address.cityName = cursor.getString(6);
			address.postalCode = cursor.getString(7);
			address.landmark = cursor.getString(8);
			address.userId = cursor.getString(9);
			addresses.add(address);
		}
		cursor.close();
		return addresses;
	}
}
