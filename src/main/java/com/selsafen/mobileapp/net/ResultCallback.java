package com.selsafen.mobileapp.net;

public interface ResultCallback {
	/**
	 * requestType is the ServerTask request type, and the runtime type of result depends on it.
	 */
	public void onResult(Object result, int requestType);
}
