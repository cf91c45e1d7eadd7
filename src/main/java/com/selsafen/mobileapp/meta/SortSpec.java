/*
 * Annotation holding width, label and position; no retention declared, so class retention.
 */
package com.selsafen.mobileapp.meta;

public @interface SortSpec{
	int width();
	String label();
	int position();
}
