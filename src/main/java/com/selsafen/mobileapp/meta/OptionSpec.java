/*
 * Annotation giving an option's width, label, position and nullability.
 */
package com.selsafen.mobileapp.meta;

public @interface OptionSpec {
	int width();
	boolean nullable();
	String label();
	int position();
}
