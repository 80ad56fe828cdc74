/*
 * Stand-in for the okhttputils library (com.zhy.http.okhttp), which no registry serves: the
 * self-typed base of its request builders (url, tag, addHeader, build), written from the app's
 * callers on okhttp3.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Collects what every request has in common. Each setter returns the concrete builder, so calls
 * chain without casts: post().addHeader(..).url(..).tag(..).addFile(..).
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {

	protected String url;
	protected Object tag;
	/** Header name/value pairs in the order they were added; a name may repeat. */
	protected final List<String[]> headers = new ArrayList<>();

	public T url(String url) {
		this.url = url;
		return self();
	}

	public T tag(Object tag) {
		this.tag = tag;
		return self();
	}

	public T addHeader(String key, String val) {
		headers.add(new String[]{key, val});
		return self();
	}

	/** Builds the okhttp3 request now, so a bad url or a null header value throws here. */
	public abstract RequestCall build();

	@SuppressWarnings("unchecked")
	private T self() {
		return (T) this;
	}

	/** The parsed url; throws IllegalArgumentException when it is missing or not http(s). */
	protected HttpUrl parseUrl() {
		if (url == null) {
			throw new IllegalArgumentException("url == null");
		}
		return HttpUrl.get(url);
	}

	/** A Request.Builder holding the url, the tag and every header. */
	protected Request.Builder newRequestBuilder(HttpUrl httpUrl) {
		Request.Builder builder = new Request.Builder().url(httpUrl).tag(tag);
		for (String[] header : headers) {
			builder.addHeader(header[0], header[1]);
		}
		return builder;
	}

	/** Params hold no nulls on the wire: a missing value is sent as an empty one. */
	protected static String valueOf(String value) {
		return value == null ? "" : value;
	}
}
