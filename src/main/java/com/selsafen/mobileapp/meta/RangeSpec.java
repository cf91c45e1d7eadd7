/*
 * Annotation holding minimum and maximum bounds plus position, label and count.
 */
package com.selsafen.mobileapp.meta;

public @interface RangeSpec {
	int minimum();
	int maximum();
	int position();
	boolean nullable();
	String label();
	int count();
}
