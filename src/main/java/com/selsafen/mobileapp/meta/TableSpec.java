/*
 * Annotation holding width, label and position values for a table.
 */
package com.selsafen.mobileapp.meta;

public @interface TableSpec {
	int width();
	String label();
	int position();
}
