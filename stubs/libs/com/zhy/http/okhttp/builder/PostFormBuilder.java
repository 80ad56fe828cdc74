/*
 * Stand-in for the okhttputils library (com.zhy.http.okhttp), which no registry serves: its POST
 * form builder (url-encoded form, or multipart when files are added), written from the app's
 * callers on okhttp3.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * POST request. Without files the params go as an application/x-www-form-urlencoded body (empty
 * when there are none); with files everything goes as multipart/form-data, params first.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

	private final Map<String, String> params = new LinkedHashMap<>();
	private final List<FileInput> files = new ArrayList<>();

	public PostFormBuilder params(Map<String, String> params) {
		if (params != null) {
			this.params.putAll(params);
		}
		return this;
	}

	/** Adds a file part: form field name, the file name sent to the server, and the file. */
	public PostFormBuilder addFile(String name, String filename, File file) {
		files.add(new FileInput(name, filename, file));
		return this;
	}

	@Override
	public RequestCall build() {
		RequestBody body;
		if (files.isEmpty()) {
			FormBody.Builder form = new FormBody.Builder();
			for (Map.Entry<String, String> entry : params.entrySet()) {
				form.add(entry.getKey(), valueOf(entry.getValue()));
			}
			body = form.build();
		} else {
			MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
			for (Map.Entry<String, String> entry : params.entrySet()) {
				multipart.addFormDataPart(entry.getKey(), valueOf(entry.getValue()));
			}
			for (FileInput input : files) {
				RequestBody fileBody = RequestBody.create(MediaType.parse(guessMimeType(input.filename)), input.file);
				multipart.addFormDataPart(input.name, input.filename, fileBody);
			}
			body = multipart.build();
		}
		return new RequestCall(newRequestBuilder(parseUrl()).post(body).build());
	}

	/** The content type the platform knows for the file name's extension, else octet-stream. */
	private static String guessMimeType(String filename) {
		String type = filename == null ? null : URLConnection.getFileNameMap().getContentTypeFor(filename);
		return type != null ? type : "application/octet-stream";
	}

	private static class FileInput {
		final String name;
		final String filename;
		final File file;

		FileInput(String name, String filename, File file) {
			this.name = name;
			this.filename = filename;
			this.file = file;
		}
	}
}
