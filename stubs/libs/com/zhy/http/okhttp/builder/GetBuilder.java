/*
 * Stand-in for the okhttputils library (com.zhy.http.okhttp), which no registry serves: its GET
 * request builder, written from the app's callers on okhttp3.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * GET request. The params are URL-encoded into the query string, after any query the url already
 * holds (e.g. "...?type=1"), in the map's own order.
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

	private final Map<String, String> params = new LinkedHashMap<>();

	public GetBuilder params(Map<String, String> params) {
		if (params != null) {
			this.params.putAll(params);
		}
		return this;
	}

	@Override
	public RequestCall build() {
		HttpUrl.Builder urlBuilder = parseUrl().newBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			urlBuilder.addQueryParameter(entry.getKey(), valueOf(entry.getValue()));
		}
		return new RequestCall(newRequestBuilder(urlBuilder.build()).get().build());
	}
}
