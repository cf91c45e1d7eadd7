/*
 * Annotation giving a field's width, label, position and whether null is allowed.
 */
package com.selsafen.mobileapp.meta;

public @interface FieldSpec {
	int width();
	boolean nullable();
	String label();
	int position();
}
