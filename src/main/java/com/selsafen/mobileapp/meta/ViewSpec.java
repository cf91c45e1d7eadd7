/*
 * Annotation holding width, label and position values for a view.
 */
package com.selsafen.mobileapp.meta;

public @interface ViewSpec {
	int width();
	String label();
	int position();
}
