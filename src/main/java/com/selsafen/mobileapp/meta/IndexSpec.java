/*
 * Annotation holding width, label and position values for an index.
 */
package com.selsafen.mobileapp.meta;

public @interface IndexSpec {
	int width();
	String label();
	int position();
}
