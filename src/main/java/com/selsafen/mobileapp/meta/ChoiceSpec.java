/*
 * Annotation for a choice field's width, label, position, hint and count.
 */
package com.selsafen.mobileapp.meta;

public @interface ChoiceSpec {
	int width();
	String label();
	int position();
	boolean nullable();
	String hint();
	int count();
}
