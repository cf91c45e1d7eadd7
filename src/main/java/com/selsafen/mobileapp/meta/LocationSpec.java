/*
 * Annotation locating something by coordinates and radius, with zone, mode and priority.
 */
package com.selsafen.mobileapp.meta;

public @interface LocationSpec {
	int zone();
	LocationMode mode();
	double latitude();
	double longitude();
	double radius();
	String name();
	int priority();
}
