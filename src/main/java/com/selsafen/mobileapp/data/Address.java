/*
 * Plain public-field record of one address, which AddressDao stores one column per field.
 */
package com.selsafen.mobileapp.data;

/**
 * A delivery address as the server sends it; id is the server's id.
 */
public final class Address {
	public long id;
	public String name;
	public String address;
	public String areaId;
	public String areaName;
	public String cityId;
	public String cityName;
	public String postalCode;
	public String landmark;
	public String userId;

	/**
	 * The text shown in the address book and on the checkout screen.
	 */
	@Override
	public String toString() {
		// A null field shows as the text "null", since string concatenation writes it that way.
		return name + "\n" + address + ", " + landmark + "\n" + areaName + ", " + cityName + " " + postalCode;
	}
}
