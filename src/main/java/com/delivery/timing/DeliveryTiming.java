/*
 * Plain record of one delivery time type and its slot strings, which start as an empty list.
 */
package com.delivery.timing;

import java.util.ArrayList;

/**
 * One kind of delivery time with its time slots, as the server lists them; GroupedOptionAdapter
 * shows each as a group.
 */
public final class DeliveryTiming {
	public String timeType;
	public ArrayList<String> times = new ArrayList<>();
}
