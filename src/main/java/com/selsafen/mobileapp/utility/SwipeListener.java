/*
 * Callbacks that SwipeTouchListener invokes for horizontal swipes.
 */
package com.selsafen.mobileapp.utility;

public interface SwipeListener {
	public void swipeLeft();
	public void swipeRight();
}
