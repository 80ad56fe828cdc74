/*
 * Stand-in for the okhttputils library (com.zhy.http.okhttp), which no registry serves: the
 * built request and its execute(Callback), written from the app's callers on okhttp3.
 */
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One built request. execute() sends it asynchronously on the shared client and reports through
 * the Callback, delivering the outcome on the main thread.
 */
public class RequestCall {

	/** The app never sets an id, so every callback receives 0. */
	private static final int ID = 0;

	private final Request request;

	public RequestCall(Request request) {
		this.request = request;
	}

	@SuppressWarnings("unchecked")
	public void execute(Callback callback) {
		run((Callback<Object>) callback);
	}

	private <T> void run(final Callback<T> callback) {
		callback.onBefore(request, ID);
		OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				deliverError(callback, call, e);
			}

			@Override
			public void onResponse(Call call, Response response) {
				ResponseBody body = response.body();
				try {
					if (!response.isSuccessful()) {
						deliverError(callback, call, new IOException("request failed, response code is " + response.code()));
						return;
					}
					deliverResult(callback, callback.parseNetworkResponse(response, ID));
				} catch (Exception e) {
					deliverError(callback, call, e);
				} finally {
					if (body != null) {
						body.close();
					}
				}
			}
		});
	}

	private static <T> void deliverResult(final Callback<T> callback, final T result) {
		OkHttpUtils.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				try {
					callback.onResponse(result, ID);
				} finally {
					callback.onAfter(ID);
				}
			}
		});
	}

	private static void deliverError(final Callback<?> callback, final Call call, final Exception e) {
		OkHttpUtils.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				try {
					callback.onError(call, e, ID);
				} finally {
					callback.onAfter(ID);
				}
			}
		});
	}
}
