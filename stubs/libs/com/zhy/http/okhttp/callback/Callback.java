/*
 * Stand-in for the okhttputils library (com.zhy.http.okhttp), which no registry serves: its
 * request callback, written from the app's callers (listener/MyStringCallback) on okhttp3.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Receives one request's outcome. Order: onBefore (calling thread), parseNetworkResponse (okhttp's
 * worker thread, 2xx replies only), then onResponse or onError (main thread), then onAfter (main
 * thread). A non-2xx status, a transport failure or an exception from parseNetworkResponse all go
 * to onError.
 */
public abstract class Callback<T> {

	/** Called on the calling thread just before the request is sent; subclasses may override. */
	public void onBefore(Request request, int id) {
		// default: nothing to prepare
	}

	/** Called on the main thread after onResponse or onError; subclasses may override. */
	public void onAfter(int id) {
		// default: nothing to clean up
	}

	/** Turns a successful reply into the result; runs on the worker thread. */
	public abstract T parseNetworkResponse(Response response, int id) throws Exception;

	public abstract void onError(Call call, Exception e, int id);

	public abstract void onResponse(T response, int id);
}
