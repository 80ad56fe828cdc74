/*
 * Stand-in for the okhttputils library (com.zhy.http.okhttp), which no registry serves: a small
 * replacement on okhttp3 that offers only what the app calls (get(), post(), the request builders,
 * RequestCall.execute and Callback). Written from the app's callers.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

/**
 * Entry point: every request starts with get() or post() and runs on one shared OkHttpClient.
 * Results are handed back to the main thread through one Handler on the main Looper.
 */
public class OkHttpUtils {

	private static final OkHttpClient CLIENT = new OkHttpClient();
	private static Handler mainHandler;

	private OkHttpUtils() {
	}

	/** A GET request; its params go into the query string. */
	public static GetBuilder get() {
		return new GetBuilder();
	}

	/** A POST request; its params go into a form body (multipart once a file is added). */
	public static PostFormBuilder post() {
		return new PostFormBuilder();
	}

	/** The one client shared by all requests (one connection pool, one dispatcher). */
	public static OkHttpClient getOkHttpClient() {
		return CLIENT;
	}

	/** Posts to the main thread; the Handler is made on first use. */
	public static synchronized Handler getMainHandler() {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}
}
